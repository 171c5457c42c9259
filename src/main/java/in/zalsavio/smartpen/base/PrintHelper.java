/*
 * Builds a page store sized from a PDF reader's page count, or one page, and fills it by running
 * the pen-data decoder that the factory picks for the device type and ink format over an XML pen
 * data file. Afterwards it draws a page's strokes, or only its unrecognized strokes, onto a
 * canvas. One of the initialize overloads must run before any draw call, because the draw methods
 * read mPageHandler, the ids and the margins it set. Each draw call creates a new stroke printer
 * from the stored ids. It hands that printer the canvas size, the source page size and an optional
 * left/top margin. hasStrokes reports whether a decoder was found and run.
 */
package in.zalsavio.smartpen.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.DisplayMetrics;

import in.zalsavio.smartpen.SmartPenFactory;
import in.zalsavio.smartpen.pdf.PdfReader;

import java.util.List;

public class PrintHelper {

    private int mInkFormatId;
    private int mDeviceTypeId;
    private boolean mHasStrokes;
    private float mMarginLeft;
    private float mMarginTop;
    private PageHandler mPageHandler;
    private PdfReader mPdfReader;

    private DisplayMetrics mDisplayMetrics;

    /**
     * Any non-positive id, such as 0 or DEVICE_TYPE_UNKNOWN (-1), falls back to
     * DEVICE_TYPE_RENRERIA_CLIPBOARD (1); a positive id such as 5 is returned unchanged.
     */
    public static int getDefaultDeviceTypeId(int deviceTypeId) {
        return deviceTypeId > 0 ? deviceTypeId : SmartPen.DEVICE_TYPE_RENRERIA_CLIPBOARD;
    }

    /**
     * A non-positive id such as 0 falls back to INK_FORMAT_PALM_POWER (2); a positive id passes
     * through unchanged.
     */
    public static int getDefaultInkFormatId(int deviceInkFormatId) {
        return deviceInkFormatId > 0 ? deviceInkFormatId : SmartPen.INK_FORMAT_PALM_POWER;
    }

    /**
     * Creates one page per PDF page and stores the reader and margins for later draws. Returns
     * true when the factory supplied a decoder and it ran, which is not the same as at least one
     * stroke having been decoded.
     */
    public boolean initialize(PdfReader pdfReader, int deviceTypeId, int inkFormatId,
                              String xmlPenDataFile, Context context, float marginLeft, float marginTop) {
        mPageHandler = new PageHandler();
        final int pageCount = pdfReader.getPageCount();
        // Pages must exist before the decoder is created, because the decoder is handed
        // mPageHandler and writes decoded strokes into these pages.
        mPageHandler.createPages(pageCount);
        mDeviceTypeId = getDefaultDeviceTypeId(deviceTypeId);
        mInkFormatId = getDefaultInkFormatId(inkFormatId);
        mPdfReader = pdfReader;
        mMarginLeft = marginLeft;
        mMarginTop = marginTop;

        final SmartPenDecoder penDataDecoder = SmartPenFactory.createDecoder(
                mDeviceTypeId, mInkFormatId, mPageHandler);
        if (penDataDecoder != null) {
            penDataDecoder.decode(context, xmlPenDataFile);
            mHasStrokes = true;
        }
        return mHasStrokes;
    }

    /**
     * Does the same as the overload above and also keeps the display metrics.
     */
    public boolean initialize(PdfReader pdfReader, int deviceTypeId, int inkFormatId,
                              String xmlPenDataFile, Context context, float marginLeft, float marginTop,
                              DisplayMetrics displayMetrics) {
        mPageHandler = new PageHandler();
        final int pageCount = pdfReader.getPageCount();
        mPageHandler.createPages(pageCount);
        mDeviceTypeId = getDefaultDeviceTypeId(deviceTypeId);
        mInkFormatId = getDefaultInkFormatId(inkFormatId);
        mPdfReader = pdfReader;
        mMarginLeft = marginLeft;
        mMarginTop = marginTop;
        mDisplayMetrics = displayMetrics;

        final SmartPenDecoder penDataDecoder = SmartPenFactory.createDecoder(
                mDeviceTypeId, mInkFormatId, mPageHandler);
        if (penDataDecoder != null) {
            penDataDecoder.decode(context, xmlPenDataFile);
            mHasStrokes = true;
        }
        return mHasStrokes;
    }

