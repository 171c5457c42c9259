/*
 * Lays out a three-column prescription table (serial number, item name, details) for PDF pages.
 * drawPrescriptionWidgetData draws straight onto a Canvas: it draws a header through
 * printFieldHeader, then each drug row with drawLayout, and moves down by each row's tallest
 * column. The other methods only measure. createSubFieldsRow measures each row with
 * getRowMaxHeight, records each cell's box as a WidgetSubFieldHolder and moves the top of a shared
 * RectF down as rows fit. addPrescriptionWidgetData and createPrintFieldHolder fill one field
 * holder per page and return the drugs that did not fit; createPrescriptionWidgetPrintingFields
 * passes that remainder back in after asking the page builder for a new page.
 */
package in.zalsavio.videocon.print.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.smartpen.base.WidgetSubFieldHolder;
import in.zalsavio.videocon.print.PdfPrintHelper;
import in.zalsavio.videocon.print.R;
import in.zalsavio.videocon.restclient.model.DatagramInstance;
import in.zalsavio.videocon.restclient.model.Drug;

import java.util.ArrayList;
import java.util.List;

public class WidgetUtil {

    /**
     * Fixed width of the serial number column, used by both the drawing layout and the sub-field
     * layouts.
     */
    public static final int SL_NO_COLUMN_WIDTH = 20;
    /**
     * Share of the width left after the serial column that goes to the item name column, used only
     * by the sub-field layouts; the direct drawing path uses its own 40.
     */
    public static final int MEDICATION_NAME_COLUMN_WIDTH_PERCENT = 45;
    /**
     * Allocated height below which no attempt is made to place the widget on the current page.
     */
    public static final int PRESC_WIDGET_MIN_PRINT_HEIGHT = 60;

    /**
     * Draws the rows in the order of the list; deleted entries and drugs with an empty name are
     * skipped without using up a serial number. The right and top edges bound the header lines,
     * and width sets the columns.
     */
    public static void drawPrescriptionWidgetData(Canvas canvas, PdfFieldHolder fieldHolder,
                                                  float left, float right, float top, float bottom,
                                                  float width, float height) {

        if(fieldHolder == null){
            return;
        }

        List<DatagramInstance> datagramInstances = fieldHolder.getDgInstances();

        if(datagramInstances == null || datagramInstances.isEmpty()){
            return;
        }

        // Two paints from the same factory, so the bold paint matches the regular one except for
        // its typeface; it is used for the header and for brand names.
        TextPaint textPaint = PdfPrintHelper.createTextPaint();
        TextPaint boldPaint = PdfPrintHelper.createTextPaint();
        boldPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        final int CELL_PADDING = 5;
        final int PADDING_BETWEEN_COLUMNS = 10;
        final int PADDING_BELOW_HEADER = 20;
        final int PADDING_BETWEEN_ROWS = 10;

        // Worked example with left 0 and width 300: serial text at x 15, name column 112 wide (102
        // for text) starting at x 45, details text 148 wide starting at x 157.
        int slNoColumnLeft = (int) Math.ceil(left);
        int slNoTextWidth = SL_NO_COLUMN_WIDTH;
        int slNoTextLeft = slNoColumnLeft + PADDING_BETWEEN_COLUMNS + CELL_PADDING;

        float medicationWidth = width - SL_NO_COLUMN_WIDTH;
        // Item name column takes 40% of the width left after the serial number column
        int medicationNameWidth = (int) Math.ceil((medicationWidth / 100) * 40);
        int medicationNameTextWidth = medicationNameWidth - PADDING_BETWEEN_COLUMNS;
        int medicationNameLeft = slNoTextLeft + slNoTextWidth + PADDING_BETWEEN_COLUMNS;

        // Details get what is left after the name column, minus two column gaps.
        int detailsTextWidth = (int) (medicationWidth - medicationNameWidth) - PADDING_BETWEEN_COLUMNS
                - PADDING_BETWEEN_COLUMNS;
        int detailsLeft = medicationNameLeft + medicationNameTextWidth + PADDING_BETWEEN_COLUMNS;

        // The value returned is the header top plus the height of the tallest header label, so the
        // gap below the header is added separately.
        int rowTop = printFieldHeader(canvas, slNoColumnLeft, (int) Math.ceil(right), (int) Math.ceil(top),
                slNoTextWidth, medicationNameTextWidth, medicationNameLeft,
                detailsTextWidth, detailsLeft, boldPaint);

        rowTop += PADDING_BELOW_HEADER;

        int count = 0;

        for(DatagramInstance datagramInstance : datagramInstances){
            if(datagramInstance == null || datagramInstance.isDeleted()){
                continue;
            }

            Drug drug = datagramInstance.drug;

            if(drug == null || drug.hasNameEmpty()){
                continue;
            }

            String itemName = drug.getMedicationBrandName();
            String genericName = drug.getMedicationGenericName();
            String prescription = drug.getMedicationDetails();

            // The count goes up only for drugs that are drawn, so serial numbers stay consecutive
            // when entries are skipped.
            count++;
            drawLayout(canvas, String.valueOf(count), textPaint, Layout.Alignment.ALIGN_NORMAL,
                    slNoTextWidth, slNoTextLeft, rowTop);

            // Brand and generic names are stacked in the name column, each drawn below the height
            // already used.
            int heightMargin = 0;

            if(!TextUtils.isEmpty(itemName)){
                heightMargin += drawLayout(canvas, itemName, boldPaint, Layout.Alignment.ALIGN_NORMAL,
                        medicationNameTextWidth, medicationNameLeft, rowTop);
            }

            if(!TextUtils.isEmpty(genericName)){
                heightMargin += drawLayout(canvas, genericName, textPaint, Layout.Alignment.ALIGN_NORMAL,
                        medicationNameTextWidth, medicationNameLeft, rowTop + heightMargin);
            }

            // Keeps the stacked name height before heightMargin is reused for the details column,
            // which starts again at rowTop.
            int genericNameFieldHeight = heightMargin;
            heightMargin = 0;

            if(!TextUtils.isEmpty(prescription)){
                heightMargin = drawLayout(canvas, prescription, textPaint, Layout.Alignment.ALIGN_NORMAL,
                        detailsTextWidth, detailsLeft, rowTop);
            }

            int max = Math.max(genericNameFieldHeight, heightMargin);

            // The next row starts below the taller of the two columns, plus a gap. For example,
            // names 30 tall and details 45 tall move the row down by 55.
            rowTop += max + PADDING_BETWEEN_ROWS;

        }
    }

