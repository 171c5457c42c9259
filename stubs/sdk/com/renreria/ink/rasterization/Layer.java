/*
 * Stand-in for com.renreria.ink.rasterization.Layer of the Renreria pen and ink SDK (not served by
 * any registry): a drawing layer of the renderer. The stand-in renderer draws nothing, so a layer
 * only knows its size.
 */
package com.renreria.ink.rasterization;

public class Layer {
    final int mWidth;
    final int mHeight;

    Layer(int width, int height) {
        mWidth = width;
        mHeight = height;
    }
}
