/*
 * Wraps the Throwable a future failed with; the getClass call in the constructor throws
 * NullPointerException for null.
 */
package app.futures;

import app.concurrent.SyncThrowable;

public final class Failure
{

    public static final Failure FINISH_FAILURE = new Failure(new SyncThrowable("Failure occurred while trying to finish a future.", 2));
    public final Throwable exception;

    public Failure(Throwable throwable)
    {
        throwable.getClass();
        exception = throwable;
    }
}
