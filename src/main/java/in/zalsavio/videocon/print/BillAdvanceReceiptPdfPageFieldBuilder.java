/*
 * Turns a PDF form template and a bill advance payment summary into per-page field holders for
 * printing an advance receipt. build walks the pages and their fields, matches each field id
 * case-insensitively to a value from the summary, widens fields whose text measures wider than the
 * template, and passes table fields to buildSubFields. buildSubFields resolves the table's column
 * fields, orders them left to right and creates a text paint for each. printPaymentsTable then
 * emits one row of cells per advance payment, moving each row down by the previous rows' heights
 * until the table's height is used up.
 */
package in.zalsavio.videocon.print;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;

import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.smartpen.base.PdfPageFieldHolder;
import in.zalsavio.smartpen.base.PdfPageFieldHolderCollection;
import in.zalsavio.videocon.restclient.model.BillAdvanceItem;
import in.zalsavio.videocon.restclient.model.BillAdvancePaymentSummary;
import in.zalsavio.videocon.restclient.model.PaymentSubType;
import in.zalsavio.videocon.restclient.model.PaymentType;
import in.zalsavio.videocon.restclient.model.PdfForm;
import in.zalsavio.videocon.restclient.model.PdfFormField;
import in.zalsavio.videocon.restclient.model.PdfFormPage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class BillAdvanceReceiptPdfPageFieldBuilder {

    public static final String TAG_NAME = BillAdvanceReceiptPdfPageFieldBuilder.class.getSimpleName();

    public static PdfPageFieldHolderCollection build(Context context, PdfForm pdfForm,
                                                     BillAdvancePaymentSummary billAdvancePaymentSummary,
                                                     boolean usePrintedStationary, List<PaymentType> billPaymentTypeList, List<PaymentSubType> paymentSubTypeList) {
        PdfPageFieldHolderCollection result = new PdfPageFieldHolderCollection();
        // The template background is drawn only when not printing onto pre-printed stationery.
        result.setDrawBackground(!usePrintedStationary);
        // A missing form or page list yields an empty collection that still carries the background
        // flag.
        if (pdfForm == null || pdfForm.pdfFormPages == null) {
            return result;
        }

        // pageIndex advances for pages with an empty field list but not for null page entries, so
        // it counts only the non-null pages.
        int pageIndex = 0;
        for (PdfFormPage pdfFormPage : pdfForm.pdfFormPages) {
            if (pdfFormPage == null) {
                continue;
            }
            List<PdfFormField> pdfFormFieldList = pdfFormPage.pdfFormFields;
            if (pdfFormFieldList == null || pdfFormFieldList.isEmpty()) {
                ++pageIndex;
                continue;
            }

            String pageId = pdfFormPage.pageId;
            PdfPageFieldHolder pdfPageFieldHolder = new PdfPageFieldHolder();
            pdfPageFieldHolder.mPageId = pageId;
            for (PdfFormField pdfFormField : pdfFormPage.pdfFormFields) {

                if (pdfFormField == null) {
                    continue;
                }
                if (pdfFormField.pdfFormFieldDefinition == null) {
                    continue;
                }

                String fieldId = pdfFormField.pdfFormFieldDefinition.fieldId;
                // Table fields get no holder of their own; their rows come from buildSubFields,
                // which is given the whole page field list so it can resolve sub-field ids.
                if (pdfFormField.isFieldTypeTable()) {
                    buildSubFields(pdfFormField, pdfPageFieldHolder, context, billAdvancePaymentSummary,
                            pdfFormFieldList, billPaymentTypeList, paymentSubTypeList);
                    continue;
                }

                // Defaults apply to any unmatched field id: left alignment value 0, padding 10,
                // empty text and no width adjustment, so such a field still produces a holder with
                // blank text.
                int field_alignment = 0;
                int padding = 10;
                String displayText = "";
                boolean adjustFieldWidth = false;
                if ("/id/name".equalsIgnoreCase(fieldId) ||
                        "/profile/patientfullname".equalsIgnoreCase(fieldId) ||
                        "/demography/name".equalsIgnoreCase(fieldId)) {
                    displayText = billAdvancePaymentSummary.patientName;
                    adjustFieldWidth = true;
                } else if ("/id/mobileNumber".equalsIgnoreCase(fieldId)) {
                    displayText = billAdvancePaymentSummary.patientMobileNumber;
                    adjustFieldWidth = true;
                } else if ("/id/patientId".equalsIgnoreCase(fieldId)) {
                    displayText = billAdvancePaymentSummary.patientId;
                    adjustFieldWidth = true;
                } else if ("/demography/dateOfbirth".equalsIgnoreCase(fieldId) ||
                        "/demography/age".equalsIgnoreCase(fieldId) ||
                        "/profile/age".equalsIgnoreCase(fieldId)) {
                    displayText = billAdvancePaymentSummary.patientAge;
                    adjustFieldWidth = true;
                } else if ("/demography/gender".equalsIgnoreCase(fieldId) ||
                        "/profile/gender".equalsIgnoreCase(fieldId)) {
                    displayText = billAdvancePaymentSummary.patientGender;
                    adjustFieldWidth = true;
                } else if ("/appointment/doctorName".equalsIgnoreCase(fieldId)) {
                    displayText = billAdvancePaymentSummary.doctorName;
                    adjustFieldWidth = true;
                } else if ("/bill/billDate".equalsIgnoreCase(fieldId)) {
                    if (billAdvancePaymentSummary.createdTimeStamp != null) {
                        displayText = BillPdfPageFieldBuilder.DATE_FORMAT.format(billAdvancePaymentSummary.createdTimeStamp);
                    }
                    adjustFieldWidth = true;
                } else if ("/bill/billNo".equalsIgnoreCase(fieldId)) {
                    displayText = String.valueOf(billAdvancePaymentSummary.billAdvanceSummary.id);
                    adjustFieldWidth = true;
                } else if ("/bill/ipbillnumber".equalsIgnoreCase(fieldId)) {
                    displayText = billAdvancePaymentSummary.visitId;
                    adjustFieldWidth = true;
                } else if ("/bill/opbillnumber".equalsIgnoreCase(fieldId)) {
                    displayText = billAdvancePaymentSummary.visitId;
                    adjustFieldWidth = true;
                } else if ("/bill/netBillAmt".equalsIgnoreCase(fieldId)) {
                    // The amount defaults to alignment 2 with zero padding unless the template
                    // sets a nonzero alignment. With 1500, the first format gives " 1500.00" using
                    // the device locale's decimal separator; the second prefixes the currency
                    // symbol and two spaces.
                    field_alignment = 2;
                    displayText = String.format(Locale.getDefault(), " %.2f", billAdvancePaymentSummary.totalAdvanceAmount);
                    displayText = String.format("%s  %s", context.getString(in.zalsavio.videocon.R.string.inr_symbol), displayText);
                    if (pdfFormField.alignment != 0) {
                        field_alignment = pdfFormField.alignment;
                    }
                    padding = 0;
                    adjustFieldWidth = true;
                } else if ("/bill/netAmtInWords".equalsIgnoreCase(fieldId)) {
                    // The amount in words keeps the template width, since adjustFieldWidth stays
                    // false for it.
                    displayText = in.zalsavio.videocon.uicommon.Util.getAmountInWords(context,
                            billAdvancePaymentSummary.totalAdvanceAmount);
                } else if ("/bill/preparedBy".equalsIgnoreCase(fieldId)) {
                    displayText = billAdvancePaymentSummary.servicedByName;
                    adjustFieldWidth = true;
                }

                // Null summary values become empty text, so measuring and display below never see
                // null.
                if (displayText == null) {
                    displayText = "";
                }
                // Width only ever grows: text measuring 180 on a 150-wide field widens it to 180,
                // while 120 leaves it at 150. This writes into the template field itself, so later
                // builds from the same form start from the widened width.
                if (adjustFieldWidth) {
                    Rect rect = new Rect();
                    TextPaint textPaint = Util.createTextPaint(pdfFormField, context);
                    textPaint.getTextBounds(displayText, 0, displayText.length(), rect);
                    float width = rect.width();
                    if (width > pdfFormField.width) {
                        pdfFormField.width = width;
                    }
                }
                PdfFieldHolder pdfFieldHolder = Util.createPdfFieldHolder(pdfFormField);
                pdfFieldHolder.padding = padding;
                pdfFieldHolder.displayText = displayText;
                pdfFieldHolder.alignment = field_alignment;
                pdfFieldHolder.copyFieldStylingProperties(pdfFormField);
                pdfFieldHolder.setPrintInActualSize(true);
                pdfFieldHolder.setDisplayContentTypeText();
                pdfPageFieldHolder.add(pdfFieldHolder);
            }
            // The page is registered under its id and index even if every field on it was skipped.
            result.addPageFieldHolder(pageId, pageIndex, pdfPageFieldHolder);
            ++pageIndex;
        }

        return result;
    }

    /**
     * Returns without adding anything when the summary, the table field, its definition, its id or
     * its sub-field id list is missing or empty.
     */
    static void buildSubFields(PdfFormField pdfFormField, PdfPageFieldHolder pdfPageFieldHolder,
                               Context context, BillAdvancePaymentSummary billAdvancePaymentSummary, List<PdfFormField> pdfFormFieldList,
                               List<PaymentType> billPaymentTypeList, List<PaymentSubType> paymentSubTypeList) {

        if (billAdvancePaymentSummary == null || pdfFormField == null) {
            return;
        }

        if (pdfFormField.pdfFormFieldDefinition == null) {
            return;
        }

        if (TextUtils.isEmpty(pdfFormField.pdfFormFieldDefinition.fieldId)) {
            return;
        }

        List<String> subFieldIds = pdfFormField.subFieldIds;
        if (subFieldIds == null || subFieldIds.isEmpty()) {
            return;
        }

        // textPaints and pdfFormFieldList1 are kept as parallel lists with one entry per resolved
        // sub-field.
        List<TextPaint> textPaints = new ArrayList<>(subFieldIds.size());
        List<PdfFormField> pdfFormFieldList1 = new ArrayList<>(subFieldIds.size());

        for (int index = 0; index < subFieldIds.size(); index++) {
            String subFieldId = subFieldIds.get(index);
            if (TextUtils.isEmpty(subFieldId)) {
                continue;
            }
            // Sub-fields are looked up by id against the table field and the page's fields; blank
            // ids and ids that resolve to nothing are skipped, so the column count can be below
            // subFieldIds.size().
            PdfFormField subPdfFormField = Util.getPdfFormField(pdfFormField, subFieldId, pdfFormFieldList);
            if (subPdfFormField == null) {
                continue;
            }

            TextPaint textPaint = Util.createTextPaint(subPdfFormField, context);
            textPaints.add(textPaint);
            pdfFormFieldList1.add(subPdfFormField);
        }

        // Columns are ordered by x truncated to an int, with nulls last; x values of 10.2 and 10.9
        // compare equal, and since Collections.sort is stable they keep their subFieldIds order.
        Collections.sort(pdfFormFieldList1, (lhs, rhs) -> {
            if (lhs == null && rhs == null) {
                return 0;
            } else if (lhs == null) {
                return 1;
            } else if (rhs == null) {
                return -1;
            } else {
                return Integer.compare((int) lhs.x, (int) rhs.x);
            }
        });
        // Paints follow the sorted sub-field order.
        textPaints.clear();
        for (PdfFormField sortedSubField : pdfFormFieldList1) {
            textPaints.add(Util.createTextPaint(sortedSubField, context));
        }

        printPaymentsTable(billAdvancePaymentSummary, pdfFormField, pdfPageFieldHolder, textPaints, pdfFormFieldList1, billPaymentTypeList, paymentSubTypeList);
    }

    /**
     * Expects subFieldTextPaintList to line up index for index with subPdfFormFieldList, as
     * buildSubFields prepares them.
     */
    static void printPaymentsTable(BillAdvancePaymentSummary billAdvancePaymentSummary, PdfFormField pdfFormField,
                                   PdfPageFieldHolder pdfPageFieldHolder, List<TextPaint> subFieldTextPaintList, List<PdfFormField> subPdfFormFieldList,
                                   List<PaymentType> billPaymentTypeList, List<PaymentSubType> paymentSubTypeList) {
        // With no advance payments, no table rows are added.
        if (billAdvancePaymentSummary.billAdvanceReceivedList == null ||
                billAdvancePaymentSummary.billAdvanceReceivedList.size() == 0) {
            return;
        }
        // dy is the running height of rows already emitted; each cell is placed at its template y
        // plus dy, so with y 400 and rows 20 and 24 high the rows start at 400, 420 and 444.
        float dy = 0;
        // The serial number advances only for non-null items, so null entries leave no gap in the
        // numbering.
        int serial_no = 1;
        for (BillAdvanceItem billAdvanceItem : billAdvancePaymentSummary.billAdvanceReceivedList) {
            if (billAdvanceItem == null) {
                continue;
            }

            String payment_type = in.zalsavio.videocon.uicommon.Util.getBillPaymentType(billPaymentTypeList,
                    billAdvanceItem.paymentTypeId);
            String payment_sub_type = in.zalsavio.videocon.uicommon.Util.getBillPaymentSubType(paymentSubTypeList,
                    billAdvanceItem.paymentSubTypeId);
            // A non-empty sub type is appended after " - ", so type "A" with sub type "B" shows as
            // "A - B".
            if (!TextUtils.isEmpty(payment_sub_type)) {
                payment_type += " - " + payment_sub_type;
            }
            String payment_amount = String.format(Locale.getDefault(), " %.2f", billAdvanceItem.advanceAmount);

            float rowHeight = 0;
            for (PdfFormField subPdfFormField : subPdfFormFieldList) {
                if (subPdfFormField == null) {
                    continue;
                }
                if (subPdfFormField.pdfFormFieldDefinition == null || TextUtils.isEmpty(subPdfFormField.pdfFormFieldDefinition.fieldId)) {
                    continue;
                }

                String fieldId = subPdfFormField.pdfFormFieldDefinition.fieldId;
                float x = subPdfFormField.x;
                float y = subPdfFormField.y + dy;
                float width = subPdfFormField.width;

                PdfFieldHolder pdfFieldHolder = Util.createPdfFieldHolder(subPdfFormField);
                pdfFieldHolder.top = y;
                pdfFieldHolder.left = x;
                pdfFieldHolder.padding = 0;
                pdfFieldHolder.right = x + width;
                pdfFieldHolder.width = width;

                pdfFieldHolder.copyFieldStylingProperties(subPdfFormField);
                pdfFieldHolder.setPrintInActualSize(true);

                // Every cell is measured with the paint of its own sub-field.
                TextPaint textPaint = subFieldTextPaintList.get(subPdfFormFieldList.indexOf(subPdfFormField));

                if ("/bill/paymentserialno".equalsIgnoreCase(fieldId)) {
                    // Serial numbers default to alignment 3 and amounts (below) to alignment 2
                    // whenever the template alignment is 0.
                    pdfFieldHolder.alignment = subPdfFormField.alignment == 0 ? 3 : subPdfFormField.alignment;
                    pdfFieldHolder.displayText = String.valueOf(serial_no);
                } else if ("/bill/paymentType".equalsIgnoreCase(fieldId)) {
                    pdfFieldHolder.displayText = String.valueOf(payment_type);
                    pdfFieldHolder.padding = 10;
                } else if ("/bill/paymentamount".equalsIgnoreCase(fieldId)) {
                    pdfFieldHolder.alignment = subPdfFormField.alignment == 0 ? 2 : subPdfFormField.alignment;
                    pdfFieldHolder.displayText = payment_amount + " ";
                } else if ("/bill/paymentreceiptref".equalsIgnoreCase(fieldId)) {
                    pdfFieldHolder.displayText = String.valueOf(billAdvanceItem.receiptReference);
                    pdfFieldHolder.padding = 10;
                    pdfFieldHolder.fieldDataTypeId = 7;
                } else if ("/bill/paymentdate".equalsIgnoreCase(fieldId)) {
                    if (billAdvanceItem.createdTimeStamp != null) {
                        pdfFieldHolder.displayText = BillPdfPageFieldBuilder.DATE_FORMAT.format(billAdvanceItem.createdTimeStamp);
                    }
                    pdfFieldHolder.padding = 10;
                }
                pdfFieldHolder.setDisplayContentTypeText();

                Point point = PdfPrintHelper.measureField(pdfFieldHolder, textPaint, 10);
                if (point != null) {
                    // rowHeight is the tallest cell measured so far in this row, so each cell's
                    // bottom reflects the cells before it and itself, not cells measured later in
                    // the same row.
                    rowHeight = rowHeight > 0 ? Math.max(point.y, rowHeight) : point.y;
                }
                pdfFieldHolder.bottom = pdfFieldHolder.top + rowHeight;
                pdfFieldHolder.height = pdfFieldHolder.bottom - pdfFieldHolder.top;
                pdfPageFieldHolder.add(pdfFieldHolder);
            }
            // The next row starts below the tallest cell of this one.
            dy += rowHeight;
            serial_no++;

            // A table height of 0 means no limit. Otherwise the row that reaches the height is
            // still emitted: with height 60 and 25-high rows, dy is 50 after two rows, the third
            // row brings it to 75, and the loop stops after three rows.
            if (pdfFormField.height > 0 && (dy >= pdfFormField.height)) {
                break;
            }
        }
    }
}
