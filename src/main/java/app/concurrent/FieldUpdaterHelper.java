/*
 * Applies field writes and compare-and-set operations to Waiter and AbstractFuture instances
 * through five AtomicReferenceFieldUpdater objects handed in by the caller. The two setters store
 * with lazySet, and the three boolean methods each retry a compareAndSet on one of the future's
 * Waiter, Object or Listener fields.
 */
package app.concurrent;

import com.google.android.gms.internal.play_billing.n0_2;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Atomic helper based on {@link AtomicReferenceFieldUpdater}.
 */
public final class FieldUpdaterHelper extends n0_2 {
    public final AtomicReferenceFieldUpdater<Waiter, Thread> waiterThreadUpdater;
    public final AtomicReferenceFieldUpdater<Waiter, Waiter> waiterNextUpdater;
    public final AtomicReferenceFieldUpdater<AbstractFuture, Waiter> waiterUpdater;
    public final AtomicReferenceFieldUpdater<AbstractFuture, Listener> listenersUpdater;
    public final AtomicReferenceFieldUpdater<AbstractFuture, Object> valueUpdater;

    public FieldUpdaterHelper(
            AtomicReferenceFieldUpdater<Waiter, Thread> waiterThreadUpdater,
            AtomicReferenceFieldUpdater<Waiter, Waiter> waiterNextUpdater,
            AtomicReferenceFieldUpdater<AbstractFuture, Waiter> waiterUpdater,
            AtomicReferenceFieldUpdater<AbstractFuture, Listener> listenersUpdater,
            AtomicReferenceFieldUpdater<AbstractFuture, Object> valueUpdater) {
        this.waiterThreadUpdater = waiterThreadUpdater;
        this.waiterNextUpdater = waiterNextUpdater;
        this.waiterUpdater = waiterUpdater;
        this.listenersUpdater = listenersUpdater;
        this.valueUpdater = valueUpdater;
    }

    /**
     * lazySet is an ordered store that other threads may observe only after a delay, unlike a
     * plain volatile write.
     */
    @Override
    public final void n(Waiter receiver, Thread wrap) {
        waiterThreadUpdater.lazySet(receiver, wrap);
    }

    @Override
    public final void m(Waiter receiver, Waiter wrap) {
        waiterNextUpdater.lazySet(receiver, wrap);
    }

    @Override
    public final boolean c(AbstractFuture receiver, Waiter expectVal, Waiter update) {
        // Retries while the field still holds expectVal, so false is returned only once another
        // value is seen; for example, if another thread already stored a different Waiter, the
        // compareAndSet fails and get no longer matches.
        do {
            if (waiterUpdater.compareAndSet(receiver, expectVal, update)) {
                return true;
            }
        } while (waiterUpdater.get(receiver) == expectVal);
        return false;
    }

    @Override
    public final boolean b(AbstractFuture receiver, Object expectVal, Object update) {
        // Same retry rule as above, applied to the future's Object field.
        do {
            if (valueUpdater.compareAndSet(receiver, expectVal, update)) {
                return true;
            }
        } while (valueUpdater.get(receiver) == expectVal);
        return false;
    }

    @Override
    public final boolean a(AbstractFuture receiver, Listener expectVal, Listener update) {
        // Same loop for the Listener field.
        do {
            if (listenersUpdater.compareAndSet(receiver, expectVal, update)) {
                return true;
            }
        } while (listenersUpdater.get(receiver) == expectVal);
        return false;
    }
}
