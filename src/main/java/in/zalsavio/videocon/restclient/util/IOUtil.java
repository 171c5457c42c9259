/*
 * Static file helpers that copy streams and HTTP response bodies to disk, create folders, save
 * bitmaps as thumbnails and clear storage folders. The stream copies share one read loop over an 8
 * KB buffer that stops at EOF. The copyToFile path runs through openOutputStream, which creates
 * parent folders, and then through copy and copyLarge. Storage folders carry a .nomedia marker:
 * createStorageDirectory treats it as proof that setup is done, and clearDirectory leaves it in
 * place. Depending on the method, failure shows as a false or null result or as a thrown
 * IOException.
 */
package in.zalsavio.videocon.restclient.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import in.zalsavio.videocon.restclient.PhrUtil;
import in.zalsavio.videocon.restclient.model.WidgetDefinition;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

public class IOUtil {

    public static final String TAG_NAME = IOUtil.class.getSimpleName();

    /**
     * InputStream.read returns this value at end of stream, and every read loop here stops on it.
     */
    public static final int EOF = -1;

    public static final int DEFAULT_BUFFER_SIZE = 1024 * 8;

    /**
     * Streams inputStream into savePath, creating or truncating that file but not its parent
     * folders. Returns true only if every write and the flush succeed. The caller's input stream
     * is closed here in every path, so it must not be reused.
     */
    public static boolean copyFile(File savePath, InputStream inputStream) {
        OutputStream outputStream = null;
        try {
            // The inner try handles copy errors, and the outer one catches IOExceptions thrown
            // while closing in finally, so close failures also end in a false result instead of
            // propagating.
            try {
                outputStream = new FileOutputStream(savePath);
                byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
                int n;
                while (EOF != (n = inputStream.read(buffer))) {
                    outputStream.write(buffer, 0, n);
                }
                outputStream.flush();
                // finally still runs after this return; if a close throws there, the exception
                // replaces the return, the outer catch logs it, and the method returns false.
                return true;
            } catch (IOException e) {
                android.util.Log.d(TAG_NAME, "IO Exception in save attachment to sd card : " + e.getLocalizedMessage());
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            android.util.Log.d(TAG_NAME, "IO Exception in save attachment to sd card : " + e.getLocalizedMessage());
        }

        return false;
    }

    /**
     * Returns false when the path has no parent part, such as a bare file name, or when mkdirs
     * fails. Returns true when the folder already exists or was just created.
     */
    public static boolean createParentDirectory(File filepath) {

        File parentPath = filepath.getParentFile();

        if (parentPath == null) {
            return false;
        }
        if (!parentPath.exists()) {
            if (!parentPath.mkdirs()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Writes the whole response body into savePath and closes both the body and the file sink on
     * exit. IO errors propagate, so true is the only value ever returned.
     */
    public static boolean copyFile(File savePath, ResponseBody body) throws IOException {
        try (ResponseBody responseBody = body; BufferedSink sink = Okio.buffer(Okio.sink(savePath))) {
            while (true) {
                // writeAll reads the source until it is exhausted, so the first pass copies
                // everything; the next pass returns 0 and leaves the loop, and an empty body
                // leaves on the first pass.
                long len = sink.writeAll(responseBody.source());
                if (len > 0) {
                    continue;
                } else {
                    break;
                }
            }

            sink.close();
        }
        return true;
    }

    /**
     * Copies input into file, creating missing parent folders and replacing existing contents;
     * input is closed afterward even when the copy throws.
     */
    public static void copyToFile(final InputStream input, final File file) throws IOException {
        try (InputStream source = input) {
            try (OutputStream output = openOutputStream(file)) {
                copy(source, output);
            }
        }
    }

    /**
     * Opens file for writing after checking that it is not a directory and is writable. When the
     * file does not exist, missing parent folders are created first. With append false, the file
     * is truncated.
     */
    public static FileOutputStream openOutputStream(final File file, final boolean append) throws IOException {
        if (file.exists()) {
            if (file.isDirectory()) {
                throw new IOException("File '" + file + "' exists but is a directory");
            }
            if (file.canWrite() == false) {
                throw new IOException("File '" + file + "' cannot be written to");
            }
        } else {
            final File parent = file.getParentFile();
            if (parent != null) {
                // mkdirs also returns false when the folder already exists, so the isDirectory
                // check stops that case from counting as failure, including a folder another
                // thread created in between.
                if (!parent.mkdirs() && !parent.isDirectory()) {
                    throw new IOException("Directory '" + parent + "' could not be created");
                }
            }
        }
        return new FileOutputStream(file, append);
    }

    public static FileOutputStream openOutputStream(final File file) throws IOException {
        return openOutputStream(file, false);
    }

    /**
     * Same copy as copyLarge, but with an int count. A stream longer than Integer.MAX_VALUE bytes,
     * for example 3 GB, is still copied in full but reported as -1. Neither stream is closed.
     */
    public static int copy(final InputStream input, final OutputStream output) throws IOException {
        final long count = copyLarge(input, output);
        if (count > Integer.MAX_VALUE) {
            return -1;
        }
        return (int) count;
    }

    public static long copyLarge(final InputStream input, final OutputStream output) throws IOException {
        return copyLarge(input, output, new byte[DEFAULT_BUFFER_SIZE]);
    }

    /**
     * The caller's buffer length sets the read size. The total is a long, so counts past the int
     * range stay exact; both streams are left open for the caller.
     */
    public static long copyLarge(final InputStream input, final OutputStream output, final byte[] buffer) throws IOException {
        long count = 0;
        int n;
        while (EOF != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }

    /**
     * Saves as PNG by delegating to the general save below.
     */
    public static File save(Bitmap bitmapImage, String imageFilename, Context activity) throws IOException {
        return save(bitmapImage, Bitmap.CompressFormat.PNG, imageFilename, activity);
    }

    /**
     * Writes the bitmap into the thumbnail folder from PhrUtil under imageFilename, overwriting
     * any file of that name, and returns that file. Returns null when the bitmap is null, the
     * folder cannot be made, or compress reports failure.
     */
    public static File save(Bitmap bitmapImage, Bitmap.CompressFormat bitmapFormat, String imageFilename, Context activity) throws IOException {
        File imagePath = null;
        if (bitmapImage == null) {
            return null;
        }

        File directory;
        String directoryString = PhrUtil.getPhrThumbnailDirectory(activity);
        String phrPath = directoryString;
        directory = new File(phrPath);
        if (!directory.exists()) {
            if (!directory.mkdirs()) {
                return null;
            }
        }
        String fullPath = directory.getPath() + File.separator + imageFilename;
        imagePath = new File(fullPath);

        FileOutputStream fos = null;
        fos = new FileOutputStream(imagePath);

        // Use the compress method on the BitMap object to write image to the OutputStream
        boolean success = bitmapImage.compress(bitmapFormat, 100, fos);
        fos.close();
        // The stream has already created the file, so a failed compress leaves that file on disk
        // while null is returned.
        return success ? imagePath : null;
    }

    public static List<WidgetDefinition> getWidgetDefinitions() {
        return null;
    }

    /**
     * Sets up storagePath with a .nomedia marker file, which keeps Android's media scanner from
     * indexing the folder. An existing marker returns true at once. Otherwise the folder is made,
     * and the result is whether the marker was newly created.
     */
    public static boolean createStorageDirectory(String storagePath) {
        File directory;
        File file = new File(storagePath + "/.nomedia");
        if (file.exists()) {
            return true;
        }

        directory = new File(storagePath);
        if (!directory.exists()) {
            if (!directory.mkdirs()) {
                return false;
            }
        }

        try {
            return file.createNewFile();

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Deletes the files directly inside dirPath except .nomedia, matched ignoring case. Returns
     * true for an empty path, a missing or non-directory path, or an empty folder. After the first
     * failed delete, no more deletes are tried: with files a, b and c where b fails, c stays and
     * the result is false. File.delete does not recurse, so subfolders go only if already empty.
     */
    public static boolean clearDirectory(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return true;
        }
        boolean successful = true;
        File dir = new File(dirPath);

        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files == null || files.length == 0) {
                return true;
            }

            for (File f : files) {
                if (f != null && f.exists()) {
                    if (!TextUtils.isEmpty(f.getName()) && f.getName().equalsIgnoreCase(".nomedia")) {
                        continue;
                    }
                    if (successful) {
                        successful = f.delete();
                    } else {
                        successful = false;
                    }
                }
            }
        }
        return successful;
    }
}
