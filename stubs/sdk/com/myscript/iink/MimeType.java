/*
 * Stand-in for com.myscript.iink.MimeType of the MyScript iink handwriting recognition engine (not
 * served by any registry): export formats.
 */
package com.myscript.iink;

public enum MimeType {
    JIIX
}
