/*
 * Maps long keys, passed in as Long objects, to values held through weak references in a
 * LongKeyTable, all guarded by one ReentrantLock. Most methods take the lock themselves, but peek
 * and putWeak do not, so callers pair those with lock() and unlock(). A lookup returns null both
 * when the key is absent and when its value has been garbage collected. Because the lock is
 * reentrant, removeEntry can call getReferent and lock again while it already holds the lock.
 */
package app.cache;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantLock;

import longmap.LongKeyTable;
import longmap.TableEntry;

public final class WeakValueCache implements IdentityScope {
    public final LongKeyTable table;
    public final ReentrantLock lock;

    /**
     * Sets the table's fields by hand: capacity 16, resize threshold 21 and a 16-slot bucket
     * array.
     */
    public WeakValueCache() {
        LongKeyTable table_ = new LongKeyTable();
        table_.capacity = 16;
        table_.threshold = 21;
        table_.table = new TableEntry[16];
        table = table_;
        lock = new ReentrantLock();
    }

    /**
     * Only the table lookup runs under the lock. The weak reference is dereferenced after release
     * and yields null if its value was collected.
     */
    public final Object getReferent(long key) {
        Reference referent;
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            referent = (Reference) table.get(key);
        } finally {
            reentrantLock.unlock();
        }
        if (referent != null) {
            return referent.get();
        } else {
            return null;
        }
    }

    @Override
    public Object get(Object storedValue) {
        return getReferent(((Long) storedValue).longValue());
    }

    @Override
    public void put(Object key, Object val) {
        putValue(val, ((Long) key).longValue());
    }

    public final void putValue(Object val, long key) {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            // LongKeyTable.put takes the value first and the key second, the reverse of the
            // interface's put.
            table.put(new WeakReference(val), key);
        } finally {
            reentrantLock.unlock();
        }
    }

    @Override
    public void clear() {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            LongKeyTable table = this.table;
            // Only the size and the buckets are reset, so capacity and threshold keep their grown
            // values.
            table.size = 0;
            Arrays.fill((TableEntry[]) table.table, (Object) null);
        } finally {
            reentrantLock.unlock();
        }
    }

    @Override
    public void ensureCapacity(int capacity) {
        LongKeyTable table = this.table;
        // Reserves room for five thirds of the requested count with integer division, so 30
        // reserves 50 and 10 reserves 16; the lock is not taken here.
        table.reserveRoom((capacity * 5) / 3);
    }

    @Override
    public void remove(Object val) {
        long number = ((Long) val).longValue();
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            table.remove(number);
        } finally {
            reentrantLock.unlock();
        }
    }

    @Override
    public boolean removeEntry(Object key, Object val) {
        long number = ((Long) key).longValue();
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            // Removes only when the key still maps to this very instance, compared by identity. A
            // null val returns false, even when the stored value has been collected.
            if (getReferent(number) != val || val == null) {
                return false;
            }
            // Locking again is allowed because the lock is reentrant, and each lock has its own
            // unlock in a finally block.
            reentrantLock.lock();
            try {
                table.remove(number);
            } finally {
                reentrantLock.unlock();
            }
            return true;
        } finally {
            reentrantLock.unlock();
        }
    }

    @Override
    public void lock() {
        this.lock.lock();
    }

    // Reads without taking the lock; callers hold it via lock()/unlock().
    @Override
    public Object peek(Object obkey) {
        long key = ((Long) obkey).longValue();
        Reference referent = (Reference) table.get(key);
        if (referent != null) {
            return referent.get();
        } else {
            return null;
        }
    }

    // Stores without taking the lock; callers hold it via lock()/unlock().
    @Override
    public void putWeak(Object key, Object val) {
        long number = ((Long) key).longValue();
        WeakReference reference = new WeakReference(val);
        table.put(reference, number);
    }

    @Override
    public void removeAll(ArrayList keys) {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            // All keys are removed under one hold of the lock. Each element must be a Long, or the
            // cast throws and leaves the earlier removals in place.
            Iterator iterator = keys.iterator();
            while (iterator.hasNext()) {
                long key = ((Long) iterator.next()).longValue();
                table.remove(key);
            }
        } finally {
            reentrantLock.unlock();
        }
    }

    @Override
    public void unlock() {
        this.lock.unlock();
    }
}
