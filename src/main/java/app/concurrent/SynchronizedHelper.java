/*
 * Sets Waiter fields with plain writes and, while holding the future's monitor, compares and
 * replaces its waiters, value or listeners field, returning whether the swap happened.
 */
package app.concurrent;

import com.google.android.gms.internal.play_billing.n0_2;

/**
 * Atomic helper that uses synchronized blocks on the future.
 */
public final class SynchronizedHelper extends n0_2 {
    @Override
    public final void n(Waiter traveller, Thread newValue) {
        traveller.thread = newValue;
    }

    @Override
    public final void m(Waiter traveller, Waiter newValue) {
        traveller.next = newValue;
    }

    @Override
    public final boolean c(AbstractFuture future, Waiter expect, Waiter update) {
        // Each swap in this class locks the same future, so the check and the write of one field
        // cannot interleave with another swap made through this class on that future.
        synchronized (future) {
            if (future.waiters == expect) {
                future.waiters = update;
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean b(AbstractFuture future, Object expect, Object update) {
        synchronized (future) {
            if (future.value == expect) {
                future.value = update;
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean a(AbstractFuture future, Listener expect, Listener update) {
        synchronized (future) {
            if (future.listeners == expect) {
                future.listeners = update;
                return true;
            }
            return false;
        }
    }
}
