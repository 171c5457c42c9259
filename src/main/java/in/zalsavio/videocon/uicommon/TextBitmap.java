/*
 * Draws a filled circle with the first characters of a text centered on it, as a round initials
 * image. The constructor sizes one bitmap after a drawable resource and keeps a canvas and a paint
 * on it. Every createTextBitmap overload clears that same bitmap, redraws it and returns it, so
 * the next call overwrites any earlier result. Each image that must stay on screen therefore needs
 * its own instance. The overloads differ only in how the circle color, text color and typeface are
 * chosen: from the palette by a key, or passed in directly.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.List;

/**
 * Draws a colored circle with an initial letter inside.
 */
public class TextBitmap {
    /**
     * 26 colors; the key passed as quadrant picks entry quadrant % 26, so 1 and 27 both give the
     * second entry.
     */
    private static List<Integer> mMaterialColors = Arrays.asList(
            0xFFE53935, 0xFFD81B60, 0xFF8E24AA, 0xFF5E35B1, 0xFF3949AB, 0xFF1E88E5,
            0xFF039BE5, 0xFF00ACC1, 0xFF4DB6AC, 0xFF00897B, 0xFF43A047, 0xFF7CB342,
            0xFFC0CA33, 0xFFFDD835, 0xFFFFB300, 0xFFFB8C00, 0xFFF4511E, 0xFF6D4C41,
            0xFF757575, 0xFF546E7A, 0xFFFF8A80, 0xFFFF80AB, 0xFFEA80FC, 0xFFBC88FF,
            0xFF8C9EFF, 0xFF82B1FF);

    /**
     * The single output bitmap, returned by every call and redrawn in place.
     */
    Bitmap mTextBitmap;
    Canvas mCanvas;
    Paint mPaint;
    /**
     * Gap in pixels between the circle and the bitmap's left and right edges.
     */
    int mMargin;

    public TextBitmap(@NonNull Context context, int resourceIdDimenDp, int resourceIdImage) {
        mMargin = context.getResources().getDimensionPixelSize(resourceIdDimenDp);
        // The image is decoded only for its width, height and pixel config; the new bitmap starts
        // empty.
        Bitmap dbmp = BitmapFactory.decodeResource(context.getResources(), resourceIdImage);
        Bitmap.Config bitmapConfig = dbmp.getConfig();
        mTextBitmap = Bitmap.createBitmap(dbmp.getWidth(), dbmp.getHeight(), bitmapConfig);
        mCanvas = new Canvas(mTextBitmap);
        mPaint = new Paint();
    }

    /**
     * Draws a circle, colored by the given key, with text on it. Returns the drawn bitmap.
     */
    public Bitmap createTextBitmap(String mainText, int textLength, int quadrant, float textSize) {
        // Negative keys fall back to 1, while key 0 stays 0 and picks the first color.
        if (quadrant < 0) {
            quadrant = 1;
        }
        // CLEAR wipes the previous drawing to transparent, so the corners outside the circle show
        // through.
        mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        float cx = mTextBitmap.getWidth() / 2.0f;
        float cy = mTextBitmap.getHeight() / 2.0f;
        // The radius comes from the width alone: a bitmap 48 pixels wide with a 1-pixel margin
        // gives centre 24 and radius 23.
        float radius = cx - mMargin;

        // Draw circle.
        mPaint.setColor(mMaterialColors.get(quadrant % mMaterialColors.size()));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mCanvas.drawCircle(cx, cy, radius, mPaint);

        // Draw text. Center vertically.
        mPaint.setColor(Color.WHITE);
        mPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        mPaint.setTextSize(textSize);
        mPaint.setTextAlign(Paint.Align.CENTER);

        // Compute text location. Center vertically.
        float xPos = cx;
        // ascent is negative and descent positive. With ascent -30 and descent 8 the baseline
        // lands at cy + 11, which puts the middle of the glyphs on the centre.
        float yPos = cy - ((mPaint.descent() + mPaint.ascent()) / 2f);
        // Null text, or text shorter than textLength, leaves only the circle; otherwise the first
        // textLength characters are drawn. textLength must not be negative, or substring throws.
        if (mainText == null || mainText.length() < textLength) {
            mCanvas.drawText("", xPos, yPos, mPaint);
        } else {
            mCanvas.drawText(mainText.substring(0, textLength), xPos, yPos, mPaint);
        }

        return mTextBitmap;
    }

