/*
 * Groups four public, mutable int values (type, width, height and a layout resource id), all set
 * together by the constructor.
 */
package in.zalsavio.videocon.UIParams;

public class KeyboardParams {
    public int type;
    public int width;
    public int height;
    public int xmlLayoutResId;
    public KeyboardParams(int type, int width, int height, int xmlLayoutResId) {
        this.type = type;
        this.width = width;
        this.height = height;
        this.xmlLayoutResId = xmlLayoutResId;
    }
}
