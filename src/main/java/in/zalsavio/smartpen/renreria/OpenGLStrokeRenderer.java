/*
 * Renders strokes with the ink library's OpenGL canvas onto a transparent TextureView added to the
 * container. The texture view's surface events are forwarded to an InkRenderingHandler. The
 * handler's callbacks create the canvas, layers and stroke renderer when the surface appears, and
 * dispose them when it is destroyed. Stroke and page requests also go through the handler's handle
 * methods. mCurrentFrameLayer holds the composed frame, renderView copies it into mViewLayer for
 * display, and mPdfLayer holds the uploaded page bitmap.
 */
package in.zalsavio.smartpen.renreria;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.opengl.GLES10;
import android.util.Log;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renreria.ink.path.PathChunk;
import com.renreria.ink.path.PathUtils;
import com.renreria.ink.rasterization.BlendMode;
import com.renreria.ink.rasterization.InkCanvas;
import com.renreria.ink.rasterization.Layer;
import com.renreria.ink.rasterization.RenderingException;
import com.renreria.ink.rasterization.SolidColorBrush;
import com.renreria.ink.rasterization.StrokePaint;
import com.renreria.ink.rasterization.StrokeRenderer;
import com.renreria.ink.rendering.EGLRenderingContext;
import com.renreria.inkcanvas.control.InkRenderingHandler;

