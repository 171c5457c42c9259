/*
 * Stand-in for com.renreria.inkcanvas.control.InkRenderingHandler of the Renreria pen and ink SDK
 * (not served by any registry). The real one runs the callbacks on its rendering thread while the
 * surface exists; this plain stand-in runs them on the calling thread, and drawing requests only
 * between the surface becoming available and being destroyed.
 */
package com.renreria.inkcanvas.control;

import android.graphics.SurfaceTexture;

import com.renreria.ink.path.PathChunk;
import com.renreria.ink.path.PathUtils;

public abstract class InkRenderingHandler {

    private boolean mSurfaceAvailable;

    public abstract void onSurfaceAvailable(SurfaceTexture surface, int width, int height);

    public abstract void onResetStrokeRenderer();

    public abstract void onDrawStroke(PathUtils.Phase phase, PathChunk pathChunk, PathChunk preliminaryPathChunk);

    public abstract void onRenderView();

    public abstract void onClearStrokes();

    public abstract boolean onSurfaceDestroyed(SurfaceTexture surface);

    public void handleSurfaceAvailable(SurfaceTexture surface, int width, int height) {
        mSurfaceAvailable = true;
        onSurfaceAvailable(surface, width, height);
    }

    public boolean handleSurfaceDestroyed(SurfaceTexture surface) {
        mSurfaceAvailable = false;
        return onSurfaceDestroyed(surface);
    }

    public void handleDrawStroke(PathUtils.Phase phase, PathChunk pathChunk, PathChunk preliminaryPathChunk) {
        if (mSurfaceAvailable) {
            onDrawStroke(phase, pathChunk, preliminaryPathChunk);
        }
    }

    public void handleRenderView() {
        if (mSurfaceAvailable) {
            onRenderView();
        }
    }
}
