/*
 * Wraps an ArraySet in a single private lock, so add, contains, remove and isEmpty calls from
 * different threads run one at a time. add does nothing for an element that is already present.
 */
package in.zalsavio.smartpen.base;

import androidx.collection.ArraySet;

public class SafeSet<T> {
    private final Object locker = new Object();
    private ArraySet<T> list;

    public SafeSet() {
        list = new ArraySet<>();
    }

    public void add(T obj) {
        synchronized (locker) {
            if (list.contains(obj))
                return;
            list.add(obj);
        }
    }

    public boolean contains(T obj) {
        synchronized (locker) {
            return list.contains(obj);
        }
    }

    public void remove(T obj) {
        synchronized (locker) {
            list.remove(obj);
        }
    }

    public boolean isEmpty() {
        synchronized (locker) {
            return list.isEmpty();
        }
    }
}
