/*
 * Stand-in for com.myscript.iink.PointerType of the MyScript iink handwriting recognition engine
 * (not served by any registry): the kind of pointer input comes from.
 */
package com.myscript.iink;

public enum PointerType {
    PEN
}
