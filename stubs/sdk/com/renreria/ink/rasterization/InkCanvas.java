/*
 * Stand-in for com.renreria.ink.rasterization.InkCanvas of the Renreria pen and ink SDK (not
 * served by any registry). The real one draws layers into an OpenGL surface; this plain stand-in
 * keeps the layers and the current target and draws nothing.
 */
package com.renreria.ink.rasterization;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;

import com.renreria.ink.rendering.EGLRenderingContext;

public class InkCanvas {

    private final SurfaceTexture mSurface;
    private Layer mTarget;
    private boolean mDisposed;

    private InkCanvas(SurfaceTexture surface) {
        mSurface = surface;
    }

    public static InkCanvas create(SurfaceTexture surface, EGLRenderingContext.EGLConfiguration configuration) {
        return new InkCanvas(surface);
    }

    /** The layer shown on the surface. */
    public Layer createViewLayer(int width, int height) throws RenderingException {
        if (mDisposed) {
            throw new RenderingException("InkCanvas is disposed");
        }
        return new Layer(width, height);
    }

    public Layer createLayer(int width, int height) {
        return new Layer(width, height);
    }

    public void clearLayer(Layer layer) {
    }

    public void clearLayer(Layer layer, int color) {
    }

    public void setTarget(Layer layer) {
        mTarget = layer;
    }

    public void setTarget(Layer layer, RectF area) {
        mTarget = layer;
    }

    public void drawLayer(Layer layer, BlendMode mode) {
    }

    public void loadBitmap(Layer layer, Bitmap bitmap, int filter, int wrap) {
    }

    /** Presents the view layer. */
    public void invalidate() {
    }

    public void dispose() {
        mDisposed = true;
        mTarget = null;
    }
}
