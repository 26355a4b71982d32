package app.futures;

public final class Waiter
{

    /**
     * Marker waiter created without registering any thread.
     */
    public static final Waiter SENTINEL = new Waiter(0);
    public volatile Thread thread;
    public volatile Waiter next;

    public Waiter()
    {
        // Records the creating thread through the shared atomic helper.
        BaseFuture.ATOMIC_HELPER.putThread(this, Thread.currentThread());
    }

    // Creates a waiter without registering the current thread.
    public Waiter(int i)
    {
    }
}
