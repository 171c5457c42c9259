/*
 * Base for the stroke renderers that draw ink into a child view of a container, with a PDF page as
 * the background. The renderers below set mParent in initialize and create mPaint during setup, so
 * getStrokePaint returns null and invalidate does nothing until then. setPdfForm and
 * setPageListener only store references, which the subclasses read when they show a page.
 */
package in.zalsavio.smartpen.renreria;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;

import com.renreria.ink.path.PathChunk;
import com.renreria.ink.path.PathUtils;
import com.renreria.ink.rasterization.StrokePaint;

import in.zalsavio.smartpen.pdf.PdfReader;

abstract class AbstractStrokeRenderer {

    protected ViewGroup mParent;
    protected PdfReader mPdfForm;
    protected StrokePaint mPaint;
    protected RenreriaInkView.PageListener mPageListener;
    /**
     * Defaults to white. The OpenGL renderer clears its frame layer with this color when its
     * surface appears.
     */
    protected int mCanvasBackgroundColor = Color.WHITE;
    /**
     * Passed as-is to the lifecycle listener's onInitialized by both renderers.
     */
    RenreriaInkView mInkView;

    public abstract boolean initialize(ViewGroup container, RenreriaInkView.OnViewLifecycleListener listener);

    abstract void renderStroke(final PathUtils.Phase phase, final PathChunk pathChunk, final PathChunk preliminaryPathChunk);

    abstract Bitmap getViewBitmap(int width, int height);

    abstract void setCurrentPage(int pageNumber);

    public int getBackgroundColor() {
        return mCanvasBackgroundColor;
    }

    StrokePaint getStrokePaint() {
        return mPaint;
    }

    void invalidate() {
        if (mParent == null) {
            return;
        }
        // View.post runs the invalidate on the UI thread, so callers on another thread can use
        // this.
        mParent.post(new Runnable() {
            @Override
            public void run() {
                mParent.invalidate();
            }
        });
    }

    void setPdfForm(PdfReader pdfForm) {
        mPdfForm = pdfForm;
    }

    void setPageListener(RenreriaInkView.PageListener pageListener) {
        mPageListener = pageListener;
    }
}
