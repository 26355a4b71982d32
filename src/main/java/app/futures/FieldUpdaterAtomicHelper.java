/*
 * Performs the atomic updates a BaseFuture needs through five AtomicReferenceFieldUpdater
 * instances supplied by the caller. These cover the future's value, listener list and waiter
 * stack, and a Waiter's thread and next link. The put methods write Waiter fields with lazySet, an
 * ordered write without a full fence. Each cas method retries compareAndSet while the field still
 * holds expect. It therefore returns false only after the field has been changed to something
 * else.
 */
package app.futures;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import app.atomic.AtomicStateHelper;

public final class FieldUpdaterAtomicHelper extends AtomicStateHelper
{

    public final AtomicReferenceFieldUpdater waiterThreadUpdater;
    public final AtomicReferenceFieldUpdater waiterNextUpdater;
    public final AtomicReferenceFieldUpdater waitersUpdater;
    public final AtomicReferenceFieldUpdater listenersUpdater;
    public final AtomicReferenceFieldUpdater valueUpdater;

    /**
     * The updaters are stored unchecked; each must target the field its name refers to.
     */
    public FieldUpdaterAtomicHelper(AtomicReferenceFieldUpdater waiterThreadUpdater, AtomicReferenceFieldUpdater waiterNextUpdater, AtomicReferenceFieldUpdater waitersUpdater, AtomicReferenceFieldUpdater listenersUpdater, AtomicReferenceFieldUpdater valueUpdater)
    {
        this.waiterThreadUpdater = waiterThreadUpdater;
        this.waiterNextUpdater = waiterNextUpdater;
        this.waitersUpdater = waitersUpdater;
        this.listenersUpdater = listenersUpdater;
        this.valueUpdater = valueUpdater;
    }

    @Override
    public final void putNext(Waiter waiter, Waiter next)
    {
        waiterNextUpdater.lazySet(waiter, next);
    }

    @Override
    public final void putThread(Waiter waiter, Thread thread)
    {
        waiterThreadUpdater.lazySet(waiter, thread);
    }

    @Override
    public final boolean casListeners(BaseFuture future, Listener expect, Listener update)
    {
        do
        {
            if(listenersUpdater.compareAndSet(future, expect, update))
            {
                return true;
            }
        } while(listenersUpdater.get(future) == expect);
        return false;
    }

    @Override
    public final boolean casValue(BaseFuture future, Object expect, Object update)
    {
        // Same retry rule as for listeners: false only once the value no longer equals expect.
        do
        {
            if(valueUpdater.compareAndSet(future, expect, update))
            {
                return true;
            }
        } while(valueUpdater.get(future) == expect);
        return false;
    }

    @Override
    public final boolean casWaiters(BaseFuture future, Waiter expect, Waiter update)
    {
        do
        {
            if(waitersUpdater.compareAndSet(future, expect, update))
            {
                return true;
            }
        } while(waitersUpdater.get(future) == expect);
        return false;
    }
}
