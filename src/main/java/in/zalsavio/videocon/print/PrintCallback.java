/*
 * Declares hooks for asking whether a page needs custom drawing and for drawing extra content onto
 * a page canvas.
 */
package in.zalsavio.videocon.print;

import android.graphics.Canvas;
import android.graphics.PointF;

import java.util.List;

public interface PrintCallback {

    void drawCustom(Canvas page, int pageIndex);

    void drawCustom(Canvas page, int pageIndex, List<String> list, PointF startPoint);

    boolean requiresCustomDraw(int pageIndex);

    void drawCustom(Canvas page, String value, int pageIndex, String header5, String header);
}
