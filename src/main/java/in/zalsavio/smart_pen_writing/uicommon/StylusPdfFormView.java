package in.zalsavio.smart_pen_writing.uicommon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextPaint;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import in.zalsavio.handwriting.recognition.base.Recognizer;
import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.databinding.LayoutOnScreenWritingFormViewBinding;
import in.zalsavio.smartpen.base.PageHandler;
import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.smartpen.base.PdfPageFieldHolderCollection;
import in.zalsavio.smartpen.recognition.FieldStrokeHolder;
import in.zalsavio.smartpen.recognition.PageRecognitionResult;
import in.zalsavio.smartpen.recognition.RecognizedField;
import in.zalsavio.smartpen.recognition.RecognizedWord;
import in.zalsavio.smartpen.stylus.StylusInkController;
import in.zalsavio.smartpen.stylus.StylusStroke;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.PdfForm;
import in.zalsavio.videocon.restclient.model.PracticeQueueSession;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.Suggestion;
import in.zalsavio.videocon.restclient.model.Unit;
import in.zalsavio.videocon.restclient.phr.model.PhrFormInstanceParameters;
import in.zalsavio.videocon.restclient.util.IdGenerator;
import in.zalsavio.videocon.restclient.util.Log;
import in.zalsavio.videocon.restclient.util.PermissionResult;
import in.zalsavio.videocon.restclient.viewmodel.recognizer.RecognitionTrigger;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;

public class StylusPdfFormView extends PdfFormView {
    public static final String LOG_TAG = "MedicusPdfForm";
    public static final String TAG_NAME;
    public static final int MESSAGE_TYPE_NONE = 0;
    public static final int TOOL_TIP_MESSAGE = 2;
    public static final int ERROR_MESSAGE = 1;

    public static final int BUSY_STATE = 3;
    public static final int FORM_VIEW_MODE_VIEW_RECORD = 0x01;
    public static final int FORM_VIEW_MODE_UPDATE_RECORD = 0x02;
    public static final int FORM_VIEW_MODE_VERIFY_VALIDATION_FAILED_FIELDS = 0x03;
    static final String KEY_FIELD_ID = "wv.fhid";
    static final String KEY_FIELD_INSTANCE_ID = "wv.fhiid";
    static final String KEY_FORM_DATAGRAM_INSTANCES = "wv.dginsts";

    /**
     * This field is final, so the ratio object is reused and its values are updated in place.
     */
    private final PointF mDocScaleRatio = new PointF();
    private SparseArray<LayoutOnScreenWritingFormViewBinding> mBindingSparseArray = new SparseArray<>();
    private SparseArray<SuggestionsLayout> mSuggestionsLayoutSparseArray = new SparseArray<>();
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
    private int mSplitViewSuggestionPlacement;
    private int mStrokeColor;
    private boolean mClosed = false;
    private FormKeyboard mFormKeyboard;
    private Executor mRecognitionExecutor;
    private Executor mServiceThreadExecutor;
    private Executor mMainThreadExecutor;
    private PhrFormInstanceParameters mPhrFormInstanceParameters;
    private List<Unit> mUnits;
    private RecognitionTrigger mRecognitionTrigger;
    private IdGenerator mIdGenerator;
    private String mApplicationId;
    private BusyStateProgressView mBusyStateProgressView;
    private List<String> mPenEnabledTabletModels;
    private boolean mModified;

    private StylusPdfFormViewCallback mViewCallback;
    private PdfFormViewPager mViewPager;
    /**
     * -1 is outside any pager position and means that no page has been selected yet.
     */
    private int mCurrentPageNo = -1;
    private String mCurrentPageId;
    private int mLastSelectedPageNo = -1;
    /**
     * -1 and the empty instance id below mean that no field has been selected yet.
     */
    private int mLastSelectedFieldId = -1;
    private String mLastSelectedFieldInstanceId = "";
    /**
     * -1 means that no scroll position has been recorded.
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
    private FormFieldDimensions mFormFieldDimensions;
    private int mToolbarItemWidth;
    private int mToolbarHeight;
    private LayoutOnScreenWritingFormViewBinding mCurrentPageViewBinding;
    private int mToolbarItemHeight;
    private int mToolbarItemPadding;



    /**
     * Every call shown here first checks that the callback is non-null, so a view without a host
     * callback silently skips these events.
     */
    public interface StylusPdfFormViewCallback {
        void getQueueSlots(String queueId, PracticeQueueSession practiceQueueSession, Date forDate);

