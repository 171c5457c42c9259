package in.zalsavio.smart_pen_writing.uicommon;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.databinding.LayoutOnScreenWritingFormViewBinding;
import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.smartpen.base.PdfPageFieldHolder;
import in.zalsavio.smartpen.base.PdfPageFieldHolderCollection;
import in.zalsavio.smartpen.recognition.PageRecognitionResult;
import in.zalsavio.smartpen.recognition.RecognizedField;
import in.zalsavio.videocon.restclient.model.Option;
import in.zalsavio.videocon.restclient.model.Suggestion;
import in.zalsavio.videocon.restclient.util.Log;
import in.zalsavio.videocon.restclient.viewmodel.recognizer.RecognitionTrigger;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Executor;

/**
 * Form view for on-screen stylus writing. Per-page bindings are cached by page number, and the
 * current page's binding is kept apart from the cache.
 */
public class StylusPdfFormView extends PdfFormView {

    public static final String TAG_NAME;
    private PdfFormViewPager mViewPager;
    private LayoutOnScreenWritingFormViewBinding mCurrentPageViewBinding;
    private SparseArray<LayoutOnScreenWritingFormViewBinding> mBindingSparseArray = new SparseArray<>();

    private RecordEditorWidgetView mWidgetView;
    private FormKeyboard mFormKeyboard;
    private int mCurrentPageNo = -1;
    private String mCurrentPageId;
    private String mApplicationId;
    private PdfPageFieldHolderCollection mPdfPageFieldHolderCollection;
    private Executor mServiceThreadExecutor;
    private Executor mMainThreadExecutor;
    private BusyStateProgressView mBusyStateProgressView;
    private PdfFormKeyboardEditText mKeyboardEditText;


    /**
     * Parses a field dictionary response on the service executor. Only the "pdfForm" entry is
     * handed to the view controller; every other top-level key is skipped.
     */
    void readFieldDictionaryResponse(JsonReader jsonReader, final String pageId, final int fieldId, final int mode,
            int subFieldId, int subFieldRowId, final String fieldInstanceId, boolean refreshSuggestionsLayout) {
        // Checked before any work is queued, so a missing controller drops the response without
        // reading it.
        if (mViewController == null) return;

        Runnable runnable = () -> {
            try {
                // An empty response has nothing to parse. The finally block still closes the
                // reader on this early return.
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
                // The reader is closed whether parsing succeeded, failed or returned early,
                // because this method owns it once it is queued.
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
     * Page-level counterpart of readFieldDictionaryResponse, also run on the service executor.
     * Only the "pdfForm" key is read.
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
            }
        };

        mServiceThreadExecutor.execute(runnable);
    }