    /**
     * Draws a rule at top, the three column labels 5 below it, and a second rule 10 below the
     * tallest label. The return value excludes that 5 and 10. For example, with top 100 and labels
     * 14 tall, the rules fall at 100 and 124 and 114 is returned.
     */
    private static int printFieldHeader(Canvas canvas, int left, int right, int top, int slNoColumnWidth,
                                        int medicationNameWidth, int medicationNameLeft, int detailsColumnWidth,
                                        int detailsLeft, TextPaint textPaint) {

        int margin = top + 5;

        Paint paint = PdfPrintHelper.createBorderLinePaint();
        canvas.drawLine(left, top, right, top, paint);

        drawLayout(canvas, "S#", textPaint,  Layout.Alignment.ALIGN_NORMAL,
                slNoColumnWidth, left + 10, margin);

        int medNameHeight = drawLayout(canvas, "Item Name", textPaint, Layout.Alignment.ALIGN_NORMAL,
                medicationNameWidth, medicationNameLeft, margin);

        int detailsHeight = drawLayout(canvas, "Prescription Detail", textPaint, Layout.Alignment.ALIGN_NORMAL,
                detailsColumnWidth, detailsLeft, margin);

        // Only the name and details label heights are compared; the serial label is not measured.
        int max = top + Math.max(medNameHeight, detailsHeight);

        int bottom = max + 10;

        canvas.drawLine(left, bottom, right, bottom, paint);

        return max;
    }


    /**
     * Lays out text wrapped to textWidth, draws it with its top-left corner at (left, top) and
     * returns the height it took.
     */
    private static int drawLayout(Canvas canvas, String text, TextPaint textPaint, Layout.Alignment alignment,
                                  int textWidth, int left, int top){
        // Line spacing is multiplied by 1 with 1 extra pixel added, and font padding is included,
        // so the height returned is a little above the bare text height.
        StaticLayout layout = new StaticLayout(text, textPaint, textWidth, alignment, 1, 1, true);
        // Save and restore undo the translate, so each call starts from the canvas's untranslated
        // origin and calls can follow one another in any order.
        canvas.save();
        canvas.translate(left, top);
        layout.draw(canvas);
        canvas.restore();

        return layout.getHeight();

    }

