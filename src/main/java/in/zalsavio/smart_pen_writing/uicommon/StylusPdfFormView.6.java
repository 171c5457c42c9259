package in.zalsavio.smart_pen_writing.uicommon;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import com.google.gson.stream.JsonWriter;
import in.zalsavio.smart_pen_writing.databinding.LayoutOnScreenWritingFormViewBinding;
import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.smartpen.stylus.StylusStroke;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.PracticeQueueSession;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.Suggestion;
import in.zalsavio.videocon.restclient.util.Log;
import in.zalsavio.videocon.restclient.util.PermissionResult;
import in.zalsavio.videocon.restclient.viewmodel.recognizer.RecognitionTrigger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;

/**
 * Stylus-driven PDF form view that keeps one layout binding per page, keyed by page number, and
 * routes field strokes, recognition and suggestions through the view controller.
 */
public class StylusPdfFormView extends PdfFormView {
    public static final String TAG_NAME = StylusPdfFormView.class.getSimpleName();

    private String mCurrentPageId;
    private LayoutOnScreenWritingFormViewBinding mCurrentPageViewBinding;
    //key: page number, value: page binding
    private SparseArray<LayoutOnScreenWritingFormViewBinding> mBindingSparseArray = new SparseArray<>();
    private boolean mModified;
    private StylusPdfFormViewCallback mViewCallback;
    private RecordEditorWidgetView mWidgetView;

    private Executor mServiceThreadExecutor;
    private PdfFormKeyboardEditText mKeyboardEditText;
    private FormKeyboard mFormKeyboard;
    private SuggestionsLayout mCurrentSuggestionsLayout;
    private RecognitionTrigger mRecognitionTrigger;
    private PdfFormViewPager mViewPager;
    private int mCurrentPageNo = -1;

    private boolean mClosed = false;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean isModified() {
        // The form counts as modified if either this view or its controller recorded a change.
        return mModified || (mViewController != null && mViewController.isModified());
    }

    /**
     * Clears both flags so that isModified returns false until the next edit.
     */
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
        FrameLayout onScreenWritingView = getPageOnScreenWritingView();
        if (onScreenWritingView == null) return null;

        // Bitmap.createBitmap throws for a zero width or height, so this needs the page view to
        // have been laid out.
        Bitmap b = Bitmap.createBitmap(onScreenWritingView.getWidth(), onScreenWritingView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);

