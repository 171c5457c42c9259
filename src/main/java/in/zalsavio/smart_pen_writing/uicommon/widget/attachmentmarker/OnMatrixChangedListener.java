package in.zalsavio.smart_pen_writing.uicommon.widget.attachmentmarker;

import android.graphics.RectF;

/**
 * Implementations get the new displayed bounds as a RectF.
 */
public interface OnMatrixChangedListener {

    /**
     * Callback for when the Matrix displaying the Drawable has changed.
     *
     * @param rect - Rectangle displaying the updated Drawable's new bounds.
     */
    void onMatrixChanged(RectF rect);

}