    /**
     * Measures every cell of a row and returns the tallest cell height. The first-line width and
     * the height of each cell are written into textWidths and textHeights at the same index. Both
     * output arrays and mSubFieldWidth must be at least as long as cellTexts.
     */
    public static float getRowMaxHeight(final int[] mSubFieldWidth, final float[] textWidths,
                                        final int[] textHeights, final String[] cellTexts,
                                        TextPaint textPaint){
        float rowHeight = 0f;

        // With no texts or no widths the result is 0 and the output arrays stay as they are.
        if(cellTexts == null || cellTexts.length == 0 || mSubFieldWidth == null || mSubFieldWidth.length == 0){
            return rowHeight;
        }

        StaticLayout staticLayout;
        for(int i=0; i< cellTexts.length; i++){
            staticLayout = PdfPrintHelper.createCellStaticLayout(cellTexts[i], mSubFieldWidth[i], Layout.Alignment.ALIGN_NORMAL, textPaint);
            // Only the width of the first wrapped line is recorded, not that of the widest line.
            textWidths[i] = staticLayout.getLineWidth(0);
            textHeights[i] = staticLayout.getHeight();
            rowHeight = Math.max(rowHeight, textHeights[i]);
        }

        return rowHeight;
    }

    /**
     * Adds one row of cell boxes to mSubFieldHolders only when the row fits in cellBounds. On
     * success cellBounds.top moves down to the row's bottom, so the next call stacks below it. On
     * failure nothing is added and cellBounds is left untouched.
     */
    private static boolean createSubFieldsRow(final int rowPosition, int[] mSubFieldIds, int []mSubFieldWidth, String[] cellTexts,
                                              RectF cellBounds,
                                              int mSubFieldType, List<WidgetSubFieldHolder> mSubFieldHolders,
                                              TextPaint textPaint){


        float[] textWidths = new float[cellTexts.length];
        int[] textHeights = new int[cellTexts.length];

        float rowHeight = getRowMaxHeight(mSubFieldWidth, textWidths, textHeights, cellTexts, textPaint);

        // Worked example: bounds from 200 to 260 and a row 30 tall need 40, so the row fits, spans
        // 200 to 240, and top becomes 240. A second 30-tall row would need 40 of the 20 left and
        // is refused.
        float allowedHeight = cellBounds.height();

        // 10 is the combined top and bottom cell padding
        if(rowHeight + 10 > allowedHeight){
            return false;
        }

        float subFieldTop = cellBounds.top;
        float subFieldBottom = subFieldTop + rowHeight + 10;

        float subFieldLeft = cellBounds.left;

        // Cells are placed left to right, each starting at the previous cell's right edge;
        // mSubFieldIds, mSubFieldWidth and cellTexts must line up index by index.
        for(int i=0; i< mSubFieldIds.length; i++ ){
            WidgetSubFieldHolder subFieldHolder = new WidgetSubFieldHolder();
            subFieldHolder.subFieldId = mSubFieldIds[i];
            subFieldHolder.subFieldType = mSubFieldType;
            subFieldHolder.column = i;
            subFieldHolder.row = rowPosition;

            subFieldHolder.left = subFieldLeft;
            subFieldHolder.right = subFieldHolder.left + mSubFieldWidth[i];
            subFieldHolder.top = subFieldTop;
            subFieldHolder.bottom = subFieldBottom;
            subFieldHolder.textWidth = textWidths[i];
            subFieldHolder.textHeight = textHeights[i];
            subFieldHolder.text = cellTexts[i];

            mSubFieldHolders.add(subFieldHolder);
            subFieldLeft = subFieldHolder.right;
        }

        // Shrinking the shared bounds here is what reserves the row's space for every later row.
        cellBounds.top = subFieldBottom;
        return true;
    }

    // Sub field ids: 999 serial number, 1 item name, 14 medication details
    static String getFieldSubFieldHeader(Context context, int subFieldId){
        // Id 0 and any id not handled below both give an empty header.
        String header = "";
        if(subFieldId == 0){
            return header;
        }

        if(subFieldId == 999){
            return context.getString(R.string.subfield_title_sl_no);
        }

        if(subFieldId == 1){
            return context.getString(R.string.subfield_title_item_name);
        }

        if(subFieldId == 14){
            return context.getString(R.string.subfield_title_medication_details);
        }

        return header;
    }

