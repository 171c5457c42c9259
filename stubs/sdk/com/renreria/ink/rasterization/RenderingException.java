/*
 * Stand-in for com.renreria.ink.rasterization.RenderingException of the Renreria pen and ink SDK
 * (not served by any registry): a failure of the renderer.
 */
package com.renreria.ink.rasterization;

public class RenderingException extends Exception {
    public RenderingException(String message) {
        super(message);
    }
}
