package in.zalsavio.smart_pen_writing.uicommon;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import androidx.collection.SimpleArrayMap;
import androidx.fragment.app.FragmentActivity;
import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.databinding.LayoutOnScreenWritingFormViewBinding;
import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.smartpen.base.PdfPageFieldHolderCollection;
import in.zalsavio.smartpen.recognition.RecognizedField;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.DatagramInstance;
import in.zalsavio.videocon.restclient.model.Option;
import in.zalsavio.videocon.restclient.model.PracticeQueueSession;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.Suggestion;
import in.zalsavio.videocon.restclient.phr.model.PageModifiedFields;
import in.zalsavio.videocon.restclient.phr.model.PhrFormInstanceParameters;
import in.zalsavio.videocon.restclient.util.Log;
import in.zalsavio.videocon.restclient.util.PermissionResult;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * PDF form view driven by stylus input. It holds a widget view, two on-screen keyboards and cached
 * bindings for form pages, and most public calls do nothing when the controller or widget view is
 * absent.
 */
public class StylusPdfFormView extends PdfFormView {

    /**
     * Calls this view makes to its host for page buttons, permissions, attachments, follow-up
     * queues and slots, image capture, swipes past either end and form messages.
     */
    public interface StylusPdfFormViewCallback{
        void showFirstPageButton(boolean show);
        void showLastPageButton(boolean show);
        void checkPermission(PermissionResult permissionResult);
        void downloadAttachment(String attachmentFileId, String attachmentType, String datagramInstanceId, String fieldInstanceId);
        void getQueues(String fieldKey, Date appointmentDate);
        void getQueueSlots(String fieldKey, PracticeQueueSession queueId, Date appointmentDate);

        void onCaptureImageFromCamera(Uri selectedImageUri);

        void onSelectImageFromGallery();
        void showFollowupBookAppointmentDialog(String organId, PracticeQueueSession selectedQueue, Date selectedDate, QueueSlot queueSlot, BaseUser selectedRecepient);
        void onSwipeOutFromStart();

        void onSwipeOutFromEnd();

        void onShowFormMessage(String message, int messageType);
    }

    public static final String TAG_NAME;

    private RecordEditorWidgetView mWidgetView;

    private FormKeyboard mFormKeyboard;
    private FreeFormTextSuggestionsKeyboard mFreeFormTextKeyboard;
    private PdfPageFieldHolderCollection mPdfPageFieldHolderCollection;
    private LayoutOnScreenWritingFormViewBinding mCurrentPageViewBinding;
    private int mToolbarWidth;
    private int mToolbarHeight;
    private int mToolbarItemWidth;
    private int mToolbarItemHeight;
    private int mToolbarItemPadding;
    private Context mContext;
    private FragmentActivity mFragmentActivity;
    private String mCurrentPageId;
    private SuggestionsLayout mCurrentSuggestionsLayout;
    private Executor mMainThreadExecutor;
    private boolean mReadOnly;

    private SparseArray<LayoutOnScreenWritingFormViewBinding> mBindingSparseArray = new SparseArray<>();
    private boolean mToggleEcTextButtonAllowed = false;
    private boolean mClosed = false;


