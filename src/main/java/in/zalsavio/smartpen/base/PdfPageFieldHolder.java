/*
 * Keeps the fields of one form page together with that page's size, scale and print settings.
 * Fields are added one at a time or in bulk. Each add writes the page index and id onto the field
 * and marks the list unsorted. sort() then orders the fields by top, then by left. Navigation,
 * lookups and hit testing all walk that list in its current order, so their results depend on
 * whether sort() has run since the last add. Size, view and scale setters also copy their values
 * into an inner PdfStrokeProcessor, which turns them into device-independent and physical sizes.
 */
package in.zalsavio.smartpen.base;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Spliterator;
import java.util.function.Consumer;

/**
 * Iteration, forEach and spliterator hand back the live mFieldHolders list, so callers see fields
 * in whatever order the last add or sort left them.
 */
public class PdfPageFieldHolder implements Iterable<PdfFieldHolder> {
    // Maps each field group identifier to all the fields of this page belonging to that group.
    private final transient SimpleArrayMap<String, List<PdfFieldHolder>> mMapFieldGroupIdToIndex
            = new SimpleArrayMap<>();
    /**
     * Main ordered field list; copyPdfFieldHolders replaces this list with a new one rather than
     * clearing it.
     */
    private List<PdfFieldHolder> mFieldHolders = new ArrayList<>();
    /**
     * Filled only by addValidationFailedField, kept in insertion order and never sorted, so its
     * next/previous navigation follows the order in which failures were reported.
     */
    private List<PdfFieldHolder> mValidationFailedFieldHolders = new ArrayList<>();
    // Bitmap object holding pdf page data.
    private Bitmap mPdfPageBitmap;
    // Page view size in pixels best optimized for rendering.
    private int mOptimalWidthPixels, mOptimalHeightPixels;
    // Actual PDF page dimensions in PDF coordinate space.
    private int mOriginalWidthPoints, mOriginalHeightPoints;
    // Page identifiers
    public String mBasePdfFormPageId;
    public int mBasePdfFormPageIndex;
    public int mPageIndex;
    public String mPageId;

    /**
     * Written onto each field by add(PdfFieldHolder) at the moment it is added, so changing it
     * later does not update fields already held.
     */
    private String mTabTitle;
    // Pdf to view pixel ratio.
    private float mPdfPointScaleX, mPdfPointScaleY;
    /**
     * Set by both add methods and cleared only by sort(), which returns at once while it is false.
     */
    private boolean mRequiresSort;
    private int errorCode;
    // Indices of widget fields which have to be created on form load.
    private List<Integer> mOnLoadWidgetFieldHolderIndexMap;
    private int mPageSecurityId;
    private int mPageTypeId;
    private int mDisplayModeOnLoad;
    private boolean mShowSuggestionsBox;
    private boolean mHasWidgetFields;
    private int mUserPreferenceInputMode;
    private int mDeviceXdpi, mDeviceYdpi;
    private PdfStrokeProcessor mPdfStrokeProcessor;
    private String mFormPageUrn;
    private boolean mDonotPrintWhenEmpty;
    private boolean mDoNotPrint;
    private int mPageVisibilityId;
    public PdfPageFieldHolder() {
    }

    public PdfPageFieldHolder(int pageNumber, String pageId) {
        mPageIndex = pageNumber;
        mPageId = pageId;
        mPdfStrokeProcessor = new PdfStrokeProcessor();
    }

    /**
     * Unlike the bulk add, this also writes the tab title onto the field and updates the group map
     * for this one field instead of rebuilding it.
     */
    public void add(PdfFieldHolder pdfFieldHolder) {
        pdfFieldHolder.page = mPageIndex;
        pdfFieldHolder.pageId = mPageId;
        pdfFieldHolder.pageTabTitle = mTabTitle;
        mFieldHolders.add(pdfFieldHolder);
        updateFieldGroupMap(pdfFieldHolder);
        mRequiresSort = true;
    }

