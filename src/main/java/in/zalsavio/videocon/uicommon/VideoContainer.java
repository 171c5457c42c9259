/*
 * Hosts video views in two layouts: full-size children that fill the frame, and fixed-size
 * children sized and inset from dimension resources. Every fixed-size child shares the single
 * mFixedSizeViewParams instance, and every full-size child shares mFullSizeViewParams. Changing a
 * size or margin on the shared object therefore moves all children of that kind at once. The
 * shared instance also lets arrangeViews recognise fixed-size children by reference and raise them
 * above the full-size ones after each addView.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import in.zalsavio.videocon.R;

/**
 * This FrameLayout holds video stream views, either in a fixed size or filling the container
 */

public class VideoContainer extends FrameLayout {
    /**
     * Shared by every fixed-size child; both constructors build it the same way and then apply the
     * margins.
     */
    private LayoutParams mFixedSizeViewParams;
    private LayoutParams mFullSizeViewParams;

    public VideoContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFixedSizeViewParams = new LayoutParams(getResources().getDimensionPixelSize(R.dimen.doc_video_chat_publisher_width),
                getResources().getDimensionPixelSize(R.dimen.doc_video_chat_publisher_height), Gravity.TOP);
        mFullSizeViewParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP);
        setupMargins();
    }

    public VideoContainer(Context context) {
        super(context);
        mFixedSizeViewParams = new LayoutParams(getResources().getDimensionPixelSize(R.dimen.doc_video_chat_publisher_width),
                getResources().getDimensionPixelSize(R.dimen.doc_video_chat_publisher_height), Gravity.TOP);
        mFullSizeViewParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP);
        setupMargins();
    }

    /**
     * Adds a child with the shared params for its kind; full-size children are appended, and
     * arrangeViews then reorders the children.
     */
    public void addView(View child, boolean isFixedSize) {
        if (isFixedSize) {
            child.setLayoutParams(mFixedSizeViewParams);
            // FrameLayout draws later children on top; arrangeViews below raises fixed-size
            // views over full-size ones after insertion.
            addView(child, 0);
        } else {
            child.setLayoutParams(mFullSizeViewParams);
            addView(child, getChildCount());
        }
        arrangeViews();
    }

    /**
     * Finds fixed-size children by identity with the shared params object and moves each to the
     * end of the child order, which FrameLayout draws last, so they appear over the full-size
     * video.
     */
    private void arrangeViews() {
        int chileCount = getChildCount();

        for (int i = 0; i < chileCount; i++) {
            View child = getChildAt(i);

            LayoutParams params = (LayoutParams) child.getLayoutParams();

            if (params == mFixedSizeViewParams) {
                bringChildToFront(child);
            }
        }

        requestLayout();
        invalidate();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-reads width and height so they follow the configuration's dimension values, for
        // example after rotation; the margins set in setupMargins are not re-read here.
        mFixedSizeViewParams.width = getResources().getDimensionPixelSize(R.dimen.doc_video_chat_publisher_width);
        mFixedSizeViewParams.height = getResources().getDimensionPixelSize(R.dimen.doc_video_chat_publisher_height);
    }

    private void setupMargins() {
        int horizontalMarginPx =
                getResources().getDimensionPixelSize(R.dimen.doc_video_chat_publisher_margin);

        // One margin value is applied on all four sides.
        mFixedSizeViewParams.rightMargin = horizontalMarginPx;
        mFixedSizeViewParams.leftMargin = horizontalMarginPx;
        mFixedSizeViewParams.topMargin = horizontalMarginPx;
        mFixedSizeViewParams.bottomMargin = horizontalMarginPx;
    }

    /**
     * Changes only the top margin, for every fixed-size child at once, and relayouts.
     */
    void changeFixedSizeViewMargin(int topMargin) {
        mFixedSizeViewParams.topMargin = topMargin;
        requestLayout();

    }
}
