/*
 * Computes a value once, on first request, and caches it using double-checked locking. The
 * volatile value field holds a sentinel until then; getValue reads it without a lock and, only on
 * a miss, locks on the instance itself, checks again and runs the initializer.
 */
package app.util;

import kotlin.jvm.functions.Function0;

import java.io.Serializable;

/**
 * Represents a value with synchronized lazy initialization.
 *
 * @param <T> the type of lazy value.
 */
public final class Lazy<T extends Object> implements Serializable {
    public volatile Object value;
    public Function0 initializer;

    public Lazy(Function0 initializer) {
        this.initializer = initializer;
        this.value = UninitializedValue.UNINITIALIZED;
        this.lock = this;
    }

    public final T getValue() {
        Object _v = this.value;
        UninitializedValue uninitialized = UninitializedValue.UNINITIALIZED;
        if (_v != uninitialized)
            return (T) _v;

        synchronized (lock) {
            Object result = this.value;
            if (result == uninitialized) {
                result = initializer.invoke();
                this.value = result;
                // The initializer is dropped after use so that whatever it refers to can be
                // released.
                this.initializer = null;
            }

            return (T) result;
        }


    }

    public final Object lock;

    public java.lang.String toString() {
        // Does not trigger initialization; it reports the sentinel state instead.
        return value != UninitializedValue.UNINITIALIZED ? String.valueOf(this.getValue())
                : "Lazy value not initialized yet.";
    }


}
