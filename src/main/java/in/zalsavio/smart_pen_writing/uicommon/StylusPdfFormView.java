/*
 * Runs a paged PDF form editor. initialize builds a StylusViewController, and its ready listener
 * calls addPdfFormPages, which fills a PdfFormViewPager whose adapter binds each page through
 * initializeFormPageView. Anonymous listener objects take events from the page views, the record
 * editor widget, the keyboard edit text, the free-form keyboard, the ink controller and the
 * RecognitionTrigger. They pass these events to shared methods that update field holders and the
 * controller. Suggestion and error-correction requests are written as JSON on the service
 * executor, and screen refreshes are posted back through the main executor. Most handlers work
 * only on mCurrentPageViewBinding, which only selectPage switches, so events aimed at another page
 * are dropped or rechecked.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.collection.SimpleArrayMap;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import in.zalsavio.handwriting.recognition.base.RecognitionProvider;
import in.zalsavio.handwriting.recognition.base.Recognizer;
import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.UIParams.KeyboardParams;
import in.zalsavio.smart_pen_writing.databinding.FormKeyboardViewBinding;
import in.zalsavio.smart_pen_writing.databinding.LayoutFreeFormTextSuggKeyboardBinding;
import in.zalsavio.smart_pen_writing.databinding.LayoutOnScreenWritingFormViewBinding;
import in.zalsavio.smart_pen_writing.databinding.LayoutWidgetPopUpBinding;
import in.zalsavio.smartpen.base.FormProperties;
import in.zalsavio.smartpen.base.PageHandler;
import in.zalsavio.smartpen.base.PageRawStrokes;
import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.smartpen.base.PdfPageFieldHolder;
import in.zalsavio.smartpen.base.PdfPageFieldHolderCollection;
import in.zalsavio.smartpen.base.ViewController;
import in.zalsavio.smartpen.pdf.PdfReader;
import in.zalsavio.smartpen.recognition.BackgroundStrokeRecognizer;
import in.zalsavio.smartpen.recognition.FieldStrokeHolder;
import in.zalsavio.smartpen.recognition.PageRecognitionResult;
import in.zalsavio.smartpen.recognition.RecognizedField;
import in.zalsavio.smartpen.recognition.RecognizedWord;
import in.zalsavio.smartpen.stylus.StylusInkController;
import in.zalsavio.smartpen.stylus.StylusStroke;
import in.zalsavio.smartpen.stylus.StylusViewController;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.dto.DownloadAttachmentResult;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.ContentTemplate;
import in.zalsavio.videocon.restclient.model.ContentTemplateGroup;
import in.zalsavio.videocon.restclient.model.Datagram;
import in.zalsavio.videocon.restclient.model.DatagramInstance;
import in.zalsavio.videocon.restclient.model.Option;
import in.zalsavio.videocon.restclient.model.OptionDictionary;
import in.zalsavio.videocon.restclient.model.PdfForm;
import in.zalsavio.videocon.restclient.model.PracticeQueueSession;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.Suggestion;
import in.zalsavio.videocon.restclient.model.Unit;
import in.zalsavio.videocon.restclient.model.WidgetDefinition;
import in.zalsavio.videocon.restclient.phr.model.PageModifiedFields;
import in.zalsavio.videocon.restclient.phr.model.PhrFormInstanceParameters;
import in.zalsavio.videocon.restclient.repository.BaseRepository;
import in.zalsavio.videocon.restclient.util.IdGenerator;
import in.zalsavio.videocon.restclient.util.Log;
import in.zalsavio.videocon.restclient.util.PermissionResult;
import in.zalsavio.videocon.restclient.viewmodel.recognizer.RecognitionTrigger;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Executor;

/**
 * Form view for stylus and keyboard entry on PDF pages. It keeps the state of the page now shown
 * and routes widget and keyboard events to the recognizer, the view controller or the host
 * callback.
 *
 * Pdf Form View Component to show the PhrPdfForm.
 *
 * Form view for pen and keyboard entry. Each page is bound lazily by the pager adapter and tracked
 * by page index, so page lookups only succeed once that page has been bound.
 *
 * Stylus-driven PDF form view that keeps one layout binding per page, keyed by page number, and
 * routes field strokes, recognition and suggestions through the view controller.
 *
 * Form view for on-screen stylus writing. Per-page bindings are cached by page number, and the
 * current page's binding is kept apart from the cache.
 *
 * PDF form view driven by stylus input. It holds a widget view, two on-screen keyboards and cached
 * bindings for form pages, and most public calls do nothing when the controller or widget view is
 * absent.
 */
public class StylusPdfFormView extends PdfFormView {
    public static final String LOG_TAG = "MedicusPdfForm";
    /**
     * Set once in the static initializer from the simple class name, and used as the tag for most
     * log lines in this class. LOG_TAG holds a separate literal that some suggestion methods pass
     * as a string directly.
     */
    public static final String TAG_NAME;
    /**
     * Message type codes for the host's message banner. showFormFieldMessage sends the literal
     * values 1 and 2 together with a field's error or help text, and resetFormFieldMessage sends 0
     * with an empty string to clear the banner.
     */
    public static final int MESSAGE_TYPE_NONE = 0;
    public static final int TOOL_TIP_MESSAGE = 2;
    public static final int ERROR_MESSAGE = 1;

    public static final int BUSY_STATE = 3;
    /**
     * Mode values that setFormViewMode stores and getFormViewMode returns. This class only keeps
     * the value for the host and does not change its own behaviour based on it.
     */
    public static final int FORM_VIEW_MODE_VIEW_RECORD = 0x01;
    public static final int FORM_VIEW_MODE_UPDATE_RECORD = 0x02;
    public static final int FORM_VIEW_MODE_VERIFY_VALIDATION_FAILED_FIELDS = 0x03;
    /**
     * Bundle keys for the widget's focused field id, its instance id and the form datagram
     * instances. save writes these entries and addPdfFormPages reads them back when the pages are
     * rebuilt from a saved state.
     */
    static final String KEY_FIELD_ID = "wv.fhid";
    static final String KEY_FIELD_INSTANCE_ID = "wv.fhiid";
    static final String KEY_FORM_DATAGRAM_INSTANCES = "wv.dginsts";

    private final PointF mDocScaleRatio = new PointF();
    //key: page number, value: page binding
    private SparseArray<LayoutOnScreenWritingFormViewBinding> mBindingSparseArray = new SparseArray<>(); /*<First View index on page view of viewpager, second binding object index on activity layout>*/
    /**
     * Suggestion layouts keyed by page index. A page gets an entry only when its holder reports
     * showSuggestionsBox, so a lookup for a page without a box returns null. Callers such as
     * selectPage and the text watcher must check for that.
     */
    private SparseArray<SuggestionsLayout> mSuggestionsLayoutSparseArray = new SparseArray<>();
    /**
     * Cached so that page views bound later get the same setting. initializeFormPageView applies
     * it to each new binding, and setToggleEcTextButtonAllowed pushes changes to the bindings that
     * already exist.
     */
    private boolean mToggleEcTextButtonAllowed = false;

    private int mFormViewMode;
    private Context mContext;
    private FragmentActivity mFragmentActivity;

    private float mYdpi;
    private float mXdpi;

    private FreeFormTextSuggestionsKeyboard mFreeFormTextKeyboard;
    private RecordEditorWidgetView mWidgetView;
    private SuggestionsLayout mCurrentSuggestionsLayout;
    private TextView mMessageLabel;
    /**
     * Read from the form instance parameters in initialize and passed unchanged to the
     * RecordEditorWidgetView constructor when the form has widget fields.
     */
    private int mSplitViewSuggestionPlacement;
    private int mStrokeColor;
    /**
     * Closing flag, written by saveExistingFieldValue and resetClosingFlag. While it is true,
     * focusNextField does nothing, the keyboard save path clears focus instead of moving to
     * another field, and colour picks are not applied to the page.
     */
    private boolean mClosed = false;
    /**
     * On-screen keyboard for the current page. showKeyboard creates it when it is missing, belongs
     * to another page or is not initialized. dismissOnScreenKeyboard and hideFormKeyboard set it
     * back to null.
     */
    private FormKeyboard mFormKeyboard;
    private Executor mRecognitionExecutor;
    /**
     * Both executors are supplied by setExecutors. Recognition, suggestion and refresh methods
     * call execute on them directly, so setExecutors must run before any field is written or any
     * suggestion is requested.
     */
    private Executor mServiceThreadExecutor;
    private Executor mMainThreadExecutor;
    private PhrFormInstanceParameters mPhrFormInstanceParameters;
    private List<Unit> mUnits;
    /**
     * Host-supplied trigger for outgoing requests: suggestions, widget options, datagrams, order
     * sets and previous entries. The results of these requests come back through
     * mViewRecognitionTrigger, not through this object.
     */
    private RecognitionTrigger mRecognitionTrigger;
    private IdGenerator mIdGenerator;
    private String mApplicationId;
    private BusyStateProgressView mBusyStateProgressView;
    private List<String> mPenEnabledTabletModels;
    /**
     * isModified combines this flag with the controller's flag, and resetModifiedFlag clears both
     * of them.
     */
    private boolean mModified;

    private StylusPdfFormViewCallback mViewCallback;
    private PdfFormViewPager mViewPager;
    /**
     * Stays -1 until selectPage first succeeds. The text watcher, clearSuggestionsBar and
     * updateSelectedField all treat a negative value as no page being shown.
     */
    private int mCurrentPageNo = -1;
    private String mCurrentPageId;
    /**
     * Page to restore after rebinding, set by setLastSelectedPageField. When the last page is
     * initialized it is used once and then reset to -1. The field id and instance id set alongside
     * it are only cleared here.
     */
    private int mLastSelectedPageNo = -1;
    private int mLastSelectedFieldId = -1;
    private String mLastSelectedFieldInstanceId = "";
    /**
     * Scroll offsets to restore on the restored page. They are applied only when either one is
     * positive, and both go back to -1 after use so that a later rebind does not scroll again.
     */
    private int mLastSelectedPageScrollX = -1;
    private int mLastSelectedPageScrollY = -1;
    private int mPageCount;
    private boolean mReadOnly;
    private boolean mWritingEnabled;
    private int mToolbarWidth;
    private FormDrawingPaint mFormDrawingPaint;

    private PhrWidgetFactory mWidgetFactory = new PhrWidgetFactory();
    private TabLayout mTabLayout;
    private PdfForm mPdfForm;
    private boolean mRecognitionEnabled;
    private PdfFormKeyboardEditText mKeyboardEditText;
    private int mUserPreferenceInputMode;
    private Recognizer mRecognizer;
    private PdfPageFieldHolderCollection mValidationFailedFieldHolderCollection;
    private PdfPageFieldHolderCollection mPdfPageFieldHolderCollection;
    /**
     * Toolbar sizes for field editing. makeFormEditable builds them only when writing is enabled,
     * so for forms without writing the page views receive null.
     */
    private FormFieldDimensions mFormFieldDimensions;
    private int mToolbarItemWidth;
    private int mToolbarHeight;
    /**
     * Binding of the page that selectPage last switched to. Nearly every UI update in this class
     * goes through it, and many methods use it without a null check, so they expect a page to have
     * been selected.
     */
    private LayoutOnScreenWritingFormViewBinding mCurrentPageViewBinding;
    private int mToolbarItemHeight;
    private int mToolbarItemPadding;

    /**
     * Host callbacks for work this view delegates: appointment queue lookups, attachment
     * downloads, permission checks, image picking or capture, swipes past the first or last page,
     * and banner messages.
     */
    public interface StylusPdfFormViewCallback {
        void getQueueSlots(String queueId, PracticeQueueSession practiceQueueSession, Date forDate);

        void getQueues(String mUnitId, Date startDate);

        /**
         * Receives the empty string with type 0 when the banner should be cleared, for example
         * when the focused field has neither an error message nor help text.
         */
        void onShowFormMessage(String toolTipMsg, int messageType);

        void showFirstPageButton(boolean visibility);

        void showLastPageButton(boolean visibility);

        void showFollowupBookAppointmentDialog(String forQueueId, PracticeQueueSession followupForPQS, Date followupAfterDate, QueueSlot queueSlot, BaseUser mUser);

        void downloadAttachment(String fileUuid, String fileType, String refType, String refId);

        void onSwipeOutFromStart();

        void onSwipeOutFromEnd();

        void checkPermission(PermissionResult permissionResult);

        void onSelectImageFromGallery();

        void onCaptureImageFromCamera(Uri mCaptureImageUri);
    }

    /**
     * Plain holder for the editing toolbar geometry in pixels. makeFormEditable derives all five
     * values from the size of the clear-field icon and shares one instance with every page view.
     */
    static class FormFieldDimensions {
        int mToolbarHeight;
        int mToolbarWidth;
        int mToolbarItemWidth;
        int mToolbarItemHeight;
        int mToolbarItemPadding;
        /**
         * The constructor takes width, height, item width, item height and padding in that order,
         * which differs from the order in which the fields are declared, so call sites must follow
         * the parameter list.
         */
        FormFieldDimensions(int mToolbarWidth, int mToolbarHeight, int mToolbarItemWidth, int mToolbarItemHeight, int mToolbarItemPadding) {
            this.mToolbarHeight = mToolbarHeight;
            this.mToolbarWidth = mToolbarWidth;
            this.mToolbarItemWidth = mToolbarItemWidth;
            this.mToolbarItemHeight = mToolbarItemHeight;
            this.mToolbarItemPadding = mToolbarItemPadding;
        }
    }

    /**
     * Receives events from each page's OnScreenWritingView. Events that carry a page are first
     * checked against the page shown, because the pager keeps every page alive and an off-screen
     * page could otherwise move the shared keyboard or suggestions.
     */
    OnScreenWritingView.OnScreenWritingViewCallback mOnViewCallback = new OnScreenWritingView.OnScreenWritingViewCallback() {
        @Override
        public void drawPageOnLoadWidgets(String pageId, int pageNo, int writingMode) {}

        @Override
        public void onFocusAField(int pageIndex, String pageId, PdfFieldHolder pdfFieldHolder, int fieldInputMethod) {
            // Because the offscreen limit keeps all pages bound, an event from another page is
            // possible here. Ignoring it keeps the current page's edit text, keyboard and
            // suggestions box unchanged.
            if (!hasPageIsVisible(pageIndex, pageId)) {
                Log.e(OnScreenWritingView.TAG, "Write Field : Stylus Pdf Form View onFocusAField returned : displaying page is different or invalid.");
                return;
            }

            // Input method 31 opens the shared edit text with the on-screen form keyboard, and 32
            // opens it while watching a hardware keyboard. Fields of data type 24 skip both
            // branches, so with 31 or 32 they reach the stroke-capture branch at the end.
            if (fieldInputMethod == 31 && pdfFieldHolder.fieldDataTypeId != 24) {
                showKeyboard(pdfFieldHolder, true);
            } else if (fieldInputMethod == 32 && pdfFieldHolder.fieldDataTypeId != 24) {
                showKeyboard(pdfFieldHolder, false);
            } else if (fieldInputMethod == 4) {
                // Widgets drawn on page load are already on the page, so only the other widget
                // fields open a popup through showPopupWidget.
                if (!pdfFieldHolder.onLoadDrawWidget) {
                    showPopupWidget(pageId, pageIndex, pdfFieldHolder);
                }
            } else {
                // Every other input method starts stroke capture for this field instance in the
                // controller, so the pen strokes that follow are collected for it.
                mViewController.onFieldStrokesBegin(pageId, pdfFieldHolder.fieldId, pdfFieldHolder.getInstanceId());
            }
            // The banner is updated for every input method, before the suggestions check below, so
            // fields on pages without a suggestions box still show their error or help text.
            showFormFieldMessage(pdfFieldHolder);

            // Pages whose suggestions box is hidden stop here, so no default suggestions are
            // fetched for their fields.
            if (mCurrentPageViewBinding.suggestionsLayout.getVisibility() != View.VISIBLE) {
                Log.i(OnScreenWritingView.TAG, "Write Field : Stylus Pdf Form View onFocusAField suggestion layout is not visible : " + mCurrentPageId);
                return;
            }

            // Default suggestions are requested only once for each suggestion-enabled field. The
            // same flag is passed to showFormFieldSuggestions as showLayout, so when nothing is
            // being fetched the widget view's suggestions for the field are cleared.
            boolean fetchingSuggestions = pdfFieldHolder.suggestions && !pdfFieldHolder.hasDefaultSuggestionsFetched();
            if (fetchingSuggestions) {
                // Empty dictionary and datagram ids, sub-field and row 0, a null token and mode 1
                // ask for the field's default list.
                getFieldDictionarySuggestions(pageId, pdfFieldHolder, "", "", 0, 0, null, 1, true);
            }

            showFormFieldSuggestions(pdfFieldHolder, fetchingSuggestions);
        }

        @Override
        public void onClearFocus(int pageIndex, String pageId) {
            if (!hasPageIsVisible(pageIndex, pageId)) {
                Log.e(OnScreenWritingView.TAG, "Write Field : Stylus Pdf Form View onClearFocus returned : displaying page is different.");
                return;
            }
            resetForm();
        }

        @Override
        public void onSwitchToKeyboard(int pageIndex, String pageId, PdfFieldHolder pdfFieldHolder) {
            showKeyboard(pdfFieldHolder, true);
        }

        @Override
        public void onClearFieldData(int pageIndex, String pageId, PdfFieldHolder pdfFieldHolder) {
            clearFieldInstance(pageIndex, pageId, pdfFieldHolder);
        }

        @Override
        public void drawWidget(String pageId, int pageNo, PdfFieldHolder pdfFieldHolder) {}

        // Adds an on-load widget to its own page's widget container, and prefetches default
        // suggestions without opening the box. It reports an error and stops when the form has no
        // widget view or the page is not bound.
        @Override
        public void drawWidgetOnLoad(String pageId, int pageNo, int writingMode, final PdfFieldHolder pdfField) {
            if (mWidgetView == null) {
                Util.showErrorSnackBar(getContext(), StylusPdfFormView.this, getContext().getString(R.string.error_msg_contact_zalsavio));
                return;
            }

            // Looks up the binding for pageNo, which can be any page, because all pages are bound
            // through the adapter and each binding calls this during page setup.
            final LayoutOnScreenWritingFormViewBinding pageFormViewBinding = getPageViewBinding(pageNo);
            if (pageFormViewBinding == null) {
                Util.showErrorSnackBar(getContext(), StylusPdfFormView.this, getContext().getString(R.string.error_msg_contact_zalsavio));
                return;
            }
            if (pdfField.suggestions && !pdfField.hasDefaultSuggestionsFetched()) {
                getFieldDictionarySuggestions(pageId, pdfField, "", "", 0, 0, null, 1, false);
            }
            RecognizedField recognizedField = mViewController.getRecognizedField(pageId, pdfField.fieldId, pdfField.fieldInstanceId);
            int width =0;
            int height=0;
            // The size comes from the current page when one is selected. Before the first
            // selection the width and height stay 0, and the keyboard container falls back to the
            // target page's own binding.
            if(mCurrentPageViewBinding!=null) {
                width = mCurrentPageViewBinding.onScreenFormScrollView.getWidth();
                height= mCurrentPageViewBinding.pdfFormPageRootLayout.getHeight();
            }
            // Mode 1 is read-only, mode 2 is editable
            mWidgetView.addWidget(pageFormViewBinding.formWidgetContainer, pdfField, recognizedField, mViewController.getBackgroundStrokeRecognizer(), (mCurrentPageViewBinding != null ? mCurrentPageViewBinding : pageFormViewBinding).formKeyboardContainer,  width, height , mReadOnly ? 1 : 2 );

        }

        @Override
        public void drawMultiLineText(final TextPaint textPaint, final PdfFieldHolder pdfFieldHolder, final List<RecognizedWord> lines, final Canvas canvas, final PointF scaleRatio) {

        }

        @Override
        public void saveOldValue() {
            // Passes the current closing flag back in, so saving the open widget and keyboard
            // value does not change whether the view is closing.
            saveExistingFieldValue(mClosed);
        }

        @Override
        public void readFromKeyboard(String pageId, int pageIndex, int fieldInputMethod, PdfFieldHolder pdfFieldHolder, boolean newlineAllowed, boolean suggestionsAllowed, Rect bitmapBounds, Rect suggestionsRectF) {

        }

        @Override
        public void showBusyState(boolean show, int state) {

        }

        @Override
        public void clearWidget(PdfFieldHolder fieldHolder) {

        }

        @Override
        public void refreshOnSelect(int mode, int fieldId, String instanceId, boolean drawWriteRect, boolean drawClearRect) {
            StylusPdfFormView.this.refreshOnSelect(mode, fieldId, instanceId, drawWriteRect, drawClearRect);
        }

        @Override
        public void invalidateView(int pageIndex, boolean autoSave) {

        }

        @Override
        public void showWordSuggestions(PdfFieldHolder fieldHolder, int wordIndex, int selectionStart) {
            showFieldWordSuggestions(fieldHolder, wordIndex, selectionStart);
        }

        @Override
        public void recognizePageFieldStrokes(String pageId, int fieldId, String instanceId) {
            recognizePdfFormPageFieldStrokes(pageId, fieldId, instanceId);
        }

        @Override
        public void requestWidgetFocus(final String pageId, final int pageNo, final PdfFieldHolder pdfField) {
            StylusPdfFormView.this.requestWidgetFocus(pageId, pageNo, pdfField);
        }

        @Override
        public void onSelectField(String pageId, PdfFieldHolder pdfFieldHolder, FieldStrokeHolder fieldStrokeHolder, RecognizedField recognizedField) {

        }

        @Override
        public void onUnSelectField(String pageId, boolean autoSave, boolean drawWidget, boolean showDefaultCursor) {

        }

        @Override
        public void onSelectWidgetField(Context context, View view, PdfFieldHolder fieldHolder) {

        }

        @Override
        public void onClearField(String pageId, PdfFieldHolder fieldHolder) {

        }

        @Override
        public void addFieldStroke(final String pageId, final PdfFieldHolder pdfFieldHolder, final int pageWidth, final int pageHeight, final StylusStroke stroke) {
            StylusPdfFormView.this.addFieldStroke(pageId, pdfFieldHolder, pageWidth, pageHeight, stroke);
        }

        @Override
        public void onPageNoteSizeChanged(String pageId, int resultNoteWidth, int resultNoteHeight) {
            // Called for page note resizes. It stops silently before initialize has created a
            // controller.
            if (mViewController == null) {
                return;
            }
            mViewController.setPageNoteSize(pageId, resultNoteWidth, resultNoteHeight);
        }

        @Override
        public boolean dismissOnScreenKeyboard() {
            return StylusPdfFormView.this.dismissOnScreenKeyboard();
        }

        @Override
        public void onAutoFormatField(PdfFieldHolder fieldHolder) {
            autoFormatField(fieldHolder);
        }

        @Override
        public void onColorPickerClick(PdfFieldHolder fieldHolder) {
            showColorPickerDialog(fieldHolder);
        }

        @Override
        public void onClearEmbeddedWidgetFocus(PdfFieldHolder fieldHolder) {
            // Clears the suggestions box and the banner before the widget view drops focus from
            // the embedded field.
            resetForm();
            if (mWidgetView != null) {
                mWidgetView.clearEmbeddedWidgetFocus(fieldHolder);
            }
        }


    };

