package in.zalsavio.smart_pen_writing.uicommon;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.collection.SimpleArrayMap;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;

import in.zalsavio.handwriting.recognition.base.RecognitionProvider;
import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.databinding.LayoutOnScreenWritingFormViewBinding;
import in.zalsavio.smart_pen_writing.databinding.LayoutWidgetPopUpBinding;
import in.zalsavio.smartpen.base.FormProperties;
import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.smartpen.base.PdfPageFieldHolder;
import in.zalsavio.smartpen.base.PdfPageFieldHolderCollection;
import in.zalsavio.smartpen.base.ViewController;
import in.zalsavio.smartpen.recognition.BackgroundStrokeRecognizer;
import in.zalsavio.smartpen.recognition.RecognizedField;
import in.zalsavio.smartpen.stylus.StylusStroke;
import in.zalsavio.smartpen.stylus.StylusViewController;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.PdfForm;
import in.zalsavio.videocon.restclient.model.PracticeQueueSession;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.Suggestion;
import in.zalsavio.videocon.restclient.model.Unit;
import in.zalsavio.videocon.restclient.model.WidgetDefinition;
import in.zalsavio.videocon.restclient.phr.model.PhrFormInstanceParameters;
import in.zalsavio.videocon.restclient.util.IdGenerator;
import in.zalsavio.videocon.restclient.util.Log;
import in.zalsavio.videocon.restclient.util.PermissionResult;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Pdf Form View Component to show the PhrPdfForm.
 */

public class StylusPdfFormView extends PdfFormView {

    public static final String TAG_NAME = "StylusPdfFormView";

    private StylusPdfFormViewCallback mViewCallback;

    private boolean mReadOnly;

    private boolean mWritingEnabled;

    private boolean mClosed = false;

    private IdGenerator mIdGenerator;

    private FragmentActivity mFragmentActivity;

    private int mPageCount;

    private PdfFormViewPager mViewPager;

    private TabLayout mTabLayout;

    private SparseArray<SuggestionsLayout> mSuggestionsLayoutSparseArray = new SparseArray<>();

    private PhrWidgetFactory mWidgetFactory = new PhrWidgetFactory();

    private String mApplicationId;

    private int mSplitViewSuggestionPlacement;

    private LayoutOnScreenWritingFormViewBinding mCurrentPageViewBinding;

    private String mCurrentPageId;

    private RecordEditorWidgetView mWidgetView;

    private Executor mMainThreadExecutor;

    private Executor mServiceThreadExecutor;

    private TextView mMessageLabel;

    private Context mContext;

    private FormDrawingPaint mFormDrawingPaint;

    private List<String> mPenEnabledTabletModels;

    private List<Unit> mUnits;

    private PdfPageFieldHolderCollection mPdfPageFieldHolderCollection;

    private float mXdpi;

    private float mYdpi;

