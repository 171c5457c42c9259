/*
 * Renders the layout job's bitmap onto one PDF page, scaled to fit while keeping its aspect ratio,
 * draws the stylus strokes over it, and writes the PDF to the destination file descriptor. run
 * checks cancellation, then the bitmap, the page and its canvas in turn, and reports a write
 * failure and stops at the first one that is missing. The page is finished before writeTo, and the
 * document is closed in the finally block on every path out of the try. A single range for page 0
 * is reported as written.
 */
package in.zalsavio.videocon.print;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.pdf.PdfDocument;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintDocumentAdapter;
import android.print.pdf.PrintedPdfDocument;

import in.zalsavio.smartpen.stylus.StylusStroke;
import in.zalsavio.videocon.restclient.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AttachmentPrintWriteJob extends ThreadedPrintDocumentAdapter.WriteJob {

    private static final String TAG_NAME = AttachmentPrintWriteJob.class.getSimpleName();
    private final AttachmentLayoutJob mAttachmentLayoutJob;

    /**
     * Field initializers run after the super constructor returns, so this relies on the base
     * constructor having already set mContext and mLayoutJob.
     */
    private final PrintedPdfDocument mPdfDocument = new PrintedPdfDocument(mContext,
            mLayoutJob.mNewAttributes);

    AttachmentPrintWriteJob(PageRange[] pages, ParcelFileDescriptor destination,
                            CancellationSignal cancellationSignal, PrintDocumentAdapter.WriteResultCallback callback,
                            Context context, AttachmentLayoutJob layoutJob) {
        super(pages, destination, cancellationSignal, callback, context, layoutJob);
        mAttachmentLayoutJob = layoutJob;
    }

    @Override
    public void run() {
        // A missing layout job is treated the same as a cancelled one.
        if (mCancellationSignal.isCanceled() || mAttachmentLayoutJob == null) {
            mCallback.onWriteCancelled();
            return;
        }
        try {

            Bitmap bitmap = mAttachmentLayoutJob.getFileBitmap();
            if (bitmap == null) {
                mCallback.onWriteFailed("No bitmap to print");
                return;
            }

            PdfDocument.Page page = mPdfDocument.startPage(1);
            if (page == null) {
                mCallback.onWriteFailed("Could not start page");
                return;
            }

            Canvas pageCanvas = page.getCanvas();
            if (pageCanvas == null) {
                mCallback.onWriteFailed("Could not get page canvas");
                return;
            }

            int imageWidth = bitmap.getWidth();
            int imageHeight = bitmap.getHeight();

            // Despite its name, this is the bitmap's width-to-height aspect ratio, e.g. 2000x1000
            // gives 2.0.
            float quality = 1.0f * imageWidth / imageHeight;
            int contentWidth = pageCanvas.getWidth();
            int contentHeight = pageCanvas.getHeight();

            float _contentWidth = 1f * contentWidth;
            // The image is first fitted to the full page width; for a 600x800 canvas and ratio 2.0
            // that is 600x300, which fits.
            float _contentHeight = contentWidth / quality;

            // When width-fitting would overflow the page height, it fits to height instead; a
            // 1000x2000 image (ratio 0.5) on 600x800 would need 1200 high, so it becomes 400x800.
            if (_contentHeight > contentHeight) {
                _contentHeight = contentHeight;
                _contentWidth = quality * contentHeight;
            }
            // The scaled image is anchored at the canvas's top-left corner; the filter flag
            // smooths the scaling.
            pageCanvas.drawBitmap(bitmap, new Rect(0, 0, imageWidth, imageHeight),
                    new RectF(0, 0, _contentWidth, _contentHeight), new Paint(Paint.FILTER_BITMAP_FLAG));

            List<StylusStroke> strokesCollection = mAttachmentLayoutJob.getStrokesCollection();
            if (strokesCollection != null && strokesCollection.size() > 0) {
                Path strokePath = new Path();
                strokePath.reset();

                Paint strokePaint = PdfPrintHelper.createStrokePaint();
                // The helper receives both the source bitmap size and the drawn size, together
                // with the shared path, paint and page canvas.
                PdfPrintHelper.drawStroke(strokesCollection, strokePath, imageWidth, imageHeight, _contentWidth, _contentHeight, strokePaint, pageCanvas);
                if (!strokePath.isEmpty()) {
                    strokePath.reset();
                }
            }
            mPdfDocument.finishPage(page);
            mPdfDocument.writeTo(new FileOutputStream(
                    mDestination.getFileDescriptor()));

            // Only one page is ever produced, so the written range is always page 0 to page 0.
            final List<PageRange> mPageResults = new ArrayList<>();
            PageRange pageRange = new PageRange(0, 0);
            mPageResults.add(pageRange);
            PageRange[] pageRanges = new PageRange[mPageResults.size()];
            mPageResults.toArray(pageRanges);
            mCallback.onWriteFinished(pageRanges);
        } catch (IOException ioe) {
            mCallback.onWriteFailed(ioe.getLocalizedMessage());
            Log.e(TAG_NAME, "run : " + ioe.getLocalizedMessage());
        } finally {
            // Close runs on every exit path, including the early failure returns, and any
            // exception it raises is swallowed so it cannot mask the result already reported.
            try {
                mPdfDocument.close();
            } catch (Exception ignored) {
            }
        }
    }
}
