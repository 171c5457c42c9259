/*
 * Stand-in for com.renreria.ink.rendering.EGLRenderingContext of the Renreria pen and ink SDK (not
 * served by any registry): the OpenGL context settings of the renderer. The stand-in renderer
 * opens no OpenGL context.
 */
package com.renreria.ink.rendering;

public class EGLRenderingContext {

    /** The EGL configuration asked for; the default one. */
    public static class EGLConfiguration {
        public EGLConfiguration() {
        }
    }
}
