/*
 * Draws a given text string in place of the standard bullet, at the leading margin offset by the
 * layout direction.
 */
package in.zalsavio.videocon.print;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.BulletSpan;

public class BulletTextSpan extends BulletSpan {

    private String mBulletText;

    public BulletTextSpan(String bulletText) {
        mBulletText = bulletText;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout l) {
        Spanned spanned = (Spanned) text;
        // Only the line where the span starts gets the text, so wrapped lines keep a blank margin.
        boolean isFirst = spanned.getSpanStart(this) == start;
        if (isFirst) {
            c.drawText(mBulletText, x + dir, baseline, p);
        }
    }
}
