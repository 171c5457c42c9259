/*
 * Any rendering, touch or layout behaviour of this view comes entirely from the library
 * superclass, so changes to that behaviour belong there.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Adds no behaviour to in.zalsavio.smartpen.widget.PdfFormView. All four constructors pass their
 * arguments straight through.
 */
public class PdfFormView extends in.zalsavio.smartpen.widget.PdfFormView {

    public PdfFormView(@NonNull Context context) {
        super(context);
    }

    public PdfFormView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PdfFormView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This four-argument form follows the Android View constructor that also takes a default style
     * resource.
     */
    public PdfFormView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
