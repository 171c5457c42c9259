/*
 * Prints an existing PDF file by passing its bytes unchanged to the Android print framework.
 * onLayout only reports a document with an unknown page count, and onWrite later copies the file
 * at the stored path into the descriptor the framework supplies, so page selection and scaling are
 * left to the framework.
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

import in.zalsavio.videocon.restclient.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 *
 * Print adapter which uses Android Print Framework for printing the PDF file at the given path
 */

public class PdfDocumentAdapter extends PrintDocumentAdapter {
    public static final String TAG_NAME=PdfDocumentAdapter.class.getName();
    Context mContext;
    /**
     * Path is read afresh on every onWrite and is not checked here, so a missing file only shows
     * up as an onWriteFailed call.
     */
    String mFilePath;
    public PdfDocumentAdapter(Context context,String path){
        mContext = context;
        mFilePath=path;

    }
    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {

        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
        } else {
            PrintDocumentInfo info = new PrintDocumentInfo.Builder(" file name").setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN).build();
            // The second argument tells the framework whether the content changed, so any
            // difference in attributes, such as a new paper size, makes it ask for another write.
            callback.onLayoutFinished(info, !newAttributes.equals(oldAttributes));
        }
    }

    @Override
    public void onWrite(PageRange[] pageRanges, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {

        InputStream in = null;
        OutputStream out = null;
        try {
            File file = new File(mFilePath);
            in = new FileInputStream(file);
            out = new FileOutputStream(destination.getFileDescriptor());
            final byte[] buf = new byte[16384];
            int bytesRead;
            // read returns -1 at end of file; the copy also stops early once cancellation is
            // signalled, and the check below picks which callback runs.
            while ((bytesRead = in.read(buf)) >= 0 && !cancellationSignal.isCanceled()) {
                out.write(buf, 0, bytesRead);
            }
            if (cancellationSignal.isCanceled()) {
                callback.onWriteCancelled();
            } else {
                // The requested pageRanges are not consulted: the whole file is written and
                // reported as all pages.
                callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
            }
        } catch (Exception e) {
            callback.onWriteFailed(e.getMessage());
            Log.e(TAG_NAME, "onWrite : " + e.getLocalizedMessage());
        } finally {
            try {
                if (in != null)
                    in.close();
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                Log.e(TAG_NAME, "onWrite finally : " + e.getLocalizedMessage());
            }
        }

    }
}
