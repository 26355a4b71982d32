package support;

/**
 * Remembers when a request was last made, so callers can skip one made too recently.
 */
public final class RequestRateLimiter {
    public long lastRequestMillis;

    public final void start() {
        this.lastRequestMillis = System.currentTimeMillis();
    }

    public final void markRequested() {
        start();
    }

    public final void reset() {
        // 0 means no request yet, so isWithin stays false until start() runs.
        this.lastRequestMillis = 0L;
    }

    /** True when the last request was made less than millis ago. */
    public final boolean isWithin(long millis) {
        // Example: with the last request at 10,000 ms and now at 14,000 ms, isWithin(5000) is true
        // and isWithin(4000) is false.
        return this.lastRequestMillis > 0L && System.currentTimeMillis() - this.lastRequestMillis < millis;
    }

    public final boolean isThrottled(long millis) {
        return isWithin(millis);
    }
}
