/*
 * Holds the consent status. setState posts a ConsentChangedEvent on the event bus only when the
 * value actually changes, so setting the same value does nothing.
 */
package app.consent;

import core.GameTextKt;

import events.ConsentChangedEvent;

public abstract class ConsentState {
    public ConsentStatus state;

    public final void setState(ConsentStatus newState) {
        if (this.state == newState) {
            return;
        }
        this.state = newState;
        GameTextKt.eventBus().post(new ConsentChangedEvent());
    }
}
