/*
 * Stand-in for com.myscript.iink.ContentPackage of the MyScript iink handwriting recognition
 * engine (not served by any registry): a document holding content parts.
 */
package com.myscript.iink;

public class ContentPackage {
    private boolean mClosed;

    ContentPackage() {
    }

    public ContentPart createPart(String type) {
        return new ContentPart(type);
    }

    public void close() {
        mClosed = true;
    }
}
