/*
 * Base for components that count themselves in the runtime: construction raises openCount, and a
 * completing initialize() raises initCount once.
 */
package app.measurement;

import app.receiver.Preconditions;

public abstract class InitializableComponent extends BaseComponent {

    public boolean initialized;

    public InitializableComponent(MeasurementRuntime runtime) {
        Preconditions.checkNotNull(runtime);
        this.runtime = runtime;
        runtime.openCount++;
    }

    public final void checkInitialized() {
        if (!this.initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public abstract boolean canInitialize();

    /**
     * A true from canInitialize() returns early with initialized still false, so
     * checkInitialized() keeps throwing and initialize() may be called again.
     */
    public final void initialize() {
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        if (canInitialize()) {
            return;
        }
        ((MeasurementRuntime) this.runtime).initCount.incrementAndGet();
        this.initialized = true;
    }
}
