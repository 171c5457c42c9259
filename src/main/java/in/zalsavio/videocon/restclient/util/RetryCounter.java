package in.zalsavio.videocon.restclient.util;

/**
 * The retry counter
 */
public class RetryCounter {

    /**
     * The retry count
     */
    private int retryCount;

    /**
     * The maximum retry count
     */
    private int maxRetries;

    /**
     * The immediate retry delay millis
     */
    private long immediateRetryDelayMillis;

    /**
     * The long retry delay millis
     */
    private long longRetryDelayMillis;

    /**
     * Class constructor
     */
    public RetryCounter(int maxRetries, long immediateRetryDelayMillis, long longRetryDelayMillis) {
        this.maxRetries = maxRetries;
        this.immediateRetryDelayMillis = immediateRetryDelayMillis;
        this.longRetryDelayMillis = longRetryDelayMillis;
    }

    /**
     * Tells whether a retry has been initiated and the maximum is not yet reached.
     * @return true if a retry has been initiated
     */
    public boolean isRetryInitiated() {
        // False before the first nextRetry and again once the count reaches maxRetries. With
        // maxRetries 3, counts 1 and 2 give true and 3 gives false.
        return this.retryCount > 0 && this.retryCount < maxRetries;
    }

    /**
     * Sets up the next retry, if allowed.
     * @return `true` if the next retry has been correctly set, `false` if the maximum retries threshold is already reached
     */
    public boolean nextRetry() {
        // Allows at most maxRetries increments. With maxRetries 0 or less, no retry is ever
        // granted.
        if (retryCount < maxRetries) {
            retryCount++;
            return true;
        }

        return false;
    }

    /**
     * Resets the counter, in order to start again the retries cycle.
     */
    public void reset() {
        // Only the count restarts; both delays stay as configured.
        retryCount = 0;
    }

    /**
     * Provides the immediate retry value configured in the counter.
     * @return the immediate retry delay in milliseconds
     */
    public long getImmediateRetryDelayMillis() {
        return immediateRetryDelayMillis;
    }

    /**
     * Provides the long retry value configured in the counter.
     * @return the long retry delay in milliseconds
     */
    public long getLongRetryDelayMillis() {
        return longRetryDelayMillis;
    }
}
