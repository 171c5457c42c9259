/*
 * Prepares recognition resources on disk for the engine. getCustomTextDicConf compiles a user word
 * list into a lexicon resource and copies it to the active resource file. When the input is
 * missing or empty, or when compiling or copying fails, resetDictionary puts a default lexicon
 * there instead, building it only if no default file exists yet. copyAssets mirrors an asset
 * folder tree into a directory, skips files that are already present, and writes each file through
 * a temporary ".part" file that is renamed at the end.
 */
package in.zalsavio.handwriting.recognition.myscript;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.myscript.iink.Engine;
import com.myscript.iink.RecognitionAssetsBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class Util {

    static final int BUFFER_SIZE = 65536;
    static final String DEFAULT_RESOURCE_FILE = "defForm.resc";
    static final String CUSTOM_LEXICON_RESOURCE_FILE = "activeForm.resc";
    public static final String TAG = "MyScriptDictionaryAsset";

    /**
     * Returns 0 when the custom lexicon was installed and -1 when the default was used; both
     * outcomes leave a lexicon in the active resource file except when copying fails.
     */
    static int getCustomTextDicConf(Engine engine, String customTextDicFile, String customTextDicFileResPath) {
        File activeResource = new File(customTextDicFileResPath, CUSTOM_LEXICON_RESOURCE_FILE);

        if (TextUtils.isEmpty(customTextDicFile) || TextUtils.isEmpty(customTextDicFileResPath)) {
            resetDictionary(activeResource, engine);
            return -1;
        }

        // The word list is compiled again on every call, even when a compiled file already exists.
        File f = generateCompiledRes(engine, customTextDicFile, customTextDicFileResPath);
        if (f == null || !f.exists()) {
            resetDictionary(activeResource, engine);
            return -1;
        }

        // copy f to activeResource ...
        try {
            copy(f, activeResource);
        } catch (IOException e) {
            resetDictionary(activeResource, engine);
            return -1;
        }

        return 0;
    }

    private static File generateCompiledRes(Engine engine, String customTextDicFile, String customTextDicFileResPath) {
        final File f = new File(customTextDicFileResPath, customTextDicFile);
        if (!f.exists()) {
            return null;
        }

        // readFile returns "" on a read failure, so unreadable and empty files both end up on the
        // default lexicon.
        String txt = readFile(f.getAbsolutePath());
        if (TextUtils.isEmpty(txt)) {
            return null;
        }

        final RecognitionAssetsBuilder builder = engine.createRecognitionAssetsBuilder();
        builder.compile("Text Lexicon", txt);

        File fo;
        try {
            // The compiled file sits next to its source with "c" appended, e.g. words.txt becomes
            // words.txtc.
            fo = new File(customTextDicFileResPath, customTextDicFile + "c");
            builder.store(fo.getAbsolutePath());
        } catch (IOException e2) {
            e2.printStackTrace();
            Log.e(TAG, "Generate Compiled Dictionary : Save asset file " + e2.getLocalizedMessage());
            return null;
        } finally {
            // The builder is closed whether or not the store succeeds.
            builder.close();
        }

        return fo;
    }

    private static String readFile(final String filename) {
        try {
            // The Files API is only available from API 26 on; older devices copy the stream into a
            // byte buffer instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                byte[] bytes = Files.readAllBytes(Paths.get(filename));
                return new String(bytes, StandardCharsets.UTF_8);
            } else {
                try (final FileInputStream inputStream = new FileInputStream(new File(filename))) {
                    final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    copy(inputStream, byteArrayOutputStream);
                    return new String(byteArrayOutputStream.toByteArray(), StandardCharsets.UTF_8);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Any I/O error yields an empty string instead of an exception.
        return "";
    }

    private static void copy(final File src, final File dst) throws IOException {
        try (FileInputStream inputStream = new FileInputStream(src); FileOutputStream outputStream = new FileOutputStream(dst)) {
            copy(inputStream, outputStream);
        }
    }

    private static void copy(final InputStream inputStream, final OutputStream outputStream) throws IOException {
        byte[] buf = new byte[BUFFER_SIZE];
        int bytesRead;
        // read returns -1 at end of stream; each write passes on only the bytes actually read, up
        // to 64 KiB.
        while ((bytesRead = inputStream.read(buf)) != -1) {
            outputStream.write(buf, 0, bytesRead);
        }
    }

    private static void resetDictionary(File activeResource, Engine engine) {
        final File resetableResource = new File(activeResource.getParent(), DEFAULT_RESOURCE_FILE);

        // Copy the default file if it exists.
        // Otherwise, regenerate (i.e build) file, then copy.

        if (resetableResource.exists() && (resetableResource.length() > 0)) {
            try {
                copy(resetableResource, activeResource);
            } catch (IOException e1) {
                Log.e(TAG, "resetDictionary copy(1) failed ", e1);
            }
            return;
        }

        final RecognitionAssetsBuilder builder = engine.createRecognitionAssetsBuilder();
        // The fallback lexicon is compiled from a short fixed word list and stored as the default
        // file, so later resets only need to copy it.
        builder.compile("Text Lexicon", "is\nas\nwas\n");
        try {
            builder.store(resetableResource.getAbsolutePath());
        } catch (IOException e1) {
            Log.e(TAG, "resetDictionary store failed ", e1);
        } finally {
            builder.close();
        }

        try {
            // The copy is attempted even if the store failed; in that case the copy error is what
            // gets logged.
            copy(resetableResource, activeResource);
        } catch (IOException e2) {
            Log.e(TAG, "resetDictionary copy(2) failed ", e2);
        }
    }

    // helper function to copy assets
    public static void copyAssets(String assetPath, String resourcePath, Context context) {
        AssetManager assetManager = context.getAssets();
        String[] files;
        try {
            files = assetManager.list(assetPath);
            // A path that lists no entries is treated as a single file and copied directly.
            if (files == null || files.length == 0) {
                copyAssetFile(assetManager, assetPath, resourcePath);
            } else {
                // Copies keep the asset's relative path under resourcePath, e.g. conf/a goes to
                // resourcePath/conf/a. mkdir creates a single level, and the parent levels were
                // already made by the earlier, shallower calls.
                String fullPath = resourcePath + "/" + assetPath;
                final File dir = new File(fullPath);
                if (!dir.exists()) {
                    if (!dir.mkdir()) {
                        Log.e(TAG, "No create external directory: " + dir);
                    }
                }
                for (final String file : files) {
                    copyAssets(assetPath + "/" + file, resourcePath, context);
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "CopyAssets", e);
        }
    }

    private static void copyAssetFile(AssetManager assetManager, String assetPath, String resourcePath) {
        try {
            String newPath = resourcePath + "/" + assetPath;

            File targetFile = new File(newPath);
            // An existing target is never overwritten, so assets already on disk are not copied
            // again.
            if (targetFile.exists()) {
                return;
            }

            // Writing to a .part file and then renaming it means an interrupted copy leaves no
            // file under the target name, so a later run retries the copy.
            File partFile = new File(newPath + ".part");
            try (InputStream assetInput = assetManager.open(assetPath);
                 OutputStream assetOutput = new FileOutputStream(partFile)) {
                copy(assetInput, assetOutput);
                assetOutput.flush();
            }
            if (!partFile.renameTo(targetFile)) {
                Log.e(TAG, "No rename asset file: " + targetFile);
            }
        } catch (Exception e) {
            final String msg = e.getMessage();
            Log.e(TAG, msg == null ? "" : msg);
        }
    }
}
