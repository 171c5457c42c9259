package in.zalsavio.videocon.restclient.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map that holds at most capacity entries. Entries are kept in access order, so a get or put
 * makes an entry the most recent one; adding an entry beyond the capacity drops the least
 * recently used one.
 */
public class LRUCache<K, V> extends LinkedHashMap<K, V> {

    private final int capacity;

    public LRUCache(int capacity) {
        super(capacity + 1, 1.0f, true);
        this.capacity = capacity;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > capacity;
    }
}
