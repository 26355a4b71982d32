package app.futures;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import app.atomic.AtomicStateHelper;

/**
 * Atomic state updates on BaseFuture and Waiter fields, done through field updaters.
 */
public final class FieldUpdaterAtomicHelper extends AtomicStateHelper
{

    public final AtomicReferenceFieldUpdater waiterThreadUpdater;
    public final AtomicReferenceFieldUpdater waiterNextUpdater;
    public final AtomicReferenceFieldUpdater waitersUpdater;
    public final AtomicReferenceFieldUpdater listenersUpdater;
    public final AtomicReferenceFieldUpdater valueUpdater;

    /**
     * Argument order matters: thread, next, waiters, listeners, then value updater. Swapping any
     * two would update the wrong field.
     */
    public FieldUpdaterAtomicHelper(AtomicReferenceFieldUpdater atomicreferencefieldupdater, AtomicReferenceFieldUpdater atomicreferencefieldupdater1, AtomicReferenceFieldUpdater atomicreferencefieldupdater2, AtomicReferenceFieldUpdater atomicreferencefieldupdater3, AtomicReferenceFieldUpdater atomicreferencefieldupdater4)
    {
        waiterThreadUpdater = atomicreferencefieldupdater;
        waiterNextUpdater = atomicreferencefieldupdater1;
        waitersUpdater = atomicreferencefieldupdater2;
        listenersUpdater = atomicreferencefieldupdater3;
        valueUpdater = atomicreferencefieldupdater4;
    }

    @Override
    public final void putNext(Waiter waiter, Waiter waiter1)
    {
        // lazySet is an ordered write with no immediate visibility guarantee, so a later volatile
        // write or CAS must publish it.
        waiterNextUpdater.lazySet(waiter, waiter1);
    }

    @Override
    public final void putThread(Waiter waiter, Thread thread)
    {
        waiterThreadUpdater.lazySet(waiter, thread);
    }

    @Override
    public final boolean casListeners(BaseFuture basefuture, Listener listener, Listener listener1)
    {
        AtomicReferenceFieldUpdater atomicreferencefieldupdater;
        // Retries while the field still holds the expected value. A false result therefore means
        // another thread really changed it.
        do
        {
            atomicreferencefieldupdater = listenersUpdater;
            if(atomicreferencefieldupdater.compareAndSet(basefuture, listener, listener1))
            {
                return true;
            }
        } while(atomicreferencefieldupdater.get(basefuture) == listener);
        return false;
    }

    @Override
    public final boolean casValue(BaseFuture basefuture, Object obj, Object obj1)
    {
        AtomicReferenceFieldUpdater atomicreferencefieldupdater;
        // Same retry rule as for listeners: false only once the value no longer equals obj.
        do
        {
            atomicreferencefieldupdater = valueUpdater;
            if(atomicreferencefieldupdater.compareAndSet(basefuture, obj, obj1))
            {
                return true;
            }
        } while(atomicreferencefieldupdater.get(basefuture) == obj);
        return false;
    }

    @Override
    public final boolean casWaiters(BaseFuture basefuture, Waiter waiter, Waiter waiter1)
    {
        AtomicReferenceFieldUpdater atomicreferencefieldupdater;
        // Same retry rule: false only once the head waiter no longer equals the expected one.
        do
        {
            atomicreferencefieldupdater = waitersUpdater;
            if(atomicreferencefieldupdater.compareAndSet(basefuture, waiter, waiter1))
            {
                return true;
            }
        } while(atomicreferencefieldupdater.get(basefuture) == waiter);
        return false;
    }
}