    /**
     * Set on the StylusViewController in initialize before create is called. Field recognition,
     * dictionary suggestions, validation and download events from the controller are passed on to
     * the update methods of this view.
     */
    StylusInkController.StylusInkControllerCallback mInkControllerCallback = new StylusInkController.StylusInkControllerCallback() {

        public void onPageRecognitionCompleted(String pageId, int recognitionFailureMask) {

        }

        public void onFieldRecognitionCompleted(String pageId, int fieldId, String fieldInstanceId, int writingMode) {
            // Local recognition of a field has finished, so its result is copied into the holders
            // and an error-correction request may follow.
            updateFieldRecognitionResult(pageId, fieldId, fieldInstanceId);
        }

        @Override
        public void onParseFieldDefaultSuggestions(final String pageId, final int fieldId, final String fieldInstanceId, final RecognizedField recognizedField) {

        }

        @Override
        public void onUpdateFieldRecognitionResult(String pageId, RecognizedField recognizedField) {

        }

        public void onUpdatePageRecognitionResult(String pageId, PageRecognitionResult result) {

        }

        @Override
        public void onGetFieldDictionarySuggestions(String pageId, int fieldId, String fieldInstanceId, String fieldDgId, List<Suggestion> suggestions, boolean defaultSuggest, boolean refreshSuggestionsLayout) {

            updateFieldDictionarySuggestions(pageId, fieldId, fieldInstanceId, fieldDgId, suggestions, defaultSuggest, refreshSuggestionsLayout);
        }

        @Override
        public void onValidatePdfFormInstance(PageHandler pageHandler, boolean isValid) {
            // The controller's validation outcome is applied to the field holders.
            // refreshOnUpdateValidationResult works out its own overall result from the page
            // results.
            refreshOnUpdateValidationResult(pageHandler, isValid);
        }

        @Override
        public void downloadAttachment(String urn, String savePath, String requestId, String encounterRecordUuid) {
            if (mViewCallback != null) {
                mViewCallback.downloadAttachment(urn, savePath, requestId, encounterRecordUuid);
            }
        }

        @Override
        public void onGetFieldSubFieldDicSuggestions(String pageId, int fieldId, String fieldInstanceId, String fieldDgId, String subFieldDicRefId, int subFieldId, int subFieldRowId, int mode, List<Suggestion> suggestions) {
            // Sub-field suggestion results are cached on the field and then shown on the main
            // thread.
            updateFieldSubFieldDictionarySuggestions(pageId, fieldId, fieldInstanceId, fieldDgId, subFieldDicRefId, subFieldId, subFieldRowId, mode, suggestions);
        }



    };

    /**
     * Lets the host react when the user swipes beyond the first or the last page, for example by
     * moving to another form. Without a host callback the swipe is ignored.
     */
    PdfFormViewPager.OnSwipeOutListener onSwipeOutListener = new PdfFormViewPager.OnSwipeOutListener() {
        @Override
        public void onSwipeOutAtStart() {
            if (mViewCallback != null) {
                mViewCallback.onSwipeOutFromStart();
            }
        }

        @Override
        public void onSwipeOutAtEnd() {
            if (mViewCallback != null) {
                mViewCallback.onSwipeOutFromEnd();
            }
        }
    };

    ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // selectPage looks the binding up in mBindingSparseArray, so selecting a page that has
            // not been bound yet only logs an error.
            selectPage(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
    };
    /**
     * Routes recognition results, suggestion lists, widget options and
     * order-set or previous-entry data to the members that update the form.
     */
    RecognitionTrigger mViewRecognitionTrigger = new RecognitionTrigger() {

        @Override
        public void onBusyStateChange(boolean isBusy, int taskId) {
        }

        // This object is handed to the host through getViewRecognitionTrigger so that results can
        // be delivered to it. Requests go out through mRecognitionTrigger, so the execute hooks
        // here do nothing.
        @Override
        public void executeRecognition(String pageId, int fieldId, String instanceId, int mode, int subFieldId, int subFieldRowId, String requestJson, boolean refreshSuggestionsLayout) {

        }

        @Override
        public void executePageRecognition(String requestJson, String pageId) {

        }

        @Override
        public void executeGetSuggestions(String fieldInstanceKey, String dictionaryReferenceId, String dictionaryDatagramId, Object tag, int subFieldId, int subFieldRowId, int mode) {

        }

        @Override
        public void executeGetWidgetOptions(String fieldKey, String dictionaryReferenceId) {

        }

        @Override
        public void executeGetContentTemplates() {

        }

        @Override
        public void executeGetDatagrams(List<String> datagramIds, BaseRepository.Callback<List<Datagram>> callback) {

        }

        @Override
        public void executeGetWidgetOptionsList(String fieldKey, List<String> dictionaryReferenceId) {

        }

        @Override
        public void executeFormFieldSuggestions(String pageId, int pageIndex, String fieldKey, String request, int requestType) {

        }

        @Override
        public void onGetSuggestions(String dictionaryFieldInstanceKey, String dictionaryReferenceId, List<Suggestion> suggestions, Object tag, int subFieldId, int subFieldRowId, int mode) {
            if (mWidgetView == null) {
                return;
            }
            // Only requests that passed a PdfFieldHolder as the tag, as getSuggestions and
            // getSubFieldSuggestions do, can be matched back to a field. Other results are
            // dropped.
            if (!(tag instanceof PdfFieldHolder)) {
                return;
            }
            PdfFieldHolder fieldHolder = (PdfFieldHolder) tag;
            // The list is cached on the holder under its dictionary id, so getSubFieldSuggestions
            // can later find it through hasDictionarySuggestions and skip a second request.
            fieldHolder.addDictionarySuggestions(dictionaryReferenceId, suggestions);

            // Mode 3 shows the sub-field list with empty selected text. Any other mode shows the
            // whole field's list for this dictionary and opens the box.
            if (mode == 3) {
                showSubFieldSuggestions(fieldHolder.pageId, fieldHolder, "", dictionaryReferenceId, subFieldId, subFieldRowId, mode);
            } else {
                showSuggestions(fieldHolder.pageId, fieldHolder, dictionaryReferenceId, true);
            }

        }

        @Override
        public void onGetContentTemplates(ContentTemplateGroup contentTemplateGroup) {
            // Content templates can only be shown in a page that has a suggestions box. Without
            // one, the result is logged and dropped.
            if (mCurrentSuggestionsLayout == null) {
                Log.e("MedicusPdfForm", "showSuggestions  mCurrentSuggestionsLayout is null");
                return;
            }
            mCurrentSuggestionsLayout.setContentTemplate(contentTemplateGroup);
        }

        @Override
        public void onGetWidgetOptionsList(String dictionaryFieldInstanceKey, List<OptionDictionary> optionsList) {
            if (mWidgetView == null) {
                return;
            }
            mWidgetView.updateWidgetOptionsList(dictionaryFieldInstanceKey, optionsList);
        }

        @Override
        public void getMedicationOrderSets(String dictionaryFieldInstanceKey) {

        }

        @Override
        public void onGetMedicationOrderSets(String dictionaryFieldInstanceKey, List<Option> orderSetList) {
            showMedicationOrderSets(dictionaryFieldInstanceKey, orderSetList);
        }

        @Override
        public void getMedicationOrderSetItems(String dictionaryFieldInstanceKey, int orderSetId) {

        }

        @Override
        public void onGetMedicationOrderSetItems(String dictionaryFieldInstanceKey, int orderSetId, List<DatagramInstance> orderSetItemList) {
            showMedicationOrderSetItems(dictionaryFieldInstanceKey, orderSetId, orderSetItemList);
        }

        @Override
        public void getServiceOrderSets(String fieldInstanceKey) {

        }

        @Override
        public void onGetServiceOrderSets(String fieldInstanceKey, List<Option> orderSetList) {
            showServiceOrderSets(fieldInstanceKey, orderSetList);
        }

        @Override
        public void getServiceOrderSetItems(String fieldInstanceKey, int orderSetId) {

        }

        @Override
        public void onGetServiceOrderSetItems(String fieldInstanceKey, int orderSetIs, List<DatagramInstance> orderSetItemList) {
            showServiceOrderSetItems(fieldInstanceKey, orderSetIs, orderSetItemList);
        }

        @Override
        public void getPreviousPrescription(String patientInstanceId) {

        }

        @Override
        public void onGetPreviousPrescription(String fieldInstanceKey, List<DatagramInstance> previousPrescriptions) {
            if (mWidgetView == null) {
                Log.e(TAG_NAME, "onGetPreviousPrescription : WidgetView is null ");
                return;
            }
            mWidgetView.showPreviousPrescription(fieldInstanceKey, previousPrescriptions);
        }

        @Override
        public void getPreviousServiceOrder(String patientInstanceId) {

        }

        @Override
        public void onGetPreviousServiceOrder(String fieldInstanceKey, List<DatagramInstance> previousServiceOrders) {
            if (mWidgetView == null) {
                Log.e(TAG_NAME, "onGetPreviousServiceOrder : WidgetView is null ");
                return;
            }
            mWidgetView.showPreviousServiceOrders(fieldInstanceKey, previousServiceOrders);
        }

        @Override
        public void getPreviousDiagnosis(String patientInstanceId) {

        }

        @Override
        public void onGetPreviousDiagnosis(String fieldInstanceKey, List<DatagramInstance> previousDiagnoses) {
            if (mWidgetView == null) {
                Log.e(TAG_NAME, "onGetPreviousDiagnosis : WidgetView is null ");
                return;
            }
            mWidgetView.showPreviousDiagnosis(fieldInstanceKey, previousDiagnoses);
        }

        @Override
        public void onRecognitionCompleted(String pageId, int fieldId, String instanceId, int mode, int subFieldId, int subFieldRowId, JsonReader jsonReader, boolean refreshSuggestionsLayout) {
            readFieldDictionaryResponse(jsonReader, pageId, fieldId, mode, subFieldId, subFieldRowId, instanceId, refreshSuggestionsLayout);
        }

        @Override
        public void onRecognitionCompleted(String pageId, JsonReader stream) {
            updateErrorCompensationPageResult(stream, pageId);
        }

        @Override
        public void onGetWidgetOptions(String dictionaryFieldInstanceKey, List<Option> options) {
            updateWidgetOptions(dictionaryFieldInstanceKey, options);
        }

        @Override
        public void onError(String pageId, int fieldId, String fieldInstanceId, int mode, RestClientException restClientException) {
            // Field-level handling needs a page id, a nonzero field id and an instance id. Without
            // all three only the error toast is shown.
            if (!TextUtils.isEmpty(pageId) && fieldId != 0 && !TextUtils.isEmpty(fieldInstanceId)) {
                // Mode 1 is the one getFieldDictionarySuggestions callers use for default and
                // filtered lists, so the field gets an empty default list and the box is
                // refreshed. Other modes, such as the mode 2 error-correction request, refresh the
                // field on the main thread instead.
                if (mode != 1) {
                    updateSelectedField(pageId, fieldId, fieldInstanceId);
                } else {
                    PdfFieldHolder fieldHolder = getPdfFieldHolder(pageId, fieldId, fieldInstanceId);
                    if (fieldHolder == null) {
                        Log.e(TAG_NAME, "MyScript result pdf field holder is null : " + fieldId);
                        return;
                    }

                    // An empty list, not null, so the box renders no entries rather than stale
                    // ones. A null holder stops before the toast is shown.
                    fieldHolder.defaultSuggestions = new ArrayList<>();
                    showSuggestions(pageId, fieldHolder, true);
                }
                Util.showErrorToast(restClientException, StylusPdfFormView.this, StylusPdfFormView.this.getContext());
            } else {
                Util.showErrorToast(restClientException, StylusPdfFormView.this, StylusPdfFormView.this.getContext());
            }
        }

        @Override
        public void onError(String pageId, RestClientException restClientException) {
            Util.showErrorToast(restClientException, StylusPdfFormView.this, StylusPdfFormView.this.getContext());
        }

        @Override
        public void onGetOptionsError(final String fieldName, RestClientException restClientException) {
            if (mWidgetView != null) {
                // Closes any open widget popup with false before the error toast, so a failed
                // option load does not leave a popup without options.
                mWidgetView.dismissPopup(false);
            }
            Util.showErrorToast(restClientException, StylusPdfFormView.this, StylusPdfFormView.this.getContext());
        }


    };
    /**
     * Text watcher that filters the visible suggestions as the keyboard text changes
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each guard below checks that the current page, its suggestions box and the shared
            // edit text still belong together. A filter for one field must not run against another
            // page's list.
            if (mCurrentPageViewBinding == null || mCurrentPageNo < 0) {
                Log.e(TAG_NAME, "onTextChanged : invalid page: " + mCurrentPageNo);
                return;
            } else if ((mCurrentPageViewBinding.suggestionsLayout.getVisibility() != View.VISIBLE) ||
                    mCurrentSuggestionsLayout == null) {
                Log.e(TAG_NAME, "onTextChanged : Suggestions are not visible or mCurrentSuggestionsLayout is null");
                return;
            } else if (mKeyboardEditText == null || mKeyboardEditText.getVisibility() != View.VISIBLE) {
                Log.e(TAG_NAME, "onTextChanged : mKeyboardEditText is null or not visible");
                return;
            } else if (mCurrentPageNo != mKeyboardEditText.mPageNo) {
                Log.e(TAG_NAME, "onTextChanged : Current page is different from field page number : " + mCurrentPageNo);
                return;
            }
            // Filters the current page's list by the typed text for the field recorded on the edit
            // text, not by the page view's selected field.
            mCurrentSuggestionsLayout.filterSuggestions(mCurrentPageNo, mKeyboardEditText.mFieldId,
                    mKeyboardEditText.mFieldInstanceId, s);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Callback for the record editor widget
     */
    RecordEditorWidgetView.RecordEditorWidgetViewCallback mWidgetViewCallback = new RecordEditorWidgetView.RecordEditorWidgetViewCallback() {
        // showPopupWidget and showKeyboard turn swiping off while they are open, so this exit
        // turns it back on before anything else. Focus is cleared only when a page is selected.
        @Override
        public void onDismiss(PdfFieldHolder pdfFieldHolder) {
            if (mViewPager != null) {
                mViewPager.setChangePageOnSwipeEnabled(true);
            }
            if (mCurrentPageViewBinding == null) {
                return;
            }
            clearFocusedField();
        }

        @Override
        public void onClearFieldData(PdfFieldHolder fieldHolder) {
            if (fieldHolder == null) {
                return;
            }
            // Uses the page index and id stored on the holder, not the current page, so a cleared
            // widget field can belong to any bound page.
            clearFieldInstance(fieldHolder.page, fieldHolder.pageId, fieldHolder);
        }

        @Override
        public void getSuggestions(PdfFieldHolder fieldHolder, String dictionaryReferenceId) {
            // On-load widgets share the page's suggestions box, so the box is first pointed at
            // this field without being opened.
            if (fieldHolder.drawWidgetOnLoad() && mCurrentSuggestionsLayout != null) {
                mCurrentSuggestionsLayout.updateSuggestionsLayout(fieldHolder, false);
            }
            // Without a dictionary id no request is made, and the field's cached suggestions are
            // shown with a null dictionary id.
            if (TextUtils.isEmpty(dictionaryReferenceId)) {
                showSuggestions(fieldHolder.pageId, fieldHolder, null, true);
                return;
            }
            if (mRecognitionTrigger != null) {
                // Sends mode 2 with sub-field and row 0. The holder is passed as the tag so that
                // onGetSuggestions can find the field and cache the result under this dictionary
                // id.
                mRecognitionTrigger.executeGetSuggestions(fieldHolder.fieldInstanceKey,
                        dictionaryReferenceId, "", fieldHolder, 0, 0, 2);
            }
        }


        @Override
        public void getSubFieldSuggestions(PdfFieldHolder fieldHolder, String dictionaryReferenceId, String datagramId, String selectedText, CharSequence filterText, int subFieldId, int subFieldRowId, int mode) {
            if (fieldHolder.drawWidgetOnLoad() && mCurrentSuggestionsLayout != null) {
                mCurrentSuggestionsLayout.updateSuggestionsLayout(fieldHolder, false);
            }
            // A sub-field id of -1 only clears a visible suggestions box and requests nothing.
            if (subFieldId == -1) {
                if (mCurrentPageViewBinding.suggestionsLayout.getVisibility() == View.VISIBLE && mCurrentSuggestionsLayout != null) {
                    mCurrentSuggestionsLayout.reset(false);
                }
                return;
            }
            if (TextUtils.isEmpty(dictionaryReferenceId)) {
                if (mCurrentPageViewBinding.suggestionsLayout.getVisibility() == View.VISIBLE && mCurrentSuggestionsLayout != null) {
                    // Shows a reset box with the suggestions-not-enabled message when the
                    // sub-field has no dictionary.
                    mCurrentSuggestionsLayout.reset(false, mContext.getString(R.string.suggestions_not_enabled));
                }
                return;
            }
            // With no filter text, a cached list is shown at once with the selected text, and a
            // missing list is requested for this sub-field and row. Typed filter text instead goes
            // through getFieldDictionarySuggestions as a JSON request.
            if (TextUtils.isEmpty(filterText)) {
                if (TextUtils.isEmpty(dictionaryReferenceId) || fieldHolder.hasDictionarySuggestions(dictionaryReferenceId) == false) {
                    if (mRecognitionTrigger != null) {
                        mRecognitionTrigger.executeGetSuggestions(fieldHolder.fieldInstanceKey,
                                dictionaryReferenceId, datagramId, fieldHolder, subFieldId, subFieldRowId, mode);
                    }
                    return;
                }
                showSubFieldSuggestions(fieldHolder.pageId, fieldHolder, selectedText, dictionaryReferenceId, subFieldId, subFieldRowId, mode);
                return;
            }
            getFieldDictionarySuggestions(fieldHolder.pageId, fieldHolder, dictionaryReferenceId, datagramId, subFieldId, subFieldRowId, filterText.toString(), mode, true);
        }

        @Override
        public void getWidgetOptions(String fieldKey, String dictionaryReferenceId) {
            if (mRecognitionTrigger != null) {
                mRecognitionTrigger.executeGetWidgetOptions(fieldKey, dictionaryReferenceId);
            }
        }

        @Override
        public void getWidgetOptionsList(String fieldKey, List<String> dictionaryReferenceId) {
            if (mRecognitionTrigger != null) {
                mRecognitionTrigger.executeGetWidgetOptionsList(fieldKey, dictionaryReferenceId);
            }
        }

        @Override
        public void getDatagrams(List<String> datagramIds, BaseRepository.Callback<List<Datagram>> callback) {
            if (mRecognitionTrigger != null) {
                mRecognitionTrigger.executeGetDatagrams(datagramIds, callback);
            }
        }

        @Override
        public void loadDatagramInstanceAIJson(DatagramInstance datagramInstance) {
            if (mViewController != null) {
                mViewController.loadDatagramInstanceAIJson(datagramInstance);
            }
        }

        @Override
        public void getQueues(String fieldKey, Date selectedDate) {
            if (mViewCallback != null) {
                mViewCallback.getQueues(fieldKey, selectedDate);
            }
        }

        @Override
        public void getQueueSlots(String fieldKey, PracticeQueueSession queueSession, Date selectedDate) {
            if (mViewCallback != null) {
                mViewCallback.getQueueSlots(fieldKey, queueSession, selectedDate);
            }
        }

        @Override
        public void showFollowupBookAppointmentDialog(String fieldKey, PracticeQueueSession queueSession, Date selectedDate, QueueSlot queueSlot, BaseUser baseUser) {
            if (mViewCallback != null) {
                mViewCallback.showFollowupBookAppointmentDialog(fieldKey, queueSession, selectedDate, queueSlot, baseUser);
            }
        }

        // Each of these layout getters returns null or 0 before a page is selected, so the widget
        // view can measure and place popups on the current page only.
        @Override
        public ViewGroup getCustomFrameLayout() {
            return mCurrentPageViewBinding == null ? null : mCurrentPageViewBinding.formKeyboardContainer;
        }

        @Override
        public ViewGroup getWidgetContainerLayout() {
            return mCurrentPageViewBinding == null ? null : mCurrentPageViewBinding.formWidgetContainer;
        }

        @Override
        public int getFormScrollY() {
            return mCurrentPageViewBinding == null ? 0 : mCurrentPageViewBinding.onScreenFormScrollView.getScrollY();
        }

        @Override
        public int getRootViewHeight() {
            return mCurrentPageViewBinding == null ? 0 : mCurrentPageViewBinding.pdfFormPageRootLayout.getHeight();
        }

        @Override
        public void onWidgetFieldFocused(boolean focused, PdfFieldHolder pdfFieldHolder) {
            if (mCurrentPageViewBinding == null) {
                return;
            }
            mCurrentPageViewBinding.onScreenFormView.setFocusedWidgetField(pdfFieldHolder);
        }

        @Override
        public void getPreviousPrescription(String fieldInstanceKey) {
            if (mRecognitionTrigger != null) {
                mRecognitionTrigger.getPreviousPrescription(fieldInstanceKey);
            }
        }

        @Override
        public void getPreviousDiagnosis(String fieldInstanceKey) {
            if (mRecognitionTrigger != null) {
                mRecognitionTrigger.getPreviousDiagnosis(fieldInstanceKey);
            }
        }

        @Override
        public void getPreviousServiceOrders(String fieldInstanceKey) {
            if (mRecognitionTrigger != null) {
                mRecognitionTrigger.getPreviousServiceOrder(fieldInstanceKey);
            }
        }

        @Override
        public void getMedicationOrderSets(String fieldInstanceKey) {
            if (mRecognitionTrigger != null) {
                mRecognitionTrigger.getMedicationOrderSets(fieldInstanceKey);
            }
        }

        @Override
        public void getMedicationOrderSetItems(String fieldInstanceKey, int orderSetId) {
            if (mRecognitionTrigger != null) {
                mRecognitionTrigger.getMedicationOrderSetItems(fieldInstanceKey, orderSetId);
            }
        }

        @Override
        public void getServiceOrderSets(String fieldInstanceKey) {
            if (mRecognitionTrigger != null) {
                mRecognitionTrigger.getServiceOrderSets(fieldInstanceKey);
            }
        }

        @Override
        public void getServiceOrderSetItems(String fieldInstanceKey, int orderSetId) {
            if (mRecognitionTrigger != null) {
                mRecognitionTrigger.getServiceOrderSetItems(fieldInstanceKey, orderSetId);
            }
        }

        @Override
        public void showFieldSuggestions(PdfFieldHolder pdfFieldHolder, boolean isManualFilter) {
            showEmbeddedWidgetFieldSuggestions(pdfFieldHolder, isManualFilter);
        }

        @Override
        public void updatePopupWindow(View view) {
            if (mWidgetView != null) {
                mWidgetView.updatePopUpSize(view);
            }
        }

        @Override
        public void requestResize(View view) {
            // Needs both a widget view and a current page binding. Neither is checked here, unlike
            // the other callbacks in this object.
            mWidgetView.resizePopup(view, mCurrentPageViewBinding.
                    onScreenFormScrollView.getScrollY(), mCurrentPageViewBinding.
                    onScreenFormScrollView.getWidth(), mCurrentPageViewBinding.pdfFormPageRootLayout.getHeight());
        }

        @Override
        public void updateStrokes(PdfFieldHolder fieldHolder, List<StylusStroke> strokes,
                                  float width, float height, boolean updateCounter) {
            if (mViewController != null) {
                mViewController.addStrokes(fieldHolder, strokes, width, height, updateCounter);
            }
        }

        @Override
        public RecognizedField createFormFieldInstance(PdfFieldHolder fieldHolder) {
            // Creates the instance with an empty page id, empty display text, false and 0, and
            // needs a controller to exist.
            return mViewController.addRecognizedField("", fieldHolder, "", false, 0);
        }

        @Override
        public void saveDatagramInstanceDrug(DatagramInstance datagramInstance) {
            if (mViewController != null) {
                mViewController.saveDatagramInstanceDrug(datagramInstance);
            }
        }

        @Override
        public void saveDatagramInstanceDrug(List<DatagramInstance> datagramInstances) {
            if (mViewController != null) {
                mViewController.saveDatagramInstanceDrug(datagramInstances);
            }
        }

        @Override
        public void loadDatagramInstanceDrug(List<DatagramInstance> instances) {
            if (mViewController != null) {
                mViewController.loadDatagramInstanceDrug(instances);
            }
        }


        @Override
        public void checkPermission(PermissionResult permissionFragment) {
            // A null request is ignored. Without a host callback the request is answered at once
            // with result code 0, no grant results and the permissions it asked for, so the caller
            // never waits.
            if (permissionFragment == null) {
                return;
            }
            if (mViewCallback != null) {
                mViewCallback.checkPermission(permissionFragment);
            } else {
                permissionFragment.onPermissionResult(0, null,
                        permissionFragment.getPermissions());
            }
        }

        @Override
        public void onSelectImage(String filePath, String fileName, String mimeType, Bitmap bitmap, int fieldId,
                                  String fieldInstanceId) {
            if (mViewPager != null) {
                mViewPager.setChangePageOnSwipeEnabled(true);
            }
            if (mPdfPageFieldHolderCollection == null) {
                return;
            }
            // The holder is searched across the whole form collection by field id and instance id.
            // updateFieldAttachment handles a null result.
            PdfFieldHolder fieldHolder = mPdfPageFieldHolderCollection.findField(fieldId, fieldInstanceId);
            updateFieldAttachment(fieldHolder, filePath, fileName, mimeType, bitmap);
        }

        @Override
        public void onSelectImageFromGallery() {
            if (mViewCallback != null) {
                mViewCallback.onSelectImageFromGallery();
            }
        }

        @Override
        public void onCaptureImageFromCamera(Uri fileUri) {
            if (mViewCallback != null) {
                mViewCallback.onCaptureImageFromCamera(fileUri);
            }
        }

        @Override
        public void onWidgetDestroyed() {
        }

        @Override
        public RecognizedField onUpdateUserEnteredValue(int action,
                                                        PdfFieldHolder pdfFieldHolder, boolean isEnabled, String productValue, String displayText, boolean isDismissOverlay) {
            if (mViewPager != null) {
                mViewPager.setChangePageOnSwipeEnabled(true);
            }
            if (mViewController == null) {
                return null;
            }
            // The display text is stored as both display text and short text on the controller and
            // on the holder, on the current page index.
            RecognizedField recognizedField = updatePdfFieldHolderText(mCurrentPageNo, pdfFieldHolder, displayText, displayText);
            // When the overlay stays open, focus does not move and the updated recognized field is
            // returned at once.
            if (!isDismissOverlay) {
                return recognizedField;
            }
            // 3 moves to the previous field, 2 forces a move to the next one
            if (action == BaseWidgetInterface.WidgetCallback.ACTION_SAVE_MOVE_PREVIOUS) {
                focusPreviousField(pdfFieldHolder.fieldId, pdfFieldHolder.fieldInstanceId);
            } else if (action == BaseWidgetInterface.WidgetCallback.ACTION_SAVE_MOVE_NEXT) {
                focusNextField(pdfFieldHolder.fieldId, pdfFieldHolder.fieldInstanceId, true);
            } else {
                // Any other action uses the default move to the next field.
                focusNextField(pdfFieldHolder.fieldId, pdfFieldHolder.fieldInstanceId);
            }
            return recognizedField;
        }

        @Override
        public void onSaveAndMove(PdfFieldHolder pdfFieldHolder, String displayText, int position,
                                  int keyCode) {
        }

        @Override
        public void onGetNextField(PdfFieldHolder pdfFieldHolder, boolean shouldMove) {
            if (mViewPager != null) {
                mViewPager.setChangePageOnSwipeEnabled(true);
            }
            focusNextField(pdfFieldHolder.fieldId, pdfFieldHolder.fieldInstanceId, true);
        }

        @Override
        public void onSelectDictionaryOption(PdfFieldHolder pdfFieldHolder, Option option,
                                             int action, boolean isDismissOverlay) {
            if (mViewPager != null) {
                mViewPager.setChangePageOnSwipeEnabled(true);
            }
            if (mViewController == null) {
                return;
            }
            // The controller records the chosen option with the action and the option's title.
            // Only popup widgets also get the holder text set here, so on-load widgets keep their
            // own drawn value.
            mViewController.updatePdfFormFieldInstanceWidgetData(mCurrentPageNo, mCurrentPageId, pdfFieldHolder, action, option, option.title);
            if (!pdfFieldHolder.onLoadDrawWidget) {
                updatePdfFieldHolderText(pdfFieldHolder, option.title, option.shortTitle, false, 0, 0);
            }
            // The new value is copied to other holders of the same field and instance, then pushed
            // to the field's display group, before focus moves.
            updateFieldHolderInstances(pdfFieldHolder);
            updateFieldGroup(pdfFieldHolder);
            if (isDismissOverlay) {
                // Multi-select widget types keep the user on the field and only clear focus.
                // Single-choice widgets move to the next field.
                if (!isMultiSelectionWidget(pdfFieldHolder.getWidgetTypeId())) {
                    focusNextField(pdfFieldHolder.fieldId, pdfFieldHolder.fieldInstanceId);
                } else {
                    clearFocusedField();
                }
            }
        }


        @Override
        public void onClearField(PdfFieldHolder pdfFieldHolder, boolean isSkipped) {
            Log.i(TAG_NAME, "Widget onClearField");
            if (mViewPager != null) {
                mViewPager.setChangePageOnSwipeEnabled(true);
            }
            // Clears the field on the current page only. clearField ignores requests while no page
            // binding exists.
            clearField(mCurrentPageNo, mCurrentPageId, pdfFieldHolder);
        }

        @Override
        public NestedScrollView getParentScrollView() {
            if (mCurrentPageViewBinding == null) {
                return null;
            }
            return mCurrentPageViewBinding.onScreenFormScrollView;
        }

        @Override
        public AutoFormatHelper createAutoFormatter(PdfFieldHolder pdfFieldHolder) {
            if (mPdfPageFieldHolderCollection == null) {
                return null;
            }
            // The formatter gets every instance of this field id for the holder's organ id, with a
            // null instance id and the flag true. The keyboard listener is passed on to it.
            List<PdfFieldHolder> pdfFieldHolders = mPdfPageFieldHolderCollection.
                    findFieldInstances(pdfFieldHolder.fieldId, null, pdfFieldHolder.organId, true);
            return new AutoFormatHelper(pdfFieldHolders, mKeyboardEditTextListener, mContext);
        }

        @Override
        public void filterSuggestions(PdfFieldHolder pdfFieldHolder, CharSequence filterTerm) {
            // Filtering sends a mode 1 request with the typed term as the token and opens the box
            // when the result is shown.
            getFieldDictionarySuggestions(pdfFieldHolder.pageId, pdfFieldHolder, "", "", 0, 0, filterTerm.toString(), 1, true);
        }


        @Override
        public void showContentTemplates() {
            if (mRecognitionTrigger != null) {
                mRecognitionTrigger.executeGetContentTemplates();
            }
        }

        @Override
        public void fetchHistoricData(String fieldInstanceKey,String fieldTag, Date fromDate, Date toDate) {
        }
    };

