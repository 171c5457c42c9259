/*
 * Lays out a print job for a collection of PDF page field holders, turning the printer's
 * resolution, paper size and minimum margins into a printable area in device pixels. When that
 * area differs from the stored render size, it reports new document info whose page count comes
 * either from the collection as given or, for dynamic printing pages, from a collection rebuilt to
 * the paper size in points. It also keeps a print context whose density matches the printer, and
 * exposes the collections and the background flag to the write job that follows.
 */
package in.zalsavio.videocon.print;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.pdf.PrintedPdfDocument;
import android.util.Log;

import in.zalsavio.smartpen.base.PdfPageFieldHolder;
import in.zalsavio.smartpen.base.PdfPageFieldHolderCollection;
import in.zalsavio.smartpen.pdf.PdfReader;
import in.zalsavio.videocon.restclient.model.DatagramInstance;

import java.util.List;

class PdfLayoutJob extends ThreadedPrintDocumentAdapter.LayoutJob {
    /**
     * Used to convert the framework's mil sizes into pixels (with the DPI) and into PDF points.
     */
    private static final int MILS_IN_INCH = 1000;
    private static final int POINTS_IN_INCH = 72;
    PdfReader mBasePdfReader;
    private PdfPageFieldHolderCollection mPageFieldHolderCollection;
    private boolean mDrawBackground;
    private boolean mPreview;

    PrintedPdfDocument mPdfDocument;
    // Pages built for printing when the collection has dynamic printing pages
    private PdfPageFieldHolderCollection mPageFieldHolderCollectionToPrint;

    PdfLayoutJob(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, PrintDocumentAdapter.LayoutResultCallback callback, Bundle extras, final PdfReader basePdfReader, Context context, PdfPageFieldHolderCollection pageFieldHolderCollection) {
        super(oldAttributes, newAttributes, cancellationSignal, callback, extras, context);
        this.mBasePdfReader = basePdfReader;
        this.mPageFieldHolderCollection = pageFieldHolderCollection;
        mPageFieldHolderCollectionToPrint = new PdfPageFieldHolderCollection();
        // Preview is set only when extras carry the preview flag; background drawing is forced on
        // for previews and when there are no extras, and otherwise follows the collection's own
        // setting.
        mPreview = extras != null && extras.getBoolean("EXTRA_PRINT_PREVIEW");
        mDrawBackground = this.mPageFieldHolderCollection.isDrawBackground() || extras == null || extras.getBoolean("EXTRA_PRINT_PREVIEW");

    }

