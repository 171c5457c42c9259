/*
 * A View subclass whose three constructors only pass their arguments on to View; it adds no
 * drawing, layout or touch handling of its own.
 */
package in.zalsavio.smart_pen_writing.uicommon.widget.attachmentmarker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AttachmentMarkerView extends View {

    public AttachmentMarkerView(Context context) {
        super(context);
    }

    public AttachmentMarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AttachmentMarkerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
