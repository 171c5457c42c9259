/*
 * Holds its own direct-buffer copy of a range of stroke point floats, along with their stride, a
 * width, and the source position they were taken from.
 */
package in.zalsavio.smartpen.renreria;

import com.renreria.ink.utils.Utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

class IntersectionTarget {

    private int size;
    private int stride;
    private int position;
    private float width;
    private FloatBuffer points;

    FloatBuffer getPoints() {
        return points;
    }

    public int getPosition() {
        return position;
    }

    int getSize() {
        return size;
    }

    int getStride() {
        return stride;
    }

    float getWidth() {
        return width;
    }

    void copyPoints(FloatBuffer src, int position, int size) {
        this.size = size;
        this.position = position;
        // Allocates room for size floats at 4 bytes each, in native byte order, and replaces any
        // earlier buffer.
        points = ByteBuffer.allocateDirect(size * 32/8).order(ByteOrder.nativeOrder()).asFloatBuffer();
        Utils.copyFloatBuffer(src, points, position, 0, size);
    }

    void setStride(int stride) {
        this.stride = stride;
    }

    void setWidth(float width) {
        this.width = width;
    }
}
