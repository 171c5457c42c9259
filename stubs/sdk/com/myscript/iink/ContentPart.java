/*
 * Stand-in for com.myscript.iink.ContentPart of the MyScript iink handwriting recognition engine
 * (not served by any registry): one part of a content package, of one type ("Text").
 */
package com.myscript.iink;

public class ContentPart {
    final String mType;
    private boolean mClosed;

    ContentPart(String type) {
        mType = type;
    }

    public void close() {
        mClosed = true;
    }
}
