package in.zalsavio.smart_pen_writing.uicommon;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.databinding.LayoutOnScreenWritingFormViewBinding;
import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.smartpen.base.PdfPageFieldHolder;
import in.zalsavio.smartpen.base.PdfPageFieldHolderCollection;
import in.zalsavio.smartpen.recognition.RecognizedField;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.ContentTemplate;
import in.zalsavio.videocon.restclient.model.PracticeQueueSession;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.Suggestion;
import in.zalsavio.videocon.restclient.util.Log;
import in.zalsavio.videocon.restclient.util.PermissionResult;
import in.zalsavio.videocon.restclient.viewmodel.recognizer.RecognitionTrigger;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Form view for pen and keyboard entry. Each page is bound lazily by the pager adapter and tracked
 * by page index, so page lookups only succeed once that page has been bound.
 */
public class StylusPdfFormView extends PdfFormView {

    public static final String TAG_NAME;

    private Context mContext;
    private FragmentActivity mFragmentActivity;

    private PdfPageFieldHolderCollection mPdfPageFieldHolderCollection;
    private int mPageCount;
    private boolean mReadOnly;
    private boolean mWritingEnabled;
    private FormDrawingPaint mFormDrawingPaint;
    private FormFieldDimensions mFormFieldDimensions;
    private List<String> mPenEnabledTabletModels;
    private PdfFormKeyboardEditText mKeyboardEditText;
    private FormKeyboard mFormKeyboard;
    private PdfFormViewPager mViewPager;

    private boolean mRecognitionEnabled;

    private LayoutOnScreenWritingFormViewBinding mCurrentPageViewBinding;
    private SparseArray<LayoutOnScreenWritingFormViewBinding> mBindingSparseArray =
            new SparseArray<>(); /*<First View index on page view of viewpager, second binding object index on activity layout>*/

    private SuggestionsLayout mCurrentSuggestionsLayout;
    private SparseArray<SuggestionsLayout> mSuggestionsLayoutSparseArray =
            new SparseArray<>();

    private TextView mMessageLabel;

    private float mXdpi;
    private float mYdpi;

    private RecognitionTrigger mRecognitionTrigger;
    private RecordEditorWidgetView mWidgetView;

    private int mFormViewMode;

    /**
     * -1 means no page is selected yet. selectPage only does its leave-page cleanup when this is 0
     * or more.
     */
    private int mCurrentPageNo = -1;
    private String mCurrentPageId;
    /**
     * The mLastSelected values hold a position to restore on the next bind. -1 (or empty for the
     * instance id) means there is nothing to restore.
     */
    private int mLastSelectedPageNo = -1;
    private int mLastSelectedFieldId = -1;
    private String mLastSelectedFieldInstanceId = "";
    private int mLastSelectedPageScrollX = -1;
    private int mLastSelectedPageScrollY = -1;
    private boolean mToggleEcTextButtonAllowed = false;

    private StylusPdfFormViewCallback mViewCallback;

    static {
        TAG_NAME = StylusPdfFormView.class.getSimpleName();
    }

    /**
     * Toolbar sizes for a focused field, all in pixels. The width holds three square items side by
     * side.
     */
    static class FormFieldDimensions {
        int mToolbarHeight;
        int mToolbarWidth;
        int mToolbarItemWidth;
        int mToolbarItemHeight;
        int mToolbarItemPadding;

        FormFieldDimensions(int width, int height, int toolbarItemWidth, int toolbarItemHeight, int toolbarItemPadding) {
            mToolbarHeight = height;
            mToolbarWidth = width;
            mToolbarItemWidth = toolbarItemWidth;
            mToolbarItemHeight = toolbarItemHeight;
            mToolbarItemPadding = toolbarItemPadding;
        }
    }

    public interface StylusPdfFormViewCallback {
        void showFirstPageButton(boolean show);

        void showLastPageButton(boolean show);

        void onSwipeOutFromStart();

        void onSwipeOutFromEnd();

        void onShowFormMessage(String message, int messageFor);

        void showFollowupBookAppointmentDialog(String practiceId, PracticeQueueSession queueSession, Date followUpDate,
                                               QueueSlot prefQueue,
                                               BaseUser notifiedUser);

        void getQueueSlots(String practiceId, PracticeQueueSession queueSession, Date date);

        void getQueues(String practiceId, Date date);

        void onCaptureImageFromCamera(Uri captureImageUri);

        void onSelectImageFromGallery();

        void downloadAttachment(String msgGuid, String url, String contentType, String attachmentGuid);

        void checkPermission(PermissionResult permissionResult);
    }

