/*
 * Holds shared UI constants; INVALID_POSITION marks a position as invalid.
 */
package in.zalsavio.videocon.util;

public class UIConstants {

    public static final int INVALID_POSITION = -1;
}
