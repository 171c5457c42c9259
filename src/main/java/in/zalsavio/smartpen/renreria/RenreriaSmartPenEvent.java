/*
 * Adapts a PageHandler to the SmartPenEvent interface. Each page getter reads the handler's page
 * list at the given index. Strokes are added only to pages the handler already knows by id.
 */
package in.zalsavio.smartpen.renreria;

import in.zalsavio.smartpen.base.PageHandler;
import in.zalsavio.smartpen.base.PageRawStrokes;
import in.zalsavio.smartpen.base.SmartPenEvent;
import in.zalsavio.smartpen.recognition.PageFieldStrokes;

public class RenreriaSmartPenEvent extends SmartPenEvent {

    private PageHandler mPageHandler;

    public RenreriaSmartPenEvent(PageHandler pageHandler) {
        mPageHandler = pageHandler;
    }

    /**
     * Also records the device's drawing area on the base event.
     */
    public RenreriaSmartPenEvent(PageHandler pageHandler, float deviceWidth, float deviceHeight) {
        mPageHandler = pageHandler;
        setDeviceWidth(deviceWidth);
        setDeviceHeight(deviceHeight);
    }

    @Override
    public PageFieldStrokes getStrokes(int pageIndex) {
        // Reads the live page list, so the index must be below getPageCount().
        return mPageHandler.mPageRawStrokes.get(pageIndex).mPageFieldStrokes;
    }

    @Override
    public int getPageCount() {
        return mPageHandler.mPageRawStrokes.size();
    }

    @Override
    public String getPageId(int pageIndex) {
        return mPageHandler.mPageRawStrokes.get(pageIndex).mPageId;
    }

    @Override
    public int getPageNoteHeight(int pageIndex) {
        return mPageHandler.mPageRawStrokes.get(pageIndex).mNoteHeight;
    }

    @Override
    public int getPageNoteWidth(int pageIndex) {
        return mPageHandler.mPageRawStrokes.get(pageIndex).mNoteWidth;
    }

    @Override
    public void addPage(String pageId, PageFieldStrokes pageFieldStrokes, float deviceWidth, float deviceHeight) {
        // Strokes for an unknown page id are dropped without any notice.
        PageRawStrokes pageRawStrokes = mPageHandler.findPage(pageId);
        if (pageRawStrokes == null) {
            return;
        }
        pageRawStrokes.addPageFieldStrokes(pageFieldStrokes, deviceWidth, deviceHeight);
    }

    @Override
    public void addPage(String pageId, PageFieldStrokes pageFieldStrokes, int pageNumber, float pageWidth, float pageHeight, float deviceWidth, float deviceHeight) {
        PageRawStrokes pageRawStrokes = mPageHandler.findPage(pageId);
        if (pageRawStrokes == null) {
            return;
        }
        pageRawStrokes.addPageFieldStrokes(pageFieldStrokes, pageNumber, pageWidth, pageHeight, deviceWidth, deviceHeight);
    }
}
