package in.zalsavio.videocon.restclient.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LRUCacheTest {

    @Test
    public void addingBeyondCapacityDropsTheLeastRecentlyUsedEntry() {
        LRUCache<String, Integer> cache = new LRUCache<>(2);
        cache.put("a", 1);
        cache.put("b", 2);
        // reading "a" makes "b" the least recently used one
        assertEquals(Integer.valueOf(1), cache.get("a"));
        cache.put("c", 3);

        assertEquals(2, cache.size());
        assertTrue(cache.containsKey("a"));
        assertFalse(cache.containsKey("b"));
        assertTrue(cache.containsKey("c"));
    }

    @Test
    public void capacityOneKeepsOnlyTheLatestEntry() {
        // the episode summary cache of ClientProviderModule has capacity 1
        LRUCache<String, Integer> cache = new LRUCache<>(1);
        cache.put("a", 1);
        cache.put("b", 2);

        assertEquals(1, cache.size());
        assertEquals(Integer.valueOf(2), cache.get("b"));
    }
}
