/*
 * Callback interface reporting a drag as dx, dy values.
 */
package in.zalsavio.smart_pen_writing.uicommon.widget.attachmentmarker;

public interface OnViewDragListener {

    void onDrag(float dx, float dy);
}
