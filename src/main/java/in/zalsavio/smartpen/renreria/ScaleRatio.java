package in.zalsavio.smartpen.renreria;

/**
 * Data class wrapper for scale ratio after applying all transformation
 */
public class ScaleRatio {

    /**
     * Per-axis multipliers from raw device coordinates to view pixels, as produced by
     * Util.computeScaleRatio.
     */
    public float mScaleX;
    public float mScaleY;

    public ScaleRatio(float x, float y) {
        mScaleX = x;
        mScaleY = y;
    }
}
