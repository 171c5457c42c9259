/*
 * Stand-in for com.myscript.iink.Renderer of the MyScript iink handwriting recognition engine (not
 * served by any registry): draws an editor's content; the stand-in draws nothing.
 */
package com.myscript.iink;

public class Renderer {
    private boolean mClosed;

    Renderer() {
    }

    public boolean isClosed() {
        return mClosed;
    }

    public void close() {
        mClosed = true;
    }
}
