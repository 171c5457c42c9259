/*
 * Connects the threaded print adapter base to the PDF layout and write jobs, holding the source
 * PDF reader, the field holder collection and a print callback that it passes on to the jobs.
 * Every layout request builds a new PdfLayoutJob, and each write job receives that layout job so
 * it can use the pages and settings the layout computed.
 */
package in.zalsavio.videocon.print;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;

import in.zalsavio.smartpen.base.PdfPageFieldHolderCollection;
import in.zalsavio.smartpen.pdf.PdfReader;

import java.util.concurrent.Executor;

public class PdfPrintDocumentAdapter extends ThreadedPrintDocumentAdapter {
    private PdfReader mBasePdfReader;
    private PdfPageFieldHolderCollection mPdfPageFieldHolderCollection;
    private PrintCallback mPrintCallback;

    public PdfPrintDocumentAdapter(Executor executor, Context context, PdfPageFieldHolderCollection pageFieldHolderCollection, final PdfReader basePdfReader, PrintCallback callback) {
        super(executor, context);
        mBasePdfReader = basePdfReader;
        mPdfPageFieldHolderCollection = pageFieldHolderCollection;
        mPrintCallback = callback;
    }

    @Override
    LayoutJob buildLayoutJob(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, PrintDocumentAdapter.LayoutResultCallback callback, Bundle extras, Context printContext) {
        return new PdfLayoutJob(oldAttributes, newAttributes, cancellationSignal, callback, extras, mBasePdfReader, printContext, mPdfPageFieldHolderCollection);
    }

    @Override
    WriteJob buildWriteJob(final PageRange[] pages, final ParcelFileDescriptor destination, final CancellationSignal cancellationSignal, final PrintDocumentAdapter.WriteResultCallback callback, final Context printContext, LayoutJob job) {
        // The cast relies on the layout job being one created by buildLayoutJob above.
        return new PdfPrintWriteJob(pages, destination, cancellationSignal, callback, printContext, (PdfLayoutJob) job, mPrintCallback);
    }

    /**
     * Size of the first page of the base PDF, or null when there is no reader, no pages or a zero
     * dimension.
     */
    public Point getPdfSizeInMM() {
        if (mBasePdfReader == null || mBasePdfReader.getPageCount() <= 0)
            return null;
        int widthInPt = mBasePdfReader.getPageWidth(0), heightInPt = mBasePdfReader.getPageHeight(0);
        if (widthInPt == 0 || heightInPt == 0)
            return null;
        Point pdfSizeInMM = new Point();
        // 0.352778 mm per point is 25.4 / 72; a 612-point width gives 215.9, truncated to 215 mm.
        pdfSizeInMM.x = (int) (0.352778 * widthInPt);
        pdfSizeInMM.y = (int) (0.352778 * heightInPt);
        return pdfSizeInMM;
    }
}
