/*
 * Stand-in for the font metrics provider interface of the MyScript iink handwriting recognition
 * engine (not served by any registry): measures text for the editor. The stand-in editor
 * typesets nothing, so it asks nothing of it.
 */
package com.myscript.iink;

public interface IFontMetricsProvider {
}
