/*
 * Callback interface that receives a written StylusStroke.
 */
package in.zalsavio.smart_pen_writing.uicommon.widget.attachmentmarker;

import in.zalsavio.smartpen.stylus.StylusStroke;

public interface OnWriteListener {

    void onWriteStroke(StylusStroke stroke);

}
