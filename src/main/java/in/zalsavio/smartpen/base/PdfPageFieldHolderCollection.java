/*
 * Holds the parsed description of one PDF form: form-level identifiers and settings, plus an
 * ordered list of per-page field holders, each tagged with a page id. Pages are appended through
 * addPageFieldHolder and later found either by list position or by case-insensitive page id. The
 * field searches and the doctor signature lookups walk positions 0 to size()-1 and delegate to
 * each PdfPageFieldHolder. The printing and data-capturing page counts fall back to the page list
 * size when left at zero. copyPdfFormPropertiesToPrint carries form-level settings into another
 * collection.
 */
package in.zalsavio.smartpen.base;

import android.text.TextUtils;

import in.zalsavio.videocon.restclient.model.DatagramInstance;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PdfPageFieldHolderCollection {
    /**
     * Zero means valid, because validPdfFormHolder tests only this value, and a new instance
     * starts at zero.
     */
    private int errorCode;
    private int formGroupId;
    private int formTypeId;
    private String name;
    private String shortName;
    private float mMarginLeft;
    private float mMarginTop;
    private int uniqueId;
    private int pageCount;
    private String filePath;
    private boolean mDrawBackground;
    private String mServerEnvironment;
    private boolean mHasRTCWidget;

    private String barCode;
    private int barCodeTypeId;
    private int formContentTypeId;
    private String formUrn;
    private int instanceTypeId;
    private int languageId;
    private int pages;
    private int practiceId;

    private boolean showPageTitles;
    private boolean mWidgetFields;
    /**
     * Both this count and the next treat zero as unset, and their getters then report size()
     * instead.
     */
    private int mPrintingPagesCount;
    private int mDataCapturingPagesCount;

    private PdfPrintingPage primaryPrintingPage;
    private PdfPrintingPage continuesPrintingPage;
    private File pdfFormFile;

    /**
     * Starts as an empty list, but setDatagramInstance replaces the reference with whatever it is
     * given, including null.
     */
    private List<DatagramInstance> datagramInstance;

    /**
     * Insertion order is the page order: index lookups use list position, and every page scan
     * walks the list from 0.
     */
    private final List<PdfPageFieldHolderItem> mPageFieldHolders;

    public PdfPageFieldHolderCollection() {
        datagramInstance = new ArrayList<>();
        mPageFieldHolders = new ArrayList<>();
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public int getBarCodeTypeId() {
        return barCodeTypeId;
    }

    public void setBarCodeTypeId(int barCodeTypeId) {
        this.barCodeTypeId = barCodeTypeId;
    }

    public int getFormContentTypeId() {
        return formContentTypeId;
    }

    public void setFormContentTypeId(int formContentTypeId) {
        this.formContentTypeId = formContentTypeId;
    }

    public int getFormGroupId() {
        return formGroupId;
    }

    public void setFormGroupId(int formGroupId) {
        this.formGroupId = formGroupId;
    }

    public int getFormTypeId() {
        return formTypeId;
    }

    public void setFormTypeId(int formTypeId) {
        this.formTypeId = formTypeId;
    }

    public String getFormUrn() {
        return formUrn;
    }

    public void setFormUrn(String formUrn) {
        this.formUrn = formUrn;
    }

    public int getInstanceTypeId() {
        return instanceTypeId;
    }

    public void setInstanceTypeId(int instanceTypeId) {
        this.instanceTypeId = instanceTypeId;
    }

    public int getLanguageId() {
        return languageId;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    public float getMarginLeft() {
        return mMarginLeft;
    }

    public void setMarginLeft(float mMarginLeft) {
        this.mMarginLeft = mMarginLeft;
    }

    public float getMarginTop() {
        return mMarginTop;
    }

    public void setMarginTop(float mMarginTop) {
        this.mMarginTop = mMarginTop;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getPracticeId() {
        return practiceId;
    }

    public void setPracticeId(int practiceId) {
        this.practiceId = practiceId;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public int getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(int uniqueId) {
        this.uniqueId = uniqueId;
    }

    void setShowPageTitles(boolean show) {
        this.showPageTitles = show;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * Appends without checking for an existing page id, so a duplicate id is kept but lookup by id
     * finds only the first match; the item's stored page index stays 0.
     */
    public void addPageFieldHolder(final String pageId, final PdfPageFieldHolder pdfPageFieldHolder) {
        PdfPageFieldHolderItem pageFieldHolderItem = new PdfPageFieldHolderItem(pageId, pdfPageFieldHolder);
        mPageFieldHolders.add(pageFieldHolderItem);
    }

    /**
     * The given index is only stored on the item; the holder is still reached by its position in
     * the list, which need not equal pageIndex.
     */
    public void addPageFieldHolder(final String pageId, final int pageIndex, final PdfPageFieldHolder pdfPageFieldHolder) {
        PdfPageFieldHolderItem pageFieldHolderItem = new PdfPageFieldHolderItem(pageId, pageIndex, pdfPageFieldHolder);
        mPageFieldHolders.add(pageFieldHolderItem);
    }

    public PdfPageFieldHolder getPdfPageFieldHolder(final int pageIndex) {
        if (mPageFieldHolders == null) return null;
        final int pageFieldHoldersSize = mPageFieldHolders.size();
        // Out-of-range positions yield null, but a negative pageIndex passes this test and makes
        // List.get throw, so callers must pass zero or more.
        if (pageFieldHoldersSize == 0 || pageFieldHoldersSize <= pageIndex) return null;

        final PdfPageFieldHolderItem pdfPageFieldHolderItem = mPageFieldHolders.get(pageIndex);
        if (pdfPageFieldHolderItem == null) return null;

        return pdfPageFieldHolderItem.mPdfPageFieldHolder;
    }

    public PdfPageFieldHolder getPdfPageFieldHolder(final String pageId) {
        // Null or empty ids never match any page.
        if (TextUtils.isEmpty(pageId)) return null;

        if (mPageFieldHolders.size() == 0) return null;

        for (PdfPageFieldHolderItem item : mPageFieldHolders) {
            if (item == null) continue;
            // The comparison ignores case, so ids "P1" and "p1" select the same page, and the
            // earliest added item wins.
            if (item.mPageId.equalsIgnoreCase(pageId)) return item.mPdfPageFieldHolder;
        }
        return null;
    }

    public int size() {
        return mPageFieldHolders.size();
    }

    public void setPrintingPagesCount(int printingPagesCount) {
        this.mPrintingPagesCount = printingPagesCount;
    }

    public boolean isDrawBackground() {
        return mDrawBackground;
    }

    public void setDrawBackground(boolean drawBackground) {
        this.mDrawBackground = drawBackground;
    }

    public void sortPdfPageFieldHolder() {
        if (mPageFieldHolders.isEmpty()) return;
        for (PdfPageFieldHolderItem item : mPageFieldHolders) {
            // Holders with no fields are skipped, so sort() is only invoked on pages that have at
            // least one field.
            if (item == null || item.mPdfPageFieldHolder == null || item.mPdfPageFieldHolder.size() == 0)
                continue;
            item.mPdfPageFieldHolder.sort();
        }
    }

    public void setDatagramInstance(List<DatagramInstance> instances) {
        datagramInstance = instances;
    }

    public List<DatagramInstance> getDatagramInstance() {
        return datagramInstance;
    }

    public void resetPdfFormFieldCollectionInstanceValues() {
        // The data-capturing count only decides whether the loop runs; when it is nonzero the loop
        // still resets every page, not just that many, and with the count unset and no pages this
        // returns at once.
        if (getDataCapturingPagesSize() == 0) return;
        for (PdfPageFieldHolderItem item : mPageFieldHolders) {
            if (item == null || item.mPdfPageFieldHolder == null || item.mPdfPageFieldHolder.size() == 0)
                continue;
            item.mPdfPageFieldHolder.resetPdfPageFieldCollectionInstanceValues();
        }
    }

    public void setWidgetFields(boolean hasWidgetField) {
        mWidgetFields = hasWidgetField;
    }

    public boolean hasWidgetFields() {
        return mWidgetFields;
    }

    public boolean showPageTitles() {
        return showPageTitles;
    }

    public int getPageCount() {
        // Always equals size(); the page loops below use it as their upper bound.
        return size();
    }

    // Falls back to the number of pages when no printing page count was set
    public int getPrintingPageCount() {
        // Example: with the count never set and 4 pages stored this gives 4; after
        // setPrintingPagesCount(2) it gives 2.
        if (mPrintingPagesCount == 0) return size();
        return mPrintingPagesCount;
    }

    // Falls back to the number of pages when no data capturing page count was set
    public int getDataCapturingPagesSize() {
        if (mDataCapturingPagesCount == 0) return size();
        return mDataCapturingPagesCount;
    }

    public void setDataCapturingPagesCount(int count) {
        this.mDataCapturingPagesCount = count;
    }

    public String getPdfFormPageTitle(int pageIndex) {
        PdfPageFieldHolder pageFieldHolder = getPdfPageFieldHolder(pageIndex);
        // Returns an empty string rather than null when the position has no page.
        if (pageFieldHolder == null) return "";
        return pageFieldHolder.getTabTitle();
    }

    public String getServerEnvironment() {
        // Never returns null, so callers can compare or concatenate the result without a check.
        if (mServerEnvironment == null) {
            return "";
        }
        return mServerEnvironment;
    }

    public void setServerEnvironment(String awsEnvironment) {
        this.mServerEnvironment = awsEnvironment;
    }

    public boolean validPdfFormHolder() {
        return (errorCode == 0);
    }

    public int getPageHeight(int pageIndex) {
        PdfPageFieldHolder pageFieldHolder = getPdfPageFieldHolder(pageIndex);
        // Zero signals that no page exists at this position; getPageWidth below does the same.
        if (pageFieldHolder != null) {
            return pageFieldHolder.getPagePdfHeight();
        }
        return 0;
    }

    public int getPageWidth(int pageIndex) {
        PdfPageFieldHolder pageFieldHolder = getPdfPageFieldHolder(pageIndex);
        if (pageFieldHolder != null) {
            return pageFieldHolder.getPagePdfWidth();
        }
        return 0;
    }

    public PdfFieldHolder findField(final int fieldUniqueId, final String fieldName) {
        // A positive id and a non-empty name are both required before any page is searched.
        if (fieldUniqueId <= 0) return null;
        if (TextUtils.isEmpty(fieldName)) return null;
        final int pdfPages = getPageCount();

        PdfFieldHolder pdfFieldHolder = null;
        PdfPageFieldHolder pdfPageFieldHolder = null;

        for (int page = 0; page < pdfPages; ++page) {
            pdfPageFieldHolder = getPdfPageFieldHolder(page);
            if (pdfPageFieldHolder == null) continue;

            pdfFieldHolder = pdfPageFieldHolder.getPdfFieldHolder(fieldUniqueId, fieldName);
            // Stops at the first page that yields a match, so an id and name present on several
            // pages resolve to the lowest position.
            if (pdfFieldHolder != null) break;
        }
        return pdfFieldHolder;
    }

    public PdfFieldHolder findField(final String pageId, final String fieldName, String filedInstanceTypeName) {
        // Only the single page whose id matches is searched, and the instance type name is passed
        // through unchecked, so it may be null.
        if (TextUtils.isEmpty(pageId) || TextUtils.isEmpty(fieldName)) return null;

        PdfPageFieldHolder pdfPageFieldHolder = getPdfPageFieldHolder(pageId);
        if (pdfPageFieldHolder == null) return null;

        return pdfPageFieldHolder.getPdfFieldHolder(fieldName, filedInstanceTypeName);
    }

    public List<PdfFieldHolder> findFieldInstances(final int fieldUniqueId) {
        // These overloads forward -1 for the instance index and null for viewOnly; how those
        // values are read is decided by PdfPageFieldHolder.findFieldInstances.
        return findFieldInstances(fieldUniqueId, null);
    }

    public List<PdfFieldHolder> findFieldInstances(final int fieldUniqueId, final String fieldName) {
        return findFieldInstances(fieldUniqueId, fieldName, -1, null);
    }

    public List<PdfFieldHolder> findFieldInstances(final int fieldUniqueId, final String fieldName, final int instanceIndex, final Boolean viewOnly) {

        final int pdfPages = getPageCount();

        PdfPageFieldHolder pdfPageFieldHolder = null;
        List<PdfFieldHolder> pdfFieldHolders = null;
        List<PdfFieldHolder> pageFieldHolders = null;

        for (int page = 0; page < pdfPages; ++page) {
            pdfPageFieldHolder = getPdfPageFieldHolder(page);
            if (pdfPageFieldHolder == null) continue;

            pageFieldHolders = pdfPageFieldHolder.findFieldInstances(fieldUniqueId, fieldName, instanceIndex, viewOnly);
            if (pageFieldHolders == null || pageFieldHolders.size() == 0) continue;

            // The result list is created only at the first page that has matches, so pages
            // returning null or empty lists add nothing.
            if (pdfFieldHolders == null) {
                pdfFieldHolders = new ArrayList<>();
            }
            pdfFieldHolders.addAll(pageFieldHolders);
        }
        // With no matches this returns the immutable empty list from Collections, so callers must
        // not add to the result.
        return pdfFieldHolders == null ? Collections.emptyList() : pdfFieldHolders;
    }

    public List<PdfFieldHolder> getFieldHoldersByGroupId(String groupId) {
        final int pdfPages = getPageCount();

        PdfPageFieldHolder pdfPageFieldHolder = null;
        List<PdfFieldHolder> pdfFieldHolders = null;
        List<PdfFieldHolder> pageFieldHolders = null;

        for (int page = 0; page < pdfPages; ++page) {
            pdfPageFieldHolder = getPdfPageFieldHolder(page);
            if (pdfPageFieldHolder == null) continue;

            // groupId is passed to every page unchecked, including null.
            pageFieldHolders = pdfPageFieldHolder.getFieldHoldersByGroupId(groupId);
            if (pageFieldHolders == null || pageFieldHolders.size() == 0) continue;

            if (pdfFieldHolders == null) {
                pdfFieldHolders = new ArrayList<>();
            }
            pdfFieldHolders.addAll(pageFieldHolders);
        }
        // Same lazy allocation and immutable empty result as findFieldInstances.
        return pdfFieldHolders == null ? Collections.emptyList() : pdfFieldHolders;
    }

    public void copyPdfFormPropertiesToPrint(final PdfPageFieldHolderCollection source) {
        // A null source leaves this collection unchanged.
        if (source == null) return;
        // Only form-level scalars are copied; pages, datagram instances, printing pages, error
        // code, barcode fields and practiceId keep the values already in this collection.
        formGroupId = source.formGroupId;
        formTypeId = source.formTypeId;
        mMarginLeft = source.mMarginLeft;
        mMarginTop = source.mMarginTop;
        name = source.name;
        shortName = source.shortName;
        uniqueId = source.uniqueId;
        filePath = source.filePath;
        languageId = source.languageId;
        mServerEnvironment = source.mServerEnvironment;
        mDrawBackground = source.mDrawBackground;
        // Raw fields are read rather than the getters, so an unset count of 0 is copied as 0 and
        // this collection then falls back to its own page count.
        mPrintingPagesCount = source.mPrintingPagesCount;
        mDataCapturingPagesCount = source.mDataCapturingPagesCount;
    }

    //For use to decided we can print the dynamic pages
    public boolean hasDynamicPrintingPages() {
        final int pdfPagesCount = size();
        if (pdfPagesCount == 0) return false;

        for (int pageIndex = 0; pageIndex < pdfPagesCount; ++pageIndex) {
            PdfPageFieldHolder pageFieldHolder = getPdfPageFieldHolder(pageIndex);
            if (pageFieldHolder == null) continue;

            // A page counts only if it is not view-only and is marked as a primary or continues
            // printing page, and the first such page ends the scan with true.
            if (!pageFieldHolder.viewOnlyPage() && (pageFieldHolder.isPrimaryPrintingPage() || pageFieldHolder.isContinuesPrintingPage())) {
                return true;
            }
        }
        return false;
    }

    public PdfPrintingPage getPrimaryPrintingPage() {
        return primaryPrintingPage;
    }

    public void setPrimaryPrintingPage(PdfPrintingPage page) {
        primaryPrintingPage = page;
    }

    // Falls back to the primary printing page when no continues printing page is set
    public PdfPrintingPage getContinuesPrintingPage() {
        // Returns null only when neither page has been set.
        if (continuesPrintingPage != null) return continuesPrintingPage;
        if (primaryPrintingPage != null) return primaryPrintingPage;
        return null;
    }

    public void setContinuesPrintingPage(PdfPrintingPage page) {
        continuesPrintingPage = page;
    }

    public boolean hasRTCWidget() {
        return mHasRTCWidget;
    }

    public void setHasRTCWidget(boolean hasRTCWidget) {
        this.mHasRTCWidget = hasRTCWidget;
    }

    public PdfFieldHolder getDoctorSignatureFieldHolder() {
        final int pdfPages = size();
        if (pdfPages == 0) return null;

        for (int page = 0; page < pdfPages; ++page) {
            final PdfPageFieldHolder pageFieldHolder = getPdfPageFieldHolder(page);
            if (pageFieldHolder == null) continue;

            // Pages are searched in list order for a field bound to the /profile/doctorsignature
            // datagram, and the first hit is returned.
            final PdfFieldHolder doctorSignatureFieldHolder = pageFieldHolder.getPdfFieldHolderByDatagram("/profile/doctorsignature");
            if (doctorSignatureFieldHolder != null) return doctorSignatureFieldHolder;
        }
        return null;
    }

    public PdfPageFieldHolder getDoctorSignatureFieldHolderPage() {
        final int pdfPages = size();
        if (pdfPages == 0) return null;

        for (int page = 0; page < pdfPages; ++page) {
            final PdfPageFieldHolder pageFieldHolder = getPdfPageFieldHolder(page);
            if (pageFieldHolder == null) continue;

            // Same search as getDoctorSignatureFieldHolder, but returns the page that holds the
            // field.
            if (pageFieldHolder.getPdfFieldHolderByDatagram("/profile/doctorsignature") != null)
                return pageFieldHolder;
        }
        return null;
    }

    public boolean canPrintForm() {
        // Unconditionally true, since nothing in this collection is checked.
        return true;
    }

    //Internal helper class to hold a page's field holder with its page id and index
    static class PdfPageFieldHolderItem {

        PdfPageFieldHolderItem(String pageId, PdfPageFieldHolder pageFieldHolder) {
            mPageId = pageId;
            mPdfPageFieldHolder = pageFieldHolder;
        }

        PdfPageFieldHolderItem(String pageId, int pageIndex, PdfPageFieldHolder pageFieldHolder) {
            this(pageId, pageFieldHolder);
            mPageIndex = pageIndex;
        }

        /**
         * Zero when built with the two-argument constructor; only the three-argument one sets it.
         */
        int mPageIndex;
        String mPageId;
        PdfPageFieldHolder mPdfPageFieldHolder;
    }
}
