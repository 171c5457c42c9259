/*
 * Stand-in for com.renreria.ink.rasterization.BlendMode of the Renreria pen and ink SDK (not
 * served by any registry): how a stroke or layer is blended, stored by its byte value.
 */
package com.renreria.ink.rasterization;

public enum BlendMode {
    BLENDMODE_NORMAL((byte) 0),
    BLENDMODE_OVERWRITE((byte) 1);

    private final byte mValue;

    BlendMode(byte value) {
        mValue = value;
    }

    public byte getValue() {
        return mValue;
    }

    /** The mode with the given value; an unknown value gives BLENDMODE_NORMAL. */
    public static BlendMode fromByte(byte value) {
        for (BlendMode mode : values()) {
            if (mode.mValue == value) {
                return mode;
            }
        }
        return BLENDMODE_NORMAL;
    }
}
