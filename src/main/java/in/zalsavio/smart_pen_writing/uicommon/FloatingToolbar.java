/*
 * Shows a small popup toolbar anchored to a view, built on a ListPopupWindow. Its adapter has a
 * single row that inflates the field toolbar layout. showToolbar always dismisses the previous
 * popup first, so at most one popup is held at a time. dismissToolbar releases both references, so
 * the next show builds everything fresh.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.ListPopupWindow;

import in.zalsavio.smart_pen_writing.R;

public class FloatingToolbar {
    private ListPopupWindow mListPopupWindow;
    private ToolbarAdapter mToolbarAdapter;

    /**
     * The width and height are applied directly to the popup, and the prompt position is set above
     * the list before it is shown.
     */
    void showToolbar(View anchorView, Context context, final int width, final int height) {
        dismissToolbar();

        mListPopupWindow = new ListPopupWindow(context);
        mToolbarAdapter = new ToolbarAdapter(context);

        mListPopupWindow.setAdapter(mToolbarAdapter);
        mListPopupWindow.setAnchorView(anchorView);
        mListPopupWindow.setWidth(width);
        mListPopupWindow.setHeight(height);
        mListPopupWindow.setPromptPosition(ListPopupWindow.POSITION_PROMPT_ABOVE);
        mListPopupWindow.show();
    }

    /**
     * Safe to call repeatedly: once the references are null, later calls only reassign null.
     */
    void dismissToolbar() {
        if (mListPopupWindow != null) {
            mListPopupWindow.dismiss();
        }

        mListPopupWindow = null;
        mToolbarAdapter = null;
    }

    /**
     * A one-row adapter whose row is the toolbar layout itself, so getItem and getItemId return
     * fixed placeholder values.
     */
    static class ToolbarAdapter extends BaseAdapter {
        LayoutInflater mLayoutInflater;

        ToolbarAdapter(Context context) {
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The toolbar layout is inflated only when the list offers no view to recycle;
            // otherwise the recycled view is returned unchanged.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.layout_field_toolbar, parent, false);
            }

            return convertView;
        }

    }
}