    /**
     * Adds without a tab title, a group map entry or a sort flag, so getFieldHoldersByGroupId will
     * not return this field and sort() may not reorder it.
     */
    public void addFieldToPrint(PdfFieldHolder pdfFieldHolder) {
        pdfFieldHolder.page = mPageIndex;
        pdfFieldHolder.pageId = mPageId;
        mFieldHolders.add(pdfFieldHolder);
    }

    public void addValidationFailedField(PdfFieldHolder pdfFieldHolder) {
        mValidationFailedFieldHolders.add(pdfFieldHolder);
    }

    /**
     * Rebuilds the whole group map from scratch, then writes the page index and id onto every held
     * field, including ones added earlier; the tab title is not written here.
     */
    public void add(List<PdfFieldHolder> pdfFieldHolders) {
        mFieldHolders.addAll(pdfFieldHolders);
        updateFieldsGroupMap();
        for (PdfFieldHolder pdfFieldHolder : mFieldHolders) {
            pdfFieldHolder.page = this.mPageIndex;
            pdfFieldHolder.pageId = mPageId;
        }
        mRequiresSort = true;
    }

    public void sort() {
        if (!mRequiresSort)
            return;

        // Collections.sort is stable, so fields with equal truncated top and left keep their
        // insertion order.
        Collections.sort(mFieldHolders, new Comparator<PdfFieldHolder>() {
            @Override
            public int compare(PdfFieldHolder f1, PdfFieldHolder f2) {
                // Null entries sort to the end of the list.
                if (f1 == null && f2 == null)
                    return 0;
                else if (f1 == null)
                    return 1;
                else if (f2 == null)
                    return -1;

                // The casts drop fractions, so tops of 10.2 and 10.9 both become 10 and the order
                // falls back to left; lefts of 5.7 and 5.1 then compare equal.
                final int topDiff = Integer.compare((int) f1.top, (int) f2.top);
                if (topDiff < 0) {
                    return -1;
                } else if (topDiff == 0) {
                    return Integer.compare((int) f1.left, (int) f2.left);
                } else {
                    return 1;
                }
            }
        });

        mRequiresSort = false;
    }

    public int size() {
        if (mFieldHolders == null) { return 0; }
        return mFieldHolders.size();
    }

    public boolean isEmpty() {
        return size() == 0;
    }

    public int validationFieldSize() {
        if (mValidationFailedFieldHolders == null) { return 0; }
        return mValidationFailedFieldHolders.size();
    }

    @NonNull
    @Override
    public Iterator<PdfFieldHolder> iterator() {
        return mFieldHolders.iterator();
    }

    @Override
    public void forEach(Consumer<? super PdfFieldHolder> action) {
        mFieldHolders.forEach(action);
    }

    @Override
    public Spliterator<PdfFieldHolder> spliterator() {
        return mFieldHolders.spliterator();
    }

    /**
     * indexOf finds the first entry equal to currentField, so with duplicates the search starts
     * from the first copy; returns null when the field is absent or last.
     */
    public PdfFieldHolder nextField(PdfFieldHolder currentField) {
        if (currentField == null || mFieldHolders == null || mFieldHolders.isEmpty()) return null;
        final int currentFieldIndex = mFieldHolders.indexOf(currentField);
        if (currentFieldIndex == -1 || currentFieldIndex == mFieldHolders.size() - 1)
            return null;
        return mFieldHolders.get(currentFieldIndex + 1);
    }


    /**
     * Skips forward, recursing, past fields that both create default data on load and already hold
     * a value. For [A, B(default, filled), C], starting at A gives C. A null next entry or
     * reaching the end returns null.
     */
    public PdfFieldHolder nextEmptyField(PdfFieldHolder currentField) {
        if (currentField == null || mFieldHolders == null || mFieldHolders.isEmpty()) return null;
        final int currentFieldIndex = mFieldHolders.indexOf(currentField);
        if (currentFieldIndex == -1 || currentFieldIndex == mFieldHolders.size() - 1)
            return null;
        PdfFieldHolder nextPdfFieldHolder = mFieldHolders.get(currentFieldIndex + 1);
        if (nextPdfFieldHolder == null) return null;
        return nextPdfFieldHolder.onLoadCreateDefaultData && !nextPdfFieldHolder.isValueEmpty() ? nextEmptyField(nextPdfFieldHolder) : nextPdfFieldHolder;
    }

