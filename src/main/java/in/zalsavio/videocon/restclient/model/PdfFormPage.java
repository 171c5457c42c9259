/*
 * Describes one page of a PDF form and the fields on it, with queries that scan the field list for
 * fields worth drawing, recognizing or suggesting, and a lookup by definition id and instance id.
 * Every scan skips null fields and returns false or null on a null or empty list. The page id is
 * kept as a string and exposed both raw and as a parsed number.
 */
package in.zalsavio.videocon.restclient.model;

import android.text.TextUtils;

import java.util.List;

public class PdfFormPage {

    public static final int PAGE_VISIBILITY_VIEW_ONLY = 1;
    public static final int PAGE_VISIBILITY_PRINT_ONLY = 2;
    public static final int PAGE_VISIBILITY_VIEW_AND_PRINT = 3;

    public static final int PAGE_TYPE_PRIMARY_PRINT_PAGE = 8;
    public static final int PAGE_TYPE_PRINTING_CONTINUATION_PAGE = 9;

    public int pageVisibilityId;
    public String pageId;
    public String formPageUrn;
    public int pageTypeId; //8: Primary Printing Page,9: Printing Continuation Page
    public String tabName;
    public boolean donotPrintWhenEmpty;
    public int pageSecurityId;
    public int displayModeOnLoad;
    public List<PdfFormField> pdfFormFields;

    /**
     * A field counts only with a definition and a positive width and height; zero-sized fields are
     * ignored.
     */
    public boolean hasFields() {
        if (pdfFormFields == null || pdfFormFields.size() == 0) return false;

        for (PdfFormField field : pdfFormFields) {
            if (field == null) continue;
            if (field.pdfFormFieldDefinition == null) continue;
            if (field.width > 0 && field.height > 0) {
                return true;
            }
        }
        return false;
    }

    public boolean hasRecognitionAllowedFields() {
        if (pdfFormFields == null || pdfFormFields.size() == 0) return false;

        for (PdfFormField field : pdfFormFields) {
            if (field == null) continue;
            if (field.recognitionEnabled()) {
                return true;
            }
        }

        return false;
    }

    public boolean hasPageLevelRecognitionFields() {
        if (pdfFormFields == null || pdfFormFields.size() == 0) return false;

        for (PdfFormField field : pdfFormFields) {
            if (field == null) continue;
            if (field.recognitionEnabled() && (field.getRecognitionLevel() == PdfFormFieldIO.RECOGNITION_LEVEL_PAGE)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public String toString() {
        return pageId;
    }

    /**
     * Matches on the definition's uniqueId plus a case-insensitive instance id from getInstanceId,
     * so a rowId can match too; fields without an instance id, or a null instanceId argument,
     * never match, and the first match wins.
     */
    public PdfFormField getPdfFormField(int unqId, String instanceId) {
        if (pdfFormFields == null) return null;
        for (PdfFormField field : pdfFormFields) {
            if (field == null || field.pdfFormFieldDefinition == null) continue;
            String formFieldInstanceId = field.getInstanceId();
            if (field.pdfFormFieldDefinition.uniqueId == unqId && !TextUtils.isEmpty(formFieldInstanceId) && formFieldInstanceId.equalsIgnoreCase(instanceId)) {
                return field;
            }
        }
        return null;
    }

    /**
     * Returns -1 for a null, empty or non-numeric id, and also when the digits overflow an int,
     * e.g. "9999999999".
     */
    public int getPageId() {
        if(!TextUtils.isEmpty(pageId) && TextUtils.isDigitsOnly(pageId)){
            try {
                return Integer.parseInt(pageId);
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return -1;
    }

    /**
     * Stricter than PdfFormField.hasSuggestion: needs field-level recognition and the suggestions
     * flag together, so a field with suggestions but no recognition is not counted.
     */
    public boolean hasSuggestionFields() {
        if (pdfFormFields == null || pdfFormFields.size() == 0) return false;
        for (PdfFormField field : pdfFormFields) {
            if (field == null) continue;
            if (field.recognitionEnabled() && (field.getRecognitionLevel() == PdfFormFieldIO.RECOGNITION_LEVEL_FIELD) && field.suggestions) {
                return true;
            }
        }
        return false;
    }

    public String getPageTabName() {
        return !TextUtils.isEmpty(tabName) ? tabName : pageId;
    }
}
