/*
 * Works out the printable content area for a one-page print job that carries a bitmap and a list
 * of stylus strokes, and reports that layout to the print framework. run converts the requested
 * media size and minimum margins from mils to pixels, stores the results in the inherited render
 * width and height fields, and rebuilds the density-specific print context when the DPI changes.
 * New document info, with a page count of one, is built only when the content size changed;
 * otherwise the previous info is reported as unchanged. The write job later reads the bitmap and
 * strokes back through the two getters.
 */
package in.zalsavio.videocon.print;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import in.zalsavio.smartpen.stylus.StylusStroke;

import java.util.List;

public class AttachmentLayoutJob extends ThreadedPrintDocumentAdapter.LayoutJob {
    private static final int MILS_IN_INCH = 1000;
    private final Bitmap mBitmap;

    private final List<StylusStroke> mStrokesCollection;


    AttachmentLayoutJob(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                        CancellationSignal cancellationSignal, PrintDocumentAdapter.LayoutResultCallback callback,
                        Bundle metadata, Context context, Bitmap bitmap, List<StylusStroke> strokesCollection) {
        super(oldAttributes, newAttributes, cancellationSignal, callback, metadata, context);
        this.mBitmap = bitmap;
        mStrokesCollection = strokesCollection;
    }

    @Override
    public void run() {
        if (mCancellationSignal.isCanceled()) {
            mCallback.onLayoutCancelled();
            return;
        }

        try {
            // The larger of the two resolutions is used so both axes share one pixel scale.
            int dpi = Math.max(mNewAttributes.getResolution().getHorizontalDpi(),
                    mNewAttributes.getResolution().getVerticalDpi());
            // Mils are thousandths of an inch, so pixels = dpi * mils / 1000; with 300 dpi and a
            // 500-mil margin that gives 150 px. The float cast keeps the product from truncating
            // before the division.
            int leftMargins = (int) ((dpi * (float) mNewAttributes.getMinMargins().getLeftMils()) / MILS_IN_INCH);
            int rightMargins = (int) ((dpi * (float) mNewAttributes.getMinMargins().getRightMils()) / MILS_IN_INCH);
            // Content width is the full media width in pixels minus both margins, e.g. 600 dpi and
            // 8500 mils give 5100 px, less 150 + 150 for margins, giving 4800.
            int contentWidth = (int) ((dpi * (float) mNewAttributes.getMediaSize().getWidthMils()) / MILS_IN_INCH)
                    - leftMargins - rightMargins;

            // Tracks whether either content dimension differs from the previous layout, which
            // decides the "changed" flag reported below.
            boolean changed = false;
            if (mRenderPageWidth != contentWidth) {
                mRenderPageWidth = contentWidth;
                changed = true;
            }
            int topMargins = (int) ((dpi * (float) mNewAttributes.getMinMargins().getTopMils()) / MILS_IN_INCH);
            int bottomMargins = (int) ((dpi * (float) mNewAttributes.getMinMargins().getBottomMils()) / MILS_IN_INCH);
            int contentHeight = (int) ((dpi * (float) mNewAttributes.getMediaSize().getHeightMils()) / MILS_IN_INCH)
                    - topMargins - bottomMargins;

            if (mRenderPageHeight != contentHeight) {
                mRenderPageHeight = contentHeight;
                changed = true;
            }
            // The print context is recreated on first layout or when the DPI differs, so resources
            // resolve at the print density rather than the screen density.
            if (mPrintContext == null || mPrintContext.getResources().getConfiguration().densityDpi != dpi) {
                Configuration configuration = new Configuration();
                configuration.densityDpi = dpi;
                mPrintContext = mContext.createConfigurationContext(configuration);
                mPrintContext.setTheme(android.R.style.Theme_Holo_Light);
            }
            // An unchanged size re-reports the existing document info with false, so the framework
            // can reuse what was already written.
            if (!changed) {
                mCallback.onLayoutFinished(mDocumentInfo, false);
                return;
            }
            String name = mContext.getString(R.string.default_name);
            mDocumentInfo = new PrintDocumentInfo.Builder(name).setContentType(
                    PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).setPageCount(
                    1).build();
            mCallback.onLayoutFinished(mDocumentInfo, true);
        } catch (Exception e) {
            mCallback.onLayoutFailed(e.getLocalizedMessage());
            throw new RuntimeException(e);
        }
    }

    public List<StylusStroke> getStrokesCollection() {
        return mStrokesCollection;
    }

    public Bitmap getFileBitmap() {
        return mBitmap;
    }
}