    /**
     * Draws a circle of the given color with white text on it. Returns the drawn bitmap.
     */
    public Bitmap createTextBitmap(String mainText, int textLength, int quadrant, float textSize,
                                   int circleColor) {
        // Draws the same way as the key-based overload, but the circle takes circleColor and
        // quadrant is ignored; the text is white and bold.
        mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        float cx = mTextBitmap.getWidth() / 2.0f;
        float cy = mTextBitmap.getHeight() / 2.0f;
        float radius = cx - mMargin;

        // Draw circle.
        mPaint.setColor(circleColor);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mCanvas.drawCircle(cx, cy, radius, mPaint);

        // Draw text. Center vertically.
        mPaint.setColor(Color.WHITE);
        mPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        mPaint.setTextSize(textSize);
        mPaint.setTextAlign(Paint.Align.CENTER);

        // Compute text location. Center vertically.
        float xPos = cx;
        float yPos = cy - ((mPaint.descent() + mPaint.ascent()) / 2f);
        if (mainText == null || mainText.length() < textLength) {
            mCanvas.drawText("", xPos, yPos, mPaint);
        } else {
            mCanvas.drawText(mainText.substring(0, textLength), xPos, yPos, mPaint);
        }

        return mTextBitmap;
    }

    /**
     * Draws a circle of the given color with text of the given color on it. Returns the drawn bitmap.
     */
    public Bitmap createTextBitmap(String mainText, int textLength, int quadrant, float textSize,
                                   int circleColor, int textColor) {
        // Like the circleColor overload, with the text painted in textColor instead of white.
        mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        float cx = mTextBitmap.getWidth() / 2.0f;
        float cy = mTextBitmap.getHeight() / 2.0f;
        float radius = cx - mMargin;

        // Draw circle.
        mPaint.setColor(circleColor);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mCanvas.drawCircle(cx, cy, radius, mPaint);

        // Draw text. Center vertically.
        mPaint.setColor(textColor);
        mPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        mPaint.setTextSize(textSize);
        mPaint.setTextAlign(Paint.Align.CENTER);

        // Compute text location. Center vertically.
        float xPos = cx;
        float yPos = cy - ((mPaint.descent() + mPaint.ascent()) / 2f);
        if (mainText == null || mainText.length() < textLength) {
            mCanvas.drawText("", xPos, yPos, mPaint);
        } else {
            mCanvas.drawText(mainText.substring(0, textLength), xPos, yPos, mPaint);
        }

        return mTextBitmap;
    }

    /**
     * Draws a circle, colored by the given key, with text in the given typeface on it. Returns the drawn bitmap.
     */
    public Bitmap createTextBitmap(String mainText, int textLength, int quadrant, float textSize, Typeface typeface) {
        // Same as the first overload except that the text uses the caller's typeface instead of
        // bold; the consent fragment passes a normal-weight default typeface.
        if (quadrant < 0) {
            quadrant = 1;
        }
        mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        float cx = mTextBitmap.getWidth() / 2.0f;
        float cy = mTextBitmap.getHeight() / 2.0f;
        float radius = cx - mMargin;

        // Draw circle.
        mPaint.setColor(mMaterialColors.get(quadrant % mMaterialColors.size()));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mCanvas.drawCircle(cx, cy, radius, mPaint);

        // Draw text. Center vertically.
        mPaint.setColor(Color.WHITE);
        // The paint keeps this typeface afterwards, but every other overload sets its own before
        // drawing, so it does not carry over.
        mPaint.setTypeface(typeface);
        mPaint.setTextSize(textSize);
        mPaint.setTextAlign(Paint.Align.CENTER);

        // Compute text location. Center vertically.
        float xPos = cx;
        float yPos = cy - ((mPaint.descent() + mPaint.ascent()) / 2f);
        if (mainText == null || mainText.length() < textLength) {
            mCanvas.drawText("", xPos, yPos, mPaint);
        } else {
            mCanvas.drawText(mainText.substring(0, textLength), xPos, yPos, mPaint);
        }

        return mTextBitmap;
    }
}
