/*
 * Holds one PDF form field's configuration, its PDF and screen geometry, its current value (text,
 * spanned text, pen strokes, bitmap or widget sub-field holders), and per-title suggestion caches.
 * Setup runs through setPdfFormFieldIOProperties, setPdfFormFieldEventProperties,
 * setFieldPdfPoints and setWidgetDefinition, or through the copy methods, which transfer
 * properties from another holder or form-field model. The value setters (setDisplayText,
 * setSpannedValue, addStroke, setBitmap, addWidgetSubFieldHolders) keep mDisplayContentType in
 * step with what the field now shows. Toolbar layout is a three-step sequence: setShowToolbar
 * allocates the button rects, setFieldBounds derives mWritableRect from mFieldBounds, and
 * updateToolbarItemBounds places the toolbar band and its buttons from that rect. With Gson's
 * default settings only the non-transient fields (widgetDefinition, fieldId, widgetId, datagram,
 * firstTouch, dgInstances) are serialized; everything else lives only in memory.
 */
package in.zalsavio.smartpen.base;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextUtils;

import androidx.collection.SimpleArrayMap;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import in.zalsavio.smartpen.recognition.Word;
import in.zalsavio.smartpen.stylus.StylusStroke;
import in.zalsavio.videocon.restclient.model.Datagram;
import in.zalsavio.videocon.restclient.model.DatagramInstance;
import in.zalsavio.videocon.restclient.model.Datagroup;
import in.zalsavio.videocon.restclient.model.Option;
import in.zalsavio.videocon.restclient.model.PdfFormField;
import in.zalsavio.videocon.restclient.model.PdfFormFieldEvent;
import in.zalsavio.videocon.restclient.model.PdfFormFieldIO;
import in.zalsavio.videocon.restclient.model.PdfFormFieldIdToPrint;
import in.zalsavio.videocon.restclient.model.Suggestion;
import in.zalsavio.videocon.restclient.model.WidgetDefinition;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Mutable per-field state; most fields are public and are written directly by other code as well
 * as by the setters and copy methods below.
 */
public class PdfFieldHolder {

    public static final int ALIGNMENT_NONE = 0;
    public static final int ALIGNMENT_LEFT = 1;
    public static final int ALIGNMENT_RIGHT = 2;
    public static final int ALIGNMENT_CENTER = 3;

    public static final int ACTION_SELECT = 1;
    public static final int ACTION_REMOVE = 2;

    public static final int RECOGNITION_STATE_INITIATED = 1;
    public static final int RECOGNITION_STATE_COMPLETE = 2;
    public static final int RECOGNITION_STATE_EC_INITIATED = 3;
    public static final int RECOGNITION_STATE_EC_COMPLETE = 4;
    /**
     * Values for mDisplayTextShowType; toggleDisplayText switches between them and swaps
     * displayText between the error-compensated and the recognized text.
     */
    public static final int DISPLAY_TEXT_SHOW_TYPE_EC = 1;
    public static final int DISPLAY_TEXT_SHOW_TYPE_RECOGNIZED = 2;

    /**
     * The on* event flags are filled from a PdfFormFieldEvent by setPdfFormFieldEventProperties or
     * taken from another holder by copy.
     */
    public transient boolean onFocusClearField;
    public transient boolean onFocusCreateDefaultData;
    public transient boolean onFocusShowSuggestion;
    /**
     * Starts as true, so a holder whose event properties were never set (or were set from a null
     * event) still reports drawBackgroundOnFocus as true.
     */
    public transient boolean onFocusDisplayBackground = true;
    public transient boolean onFocusShowStrokes;
    public transient boolean onFocusScaleWidget;
    public transient float widgetScaleHeight;
    public transient float widgetScaleWidth;
    public transient boolean onLoadDrawWidget;
    public transient boolean onLoadCreateDefaultData;
    public transient boolean onUpdateDisplayGroupValues;
    public transient boolean onUpdateCalcGroupValues;
    public transient boolean onUpdateRefreshInstances;
    /*
        IO:
     */
    public transient String ecDictionaryId;
    /**
     * Serialized under the key "wd"; setWidgetDefinition with a Gson argument can replace it with
     * a merged copy.
     */
    @SerializedName("wd")
    public WidgetDefinition widgetDefinition;
    public transient List<Integer> inputModes;
    public transient String inputFormat;
    public transient String outputFormat;
    /**
     * PDF-space rectangle; setFieldPdfPoints writes these together with width and height, so
     * writing them directly leaves width and height stale.
     */
    public transient float left;
    public transient float top;
    public transient float right;
    public transient float bottom;

    public transient float width;
    public transient float height;
    public transient int organId;
    /**
     * Serialized under "fid"; isFieldValid, validPrintingField and isSameInstance all depend on
     * it, and a value of 0 or below marks the field invalid.
     */
    @SerializedName("fid")
    public int fieldId;
    public transient int categoryId;
    public transient String fieldDatagramId;
    public transient String fieldName;
    public transient String fieldKey;
    public transient String fieldInstanceKey;
    /**
     * Compared against fixed codes by singleLineField, signatureField, isNumericField,
     * isStrokeDrawingField, printingAreaField, isMultiLinePrintingField and the toolbar button
     * layout.
     */
    public transient int fieldDataTypeId;
    /**
     * A level of 3 together with enabled recognition makes recognizeOnFieldLevel return true.
     */
    public transient int recognitionLevel;
    public transient int fieldTypeId;
    public transient String valueWhenSelected;
    //dictionary
    public transient boolean addToDictionary;
    public transient boolean dictionaryValidation;
    public transient boolean discardStrokes;
    public transient boolean readOnly;
    public transient boolean required;

    public transient int securityId;
    public transient int caseConversion;
    public transient String toolTip;
    public transient String helpText;
    public transient int trimming;
    /**
     * Serialized under "wid"; while it is 0, getWidgetTypeId returns 0 whatever widgetDefinition
     * holds.
     */
    @SerializedName("wid")
    public int widgetId;
    public transient int preferredEditMode;
    /**
     * Mode 4 marks a widget field and suppresses the toolbar in setShowToolbar; modes 0 and 1 make
     * writingField true.
     */
    public transient int defaultInputMode;
    public transient int unitId;
    /**
     * Encoded widget definition taken from the IO properties; when it is non-empty,
     * setWidgetDefinition with Gson merges it into the datagroup instead of storing the definition
     * as given.
     */
    public transient String mFieldWidgetDef;
    public transient boolean mAutoFormat = false;
    public transient boolean mAutoMoveToNextField;

    public transient List<Option> mOrderSetsList;
    public transient String fieldGroupId;
    public transient int printVisibility;
    public transient String printTitle;
    public transient float titlePrintLabelHeight;

    public transient int dataLocationId;

    /**
     * Stores the definition as given, with no merge of mFieldWidgetDef.
     */
    public void setWidgetDefinition(WidgetDefinition widgetDefinition) {
        this.widgetDefinition = widgetDefinition;
    }


    /**
     * Both errorCompensation and suggestions have to be true for isSuggestionEnabled to return
     * true.
     */
    public transient boolean errorCompensation;
    public transient List<Suggestion> defaultSuggestions;

    public transient boolean suggestions;
    public transient List<Suggestion> ecSuggestions;

    public transient List<PdfFormFieldIdToPrint> fieldsToPrint;