    /**
     * Events from the shared PdfFormKeyboardEditText. Each handler returns early while no page is
     * selected, because dismissOnScreenKeyboard and clearFocusedField both use the current
     * binding.
     */
    PdfFormKeyboardEditText.PdfFormKeyboardEditTextListener mKeyboardEditTextListener = new PdfFormKeyboardEditText.PdfFormKeyboardEditTextListener() {
        @Override
        public void onSaveAndMoveToNext(int writingMode, int pageNo, String pageId,
                                        PdfFieldHolder pdfFieldHolder, String text, boolean moveToNext, boolean moveToPrev) {
            Log.i(TAG_NAME, "SoftKeyboard onSaveAndMoveToNext");
            if (mCurrentPageViewBinding == null) {
                return;
            }

            // Dismissing first removes the text watcher and empties the edit text. The value saved
            // below comes from the text argument, not from the edit text.
            dismissOnScreenKeyboard();

            if (pdfFieldHolder == null) {
                Log.e(TAG_NAME, "unable to save. The selected field is null to save the value from Keyboard action");
                Util.showErrorSnackBar(getContext(), StylusPdfFormView.this,
                        "unable to save. The selected field is null to save the value from Keyboard action");
                clearFocusedField();
                return;
            }

            // Stores the text or a matching suggestion, then mirrors the result onto the other
            // holders of this instance.
            updateFieldHolderValue(pdfFieldHolder, text, pageNo, pageId);

            Log.i(TAG_NAME, "Keyboard Get Next Field on onSaveAndMoveToNext");
            // While closing, a requested move is not made and the field is just deselected. This
            // keeps focus from jumping during a save on close.
            if (moveToNext && !mClosed) {
                focusNextField(pdfFieldHolder.fieldId, pdfFieldHolder.fieldInstanceId);
            } else if (moveToPrev && !mClosed) {
                focusPreviousField(pdfFieldHolder.fieldId, pdfFieldHolder.fieldInstanceId);
            } else {
                clearFocusedField();
            }
        }

        @Override
        public void onTextChange(String text) {
        }

        @Override
        public void onMoveToNextField(int pageNo, String pageId, PdfFieldHolder pdfFieldHolder) {
            if (mCurrentPageViewBinding == null) {
                return;
            }
            dismissOnScreenKeyboard();
            focusNextField(pdfFieldHolder.fieldId, pdfFieldHolder.fieldInstanceId, true);
        }

        @Override
        public void onMoveToPreviousField(int pageNo, String pageId, PdfFieldHolder pdfFieldHolder, String text, boolean saveBeforeMovePrev) {
            if (mCurrentPageViewBinding == null) {
                return;
            }

            dismissOnScreenKeyboard();

            if (pdfFieldHolder == null) {
                Log.e(TAG_NAME, "unable to save. The selected field is null to save the value from Keyboard action");
                Util.showErrorSnackBar(getContext(), StylusPdfFormView.this,
                        "unable to save. The selected field is null to save the value from Keyboard action");
                clearFocusedField();
                return;
            }

            // When Util.lookupSuggestion finds an error-correction suggestion for the text, it is
            // applied with its short code and relevance. Otherwise the text is stored as typed for
            // both display and short text.
            Suggestion suggestion = Util.lookupSuggestion(pdfFieldHolder.getEcSuggestions(), text);
            if (suggestion != null) {
                updatePdfFieldHolderFromSuggestion(pageNo, pdfFieldHolder, suggestion);
            } else {
                updatePdfFieldHolderText(pageNo, pdfFieldHolder, text, text);
            }

            focusPreviousField(pdfFieldHolder.fieldId, pdfFieldHolder.fieldInstanceId);
        }

        @Override
        public void onClearField(int pageNo, String pageId, PdfFieldHolder pdfFieldHolder) {
            if (mCurrentPageViewBinding == null) {
                return;
            }

            clearField(pageNo, pageId, pdfFieldHolder);
        }

        @Override
        public void onSwitchToStrokes(int pageNo, String pageId, PdfFieldHolder pdfFieldHolder, String text) {
            if (mCurrentPageViewBinding == null) {
                return;
            }

            // Switching to pen input is refused with a message on devices that
            // Util.hasSPenAvailable does not accept for the configured pen-enabled models.
            if (!Util.hasSPenAvailable(mPenEnabledTabletModels)) {
                Util.showSnackBar(mContext, StylusPdfFormView.this, mContext.getString(R.string.pen_not_supported_device_message));
                return;
            }

            dismissOnScreenKeyboard();

            // The keyboard is closed first, then the page view reopens the same field instance for
            // strokes.
            mCurrentPageViewBinding.onScreenFormView.switchToStrokesView(pdfFieldHolder.fieldId, pdfFieldHolder.fieldInstanceId);
        }

        @Override
        public void onDismiss() {
            if (mCurrentPageViewBinding == null) {
                return;
            }

            dismissOnScreenKeyboard();
            clearFocusedField();
        }
    };

    private final FreeFormTextSuggestionsKeyboard.FreeFormKeyboardCallback mFreeFormKeyboardCallback = new FreeFormTextSuggestionsKeyboard.FreeFormKeyboardCallback() {
        @Override
        public void onOkClick(PdfFieldHolder pdfFieldHolder) {
            // Rebuilds the spannable display from the holder's text and word suggestions, and
            // queues a main-thread refresh of the field before the recognized field is updated.
            updateFreeFormTextField(mCurrentPageId, pdfFieldHolder);

            if (mViewController != null) {
                RecognizedField recognizedField = mViewController.getRecognizedField(mCurrentPageId,
                        pdfFieldHolder.fieldId, pdfFieldHolder.getInstanceId());
                // Creates a recognized field from the typed text when the controller has none for
                // this instance, so the typed text has an instance to be stored on.
                if (recognizedField == null) {
                    recognizedField = mViewController.addRecognizedField(mCurrentPageId,
                            pdfFieldHolder, pdfFieldHolder.displayText, false, 0);
                }

                // Store the typed text as the error compensated text when it changed
                if (recognizedField != null
                        && !pdfFieldHolder.displayText.equals(recognizedField.getErrorCompensatedText())) {
                    recognizedField.setErrorCompensatedText(pdfFieldHolder.displayText);
                    recognizedField.setErrorCompensated(true);
                    mViewController.setModified(true);
                }
            }

            // Closing re-enables swiping and empties the keyboard container, whether or not the
            // text changed.
            dismissFreeFormTextKeyboard();
        }

        @Override
        public void onDismiss() {
            dismissFreeFormTextKeyboard();
        }

        @Override
        public void onClear(PdfFieldHolder pdfFieldHolder) {
            if (mCurrentPageViewBinding == null) {
                return;
            }

            // Clears the selected field on the current page view with true, independently of the
            // free-form holder passed in.
            mCurrentPageViewBinding.onScreenFormView.clearField(true);
        }

        @Override
        public void onMoveNext() {
        }

        @Override
        public void onMovePrevious() {
        }

        @Override
        public void onTab(boolean isShifted) {
        }

        @Override
        public void onTextChange(String text) {
        }
    };

    /**
     * The constructors only call the superclass. The view stays empty until initialize builds the
     * controller and the pages.
     */
    public StylusPdfFormView(Context context) {
        super(context);
    }

    public StylusPdfFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StylusPdfFormView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setViewCallback(StylusPdfFormViewCallback callback) {
        mViewCallback = callback;
    }

    @Override
    protected void updateDisplayMetrics() {
        // Falls back to 160 on both axes when Util returns no metrics. These densities go to the
        // controller in initialize and to each page view when it is bound.
        DisplayMetrics metrics = Util.getDisplayMetrics(this.getContext());
        if (metrics == null) {
            mXdpi = 160;
            mYdpi = 160;
        } else {
            mXdpi = metrics.xdpi;
            mYdpi = metrics.ydpi;
        }
    }

