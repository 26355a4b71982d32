/*
 * Wraps the exception of a failed outcome in a value object: two instances are equal when
 * Intrinsics.areEqual finds their exceptions equal, and hashCode and toString use the exception
 * directly.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * Holds the exception of a failed outcome.
 */
public final class Failure<T extends Object> implements Serializable {
    public final Throwable exception;

    public Failure(Throwable exception) {
        this.exception = exception;
        }




    public boolean equals(Object other) {
        if (other instanceof Failure<?>) {
            if (Intrinsics.areEqual(this.exception, ((Failure) other).exception)) return true;
        }
        return false;
    }

    public int hashCode() {
        return exception.hashCode();
    }

    public String toString() {
        return "Failure(" + this.exception + ')';
    }


}