    /**
     * Same walk as nextField, but over the validation-failed list.
     */
    public PdfFieldHolder getNextValidationFailedField(PdfFieldHolder currentField) {
        if (currentField == null || mValidationFailedFieldHolders == null || mValidationFailedFieldHolders.isEmpty())
            return null;

        final int currentFieldIndex = mValidationFailedFieldHolders.indexOf(currentField);
        if (currentFieldIndex == -1 || currentFieldIndex == mValidationFailedFieldHolders.size() - 1)
            return null;
        return mValidationFailedFieldHolders.get(currentFieldIndex + 1);
    }

    /**
     * Returns null when the field is absent or already first.
     */
    public PdfFieldHolder previousField(PdfFieldHolder currentField) {
        if (currentField == null || mFieldHolders == null || mFieldHolders.isEmpty()) return null;
        final int currentFieldIndex = mFieldHolders.indexOf(currentField);
        if (currentFieldIndex == -1 || currentFieldIndex == 0) return null;
        return mFieldHolders.get(currentFieldIndex - 1);
    }

    public PdfFieldHolder previousValidationFailedField(PdfFieldHolder currentField) {
        if (currentField == null || mValidationFailedFieldHolders == null || mValidationFailedFieldHolders.isEmpty())
            return null;

        final int currentFieldIndex = mValidationFailedFieldHolders.indexOf(currentField);
        if (currentFieldIndex == -1 || currentFieldIndex == 0)
            return null;
        return mValidationFailedFieldHolders.get(currentFieldIndex - 1);
    }

    /**
     * An empty instance id on either side matches on fieldId alone; otherwise the instance ids
     * must match exactly, case included. The first match in list order wins.
     */
    public PdfFieldHolder getPdfFieldHolder(int id, String instanceId) {
        if (mFieldHolders == null || mFieldHolders.isEmpty()) return null;

        boolean nullInst = TextUtils.isEmpty(instanceId);
        String pdfInstanceId;
        for (PdfFieldHolder pdfFieldHolder : mFieldHolders) {
            if (pdfFieldHolder == null) continue;
            pdfInstanceId = pdfFieldHolder.getInstanceId();
            if ((nullInst || TextUtils.isEmpty(pdfInstanceId)) && pdfFieldHolder.fieldId == id) {
                return pdfFieldHolder;
            }
            // Only reached with both instance ids non-empty, because the previous check returns
            // for any field with a matching id when either id is empty.
            if (pdfFieldHolder.fieldId == id && pdfInstanceId.equals(instanceId)) {
                return pdfFieldHolder;
            }
        }
        return null;
    }

    /**
     * The datagram id must match with case, the instance id without case; fields with an empty
     * instance id never match here.
     */
    public PdfFieldHolder getPdfFieldHolder(String organId, String instanceId) {
        if (TextUtils.isEmpty(organId)) return null;
        if (mFieldHolders == null || mFieldHolders.isEmpty()) return null;

        for (PdfFieldHolder pdfFieldHolder : mFieldHolders) {
            if (pdfFieldHolder == null || TextUtils.isEmpty(pdfFieldHolder.fieldDatagramId)) continue;
            if (pdfFieldHolder.fieldDatagramId.equals(organId)
                    && !TextUtils.isEmpty(pdfFieldHolder.fieldInstanceId)
                    && pdfFieldHolder.fieldInstanceId.equalsIgnoreCase(instanceId))
                return pdfFieldHolder;
        }
        return null;
    }

    public PdfFieldHolder getPdfFieldHolderByDatagram(String organId) {
        if (TextUtils.isEmpty(organId)) return null;
        if (mFieldHolders == null || mFieldHolders.isEmpty()) return null;

        for (PdfFieldHolder pdfFieldHolder : mFieldHolders) {
            if (pdfFieldHolder == null || TextUtils.isEmpty(pdfFieldHolder.fieldDatagramId)) continue;
            if (pdfFieldHolder.fieldDatagramId.equals(organId))
                return pdfFieldHolder;
        }
        return null;
    }

