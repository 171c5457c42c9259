/*
 * Holds a pair of horizontal and vertical scale factors, fixed when constructed.
 */
package in.zalsavio.smartpen.stylus;

class ScaleRatio {
    float mScaleX, mScaleY;

    ScaleRatio(float x, float y) {
        mScaleX = x;
        mScaleY = y;
    }
}