        void getQueues(String mUnitId, Date startDate);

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
     * The constructor takes width before height, the reverse of the field declaration order, so
     * callers must pass arguments in constructor order.
     */
    static class FormFieldDimensions {
        int mToolbarHeight;
        int mToolbarWidth;
        int mToolbarItemWidth;
        int mToolbarItemHeight;
        int mToolbarItemPadding;
        FormFieldDimensions(int mToolbarWidth, int mToolbarHeight, int mToolbarItemWidth, int mToolbarItemHeight, int mToolbarItemPadding) {
            this.mToolbarHeight = mToolbarHeight;
            this.mToolbarWidth = mToolbarWidth;
            this.mToolbarItemWidth = mToolbarItemWidth;
            this.mToolbarItemHeight = mToolbarItemHeight;
            this.mToolbarItemPadding = mToolbarItemPadding;
        }
    }

    /**
     * Only some writing-view events are handled here. The focus and clear-focus handlers ignore
     * events for pages that are not visible.
     */
    OnScreenWritingView.OnScreenWritingViewCallback mOnViewCallback = new OnScreenWritingView.OnScreenWritingViewCallback() {
        @Override
        public void drawPageOnLoadWidgets(String pageId, int pageNo, int writingMode) {}

        @Override
        public void onFocusAField(int pageIndex, String pageId, PdfFieldHolder pdfFieldHolder, int fieldInputMethod) {
            // Focus events for a page index or id that fails hasPageIsVisible are logged and
            // dropped. This keeps a stale page from opening a keyboard, popup or stroke session on
            // the page being shown.
            if (!hasPageIsVisible(pageIndex, pageId)) {
                Log.e(OnScreenWritingView.TAG, "Write Field : Stylus Pdf Form View onFocusAField returned : displaying page is different or invalid.");
                return;
            }

            // Methods 31 and 32 open the keyboard, passing true and false respectively, except
            // when fieldDataTypeId is 24. Such a field falls through to the final branch and
            // starts stroke capture instead.
            if (fieldInputMethod == 31 && pdfFieldHolder.fieldDataTypeId != 24) {
                showKeyboard(pdfFieldHolder, true);
            } else if (fieldInputMethod == 32 && pdfFieldHolder.fieldDataTypeId != 24) {
                showKeyboard(pdfFieldHolder, false);
            } else if (fieldInputMethod == 4) {
                // When the widget is already drawn on load, method 4 opens no popup, but the field
                // message and suggestions below still run.
                if (!pdfFieldHolder.onLoadDrawWidget) {
                    showPopupWidget(pageId, pageIndex, pdfFieldHolder);
                }
            } else {
                mViewController.onFieldStrokesBegin(pageId, pdfFieldHolder.fieldId, pdfFieldHolder.getInstanceId());
            }
            showFormFieldMessage(pdfFieldHolder);

            // The suggestions check uses the current page's binding, not the page from pageIndex,
            // so it relies on the visibility check above.
            if (mCurrentPageViewBinding.suggestionsLayout.getVisibility() != View.VISIBLE) {
                Log.i(OnScreenWritingView.TAG, "Write Field : Stylus Pdf Form View onFocusAField suggestion layout is not visible : " + mCurrentPageId);
                return;
            }

            // Default suggestions are fetched only once per field. The flag is passed on so the
            // layout can show that a fetch is still pending.
            boolean fetchingSuggestions = pdfFieldHolder.suggestions && !pdfFieldHolder.hasDefaultSuggestionsFetched();
            if (fetchingSuggestions) {
                // The focus path passes true as the last argument, and drawWidgetOnLoad passes
                // false, so the two paths differ in that flag.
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
            // Unlike onFocusAField, this neither checks page visibility nor excludes data type 24.
            // It always calls showKeyboard with true.
            showKeyboard(pdfFieldHolder, true);
        }

        @Override
        public void onClearFieldData(int pageIndex, String pageId, PdfFieldHolder pdfFieldHolder) {
            clearFieldInstance(pageIndex, pageId, pdfFieldHolder);
        }

        @Override
        public void drawWidget(String pageId, int pageNo, PdfFieldHolder pdfFieldHolder) {}

        @Override
        public void drawWidgetOnLoad(String pageId, int pageNo, int writingMode, final PdfFieldHolder pdfField) {
            // Without a widget view no widget can be added, so the user gets an error snackbar and
            // the field is skipped.
            if (mWidgetView == null) {
                Util.showErrorSnackBar(getContext(), StylusPdfFormView.this, getContext().getString(R.string.error_msg_contact_zalsavio));
                return;
            }

            // The binding is looked up by pageNo, which need not be the current page. A missing
            // page is reported the same way as a missing widget view.
            final LayoutOnScreenWritingFormViewBinding pageFormViewBinding = getPageViewBinding(pageNo);
            if (pageFormViewBinding == null) {
                Util.showErrorSnackBar(getContext(), StylusPdfFormView.this, getContext().getString(R.string.error_msg_contact_zalsavio));
                return;
            }
            if (pdfField.suggestions && !pdfField.hasDefaultSuggestionsFetched()) {
                getFieldDictionarySuggestions(pageId, pdfField, "", "", 0, 0, null, 1, false);
            }
            RecognizedField recognizedField = mViewController.getRecognizedField(pageId, pdfField.fieldId, pdfField.fieldInstanceId);
            // Both sizes stay 0 when no current page binding has been set.
            int width =0;
            int height=0;
            if(mCurrentPageViewBinding!=null) {
                width = mCurrentPageViewBinding.onScreenFormScrollView.getWidth();
                height= mCurrentPageViewBinding.pdfFormPageRootLayout.getHeight();
            }
            // Mode 1 is read-only, mode 2 is editable
            mWidgetView.addWidget(pageFormViewBinding.formWidgetContainer, pdfField, recognizedField, mViewController.getBackgroundStrokeRecognizer(), mCurrentPageViewBinding.formKeyboardContainer,  width, height , mReadOnly ? 1 : 2 );

        }

        @Override
        public void drawMultiLineText(final TextPaint textPaint, final PdfFieldHolder pdfFieldHolder, final List<RecognizedWord> lines, final Canvas canvas, final PointF scaleRatio) {

        }

        @Override
        public void saveOldValue() {
            // Whether the view has been closed is passed along with the save request.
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
            // The outer method has the same name, so it is called through StylusPdfFormView.this.
            // An unqualified call would recurse into this callback.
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
            // Qualified with StylusPdfFormView.this for the same reason: an unqualified call would
            // call this method again.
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
            // Qualified with StylusPdfFormView.this so the stroke reaches the outer method instead
            // of recursing.
            StylusPdfFormView.this.addFieldStroke(pageId, pdfFieldHolder, pageWidth, pageHeight, stroke);
        }

        @Override
        public void onPageNoteSizeChanged(String pageId, int resultNoteWidth, int resultNoteHeight) {
            // A note size reported before a controller is set is ignored, not queued.
            if (mViewController == null) {
                return;
            }
            mViewController.setPageNoteSize(pageId, resultNoteWidth, resultNoteHeight);
        }

        @Override
        public boolean dismissOnScreenKeyboard() {
            // Qualified with StylusPdfFormView.this to avoid self-recursion. The outer result is
            // returned unchanged.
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
            // The form is reset before the embedded widget loses focus. The widget step is skipped
            // when there is no widget view.
            resetForm();
            if (mWidgetView != null) {
                mWidgetView.clearEmbeddedWidgetFocus(fieldHolder);
            }
        }


    };


    /**
     * Recognition results and suggestion lists from the ink controller are forwarded to this
     * view's update methods. writingMode is not passed on.
     */
    StylusInkController.StylusInkControllerCallback mInkControllerCallback = new StylusInkController.StylusInkControllerCallback() {

        public void onPageRecognitionCompleted(String pageId, int recognitionFailureMask) {

        }

        public void onFieldRecognitionCompleted(String pageId, int fieldId, String fieldInstanceId, int writingMode) {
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
            updateFieldSubFieldDictionarySuggestions(pageId, fieldId, fieldInstanceId, fieldDgId, subFieldDicRefId, subFieldId, subFieldRowId, mode, suggestions);
        }



    };

    /**
     * Swipes past the first or last page reach the host only when a callback is set; otherwise
     * they do nothing.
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

    /**
     * Only page selection acts. The pager position goes to selectPage as-is.
     */
    ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectPage(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
    };
}
