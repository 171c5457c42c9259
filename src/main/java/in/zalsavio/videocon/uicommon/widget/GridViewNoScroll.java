/*
 * A GridView that sizes itself to the full height of all its rows instead of a scrollable
 * viewport. onMeasure first lets GridView measure, then measures the adapter's first item at the
 * column width from getColumnWidth. It uses that height for every row and adds vertical spacing
 * and padding. Because the measured width is read inside getColumnWidth, that method gives a
 * correct result only after super.onMeasure has run.
 */
package in.zalsavio.videocon.uicommon.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;

public class GridViewNoScroll extends GridView {

    public GridViewNoScroll(Context context) {
        super(context);
    }

    public GridViewNoScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewNoScroll(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Computes the column width from the measured width, taking horizontal spacing into account.
     */
    @Override
    public int getColumnWidth () {
        // Subtracts padding and the gaps between columns, then splits what remains evenly.
        // Example: measured width 1000, padding 20 and 20, spacing 10, 3 columns gives (1000 - 40
        // - 20) / 3 = 313, with the remainder dropped by integer division.
        int numColumns = getNumColumns();
        int horizontalSpacing = 0;
        // getHorizontalSpacing exists only from API 16, so older platforms count the gaps as zero.
        if (Build.VERSION.SDK_INT >= 16) {
            horizontalSpacing = getHorizontalSpacing();
        }
        int allHorizontalSpacing = 0;
        if (numColumns > 0) {
            allHorizontalSpacing = horizontalSpacing * (numColumns - 1);
        }

        int thisWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - allHorizontalSpacing;
        return thisWidth / numColumns;
    }

    /**
     * Measures the grid to the full height of all its rows, based on the height of the first item.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Must run first so the measured width and column count read below are current.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int thisWidth = getMeasuredWidth();
        int thisColumnWidth = getColumnWidth();
        ListAdapter adapter = getAdapter();
        // An empty or missing adapter collapses the grid to 0x0, padding included.
        if ((adapter == null) || (adapter.getCount() == 0)) {
            setMeasuredDimension(0,0);
        } else {
            int itemCount = adapter.getCount();
            int columnCount = getNumColumns();
            int verticalSpacing = 0;
            if (Build.VERSION.SDK_INT >= 16) {
                verticalSpacing = getVerticalSpacing();
            }
            // Only item 0 is inflated and measured, with no convertView. Every row is assumed to
            // be as tall as it, so taller later items are clipped.
            View itemView = adapter.getView(0, null, this);
            int thisColumnHeight = 0;
            if (itemView != null) {
                AbsListView.LayoutParams lp = (AbsListView.LayoutParams) itemView.getLayoutParams();
                // Items without layout params get WRAP_CONTENT AbsListView params before being
                // measured.
                if (lp == null) {
                    lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);
                    itemView.setLayoutParams(lp);
                }
                // The width is forced to exactly one column and the height is left unbounded, so
                // the item reports its natural height.
                itemView.measure(MeasureSpec.makeMeasureSpec(thisColumnWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                thisColumnHeight = itemView.getMeasuredHeight();
            }
            // Example: 7 items in 3 columns gives ceil(7/3) = 3 rows. With an item height of 100
            // and spacing of 8, that is 300 + 2*8 = 316 plus top and bottom padding.
            int rowCount = (int) Math.ceil((double) itemCount / columnCount);
            int allRowHeight = thisColumnHeight * rowCount;
            int allVerticalSpacing = 0;
            if (rowCount > 0) {
                allVerticalSpacing = verticalSpacing * (rowCount - 1);
            }
            setMeasuredDimension(thisWidth, allRowHeight + allVerticalSpacing + getPaddingTop() + getPaddingBottom());
        }

    }
}
