/*
 * Renders the pages of a print job into a PrintedPdfDocument and writes it to the print
 * framework's destination descriptor. run picks one of two paths: the layout job's dynamic
 * printing collection, or one output page per base PDF page that has a field holder. Both paths
 * rasterize the base page at the printer density and optionally paint it as background. They draw
 * the fields through PdfPrintHelper and keep only pages inside the requested ranges. The pages
 * actually written are reported as collapsed ranges through the write callback, and the document
 * is closed in a finally block once writing has been attempted.
 */
package in.zalsavio.videocon.print;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfDocument;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintDocumentAdapter;
import android.print.pdf.PrintedPdfDocument;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;

import androidx.core.content.ContextCompat;

import in.zalsavio.smartpen.base.PdfPageFieldHolder;
import in.zalsavio.smartpen.base.PdfPageFieldHolderCollection;
import in.zalsavio.smartpen.pdf.PdfReader;
import in.zalsavio.videocon.restclient.util.Log;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

class PdfPrintWriteJob extends ThreadedPrintDocumentAdapter.WriteJob {

    private static final String TAG_NAME = "PdfPrintWriter";

    /**
     * Rasterizing density used when the print context's display metrics cannot be read.
     */
    public static final int DEFAULT_DPI = 300;

    /**
     * Output page indices that were started, keyed by insertion order (key = current size), so
     * valueAt walks them in ascending order for computeWrittenPageRanges.
     */
    private final SparseIntArray mWrittenPages;

    /**
     * The output document, built from the layout job's new print attributes; it is filled by one
     * of the two write paths and closed in that path's finally block.
     */
    private final PrintedPdfDocument mPdfDocument;

    /**
     * Source of base page sizes and bitmaps; a null reader or a reader with zero pages cancels the
     * write.
     */
    private PdfReader mBasePdfReader;

    /**
     * The same layout job as the inherited one, kept with its concrete type for its collections,
     * print context and drawing flags.
     */
    private PdfLayoutJob mPdfLayoutJob;

    /**
     * Creates the output document from the attributes produced by the layout pass.
     */
    PdfPrintWriteJob(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal,
                     PrintDocumentAdapter.WriteResultCallback callback, Context context, PdfLayoutJob layoutJob, PrintCallback printCallback) {
        super(pages, destination, cancellationSignal, callback, context, layoutJob);
        mWrittenPages = new SparseIntArray();
        mPdfDocument = new PrintedPdfDocument(mContext, mLayoutJob.mNewAttributes);
        mBasePdfReader = layoutJob.mBasePdfReader;
        mPdfLayoutJob = layoutJob;
    }

