/*
 * Callback interface reporting a photo tap on an ImageView at x, y.
 */
package in.zalsavio.smart_pen_writing.uicommon.widget.attachmentmarker;

import android.widget.ImageView;

public interface OnPhotoTapListener {

    void onPhotoTap(ImageView view, float x, float y);
}
