package timeouts;

import app.consent.ConsentManager;

/**
 * Posted 30 s after a consent form load: if that load is still the latest and has not finished,
 * it is given up and counted as a failed ask.
 */
public final class ConsentTimeoutRunnable implements Runnable {
    public final int attempt;
    public final ConsentManager manager;

    public ConsentTimeoutRunnable(int attempt, ConsentManager manager) {
        this.attempt = attempt;
        this.manager = manager;
    }

    @Override
    public final void run() {
        // A timeout from an earlier load sees a different loadAttempts and does nothing. A timeout
        // whose load already finished sees formLoading false.
        if (this.attempt == this.manager.loadAttempts && this.manager.formLoading) {
            this.manager.formLoading = false;
            this.manager.markAskFailed();
        }
    }
}
