/*
 * Draws a half-transparent eraser cursor centred on the stylus hover position over a view. enable
 * installs or removes a hover listener. On first use the listener loads and scales the bitmap. It
 * then stores the hover point on enter and move, resets it to -1 on exit, and invalidates the view
 * so that the owner's onDraw calls draw.
 */
package in.zalsavio.smart_pen_writing.uicommon.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import in.zalsavio.smart_pen_writing.R;

public class HoverCursorHelper{

    private Paint mHoverBitmapPaint;
    private Bitmap mHoverBitmap;
    private float mHoverX = -1, mHoverY = -1;
    private View mView;

    /**
     * Size in pixels that the cursor bitmap is scaled to.
     */
    static final int CURSOR_HEIGHT = 32, CURSOR_WIDTH = 30;


    public HoverCursorHelper(View view){
        this.mView = view;
    }

    public void draw(Canvas canvas){
        // The -1 sentinel, and any point under 1, draws nothing. A stored point also means the
        // bitmap exists, since the listener sets the point only after loading it.
        if(mHoverX < 1 || mHoverY < 1){
            return;
        }

        // Centres the bitmap; for example, a 30 px wide cursor at x 100 is drawn from 85.
        float x = mHoverX - mHoverBitmap.getWidth()/2.0F;
        float y = mHoverY - mHoverBitmap.getHeight()/2.0F;
        canvas.drawBitmap(mHoverBitmap, x, y, mHoverBitmapPaint);

    }

    public void enable(boolean enable){
        if(enable){
            mView.setOnHoverListener(mOnHoverListener);
        }
        else{
            // Disabling also clears the point so the next draw shows nothing.
            mView.setOnHoverListener(null);
            mHoverY = -1;
            mHoverX = -1;
        }
    }

    View.OnHoverListener mOnHoverListener = (v, ev) ->{
        if(mHoverBitmap == null){
            Bitmap hoverBitmap = BitmapFactory.decodeResource(mView.getResources(), R.drawable.ic_erase_cursor);
            mHoverBitmap = Bitmap.createScaledBitmap(hoverBitmap, CURSOR_WIDTH, CURSOR_HEIGHT, false);
        }
        if(mHoverBitmap == null){
            return false;
        }

        if(mHoverBitmapPaint == null){
            mHoverBitmapPaint = new Paint();
            mHoverBitmapPaint.setAlpha(127);
        }

        switch (ev.getAction()){
            case MotionEvent.ACTION_HOVER_ENTER:
            case MotionEvent.ACTION_HOVER_MOVE:

                mHoverX = ev.getX();
                mHoverY = ev.getY();
                mView.invalidate();
                return true;

            case MotionEvent.ACTION_HOVER_EXIT:

                mHoverX = -1;
                mHoverY = -1;
                mView.invalidate();
                return true;
        }

        return false;
    };
}