    /**
     * Writes the pages listed by the layout job's printing collection, where each holder names its
     * background page through mBasePdfFormPageIndex. Cancellation, a missing or empty reader and
     * an empty collection each report onWriteCancelled and return before the try block.
     */
    void printDynamicPages() {
        if (mCancellationSignal.isCanceled()) {
            mCallback.onWriteCancelled();
            return;
        }

        if (mBasePdfReader == null || mBasePdfReader.getPageCount() <= 0) {
            mCallback.onWriteCancelled();
            return;
        }

        PdfPageFieldHolderCollection collection = mPdfLayoutJob.getPrintingPageFieldHolderCollection();

        if (collection == null || collection.getPrintingPageCount() == 0) {
            mCallback.onWriteCancelled();
            return;
        }

        PdfPageFieldHolder pdfPageFieldHolder;
        int basePageIndex;

        try {
            Bitmap pageBitmap;
            Canvas canvas;
            TextPaint fieldTextPaint, fieldTitleTextPaint;
            Paint fieldBorderPaint, fieldBackgroundPaint;

            fieldTextPaint = PdfPrintHelper.createTextPaint(mContext);
            fieldTitleTextPaint = PdfPrintHelper.createTitleTextPaint(mContext);
            fieldBorderPaint = PdfPrintHelper.createStrokePaint();
            fieldBackgroundPaint = PdfPrintHelper.createFieldBgPaint();

            // The check mark drawable and the display metrics below come from the print context
            // when one is set; without it the drawable falls back to mContext and the metrics stay
            // null.
            Drawable checkImageDrawable = ContextCompat.getDrawable(
                    mPdfLayoutJob.mPrintContext != null ? mPdfLayoutJob.mPrintContext : mContext, R.drawable.ic_checked_mark);

            DisplayMetrics displayMetrics = null;
            if (mPdfLayoutJob.mPrintContext != null) {
                Resources resources = mPdfLayoutJob.mPrintContext.getResources();
                if (resources != null) {
                    displayMetrics = resources.getDisplayMetrics();
                }
            }

            // Each source page adds its height to yOffset, and a new output page starts when the
            // running total exceeds that page's height; run uses the same pagination.
            int yOffset = 0;
            int pageIndex = -1;
            int printedOutputPageCount = 0;
            int printerDpi = getPrinterDpi();

            PdfDocument.Page page = null;

            for (int i = 0; i < collection.getPrintingPageCount(); i++) {
                pdfPageFieldHolder = collection.getPdfPageFieldHolder(i);
                if (pdfPageFieldHolder == null) continue;

                basePageIndex = pdfPageFieldHolder.mBasePdfFormPageIndex;

                int pageHeight = mBasePdfReader.getPageHeight(basePageIndex);
                pageBitmap = mBasePdfReader.getPageBitmap(basePageIndex, printerDpi);

                // A page that cannot be rasterized is skipped without using up an output page
                // index.
                if (pageBitmap == null) continue;

                yOffset += pageHeight;

                // After every new page yOffset is reset to that page's height, so with positive
                // heights the next pass always exceeds it: heights 792 and 792 give yOffset 792 on
                // the first pass (pageIndex -1 to 0) and 1584 on the second (0 to 1), one output
                // page per source page.
                if (pageIndex < 0 || yOffset > pageHeight) {
                    pageIndex++; // set the new page index
                    if (page != null) {
                        mPdfDocument.finishPage(page);
                        printedOutputPageCount++;
                    }

                    // pageIndex advances even for pages outside the requested ranges, so output
                    // indices stay aligned with the page numbers the framework asked for; an
                    // unrequested page only leaves page null, so nothing is drawn for it.
                    if (containsPage(mPages, pageIndex)) {
                        page = mPdfDocument.startPage(pageIndex);
                        yOffset = pageHeight;

                        mWrittenPages.append(mWrittenPages.size(), pageIndex);
                    } else {
                        yOffset = pageHeight;
                        page = null;
                    }
                }

                if (page != null) {
                    canvas = page.getCanvas();
                    // The base bitmap is stretched over the whole canvas with bitmap filtering,
                    // whatever its aspect ratio.
                    if (mPdfLayoutJob.canDrawBackground()) {
                        canvas.drawBitmap(pageBitmap,
                                new Rect(0, 0, pageBitmap.getWidth(), pageBitmap.getHeight()),
                                new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight()),
                                new Paint(Paint.FILTER_BITMAP_FLAG));
                    }

                    PdfPrintHelper.printDynamicPdfPage(canvas, page, pdfPageFieldHolder, fieldBackgroundPaint, fieldBorderPaint, fieldTitleTextPaint,
                            fieldTextPaint, displayMetrics, checkImageDrawable, mPdfLayoutJob.mPrintContext);
                }
                // Recycled on every pass, drawn or not, releasing its pixel memory before the next
                // page is rasterized.
                pageBitmap.recycle();
            }
            // Pages are finished only when the next one begins, so the last open page is finished
            // here.
            if (page != null) {
                mPdfDocument.finishPage(page);
                printedOutputPageCount++;
            }

            // Only a document with at least one finished page is written; otherwise the framework
            // gets a failure rather than an empty file.
            if (printedOutputPageCount > 0) {
                mPdfDocument.writeTo(new FileOutputStream(mDestination.getFileDescriptor()));
                PageRange[] writtenPageRanges = computeWrittenPageRanges(mWrittenPages);
                mCallback.onWriteFinished(writtenPageRanges);
            } else {
                mCallback.onWriteFailed("Nothing to print");
            }

        } catch (Exception e) {
            // Any exception while rendering or writing becomes a write failure carrying its
            // message.
            mCallback.onWriteFailed(e.getLocalizedMessage());
            Log.e(TAG_NAME, e);
        } finally {
            try {
                // A close error is swallowed so it cannot replace the callback result already
                // sent.
                mPdfDocument.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Worker-thread entry point: a layout job with dynamic printing pages goes to
     * printDynamicPages, which does its own cancellation check. Otherwise every base PDF page is
     * walked by index, and the layout job's holder for that index supplies its fields.
     */
    @Override
    public void run() {

        if (mPdfLayoutJob.hasDynamicPrintingPages()) {
            printDynamicPages();
            return;
        }

        if (mCancellationSignal.isCanceled()) {
            mCallback.onWriteCancelled();
            return;
        }

        if (mBasePdfReader == null || mBasePdfReader.getPageCount() <= 0) {
            mCallback.onWriteCancelled();
            return;
        }

        long startTime = System.currentTimeMillis();

        try {
            Bitmap pageBitmap;
            Canvas canvas;
            PdfPageFieldHolder pdfPageFieldHolder;
            TextPaint textPaint;
            Paint innerPaint, borderPaint;
            int pageIndex;
            int basePageIndex;

            pageIndex = -1;

            int yOffset = 0;

            int noOfPages = mBasePdfReader.getPageCount();

            textPaint = PdfPrintHelper.createTextPaint();
            innerPaint = PdfPrintHelper.createStrokePaint();
            borderPaint = PdfPrintHelper.createFieldBgPaint();
            Drawable checkImageDrawable = ContextCompat.getDrawable(mContext, R.drawable.ic_checked_mark);
            int printedOutputPageCount = 0;
            int printerDpi = getPrinterDpi();

            PdfDocument.Page page = null;

            for (int i = 0; i < noOfPages; i++) {
                pdfPageFieldHolder = mPdfLayoutJob.getPdfPageFieldHolder(i);
                // Missing holders and view-only pages produce no output page and use no page
                // index.
                if ((pdfPageFieldHolder == null) || pdfPageFieldHolder.viewOnlyPage()) {
                    continue;
                }

                // The base page comes from the holder's mPageIndex, not from the loop index i.
                basePageIndex = pdfPageFieldHolder.mPageIndex;

                int pageHeight = mBasePdfReader.getPageHeight(basePageIndex);
                pageBitmap = mBasePdfReader.getPageBitmap(basePageIndex, printerDpi);

                if (pageBitmap == null) continue;

                yOffset += pageHeight;

                if (pageIndex < 0 || yOffset > pageHeight) {
                    pageIndex++; // set the new page index
                    if (page != null) {
                        mPdfDocument.finishPage(page);
                        printedOutputPageCount++;
                    }

                    if (containsPage(mPages, pageIndex)) {
                        page = mPdfDocument.startPage(pageIndex);
                        yOffset = pageHeight;

                        mWrittenPages.append(mWrittenPages.size(), pageIndex);
                    } else {
                        yOffset = pageHeight;
                        page = null;
                    }
                }

                if (page != null) {
                    canvas = page.getCanvas();
                    if (mPdfLayoutJob.canDrawBackground()) {
                        canvas.drawBitmap(pageBitmap,
                                new Rect(0, 0, pageBitmap.getWidth(), pageBitmap.getHeight()),
                                new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight()),
                                new Paint(Paint.FILTER_BITMAP_FLAG));
                    }

                    // A stored PDF width or height below 1 counts as unset and is read from the
                    // reader, so the aspect ratio below has real values.
                    if (pdfPageFieldHolder.getPagePdfWidth() < 1) {
                        pdfPageFieldHolder.setPagePdfWidth(mBasePdfReader.getPageWidth(basePageIndex));
                    }
                    if (pdfPageFieldHolder.getPagePdfHeight() < 1) {
                        pdfPageFieldHolder.setPagePdfHeight(mBasePdfReader.getPageHeight(basePageIndex));
                    }

                    // With no stored optimal view size, the PDF page is fitted into the canvas
                    // keeping its aspect ratio; widthSize first holds the height that the full
                    // canvas width would need. Canvas 612x792 with PDF 600x800 (ratio 0.75) gives
                    // 816, taller than 792, so the size becomes 594x792; PDF 800x600 (ratio about
                    // 1.333) gives 459, which fits, so the size becomes 612x459.
                    if ((pdfPageFieldHolder.getPageOptimalWidth() <= 0) || (pdfPageFieldHolder.getPageOptimalHeight() <= 0)) {
                        float canvasWidth = canvas.getWidth();
                        float canvasHeight = canvas.getHeight();
                        float pdfWidth = pdfPageFieldHolder.getPagePdfWidth();
                        float pdfHeight = pdfPageFieldHolder.getPagePdfHeight();
                        float pdfAspectRatio = (pdfWidth / pdfHeight);

                        float widthSize = (float) Math.floor(canvasWidth / pdfAspectRatio);
                        float heightSize;
                        if (widthSize > canvasHeight) {
                            heightSize = canvasHeight;
                            widthSize = (float) Math.floor(heightSize * pdfAspectRatio);
                        } else {
                            heightSize = widthSize;
                            widthSize = canvasWidth;
                        }
                        pdfPageFieldHolder.setPageViewSize((int) widthSize, (int) heightSize);
                    }

                    // borderPaint holds the field background paint and innerPaint the stroke
                    // paint, the same argument order the dynamic path uses.
                    PdfPrintHelper.printPdfPage(canvas, page, pdfPageFieldHolder, borderPaint, innerPaint, textPaint, checkImageDrawable, mPdfLayoutJob.mPrintContext);
                }
                pageBitmap.recycle();
            }
            if (page != null) {
                mPdfDocument.finishPage(page);
                printedOutputPageCount++;
            }

            if (printedOutputPageCount > 0) {
                mPdfDocument.writeTo(new FileOutputStream(mDestination.getFileDescriptor()));
                PageRange[] writtenPageRanges = computeWrittenPageRanges(mWrittenPages);
                mCallback.onWriteFinished(writtenPageRanges);

                // Elapsed time is logged only after a successful write.
                long endTime = System.currentTimeMillis();
                Log.i("PdfPrintWriteJob", "Bill Print write job time (Millis) : " + (endTime - startTime));
            } else {
                mCallback.onWriteFailed("Nothing to print");
            }

        } catch (Exception e) {
            mCallback.onWriteFailed(e.getLocalizedMessage());
            Log.e(TAG_NAME, e);
        } finally {
            try {
                mPdfDocument.close();
            } catch (Exception ignored) {
            }
        }
    }

    private void printPdfDocument() {

    }

    /**
     * Computes the page ranges of the written pages.
     *
     * @return The ranges of written pages.
     */
    private PageRange[] computeWrittenPageRanges(SparseIntArray writtenPages) {
        List<PageRange> pageRanges = new ArrayList<>();

        final int writtenPageCount = writtenPages.size();

        // Collapses the ascending output indices into contiguous ranges: written pages 0, 1, 2, 5,
        // 6 give ranges 0-2 and 5-6. The inner loop extends a range while the next value is at
        // most one above its end, then i jumps past the entries consumed. No written pages give an
        // empty array.
        for (int i = 0; i < writtenPageCount; ) {
            int oldWrittenIndex = i;
            int startPageNumber = writtenPages.valueAt(i);
            int stopPageNumber = startPageNumber;

            // Extend the range while the next written page directly follows the current one
            while (((oldWrittenIndex + 1) < writtenPageCount && writtenPages.valueAt(oldWrittenIndex + 1) - stopPageNumber <= 1)) {
                stopPageNumber = writtenPages.valueAt(oldWrittenIndex + 1);
                oldWrittenIndex++;
            }

            PageRange pageRange = new PageRange(startPageNumber, stopPageNumber);
            pageRanges.add(pageRange);

            i = oldWrittenIndex + 1;
        }

        final int pageRangeCount = pageRanges.size();
        PageRange[] pageRangesArray = new PageRange[pageRangeCount];
        pageRanges.toArray(pageRangesArray);
        return pageRangesArray;
    }

    /**
     * Inclusive test against every requested range; PageRange.ALL_PAGES spans 0 to
     * Integer.MAX_VALUE, so it matches any index, while an empty array matches none.
     */
    private boolean containsPage(PageRange[] pageRanges, int pageIndex) {
        for (PageRange pageRange : pageRanges) {
            if (pageRange.getStart() <= pageIndex && pageRange.getEnd() >= pageIndex) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the print context's density as the rasterizing DPI; if the print context or anything on
     * the way to its metrics is null, the caught NullPointerException leaves DEFAULT_DPI of 300.
     */
    private int getPrinterDpi() {
        int printerDpi = DEFAULT_DPI;
        try {
            printerDpi = mPdfLayoutJob.mPrintContext.getResources().getDisplayMetrics().densityDpi;
        } catch (NullPointerException ignored) {

        }
        return printerDpi;
    }
}
