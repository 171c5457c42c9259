/*
 * Callback interface for drag, fling and scale gestures; the five-argument onScale overload also
 * carries dx, dy values besides the focus point.
 */
package in.zalsavio.smart_pen_writing.uicommon.widget.attachmentmarker;

public interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY, float dx, float dy);

    void onScale(float scaleFactor, float focusX, float focusY);

}
