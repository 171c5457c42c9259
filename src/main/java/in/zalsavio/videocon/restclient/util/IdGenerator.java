/*
 * Hands out increasing int ids from a counter seeded with startId, or, when startId is zero, with
 * the milliseconds since EPOCH narrowed to int; setStart never moves it backward.
 */
package in.zalsavio.videocon.restclient.util;

public class IdGenerator {
    static final long EPOCH = 1609439400000L;
    private int mCounter;

    public IdGenerator(int startId) {
        mCounter = (startId == 0 ? (int) (System.currentTimeMillis() - EPOCH) : startId);
    }

    public int nextId() {
        return ++mCounter;
    }

    public int currentId() {
        return mCounter;
    }

    public void setStart(int start) {
        if (start < mCounter) {
            return;
        }
        mCounter = start;
    }
}
