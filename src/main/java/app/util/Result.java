package app.util;

import java.io.Serializable;

public abstract class Result<T extends Object> implements Serializable {
    public final static int ZERO = 0;

    /**
     * Returns the exception held by a {@link Failure}, or null for any other value.
     */
    public static final Throwable exceptionOrNull(Object value) {
    // Any value that is not a Failure, including null, yields null.
    return !(value instanceof Failure<?>) ? null : ((Failure) value).exception;
  }

}
