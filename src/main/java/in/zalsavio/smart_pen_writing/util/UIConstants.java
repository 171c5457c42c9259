/*
 * Holds INVALID_POSITION, -1, as a no-valid-index value, plus two package-private int fields.
 */
package in.zalsavio.smart_pen_writing.util;

public class UIConstants {


    public static final int INVALID_POSITION = -1;

    int GET_DEFAULT_LIST = 1;
    int ERROR_COMPENSATION = 2;
}
