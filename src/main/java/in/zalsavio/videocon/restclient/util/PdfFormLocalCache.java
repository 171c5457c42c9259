/*
 * Maps PDF file names to files in a pdf folder under the app's local storage path and copies
 * downloaded bodies into them. The folder is resolved once by loadStorageDirectory and then
 * reused; lookups return a file only if it already exists, and stores return null on any failure.
 */
package in.zalsavio.videocon.restclient.util;

import android.content.Context;
import android.text.TextUtils;

import in.zalsavio.videocon.restclient.viewmodel.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import retrofit.mime.TypedInput;

public class PdfFormLocalCache {
    public static final String PDF_EXTENSION = ".pdf";
    public String storageDirectory;

    public PdfFormLocalCache(Context context) {
        loadStorageDirectory(context);
    }

    /**
     * Re-resolves the folder if it is still empty; name 42 maps to folder/42.pdf, and null means
     * the form is not cached.
     */
    public File getPdfFormFromDiskCache(String pdfFileName, Context context) {
        if(TextUtils.isEmpty(storageDirectory)) loadStorageDirectory(context);
        String localFilePath = storageDirectory + File.separator + pdfFileName + PDF_EXTENSION;
        File file = new File(localFilePath);
        if(!file.exists()) return null;

        return file;
    }

    public File storePdfFormToDiskCache(String pdfFileName, TypedInput body) {
        InputStream is = null;
        OutputStream os = null;
        try {
            // A null body yields null without creating a file.
            if(body == null) return null;

            String localFile = storageDirectory + File.separator + pdfFileName + PDF_EXTENSION;
            File file = new File(localFile);

            try {
                is = body.in();
                // Copies in 4096-byte chunks until read returns -1; a 10,000-byte body takes reads
                // of 4096, 4096 and 1808 bytes.
                byte[] buffer = new byte[4096];
                int read;
                os = new FileOutputStream(file);

                while ((read = is.read(buffer)) != -1) {
                    os.write(buffer, 0, read);
                }
                os.flush();
            }
            catch (IOException e) {
                // Drop a partly written file so it is never served from the cache.
                if(os != null) file.delete();
                // Rethrown so the outer catch turns it into a null result once the finally block
                // has closed both streams.
                throw e;
            }
            finally {
                if(is != null) is.close();
                if(os != null) os.close();
            }

            return file;
        } catch (IOException ex) {
            return null;
        }
    }

    public void loadStorageDirectory(Context context) {
        // Keeps the first resolved folder; later calls do nothing.
        if(!TextUtils.isEmpty(storageDirectory)) return;

        String cachePath = Util.getLocalStoragePath(context) + "/pdf";
        File file = new File(cachePath);
        // mkdir creates only the last level, so the folder is made only if the local storage path
        // already exists.
        if (!file.exists()) file.mkdir();

        storageDirectory = file.getPath();
    }
}
