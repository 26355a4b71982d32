/*
 * Declares a keyed object store with lookups, stores, conditional and bulk removal, clearing,
 * capacity reservation, and lock and unlock calls that callers can wrap around other operations.
 */
package app.cache;

import java.util.ArrayList;

public interface IdentityScope {

    Object get(Object key);

    void lock();

    void unlock();

    Object peek(Object key);

    void put(Object key, Object val);

    void putWeak(Object key, Object val);

    boolean removeEntry(Object key, Object val);

    void clear();

    void remove(Object key);

    void ensureCapacity(int required);

    void removeAll(ArrayList removals);
}
