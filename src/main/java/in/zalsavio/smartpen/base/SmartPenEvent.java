/*
 * Abstract base for a captured pen session. Subclasses supply the per-page strokes, page ids and
 * note sizes, and add pages through two overloads. The base holds device-wide values: the type id,
 * width, height, dpi and whether strokes are saved incrementally.
 */
package in.zalsavio.smartpen.base;

import in.zalsavio.smartpen.recognition.PageFieldStrokes;

public abstract class SmartPenEvent {

    /**
     * Package-private and with only a getter here, so code in this package assigns it directly.
     */
    int mDeviceTypeId;
    private float mDeviceWidth;
    private float mDeviceHeight;
    private float mDeviceXdpi;
    private float mDeviceYdpi;
    /**
     * Starts as true until setSaveIncrementalStrokes changes it.
     */
    private boolean mSaveIncrementalStrokes = true;

    public abstract PageFieldStrokes getStrokes(int pageIndex);
    public abstract int getPageCount();
    public abstract String getPageId(int pageIndex);
    public abstract int getPageNoteWidth(int pageIndex);
    public abstract int getPageNoteHeight(int pageIndex);
    public abstract void addPage(String pageId, PageFieldStrokes pageFieldStrokes, float noteWidth, float noteHeight);
    /**
     * Unlike the shorter overload, this one takes an explicit page index and the page's x and y
     * dpi.
     */
    public abstract void addPage(String pageId, PageFieldStrokes pageFieldStrokes, int pageIndex, float noteWidth, float noteHeight, float xdpi, float ydpi);

    public int getDeviceTypeId() {
        return mDeviceTypeId;
    }

    float getDeviceHeight() {
        return mDeviceHeight;
    }

    float getDeviceWidth() {
        return mDeviceWidth;
    }

    public void setDeviceHeight(float deviceHeight) {
        this.mDeviceHeight = deviceHeight;
    }

    public void setDeviceWidth(float deviceWidth) {
        this.mDeviceWidth = deviceWidth;
    }

    public boolean isSaveIncrementalStrokes() {
        return mSaveIncrementalStrokes;
    }

    public void setSaveIncrementalStrokes(boolean saveIncrementalStrokes) {
        mSaveIncrementalStrokes = saveIncrementalStrokes;
    }
}