        onScreenWritingView.draw(c);
        return b;
    }


    void updatePdfFieldHolderFromSuggestion(int pageIndex, PdfFieldHolder pdfFieldHolder, Suggestion suggestion) {
        mViewController.updatePdfFormFieldInstanceSuggestion(pageIndex, mCurrentPageId, pdfFieldHolder, suggestion);
        // Strokes are cleared once the suggestion is stored in the controller, so the applied text
        // replaces the handwritten ink.
        pdfFieldHolder.clearStrokes();

        updatePdfFieldHolderText(pdfFieldHolder, suggestion.suggestion, suggestion.shortCode,
                true, suggestion.relevanceValue, suggestion.reverseRelevanceValue);

    }

    void updatePdfFieldHolderText(PdfFieldHolder pdfFieldHolder, String text, String shortCode, boolean appliedSuggestion, int relevance, int reverseRelevance) {
        // A value applied from a suggestion is flagged as error compensated along with its
        // relevance scores.
        pdfFieldHolder.errorCompensated = appliedSuggestion;
        pdfFieldHolder.relevance = relevance;
        pdfFieldHolder.reverseRelevance = reverseRelevance;

        pdfFieldHolder.setDisplayText(text);
        // The holder is marked so that saving does not create a new form field instance for it.
        pdfFieldHolder.createPdfFormFieldInstanceOnSave = false;
    }


    void focusNextField(int fieldId, String fieldInstanceId) {
        focusNextField(fieldId, fieldInstanceId, false);
    }

    void focusNextField(int fieldId, String fieldInstanceId, boolean touchSelectField) {
        if (TextUtils.isEmpty(mCurrentPageId)) return;

        // Focus moves are ignored once the view is closed or before a page is bound.
        if (mCurrentPageViewBinding == null || mClosed) return;
        mCurrentPageViewBinding.onScreenFormView.focusNextField(fieldId, fieldInstanceId, touchSelectField);
    }

    void focusPreviousField(int fieldId, String fieldInstanceId) {
        if (TextUtils.isEmpty(mCurrentPageId)) return;

        if (mCurrentPageViewBinding == null) return;
        mCurrentPageViewBinding.onScreenFormView.focusPreviousField(fieldId, fieldInstanceId);
    }

    void addFieldStroke(String pageId, PdfFieldHolder pdfFieldHolder, int viewWidth, int viewHeight, StylusStroke stylusStroke) {
        mViewController.addFieldStrokes(pageId, pdfFieldHolder, stylusStroke, viewWidth, viewHeight);
    }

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

        // A field drawn as a widget on load always gets its suggestions; any other field gets them
        // only while it is still the selected one.
        if (!fieldHolder.drawWidgetOnLoad() && !mCurrentPageViewBinding.onScreenFormView.isSelectedField(fieldHolder.fieldInstanceKey)) {
            //user has probably moved to another field
            Log.e("MedicusPdfForm", "showSuggestions : User has selected some other field");
            return;
        }

        // The layout is rebuilt only the first time suggestions are shown for this field on the
        // current page, so repeated calls do not reset the displayed list.
        if (showLayout && !mCurrentSuggestionsLayout.fieldSuggestionsDisplayed(mCurrentPageNo, fieldHolder.fieldInstanceKey))  //show suggestions layout and not shown for this field
        {
            mCurrentSuggestionsLayout.updateSuggestionsLayout(fieldHolder, false);
        }
        if (showLayout) {
            mCurrentSuggestionsLayout.showSuggestions(lexisReferenceId);
        }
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
        // The filter is cleared before sub field suggestions are shown, so an earlier filter does
        // not narrow the new list.
        mCurrentSuggestionsLayout.clearFilterField();
        mCurrentSuggestionsLayout.showSubFieldSuggestions(lexisReferenceId, selectedText, element, row, widgetMode);
    }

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
        // Fields not drawn as widgets on load, or without suggestions, only get the suggestions
        // bar and form message cleared.
        if (!pdfFieldHolder.drawWidgetOnLoad() || !pdfFieldHolder.suggestions) {
            resetForm();
        } else {
            if (show) {
                boolean fetchLibrary = false;
                // Default suggestions are requested only once per holder, and the layout is told
                // whether that fetch was just started.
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

    void clearSuggestionsBar() {
        // A page number below 0 means no page is current yet; a hidden suggestions bar needs no
        // reset.
        if (mCurrentPageNo < 0 || mCurrentPageViewBinding == null || mCurrentPageViewBinding.suggestionsLayout.getVisibility() == View.GONE)
            return;
        if (mCurrentSuggestionsLayout != null) {
            mCurrentSuggestionsLayout.reset();
        }
    }

    boolean dismissOnScreenKeyboard() {
        boolean dismissed = true;
        // Page swiping is re-enabled before any check, so it is restored even when the dismissal
        // returns false.
        if (mViewPager != null) mViewPager.setChangePageOnSwipeEnabled(true);
        if (mKeyboardEditText == null) {
            Log.e(TAG_NAME, "mKeyboardEditText is null on dismissOnScreenKeyboard");
            return false;
        }

        if (mCurrentPageViewBinding.onScreenFormLayout.indexOfChild(mKeyboardEditText) < 0) {
            Log.e(TAG_NAME, "dismissOnScreenKeyboard : mKeyboardEditText is not added : " + mCurrentPageNo);
            return false;
        }

        if (mKeyboardEditText.getVisibility() == View.VISIBLE) {
            // The watcher is removed before the text is cleared, so clearing the field does not
            // reach mTextWatcher.
            mKeyboardEditText.removeTextChangedListener(mTextWatcher);
            mKeyboardEditText.setText("");
            mKeyboardEditText.setVisibility(View.GONE);
        } else {
            Log.e(TAG_NAME, "dismissOnScreenKeyboard : mKeyboardEditText is not visible ");
            dismissed = false;
        }

        // Both the edit text and the keyboard are handled even if the first step failed; the
        // method returns true only when both were actually dismissed.
        if (mFormKeyboard != null && mFormKeyboard.isInitialized()) {
            mCurrentPageViewBinding.keyboardDialogContainer.removeAllViews();
            // Dropping the keyboard reference makes a later dismiss report false until a new
            // keyboard is set.
            mFormKeyboard = null;
            // The widget container is brought back to the front once the keyboard views are gone.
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
        mCurrentPageViewBinding.onScreenFormView.clearFocusedFieldAndRefresh();
    }

    void resetForm() {
        clearSuggestionsBar();
        resetFormFieldMessage();
    }

    /**
     * An error message takes precedence over help text; a holder with neither clears the message.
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
        // Type 0 with an empty text clears the shown message.
        if (mViewCallback != null)
            mViewCallback.onShowFormMessage("", 0);
    }

    FrameLayout getPageOnScreenWritingView() {
        // Only the binding stored under page key 0 is used, so the thumbnail always shows the
        // first page.
        if (mBindingSparseArray.size() == 0) return null;

        mViewPager.findViewWithTag("0");
        LayoutOnScreenWritingFormViewBinding pageViewBinding = mBindingSparseArray.get(0);
        if (pageViewBinding == null) return null;
        return pageViewBinding.onScreenFormLayout;
    }

    /**
     * Stroke recognition runs on the service executor, not on the calling thread.
     */
    public void recognizePdfFormPageFieldStrokes(final String pageId, final int pdfFieldHolderFieldId, final String fieldInstanceId) {
        mServiceThreadExecutor.execute(() -> mViewController.onFieldStrokesEnd(pageId, pdfFieldHolderFieldId, fieldInstanceId));
    }

    void updateFieldRecognitionResult(final String pageId, final int pdfFieldHolderFieldId, final String fieldInstanceId) {
        List<PdfFieldHolder> pdfFieldHolders = getPdfFieldHolders(pdfFieldHolderFieldId, fieldInstanceId);
        if (pdfFieldHolders == null || pdfFieldHolders.size() < 1) {
            Log.e(TAG_NAME, "MyScript result pdf field holder is null : " + pdfFieldHolderFieldId);
            return;
        }
        // error correction is requested only when every holder supports error compensation
        boolean askServer = true;
        for (PdfFieldHolder p : pdfFieldHolders) {
            // State 2 marks a holder whose local recognition result has been applied; state 3
            // marks one waiting for the error correction request, and a failure puts it back to 2.
            p.currentRecognitionState = 2;
            updateMyScriptRecognizedFieldResult(pageId, p);
            // A single holder without error compensation, or a missing recognition trigger, makes
            // the whole field skip the request and just refresh the selected field.
            if (!p.errorCompensation || mRecognitionTrigger == null) askServer = false;
        }
        if (!askServer) {
            updateSelectedField(pageId, pdfFieldHolderFieldId, fieldInstanceId);
            return;
        }

        // Only the first holder's request is sent, even though every holder returned for this
        // field instance was checked for error compensation above.
        final PdfFieldHolder holder = pdfFieldHolders.get(0);
        mServiceThreadExecutor.execute(() -> {
            //build the error correction request and trigger its recognition
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            JsonWriter jsonWriter = new JsonWriter(new OutputStreamWriter(bos, StandardCharsets.UTF_8));
            try {
                // The request uses the page id and page number that are current when the task runs
                // on the service thread, while the trigger below gets the pageId argument.
                mViewController.buildFormFieldInstanceErrorCorrectionRequest(mCurrentPageId, mCurrentPageNo, holder, jsonWriter);
                String request = bos.toString("UTF-8");
                holder.currentRecognitionState = 3;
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
                // Close failures are only logged; the request has already been sent or abandoned
                // at this point.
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

    void getFieldDictionarySuggestions(final String pageId, final PdfFieldHolder fieldHolder, String subFieldLexisReferenceId, String glossSubField, int subFieldId, int subFieldRowId, String token, int mode, boolean showLayout) {
        // Use the service thread to fetch the data
        mServiceThreadExecutor.execute(() -> {
            //here fetch suggestions for the provided sub field
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            JsonWriter jsonWriter = new JsonWriter(new OutputStreamWriter(bos, StandardCharsets.UTF_8));
            try {
                // Suggestions are requested with type 1; the mode, sub field and row are passed on
                // to the trigger unchanged.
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
     * Host callbacks for paging, form messages, images, follow-up booking, attachments and
     * permissions; onShowFormMessage uses type 0 to clear, 1 for errors and 2 for help text.
     */
    public interface StylusPdfFormViewCallback {

        void onSwipeOutFromEnd();

        void onSwipeOutFromStart();

        void showFirstPageButton(boolean show);

        void showLastPageButton(boolean show);

        void onShowFormMessage(String error, int type);

        void onSelectImageFromGallery();

        void onCaptureImageFromCamera(Uri imageUri);

        void showFollowupBookAppointmentDialog(String followUpText, PracticeQueueSession selectedQueue, Date selectedLocalDate, QueueSlot selectedLocalRef, BaseUser hcpUser);

        void getQueues(String hcpId, Date selectedDate);

        void getQueueSlots(String queueId, PracticeQueueSession session, Date localDate);


        void downloadAttachment(String attachmentId, String mimeType, String fileName, String exportUrl);

        void checkPermission(PermissionResult callback);
    }
}
