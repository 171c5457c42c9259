/*
 * Stand-in for com.myscript.iink.ContentBlock of the MyScript iink handwriting recognition engine
 * (not served by any registry): a block of recognized content, by id and type.
 */
package com.myscript.iink;

public class ContentBlock {
    private final String mId;
    private final String mType;

    ContentBlock(String id, String type) {
        mId = id;
        mType = type;
    }

    public String getId() {
        return mId;
    }

    public String getType() {
        return mType;
    }

    public boolean isValid() {
        return true;
    }
}