    public transient float toolbarDividerStrokesY;

    /**
     * Allocates the toolbar bounds and a fresh empty strokeBound for editable fields; since
     * hasPenInput returns true, readOnly is the only condition that skips allocation. Calling it
     * again replaces any stroke bound built so far.
     */
    void initializeWritingFieldTools() {
        if (readOnly) {
            return;
        }
        if (!hasPenInput()) {
            return;
        }
        mFieldToolbarBounds = new RectF();
        strokeBound = new RectF();
    }

    /**
     * A null argument leaves every IO property unchanged; defaultInputMode and the two auto flags
     * are read through accessor methods of PdfFormFieldIO rather than raw fields.
     */
    void setPdfFormFieldIOProperties(PdfFormFieldIO formFieldIO) {
        if (formFieldIO == null) {
            return;
        }
        ecDictionaryId = formFieldIO.ecDictionaryId;
        inputModes = formFieldIO.inputModes;
        inputFormat = formFieldIO.inputFormat;
        outputFormat = formFieldIO.outputFormat;
        organId = formFieldIO.organId;
        recognitionLevel = formFieldIO.recognitionLevel;
        widgetId = formFieldIO.widgetId;
        preferredEditMode = formFieldIO.preferredEditMode;
        defaultInputMode = formFieldIO.getDefaultInputMode();
        mFieldWidgetDef = formFieldIO.widgetDefinitionEncoded;
        mAutoFormat = formFieldIO.canAutoFormat();
        mAutoMoveToNextField = formFieldIO.canAutoMoveToNextField();
    }

    /**
     * A null event returns early, so the event flags keep their defaults, with
     * onFocusDisplayBackground staying true.
     */
    void setPdfFormFieldEventProperties(PdfFormFieldEvent pdfFormFieldEvent) {
        if (pdfFormFieldEvent == null) {
            return;
        }
        onFocusClearField = pdfFormFieldEvent.onFocusClearField;
        onFocusCreateDefaultData = pdfFormFieldEvent.onFocusCreateDefaultData;
        onFocusShowSuggestion = pdfFormFieldEvent.onFocusShowSuggestion;
        onFocusDisplayBackground = pdfFormFieldEvent.onFocusDisplayBackground;
        onLoadDrawWidget = pdfFormFieldEvent.onLoadDrawWidget;
        onLoadCreateDefaultData = pdfFormFieldEvent.onLoadCreateDefaultData;
        onUpdateCalcGroupValues = pdfFormFieldEvent.onUpdateCalcGroupValues;
        onUpdateDisplayGroupValues = pdfFormFieldEvent.onUpdateDisplayGroupValues;
        onUpdateRefreshInstances = pdfFormFieldEvent.onUpdateRefreshInstances;
        onFocusShowStrokes = pdfFormFieldEvent.onFocusShowStrokes;
        onFocusScaleWidget = pdfFormFieldEvent.onFocusScaleWidget;
        widgetScaleHeight = pdfFormFieldEvent.widgetScaleHeight;
        widgetScaleWidth = pdfFormFieldEvent.widgetScaleWidth;

    }

    public float height() {
        return height;
    }

    public float width() {
        return width;
    }

    /**
     * Current content code, using the values listed above setDisplayContentType;
     * updateDisplayContentType and the value setters recompute it.
     */
    public transient int mDisplayContentType;
    /**
     * Screen-space bounds, non-null from construction; isFieldValid requires it to be non-empty
     * and setFieldBounds expands it into mWritableRect.
     */
    public transient RectF mFieldBounds = new RectF();
    public transient RectF mFieldToolbarBounds;
    public transient Rect mClearToolbarRect;
    public transient Rect mDismissToolbarRect;
    public transient Rect mKeyboardToolbarRect;
    public transient Rect mFormatToolbarRect;
    public transient Rect mTextViewToolbarRect;
    public transient Rect mToggleEcTextRect;
    public transient Rect mColorPickerButtonRect;
    /**
     * Stays -1 until another piece of code assigns a page.
     */
    public transient int page = -1;
    public transient boolean widgetDrawn;
    public transient float mSuggX;
    public transient float mSuggY;
    public transient boolean showToolbar;

    /**
     * Fallback identity: getInstanceId returns rowId whenever fieldInstanceId is empty.
     */
    public transient String rowId;
    public transient String fieldInstanceId;
    public transient RectF writableStrokeBounds;
    public transient RectF fieldStrokeBounds;
    public transient String displayText;
    public transient SpannableStringBuilder displayTextSpannableBuilder;
    public transient SpannableStringBuilder spannedValue;
    public transient boolean errorCompensated;
    public transient int relevance;
    public transient int reverseRelevance;
    public transient String shortText;
    public transient boolean selected;
    /**
     * Suggestion lists keyed by title; clear and resetFieldInstanceValues empty both maps but keep
     * the map objects.
     */
    private transient SimpleArrayMap<String, List<Suggestion>> mDictionarySuggestions;
    private transient SimpleArrayMap<String, List<Suggestion>> mDictionaryECSuggestions;
    public transient String errorMessage;
    public transient boolean errorFlag;
    public transient String backgroundColor;
    public transient boolean displayBackground;
    public transient int horizontalAlignment;
    public transient int verticalAlignment;
    public transient String font;
    public transient String textColor;
    public transient float textSize;
    public transient boolean bold;
    public transient boolean italic;
    public transient boolean underline;
    public transient boolean strikethrough;
    public transient String pageId;
    public transient String pageTabTitle;
    @SerializedName("dg")
    public Datagram datagram;
    public transient boolean createPdfFormFieldInstanceOnSave;
    public transient boolean handwritingRecognition;
    public transient boolean recognize;
    public transient int currentRecognitionState;
    /**
     * Not transient, so unlike the surrounding state it is included when Gson serializes the
     * holder.
     */
    public boolean firstTouch;
    public transient Bitmap bitmap;
    public transient String attachmentFilePath;
    public transient String attachmentFileName;
    public transient String attachmentUrn;
    /**
     * Not transient, so it is serialized by Gson without a renamed key.
     */
    public List<DatagramInstance> dgInstances;
    public transient StaticLayout staticLayout;
    public transient int deviceId;
    public transient float mCreatedDeviceWidth, mCreatedDeviceHeight;
    public transient RectF strokeBound;
    public transient List<StylusStroke> strokes;
    /**
     * setStrokes sets this to the list size and clear or resetFieldInstanceValues set it back to
     * 0; addStroke does not move it.
     */
    public transient int newStrokePosition;
    /**
     * Sources for toggleDisplayText; they are not reset by clear or resetFieldInstanceValues.
     */
    public transient String mRecognizedText = "";
    public transient String mErrorCompensatedText = "";
    public transient List<Word> wordSuggestions;
    public transient int lastSelectedWordPos = -1;
    public transient String lastSelectedWord = "";
    /**
     * Set by setDefaultSuggestions even when the list passed is null or empty.
     */
    public transient boolean mDefaultSuggestionsFetched;
    public transient boolean modified;

    /**
     * Empty only when both text holders are empty; for example displayText "" with spannedValue
     * "abc" counts as not empty.
     */
    public boolean isValueEmpty() {
        return (TextUtils.isEmpty(displayText) && (spannedValue == null || spannedValue.length() == 0));
    }

    public boolean hasPenInput() {
        return true;
    }