    /**
     * Matches fieldInstanceKey without case; a null instanceId matches nothing, because
     * equalsIgnoreCase(null) is false.
     */
    public PdfFieldHolder getPdfFieldHolder(String instanceId) {
        if (mFieldHolders == null || mFieldHolders.isEmpty()) return null;

        for (PdfFieldHolder pdfFieldHolder : mFieldHolders) {
            if (pdfFieldHolder == null || TextUtils.isEmpty(pdfFieldHolder.fieldInstanceKey))
                continue;
            if (pdfFieldHolder.fieldInstanceKey.equalsIgnoreCase(instanceId)) {
                return pdfFieldHolder;
            }
        }
        return null;
    }

    /**
     * Returns null for an index at or past the end of the list.
     */
    public PdfFieldHolder getPdfFieldHolder(int index) {
        if (mFieldHolders == null || mFieldHolders.isEmpty()) return null;
        if (mFieldHolders.size() <= index) return null;
        return mFieldHolders.get(index);
    }

    public PdfFieldHolder getValidationFailedPdfFieldHolder(int index) {
        if (mValidationFailedFieldHolders == null || mValidationFailedFieldHolders.isEmpty())
            return null;
        if (mValidationFailedFieldHolders.size() <= index) return null;
        return mValidationFailedFieldHolders.get(index);
    }

