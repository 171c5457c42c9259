/*
 * Integer status codes for loading a form's page field holders: 0 means success, small values from
 * 1 to 3 sit in one group, and values from 101 up sit in another.
 */
package in.zalsavio.smartpen.util;

public class PdfPageFieldHolderErrorCode {

    public static final int ERROR_CODE_SUCCESS = 0;
    public static final int ERROR_CODE_PDF_FORM_FILE_NOT_FOUND = 1;
    public static final int ERROR_CODE_NON_DESIGNED_FORM = 2;
    /**
     * Shares the value 2 with ERROR_CODE_NON_DESIGNED_FORM, so a caller cannot tell these two
     * outcomes apart, and a switch cannot list both as separate cases.
     */
    public static final int ERROR_CODE_FORM_PAGES_EMPTY_LIST = ERROR_CODE_NON_DESIGNED_FORM;
    public static final int ERROR_CODE_DESIGNED_FORM = 3;
    public static final int ERROR_CODE_FORM_PAGES_CORRUPTED = 102;
    public static final int ERROR_CODE_PDF_FORM_PAGE_NOT_FOUND = 101;
    public static final int ERROR_CODE_FORM_DESIGNED_PAGE = 104;
    public static final int ERROR_CODE_PDF_FORM_PAGE_NON_DESIGNED = 105;
    public static final int ERROR_CODE_FORM_NON_DESIGNED_PAGE_WITH_STROKES = 106;
}