    /**
     * Resets the view and builds a new controller. The pages are added later, from the
     * controller's ready listener, not within this call. formInstanceParameters is read before any
     * check, so it must not be null.
     */
    public void initialize(PdfForm pdfForm, final FormProperties formProperties,
                           final PdfPageFieldHolderCollection formFieldHolderCollection,
                           PhrFormInstanceParameters formInstanceParameters, int deviceId,
                           String productCode, String appName, String applicationId,
                           String appVersion, List<String> penEnabledTabletModels, final Bundle savedState,
                           List<Unit> unitList, SimpleArrayMap<String, WidgetDefinition> widgetDefinitionMap,
                           IdGenerator idGenerator) throws IOException {
        updateDisplayMetrics();

        // Drops any pager, tab layout and message label added by an earlier initialize, so calling
        // it again starts from an empty frame.
        removeAllViews();

        mContext = this.getContext();

        mPdfPageFieldHolderCollection = formFieldHolderCollection;
        mApplicationId = applicationId;
        mPenEnabledTabletModels = penEnabledTabletModels;
        mUnits = unitList;
        mIdGenerator = idGenerator;
        mSplitViewSuggestionPlacement = formInstanceParameters.mSplitViewSuggestionPlacement;

        mClosed = false;

        // A form without data-capturing pages only shows a message and gets no controller, so most
        // public methods later return early or return empty values.
        if (formFieldHolderCollection == null || formFieldHolderCollection.getDataCapturingPagesSize() == 0) {
            showMessage("The selected Pdf Form does not have designed pages.\n" +
                    " Please design Pdf Form page fields.");
        } else {

            if (mMessageLabel != null) {
                removeView(mMessageLabel);
            }

            ViewController.ViewInitialiazeListener viewInitialiazeListener = new ViewController.ViewInitialiazeListener() {
                @Override
                public void onViewInitialized(PdfPageFieldHolderCollection pageFieldHolderCollection) {
                    if (pageFieldHolderCollection == null || pageFieldHolderCollection.getDataCapturingPagesSize() == 0) {
                        Log.e(TAG_NAME, "PdfForm view initialize listener : PdfForm does not have any designed pages");
                    } else {
                        // Uses the collection that the controller passes back, which replaces the
                        // one stored above. invalidate then redraws the frame with the new pager.
                        addPdfFormPages(pageFieldHolderCollection, savedState, widgetDefinitionMap);
                        StylusPdfFormView.this.invalidate();
                    }
                }

                @Override
                public void onImageAttachmentViewInitialized(List<StylusStroke> stylusStrokes) {
                }
            };

            // The ink callback is set before create, so any event the controller raises during
            // create already has a receiver.
            mViewController = new StylusViewController();
            ((StylusViewController)mViewController).setControllerCallback(mInkControllerCallback);
            mViewController.create(this, pdfForm, mXdpi, mYdpi, formProperties, formFieldHolderCollection,
                    formInstanceParameters, deviceId, appName, applicationId,
                    appVersion, productCode, viewInitialiazeListener);
        }
    }

    public void setExecutors(Executor mainThreadExecutor, Executor serviceThreadExecutor) {
        mMainThreadExecutor = mainThreadExecutor;
        mServiceThreadExecutor = serviceThreadExecutor;
    }

    /**
     * Does nothing until initialize has made a controller. After that it pushes the background
     * recognizer to every suggestion layout and to the widget view that exist so far. Layouts
     * created later get it in selectPage.
     */
    public void setRecognizer(RecognitionProvider recognitionProvider, Executor executor) {
        if (mViewController == null || recognitionProvider == null) {
            return;
        }

        mViewController.setRecognizer(recognitionProvider.createRecognizer(), executor);

        BackgroundStrokeRecognizer backgroundStrokeRecognizer = mViewController.getBackgroundStrokeRecognizer();
        if (backgroundStrokeRecognizer == null) {
            return;
        }

        if (mSuggestionsLayoutSparseArray != null && mSuggestionsLayoutSparseArray.size() > 0) {
            for (int i = 0; i < mSuggestionsLayoutSparseArray.size(); i++) {
                int key = mSuggestionsLayoutSparseArray.keyAt(i);
                // Only non-negative page keys are used. initializeFormPageView keys layouts by
                // adapter position, so valid keys start at 0.
                if (key < 0) {
                    continue;
                }

                SuggestionsLayout suggestionsLayout = mSuggestionsLayoutSparseArray.get(key);
                if (suggestionsLayout == null) {
                    continue;
                }

                suggestionsLayout.setBgRecognizer(backgroundStrokeRecognizer);
            }
        }

        if (mWidgetView != null) {
            mWidgetView.setBackgroundStrokeRecognizer(backgroundStrokeRecognizer);
        }
    }

    /**
     * Fills the adapter with one item for each data-capturing page, adds optional tab titles and,
     * when the form has widget fields, creates the shared record editor widget view. The adapter
     * binds pages later, so no page binding exists when this returns.
     */
    private void addPdfFormPages(PdfPageFieldHolderCollection formFieldHolderCollection, Bundle savedInstanceState,
                                 SimpleArrayMap<String, WidgetDefinition> widgetDefinitionNameMap) {
        Context context = this.getContext();

        mPdfPageFieldHolderCollection = formFieldHolderCollection;

        mPageCount = formFieldHolderCollection.getDataCapturingPagesSize();

        boolean showPageTitles = formFieldHolderCollection.showPageTitles();

        // Adding Pages to View Pager

        ListPageAdapter<PdfPageFieldHolder> adapter = createFormPageAdapter();
        // Clearing first makes the adapter hold exactly the current collection's pages, in page
        // index order.
        adapter.clear();
        for (int i = 0; i < mPageCount; i++) {
            PdfPageFieldHolder pageFieldHolder = formFieldHolderCollection.getPdfPageFieldHolder(i);
            adapter.add(pageFieldHolder);

            // Titles are added in the same loop as the pages, so title i always belongs to page i.
            if (showPageTitles) {
                adapter.addTitle(pageFieldHolder.getTabTitle());
            }
        }

        // Adding Record Editor Widgets

        if (formFieldHolderCollection.hasWidgetFields()) {

            LayoutInflater layoutInflater = LayoutInflater.from(context);
            // The popup layout is inflated without a parent and bound by hand. Its container is
            // emptied so the widget view starts with no old children.
            LayoutWidgetPopUpBinding layoutWidgetPopUpBinding = (LayoutWidgetPopUpBinding) DataBindingUtil.
                    bind(layoutInflater.inflate(R.layout.layout_widget_pop_up, null, false));

            if (layoutWidgetPopUpBinding != null) {
                layoutWidgetPopUpBinding.widgetContainer.removeAllViews();
            }

            PdfFieldHolder initialFieldHolder = null;

            // Restores the widget's focused field and the form datagram instances that save wrote,
            // before the widget view is built.
            if (savedInstanceState != null) {
                // When save stored no field, getInt returns 0 and getString returns null, so
                // findField looks up field 0 with a null instance id.
                int initial_focused_field_id = savedInstanceState.getInt("wv.fhid");
                String initial_focused_field_instance_id = savedInstanceState.getString("wv.fhiid");
                initialFieldHolder = formFieldHolderCollection.findField(initial_focused_field_id, initial_focused_field_instance_id);

                if (savedInstanceState.containsKey("wv.dginsts")) {
                    try {
                        ArrayList formDatagramInstances = (ArrayList) savedInstanceState.getSerializable("wv.dginsts");
                        if (formDatagramInstances != null) {
                            mViewController.setFormDatagramInstances(formDatagramInstances);
                        }
                    } catch (ClassCastException e) {
                        // Saved instances of an incompatible type are ignored
                    }
                }
            }
            // Receives whatever setFragmentActivity stored, which is null when it was not called
            // before the controller became ready.
            mWidgetView = new RecordEditorWidgetView(getContext(),
                    mFragmentActivity, mWidgetFactory, layoutWidgetPopUpBinding,
                    widgetDefinitionNameMap, mIdGenerator, mUnits, mSplitViewSuggestionPlacement);
            mWidgetView.setApplicationId(mApplicationId);
            mWidgetView.setViewCallback(mWidgetViewCallback);
            mWidgetView.setFieldHolder(initialFieldHolder);
            mWidgetView.setReadOnly(mReadOnly);
            mWidgetView.restore(savedInstanceState);
        }

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.TOP;

        mViewPager = new PdfFormViewPager(context);

        // Keeps every page alive. For example, 5 pages give a limit of 4, so the adapter binds all
        // pages instead of only the neighbours, and mBindingSparseArray ends up holding each one.
        if (mPageCount > 1) {
            mViewPager.setOffscreenPageLimit(mPageCount - 1);
        }
        mViewPager.setAdapter(adapter);

        // Adding the tabs also moves the pager down, through layoutParams, before the pager takes
        // those params below.
        if (showPageTitles) {
            addFormPageTitle(layoutParams);
        }

        mViewPager.setChangePageOnSwipeEnabled(true);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        mViewPager.setOnSwipeOutListener(onSwipeOutListener);

        mViewPager.setLayoutParams(layoutParams);
        addView(mViewPager);

        mViewPager.setVisibility(VISIBLE);
        mViewPager.bringToFront();

        // The paint is created here and again in makeFormEditable. Page views receive whichever
        // instance exists when they bind.
        mFormDrawingPaint = new FormDrawingPaint(context, !mReadOnly, mWritingEnabled);

        makeFormEditable();
    }

