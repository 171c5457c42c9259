/*
 * Callback interface reporting a tap on an ImageView outside its photo.
 */
package in.zalsavio.smart_pen_writing.uicommon.widget.attachmentmarker;

import android.widget.ImageView;

public interface OnOutsidePhotoTapListener {

    void onOutsidePhotoTap(ImageView imageView);
}
