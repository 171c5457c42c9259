package in.zalsavio.smart_pen_writing.uicommon;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import androidx.core.widget.NestedScrollView;
import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.databinding.LayoutOnScreenWritingFormViewBinding;
import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.smartpen.base.PdfPageFieldHolderCollection;
import in.zalsavio.smartpen.recognition.RecognizedField;
import in.zalsavio.smartpen.stylus.StylusStroke;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.Datagram;
import in.zalsavio.videocon.restclient.model.DatagramInstance;
import in.zalsavio.videocon.restclient.model.Option;
import in.zalsavio.videocon.restclient.model.PracticeQueueSession;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.repository.BaseRepository;
import in.zalsavio.videocon.restclient.util.Log;
import in.zalsavio.videocon.restclient.util.PermissionResult;
import in.zalsavio.videocon.restclient.viewmodel.recognizer.RecognitionTrigger;
import java.util.Date;
import java.util.List;

/**
 * Form view for stylus and keyboard entry on PDF pages. It keeps the state of the page now shown
 * and routes widget and keyboard events to the recognizer, the view controller or the host
 * callback.
 */
public class StylusPdfFormView extends PdfFormView {

    public static final String TAG_NAME;
    private StylusPdfFormViewCallback mViewCallback;
    private PdfPageFieldHolderCollection mPdfPageFieldHolderCollection;
    private PdfFormKeyboardEditText mKeyboardEditText;
    private String mCurrentPageId;
    /**
     * -1 means no page is current. The text watcher treats any negative value as "no page" and
     * does nothing.
     */
    private int mCurrentPageNo = -1;
    private SuggestionsLayout mCurrentSuggestionsLayout;
    private LayoutOnScreenWritingFormViewBinding mCurrentPageViewBinding;
    private RecordEditorWidgetView mWidgetView;
    private PdfFormViewPager mViewPager;
    private RecognitionTrigger mRecognitionTrigger;
    private Context mContext;
    /**
     * Text watcher that filters the visible suggestions as the keyboard text changes
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Filters suggestions only when every check passes: a page is bound, suggestions are
        // visible, the keyboard field is visible, and that field is on the current page. Otherwise
        // the change is logged and no filtering happens.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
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
        // Every path that leaves the widget (dismiss, value entered, option picked, image chosen,
        // clear, next field) turns swipe paging back on first. This runs even when no page is
        // bound.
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
            clearFieldInstance(fieldHolder.page, fieldHolder.pageId, fieldHolder);
        }

        // With no dictionary id, suggestions are shown from the field alone with null selected
        // text. Otherwise the recognizer is asked with an empty datagram id, sub-field 0, row 0
        // and mode 2.
        @Override
        public void getSuggestions(PdfFieldHolder fieldHolder, String dictionaryReferenceId) {
            if (fieldHolder.drawWidgetOnLoad()) {
                mCurrentSuggestionsLayout.updateSuggestionsLayout(fieldHolder, false);
            }
            if (TextUtils.isEmpty(dictionaryReferenceId)) {
                showSuggestions(fieldHolder.pageId, fieldHolder, null, true);
                return;
            }
            if (mRecognitionTrigger != null) {
                mRecognitionTrigger.executeGetSuggestions(fieldHolder.fieldInstanceKey,
                        dictionaryReferenceId, "", fieldHolder, 0, 0, 2);
            }
        }


        // The order of checks decides the outcome. A sub-field id of -1 only resets the list. A
        // missing dictionary resets it with the "not enabled" message. An empty filter fetches
        // from the recognizer unless the holder already has suggestions for that dictionary, in
        // which case those are shown. Any filter text runs a filtered dictionary lookup.
        @Override
        public void getSubFieldSuggestions(PdfFieldHolder fieldHolder, String dictionaryReferenceId, String datagramId, String selectedText, CharSequence filterText, int subFieldId, int subFieldRowId, int mode) {
            if (fieldHolder.drawWidgetOnLoad()) {
                mCurrentSuggestionsLayout.updateSuggestionsLayout(fieldHolder, false);
            }
            if (subFieldId == -1) {
                if (mCurrentPageViewBinding.suggestionsLayout.getVisibility() == View.VISIBLE && mCurrentSuggestionsLayout != null) {
                    mCurrentSuggestionsLayout.reset(false);
                }
                return;
            }
            if (TextUtils.isEmpty(dictionaryReferenceId)) {
                if (mCurrentPageViewBinding.suggestionsLayout.getVisibility() == View.VISIBLE && mCurrentSuggestionsLayout != null) {
                    mCurrentSuggestionsLayout.reset(false, mContext.getString(R.string.suggestions_not_enabled));
                }
                return;
            }
            if (TextUtils.isEmpty(filterText)) {
                // Suggestions are fetched only when the holder has none cached for this
                // dictionary, so repeated opens with an empty filter reuse the earlier results.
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
            // The filter text is passed as a String. The last argument is true, the same value
            // filterSuggestions passes.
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

        // The queue and appointment requests go only to the host callback. They are dropped
        // without notice when no callback is set.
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

        // The layout getters below return null, or 0 for sizes and scroll, while no page binding
        // exists, so callers must handle that case.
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


        // With no host callback, the result is reported at once with code 0 and the requested
        // permissions. The caller still gets an answer instead of waiting.
        @Override
        public void checkPermission(PermissionResult permissionFragment) {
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

        // Swipe paging is turned back on before the collection check, so it is restored even when
        // no field lookup is possible.
        @Override
        public void onSelectImage(String filePath, String fileName, String mimeType, Bitmap bitmap, int fieldId,
                                  String fieldInstanceId) {
            if (mViewPager != null) {
                mViewPager.setChangePageOnSwipeEnabled(true);
            }
            if (mPdfPageFieldHolderCollection == null) {
                return;
            }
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

        // The display text is stored as both values of the field. Without a dismiss, the field is
        // updated and focus stays where it is.
        @Override
        public RecognizedField onUpdateUserEnteredValue(int keyCode,
                                                        PdfFieldHolder pdfFieldHolder, boolean isEnabled, String productValue, String displayText, boolean isDismissOverlay) {
            if (mViewPager != null) {
                mViewPager.setChangePageOnSwipeEnabled(true);
            }
            // With no view controller, nothing is stored and null is returned.
            if (mViewController == null) {
                return null;
            }
            RecognizedField recognizedField = updatePdfFieldHolderText(mCurrentPageNo, pdfFieldHolder, displayText, displayText);
            if (!isDismissOverlay) {
                return recognizedField;
            }
            // 3 moves to the previous field, 2 forces a move to the next one
            if (keyCode == 3) {
                focusPreviousField(pdfFieldHolder.fieldId, pdfFieldHolder.fieldInstanceId);
            } else if (keyCode == 2) {
                focusNextField(pdfFieldHolder.fieldId, pdfFieldHolder.fieldInstanceId, true);
            } else {
                // Any other key code uses the default move to the next field.
                focusNextField(pdfFieldHolder.fieldId, pdfFieldHolder.fieldInstanceId);
            }
            return recognizedField;
        }

        @Override
        public void onSaveAndMove(PdfFieldHolder pdfFieldHolder, String displayText, int position,
                                  int keyCode) {
        }

        // shouldMove is not read here. The move to the next field is always forced.
        @Override
        public void onGetNextField(PdfFieldHolder pdfFieldHolder, boolean shouldMove) {
            if (mViewPager != null) {
                mViewPager.setChangePageOnSwipeEnabled(true);
            }
            focusNextField(pdfFieldHolder.fieldId, pdfFieldHolder.fieldInstanceId, true);
        }

        // Widget data is saved before the field text, instance list and group are refreshed.
        // Fields that draw their widget on load skip the text update.
        @Override
        public void onSelectDictionaryOption(PdfFieldHolder pdfFieldHolder, Option option,
                                             int keyCode, boolean isDismissOverlay) {
            if (mViewPager != null) {
                mViewPager.setChangePageOnSwipeEnabled(true);
            }
            if (mViewController == null) {
                return;
            }
            // The option title is stored as the widget value. The title and short title are also
            // used below as the two field texts.
            mViewController.updatePdfFormFieldInstanceWidgetData(mCurrentPageNo, mCurrentPageId, pdfFieldHolder, keyCode, option, option.title);
            if (!pdfFieldHolder.onLoadDrawWidget) {
                updatePdfFieldHolderText(pdfFieldHolder, option.title, option.shortTitle, false, 0, 0);
            }
            updateFieldHolderInstances(pdfFieldHolder);
            updateFieldGroup(pdfFieldHolder);
            if (isDismissOverlay) {
                // Single-choice widgets move on to the next field. Multi-selection widgets drop
                // focus instead of advancing.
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
            // Clears using the page number and id that are current now, not the page stored on the
            // holder. onClearFieldData uses the holder's own page.
            clearField(mCurrentPageNo, mCurrentPageId, pdfFieldHolder);
        }

        @Override
        public NestedScrollView getParentScrollView() {
            if (mCurrentPageViewBinding == null) {
                return null;
            }
            return mCurrentPageViewBinding.onScreenFormScrollView;
        }

        // The formatter gets every instance of the same field id and organ id, so formatting can
        // take the sibling values into account. It returns null when no field collection is
        // loaded.
        @Override
        public AutoFormatHelper createAutoFormatter(PdfFieldHolder pdfFieldHolder) {
            if (mPdfPageFieldHolderCollection == null) {
                return null;
            }
            List<PdfFieldHolder> pdfFieldHolders = mPdfPageFieldHolderCollection.
                    findFieldInstances(pdfFieldHolder.fieldId, null, pdfFieldHolder.organId, true);
            return new AutoFormatHelper(pdfFieldHolders, mKeyboardEditTextListener, mContext);
        }

        @Override
        public void filterSuggestions(PdfFieldHolder pdfFieldHolder, CharSequence filterTerm) {
            // Keyboard filtering searches with an empty dictionary id and datagram id, sub-field
            // 0, row 0 and mode 1.
            getFieldDictionarySuggestions(pdfFieldHolder.pageId, pdfFieldHolder, "", "", 0, 0, filterTerm.toString(), 1, true);
        }


        @Override
        public void showContentTemplates() {
            if (mRecognitionTrigger != null) {
                mRecognitionTrigger.executeGetContentTemplates();
            }
        }

        // Historic data requests are ignored by this view.
        @Override
        public void fetchHistoricData(String fieldInstanceKey,String fieldTag, Date fromDate, Date toDate) {
        }
    };

}
