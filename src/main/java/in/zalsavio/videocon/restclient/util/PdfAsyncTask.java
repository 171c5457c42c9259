/*
 * Loads PDF forms into an in-memory list of thumbnail entries and publishes that list through
 * LiveData. loadPdfForms runs on the disk executor and skips forms already held with a thumbnail.
 * For each other form it either renders a thumbnail from a file already on disk, or downloads the
 * file, after which savePdfForm stores and renders it on the disk executor. Each rendered form
 * adds one PdfFormCache to formCacheCollection, and mainUIRunnable is then posted to the main
 * thread to push the whole list to observers. setPdfFormList must be called before loadPdfForms.
 */
package in.zalsavio.videocon.restclient.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import in.zalsavio.videocon.restclient.AppExecutors;
import in.zalsavio.videocon.restclient.api.FormApi;
import in.zalsavio.videocon.restclient.model.PdfForm;
import in.zalsavio.videocon.restclient.model.PdfFormCache;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PdfAsyncTask {
    static final String TAG_NAME = PdfAsyncTask.class.getSimpleName();
    private Context mContext;
    @Inject FormApi formApi;
    /**
     * Forms to process; set by setPdfFormList and read only when the loadPdfForms runnable runs.
     */
    private List<PdfForm> _pdfFormList;
    /**
     * Created lazily as a CopyOnWriteArrayList, so the disk thread can add entries while the main
     * thread or observers iterate it.
     */
    private List<PdfFormCache> formCacheCollection;
    MutableLiveData<List<PdfFormCache>> listMutableLiveData = new MutableLiveData<>();
    PdfFormLocalCache pdfFormLocalCache;
    @Inject AppExecutors _appExecutors;

    /**
     * One shared instance, posted once per rendered form; every post publishes the same list
     * object holding all entries so far.
     */
    Runnable mainUIRunnable = new Runnable() {
        @Override
        public void run() {
            //AsyncTask已经执行完毕, 刷新UI
            setListMutableLiveData(formCacheCollection);
        }
    };

    /**
     * Only the context arrives here; formApi and _appExecutors are assigned by field injection
     * after construction, so nothing that uses them may run from the constructor.
     */
    @Inject
    public PdfAsyncTask(Context context) {
        pdfFormLocalCache = new PdfFormLocalCache(context);
        mContext = context;
    }

    public void setPdfFormList(List<PdfForm> pdfFormList) {
        _pdfFormList = pdfFormList;
    }

    public List<PdfFormCache> getFormCacheCollection() {
        // Before the first load this returns an immutable empty list, so callers must not add to
        // the result.
        return formCacheCollection == null ? Collections.<PdfFormCache>emptyList() : formCacheCollection;
    }

    public MutableLiveData<List<PdfFormCache>> getListMutableLiveData() {
        return listMutableLiveData;
    }

    public void setListMutableLiveData(List<PdfFormCache> formCacheCollection) {
        // LiveData.setValue must run on the main thread, which is why the disk-thread code posts
        // mainUIRunnable instead of calling this directly.
        listMutableLiveData.setValue(formCacheCollection);
    }

    public void downloadPdfForm(int languageId, final String formName, final PdfForm pdfForm) {
        // The request is asynchronous, so when loadPdfForms calls this its loop goes on without
        // waiting for the download.
        formApi.downloadPdfForm(pdfForm.formUrn, languageId, new Callback<Response>() {
            @Override
            public void success(final Response downloadResponse, Response response2) {
                // The first argument carries the downloaded body; saving moves back onto the disk
                // executor.
                savePdfForm(downloadResponse, pdfForm, formName);
            }

            @Override
            public void failure(RetrofitError error) {
                // A failed download is only logged, so no entry is added for that form and
                // observers are not notified.
                Log.d("Pdf Download", "Message : "+error.getMessage());
            }
        });
    }

    public PdfFormCache getPdfFormCache(int pdfFormId) {
        // Linear scan returning the first entry whose uniqueId matches, or null when the list is
        // missing, empty or has no match.
        if (formCacheCollection == null || formCacheCollection.size() == 0) return null;

        for(PdfFormCache pdfFormCache : formCacheCollection) {
            if (pdfFormCache == null) continue;
            if (pdfFormCache.uniqueId == pdfFormId) return pdfFormCache;
        }

        return null;
    }

    void savePdfForm(final Response downloadResponse, final PdfForm pdfForm, final String formName) {
        //IO线程 存储Pdf到本地存储
        _appExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                Log.w(TAG_NAME, "Disk IO : savePdfForm started");
                File file = pdfFormLocalCache.storePdfFormToDiskCache(formName, downloadResponse.getBody());//存储
                // If storing fails, no thumbnail is rendered and no update is posted.
                if (file == null) return;
                generateBitmap(file.getPath(), pdfForm); //缩略图

                // Posted only after generateBitmap has added the entry, so observers see the new
                // form.
                _appExecutors.mainThread().execute(mainUIRunnable);

                long endTime = System.currentTimeMillis();
                Log.w(TAG_NAME, "Disk IO : savePdfForm completed : "+(endTime - startTime));
            }
        });
    }

    public void loadPdfForms(final int languageId) {
        //IO线程 加载PDF表单
        _appExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                // With no forms set, nothing is loaded and no update is posted.
                if (_pdfFormList == null || _pdfFormList.size() == 0) return;

                long startTime = System.currentTimeMillis();

                Log.w(TAG_NAME, "Disk IO : loadPdfForms started");

                if (formCacheCollection == null) formCacheCollection = new CopyOnWriteArrayList<>();
                for (PdfForm pdfForm : _pdfFormList) {
                    if(pdfForm == null) continue;
                    int pdfFormUniqueId = pdfForm.uniqueId;
                    int practiceId = pdfForm.practiceId;
                    // A form already held with an existing file and a thumbnail is skipped, so
                    // repeated loads do not add it again.
                    if (formCached(pdfFormUniqueId)) continue;

                    String pdfFileName = getPdfFileName(pdfForm.name, pdfFormUniqueId, practiceId);
                    File file = pdfFormLocalCache.getPdfFormFromDiskCache(pdfFileName, mContext);

                    // A missing form is downloaded under its cache file name, so the saved file is
                    // found by the same name on later loads.
                    if(file == null)
                        downloadPdfForm(languageId, pdfFileName, pdfForm);
                    else {
                        pdfForm.localFilePath = file.getPath();
                        generateBitmap(file.getPath(), pdfForm);

                        _appExecutors.mainThread().execute(mainUIRunnable);
                    }
                }

                long endTime = System.currentTimeMillis();
                Log.w(TAG_NAME, "Disk IO : loadPdfForms completed : "+(endTime - startTime));
            }
        });
    }

    public void generateBitmap(final String pdfFormLocation, final PdfForm pdfForm) {
        // The list is created here as well because downloadPdfForm and generateBitmap are public
        // and can run without loadPdfForms.
        if(formCacheCollection == null) formCacheCollection = new CopyOnWriteArrayList<>();
        Bitmap bitmap = createThumbnail(pdfFormLocation, pdfForm);

        PdfFormCache pdfFormCache = new PdfFormCache();
        pdfFormCache.uniqueId = pdfForm.uniqueId;
        pdfFormCache.practiceId = pdfForm.practiceId;
        pdfFormCache.filePath = pdfFormLocation;
        pdfFormCache.thumbnail = bitmap;

        // The entry is added even when the thumbnail is null; formCached does not count such an
        // entry, so a later loadPdfForms processes that form again.
        formCacheCollection.add(pdfFormCache);
    }

    public String getPdfFileName(String formName, int formUniqueId, int practiceId) {
        // Only the unique id forms the name: id 42 gives 42, which PdfFormLocalCache stores as
        // 42.pdf.
        return String.valueOf(formUniqueId);
    }

    /**
     * True only for an entry with this id whose file path is non-empty, whose file still exists
     * and whose thumbnail is set; a deleted file makes the form load again.
     */
    boolean formCached(int formId) {
        if(formCacheCollection == null || formCacheCollection.size() == 0) return false;

        for(PdfFormCache pdfFormCache : formCacheCollection) {
            if(pdfFormCache.uniqueId != formId) continue;
            if(TextUtils.isEmpty(pdfFormCache.filePath) || !new File(pdfFormCache.filePath).exists()) continue;
            if(pdfFormCache.thumbnail == null) continue;

            return true;
        }

        return false;
    }

    /**
     * Renders only the first page into a 247 by 320 ARGB_8888 bitmap, which takes 247 * 320 * 4 =
     * 316,160 bytes, and stores the page count on the form as a side effect. Returns null for an
     * empty path, below Lollipop, or when no renderer could be opened.
     */
    public static Bitmap createThumbnail(String pdfFormLocalPath, PdfForm pdfForm) {
        if(TextUtils.isEmpty(pdfFormLocalPath)) return null;

        PdfRenderer pdfRenderer = getPdfRenderer(pdfFormLocalPath);

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return null;

        if(pdfRenderer == null) return null;

        PdfRenderer.Page page = pdfRenderer.openPage(0);

        Bitmap bitmap = Bitmap.createBitmap(247, 320, Bitmap.Config.ARGB_8888);
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);

        pdfForm.noOfPages = pdfRenderer.getPageCount();

        // The page is closed before the renderer that opened it.
        page.close();
        pdfRenderer.close();

        return bitmap;
    }

    /**
     * Returns null below Lollipop, for an empty path, or when opening the file or reading it as a
     * PDF throws IOException.
     */
    public static PdfRenderer getPdfRenderer(String pdfFormLocalPath) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return null;

        if(TextUtils.isEmpty(pdfFormLocalPath)) return null;

        PdfRenderer pdfRenderer = null;
        ParcelFileDescriptor fileDescriptor = null;
        // On success the renderer takes ownership of the descriptor and closes it when the
        // renderer is closed, so the descriptor is not closed here.
        try {
            fileDescriptor =
                    ParcelFileDescriptor.open(
                            new File(pdfFormLocalPath),
                            ParcelFileDescriptor.MODE_READ_ONLY
                    );

            // This is the PdfRenderer we use to render the PDF.
            pdfRenderer = new PdfRenderer(fileDescriptor);
        } catch (IOException ioEx) {
            ioEx.printStackTrace();
            // On failure no renderer owns the descriptor, so it is closed here; if the open itself
            // failed it is still null.
            if (fileDescriptor != null) {
                try {
                    fileDescriptor.close();
                } catch (IOException closeEx) {
                    closeEx.printStackTrace();
                }
            }
        }

        return pdfRenderer;
    }
}