    /**
     * Adds the prescription widget's printable fields to printFields. When the widget does not
     * fit, it may start new pages through pageBuilder, except when only one page is printed. In
     * that case the widget, or the rows that did not fit, are left out.
     */
    static public void createPrescriptionWidgetPrintingFields(Context context,
                                                               final int numberOfPageToPrint, final PdfFieldHolder fieldHolder,
                                                               final RectF allocatedSpace,
                                                               TextPaint textPaintContent,
                                                               TextPaint textPaintTitle,
                                                               Rect rect, List<PdfFieldHolder> printFields,
                                                               PdfPrintHelper.DynamicPdfPrintingPageBuilder pageBuilder){


        float availableHeight = allocatedSpace.height();
        // Computed once and used both for the visibility check and to pick between the empty
        // message and the table.
        boolean isDatagramInstanceValid = PdfPrintHelper.hasValidDatagramInstances(fieldHolder.dgInstances);

        // print visibility 3 shows the field even when it is empty
        if(!isDatagramInstanceValid && fieldHolder.printVisibility != 3){
            //Field does not have valid data and its not set to show empty visibility
            return;
        }

        // With a single page there is nowhere to continue, so a widget below the minimum height is
        // not placed at all.
        if(availableHeight < PRESC_WIDGET_MIN_PRINT_HEIGHT){
            //Insufficient page height

            if(numberOfPageToPrint == 1){
                return;
            }

            pageBuilder.createPrintingPageFieldHolder();
            pageBuilder.setContinuesPrintingPageProperties();
            // Read again so that a change the builder calls made to allocatedSpace is picked up.
            availableHeight = allocatedSpace.height();
        }

        // No valid drugs while still shown: a single field holding the empty-medication message,
        // with an optional title, is placed instead of the table.
        if(!isDatagramInstanceValid){
            PdfFieldHolder emptyLabelFieldHolder = new PdfFieldHolder();
            emptyLabelFieldHolder.copyPdfFormPagePropertiesToPrint(fieldHolder);

            int targetPrintTitleLabelHeight = 0;

            if(!TextUtils.isEmpty(fieldHolder.printTitle)){
                textPaintTitle.getTextBounds(fieldHolder.printTitle, 0,
                        fieldHolder.printTitle.length(), rect);
                // The title takes its text bounds height plus 10. A title 14 high reserves 24.
                targetPrintTitleLabelHeight = rect.height() + 10;
            }

            String text = context.getString(R.string.print_message_empty_medication);

            // Height is the message wrapped to the width less 5, plus the title height, plus 20 of
            // padding. A 16-high message under a 24 title needs 60.
            float dataRectHeight = PdfPrintHelper.createCellStaticLayout(text,
                    (int) Math.floor(allocatedSpace.width()) - 5, Layout.Alignment.ALIGN_NORMAL,
                    textPaintContent).getHeight() + targetPrintTitleLabelHeight + 10 + 10;

            // The field is still added after a new page is requested; the height check is not
            // repeated for the new page.
            if(availableHeight < dataRectHeight){
                //Sufficient space not available

                if(numberOfPageToPrint == 1){
                    return;
                }
                pageBuilder.createPrintingPageFieldHolder();
                pageBuilder.setContinuesPrintingPageProperties();


            }

            emptyLabelFieldHolder.printTitle = fieldHolder.printTitle;
            emptyLabelFieldHolder.titlePrintLabelHeight = targetPrintTitleLabelHeight;
            emptyLabelFieldHolder.setDisplayText(text);
            emptyLabelFieldHolder.setFieldPdfPoints(allocatedSpace.left, allocatedSpace.top,
                    allocatedSpace.right, allocatedSpace.top + dataRectHeight);

            printFields.add(emptyLabelFieldHolder);
            return;

        }

        // At most 25 rows are printed
        List<DatagramInstance> updatedDatagramInstances = PdfPrintHelper.copyValidDatagramInstances(
                fieldHolder.dgInstances, 25);

        PdfFieldHolder printFieldHolder;
        boolean isNewPage = false;
        // Each pass fills one page with as many rows as fit and keeps the rest for the next pass.
        do {
            PdfFieldHolder originalFieldHolder = new PdfFieldHolder();
            originalFieldHolder.copyPdfFormPagePropertiesToPrint(fieldHolder);
            printFieldHolder = originalFieldHolder;
            // Holds the list passed in so the identity check below can tell whether this pass
            // placed nothing.
            List<DatagramInstance> passInstances = updatedDatagramInstances;

            updatedDatagramInstances = addPrescriptionWidgetData(context, fieldHolder, updatedDatagramInstances,
                    allocatedSpace, rect, textPaintTitle, textPaintContent,
                    printFieldHolder, printFields);

            if(updatedDatagramInstances != null && updatedDatagramInstances.size() > 0){
                // Returning the same list means not even one row fit. If that happens right after
                // a new page, the loop stops instead of adding pages forever. With a single page,
                // the rows left over are dropped.
                if(numberOfPageToPrint == 1 || (isNewPage && updatedDatagramInstances == passInstances)){
                    return;
                }

                pageBuilder.createPrintingPageFieldHolder();
                pageBuilder.setContinuesPrintingPageProperties();
                isNewPage = true;
            }else{
                // Everything fit, so later fields start below the bottom given to the field holder
                // just added.
                allocatedSpace.top = originalFieldHolder.bottom;
            }


        }while (updatedDatagramInstances != null && updatedDatagramInstances.size() > 0);

    }