    /**
     * Does nothing for read-only forms. Otherwise it rebuilds the paint and pushes it, with the
     * toolbar sizes, to every page already bound, because those pages captured the old values when
     * they were initialized.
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
            // Used as the fallback when the drawable cannot be loaded. The item is square, so its
            // height doubles as its width.
            int clearDrawableWidth = 48;
            if (clearDrawable != null) {
                clearDrawableWidth = clearDrawable.getIntrinsicHeight();
            }
            int clearDrawableHeight = clearDrawableWidth;
            int padding = 12;
            // For example, a 48 px icon with 12 px padding on each side gives a 72 px tall toolbar
            // and a 216 px wide one.
            int toolbarHeight = clearDrawableHeight + padding + padding;
            int toolbarWidth;
            toolbarWidth = (toolbarHeight * 3);
            mFormFieldDimensions = new FormFieldDimensions(toolbarWidth, toolbarHeight, clearDrawableWidth, clearDrawableHeight, padding);
        }

        // Pages bound later get the same paint and dimensions in initializeFormPageView.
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

    private ListPageAdapter<PdfPageFieldHolder> createFormPageAdapter() {
        return new ListPageAdapter<PdfPageFieldHolder>(getContext(), R.layout.layout_on_screen_writing_form_view) {
            @Override
            public void initView(View view, PdfPageFieldHolder item, int position) {
                // Views that do not carry this binding are left untouched. The tag records the
                // page index.
                LayoutOnScreenWritingFormViewBinding binding = DataBindingUtil.bind(view);
                if (binding == null) {
                    return;
                }
                view.setTag(position);
                initializeFormPageView(binding, position);
            }
        };
    }

    /**
     * Binds one pager page. Binding the last page also triggers the initial page selection,
     * because selectPage needs the binding of the target page to exist.
     */
    private void initializeFormPageView(LayoutOnScreenWritingFormViewBinding viewBinding, int position) {
        if (viewBinding == null) {
            return;
        }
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
                    // Widget fields handle suggestions entirely in the widget view. The clear,
                    // update and focus-move steps below apply only to plain fields.
                    if (pdfFieldHolder.isWidgetField()) {
                        mWidgetView.onSelectSuggestion(suggestion, pdfFieldHolder, dictionaryRefId, subFieldRowId, toClear);
                        return;
                    }
                    if (toClear) {
                        pdfFieldHolder.clearSuggestions();
                    }
                    updatePdfFieldHolderFromSuggestion(pageIndex, pdfFieldHolder, suggestion);
                    dismissOnScreenKeyboard();
                    // Focus moves only after the value is written and the keyboard is gone, so the
                    // next field starts clean.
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
                    // With no callback registered, the request is answered at once with 0, null
                    // and the permissions it asked for, so the caller never waits.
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
                        // Any other source type is ignored, and nothing is requested while no
                        // trigger is set.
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
            mSuggestionsLayoutSparseArray.append(position, suggestionsLayout);
        }


        // Reads 0 if the pager has not been measured yet.
        int toolBoxTitleHeight = mViewPager.getMeasuredHeight();

        mBindingSparseArray.append(position, viewBinding);
        mViewController.hasPageRecognitionFields(position);
        viewBinding.onScreenFormView.setCallback(mOnViewCallback);
        viewBinding.onScreenFormView.setParentScrollView(viewBinding.onScreenFormScrollView);
        viewBinding.onScreenFormView.setCurrentPage(position, pdfPageFieldHolder.mPageId);
        viewBinding.onScreenFormView.setMode(1);
        viewBinding.onScreenFormView.setFormDrawingPaint(mFormDrawingPaint);
        viewBinding.onScreenFormView.setFormFieldDimensions(mFormFieldDimensions);
        // Pen input needs writing enabled and also a device model that appears in
        // mPenEnabledTabletModels.
        boolean hasSPen = mWritingEnabled && Util.hasSPenAvailable(mPenEnabledTabletModels);
        viewBinding.onScreenFormView.initialize(mContext,
                position, mReadOnly, hasSPen,
                mRecognitionEnabled, pdfPageFieldHolder, mXdpi, mYdpi, toolBoxTitleHeight, mPenEnabledTabletModels);
        viewBinding.onScreenFormView.setToggleEcTextButtonAllowed(mToggleEcTextButtonAllowed);

