/*
 * Connects the attachment print jobs to the threaded adapter base, whose two factory methods this
 * class supplies. Each layout job is built with the bitmap and strokes given to the constructor,
 * and each write job gets them back by reading them from its layout job.
 */
package in.zalsavio.videocon.print;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;

import in.zalsavio.smartpen.stylus.StylusStroke;

import java.util.List;
import java.util.concurrent.Executor;

public class AttachmentPrintDocumentAdapter extends ThreadedPrintDocumentAdapter {
    private final Bitmap mBitmap;

    private final List<StylusStroke> mStrokesCollection;
    private final PrintCallback mPrintCallback;

    public AttachmentPrintDocumentAdapter(Executor executor, Context context,
                                          Bitmap bitmap, List<StylusStroke> mStrokesCollection, PrintCallback printCallback) {
        super(executor, context);
        mBitmap = bitmap;
        this.mStrokesCollection = mStrokesCollection;
        this.mPrintCallback = printCallback;
    }

    @Override
    LayoutJob buildLayoutJob(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                             CancellationSignal cancellationSignal, PrintDocumentAdapter.LayoutResultCallback callback,
                             Bundle metadata, Context context) {
        // Every layout job shares the same bitmap and stroke list, so a re-layout never needs them
        // passed again.
        return new AttachmentLayoutJob(oldAttributes, newAttributes, cancellationSignal, callback,
                metadata, context, mBitmap, mStrokesCollection);
    }

    @Override
    WriteJob buildWriteJob(PageRange[] pageRanges, ParcelFileDescriptor fileDescriptor,
                           CancellationSignal cancellationSignal, PrintDocumentAdapter.WriteResultCallback callback,
                           Context context, LayoutJob layoutJob) {
        // The cast assumes the layout job came from buildLayoutJob above; any other LayoutJob type
        // would throw ClassCastException here.
        return new AttachmentPrintWriteJob(pageRanges, fileDescriptor, cancellationSignal, callback,
                context, (AttachmentLayoutJob) layoutJob);
    }
}
