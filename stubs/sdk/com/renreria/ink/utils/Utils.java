/*
 * Stand-in for com.renreria.ink.utils.Utils of the Renreria pen and ink SDK (not served by any
 * registry): buffer helpers.
 */
package com.renreria.ink.utils;

import java.nio.FloatBuffer;

public class Utils {

    /**
     * Copies size floats from src, starting at srcPosition, to dst, starting at dstPosition. Both
     * buffers are read and written by absolute index, so their positions stay as they were.
     */
    public static void copyFloatBuffer(FloatBuffer src, FloatBuffer dst, int srcPosition, int dstPosition, int size) {
        for (int i = 0; i < size; i++) {
            dst.put(dstPosition + i, src.get(srcPosition + i));
        }
    }
}
