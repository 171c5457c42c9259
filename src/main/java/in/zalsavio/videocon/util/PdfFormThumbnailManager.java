/*
 * Fills a PdfForm's thumbnail by rendering the first page of its local PDF on a service executor,
 * advancing the form's numeric state and notifying an optional callback. A form that already has a
 * bitmap, has no local path, or is in state 7, 5 or 3 is reported at once on the calling thread
 * with no rendering. Otherwise the state becomes 10 and the callback fires; the background task
 * later reports success or an IOException on the main thread.
 */
package in.zalsavio.videocon.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import in.zalsavio.smartpen.pdf.PdfReader;
import in.zalsavio.videocon.app.VideoconApp;
import in.zalsavio.videocon.restclient.AppExecutors;
import in.zalsavio.videocon.restclient.model.PdfForm;

import java.io.IOException;

public class PdfFormThumbnailManager {

    public final static String TAG_NAME = "PdfFormThumbnailManager";

    /**
     * May be null; every notification checks it first.
     */
    public PdfFormThumbnailManagerCallback mManagerCallback;

    public interface PdfFormThumbnailManagerCallback {
        void onThumbnailGenerated(final PdfForm form);
        void onError(PdfForm pdfForm);
    }

    private Context mContext;
    private AppExecutors mAppExecutors;
    VideoconApp mVideoconApp;

    public PdfFormThumbnailManager(Activity context, AppExecutors appExecutors, PdfFormThumbnailManagerCallback callback) {
        mContext = context;
        mAppExecutors = appExecutors;
        mManagerCallback = callback;
        // The Activity's Application must be a VideoconApp, or the cast throws ClassCastException.
        mVideoconApp = (VideoconApp)context.getApplication();
    }

    /*
    If thumbnail bitmap is not null, notify callback of event. Bitmap will be rendered in this case.
     */

    public final static String PDF_EXTENSION = ".pdf";


    public void generateThumbnail(final PdfForm pdfForm) {

        if (pdfForm == null) return;

        int state = pdfForm.state;

        // A cached bitmap sets the form to state 1 unless it is in state 6 or 9, which are kept.
        if (pdfForm.thumbnailBitmap != null) {
            if (state != 6 && state != 9) {
                pdfForm.state = 1;
            }
            if (mManagerCallback != null) mManagerCallback.onThumbnailGenerated(pdfForm);
            return;
        }

        if (TextUtils.isEmpty(pdfForm.localFilePath) ||
            state == 7 || state == 5 ||
            state == 3) {
            if (mManagerCallback != null) mManagerCallback.onThumbnailGenerated(pdfForm);
            return;
        }

        // State 10 is set and reported before the work is queued, so the caller is notified of the
        // change before rendering begins.
        pdfForm.state = 10;

        if (mManagerCallback != null) mManagerCallback.onThumbnailGenerated(pdfForm);

        mAppExecutors.serviceExecutor().execute(new Runnable() {
            @Override
            public void run() {
                PdfReader openedReader = null;
                try {
                    PdfReader pdfReader = new PdfReader();
                    pdfReader.open(pdfForm.localFilePath, mContext);
                    openedReader = pdfReader;

                    int numPages = pdfReader.getPageCount();
                    // A PDF with no pages returns with the state still 10 and no further callback;
                    // the finally block closes the reader.
                    if (numPages == 0) return;

                    // Page index 0 is the first page.
                    Bitmap bitmap = pdfReader.getPageBitmap(0, 0);
                    pdfForm.thumbnailBitmap = bitmap;
                    pdfForm.state = 1;
                    // Cleared before the explicit close so the finally block does not close the
                    // reader a second time.
                    openedReader = null;
                    pdfReader.close();
                    // The success path posts its callback to the main thread.
                    mAppExecutors.mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (mManagerCallback != null) mManagerCallback.onThumbnailGenerated(pdfForm);
                        }
                    });
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                    // On IOException the state becomes 2 and both callbacks run on the main
                    // thread: onThumbnailGenerated first, then onError.
                    pdfForm.state = 2;
                    pdfForm.message = ioe.getLocalizedMessage();
                    mAppExecutors.mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (mManagerCallback != null) {
                                mManagerCallback.onThumbnailGenerated(pdfForm);
                                mManagerCallback.onError(pdfForm);
                            }
                        }
                    });
                } finally {
                    // Non-null only when open succeeded and rendering did not finish, so the
                    // reader is still closed on error paths; close failures are only printed.
                    if (openedReader != null) {
                        try {
                            openedReader.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }
}