    /**
     * Gives the pager a top margin and places a scrollable tab strip of fixed height above it.
     */
    private void addFormPageTitle(FrameLayout.LayoutParams layoutParams) {
        layoutParams.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.form_view_tab_view_page_margin);
        FrameLayout.LayoutParams tabParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                mContext.getResources().getDimensionPixelSize(R.dimen.form_view_tab_height));
        tabParams.gravity = Gravity.TOP;
        tabParams.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.form_view_tab_padding);

        mTabLayout = new TabLayout(getContext());
        mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(), R.color.colorFormTabBar));
        mTabLayout.setSelectedTabIndicatorHeight(mContext.getResources().getDimensionPixelSize(R.dimen.form_view_selected_tab_height));
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabLayout.setTabTextColors(ContextCompat.getColor(getContext(), R.color.colorFormTabTitle),
                ContextCompat.getColor(getContext(), R.color.colorFormTabTitleSelected));
        mTabLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        mTabLayout.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        mTabLayout.setLayoutParams(tabParams);
        addView(mTabLayout);

        // The tabs are linked to the pager 250 ms later instead of at once.
        mTabLayout.postDelayed(()-> mTabLayout.setupWithViewPager(mViewPager), 250);
    }

    static {
        TAG_NAME = StylusPdfFormView.class.getSimpleName();
    }

    /**
     * Replaces the shared edit text and the paint and, when writing is enabled, builds the toolbar
     * sizes, then reapplies paint and sizes to the pages already bound. It does nothing for
     * read-only forms, and each call drops the previous edit text object.
     */
    public void makeFormEditable() {
        if (mReadOnly) {
            return;
        }
        Context context = getContext();
        mFormDrawingPaint = new FormDrawingPaint(getContext(), !mReadOnly, mWritingEnabled);

        mKeyboardEditText = new PdfFormKeyboardEditText(context);
        mKeyboardEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mKeyboardEditText.setPadding(8, 8, 8, 8);
        mKeyboardEditText.setTextColor(ContextCompat.getColor(context, android.R.color.black));
        mKeyboardEditText.setBackground(AppCompatResources.getDrawable(context, R.drawable.bg_pdf_form_edit_text));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        mKeyboardEditText.setLayoutParams(lp);

        if (mWritingEnabled) {
            Drawable clearDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_clear_field_data_large);
            int clearDrawableWidth = 48;
            if (clearDrawable != null) {
                // The width of 48 is only a fallback. With an icon available, its intrinsic height
                // is used for both the item width and the item height.
                clearDrawableWidth = clearDrawable.getIntrinsicHeight();
            }
            int clearDrawableHeight = clearDrawableWidth;
            int padding = 12;
            // For example, a 48 px icon with 12 px padding gives a toolbar 48 + 12 + 12 = 72 px
            // high and 72 × 3 = 216 px wide.
            int toolbarHeight = clearDrawableHeight + padding + padding;
            int toolbarWidth;
            toolbarWidth = (toolbarHeight * 3);
            mFormFieldDimensions = new FormFieldDimensions(toolbarWidth, toolbarHeight, clearDrawableWidth, clearDrawableHeight, padding);
        }

        // Pages bound before this call would otherwise keep the old paint and sizes, so every
        // cached binding is updated and redrawn.
        if (mBindingSparseArray != null) {
            for (int i = 0; i < mBindingSparseArray.size(); i++) {
                LayoutOnScreenWritingFormViewBinding binding = mBindingSparseArray.valueAt(i);
                if (binding != null) {
                    binding.onScreenFormView.setFormDrawingPaint(mFormDrawingPaint);
                    binding.onScreenFormView.setFormFieldDimensions(mFormFieldDimensions);
                    binding.onScreenFormView.invalidate();
                }
            }
        }
    }

    /**
     * Each adapter page inflates the on-screen writing layout, and its binding is created and set
     * up in initView.
     */
    private ListPageAdapter<PdfPageFieldHolder> createFormPageAdapter() {
        return new ListPageAdapter<PdfPageFieldHolder>(getContext(), R.layout.layout_on_screen_writing_form_view) {
            @Override
            public void initView(View view, PdfPageFieldHolder item, int position) {
                LayoutOnScreenWritingFormViewBinding binding = DataBindingUtil.bind(view);
                if (binding == null) {
                    return;
                }
                // The adapter position is stored as the view's tag, so a page view can be matched
                // to its index.
                view.setTag(position);
                initializeFormPageView(binding, position);
            }
        };
    }

    /**
     * Runs once for each page the adapter binds. It creates the page's suggestions layout if one
     * is wanted, stores the binding and sets up the page view. Binding the last position also
     * performs the first page selection.
     */
    private void initializeFormPageView(LayoutOnScreenWritingFormViewBinding viewBinding, int position) {
        if (viewBinding == null) {
            return;
        }
        // Needs the controller created by initialize, and skips positions that the controller has
        // no page holder for.
        PdfPageFieldHolder pdfPageFieldHolder = mViewController.getPdfPageFieldHolder(position);
        if (pdfPageFieldHolder == null) {
            return;
        }
        boolean showSuggestionsBox = pdfPageFieldHolder.showSuggestionsBox();
        showSuggestionLayout(viewBinding, showSuggestionsBox);
        if (showSuggestionsBox) {
            SuggestionsLayout.SuggestionsLayoutListener suggestionsLayoutListener = new SuggestionsLayout.SuggestionsLayoutListener() {

                @Override
                public void onSelectSuggestion(int pageIndex, Suggestion suggestion, PdfFieldHolder pdfFieldHolder,
                                               String dictionaryRefId, int subFieldRowId, boolean toClear) {
                    // Widget fields let the widget view apply the suggestion for the given
                    // dictionary and row. Text fields store it, optionally clear their
                    // suggestions, close the keyboard and move to the next field.
                    if (pdfFieldHolder.isWidgetField()) {
                        mWidgetView.onSelectSuggestion(suggestion, pdfFieldHolder, dictionaryRefId, subFieldRowId, toClear);
                        return;
                    }
                    if (toClear) {
                        pdfFieldHolder.clearSuggestions();
                    }
                    updatePdfFieldHolderFromSuggestion(pageIndex, pdfFieldHolder, suggestion);
                    dismissOnScreenKeyboard();
                    focusNextField(pdfFieldHolder.fieldId, pdfFieldHolder.fieldInstanceId);

                }

                @Override
                public void onSelectContentTemplate(int pageIndex, ContentTemplate contentTemplate, PdfFieldHolder pdfFieldHolder) {
                    if (pdfFieldHolder.isWidgetField()) {
                        mWidgetView.onSelectContentTemplate(contentTemplate, pdfFieldHolder);
                    }
                }

                @Override
                public void checkPermission(PermissionResult permissionResult) {
                    if (permissionResult == null) {
                        return;
                    }
                    if (mViewCallback != null) {
                        mViewCallback.checkPermission(permissionResult);
                    } else {
                        permissionResult.onPermissionResult(0, null, permissionResult.getPermissions());
                    }
                }

                @Override
                public void onSelectOrderSet(PdfFieldHolder pdfFieldHolder, int suggestionSourceTypeId,
                                             int orderSetId) {

                    // 6: medication order set, 8: service order set
                    if (suggestionSourceTypeId == 6) {
                        // Order set items are only requested when a host trigger exists. Other
                        // source types do nothing.
                        if (mRecognitionTrigger != null) {
                            mRecognitionTrigger.getMedicationOrderSetItems(pdfFieldHolder.fieldInstanceKey, orderSetId);
                        }
                    } else if (suggestionSourceTypeId == 8) {
                        if (mRecognitionTrigger != null) {
                            mRecognitionTrigger.getServiceOrderSetItems(pdfFieldHolder.fieldInstanceKey, orderSetId);
                        }
                    }
                }

            };

            SuggestionsLayout suggestionsLayout = new SuggestionsLayout(getContext(), viewBinding.suggestionsBoxContainer.getRoot(), position, suggestionsLayoutListener);
            // append is fast when positions arrive in increasing order, but SparseArray still
            // places keys that arrive out of order correctly.
            mSuggestionsLayoutSparseArray.append(position, suggestionsLayout);
        }


        // The pager's measured height at bind time is passed as the toolbox title height. It can
        // be 0 if the pager has not been measured yet.
        int toolBoxTitleHeight = mViewPager.getMeasuredHeight();

        mBindingSparseArray.append(position, viewBinding);
        mViewController.hasPageRecognitionFields(position);
        viewBinding.onScreenFormView.setCallback(mOnViewCallback);
        viewBinding.onScreenFormView.setParentScrollView(viewBinding.onScreenFormScrollView);
        viewBinding.onScreenFormView.setCurrentPage(position, pdfPageFieldHolder.mPageId);
        viewBinding.onScreenFormView.setMode(1);
        viewBinding.onScreenFormView.setFormDrawingPaint(mFormDrawingPaint);
        viewBinding.onScreenFormView.setFormFieldDimensions(mFormFieldDimensions);
        // Pen input needs writing to be enabled and Util.hasSPenAvailable to accept the
        // pen-enabled model list. Otherwise the page is set up without a stylus.
        boolean hasSPen = mWritingEnabled && Util.hasSPenAvailable(mPenEnabledTabletModels);
        viewBinding.onScreenFormView.initialize(mContext,
                position, mReadOnly, hasSPen,
                mRecognitionEnabled, pdfPageFieldHolder, mXdpi, mYdpi, toolBoxTitleHeight, mPenEnabledTabletModels);
        viewBinding.onScreenFormView.setToggleEcTextButtonAllowed(mToggleEcTextButtonAllowed);

        // Only binding the last position triggers the first selection. selectPage looks the target
        // up in mBindingSparseArray, so a target that is not bound yet is not selected.
        if (position == mPageCount - 1) {

            // A page saved through setLastSelectedPageField is restored when it lies in range, for
            // example page 2 of 4. Any other value selects page 0.
            if (mLastSelectedPageNo >= 0 && mLastSelectedPageNo < mPageCount) {
                mViewPager.setCurrentItem(mLastSelectedPageNo, false);
                selectPage(mLastSelectedPageNo);

                if (mCurrentPageViewBinding != null) {
                    // The scroll is restored 50 ms later, and only if the view is still shown, so
                    // the scroll view has had time to lay out its content.
                    postDelayed(() -> {
                        if (!isShown()) {
                            return;
                        }
                        if (mLastSelectedPageScrollX > 0 || mLastSelectedPageScrollY > 0) {
                            mCurrentPageViewBinding.onScreenFormScrollView.scrollTo(mLastSelectedPageScrollX, mLastSelectedPageScrollY);
                            mLastSelectedPageScrollX = -1;
                            mLastSelectedPageScrollY = -1;
                        }
                    }, 50);
                    mLastSelectedFieldId = -1;
                    mLastSelectedFieldInstanceId = "";
                }
                mLastSelectedPageNo = -1;
            } else {
                selectPage(0);
            }

            requestLayout();
        }
    }

    /**
     * Showing the box also puts its guideline at 25% of the parent, and hiding it moves the
     * guideline to 0 and hides the divider.
     */
    void showSuggestionLayout(LayoutOnScreenWritingFormViewBinding viewBinding, boolean show) {

        int visibility = show ? View.VISIBLE : View.GONE;

        viewBinding.suggestionsLayout.setVisibility(visibility);
        viewBinding.divider.setVisibility(visibility);
        //update suggestion box size
        viewBinding.suggestionsGuideLine.setGuidelinePercent(show ? 0.25f : 0);

    }

    /**
     * Refreshes the display text of on-load widget fields before returning the collection, so
     * callers read values that match the recognized data.
     */
    public PdfPageFieldHolderCollection getPdfPageFieldHolderCollection() {
        hasOnLoadWidgetFields();
        return mPdfPageFieldHolderCollection;
    }

    /**
     * Goes through every data-capturing page and skips pages that are null, empty or have no
     * on-load widgets.
     */
    private void hasOnLoadWidgetFields() {
        if (mPdfPageFieldHolderCollection == null) {
            return;
        }
        int pageSize = mPdfPageFieldHolderCollection.getDataCapturingPagesSize();

        if (pageSize == 0) {
            return;
        }

        for (int i = 0; i < pageSize; ++i) {
            PdfPageFieldHolder pdfPageFieldHolder = mPdfPageFieldHolderCollection.getPdfPageFieldHolder(i);
            if (pdfPageFieldHolder == null || pdfPageFieldHolder.size() == 0) {
                continue;
            }
            // PdfFormPage has onload fields
            if (pdfPageFieldHolder.hasOnLoadWidgetFields()) {
                updateFormPageOnLoadWidgetFieldDisplayText(pdfPageFieldHolder);
            } else {
                Log.i(TAG_NAME, String.format("hasOnLoadWidgetFields : PdfFormPage does not have onLoadWidget fields : [%s]", pdfPageFieldHolder.mPageId));
            }
        }
    }

    /**
     * For each on-load widget that is not a dictionary-items widget, the display text is rebuilt
     * from the recognized field. Fields without recognized data or datagram instances lose their
     * spanned value.
     */
    void updateFormPageOnLoadWidgetFieldDisplayText(PdfPageFieldHolder pdfPageFieldHolder) {
        for (Integer onLoadWidgetIndex : pdfPageFieldHolder.getOnLoadWidgetFieldHolderIndexMap()) {
            PdfFieldHolder fieldHolder = pdfPageFieldHolder.getPdfFieldHolder(onLoadWidgetIndex.intValue());
            if (fieldHolder == null || !fieldHolder.onLoadDrawWidget || fieldHolder.isDictionaryItemsWidget()) {
                continue;
            }
            RecognizedField recognizedField = mViewController.getRecognizedField(pdfPageFieldHolder.mPageId, fieldHolder.fieldId, fieldHolder.fieldInstanceId);
            if (recognizedField == null || recognizedField.emptyDatagramInstances()) {
                if (fieldHolder.spannedValue != null) {
                    fieldHolder.spannedValue = null;
                }
                continue;
            }

            int widgetTypeId = fieldHolder.getWidgetTypeId();
            //Custom display text in widget fields should not be replaced by recognition result
            if ((widgetTypeId == 27 || widgetTypeId == 26 ||
                    widgetTypeId == 21 || widgetTypeId == 24) && !TextUtils.isEmpty(fieldHolder.displayText)) {
                fieldHolder.setSpannedValue(null);
                continue;
            }

            // MultiColumnCheckBoxListWidget.setDisplayText fills the holder's display from the
            // recognized field for every remaining widget type.
            MultiColumnCheckBoxListWidget.setDisplayText(recognizedField, fieldHolder);
        }
    }

    public int getFormViewMode() {
        return mFormViewMode;
    }

    public void setFormViewMode(int mode) {
        this.mFormViewMode = mode;
    }

    public void setRecognitionTrigger(RecognitionTrigger trigger) {
        mRecognitionTrigger = trigger;
    }

    /**
     * Clears every field of the current page in its holder and in the controller, with true, and
     * then clears the page view's ink. It does nothing before a page is selected.
     */
    public void clearPageStroke() {
        if (mCurrentPageViewBinding == null) {
            return;
        }
        PdfPageFieldHolder pageFieldHolder = mCurrentPageViewBinding.onScreenFormView.getPdfPageFieldHolder();
        if (pageFieldHolder == null) {
            return;
        }

        for (PdfFieldHolder field : pageFieldHolder) {
            if (field == null) {
                continue;
            }
            field.clear();
            mViewController.clearFieldStrokes(mCurrentPageId, field.fieldId, field.fieldInstanceId, field.fieldDatagramId, true);
        }
        mCurrentPageViewBinding.onScreenFormView.clearPageStroke();
    }

    @Override
    public String getRecognitionResult(Context context, String appName, String appVersion) {
        // These getters return an empty string when initialize found no designed pages and
        // therefore built no controller.
        if (mViewController == null) {
            return "";
        }
        return mViewController.getRecognitionResult(context, appName, appVersion);
    }

    @Override
    public String getStrokes(Context context, String appName, String appVersion, int inkFormatId) {
        if (mViewController == null) {
            return "";
        }
        return mViewController.getStrokes(context, appName, appVersion, inkFormatId);
    }

    public String saveStrokes() {
        if (mViewController == null) {
            return "";
        }
        return mViewController.saveStrokes(getContext());
    }

    public String savePdfFormInstance() {
        if (mViewController == null) {
            return "";
        }
        return mViewController.savePdfFormInstance();
    }

    /**
     * The label is created once and then reused. Later calls only replace the text, make it
     * visible and bring it to the front.
     */
    private void showMessage(String message) {
        if (mMessageLabel == null) {
            Context context = getContext();

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            lp.setMargins(16, 16, 16, 16);

            mMessageLabel = new TextView(context);
            mMessageLabel.setTextSize(20);
            mMessageLabel.setTextColor(ContextCompat.getColor(context, android.R.color.black));
            mMessageLabel.setGravity(Gravity.CENTER);
            mMessageLabel.setSingleLine(false);
            mMessageLabel.setPadding(16, 16, 16, 16);
            mMessageLabel.setLayoutParams(lp);
            addView(mMessageLabel);
        }
        mMessageLabel.setText(message);
        mMessageLabel.setVisibility(VISIBLE);
        mMessageLabel.bringToFront();
    }

    /**
     * True only when the collection has at least one data-capturing page, which is the same
     * condition initialize uses to build a controller.
     */
    public boolean validForm() {
        return (mPdfPageFieldHolderCollection != null &&
                mPdfPageFieldHolderCollection.getDataCapturingPagesSize() > 0);
    }

    public void setFragmentActivity(FragmentActivity fragmentActivity) {
        this.mFragmentActivity = fragmentActivity;
    }

    /**
     * Always replaces any existing keyboard. The old instance is dropped without being dismissed
     * here.
     */
    private void createFormKeyboard() {
        mFormKeyboard = null;

        mFormKeyboard = new FormKeyboard();
        mFormKeyboard.init(getContext(), this);
    }

    /**
     * Makes pageNo the current page. If the previous page had a focused field, its strokes are
     * recognized and all editing UI is closed first. Then the binding, page id and suggestions
     * layout are switched and the controller is told. Any exception is logged and leaves the state
     * as far as it got.
     */
    private void selectPage(int pageNo) {
        try {
            LayoutOnScreenWritingFormViewBinding binding = mBindingSparseArray.get(pageNo);
            if (binding == null) {
                Log.e(TAG_NAME, String.format(Locale.getDefault(), "selectPage : view null for page number : %d", pageNo));
                return;
            }

            if (mCurrentPageNo >= 0 && mCurrentPageViewBinding != null) {

                // Recognizing before clearing focus means strokes written just before the swipe
                // are not lost when the page changes.
                if (mCurrentPageViewBinding.onScreenFormView.hasFocusedField()) {
                    mCurrentPageViewBinding.onScreenFormView.recognizeAlreadyFocusedFieldStrokes();
                    mCurrentPageViewBinding.onScreenFormView.clearFocusedField();
                    dismissOnScreenKeyboard();

                    if (mCurrentPageViewBinding.suggestionsLayout.getVisibility() == View.VISIBLE && mCurrentSuggestionsLayout != null) {
                        mCurrentSuggestionsLayout.reset();
                    }

                    resetFormFieldMessage();
                    if (mWidgetView != null) {
                        mWidgetView.dismissWidgetPopup();
                        mWidgetView.clearEmbeddedWidgetFocus();
                    }
                } else {
                    Log.i(TAG_NAME, String.format(Locale.getDefault(), "selectPage : There are no fields focused : %d", pageNo));
                }
            }

            mCurrentPageViewBinding = binding;
            mCurrentPageNo = pageNo;
            mCurrentPageId = mCurrentPageViewBinding.onScreenFormView.getPageId();
            mCurrentSuggestionsLayout = mSuggestionsLayoutSparseArray.get(mCurrentPageNo);

            // The controller changes page before the views are redrawn, so drawing uses the new
            // page's data.
            mViewController.changePage(mCurrentPageId);
            mViewPager.bringToFront();
            mCurrentPageViewBinding.onScreenFormView.invalidate();
            mCurrentPageViewBinding.onScreenFormView.bringToFront();
            mCurrentPageViewBinding.formWidgetContainer.bringToFront();

            // Layouts created before setRecognizer ran get the background recognizer here, the
            // first time their page is selected.
            if (mCurrentSuggestionsLayout != null && mCurrentSuggestionsLayout.getBgRecognizer() == null &&
                    mViewController.getBackgroundStrokeRecognizer() != null) {
                mCurrentSuggestionsLayout.setBgRecognizer(mViewController.getBackgroundStrokeRecognizer());
            }

            // The host shows the first-page button only on page 0 and the last-page button only on
            // index mPageCount - 1. On a single-page form both are shown.
            if (mViewCallback != null) {
                mViewCallback.showFirstPageButton(mCurrentPageNo == 0);
                mViewCallback.showLastPageButton(mCurrentPageNo == mPageCount - 1);
            }

        } catch (Exception ex) {
            Log.e(TAG_NAME, "Select Page Exception : " + ex.getLocalizedMessage());
        }

    }

    /**
     * Falls back to the current page id when the holder has none. The controller is updated first,
     * and then the holder, which gets errorCompensated false and zero relevance.
     */
    RecognizedField updatePdfFieldHolderText(int pageIndex, PdfFieldHolder fieldHolder, String displayText, String shortText) {
        String pageId = fieldHolder.pageId;
        if (TextUtils.isEmpty(pageId)) {
            pageId = mCurrentPageId;
        }
        RecognizedField recognizedField = mViewController.updatePdfFormFieldInstanceText(pageIndex, pageId, fieldHolder, displayText, shortText);
        updatePdfFieldHolderText(fieldHolder, displayText, shortText, false, 0, 0);
        return recognizedField;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean isModified() {
        // True when either this view's flag or the controller's flag is set.
        return mModified || (mViewController != null && mViewController.isModified());
    }

    public void resetModifiedFlag() {
        mModified = false;
        if (mViewController != null) {
            mViewController.resetModifiedFlag();
        }
    }

    public void resetSelectedFields() {
        if (mCurrentPageViewBinding != null && mCurrentPageViewBinding.onScreenFormView.getVisibility() == View.VISIBLE) {
            mCurrentPageViewBinding.onScreenFormView.clearFocusedFieldAndRefresh();
        }
    }

    @Override
    public Bitmap getPageThumbnail() {
        // Draws page 0, not the current page, into a new ARGB_8888 bitmap of the view's size. It
        // returns null before page 0 is bound, and the view must be laid out because createBitmap
        // rejects a zero width or height.
        FrameLayout onScreenWritingView = getPageOnScreenWritingView();
        if (onScreenWritingView == null) return null;

        Bitmap b = Bitmap.createBitmap(onScreenWritingView.getWidth(), onScreenWritingView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);

        onScreenWritingView.draw(c);
        return b;
    }

    /**
     * Records the suggestion in the controller for the current page id and removes the holder's
     * strokes. The suggestion's text, short code and relevance then replace the holder's text,
     * with errorCompensated set to true.
     */
    void updatePdfFieldHolderFromSuggestion(int pageIndex, PdfFieldHolder pdfFieldHolder, Suggestion suggestion) {
        mViewController.updatePdfFormFieldInstanceSuggestion(pageIndex, mCurrentPageId, pdfFieldHolder, suggestion);
        pdfFieldHolder.clearStrokes();

        updatePdfFieldHolderText(pdfFieldHolder, suggestion.suggestion, suggestion.shortCode,
                true, suggestion.relevanceValue, suggestion.reverseRelevanceValue);

    }

    void updatePdfFieldHolderText(PdfFieldHolder pdfFieldHolder, String text, String shortCode, boolean appliedSuggestion, int relevance, int reverseRelevance) {
        pdfFieldHolder.errorCompensated = appliedSuggestion;
        pdfFieldHolder.relevance = relevance;
        pdfFieldHolder.reverseRelevance = reverseRelevance;

        pdfFieldHolder.setDisplayText(text);
        // Marks the holder so that no new form field instance is created for it when the form is
        // saved.
        pdfFieldHolder.createPdfFormFieldInstanceOnSave = false;
    }

    void focusNextField(int fieldId, String fieldInstanceId) {
        focusNextField(fieldId, fieldInstanceId, false);
    }

    /**
     * Ignored while closing or when no page is selected. The page view chooses the next field and
     * whether it is selected as if touched.
     */
    void focusNextField(int fieldId, String fieldInstanceId, boolean touchSelectField) {
        if (TextUtils.isEmpty(mCurrentPageId)) return;

        if (mCurrentPageViewBinding == null || mClosed) return;
        mCurrentPageViewBinding.onScreenFormView.focusNextField(fieldId, fieldInstanceId, touchSelectField);
    }

    /**
     * Checks only for a current page id and binding before the page view moves focus back.
     */
    void focusPreviousField(int fieldId, String fieldInstanceId) {
        if (TextUtils.isEmpty(mCurrentPageId)) return;

        if (mCurrentPageViewBinding == null) return;
        mCurrentPageViewBinding.onScreenFormView.focusPreviousField(fieldId, fieldInstanceId);
    }

    void addFieldStroke(String pageId, PdfFieldHolder pdfFieldHolder, int viewWidth, int viewHeight, StylusStroke stylusStroke) {
        mViewController.addFieldStrokes(pageId, pdfFieldHolder, stylusStroke, viewWidth, viewHeight);
    }

    /**
     * showLayout also decides the widget side: when it is false, the widget view's suggestions for
     * the field are cleared with a null dictionary id.
     */
    void showFormFieldSuggestions(PdfFieldHolder pdfFieldHolder, boolean showLayout) {
        if (mCurrentSuggestionsLayout == null) {
            //should not happen
            Log.e("MedicusPdfForm", String.format(Locale.getDefault(), "suggestions layout is null for current page : %d", mCurrentPageNo));
            return;
        }
        mCurrentSuggestionsLayout.updateSuggestionsLayout(pdfFieldHolder, showLayout);
        if (!showLayout && mWidgetView != null) mWidgetView.setSuggestions(pdfFieldHolder, null);
    }

    void showSuggestions(String pageId, PdfFieldHolder fieldHolder, boolean showLayout) {
        showSuggestions(pageId, fieldHolder, null, showLayout);
    }

    /**
     * Late results for a field the user has left are dropped, unless the field is an on-load
     * widget that stays on the page.
     */
    void showSuggestions(String pageId, PdfFieldHolder fieldHolder, String lexisReferenceId, boolean showLayout) {
        if (mCurrentPageViewBinding == null) {
            Log.e("MedicusPdfForm", "showSuggestions  mCurrentPageViewBinding is null");
            return;
        }
        mCurrentPageViewBinding.onScreenFormView.invalidate();
        if (mCurrentSuggestionsLayout == null) {
            Log.e("MedicusPdfForm", "showSuggestions  mCurrentSuggestionsLayout is null");
            return;
        }

        if (!fieldHolder.drawWidgetOnLoad() && !mCurrentPageViewBinding.onScreenFormView.isSelectedField(fieldHolder.fieldInstanceKey)) {
            //user has probably moved to another field
            Log.e("MedicusPdfForm", "showSuggestions : User has selected some other field");
            return;
        }

        // The box is pointed at this field only when it is not already showing this field's list,
        // so an unchanged list is not rebuilt.
        if (showLayout && !mCurrentSuggestionsLayout.fieldSuggestionsDisplayed(mCurrentPageNo, fieldHolder.fieldInstanceKey))  //show suggestions layout and not shown for this field
        {
            mCurrentSuggestionsLayout.updateSuggestionsLayout(fieldHolder, false);
        }
        if (showLayout) {
            mCurrentSuggestionsLayout.showSuggestions(lexisReferenceId);
        }
        // The widget view receives the same dictionary id even when the box is not opened.
        if (mWidgetView != null) mWidgetView.setSuggestions(fieldHolder, lexisReferenceId);
    }

    void showSubFieldSuggestions(final String pageId, final PdfFieldHolder fieldHolder, String selectedText, String lexisReferenceId, int element, int row, int widgetMode) {
        if (mCurrentPageViewBinding == null) {
            Log.e("MedicusPdfForm", "showSuggestions  mCurrentPageViewBinding is null");
            return;
        }
        mCurrentPageViewBinding.onScreenFormView.invalidate();
        if (mCurrentSuggestionsLayout == null) {
            Log.e("MedicusPdfForm", "showSuggestions  mCurrentSuggestionsLayout is null");
            return;
        }
        if (!mCurrentSuggestionsLayout.fieldSuggestionsDisplayed(mCurrentPageNo, fieldHolder.fieldInstanceKey))  //show suggestions layout and not shown for this field
        {
            mCurrentSuggestionsLayout.updateSuggestionsLayout(fieldHolder, false);
        }
        // The filter field is cleared before the sub-field list is shown, so old typed text does
        // not narrow the new list.
        mCurrentSuggestionsLayout.clearFilterField();
        mCurrentSuggestionsLayout.showSubFieldSuggestions(lexisReferenceId, selectedText, element, row, widgetMode);
    }

    /**
     * Opens or clears the suggestions box for an embedded on-load widget field. Default
     * suggestions are fetched the first time, and fields without suggestions just reset the form.
     */
    void showEmbeddedWidgetFieldSuggestions(PdfFieldHolder pdfFieldHolder, boolean show) {

        if (pdfFieldHolder == null) {
            Log.e(TAG_NAME, "showEmbeddedWidgetFieldSuggestions : pdfFieldHolder is null");
            return;
        }
        if (mCurrentPageViewBinding == null) {
            Log.e("MedicusPdfForm", "showEmbeddedWidgetFieldSuggestions  mCurrentPageViewBinding is null");
            return;
        }
        if (mCurrentSuggestionsLayout == null) {
            Log.e("MedicusPdfForm", "showEmbeddedWidgetFieldSuggestions  mCurrentSuggestionsLayout is null");
            return;
        }
        if (!pdfFieldHolder.drawWidgetOnLoad() || !pdfFieldHolder.suggestions) {
            resetForm();
        } else {
            if (show) {
                boolean fetchLibrary = false;
                if (!pdfFieldHolder.hasDefaultSuggestionsFetched()) {
                    fetchLibrary = true;
                    getFieldDictionarySuggestions(mCurrentPageId, pdfFieldHolder, "", "", 0, 0, null, 1, true);
                }
                mCurrentSuggestionsLayout.updateSuggestionsLayout(pdfFieldHolder, fetchLibrary);
            } else {
                resetForm();
            }
        }
    }

    /**
     * Only acts on a selected page whose suggestions box is not gone. A hidden page box is left as
     * it is.
     */
    void clearSuggestionsBar() {
        if (mCurrentPageNo < 0 || mCurrentPageViewBinding == null || mCurrentPageViewBinding.suggestionsLayout.getVisibility() == View.GONE)
            return;
        if (mCurrentSuggestionsLayout != null) {
            mCurrentSuggestionsLayout.reset();
        }
    }

    /**
     * Re-enables swiping, then hides and empties the shared edit text and removes the form
     * keyboard. It returns true only when both were showing. It uses the current binding without a
     * check, so a page must be selected.
     */
    boolean dismissOnScreenKeyboard() {
        boolean dismissed = true;
        if (mViewPager != null) mViewPager.setChangePageOnSwipeEnabled(true);
        if (mKeyboardEditText == null) {
            Log.e(TAG_NAME, "mKeyboardEditText is null on dismissOnScreenKeyboard");
            return false;
        }

        // An edit text that is not attached to the current page stops here, and the form keyboard
        // is left in place.
        if (mCurrentPageViewBinding.onScreenFormLayout.indexOfChild(mKeyboardEditText) < 0) {
            Log.e(TAG_NAME, "dismissOnScreenKeyboard : mKeyboardEditText is not added : " + mCurrentPageNo);
            return false;
        }

        if (mKeyboardEditText.getVisibility() == View.VISIBLE) {
            // Removing the watcher before setText("") keeps the clear from filtering the
            // suggestions box with empty text.
            mKeyboardEditText.removeTextChangedListener(mTextWatcher);
            mKeyboardEditText.setText("");
            mKeyboardEditText.setVisibility(View.GONE);
        } else {
            Log.e(TAG_NAME, "dismissOnScreenKeyboard : mKeyboardEditText is not visible ");
            dismissed = false;
        }

        if (mFormKeyboard != null && mFormKeyboard.isInitialized()) {
            mCurrentPageViewBinding.keyboardDialogContainer.removeAllViews();
            mFormKeyboard = null;
            mCurrentPageViewBinding.formWidgetContainer.bringToFront();
        } else {
            Log.e(TAG_NAME, "dismissOnScreenKeyboard : FormKeyboard is null or not initialized");
            dismissed = false;
        }
        return dismissed;
    }

    void clearFocusedField() {
        if (mCurrentSuggestionsLayout != null) {
            mCurrentSuggestionsLayout.reset();
        }
        resetFormFieldMessage();
        // Uses the current binding without a check, so it expects a selected page.
        mCurrentPageViewBinding.onScreenFormView.clearFocusedFieldAndRefresh();
    }

    void resetForm() {
        clearSuggestionsBar();
        resetFormFieldMessage();
    }

    /**
     * An error message takes priority over help text. A field with neither, or a null field,
     * clears the banner. Without a host callback nothing happens.
     */
    void showFormFieldMessage(PdfFieldHolder pdfFieldHolder) {
        if (mViewCallback == null) return;
        if (pdfFieldHolder == null) {
            resetFormFieldMessage();
            return;
        }
        // message types: 1 = error message, 2 = help text
        if (!TextUtils.isEmpty(pdfFieldHolder.errorMessage)) {
            mViewCallback.onShowFormMessage(pdfFieldHolder.errorMessage, 1);
        } else if (!TextUtils.isEmpty(pdfFieldHolder.helpText)) {
            mViewCallback.onShowFormMessage(pdfFieldHolder.helpText, 2);
        } else {
            resetFormFieldMessage();
        }
    }

    void resetFormFieldMessage() {
        if (mViewCallback != null)
            mViewCallback.onShowFormMessage("", 0);
    }

    /**
     * Returns page 0's writing layout from the binding cache, or null before any page has been
     * bound.
     */
    FrameLayout getPageOnScreenWritingView() {
        if (mBindingSparseArray.size() == 0) return null;

        mViewPager.findViewWithTag("0");
        LayoutOnScreenWritingFormViewBinding pageViewBinding = mBindingSparseArray.get(0);
        if (pageViewBinding == null) return null;
        return pageViewBinding.onScreenFormLayout;
    }

    public void recognizePdfFormPageFieldStrokes(final String pageId, final int pdfFieldHolderFieldId, final String fieldInstanceId) {
        // Ends stroke capture for the field on the service thread. The controller's recognition
        // result comes back through mInkControllerCallback.
        mServiceThreadExecutor.execute(() -> mViewController.onFieldStrokesEnd(pageId, pdfFieldHolderFieldId, fieldInstanceId));
    }

    /**
     * After local recognition, copies the result into every holder of that field and instance. An
     * error-correction request is sent only if every holder allows error compensation and a
     * trigger exists. Otherwise the field is only refreshed on the main thread.
     */
    void updateFieldRecognitionResult(final String pageId, final int pdfFieldHolderFieldId, final String fieldInstanceId) {
        List<PdfFieldHolder> pdfFieldHolders = getPdfFieldHolders(pdfFieldHolderFieldId, fieldInstanceId);
        if (pdfFieldHolders == null || pdfFieldHolders.size() < 1) {
            Log.e(TAG_NAME, "MyScript result pdf field holder is null : " + pdfFieldHolderFieldId);
            return;
        }
        // error correction is requested only when every holder supports error compensation
        boolean askServer = true;
        for (PdfFieldHolder p : pdfFieldHolders) {
            // Each holder gets recognition state 2 before its copy. The first holder gets 3 once
            // the request has been handed off, and 2 again if building the request fails.
            p.currentRecognitionState = 2;
            updateMyScriptRecognizedFieldResult(pageId, p);
            if (!p.errorCompensation || mRecognitionTrigger == null) askServer = false;
        }
        if (!askServer) {
            updateSelectedField(pageId, pdfFieldHolderFieldId, fieldInstanceId);
            return;
        }

        // Only the first matching holder is used to build the request, while all holders received
        // the copied result above.
        final PdfFieldHolder holder = pdfFieldHolders.get(0);
        // Page id and number are captured now, because the current page can change before the
        // service thread runs the task.
        final String requestPageId = mCurrentPageId;
        final int requestPageNo = mCurrentPageNo;
        mServiceThreadExecutor.execute(() -> {
            //build the error correction request and trigger its recognition
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            JsonWriter jsonWriter = new JsonWriter(new OutputStreamWriter(bos, StandardCharsets.UTF_8));
            try {
                // The request uses the page id and page number that were current when the task was
                // queued, while the trigger below gets the pageId argument.
                mViewController.buildFormFieldInstanceErrorCorrectionRequest(requestPageId, requestPageNo, holder, jsonWriter);
                String request = bos.toString("UTF-8");
                holder.currentRecognitionState = 3;
                // Sends mode 2 with sub-field and row 0 and asks for the suggestions box to be
                // refreshed. The request's result arrives through onRecognitionCompleted.
                mRecognitionTrigger.executeRecognition(pageId, pdfFieldHolderFieldId, fieldInstanceId,
                        2, 0, 0, request, true);
                invalidateOnScreenFormView();
            } catch (Exception e) {
                holder.currentRecognitionState = 2;
                invalidateOnScreenFormView();
                e.printStackTrace();
                Log.e(TAG_NAME, "updateFieldRecognitionResult : " + e.getLocalizedMessage());
                Util.showErrorSnackBar(getContext(), this,
                        "Something went wrong. Unable to complete recognition. Please select the last written field to recognize again.");
            } finally {
                try {
                    jsonWriter.close();
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e(TAG_NAME, "updateFieldRecognitionResult finally block close writer and ByteArrayOutputStream : " + e.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * Builds a suggestions request on the service thread and sends it through mRecognitionTrigger.
     * Unlike updateFieldRecognitionResult, it reads mCurrentPageId and mCurrentPageNo when the
     * task runs, not when it is queued.
     */
    void getFieldDictionarySuggestions(final String pageId, final PdfFieldHolder fieldHolder, String subFieldLexisReferenceId, String glossSubField, int subFieldId, int subFieldRowId, String token, int mode, boolean showLayout) {
        // Use the service thread to fetch the data
        mServiceThreadExecutor.execute(() -> {
            //here fetch suggestions for the provided sub field
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            JsonWriter jsonWriter = new JsonWriter(new OutputStreamWriter(bos, StandardCharsets.UTF_8));
            try {
                // The request type passed to the controller is always 1. The mode, sub-field, row
                // and showLayout values only go to the trigger.
                mViewController.buildFormFieldSuggestionsRequest(mCurrentPageId, mCurrentPageNo, fieldHolder, 1,
                        subFieldLexisReferenceId, glossSubField, token, jsonWriter);
                String request = bos.toString("UTF-8");
                mRecognitionTrigger.executeRecognition(pageId, fieldHolder.fieldId, fieldHolder.fieldInstanceId,
                        mode, subFieldId, subFieldRowId, request, showLayout);
            } catch (Exception e) {
                Log.e(TAG_NAME, "updateFieldRecognitionResult : " + e.getLocalizedMessage());
                e.printStackTrace();
                Util.showErrorSnackBar(getContext(), this,
                        "Something went wrong. Unable to complete recognition. Please select the last written field to recognize again.");
            } finally {
                try {
                    jsonWriter.close();
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e(TAG_NAME, "updateFieldRecognitionResult finally block writer and ByteArrayOutputStream close : " + e.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * Parses the response on the service thread. Only the top-level pdfForm value is handed to the
     * controller, other keys are skipped, and the reader is closed in every case.
     */
    void readFieldDictionaryResponse(JsonReader jsonReader, final String pageId, final int fieldId, final int mode,
            int subFieldId, int subFieldRowId, final String fieldInstanceId, boolean refreshSuggestionsLayout) {
        if (mViewController == null) return;

        Runnable runnable = () -> {
            try {
                // An empty document returns before any parsing, and the finally block still closes
                // the reader.
                if (jsonReader.peek() == JsonToken.END_DOCUMENT) return;
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    if ("pdfForm".equals(jsonReader.nextName())) {
                        mViewController.updateFieldErrorCompensationResult(jsonReader, pageId, fieldId,
                                fieldInstanceId, mode, subFieldId, subFieldRowId, refreshSuggestionsLayout);
                    } else {
                        jsonReader.skipValue();
                    }
                }
                jsonReader.endObject();
            } catch (Exception e) {
                e.printStackTrace();
                android.util.Log.e(TAG_NAME, String.format(Locale.getDefault(),
                        "Could not load error compensation result %1$s", e.getMessage()));
            } finally {
                try {
                    jsonReader.close();
                } catch (IOException e) {
                    android.util.Log.e(TAG_NAME, String.format(Locale.getDefault(),
                            "readFieldDictionaryResponse Json reader final block : %1$s", e.getMessage()));
                    e.printStackTrace();
                }
            }
        };

        mServiceThreadExecutor.execute(runnable);
    }

    /**
     * Same parsing steps as readFieldDictionaryResponse, but for a whole-page result: only the
     * pdfForm value goes to the controller for this page id.
     */
    void updateErrorCompensationPageResult(JsonReader jsonReader, String pageId) {
        if (mViewController == null) return;
        Runnable runnable = () -> {
            try {
                if (jsonReader.peek() == JsonToken.END_DOCUMENT) return;
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    if ("pdfForm".equals(jsonReader.nextName())) {
                        mViewController.updatePageErrorCompensationResult(jsonReader, pageId);
                    } else {
                        jsonReader.skipValue();
                    }
                }
                jsonReader.endObject();
            } catch (Exception e) {
                e.printStackTrace();
                android.util.Log.e(TAG_NAME, String.format(Locale.getDefault(),
                        "Could not load error compensation result %1$s", e.getMessage()));
            } finally {
                try {
                    jsonReader.close();
                } catch (IOException e) {
                    android.util.Log.e(TAG_NAME, String.format(Locale.getDefault(),
                            "updateErrorCompensationPageResult Json reader final block : %1$s", e.getMessage()));
                    e.printStackTrace();
                }
            }
        };

        mServiceThreadExecutor.execute(runnable);
    }

    /**
     * Looks the holder up by page id, field id and row instance id, then copies the controller's
     * result into it.
     */
    void updateMyScriptRecognizedFieldResult(String pageId, int fieldId, String rowInstanceId) {
        PdfFieldHolder pdfFieldHolder = getPdfFieldHolder(pageId, fieldId, rowInstanceId);
        if (pdfFieldHolder == null) {
            Log.e(TAG_NAME, "MyScript result pdf field holder is null : " + fieldId);
            return;
        }
        updateMyScriptRecognizedFieldResult(pageId, pdfFieldHolder);
    }

    /**
     * Copies the display, recognized and error-corrected text and the compensation flag from the
     * controller's recognized field into the holder and resets relevance. The holder is left as it
     * was when no result exists.
     */
    void updateMyScriptRecognizedFieldResult(final String pageId, PdfFieldHolder pdfFieldHolder) {
        RecognizedField recognizedField = mViewController.getRecognizedField(pageId, pdfFieldHolder.fieldId,
                pdfFieldHolder.getInstanceId());
        if (recognizedField == null) {
            Log.e(TAG_NAME, "MyScript recognized filed is null : " + pdfFieldHolder.fieldId);
            return;
        }

        pdfFieldHolder.relevance = 0;
        pdfFieldHolder.reverseRelevance = 0;
        pdfFieldHolder.errorCompensated = recognizedField.isErrorCompensated();
        pdfFieldHolder.setDisplayText(recognizedField.getDisplayText());
        pdfFieldHolder.mErrorCompensatedText = recognizedField.getErrorCompensatedText();
        pdfFieldHolder.mRecognizedText = recognizedField.getRecognizedText();
        pdfFieldHolder.createPdfFormFieldInstanceOnSave = false;

        Log.i("Field Writing", String.format("Stylus PdfFormView onSelectField : updateMyScriptRecognizedFieldResult completed : %s-[%s]",
                pdfFieldHolder.fieldDatagramId, pdfFieldHolder.getInstanceId()));
    }

    /**
     * Posted to the main thread. It is dropped if the page is no longer current when it runs,
     * compared by page id ignoring case.
     */
    void updateSelectedField(final String pageId, final int fieldId, final String fieldInstanceId) {
        Log.i("Field Writing", String.format("Stylus PdfFormView onSelectField : updateSelectedField called : %s-[%s]", fieldId, fieldInstanceId));
        mMainThreadExecutor.execute(() -> {
            if (TextUtils.isEmpty(mCurrentPageId) || !mCurrentPageId.equalsIgnoreCase(pageId)) return;
            if (mCurrentPageNo < 0 || mCurrentPageViewBinding == null) return;
            resetFormFieldMessage();
            mCurrentPageViewBinding.onScreenFormView.refreshFieldOnRecognition(fieldId, fieldInstanceId);
        });
    }

    /**
     * The listener only logs the word index, so tapping a word does not open anything. The refresh
     * is then queued on the main thread.
     */
    private void updateFreeFormTextField(final String pageId, final PdfFieldHolder pdfFieldHolder) {
        FreeFormTextWidget.EventListener listener = wordIndex -> Log.e(TAG_NAME,
                String.format("onSelect : show word suggestion : %s:%s:%s", pageId, pdfFieldHolder.fieldInstanceKey, wordIndex));
        pdfFieldHolder.displayTextSpannableBuilder = FreeFormTextWidget.buildFreeFormTextSpannableBuilder(getContext(),
                pdfFieldHolder.displayText, pdfFieldHolder.wordSuggestions, listener);
        updateSelectedField(pageId, pdfFieldHolder.fieldId, pdfFieldHolder.fieldInstanceId);
    }

    /**
     * Stores default lists or error-correction lists on the holder, then shows them on the main
     * thread. For error-correction lists the field is also refreshed.
     */
    void updateFieldDictionarySuggestions(final String pageId, final int fieldId, final String fieldInstanceId,
            final String fieldDgId, final List<Suggestion> suggestions, final boolean defaultSuggest,
            boolean refreshSuggestionsLayout) {
        final PdfFieldHolder pdfFieldHolder = getPdfFieldHolder(pageId, fieldId, fieldInstanceId);
        if (pdfFieldHolder == null) {
            Log.e(TAG_NAME, String.format("updateFieldDictionarySuggestions : PdfField is null for : %s:%s:%s", pageId, fieldInstanceId, fieldDgId));
            return;
        }
        // A default list replaces the field's defaults. Any other list is kept as the field's
        // error-correction suggestions.
        if (defaultSuggest) {
            pdfFieldHolder.setDefaultSuggestions(suggestions);
        } else {
            // Data type 24 is rendered as free-form text
            if (pdfFieldHolder.fieldDataTypeId == 24) {
                updateFreeFormTextField(pageId, pdfFieldHolder);
                return;
            }
            pdfFieldHolder.setEcSuggestions(suggestions);
        }
        // A null or empty list is still shown, so the box replaces earlier entries rather than
        // keeping them.
        mMainThreadExecutor.execute(() -> {
            if (suggestions == null || suggestions.isEmpty()) {
                Log.i(TAG_NAME, "Show empty Suggestions Message");
            }
            showSuggestions(pageId, pdfFieldHolder, refreshSuggestionsLayout);
        });
        if (!defaultSuggest) {
            updateSelectedField(pageId, fieldId, fieldInstanceId);
        }
    }

    /**
     * Removes the form keyboard only while the container has no children, and drops the reference
     * so showKeyboard builds a new one.
     */
    void hideFormKeyboard(LayoutOnScreenWritingFormViewBinding writingFormViewBinding) {
        if (writingFormViewBinding == null) return;
        if (mFormKeyboard != null && mFormKeyboard.isInitialized() &&
                writingFormViewBinding.formKeyboardContainer.getChildCount() <= 0) {
            writingFormViewBinding.formKeyboardContainer.removeAllViews();
            mFormKeyboard = null;
        }
    }

    public RecognitionTrigger getViewRecognitionTrigger() {
        return mViewRecognitionTrigger;
    }

    /**
     * For the current page the holder comes from its page view. Other pages come from the
     * collection. A current page without a binding gives null.
     */
    public PdfPageFieldHolder getPdfPageFieldHolder(String pageId) {
        PdfPageFieldHolder pdfPageFieldHolder;
        if (!TextUtils.isEmpty(mCurrentPageId) && mCurrentPageId.equalsIgnoreCase(pageId)) {
            pdfPageFieldHolder = mCurrentPageViewBinding == null ? null :
                    mCurrentPageViewBinding.onScreenFormView.getPdfPageFieldHolder();
        } else {
            pdfPageFieldHolder = mPdfPageFieldHolderCollection.getPdfPageFieldHolder(pageId);
        }
        return pdfPageFieldHolder;
    }

    public PdfFieldHolder getPdfFieldHolder(String pageId, int fieldId, String fieldInstanceId) {
        PdfPageFieldHolder pdfPageFieldHolder = getPdfPageFieldHolder(pageId);
        return pdfPageFieldHolder == null ? null : pdfPageFieldHolder.getPdfFieldHolder(fieldId, fieldInstanceId);
    }

    void copyRecognizedPage(String pageId, PageRecognitionResult pageRecognitionResult) {
        long start = System.currentTimeMillis();
        // The start time is taken before the early returns, and the elapsed milliseconds are
        // logged only after a full copy.
        if (pageRecognitionResult == null || pageRecognitionResult.isEmpty()) return;
        PdfPageFieldHolder pdfPageFieldHolder = getPdfPageFieldHolder(pageId);
        if (pdfPageFieldHolder == null) return;
        for (RecognizedField recognizedField : pageRecognitionResult.getRecognizedFields()) {
            if (recognizedField == null) continue;
            // Recognized fields are matched to holders by field id and row id. Fields without a
            // holder on this page are skipped.
            PdfFieldHolder pdfFieldHolder = pdfPageFieldHolder.getPdfFieldHolder(recognizedField.getFieldId(),
                    recognizedField.getFieldRowId());
            if (pdfFieldHolder == null) continue;
            copyRecognizedResult(pdfFieldHolder, recognizedField);
        }
        long end = System.currentTimeMillis();
        Log.i(TAG_NAME, String.format("copyRecognizedResult [%s]: %s ", pageId, (end - start)));
    }

    void copyRecognizedResult(PdfFieldHolder pdfFieldHolder, RecognizedField recognizedField) {
        pdfFieldHolder.relevance = 0;
        pdfFieldHolder.reverseRelevance = 0;
        pdfFieldHolder.errorCompensated = recognizedField.isErrorCompensated();
        pdfFieldHolder.setDisplayText(recognizedField.getDisplayText());
        pdfFieldHolder.mErrorCompensatedText = recognizedField.getErrorCompensatedText();
        pdfFieldHolder.mRecognizedText = recognizedField.getRecognizedText();
    }

    /**
     * Uses mBusyStateProgressView, which must be set before this is called.
     */
    void showBusyState(boolean showBusyState, String message) {
        if (showBusyState) {
            mBusyStateProgressView.setText(message);
            mBusyStateProgressView.showBusyState(this);
        } else {
            mBusyStateProgressView.removeView(this);
        }
    }

    /**
     * Prefers the current binding for the current page and otherwise looks the page up in the
     * cache, which gives null for pages not bound yet.
     */
    LayoutOnScreenWritingFormViewBinding getPageViewBinding(int pageNo) {
        if (mCurrentPageNo == pageNo && mCurrentPageViewBinding != null) return mCurrentPageViewBinding;
        return mBindingSparseArray == null ? null : mBindingSparseArray.get(pageNo);
    }

    /**
     * Opens a popup widget on the current page and turns off swipe paging until it is dismissed.
     * Image fields get a picker that reuses their file name and path, or a new name made from a
     * random UUID followed by .jpg and a controller-built path.
     */
    void showPopupWidget(String pageId, int pageNo, PdfFieldHolder pdfFieldHolder) {
        if (mWidgetView == null) {
            Util.showErrorSnackBar(getContext(), this, getContext().getString(R.string.error_msg_contact_zalsavio));
            return;
        }
        if (pdfFieldHolder.isImageField()) {
            String lastPathSegment = !TextUtils.isEmpty(pdfFieldHolder.attachmentFileName) ?
                    pdfFieldHolder.attachmentFileName : String.format("%s%s", UUID.randomUUID().toString(), ".jpg");
            String filePath = !TextUtils.isEmpty(pdfFieldHolder.attachmentFilePath) ?
                    pdfFieldHolder.attachmentFilePath : mViewController.buildFieldAttachmentPath(lastPathSegment);
            mWidgetView.showImagePickerWidget(getContext(), mApplicationId, mCurrentPageViewBinding.formKeyboardContainer,
                    filePath, lastPathSegment, pdfFieldHolder,
                    mViewController.getRecognizedField(mCurrentPageId, pdfFieldHolder.fieldId, pdfFieldHolder.fieldInstanceId),
                    1, mCurrentPageViewBinding.onScreenFormScrollView.getWidth(),
                    mCurrentPageViewBinding.pdfFormPageRootLayout.getHeight(),
                    mCurrentPageViewBinding.onScreenFormView.getHeight(),
                    mCurrentPageViewBinding.onScreenFormScrollView);
        } else {
            mWidgetView.drawPopupWidget(getContext(), pdfFieldHolder,
                    mViewController.getRecognizedField(mCurrentPageId, pdfFieldHolder.fieldId, pdfFieldHolder.fieldInstanceId),
                    mCurrentPageViewBinding.formKeyboardContainer,
                    mCurrentPageViewBinding.onScreenFormScrollView.getWidth(),
                    mCurrentPageViewBinding.pdfFormPageRootLayout.getHeight(),
                    mCurrentPageViewBinding.onScreenFormView.getHeight(),
                    mCurrentPageViewBinding.onScreenFormScrollView,
                    mViewController.getBackgroundStrokeRecognizer());
        }

        // Swiping stays off until one of the dismiss or select callbacks turns it back on.
        if (mViewPager != null) {
            mViewPager.setChangePageOnSwipeEnabled(false);
        }
    }

    void updateWidgetOptions(String fieldDatagramId, List<Option> options) {
        if (mWidgetView == null) {
            return;
        }
        mWidgetView.updateWidgetOptions(fieldDatagramId, options);
    }

    /**
     * Moves the shared edit text onto the current page's layout when it was last used on another
     * page or is not attached. It then sizes and places it over the field. For example, bounds at
     * left 40 and top 120 give margins of 40 and 120 with the field's screen width and height.
     */
    void addFieldEditText(PdfFieldHolder pdfFieldHolder) {
        if (mKeyboardEditText.getPageNo() != mCurrentPageNo ||
                mCurrentPageViewBinding.onScreenFormLayout.indexOfChild(mKeyboardEditText) == -1) {
            // A view can have only one parent and addView throws otherwise, so the edit text is
            // detached from wherever it was before being added here.
            ViewParent parent = mKeyboardEditText.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mKeyboardEditText);
            }
            mCurrentPageViewBinding.onScreenFormLayout.removeView(mKeyboardEditText);
            mCurrentPageViewBinding.onScreenFormLayout.addView(mKeyboardEditText);
        }
        int width = (int) pdfFieldHolder.getScreenRectWidth();
        int height = (int) pdfFieldHolder.getScreenRectHeight();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.setMargins((int) pdfFieldHolder.mFieldBounds.left, (int) pdfFieldHolder.mFieldBounds.top, 0, 0);
        mKeyboardEditText.setLayoutParams(layoutParams);
        mKeyboardEditText.setPdfFieldHolder(pdfFieldHolder);
        mKeyboardEditText.setFieldDetails(pdfFieldHolder.fieldId, mCurrentPageId, pdfFieldHolder.fieldInstanceId, mCurrentPageNo);
        mKeyboardEditText.setFieldText(pdfFieldHolder.displayText);
        mKeyboardEditText.setText(pdfFieldHolder.displayText);
        mKeyboardEditText.setInputDataType(pdfFieldHolder.fieldDataTypeId);
        mKeyboardEditText.setKeyboardEditTextListener(mKeyboardEditTextListener);
        mKeyboardEditText.setWritingMode(1);
        // Removing before adding keeps exactly one watcher even when the same edit text is reused
        // for several fields.
        mKeyboardEditText.removeTextChangedListener(mTextWatcher);
        mKeyboardEditText.addTextChangedListener(mTextWatcher);
        mKeyboardEditText.setVisibility(View.VISIBLE);
        mCurrentPageViewBinding.onScreenFormView.bringToFront();
        mCurrentPageViewBinding.formWidgetContainer.bringToFront();
        mKeyboardEditText.bringToFront();
    }

    /**
     * Places the shared edit text over the field, then either shows the on-screen form keyboard
     * centred on the page or watches a hardware keyboard. Any exception is logged and leaves the
     * form as far as it got.
     */
    public void showKeyboard(PdfFieldHolder pdfFieldHolder, boolean softKeyboard)
    {
        try
        {
            addFieldEditText(pdfFieldHolder);

            if (softKeyboard)
            {
                KeyboardParams kPrms = Util.getKeyboardParams(pdfFieldHolder.fieldDataTypeId, getContext());

                // A keyboard from another page or one that is not initialized is rebuilt, so it is
                // attached to this page.
                if (mFormKeyboard == null || mFormKeyboard.getPageId() != mCurrentPageNo || !mFormKeyboard.isInitialized())
                {
                    createFormKeyboard();
                }

                int onScreenFormViewHeight = mCurrentPageViewBinding.pdfFormPageRootLayout.getHeight();
                int onScreenContentWidth = mCurrentPageViewBinding.keyboardDialogContainer.getWidth();

                // Centres the keyboard. For example, a root 1200 px high with a keyboard 400 px
                // high gives a top margin of 400, and a 1000 px container with a 600 px wide
                // keyboard gives a left margin of 200.
                int keyboardTop = (onScreenFormViewHeight - kPrms.height) / 2;
                int keyboardLeft = (onScreenContentWidth - kPrms.width) / 2;
                FormKeyboardViewBinding formKeyboardViewBinding = mFormKeyboard.addKeyboard(mContext, kPrms,
                        pdfFieldHolder.fieldName, pdfFieldHolder.displayText, pdfFieldHolder.singleLineField(),
                        mCurrentPageViewBinding.onScreenFormScrollView);
                // When no keyboard view could be built, the field is reset and the edit text is
                // hidden and emptied, so no half-open editor remains.
                if (null == formKeyboardViewBinding)
                {
                    Log.e(TAG_NAME, "showKeyboard - Cannot show keyboard. Keyboard view binding is null");
                    Util.showErrorSnackBar(getContext(), this, "The selected field cannot be editable. Please touch some other field and try again.\n Please contact ZalsaVio team if it repeating multiple times.");
                    resetForm();
                    this.mFormKeyboard = null;
                    mKeyboardEditText.removeTextChangedListener(mTextWatcher);
                    mKeyboardEditText.setVisibility(View.GONE);
                    mKeyboardEditText.setText("");
                    return;
                }
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) formKeyboardViewBinding.keyboardLayout.getLayoutParams();
                int kWidth = formKeyboardViewBinding.keyboardLayout.getWidth();
                int kHeight = formKeyboardViewBinding.keyboardLayout.getHeight();
                // Without layout params, the size falls back to the keyboard params. When the
                // layout already has a height, the field's screen height is used instead.
                if (layoutParams == null)
                {
                    layoutParams = new FrameLayout.LayoutParams(kWidth == 0 ? kPrms.width : kWidth, kHeight == 0 ? kPrms.height : (int)pdfFieldHolder.getScreenRectHeight());
                }
                layoutParams.setMargins(keyboardLeft, keyboardTop, 0, 0);
                formKeyboardViewBinding.keyboardLayout.setLayoutParams(layoutParams);

                mKeyboardEditText.showOnScreenKeyboard(mFormKeyboard);

                mCurrentPageViewBinding.keyboardDialogContainer.addView(formKeyboardViewBinding.rootLayout);
                mCurrentPageViewBinding.keyboardDialogContainer.bringToFront();
                if (null != mViewPager)
                {
                    mViewPager.setChangePageOnSwipeEnabled(false);
                }
            }
            else
            {
                // Hardware entry needs no keyboard view, so swiping stays enabled on this path.
                mKeyboardEditText.watchHardKeyboard(pdfFieldHolder.singleLineField());
            }

            // The watcher is attached again after setup, so typing filters the suggestions for
            // this field.
            mKeyboardEditText.removeTextChangedListener(mTextWatcher);
            mKeyboardEditText.addTextChangedListener(mTextWatcher);
            mKeyboardEditText.setSkipSaveKeyboardValue(false);
        }
        catch (Exception ex)
        {
            Log.e(OnScreenWritingView.TAG, "showKeyboard", ex);
        }
    }

    public void resetClosingFlag(boolean closing)
    {
        mClosed = closing;
    }

    /**
     * Sets the closing flag first, so keyboard and widget callbacks that run below see it. A popup
     * that saveOpenPopup does not save is dismissed with true.
     */
    public void saveExistingFieldValue(boolean closing)
    {
        mClosed = closing;
        if (null != mWidgetView && !mWidgetView.saveOpenPopup())
        {
            mWidgetView.dismissPopup(true);
        }
        if (null != mKeyboardEditText)
        {
            mKeyboardEditText.saveExistingFieldValue();
        }
    }

    /**
     * Re-enables swiping, then resets the banner and suggestions and deselects the field on the
     * current page without the page view's extra step.
     */
    void deselectFieldOnDismissWidget()
    {
        if (null != mViewPager)
        {
            mViewPager.setChangePageOnSwipeEnabled(true);
        }
        if (null == mCurrentPageViewBinding)
        {
            return;
        }
        resetForm();
        mCurrentPageViewBinding.onScreenFormView.deselectField(false);
        mCurrentPageViewBinding.onScreenFormView.invalidate();
    }

    public void onImageWidgetActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
    {
        // Activity results that arrive before any widget view exists are ignored, for example on
        // forms without widget fields.
        if (null == mWidgetView)
        {
            Log.d(TAG_NAME, "WidgetViews not created, ignoring ActivityResult");
            return;
        }
        mWidgetView.onImageWidgetActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * With neither a holder nor a bitmap, the field is just deselected. Otherwise the bitmap is
     * stored, the attachment URN is recorded as the option value with an empty title under action
     * 1, and focus moves on.
     */
    public void updateFieldAttachment(PdfFieldHolder fieldHolder, String filePath, String fileName, String mimeType, Bitmap fieldAttachmentBitmap)
    {
        resetFormFieldMessage();

        if (fieldHolder == null && fieldAttachmentBitmap == null)
        {
            mCurrentPageViewBinding.onScreenFormView.deselectField(false);
            mCurrentPageViewBinding.onScreenFormView.invalidate();
            return;
        }

        if (fieldHolder == null)
        {
            return;
        }
        String attachmentUrn = mViewController.buildFieldAttachmentUrn(filePath, mimeType);
        fieldHolder.setBitmap(fieldAttachmentBitmap);
        Option option = new Option();
        option.value = attachmentUrn;
        option.title = "";

        mViewController.updatePdfFormFieldInstanceWidgetData(mCurrentPageNo, mCurrentPageId, fieldHolder, 1, option, option.title);
        focusNextField(fieldHolder.fieldId, fieldHolder.fieldInstanceId);

        // The holder is unselected after focus has moved, so the redraw does not keep highlighting
        // the image field.
        fieldHolder.selected = false;
        mCurrentPageViewBinding.onScreenFormView.invalidate();
    }

    void requestWidgetFocus(String pageId, int pageNo, PdfFieldHolder fieldHolder)
    {
        // Focus requests from other pages are ignored, so the banner always describes a field on
        // the page shown.
        if (pageNo != mCurrentPageNo)
        {
            return;
        }

        showFormFieldMessage(fieldHolder);
    }

    /**
     * Clears only fields on the current page. A null holder is logged instead of clearing the
     * selected field.
     */
    void clearField(int pageNo, String pageId, PdfFieldHolder fieldHolder)
    {
        if (null == mCurrentPageViewBinding)
        {
            return;
        }
        if (mCurrentPageNo == pageNo)
        {
            if (fieldHolder == null)
            {
                Log.e(TAG_NAME, "PdfFieldHolder is null in clearField()");
                return;
            }
            mCurrentPageViewBinding.onScreenFormView.clearField(true);
        }
    }

    /**
     * Clears both editors, the field's strokes in the controller and the holder's data, then
     * restarts stroke capture for the same instance. Suggestions are shown again only for fields
     * with suggestions enabled.
     */
    void clearFieldInstance(final int pageNo, final String pageId, PdfFieldHolder fieldHolder)
    {
        if (mViewController == null)
        {
            Log.e(TAG_NAME, "ViewController is null in clearFieldInstance()");
            return;
        }
        if (mKeyboardEditText != null)
        {
            mKeyboardEditText.clear();
        }
        if (mFreeFormTextKeyboard != null)
        {
            mFreeFormTextKeyboard.clear();
        }
        mViewController.clearFieldStrokes(pageId, fieldHolder.fieldId, fieldHolder.fieldInstanceId,
                fieldHolder.fieldDatagramId, true);

        fieldHolder.clear();

        mViewController.onFieldStrokesBegin(pageId, fieldHolder.fieldId, fieldHolder.getInstanceId());

        if (!fieldHolder.isSuggestionEnabled())
        {
            return;
        }

        showSuggestions(pageId, fieldHolder, true);
    }

    public int getCurrentPageNo()
    {
        return mCurrentPageNo;
    }

    public PdfFieldHolder getSelectedFieldHolder()
    {
        if (null == mCurrentPageViewBinding)
        {
            return null;
        }
        return mCurrentPageViewBinding.onScreenFormView.getSelectedFieldHolder();
    }

    public boolean hasValidRecordPage()
    {
        if (null == mCurrentPageViewBinding)
        {
            return false;
        }
        // True only when a page is selected and its writing view is visible.
        return mCurrentPageViewBinding.onScreenFormView.getVisibility() == View.VISIBLE ? true : false;
    }

    public int getFormViewCurrentScrollX()
    {
        if (null == mCurrentPageViewBinding)
        {
            return 0;
        }
        return mCurrentPageViewBinding.onScreenFormScrollView.getScrollX();
    }

    public int getFormViewCurrentScrollY()
    {
        if (null == mCurrentPageViewBinding)
        {
            return 0;
        }
        return mCurrentPageViewBinding.onScreenFormScrollView.getScrollY();
    }

    /**
     * Only stores the target. It takes effect when the last page is bound, through
     * initializeFormPageView.
     */
    public void setLastSelectedPageField(int pageNo, int fieldId, String fieldInstanceId)
    {
        this.mLastSelectedPageNo = pageNo;
        this.mLastSelectedFieldId = fieldId;
        this.mLastSelectedFieldInstanceId = fieldInstanceId;
    }

    public void setLastSelectedPageScrollPoints(int lastSelectedPageScrollX, int lastSelectedPageScrollY)
    {
        this.mLastSelectedPageScrollX = lastSelectedPageScrollX;
        this.mLastSelectedPageScrollY = lastSelectedPageScrollY;
    }

    @Override
    public void setModified(boolean modified)
    {
        // Forwarded only when a controller exists. This view's own mModified flag is not changed.
        if (null == mViewController)
        {
            return;
        }

        mViewController.setModified(modified);
    }

    public boolean updateValidationResult(JsonReader reader)
    {
        // Without a controller, validation is reported as failed to the ready callback and false
        // is returned.
        if (mViewController == null)
        {
            if (null != mOnReadyCallback)
            {
                mOnReadyCallback.onValidate(false);
            }
            return false;
        }

        return mViewController.updateValidationResult(reader);
    }

    /**
     * Goes through every data-capturing page and copies the error flag and message from the page's
     * recognition result to each holder, adding failing fields to that page's list. For example,
     * three pages with one failing field on page 1 give onValidate(false).
     */
    public void refreshOnUpdateValidationResult(PageHandler pageHandler, boolean overAllValidationSuccess)
    {
        if (null == pageHandler || pageHandler.isEmpty() || null == mPdfPageFieldHolderCollection || mPdfPageFieldHolderCollection.getDataCapturingPagesSize() == 0)
        {
            if (null != mOnReadyCallback)
            {
                mOnReadyCallback.onValidate(false);
            }
            return;
        }
        boolean overAllruleSuccess = true;
        for (int documentPageNumber = 0; documentPageNumber < mPdfPageFieldHolderCollection.getDataCapturingPagesSize(); documentPageNumber++)
        {
            /* Get glyph/stroke collection of the current page */
            PageRawStrokes pageRawStrokes = pageHandler.mPageRawStrokes.get(documentPageNumber);
            if (null == pageRawStrokes)
            {
                continue;
            }

            /* Get recognition/validation results of the current page */
            PageRecognitionResult pageRecognitionResult = pageRawStrokes.mPageRecognitionResult;
            if (null == pageRecognitionResult || pageRecognitionResult.isEmpty())
            {
                continue;
            }

            PdfPageFieldHolder pageFieldHolder = mPdfPageFieldHolderCollection.getPdfPageFieldHolder(documentPageNumber);
            if (null == pageFieldHolder || pageFieldHolder.size() == 0)
            {
                continue;
            }
            /* Mark the validation errors in this field collection */
            for (PdfFieldHolder fieldHolder : pageFieldHolder)
            {
                // Holders with field id 0 are skipped and keep their previous error state.
                if (fieldHolder == null || fieldHolder.fieldId == 0)
                {
                    continue;
                }

                RecognizedField recognizedField = pageRecognitionResult.getRecognizedField(fieldHolder.fieldId, fieldHolder.getInstanceId());
                if (recognizedField == null)
                {
                    continue;
                }

                fieldHolder.errorFlag = recognizedField.getErrorFlag();
                fieldHolder.errorMessage = recognizedField.getErrorMessage();

                boolean ruleError = fieldHolder.isErrorField();
                if (ruleError)
                {
                    pageFieldHolder.addValidationFailedField(fieldHolder);
                    overAllruleSuccess = false;
                }
            }
        }

        // After all pages are marked, the first failing field on the current page is selected
        // before the result is reported.
        refreshOnValidation();
        if (null != mOnReadyCallback)
        {
            mOnReadyCallback.onValidate(overAllruleSuccess);
        }
    }

    /**
     * Returns the page holder at this index, or null for a missing collection or an index past the
     * last data-capturing page.
     */
    private PdfPageFieldHolder getValidationFailedPdfPageFieldHolder(int currentDocumentPageIndex)
    {
        if (null == mPdfPageFieldHolderCollection) {
            return null;
        }

        int size = mPdfPageFieldHolderCollection.getDataCapturingPagesSize();
        if (size == 0)
        {
            return null;
        }

        if (currentDocumentPageIndex >= size)
        {
            return null;
        }

        PdfPageFieldHolder pdfPageFieldHolder = mPdfPageFieldHolderCollection.getPdfPageFieldHolder(currentDocumentPageIndex);

        return pdfPageFieldHolder;
    }

    /**
     * Only the page shown is inspected. It is used only if its page id matches the current page
     * id, ignoring case.
     */
    public void refreshOnValidation()
    {
        if (null == mCurrentPageViewBinding)
        {
            return;
        }

        PdfPageFieldHolder pdfPageFieldHolder = getValidationFailedPdfPageFieldHolder(mCurrentPageNo);
        if (null == pdfPageFieldHolder || pdfPageFieldHolder.validationFieldSize() == 0)
        {
            return;
        }

        if (!pdfPageFieldHolder.mPageId.equalsIgnoreCase(mCurrentPageId))
        {
            return;
        }

        // Index 0 is the first field added by addValidationFailedField, which is the earliest
        // failing field in page iteration order.
        PdfFieldHolder pdfFieldHolder = pdfPageFieldHolder.getValidationFailedPdfFieldHolder(0);
        if (null != pdfFieldHolder)
        {
            mCurrentPageViewBinding.onScreenFormView.setSelectedField(pdfFieldHolder);
        }
        mCurrentPageViewBinding.onScreenFormView.invalidate();
    }

    /**
     * Stores the flags for pages bound later and runs makeFormEditable for editable forms.
     * Bindings that already exist and the widget view are updated in place. Each editable call
     * replaces the shared edit text.
     */
    public void setReadOnly(boolean readOnly, boolean writingEnabled, boolean recognitionEnabled)
    {
        this.mReadOnly = readOnly;
        mWritingEnabled = writingEnabled;
        mRecognitionEnabled = recognitionEnabled;
        if (!readOnly)
        {
            makeFormEditable();
        }

        if (null != mBindingSparseArray)
        {
           for (int index = 0; index < mBindingSparseArray.size(); index++)
           {
               LayoutOnScreenWritingFormViewBinding formViewVm = mBindingSparseArray.valueAt(index);
               if (null != formViewVm)
               {
                   formViewVm.onScreenFormView.setReadOnly(readOnly, writingEnabled, recognitionEnabled);
               }
           }
        }

        if (null != mWidgetView)
        {
            mWidgetView.setReadOnly(readOnly);
        }
    }

    public void resetPdfFormFieldCollection()
    {
        // Reset only when the collection exists and reports itself valid.
        if (null == mPdfPageFieldHolderCollection || !mPdfPageFieldHolderCollection.validPdfFormHolder())
        {
            return;
        }
        mPdfPageFieldHolderCollection.resetPdfFormFieldCollectionInstanceValues();
    }

    @Override
    public PdfReader getPdfReader()
    {
        if (null == mViewController)
        {
            return null;
        }
        return ((StylusViewController)mViewController).getPdfReader();
    }

    /**
     * Returns true while no page is selected, so events before the first selectPage are accepted.
     * After that, both the index and the page id (ignoring case) must match the current page.
     */
    private boolean hasPageIsVisible(int pageIndex, String pageId)
    {
        if (null == mCurrentPageViewBinding)
        {
            return true;
        }
        if (TextUtils.isEmpty(mCurrentPageId) || mCurrentPageNo < 0
                || TextUtils.isEmpty(pageId) || pageIndex < 0)
        {
            return false;
        }
        return mCurrentPageId.equalsIgnoreCase(pageId) && mCurrentPageNo == pageIndex;
    }

    /**
     * Opens the free-form word suggestion keyboard for a word of the field, centred on the current
     * page, and turns off swiping until the keyboard is dismissed.
     */
    private void showFieldWordSuggestions(PdfFieldHolder pdfFieldHolder, int wordIndex, int selectionStart)
    {
        KeyboardParams keyboardParams = Util.getKeyboardParams(pdfFieldHolder.fieldDataTypeId, getContext());

        // A new keyboard is built when none exists or initializeForPage returns true for the
        // current page. Otherwise the previous instance is reused.
        if (null == mFreeFormTextKeyboard || mFreeFormTextKeyboard.initializeForPage(mCurrentPageNo))
        {
            mFreeFormTextKeyboard = new FreeFormTextSuggestionsKeyboard();
            mFreeFormTextKeyboard.setCallback(mFreeFormKeyboardCallback);
            mFreeFormTextKeyboard.init(getContext(), this, mCurrentPageViewBinding.onScreenFormScrollView, mCurrentPageNo);
        }

        int onScreenFormViewHeight = mCurrentPageViewBinding.pdfFormPageRootLayout.getHeight();
        int onScreenContentWidth = mCurrentPageViewBinding.keyboardDialogContainer.getWidth();

        LayoutFreeFormTextSuggKeyboardBinding layoutFormWidgetsBinding = mFreeFormTextKeyboard.drawKeyboard(pdfFieldHolder, wordIndex, selectionStart);
        // When drawing fails, the keyboard reference is dropped, so the next call builds a new
        // one.
        if (null == layoutFormWidgetsBinding)
        {
            Log.e(TAG_NAME, "showKeyboard - Cannot show keyboard. Keyboard view binding is null");
            Util.showErrorSnackBar(getContext(), this, "The selected field cannot be editable. Please touch some other field and try again.\n Please contact ZalsaVio team if it repeating multiple times.");
            this.mFreeFormTextKeyboard = null;
            return;
        }

        /*
         * Get size
         */
        layoutFormWidgetsBinding.keyboardLayout.measure(0, 0);
        layoutFormWidgetsBinding.keyboardLayout.getMeasuredWidth();
        int keyboardHeight = layoutFormWidgetsBinding.keyboardLayout.getMeasuredHeight();

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layoutFormWidgetsBinding.keyboardLayout.getLayoutParams();
        int kWidth = layoutFormWidgetsBinding.keyboardLayout.getWidth();
        int kHeight = layoutFormWidgetsBinding.keyboardLayout.getHeight();
        if (layoutParams == null)
        {
            layoutParams = new FrameLayout.LayoutParams(kWidth == 0 ? keyboardParams.width : kWidth, kHeight == 0 ? keyboardParams.height : (int)pdfFieldHolder.getScreenRectHeight());
        }
        // For example, a 1200 px root and a 400 px keyboard give keyboardTop 400, applied as 200
        // above and 200 below. A 1000 px container with 600 px params width gives a left margin of
        // (400 / 2) / 2 = 100.
        int keyboardTop = (onScreenFormViewHeight - keyboardHeight) / 2;
        int keyboardLeft = ((onScreenContentWidth - keyboardParams.width) / 2) / 2;
        layoutParams.setMargins(keyboardLeft, keyboardTop /2, 0, keyboardTop /2);
        layoutFormWidgetsBinding.keyboardLayout.setLayoutParams(layoutParams);

        // The root is added only to an empty container, so reopening for another word keeps a
        // single keyboard view.
        if (mCurrentPageViewBinding.keyboardDialogContainer.getChildCount() == 0)
        {
            mCurrentPageViewBinding.keyboardDialogContainer.addView(layoutFormWidgetsBinding.rootLayout);
            mCurrentPageViewBinding.keyboardDialogContainer.bringToFront();
        }
        if (null != mViewPager)
        {
            mViewPager.setChangePageOnSwipeEnabled(false);
        }

    }

    /**
     * Empties the keyboard container and re-enables swiping. It expects a selected page, since the
     * binding is used without a check.
     */
    private void dismissFreeFormTextKeyboard()
    {
        if (null != mViewPager)
        {
            mViewPager.setChangePageOnSwipeEnabled(true);
        }
        mCurrentPageViewBinding.keyboardDialogContainer.removeAllViews();
        mCurrentPageViewBinding.formWidgetContainer.bringToFront();
    }

    private void invalidateOnScreenFormView()
    {
        // Posts the redraw to the main thread, so service-thread code can call it. It checks the
        // binding when the task runs.
        mMainThreadExecutor.execute(
            () -> {
                if (null == mCurrentPageViewBinding || null == mCurrentPageViewBinding.onScreenFormView)
                {
                    return;
                }
                mCurrentPageViewBinding.onScreenFormView.invalidate();
        });
    }

    public boolean isWritingEnabled()
    {
        return mWritingEnabled;
    }

    public boolean isRecognitionEnabled()
    {
        return mRecognitionEnabled;
    }

    public List<DatagramInstance> getFormDatagramInstances()
    {
        if (mViewController == null)
        {
            return null;
        }
        return mViewController.getFormDatagramInstances();
    }

    public void onAttachmentDownloaded(DownloadAttachmentResult result)
    {
        // Needs a controller, then redraws the whole view so the downloaded attachment appears.
        mViewController.onFieldAttachmentDownloaded(result);
        invalidate();
    }

    /**
     * Writes only when a widget view exists. Datagram instances are stored only when the
     * controller returns a non-empty ArrayList, because the Bundle entry must be Serializable.
     */
    public void save(Bundle bundle) {
        if(mWidgetView != null){
            PdfFieldHolder fieldHolder = mWidgetView.getFieldHolder();
            if (fieldHolder != null) {
                bundle.putInt("wv.fhid", fieldHolder.fieldId);
                bundle.putString("wv.fhiid", fieldHolder.getInstanceId());
            }
            mWidgetView.save(bundle);

            List<DatagramInstance> datagramInstances = mViewController.getFormDatagramInstances();
            if(datagramInstances != null && datagramInstances.size() > 0) {
                if (datagramInstances instanceof ArrayList) {
                    bundle.putSerializable("wv.dginsts", (ArrayList<DatagramInstance>) datagramInstances);
                }
            }

        }
    }

    /**
     * Formats all instances of a field of data type 24 for its organ id, through AutoFormatHelper,
     * and redraws the current page.
     */
    private void autoFormatField(PdfFieldHolder fieldHolder){
        if(fieldHolder == null){
            return;
        }
        // Only fields of data type 24 are auto-formatted
        if(fieldHolder.fieldDataTypeId != 24){
            return;
        }
        if (mPdfPageFieldHolderCollection == null) {
            return ;
        }
        List<PdfFieldHolder> fieldInstances = mPdfPageFieldHolderCollection.findFieldInstances(fieldHolder.fieldId, null, fieldHolder.organId, true);
        AutoFormatHelper autoFormatHelper = new AutoFormatHelper(fieldInstances, mKeyboardEditTextListener, mContext);
        autoFormatHelper.format(mContext);
        mCurrentPageViewBinding.onScreenFormView.invalidate();
    }

    /**
     * Closes whichever keyboard is attached. The form keyboard counts only if its root is inside
     * the current page's keyboard container, and the free-form keyboard only if its root is a
     * direct child of this view.
     */
    private boolean dismissKeyboard() {
        if(mCurrentPageViewBinding == null){
            return false;
        }
        boolean dismissed = false;
        if (mFormKeyboard != null && mFormKeyboard.isInitialized()) {
            View keyboardRootView = mFormKeyboard.getRootView();
            if (keyboardRootView != null && mCurrentPageViewBinding.keyboardDialogContainer.indexOfChild(keyboardRootView) >= 0) {
                dismissed = dismissOnScreenKeyboard();
            }
        }
        if(mFreeFormTextKeyboard != null){
            View keyboardRootView = mFreeFormTextKeyboard.getRootView();
            if (keyboardRootView != null && indexOfChild(keyboardRootView) >= 0) {
                dismissFreeFormTextKeyboard();
                dismissed = true;
            }

        }
        return dismissed;
    }

    public SimpleArrayMap<String, Integer> getModifiedFields(String pageId){
        if(mViewController == null){
            return null;
        }
        return mViewController.getModifiedFields(pageId);
    }

    /**
     * Each non-null page entry goes to the controller. A null or empty list does nothing, and the
     * loop expects a controller to exist.
     */
    public void setModifiedFields(List<PageModifiedFields> modifiedFields) {
        if(modifiedFields == null || modifiedFields.size() == 0){
            return;
        }
        for(PageModifiedFields pageModifiedFields : modifiedFields){
            if(pageModifiedFields == null){
                continue;
            }
            mViewController.setModifiedFields(pageModifiedFields);
        }
    }

    @Override
    public  String  getAllStrokes(Context context, String appName, String appVersion, int formatId){
        if(mViewController == null){
            return "";
        }
        return mViewController.getAllStrokes(context, appName, appVersion, formatId);
    }

    public void setToggleEcTextButtonAllowed(boolean toggleEcTextButtonAllowed) {
        mToggleEcTextButtonAllowed = toggleEcTextButtonAllowed;
        if(mBindingSparseArray == null){
            return;
        }
        for(int index = 0; index < mBindingSparseArray.size(); index++){
            LayoutOnScreenWritingFormViewBinding viewBinding = mBindingSparseArray.valueAt(index);
            if(viewBinding == null){
                continue;
            }
            viewBinding.onScreenFormView.setToggleEcTextButtonAllowed(toggleEcTextButtonAllowed);
        }
        if(mCurrentPageViewBinding != null){
            mCurrentPageViewBinding.onScreenFormView.invalidate();
        }
    }

    /**
     * Shared by the keyboard save path. A value that matches an error-correction suggestion is
     * applied as that suggestion, and the result is then mirrored to the other holders of the
     * instance.
     */
    private void updateFieldHolderValue(PdfFieldHolder fieldHolder, String fieldValue, int pageIndex, String sourceId) {
        Suggestion suggestion = Util.lookupSuggestion(fieldHolder.getEcSuggestions(), fieldValue);
        if(suggestion != null){
            updatePdfFieldHolderFromSuggestion(pageIndex, fieldHolder, suggestion);
        } else {
            updatePdfFieldHolderText(pageIndex, fieldHolder, fieldValue, fieldValue);
        }
        updateFieldHolderInstances(fieldHolder);
    }

    public void update(){
        // Saves the open field only when Util reports a connected external keyboard, keeping the
        // current closing flag.
        if(!Util.hasConnectedExternalKeyboard(getContext())){
            return;
        }
        saveExistingFieldValue(mClosed);
    }

    public List<PdfFieldHolder> getPdfFieldHolders(int fieldId, String fieldInstanceId) {
        if (mPdfPageFieldHolderCollection == null) {
            return null;
        }
        return mPdfPageFieldHolderCollection.findFieldInstances(fieldId, fieldInstanceId);

    }

    /**
     * Other holders of the same field and instance get the source holder's text, short text,
     * compensation flag and relevance. The source itself is skipped by identity.
     */
    private void updateFieldHolderInstances(PdfFieldHolder fieldHolder) {
        List<PdfFieldHolder> fieldHolders = getPdfFieldHolders(fieldHolder.fieldId, fieldHolder.getInstanceId());
        if (fieldHolders == null || fieldHolders.size() == 0) {
            return;
        }

        for (PdfFieldHolder pdfFieldHolder : fieldHolders) {
            if (pdfFieldHolder == fieldHolder) {
                continue;
            }
            updatePdfFieldHolderText(pdfFieldHolder, fieldHolder.displayText, fieldHolder.shortText, fieldHolder.errorCompensated,
                    fieldHolder.relevance, fieldHolder.reverseRelevance);
        }
    }

    /**
     * For display-group widgets, when the chosen dictionary option matches the stored datagram
     * value, every other field in the group gets its own option written with action 2 and its
     * widget refreshed.
     */
    void updateFieldGroup(PdfFieldHolder field) {
        if(field == null ){
            return;
        }
        if (mPdfPageFieldHolderCollection == null) {
            return ;
        }
        if(TextUtils.isEmpty(field.fieldGroupId)){
            return;
        }
        // Only widget types 4 and 3 take part in group updates
        if((field.getWidgetTypeId() != 4) && (field.getWidgetTypeId() != 3)){
            return;
        }
        if(!field.onUpdateDisplayGroupValues){
            return;
        }
        Option option = field.getDictionaryOption();
        if(option == null){
            return;
        }
        RecognizedField recognizedField = mViewController.getRecognizedField(field.pageId, field.fieldId, field.getInstanceId());
        String fieldValue = "";
        if(recognizedField != null){
            fieldValue = recognizedField.getDatagramInstanceValue();
        }
        // For example, an option value of yes against a stored yes continues. A mismatch, or a
        // field without a recognized value (which is compared as the empty string), stops here.
        if (!TextUtils.equals(option.value, fieldValue)) {
            return ;
        }
        List<PdfFieldHolder> pdfFieldHolders = mPdfPageFieldHolderCollection.getFieldHoldersByGroupId(field.fieldGroupId);
        if (pdfFieldHolders == null || pdfFieldHolders.size() == 0) {
            return;
        }
        for (PdfFieldHolder pdfFieldHolder : pdfFieldHolders) {
            if (pdfFieldHolder == field) {
                continue;
            }
            // Fields that are the same instance as the source are skipped as well as the source
            // holder itself.
            if (pdfFieldHolder.isSameInstance(field)) {
                continue;
            }
            mViewController.updatePdfFormFieldInstanceWidgetData(pdfFieldHolder.page, pdfFieldHolder.pageId, pdfFieldHolder,
                    2, pdfFieldHolder.getDictionaryOption(), "");

            // mWidgetView is used here without a check, so this path needs a form that has widget
            // fields.
            BaseWidgetInterface widgetInterface = mWidgetView.getWidget(pdfFieldHolder.fieldInstanceKey);
            if(widgetInterface != null){
                widgetInterface.refresh();
            }
        }
    }

    public void dismissWidgets() {
        if(mWidgetView != null){
            mWidgetView.dismissPopup(false);
        }
    }

    /**
     * Caches the list on the field under a key built from the dictionary id and the row, then on
     * the main thread picks a best suggestion and gives it to the widget view and the suggestions
     * box.
     */
    void updateFieldSubFieldDictionarySuggestions(final String pageId, final int fieldId, final String fieldInstanceId, final String fieldDgId,
                                                  final String dictionaryRefId, final int subFieldId, final int subFieldRowId, final int mode, final List<Suggestion> suggestions) {
       PdfFieldHolder pdfFieldHolder = getPdfFieldHolder(pageId, fieldId, fieldInstanceId);
        if (pdfFieldHolder == null) {
            Log.e(TAG_NAME, String.format("updateFieldSubFieldDictionarySuggestions : PdfField is null for : %s:%s:%s", pageId, fieldInstanceId, fieldDgId));
            return;
        }
        pdfFieldHolder.addDictionaryECSuggestions(Util.makeSubFieldDicSuggestionsKey(dictionaryRefId, subFieldRowId), suggestions);
        mMainThreadExecutor.execute(() -> {
            String selectedSuggestionText = "";
            Suggestion bestSuggestion = null;
            if(suggestions != null && suggestions.size() > 0){
                // For these sub-field types the first suggestion is only taken when it is highly relevant
                if ((subFieldId == 1)
                        || (subFieldId == 4)
                        || (subFieldId == 11)
                        || (subFieldId == 12)
                        || (subFieldId == 13)){
                    Suggestion firstSuggestion = suggestions.get(0);
                    // Both values must be above 95. For example, relevance 96 with reverse
                    // relevance 97 is accepted, while 96 with 95 leaves no best suggestion and
                    // empty selected text.
                    if(firstSuggestion.relevanceValue > 95 && firstSuggestion.reverseRelevanceValue > 95){
                        bestSuggestion = suggestions.get(0);
                        if(bestSuggestion != null){
                            selectedSuggestionText =  bestSuggestion.suggestion;
                        }
                    }
                } else {
                    // For other sub-field ids the first entry is always taken as the best
                    // suggestion.
                    bestSuggestion = suggestions.get(0);
                    selectedSuggestionText = bestSuggestion != null ? bestSuggestion.suggestion : "";
                }

            }

            if(mWidgetView != null){
                mWidgetView.onSelectSubFieldSuggestion(bestSuggestion, pdfFieldHolder, fieldId, fieldInstanceId, fieldDgId, dictionaryRefId,
                        subFieldId, subFieldRowId, mode);
            }
            showSubFieldSuggestions(pageId, pdfFieldHolder, selectedSuggestionText, dictionaryRefId, subFieldId, subFieldRowId, mode);
        });

    }

    public void onFollowUpQueueFetched(String fieldKey, List<PracticeQueueSession> queues, int currentQueueId) {
        if(mWidgetView != null){
            mWidgetView.onFollowUpQueueFetched(fieldKey, queues, currentQueueId);
        }
    }

    public void onFollowUpQueueSlotsFetched(String fieldKey, List<QueueSlot> queueSlots, int offsetFromUtc) {
        if(mWidgetView != null){
            // The record user comes from the controller's form parameters and is null when those
            // parameters are missing.
            PhrFormInstanceParameters formParams = mViewController.getFormInstanceParameters();
            BaseUser recordUser = formParams != null ? formParams.mRecordUser : null;
            mWidgetView.onFollowUpQueueSlotsFetched(fieldKey, queueSlots, offsetFromUtc, recordUser);
        }
    }

    public void onBookFollowUpAppointment(String fieldKey) {
        if(mWidgetView != null){
            mWidgetView.onBookFollowUpAppointment(fieldKey);
        }
    }

    public void onFollowUpWidgetError(String fieldKey, RestClientException exception) {
        if(mWidgetView != null){
            mWidgetView.onFollowUpWidgetError(fieldKey, exception);
        }
    }

    /**
     * Without a fragment activity no dialog is shown. A picked colour is applied to the current
     * page's strokes only while a page is selected and the view is not closing.
     */
    public void showColorPickerDialog(PdfFieldHolder pdfFieldHolder) {
        if(mFragmentActivity == null){
            return;
        }
        ColorPickerDialog colorPickerDialog = new ColorPickerDialog();
        colorPickerDialog.mColorPickerListener = color -> {
            if(TextUtils.isEmpty(mCurrentPageId)){
                return;
            }
            if(mCurrentPageViewBinding != null && !mClosed){
                mCurrentPageViewBinding.onScreenFormView.setStrokeColor(color);
            }

        };
        colorPickerDialog.show(mFragmentActivity.getSupportFragmentManager(), ColorPickerDialog.TAG_NAME);
    }

    /**
     * Stores the list on the widget's field and shows it in the suggestions box with source type
     * 6. An empty list shows a message and clears a visible box instead.
     */
    void showMedicationOrderSets(String fieldInstanceKey, List<Option> orderSetList) {
        if(mWidgetView == null){
            Log.e(TAG_NAME, "showMedicationOrderSets : WidgetView is null ");
            return;
        }
        PdfFieldHolder pdfFieldHolder = mWidgetView.getWidgetFieldHolder(fieldInstanceKey);
        if(pdfFieldHolder == null){
            Log.e(TAG_NAME, "showMedicationOrderSets : pdfFieldHolder is null ");
            return;
        }
        pdfFieldHolder.mOrderSetsList = orderSetList;
        if(orderSetList == null || orderSetList.isEmpty()){
            Util.showErrorSnackBar(mContext, this, mContext.getString(R.string.message_empty_service_order_sets));
            if(mCurrentPageViewBinding.suggestionsLayout.getVisibility() == View.VISIBLE && mCurrentSuggestionsLayout != null){
                mCurrentSuggestionsLayout.reset(false);
            }
            return;
        }

        // A page without a visible suggestions box cannot show order sets, so the list stays
        // stored on the field only.
        if(mCurrentPageViewBinding.suggestionsLayout.getVisibility() != View.VISIBLE || mCurrentSuggestionsLayout == null){
            Log.e(TAG_NAME, "showMedicationOrderSets : mCurrentSuggestionsLayout is null ");
            return;
        }
        // 6: medication order sets mode
        mCurrentSuggestionsLayout.showOrderSets(pdfFieldHolder, orderSetList, 6);
    }

    void showMedicationOrderSetItems(String fieldInstanceKey, int orderSetId, List<DatagramInstance> dgInstances) {
        if(mWidgetView == null){
            Log.e(TAG_NAME, "showMedicationOrderSetItems : WidgetView is null ");
            return;
        }
        mWidgetView.showMedicationOrderSetItems(fieldInstanceKey, dgInstances);
    }

    /**
     * Same steps as showMedicationOrderSets, but the list is shown in the box with source type 8.
     */
    void showServiceOrderSets(String fieldInstanceKey, List<Option> orderSetList) {
        if(mWidgetView == null){
            Log.e(TAG_NAME, "showMedicationOrderSets : WidgetView is null ");
            return;
        }
        PdfFieldHolder pdfFieldHolder = mWidgetView.getWidgetFieldHolder(fieldInstanceKey);
        if(pdfFieldHolder == null){
            Log.e(TAG_NAME, "showMedicationOrderSets : pdfFieldHolder is null ");
            return;
        }
        pdfFieldHolder.mOrderSetsList = orderSetList;
        if(orderSetList == null || orderSetList.isEmpty()){
            Util.showErrorSnackBar(mContext, this, mContext.getString(R.string.message_empty_service_order_sets));
            if(mCurrentPageViewBinding.suggestionsLayout.getVisibility() == View.VISIBLE && mCurrentSuggestionsLayout != null){
                mCurrentSuggestionsLayout.reset(false);
            }
            return;
        }
        if(mCurrentPageViewBinding.suggestionsLayout.getVisibility() != View.VISIBLE || mCurrentSuggestionsLayout == null){
            Log.e(TAG_NAME, "showMedicationOrderSets : mCurrentSuggestionsLayout is null ");
            return;
        }
        // 8: service order sets mode
        mCurrentSuggestionsLayout.showOrderSets(pdfFieldHolder, orderSetList, 8);
    }

    void showServiceOrderSetItems(String fieldInstanceKey, int orderSetId, List<DatagramInstance> dgInstances) {
        if(mWidgetView == null){
            Log.e(TAG_NAME, "showServiceOrderSetItems : WidgetView is null ");
            return;
        }
        mWidgetView.showServiceOrderSetsItems(fieldInstanceKey, dgInstances);
    }

    public List<PdfFieldHolder> getValidationFailedFields(){
        if(mViewController == null){
            return null;
        }
        return mViewController.getValidationFailedFields();
    }

    boolean isMultiSelectionWidget(int widgetTypeId){
        // Widget types 5 and 20 are treated as multi-selection, which keeps focus on the field
        // after an option is selected.
        return widgetTypeId == 5 || widgetTypeId == 20;
    }

    public boolean isReadOnly() {
        return mReadOnly;
    }

    void refreshOnSelect(int mode, int fieldId, String instanceId, boolean drawWriteRect,
                         boolean drawClearRect) {
    }

    private void calculateDocSizeInPdf() {
    }

    private void showViewMessage(String message) {
    }

    public void saveSignature(){
    }

    @Override
    protected void calculateOptimalWidthAndHeight(int widthSize, int heightSize) {
    }

    @Override
    protected void resizeOptimalWidthAndHeight() {
    }

    @Override
    protected void initViewController() {
    }
}
