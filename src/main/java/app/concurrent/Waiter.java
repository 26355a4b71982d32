package app.concurrent;

/**
 * Waiter links form a stack, in the {@link AbstractFuture#waiters} field.
 */
public final class Waiter {
    /**
     * Built with the int constructor so creating it never touches AbstractFuture.atomicHelper.
     */
    public static final Waiter SENTINEL = new Waiter(0);

    public volatile Thread thread;
    public volatile Waiter next;

    /**
     * Constructor for the SENTINEL, does not use the atomic helper.
     */
    public Waiter(int unused) {}

    public Waiter() {
        // AbstractFuture.atomicHelper must be set before any non-sentinel waiter is created.
        AbstractFuture.atomicHelper.n(this, Thread.currentThread());
    }
}
