/*
 * Holds one right-side drawable together with its size and height values.
 */
package in.zalsavio.smartpen.base;

import android.graphics.drawable.Drawable;

public class Drawables {
    public Drawable mDrawableRight;
    public int mDrawableSizeRight;
    public int mDrawableHeightRight;
}
