/*
 * Callback interface reporting a scale factor together with its focus point.
 */
package in.zalsavio.smart_pen_writing.uicommon.widget.attachmentmarker;

public interface OnScaleChangedListener {

    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
