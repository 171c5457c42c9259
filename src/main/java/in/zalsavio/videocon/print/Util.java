/*
 * Turns a PdfFormField's color, size, bold, italic, underline, strikethrough and alignment
 * settings into text styling, and its position into geometry. formatText expresses the styling as
 * spans over a SpannableStringBuilder, while createTextPaint applies the same settings to a
 * TextPaint for direct drawing; both use black and size 12 when the field sets neither.
 * getPdfFormField finds a matching field in a list by id and position, and createPdfFieldHolder
 * converts a field's x, y, width and height into edge coordinates.
 */
package in.zalsavio.videocon.print;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import androidx.core.content.ContextCompat;

import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.videocon.restclient.model.PdfFormField;

import java.util.List;

public class Util {

    /**
     * Every span covers the whole text from 0 to its length and uses the caller's spannableFlag.
     * That flag decides whether text appended later inherits the styling;
     * SPAN_EXCLUSIVE_EXCLUSIVE, for example, leaves it unstyled.
     */
    public static SpannableStringBuilder formatText(CharSequence text, Context context,
                                                    PdfFormField formField, int spannableFlag) {
        // Measured on the input before the append. Because the builder starts empty, this equals
        // the builder's length afterwards. Empty text yields zero-length spans.
        int strLength = text.length();
        int textColor = ContextCompat.getColor(context, android.R.color.black);
        if (!TextUtils.isEmpty(formField.textColor)) {
            // Color.parseColor accepts forms such as "#FF0000" or "red" and throws
            // IllegalArgumentException for a string it cannot parse.
            textColor = Color.parseColor(formField.textColor);
        }
        int textSize = 12;
        if (formField.textSize > 0) {
            // The float size is truncated, so 10.7 becomes 10. AbsoluteSizeSpan with a single int
            // argument treats the size as pixels.
            textSize = (int) formField.textSize;
        }
        Layout.Alignment alignment = getAlignment(formField.alignment);
        int textStyle = Typeface.NORMAL;

        // The bold-and-italic case is tested first; otherwise a single-style branch would take it
        // and drop one of the two styles.
        if (formField.bold && formField.italic) {
            textStyle = Typeface.BOLD_ITALIC;
        } else if (formField.bold) {
            textStyle = Typeface.BOLD;
        } else if (formField.italic) {
            textStyle = Typeface.ITALIC;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(text);

        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(textSize),
                0, strLength,
                spannableFlag);
        spannableStringBuilder.setSpan(new StyleSpan(textStyle),
                0, strLength,
                spannableFlag);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(textColor),
                0, strLength,
                spannableFlag);
        spannableStringBuilder.setSpan(new AlignmentSpan.Standard(alignment),
                0, strLength,
                spannableFlag);

        if (formField.strikethrough) {
            spannableStringBuilder.setSpan(new StrikethroughSpan(),
                    0, strLength,
                    spannableFlag);
        }

        if (formField.underline) {
            spannableStringBuilder.setSpan(new UnderlineSpan(),
                    0, strLength,
                    spannableFlag);
        }

        return spannableStringBuilder;
    }

    // 1 = left, 2 = right, 3 = center
    static Layout.Alignment getAlignment(int alignmentDef) {
        Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
        if (alignmentDef == 1) {
            alignment = Layout.Alignment.ALIGN_NORMAL;
        } else if (alignmentDef == 2) {
            alignment = Layout.Alignment.ALIGN_OPPOSITE;
        } else if (alignmentDef == 3) {
            alignment = Layout.Alignment.ALIGN_CENTER;
        }
        return alignment;
    }

    public static SpannableStringBuilder append(CharSequence text, Object what, int flags,
                                                SpannableStringBuilder builder) {
        // Records where the new text begins so the span covers only the appended part. For a
        // builder of length 5 and text "abc", the span runs from 5 to 8.
        int strStart = builder.length();
        builder.append(text);
        builder.setSpan(what, strStart, builder.length(), flags);
        // Returns the same builder that was passed in, so calls can be chained.
        return builder;
    }

    public static PdfFormField getPdfFormField(PdfFormField source, String ansStr,
                                               List<PdfFormField> pdfFormFieldList) {
        PdfFormField ansFormField = null;
        for (PdfFormField pdfFormField : pdfFormFieldList) {
            // Null entries and entries without a definition are skipped rather than stopping the
            // search.
            if (pdfFormField == null || pdfFormField.pdfFormFieldDefinition == null) {
                continue;
            }

            // A field matches when its id equals ansStr ignoring case and both its x and y lie
            // strictly within 1 of the source's. With a source x of 100.2, a candidate at 100.9
            // differs by 0.7 and passes, while one at 101.2 differs by 1.0 and fails. The first
            // match ends the loop, and null is returned when nothing matches.
            if (pdfFormField.pdfFormFieldDefinition.fieldId
                    .equalsIgnoreCase(ansStr) &&
                    Math.abs(source.x - pdfFormField.x) < 1f &&
                    Math.abs(source.y - pdfFormField.y) < 1f) {
                ansFormField = pdfFormField;
                break;
            }
        }

        return ansFormField;
    }

    public static TextPaint createTextPaint(PdfFormField formField, Context context) {
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        int textColor = ContextCompat.getColor(context, android.R.color.black);
        if (!TextUtils.isEmpty(formField.textColor)) {
            textColor = Color.parseColor(formField.textColor);
        }
        float textSize = 12f;
        // Unlike formatText, the size keeps its fraction here, so 10.7 stays 10.7.
        if (formField.textSize > 0f) {
            textSize = formField.textSize;
        }
        Typeface fontStyle;
        if (formField.bold && formField.italic) {
            fontStyle = Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
        } else if (formField.bold) {
            fontStyle = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
        } else if (formField.italic) {
            fontStyle = Typeface.create(Typeface.DEFAULT, Typeface.ITALIC);
        } else {
            fontStyle = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
        }

        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(fontStyle);
        if (formField.underline) {
            // Flags are OR-ed into the current ones, so the anti-alias flag set at construction
            // survives.
            textPaint.setFlags(textPaint.getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        if (formField.strikethrough) {
            textPaint.setFlags(textPaint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        return textPaint;
    }

    public static PdfFieldHolder createPdfFieldHolder(PdfFormField formField) {
        PdfFieldHolder pdfFieldHolder = new PdfFieldHolder();
        pdfFieldHolder.left = formField.x;
        pdfFieldHolder.top = formField.y;
        // Each far edge is the origin plus the extent: x 10, y 20, width 100 and height 30 give
        // left 10, top 20, right 110 and bottom 50.
        pdfFieldHolder.bottom = pdfFieldHolder.top + formField.height;
        pdfFieldHolder.right = pdfFieldHolder.left + formField.width;
        return pdfFieldHolder;
    }
}
