/*
 * Records how a future was cancelled: whether an interrupt was requested, and an optional cause.
 * When BaseFuture.CAPTURE_CANCELLATION_CAUSE is false, the two shared instances carry a null
 * cause. When it is true, both shared fields stay null, so a Cancellation must be built for each
 * use.
 */
package app.futures;

public final class Cancellation
{

    public static Cancellation WITHOUT_INTERRUPT;
    public static Cancellation WITH_INTERRUPT;
    public final boolean interrupted;
    public final Throwable cause;

    static 
    {
        if(BaseFuture.CAPTURE_CANCELLATION_CAUSE)
        {
            WITHOUT_INTERRUPT = null;
            WITH_INTERRUPT = null;
        } else
        {
            WITHOUT_INTERRUPT = new Cancellation(null, false);
            WITH_INTERRUPT = new Cancellation(null, true);
        }
    }

    public Cancellation(Throwable cause, boolean interrupted)
    {
        this.interrupted = interrupted;
        this.cause = cause;
    }
}
