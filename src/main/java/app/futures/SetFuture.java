/*
 * Runnable that is stored as a BaseFuture's value and moves the result of another FutureHandle
 * into that owner when run.
 */
package app.futures;

import app.async.FutureHandle;

public final class SetFuture
    implements Runnable
{

    public final BaseFuture owner;
    public final FutureHandle future;

    public SetFuture(BaseFuture owner, FutureHandle future)
    {
        this.owner = owner;
        this.future = future;
    }

    @Override
    public final void run()
    {
        // If the owner's value is no longer this object, it was already set elsewhere and nothing
        // is done.
        if(owner.value != this)
        {
            return;
        }
        Object obj = BaseFuture.getFutureValue(future);
        // Only the caller whose CAS replaces this object completes the owner; a lost race leaves
        // it untouched.
        if(BaseFuture.ATOMIC_HELPER.casValue(owner, this, obj))
        {
            BaseFuture.complete(owner);
        }
    }
}
