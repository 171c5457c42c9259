package in.zalsavio.videocon.restclient.model;

/**
 * One recorded point of a signature stroke and the touch action (down, move, up) at it.
 */
public class ConsentSignaturePath {
    float x;
    float y;
    int motionEvent;

    public ConsentSignaturePath(float x, float y, int motionEvent) {
        this.x = x;
        this.y = y;
        this.motionEvent = motionEvent;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getMotionEvent() {
        return motionEvent;
    }
}
