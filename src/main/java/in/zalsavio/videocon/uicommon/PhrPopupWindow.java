/*
 * Holds a caller-supplied context and PopupWindow; the constructor stores both and inflates
 * layout_phr_popup_window with no parent.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.PopupWindow;

import in.zalsavio.videocon.R;

public class PhrPopupWindow {
    private Context mContext;
    private PopupWindow mPopupWindow;
    private int mMode;

    public PhrPopupWindow(Context context, PopupWindow popupWindow) {
        mContext = context;
        mPopupWindow = popupWindow;
        LayoutInflater.from(context).inflate(R.layout.layout_phr_popup_window, null, false);
    }
}
