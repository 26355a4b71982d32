/*
 * Provides the same operations as the field-updater helper with plain writes and the future's
 * monitor. Each cas method compares and sets one BaseFuture field inside synchronized(future) and
 * returns false at once on a mismatch, without retrying. Waiter fields, which are volatile, are
 * written directly.
 */
package app.futures;

import app.atomic.AtomicStateHelper;

public final class SynchronizedAtomicHelper extends AtomicStateHelper
{

    public SynchronizedAtomicHelper()
    {
    }

    @Override
    public final void putNext(Waiter waiter, Waiter next)
    {
        waiter.next = next;
    }

    @Override
    public final void putThread(Waiter waiter, Thread thread)
    {
        waiter.thread = thread;
    }

    @Override
    public final boolean casListeners(BaseFuture future, Listener expect, Listener update)
    {
        // The lock makes check and write one step only against other calls of this helper, not
        // against writes made without it.
        synchronized(future)
        {
            if(future.listeners == expect)
            {
                future.listeners = update;
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean casValue(BaseFuture future, Object expect, Object update)
    {
        synchronized(future)
        {
            if(future.value == expect)
            {
                future.value = update;
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean casWaiters(BaseFuture future, Waiter expect, Waiter update)
    {
        synchronized(future)
        {
            if(future.waiters == expect)
            {
                future.waiters = update;
                return true;
            }
        }
        return false;
    }
}
