/*
 * Forwards each ConsentChangedEvent from the EventBus to the application's applyConsent.
 */
package app.startup;

import events.ConsentChangedEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class EventSubscriber {
   public final BaseApplication app;

   public EventSubscriber(BaseApplication app) {
      this.app = app;
   }

   /**
    * MAIN delivery means applyConsent and its flag updates run on the main thread, whichever
    * thread posts the event.
    */
   @Subscribe(threadMode = ThreadMode.MAIN)
   public final void onEvent(ConsentChangedEvent event) {
      this.app.applyConsent();
   }
}