    /**
     * Resolves the field holder first and logs and drops the update when the page or field cannot
     * be found.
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
     * Copies the recognizer's texts into the holder and resets both relevance scores to 0.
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
        // Unlike copyRecognizedResult, this also clears the flag that would create a new form
        // field instance on save.
        pdfFieldHolder.createPdfFormFieldInstanceOnSave = false;

        Log.i("Field Writing", String.format("Stylus PdfFormView onSelectField : updateMyScriptRecognizedFieldResult completed : %s-[%s]",
                pdfFieldHolder.fieldDatagramId, pdfFieldHolder.getInstanceId()));
    }

    /**
     * The page check runs inside the main-thread task. A page change between posting and running
     * then discards the refresh instead of touching the wrong page.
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

    private void updateFreeFormTextField(final String pageId, final PdfFieldHolder pdfFieldHolder) {
        // Word selection in free-form text is only logged.
        FreeFormTextWidget.EventListener listener = wordIndex -> Log.e(TAG_NAME,
                String.format("onSelect : show word suggestion : %s:%s:%s", pageId, pdfFieldHolder.fieldInstanceKey, wordIndex));
        pdfFieldHolder.displayTextSpannableBuilder = FreeFormTextWidget.buildFreeFormTextSpannableBuilder(getContext(),
                pdfFieldHolder.displayText, pdfFieldHolder.wordSuggestions, listener);
        updateSelectedField(pageId, pdfFieldHolder.fieldId, pdfFieldHolder.fieldInstanceId);
    }

    /**
     * Default suggestions are stored for display. Other suggestions are error-compensation results
     * and also trigger a field refresh.
     */
    void updateFieldDictionarySuggestions(final String pageId, final int fieldId, final String fieldInstanceId,
            final String fieldDgId, final List<Suggestion> suggestions, final boolean defaultSuggest,
            boolean refreshSuggestionsLayout) {
        final PdfFieldHolder pdfFieldHolder = getPdfFieldHolder(pageId, fieldId, fieldInstanceId);
        if (pdfFieldHolder == null) {
            Log.e(TAG_NAME, String.format("updateFieldDictionarySuggestions : PdfField is null for : %s:%s:%s", pageId, fieldInstanceId, fieldDgId));
            return;
        }
        if (defaultSuggest) {
            pdfFieldHolder.setDefaultSuggestions(suggestions);
        } else {
            // Data type 24 is rendered as free-form text
            if (pdfFieldHolder.fieldDataTypeId == 24) {
                // Free-form fields take their own path. Their suggestions are not stored and no
                // suggestion list is shown.
                updateFreeFormTextField(pageId, pdfFieldHolder);
                return;
            }
            pdfFieldHolder.setEcSuggestions(suggestions);
        }
        mMainThreadExecutor.execute(() -> {
            // An empty or null list is still passed to showSuggestions so the layout can show its
            // empty state.
            if (suggestions == null || suggestions.isEmpty()) {
                Log.i(TAG_NAME, "Show empty Suggestions Message");
            }
            showSuggestions(pageId, pdfFieldHolder, refreshSuggestionsLayout);
        });
        if (!defaultSuggest) {
            updateSelectedField(pageId, fieldId, fieldInstanceId);
        }
    }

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
     * Page ids are matched case-insensitively. The current page is read from its live binding,
     * other pages from the collection.
     */
    public PdfPageFieldHolder getPdfPageFieldHolder(String pageId) {
        PdfPageFieldHolder pdfPageFieldHolder;
        if (!TextUtils.isEmpty(mCurrentPageId) && mCurrentPageId.equalsIgnoreCase(pageId)) {
            // If the current page has no binding this returns null; the collection is not
            // consulted as a fallback.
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

    /**
     * Fields without a matching holder on this page are skipped. Elapsed milliseconds are logged
     * only when there was something to copy.
     */
    void copyRecognizedPage(String pageId, PageRecognitionResult pageRecognitionResult) {
        long start = System.currentTimeMillis();
        if (pageRecognitionResult == null || pageRecognitionResult.isEmpty()) return;
        PdfPageFieldHolder pdfPageFieldHolder = getPdfPageFieldHolder(pageId);
        if (pdfPageFieldHolder == null) return;
        for (RecognizedField recognizedField : pageRecognitionResult.getRecognizedFields()) {
            if (recognizedField == null) continue;
            // The recognizer's field row id serves as the holder's instance id here.
            PdfFieldHolder pdfFieldHolder = pdfPageFieldHolder.getPdfFieldHolder(recognizedField.getFieldId(),
                    recognizedField.getFieldRowId());
            if (pdfFieldHolder == null) continue;
            copyRecognizedResult(pdfFieldHolder, recognizedField);
        }
        long end = System.currentTimeMillis();
        Log.i(TAG_NAME, String.format("copyRecognizedResult [%s]: %s ", pageId, (end - start)));
    }

    /**
     * Same copy as updateMyScriptRecognizedFieldResult, but createPdfFormFieldInstanceOnSave is
     * left unchanged.
     */
    void copyRecognizedResult(PdfFieldHolder pdfFieldHolder, RecognizedField recognizedField) {
        pdfFieldHolder.relevance = 0;
        pdfFieldHolder.reverseRelevance = 0;
        pdfFieldHolder.errorCompensated = recognizedField.isErrorCompensated();
        pdfFieldHolder.setDisplayText(recognizedField.getDisplayText());
        pdfFieldHolder.mErrorCompensatedText = recognizedField.getErrorCompensatedText();
        pdfFieldHolder.mRecognizedText = recognizedField.getRecognizedText();
    }

    void showBusyState(boolean showBusyState, String message) {
        if (showBusyState) {
            mBusyStateProgressView.setText(message);
            mBusyStateProgressView.showBusyState(this);
        } else {
            mBusyStateProgressView.removeView(this);
        }
    }

    LayoutOnScreenWritingFormViewBinding getPageViewBinding(int pageNo) {
        // The current page's binding takes priority over the cached one for the same page number.
        if (mCurrentPageNo == pageNo && mCurrentPageViewBinding != null) return mCurrentPageViewBinding;
        return mBindingSparseArray == null ? null : mBindingSparseArray.get(pageNo);
    }

    void showPopupWidget(String pageId, int pageNo, PdfFieldHolder pdfFieldHolder) {
        if (mWidgetView == null) {
            Util.showErrorSnackBar(getContext(), this, getContext().getString(R.string.error_msg_contact_zalsavio));
            return;
        }
        // An image field without a stored file name gets a random UUID plus ".jpg". Without a
        // stored path, the view controller builds one from that name.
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

        // Swiping to another page is turned off while the popup is open, so the popup stays on the
        // page it was opened for.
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

    void addFieldEditText(PdfFieldHolder pdfFieldHolder) {
        // The edit text is moved only when it belongs to another page or is not yet in this page's
        // layout.
        if (mKeyboardEditText.getPageNo() != mCurrentPageNo ||
                mCurrentPageViewBinding.onScreenFormLayout.indexOfChild(mKeyboardEditText) == -1) {
            ViewParent parent = mKeyboardEditText.getParent();
            // A view may have only one parent, and addView throws if it still has one, so it is
            // detached first.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mKeyboardEditText);
            }
            mCurrentPageViewBinding.onScreenFormLayout.removeView(mKeyboardEditText);
            mCurrentPageViewBinding.onScreenFormLayout.addView(mKeyboardEditText);
        }
        // The edit text covers the field exactly. For example, a 200x40 screen rect at bounds (50,
        // 120) gives a 200x40 view with left and top margins of 50 and 120.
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
        mKeyboardEditText.addTextChangedListener(mTextWatcher);
        mKeyboardEditText.setVisibility(View.VISIBLE);
        // Raised in this order so the edit text ends up above both the form view and the widget
        // container.
        mCurrentPageViewBinding.onScreenFormView.bringToFront();
        mCurrentPageViewBinding.formWidgetContainer.bringToFront();
        mKeyboardEditText.bringToFront();
    }

}
