/*
 * Box for one cell of a widget, placed by row and column and typed as a header, content or
 * message. It has helpers for the box size and for centring its text inside it.
 */
package in.zalsavio.smartpen.base;

import android.text.TextUtils;

public class WidgetSubFieldHolder {


    public static final int SUB_FIELD_HEADER = 1;
    public static final int SUB_FIELD_CONTENT = 2;
    public static final int SUB_FIELD_MESSAGE = 3;

    public int subFieldId;
    public int row;
    public int column;
    public float left;
    public float top;
    public float right;
    public float bottom;
    public String text;
    public int subFieldType;
    public float textWidth;
    public float textHeight;

    /**
     * Empty when the text is null or empty, or when the box lacks a positive width or height.
     */
    public boolean empty() {
        return TextUtils.isEmpty(text) || !checkBounds();
    }

    /**
     * Passes only if both dimensions are positive. A box 10 wide and 0 high fails.
     */
    public boolean checkBounds() {
        return right > left && bottom > top;
    }


    public float height() {
        return bottom - top;
    }

    public float width() {
        return right - left;
    }

    public boolean isHeader() {
        return subFieldType == SUB_FIELD_HEADER;
    }

    /**
     * Half the spare width: a box 100 wide with text 60 wide gives 20 on each side. The value is
     * negative when the text is wider than the box.
     */
    public float getHorizontalMargin() {
        return (width() - textWidth) / 2;
    }

    public float getVerticalMargin() {
        return (height() - textHeight) / 2;
    }
}
