/*
 * Stand-in for com.myscript.iink.RecognitionAssetsBuilder of the MyScript iink handwriting
 * recognition engine (not served by any registry): turns a word list into a resource file. The
 * stand-in stores the compiled text as it is.
 */
package com.myscript.iink;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class RecognitionAssetsBuilder {
    private String mName;
    private String mSource = "";
    private boolean mClosed;

    RecognitionAssetsBuilder() {
    }

    public void compile(String name, String source) {
        mName = name;
        mSource = source;
    }

    public void store(String path) throws IOException {
        if (mClosed) {
            throw new IOException("RecognitionAssetsBuilder is closed");
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(mSource.getBytes(StandardCharsets.UTF_8));
        }
    }

    public void close() {
        mClosed = true;
    }
}