    /**
     * Returns the live list, so edits made through it skip the group map and the sort flag.
     */
    public List<PdfFieldHolder> getFieldHolders() {
        return mFieldHolders;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getTabTitle() {
        // Falls back to the page id when no tab title is set.
        return TextUtils.isEmpty(mTabTitle) ? mPageId : mTabTitle;
    }

    public void setTabTitle(String tabTitle) {
        this.mTabTitle = tabTitle;
    }

    public boolean viewOnlyPage() {
        return mPageVisibilityId == 1;
    }

    public boolean printOnlyPage() {
        return mPageVisibilityId == 2;
    }

    public boolean isContinuesPrintingPage() {
        return mPageTypeId == 9;
    }

    public boolean isPrimaryPrintingPage() {
        return mPageTypeId == 8;
    }

    /**
     * Returns the first field in list order that reports itself as the printing area.
     */
    public PdfFieldHolder getPrintingAreaField() {
        if (size() == 0) return null;

        for (PdfFieldHolder pdfFieldHolder : mFieldHolders) {
            if (pdfFieldHolder == null || !pdfFieldHolder.printingAreaField()) continue;
            return pdfFieldHolder;
        }
        return null;
    }

    private boolean mHasPageNoField;
    private boolean mHasRTCWidget;

    public PdfFieldHolder getPageNumberPrintingField() {
        // Returns null at once unless mHasPageNoField was set through setPageNoField or
        // copyPdfFormPagePropertiesToPrint, even if such a field exists.
        if (size() == 0 || !mHasPageNoField) return null;

        for (PdfFieldHolder pdfFieldHolder : mFieldHolders) {
            if (pdfFieldHolder == null || !pdfFieldHolder.pageNumberPrintingField()) continue;
            return pdfFieldHolder;
        }
        return null;
    }

    public String getFormPageUrn() {
        return mFormPageUrn;
    }

    public void setFormPageUrn(String formPageUrn) {
        this.mFormPageUrn = formPageUrn;
    }

    public int getPageSecurityId() {
        return mPageSecurityId;
    }

    public void setPageSecurityId(int pageSecurityId) {
        mPageSecurityId = pageSecurityId;
    }

    public int getPageTypeId() {
        return mPageTypeId;
    }

    public void setPageTypeId(final int pageTypeId) {
        mPageTypeId = pageTypeId;
    }

    public int getDisplayModeOnLoad() {
        // Zero, the default for an unset int, is reported as mode 1.
        if (mDisplayModeOnLoad == 0) return 1;
        return mDisplayModeOnLoad;
    }

    public void setDisplayModeOnLoad(final int displayModeOnLoad) {
        mDisplayModeOnLoad = displayModeOnLoad;
    }

    /**
     * Asks every non-null field to reset its instance values; the list itself is left unchanged.
     */
    public void resetPdfPageFieldCollectionInstanceValues() {
        if (size() == 0) return;
        for (PdfFieldHolder pdfFieldHolder : mFieldHolders) {
            if (pdfFieldHolder == null) continue;
            pdfFieldHolder.resetFieldInstanceValues();
        }
    }

    public void setShowSuggestionsBox(final boolean showSuggestionsBox) {
        mShowSuggestionsBox = showSuggestionsBox;
    }

    public boolean showSuggestionsBox() {
        return mShowSuggestionsBox;
    }

    public boolean hasWidgetFields() {
        return mHasWidgetFields;
    }

    public void setHasWidgetFields(final boolean hasWidgetFields) {
        mHasWidgetFields = hasWidgetFields;
    }

    public int getUserPreferenceInputMode() {
        return mUserPreferenceInputMode;
    }

    public void setUserPreferenceInputMode(final int userPreferenceInputMode) {
        mUserPreferenceInputMode = userPreferenceInputMode;
    }

    public Bitmap getPdfPageBitmap() {
        return mPdfPageBitmap;
    }

    public void setPdfPageBitmap(final Bitmap pdfPageBitmap) {
        mPdfPageBitmap = pdfPageBitmap;
    }

    public int getPageOptimalWidth() {
        return mOptimalWidthPixels;
    }

    /**
     * Sets only the width, and only on the page; the stroke processor keeps its old width, unlike
     * with setPageViewSize.
     */
    public void setPageViewWidth(final int viewWidth) {
        mOptimalWidthPixels = viewWidth;
    }

    public int getPageOptimalHeight() {
        return mOptimalHeightPixels;
    }

    /**
     * Stores the dpi only in the stroke processor, whose getViewWidthDp and getViewHeightDp divide
     * by it; mDeviceXdpi and mDeviceYdpi on the page are not touched.
     */
    public void setDeviceDpi(final float xDpi, final float yDpi) {
        mPdfStrokeProcessor.mDeviceXdpi = xDpi;
        mPdfStrokeProcessor.mDeviceYdpi = yDpi;
    }

    public int getPagePdfWidth() {
        return mOriginalWidthPoints;
    }

    public void setPagePdfWidth(final int pdfWidth) {
        mOriginalWidthPoints = pdfWidth;
    }

    public int getPagePdfHeight() {
        return mOriginalHeightPoints;
    }

    public void setPagePdfHeight(final int pdfHeight) {
        mOriginalHeightPoints = pdfHeight;
    }

    /**
     * Mirrors the view size into the stroke processor when one exists, which is what
     * hasViewCreated and the dp getters read.
     */
    public void setPageViewSize(final int viewWidth, final int viewHeight) {
        mOptimalWidthPixels = viewWidth;
        mOptimalHeightPixels = viewHeight;

        if (mPdfStrokeProcessor != null) {
            mPdfStrokeProcessor.mOptimalWidth = viewWidth;
            mPdfStrokeProcessor.mOptimalHeight = viewHeight;
        }
    }

    /**
     * Stores the scale both on the page, for getPageScaleRatio, and in the stroke processor.
     */
    public void setPageScalePdfPoints(final float viewScaleX, final float viewScaleY) {
        mPdfPointScaleX = viewScaleX;
        mPdfPointScaleY = viewScaleY;

        mPdfStrokeProcessor.mViewScaleX = viewScaleX;
        mPdfStrokeProcessor.mViewScaleY = viewScaleY;
    }

    /**
     * Reads the size passed to setPdfPageSize, which is a separate value from getPagePdfHeight;
     * copyPdfFormPagePropertiesToPrint sets both from the same source.
     */
    public int getPdfHeight() {
        if (mPdfStrokeProcessor != null) {
            return mPdfStrokeProcessor.mPdfHeight;
        } else {
            return 0;
        }
    }

    public int getPdfWidth() {
        if (mPdfStrokeProcessor != null) {
            return mPdfStrokeProcessor.mPdfWidth;
        } else {
            return 0;
        }
    }

    public PointF getPageScaleRatio() {
        return new PointF(mPdfPointScaleX, mPdfPointScaleY);
    }

    public float getPagePdfPointsScaleX() {
        return mPdfPointScaleX;
    }

    public float getPagePdfPointsScaleY() {
        return mPdfPointScaleY;
    }

    public void setPageIndex(int pageIndex) {
        mPageIndex = pageIndex;
    }

    public void setPageId(String pageId) {
        mPageId = pageId;
    }

    public boolean doNotPrintWhenEmpty() {
        return mDonotPrintWhenEmpty;
    }

    public void setDoNotPrintWhenEmpty(final boolean donotPrintWhenEmpty) {
        mDonotPrintWhenEmpty = donotPrintWhenEmpty;
    }

    public boolean hasPageInitialized() {
        // Requires a rendered bitmap and a positive PDF size in points; an empty field list does
        // not matter here.
        return mPdfPageBitmap != null && mOriginalHeightPoints > 0 && mOriginalWidthPoints > 0;
    }

    public boolean validPdfFormHolder() {
        // A page counts as valid only with error code 0 and at least one field.
        return errorCode == 0 && size() > 0;
    }

    public boolean hasValidSize() {
        return mOriginalWidthPoints > 0 && mOriginalHeightPoints > 0;
    }

    public boolean hasCalculatedOptimalSize() {
        // All four values start at zero, so this stays false until both setPageViewSize and
        // setPageScalePdfPoints have been given positive values.
        return mOptimalWidthPixels > 0 && mOptimalHeightPixels > 0 && mPdfPointScaleX > 0 && mPdfPointScaleY > 0;
    }

    /**
     * Checks fields in list order and returns the first whose bounds hold the point. Read-only
     * fields and empty bounds are skipped. The point must be in the same coordinate space as
     * mFieldBounds.
     */
    public PdfFieldHolder hitTestOnFormPageFields(float testX, float testY) {
        if (size() == 0) return null;
        for (PdfFieldHolder pdfFieldHolder : mFieldHolders) {
            if (pdfFieldHolder == null || pdfFieldHolder.mFieldBounds.isEmpty() || pdfFieldHolder.readOnly)
                continue;
            if (pdfFieldHolder.mFieldBounds.contains(testX, testY)) return pdfFieldHolder;
        }
        return null;
    }

    void updateOnLoadWidgetFieldIndexMap() {
        if (mOnLoadWidgetFieldHolderIndexMap == null) {
            mOnLoadWidgetFieldHolderIndexMap = new ArrayList<>();
        }
        // Records the position of the last field in the list, so it must be called right after the
        // widget field is added; the stored values are list positions and point to the right
        // fields only while the list order stays the same.
        mOnLoadWidgetFieldHolderIndexMap.add(mFieldHolders.size() - 1);
    }

    public boolean hasOnLoadWidgetFields() {
        return mOnLoadWidgetFieldHolderIndexMap != null && mOnLoadWidgetFieldHolderIndexMap.size() > 0;
    }

    public List<Integer> getOnLoadWidgetFieldHolderIndexMap() {
        return mOnLoadWidgetFieldHolderIndexMap;
    }

    public void setPdfPageSize(int pdfPageWidth, int pdfPageHeight) {
        // Creates the processor on first use, so a page built with the no-argument constructor
        // gets one here.
        if (mPdfStrokeProcessor == null) {
            mPdfStrokeProcessor = new PdfStrokeProcessor();
        }
        mPdfStrokeProcessor.mPdfWidth = pdfPageWidth;
        mPdfStrokeProcessor.mPdfHeight = pdfPageHeight;
    }

    public boolean invalidSize() {
        // Also reports invalid when no processor exists yet.
        return mPdfStrokeProcessor == null || mPdfStrokeProcessor.invalidSize();
    }

    public boolean hasViewCreated() {
        return mPdfStrokeProcessor == null || mPdfStrokeProcessor.hasViewCreated();
    }

    /**
     * Returns 0 when no processor exists; otherwise see PdfStrokeProcessor.getViewWidthDp.
     */
    public float getViewWidthDp() {
        return mPdfStrokeProcessor == null ? 0 : mPdfStrokeProcessor.getViewWidthDp();
    }

    public float getViewHeightDp() {
        return mPdfStrokeProcessor == null ? 0 : mPdfStrokeProcessor.getViewHeightDp();
    }

    public float getPdfWidth100um() {
        return mPdfStrokeProcessor == null ? 0 : mPdfStrokeProcessor.getPdfWidth100um();
    }

    public float getPdfHeight100um() {
        return mPdfStrokeProcessor == null ? 0 : mPdfStrokeProcessor.getPdfHeight100um();
    }

    /**
     * A PDF unit is 1/72 inch, about 0.353 mm.
     */
    static final float MILLIMETERS_PER_PDF_UNIT = 0.353f;

    public List<PdfFieldHolder> findFieldInstances(int id) {
        return findFieldInstances(id, null);
    }

    public List<PdfFieldHolder> findFieldInstances(int id, String instanceId) {
        return findFieldInstances(id, instanceId, -1, null);
    }

    /**
     * A field must match the id. An empty instance id, on either side, acts as a wildcard. organID
     * -1 and a null autoFormatKOT also act as wildcards. Returns null when the page holds no
     * fields, and an empty list when none match.
     */
    public List<PdfFieldHolder> findFieldInstances(int id, String instanceId,
                                                   int organID, Boolean autoFormatKOT) {
        if (mFieldHolders == null || mFieldHolders.isEmpty()) return null;
        final boolean nullInst = TextUtils.isEmpty(instanceId);
        final List<PdfFieldHolder> instances = new ArrayList<>();
        String fieldInstanceId;
        boolean instanceOk, organIdOk, kotOk;
        for (PdfFieldHolder pdfFieldHolder : mFieldHolders) {
            if (pdfFieldHolder != null && pdfFieldHolder.fieldId == id) {
                // Every field whose id matches gets the page index and id written onto it, even if
                // the later filters drop it.
                pdfFieldHolder.page = mPageIndex;
                pdfFieldHolder.pageId = mPageId;
                fieldInstanceId = pdfFieldHolder.getInstanceId();
                instanceOk = (nullInst || TextUtils.isEmpty(fieldInstanceId) || fieldInstanceId.equals(instanceId));
                organIdOk = organID == -1 || pdfFieldHolder.organId == organID;
                kotOk = autoFormatKOT == null || autoFormatKOT.equals(pdfFieldHolder.mAutoFormat);
                if (instanceOk && organIdOk && kotOk) {
                    instances.add(pdfFieldHolder);
                }
            }
        }
        return instances;
    }

    /**
     * Fields with an empty group id are left out of the map; a group's list keeps the order in
     * which its fields were added.
     */
    private void updateFieldGroupMap(PdfFieldHolder pdfFieldHolder) {
        if (pdfFieldHolder == null || TextUtils.isEmpty(pdfFieldHolder.fieldGroupId)) return;

        List<PdfFieldHolder> grpIndices = mMapFieldGroupIdToIndex.getOrDefault(pdfFieldHolder.fieldGroupId, null);
        if (grpIndices == null) {
            grpIndices = new ArrayList<>();
            mMapFieldGroupIdToIndex.put(pdfFieldHolder.fieldGroupId, grpIndices);
        }
        grpIndices.add(pdfFieldHolder);
    }

    private void updateFieldsGroupMap() {
        // Clearing first keeps fields from being listed twice when the bulk add calls this again.
        mMapFieldGroupIdToIndex.clear();
        for (PdfFieldHolder pdfFieldHolder : mFieldHolders) {
            updateFieldGroupMap(pdfFieldHolder);
        }
    }

    /**
     * Returns null for an unknown group; the list returned is the one the map holds, not a copy.
     */
    public List<PdfFieldHolder> getFieldHoldersByGroupId(String groupId) {
        return mMapFieldGroupIdToIndex.getOrDefault(groupId, null);
    }

    public int getPageVisibilityId() {
        return mPageVisibilityId;
    }

    public void setPageVisibilityId(final int pageVisibilityId) {
        mPageVisibilityId = pageVisibilityId;
    }

    /**
     * Copies page-level print settings and the PDF size, not fields; the size goes into both the
     * page fields and the stroke processor, so getPagePdfWidth and getPdfWidth agree afterwards.
     */
    public void copyPdfFormPagePropertiesToPrint(final PdfPageFieldHolder pageFieldHolder) {
        if (pageFieldHolder == null) return;
        mHasPageNoField = pageFieldHolder.mHasPageNoField;
        mPageVisibilityId = pageFieldHolder.mPageVisibilityId;
        mPageTypeId = pageFieldHolder.mPageTypeId;
        mDonotPrintWhenEmpty = pageFieldHolder.mDonotPrintWhenEmpty;
        setPagePdfWidth(pageFieldHolder.getPagePdfWidth());
        setPagePdfHeight(pageFieldHolder.getPagePdfHeight());
        setPdfPageSize(pageFieldHolder.getPagePdfWidth(), pageFieldHolder.getPagePdfHeight());
    }

    /**
     * Builds a new list of field copies made through PdfFieldHolder.copy and drops null entries; a
     * null or empty source keeps the current list. The group map, sort flag and page stamps are
     * not updated.
     */
    public void copyPdfFieldHolders(final List<PdfFieldHolder> source) {
        if (source == null || source.isEmpty()) return;
        mFieldHolders = new ArrayList<>();
        for (PdfFieldHolder fieldHolder : source) {
            if (fieldHolder == null) continue;
            final PdfFieldHolder pdfFieldHolder = new PdfFieldHolder();
            pdfFieldHolder.copy(fieldHolder);
            mFieldHolders.add(pdfFieldHolder);
        }
    }

    public boolean hasPageNoField() {
        return mHasPageNoField;
    }

    /**
     * Every branch ends with mHasPageNoField equal to the argument: true and false clears it,
     * false takes the new value, true and true stays true.
     */
    public void setPageNoField(final boolean hasPageNoField) {
        if (mHasPageNoField) {
            if (!hasPageNoField) {
                mHasPageNoField = hasPageNoField;
            }
        } else {
            mHasPageNoField = hasPageNoField;
        }
    }

    public boolean hasRTCWidget() {
        return mHasRTCWidget;
    }

    public void setHasRTCWidget(boolean hasRTCWidget) {
        mHasRTCWidget = hasRTCWidget;
    }

    /**
     * Inner class, so each processor belongs to one page and can read the page's
     * MILLIMETERS_PER_PDF_UNIT.
     */
    class PdfStrokeProcessor {
        float mDeviceXdpi, mDeviceYdpi;
        // Pdf to view pixel ratio.
        float mViewScaleX, mViewScaleY;

        // Actual PDF page dimensions in PDF coordinate space.
        int mPdfWidth, mPdfHeight;

        int mOptimalWidth, mOptimalHeight;

        boolean invalidSize() {
            // A size counts as unset when either side is zero; negative sizes pass this check.
            return mPdfWidth == 0 || mPdfHeight == 0;
        }

        public boolean hasViewCreated() {
            return mOptimalWidth > 0 && mOptimalHeight > 0;
        }

        float getViewWidthDp() {
            // Pixels divided by dpi; for example, 1080 pixels at 420 dpi gives about 2.57. If the
            // dpi was never set it is 0, and the float division gives Infinity, or NaN for a zero
            // width.
            return mOptimalWidth / mDeviceXdpi;
        }

        float getViewHeightDp() {
            return mOptimalHeight / mDeviceYdpi;
        }

        float getPdfWidth100um() {
            // PDF units times 0.353 mm times 100; for example, a width of 612 gives 612 × 0.353 ×
            // 100 = 21603.6, and a zero width gives 0.
            return mPdfWidth != 0 ? mPdfWidth * MILLIMETERS_PER_PDF_UNIT * 100 : 0;
        }

        float getPdfHeight100um() {
            return mPdfHeight != 0 ? mPdfHeight * MILLIMETERS_PER_PDF_UNIT * 100 : 0;
        }
    }
}