    /**
     * Creates a single page and leaves mPdfReader and the margins as they were. drawStrokes and
     * printUnrecognizedStrokes read page sizes from mPdfReader, or with none take the canvas's.
     */
    public boolean initialize(int deviceTypeId, int inkFormatId, String xmlPenDataFile,
                              Context context, DisplayMetrics displayMetrics) {
        mPageHandler = new PageHandler();
        mPageHandler.createPages(1);
        mDeviceTypeId = getDefaultDeviceTypeId(deviceTypeId);
        mInkFormatId = getDefaultInkFormatId(inkFormatId);
        mDisplayMetrics = displayMetrics;

        SmartPenDecoder penDataDecoder = SmartPenFactory.createDecoder(
                mDeviceTypeId, mInkFormatId, mPageHandler);
        if (penDataDecoder != null) {
            penDataDecoder.decode(context, xmlPenDataFile);
            mHasStrokes = true;
        }
        return mHasStrokes;
    }

    /**
     * Makes pageNo the handler's current page and prints that page's strokes onto the canvas.
     */
    public void drawStrokes(Canvas canvas, int pageNo) {
        mPageHandler.setCurrentPage(pageNo);
        final StrokePrinter strokePrinter = SmartPenFactory.createStrokePrinter(
                mDeviceTypeId, mInkFormatId);
        // When the factory has no printer for this device/ink pair, nothing is drawn.
        if (strokePrinter == null) return;

        // Only left and top are carried; right and bottom stay 0. When both margins are zero or
        // negative, null is passed, so the printer gets no margin at all.
        RectF margin = null;
        if (mMarginLeft > 0 || mMarginTop > 0)
            margin = new RectF(mMarginLeft, mMarginTop, 0, 0);
        // When there is no PDF reader, as after the single-page initialize, the source page size
        // equals the canvas size.
        strokePrinter.initPage(canvas.getWidth(), canvas.getHeight(),
                mPdfReader != null ? mPdfReader.getPageWidth(pageNo) : canvas.getWidth(),
                mPdfReader != null ? mPdfReader.getPageHeight(pageNo) : canvas.getHeight(),
                margin);
        strokePrinter.printPage(mPageHandler.mCurrentPage, canvas);
    }

    public void drawStrokes(Canvas canvas, String xmlPenDataFile, int pageNo,
                            String recognizedText, String paintedText) {

    }

    /**
     * Uses the same printer and page setup as drawStrokes, but asks the printer for unrecognized
     * strokes only.
     */
    public void printUnrecognizedStrokes(Canvas canvas, int pageNo) {
        mPageHandler.setCurrentPage(pageNo);
        final StrokePrinter strokePrinter = SmartPenFactory.createStrokePrinter(
                mDeviceTypeId, mInkFormatId);
        if (strokePrinter == null) return;

        RectF margin = null;
        if (mMarginLeft > 0 || mMarginTop > 0)
            margin = new RectF(mMarginLeft, mMarginTop, 0, 0);
        strokePrinter.initPage(canvas.getWidth(), canvas.getHeight(),
                mPdfReader != null ? mPdfReader.getPageWidth(pageNo) : canvas.getWidth(),
                mPdfReader != null ? mPdfReader.getPageHeight(pageNo) : canvas.getHeight(),
                margin);
        strokePrinter.printUnrecognizedStrokes(mPageHandler.mCurrentPage, canvas);
    }

    public void printUnrecognizedStrokes(Canvas canvas, int pageNo,
                                         List<String> recognizedText, PointF pageSize) {

    }

    public boolean hasStrokes() {
        return mHasStrokes;
    }

}