    /**
     * Handles soft keyboard actions for the focused form field. Each action first dismisses the
     * keyboard, then saves, navigates or clears.
     */
    PdfFormKeyboardEditText.PdfFormKeyboardEditTextListener mKeyboardEditTextListener = new PdfFormKeyboardEditText.PdfFormKeyboardEditTextListener() {
        @Override
        public void onSaveAndMoveToNext(int writingMode, int pageNo, String pageId,
                                        PdfFieldHolder pdfFieldHolder, String text, boolean moveToNext, boolean moveToPrev) {
            Log.i(TAG_NAME, "SoftKeyboard onSaveAndMoveToNext");
            // Every keyboard action is ignored while no page binding is current.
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

            updateFieldHolderValue(pdfFieldHolder, text, pageNo, pageId);

            Log.i(TAG_NAME, "Keyboard Get Next Field on onSaveAndMoveToNext");
            // Navigation happens only while the view is open. Otherwise, or when neither direction
            // is requested, focus is cleared after the value is saved.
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
            // Moves on without saving the typed text, unlike onSaveAndMoveToNext and
            // onMoveToPreviousField.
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

            // Text that matches one of the field's suggestions is stored through that suggestion.
            // Any other text is passed as both values.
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

            // Switching to pen input is refused with a message unless the device model is in the
            // pen-enabled list.
            if (!Util.hasSPenAvailable(mPenEnabledTabletModels)) {
                Util.showSnackBar(mContext, StylusPdfFormView.this, mContext.getString(R.string.pen_not_supported_device_message));
                return;
            }

            dismissOnScreenKeyboard();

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

    /**
     * Handles the free-form text keyboard, whose OK action writes the text and marks the
     * recognition record as error compensated.
     */
    private final FreeFormTextSuggestionsKeyboard.FreeFormKeyboardCallback mFreeFormKeyboardCallback = new FreeFormTextSuggestionsKeyboard.FreeFormKeyboardCallback() {
        @Override
        public void onOkClick(PdfFieldHolder pdfFieldHolder) {
            // The field is updated on the current page before the recognized field is synced to
            // the typed text.
            updateFreeFormTextField(mCurrentPageId, pdfFieldHolder);

            if (mViewController != null) {
                RecognizedField recognizedField = mViewController.getRecognizedField(mCurrentPageId,
                        pdfFieldHolder.fieldId, pdfFieldHolder.getInstanceId());
                if (recognizedField == null) {
                    // When the controller holds no record for this field, one is added from the
                    // typed text.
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

            // Clears the field on the current page binding, not through the given holder.
            mCurrentPageViewBinding.onScreenFormView.clearField(true);
        }

        // Navigation and tab keys do nothing on this keyboard.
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
        DisplayMetrics metrics = Util.getDisplayMetrics(this.getContext());
        if (metrics == null) {
            // Falls back to 160 dpi, the Android baseline density, when no display metrics are
            // available.
            mXdpi = 160;
            mYdpi = 160;
        } else {
            mXdpi = metrics.xdpi;
            mYdpi = metrics.ydpi;
        }
    }

    /**
     * Sets up the view controller for the form. Pages are added later through the initialize
     * listener, not during this call.
     */
    public void initialize(PdfForm pdfForm, final FormProperties formProperties,
                           final PdfPageFieldHolderCollection formFieldHolderCollection,
                           PhrFormInstanceParameters formInstanceParameters, int deviceId,
                           String productCode, String appName, String applicationId,
                           String appVersion, List<String> penEnabledTabletModels, final Bundle savedState,
                           List<Unit> unitList, SimpleArrayMap<String, WidgetDefinition> widgetDefinitionMap,
                           IdGenerator idGenerator) throws IOException {
        updateDisplayMetrics();

        // A repeated initialize drops the pager, the tabs and the message label from the previous
        // call.
        removeAllViews();

        mContext = this.getContext();

        mPdfPageFieldHolderCollection = formFieldHolderCollection;
        mApplicationId = applicationId;
        mPenEnabledTabletModels = penEnabledTabletModels;
        mUnits = unitList;
        mIdGenerator = idGenerator;
        mSplitViewSuggestionPlacement = formInstanceParameters.mSplitViewSuggestionPlacement;

        // Reset so that keyboard next/previous navigation works again after a view that was closed
        // is reinitialized.
        mClosed = false;

        // With no collection or no data capturing pages, only the message is shown and
        // mViewController is not created. setRecognizer then does nothing.
        if (formFieldHolderCollection == null || formFieldHolderCollection.getDataCapturingPagesSize() == 0) {
            showMessage("The selected Pdf Form does not have designed pages.\n" +
                    " Please design Pdf Form page fields.");
        } else {

            if (mMessageLabel != null) {
                removeView(mMessageLabel);
            }

            // Pages are added only when the controller reports that it has initialized. The
            // collection passed back here replaces the one given to initialize, and an empty
            // result adds no pages.
            ViewController.ViewInitialiazeListener viewInitialiazeListener = new ViewController.ViewInitialiazeListener() {
                @Override
                public void onViewInitialized(PdfPageFieldHolderCollection pageFieldHolderCollection) {
                    if (pageFieldHolderCollection == null || pageFieldHolderCollection.getDataCapturingPagesSize() == 0) {
                        Log.e(TAG_NAME, "PdfForm view initialize listener : PdfForm does not have any designed pages");
                    } else {
                        addPdfFormPages(pageFieldHolderCollection, savedState, widgetDefinitionMap);
                        StylusPdfFormView.this.invalidate();
                    }
                }

                @Override
                public void onImageAttachmentViewInitialized(List<StylusStroke> stylusStrokes) {
                }
            };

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
     * Has an effect only after initialize has created the controller. The background recognizer is
     * passed to every existing suggestions layout and to the widget view.
     */
    public void setRecognizer(RecognitionProvider recognitionProvider, Executor executor) {
        if (mViewController == null || recognitionProvider == null) {
            return;
        }

        // A new recognizer is created on every call and replaces the controller's current one.
        mViewController.setRecognizer(recognitionProvider.createRecognizer(), executor);

        BackgroundStrokeRecognizer backgroundStrokeRecognizer = mViewController.getBackgroundStrokeRecognizer();
        if (backgroundStrokeRecognizer == null) {
            return;
        }

        if (mSuggestionsLayoutSparseArray != null && mSuggestionsLayoutSparseArray.size() > 0) {
            for (int i = 0; i < mSuggestionsLayoutSparseArray.size(); i++) {
                int key = mSuggestionsLayoutSparseArray.keyAt(i);
                // Negative keys are skipped, and only pages with a suggestions layout get the
                // background recognizer.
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
     * Builds the page adapter, the record editor widget view when the form has widget fields, the
     * pager and the optional tab strip, then makes the form editable.
     */
    private void addPdfFormPages(PdfPageFieldHolderCollection formFieldHolderCollection, Bundle savedInstanceState,
                                 SimpleArrayMap<String, WidgetDefinition> widgetDefinitionNameMap) {
        Context context = this.getContext();

        mPdfPageFieldHolderCollection = formFieldHolderCollection;

        mPageCount = formFieldHolderCollection.getDataCapturingPagesSize();

        boolean showPageTitles = formFieldHolderCollection.showPageTitles();

        // Adding Pages to View Pager

        ListPageAdapter<PdfPageFieldHolder> adapter = createFormPageAdapter();
        // Cleared before filling so the adapter holds exactly mPageCount pages in collection
        // order.
        adapter.clear();
        for (int i = 0; i < mPageCount; i++) {
            PdfPageFieldHolder pageFieldHolder = formFieldHolderCollection.getPdfPageFieldHolder(i);
            adapter.add(pageFieldHolder);

            if (showPageTitles) {
                // Titles are added only together with pages, so title i always belongs to page i.
                adapter.addTitle(pageFieldHolder.getTabTitle());
            }
        }

        // Adding Record Editor Widgets

        if (formFieldHolderCollection.hasWidgetFields()) {

            LayoutInflater layoutInflater = LayoutInflater.from(context);
            LayoutWidgetPopUpBinding layoutWidgetPopUpBinding = (LayoutWidgetPopUpBinding) DataBindingUtil.
                    bind(layoutInflater.inflate(R.layout.layout_widget_pop_up, null, false));

            if (layoutWidgetPopUpBinding != null) {
                // The pop-up is inflated fresh with no parent. Its container is emptied so the
                // widget view starts with no children.
                layoutWidgetPopUpBinding.widgetContainer.removeAllViews();
            }

            PdfFieldHolder initialFieldHolder = null;

            if (savedInstanceState != null) {
                // If the keys are missing, the id reads as 0 and the instance id as null. In that
                // case findField decides whether a field is returned.
                int initial_focused_field_id = savedInstanceState.getInt("wv.fhid");
                String initial_focused_field_instance_id = savedInstanceState.getString("wv.fhiid");
                initialFieldHolder = formFieldHolderCollection.findField(initial_focused_field_id, initial_focused_field_instance_id);

                // A saved value of an unexpected type is dropped and the controller keeps its
                // current instances.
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
            mWidgetView = new RecordEditorWidgetView(getContext(),
                    mFragmentActivity, mWidgetFactory, layoutWidgetPopUpBinding,
                    widgetDefinitionNameMap, mIdGenerator, mUnits, mSplitViewSuggestionPlacement);
            mWidgetView.setApplicationId(mApplicationId);
            mWidgetView.setViewCallback(mWidgetViewCallback);
            mWidgetView.setFieldHolder(initialFieldHolder);
            mWidgetView.setReadOnly(mReadOnly);
            // Read-only state and the initial field are set before restore, so the saved state is
            // applied on top of them.
            mWidgetView.restore(savedInstanceState);
        }

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.TOP;

        mViewPager = new PdfFormViewPager(context);

        if (mPageCount > 1) {
            // Keeps every page alive off screen, e.g. 5 pages gives a limit of 4, so all 5 page
            // views are kept. It is skipped for a single page, where the limit would be 0.
            mViewPager.setOffscreenPageLimit(mPageCount - 1);
        }
        mViewPager.setAdapter(adapter);

        if (showPageTitles) {
            addFormPageTitle(layoutParams);
        }

        mViewPager.setChangePageOnSwipeEnabled(true);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        mViewPager.setOnSwipeOutListener(onSwipeOutListener);

        mViewPager.setLayoutParams(layoutParams);
        addView(mViewPager);

        mViewPager.setVisibility(VISIBLE);
        // The pager is added after the tab layout and brought to the front, so it draws above the
        // tabs. The tabs stay visible only because of the pager's top margin.
        mViewPager.bringToFront();

        // Drawing is editable only when the form is not read-only.
        mFormDrawingPaint = new FormDrawingPaint(context, !mReadOnly, mWritingEnabled);

        makeFormEditable();
    }

    private void addFormPageTitle(FrameLayout.LayoutParams layoutParams) {
        // This top margin is set on the pager's layout params, not the tab's. It pushes the pager
        // below the tab strip, so it has to be set before the pager's params are applied in
        // addPdfFormPages.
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

        // The tabs are linked to the pager 250 ms after this call, so the tab strip stays empty
        // until then. The pager's adapter and page titles must already be set when this runs.
        mTabLayout.postDelayed(()-> mTabLayout.setupWithViewPager(mViewPager), 250);
    }

    /**
     * Host operations this view delegates to the screen that contains it.
     */
    public interface StylusPdfFormViewCallback {

        void downloadAttachment(String attachmentId, String fileName, String mimeType, String folderName);

        void showFollowupBookAppointmentDialog(String tabletModel, PracticeQueueSession practiceQueueSession,
                                               Date date, QueueSlot queueSlot, BaseUser selectedDoctor);

        void getQueueSlots(String accessToken, PracticeQueueSession practiceQueueSession, Date date);

        void getQueues(String accessToken, Date date);

        void onCaptureImageFromCamera(Uri imageUri);

        void onSelectImageFromGallery();

        void onShowFormMessage(String message, int codeErrorMessage);

        void showFirstPageButton(boolean visibility);

        void showLastPageButton(boolean visibility);

        void onSwipeOutFromStart();

        void onSwipeOutFromEnd();

        void checkPermission(PermissionResult permissionResult);
    }
}
