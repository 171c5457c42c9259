/*
 * Builds the Paint objects used to draw form fields, in three tiers chosen by the constructor
 * flags. The field background, error background, field border, stroke paint and text paint are
 * always built. The focused border and focused background paints are added only when editable is
 * true. The toolbar and color-picker paints are added only when both editable and sPenWritable are
 * true, so code in the same package that reads these package-private fields must check the same
 * flags or handle null.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;

import androidx.core.content.ContextCompat;

import in.zalsavio.smart_pen_writing.R;

class FormDrawingPaint {

    /**
     * Every field stays null until the constructor assigns it, and fields in a tier the flags skip
     * stay null for the life of the object.
     */
    Paint mFieldBorderPaint;
    Paint mFieldBgPaint;
    Paint mFocusedBorderPaint;
    Paint mFocusedBgPaint;
    Paint mErrorBgPaint;
    Paint mStrokePaint;

    Paint mToolbarBgPaint;
    Paint mToolbarBorderPaint;
    Paint mColorPickerButtonPaint;


    TextPaint mTextPaint;

    /**
     * The tiers must stay in this order, because each early return leaves every later field unset.
     */
    FormDrawingPaint(Context context, boolean editable, boolean sPenWritable) {

        mFieldBgPaint = new Paint();
        mFieldBgPaint.setAntiAlias(true);
        mFieldBgPaint.setDither(true);
        mFieldBgPaint.setColor(ContextCompat.getColor(context, R.color.gainsBro));
        mFieldBgPaint.setStyle(Paint.Style.FILL);

        mErrorBgPaint = new Paint();
        mErrorBgPaint.setAntiAlias(true);
        mErrorBgPaint.setDither(true);
        mErrorBgPaint.setColor(ContextCompat.getColor(context, R.color.bg_validation_failed_field));
        mErrorBgPaint.setStyle(Paint.Style.FILL);

        mFieldBorderPaint = new Paint();
        mFieldBorderPaint.setAntiAlias(true);
        mFieldBorderPaint.setDither(true);
        mFieldBorderPaint.setColor(ContextCompat.getColor(context, android.R.color.darker_gray));
        mFieldBorderPaint.setStyle(Paint.Style.STROKE);
        mFieldBorderPaint.setStrokeJoin(Paint.Join.ROUND);
        mFieldBorderPaint.setStrokeCap(Paint.Cap.SQUARE);
        // A 1-pixel outline is used for an idle field, while the focused and toolbar borders use 3
        // pixels so the active field stands out.
        mFieldBorderPaint.setStrokeWidth(1.0f);

        mStrokePaint = new Paint();
        mStrokePaint.setAntiAlias(true);
        mStrokePaint.setDither(true);
        mStrokePaint.setColor(Color.BLACK);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeJoin(Paint.Join.ROUND);
        // Round caps and joins give rounded ends and corners on each drawn segment, and a 3-pixel
        // width keeps the line visible.
        mStrokePaint.setStrokeCap(Paint.Cap.ROUND);
        mStrokePaint.setStrokeWidth(3.0f);

        mTextPaint = Util.createTextPaint(context.getResources());

        // A read-only form needs no focus styling, so it returns with the focused, toolbar and
        // picker paints still null.
        if(!editable) {
            return;
        }
        mFocusedBorderPaint = new Paint();
        mFocusedBorderPaint.setAntiAlias(true);
        mFocusedBorderPaint.setDither(true);
        mFocusedBorderPaint.setColor(ContextCompat.getColor(context, R.color.selected_field_border));
        mFocusedBorderPaint.setStyle(Paint.Style.STROKE);
        mFocusedBorderPaint.setStrokeJoin(Paint.Join.ROUND);
        mFocusedBorderPaint.setStrokeCap(Paint.Cap.SQUARE);
        mFocusedBorderPaint.setStrokeWidth(3.0f);
        // The shadow has a blur radius of 2 and is offset 0 horizontally and 2 downward, so it
        // appears under the border.
        mFocusedBorderPaint.setShadowLayer(2,0,2, ContextCompat.getColor(context, R.color.field_shadow));

        mFocusedBgPaint = new Paint();
        mFocusedBgPaint.setAntiAlias(true);
        mFocusedBgPaint.setDither(true);
        mFocusedBgPaint.setColor(ContextCompat.getColor(context, android.R.color.white));
        mFocusedBgPaint.setStyle(Paint.Style.FILL);

        // An editable field that is not pen-writable gets focus paints but keeps null toolbar
        // paints.
        if(!sPenWritable) {
            return;
        }
        mToolbarBgPaint = new Paint();
        mToolbarBgPaint.setAntiAlias(true);
        mToolbarBgPaint.setDither(true);
        mToolbarBgPaint.setColor(ContextCompat.getColor(context, R.color.bg_field_toolbar));
        mToolbarBgPaint.setStyle(Paint.Style.FILL);

        mToolbarBorderPaint = new Paint();
        mToolbarBorderPaint.setAntiAlias(true);
        mToolbarBorderPaint.setDither(true);
        mToolbarBorderPaint.setColor(ContextCompat.getColor(context, R.color.selected_field_border));
        mToolbarBorderPaint.setStyle(Paint.Style.STROKE);
        mToolbarBorderPaint.setStrokeJoin(Paint.Join.ROUND);
        mToolbarBorderPaint.setStrokeCap(Paint.Cap.SQUARE);
        mToolbarBorderPaint.setStrokeWidth(3.0f);
        mToolbarBorderPaint.setShadowLayer(2,0,2, ContextCompat.getColor(context, R.color.field_shadow));


        mColorPickerButtonPaint = new Paint();
        mColorPickerButtonPaint.setAntiAlias(true);
        mColorPickerButtonPaint.setDither(true);
        // Black is the starting fill of the color picker button.
        mColorPickerButtonPaint.setColor(Color.BLACK);
        mColorPickerButtonPaint.setStyle(Paint.Style.FILL);
    }


}
