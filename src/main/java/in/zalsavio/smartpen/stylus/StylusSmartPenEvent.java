package in.zalsavio.smartpen.stylus;

import in.zalsavio.smartpen.base.PageHandler;
import in.zalsavio.smartpen.base.PageRawStrokes;
import in.zalsavio.smartpen.base.SmartPenEvent;
import in.zalsavio.smartpen.recognition.PageFieldStrokes;

/**
 * Exposes the handler's per-page raw strokes through the SmartPenEvent API. It holds the handler
 * by reference, so later changes to the handler are visible here.
 */
public class StylusSmartPenEvent extends SmartPenEvent {

    /**
     * The page handler.
     */
    private PageHandler mPageHandler;

    /**
     * Instantiates a new smart pen event.
     *
     * @param pageHandler the pageHandler
     */
    public StylusSmartPenEvent(PageHandler pageHandler) {

        mPageHandler = pageHandler;
    }


    /**
     * Instantiates a new smart pen event with the device size set.
     *
     * @param pageHandler the pageHandler
     * @param docWidth    the doc width
     * @param docHeight   the doc height
     */
    public StylusSmartPenEvent(PageHandler pageHandler, float docWidth, float docHeight) {

        mPageHandler = pageHandler;
        setDeviceWidth(docWidth);
        setDeviceHeight(docHeight);
    }

    @Override
    public PageFieldStrokes getStrokes(int pageIndex) {
        // Reads straight from the handler with no range check of its own.
        return mPageHandler.mPageRawStrokes.get(pageIndex).mPageFieldStrokes;
    }

    @Override
    public int getPageCount() {
        return mPageHandler.mPageRawStrokes.size();
    }

    @Override
    public String getPageId(int position) {
        return mPageHandler.mPageRawStrokes.get(position).mPageId;
    }

    @Override
    public void addPage(String pageId, PageFieldStrokes pageStrokes, int pageNo, float penWidth, float penHeight, float eachPageWidth, float eachPageHeight) {

    }

    @Override
    public void addPage(String pageId, PageFieldStrokes pageStrokes, float pageWidth, float pageHeight) {
        // Only replaces the strokes of a page that already exists; an unknown pageId is ignored
        // and no page is created. The width and height are not used.
        PageRawStrokes findPage = mPageHandler.findPage(pageId);
        if(findPage != null){
            findPage.mPageFieldStrokes = pageStrokes;
        }
    }

    @Override
    public int getPageNoteWidth(int pageNo) {
        // Note sizes are always reported as 0.
        return 0;
    }

    @Override
    public int getPageNoteHeight(int pageNo) {
        return 0;
    }


}