public class OpenGLStrokeRenderer extends AbstractStrokeRenderer
        implements TextureView.SurfaceTextureListener {

    private boolean mInitialized = false;

    private InkCanvas mInkCanvas;
    private StrokeRenderer mStrokeRenderer;
    private TextureView mTextureView;
    private Layer mViewLayer;
    private Layer mPdfLayer;
    private Layer mCurrentFrameLayer;
    private InkRenderingHandler mInkRenderingHandler;
    /**
     * The first chunk drawn is treated as BEGIN whatever phase it carries. Nothing here sets this
     * back to true.
     */
    private boolean mFirst = true;
    private int mCurrentPage;
    /**
     * Set by setCurrentPage and consumed in onRenderView, so the page is loaded inside the
     * handler's render callback.
     */
    private boolean mPageChanged;
    /**
     * Kept so showPdfPage can create mPdfLayer at surface size after the surface has appeared.
     */
    private int mSurfaceWidth;
    private int mSurfaceHeight;

    @Override
    public boolean initialize(final ViewGroup container, final RenreriaInkView.OnViewLifecycleListener viewLifecycleListener) {
        if (!mInitialized) {
            mParent = container;
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(container.getMeasuredWidth(),
                    container.getMeasuredHeight());
            mTextureView = new TextureView(container.getContext());
            mTextureView.setOpaque(false);
            // Surface events arrive through this class's listener methods, which pass them to
            // mInkRenderingHandler.
            mTextureView.setSurfaceTextureListener(this);
            container.addView(mTextureView, lp);

            mInkRenderingHandler = new InkRenderingHandler() {

                @Override
                public void onSurfaceAvailable(SurfaceTexture surface, int width, int height) {
                    mInkCanvas = InkCanvas.create(surface,
                            new EGLRenderingContext.EGLConfiguration());
                    mSurfaceWidth = width;
                    mSurfaceHeight = height;
                    try {
                        // creating the layer for the view
                        mViewLayer = mInkCanvas.createViewLayer(width, height);
                    } catch (RenderingException ex) {
                        Log.e("OpenGLStrokeRenderer", "initialize : " + ex.getLocalizedMessage());
                    }
                    //creating the layer accumulating input
                    mCurrentFrameLayer = mInkCanvas.createLayer(width, height);
                    //clear with the background color
                    mInkCanvas.clearLayer(mCurrentFrameLayer, mCanvasBackgroundColor);

                    SolidColorBrush solidBrush = new SolidColorBrush();
                    mPaint = new StrokePaint();
                    mPaint.setStrokeBrush(solidBrush);
                    mPaint.setColor(Color.BLACK);
                    mPaint.setWidth(1.0f);

                    // The stroke renderer is sized to the surface, and size changes later are
                    // ignored.
                    mStrokeRenderer = new StrokeRenderer(mInkCanvas, mPaint, width, height);
                    // The listener gets the actual surface size, which can differ from the
                    // container's measured size.
                    if (viewLifecycleListener != null) {
                        viewLifecycleListener.onInitialized(mInkView, width, height);
                    }

                    // mPdfLayer is created here if a form with pages was set before the surface
                    // became available; otherwise showPdfPage creates it when a page is shown.
                    if (mPdfForm != null && mPdfForm.getPageCount() > 0) {
                        // Covers a form set before the surface appeared; otherwise showPdfPage
                        // creates the layer on first use.
                        mPdfLayer = mInkCanvas.createLayer(width, height);
                        showPdfPage(mCurrentPage);
                    }
                    // Composes and shows a first frame even with no page and no strokes.
                    renderView();
                }

                @Override
                public void onResetStrokeRenderer() {
                    // Resets the stroke renderer, blends it into mViewLayer, and redraws the whole
                    // frame layer from the view layer.
                    mStrokeRenderer.reset();
                    mStrokeRenderer.blendStroke(mViewLayer, BlendMode.BLENDMODE_NORMAL);
                    mInkCanvas.setTarget(mCurrentFrameLayer);
                    mInkCanvas.drawLayer(mViewLayer, BlendMode.BLENDMODE_NORMAL);
                }

                @Override
                public void onDrawStroke(PathUtils.Phase drawingPhase, PathChunk pathChunk,
                        PathChunk preliminaryPathChunk) {
                    // Each chunk is composed and presented in the same callback.
                    drawStroke(drawingPhase, pathChunk, preliminaryPathChunk);
                    renderView();
                }

                @Override
                public void onRenderView() {
                    // A page switch asked for by setCurrentPage is applied before this frame is
                    // shown. The flag is cleared whatever showPdfPage returns.
                    if (mPageChanged) {
                        showPdfPage(mCurrentPage);
                        mPageChanged = false;
                    }
                    renderView();
                }

                @Override
                public void onClearStrokes() {
                }

                @Override
                public boolean onSurfaceDestroyed(SurfaceTexture surface) {
                    releaseResources();
                    return true;
                }
            };
            mInitialized = true;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        mInkRenderingHandler.handleSurfaceAvailable(surface, width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return mInkRenderingHandler.handleSurfaceDestroyed(surface);
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    void renderStroke(PathUtils.Phase phase, PathChunk pathChunk, PathChunk preliminaryPathChunk) {
        // Only hands the chunk to the handler; drawStroke does the work from onDrawStroke.
        mInkRenderingHandler.handleDrawStroke(phase, pathChunk, preliminaryPathChunk);
    }

    private void drawStroke(PathUtils.Phase phase, PathChunk pathChunk, PathChunk preliminaryPathChunk) {
        // Skips drawing before the surface has created the stroke renderer and after it has been
        // disposed.
        if (mStrokeRenderer == null || mStrokeRenderer.isDisposed()) {
            return;
        }

        if (mFirst) {
            phase = PathUtils.Phase.BEGIN;
            mFirst = false;
        }

        final boolean endOfStroke = phase == PathUtils.Phase.END;

        // draw newly added points
        mStrokeRenderer.drawPath(pathChunk, endOfStroke);

        // Preliminary points are drawn only while the stroke continues and the chunk has points.
        if (!endOfStroke && preliminaryPathChunk != null && preliminaryPathChunk.points() != null) {
            // draw prelim points
            mStrokeRenderer.drawPrelimPoints(preliminaryPathChunk);
        }

        // For BEGIN and MOVE only the changed region is recomposed. The frame layer's updated area
        // is repainted from mViewLayer, then the stroke is blended on top.
        if (phase == PathUtils.Phase.BEGIN || phase == PathUtils.Phase.MOVE) {

            // set rendering target for changed area only
            mInkCanvas.setTarget(mCurrentFrameLayer, mStrokeRenderer.getStrokeUpdatedArea());

            mInkCanvas.drawLayer(mViewLayer, BlendMode.BLENDMODE_NORMAL);

            // blend changed region to accumulated layer
            mStrokeRenderer.blendStrokeUpdatedArea(mCurrentFrameLayer, BlendMode.BLENDMODE_NORMAL);

        } else {
            // blend current stroke into viewLayer
            mStrokeRenderer.blendStroke(mViewLayer, BlendMode.BLENDMODE_NORMAL);

            mInkCanvas.setTarget(mCurrentFrameLayer);
            mInkCanvas.drawLayer(mViewLayer, BlendMode.BLENDMODE_NORMAL);
        }
    }

    private void renderView() {
        // draw current frame layer into view layer
        try {
            Log.i("Load Stroke", String.format("EncounterRecord Fragment renderView : %d", System.currentTimeMillis()));
            // Overwrite rather than blend, so mViewLayer becomes exactly the composed frame before
            // the canvas is presented.
            mInkCanvas.setTarget(mViewLayer);
            mInkCanvas.drawLayer(mCurrentFrameLayer, BlendMode.BLENDMODE_OVERWRITE);
            mInkCanvas.invalidate();
        } catch (NullPointerException ignore) {
        }
    }

    private void releaseResources() {
        mStrokeRenderer.dispose();
        mInkCanvas.dispose();
    }

    @Override
    Bitmap getViewBitmap(int width, int height) {
        // Null until initialize has created the texture view. TextureView.getBitmap returns a
        // bitmap of the requested size.
        if (mTextureView == null) {
            return null;
        }
        return mTextureView.getBitmap(width, height);
    }

    @Override
    void setCurrentPage(int pageNumber) {
        if (pageNumber != mCurrentPage) {
            mCurrentPage = pageNumber;
            mPageChanged = true;
            // The page itself is drawn later in onRenderView, not in this call.
            mInkRenderingHandler.handleRenderView();
        }
    }

    /**
     * Return codes are the same as the software renderer's: -1 for no form or a negative page, 1
     * past the last page, 0 when shown.
     */
    private int showPdfPage(int pageNumber) {
        if (mPdfForm == null) return -1;
        int max = mPdfForm.getPageCount() - 1;

        // Check page number boundary
        if (pageNumber < 0) { // less value
            return -1;
        } else if (max < pageNumber) {
            return 1;
        }
        // Created lazily at the stored surface size when the form arrived after the surface.
        if (mPdfLayer == null) {
            mPdfLayer = mInkCanvas.createLayer(mSurfaceWidth, mSurfaceHeight);
        }
        Bitmap pageBitmap = mPdfForm.getPageBitmap(pageNumber, 0);
        mInkCanvas.loadBitmap(mPdfLayer, pageBitmap, GLES10.GL_LINEAR, GLES10.GL_CLAMP_TO_EDGE);
        // The bitmap is recycled right after its pixels are loaded into mPdfLayer.
        pageBitmap.recycle();

        // clear canvas
        mInkCanvas.clearLayer(mViewLayer);
        mInkCanvas.clearLayer(mCurrentFrameLayer);
        // draw pdf background
        mInkCanvas.setTarget(mCurrentFrameLayer);
        mInkCanvas.drawLayer(mPdfLayer, BlendMode.BLENDMODE_NORMAL);

        if (mPageListener != null) {
            mPageListener.onPageChanged(pageNumber);
        }
        return 0;
    }
}