    /**
     * Lays out the header and as many drug rows as fit in allocatedSpace. When at least one row
     * fits, printFieldHolder is filled and added to printFields. Returns null when every row was
     * placed, the rows not yet placed otherwise, or the same list object when no row fit.
     */
    private static List<DatagramInstance> addPrescriptionWidgetData(Context context, PdfFieldHolder fieldHolder,
                                                                    List<DatagramInstance> updatedDatagramInstances,
                                                                    RectF allocatedSpace, Rect rect,
                                                                    TextPaint textPaintTitle,
                                                                    TextPaint textPaintContent,
                                                                    PdfFieldHolder printFieldHolder,
                                                                    List<PdfFieldHolder> printFields){

        // Works on a copy, so the caller's allocatedSpace is not moved by the rows; the copy's top
        // ends at the bottom of the last row that fit.
        RectF allocatedMargin = new RectF(allocatedSpace);
        float widgetWidth = allocatedMargin.width();

        float targetPrintTitleLabelHeight = 0f;

        if(!TextUtils.isEmpty(fieldHolder.printTitle)){
            textPaintTitle.getTextBounds(fieldHolder.printTitle, 0,
                    fieldHolder.printTitle.length(), rect);
            targetPrintTitleLabelHeight = rect.height() + 10;

            allocatedMargin.top += targetPrintTitleLabelHeight;

        }

        int slNoSubWidth = SL_NO_COLUMN_WIDTH;

        // Worked example with width 300: name column ceil(280 / 100 * 45) = 126, details floor(300
        // - 126 - 20) = 154, serial 20.
        int medicationNameSubWidth = (int) Math.ceil((( widgetWidth - slNoSubWidth) / 100) * MEDICATION_NAME_COLUMN_WIDTH_PERCENT );
        int medicationDetailsSubWidth = (int) Math.floor(widgetWidth - medicationNameSubWidth - slNoSubWidth);

        int [] cellColumnFieldIds = {999, 1, 14};
        int [] mSubFieldWidth = {slNoSubWidth, medicationNameSubWidth, medicationDetailsSubWidth};
        // The header row uses the title paint and row position 0; data rows count from 1.
        String []cellTexts = {getFieldSubFieldHeader(context, 999),
                    getFieldSubFieldHeader(context, 1),
                    getFieldSubFieldHeader(context, 14)};
        List<WidgetSubFieldHolder> mSubFieldHolders = new ArrayList<>(3);
        // Sub field type 1 is the header row, 2 a data row
        boolean isHeaderPrinted = createSubFieldsRow(0, cellColumnFieldIds, mSubFieldWidth, cellTexts, allocatedMargin,
                1,  mSubFieldHolders, textPaintTitle);

        // When the header does not fit, the list is returned as is, which the caller treats as
        // nothing placed.
        if(!isHeaderPrinted){
            //Unable to display header too
            return updatedDatagramInstances;

        }

        // Counts placed rows plus one; it is both the printed serial number and the cut point of
        // the remainder.
        int drugRowPosition = 1;

        for (DatagramInstance datagramInstance : updatedDatagramInstances) {

            if(datagramInstance == null || datagramInstance.isDeleted()){
                continue;
            }

            Drug drug = datagramInstance.drug;

            if(drug == null || drug.hasNameEmpty()){
                continue;
            }

            String itemName = drug.getMedicationName();
            String prescription = drug.getMedicationDetails();
            // Data rows use the plain medication name, while the direct drawing path uses the
            // brand and generic names.
            cellTexts = new String[]{String.valueOf( drugRowPosition),  itemName, prescription};

            boolean isDrugDataPrinted = createSubFieldsRow(drugRowPosition, cellColumnFieldIds, mSubFieldWidth, cellTexts, allocatedMargin,
                    2,  mSubFieldHolders, textPaintContent);

            if(!isDrugDataPrinted){
                break;
            }
            drugRowPosition++;
        }

        // The header's holders are thrown away so that a page never shows a header with no rows.
        if(drugRowPosition == 1){
            //No data printed
            mSubFieldHolders.clear();
            return updatedDatagramInstances;
        }

        printFieldHolder.printTitle = fieldHolder.printTitle;
        printFieldHolder.titlePrintLabelHeight = targetPrintTitleLabelHeight;
        printFieldHolder.addWidgetSubFieldHolders(mSubFieldHolders);

        float rightMargin = allocatedSpace.right;

        // The field runs from the top of the space given, including the title, to the last row's
        // bottom, capped at the space's bottom.
        printFieldHolder.setFieldPdfPoints(allocatedSpace.left, allocatedSpace.top, rightMargin,
                Math.min(allocatedSpace.bottom, allocatedMargin.top));
        printFields.add(printFieldHolder);

        // Worked example with no skipped entries: 5 drugs, 3 rows fit, position ends at 4, so
        // subList(3, 5) leaves the last 2. If all 5 fit, the position is 6 and null is returned.
        if(drugRowPosition > updatedDatagramInstances.size()){
            updatedDatagramInstances = null;
        }else{
            updatedDatagramInstances = updatedDatagramInstances.subList(drugRowPosition -1,
                    updatedDatagramInstances.size());
        }

        return updatedDatagramInstances;
    }

