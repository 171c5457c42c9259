/*
 * Wraps a widget view in the pop-up layout, sets its width and height, and returns the layout's
 * root view.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.zalsavio.smart_pen_writing.databinding.LayoutWidgetPopUpBinding;

public class WidgetPopupDialog {

    LayoutWidgetPopUpBinding mBinding;

    public View create(LayoutInflater inflater, final View widgetView, int width, int height) {
        mBinding = LayoutWidgetPopUpBinding.inflate(inflater);
        // The size is applied only when the view already has layout params; a view without them is
        // added with no size set here.
        ViewGroup.LayoutParams layoutParams = widgetView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = width;
            layoutParams.height = height;
        }

        mBinding.widgetContainer.addView(widgetView);

        return mBinding.getRoot();
    }

}
