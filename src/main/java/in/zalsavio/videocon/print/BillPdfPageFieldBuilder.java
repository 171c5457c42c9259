/*
 * Turns a bill and a PDF form template into per-page collections of positioned text holders for
 * printing. build walks each template page and field, fills plain fields from the bill through a
 * chain of case-insensitive id checks, and hands table fields to buildSubFields. buildSubFields
 * gathers the table's column fields, sorts them left to right, makes one paint per column, and
 * then runs both the bill-item table and the payments table over those same columns. Both table
 * printers stack rows downward by measuring each cell's height, and they stop once the rows reach
 * the table field's height. build may widen template fields in place so their text fits.
 */
package in.zalsavio.videocon.print;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.smartpen.base.PdfPageFieldHolder;
import in.zalsavio.smartpen.base.PdfPageFieldHolderCollection;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.Address;
import in.zalsavio.videocon.restclient.model.Bill;
import in.zalsavio.videocon.restclient.model.BillItem;
import in.zalsavio.videocon.restclient.model.BillPayment;
import in.zalsavio.videocon.restclient.model.PaymentSubType;
import in.zalsavio.videocon.restclient.model.PaymentType;
import in.zalsavio.videocon.restclient.model.PdfForm;
import in.zalsavio.videocon.restclient.model.PdfFormField;
import in.zalsavio.videocon.restclient.model.PdfFormPage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class BillPdfPageFieldBuilder {

    public static final String TAG_NAME = BillPdfPageFieldBuilder.class.getSimpleName();

    /**
     * Template field ids. build and the item table compare them ignoring case, while the payments
     * table compares them exactly.
     */
    static final String FIELD_IDENTITY_NAME = "/id/name";
    static final String FIELD_IDENTITY_PATIENT_NAME = "/profile/patientfullname";
    static final String FIELD_IDENTITY_MOBILE_NUMBER = "/id/mobileNumber";
    static final String FIELD_IDENTITY_PATIENT_ID = "/id/patientId";
    static final String FIELD_BILL_DATE = "/bill/billDate";
    static final String FIELD_BILL_NUMBER = "/bill/billNo";
    static final String FIELD_BILL_IP_BILL_NUMBER = "/bill/ipbillnumber";
    static final String FIELD_BILL_OP_BILL_NUMBER = "/bill/opbillnumber";
    static final String FIELD_BILL_GROSS_AMOUNT = "/bill/grossBillAmt";
    static final String FIELD_BILL_NET_AMOUNT = "/bill/netBillAmt";
    static final String FIELD_BILL_WAIVED_AMOUNT = "/bill/waivedAmt";
    static final String FIELD_BILL_NET_AMOUNT_IN_WORDS = "/bill/netAmtInWords";
    static final String FIELD_BILL_PAYMENT_TYPE = "/bill/paymentType";
    static final String FIELD_BILL_PAYMENT_TYPE_2 = "/bill/paymenttype";
    static final String FIELD_BILL_DOCTOR_NAME = "/appointment/doctorName";
    /**
     * Each _1 id differs from its partner only in letter case, and the item table accepts either
     * spelling.
     */
    static final String FIELD_BILL_SL_NO_1 = "/bill/billitemserialno";
    static final String FIELD_BILL_SL_NO = "/bill/billItemSerialNo";
    static final String FIELD_BILL_SERVICE_DESC_1 = "/bill/billitemdesc";
    static final String FIELD_BILL_SERVICE_DESC = "/bill/billItemDesc";
    static final String FIELD_BILL_SERVICE_AMOUNT_1 = "/bill/billitemamt";
    static final String FIELD_BILL_SERVICE_AMOUNT = "/bill/billItemAmt";
    static final String FIELD_BILL_ITEM_UNIT_PRICE = "/bill/unitprice";
    static final String FIELD_BILL_ITEM_QUANTITY = "/bill/quantity";
    static final String FIELD_BILL_PREPARED_BY = "/bill/preparedBy";
    static final String FIELD_BILL_PAYMENT_AMOUNT = "/bill/paymentamount";
    static final String FIELD_BILL_PAYMENT_SL_NO = "/bill/paymentserialno";
    static final String FIELD_BILL_PAYMENT_RECEIPT_REFERENCE = "/bill/paymentreceiptref";
    static final String FIELD_BILL_PAYMENT_DATE = "/bill/paymentdate";
    /**
     * Leading space, two decimals, default locale: 45 becomes " 45.00" where the decimal separator
     * is a dot.
     */
    static final String AMOUNT_WITH_DECIMAL_FORMAT = " %.2f";


    /**
     * Day/month/year with a four-digit year, used for the bill date and for payment dates.
     */
    static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy");


    /**
     * Returns a collection whose draw-background flag is the opposite of usePrintedStationary,
     * holding one PdfPageFieldHolder per template page that has fields. bill must be non-null
     * whenever the form has pages, since its amounts are read before the loop. The payment type,
     * sub-type, provider and TPA lists are passed on only to table fields.
     */
    public static PdfPageFieldHolderCollection build(PdfForm pdfForm, Bill bill, boolean usePrintedStationary,
                                                     Context context, List<PaymentType> paymentTypes,
                                                     List<PaymentSubType> paymentSubTypes,
                                                     List<Address> insuranceProviders,
                                                     List<Address> insuranceTPAs) {

        long current = System.currentTimeMillis();


        PdfPageFieldHolderCollection pageFieldHolderCollection = new PdfPageFieldHolderCollection();

        pageFieldHolderCollection.setDrawBackground(!usePrintedStationary);
        // A missing form or page list gives an empty collection that still carries the background
        // flag.
        if (pdfForm == null || pdfForm.pdfFormPages == null) {
            return pageFieldHolderCollection;
        }
        double waivedAmt = bill.getWaivedAmount();
        // Net is computed as the gross amount plus the waived amount as stored on the bill. It
        // feeds both the net amount field and the amount in words.
        double netBillAmt = (bill.getGrossAmount() + waivedAmt);

        // pageIndex counts template pages including field-less ones but not null entries. A null
        // page therefore does not shift later indexes, while a page without fields does.
        int pageIndex = 0;
        for (PdfFormPage pdfFormPage : pdfForm.pdfFormPages) {
            if (pdfFormPage == null) {
                continue;
            }
            List<PdfFormField> pdfFormFieldList = pdfFormPage.pdfFormFields;
            // A page without fields adds no holder to the collection but still uses up an index.
            if (pdfFormFieldList == null || pdfFormFieldList.isEmpty()) {
                pageIndex++;
                continue;
            }

            String pageId = pdfFormPage.pageId;
            PdfPageFieldHolder pdfPageFieldHolder = new PdfPageFieldHolder();
            pdfPageFieldHolder.mPageId = pageId;

            for (PdfFormField pdfFormField : pdfFormPage.pdfFormFields) {

                if (pdfFormField == null || pdfFormField.pdfFormFieldDefinition == null) {
                    continue;
                }
                String fieldId = pdfFormField.pdfFormFieldDefinition.fieldId;
                boolean isTableField = pdfFormField.isFieldTypeTable();
                // Table fields produce their holders through buildSubFields and get no holder of
                // their own. They receive this page's full field list to find their columns in.
                if (isTableField) {
                    buildSubFields(pdfFormField, pdfPageFieldHolder, context, bill, pdfFormFieldList, paymentTypes,
                            paymentSubTypes, insuranceProviders, insuranceTPAs);
                    continue;
                }
                String displayText;
                // Defaults for plain fields are alignment 0, padding 10 and width fitting; the
                // amount branches override them.
                int alignment = 0;
                int padding = 10;
                boolean adjustWidth = true;
                // The first matching branch wins. Column fields of a table are also in this page's
                // list and pass through this chain too; any id not named below gets an empty
                // holder at its template position.
                if (FIELD_IDENTITY_NAME.equalsIgnoreCase(fieldId) || (FIELD_IDENTITY_PATIENT_NAME.equalsIgnoreCase(fieldId)) ||
                        ("/demography/name".equalsIgnoreCase(fieldId))) {
                    displayText = bill.patientName;
                } else if (FIELD_IDENTITY_MOBILE_NUMBER.equalsIgnoreCase(fieldId)) {
                    displayText = bill.patientMobileNumber;
                } else if (FIELD_IDENTITY_PATIENT_ID.equalsIgnoreCase(fieldId)) {
                    displayText = bill.patientId;
                } else if (FIELD_BILL_DOCTOR_NAME.equalsIgnoreCase(fieldId)) {
                    displayText = bill.doctorName;
                } else if ("/demography/dateOfbirth".equalsIgnoreCase(fieldId) ||
                        "/demography/age".equalsIgnoreCase(fieldId) || "/profile/age".equalsIgnoreCase(fieldId)) {
                    displayText = bill.patientAge;
                } else if ("/demography/gender".equalsIgnoreCase(fieldId) || "/profile/gender".equalsIgnoreCase(fieldId)) {
                    displayText = bill.patientGender;
                } else if (FIELD_BILL_DATE.equalsIgnoreCase(fieldId)) {
                    // The bill date comes from the summary's appointment date.
                    displayText = DATE_FORMAT.format(bill.billSummary.appointmentDate);
                } else if (FIELD_BILL_NUMBER.equalsIgnoreCase(fieldId)) {
                    displayText = String.valueOf(bill.billSummary.id);
                } else if (FIELD_BILL_IP_BILL_NUMBER.equalsIgnoreCase(fieldId)) {
                    // Both the IP and the OP bill number fields show the visit id.
                    displayText = bill.billSummary.visitId;
                } else if (FIELD_BILL_OP_BILL_NUMBER.equalsIgnoreCase(fieldId)) {
                    displayText = bill.billSummary.visitId;
                } else if (FIELD_BILL_PAYMENT_TYPE.equalsIgnoreCase(fieldId)) {
                    displayText = getBillPaymentType(context, bill);
                } else if (FIELD_BILL_NET_AMOUNT.equalsIgnoreCase(fieldId)) {
                    // 1234.5 becomes " 1234.50", and the shown text is the inr_symbol string, two
                    // spaces, then that amount.
                    String amount = String.format(Locale.getDefault(), AMOUNT_WITH_DECIMAL_FORMAT, (netBillAmt));
                    displayText = String.format("%s  %s", context.getString(R.string.inr_symbol), amount);
                    // The template's alignment is used when non-zero, otherwise 2. Padding drops
                    // to 0 so the amount reaches the field edge.
                    alignment = pdfFormField.alignment != 0 ? pdfFormField.alignment : 2;
                    padding = 0;
                } else if (FIELD_BILL_GROSS_AMOUNT.equalsIgnoreCase(fieldId)) {
                    String amount = String.format(Locale.getDefault(), AMOUNT_WITH_DECIMAL_FORMAT, (bill.getGrossAmount()));
                    displayText = String.format("%s  %s", context.getString(R.string.inr_symbol), amount);
                    alignment = pdfFormField.alignment != 0 ? pdfFormField.alignment : 2;
                    padding = 0;
                } else if (FIELD_BILL_WAIVED_AMOUNT.equalsIgnoreCase(fieldId)) {
                    String amount = String.format(Locale.getDefault(), AMOUNT_WITH_DECIMAL_FORMAT, waivedAmt);
                    displayText = String.format("%s  %s", context.getString(R.string.inr_symbol), amount);

                    // Same alignment rule as the other amounts, but this field is not widened to
                    // fit its text.
                    alignment = 2;
                    if (pdfFormField.alignment != 0) {
                        alignment = pdfFormField.alignment;
                    }
                    padding = 0;
                    adjustWidth = false;
                } else if (FIELD_BILL_PREPARED_BY.equalsIgnoreCase(fieldId)) {
                    displayText = bill.servicedByName;
                } else if (FIELD_BILL_NET_AMOUNT_IN_WORDS.equalsIgnoreCase(fieldId)) {
                    // The words are built from the same net amount as the net amount field, so the
                    // two always agree.
                    String netAmountInWordFormat = in.zalsavio.videocon.uicommon.Util.getAmountInWords(context, netBillAmt);
                    displayText = netAmountInWordFormat;
                    adjustWidth = false;
                } else {
                    displayText = "";
                    adjustWidth = false;
                }

                // Null values from the bill become empty text so that getTextBounds below never
                // receives null.
                if (displayText == null) {
                    displayText = "";
                }
                // Widen the field so the whole text fits on one line
                if (adjustWidth) {
                    Rect bounds = new Rect();
                    TextPaint textPaint = createTextPaint(pdfFormField, context);
                    textPaint.getTextBounds(displayText, 0, displayText.length(), bounds);
                    float width = bounds.width();
                    // The width only grows, and it is written back into the template field. The
                    // holder made from that field below, and any later use of the same form, see
                    // the widened width.
                    if (width > pdfFormField.width) {
                        pdfFormField.width = width;
                    }
                }


                PdfFieldHolder pdfFieldHolder = Util.createPdfFieldHolder(pdfFormField);
                pdfFieldHolder.padding = padding;
                pdfFieldHolder.displayText = displayText;
                pdfFieldHolder.alignment = alignment;
                pdfFieldHolder.copyFieldStylingProperties(pdfFormField);
                pdfFieldHolder.setPrintInActualSize(true);
                pdfFieldHolder.setDisplayContentTypeText();
                pdfPageFieldHolder.add(pdfFieldHolder);
            }
            // The page holder is keyed by both the template page id and the running index.
            pageFieldHolderCollection.addPageFieldHolder(pageId, pageIndex, pdfPageFieldHolder);
            pageIndex++;
        }

        return pageFieldHolderCollection;
    }

    /**
     * Returns without adding anything when the bill, the table field, its definition, its id or
     * its column id list is missing. Columns are resolved from the ids in order, and blank or
     * unresolved ids are dropped. The columns are then sorted by x. The same sorted columns and
     * paints drive both the item table and the payments table.
     */
    static void buildSubFields(PdfFormField pdfFormField, PdfPageFieldHolder pdfPageFieldHolder, Context context, Bill bill,
                               List<PdfFormField> pdfFormFieldList, List<PaymentType> paymentTypes,
                               List<PaymentSubType> paymentSubTypes, List<Address> insuranceProviders, List<Address> insuranceTPAs) {
        if (bill == null || pdfFormField == null || pdfFormField.pdfFormFieldDefinition == null) {
            return;
        }

        String fieldId = pdfFormField.pdfFormFieldDefinition.fieldId;
        if (TextUtils.isEmpty(fieldId)) {
            return;
        }
        List<String> subFieldIds = pdfFormField.subFieldIds;
        if (subFieldIds == null || subFieldIds.isEmpty()) {
            return;
        }

        // Paints are made after the sort, so each follows its column's position in subFields.
        List<TextPaint> subFieldTextPaintList = new ArrayList<>(subFieldIds.size());
        List<PdfFormField> subFields = new ArrayList<>(subFieldIds.size());
        for (int i = 0; i < subFieldIds.size(); i++) {
            String fId = subFieldIds.get(i);
            if (TextUtils.isEmpty(fId)) {
                continue;
            }
            PdfFormField pdfFormFieldSub = Util.getPdfFormField(pdfFormField, fId, pdfFormFieldList);
            if (pdfFormFieldSub != null) {
                subFields.add(pdfFormFieldSub);
            }
        }

        // Order the columns from left to right, nulls last
        Collections.sort(subFields, (o1, o2) -> {
            if (o1 == null && o2 == null) {
                return 0;
            } else if (o1 == null) {
                return 1;
            } else if (o2 == null) {
                return -1;
            } else {
                // x is truncated to int before comparing, so columns at 10.2 and 10.8 compare
                // equal. They keep their id-list order, since Collections.sort is stable.
                return Integer.compare((int) o1.x, (int) o2.x);
            }
        });
        // The printers find a column's paint by indexOf on subFields, so this list must stay
        // parallel to subFields.
        for (PdfFormField subField : subFields) {
            subFieldTextPaintList.add(Util.createTextPaint(subField, context));
        }
        // Both tables are laid into the same columns, each starting at the columns' own y. Each
        // writes a cell for every column, with empty text where the id is not one it knows.
        printBillItemTable(bill, context, pdfFormField, pdfPageFieldHolder, subFieldTextPaintList, subFields);
        printPaymentsTable(bill, pdfFormField, pdfPageFieldHolder, subFieldTextPaintList, subFields,
                paymentTypes, paymentSubTypes, insuranceProviders, insuranceTPAs);

    }

    /**
     * Returns the name of the first payment that counts, or an empty string when none does.
     * Zero-amount payments are skipped, and so are type-0 payments smaller than the summary's
     * total bill amount. With a total of 500, a type-0 payment of 200 is skipped while one of 500
     * is looked up. A payment whose type gives an empty name is passed over for the next one.
     */
    static String getBillPaymentType(Context context, Bill bill) {
        if (bill == null || bill.billPayments == null) {
            return "";
        }
        double totalAmount = bill.billSummary.totalBillAmount;
        for (BillPayment billPayment : bill.billPayments) {
            if (billPayment == null || billPayment.getPaymentAmount() == 0) {
                continue;
            }
            if (billPayment.getPaymentTypeId() == 0 && billPayment.getPaymentAmount() < totalAmount) {
                continue;
            }

            String billPaymentType = in.zalsavio.videocon.uicommon.Util.getBillPaymentType(context,
                    billPayment.getPaymentTypeId());
            if (!TextUtils.isEmpty(billPaymentType)) {
                return billPaymentType;
            }
        }
        return "";
    }

    /**
     * Spans the template field's rectangle: right is left plus width and bottom is top plus
     * height.
     */
    private static PdfFieldHolder createPdfFieldHolder(PdfFormField pdfFormField) {
        PdfFieldHolder pdfFieldHolder = new PdfFieldHolder();
        pdfFieldHolder.left = pdfFormField.x;
        pdfFieldHolder.top = pdfFormField.y;
        pdfFieldHolder.bottom = pdfFieldHolder.top + pdfFormField.height;
        pdfFieldHolder.right = pdfFieldHolder.left + pdfFormField.width;
        return pdfFieldHolder;
    }

    /**
     * Builds an antialiased paint from the template field's styling, defaulting to black, size 12
     * and the normal default typeface. Color.parseColor throws IllegalArgumentException for a
     * colour string it cannot parse.
     */
    public static TextPaint createTextPaint(PdfFormField pdfFormField, Context context) {
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        int textColor = ContextCompat.getColor(context, android.R.color.black);
        if (!TextUtils.isEmpty(pdfFormField.textColor)) {
            textColor = Color.parseColor(pdfFormField.textColor);
        }

        float textSize = 12.0f;
        // Zero or negative sizes fall back to 12.
        if (pdfFormField.textSize > 0) {
            textSize = pdfFormField.textSize;
        }

        Typeface typeface;
        // Bold and italic together give BOLD_ITALIC; the checks run from the most to the least
        // specific case.
        if (pdfFormField.bold && pdfFormField.italic) {
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
        } else if (pdfFormField.bold) {
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
        } else if (pdfFormField.italic) {
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.ITALIC);
        } else {
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
        }

        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(typeface);

        // Underline and strike-through are OR-ed into the existing flags so the antialias flag is
        // kept.
        if (pdfFormField.underline) {
            textPaint.setFlags(textPaint.getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }

        if (pdfFormField.strikethrough) {
            textPaint.setFlags(textPaint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        return textPaint;
    }

    /**
     * Returns the first field whose id equals fieldId ignoring case and that lies at or to the
     * right of descriptionField and at or below it. A same-id field above or to the left is
     * skipped: with the table at (50, 200), a match at (40, 220) is passed over. Returns null when
     * no field qualifies.
     */
    private static PdfFormField getPdfFormField(PdfFormField descriptionField, String fieldId, List<PdfFormField> pdfFormFieldList) {
        for (PdfFormField pdfFormField : pdfFormFieldList) {
            if (pdfFormField == null || pdfFormField.pdfFormFieldDefinition == null) {
                continue;
            }
            String fId = pdfFormField.pdfFormFieldDefinition.fieldId;
            if (!fId.equalsIgnoreCase(fieldId)) {
                continue;
            }
            if (pdfFormField.x < descriptionField.x || pdfFormField.y < descriptionField.y) {
                continue;
            }
            return pdfFormField;
        }
        return null;
    }

    /**
     * Adds one row of cells per bill item, stacking each row below the previous one from each
     * column's template y. Null items and items of charge type 2 are skipped without using a
     * serial number, so items A, a type-2 item and B are numbered 1 and 2.
     */
    static void printBillItemTable(Bill bill, Context context, PdfFormField pdfFormField, PdfPageFieldHolder pageFieldHolderCollection,
                                   List<TextPaint> subFieldTextPaintList, List<PdfFormField> subFields) {
        double waivedAmt = bill.getWaivedAmount();
        List<BillItem> rowItems = bill.billItems;
        // A waiver is shown as an extra discount row
        if (waivedAmt != 0) {
            // The rows go into a copy, so the bill's own item list is left unchanged by the extra
            // row.
            rowItems = new ArrayList<>(bill.billItems);
            BillItem discounted = new BillItem();
            // Charge type 0 makes the unit price and quantity cells below blank for this row.
            discounted.chargeTypeId = 0;
            discounted.name = context.getResources().getString(R.string.discount);
            discounted.chargeAmount = waivedAmt;
            rowItems.add(discounted);
        }

        float rowTop = 0;
        int sN = 1;
        for (BillItem billItem : rowItems) {
            if (billItem == null || billItem.chargeTypeId == 2) {
                continue;
            }
            float foundMinHeight = 0;
            for (PdfFormField pdfFormFieldSub : subFields) {
                if (pdfFormFieldSub == null || pdfFormFieldSub.pdfFormFieldDefinition == null ||
                        TextUtils.isEmpty(pdfFormFieldSub.pdfFormFieldDefinition.fieldId)) {
                    continue;
                }
                String fId = pdfFormFieldSub.pdfFormFieldDefinition.fieldId;
                float left = pdfFormFieldSub.x;
                float top = pdfFormFieldSub.y + rowTop;
                float width = pdfFormFieldSub.width;

                // The template position is then overridden row by row: top adds the heights of the
                // rows already placed.
                PdfFieldHolder pdfFieldHolder = Util.createPdfFieldHolder(pdfFormFieldSub);
                pdfFieldHolder.top = top;
                pdfFieldHolder.left = left;
                pdfFieldHolder.padding = 0;
                pdfFieldHolder.right = left + width;
                pdfFieldHolder.width = width;
                pdfFieldHolder.copyFieldStylingProperties(pdfFormFieldSub);
                pdfFieldHolder.setPrintInActualSize(true);
                // Every column is measured with its own paint.
                TextPaint textPaint = subFieldTextPaintList.get(subFields.indexOf(pdfFormFieldSub));
                // The serial and quantity columns default to alignment 3, and the amount and unit
                // price columns default to 2. A non-zero template alignment is used instead.
                if (fId.equalsIgnoreCase(FIELD_BILL_SL_NO_1) || fId.equalsIgnoreCase(FIELD_BILL_SL_NO)) {
                    int alignment = 3;
                    if (pdfFormFieldSub.alignment != 0) {
                        alignment = pdfFormFieldSub.alignment;
                    }
                    pdfFieldHolder.alignment = alignment;
                    pdfFieldHolder.displayText = String.valueOf(sN);
                } else if (fId.equalsIgnoreCase(FIELD_BILL_SERVICE_DESC_1) || fId.equalsIgnoreCase(FIELD_BILL_SERVICE_DESC)) {
                    pdfFieldHolder.displayText = billItem.name;
                    pdfFieldHolder.padding = 10;
                    pdfFieldHolder.fieldDataTypeId = 7;
                } else if (fId.equalsIgnoreCase(FIELD_BILL_SERVICE_AMOUNT_1) || fId.equalsIgnoreCase(FIELD_BILL_SERVICE_AMOUNT)) {
                    int alignment = 2;
                    if (pdfFormFieldSub.alignment != 0) {
                        alignment = pdfFormFieldSub.alignment;
                    }
                    pdfFieldHolder.alignment = alignment;
                    // Item amounts use the same leading-space, two-decimal format, with no
                    // currency symbol.
                    pdfFieldHolder.displayText = String.format(Locale.getDefault(), AMOUNT_WITH_DECIMAL_FORMAT, billItem.chargeAmount);
                } else if (fId.equalsIgnoreCase(FIELD_BILL_ITEM_UNIT_PRICE)) {
                    int alignment = 2;
                    if (pdfFormFieldSub.alignment != 0) {
                        alignment = pdfFormFieldSub.alignment;
                    }
                    pdfFieldHolder.alignment = alignment;

                    if (billItem.chargeTypeId == 0) {
                        pdfFieldHolder.displayText = "";
                    } else {
                        pdfFieldHolder.displayText = String.format(Locale.getDefault(), AMOUNT_WITH_DECIMAL_FORMAT, billItem.unitPrice);
                    }
                } else if (fId.equalsIgnoreCase(FIELD_BILL_ITEM_QUANTITY)) {
                    int alignment = 3;
                    if (pdfFormFieldSub.alignment != 0) {
                        alignment = pdfFormFieldSub.alignment;
                    }
                    pdfFieldHolder.alignment = alignment;

                    if (billItem.chargeTypeId == 0) {
                        pdfFieldHolder.displayText = "";
                    } else {
                        pdfFieldHolder.displayText = String.valueOf(billItem.getQuantity());
                    }
                } else {
                    pdfFieldHolder.displayText = "";
                }
                pdfFieldHolder.setDisplayContentTypeText();
                // The measured height sets this cell's height. A null result leaves the running
                // height unchanged.
                Point point = PdfPrintHelper.measureField(pdfFieldHolder, textPaint, 0);
                if (point != null) {
                    float mHeight = point.y;
                    // This is the largest height measured so far in the row. Each column's bottom
                    // uses the running value at the time it is placed. With heights 20 then 30,
                    // the first column gets 20, the second 30, and the row advances by 30.
                    foundMinHeight = foundMinHeight > 0 ? Math.max(mHeight, foundMinHeight) : mHeight;
                }
                pdfFieldHolder.bottom = pdfFieldHolder.top + foundMinHeight;
                pdfFieldHolder.height = pdfFieldHolder.bottom - pdfFieldHolder.top;
                pageFieldHolderCollection.add(pdfFieldHolder);
            }
            // The row advances by the tallest cell measured in it.
            rowTop = rowTop + foundMinHeight;
            sN++;
            // Rows stop once the stacked height reaches the table's height, and the row that
            // crosses it is still kept. With height 100 and rows of 30, four rows are placed, and
            // the last one ends at 120. A height of 0 or less means no limit.
            if (pdfFormField.height > 0 && rowTop >= pdfFormField.height) {
                break;
            }
        }

    }

    /**
     * Adds one row per payment into the same columns as the item table, starting again from each
     * column's template y. Null payments and payments of type 0 are skipped and take no serial
     * number.
     */
    static void printPaymentsTable(Bill bill, PdfFormField pdfFormField, PdfPageFieldHolder pageFieldHolderCollection,
                                   List<TextPaint> subFieldTextPaintList, List<PdfFormField> subFields, List<PaymentType> paymentTypes,
                                   List<PaymentSubType> paymentSubTypes, List<Address> insuranceProviders, List<Address> insuranceTPAs) {
        if (bill.billPayments == null || bill.billPayments.size() == 0) {
            return;
        }
        float rowTop = 0;
        int sN = 1;
        for (BillPayment billPayment : bill.billPayments) {
            if (billPayment == null || billPayment.getPaymentTypeId() == 0) {
                continue;
            }

            String paymentType;
            String paymentSubType;
            // Type 7 shows the insurance TPA's name when one is found by id, otherwise the type
            // name. It never shows a sub-type.
            if (billPayment.getPaymentTypeId() == 7) {
                Address address = in.zalsavio.videocon.uicommon.Util.findAddressById(insuranceTPAs,
                        billPayment.getInsuranceTPAId());
                if (address != null) {
                    paymentType = address.getName();
                } else {
                    paymentType = in.zalsavio.videocon.uicommon.Util.getBillPaymentType(paymentTypes,
                            billPayment.getPaymentTypeId());
                }
                paymentSubType = "";
            } else {
                paymentType = in.zalsavio.videocon.uicommon.Util.getBillPaymentType(paymentTypes,
                        billPayment.getPaymentTypeId());
                paymentSubType = in.zalsavio.videocon.uicommon.Util.getBillPaymentSubType(paymentSubTypes,
                        billPayment.getPaymentSubTypeId());
            }

            // A non-empty sub-type is appended, so type A with sub-type B shows "A - B".
            if (!TextUtils.isEmpty(paymentSubType)) {
                paymentType = paymentType + " - " + paymentSubType;
            }
            String amount = String.format(Locale.getDefault(), AMOUNT_WITH_DECIMAL_FORMAT,
                    billPayment.getPaymentAmount());
            float foundMinHeight = 0;
            for (PdfFormField pdfFormFieldSub : subFields) {
                if (pdfFormFieldSub == null || pdfFormFieldSub.pdfFormFieldDefinition == null ||
                        TextUtils.isEmpty(pdfFormFieldSub.pdfFormFieldDefinition.fieldId)) {
                    continue;
                }
                String fId = pdfFormFieldSub.pdfFormFieldDefinition.fieldId;
                float left = pdfFormFieldSub.x;
                float top = pdfFormFieldSub.y + rowTop;
                float width = pdfFormFieldSub.width;

                PdfFieldHolder pdfFieldHolder = Util.createPdfFieldHolder(pdfFormFieldSub);
                pdfFieldHolder.top = top;
                pdfFieldHolder.left = left;
                pdfFieldHolder.padding = 0;
                pdfFieldHolder.right = left + width;
                pdfFieldHolder.width = width;
                pdfFieldHolder.copyFieldStylingProperties(pdfFormFieldSub);
                pdfFieldHolder.setPrintInActualSize(true);
                TextPaint textPaint = subFieldTextPaintList.get(subFields.indexOf(pdfFormFieldSub));
                // Unlike the item table, this switch matches ids case-sensitively, so a column id
                // must equal one of these constants exactly. FIELD_BILL_PAYMENT_TYPE_2 is not
                // among the cases.
                switch (fId) {
                    case FIELD_BILL_PAYMENT_SL_NO:
                        int alignment = 3;
                        if (pdfFormFieldSub.alignment != 0) {
                            alignment = pdfFormFieldSub.alignment;
                        }
                        pdfFieldHolder.alignment = alignment;
                        pdfFieldHolder.displayText = String.valueOf(sN);
                        break;
                    case FIELD_BILL_PAYMENT_RECEIPT_REFERENCE:
                        pdfFieldHolder.displayText = String.valueOf(billPayment.getReceiptReference());
                        pdfFieldHolder.fieldDataTypeId = 7;
                        pdfFieldHolder.padding = 10;
                        break;
                    case FIELD_BILL_PAYMENT_TYPE:
                        pdfFieldHolder.displayText = String.valueOf(paymentType);
                        pdfFieldHolder.padding = 10;
                        break;
                    case FIELD_BILL_PAYMENT_DATE:
                        // Without a timestamp, this case does not set the cell's text.
                        if (billPayment.getCreatedTimeStamp() != null) {
                            pdfFieldHolder.displayText = DATE_FORMAT.format(billPayment.getCreatedTimeStamp());
                        }
                        pdfFieldHolder.padding = 10;
                        break;
                    case FIELD_BILL_PAYMENT_AMOUNT:
                        alignment = 2;
                        if (pdfFormFieldSub.alignment != 0) {
                            alignment = pdfFormFieldSub.alignment;
                        }
                        pdfFieldHolder.alignment = alignment;
                        // A trailing space follows the amount.
                        pdfFieldHolder.displayText = amount + " ";
                        break;
                    default:
                        pdfFieldHolder.displayText = "";
                }
                pdfFieldHolder.setDisplayContentTypeText();
                Point point = PdfPrintHelper.measureField(pdfFieldHolder, textPaint, 0);
                if (point != null) {
                    float mHeight = point.y;
                    // Same running-maximum height rule as the item table.
                    foundMinHeight = foundMinHeight > 0 ? Math.max(mHeight, foundMinHeight) : mHeight;
                }
                pdfFieldHolder.bottom = pdfFieldHolder.top + foundMinHeight;
                pdfFieldHolder.height = pdfFieldHolder.bottom - pdfFieldHolder.top;
                pageFieldHolderCollection.add(pdfFieldHolder);
            }
            rowTop = rowTop + foundMinHeight;
            sN++;
            // Same height limit as the item table; the crossing row is kept.
            if (pdfFormField.height > 0 && rowTop >= pdfFormField.height) {
                break;
            }
        }
    }
}
