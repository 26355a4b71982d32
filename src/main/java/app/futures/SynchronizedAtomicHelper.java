package app.futures;

import app.atomic.AtomicStateHelper;

/**
 * Compare-and-set done under the future's monitor. putNext and putThread write the volatile fields
 * directly.
 */
public final class SynchronizedAtomicHelper extends AtomicStateHelper
{

    public SynchronizedAtomicHelper()
    {
    }

    @Override
    public final void putNext(Waiter waiter, Waiter waiter1)
    {
        waiter.next = waiter1;
    }

    @Override
    public final void putThread(Waiter waiter, Thread thread)
    {
        waiter.thread = thread;
    }

    @Override
    public final boolean casListeners(BaseFuture basefuture, Listener listener, Listener listener1)
    {
        // Locks on the future itself, so any other code that synchronizes on the same future
        // contends with these updates.
        synchronized(basefuture)
        {
            if(basefuture.listeners == listener)
            {
                basefuture.listeners = listener1;
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean casValue(BaseFuture basefuture, Object obj, Object obj1)
    {
        synchronized(basefuture)
        {
            if(basefuture.value == obj)
            {
                basefuture.value = obj1;
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean casWaiters(BaseFuture basefuture, Waiter waiter, Waiter waiter1)
    {
        synchronized(basefuture)
        {
            if(basefuture.waiters == waiter)
            {
                basefuture.waiters = waiter1;
                return true;
            }
        }
        return false;
    }
}
