/*
 * Renders strokes in software by adding a FreehandView sized to the container and drawing each
 * path chunk onto its page canvas. initialize takes the container's measured size, so it depends
 * on the container having been laid out. The view's first size change reports initialization and
 * shows the current PDF page, then removes the listener so later size changes do nothing. A page
 * switch replaces the view's background with a bitmap of the page and notifies the page listener.
 */
package in.zalsavio.smartpen.renreria;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renreria.ink.path.PathChunk;
import com.renreria.ink.path.PathUtils;
import com.renreria.ink.rasterization.SolidColorBrush;
import com.renreria.ink.rasterization.StrokePaint;

import in.zalsavio.smartpen.base.FreehandView;

public class AndroidStrokeRenderer extends AbstractStrokeRenderer {

    private boolean mInitialized = false;
    private FreehandView mFreehandView;
    private int mCurrentPage;

    @Override
    public boolean initialize(final ViewGroup container, final RenreriaInkView.OnViewLifecycleListener viewLifecycleListener) {
        // Calls after the first return true without adding a second view.
        if (!mInitialized) {
            mParent = container;
            // Before layout the measured size is 0, and the view is then added with zero width and
            // height.
            final int parentWidth = mParent.getMeasuredWidth();
            final int parentHeight = mParent.getMeasuredHeight();
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(parentWidth, parentHeight);

            mFreehandView = new FreehandView(container.getContext());
            mFreehandView.setViewSize(parentWidth, parentHeight);
            SolidColorBrush brush = new SolidColorBrush();
            mPaint = new StrokePaint();
            mPaint.setStrokeBrush(brush);
            mPaint.setColor(Color.BLACK);
            mPaint.setWidth(1.0f);

            mFreehandView.setEventListener(new FreehandView.EventListener() {
                @Override
                public void onSizeChanged(int w, int h) {
                    // Reports the size captured in initialize, not the w and h passed to this
                    // callback.
                    if (viewLifecycleListener != null) {
                        viewLifecycleListener.onInitialized(mInkView, parentWidth, parentHeight);
                    }

                    if (mPdfForm != null && mPdfForm.getPageCount() > 0) {
                        showPdfPage(mCurrentPage);
                    }
                    // Clearing the listener makes this a one-time step.
                    mFreehandView.setEventListener(null);
                }
            });
            container.addView(mFreehandView, lp);
            mInitialized = true;
        }

        return true;
    }

    @Override
    void renderStroke(PathUtils.Phase phase, PathChunk pathChunk, PathChunk preliminaryPathChunk) {
        // Draws the points from pathChunk's current position onward. phase and
        // preliminaryPathChunk are not used here.
        AndroidStrokeHelper.drawPathChunk(mFreehandView.getPageCanvas(), mFreehandView.getPath(),
                mFreehandView.getPaint(), pathChunk.points(), pathChunk.stride());
    }

    @Override
    Bitmap getViewBitmap(int width, int height) {
        // The width and height arguments are ignored; the view's own bitmap is returned.
        return mFreehandView.getBitmap();
    }

    @Override
    void setCurrentPage(int pageNumber) {
        // Asking for the current page does nothing. That includes page 0 before any switch, since
        // mCurrentPage starts at 0.
        if (pageNumber != mCurrentPage) {
            mCurrentPage = pageNumber;
            showPdfPage(mCurrentPage);
        }
    }

    /**
     * Returns -1 with no form or a negative page, and 1 past the last page (page 3 of a 3-page
     * form, where max is 2). It returns 0 after the background is set and the listener is told.
     */
    private int showPdfPage(int pageNumber) {
        if (mPdfForm == null) return - 1;
        int max = mPdfForm.getPageCount() - 1;

        // Check page number boundary
        if (pageNumber < 0) { // less value
            return -1;
        } else if (max < pageNumber) { // greater value
            return 1;
        }

        Bitmap pageBitmap = mPdfForm.getPageBitmap(pageNumber, 0);
        mFreehandView.setBackground(new BitmapDrawable(mParent.getResources(), pageBitmap));

        if (mPageListener != null) {
            mPageListener.onPageChanged(pageNumber);
        }
        return 0;
    }
}