    @Override
    public void run() {
        if (mCancellationSignal.isCanceled()) {
            mCallback.onLayoutCancelled();
            return;
        }
        try {


            // first, we figure out a new resolution (DPI) for the print context
            int commonDpi = Math.max(mNewAttributes.getResolution().getHorizontalDpi(), mNewAttributes.getResolution().getVerticalDpi());

            // then we'll establish the PDF's size by scaling the selected size
            int minorMarginMils = mNewAttributes.getMinMargins().getLeftMils();
            int majorMarginMils = mNewAttributes.getMinMargins().getRightMils();
            // Pixels per inch is the larger of the horizontal and vertical DPI, so a 300 by 600
            // DPI printer uses 600.
            float scale = commonDpi;
            int hardMarginMinor = (int) (minorMarginMils * scale / MILS_IN_INCH);
            int hardMarginMajor = (int) (majorMarginMils * scale / MILS_IN_INCH);
            int newWidth = (int) (mNewAttributes.getMediaSize().getWidthMils() * scale / MILS_IN_INCH);
            // Printable width is paper width less the left and right margins: 8500 mils at 300 DPI
            // is 2550 px, and 250-mil margins of 75 px each leave 2400 px.
            newWidth = newWidth - hardMarginMinor - hardMarginMajor;
            boolean layoutNeeded = false;
            if (mRenderPageWidth != newWidth) {
                layoutNeeded = true;
                mRenderPageWidth = newWidth;
            }
            int newHeight = (int) (mNewAttributes.getMediaSize().getHeightMils() * scale / MILS_IN_INCH);
            minorMarginMils = mNewAttributes.getMinMargins().getTopMils();
            majorMarginMils = mNewAttributes.getMinMargins().getBottomMils();
            int hardMarginUp = (int) (minorMarginMils * scale / MILS_IN_INCH);
            int hardMarginDown = (int) (majorMarginMils * scale / MILS_IN_INCH);
            // Height is reduced the same way by the top and bottom margins; a change in either
            // dimension sets layoutNeeded.
            newHeight = newHeight - hardMarginUp - hardMarginDown;
            if (mRenderPageHeight != newHeight) {
                layoutNeeded = true;
                mRenderPageHeight = newHeight;
            }

            // compare the given print context and the desired value to see if new configuration is required
            if (mPrintContext == null || mPrintContext.getResources().getConfiguration().densityDpi != commonDpi) {
                // A new context is built only when none exists or its density differs, so
                // resources resolved through it scale to the printer's DPI, which getPrinterDpi
                // later reads back.
                Configuration temp = new Configuration();
                temp.densityDpi = commonDpi;
                mPrintContext = mContext.createConfigurationContext(temp);
                mPrintContext.setTheme(android.R.style.Theme_Holo_Light);
            }

            // page size unchanged: report the previous document info without re-layout
            if (!layoutNeeded) {
                // false tells the framework the content is unchanged, so it can reuse what it
                // already has.
                mCallback.onLayoutFinished(mDocumentInfo, false);
                return;
            }

            // Without dynamic pages the collection is printed as it is, and its own printing page
            // count is reported.
            if (!mPageFieldHolderCollection.hasDynamicPrintingPages()) {
                String docName = mPageFieldHolderCollection.getName();
                if (docName == null || docName.isEmpty())
                    docName = mContext.getString(R.string.default_name);
                mDocumentInfo = new PrintDocumentInfo.Builder(docName).setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).setPageCount(mPageFieldHolderCollection.getPrintingPageCount()).build();
                mCallback.onLayoutFinished(mDocumentInfo, true);
            } else {
                // Paper size in PDF points for rebuilding the pages: 8500 mils is 8.5 inches,
                // times 72 gives 612 points.
                int newWidthInPoint = (int) (mNewAttributes.getMediaSize().getWidthMils() / (float) MILS_IN_INCH * POINTS_IN_INCH);
                int newHeightInPoint = (int) (mNewAttributes.getMediaSize().getHeightMils() / (float) MILS_IN_INCH * POINTS_IN_INCH);
                // The rebuilt collection replaces the empty one made in the constructor and is
                // what getPrintingPageFieldHolderCollection hands to the write job.
                mPageFieldHolderCollectionToPrint = PdfPrintHelper.createPrintPagesCollection(mContext, mPageFieldHolderCollection, getPrinterDpi(), newWidthInPoint, newHeightInPoint);

                String docName = mPageFieldHolderCollectionToPrint.getName();
                if (docName == null || docName.isEmpty())
                    docName = mContext.getString(R.string.default_name);
                mDocumentInfo = new PrintDocumentInfo.Builder(docName).setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).setPageCount(mPageFieldHolderCollectionToPrint.getPrintingPageCount()).build();
                mCallback.onLayoutFinished(mDocumentInfo, true);
            }


        } catch (Exception e) {
            // Any exception during layout is reported as a failure with its message, so the
            // callback is always answered.
            mCallback.onLayoutFailed(e.getLocalizedMessage());
            Log.e("PdfLayoutJob", "Layout failed", e);
        }
    }

    /**
     * Reads from the original collection, not the rebuilt one, and returns null when there is no
     * collection.
     */
    PdfPageFieldHolder getPdfPageFieldHolder(int pageIndex) {
        if (mPageFieldHolderCollection != null) {
            return mPageFieldHolderCollection.getPdfPageFieldHolder(pageIndex);
        }
        return null;
    }

    PdfPageFieldHolderCollection getPrintingPageFieldHolderCollection() {
        return mPageFieldHolderCollectionToPrint;
    }

    boolean hasDynamicPrintingPages() {
        return mPageFieldHolderCollection != null && mPageFieldHolderCollection.hasDynamicPrintingPages();
    }

    List<DatagramInstance> getDatagramInstanceList() {
        return mPageFieldHolderCollection != null ? mPageFieldHolderCollection.getDatagramInstance() : null;
    }

    public boolean canDrawBackground() {
        return mDrawBackground;
    }

    /**
     * Density of the print context built in run; if that context is still null, the lookup throws
     * and 300 is returned instead.
     */
    private int getPrinterDpi() {
        try {
            return mPrintContext.getResources().getDisplayMetrics().densityDpi;
        } catch (NullPointerException e) {
            return 300;
        }
    }
}
