/*
 * Stand-in for the render target interface of the MyScript iink handwriting recognition engine
 * (not served by any registry): where a Renderer draws. The code renders nowhere (passes null).
 */
package com.myscript.iink;

public interface IRenderTarget {
}