    /**
     * True only when the sub-field list exists and holds at least one holder.
     */
    public boolean hasSubFieldData() {
        return subFieldHolders != null && subFieldHolders.size() > 0;
    }

    // widget type 18 is the image widget
    public boolean isImageField() {
        return getWidgetTypeId() == 18;
    }

    /**
     * Returns 0 when no widget id or no definition is present, so isImageField, isRTCWidget and
     * isDictionaryItemsWidget are false for such fields.
     */
    public int getWidgetTypeId() {
        if (widgetId == 0) {
            return 0;
        }
        if (widgetDefinition == null) {
            return 0;
        }
        return widgetDefinition.widgetTypeId;
    }

    public void setWidgetId(int widgetId) {
        this.widgetId = widgetId;
    }

    public boolean isWidgetField() {
        return defaultInputMode == 4;
    }

    public boolean isMultiLineField() {
        return false;
    }

    /**
     * Input modes 0 and 1 both count as writing; widget mode 4 does not.
     */
    public boolean writingField() {
        return (defaultInputMode == 1 || defaultInputMode == 0);
    }

    /**
     * Checks identity and screen bounds; validPrintingField makes the same identity checks but
     * tests the PDF rectangle instead of mFieldBounds.
     */
    public boolean isFieldValid() {
        if (fieldId <= 0) {
            return false;
        }
        if (TextUtils.isEmpty(fieldInstanceId)) {
            return false;
        }
        if (mFieldBounds.isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * Lighter reset than resetFieldInstanceValues: selection, error state, modified, recognize,
     * strokeColor and mDisplayContentType are left as they were, so the content code keeps its old
     * value until a setter or updateDisplayContentType runs.
     */
    public void clear() {
        displayText = "";
        errorCompensated = false;
        relevance = 0;
        reverseRelevance = 0;
        spannedValue = null;
        createPdfFormFieldInstanceOnSave = false;
        newStrokePosition = 0;
        if (ecSuggestions != null) {
            ecSuggestions.clear();
        }
        if (strokes != null) {
            strokes.clear();
        }
        // strokeBound is emptied rather than nulled; addStroke only re-creates it when strokes is
        // null, and here strokes remains an empty list, so addStroke reseeds this existing rect on
        // its first stroke.
        if (strokeBound != null) {
            strokeBound.setEmpty();
        }
        fieldStrokeBounds = null;
        writableStrokeBounds = null;
        toolbarDividerStrokesY = 0;

        // The attachment name and path are reset only when a bitmap was present.
        if (bitmap != null) {
            bitmap = null;
            attachmentFileName = "";
            attachmentFilePath = "";
        }

        if (mDictionaryECSuggestions != null) {
            mDictionaryECSuggestions.clear();
        }
        if (mDictionarySuggestions != null) {
            mDictionarySuggestions.clear();
        }

        if (subFieldHolders != null) {
            subFieldHolders.clear();
        }
    }

    /**
     * Screen size comes from mFieldBounds, falling back to 0 if it has been set to null.
     */
    public float getScreenRectWidth() {
        return mFieldBounds != null ? mFieldBounds.width() : 0;
    }

    public float getScreenRectHeight() {
        return mFieldBounds != null ? mFieldBounds.height() : 0;
    }

    public boolean drawWidgetOnLoad() {
        return onLoadDrawWidget;
    }

    /**
     * Prefers fieldInstanceId; when that is null or empty the result is rowId, which may itself be
     * null.
     */
    public String getInstanceId() {
        if (!TextUtils.isEmpty(fieldInstanceId)) {
            return fieldInstanceId;
        }
        return rowId;
    }

    /**
     * Requires a writing-mode field (input mode 0 or 1) with handwritingRecognition on.
     */
    public boolean hasRecognitionEnabled() {
        return writingField() && handwritingRecognition;
    }

    // recognition level 3 means the whole field is recognized at once
    public boolean recognizeOnFieldLevel() {
        return hasRecognitionEnabled() && recognitionLevel == 3;
    }

    /**
     * Returns a new RectF each call, so changing the result does not move the field.
     */
    public RectF getPdfRect() {
        return new RectF(left, top, right, bottom);
    }

    /**
     * Derives size from the corners; for (10, 20, 110, 70) width becomes 100 and height 50. No
     * ordering is enforced here; invalidFieldBounds reports reversed or zero-size corners.
     */
    public void setFieldPdfPoints(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.width = right - left;
        this.height = bottom - top;
    }

    boolean hasDefaultSuggestions() {
        return defaultSuggestions != null && defaultSuggestions.size() > 0;
    }

    /**
     * True if any of the three sources holds something: default list, EC list, or either per-title
     * map.
     */
    public boolean hasDictionarySuggestions() {
        return hasDefaultSuggestions() || hasSuggestions() || hasDictionarySuggestionsCollection();
    }

    public boolean hasSuggestions() {
        return ecSuggestions != null && ecSuggestions.size() > 0;
    }

    public void clearSuggestions() {
        if (ecSuggestions == null) {
            return;
        }
        ecSuggestions.clear();
    }

    /**
     * Returns the EC list as stored, possibly null or empty, with no fallback to the default list.
     */
    public List<Suggestion> getECSuggestions() {
        return ecSuggestions;
    }

    /**
     * Fallback order: a non-empty EC list, then a non-empty default list, otherwise null.
     */
    public List<Suggestion> getEcSuggestions() {
        if (hasSuggestions()) {
            return ecSuggestions;
        } else if (hasDefaultSuggestions()) {
            return defaultSuggestions;
        }
        return null;
    }


    /**
     * Every data type other than 7 is treated as single-line.
     */
    public boolean singleLineField() {
        return fieldDataTypeId != 7;
    }

    public String getMicroDictionaryId() {
        return ecDictionaryId;
    }

    public int getOrganId() {
        return organId;
    }

    public boolean isErrorField() {
        return errorFlag && !TextUtils.isEmpty(errorMessage);
    }

    public boolean signatureField() {
        return fieldDataTypeId == 12;
    }

    public void setEcSuggestions(List<Suggestion> ecSuggestions) {
        this.ecSuggestions = ecSuggestions;
    }

    /**
     * Marks suggestions as fetched even for a null or empty list, so hasDefaultSuggestionsFetched
     * can tell an empty result apart from no fetch at all.
     */
    public void setDefaultSuggestions(List<Suggestion> defaultSuggestions) {
        this.defaultSuggestions = defaultSuggestions;
        if (!mDefaultSuggestionsFetched) {
            mDefaultSuggestionsFetched = true;
        }
    }

    public List<Suggestion> getDefaultSuggestions() {
        return defaultSuggestions;
    }

    public boolean hasDefaultSuggestionsFetched() {
        return mDefaultSuggestionsFetched;
    }

    public boolean hasStrokes() {
        return strokes != null && !strokes.isEmpty();
    }

    public List<StylusStroke> getStrokes() {
        return strokes;
    }

    /**
     * Null or empty input is ignored, so this cannot clear strokes; clearStrokes does that. The
     * list reference itself is stored, newStrokePosition becomes its size (five strokes give 5),
     * and strokeBound is not recomputed.
     */
    public void setStrokes(List<StylusStroke> strokes) {
        if (strokes == null || strokes.isEmpty()) {
            return;
        }
        this.strokes = strokes;
        newStrokePosition = strokes.size();
    }

    public void setStrokeBound(float left, float top, float right, float bottom) {
        if (strokeBound == null) {
            strokeBound = new RectF();
        }
        strokeBound.set(left, top, right, bottom);
    }

    /**
     * Creates the list and a new bound on the first call; when strokes already exists, strokeBound
     * must be non-null because it is read below.
     */
    public void addStroke(StylusStroke stroke) {
        if (strokes == null) {
            strokes = new ArrayList<>();
            strokeBound = new RectF();
        }

        strokes.add(stroke);
        // Seeds the bound from the first stroke only if the bound is empty; a bound already set
        // through setStrokeBound is extended instead of replaced.
        if (strokes.size() == 1 && strokeBound.isEmpty()) {
            strokeBound.set(stroke.minX, stroke.minY, stroke.maxX, stroke.maxY);
        }
        // Grows the bound to the union of all strokes; with a seed of (10,20,30,40) and a stroke
        // spanning (5,25)-(50,35), the bound becomes (5,20,50,40).
        if (stroke.minX < strokeBound.left) {
            strokeBound.left = stroke.minX;
        }
        if (stroke.minY < strokeBound.top) {
            strokeBound.top = stroke.minY;
        }
        if (stroke.maxX > strokeBound.right) {
            strokeBound.right = stroke.maxX;
        }
        if (stroke.maxY > strokeBound.bottom) {
            strokeBound.bottom = stroke.maxY;
        }
        // Clearing the text first makes setDisplayContentTypeText pick 0 or 2, and the next line
        // then forces code 1 so the field shows strokes.
        setDisplayText("");
        setDisplayContentType(1);
    }

    public boolean drawBackgroundOnFocus() {
        return onFocusDisplayBackground;
    }

    /**
     * Empties the list without nulling it and leaves strokeBound and newStrokePosition unchanged;
     * the content code becomes 0 regardless of any text value.
     */
    public void clearStrokes() {
        if (!hasStrokes()) {
            return;
        }
        strokes.clear();
        setDisplayContentType(0);
    }

    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public boolean discardStrokesOnSelectSuggestion() {
        return true;
    }

    /**
     * True for widget types 2, 3, 7, 17 and 18; a null definition gives false.
     */
    public boolean singleInstanceValueField() {
        return widgetDefinition != null && (widgetDefinition.widgetTypeId == 3
                || widgetDefinition.widgetTypeId == 2
                || widgetDefinition.widgetTypeId == 17
                || widgetDefinition.widgetTypeId == 18
                || widgetDefinition.widgetTypeId == 7);
    }

    /**
     * Data types 24, 7, 20 and 17 always qualify; any other type except 1 qualifies when
     * dataLocationId is 2, so type 5 with location 2 is multi-line.
     */
    public boolean isMultiLinePrintingField() {
        return fieldDataTypeId == 24
                || fieldDataTypeId == 7
                || fieldDataTypeId == 20
                || fieldDataTypeId == 17
                || (fieldDataTypeId != 1 && dataLocationId == 2);
    }

    public void setOnFocusShowStrokes(boolean onFocusShowStrokes) {
        this.onFocusShowStrokes = onFocusShowStrokes;
    }

    public boolean onFocusShowStrokes() {
        return onFocusShowStrokes;
    }

    public boolean isStrokeDrawingField() {
        return fieldDataTypeId == 8;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    /**
     * Falls back to pageId when the tab title is null or empty.
     */
    public String getPageTitle() {
        if (!TextUtils.isEmpty(pageTabTitle)) {
            return pageTabTitle;
        }
        return pageId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    // content types: 0 none, 1 strokes, 2 text, 3 image, 4 widget, 5 dictionary items
    public void setDisplayContentType(int displayContentType) {
        if (mDisplayContentType == displayContentType) {
            return;
        }
        mDisplayContentType = displayContentType;
    }

    /**
     * Each helper below picks its own code when that kind of content is present and 0 otherwise,
     * independent of the current code.
     */
    public void setDisplayContentTypeStroke() {
        setDisplayContentType(hasStrokes() ? 1 : 0);
    }

    public void setDisplayContentTypeText() {
        setDisplayContentType(isValueEmpty() ? 0 : 2);
    }

    public void setDisplayContentTypeImage() {
        setDisplayContentType(bitmap == null ? 0 : 3);
    }

    public void setDisplayContentTypeDictionaryItems() {
        setDisplayContentType(hasSubFieldData() ? 5 : 0);
    }

    public int getDisplayContentType() {
        return mDisplayContentType;
    }

    /**
     * Priority order: widget-on-load, then image, then text, then strokes. An image field with no
     * bitmap therefore gets 0 even if it holds strokes or text.
     */
    public void updateDisplayContentType() {
        if (drawWidgetOnLoad()) {
            setDisplayContentType(4);
        } else if (isImageField()) {
            setDisplayContentTypeImage();
        } else if (!isValueEmpty()) {
            setDisplayContentType(2);
        } else if (hasStrokes()) {
            setDisplayContentType(1);
        } else {
            setDisplayContentType(0);
        }
    }

    /**
     * Same order as updateDisplayContentType, except that a widget-on-load field keeps whatever
     * code it has instead of being forced to 4.
     */
    public void resetFDisplayContentType() {
        if (drawWidgetOnLoad()) {
            return;
        }
        if (isImageField()) {
            setDisplayContentTypeImage();
        } else if (!isValueEmpty()) {
            setDisplayContentType(2);
        } else if (hasStrokes()) {
            setDisplayContentType(1);
        } else {
            setDisplayContentType(0);
        }
    }

    /**
     * Full per-instance reset used before loading another instance: value, error state, selection,
     * recognition flags, stroke colour and caches are all cleared. Configuration, geometry,
     * defaultSuggestions, wordSuggestions, dgInstances and the recognized and error-compensated
     * texts are kept.
     */
    void resetFieldInstanceValues() {
        selected = false;
        mDisplayContentType = 0;
        errorMessage = "";
        errorFlag = false;
        displayText = "";
        errorCompensated = false;
        relevance = 0;
        reverseRelevance = 0;
        bitmap = null;
        attachmentFileName = "";
        attachmentFilePath = "";
        if (ecSuggestions != null) {
            ecSuggestions.clear();
        }
        if (strokes != null) {
            strokes.clear();
        }
        if (strokeBound != null) {
            strokeBound.setEmpty();
        }
        spannedValue = null;
        createPdfFormFieldInstanceOnSave = false;
        modified = false;
        newStrokePosition = 0;
        firstTouch = false;
        recognize = false;
        widgetDrawn = false;
        fieldStrokeBounds = null;
        writableStrokeBounds = null;
        toolbarDividerStrokesY = 0;
        strokeColor = 0;
        displayTextSpannableBuilder = null;
        if (mDictionarySuggestions != null) {
            mDictionarySuggestions.clear();
        }
        if (mDictionaryECSuggestions != null) {
            mDictionaryECSuggestions.clear();
        }
        if (subFieldHolders != null) {
            subFieldHolders.clear();
        }
    }

    /**
     * Recomputes the content code from both text holders; for example "" with an empty
     * spannedValue gives code 0.
     */
    public void setDisplayText(String text) {
        displayText = text;
        setDisplayContentTypeText();
    }

    public void setSpannedValue(SpannableStringBuilder spannedValue) {
        this.spannedValue = spannedValue;
        setDisplayContentTypeText();
    }

    /**
     * Appends without removing duplicates; an empty or null list still recomputes the code, giving
     * 5 only if earlier sub-fields remain.
     */
    public void addWidgetSubFieldHolders(List<WidgetSubFieldHolder> formatPdfFormFields) {
        if (formatPdfFormFields == null || formatPdfFormFields.isEmpty()) {
            setDisplayContentTypeDictionaryItems();
            return;
        }
        if (subFieldHolders == null) {
            subFieldHolders = new ArrayList<>();
        }
        subFieldHolders.addAll(formatPdfFormFields);
        setDisplayContentTypeDictionaryItems();
    }

    /**
     * Requires a widget-mode field with a nonzero type id that passes one of the three Util widget
     * checks.
     */
    public boolean isDictionaryItemsWidget() {
        if (!isWidgetField()) {
            return false;
        }
        int widgetTypeId = getWidgetTypeId();
        return widgetTypeId != 0 && (Util.isPrescriptionWidget(widgetTypeId) || Util.isInvestigationWidget(widgetTypeId) || Util.isSingleLineWidget(widgetTypeId));
    }

    public boolean isRTCWidget() {
        if (!isWidgetField()) {
            return false;
        }
        return getWidgetTypeId() == 22;
    }

    /**
     * Sets the code passed in without checking whether the text is empty; the builder must be
     * non-null because its length is read.
     */
    public void setDisplayText(StringBuilder displayText, int type) {
        this.displayText = displayText.length() > 0 ? displayText.toString() : "";
        setDisplayContentType(type);
    }

    public transient List<WidgetSubFieldHolder> subFieldHolders;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        setDisplayContentTypeImage();
    }

    /**
     * A widget-mode field (input mode 4) gets no toolbar and no button rects, so
     * updateToolbarItemBounds needs the rects allocated here and only applies to non-widget
     * fields.
     */
    void setShowToolbar() {
        showToolbar = true;
        if (defaultInputMode == 4) {
            showToolbar = false;
            return;
        }
        mClearToolbarRect = new Rect();
        mDismissToolbarRect = new Rect();
        mKeyboardToolbarRect = new Rect();
        mFormatToolbarRect = new Rect();
        mTextViewToolbarRect = new Rect();
        mToggleEcTextRect = new Rect();
        mColorPickerButtonRect = new Rect();
    }


    /**
     * Expands mFieldBounds by the width argument on every side and clamps to the device; bounds
     * (100,200,300,260) with width 20 on a 1080x1920 device give (80,180,320,280). The parameter
     * shadows the width field, which is not changed.
     */
    public void setFieldBounds(int deviceWidth, int deviceHeight, int width) {
        float right = Math.min(mFieldBounds.right + width, deviceWidth);
        float left = Math.max(mFieldBounds.left - width, 0);
        float top = Math.max(mFieldBounds.top - width, 0);
        float bottom = Math.min(mFieldBounds.bottom + width, deviceHeight);
        mWritableRect.set(left, top, right, bottom);
    }

    public transient RectF mWritableRect = new RectF();
    // 3 places the toolbar above the field, 4 below it
    public transient int toolbarPosition = 3;
    public transient int padding;
    public transient int alignment;

    /**
     * Places a band that is margin tall above or below mWritableRect and lays the buttons out
     * inside it; width and height are the screen limits and size is the minimum toolbar width. It
     * needs mWritableRect from setFieldBounds and the button rects from setShowToolbar.
     */
    public void updateToolbarItemBounds(int width, int height, int size, int margin, int padding, int buttonWidth, int buttonHeight) {
        float left = mWritableRect.left;
        float top = mWritableRect.top;
        float right = mWritableRect.right;
        float bottom = mWritableRect.bottom;
        float newRight;
        // A writable rect narrower than size is widened: first to the right from its left edge,
        // or, if that passes the screen width, leftward from its right edge. With width 1080, size
        // 400, left 900 and right 1000, left becomes 600 and the toolbar spans 600 to 1000.
        if (mWritableRect.width() < size) {
            if (left + size <= width) {
                newRight = left + size;
            } else {
                left = right - size;
                newRight = right;
            }
        } else {
            newRight = right;
        }
        // If the widened right edge reaches the screen width, the toolbar is anchored to the
        // rect's right edge and keeps that right edge; otherwise the widened right edge is used.
        if (newRight >= width) {
            left = right - size;
        } else {
            right = newRight;
        }
        // The preferred side is used when it fits on screen, otherwise the band goes on the other
        // side; positions other than 3 and 4 behave like 4. For position 3, with writable top 300
        // and margin 80, bottom becomes 220 and the band spans 220 to 300.
        if (toolbarPosition == 4) {
            float newBottom = bottom + margin;
            if (newBottom < height) {
                top = newBottom;
            } else {
                bottom = top - margin;
            }
        } else if (toolbarPosition == 3) {
            float newTop = top - margin;
            if (newTop >= 0) {
                bottom = newTop;
            } else {
                top = bottom + margin;
            }
        } else {
            float newBottom = bottom + margin;
            if (newBottom < height) {
                top = newBottom;
            } else {
                bottom = top - margin;
            }
        }
        if (mFieldToolbarBounds == null) {
            mFieldToolbarBounds = new RectF();
        }
        // After the branch, the local bottom holds the band's upper edge and top its lower edge in
        // every case, which is why they are passed in this order.
        mFieldToolbarBounds.set(left, bottom, right, top);
        // Buttons sit padding below the band's upper edge and share one row height.
        int buttonTop = (int) bottom + padding;
        int buttonBottom = buttonTop + buttonHeight;
        int ecSuggestionsToggleRight = 0;
        int ecSuggestionsToggleLeft = 0;
        int formatRight = 0;
        int formatLeft = 0;
        int textViewRight = 0;
        int textViewLeft = 0;
        int keyboardRight;
        int keyboardLeft;
        int dismissRight;
        int dismissLeft;
        int colorRight = 0;
        int colorLeft = 0;
        // buttons are laid out from right to left
        int clearRight = (int) right - padding;
        int clearLeft = clearRight - buttonWidth;
        // With recognition, keyboard and dismiss follow clear; data type 24 adds format and
        // text-view before the EC toggle; a stroke-drawing field adds the colour picker last.
        // mKeyboardToolbarRect is written only on this path and otherwise keeps its earlier value.
        if (hasRecognitionEnabled()) {
            keyboardRight = clearLeft - padding - padding;
            keyboardLeft = keyboardRight - buttonWidth;
            mKeyboardToolbarRect.set(keyboardLeft, buttonTop, keyboardRight, buttonBottom);
            dismissRight = keyboardLeft - padding - padding;
            dismissLeft = dismissRight - buttonWidth;
            if (fieldDataTypeId == 24) {
                formatRight = dismissLeft - padding - padding;
                formatLeft = formatRight - buttonWidth;
                textViewRight = formatLeft - padding - padding;
                textViewLeft = textViewRight - buttonWidth;
                ecSuggestionsToggleRight = textViewLeft - padding - padding;
                ecSuggestionsToggleLeft = ecSuggestionsToggleRight - buttonWidth;
                if (isStrokeDrawingField()) {
                    colorRight = ecSuggestionsToggleLeft - padding - padding;
                    colorLeft = colorRight - buttonWidth;
                }
            } else {
                ecSuggestionsToggleRight = dismissLeft - padding - padding;
                ecSuggestionsToggleLeft = ecSuggestionsToggleRight - buttonWidth;
                if (isStrokeDrawingField()) {
                    colorRight = ecSuggestionsToggleLeft - padding - padding;
                    colorLeft = colorRight - buttonWidth;
                }
            }
        } else {
            dismissRight = clearLeft - padding - padding;
            dismissLeft = dismissRight - buttonWidth;
            if (isStrokeDrawingField()) {
                colorRight = dismissLeft - padding - padding;
                colorLeft = colorRight - buttonWidth;
            }
        }
        mClearToolbarRect.set(clearLeft, buttonTop, clearRight, buttonBottom);
        mDismissToolbarRect.set(dismissLeft, buttonTop, dismissRight, buttonBottom);
        // Buttons that were not placed still have their 0 starting coordinates, and a 0 on either
        // side empties the rect; a button whose computed edge lands exactly on 0 is emptied in the
        // same way.
        if (formatLeft == 0 || formatRight == 0) {
            mFormatToolbarRect.setEmpty();
        } else {
            mFormatToolbarRect.set(formatLeft, buttonTop, formatRight, buttonBottom);
        }
        if (textViewLeft == 0 || textViewRight == 0) {
            mTextViewToolbarRect.setEmpty();
        } else {
            mTextViewToolbarRect.set(textViewLeft, buttonTop, textViewRight, buttonBottom);
        }

        if (ecSuggestionsToggleLeft == 0 || ecSuggestionsToggleRight == 0) {
            mToggleEcTextRect.setEmpty();
        } else {
            mToggleEcTextRect.set(ecSuggestionsToggleLeft, buttonTop, ecSuggestionsToggleRight, buttonBottom);
        }

        if (colorLeft == 0 || colorRight == 0) {
            mColorPickerButtonRect.setEmpty();
        } else {
            mColorPickerButtonRect.set(colorLeft, buttonTop, colorRight, buttonBottom);
        }

    }


    /**
     * Any field that neither draws a widget on load nor is an image widget counts as text.
     */
    public boolean textField() {
        return !drawWidgetOnLoad() && !isImageField();
    }

    /**
     * Read-only fields never show suggestions; otherwise either the focus flag or
     * isSuggestionEnabled is enough.
     */
    public boolean showSuggestionsLayout() {
        return !readOnly && (onFocusShowSuggestion || isSuggestionEnabled());
    }

    public List<Option> getWidgetOptions() {
        return widgetDefinition == null ? null : widgetDefinition.getOptions();
    }

    /**
     * Defaults to a single column when no widget definition is present.
     */
    public int getNumberOfColumns() {
        return widgetDefinition != null ? widgetDefinition.getNumberOfColumns() : 1;
    }

    public String getWidgetName() {
        if (TextUtils.isEmpty(fieldName)) {
            return "";
        }
        return fieldName;
    }

    /**
     * Returns null for a missing list, a negative position or a position past the end, instead of
     * throwing.
     */
    public Word getErrorCompensatedWordSuggestions(int pos) {
        if (wordSuggestions == null || pos < 0) {
            return null;
        }
        int size = wordSuggestions.size();
        if (size == 0 || size <= pos) {
            return null;
        }
        return wordSuggestions.get(pos);
    }

    /**
     * Data types 1, 2 and 9 are numeric.
     */
    public boolean isNumericField() {
        if (fieldDataTypeId == 2
                || fieldDataTypeId == 1 || fieldDataTypeId == 9) {
            return true;
        }
        return false;
    }

    /**
     * Adds copies of new words whose errorCompensatedWord is not already present, comparing
     * case-sensitively; null words and words with empty text are skipped. The words argument must
     * be non-null.
     */
    public void mergeWordSuggestions(List<Word> words) {
        Set<String> uniqueSet = new HashSet<>();
        int currentSize = 0;
        if (wordSuggestions == null) {
            wordSuggestions = new ArrayList<>();
        } else {
            for (Word word : wordSuggestions) {
                if (word == null || TextUtils.isEmpty(word.errorCompensatedWord)) {
                    continue;
                }
                if (currentSize < word.uniqueId) {
                    currentSize = word.uniqueId;
                }
                uniqueSet.add(word.errorCompensatedWord);
            }
        }
        // New ids continue after the highest existing uniqueId. A highest id of 4 numbers the new
        // words 5, 6, and so on. When the list holds no word with text, numbering starts
        // at 0.
        if (!uniqueSet.isEmpty()) {
            currentSize++;
        }
        // Example: existing "cat" (id 0) and "dog" (id 1) with incoming "dog", "cow", "cow" add
        // only one "cow", with id 2, since the set also catches repeats within the incoming list.
        for (Word word : words) {
            if (word == null || TextUtils.isEmpty(word.errorCompensatedWord)) {
                continue;
            }
            if (!uniqueSet.contains(word.errorCompensatedWord)) {
                uniqueSet.add(word.errorCompensatedWord);
                Word temp = new Word(word);
                temp.uniqueId = currentSize;
                wordSuggestions.add(temp);
                currentSize++;
            }
        }
    }

    /**
     * Starts in the EC state, so the first call switches to the recognized text. The content code
     * is not recomputed here.
     */
    public void toggleDisplayText() {
        if (mDisplayTextShowType == DISPLAY_TEXT_SHOW_TYPE_EC) {
            mDisplayTextShowType = DISPLAY_TEXT_SHOW_TYPE_RECOGNIZED;
            this.displayText = mRecognizedText;
        } else {
            mDisplayTextShowType = DISPLAY_TEXT_SHOW_TYPE_EC;
            this.displayText = mErrorCompensatedText;
        }
    }

    public transient int mDisplayTextShowType = DISPLAY_TEXT_SHOW_TYPE_EC;

    /**
     * Equal when fieldId matches and the resolved instance ids match; TextUtils.equals treats two
     * null ids as equal.
     */
    public boolean isSameInstance(PdfFieldHolder field) {
        if (field == null) {
            return false;
        }
        String instanceId = getInstanceId();
        String fieldInstanceId = field.getInstanceId();
        return (fieldId == field.fieldId && TextUtils.equals(instanceId, fieldInstanceId));
    }

    /**
     * Returns the first datagroup option whose value equals valueWhenSelected ignoring case,
     * skipping null options and empty values; any missing piece gives null.
     */
    public Option getDictionaryOption() {
        if (widgetDefinition == null || widgetDefinition.datagroup == null || TextUtils.isEmpty(valueWhenSelected)) {
            return null;
        }
        List<Option> options = widgetDefinition.datagroup.options;
        if (options == null || options.size() == 0) {
            return null;
        }
        for (Option option : options) {
            if (option == null || TextUtils.isEmpty(option.value)) {
                continue;
            }
            if (valueWhenSelected.equalsIgnoreCase(option.value)) {
                return option;
            }
        }
        return null;
    }

    public boolean isSuggestionEnabled() {
        return suggestions && errorCompensation;
    }

    /**
     * A null title returns the default list; any other title, including an empty one, is looked up
     * in the per-title map.
     */
    public List<Suggestion> getDictionarySuggestions(String title) {
        if (title == null) {
            return defaultSuggestions;
        }
        if (mDictionarySuggestions == null) {
            return null;
        }
        return mDictionarySuggestions.get(title);
    }

    /**
     * Creates the map lazily; putting a title again replaces its earlier list.
     */
    public void addDictionarySuggestions(String title, List<Suggestion> suggestions) {
        if (mDictionarySuggestions == null) {
            mDictionarySuggestions = new SimpleArrayMap<>();
        }
        mDictionarySuggestions.put(title, suggestions);
    }

    /**
     * Unlike getDictionarySuggestions, a null or empty title returns null rather than the default
     * list.
     */
    public List<Suggestion> getDictionaryECSuggestions(String title) {
        if (TextUtils.isEmpty(title)) {
            return null;
        }
        if (mDictionaryECSuggestions == null) {
            return null;
        }
        return mDictionaryECSuggestions.get(title);
    }

    public void addDictionaryECSuggestions(String title, List<Suggestion> suggestions) {
        if (mDictionaryECSuggestions == null) {
            mDictionaryECSuggestions = new SimpleArrayMap<>();
        }
        mDictionaryECSuggestions.put(title, suggestions);
    }

    public void removeDictionaryECSuggestions(String title) {
        if (mDictionaryECSuggestions == null || mDictionaryECSuggestions.isEmpty()) {
            return;
        }
        mDictionaryECSuggestions.remove(title);
    }

    public void clearDictionaryECSuggestions() {
        if (mDictionaryECSuggestions == null || mDictionaryECSuggestions.isEmpty()) {
            return;
        }
        mDictionaryECSuggestions.clear();
    }

    /**
     * Without an encoded definition, or with a null argument, the definition is stored as given.
     * Otherwise the datagroup is rebuilt through the Datagroup copy constructor, the encoded JSON
     * is merged into it, and it is wrapped with the other properties of the definition passed in.
     */
    public void setWidgetDefinition(WidgetDefinition widgetDefinition, Gson gson) {
        if (TextUtils.isEmpty(mFieldWidgetDef) || widgetDefinition == null) {
            setWidgetDefinition(widgetDefinition);
            return;
        }
        Datagroup datagroup = new Datagroup(widgetDefinition.datagroup);
        datagroup.merge(mFieldWidgetDef, gson);
        this.widgetDefinition = new WidgetDefinition(datagroup, widgetDefinition.title, widgetDefinition.widgetTypeName, widgetDefinition.widgetName, widgetDefinition.widgetId, widgetDefinition.uniqueId, widgetDefinition.widgetTypeId, widgetDefinition.hasGraph);
    }

    /**
     * True if either per-title map holds at least one entry.
     */
    public boolean hasDictionarySuggestionsCollection() {
        return (mDictionarySuggestions != null && mDictionarySuggestions.size() > 0) || (mDictionaryECSuggestions != null && mDictionaryECSuggestions.size() > 0);
    }

    /**
     * Size is checked before containsKey, so an empty map answers false without a lookup.
     */
    public boolean hasDictionarySuggestions(String title) {
        return mDictionarySuggestions != null && mDictionarySuggestions.size() > 0 && mDictionarySuggestions.containsKey(title);
    }

    public boolean hasDictionaryECSuggestions(String title) {
        return mDictionaryECSuggestions != null && mDictionaryECSuggestions.size() > 0 && mDictionaryECSuggestions.containsKey(title);
    }

    public transient int strokeColor;

    public List<DatagramInstance> getDgInstances() {
        return dgInstances;
    }

    public void setDgInstances(List<DatagramInstance> dgInstances) {
        this.dgInstances = dgInstances;
    }

    /**
     * Covers printing-area fields (data type 26) and page-number fields.
     */
    public boolean printingRelatedField() {
        return printingAreaField() || pageNumberPrintingField();
    }

    public boolean printingAreaField() {
        return fieldDataTypeId == 26;
    }

    public boolean emptyFieldsToPrints() {
        return fieldsToPrint == null || fieldsToPrint.isEmpty();
    }

    /**
     * Matches the datagram id "/print/pageno" ignoring case.
     */
    public boolean pageNumberPrintingField() {
        return !TextUtils.isEmpty(fieldDatagramId) && fieldDatagramId.equalsIgnoreCase("/print/pageno");
    }

    public boolean validPrintingField() {
        if (fieldId <= 0) {
            return false;
        }
        if (TextUtils.isEmpty(fieldInstanceId)) {
            return false;
        }
        if (invalidFieldBounds()) {
            return false;
        }
        return true;
    }

    /**
     * Zero-size rectangles count as invalid as well, for example left and right both 50.
     */
    public boolean invalidFieldBounds() {
        return left >= right || top >= bottom;
    }

    /**
     * Copies identity, input mode, widget-on-load flag, formats and styling; geometry, value data
     * and event flags other than onLoadDrawWidget are not copied.
     */
    public void copyPdfFormPagePropertiesToPrint(PdfFieldHolder field) {
        if (field == null) {
            return;
        }
        fieldId = field.fieldId;
        fieldInstanceId = field.fieldInstanceId;
        rowId = field.rowId;
        fieldKey = field.fieldKey;
        fieldTypeId = field.fieldTypeId;
        categoryId = field.categoryId;
        fieldDataTypeId = field.fieldDataTypeId;
        fieldDatagramId = field.fieldDatagramId;
        fieldName = field.fieldName;
        fieldInstanceKey = field.fieldInstanceKey;
        defaultInputMode = field.defaultInputMode;
        onLoadDrawWidget = field.onLoadDrawWidget;
        toolTip = field.toolTip;
        helpText = field.helpText;
        outputFormat = field.outputFormat;
        inputFormat = field.inputFormat;
        backgroundColor = field.backgroundColor;
        displayBackground = field.displayBackground;
        horizontalAlignment = field.horizontalAlignment;
        verticalAlignment = field.verticalAlignment;
        font = field.font;
        textColor = field.textColor;
        textSize = field.textSize;
        bold = field.bold;
        italic = field.italic;
        underline = field.underline;
        strikethrough = field.strikethrough;
        caseConversion = field.caseConversion;
        trimming = field.trimming;
        strokeColor = field.strokeColor;
        padding = field.padding;
        alignment = field.alignment;
    }

    /**
     * Takes only the styling and alignment properties from a form-field model.
     */
    public void copyFieldStylingProperties(PdfFormField field) {
        if (field == null) {
            return;
        }
        backgroundColor = field.backgroundColor;
        displayBackground = field.displayBackground;
        horizontalAlignment = field.horizontalAlignment;
        verticalAlignment = field.verticalAlignment;
        font = field.font;
        textColor = field.textColor;
        textSize = field.textSize;
        bold = field.bold;
        italic = field.italic;
        underline = field.underline;
        strikethrough = field.strikethrough;
        caseConversion = field.caseConversion;
        trimming = field.trimming;
        alignment = field.alignment;
    }

    /**
     * Assigns references, so dgInstances, bitmap and the stroke list become shared between both
     * holders. Text is copied only when the source has some, and then setDisplayText or
     * setSpannedValue overwrites the copied content code with 2.
     */
    public void copyFieldData(PdfFieldHolder field) {
        if (field == null) {
            return;
        }
        mDisplayContentType = field.mDisplayContentType;
        dgInstances = field.dgInstances;
        bitmap = field.bitmap;
        attachmentFilePath = field.attachmentFilePath;
        attachmentFileName = field.attachmentFileName;
        shortText = field.shortText;
        errorCompensated = field.errorCompensated;
        relevance = field.relevance;
        reverseRelevance = field.reverseRelevance;
        // A null source stroke list leaves this holder's strokes as they are.
        if (field.strokes != null) {
            strokes = field.strokes;
        }
        if (!TextUtils.isEmpty(field.displayText)) {
            setDisplayText(field.displayText);
        }
        if (field.spannedValue != null && field.spannedValue.length() > 0) {
            setSpannedValue(field.spannedValue);
        }
    }

    /**
     * Falls back to fieldName when no print title is set.
     */
    public String getPrintingTitle() {
        if (!TextUtils.isEmpty(printTitle)) {
            return printTitle;
        }
        return fieldName;
    }

    /**
     * Returns the stored spannedValue itself when it is non-empty, so edits to the result change
     * the field; otherwise a new builder is built from displayText or from "".
     */
    public SpannableStringBuilder getPrintingTextSpannableBuilder() {
        if (spannedValue != null && spannedValue.length() > 0) {
            return spannedValue;
        }
        if (!TextUtils.isEmpty(displayText)) {
            return new SpannableStringBuilder(displayText);
        }
        return new SpannableStringBuilder("");
    }

    public boolean isPrintInActualSize() {
        return printInActualSize;
    }

    public void setPrintInActualSize(boolean printInActualSize) {
        this.printInActualSize = printInActualSize;
    }

    /**
     * Plain flag read and written by isPrintInActualSize and setPrintInActualSize.
     */
    public transient boolean printInActualSize;

    /**
     * This method is copying the information from parameter field.
     *
     * @param field field to copy from; nothing is copied when it is null.
     */
    public void copy(PdfFieldHolder field) {
        // Copies configuration, event flags, identity, styling and geometry, but none of the value
        // data (text, strokes, bitmap), which copyFieldData handles; dataLocationId and
        // printInActualSize also keep their current values.
        if (field == null) {
            return;
        }
        rowId = field.rowId;
        fieldKey = field.fieldKey;
        fieldInstanceKey = field.fieldInstanceKey;
        fieldInstanceId = field.fieldInstanceId;
        onFocusClearField = field.onFocusClearField;
        onFocusCreateDefaultData = field.onFocusCreateDefaultData;
        onFocusShowSuggestion = field.onFocusShowSuggestion;
        onFocusDisplayBackground = field.onFocusDisplayBackground;
        onLoadDrawWidget = field.onLoadDrawWidget;
        onLoadCreateDefaultData = field.onLoadCreateDefaultData;
        onUpdateCalcGroupValues = field.onUpdateCalcGroupValues;
        onUpdateDisplayGroupValues = field.onUpdateDisplayGroupValues;
        onUpdateRefreshInstances = field.onUpdateRefreshInstances;
        onFocusShowStrokes = field.onFocusShowStrokes;
        onFocusScaleWidget = field.onFocusScaleWidget;
        widgetScaleHeight = field.widgetScaleHeight;
        widgetScaleWidth = field.widgetScaleWidth;
        ecDictionaryId = field.ecDictionaryId;
        inputFormat = field.inputFormat;
        outputFormat = field.outputFormat;
        organId = field.organId;
        recognitionLevel = field.recognitionLevel;
        widgetId = field.widgetId;
        preferredEditMode = field.preferredEditMode;
        defaultInputMode = field.defaultInputMode;
        mFieldWidgetDef = field.mFieldWidgetDef;
        mAutoFormat = field.mAutoFormat;
        mAutoMoveToNextField = field.mAutoMoveToNextField;
        errorCompensation = field.errorCompensation;
        displayBackground = field.displayBackground;
        backgroundColor = field.backgroundColor;
        bold = field.bold;
        fieldTypeId = field.fieldTypeId;
        font = field.font;
        horizontalAlignment = field.horizontalAlignment;
        italic = field.italic;
        securityId = field.securityId;
        strikethrough = field.strikethrough;
        suggestions = field.suggestions;
        textColor = field.textColor;
        textSize = field.textSize;
        underline = field.underline;
        verticalAlignment = field.verticalAlignment;
        handwritingRecognition = field.handwritingRecognition;
        height = field.height;
        width = field.width;
        left = field.left;
        top = field.top;
        right = field.right;
        bottom = field.bottom;
        fieldId = field.fieldId;
        categoryId = field.categoryId;
        fieldDatagramId = field.fieldDatagramId;
        fieldName = field.fieldName;
        fieldDataTypeId = field.fieldDataTypeId;
        valueWhenSelected = field.valueWhenSelected;
        addToDictionary = field.addToDictionary;
        dictionaryValidation = field.dictionaryValidation;
        discardStrokes = field.discardStrokes;
        readOnly = field.readOnly;
        required = field.required;
        caseConversion = field.caseConversion;
        toolTip = field.toolTip;
        helpText = field.helpText;
        trimming = field.trimming;
        fieldGroupId = field.fieldGroupId;
        printVisibility = field.printVisibility;
        printTitle = field.printTitle;
        showToolbar = field.showToolbar;
        // The toolbar button rects are shared with the source by reference, while the RectF bounds
        // below are copied into new objects.
        mClearToolbarRect = field.mClearToolbarRect;
        mDismissToolbarRect = field.mDismissToolbarRect;
        mKeyboardToolbarRect = field.mKeyboardToolbarRect;
        mFormatToolbarRect = field.mFormatToolbarRect;
        mTextViewToolbarRect = field.mTextViewToolbarRect;
        mToggleEcTextRect = field.mToggleEcTextRect;
        mColorPickerButtonRect = field.mColorPickerButtonRect;
        mFieldBounds = new RectF(field.mFieldBounds);
        mWritableRect = new RectF(field.mWritableRect);
        strokeBound = new RectF(field.strokeBound);
        writableStrokeBounds = new RectF(field.writableStrokeBounds);
        fieldStrokeBounds = new RectF(field.fieldStrokeBounds);
        toolbarDividerStrokesY = field.toolbarDividerStrokesY;
        padding = field.padding;
        alignment = field.alignment;
        // A null source datagram leaves this holder's datagram unchanged.
        if (field.datagram != null) {
            datagram = new Datagram();
            datagram.copy(field.datagram);
        }
        if (field.widgetDefinition != null) {
            // Builds a new definition that holds the same datagroup reference as the source.
            widgetDefinition = new WidgetDefinition(field.widgetDefinition.datagroup,
                    field.widgetDefinition.title,
                    field.widgetDefinition.widgetTypeName, field.widgetDefinition.widgetName,
                    field.widgetDefinition.widgetId, field.widgetDefinition.uniqueId,
                    field.widgetDefinition.widgetTypeId, field.widgetDefinition.hasGraph);
        }
        // The print list is copied only when non-empty; otherwise the existing list stays.
        if (field.fieldsToPrint != null && field.fieldsToPrint.size() > 0) {
            fieldsToPrint = new ArrayList<>(field.fieldsToPrint);
        }
        // Always replaced with a new list, which stays empty when the source has no input modes.
        inputModes = new ArrayList<>();
        if (field.inputModes != null && field.inputModes.size() > 0) {
            inputModes.addAll(field.inputModes);
        }

    }
}
