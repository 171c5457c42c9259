/*
 * Callback interface reporting a tap on a View at x, y.
 */
package in.zalsavio.smart_pen_writing.uicommon.widget.attachmentmarker;

import android.view.View;

public interface OnViewTapListener {

    void onViewTap(View view, float x, float y);
}
