/*
 * Turns a PdfForm's page and field definitions into a PdfPageFieldHolderCollection of positioned
 * text holders for printing. Each form page with fields becomes one page holder, and each field's
 * x, y, width and height become its holder's rectangle. For a prescription, a field whose id names
 * a clinical list is expanded into bulleted spanned text. The prescription details field is laid
 * out as side-by-side columns with bold italic headers, followed by a stacked lower section. All
 * other fields, and every field in the encounter-record overload, take a dash-prefixed datagram
 * text.
 */
package in.zalsavio.videocon.print;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.StyleSpan;

import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.smartpen.base.PdfPageFieldHolder;
import in.zalsavio.smartpen.base.PdfPageFieldHolderCollection;
import in.zalsavio.videocon.restclient.model.Datagram;
import in.zalsavio.videocon.restclient.model.DatagramInstance;
import in.zalsavio.videocon.restclient.model.DemographyForm;
import in.zalsavio.videocon.restclient.model.EncounterRecord;
import in.zalsavio.videocon.restclient.model.PdfForm;
import in.zalsavio.videocon.restclient.model.PdfFormField;
import in.zalsavio.videocon.restclient.model.PdfFormFieldDefinition;
import in.zalsavio.videocon.restclient.model.PdfFormPage;
import in.zalsavio.videocon.restclient.model.Prescription;
import in.zalsavio.videocon.restclient.model.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PrescriptionPdfPageFieldBuilder {

    /**
     * Field ids recognised by buildGroupFields and buildGroupFieldHolder, compared
     * case-insensitively.
     */
    private static final String FIELD_PRESCRIPTION_DETAILS = "/prescription/details";
    private static final String FIELD_DIAGNOSIS = "/diagnosis";
    private static final String FIELD_SYMPTOMS = "/symptoms";
    private static final String FIELD_FINDINGS = "/findings";
    private static final String FIELD_TREATMENTS = "/treatments";
    private static final String FIELD_INSTRUCTIONS = "/instructions";

    /**
     * Prefix for single datagram values and the bullet marker for each list item.
     */
    private static final String VALUE_BEGIN_INDICATOR = "-";

    /**
     * Each field goes through buildGroupFields first; when that returns null (no prescription, no
     * field id, or an id with no group content), the field falls back to a plain datagram holder
     * using the prescription's record and demography form. Pages that are null or have no fields
     * are left out, so the collection can hold fewer pages than the form.
     */
    public static PdfPageFieldHolderCollection build(PdfForm pdfForm, Prescription prescription, User user, Context context) {
        PdfPageFieldHolderCollection collection = new PdfPageFieldHolderCollection();

        if (pdfForm == null || pdfForm.pdfFormPages == null) {
            return collection;
        }

        for (PdfFormPage page : pdfForm.pdfFormPages) {
            if (page == null || page.pdfFormFields == null || page.pdfFormFields.isEmpty()) {
                continue;
            }

            PdfPageFieldHolder pageFieldHolder = new PdfPageFieldHolder();
            pageFieldHolder.mPageId = page.pageId;

            for (PdfFormField field : page.pdfFormFields) {
                if (field == null || field.pdfFormFieldDefinition == null) {
                    continue;
                }
                List<PdfFieldHolder> groupFieldHolders = buildGroupFields(field, prescription, context);
                if (groupFieldHolders != null) {
                    pageFieldHolder.add(groupFieldHolders);
                } else {
                    pageFieldHolder.add(buildFieldHolder(field, prescription != null ? prescription.record : null, user, context, prescription != null ? prescription.demographyForm : null));
                }
            }

            // Registered under the form page's id and the holder's own mPageIndex.
            collection.addPageFieldHolder(pageFieldHolder.mPageId, pageFieldHolder.mPageIndex, pageFieldHolder);
        }
        return collection;
    }

    /**
     * Same page walk as the prescription overload but without group expansion: every field with a
     * definition gets a single datagram-text holder.
     */
    public static PdfPageFieldHolderCollection build(PdfForm pdfForm, EncounterRecord encounterRecord, User user, Context context, DemographyForm demographyForm) {
        PdfPageFieldHolderCollection collection = new PdfPageFieldHolderCollection();

        if (pdfForm == null || pdfForm.pdfFormPages == null) {
            return collection;
        }

        for (PdfFormPage page : pdfForm.pdfFormPages) {
            if (page == null || page.pdfFormFields == null || page.pdfFormFields.isEmpty()) {
                continue;
            }

            PdfPageFieldHolder pageFieldHolder = new PdfPageFieldHolder();
            pageFieldHolder.mPageId = page.pageId;

            for (PdfFormField field : page.pdfFormFields) {
                if (field == null || field.pdfFormFieldDefinition == null) {
                    continue;
                }

                pageFieldHolder.add(buildFieldHolder(field, encounterRecord, user, context, demographyForm));
            }
            collection.addPageFieldHolder(pageFieldHolder.mPageId, pageFieldHolder.mPageIndex, pageFieldHolder);
        }
        return collection;
    }

    /**
     * Copies the form field's rectangle: x 50, y 100, width 200, height 40 give left 50, top 100,
     * right 250, bottom 140. The holder gets its own copy of these numbers, which lets
     * buildGroupFields reuse one mutable PdfFormField for every column.
     */
    private static PdfFieldHolder createPdfFieldHolder(PdfFormField field) {
        PdfFieldHolder pdfFieldHolder = new PdfFieldHolder();

        pdfFieldHolder.left = field.x;
        pdfFieldHolder.top = field.y;
        pdfFieldHolder.bottom = pdfFieldHolder.top + field.height;
        pdfFieldHolder.right = pdfFieldHolder.left + field.width;

        return pdfFieldHolder;
    }

    /**
     * Returns null only when the field has no definition, which both build loops already exclude.
     */
    private static PdfFieldHolder buildFieldHolder(PdfFormField field, EncounterRecord encounterRecord, User user, Context context, DemographyForm demographyForm) {
        PdfFieldHolder pdfFieldHolder;

        PdfFormFieldDefinition fieldDefinition = field.pdfFormFieldDefinition;
        if (fieldDefinition == null) {
            return null;
        }

        pdfFieldHolder = createPdfFieldHolder(field);
        pdfFieldHolder.displayText = getFieldValue(fieldDefinition, encounterRecord, user, context, demographyForm);

        return pdfFieldHolder;
    }

    /**
     * The value comes only from the definition's datagram: a missing datagram or an empty display
     * text gives an empty result, otherwise the text is prefixed with the indicator and a space,
     * so Fever becomes - Fever.
     */
    private static String getFieldValue(PdfFormFieldDefinition fieldDefinition, EncounterRecord encounterRecord, User user, Context context, DemographyForm demographyForm) {
        Datagram datagram = fieldDefinition.datagram;
        boolean hasDatagram = (datagram != null);

        if (datagram == null || datagram.displayText == null || datagram.displayText.isEmpty()) {
            return "";
        }

        return (hasDatagram) ? String.format(Locale.getDefault(), "%1$s %2$s", VALUE_BEGIN_INDICATOR, datagram.displayText) : datagram.displayText;
    }

    /**
     * Returns the holders for a field whose id has group content, or null so the caller builds a
     * plain field instead; a missing prescription, definition or field id also gives null.
     */
    private static List<PdfFieldHolder> buildGroupFields(PdfFormField formField, Prescription prescription, Context context) {
        PdfFieldHolder fieldHolder;
        if ((formField == null || formField.pdfFormFieldDefinition == null) || (prescription == null)) {
            return null;
        }
        String fieldId = formField.pdfFormFieldDefinition.fieldId;
        if (fieldId == null || fieldId.isEmpty()) {
            return null;
        }
        if (FIELD_PRESCRIPTION_DETAILS.equalsIgnoreCase(fieldId)) {
            // A column id is kept only when its list has entries; the header array always has all
            // three entries and is paired with the ids by index.
            String[] colIds = {
                    (prescription.symptoms != null && prescription.symptoms.size() > 0) ? FIELD_SYMPTOMS : null,
                    (prescription.findings != null && prescription.findings.size() > 0) ? FIELD_FINDINGS : null,
                    (prescription.diagnosis != null && prescription.diagnosis.size() > 0) ? FIELD_DIAGNOSIS : null};
            String[] colHeaders = {context.getString(R.string.phr_symptoms), context.getString(R.string.phr_findings), context.getString(R.string.phr_diagnoses)};

            int usedColCount = 0;
            for (String colId : colIds) {
                if (colId == null || colId.isEmpty()) continue;
                usedColCount++;
            }

            // The used columns share the field width equally: width 600 with symptoms and
            // diagnosis present gives two columns of 300, symptoms at x and diagnosis at x + 300,
            // because a skipped findings column does not advance nextXPos. Math.max(1, ...) keeps
            // the division defined when no list has entries.
            float colWidth = formField.width / Math.max(1, usedColCount);
            float nextXPos = formField.x;
            float bottomYPos;
            float maxBottomYPos = 0f;

            // One PdfFormField is reused for every column; its position, size and field id are
            // rewritten before each build.
            PdfFormField nField = new PdfFormField();
            List<PdfFieldHolder> fieldHolders = new ArrayList<>();
            TextPaint textPaint = PdfPrintHelper.createTextPaint();

            for (int i = 0; i < 3; i++) {
                String colId = colIds[i];
                String colHeader = colHeaders[i];

                if (colId == null || colId.isEmpty()) continue;

                // Each column starts at the field's top; the header's measured height pushes the
                // body down, and the body takes the full field height, so a 20-high header over a
                // 200-high field ends the column 220 below the top.
                float headerPos = formField.y;

                PdfFieldHolder header = createHeaderField(colHeader, nextXPos, headerPos, colWidth, textPaint);
                if (header != null) {
                    fieldHolders.add(header);
                    headerPos += (header.bottom - header.top);
                }

                nField.y = headerPos;
                nField.x = nextXPos;
                nField.height = formField.height;
                nField.width = colWidth;

                nextXPos += colWidth;

                if (nField.pdfFormFieldDefinition == null) {
                    nField.pdfFormFieldDefinition = new PdfFormFieldDefinition();
                }

                nField.pdfFormFieldDefinition.fieldId = colId;

                fieldHolder = buildGroupFieldHolder(prescription, nField, colId);
                fieldHolders.add(fieldHolder);
                if (fieldHolder != null) {
                    headerPos += (fieldHolder.bottom - fieldHolder.top);
                }
                bottomYPos = headerPos;
                // The tallest column bottom decides where the lower section starts.
                maxBottomYPos = Math.max(bottomYPos, maxBottomYPos);
            }
            // Treatments and instructions are stacked at the field's left edge with the column
            // width from above, starting 10 below the tallest column plus another 10 before each
            // header. With y 100, a 20-high header and a 200-high field, the first header sits at
            // 340. When no column was used, maxBottomYPos is still 0, so this section starts at 20
            // whatever the field's y.
            colIds = new String[]{FIELD_TREATMENTS, FIELD_INSTRUCTIONS};
            colHeaders = new String[]{context.getString(R.string.phr_treatments), context.getString(R.string.phr_instructions)};
            float headerStartX = formField.x;
            float headerStartY = maxBottomYPos + 10f;
            for (int i = 0; i < 2; i++) {
                String colId = colIds[i];
                String colHeader = colHeaders[i];

                headerStartY += 10f;

                PdfFieldHolder header = createHeaderField(colHeader, headerStartX, headerStartY, colWidth, textPaint);
                if (header != null) {
                    fieldHolders.add(header);
                    headerStartY += Math.max(1f, header.height());
                }

                headerStartX = formField.x;

                nField.y = headerStartY;
                nField.x = headerStartX;
                nField.height = formField.height;
                nField.width = colWidth;
                if (nField.pdfFormFieldDefinition == null) {
                    nField.pdfFormFieldDefinition = new PdfFormFieldDefinition();
                }
                nField.pdfFormFieldDefinition.fieldId = colId;

                // buildGroupFieldHolder gives null for both of these ids, so only the headers are
                // added and only their heights advance headerStartY.
                fieldHolder = buildGroupFieldHolder(prescription, nField, colId);
                if (fieldHolder != null) {
                    headerStartY += Math.max(1f, fieldHolder.height());
                    fieldHolders.add(fieldHolder);
                }
            }

            return fieldHolders;
        } else {
            // Any other id is built as a single list field; a null result (unknown id or empty
            // list) makes the caller fall back to a plain field.
            fieldHolder = buildGroupFieldHolder(prescription, formField, fieldId);
            if (fieldHolder != null) {
                List<PdfFieldHolder> fieldHolders = new ArrayList<>();
                fieldHolders.add(fieldHolder);
                return fieldHolders;
            }
        }
        return null;
    }

    /**
     * Maps a group id to its list on the prescription: symptoms and diagnosis hold Datagram items,
     * findings hold DatagramInstance items, and any other id gives null. Callers pass a non-null
     * prescription.
     */
    private static PdfFieldHolder buildGroupFieldHolder(Prescription prescription, PdfFormField formField, String fieldId) {
        PdfFieldHolder fieldHolder = null;

        if (FIELD_SYMPTOMS.equalsIgnoreCase(fieldId)) {
            fieldHolder = buildGroupField(prescription.symptoms, formField);
        } else if (FIELD_DIAGNOSIS.equalsIgnoreCase(fieldId)) {
            fieldHolder = buildGroupField(prescription.diagnosis, formField);
        } else if (FIELD_FINDINGS.equalsIgnoreCase(fieldId)) {
            fieldHolder = buildInstanceGroupField(prescription.findings, formField);
        } else if (FIELD_TREATMENTS.equalsIgnoreCase(fieldId)) {
            // Nothing is built for treatments
        } else if (FIELD_INSTRUCTIONS.equalsIgnoreCase(fieldId)) {
            // Nothing is built for instructions
        }

        return fieldHolder;
    }

    /**
     * Joins the non-empty display texts one per line, each appended with a bullet span using the
     * indicator. Only a null or empty list returns null, so a list of blank items still yields a
     * holder with empty text.
     */
    private static PdfFieldHolder buildGroupField(List<Datagram> datagrams, PdfFormField formField) {
        if (datagrams == null || datagrams.isEmpty()) {
            return null;
        }

        // Loop through the datagrams, separate for new line, move the cursor to next position, set the bullets, etc.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        for (Datagram datagram : datagrams) {
            if (datagram == null || datagram.displayText == null || datagram.displayText.isEmpty())
                continue;
            if (spannableStringBuilder.length() > 0)
                spannableStringBuilder.append("\n");
            Util.append(datagram.displayText, new BulletTextSpan(VALUE_BEGIN_INDICATOR), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE, spannableStringBuilder);
        }

        PdfFieldHolder pdfFieldHolder = createPdfFieldHolder(formField);
        pdfFieldHolder.spannedValue = spannableStringBuilder;

        return pdfFieldHolder;
    }

    /**
     * Same joining and bulleting as buildGroupField, for DatagramInstance items.
     */
    private static PdfFieldHolder buildInstanceGroupField(List<DatagramInstance> datagrams, PdfFormField formField) {
        if (datagrams == null || datagrams.isEmpty()) {
            return null;
        }

        // Loop through the datagrams, separate for new line, move the cursor to next position, set the bullets, etc.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        for (DatagramInstance datagram : datagrams) {
            if (datagram == null || datagram.displayText == null || datagram.displayText.isEmpty())
                continue;
            if (spannableStringBuilder.length() > 0)
                spannableStringBuilder.append("\n");
            Util.append(datagram.displayText, new BulletTextSpan(VALUE_BEGIN_INDICATOR), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE, spannableStringBuilder);
        }

        PdfFieldHolder pdfFieldHolder = createPdfFieldHolder(formField);
        pdfFieldHolder.spannedValue = spannableStringBuilder;

        return pdfFieldHolder;
    }

    /**
     * currentVPos becomes the left edge and currentHPos the top, the width limit sets the right
     * edge, and measureField's vertical extent sets the bottom. A null measurement returns null,
     * so callers neither add that header nor move down for it.
     */
    private static PdfFieldHolder createHeaderField(String colHeader, float currentVPos, float currentHPos, float availableColWidth, TextPaint textPaint) {
        PdfFieldHolder fieldHolder = new PdfFieldHolder();

        SpannableStringBuilder wordToSpan = new SpannableStringBuilder();
        Util.append(colHeader, new StyleSpan(Typeface.BOLD_ITALIC), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE, wordToSpan);

        fieldHolder.spannedValue = wordToSpan;

        fieldHolder.left = currentVPos;
        fieldHolder.top = currentHPos;
        fieldHolder.right = currentVPos + availableColWidth;

        Point textHeight = PdfPrintHelper.measureField(fieldHolder, textPaint, 0);
        if (textHeight != null) {
            fieldHolder.bottom = currentHPos + textHeight.y;
        } else {
            return null;
        }

        return fieldHolder;
    }

}