    public void save(Bundle bundle) {
        if(mWidgetView != null){
            PdfFieldHolder fieldHolder = mWidgetView.getFieldHolder();
            if (fieldHolder != null) {
                // Whatever reads this bundle back must use these same keys. The widget view writes
                // its own state into the same bundle next.
                bundle.putInt("wv.fhid", fieldHolder.fieldId);
                bundle.putString("wv.fhiid", fieldHolder.getInstanceId());
            }
            mWidgetView.save(bundle);

            List<DatagramInstance> datagramInstances = mViewController.getFormDatagramInstances();
            if(datagramInstances != null && datagramInstances.size() > 0) {
                // Only an ArrayList is saved, because the cast is needed for putSerializable. Any
                // other List type is skipped without notice, as is an empty list.
                if (datagramInstances instanceof ArrayList) {
                    bundle.putSerializable("wv.dginsts", (ArrayList<DatagramInstance>) datagramInstances);
                }
            }

        }
    }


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
        // All instances of this field id for the same organ are formatted together, and the page
        // is then redrawn.
        List<PdfFieldHolder> fieldInstances = mPdfPageFieldHolderCollection.findFieldInstances(fieldHolder.fieldId, null, fieldHolder.organId, true);
        AutoFormatHelper autoFormatHelper = new AutoFormatHelper(fieldInstances, mKeyboardEditTextListener, mContext);
        autoFormatHelper.format(mContext);
        mCurrentPageViewBinding.onScreenFormView.invalidate();
    }

    /**
     * Returns true if either keyboard was showing. Both are checked, so both can be closed in one
     * call. The form keyboard counts only if dismissOnScreenKeyboard reports success, while the
     * free-form keyboard always counts once it was a child of this view.
     */
    private boolean dismissKeyboard() {
        if(mCurrentPageViewBinding == null){
            return false;
        }
        boolean dismissed = false;
        if (mFormKeyboard != null && mFormKeyboard.isInitialized()) {
            View keyboardRootView = mFormKeyboard.getRootView();
            // The form keyboard sits in the page's dialog container, whereas the free-form
            // keyboard is a direct child of this view.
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


    /**
     * Returns null when there is no controller.
     */
    public SimpleArrayMap<String, Integer> getModifiedFields(String pageId){
        if(mViewController == null){
            return null;
        }
        return mViewController.getModifiedFields(pageId);
    }


    public void setModifiedFields(List<PageModifiedFields> modifiedFields) {
        if(modifiedFields == null || modifiedFields.size() == 0){
            return;
        }
        // Null entries are skipped and the others are passed to the controller one by one.
        for(PageModifiedFields pageModifiedFields : modifiedFields){
            if(pageModifiedFields == null){
                continue;
            }
            mViewController.setModifiedFields(pageModifiedFields);
        }
    }

    @Override
    public  String  getAllStrokes(Context context, String appName, String appVersion, int formatId){
        // Returns an empty string rather than null when there is no controller.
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
        // The flag is applied to every cached page binding, not only the current one, but only the
        // current page is redrawn.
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

    private void updateFieldHolderValue(PdfFieldHolder fieldHolder, String fieldValue, int pageIndex, String sourceId) {
        // A value that matches one of the holder's EC suggestions is applied with that
        // suggestion's data. Otherwise the raw value is used as both the display text and the
        // short text.
        Suggestion suggestion = Util.lookupSuggestion(fieldHolder.getEcSuggestions(), fieldValue);
        if(suggestion != null){
            updatePdfFieldHolderFromSuggestion(pageIndex, fieldHolder, suggestion);
        } else {
            updatePdfFieldHolderText(pageIndex, fieldHolder, fieldValue, fieldValue);
        }
        // This must run after the update above, because it copies from the holder that was just
        // updated.
        updateFieldHolderInstances(fieldHolder);
    }

    /**
     * Saves the current field value only when an external keyboard is connected.
     */
    public void update(){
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
     * Copies this holder's display text, short text, error-compensation flag and relevance values
     * to every other holder with the same field id and instance id. The source holder is skipped
     * because it already has them.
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
        // The group is updated only when the field's recognized value equals its dictionary option
        // value. With no recognized field the value is taken as empty.
        if (!TextUtils.equals(option.value, fieldValue)) {
            return ;
        }
        List<PdfFieldHolder> pdfFieldHolders = mPdfPageFieldHolderCollection.getFieldHoldersByGroupId(field.fieldGroupId);
        if (pdfFieldHolders == null || pdfFieldHolders.size() == 0) {
            return;
        }
        for (PdfFieldHolder pdfFieldHolder : pdfFieldHolders) {
            // The field itself and any other holder of the same instance are skipped, so only the
            // other members of the group are reset.
            if (pdfFieldHolder == field) {
                continue;
            }
            if (pdfFieldHolder.isSameInstance(field)) {
                continue;
            }
            // Each other member is rewritten with its own dictionary option and empty text, then
            // its widget is refreshed so the change shows.
            mViewController.updatePdfFormFieldInstanceWidgetData(pdfFieldHolder.page, pdfFieldHolder.pageId, pdfFieldHolder,
                    2, pdfFieldHolder.getDictionaryOption(), "");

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

    void updateFieldSubFieldDictionarySuggestions(final String pageId, final int fieldId, final String fieldInstanceId, final String fieldDgId,
                                                  final String dictionaryRefId, final int subFieldId, final int subFieldRowId, final int mode, final List<Suggestion> suggestions) {
       PdfFieldHolder pdfFieldHolder = getPdfFieldHolder(pageId, fieldId, fieldInstanceId);
        if (pdfFieldHolder == null) {
            Log.e(TAG_NAME, String.format("updateFieldSubFieldDictionarySuggestions : PdfField is null for : %s:%s:%s", pageId, fieldInstanceId, fieldDgId));
            return;
        }
        pdfFieldHolder.addDictionaryECSuggestions(Util.makeSubFieldDicSuggestionsKey(dictionaryRefId, subFieldRowId), suggestions);
        // Suggestions are stored on the holder before this is posted, so they are already in place
        // when the main-thread task updates the widget and the list.
        mMainThreadExecutor.execute(() -> {
            String selectedSuggestionText = "";
            Suggestion bestSuggestion = null;
            // A null or empty list still reaches the widget and the suggestion list as a null
            // selection with empty text.
            if(suggestions != null && suggestions.size() > 0){
                // For these sub-field types the first suggestion is only taken when it is highly relevant
                if ((subFieldId == 1)
                        || (subFieldId == 4)
                        || (subFieldId == 11)
                        || (subFieldId == 12)
                        || (subFieldId == 13)){
                    Suggestion firstSuggestion = suggestions.get(0);
                    // Both values must be strictly above 95, so a suggestion at 95 is not picked.
                    // When it is not picked, the widget and the suggestion list are still updated,
                    // with a null selection and empty text.
                    if(firstSuggestion.relevanceValue > 95 && firstSuggestion.reverseRelevanceValue > 95){
                        bestSuggestion = suggestions.get(0);
                        if(bestSuggestion != null){
                            selectedSuggestionText =  bestSuggestion.suggestion;
                        }
                    }
                } else {
                    // Every other sub-field type takes the first suggestion unconditionally.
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
            PhrFormInstanceParameters formParams = mViewController.getFormInstanceParameters();
            // The record user is null when there are no form instance parameters.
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


    public void showColorPickerDialog(PdfFieldHolder pdfFieldHolder) {
        if(mFragmentActivity == null){
            return;
        }
        ColorPickerDialog colorPickerDialog = new ColorPickerDialog();
        // A colour picked after the view is closed, or while there is no current page, is ignored.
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
        // The list is stored on the holder before the empty check, so even an empty fetch replaces
        // any earlier list.
        pdfFieldHolder.mOrderSetsList = orderSetList;
        if(orderSetList == null || orderSetList.isEmpty()){
            // On an empty list an error is shown and a visible suggestion list is reset.
            Util.showErrorSnackBar(mContext, this, mContext.getString(R.string.message_empty_service_order_sets));
            if(mCurrentPageViewBinding.suggestionsLayout.getVisibility() == View.VISIBLE && mCurrentSuggestionsLayout != null){
                mCurrentSuggestionsLayout.reset(false);
            }
            return;
        }

        // A non-empty list is shown only when the suggestion layout is visible and set.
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

    /**
     * Widget types 5 and 20 allow multiple selections.
     */
    boolean isMultiSelectionWidget(int widgetTypeId){
        return widgetTypeId == 5 || widgetTypeId == 20;
    }

    public boolean isReadOnly() {
        return mReadOnly;
    }

    void refreshOnSelect(int mode, int fieldId, String instanceId, boolean drawWriteRect,
                         boolean drawClearRect) {
    }

    /**
     * The constructor takes width before height, while the fields are declared height first, so
     * the argument order matters at call sites.
     */
    static class FormFieldDimensions{
        int mToolbarHeight;
        int mToolbarWidth;
        int mToolbarItemWidth;
        int mToolbarItemHeight;
        int mToolbarItemPadding;

        FormFieldDimensions(int toolbarWidth, int toolbarHeight, int toolbarItemWidth, int toolbarItemHeight, int padding){
            mToolbarHeight = toolbarHeight;
            mToolbarWidth = toolbarWidth;
            mToolbarItemWidth = toolbarItemWidth;
            mToolbarItemHeight = toolbarItemHeight;
            mToolbarItemPadding = padding;
        }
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
