package in.zalsavio.smart_pen_writing.uicommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid that is as tall as all its rows, so that it shows every item inside a dialog or a
 * scrolling parent instead of scrolling itself.
 */
public class ExpandableHeightView extends GridView {

    public ExpandableHeightView(Context context) {
        super(context);
    }

    public ExpandableHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableHeightView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // the largest height a measure spec can carry, so every row is measured
        int expandedSpec = MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandedSpec);
    }
}
