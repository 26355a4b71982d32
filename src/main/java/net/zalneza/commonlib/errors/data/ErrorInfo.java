package net.zalneza.commonlib.errors.data;

/**
 * An error code with its message, carried by Exceptions.IException.
 */
public final class ErrorInfo {

    public final String message;

    public ErrorInfo(int code, String message) {
        this.message = message;
    }
}
