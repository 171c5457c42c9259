/*
 * Stand-in for com.renreria.cdl.callbacks.LiveModeCallback of the Renreria pen SDK (not served by any registry):
 * receives the strokes a pen streams in live mode.
 */
package com.renreria.cdl.callbacks;

import com.renreria.cdlcore.InkStroke;
import com.renreria.ink.path.PathChunk;

public interface LiveModeCallback {
    void onStrokeStart(PathChunk pathChunk);

    void onStrokeMove(PathChunk pathChunk);

    void onStrokeEnd(PathChunk pathChunk, InkStroke inkStroke);

    void onHover(int x, int y);

    void onNewLayerCreated();
}
