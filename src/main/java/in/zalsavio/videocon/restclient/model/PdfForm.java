/*
 * Describes a fillable PDF form: identity, layout and barcode settings, a recognizer dictionary
 * reference, and an ordered list of pages. Transient fields hold UI, processing and download state
 * that serializers honouring the modifier skip. Page lookups work by list index or by page id, and
 * findPageIdByField finds the page holding a field; all of them pass over null pages. Of the two
 * copy methods, copy takes the form's scalar fields plus noOfPages, while copyForm also takes
 * deletedFlag, the UI transient fields and a new list of the same page objects.
 */
package in.zalsavio.videocon.restclient.model;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PdfForm {
    public static final int PDF_TYPE = 8;
    public static final int SINGLE_INSTANCE_FROM = 1;
    public static final int MULTIPLE_INSTANCE_FROM = 2;
    public static final int SINGLE_PAGES = 1;
    public static final int MULTIPLE_PAGES = 2;
    public static final int DIC_STATUS_LOADED = 1;

    public String name;

    public String shortName;

    public int formTypeId;

    public String formUrn;

    public int pages;

    public int uniqueId;

    public int practiceId;

    public float marginLeft;

    public float marginTop;

    public int instanceTypeId;

    /**
     * Copied by both copy and copyForm even though it is transient.
     */
    public transient int noOfPages;

    public Date lastUpdatedTime;

    public boolean deletedFlag;

    public int languageId;

    public String barCode;

    public int barCodeTypeId;

    public int formGroupId;

    public boolean showPageTitles;

    public int formSecurityId;

    public int formContentTypeId;

    public String recognizerDictionaryUrn;

    public Date recognizerDictionaryUpdatedAt;

    public String pageSizeId;

    /**
     * Boxed so that an unset value stays null, which canPrintFormBackground treats as true.
     * Neither copy method copies this field.
     */
    public Boolean printFormBackground;
    /**
     * Ordered by page: getPdfFormPage(int) uses the list position, starting at 0, as the page
     * number.
     */
    public List<PdfFormPage> pdfFormPages;
    // Transient variable for UI.
    public transient String localFilePath;
    public transient Bitmap thumbnailBitmap;
    // Transient processing state.
    public transient int state;
    // Transient variable for UI.
    public transient String message;
    // Transient variable for recognizer dictionary downloading status.
    public transient int recognizerDicDownloadStatus;
    /**
     * The recognizer paths and datagramsUpdated are not copied by either copy method.
     */
    public transient String recognizerDictionaryFilePath;
    public transient String recognizerDictionaryLKConfPath;
    public transient String recognizerDictionaryLKConfName;
    // Transient flag set when datagrams are updated.
    public transient boolean datagramsUpdated;

    @Override
    public String toString() {
        return name;
    }

    /**
     * Ignores a null argument. Leaves pdfFormPages, deletedFlag, printFormBackground and every
     * transient field except noOfPages untouched, so the target keeps its own pages and UI state.
     */
    public void copy(PdfForm data) {
        if (data == null) return;
        this.name = data.name;
        this.shortName = data.shortName;
        this.formTypeId = data.formTypeId;
        this.barCode = data.barCode;
        this.barCodeTypeId = data.barCodeTypeId;
        this.formUrn = data.formUrn;
        this.pages = data.pages;
        this.instanceTypeId = data.instanceTypeId;
        this.uniqueId = data.uniqueId;
        this.practiceId = data.practiceId;
        this.languageId = data.languageId;
        this.marginLeft = data.marginLeft;
        this.marginTop = data.marginTop;
        this.noOfPages = data.noOfPages;
        this.formGroupId = data.formGroupId;
        this.formSecurityId = data.formSecurityId;
        this.showPageTitles = data.showPageTitles;
        this.formContentTypeId = data.formContentTypeId;
        this.lastUpdatedTime = data.lastUpdatedTime;
        this.recognizerDictionaryUrn = data.recognizerDictionaryUrn;
        this.recognizerDictionaryUpdatedAt = data.recognizerDictionaryUpdatedAt;
        this.pageSizeId = data.pageSizeId;
    }

    /**
     * True as soon as one non-null page reports fields. False for a null or empty list, or when
     * every page is null or has no fields.
     */
    public boolean hasFields() {
        if (pdfFormPages == null || pdfFormPages.size() == 0) {
            return false;
        }

        boolean hasFields = false;

        for (PdfFormPage pdfFormPage : pdfFormPages) {
            if (pdfFormPage == null) continue;
            if (pdfFormPage.hasFields()) {
                hasFields = true;
                break;
            }
        }
        return hasFields;
    }

    /**
     * Runs the same scan as hasFields, but asks each page about recognition-allowed fields.
     */
    public boolean hasRecognitionAllowedFields() {
        if (pdfFormPages == null || pdfFormPages.size() == 0) {
            return false;
        }

        boolean hasRecognizerFields = false;
        for (PdfFormPage pdfFormPage : pdfFormPages) {
            if (pdfFormPage == null) continue;
            if (pdfFormPage.hasRecognitionAllowedFields()) {
                hasRecognizerFields = true;
                break;
            }
        }
        return hasRecognizerFields;
    }

    public boolean hasWidgetField() {
        return false;
    }

    /**
     * pageNumber is a 0-based list index: with three pages, 0 to 2 return a page and 3 returns
     * null. It must not be negative, because a negative number passes the size check and reaches
     * List.get.
     */
    public PdfFormPage getPdfFormPage(int pageNumber) {
        if (pdfFormPages == null) {
            return null;
        }

        int formPageCount = pdfFormPages.size();

        if (formPageCount == 0 || formPageCount <= pageNumber) {
            return null;
        }
        return pdfFormPages.get(pageNumber);
    }

    /**
     * Returns an empty string when the index has no page; otherwise returns the page's pageId as
     * stored.
     */
    public String getPdfFormPageId(int pageNumber) {
        PdfFormPage pdfFormPage = getPdfFormPage(pageNumber);
        if (pdfFormPage != null) {
            return pdfFormPage.pageId;
        }

        return "";
    }

    /**
     * Matches page ids ignoring case and returns the first match. A null or empty id, whether
     * passed in or on a page, never matches.
     */
    public PdfFormPage getPdfFormPage(String pageId) {
        if (TextUtils.isEmpty(pageId)) {
            return null;
        }

        if (pdfFormPages == null || pdfFormPages.size() == 0) {
            return null;
        }

        PdfFormPage pdfFormPage = null;

        for (PdfFormPage mPdfFormPage : pdfFormPages) {
            if (mPdfFormPage == null) continue;
            if (TextUtils.isEmpty(mPdfFormPage.pageId)) {
                continue;
            }
            if (mPdfFormPage.pageId.equalsIgnoreCase(pageId)) {
                pdfFormPage = mPdfFormPage;
                break;
            }
        }

        return pdfFormPage;
    }

    /**
     * Unlike copy, also takes deletedFlag and the UI transient fields. It replaces pdfFormPages
     * with a new list holding the same page objects, so adding or removing pages affects only one
     * form, but edits to a page show in both.
     */
    public void copyForm(PdfForm selectedForm) {
        if (selectedForm == null) return;

        this.name = selectedForm.name;
        this.shortName = selectedForm.shortName;
        this.formTypeId = selectedForm.formTypeId;
        this.barCode = selectedForm.barCode;
        this.barCodeTypeId = selectedForm.barCodeTypeId;
        this.formUrn = selectedForm.formUrn;
        this.pages = selectedForm.pages;
        this.instanceTypeId = selectedForm.instanceTypeId;
        this.uniqueId = selectedForm.uniqueId;
        this.practiceId = selectedForm.practiceId;
        this.languageId = selectedForm.languageId;
        this.marginLeft = selectedForm.marginLeft;
        this.marginTop = selectedForm.marginTop;
        this.noOfPages = selectedForm.noOfPages;
        this.deletedFlag = selectedForm.deletedFlag;
        this.localFilePath = selectedForm.localFilePath;
        this.thumbnailBitmap = selectedForm.thumbnailBitmap;
        this.state = selectedForm.state;
        this.message = selectedForm.message;
        this.formGroupId = selectedForm.formGroupId;
        this.formSecurityId = selectedForm.formSecurityId;
        this.formContentTypeId = selectedForm.formContentTypeId;
        this.lastUpdatedTime = selectedForm.lastUpdatedTime;
        this.showPageTitles = selectedForm.showPageTitles;
        this.recognizerDictionaryUrn = selectedForm.recognizerDictionaryUrn;
        this.recognizerDictionaryUpdatedAt = selectedForm.recognizerDictionaryUpdatedAt;
        this.pageSizeId = selectedForm.pageSizeId;

        // A new list is made even when the source has no pages, so the result is an empty list,
        // never null.
        this.pdfFormPages = new ArrayList<>();

        if (selectedForm.pdfFormPages != null && selectedForm.pdfFormPages.size() > 0) {
            this.pdfFormPages.addAll(selectedForm.pdfFormPages);
        }
    }

    /**
     * The tab index is the page index; a missing page gives an empty tab name.
     */
    public String getPageTabName(int tabIndex) {
        PdfFormPage pdfFormPage = getPdfFormPage(tabIndex);
        if (pdfFormPage == null) {
            return "";
        }

        return pdfFormPage.getPageTabName();
    }

    public boolean showTabName() {
        return showPageTitles;
    }

    /**
     * Returns the pageId of the first non-null page whose getPdfFormField finds both the field id
     * and the instance id. Returns an empty string when no page matches or there are no pages.
     */
    public String findPageIdByField(int formFieldId, String formFieldInstanceId) {
        String pageId = "";

        if (pdfFormPages == null || pdfFormPages.size() == 0) {
            return pageId;
        }

        for (PdfFormPage pdfFormPage : pdfFormPages) {
            if (pdfFormPage == null) continue;
            PdfFormField pdfFormField = pdfFormPage.getPdfFormField(formFieldId,
                    formFieldInstanceId);
            if (pdfFormField != null) {
                pageId = pdfFormPage.pageId;
                break;
            }
        }
        return pageId;
    }

    /**
     * Form background is printed unless explicitly disabled.
     */
    public boolean canPrintFormBackground() {
        // Null gives true and only Boolean.FALSE gives false; unboxing happens only after the null
        // check, so a null value cannot throw here.
        return printFormBackground == null || printFormBackground;
    }
}
