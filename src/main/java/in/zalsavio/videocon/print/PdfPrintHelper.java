/*
 * Builds print pages from filled-in form pages and draws them onto Android PdfDocument canvases.
 * createPrintPagesCollection builds the pages. For a static form page it makes a scaled copy of
 * each field that has data. The primary printing page first places its own fields at scaled
 * bounds, then flows the text of the fields listed in its printing area downward, splitting text
 * across pages through the DynamicPdfPrintingPageBuilder callbacks, a shared field-bounds RectF
 * and a shared field list. Once every page exists, it fills in the page-number labels and appends
 * the doctor signature strokes to the last page. printPdfPage and printDynamicPdfPage then draw
 * such pages; several helpers change the TextPaint they receive, so text size and style carry from
 * one field to the next unless something resets them.
 */
package in.zalsavio.videocon.print;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfDocument;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import in.zalsavio.smartpen.base.PageHandler;
import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.smartpen.base.PdfPageFieldHolder;
import in.zalsavio.smartpen.base.PdfPageFieldHolderCollection;
import in.zalsavio.smartpen.base.PdfPrintingPage;
import in.zalsavio.smartpen.base.Util;
import in.zalsavio.smartpen.base.WidgetSubFieldHolder;
import in.zalsavio.smartpen.stylus.StylusRawPoint;
import in.zalsavio.smartpen.stylus.StylusStroke;
import in.zalsavio.videocon.print.widget.WidgetUtil;
import in.zalsavio.videocon.restclient.PhrUtil;
import in.zalsavio.videocon.restclient.model.DatagramInstance;
import in.zalsavio.videocon.restclient.model.PdfFormFieldIdToPrint;
import in.zalsavio.videocon.restclient.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static helpers and constants; all working state (paints, the scratch Rect and RectF,
 * field lists, the primary printing page) is passed in by callers and often changed in place.
 */
public class PdfPrintHelper {

    /**
     * Half of FIELD_PADDING; setPrintingFieldText reserves it, together with
     * FIELD_TITLE_BOTTOM_PADDING and the title height, when it works out how many lines fit before
     * a page split.
     */
    public static final int FIELD_PADDING_HALF = 5;

    /**
     * Horizontal inset in PDF points placed before text on most text paths; drawFieldHolderValue
     * takes it off both sides for wrapped text, so a 200-wide field gets a 180-wide layout.
     */
    public static final int LEFT_PADDING_PDF_POINTS = 10;
    /**
     * Base size that setFieldStylingProperties puts on the paint before it applies any field's own
     * size, and the fallback when a field has no positive size.
     */
    public static final int TEXT_SIZE = 12;
    public static final String TAG_NAME = "PdfPrintHelper";
    /**
     * Inset on each side for spanned text in drawFieldHolderValue; the doubled PRINTING_MARGIN (8)
     * is the width cut when that text is relaid and the extra clip below a signature title.
     */
    public static final int PRINTING_MARGIN_ONE_SIDE = 4;
    public static final int PRINTING_MARGIN = PRINTING_MARGIN_ONE_SIDE * 2;
    public static final int FIELD_PADDING = 10;
    /**
     * Also the fixed baseline offset below the field top that drawSingleLineTextCanvas uses for
     * datagram values.
     */
    public static final int FIELD_PADDING_BOTH_SIDES = FIELD_PADDING + FIELD_PADDING; // on each side of left and right.
    /**
     * Least remaining height (30) a flowed field needs in setPrintingFieldText; below it the whole
     * text comes back unprinted, which makes the caller start a new page.
     */
    public static final int PRINTING_FIELD_MIN_SIZE = 3 * 10;
    /**
     * Put with a space before each joined datagram value, so value A becomes "- A"; the spannable
     * variant gives it to the bullet span.
     */
    private static final String VALUE_BEGIN_INDICATOR = "-";
    /**
     * Gap added under a title's measured text height to give titlePrintLabelHeight, so a title 10
     * high reserves 15.
     */
    public static final int FIELD_TITLE_BOTTOM_PADDING = 5;

    public static final int PRINT_TITLE_TEXT_SIZE = 10;

    public static final int PRINT_TEXT_SIZE = 12;

    /**
     * Floor (8) for the shrink loops in resizeFontToFit, createStaticLayoutToFit and
     * createLayoutToFit: once the paint size is at or below it they stop lowering it, so text that
     * still doesn't fit overflows or is clipped.
     */
    public static final int MIN_TEXT_SIZE = PRINT_TEXT_SIZE - 4;

    /**
     * Lets createStringTextPrintingFieldHolder paginate without knowing the page collection: the
     * first call closes the page being built from the shared list, the second moves the placement
     * bounds to the continuation page's printing area, and they must be called in that order.
     */
    public interface DynamicPdfPrintingPageBuilder {
        void createPrintingPageFieldHolder();

        void setContinuesPrintingPageProperties();
    }

    /**
     * Draws one form page's fields onto the page canvas, scaling each field from the form's PDF
     * size to the output page size, then dispatching on content type; nothing is drawn for a null
     * or empty holder or a page without info.
     */
    static void printPdfPage(Canvas canvas, PdfDocument.Page pdfPage, PdfPageFieldHolder pdfPageFieldHolder,
                             Paint fillPaint, Paint strokePaint, TextPaint textPaint, Drawable mDeleteDrawable,
                             Context context) {
        if (pdfPageFieldHolder == null || pdfPageFieldHolder.size() <= 0) {
            return;
        }

        PdfDocument.PageInfo pdfPageInfo = pdfPage.getInfo();
        if (pdfPageInfo == null) {
            return;
        }
        Rect rect = new Rect();

        Path path = new Path();
        path.reset();

        int pdfFormPageHeight = pdfPageFieldHolder.getPagePdfHeight();
        int pdfFormPageWidth = pdfPageFieldHolder.getPagePdfWidth();

        int pdfPageInfoHeight = pdfPageInfo.getPageHeight();
        int pdfPageInfoWidth = pdfPageInfo.getPageWidth();

        // Example: form width 612 and output width 306 give 0.5, so a field with left 100 is drawn
        // at x 50; height is scaled on its own factor, so the aspect may change.
        float scaledWidthpdfPoints = pdfPageInfoWidth / (float) pdfFormPageWidth;
        float scaledHeightpdfPoints = pdfPageInfoHeight / (float) pdfFormPageHeight;

        int canvasHeight = canvas.getHeight();
        int canvasWidth = canvas.getWidth();

        int optimalWidth = pdfPageFieldHolder.getPageOptimalWidth();
        int optimalHeight = pdfPageFieldHolder.getPageOptimalHeight();

        // Without a Context no metrics are found and per-field styling is skipped, so every field
        // uses whatever size, style and colour the paint last held.
        DisplayMetrics displayMetrics = null;
        if (context != null) {
            Resources resources = context.getResources();
            if (resources != null) {
                displayMetrics = resources.getDisplayMetrics();
            }
        }

        for (PdfFieldHolder pdfFieldHolder : pdfPageFieldHolder) {
            // Fields with printVisibility 2 are never drawn; every builder in this class filters
            // out that same value.
            if (pdfFieldHolder == null || pdfFieldHolder.printVisibility == 2) {
                continue;
            }
            float top = pdfFieldHolder.top * scaledHeightpdfPoints;
            float left = pdfFieldHolder.left * scaledWidthpdfPoints;
            float bottom = pdfFieldHolder.bottom * scaledHeightpdfPoints;
            float right = pdfFieldHolder.right * scaledWidthpdfPoints;
            int width = (int) (right - left);
            int height = (int) (bottom - top);

            // Background is painted before content so text, strokes and images sit on top of it.
            if (pdfFieldHolder.displayBackground) {
                RectF field = new RectF(left, top, right, bottom);
                canvas.drawRect(field, fillPaint);
            }
            // Widget types 25 and 29 with at least one datagram instance are drawn entirely by
            // WidgetUtil and skip the switch; without instances they fall through to normal
            // drawing.
            if (pdfFieldHolder.getWidgetTypeId() == 25
                    || pdfFieldHolder.getWidgetTypeId() == 29) {
                if (pdfFieldHolder.dgInstances != null && pdfFieldHolder.dgInstances.size() > 0) {
                    WidgetUtil.drawPrescriptionWidgetData(canvas, pdfFieldHolder, left, right, top, bottom, width, height);
                    continue;
                }
            }
            if (displayMetrics != null) {
                setFieldStylingProperties(pdfFieldHolder, textPaint, displayMetrics);
            }
            // Content types 2 and 4 draw text (type 4 with widget type 3 draws the drawable
            // instead), 1 draws pen strokes, 3 draws the bitmap, and any other type draws nothing.
            switch (pdfFieldHolder.mDisplayContentType) {
                case 2:
                    drawFieldHolderValue(pdfFieldHolder, canvas, textPaint, rect, left, top, right, bottom);
                    break;
                case 4:
                    // The widget type 5 branch and the final else call the same text drawing.
                    if (pdfFieldHolder.getWidgetTypeId() == 3) {
                        drawToggleWidgetSelected(pdfFieldHolder, canvas, mDeleteDrawable, left, top, width, height);
                    } else if (pdfFieldHolder.getWidgetTypeId() == 5) {
                        drawFieldHolderValue(pdfFieldHolder, canvas, textPaint, rect, left, top, right, bottom);
                    } else {
                        drawFieldHolderValue(pdfFieldHolder, canvas, textPaint, rect, left, top, right, bottom);
                    }
                    break;

                case 1:
                    // Strokes scale from the size of the device they were captured on; when the
                    // field has no positive captured size, the page's optimal size is used, e.g.
                    // width 1000 onto a 500-wide canvas halves every x.
                    float deviceWidth = optimalWidth;
                    float deviceHeight = optimalHeight;
                    if (pdfFieldHolder.mCreatedDeviceWidth > 0 && pdfFieldHolder.mCreatedDeviceHeight > 0) {
                        deviceWidth = pdfFieldHolder.mCreatedDeviceWidth;
                        deviceHeight = pdfFieldHolder.mCreatedDeviceHeight;
                    }
                    drawStroke(pdfFieldHolder.strokes, path, deviceWidth, deviceHeight,
                            canvasWidth, canvasHeight, strokePaint, canvas);
                    break;
                case 3:
                    // continue moves on to the next field, so a type-3 field without a bitmap
                    // draws only its background.
                    if (pdfFieldHolder.bitmap == null) {
                        continue;
                    }

                    // Util.getContentBounds takes height before width and fits the bitmap's size
                    // into the field box; the bitmap is then stretched into that rectangle.
                    Rect imgRect = Util.getContentBounds(pdfFieldHolder.bitmap.getHeight(),
                            pdfFieldHolder.bitmap.getWidth(), left, top, width, height);
                    canvas.drawBitmap(pdfFieldHolder.bitmap,
                            null, imgRect, null);
                    break;
                default:
                    break;
            }
        }
        // The Path is shared by all stroke fields of the page and rewound per stroke; this last
        // reset only clears leftovers.
        if (!path.isEmpty()) path.reset();
    }

    /**
     * Draws the drawable only when the field has display text, sized as 48 by 48 content fitted
     * into the field box; the drawable's bounds are left changed after the call.
     */
    private static void drawToggleWidgetSelected(PdfFieldHolder pdfFieldHolder, Canvas canvas, Drawable mDeleteDrawable,
                                                 float left, float top, int width, int height) {
        if (!TextUtils.isEmpty(pdfFieldHolder.displayText)) {
            int intrinsicWidth = 48;
            int intrinsicHeight = 48;
            Rect imgRect = Util.getContentBounds(intrinsicHeight,
                    intrinsicWidth, left, top, width, height);

            mDeleteDrawable.setBounds(imgRect);
            mDeleteDrawable.draw(canvas);
        }
    }

