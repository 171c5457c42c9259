/*
 * Stand-in for com.myscript.iink.Editor of the MyScript iink handwriting recognition engine (not
 * served by any registry): takes pointer input into a content part. The stand-in has no
 * recognizer: it keeps the input, and export fails.
 */
package com.myscript.iink;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Editor {
    private final List<IEditorListener> mListeners = new ArrayList<>();
    private final List<PointerEvent> mEvents = new ArrayList<>();
    private ContentPart mPart;
    private IFontMetricsProvider mFontMetricsProvider;
    private int mViewWidth;
    private int mViewHeight;
    private boolean mClosed;

    Editor() {
    }

    public void setPart(ContentPart part) {
        ContentPart old = mPart;
        for (IEditorListener listener : new ArrayList<>(mListeners)) {
            listener.partChanging(this, old, part);
        }
        mPart = part;
        mEvents.clear();
        for (IEditorListener listener : new ArrayList<>(mListeners)) {
            listener.partChanged(this);
        }
    }

    public void setFontMetricsProvider(IFontMetricsProvider provider) {
        mFontMetricsProvider = provider;
    }

    public void setViewSize(int width, int height) {
        mViewWidth = width;
        mViewHeight = height;
    }

    public void addListener(IEditorListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(IEditorListener listener) {
        mListeners.remove(listener);
    }

    public void pointerDown(float x, float y, long t, float f, PointerType pointerType, int pointerId) {
        mEvents.add(new PointerEvent(PointerEventType.DOWN, x, y, t, f, pointerType, pointerId));
    }

    public void pointerMove(float x, float y, long t, float f, PointerType pointerType, int pointerId) {
        mEvents.add(new PointerEvent(PointerEventType.MOVE, x, y, t, f, pointerType, pointerId));
    }

    public void pointerUp(float x, float y, long t, float f, PointerType pointerType, int pointerId) {
        mEvents.add(new PointerEvent(PointerEventType.UP, x, y, t, f, pointerType, pointerId));
    }

    public void pointerEvents(PointerEvent[] events, boolean processGestures) {
        for (PointerEvent event : events) {
            mEvents.add(event);
        }
    }

    /** The input is taken at once, so there is never anything to wait for. */
    public void waitForIdle() {
    }

    /** The block holding the whole part, or null with no part. */
    public ContentBlock getRootBlock() {
        return mPart == null ? null : new ContentBlock("root", mPart.mType);
    }

    public ContentBlock getBlockById(String id) {
        return mPart != null && "root".equals(id) ? getRootBlock() : null;
    }

    public String export_(ContentBlock block, MimeType mimeType) throws IOException {
        throw new IOException("No recognizer: " + mimeType + " export is not available");
    }

    public boolean isClosed() {
        return mClosed;
    }

    public void close() {
        mClosed = true;
        mListeners.clear();
        mEvents.clear();
    }
}
