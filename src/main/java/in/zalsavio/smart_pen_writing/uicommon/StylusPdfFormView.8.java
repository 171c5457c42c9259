package in.zalsavio.smart_pen_writing.uicommon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import com.google.gson.stream.JsonReader;
import in.zalsavio.smart_pen_writing.UIParams.KeyboardParams;
import in.zalsavio.smart_pen_writing.databinding.FormKeyboardViewBinding;
import in.zalsavio.smart_pen_writing.databinding.LayoutFreeFormTextSuggKeyboardBinding;
import in.zalsavio.smart_pen_writing.databinding.LayoutOnScreenWritingFormViewBinding;
import in.zalsavio.smartpen.base.PageHandler;
import in.zalsavio.smartpen.base.PageRawStrokes;
import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.smartpen.base.PdfPageFieldHolder;
import in.zalsavio.smartpen.base.PdfPageFieldHolderCollection;
import in.zalsavio.smartpen.pdf.PdfReader;
import in.zalsavio.smartpen.recognition.PageRecognitionResult;
import in.zalsavio.smartpen.recognition.RecognizedField;
import in.zalsavio.smartpen.stylus.StylusViewController;
import in.zalsavio.videocon.restclient.dto.DownloadAttachmentResult;
import in.zalsavio.videocon.restclient.model.DatagramInstance;
import in.zalsavio.videocon.restclient.model.Option;
import in.zalsavio.videocon.restclient.util.Log;
import java.util.List;
import java.util.concurrent.Executor;

public class StylusPdfFormView extends PdfFormView
{
    public static final String TAG_NAME;
    private Context mContext;
    private String mCurrentPageId;
    private LayoutOnScreenWritingFormViewBinding mCurrentPageViewBinding;
    private FormKeyboard mFormKeyboard;
    private FreeFormTextSuggestionsKeyboard mFreeFormTextKeyboard;
    private PdfFormKeyboardEditText mKeyboardEditText;
    private Executor mMainThreadExecutor;
    private PdfPageFieldHolderCollection mPdfPageFieldHolderCollection;
    private boolean mReadOnly;
    private boolean mRecognitionEnabled;
    private PdfFormViewPager mViewPager;
    private RecordEditorWidgetView mWidgetView;
    private boolean mWritingEnabled;
    private SparseArray<LayoutOnScreenWritingFormViewBinding> mBindingSparseArray = new SparseArray<>();
    private int mCurrentPageNo = -1;
    private int mLastSelectedPageNo = -1;
    private int mLastSelectedFieldId = -1;
    private String mLastSelectedFieldInstanceId = "";
    private int mLastSelectedPageScrollX = -1;
    private int mLastSelectedPageScrollY = -1;
    private boolean mClosed = false;

