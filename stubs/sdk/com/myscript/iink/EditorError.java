/*
 * Stand-in for com.myscript.iink.EditorError of the MyScript iink handwriting recognition engine
 * (not served by any registry): the errors an editor reports. The code names none.
 */
package com.myscript.iink;

public enum EditorError {
}
