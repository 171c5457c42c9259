package in.zalsavio.smart_pen_writing.uicommon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import in.zalsavio.smartpen.pdf.PdfReader;

import java.io.File;
import java.io.IOException;

/**
 * This class is responsible for rendering the pdf attachment render view
 */
public class AttachmentPdfFormView extends View {
    public static final String TAG_NAME = AttachmentPdfFormView.class.getSimpleName();

    //position of the selected page
    int mPageIndex = -1;

    //current page bitmap
    Bitmap mPageBitmap;

    //pdf reader utility
    PdfReader mPdfReader;

    //actual horizontal and vertical dpi used
    PointF mDisplayMetrics;

    //density dpi for custom dpi
    int mDensityDpi;

    //device size in pixels
    PointF mDeviceSize;

    //1 fits the page to the width, 2 fits the page within width and height
    int mFitMode = 1;

    //page to be rendered width
    int mOptimalWidth;

    //page to be rendered height
    int mOptimalHeight;

    private Rect mDrawingRect = new Rect();

    public AttachmentPdfFormView(Context context) {
        super(context);
    }

    public AttachmentPdfFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AttachmentPdfFormView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AttachmentPdfFormView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Initialize the AttachmentPdfFormView
     *
     * @param localPdfFile : pdf file to be rendered
     * @param context       : context of the view
     * @throws IOException : throw if bad pdf file to render
     */
    public void initialize(File localPdfFile,
                           Context context) throws IOException {
        updateDisplayMetrics();

        mPdfReader = new PdfReader();
        mPdfReader.open(localPdfFile.getPath(), localPdfFile.getName(), context);
    }

    /**
     * Selects a page by passed index
     * @param pageIndex index of the page to be selected
     */
    public void selectPage(int pageIndex) {
        if (mPdfReader == null) {
            return;
        }
        // Only the upper bound is checked. A count of 0 rejects every index from 0 up.
        if (mPdfReader.getPageCount() <= pageIndex) {
            return;
        }
        mPageIndex = pageIndex;
        // The page is rendered at the screen density. requestLayout is needed because the measured
        // size depends on the page's proportions.
        mPageBitmap = mPdfReader.getPageBitmap(mPageIndex, mDensityDpi);
        mOptimalWidth = 0;
        requestLayout();
    }

    /**
     * Moves to next page of the selected page
     */
    public void nextPage() {
        if (mPdfReader == null || isLastPage()) {
            return;
        }
        selectPage(mPageIndex + 1);
    }

    /**
     * Moves to previous page of the selected page
     */
    public void previousPage() {
        if (mPdfReader == null || mPageIndex <= 0) {
            return;
        }
        selectPage(mPageIndex - 1);
    }

    /**
     * Selected page is last or not
     * @return true if selected page is last page
     */
    public boolean isLastPage() {
        // False when the document has no pages, even if mPageIndex is -1.
        return mPdfReader != null && mPdfReader.getPageCount() > 0 && mPageIndex == mPdfReader.getPageCount() - 1;
    }

    /**
     * Selected page is first or not
     * @return true if selected page is first page
     */
    public boolean isFirstPage() {
        // Before any page is selected mPageIndex is -1, so this is false and nextPage selects page
        // 0.
        return mPageIndex == 0;
    }

    void updateDisplayMetrics() {
        DisplayMetrics displayMetrics = Util.getDisplayMetrics(getContext());

        mDisplayMetrics = new PointF();
        // Falls back to 180 dpi, but leaves mDeviceSize null and mDensityDpi at 0.
        if (displayMetrics == null) {
            mDisplayMetrics.x = 180;
            mDisplayMetrics.y = 180;
            return;
        }
        // actual horizontal and vertical dpi used
        mDisplayMetrics.x = displayMetrics.xdpi;
        mDisplayMetrics.y = displayMetrics.ydpi;

        mDeviceSize = new PointF();
        mDeviceSize.x = displayMetrics.widthPixels;
        mDeviceSize.y = displayMetrics.heightPixels;

        // density dpi for custom dpi
        mDensityDpi = displayMetrics.densityDpi;
    }

    @Override
    protected void onMeasure(int locationOfIndexedViewWidth, int locationOfIndexedViewHeight) {
        super.onMeasure(locationOfIndexedViewWidth, locationOfIndexedViewHeight);

        // Until a page is selected, the view keeps its default measurement.
        if (mPdfReader == null || mPageIndex == -1) {
            return;
        }

        calculateOptimalWidthAndHeight(getMeasuredWidth(), getMeasuredHeight());

        if (mOptimalHeight > 0 && mOptimalWidth > 0) {
            setMeasuredDimension(mOptimalWidth, mOptimalHeight);
        }
    }

    protected void calculateOptimalWidthAndHeight(int parentWidth, int parentHeight) {
        // Skips the calculation when the width has not changed since the last result.
        if (parentWidth > 0 && parentWidth == mOptimalWidth) {
            return;
        }
        if (mPdfReader == null || mPageIndex == -1) {
            return;
        }
        float width = parentWidth;
        float height = parentHeight;

        // Example: a 600x800 page gives a ratio of 0.75. With a parent width of 900, fitHeight is
        // 1200. Mode 1 uses 900x1200. In mode 2 with a parent height of 1000, 1200 exceeds 1000,
        // so the result is floor(1000*0.75) = 750 wide by 1000 high.
        float pageRatio = (float) mPdfReader.getPageWidth(mPageIndex) / (float) mPdfReader.getPageHeight(mPageIndex);
        float fitHeight = width / pageRatio;
        float fitWidthHeight = (float) Math.floor(fitHeight);
        if (mFitMode == 1) {
            height = fitHeight;
        } else if (mFitMode == 2) {
            if (fitWidthHeight > height) {
                width = (float) Math.floor(height * pageRatio);
            } else {
                height = fitWidthHeight;
            }
        }

        mOptimalWidth = Math.round(width);
        mOptimalHeight = Math.round(height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing errors are logged rather than thrown, so a bad bitmap does not bring down the
        // view.
        try {
            super.onDraw(canvas);
            if (mPageBitmap == null) {
                Log.e(TAG_NAME, "onDraw : mPageBitmap is null ");
                return;
            }
            getDrawingRect(mDrawingRect);
            // A null source rect draws the whole bitmap, scaled to fill the view's drawing rect.
            canvas.drawBitmap(mPageBitmap, null, mDrawingRect, null);
        } catch (Exception ex) {
            Log.e(TAG_NAME, "onDraw : " + ex.getLocalizedMessage());
        }
    }
}