    /**
     * Places the empty-medication message and optional title into printField when they fit in
     * allocatedMargin. Returns whether it did so. Unlike the table path it never adds pages or
     * adds to a list.
     */
    public static boolean printPrescriptionEmptyMessage(Context context, String printTitle,
                                                        RectF allocatedMargin, Rect rect,
                                                        TextPaint textPaintTitle, TextPaint textPaintContent,
                                                        int numberOfPagesCreated, PdfFieldHolder printField){


        String text = context.getString(R.string.print_message_empty_medication);
        float availableHeight = allocatedMargin.height();

        // Same minimum height rule as the table, checked before any measuring.
        if (availableHeight < PRESC_WIDGET_MIN_PRINT_HEIGHT) {
            //Insufficient page height
            return false;
        }

        int targetPrintTitleLabelHeight = 0;

        if(!TextUtils.isEmpty(printTitle)){
            textPaintTitle.getTextBounds(printTitle, 0, printTitle.length(), rect);
            targetPrintTitleLabelHeight = rect.height() + 10;
        }

        // Same height rule as the empty-message path above: wrapped message height plus 20 padding
        // plus the title height.
        float dataRectHeight = PdfPrintHelper.createCellStaticLayout(text,
                (int) Math.floor(allocatedMargin.width()) - 5, Layout.Alignment.ALIGN_NORMAL,
                textPaintContent).getHeight() + 10 + 10 + targetPrintTitleLabelHeight;

        if (availableHeight < dataRectHeight) {
            //Sufficient space not available
           return false;
        }

        // On success the field spans from allocatedMargin.top down by exactly the height measured.
        printField.setDisplayText(text);
        printField.printTitle = printTitle;
        printField.titlePrintLabelHeight = targetPrintTitleLabelHeight;
        PdfPrintHelper.copyFieldBounds(printField, allocatedMargin.left, allocatedMargin.top, allocatedMargin.right,
                allocatedMargin.top + dataRectHeight);

        return true;
    }