    public void showKeyboard(PdfFieldHolder pdfFieldHolder, boolean softKeyboard)
    {
        try
        {
            addFieldEditText(pdfFieldHolder);

            if (softKeyboard)
            {
                KeyboardParams kPrms = Util.getKeyboardParams(pdfFieldHolder.fieldDataTypeId, getContext());

                // A keyboard belongs to one page. It is rebuilt when there is none, when it was
                // made for another page, or when it never finished initialising.
                if (mFormKeyboard == null || mFormKeyboard.getPageId() != mCurrentPageNo || !mFormKeyboard.isInitialized())
                {
                    createFormKeyboard();
                }

                int onScreenFormViewHeight = mCurrentPageViewBinding.pdfFormPageRootLayout.getHeight();
                int onScreenContentWidth = mCurrentPageViewBinding.keyboardDialogContainer.getWidth();

                // Centres the keyboard in the page. For example, a page 1000 high with a keyboard
                // 400 high gives a top of 300; a negative margin results if the keyboard is
                // larger.
                int keyboardTop = (onScreenFormViewHeight - kPrms.height) / 2;
                int keyboardLeft = (onScreenContentWidth - kPrms.width) / 2;
                FormKeyboardViewBinding formKeyboardViewBinding = mFormKeyboard.addKeyboard(mContext, kPrms,
                        pdfFieldHolder.fieldName, pdfFieldHolder.displayText, pdfFieldHolder.singleLineField(),
                        mCurrentPageViewBinding.onScreenFormScrollView);
                // A null binding means the keyboard could not be built. The form is reset and
                // mFormKeyboard is dropped, so the next field selection builds a new keyboard.
                if (null == formKeyboardViewBinding)
                {
                    Log.e(TAG_NAME, "showKeyboard - Cannot show keyboard. Keyboard view binding is null");
                    Util.showErrorSnackBar(getContext(), this, "The selected field cannot be editable. Please touch some other field and try again.\n Please contact ZalsaVio team if it repeating multiple times.");
                    resetForm();
                    this.mFormKeyboard = null;
                    // The watcher is detached before the text is cleared, so clearing does not
                    // reach mTextWatcher as an edit.
                    mKeyboardEditText.removeTextChangedListener(mTextWatcher);
                    mKeyboardEditText.setVisibility(View.GONE);
                    mKeyboardEditText.setText("");
                    return;
                }
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) formKeyboardViewBinding.keyboardLayout.getLayoutParams();
                int kWidth = formKeyboardViewBinding.keyboardLayout.getWidth();
                int kHeight = formKeyboardViewBinding.keyboardLayout.getHeight();
                if (layoutParams == null)
                {
                    // The measured size is 0 until the view has been laid out, so the width falls
                    // back to the keyboard params.
                    layoutParams = new FrameLayout.LayoutParams(kWidth == 0 ? kPrms.width : kWidth, kHeight == 0 ? kPrms.height : (int)pdfFieldHolder.getScreenRectHeight());
                }
                layoutParams.setMargins(keyboardLeft, keyboardTop, 0, 0);
                formKeyboardViewBinding.keyboardLayout.setLayoutParams(layoutParams);

                mKeyboardEditText.showOnScreenKeyboard(mFormKeyboard);

                mCurrentPageViewBinding.keyboardDialogContainer.addView(formKeyboardViewBinding.rootLayout);
                mCurrentPageViewBinding.keyboardDialogContainer.bringToFront();
                if (null != mViewPager)
                {
                    // Page swiping stays off while the keyboard is shown.
                    // deselectFieldOnDismissWidget and dismissFreeFormTextKeyboard turn it back
                    // on.
                    mViewPager.setChangePageOnSwipeEnabled(false);
                }
            }
            else
            {
                // With a hardware keyboard, no on-screen view is added. The edit text only listens
                // for key input.
                mKeyboardEditText.watchHardKeyboard(pdfFieldHolder.singleLineField());
            }

            // Both paths attach the watcher only after the input source is ready.
            mKeyboardEditText.addTextChangedListener(mTextWatcher);
            mKeyboardEditText.setSkipSaveKeyboardValue(false);
        }
        catch (Exception ex)
        {
            // Failures are only logged. Any views added before the failure stay in place.
            Log.e(OnScreenWritingView.TAG, "showKeyboard", ex);
        }
    }

    public void resetClosingFlag(boolean closing)
    {
        mClosed = closing;
    }

    /**
     * mClosed is recorded first. An open widget popup that cannot be saved is dismissed and
     * discarded.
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
     * Swiping is re-enabled even when no page binding exists yet.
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
        if (null == mWidgetView)
        {
            Log.d(TAG_NAME, "WidgetViews not created, ignoring ActivityResult");
            return;
        }
        mWidgetView.onImageWidgetActivityResult(activity, requestCode, resultCode, data);
    }

    public void updateFieldAttachment(PdfFieldHolder fieldHolder, String filePath, String fileName, String mimeType, Bitmap fieldAttachmentBitmap)
    {
        resetFormFieldMessage();

        // Both null means the pick was cancelled, so the field is only deselected. A bitmap
        // without a holder is ignored, and the selection is left as is.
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

        // The attachment is stored as a single option whose value is the attachment URN and whose
        // title is empty.
        mViewController.updatePdfFormFieldInstanceWidgetData(mCurrentPageNo, mCurrentPageId, fieldHolder, 1, option, option.title);
        // Focus moves on before the old field's selected flag is cleared, so the next field is
        // chosen from this field's id and instance.
        focusNextField(fieldHolder.fieldId, fieldHolder.fieldInstanceId);

        fieldHolder.selected = false;
        mCurrentPageViewBinding.onScreenFormView.invalidate();
    }

    /**
     * Focus requests for any page other than the one shown are ignored.
     */
    void requestWidgetFocus(String pageId, int pageNo, PdfFieldHolder fieldHolder)
    {
        if (pageNo != mCurrentPageNo)
        {
            return;
        }

        showFormFieldMessage(fieldHolder);
    }

    /**
     * Only the page shown is cleared, and pageId is not consulted.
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
     * fieldHolder must be non-null. The order matters: keyboards are cleared first, then stored
     * strokes, then the holder. Stroke capture is restarted last, using the instance id as it
     * stands after the clear.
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
        // A record page counts as valid only while its form view is VISIBLE.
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
     * -1 and the empty string are the "nothing selected yet" values these fields start with.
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
        if (null == mViewController)
        {
            return;
        }

        mViewController.setModified(modified);
    }

    /**
     * Without a controller, failure is reported both through the callback and through the return
     * value.
     */
    public boolean updateValidationResult(JsonReader reader)
    {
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
     * Any missing data reports failure. Otherwise pages without strokes or results are skipped. So
     * the outcome is success unless some field that was checked carries an error, including when
     * every page is skipped.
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
        // The strokes at a given page number are assumed to belong to the field holders at the
        // same page number.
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
                // A fieldId of 0 is treated as no real field and never validated.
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

        // Error marks are drawn before the callback runs, so the callback sees the page already
        // refreshed.
        refreshOnValidation();
        if (null != mOnReadyCallback)
        {
            mOnReadyCallback.onValidate(overAllruleSuccess);
        }
    }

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

        // Indexes at or past the number of data-capturing pages yield null instead of throwing.
        if (currentDocumentPageIndex >= size)
        {
            return null;
        }

        PdfPageFieldHolder pdfPageFieldHolder = mPdfPageFieldHolderCollection.getPdfPageFieldHolder(currentDocumentPageIndex);

        return pdfPageFieldHolder;
    }

    /**
     * Only page index 0 is inspected. It is used only if its page id matches the page shown,
     * ignoring case.
     */
    public void refreshOnValidation()
    {
        if (null == mCurrentPageViewBinding)
        {
            return;
        }

        PdfPageFieldHolder pdfPageFieldHolder = getValidationFailedPdfPageFieldHolder(0);
        if (null == pdfPageFieldHolder || pdfPageFieldHolder.validationFieldSize() == 0)
        {
            return;
        }

        if (!pdfPageFieldHolder.mPageId.equalsIgnoreCase(mCurrentPageId))
        {
            return;
        }

        PdfFieldHolder pdfFieldHolder = pdfPageFieldHolder.getValidationFailedPdfFieldHolder(mCurrentPageNo);
        if (null != pdfFieldHolder)
        {
            mCurrentPageViewBinding.onScreenFormView.setSelectedField(pdfFieldHolder);
        }
        mCurrentPageViewBinding.onScreenFormView.invalidate();
    }

    /**
     * Every cached page binding gets the new mode, not just the page shown.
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
        // The controller is assumed to be a StylusViewController. Any other type throws
        // ClassCastException here.
        return ((StylusViewController)mViewController).getPdfReader();
    }

    /**
     * With no page bound yet, every page counts as visible. Empty ids or negative indexes never
     * match. Otherwise both the id (ignoring case) and the index must agree.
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

    private void showFieldWordSuggestions(PdfFieldHolder pdfFieldHolder, int wordIndex, int selectionStart)
    {
        KeyboardParams keyboardParams = Util.getKeyboardParams(pdfFieldHolder.fieldDataTypeId, getContext());

        // The keyboard is rebuilt when there is none or when initializeForPage returns true.
        if (null == mFreeFormTextKeyboard || mFreeFormTextKeyboard.initializeForPage(mCurrentPageNo))
        {
            mFreeFormTextKeyboard = new FreeFormTextSuggestionsKeyboard();
            mFreeFormTextKeyboard.setCallback(mFreeFormKeyboardCallback);
            mFreeFormTextKeyboard.init(getContext(), this, mCurrentPageViewBinding.onScreenFormScrollView, mCurrentPageNo);
        }

        int onScreenFormViewHeight = mCurrentPageViewBinding.pdfFormPageRootLayout.getHeight();
        int onScreenContentWidth = mCurrentPageViewBinding.keyboardDialogContainer.getWidth();

        LayoutFreeFormTextSuggKeyboardBinding layoutFormWidgetsBinding = mFreeFormTextKeyboard.drawKeyboard(pdfFieldHolder, wordIndex, selectionStart);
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
        // The spare height is split between top and bottom margins, and the left margin is a
        // quarter of the spare width. For example, a height of 1200 with a keyboard 400 high gives
        // 200 above and 200 below; a width of 1000 with a keyboard 600 wide gives a left margin of
        // 100.
        int keyboardTop = (onScreenFormViewHeight - keyboardHeight) / 2;
        int keyboardLeft = ((onScreenContentWidth - keyboardParams.width) / 2) / 2;
        layoutParams.setMargins(keyboardLeft, keyboardTop /2, 0, keyboardTop /2);
        layoutFormWidgetsBinding.keyboardLayout.setLayoutParams(layoutParams);

        // The layout is added only to an empty container, so redrawing suggestions does not stack
        // a second copy.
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

    private void dismissFreeFormTextKeyboard()
    {
        if (null != mViewPager)
        {
            mViewPager.setChangePageOnSwipeEnabled(true);
        }
        // This removes every child of the container, including a form keyboard if one is shown.
        mCurrentPageViewBinding.keyboardDialogContainer.removeAllViews();
        mCurrentPageViewBinding.formWidgetContainer.bringToFront();
    }

    private void invalidateOnScreenFormView()
    {
        // The redraw runs on the main thread. The binding is checked inside the task because it
        // may change before the task runs.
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
        mViewController.onFieldAttachmentDownloaded(result);
        invalidate();
    }
}
