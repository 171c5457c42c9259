/*
 * Bundles a key's type, width, height and layout resource id into one mutable value object.
 */
package in.zalsavio.smart_pen_writing.UIParams;

public class KeyboardParams {
    public int type, width, height, xmlLayoutResId;
    public KeyboardParams(int keyType, int keyWidth, int keyHeight, int resId) {
        type = keyType;
        width = keyWidth;
        height = keyHeight;
        xmlLayoutResId = resId;
    }
}
