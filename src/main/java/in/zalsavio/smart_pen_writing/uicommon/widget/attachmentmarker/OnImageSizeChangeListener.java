/*
 * Callback interface that receives the ImageView whose image size changed.
 */
package in.zalsavio.smart_pen_writing.uicommon.widget.attachmentmarker;

import android.widget.ImageView;

public interface OnImageSizeChangeListener {

    void onImageSizeChanged(ImageView view);

}