        if (position == mPageCount - 1) {

            // Restores the page, scroll position and field saved earlier. Each value is reset
            // afterward so the restore happens only once.
            if (mLastSelectedPageNo >= 0 && mLastSelectedPageNo < mPageCount) {
                mViewPager.setCurrentItem(mLastSelectedPageNo, false);
                selectPage(mLastSelectedPageNo);

                if (mCurrentPageViewBinding != null) {
                    // Deferred by 50 ms so the scroll view has laid out its content first. It is
                    // skipped if the view is no longer shown by then.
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

            // Relayout is requested only after the last page has been bound and a page selected.
            requestLayout();
        }
    }

    void showSuggestionLayout(LayoutOnScreenWritingFormViewBinding viewBinding, boolean show) {

        int visibility = show ? View.VISIBLE : View.GONE;

        viewBinding.suggestionsLayout.setVisibility(visibility);
        viewBinding.divider.setVisibility(visibility);
        //update suggestion box size
        viewBinding.suggestionsGuideLine.setGuidelinePercent(show ? 0.25f : 0);

    }

    /**
     * Refreshes the display text of on-load widget fields on every page before handing out the
     * collection, so callers see the current values.
     */
    public PdfPageFieldHolderCollection getPdfPageFieldHolderCollection() {
        hasOnLoadWidgetFields();
        return mPdfPageFieldHolderCollection;
    }

    private void hasOnLoadWidgetFields() {
        int pageSize = mPdfPageFieldHolderCollection.getDataCapturingPagesSize();

        if (pageSize == 0) {
            return;
        }

        for (int i = 0; i < pageSize; ++i) {
            PdfPageFieldHolder pdfPageFieldHolder = mPdfPageFieldHolderCollection.getPdfPageFieldHolder(i);
            // Pages with no fields are skipped.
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

    void updateFormPageOnLoadWidgetFieldDisplayText(PdfPageFieldHolder pdfPageFieldHolder) {
        for (Integer onLoadWidgetIndex : pdfPageFieldHolder.getmOnLoadWidgetFieldHolderIndexMap()) {
            PdfFieldHolder fieldHolder = pdfPageFieldHolder.getPdfFieldHolder(onLoadWidgetIndex.intValue());
            if (fieldHolder == null || !fieldHolder.onLoadDrawWidget || fieldHolder.isDictionaryItemsWidget()) {
                continue;
            }
            RecognizedField recognizedField = mViewController.getRecognizedField(pdfPageFieldHolder.mPageId, fieldHolder.fieldId, fieldHolder.fieldInstanceId);
            // With no recognition result, any stale spanned value is dropped so the widget does
            // not show old text.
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
                return;
            }

            // Only reached for on-load widgets that have a recognition result and no protected
            // custom display text.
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
     * Clears both the field values and the strokes held by the controller for every field on the
     * current page, then redraws that page.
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
     * The label is created once and reused. It is brought to front on each call so it stays above
     * the pager.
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
     * A form counts as valid only when it has at least one data-capturing page.
     */
    public boolean validForm() {
        return (mPdfPageFieldHolderCollection != null &&
                mPdfPageFieldHolderCollection.getDataCapturingPagesSize() > 0);
    }

    public void setFragmentActivity(FragmentActivity fragmentActivity) {
        this.mFragmentActivity = fragmentActivity;
    }

    /**
     * Replaces any existing keyboard with a new instance.
     */
    private void createFormKeyboard() {
        mFormKeyboard = null;

        mFormKeyboard = new FormKeyboard();
        mFormKeyboard.init(getContext(), this);
    }

    /**
     * Switches the active page. Any exception is only logged, so the fields assigned before a
     * failure keep their new values.
     */
    private void selectPage(int pageNo) {
        try {
            LayoutOnScreenWritingFormViewBinding binding = mBindingSparseArray.get(pageNo);
            if (binding == null) {
                Log.e(TAG_NAME, String.format(Locale.getDefault(), "selectPage : view null for page number : %d", pageNo));
                return;
            }

            // Cleanup runs only when leaving a page that was already selected.
            if (mCurrentPageNo >= 0 && mCurrentPageViewBinding != null) {

                if (mCurrentPageViewBinding.onScreenFormView.hasFocusedField()) {
                    // Strokes on the focused field are recognized before its focus is cleared, so
                    // they are not lost in the switch.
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

            mViewController.changePage(mCurrentPageId);
            // The order sets the stacking: the pager goes first, then the page view, then the
            // widget container. The widget container ends on top.
            mViewPager.bringToFront();
            mCurrentPageViewBinding.onScreenFormView.invalidate();
            mCurrentPageViewBinding.onScreenFormView.bringToFront();
            mCurrentPageViewBinding.formWidgetContainer.bringToFront();

            // The background recognizer is attached only once per suggestions layout, and only
            // when the controller has one.
            if (mCurrentSuggestionsLayout != null && mCurrentSuggestionsLayout.getBgRecognizer() == null &&
                    mViewController.getBackgroundStrokeRecognizer() != null) {
                mCurrentSuggestionsLayout.setBgRecognizer(mViewController.getBackgroundStrokeRecognizer());
            }

            if (mViewCallback != null) {
                // Each callback receives true when the current page is the first or last page,
                // respectively.
                mViewCallback.showFirstPageButton(mCurrentPageNo == 0);
                mViewCallback.showLastPageButton(mCurrentPageNo == mPageCount - 1);
            }

        } catch (Exception ex) {
            Log.e(TAG_NAME, "Select Page Exception : " + ex.getLocalizedMessage());
        }

    }

    /**
     * Uses the current page id when the field carries no page id of its own. The controller is
     * updated first, and the field holder afterward.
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

}
