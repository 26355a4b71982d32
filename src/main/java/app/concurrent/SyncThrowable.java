/*
 * Throwable carrying a message and a kind number whose fillInStackTrace returns this for every
 * kind, so no stack trace is captured when it is constructed.
 */
package app.concurrent;

/**
 * Throwable that does not capture a stack trace.
 */
public final class SyncThrowable extends Throwable {
    public final int kind;

    public SyncThrowable(String message, int kind) {
        super(message);
        this.kind = kind;
    }

    @Override
    public final synchronized Throwable fillInStackTrace() {
        switch (kind) {
            case 0:
                return this;
            case 1:
                return this;
            default:
                return this;
        }
    }
}
