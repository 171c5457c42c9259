/*
 * Keeps the stroke and recognition state of a multi-page form and a list of datagram instances.
 * Pages are PageRawStrokes objects created by createPages and located by id through findPage. Many
 * methods take a page id, while others act on mCurrentPage, which setCurrentPage must have set
 * beforehand since several of them dereference it directly. Datagram instances live in a list with
 * a side map from composite key to list position, kept in step by addDatagramInstance. A change
 * counts as unsaved when the handler's own flag or any page's flag is set, and resetModified
 * clears both levels.
 */
package in.zalsavio.smartpen.base;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.text.TextUtils;

import androidx.collection.SimpleArrayMap;

import in.zalsavio.smartpen.recognition.FieldStrokeHolder;
import in.zalsavio.smartpen.recognition.PageRecognitionResult;
import in.zalsavio.smartpen.recognition.RecognizedField;
import in.zalsavio.videocon.restclient.model.DatagramInstance;
import in.zalsavio.videocon.restclient.model.PdfFormPage;
import in.zalsavio.videocon.restclient.model.Suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PageHandler {
    /**
     * Target of the methods that take no page id; null until setCurrentPage finds a page.
     */
    public PageRawStrokes mCurrentPage;
    public int mNoteWidth;
    public int mNoteHeight;

    public Bitmap mPageThumbnail;
    /**
     * Pages in creation order; each page's position here matches the index passed to its
     * PageRawStrokes by createPages.
     */
    public ArrayList<PageRawStrokes> mPageRawStrokes = new ArrayList<>();

    /**
     * Handler-level change flag; isModified also asks each page, so clearing this alone does not
     * make the handler report no changes.
     */
    private boolean modified;

    /**
     * Maps makeDgPathKey keys to positions in mDatagramInstances; marked transient, so serializers
     * honoring that modifier leave it out.
     */
    private transient SimpleArrayMap<String, Integer> mFieldDgInstanceIndex = new SimpleArrayMap<>();
    public List<DatagramInstance> mDatagramInstances = new ArrayList<>();

    public int mVersion;

    /**
     * Create pages based on page count
     *
     * @param pageCount
     */
    public void createPages(int pageCount) {
        // Datagram instances and their index are cleared with the pages, so the index keeps no
        // positions from an older list.
        mPageRawStrokes.clear();
        mDatagramInstances.clear();
        mFieldDgInstanceIndex.clear();

        for(int pageIndex = 0; pageIndex < pageCount; pageIndex++) {
            // Ids count from 1 while indexes count from 0: pageCount 3 gives ids "1", "2", "3" at
            // indexes 0 to 2.
            String pageId = String.format(Locale.getDefault(), "%1$d", pageIndex + 1);
            PageRawStrokes page = new PageRawStrokes(pageId, pageIndex);
            mPageRawStrokes.add(page);
        }
    }

    public void createPages(List<PdfFormPage> pdfFormPageList) {
        // Only the pages are replaced here; datagram instances and their index stay as they were,
        // and a null or empty list leaves no pages at all.
        mPageRawStrokes.clear();

        int pageIndex = 0;
        if (pdfFormPageList == null || pdfFormPageList.isEmpty()) {
            return;
        }

        for(PdfFormPage page: pdfFormPageList) {
            // Null entries are skipped without using up an index, so [A, null, B] gives A index 0
            // and B index 1.
            if (page == null) {
                continue;
            }

            PageRawStrokes pageRawStrokes = new PageRawStrokes(page.pageId, pageIndex);
            mPageRawStrokes.add(pageRawStrokes);
            ++pageIndex;
        }
    }

    public PageRawStrokes findPage(String pageId) {
        // Null or empty ids find nothing.
        if (TextUtils.isEmpty(pageId)) {
            return null;
        }

        // Check the current page
        if (mCurrentPage != null && mCurrentPage.mPageId != null) {
            // The current page wins when its id matches ignoring case; the list search below
            // requires an exact, case-sensitive match.
            if (mCurrentPage.mPageId.equalsIgnoreCase(pageId)) {
                return mCurrentPage;
            }
        }

        for(PageRawStrokes pageStrokes: mPageRawStrokes) {
            if (pageStrokes == null || pageStrokes.mPageId == null) {
                continue;
            }

            if (pageStrokes.mPageId.equals(pageId)) {
                return pageStrokes;
            }
        }

        return null;
    }

    /**
     * Set the page as the current page by index
     *
     * @param index
     */
    public void setCurrentPage(int index) {
        // Throws IndexOutOfBoundsException for an index outside the page list.
        mCurrentPage = mPageRawStrokes.get(index);
    }

    /**
     * Set the page as the current page by given pageId
     *
     * @param pageId
     */
    public void setCurrentPage(String pageId) {
        // An unknown id sets mCurrentPage to null, after which the current-page methods must not
        // be called.
        mCurrentPage = findPage(pageId);
    }

    /**
     * Adds to the current page and marks its stroke container changed, so setCurrentPage must have
     * found a page first.
     */
    public void addRawStroke(int fieldId, String fieldInstanceId, String datagramId, int categoryId, String dictionaryId, int organId, com.renreria.inkcanvas.Stroke stroke, RectF pdfRect) {
        mCurrentPage.mPageFieldStrokes.addStroke(fieldId, fieldInstanceId, datagramId, categoryId, dictionaryId, organId, stroke, pdfRect);
        mCurrentPage.mPageFieldStrokes.setModified(true);
    }

    public FieldStrokeHolder addRawStroke(String pageId,
                                          String key,
                                          int fieldId,
                                          String fieldInstanceId,
                                          String datagramId,
                                          int categoryId,
                                          String dictionaryId,
                                          int organId,
                                          com.renreria.inkcanvas.Stroke stroke,
                                          RectF pdfRect,
                                          float originalDeviceHeight,
                                          float originalDeviceWidth) {
        // Unlike the current-page overload, this one returns null for an unknown page id, and
        // otherwise the FieldStrokeHolder that addStroke reports.
        PageRawStrokes pageRawStrokes = findPage(pageId);
        if (pageRawStrokes == null) {
            return null;
        }

        FieldStrokeHolder result = pageRawStrokes.mPageFieldStrokes.addStroke(key, fieldId, fieldInstanceId, datagramId, categoryId, dictionaryId, organId, stroke, pdfRect, originalDeviceHeight, originalDeviceWidth);
        pageRawStrokes.mPageFieldStrokes.setModified(true);
        return result;
    }

    public boolean isModified() {
        // The handler flag is checked first, then each page in order until one reports a change;
        // null pages are skipped.
        if (modified) {
            return true;
        }

        // check rawStrokes and suggestion modified flags
        if (mPageRawStrokes == null || mPageRawStrokes.size() <=0) {
            return false;
        }

        for(PageRawStrokes pageRawStrokes: mPageRawStrokes) {
            if (pageRawStrokes == null) {
                continue;
            }

            if (pageRawStrokes.isModified()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Clears the handler flag and asks every non-null page to reset its own.
     */
    public void resetModified() {
        modified = false;
        if (mPageRawStrokes == null || mPageRawStrokes.size() <=0) {
            return;
        }

        for(PageRawStrokes pageRawStrokes: mPageRawStrokes) {
            if (pageRawStrokes == null) {
                continue;
            }

            pageRawStrokes.resetModified();
        }
    }

    public FieldStrokeHolder getRecognizedFieldStrokeHolder(int fieldId, String fieldInstanceId) {
        return mCurrentPage.mPageFieldStrokes.getRecognizedFieldStrokeHolder(fieldId, fieldInstanceId);
    }

    public RecognizedField getRecognizedField(int fieldId, String fieldInstanceId) {
        // Safe to call with no current page, unlike the neighboring current-page methods.
        if(mCurrentPage == null) {
            return null;
        }

        return mCurrentPage.getRecognizedField(fieldId, fieldInstanceId);
    }

    public RecognizedField getRecognizedField(String pageId, int fieldId, String fieldInstanceId) {
        PageRawStrokes pageRawStrokes = findPage(pageId);
        if (pageRawStrokes == null) {
            return null;
        }

        return pageRawStrokes.getRecognizedField(fieldId, fieldInstanceId);
    }

    public RecognizedField getRecognizedField(String pageId, String key) {
        PageRawStrokes pageRawStrokes = findPage(pageId);
        if (pageRawStrokes == null) {
            return null;
        }

        return pageRawStrokes.getRecognizedField(key);
    }

    public PageRecognitionResult getRecognizedPage(String pageId) {
        PageRawStrokes pageRawStrokes = findPage(pageId);
        if (pageRawStrokes == null) {
            return null;
        }

        return pageRawStrokes.mPageRecognitionResult;
    }

    public int getRecognizedFieldCount() {
        return mCurrentPage.mPageFieldStrokes.getRecognizedFieldCount();
    }

    public String getRecognizedTextAt(int index) {
        return mCurrentPage.mPageFieldStrokes.getRecognizedTextAt(index);
    }

    public String getCurrentPageId() {
        // "0" stands for no current page; ids from createPages(int) start at "1", so it never
        // equals one of those.
        return (mCurrentPage !=null) ? mCurrentPage.mPageId : "0";
    }

    public void clearField(String pageID, int fieldId, String fieldInstanceId, String key, boolean clearStrokes) {
        PageRawStrokes pageRawStrokes = findPage(pageID);
        if (pageRawStrokes == null) {
            return;
        }

        // The handler flag is set only when a recognized field existed or strokes were to be
        // cleared, while the page flag below is set whenever the page is found.
        RecognizedField recognizedField = pageRawStrokes.getRecognizedField(fieldId, fieldInstanceId);
        if (recognizedField != null) {
            recognizedField.clear(true);
            modified = true;
        }

        if (clearStrokes) {
            FieldStrokeHolder fieldStrokeHolder = pageRawStrokes.getFieldStrokeHolder(fieldId, fieldInstanceId);
            modified = true;
            if (fieldStrokeHolder != null) {
                fieldStrokeHolder.clear();
            }
        }

        pageRawStrokes.mModified = true;
    }

    public void updateSuggestion(Suggestion suggestions, String pageId, String key, int fieldId, String fieldInstanceId, String datagramId, int categoryId, String dictionaryId, int organId, RectF fieldPdfRect, boolean clearStroke) {
        PageRawStrokes pageRawStrokes = findPage(pageId);
        // Requires pageId to name an existing page. A missing field is created empty and fetched
        // again by the same key, so key has to match the key the new field is stored under.
        RecognizedField recognizedField = pageRawStrokes.getRecognizedField(key);
        if (recognizedField == null) {
            pageRawStrokes.addEmptyRecognizedField(fieldId, fieldInstanceId, datagramId, categoryId, dictionaryId, organId, fieldPdfRect);
            recognizedField = pageRawStrokes.getRecognizedField(key);
        }

        // Replace suggestion list
        pageRawStrokes.mPageRecognitionResult.setSuggestion(suggestions, recognizedField);
        recognizedField.setModified(true);
        recognizedField.updateVersion();

        if (clearStroke && pageRawStrokes.mPageFieldStrokes != null) {
            FieldStrokeHolder fieldStrokeHolder = pageRawStrokes.mPageFieldStrokes.findField(key);
            if (fieldStrokeHolder != null) {
                fieldStrokeHolder.clear();
            }
        }

        // Copies the updated field into the same-key fields on every other page, so a field shown
        // on several pages stays in step.
        updateFieldInstances(recognizedField);

        modified = true;
        pageRawStrokes.mModified = true;
    }

    public RecognizedField updateSuggestionsList(String pageId, RecognizedField fromRecognizedField, boolean resetQuery) {
        PageRawStrokes pageRawStrokes = findPage(pageId);
        if (pageRawStrokes == null) {
            return null;
        }

        // The target is found by the source's field id and row id; when absent it is created empty
        // from the source's ids, dictionary, organ and rectangle, creating the page's recognition
        // result first if needed.
        RecognizedField recognizedField = pageRawStrokes.getRecognizedField(fromRecognizedField.getFieldId(), fromRecognizedField.getFieldRowId());
        if (recognizedField == null) {
            if (pageRawStrokes.mPageRecognitionResult == null) {
                pageRawStrokes.mPageRecognitionResult = new PageRecognitionResult();
            }

            recognizedField = pageRawStrokes.mPageRecognitionResult.addEmptyRecognizedField(fromRecognizedField.getFieldId(), fromRecognizedField.getFieldRowId(), fromRecognizedField.getDatagramId(), fromRecognizedField.getDgGroupId(), fromRecognizedField.getDictionaryReferenceId(), fromRecognizedField.getOrganId(), fromRecognizedField.getFieldPdfRect());
        }

        // resetQuery copies only the suggestions, as defaults; otherwise the error-compensated
        // text and words, both relevance values, the compensation flag and the suggestions are
        // copied. No modified flag is set in either case.
        if (resetQuery) {
            recognizedField.setDefaultSuggestions(fromRecognizedField.getSuggestions());
        } else {
            recognizedField.setErrorCompensatedText(fromRecognizedField.getErrorCompensatedText());
            recognizedField.setRelevanceValue(fromRecognizedField.getRelevanceValue());
            recognizedField.setReverseRelevanceValue(fromRecognizedField.getReverseRelevanceValue());
            recognizedField.setErrorCompensatedWords(fromRecognizedField.getErrorCompensatedWords());
            recognizedField.setErrorCompensated(fromRecognizedField.isErrorCompensated());
            recognizedField.setSuggestions(fromRecognizedField.getSuggestions());
        }

        return recognizedField;
    }

    public RecognizedField setWordSuggestion(int fieldId, String fieldInstanceId, int orderId, int selectedIndex) {
        // Requires a current page that already has a recognition result.
        return mCurrentPage.mPageRecognitionResult.setWordSuggestion(fieldId, fieldInstanceId, orderId, selectedIndex);
    }

    public FieldStrokeHolder findField(int fieldId, String fieldInstanceId) {
        return mCurrentPage.getFieldStrokeHolder(fieldId, fieldInstanceId);
    }

    public FieldStrokeHolder findField(String pageId, int fieldId, String fieldInstanceId) {
        PageRawStrokes pageRawStrokes = findPage(pageId);
        // Null when the page is unknown or has no stroke container.
        return (pageRawStrokes != null && pageRawStrokes.mPageFieldStrokes != null) ?
                pageRawStrokes.getFieldStrokeHolder(fieldId, fieldInstanceId) : null;
    }

    public FieldStrokeHolder findPageField(String pageId, int fieldId, String fieldInstanceId) {
        PageRawStrokes pageRawStrokes = findPage(pageId);
        // Also null when the page's stroke container is empty.
        if (pageRawStrokes == null ||  pageRawStrokes.mPageFieldStrokes.isEmpty()) {
            return null;
        }

        return pageRawStrokes.getFieldStrokeHolder(fieldId, fieldInstanceId);
    }

    public DatagramInstance getDatagramInstance(String dgPath, String dgFieldInstanceId) {
        // Builds the key the same way addDatagramInstance does, so lookups and stores share one
        // key format.
        String dgPathKey = makeDgPathKey(dgPath, dgFieldInstanceId);
        return getDatagramInstance(dgPathKey);
    }

    public DatagramInstance getDatagramInstance(String dgPath) {
        // This overload expects a full key from makeDgPathKey; a bare path does not match the
        // stored "path:id" keys and gives null.
        int index = lookupDgInstancePosition(dgPath);
        if (index < 0) {
            return null;
        }

        return mDatagramInstances.get(index);
    }

    public static String makeKey(int fieldId, String fiId) {
        // makeKey(12, "a") gives "12:a", and a null instance id gives "12:".
        return String.format(Locale.getDefault(), "%1$d:%2$s", fieldId, fiId != null ? fiId : "");
    }

    public static String makeDgPathKey(String dgPath, String fiId) {
        // makeDgPathKey("p", null) gives "p:", the same key a stored instance with no field
        // instance id gets.
        return String.format(Locale.getDefault(), "%1$s:%2$s", dgPath, fiId != null ? fiId : "");
    }

    private int lookupDgInstancePosition(String key) {
        Object value = mFieldDgInstanceIndex.get(key);
        // A Double position is truncated to int (2.0 gives 2); a missing key or any other type
        // gives -1.
        if (value instanceof Double) {
            Double doubleValue = ((Double) value).doubleValue();
            return doubleValue.intValue();
        } else {
            if (value instanceof Integer) {
                return (Integer) value;
            }
        }

        return -1;
    }

    public boolean isEmpty() {
        // True only when there are no pages and no datagram instances, a null instance list
        // counting as empty.
        return mPageRawStrokes.isEmpty() && (mDatagramInstances == null || mDatagramInstances.isEmpty());
    }

    public void setModified(boolean value) {
        modified = value;
    }

    public RecognizedField addRecognizedField(String pageId, PdfFieldHolder fieldHolder) {
        PageRawStrokes pageRawStrokes = findPage(pageId);
        if (pageRawStrokes == null) {
            return null;
        }

        // Returns the existing field when there is one; only a newly created field sets the
        // handler's modified flag.
        RecognizedField recognizedField = pageRawStrokes.getRecognizedField(fieldHolder.fieldId, fieldHolder.getInstanceId());
        if (recognizedField == null) {
            if (pageRawStrokes.mPageRecognitionResult == null) {
                pageRawStrokes.mPageRecognitionResult = new PageRecognitionResult();
            }

            recognizedField = pageRawStrokes.mPageRecognitionResult.addEmptyRecognizedField(fieldHolder.fieldId, fieldHolder.getInstanceId(), fieldHolder.fieldDatagramId, fieldHolder.categoryId, fieldHolder.getMicroDictionaryId(), fieldHolder.getOrganId(), fieldHolder.getPdfRect());
            modified = true;
        }

        return recognizedField;
    }

    public void addDatagramInstance(DatagramInstance dgInstance) {
        String key = makeDgPathKey(dgInstance.dgPath, dgInstance.fieldInstanceId);

        // Check if already exists
        // Replace if exists.
        Integer existingIndex = mFieldDgInstanceIndex.get(key);
        // A key whose stored position is within the list is replaced in place, keeping the list
        // size; otherwise the instance is appended and its position recorded, so with two
        // instances stored a new key lands at index 2.
        if (existingIndex != null && existingIndex >= 0 && existingIndex < mDatagramInstances.size()) {
            mDatagramInstances.set(existingIndex, dgInstance);
        } else {
            mDatagramInstances.add(dgInstance);
            mFieldDgInstanceIndex.put(key, mDatagramInstances.size() - 1);
        }
    }

    public RecognizedField findRecognizedFieldAllPages(int fieldId, String instanceId) {
        return findRecognizedFieldAllPages(makeKey(fieldId, instanceId));
    }

    public RecognizedField findRecognizedFieldAllPages(String key) {
        // Pages are searched in list order, and the first page holding the key wins.
        if (mPageRawStrokes == null || mPageRawStrokes.size() == 0) {
            return null;
        }

        for(PageRawStrokes page: mPageRawStrokes) {
            if (page == null) {
                continue;
            }

            RecognizedField result = page.getRecognizedField(key);
            if (result != null) {
                return result;
            }
        }

        return null;
    }

    public void updateFieldInstances(RecognizedField sourceRecognizedField) {
        // Nothing happens for a null source or when there are no pages.
        if (sourceRecognizedField == null || mPageRawStrokes == null || mPageRawStrokes.size() == 0) {
            return;
        }

        String key = makeKey(sourceRecognizedField.getFieldId(), sourceRecognizedField.getFieldRowId());

        for(PageRawStrokes page: mPageRawStrokes) {
            if (page == null) {
                continue;
            }

            RecognizedField recognizedField = page.getRecognizedField(key);
            // Skips the source itself by identity, so it is never copied onto itself.
            if (recognizedField == null || recognizedField == sourceRecognizedField) {
                continue;
            }

            recognizedField.copyInstance(sourceRecognizedField);
        }
    }
}
