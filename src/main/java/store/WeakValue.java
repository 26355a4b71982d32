/*
 * WeakReference subclass; the garbage collector may clear the referent once no strong references
 * to it remain.
 */
package store;

import java.lang.ref.WeakReference;

public final class WeakValue extends WeakReference {
    public WeakValue(Object value) {
        super(value);
    }
}
