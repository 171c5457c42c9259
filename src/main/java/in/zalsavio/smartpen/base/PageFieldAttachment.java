/*
 * Links a form field's key and rectangle to a file path, urn and bitmap.
 */
package in.zalsavio.smartpen.base;

import android.graphics.Bitmap;
import android.graphics.RectF;

public class PageFieldAttachment {
    public String key;
    public RectF mFieldRect;
    public String filePath;
    public String urn;
    public Bitmap mBitmap;
}
