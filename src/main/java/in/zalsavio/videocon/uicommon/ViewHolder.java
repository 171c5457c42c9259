/*
 * Declares one callback, onClick, which receives the View that was clicked.
 */
package in.zalsavio.videocon.uicommon;

import android.view.View;

public interface ViewHolder {
    void onClick(View view);
}