    /**
     * Same row fitting as addPrescriptionWidgetData, but with a given title, and the result is
     * stored only in printFieldHolder and nothing is added to a list. Returns null when all rows
     * fit, the rest otherwise, or the same list when nothing was placed.
     */
    public static List<DatagramInstance> createPrintFieldHolder(Context context, List<DatagramInstance> updatedDatagramInstances, String printTitle, RectF allocatedMargin, Rect rect,
                                                                TextPaint textPaintTitle, TextPaint textPaintContent,
                                                                PdfFieldHolder printFieldHolder){

        float availableHeight = allocatedMargin.height();

        if(availableHeight < PRESC_WIDGET_MIN_PRINT_HEIGHT){
            return updatedDatagramInstances;
        }

        // Keeps the caller's rectangle for the final bounds; the parameter is then pointed at a
        // copy, so the caller's object is never moved.
        RectF originalAllocatedMargin = allocatedMargin;
        float widgetWidth = allocatedMargin.width();

        float targetPrintTitleLabelHeight = 0f;

        allocatedMargin = new RectF(originalAllocatedMargin);

        if(!TextUtils.isEmpty(printTitle)){
            textPaintTitle.getTextBounds(printTitle, 0, printTitle.length(), rect);
            targetPrintTitleLabelHeight = rect.height() + 10;

            allocatedMargin.top += targetPrintTitleLabelHeight;

        }

        int slNoSubWidth = SL_NO_COLUMN_WIDTH;

        int medicationNameSubWidth = (int) Math.ceil((( widgetWidth - slNoSubWidth) / 100) * MEDICATION_NAME_COLUMN_WIDTH_PERCENT );
        int medicationDetailsSubWidth = (int) Math.floor(widgetWidth - medicationNameSubWidth - slNoSubWidth);

        int [] mSubFieldIds = {999, 1, 14};
        int [] mSubFieldWidth = {slNoSubWidth, medicationNameSubWidth, medicationDetailsSubWidth};
        String []cellTexts = {getFieldSubFieldHeader(context, 999),
                getFieldSubFieldHeader(context, 1),
                getFieldSubFieldHeader(context, 14)};
        List<WidgetSubFieldHolder> mSubFieldHolders = new ArrayList<>(3);
        // Sub field type 1 is the header row, 2 a data row
        boolean isHeaderPrinted = createSubFieldsRow(0, mSubFieldIds, mSubFieldWidth, cellTexts, allocatedMargin,
                1, mSubFieldHolders, textPaintTitle);

        if(!isHeaderPrinted){
            //Unable to display header too
            return updatedDatagramInstances;
        }

        int drugRowPosition = 1;

        for (DatagramInstance datagramInstance : updatedDatagramInstances) {

            if(datagramInstance == null || datagramInstance.isDeleted()){
                continue;
            }

            Drug drug = datagramInstance.drug;

            if(drug == null || drug.hasNameEmpty()){
                continue;
            }

            String itemName = drug.getMedicationName();
            String prescription = drug.getMedicationDetails();
            cellTexts = new String[]{String.valueOf( drugRowPosition),  itemName, prescription};

            boolean isDrugDataPrinted = createSubFieldsRow(drugRowPosition, mSubFieldIds, mSubFieldWidth, cellTexts, allocatedMargin,
                    2, mSubFieldHolders, textPaintContent);

            if(!isDrugDataPrinted){
                break;
            }
            drugRowPosition++;
        }

        if(drugRowPosition == 1){
            //No data printed
            mSubFieldHolders.clear();
            return updatedDatagramInstances;
        }

        printFieldHolder.printTitle = printTitle;
        printFieldHolder.titlePrintLabelHeight = targetPrintTitleLabelHeight;
        // The bounds cover the title and every placed row and never pass the bottom of the
        // caller's rectangle.
        PdfPrintHelper.copyFieldBounds(printFieldHolder, originalAllocatedMargin.left, originalAllocatedMargin.top, originalAllocatedMargin.right,
                Math.min(originalAllocatedMargin.bottom, allocatedMargin.top));
        printFieldHolder.addWidgetSubFieldHolders(mSubFieldHolders);

        // The remainder is cut at the count of placed rows, as in addPrescriptionWidgetData.
        if(drugRowPosition > updatedDatagramInstances.size()){
            updatedDatagramInstances = null;
        }else{
            updatedDatagramInstances = updatedDatagramInstances.subList(drugRowPosition -1,
                    updatedDatagramInstances.size());
        }

        return updatedDatagramInstances;
    }

}
