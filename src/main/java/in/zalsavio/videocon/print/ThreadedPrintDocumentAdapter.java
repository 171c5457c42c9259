/*
 * Adapts the print framework's layout and write callbacks so the real work runs as Runnable jobs
 * on a supplied Executor. Subclasses create the jobs through buildLayoutJob and buildWriteJob.
 * onLayout keeps the job it built in mLayoutJob, and onWrite hands that same instance to the write
 * job; this is how layout results such as page size and document info reach the writer. onWrite
 * therefore relies on onLayout having run first, because before that the write job receives null.
 */
package in.zalsavio.videocon.print;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.util.concurrent.Executor;

abstract class ThreadedPrintDocumentAdapter extends PrintDocumentAdapter {
    /**
     * Decides which thread the jobs run on; neither callback runs a job itself.
     */
    private Executor mServiceExecutor;
    private Context mContext;
    /**
     * Replaced on every onLayout call, so a later onWrite pairs with the most recent layout.
     */
    private LayoutJob mLayoutJob;

    ThreadedPrintDocumentAdapter(Executor executor, Context context) {
        mServiceExecutor = executor;
        mContext = context;
    }

    public void onLayout(final PrintAttributes oldAttributes,
                         final PrintAttributes newAttributes, final CancellationSignal cancellationSignal,
                         final LayoutResultCallback callback, final Bundle metadata) {
        mLayoutJob = buildLayoutJob(oldAttributes,
                newAttributes, cancellationSignal, callback, metadata, mContext);
        // onLayout returns at once without touching the callback, so the job must report its
        // outcome through mCallback.
        mServiceExecutor.execute(mLayoutJob);
    }

    public void onWrite(final PageRange[] pages, final ParcelFileDescriptor destination,
                        final CancellationSignal cancellationSignal,
                        final WriteResultCallback callback) {

        WriteJob writeJob = buildWriteJob(pages, destination, cancellationSignal, callback, mContext, mLayoutJob);
        // As with layout, the job has to report completion or failure through its
        // WriteResultCallback.
        mServiceExecutor.execute(writeJob);
    }

    /**
     * Build a class representing a layout job to be run on your own thread
     */
    abstract LayoutJob buildLayoutJob(PrintAttributes oldAttributes,
                                      PrintAttributes newAttributes, CancellationSignal cancellationSignal,
                                      LayoutResultCallback callback, Bundle metadata, Context context);

    abstract WriteJob buildWriteJob(PageRange[] pages, ParcelFileDescriptor destination,
                                    CancellationSignal cancellationSignal, WriteResultCallback callback,
                                    Context context, LayoutJob layoutJob);

    /**
     * Holds the layout inputs plus output fields. The fields are package-private so that
     * subclasses in this package can fill and read them directly.
     */
    abstract static class LayoutJob implements Runnable {
        // Task state
        PrintAttributes mOldAttributes;
        PrintAttributes mNewAttributes;
        CancellationSignal mCancellationSignal;
        LayoutResultCallback mCallback;
        Bundle mExtras;
        Context mContext;

        // Output of the task for the write task
        Context mPrintContext;
        /**
         * Written by the layout job and read later by the write job through its mLayoutJob
         * reference; the two share one object rather than a copy.
         */
        int mRenderPageWidth;
        int mRenderPageHeight;
        PrintDocumentInfo mDocumentInfo;

        LayoutJob(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal,
                  LayoutResultCallback callback, Bundle extras, Context context) {
            mOldAttributes = oldAttributes;
            mNewAttributes = newAttributes;
            mCancellationSignal = cancellationSignal;
            mCallback = callback;
            mExtras = extras;
            mContext = context;
        }
    }

    /**
     * Carries the write inputs together with the LayoutJob built for the preceding layout pass.
     */
    abstract static class WriteJob implements Runnable {
        PageRange[] mPages;
        ParcelFileDescriptor mDestination;
        CancellationSignal mCancellationSignal;
        WriteResultCallback mCallback;
        Context mContext;
        LayoutJob mLayoutJob;

        WriteJob(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal
                , WriteResultCallback callback, Context context, LayoutJob layoutJob) {
            mPages = pages;
            mDestination = destination;
            mCancellationSignal = cancellationSignal;
            mCallback = callback;
            mContext = context;
            mLayoutJob = layoutJob;
        }
    }
}
