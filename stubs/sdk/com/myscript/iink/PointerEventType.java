/*
 * Stand-in for com.myscript.iink.PointerEventType of the MyScript iink handwriting recognition
 * engine (not served by any registry).
 */
package com.myscript.iink;

public enum PointerEventType {
    DOWN, MOVE, UP
}