    /**
     * Measures the view exactly at the bitmap size, then draws it with the canvas moved to (left,
     * top); save and restore undo the move and the clip, and a null view draws nothing.
     */
    private static void drawWidgetView(Context context, LinearLayout widgetView, Canvas canvas, float left, float top, float width, float bottom, int bitmapWidth, int bitmapHeight) {
        if (widgetView == null) return;

        int widthMeasure = View.MeasureSpec.makeMeasureSpec(bitmapWidth, View.MeasureSpec.EXACTLY);
        int heightMeasure = View.MeasureSpec.makeMeasureSpec(bitmapHeight, View.MeasureSpec.EXACTLY);
        widgetView.measure(widthMeasure, heightMeasure);

        canvas.save();
        canvas.translate(left, top);
        canvas.clipRect(left, top, bitmapWidth, bitmapHeight);
        widgetView.draw(canvas);
        canvas.restore();
    }

    /**
     * Writes the bitmap as a JPEG at quality 85 into the thumbnail directory and registers it with
     * MediaStore; the name comes from a counter that stays 0, so every call targets the same file.
     */
    static void saveBitmap(Bitmap drawing, Context context) {
        Bitmap bitmap = drawing;
        File file;
        try {
            String thumbnailDir = PhrUtil.getPhrThumbnailDirectory(context);
            Integer counter = 0;
            file = new File(thumbnailDir, "FitnessGirl" + counter + ".jpg"); // the File to save to
            OutputStream fOut = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fOut); // saving the Bitmap to a file as a JPEG with quality 85
                fOut.flush();
            } finally {
                // Closing in finally frees the stream even when compress or flush throws;
                // insertImage runs only after the write completes, and I/O failures are printed,
                // not rethrown.
                fOut.close(); // do not forget to close the stream
            }
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), file.getName());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws display text, or the spanned value when there is no display text, inside the field
     * box; text and spanned values take different layouts, and both change the shared TextPaint or
     * canvas only within save and restore, except for the paint size.
     */
    private static void drawFieldHolderValue(PdfFieldHolder pdfFieldHolder, Canvas canvas,
                                             TextPaint textPaint, Rect rect,
                                             float left, float top, float right, float bottom) {
        if (!TextUtils.isEmpty(pdfFieldHolder.displayText)) {
            // Data types 24, 7, 20 and 17, and any type other than 1 whose data location is 2, get
            // a wrapped multi-line layout; everything else is drawn on one line.
            if (pdfFieldHolder.fieldDataTypeId == 24
                    || pdfFieldHolder.fieldDataTypeId == 7
                    || pdfFieldHolder.fieldDataTypeId == 20
                    || pdfFieldHolder.fieldDataTypeId == 17
                    || (pdfFieldHolder.fieldDataTypeId != 1
                    && pdfFieldHolder.dataLocationId == 2)) {
                int width = (int) (right - left);
                // The layout width loses the left padding on both sides, e.g. a field 200 wide
                // gives 180, drawn 10 in from the left edge.
                width -= (LEFT_PADDING_PDF_POINTS + LEFT_PADDING_PDF_POINTS);

                Layout.Alignment align = Util.getFieldHorizontalAlignment(pdfFieldHolder);

                // Unless the field asks for its actual size, createStaticLayoutToFit lowers the
                // shared paint's size one step at a time until the wrapped text fits the field
                // height or reaches 8.
                StaticLayout textLayout = PdfPrintHelper.createStaticLayoutToFit(pdfFieldHolder.displayText,
                        width,
                        (int) Math.floor(bottom - top),
                        align, textPaint, pdfFieldHolder.isPrintInActualSize());

                canvas.save();
                int xPos = LEFT_PADDING_PDF_POINTS;
                int yPos = 0;
                canvas.translate(left + xPos, top + yPos);
                textLayout.draw(canvas);
                canvas.restore();
            } else {
                // Shrinks the paint until the text is no wider than the field less the left
                // padding; rect then holds the text bounds at the final size, which the centring
                // below reads.
                PdfPrintHelper.resizeFontToFit(pdfFieldHolder, textPaint, right - left - LEFT_PADDING_PDF_POINTS, rect);

                // Centres by baseline: top 100, bottom 140 and text height 10 put the baseline at
                // 100 + (40 - 10) / 2 = 115; the clip keeps any remaining overflow inside the
                // field.
                float yPos = (bottom - top - (Math.abs(rect.bottom) - Math.abs(rect.top))) / 2;
                yPos = top + yPos;

                canvas.save();
                canvas.clipRect(left, top, right, bottom);
                canvas.drawText(pdfFieldHolder.displayText, left + LEFT_PADDING_PDF_POINTS, yPos, textPaint);
                canvas.restore();
            }
        } else if (pdfFieldHolder.spannedValue != null && pdfFieldHolder.spannedValue.length() > 0) {
            // Spanned text wraps at the field width less one margin, with 1.2 line spacing.
            StaticLayout staticLayout = new StaticLayout(pdfFieldHolder.spannedValue, textPaint, (int) (right - left - PRINTING_MARGIN_ONE_SIDE),
                    Layout.Alignment.ALIGN_NORMAL, 1.2f, 1.0f, false);

            int pageHeight = (int) (bottom - top);
            if (staticLayout.getHeight() > pageHeight) {
                // todo: store the line we cut from there, and take measurements next time we get only the chunk of text from 'subtext(0, lineEnd)'
                int lineToDrawFrom = staticLayout.getLineForVertical(pageHeight);

                if (lineToDrawFrom > 1) {
                    int lineEnd = staticLayout.getLineEnd(lineToDrawFrom);
                    staticLayout = new StaticLayout(pdfFieldHolder.spannedValue.subSequence(0, lineEnd), textPaint, (int) (right - left - PdfPrintHelper.PRINTING_MARGIN),
                            Layout.Alignment.ALIGN_NORMAL, 1.2f, 1.0f, false);
                }
            }

            canvas.save();
            // Offsets by the margin on both axes, so the text starts 4 right of and 4 below the
            // field corner.
            canvas.translate(left + PRINTING_MARGIN_ONE_SIDE, top + PRINTING_MARGIN_ONE_SIDE);
            staticLayout.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Draws each stroke as a smoothed quadratic path scaled from the capture device size to the
     * canvas size; a null or empty list or a null path draws nothing, and the shared Path is
     * rewound before and after each stroke.
     */
    public static void drawStroke(List<StylusStroke> strokes, Path path,
                                  float deviceWidth, float deviceHeight,
                                  float canvasWidth, float canvasHeight,
                                  Paint paint, Canvas canvas) {
        if (strokes == null || strokes.isEmpty()) {
            return;
        }
        if (path == null) {
            return;
        }
        for (StylusStroke stroke : strokes) {
            if (stroke == null || stroke.isEmpty()) {
                continue;
            }
            path.rewind();

            List<StylusRawPoint> stylusRawPoints = stroke.getRawPoints();
            int rawPointSize = stylusRawPoints.size();

            StylusRawPoint firstStylusRawPoint = stylusRawPoints.get(0);
            float lastX;
            float lastY;

            float scaledHeight = 1.0f;
            float scaledWidth = 1.0f;
            // Scales stay 1 unless both device sizes are positive, e.g. a 600 by 800 canvas and a
            // 1200 by 1600 device give 0.5 on both axes.
            if (deviceHeight > 0 && deviceWidth > 0) {
                scaledHeight = canvasHeight / deviceHeight;
                scaledWidth = canvasWidth / deviceWidth;
                if (scaledWidth <= 0 || scaledHeight <= 0) {
                    scaledWidth = scaledHeight = 1.0f;
                }
            }

            path.moveTo(firstStylusRawPoint.x * scaledWidth, firstStylusRawPoint.y * scaledHeight);
            lastX = firstStylusRawPoint.x;
            lastY = firstStylusRawPoint.y;

            // Each segment uses the previous point as control and ends at the midpoint between it
            // and the current point, so (10,10) then (20,30) at scale 1 curve toward (15,20); the
            // path ends at the last midpoint, never at the last raw point.
            for (int nextRawPoint = 1; nextRawPoint < rawPointSize; nextRawPoint++) {
                StylusRawPoint stylusRawPoint = stylusRawPoints.get(nextRawPoint);
                float pathLastX = (lastX * scaledWidth);
                float pathLastY = (lastY * scaledHeight);
                float pathX = pathLastX + (stylusRawPoint.x * scaledWidth);
                float pathY = pathLastY + (stylusRawPoint.y * scaledHeight);
                float endPathX = pathX / 2;
                float endPathY = pathY / 2;

                path.quadTo(pathLastX, pathLastY,
                        endPathX, endPathY);
                lastX = stylusRawPoint.x;
                lastY = stylusRawPoint.y;
            }
            // A nonzero stroke colour is written into the shared paint, so a following stroke with
            // colour 0 keeps the previous stroke's colour.
            if (!path.isEmpty()) {
                if (paint != null) {
                    if (stroke.color != 0) paint.setColor(stroke.color);
                }
                canvas.drawPath(path, paint);
            }

            path.rewind();
        }
    }

    /**
     * Same smoothing as drawStroke but with no scaling, since createStrokesPrintingFieldHolder has
     * already mapped these points into print page coordinates.
     */
    public static void drawDynamicPrintingStrokes(List<StylusStroke> strokes, Path path, Paint paint, Canvas canvas) {
        if (strokes == null || strokes.isEmpty()) {
            return;
        }
        if (path == null) {
            return;
        }
        for (StylusStroke stroke : strokes) {
            if (stroke == null || stroke.isEmpty()) {
                continue;
            }
            path.rewind();

            List<StylusRawPoint> stylusRawPoints = stroke.getRawPoints();
            int rawPointSize = stylusRawPoints.size();

            StylusRawPoint firstStylusRawPoint = stylusRawPoints.get(0);
            float lastX;
            float lastY;

            path.moveTo(firstStylusRawPoint.x, firstStylusRawPoint.y);
            lastX = firstStylusRawPoint.x;
            lastY = firstStylusRawPoint.y;

            for (int nextRawPoint = 1; nextRawPoint < rawPointSize; nextRawPoint++) {
                StylusRawPoint stylusRawPoint = stylusRawPoints.get(nextRawPoint);
                float endPathX = (lastX + stylusRawPoint.x) / 2;
                float endPathY = (lastY + stylusRawPoint.y) / 2;

                path.quadTo(lastX, lastY,
                        endPathX, endPathY);
                lastX = stylusRawPoint.x;
                lastY = stylusRawPoint.y;
            }
            if (!path.isEmpty()) {
                if (paint != null) {
                    if (stroke.color != 0) paint.setColor(stroke.color);
                }
                canvas.drawPath(path, paint);
            }

            path.rewind();
        }
    }

    /**
     * Draws each non-empty sub-field as a cell layout at its own coordinates, using the header
     * paint for header cells, and rules a line above and below the header row.
     */
    public static void drawPdfFieldHolderSubFields(PdfFieldHolder pdfFieldHolder, Canvas canvas, TextPaint headerTextPaint, TextPaint textPaint) {
        if (pdfFieldHolder.subFieldHolders == null || pdfFieldHolder.subFieldHolders.isEmpty()) {
            return;
        }
        int firstHeaderRow = 0;
        float fixedLineMaxWidth = 0;
        float fixedLineMinWidth = 0;
        float headerLineTop = 0;
        float headerLineBottom = 0;
        for (WidgetSubFieldHolder subFieldHolder : pdfFieldHolder.subFieldHolders) {
            if (subFieldHolder == null || subFieldHolder.empty()) {
                continue;
            }
            canvas.save();
            // Width is rounded up so the layout is never narrower than the cell, e.g. 99.2 becomes
            // 100.
            StaticLayout textLayout = PdfPrintHelper.createCellStaticLayout(subFieldHolder.text,
                    (int) Math.ceil(subFieldHolder.width()), Layout.Alignment.ALIGN_NORMAL,
                    (subFieldHolder.isHeader()) ? headerTextPaint : textPaint);

            // The first header cell fixes both line heights: its top edge and one unit above its
            // bottom edge.
            if (subFieldHolder.isHeader()) {
                if (firstHeaderRow == 0) {
                    firstHeaderRow = 1;
                    headerLineTop = subFieldHolder.top;
                    headerLineBottom = subFieldHolder.bottom - 1;
                }
                // The span starts from the first header's left and right and then widens to the
                // smallest left and largest right of all header cells seen so far.
                if (fixedLineMinWidth == 0) {
                    fixedLineMinWidth = subFieldHolder.left;
                    fixedLineMaxWidth = subFieldHolder.right;
                }
                fixedLineMinWidth = Math.min(subFieldHolder.left, fixedLineMinWidth);
                fixedLineMaxWidth = Math.max(subFieldHolder.right, fixedLineMaxWidth);
                // Header text is pushed down by the cell's vertical margin; body cells draw from
                // their top edge.
                canvas.translate(subFieldHolder.left, subFieldHolder.top + subFieldHolder.getVerticalMargin());
            } else {
                canvas.translate(subFieldHolder.left, subFieldHolder.top);
            }

            textLayout.draw(canvas);
            canvas.restore();

            // Once a header has been seen, both rules are redrawn after every later cell with the
            // widest span reached so far, each time with a new paint.
            if (firstHeaderRow != 0) {
                // draw top and bottom header line
                Paint linePaint = PdfPrintHelper.createBorderLinePaint();
                canvas.drawLine(fixedLineMinWidth, headerLineTop, fixedLineMaxWidth, headerLineTop, linePaint);
                canvas.drawLine(fixedLineMinWidth, headerLineBottom, fixedLineMaxWidth, headerLineBottom, linePaint);
            }
        }
    }

    /**
     * Clips to the field box, draws the title with its baseline at top plus titlePrintLabelHeight,
     * then draws the value layout below that title height.
     */
    private static void printFieldText(PdfFieldHolder pdfFieldHolder, Canvas canvas, TextPaint headerPaint, TextPaint textPaint) {
        Rect rect = new Rect();

        canvas.save();
        canvas.clipRect(pdfFieldHolder.left, pdfFieldHolder.top, pdfFieldHolder.right, pdfFieldHolder.bottom);

        if (!TextUtils.isEmpty(pdfFieldHolder.printTitle)) {
            headerPaint.getTextBounds(pdfFieldHolder.printTitle, 0, pdfFieldHolder.printTitle.length(), rect);
            canvas.drawText(pdfFieldHolder.printTitle, pdfFieldHolder.left, pdfFieldHolder.top + pdfFieldHolder.titlePrintLabelHeight, headerPaint);
        }
        // The fit loop limits the layout by the whole field height, not the height left below the
        // title.
        if (!pdfFieldHolder.isValueEmpty()) {
            // todo: performance: calculate once and store
            StaticLayout textLayout = PdfPrintHelper.createLayoutToFit(pdfFieldHolder, textPaint,
                    (int) Math.floor(pdfFieldHolder.width()),
                    Util.getFieldHorizontalAlignment(pdfFieldHolder));
            if (textLayout != null) {
                canvas.translate(pdfFieldHolder.left, pdfFieldHolder.top + pdfFieldHolder.titlePrintLabelHeight);
                textLayout.draw(canvas);
            }
        }
        canvas.restore();
    }

    /**
     * Draws already positioned fields straight in page coordinates with no scaling; fields without
     * a value are collected as keys from PageHandler.makeKey and passed once, after all fields, to
     * the callback's drawCustom with the page scale ratio.
     */
    public static void drawFields(Canvas canvas, PdfPageFieldHolder pdfPageFieldHolder, TextPaint textPaint, Rect rect,
                                  int index, int pageNumber, PrintCallback printCallback, List<DatagramInstance> inputDatagramInstances) {
        if (pdfPageFieldHolder == null || pdfPageFieldHolder.size() <= 0) {
            return;
        }
        List<String> missingValuesFields = new ArrayList<>();
        for (PdfFieldHolder pdfFieldHolder : pdfPageFieldHolder) {
            if (pdfFieldHolder == null) {
                continue;
            }
            float top = pdfFieldHolder.top;
            float left = pdfFieldHolder.left;
            float bottom = pdfFieldHolder.bottom;
            float right = pdfFieldHolder.right;

            boolean loadedDataValuesOnLoad = false;
            if (pdfFieldHolder.onLoadDrawWidget) {
                // Replaces the field's display text with the joined datagram values, changing the
                // holder itself; the flag also makes single-line text sit at a fixed offset
                // instead of being centred.
                pdfFieldHolder.displayText = getDatagramInstanceValue(inputDatagramInstances, pdfFieldHolder.getInstanceId(), pdfFieldHolder.fieldDatagramId);
                loadedDataValuesOnLoad = true;
            }
            if (pdfFieldHolder.isValueEmpty()) {
                String key = PageHandler.makeKey(pdfFieldHolder.fieldId, pdfFieldHolder.getInstanceId());
                missingValuesFields.add(key);
            } else {
                Layout.Alignment align = PrintUtil.getAlignment(pdfFieldHolder.alignment);

                // Display text comes before the spanned value; data types 24 and 7 wrap, all
                // others draw on one line.
                if (!TextUtils.isEmpty(pdfFieldHolder.displayText)) {
                    if (pdfFieldHolder.fieldDataTypeId == 24
                            || pdfFieldHolder.fieldDataTypeId == 7) {
                        drawMultiLineText(pdfFieldHolder, canvas, textPaint, align, left, top, right, bottom);
                    } else {
                        drawSingleLineTextCanvas(pdfFieldHolder.displayText, canvas, textPaint, rect, left, top, right, bottom, loadedDataValuesOnLoad);
                    }
                } else if (pdfFieldHolder.spannedValue != null) {
                    drawSpannedText(pdfFieldHolder, canvas, textPaint, align, left, top);
                }
            }
        }
        // The callback runs only when at least one field had no value and a callback was given.
        if (missingValuesFields.size() > 0) {
            if (printCallback != null) {
                printCallback.drawCustom(canvas, pageNumber, missingValuesFields, pdfPageFieldHolder.getPageScaleRatio());
            }
        }
    }

    /**
     * Black round-capped stroke 1 unit wide; drawStroke and drawDynamicPrintingStrokes change its
     * colour per stroke, so a shared instance keeps the last colour used.
     */
    public static Paint createStrokePaint() {
        Paint strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        int strokeDefaultWidth = 1;
        strokePaint.setStrokeWidth(strokeDefaultWidth);
        return strokePaint;
    }

    /**
     * Black 1-unit stroke used for the header rules in drawPdfFieldHolderSubFields.
     */
    public static Paint createBorderLinePaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(1);
        return paint;
    }

    /**
     * Opaque white fill; printPdfPage and printDynamicPdfPage paint it behind fields that request
     * a background.
     */
    public static Paint createFieldBgPaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }

    /**
     * Starts from the white fill paint and swaps in a translucent colour; the next three factories
     * follow the same pattern with other tints.
     */
    public static Paint createFieldBorder() {
        Paint paint = createFieldBgPaint();
        paint.setColor(Color.parseColor("#50000000"));
        return paint;
    }

    public static Paint createTitleBorder() {
        Paint paint = createFieldBgPaint();
        paint.setColor(Color.parseColor("#50e52914"));
        return paint;
    }

    public static Paint createPaddingBorder() {
        Paint paint = createFieldBgPaint();
        paint.setColor(Color.parseColor("#50FFFF00"));
        return paint;
    }

    public static Paint createContentBorder() {
        Paint paint = createFieldBgPaint();
        paint.setColor(Color.parseColor("#508e44ad"));
        return paint;
    }

    /**
     * Black text at PRINT_TEXT_SIZE (12) with the default typeface.
     */
    public static TextPaint createTextPaint() {
        return createTextPaint(Color.rgb(0, 0, 0), PRINT_TEXT_SIZE);
    }

    /**
     * Black text at size 8.
     */
    public static TextPaint createLogTextPaint() {
        return createTextPaint(Color.rgb(0, 0, 0), 8);
    }

    /**
     * Loads the typeface from the assets on every call, so callers build it once per run;
     * createPrintPagesCollection makes one text and one title paint per build.
     */
    public static TextPaint createTextPaint(Context mContext) {
        int color = Color.rgb(0, 0, 0);
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/verdana.ttf");

        textPaint.setColor(color);
        textPaint.setTextSize(PRINT_TEXT_SIZE);
        textPaint.setTypeface(tf);
        return textPaint;
    }

    /**
     * Bold default typeface at PRINT_TITLE_TEXT_SIZE (10).
     */
    public static TextPaint createTitleTextPaint() {
        int color = Color.rgb(0, 0, 0);
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        textPaint.setColor(color);
        textPaint.setTextSize(PRINT_TITLE_TEXT_SIZE);

        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        return textPaint;
    }

    /**
     * Every text paint factory here sets the anti-alias flag and only colour, size and typeface.
     */
    public static TextPaint createTextPaint(int color, float textSize) {
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        textPaint.setColor(color);
        textPaint.setTextSize(textSize);

        return textPaint;
    }

    /**
     * Bold typeface loaded from the assets at title size 10, built anew on each call.
     */
    public static TextPaint createTitleTextPaint(Context mContext) {
        int color = Color.rgb(0, 0, 0);
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/verdanabold.ttf");

        textPaint.setColor(color);
        textPaint.setTextSize(PRINT_TITLE_TEXT_SIZE);
        textPaint.setTypeface(tf);

        return textPaint;
    }

    /**
     * Joins the display texts of instances matching both ids, ignoring case, one per line with the
     * "- " prefix: matches A and B give "- A\n- B"; no list or no match gives "", and a null id
     * never matches because equalsIgnoreCase(null) is false.
     */
    public static String getDatagramInstanceValue(List<DatagramInstance> inputDatagramInstances, String fieldInstanceId, String fieldDatagramId) {
        StringBuilder buffer = new StringBuilder();
        if (inputDatagramInstances != null && !inputDatagramInstances.isEmpty()) {
            for (DatagramInstance dgInstance : inputDatagramInstances) {
                if (dgInstance == null || dgInstance.dgPath == null || dgInstance.fieldInstanceId == null) continue;
                if (!dgInstance.dgPath.equalsIgnoreCase(fieldDatagramId) || !dgInstance.fieldInstanceId.equalsIgnoreCase(fieldInstanceId)
                        || TextUtils.isEmpty(dgInstance.displayText)) {
                    continue;
                }
                if (buffer.length() > 0) {
                    buffer.append("\n");
                }
                buffer.append(String.format("%s %s", VALUE_BEGIN_INDICATOR, dgInstance.displayText));
            }
        }
        return buffer.toString();
    }

    /**
     * Spannable twin of getDatagramInstanceValue: null when the list or either id is empty,
     * otherwise a builder (empty if nothing matches) where each value is appended with a bullet
     * span carrying "-".
     */
    public static SpannableStringBuilder getDatagramInstanceSpannableValue(List<DatagramInstance> gmInstances, String fieldInstanceId, String fieldDatagramId) {
        if (gmInstances == null || gmInstances.isEmpty() || TextUtils.isEmpty(fieldInstanceId)
                || TextUtils.isEmpty(fieldDatagramId)) {
            return null;
        }
        SpannableStringBuilder buffer = new SpannableStringBuilder();
        for (DatagramInstance dgInstance : gmInstances) {
            if (dgInstance == null || TextUtils.isEmpty(dgInstance.dgPath)
                    || TextUtils.isEmpty(dgInstance.fieldInstanceId)
                    || !dgInstance.dgPath.equalsIgnoreCase(fieldDatagramId)
                    || !dgInstance.fieldInstanceId.equalsIgnoreCase(fieldInstanceId)) {
                continue;
            }
            String instanceValue = dgInstance.displayText;
            if (TextUtils.isEmpty(instanceValue)) {
                continue;
            }
            if (buffer.length() > 0) {
                buffer.append("\n");
            }
            BulletTextSpan span = new BulletTextSpan(VALUE_BEGIN_INDICATOR);
            Util.append(instanceValue, span,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE, buffer);
        }
        return buffer;
    }

    /**
     * Wraps display text at the field width less the left padding and clips to the field box in
     * the moved coordinates, so lines past the bottom are cut off; the paint called headerPaint is
     * whatever paint the caller passes.
     */
    private static void drawMultiLineText(PdfFieldHolder pdfFieldHolder, Canvas canvas, TextPaint headerPaint, Layout.Alignment align, float left, float top, float right, float bottom) {
        int xPos = LEFT_PADDING_PDF_POINTS;
        int yPos = 0;
        int width = (int) ((pdfFieldHolder.width()));

        StaticLayout textLayout = new StaticLayout(pdfFieldHolder.displayText, 0, pdfFieldHolder.displayText.length(), headerPaint,
                width - LEFT_PADDING_PDF_POINTS, align, 1.0f, yPos, true, TextUtils.TruncateAt.MARQUEE, 0);

        canvas.save();
        canvas.translate(left + xPos, top);

        float clipLeft = 0;
        float clipTop = 0;
        float clipRight = right - left - LEFT_PADDING_PDF_POINTS;
        float clipWindowBottom = bottom - top;

        canvas.clipRect(clipLeft, clipTop, clipRight, clipWindowBottom);
        textLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * Datagram values are left-aligned and everything else is centred, wrapped at the full field
     * width and clipped to the field box.
     */
    private static void drawSingleLineText(String value, Canvas canvas, TextPaint headerPaint, float left, float top, float right, float bottom, boolean bIsDgValue) {
        Layout.Alignment align = (bIsDgValue) ? Layout.Alignment.ALIGN_NORMAL : Layout.Alignment.ALIGN_CENTER;
        float xPos = left;
        int yPos = 0;
        int width = (int) ((right - left));
        StaticLayout textLayout = new StaticLayout(value, 0, value.length(), headerPaint, width, align, 1.0f, yPos, true, TextUtils.TruncateAt.MARQUEE, 0);

        canvas.save();
        canvas.translate(xPos, top);

        float clipLeft = 0;
        float clipTop = 0;
        float clipRight = right - left;
        float clipWindowBottom = bottom - top;

        canvas.clipRect(clipLeft, clipTop, clipRight, clipWindowBottom);
        textLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * Draws one unwrapped line clipped to the field, starting 10 in from the left; datagram values
     * sit with their baseline 20 below the top, other text is centred, e.g. field height 40 and
     * text height 10 give top + 15.
     */
    private static void drawSingleLineTextCanvas(String value, Canvas canvas, TextPaint headerPaint, Rect rect, float left, float top, float right, float bottom, boolean bIsDgValue) {
        float xPos;
        float yPos;
        float clipLeft;
        float clipTop;
        float clipRight;
        float clipWindowBottom;

        canvas.save();
        clipLeft = left;
        clipTop = top;
        clipRight = right;
        clipWindowBottom = bottom;
        canvas.clipRect(clipLeft, clipTop, clipRight, clipWindowBottom);

        headerPaint.getTextBounds(value, 0, value.length(), rect);

        // Text height comes from the absolute bounds: top -9 and bottom 1 give 1 - 9 = -8, so this
        // is exact only when top and bottom have the same sign.
        float textHeight = (Math.abs(rect.bottom) - Math.abs(rect.top));
        yPos = (bottom - top - textHeight) / 2;
        xPos = left + LEFT_PADDING_PDF_POINTS;

        if (bIsDgValue) {
            yPos = top + FIELD_PADDING_BOTH_SIDES;
        } else {
            yPos = top + yPos;
        }
        canvas.drawText(value, xPos, yPos, headerPaint);
        canvas.restore();
    }

    /**
     * Wraps the spanned value at the field width and moves it right by the padding with no clip,
     * so it can run 10 past the right edge and below the bottom.
     */
    private static void drawSpannedText(PdfFieldHolder pdfFieldHolder, Canvas canvas, TextPaint headerPaint, Layout.Alignment align, float left, float top) {
        StaticLayout valueLayout = new StaticLayout(pdfFieldHolder.spannedValue,
                headerPaint,
                (int) (pdfFieldHolder.width()),
                align, 1.0f, 1.0f, true);
        canvas.save();
        canvas.translate(left + LEFT_PADDING_PDF_POINTS, top);
        valueLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * Sets the base size before the null check, so a call without metrics still leaves the paint
     * at 12 with the style of the previous field.
     */
    static void setFieldStylingProperties(PdfFieldHolder pdfFieldHolder, TextPaint textPaint, DisplayMetrics displayMetrics) {
        textPaint.setTextSize(TEXT_SIZE);

        if (displayMetrics == null) {
            return;
        }

        float textSize = pdfFieldHolder.textSize > 0 ? pdfFieldHolder.textSize : TEXT_SIZE;
        // Sizes above 2 are cut by 20%, e.g. 12 becomes 9.6 and 15 becomes 12; sizes of 2 or less
        // stay as they are.
        if (textSize > 2) {
            textSize = (float) (textSize - (textSize * 0.2));
        }
        // With the pixel unit applyDimension returns the value as given, so the reduced size is
        // used directly.
        float textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textSize, displayMetrics);

        int style = Typeface.NORMAL;
        // Bold and italic together take precedence; otherwise either one, else normal.
        if (pdfFieldHolder.bold && pdfFieldHolder.italic) {
            style = Typeface.BOLD_ITALIC;
        } else if (pdfFieldHolder.bold) {
            style = Typeface.BOLD;
        } else if (pdfFieldHolder.italic) {
            style = Typeface.ITALIC;
        }
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, style));

        int fillColor = Color.BLACK;
        // Color.parseColor throws IllegalArgumentException on a string it can't parse; an empty
        // colour gives black.
        if (!TextUtils.isEmpty(pdfFieldHolder.textColor)) {
            fillColor = Color.parseColor(pdfFieldHolder.textColor);
        }
        textPaint.setColor(fillColor);
        textPaint.setTextSize(textSizePx);
        textPaint.setStrikeThruText(pdfFieldHolder.strikethrough);
        textPaint.setUnderlineText(pdfFieldHolder.underline);
    }

    /**
     * Lowers the paint size one unit per pass until the measured text width is no more than
     * maxTextWidth or the size reaches 8; rect always ends holding the bounds at the paint's
     * current size, e.g. size 12 measuring 130 against 100 tries 11, 10 and so on.
     */
    static void resizeFontToFit(PdfFieldHolder pdfFieldHolder, TextPaint textPaint, float maxTextWidth, Rect rect) {
        float textSize;
        do {
            textPaint.getTextBounds(pdfFieldHolder.displayText, 0, pdfFieldHolder.displayText.length(), rect);
            if (rect.width() <= maxTextWidth) {
                return;
            } else {
                textSize = textPaint.getTextSize();
                if (textSize <= MIN_TEXT_SIZE) {
                    break;
                }
                textSize -= 1;
            }
            textPaint.setTextSize(textSize);
        } while (true);
    }

    /**
     * Relays the text at its current paint size and lowers the size by 1 while the layout is
     * taller than maxHeight, stopping at 8 and returning that last layout even if it overflows;
     * the paint keeps the final size, and with isUsingActualFontSize the first layout is returned
     * unchanged.
     */
    public static StaticLayout createStaticLayoutToFit(String value, int maxWidth, int maxHeight, Layout.Alignment align, TextPaint paint, boolean isUsingActualFontSize) {
        StaticLayout textLayout;

        while (true) {
            textLayout = PdfPrintHelper.createCellStaticLayout(value, maxWidth, align, paint);
            if (isUsingActualFontSize) {
                return textLayout;
            }
            if (textLayout.getHeight() > maxHeight) {
                float textSize = paint.getTextSize();
                if (textSize <= MIN_TEXT_SIZE) {
                    break;
                }
                textSize -= 1;
                paint.setTextSize(textSize);
                continue;
            }
            break;
        }
        return textLayout;
    }

    /**
     * Spanned values are laid out once at the current size with no shrinking; plain display text
     * goes through the same lower-by-one loop as createStaticLayoutToFit against the field height.
     */
    public static StaticLayout createLayoutToFit(PdfFieldHolder pdfFieldHolder, TextPaint textPaint, int width, Layout.Alignment align) {
        StaticLayout textLayout;
        int maxHeight = (int) pdfFieldHolder.height();
        if (pdfFieldHolder.spannedValue != null && pdfFieldHolder.spannedValue.length() > 0) {
            return PdfPrintHelper.createCellStaticLayout(pdfFieldHolder.spannedValue,
                    width,
                    align, textPaint);
        }
        while (true) {
            textLayout = PdfPrintHelper.createCellStaticLayout(pdfFieldHolder, textPaint, width, align);
            if (textLayout.getHeight() > maxHeight) {
                float textSize = textPaint.getTextSize();
                if (textSize <= MIN_TEXT_SIZE) {
                    break;
                }
                textSize -= 1;
                textPaint.setTextSize(textSize);
            } else {
                break;
            }
        }
        return textLayout;
    }

    /**
     * Prefers display text, then the spanned value, and lays out an empty string otherwise, so
     * callers always get a layout.
     */
    public static StaticLayout createCellStaticLayout(PdfFieldHolder pdfFieldHolder, TextPaint textPaint, int width, Layout.Alignment align) {
        if (!TextUtils.isEmpty(pdfFieldHolder.displayText)) {
            return createCellStaticLayout(pdfFieldHolder.displayText, width, align, textPaint);
        }
        if (pdfFieldHolder.spannedValue != null && pdfFieldHolder.spannedValue.length() > 0) {
            return createCellStaticLayout(pdfFieldHolder.spannedValue, width, align, textPaint);
        }
        return createCellStaticLayout("", width, align, textPaint);
    }

    /**
     * Null characters are stripped by Util first; lines use exact spacing (multiplier 1, extra 0)
     * with no font padding, so the height is the sum of line heights.
     */
    public static StaticLayout createCellStaticLayout(String value, int width, Layout.Alignment align, TextPaint textPaint) {
        return new StaticLayout(Util.removeTextNullCharacters(value), textPaint, width, align, 1.0f,
                0.0f, false);
    }

    /**
     * Same layout rules for a CharSequence, so spanned values go through the same path.
     */
    public static StaticLayout createCellStaticLayout(CharSequence value, int width, Layout.Alignment align,
                                                      TextPaint textPaint) {
        return new StaticLayout(Util.removeTextNullCharacters(value), textPaint, width, align,
                1.0f, 0.0f, false);
    }

    /**
     * Draws a page built by createPrintPagesCollection: field coordinates are already in print
     * space, so nothing is scaled; with null metrics each field gets only the base text size.
     */
    static void printDynamicPdfPage(Canvas canvas, PdfDocument.Page pdfPage, PdfPageFieldHolder pdfPageFieldHolder, Paint fillPaint, Paint strokePaint, TextPaint headerPaint, TextPaint textPaint, DisplayMetrics displayMetrics,
                                    Drawable mDeleteDrawable, Context context) {
        if (pdfPageFieldHolder == null || pdfPageFieldHolder.size() <= 0) {
            return;
        }

        PdfDocument.PageInfo pdfPageInfo = pdfPage.getInfo();
        if (pdfPageInfo == null) {
            return;
        }

        Path path = new Path();
        path.reset();

        for (PdfFieldHolder pdfFieldHolder : pdfPageFieldHolder) {
            if (pdfFieldHolder == null) {
                continue;
            }
            if (pdfFieldHolder.displayBackground) {
                RectF field = new RectF(pdfFieldHolder.left, pdfFieldHolder.top, pdfFieldHolder.right, pdfFieldHolder.bottom);
                canvas.drawRect(field, fillPaint);
            }
            setFieldStylingProperties(pdfFieldHolder, textPaint, displayMetrics);
            switch (pdfFieldHolder.mDisplayContentType) {
                case 2:
                    // Content type 2 prints title and value, 5 prints table sub-fields, 1 prints
                    // strokes, and anything else only gets its background.
                    printFieldText(pdfFieldHolder, canvas, headerPaint, textPaint);
                    break;
                case 5:
                    drawPdfFieldHolderSubFields(pdfFieldHolder, canvas, headerPaint, textPaint);
                    break;
                case 1:
                    drawDynamicPrintingStrokes(pdfFieldHolder.strokes, path, strokePaint, canvas);
                    // A signature field's title goes below the strokes with its baseline at bottom
                    // plus titlePrintLabelHeight, and the clip is extended past the bottom by that
                    // height plus 8 so the title is not cut; printDoctorSignatureField sets both
                    // values.
                    if (!TextUtils.isEmpty(pdfFieldHolder.printTitle)) {
                        if (Util.isSameField(pdfFieldHolder,
                                "/profile/doctorsignature")) {
                            Rect rect = new Rect();
                            canvas.save();
                            canvas.clipRect(pdfFieldHolder.left, pdfFieldHolder.top, pdfFieldHolder.right, pdfFieldHolder.bottom + pdfFieldHolder.titlePrintLabelHeight + PdfPrintHelper.PRINTING_MARGIN);
                            headerPaint.getTextBounds(pdfFieldHolder.printTitle, 0, pdfFieldHolder.printTitle.length(), rect);
                            canvas.drawText(pdfFieldHolder.printTitle, pdfFieldHolder.left, pdfFieldHolder.bottom + pdfFieldHolder.titlePrintLabelHeight, headerPaint);
                            canvas.restore();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        if (!path.isEmpty()) path.reset();
    }

    /**
     * Must run after every page exists because the total count goes into each label: with 3 pages,
     * page index 1 gets the arguments 2 and 3; pages without a page-number field are skipped.
     */
    public static void printPageNumber(PdfPageFieldHolderCollection printingPages, Context mContext) {
        if (printingPages == null || printingPages.size() == 0) {
            return;
        }
        int printPagesSize = printingPages.size();
        printingPages.setPrintingPagesCount(printPagesSize);
        for (int index = 0; index < printPagesSize; index++) {
            PdfPageFieldHolder printingPage = printingPages.getPdfPageFieldHolder(index);
            if (printingPage == null) {
                continue;
            }
            PdfFieldHolder printingField = printingPage.getPageNumberPrintingField();
            if (printingField == null) {
                continue;
            }
            printingField.setSpannedValue(new SpannableStringBuilder(String.format(mContext.getString(R.string.page_number_field_label), (index + 1), printPagesSize)));
        }
    }

    /**
     * Copies the form's doctor signature strokes onto the last print page and gives that copy the
     * signature title and its height; it returns early, adding nothing, when either collection is
     * empty, no signature field exists, the last page is empty or the signature has no strokes.
     */
    public static void printDoctorSignatureField(PdfPageFieldHolderCollection pdfFieldHolderCollection, PdfPageFieldHolderCollection printCollection,
                                                 Context context, Rect textBoundsRect, RectF fieldBounds, TextPaint textPaint, PdfPrintingPage primaryPrintingPage) {
        if (pdfFieldHolderCollection == null || pdfFieldHolderCollection.size() == 0
                || printCollection == null || printCollection.size() == 0) {
            return;
        }

        PdfFieldHolder doctorSignatureField = pdfFieldHolderCollection.getDoctorSignatureFieldHolder();
        if (doctorSignatureField == null) {
            return;
        }
        PdfPageFieldHolder doctorSignatureFieldHolderPage = pdfFieldHolderCollection.getDoctorSignatureFieldHolderPage();

        // The signature page's optimal size is the fallback capture size for the strokes; if that
        // page is not found, the size stays 0 by 0.
        PointF pdfFieldHolderPageSize = new PointF();
        if (doctorSignatureFieldHolderPage != null) {
            pdfFieldHolderPageSize.x = doctorSignatureFieldHolderPage.getPageOptimalWidth();
            pdfFieldHolderPageSize.y = doctorSignatureFieldHolderPage.getPageOptimalHeight();
        }

        // The strokes go straight into the last page's own field list rather than through the
        // shared builder list.
        PdfPageFieldHolder printingPage = printCollection.getPdfPageFieldHolder(printCollection.size() - 1);

        if (printingPage == null || printingPage.isEmpty()) {
            return;
        }

        // fieldBounds holds whatever rectangle page building left in it; after text flow its top
        // is the bottom of the last flowed field, so the signature starts there.
        PdfFieldHolder printingSignatureField = createStrokesPrintingFieldHolder(doctorSignatureField, fieldBounds, printingPage.getFieldHolders(), primaryPrintingPage, pdfFieldHolderPageSize);
        if (printingSignatureField == null) {
            return;
        }

        String printTitle = doctorSignatureField.printTitle;
        if (TextUtils.isEmpty(printTitle)) {
            return;
        }
        // The title height is measured with the paint passed in (createPrintPagesCollection passes
        // the bold title paint) plus the 5-unit gap.
        textPaint.getTextBounds(printTitle, 0, printTitle.length(), textBoundsRect);
        int height = textBoundsRect.height() + FIELD_TITLE_BOTTOM_PADDING;

        printingSignatureField.printTitle = printTitle;
        printingSignatureField.titlePrintLabelHeight = height;
    }

    /**
     * Turns the shared field list into a new page indexed by the current page count with id index
     * + 1, copying base form page, type and size from the working printing page; after
     * setContinuesPrintingPageProperties that object holds the continuation layout, so later pages
     * take its values.
     */
    static void createPrintingPag(PdfPageFieldHolderCollection printingPagesCollection, List<PdfFieldHolder> printingPageFieldHolders, PdfPrintingPage printingPage) {
        if (printingPageFieldHolders == null || printingPageFieldHolders.isEmpty()) {
            return;
        }
        int pageIndex = printingPagesCollection.size();
        String pageId = String.valueOf(pageIndex + 1);
        PdfPageFieldHolder printingPageFieldHolder = new PdfPageFieldHolder(
                pageIndex,
                pageId);
        printingPageFieldHolder.mBasePdfFormPageIndex = printingPage.basePdfFormPageIndex;
        printingPageFieldHolder.mBasePdfFormPageId = printingPage.basePdfFormPageId;
        printingPageFieldHolder.setPageTypeId(printingPage.pageTypeId);
        printingPageFieldHolder.setPagePdfWidth(printingPage.pageWidth);
        printingPageFieldHolder.setPagePdfHeight(printingPage.pageHeight);
        printingPageFieldHolder.setPdfPageSize(printingPage.pageWidth, printingPage.pageHeight);

        for (PdfFieldHolder printingFieldHolder : printingPageFieldHolders) {
            printingPageFieldHolder.addFieldToPrint(printingFieldHolder);
        }
        // The page's page-number field is added only when it is a valid printing field, and the
        // page is marked as having one.
        if (printingPage.pageNoField != null && printingPage.pageNoField.validPrintingField()) {
            printingPageFieldHolder.setPageNoField(true);
            printingPageFieldHolder.addFieldToPrint(printingPage.pageNoField);
        }
        printingPagesCollection.addPageFieldHolder(pageId, pageIndex, printingPageFieldHolder);
        // Clearing the list lets the builder refill the same list for the next page; callers must
        // not keep using these holders through the list.
        printingPageFieldHolders.clear();
    }

    /**
     * Builds all print pages: pages flagged as primary printing pages flow their content
     * dynamically, other pages are copied statically, and view-only pages, empty pages and
     * continuation pages are skipped; the result is empty when the form collection is null or
     * empty.
     */
    public static PdfPageFieldHolderCollection createPrintPagesCollection(Context context,
                                                                          PdfPageFieldHolderCollection formPrintingPageCollection,
                                                                          int submissionState, float viewWidth, float viewHeight) {
        PdfPageFieldHolderCollection printingPagesCollection = new PdfPageFieldHolderCollection();

        printingPagesCollection.copyPdfFormPropertiesToPrint(formPrintingPageCollection);

        if (formPrintingPageCollection == null) {
            return printingPagesCollection;
        }
        int pdfFormPageFieldHolderCount = formPrintingPageCollection.size();
        if (pdfFormPageFieldHolderCount == 0) {
            return printingPagesCollection;
        }

        TextPaint headerPaint = PdfPrintHelper.createTitleTextPaint(context);
        TextPaint textPaint = PdfPrintHelper.createTextPaint(context);

        Rect rect = new Rect();
        RectF fieldBounds = new RectF();

        PdfPrintingPage primaryPrintingPage = new PdfPrintingPage();
        // A working copy of the primary page layout scaled to the view size; it is changed in
        // place when text flows onto continuation pages.
        primaryPrintingPage.copy(formPrintingPageCollection.getPrimaryPrintingPage(), viewWidth, viewHeight);
        for (int index = 0; index < pdfFormPageFieldHolderCount; index++) {
            PdfPageFieldHolder pdfFormPageFieldHolder = formPrintingPageCollection.getPdfPageFieldHolder(index);
            // Continuation pages are never printed directly; they serve only as the layout that
            // getContinuesPrintingPage supplies when text overflows.
            if (pdfFormPageFieldHolder == null || pdfFormPageFieldHolder.size() == 0 || pdfFormPageFieldHolder.viewOnlyPage() || pdfFormPageFieldHolder.isContinuesPrintingPage()) {
                continue;
            }
            if (pdfFormPageFieldHolder.isPrimaryPrintingPage()) {
                createDynamicPdfFormPrintingPages(context, formPrintingPageCollection, printingPagesCollection, pdfFormPageFieldHolder,
                        viewWidth, viewHeight, submissionState, rect, fieldBounds, headerPaint, textPaint, primaryPrintingPage);
            } else {
                createStaticPdfFormPrintingPages(context, printingPagesCollection, viewWidth, viewHeight, pdfFormPageFieldHolder);
            }
        }

        // Order matters: numbering needs the final page count, and the signature must go onto the
        // last page after all others exist.
        printPageNumber(printingPagesCollection, context);
        printDoctorSignatureField(formPrintingPageCollection, printingPagesCollection, context, rect, fieldBounds, headerPaint, primaryPrintingPage);
        return printingPagesCollection;
    }

    /**
     * Appends one page for a non-primary form page, indexed by the current count; no page is added
     * only when the page is flagged doNotPrintWhenEmpty and has nothing to print, otherwise the
     * page is added even if its list is empty.
     */
    static void createStaticPdfFormPrintingPages(Context context, PdfPageFieldHolderCollection printingPagesCollection, float viewWidth, float viewHeight, PdfPageFieldHolder pdfFormPageFieldHolder) {
        List<PdfFieldHolder> printingPageFieldHolders = createPrintingFieldHolders(viewWidth, viewHeight, pdfFormPageFieldHolder);
        if (printingPageFieldHolders == null && pdfFormPageFieldHolder.doNotPrintWhenEmpty()) {
            return;
        }

        int pageIndex = printingPagesCollection.size();
        String pageId = String.valueOf(pageIndex + 1);
        PdfPageFieldHolder printingPageFieldHolder = new PdfPageFieldHolder(
                pageIndex,
                pageId);
        if (printingPageFieldHolders != null && printingPageFieldHolders.size() > 0) {
            for (PdfFieldHolder printingFieldHolder : printingPageFieldHolders) {
                printingPageFieldHolder.add(printingFieldHolder);
            }
        }
        printingPagesCollection.addPageFieldHolder(pageId, pageIndex, printingPageFieldHolder);
    }

    /**
     * Builds the primary page's print pages in two passes sharing one field list and the
     * fieldBounds rectangle: first the page's own fields in their own boxes, then the
     * printing-area fields flowed top to bottom, cutting pages whenever text overflows.
     */
    static void createDynamicPdfFormPrintingPages(Context context, PdfPageFieldHolderCollection pdfFormPagePageCollection, PdfPageFieldHolderCollection printingPagesCollection,
                                                  PdfPageFieldHolder pdfFormPageFieldHolder, float viewWidth, float viewHeight,
                                                  int submissionState, Rect rect, RectF fieldBounds, TextPaint headerPaint, TextPaint textPaint,
                                                  PdfPrintingPage primaryPrintingPage) {
        final List<PdfFieldHolder> printingPageFieldHolders = new ArrayList<>();
        // The page's optimal size is the fallback capture device size for strokes without one.
        final PointF pdfFieldHolderPageSize = new PointF(pdfFormPageFieldHolder.getPageOptimalWidth(), pdfFormPageFieldHolder.getPageOptimalHeight());
        // The builder closes over the shared list, the output collection and the working primary
        // page, so its two calls affect everything that follows.
        DynamicPdfPrintingPageBuilder printingPageBuilder = new DynamicPdfPrintingPageBuilder() {

            @Override
            public void createPrintingPageFieldHolder() {
                PdfPrintHelper.createPrintingPag(printingPagesCollection, printingPageFieldHolders, primaryPrintingPage);
            }

            @Override
            public void setContinuesPrintingPageProperties() {
                PdfPrintingPage continuesPrintingPage = pdfFormPagePageCollection.getContinuesPrintingPage();
                primaryPrintingPage.copy(continuesPrintingPage, viewWidth, viewHeight);
                primaryPrintingPage.setPrintingAreaFieldBounds(fieldBounds);
            }
        };
        for (PdfFieldHolder pdfFieldHolder : pdfFormPageFieldHolder) {
            if (pdfFieldHolder == null || pdfFieldHolder.printVisibility == 2) {
                continue;
            }
            // Page-number fields are skipped here; createPrintingPag adds the page's own
            // page-number field.
            if (pdfFieldHolder.pageNumberPrintingField()) {
                continue;
            }

            // Data comes from the record field found by id and instance across the whole
            // collection, while placement comes from this page's field.
            PdfFieldHolder recordFieldHolder = pdfFormPagePageCollection.findField(pdfFieldHolder.fieldId, pdfFieldHolder.fieldInstanceId);
            if (recordFieldHolder == null || recordFieldHolder.printVisibility == 2) {
                continue;
            }
            // todo: check the primary printing zones.
            if (recordFieldHolder.printingRelatedField()) {
                // Printing-related fields are skipped in both passes.
                continue;
            }

            // copy the printing bounds.
            float mViewScaledLeft = pdfFieldHolder.left * primaryPrintingPage.scaleX;
            float mViewScaledTop = pdfFieldHolder.top * primaryPrintingPage.scaleY;

            float mViewScaledRight = pdfFieldHolder.right * primaryPrintingPage.scaleX;
            float mViewScaledBottom = pdfFieldHolder.bottom * primaryPrintingPage.scaleY;
            // fieldBounds is reused as scratch for each field, scaled by the working page scale,
            // e.g. left 50 with scaleX 2 becomes 100.
            fieldBounds.set(mViewScaledLeft, mViewScaledTop, mViewScaledRight, mViewScaledBottom);
            createPrintingFieldHolder(context, 1, recordFieldHolder, fieldBounds,
                    textPaint, headerPaint, rect, printingPageFieldHolders,
                    primaryPrintingPage, pdfFieldHolderPageSize, null);
        }
        // Without a printing area, or with no fields listed in it, everything from the first pass
        // becomes a single page.
        if (primaryPrintingPage.printAreaField == null
                || primaryPrintingPage.printAreaField.emptyFieldsToPrints()) {
            printingPageBuilder.createPrintingPageFieldHolder();
            return;
        }
        // From here fieldBounds is the printing area, and each flowed field pushes its top down to
        // where that field ended.
        primaryPrintingPage.setPrintingAreaFieldBounds(fieldBounds);
        for (PdfFormFieldIdToPrint fieldIdToPrint :
                primaryPrintingPage.printAreaField.fieldsToPrint) {
            if (fieldIdToPrint == null) {
                continue;
            }
            // Printing-area entries are looked up by page id, datagram id and instance id.
            PdfFieldHolder recordFieldHolder = pdfFormPagePageCollection.findField(fieldIdToPrint.pageId, fieldIdToPrint.datagramId, fieldIdToPrint.fieldInstanceId);
            if (recordFieldHolder == null || recordFieldHolder.printVisibility == 2) {
                continue;
            }
            // todo: check the primary printing zones.
            if (recordFieldHolder.printingRelatedField()) {
                continue;
            }

            createPrintingFieldHolder(context, 2, recordFieldHolder, fieldBounds,
                    textPaint, headerPaint, rect, printingPageFieldHolders,
                    primaryPrintingPage, pdfFieldHolderPageSize, printingPageBuilder);
        }
        // Closes the last partial page; it is skipped when nothing was added since the last page
        // was cut.
        if (printingPageFieldHolders.size() > 0) {
            printingPageBuilder.createPrintingPageFieldHolder();
        }
    }

    /**
     * Sends one record field to the right printing builder: baseFormType 1 fits the field into its
     * own box, 2 flows it in the printing area and may cut pages, for which printingPageBuilder is
     * needed.
     */
    static void createPrintingFieldHolder(Context context, int baseFormType, PdfFieldHolder recordFieldHolder, RectF fieldBounds,
                                          TextPaint textPaint, TextPaint headerPaint,
                                          Rect rect, List<PdfFieldHolder> printingPageFieldHolders,
                                          PdfPrintingPage primaryPrintingPage, PointF pdfFieldHolderPageSize,
                                          DynamicPdfPrintingPageBuilder printingPageBuilder) {
        // Fields without data are dropped unless printVisibility is 3, in which case the text path
        // prints the empty-field label.
        if (!hasFieldData(recordFieldHolder) && recordFieldHolder.printVisibility != 3) {
            return;
        }
        if (recordFieldHolder.isWidgetField()
                && Util.isPrescriptionWidget(recordFieldHolder.getWidgetTypeId())) {
            WidgetUtil.createPrescriptionWidgetPrintingFields(context, baseFormType, recordFieldHolder, fieldBounds, textPaint, headerPaint, rect, printingPageFieldHolders,
                    printingPageBuilder);
            return;
        }
        if (recordFieldHolder.mDisplayContentType == 1) {
            // The doctor signature is left out here because printDoctorSignatureField places it
            // after all pages exist.
            if (Util.isSameField(recordFieldHolder,
                    "/profile/doctorsignature")) {
                return;
            }
            createStrokesPrintingFieldHolder(recordFieldHolder, fieldBounds, printingPageFieldHolders,
                    primaryPrintingPage, pdfFieldHolderPageSize);
            return;
        }
        // Image fields with a bitmap are not carried onto dynamic pages; an image field without
        // one reaches this point only with printVisibility 3 and prints as text.
        if (recordFieldHolder.mDisplayContentType == 3 && recordFieldHolder.bitmap != null) {
            return;
        }
        createStringTextPrintingFieldHolder(context, baseFormType, recordFieldHolder, fieldBounds, textPaint, headerPaint, rect, printingPageFieldHolders, printingPageBuilder);
    }

    /**
     * Splits one field's text into one or more printing holders: each pass places as much as fits
     * in fieldBounds, and any rest goes onto a new page through the builder.
     */
    static void createStringTextPrintingFieldHolder(Context context, int baseFormType, PdfFieldHolder recordFieldHolder, RectF fieldBounds,
                                                    TextPaint textPaint, TextPaint headerPaint,
                                                    Rect rect, List<PdfFieldHolder> printingPageFieldHolders,
                                                    DynamicPdfPrintingPageBuilder printingPageBuilder) {
        // Spanned value, then display text, then the localized empty-field label, so the text is
        // never empty on entry.
        String remainingPrintingTextFromLastField = PdfPrintHelper.getFieldPrintingText(context, recordFieldHolder);
        Layout.Alignment align = Util.getFieldHorizontalAlignment(recordFieldHolder);

        do {
            PdfFieldHolder printingFieldHolder = new PdfFieldHolder();
            printingFieldHolder.copyPdfFormPagePropertiesToPrint(recordFieldHolder); // todo: check for the pages difference.

            remainingPrintingTextFromLastField = setPrintingFieldText(baseFormType, printingFieldHolder,
                    remainingPrintingTextFromLastField, recordFieldHolder.printTitle,
                    fieldBounds, rect, headerPaint, textPaint, align);

            // A pass where nothing fit leaves the holder without a value, and it is not added.
            if (!printingFieldHolder.isValueEmpty()) {
                printingPageFieldHolders.add(printingFieldHolder);
            }
            // Type 1 makes exactly one pass, so the builder, which is null for this type, is never
            // touched.
            if (baseFormType == 1) {
                break;
            }

            // When the text is finished, the next flowed field starts under this one.
            if (TextUtils.isEmpty(remainingPrintingTextFromLastField)) {
                fieldBounds.top = printingFieldHolder.bottom;
            } else {
                // Overflow closes the current page, which empties the shared list, and resets
                // fieldBounds to the continuation page's area; if that area is empty the rest of
                // the text is dropped.
                printingPageBuilder.createPrintingPageFieldHolder();
                printingPageBuilder.setContinuesPrintingPageProperties();
                if (fieldBounds.isEmpty()) {
                    // todo: log the message here wrong printing field bounds.
                    break;
                }
                // In a do-while, continue jumps to the condition, which holds because text
                // remains, so the next pass fills the new page.
                continue;
            }
        } while (!TextUtils.isEmpty(remainingPrintingTextFromLastField));
    }

    /**
     * Maps a field's strokes into print space: each point is taken relative to the source field,
     * scaled by canvas size over capture device size, and offset to the top-left of fieldBounds; a
     * new stroke holder is added to the list and returned, or null when there are no strokes.
     */
    static PdfFieldHolder createStrokesPrintingFieldHolder(PdfFieldHolder recordFieldHolder, RectF fieldBounds, List<PdfFieldHolder> printingPageFieldHolders, PdfPrintingPage primaryPrintingPage, PointF pdfFieldHolderPageSize) {
        List<StylusStroke> srcStrokes = recordFieldHolder.getStrokes();
        if (srcStrokes == null || srcStrokes.isEmpty()) {
            return null;
        }

        float sourceTop = recordFieldHolder.mFieldBounds.top;
        float sourceLeft = recordFieldHolder.mFieldBounds.left;

        // Capture size falls back to the given page size when the field has none.
        float deviceWidth = recordFieldHolder.mCreatedDeviceWidth;
        float deviceHeight = recordFieldHolder.mCreatedDeviceHeight;
        if (deviceWidth <= 0 || deviceHeight <= 0) {
            deviceWidth = pdfFieldHolderPageSize.x;
            deviceHeight = pdfFieldHolderPageSize.y;
        }

        float scaledWidth = primaryPrintingPage.canvasWidth / deviceWidth;
        float scaledHeight = primaryPrintingPage.canvasHeight / deviceHeight;

        if (scaledWidth <= 0 || scaledHeight <= 0) {
            scaledWidth = scaledHeight = 1.0f;
        }

        List<StylusStroke> modifiedStrokes = new ArrayList<>();
        int strokePointCount = 0;
        float boundTop = fieldBounds.top;
        float boundLeft = fieldBounds.left;
        float boundRight = fieldBounds.right;
        // The lowest mapped y becomes the holder's bottom; it starts at 0, so a field with no
        // points gets bottom 0.
        float boundBottom = 0;
        for (StylusStroke stylusStroke : srcStrokes) {
            if (stylusStroke == null || stylusStroke.isEmpty()) {
                continue;
            }
            StylusStroke modifiedStroke = new StylusStroke();
            strokePointCount = 0;

            // A stroke with its own creation view size, different from the current one, changes
            // the scale, and that scale also applies to later strokes without one.
            if (stylusStroke.createdViewHeight > 0 && stylusStroke.createdViewWidth > 0) {
                if (stylusStroke.createdViewHeight != deviceHeight || stylusStroke.createdViewWidth != deviceWidth) {
                    deviceWidth = stylusStroke.createdViewWidth;
                    deviceHeight = stylusStroke.createdViewHeight;

                    scaledWidth = primaryPrintingPage.canvasWidth / deviceWidth;
                    scaledHeight = primaryPrintingPage.canvasHeight / deviceHeight;
                    if (scaledWidth <= 0 || scaledHeight <= 0) {
                        scaledWidth = scaledHeight = 1.0f;
                    }
                }
            }

            // Example: source left 100, point x 150, capture width 1000 and canvas width 500 give
            // (150 - 100) * 0.5 = 25, then plus bounds left 40 gives 65.
            for (StylusRawPoint stylusRawPoint : stylusStroke.getRawPoints()) {
                float x = stylusRawPoint.x - sourceLeft;
                float y = stylusRawPoint.y - sourceTop;

                float mPdfPageScaledX = x * scaledWidth;
                float mPdfPageScaledY = y * scaledHeight;

                float strokeX = boundLeft + mPdfPageScaledX;
                float strokeY = boundTop + mPdfPageScaledY;

                if (boundBottom < strokeY) {
                    boundBottom = strokeY;
                }
                // The first point carries the stroke's start time; each later point is appended as
                // it is.
                if (strokePointCount == 0) {
                    modifiedStroke.addFirstPoint(stylusStroke.getStartTime(), strokeX, strokeY,
                            stylusRawPoint.pressure, stylusRawPoint.timestampInMillis);
                    strokePointCount++;
                } else {
                    modifiedStroke.addPoint(strokeX, strokeY, stylusRawPoint.pressure, stylusRawPoint.timestampInMillis);
                }
            }
            modifiedStrokes.add(modifiedStroke);
        }

        // The holder is added to the list before its strokes and bounds are set, so it is added
        // even when every stroke was empty.
        PdfFieldHolder printingFieldHolder = new PdfFieldHolder();
        printingFieldHolder.copyPdfFormPagePropertiesToPrint(recordFieldHolder);
        printingPageFieldHolders.add(printingFieldHolder);

        printingFieldHolder.setStrokes(modifiedStrokes);
        printingFieldHolder.setDisplayContentTypeStroke();

        printingFieldHolder.left = boundLeft;
        printingFieldHolder.top = boundTop;
        printingFieldHolder.right = boundRight;
        printingFieldHolder.bottom = boundBottom;

        return printingFieldHolder;
    }

    /**
     * Fills one printing holder with text and returns what did not fit, or null when all of it was
     * placed; baseFormType 1 always places all text, shrinking the paint, while other types split
     * by lines.
     */
    static String setPrintingFieldText(int baseFormType, PdfFieldHolder printingFieldHolder, String remainingPrintingTextFromLastField,
                                       String printLabel,
                                       RectF fieldBounds, Rect rect,
                                       TextPaint headerPaint, TextPaint textPaint, Layout.Alignment align) {
        String nextLastTextToPrint;
        if (baseFormType == 1) {
            StaticLayout fieldTextLayout = PdfPrintHelper.createStaticLayoutToFit(remainingPrintingTextFromLastField,
                    (int) Math.floor(fieldBounds.width()),
                    (int) Math.floor(fieldBounds.height()), align, textPaint, printingFieldHolder.isPrintInActualSize());

            // The size the fit loop reached is stored on the holder so drawing can reproduce it.
            printingFieldHolder.textSize = textPaint.getTextSize();
            printingFieldHolder.setDisplayText(remainingPrintingTextFromLastField);
            printingFieldHolder.setFieldPdfPoints(fieldBounds.left, fieldBounds.top, fieldBounds.right, fieldBounds.bottom);
            nextLastTextToPrint = null;
        } else {
            // Too little room: the holder stays empty and the whole text is returned, so the
            // caller opens a new page.
            float height = fieldBounds.height();
            if (height < PdfPrintHelper.PRINTING_FIELD_MIN_SIZE) {
                return remainingPrintingTextFromLastField;
            }

            int titlePrintLabelHeight = 0;
            int widthTextBorder = (int) Math.floor(fieldBounds.width());

            // The title adds its measured height plus 5, e.g. a title 10 high reserves 15.
            if (!TextUtils.isEmpty(printLabel)) {
                headerPaint.getTextBounds(printLabel, 0, printLabel.length(), rect);
                titlePrintLabelHeight = rect.height() + PdfPrintHelper.FIELD_TITLE_BOTTOM_PADDING;
            }

            StaticLayout fieldTextLayout = PdfPrintHelper.createCellStaticLayout(remainingPrintingTextFromLastField, widthTextBorder, align, textPaint);

            // Needed height is text + title + 10; e.g. text 60 and title 15 need 85.
            float totalPrintingFieldHeight = fieldTextLayout.getHeight() + titlePrintLabelHeight + FIELD_PADDING;

            // If it fits, the holder spans exactly that height from the top of the bounds, so the
            // next field starts right after it.
            if (totalPrintingFieldHeight <= height) {
                printingFieldHolder.setDisplayText(remainingPrintingTextFromLastField);
                printingFieldHolder.printTitle = printLabel;
                printingFieldHolder.titlePrintLabelHeight = titlePrintLabelHeight;
                printingFieldHolder.setFieldPdfPoints(fieldBounds.left, fieldBounds.top, fieldBounds.right, fieldBounds.top + totalPrintingFieldHeight);
                nextLastTextToPrint = null;
            } else {
                // Room for lines is the height less title, 5 and 5: height 100 with a 15 title
                // leaves 75.
                float effectNextPrintingFieldHeight = height - (titlePrintLabelHeight + FIELD_TITLE_BOTTOM_PADDING + FIELD_PADDING_HALF);
                int fieldHeightInTextLines = (int) Math.floor(effectNextPrintingFieldHeight);

                int lineToDrawFrom = fieldTextLayout.getLineForVertical(fieldHeightInTextLines);
                int lineToDrawFromBase = fieldTextLayout.getLineBaseline(lineToDrawFrom);

                // drop the last line when its baseline falls below the available height
                if (lineToDrawFromBase > fieldHeightInTextLines) {
                    lineToDrawFrom -= 1;
                }

                // lineEnd stays -1 or 0 when no line fits; the holder then stays empty and the
                // whole text is returned for the next page.
                int lineEnd = -1;
                if (lineToDrawFrom >= 0) {
                    lineEnd = fieldTextLayout.getLineEnd(lineToDrawFrom);
                    if (lineEnd > 0) {
                        printingFieldHolder.setDisplayText(remainingPrintingTextFromLastField.subSequence(0, lineEnd).toString());
                        printingFieldHolder.printTitle = printLabel;
                        printingFieldHolder.titlePrintLabelHeight = titlePrintLabelHeight;
                        printingFieldHolder.setFieldPdfPoints(fieldBounds.left, fieldBounds.top, fieldBounds.right, fieldBounds.bottom);
                    }
                }
                if (lineEnd > 0) {
                    // The rest begins exactly at the cut offset, so no characters are lost or
                    // repeated between pages.
                    nextLastTextToPrint = remainingPrintingTextFromLastField.subSequence(lineEnd, remainingPrintingTextFromLastField.length()).toString();
                } else {
                    nextLastTextToPrint = remainingPrintingTextFromLastField;
                }
            }
        }
        return nextLastTextToPrint;
    }

    /**
     * Copies a static form page's printable fields scaled to view size, keeping the page-number
     * field aside and putting it last; returns null when nothing printable remains and the page is
     * flagged doNotPrintWhenEmpty.
     */
    static List<PdfFieldHolder> createPrintingFieldHolders(float viewWidth, float viewHeight, PdfPageFieldHolder pdfFormPageFieldHolder) {

        // Example: view width 1224 on a 612-wide page gives 2, so left 100 becomes 200.
        float scaledWidthToViewSize = viewWidth / pdfFormPageFieldHolder.getPagePdfWidth();
        float scaledHeightToViewSize = viewHeight / pdfFormPageFieldHolder.getPagePdfHeight();

        PdfFieldHolder pageNoPrintingField = null;
        List<PdfFieldHolder> printingPageFieldHolders = new ArrayList<>();
        for (PdfFieldHolder pdfFieldHolder : pdfFormPageFieldHolder) {
            if (pdfFieldHolder == null || pdfFieldHolder.printVisibility == 2) {
                continue;
            }
            // The printing-area field is a placement zone used by dynamic pages and is not itself
            // printed.
            if (pdfFieldHolder.printingAreaField()) {
                continue;
            }
            // Because the page-number copy is added after the emptiness check, a page whose only
            // content is that field still counts as empty.
            if (pdfFieldHolder.pageNumberPrintingField()) {
                pageNoPrintingField = new PdfFieldHolder();
                pageNoPrintingField.copyPdfFormPagePropertiesToPrint(pdfFieldHolder);
                copyFieldBounds(pdfFieldHolder, pageNoPrintingField, scaledWidthToViewSize, scaledHeightToViewSize);
                continue;
            }
            // unfilled fields are printed only when they are mandatory.
            if (!hasFieldData(pdfFieldHolder) && pdfFieldHolder.printVisibility != 3) {
                continue;
            }

            PdfFieldHolder printingFieldHolder = new PdfFieldHolder();
            printingFieldHolder.copyPdfFormPagePropertiesToPrint(pdfFieldHolder);

            copyFieldBounds(pdfFieldHolder, printingFieldHolder, scaledWidthToViewSize, scaledHeightToViewSize);
            copyFieldData(pdfFieldHolder, printingFieldHolder);
            printingPageFieldHolders.add(printingFieldHolder);
        }
        if (printingPageFieldHolders.isEmpty() && pdfFormPageFieldHolder.doNotPrintWhenEmpty()) {
            return null;
        }
        if (pageNoPrintingField != null) {
            printingPageFieldHolders.add(pageNoPrintingField);
        }
        return printingPageFieldHolders;
    }

    /**
     * Tells whether a field has something to print: widget types 25 and 29 depend only on their
     * datagram instances, then content type 0 never has data, 2 and 4 need text, 1 needs strokes,
     * 3 needs a bitmap, and other types need text.
     */
    public static boolean hasFieldData(PdfFieldHolder pdfFieldHolder) {
        if (pdfFieldHolder == null) {
            return false;
        }
        if (pdfFieldHolder.getWidgetTypeId() == 25
                || pdfFieldHolder.getWidgetTypeId() == 29) {
            return hasValidDatagramInstances(pdfFieldHolder.dgInstances);
        }
        if (pdfFieldHolder.mDisplayContentType == 0) {
            return false;
        }
        if (pdfFieldHolder.mDisplayContentType == 4) {
            return (!TextUtils.isEmpty(pdfFieldHolder.displayText)
                    || (pdfFieldHolder.spannedValue != null && pdfFieldHolder.spannedValue.length() > 0));
        }
        if (pdfFieldHolder.mDisplayContentType == 2) {
            return (!TextUtils.isEmpty(pdfFieldHolder.displayText)
                    || (pdfFieldHolder.spannedValue != null && pdfFieldHolder.spannedValue.length() > 0));
        }

        if (pdfFieldHolder.mDisplayContentType == 1) {
            return !(pdfFieldHolder.strokes == null || pdfFieldHolder.strokes.isEmpty());
        }
        if (pdfFieldHolder.mDisplayContentType == 3) {
            return (pdfFieldHolder.bitmap != null);
        }
        return (!TextUtils.isEmpty(pdfFieldHolder.displayText)
                || (pdfFieldHolder.spannedValue != null && pdfFieldHolder.spannedValue.length() > 0));
    }

    /**
     * Moves printable data to a printing holder: dictionary widgets become content type 5 with
     * their instances, and text of types 2 and 4 (and of unknown types) is always stored as a
     * spanned value, wrapping display text; strokes and bitmaps go to the setters as they are.
     */
    public static void copyFieldData(PdfFieldHolder pdfFieldHolder, PdfFieldHolder printingFieldHolder) {
        if (pdfFieldHolder.isDictionaryItemsWidget()) {
            if (hasValidDatagramInstances(pdfFieldHolder.dgInstances)) {
                printingFieldHolder.setDgInstances(pdfFieldHolder.dgInstances);
            }
            printingFieldHolder.setWidgetDefinition(pdfFieldHolder.widgetDefinition);
            printingFieldHolder.setWidgetId(pdfFieldHolder.widgetId);
            printingFieldHolder.setDisplayContentType(5);
            return;
        }
        if (pdfFieldHolder.mDisplayContentType == 0) {
            return;
        }
        if (pdfFieldHolder.mDisplayContentType == 2
                || pdfFieldHolder.mDisplayContentType == 4) {
            if (!TextUtils.isEmpty(pdfFieldHolder.displayText)) {
                printingFieldHolder.setSpannedValue(new SpannableStringBuilder(pdfFieldHolder.displayText));
            } else if (pdfFieldHolder.spannedValue != null
                    && pdfFieldHolder.spannedValue.length() > 0) {
                printingFieldHolder.setSpannedValue(pdfFieldHolder.spannedValue);
            }
            return;
        }
        if (pdfFieldHolder.mDisplayContentType == 1) {
            printingFieldHolder.setStrokes(pdfFieldHolder.strokes);
            return;
        }
        if (pdfFieldHolder.mDisplayContentType == 3 && pdfFieldHolder.bitmap != null) {
            printingFieldHolder.setBitmap(pdfFieldHolder.bitmap);
            return;
        }

        if (!TextUtils.isEmpty(pdfFieldHolder.displayText)) {
            printingFieldHolder.setSpannedValue(new SpannableStringBuilder(pdfFieldHolder.displayText));
        } else if (pdfFieldHolder.spannedValue != null && pdfFieldHolder.spannedValue.length() > 0) {
            printingFieldHolder.setSpannedValue(pdfFieldHolder.spannedValue);
        }
    }

    /**
     * Scales the source bounds by the given factors before copying, e.g. top 50 with factor 1.5
     * becomes 75.
     */
    public static void copyFieldBounds(PdfFieldHolder srcFieldHolder, PdfFieldHolder targetFieldHolder, float scaledWidthToViewSize, float scaledHeightToViewSize) {
        float top = srcFieldHolder.top * scaledHeightToViewSize;
        float left = srcFieldHolder.left * scaledWidthToViewSize;
        float bottom = srcFieldHolder.bottom * scaledHeightToViewSize;
        float right = srcFieldHolder.right * scaledWidthToViewSize;
        copyFieldBounds(targetFieldHolder,
                left, top, right, bottom);

    }

    /**
     * Width and height are recomputed from the new edges, so they always match them.
     */
    public static void copyFieldBounds(PdfFieldHolder printingFieldHolder, float left, float top, float right, float bottom) {
        printingFieldHolder.left = left;
        printingFieldHolder.top = top;

        printingFieldHolder.right = right;
        printingFieldHolder.bottom = bottom;

        printingFieldHolder.width = printingFieldHolder.right - printingFieldHolder.left;
        printingFieldHolder.height = printingFieldHolder.bottom - printingFieldHolder.top;
    }

    /**
     * True at the first instance that is not deleted and has a non-empty string value; null, empty
     * or all-skipped lists give false.
     */
    public static boolean hasValidDatagramInstances(List<DatagramInstance> dgInstances) {
        if (dgInstances == null || dgInstances.isEmpty()) {
            return false;
        }
        for (DatagramInstance instance :
                dgInstances) {
            if (instance == null || instance.isDeleted()) {
                continue;
            }
            if (TextUtils.isEmpty(instance.stringValue)) {
                continue;
            }
            return true;
        }
        return false;
    }

    /**
     * Uses the spanned value with null characters removed, then display text, then the localized
     * empty-field label, so mandatory empty fields still print.
     */
    public static String getFieldPrintingText(Context context, PdfFieldHolder recordFieldHolder) {
        if (recordFieldHolder.spannedValue != null && recordFieldHolder.spannedValue.length() > 0) {
            return Util.removeTextNullCharacters(recordFieldHolder.spannedValue.toString());
        }
        if (!TextUtils.isEmpty(recordFieldHolder.displayText)) {
            return recordFieldHolder.displayText;
        }
        return context.getString(R.string.empty_field_printing_label);
    }

    /**
     * Each axis falls back to 1 when either size is not positive; view width 1224 on pdf width 612
     * gives 2.
     */
    public static PointF calculateScaleFactor(int pdfWidth, int pdfHeight, float viewWidth, float viewHeight) {
        PointF scaleFactors = new PointF();
        scaleFactors.x = (viewWidth > 0 && pdfWidth > 0) ? viewWidth / (float) pdfWidth : 1.0f;
        scaleFactors.y = (viewHeight > 0 && pdfHeight > 0) ? viewHeight / (float) pdfHeight : 1.0f;

        return scaleFactors;
    }

    /**
     * Measures a page's text fields as one block: x is the widest wrapped layout plus its field's
     * padding, and y sums the heights of rows, where fields sharing the same integer top form one
     * row; returns null for a null or empty page.
     */
    public static Point measureFields(PdfPageFieldHolder mFormPageFieldHolder, TextPaint mPrintTextPaint, int mSignatureColor) {
        if (mFormPageFieldHolder == null || mFormPageFieldHolder.size() <= 0) return null;
        Log.i(TAG_NAME, String.format("measureFields [%s]", mFormPageFieldHolder.mPageId));

        float left = -1;
        float top = -1;
        float currentTop = -1;
        int prevHeight = 0;
        Point points = new Point();
        StaticLayout layout;
        for (PdfFieldHolder pdfField : mFormPageFieldHolder) {
            if (pdfField == null || pdfField.isValueEmpty()) continue;

            // left and top are running maximums, so a field whose top is above an earlier one is
            // treated as lying on the earlier row.
            left = Math.max(pdfField.left, left);
            top = Math.max(pdfField.top, top);
            CharSequence text = pdfField.spannedValue != null ? pdfField.spannedValue : pdfField.displayText;
            layout = new StaticLayout((text), mPrintTextPaint, (int) pdfField.width(), Layout.Alignment.ALIGN_NORMAL, 1, 1, true);
            // addition of fixed paddings to the field lines size.
            points.x = Math.max(points.x, layout.getWidth() + pdfField.padding);

            // Rows: tops 10, 10, 30 add the taller of the first two heights when top 30 starts a
            // new row, then add the third at the end.
            if (currentTop < 0 || (int) currentTop != (int) top) {
                points.y += prevHeight;
                prevHeight = layout.getHeight();
                currentTop = top;
            } else {
                prevHeight = Math.max(prevHeight, layout.getHeight());
            }
            // Writes the running top back into the field, so field tops become non-decreasing down
            // the page.
            if (top != pdfField.top) pdfField.top = top;
        }
        // The last row's height is added after the loop because no later row triggers it.
        if (prevHeight > 0) points.y += prevHeight;
        return points;
    }

    /**
     * Lays out the field's value at the field width; x is that layout width, which equals the
     * field width, and y is the wrapped height; returns null when the field has no value.
     */
    public static Point measureField(PdfFieldHolder pdfFieldHolder, TextPaint mPrintTextPaint, int mSignatureColor) {
        int paddingWithFontFactor = 0;
        if (pdfFieldHolder == null) return null;
        if ((pdfFieldHolder.displayText == null || pdfFieldHolder.displayText.isEmpty()) &&
                (pdfFieldHolder.spannedValue == null || pdfFieldHolder.spannedValue.length() == 0))
            return null;

        Point points = new Point();
        StaticLayout layout;
        layout = new StaticLayout((pdfFieldHolder.spannedValue != null ? pdfFieldHolder.spannedValue : pdfFieldHolder.displayText), mPrintTextPaint,
                (int) pdfFieldHolder.width(), Layout.Alignment.ALIGN_NORMAL, 1, paddingWithFontFactor, false);
        points.x = layout.getWidth();
        points.y = layout.getHeight();
        return points;
    }

    /**
     * Filters to instances that are not deleted, have a string value and, for widget id 25, a drug
     * with a name; since only that branch adds, any other id returns an empty list.
     */
    public static List<DatagramInstance> copyValidDatagramInstances(List<DatagramInstance> datagramInstances, int defaultFieldWidgetId) {
        List<DatagramInstance> validDgInstances = new ArrayList<>();
        if (datagramInstances == null || datagramInstances.isEmpty()) {
            return validDgInstances;
        }

        for (DatagramInstance dgInstance :
                datagramInstances) {
            if (dgInstance == null || dgInstance.isDeleted()) {
                continue;
            }
            if (TextUtils.isEmpty(dgInstance.stringValue)) {
                continue;
            }

            if (defaultFieldWidgetId == 25) {
                if (dgInstance.drug == null || dgInstance.drug.hasNameEmpty()) {
                    continue;
                }
                validDgInstances.add(dgInstance);
            }
        }
        return validDgInstances;
    }

}
