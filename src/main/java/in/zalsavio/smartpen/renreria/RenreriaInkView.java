package in.zalsavio.smartpen.renreria;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.renreria.ink.path.PathChunk;
import com.renreria.ink.path.PathUtils;
import com.renreria.ink.rasterization.StrokePaint;

import in.zalsavio.smartpen.pdf.PdfReader;

/**
 * Facade that forwards every call to an OpenGLStrokeRenderer created in the constructor.
 */
class RenreriaInkView
{
    /**
     * Defines lifecycle callbacks for {@link RenreriaInkView} instances.
     */
    public interface OnViewLifecycleListener {
        /**
         * Callback that is invoked when the view is initialized.
         *
         * @param view View that calls the callbacks.
         * @param width Initialized width of the view.
         * @param height Initialized height of the view.
         */
        void onInitialized(RenreriaInkView view, int width, int height);
    }


    /**
     * Defines page callbacks for {@link RenreriaInkView} instances.
     */
    public interface PageListener {
        /**
         * Callback that is invoked when the view page changes.
         *
         * @param page Number of page user is at.
         */
        void onPageChanged(int page);
    }


    private AbstractStrokeRenderer mStrokeRenderer;


    public interface Controller {
        /**
         * Binds this controller to the <code>view</code>.
         *
         * @param view {@link RenreriaInkView} that owns the controller.
         */
        void bind(RenreriaInkView view);
    }


    RenreriaInkView()
    {
        mStrokeRenderer = new OpenGLStrokeRenderer();
        // The renderer needs a back-reference to its view, set right after it is created.
        mStrokeRenderer.mInkView = this;
    }


    public boolean initialize(ViewGroup rootContainer, OnViewLifecycleListener viewLifecycleListener) {
        return mStrokeRenderer.initialize(rootContainer, viewLifecycleListener);
    }


    public int getBackgroundColor()
    {
        return mStrokeRenderer.getBackgroundColor();
    }


    StrokePaint getStrokePaint()
    {
        return mStrokeRenderer.mPaint;
    }


    /**
     *
     * @param drawPhase MOVE, END or BEGIN.
     * @param actualPath Current path chunk.
     * @param finalizedPath Preliminary path chunk.
     */
    void renderStroke(PathUtils.Phase drawPhase,
                      PathChunk actualPath,
                      PathChunk finalizedPath)
    {
        // The argument order matches PathBuldingEventsListener: current chunk first, preliminary
        // chunk second.
        mStrokeRenderer.renderStroke(drawPhase, actualPath, finalizedPath);
    }

    void setPdfForm(PdfReader renderable)
    {
        mStrokeRenderer.setPdfForm(renderable);
    }

    Bitmap getViewBitmap(int width, int height)
    {
        // Returns null when there is no renderer.
        return (mStrokeRenderer == null) ? null : mStrokeRenderer.getViewBitmap(width, height);
    }

    void invalidate()
    {
        mStrokeRenderer.invalidate();
    }

    void setCurrentPage(int pageNumber)
    {
        mStrokeRenderer.setCurrentPage(pageNumber);
    }


    void setPageListener(PageListener listener)
    {
        mStrokeRenderer.setPageListener(listener);
    }
}
