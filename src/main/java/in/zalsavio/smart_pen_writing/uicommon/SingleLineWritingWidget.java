/*
 * Shows a list of single-line text rows in a RecyclerView, each row optionally backed by a
 * DatagramInstance, and keeps the rows, the shared mDatagramInstances list and the form field's
 * recognized text in step. init loads the stored instances into mWidgetData, inflates and binds
 * the layout once, and attaches the adapter. Adapter callbacks and suggestion selections then go
 * to addItemText, clearItemText, updateEditFieldText or deleteRow. Each of these edits the row's
 * instance, rebuilds the numbered field text through updateFieldInstance, notifies the adapter
 * and, where rows are filled or removed, tops up empty rows through addEmptyRows. Only sub-field
 * id 13 changes row text; other ids only request suggestions.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.databinding.LayoutSingleLineWritingWidgetBinding;
import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.smartpen.recognition.BackgroundStrokeRecognizer;
import in.zalsavio.smartpen.recognition.RecognizedField;
import in.zalsavio.videocon.restclient.model.DatagramInstance;
import in.zalsavio.videocon.restclient.model.Option;
import in.zalsavio.videocon.restclient.model.Suggestion;
import in.zalsavio.videocon.restclient.phr.util.EpisodeUtil;
import in.zalsavio.videocon.restclient.util.Log;
import in.zalsavio.videocon.restclient.util.PermissionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * SingleLineWritingWidget is implemented to support writing a single line sentence only.
 */
public class SingleLineWritingWidget extends BaseWidget {
    public static final String TAG = SingleLineWritingWidget.class.getCanonicalName();
    /**
     * Goes between a row number's dot and the row text, giving entries such as "1. text".
     */
    static final String FIELD_SEPARATOR = " ";
    /**
     * Every datagram instance this widget holds; rows keep references to entries here, and save
     * hands the whole list to the callback. The list object is final and only changed in place, so
     * those references stay shared.
     */
    final List<DatagramInstance> mDatagramInstances = new ArrayList<>();
    /**
     * Row model; created on the first loadWidgetData and reused on later reloads.
     */
    SingleLineWidgetData mWidgetData;
    SingleLineWritingWidgetAdapter mAdapter;
    LayoutSingleLineWritingWidgetBinding mBinding;
    /**
     * Adapter callbacks from the rows. All of them except onRemoveItem first show the floating
     * toolbar, and the text-changing ones act only when the field id is 13.
     */
    SingleLineWritingWidgetAdapter.Listener mAdapterListener = new SingleLineWritingWidgetAdapter.Listener() {
        @Override
        public void onFieldValueChanged(int parentRowId, int focusedFieldId, int focusedFieldRowId, String text) {
            showFloatingToolbar();
            // Text written into a field with any other id is not stored in the row.
            if (focusedFieldId == 13) {
                onItemTextRecognized(parentRowId, focusedFieldId, focusedFieldRowId, text);
            }
        }

        @Override
        public void onFieldFocused(int parentRowId, int focusedFieldId, int focusedFieldRowId, String recognizedText, CharSequence hint, int mode) {
            showFloatingToolbar();
            // With no dictionary reference id, suggestions are requested with an empty datagram id
            // and mode 5; otherwise the sub-field's datagram id is looked up and mode 3 is used.
            String subFieldDicRefId = Util.getSubFieldDicRefId(focusedFieldId, mDatagroup.subFields);
            if (TextUtils.isEmpty(subFieldDicRefId)) {
                if (mCallback != null) {
                    mCallback.getSubFieldSuggestions(mPdfFieldHolder, subFieldDicRefId, "", recognizedText, hint, focusedFieldId,
                            focusedFieldRowId, 5);
                }
            } else {
                String subFieldDatagramId = Util.getSubFieldDatagramId(focusedFieldId, mDatagroup.subFields);
                if (mCallback != null) {
                    mCallback.getSubFieldSuggestions(mPdfFieldHolder, subFieldDicRefId, subFieldDatagramId, recognizedText, hint,
                            focusedFieldId, focusedFieldRowId, 3);
                }
            }
            // Focusing field 13 with mode 2 opens the sub-field popup in edit mode, while
            // onDescWidgetClicked opens it for any field with edit mode off.
            if (mode == 2 && focusedFieldId == 13) {
                showSubFieldWidget(parentRowId, focusedFieldId, focusedFieldRowId, true);
            }
        }

        @Override
        public void onClearField(int parentRowId, int focusedFieldId, int focusedFieldRowId) {
            showFloatingToolbar();
            if (focusedFieldId == 13) {
                clearItemText(parentRowId, focusedFieldId, focusedFieldRowId);
            }
        }

        @Override
        public void onDescWidgetClicked(int parentRowId, int focusedFieldId, int focusedFieldRowId) {
            showFloatingToolbar();
            showSubFieldWidget(parentRowId, focusedFieldId, focusedFieldRowId, false);
        }

        @Override
        public void onRemoveItem(int focusedFieldRowId) {
            deleteRow(focusedFieldRowId);
        }

        @Override
        public void onHoverEvent(int position, boolean isHovered) {
            // In read-only mode hovering does nothing, so the toolbar and focus change happen only
            // while the rows are editable.
            if(!isReadOnlyMode()) {
                if (isHovered) {
                    showFloatingToolbar();
                    focusField();
                }
            }
        }
    };
    /**
     * Callbacks from the sub-field popup; a saved value goes to updateEditFieldText with the
     * holder id and row id the popup reports.
     */
    RecordEditorSubFieldWidgetView.SubFieldWidgetListeners mSubFieldWidgetListeners = new RecordEditorSubFieldWidgetView.SubFieldWidgetListeners() {
        @Override
        public void onSave(int pdfFieldHolderId, int subFieldRowId, RecordEditorSubFieldWidgetView.SubFieldWidgetData subFieldWidgetData) {
            updateEditFieldText(pdfFieldHolderId, subFieldRowId, subFieldWidgetData.value);
        }

        @Override
        public void onShowContentTemplates(int pdfFieldHolderId, int subFieldRowId) {
            if (mCallback != null) {
                mCallback.showContentTemplates();
            }
        }

        @Override
        public void checkPermission(PermissionResult permissionResult) {
            if (mCallback != null) {
                mCallback.checkPermission(permissionResult);
            }
        }
    };

    public SingleLineWritingWidget(Context context) {
        super(context);
    }

    public SingleLineWritingWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleLineWritingWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Datagrams must be initialised before isValid is checked; when the widget is not valid
     * nothing is drawn and no adapter is created.
     */
    @Override
    public void init(FragmentActivity activity) {
        super.init(activity);
        initialiseDatagrams();
        if (!isValid()) {
            return;
        }
        drawWidget();
    }

    @Override
    public String getWidgetName() {
        // Title is chosen in order: the widget's "title" property, then the widget's own title,
        // then the holder's widget name.
        String title = in.zalsavio.videocon.restclient.viewmodel.Util.getKeyValue(mWidget.getProperties(), "title", "");
        if (!TextUtils.isEmpty(title)) {
            return title;
        }
        if (mWidget != null && !TextUtils.isEmpty(mWidget.title)) {
            return mWidget.title;
        }
        return mPdfFieldHolder.getWidgetName();
    }

    /**
     * Applies a dictionary suggestion to the row with id subFieldRowId. A null or blank suggestion
     * is ignored, a missing adapter shows an error snackbar, and the text is written only when
     * dicRefId resolves to sub-field 13; the popup is dismissed first.
     */
    @Override
    public void onSelectSuggestion(Suggestion option, PdfFieldHolder pdfFieldHolder, String dicRefId, int subFieldRowId, boolean clearECSuggestions) {
        if (option == null || TextUtils.isEmpty(option.suggestion)) {
            return;
        }
        SingleLineWritingWidgetAdapter adapter = mAdapter;
        if (adapter == null) {
            Log.e(TAG, "onSelectSuggestion mAdapter is null");
            Util.showErrorSnackBar(mContext, this, mContext.getString(R.string.message_update_dosage_failed));
            return;
        }
        // The row is found by its row id through the adapter, not by list position.
        SingleLineWidgetItem pdfTreatmentItem = adapter.getOrderItem(subFieldRowId);
        if (pdfTreatmentItem == null) {
            Log.e(TAG, "onSelectSuggestion InvestigationItem is null");
            return;
        }
        Option newOption = new Option();
        // The suggestion is copied into a fresh Option so addItemText can use it like a recognized
        // one; its uniqueId decides the row's data state there.
        in.zalsavio.smartpen.util.Util.setOptionFromSuggestion(newOption, option);
        int subFieldId = Util.getSubFieldId(dicRefId, mDatagroup.subFields);
        if (subFieldId == 13) {
            dismissSubFieldWidget();
            addItemText(newOption, pdfTreatmentItem);
        }
    }

    @Override
    public void onSelectSubFieldSuggestion(Suggestion option, PdfFieldHolder pdfFieldHolder,
                                           int fieldId, String datagramId, String fieldInputId,
                                           String dicRefId, int subFieldId, int subFieldRowId, int source) {
        if (option == null || TextUtils.isEmpty(option.suggestion)) {
            return;
        }
        SingleLineWritingWidgetAdapter adapter = mAdapter;
        if (adapter == null) {
            Log.e(TAG, "onSelectSuggestion mAdapter is null");
            Util.showErrorSnackBar(mContext, this, mContext.getString(R.string.message_update_dosage_failed));
            return;
        }
        SingleLineWidgetItem pdfTreatmentItem = adapter.getOrderItem(subFieldRowId);
        if (pdfTreatmentItem == null) {
            Log.e(TAG, "onSelectSuggestion treatmentItem is null");
            return;
        }
        // For source 3 the suggestion is applied like onSelectSuggestion but the popup stays open.
        // For other sources it is applied only when the row already holds the same wording,
        // ignoring case, which swaps the row's locally created option for the suggestion's data.
        if (source == 3) {
            Option newOption = new Option();
            in.zalsavio.smartpen.util.Util.setOptionFromSuggestion(newOption, option);
            int suggestionsSubFieldId = Util.getSubFieldId(dicRefId, mDatagroup.subFields);
            if (suggestionsSubFieldId == 13) {
                addItemText(newOption, pdfTreatmentItem);
            }
        } else {
            String textValue = pdfTreatmentItem.getItemText();
            if (textValue.equalsIgnoreCase(option.suggestion)) {
                Option newOption = new Option();
                in.zalsavio.smartpen.util.Util.setOptionFromSuggestion(newOption, option);
                addItemText(newOption, pdfTreatmentItem);
            }
        }
    }

    /**
     * Rebuilds mDatagramInstances from the form field instance, then loads them into mWidgetData
     * padded up to getDefaultItemCount rows.
     */
    void loadWidgetData() {
        if (mWidgetData == null) {
            mWidgetData = new SingleLineWidgetData();
        }
        Util.buildLocalDatagramInstances(mFormFieldInstance, mDatagramInstances);
        int totalCount = getDefaultItemCount();
        mWidgetData.loadDgInstances(mDatagramInstances, totalCount, isReadOnlyMode());
    }

    /**
     * Row count: an inline widget (drawWidgetOnLoad) in read-only mode shows exactly its
     * instances, e.g. 3 instances give 3 rows; an editable inline widget gets 10; a popup widget
     * gets 6.
     */
    int getDefaultItemCount() {
        if (mPdfFieldHolder.drawWidgetOnLoad()) {
            if (isReadOnlyMode()) {
                return mDatagramInstances == null ? 0 : mDatagramInstances.size();
            }
            return 10;
        }
        return 6;
    }

    void drawWidget() {
        loadWidgetData();

        // view is set only when the binding is first created, so the inflated layout is added once
        // and later redraws reuse the existing binding.
        View view = null;
        if (mBinding == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_single_line_writing_widget, null);
            mBinding = DataBindingUtil.bind(view);
            // If binding fails the widget draws nothing and no adapter is attached.
            if (mBinding == null) {
                return;
            }
        }

        mBinding.recyclerView.setHasFixedSize(true);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.recyclerView.setNestedScrollingEnabled(false);
        updateAdapter();

        // Inline widgets hide the footer and take the fixed mWidth by mHeight size when both are
        // positive; popup widgets get a minimum height, a title and cancel and OK buttons.
        if (mPdfFieldHolder.drawWidgetOnLoad()) {
            mBinding.footerButtonBar.setVisibility(View.GONE);
            if (mWidth > 0 && mHeight > 0) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mWidth, mHeight);
                params.setMargins(0, 0, 0, 0);
                mBinding.rootLayout.setLayoutParams(params);
                mBinding.rootLayout.setMinimumHeight(mHeight);
            }
        } else {
            int minimumHeight = mContext.getResources().getDimensionPixelSize(R.dimen.prescription_widget_width);
            mBinding.rootLayout.setMinimumHeight(minimumHeight);
            mBinding.footerButtonBar.setVisibility(View.VISIBLE);
            mBinding.titleLabel.setText(getWidgetName());
            mBinding.cancelFooterButton.setOnClickListener(v -> close());
            mBinding.okFooterButton.setOnClickListener(v -> onSaveClick());
        }

        if (view != null) {
            addView(view);
        }
    }

    /**
     * On a touch down the parent scroll view is asked not to intercept, so the rest of the gesture
     * reaches this widget instead of scrolling the form.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (mCallback.getParentScrollView() != null) {
                mCallback.getParentScrollView().requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * The existing adapter is reused with new data so its listener stays attached; setting it
     * again on the RecyclerView makes the list rebind.
     */
    void updateAdapter() {
        if (mBinding == null) {
            return;
        }

        if (mAdapter == null) {
            mAdapter = new SingleLineWritingWidgetAdapter(mContext, mWidgetData, mBackgroundStrokeRecognizer, mPdfFieldHolder);
            mAdapter.setListener(mAdapterListener);
        } else {
            mAdapter.setResult(mWidgetData, mBackgroundStrokeRecognizer, mPdfFieldHolder);
        }
        mBinding.recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The enabled state is passed to the rows only while the list is visible.
        if (mBinding != null && mBinding.recyclerView.getVisibility() == View.VISIBLE) {
            if (mAdapter == null) {
                return;
            }
            mAdapter.setEnabled(enabled);
        }
    }

    @Override
    public void refreshOnEditMode() {
        // Only an inline widget that is currently shown is reloaded.
        if (mPdfFieldHolder.drawWidgetOnLoad() && isShown()) {
            loadWidgetData();
            updateAdapter();
        }
    }

    @Override
    public void setBackgroundStrokeRecognizer(BackgroundStrokeRecognizer recognizer) {
        super.setBackgroundStrokeRecognizer(recognizer);
        // The new recognizer reaches the rows through updateAdapter, and the rows are then
        // enabled.
        if (mBinding != null && mBinding.recyclerView.getVisibility() == View.VISIBLE) {
            updateAdapter();
            mAdapter.setEnabled(true);
        }
    }

    void close() {
        ClinicalNotesBooleanWidget.dismiss(mCallback, mPdfFieldHolder);
    }

    void onSaveClick() {
        save();
    }

    /**
     * Hands all instances to the callback, rewrites the field's text, then clears the holder's
     * dictionary suggestions; it reports true in every case.
     */
    @Override
    public boolean save() {
        if (mCallback != null) {
            mCallback.saveDatagramInstanceDrugJson(mDatagramInstances);
        }
        updateFieldInstanceDgInstances();
        mPdfFieldHolder.clearDictionaryECSuggestions();
        return true;
    }

    /**
     * Builds the numbered text, stores the instances on the field, resolves the last action id
     * from the field instance and the new text, and passes the text as both values; the last
     * argument is true only for popup widgets.
     */
    void updateFieldInstanceDgInstances() {
        String recognizedText = filterAndBuildDisplayText();
        setDatagramInstances(mDatagramInstances);
        int actionId = Util.resolveLastActionId(mFormFieldInstance, recognizedText);
        RecognizedField recognizedField = updateSelectedValue(1,
                recognizedText, recognizedText, true, !mPdfFieldHolder.drawWidgetOnLoad());
        if (recognizedField != null) {
            recognizedField.setLastActionId(actionId);
        }
        in.zalsavio.smartpen.util.Util.updateWidgetPdfFormFieldInstance(recognizedField, mPdfFieldHolder);
    }

    /**
     * Empty rows are skipped, and popup widgets return here so their changes are committed only by
     * save; inline widgets save the row's instance and refresh the field text at once.
     */
    void updateFieldInstance(SingleLineWidgetItem singleLineWidgetItem) {
        if (singleLineWidgetItem == null || singleLineWidgetItem.isEmpty()) {
            return;
        }

        if (!mPdfFieldHolder.drawWidgetOnLoad()) {
            return;
        }

        if (mCallback != null) {
            mCallback.saveDatagramInstanceDrugJson(singleLineWidgetItem.mDgInstance);
        }
        updateFieldInstanceDgInstances();
    }

    /**
     * Numbers only non-empty rows, so gaps do not show: rows A, empty, B give "1. A\n\n2. B". With
     * no instances the result is an empty string.
     */
    String filterAndBuildDisplayText() {
        if (mDatagramInstances == null || mDatagramInstances.size() == 0) {
            return "";
        }
        StringBuilder recognizedText = new StringBuilder();
        int size;
        if (mWidgetData == null || (size = mWidgetData.size()) <= 0) {
            return recognizedText.toString();
        }
        int rowIndex = 0;
        for (int index = 0; index < size; index++) {
            SingleLineWidgetItem item = mWidgetData.getItemAt(index);
            if (item == null || item.isEmpty()) {
                continue;
            }
            rowIndex++;
            buildPrescriptionDisplayText(rowIndex, item, recognizedText);
        }
        return recognizedText.toString();
    }

    void buildPrescriptionDisplayText(int rowIndex, SingleLineWidgetItem singleLineWidgetItem,
                                      StringBuilder recognizedText) {
        // Entries are separated by a blank line, with nothing before the first.
        if (recognizedText.length() > 0) {
            recognizedText.append("\n\n");
        }
        recognizedText.append(rowIndex);
        recognizedText.append(".");
        recognizedText.append(FIELD_SEPARATOR);
        recognizedText.append(singleLineWidgetItem.getItemText());
    }

    /**
     * The recognized handwriting becomes a local option stored in the row; mRecognizedText is set
     * after addItemText, then error-compensation suggestions are requested for the same text.
     */
    void onItemTextRecognized(int parentRowId, int fieldId, int fieldRowId, String text) {
        SingleLineWidgetItem item = mWidgetData.getItemAt(parentRowId);
        if (item == null) {
            Log.e(TAG, "onDrugNameRecognized treatmentItem is null");
            return;
        }
        Option option = in.zalsavio.smartpen.util.Util.createLocalOption(text);
        addItemText(option, item);
        item.mRecognizedText = text;
        executeErrorCompensation(fieldId, fieldRowId, text);
    }

    /**
     * Runs only when the sub-field has a datagram id, requesting mode 3 suggestions for the
     * recognized text.
     */
    void executeErrorCompensation(int fieldId, int fieldRowId, String text) {
        String subFieldDatagramId = Util.getSubFieldDatagramId(fieldId, mDatagroup.subFields);
        if (TextUtils.isEmpty(subFieldDatagramId)) {
            return;
        }
        String subFieldDicRefId = Util.getSubFieldDicRefId(fieldId, mDatagroup.subFields);
        if (mCallback != null) {
            mCallback.getSubFieldSuggestions(mPdfFieldHolder, subFieldDicRefId,
                    subFieldDatagramId, "", text, fieldId, fieldRowId,
                    3);
        }
    }

    /**
     * The position is read before any change, since createTreatmentDgInstance may append rows. The
     * first text creates the row's instance and later text updates it; a uniqueId of -1 marks the
     * row not validated, any other id marks it as dictionary data.
     */
    void addItemText(Option option, SingleLineWidgetItem item) {
        int position = mWidgetData.getItemPosition(item);
        if (item.mDgInstance == null) {
            createTreatmentDgInstance(option, item);
        } else {
            in.zalsavio.smartpen.util.Util.updateDatagramInstance(item.mDgInstance, mPdfFieldHolder, option, EpisodeUtil.getRecordDateInUTC());
        }
        item.setDataState(option.uniqueId == -1 ? SingleLineWidgetItem.DATA_STATE_NOT_VALIDATED : SingleLineWidgetItem.DATA_STATE_DICTIONARY_DATA);
        updateFieldInstance(item);
        mAdapter.notifyDataChange(position);
    }

    /**
     * Empties the row's instance but keeps it in the list and the row, resets the row state,
     * refreshes the field text and then resets the field's suggestions. A row without an instance
     * is left as is.
     */
    void clearItemText(int parentRowId, int fieldId, int fieldRowId) {
        if (mAdapter == null) {
            Log.e(TAG, "clearInvestigationDesc mAdapter is null");
            return;
        }
        SingleLineWidgetItem item = mWidgetData.getItemAt(parentRowId);
        if (item == null) {
            Log.e(TAG, "clearInvestigationDesc investigationItem is null");
            return;
        }
        if (item.mDgInstance == null) {
            return;
        }
        in.zalsavio.smartpen.util.Util.clearDgInstanceDrugInstance(item.mDgInstance);
        item.mRecognizedText = "";
        item.setDataState(SingleLineWidgetItem.DATA_STATE_DEFAULT);
        updateFieldInstance(item);
        mAdapter.notifyDataChange(parentRowId);

        clearFieldSuggestions(fieldId, fieldRowId);
    }

    /**
     * Without a datagram id, mode 5 suggestions are requested with empty text; with one, the
     * cached suggestions keyed by dictionary reference id and row id are removed first, then mode
     * 3 is requested.
     */
    void clearFieldSuggestions(int fieldId, int fieldRowId) {
        String subFieldDatagramId = Util.getSubFieldDatagramId(fieldId, mDatagroup.subFields);
        String subFieldDicRefId = Util.getSubFieldDicRefId(fieldId, mDatagroup.subFields);
        if (TextUtils.isEmpty(subFieldDatagramId)) {
            if (mCallback != null) {
                mCallback.getSubFieldSuggestions(mPdfFieldHolder, subFieldDicRefId, "", "", "", fieldId, fieldRowId,
                        5);
            }
        } else {
            String key = Util.makeSubFieldDicSuggestionsKey(subFieldDicRefId, fieldRowId);
            mPdfFieldHolder.removeDictionaryECSuggestions(key);
            if (mCallback != null) {
                mCallback.getSubFieldSuggestions(mPdfFieldHolder, subFieldDicRefId,
                        subFieldDatagramId, "", "", fieldId, fieldRowId, 3);
            }
        }
    }

    /**
     * Empty rows are not deleted. The row's instance leaves the list and the row leaves the model
     * before updateFieldInstance, so the rewritten text no longer includes it; suggestions are
     * then reset with empty ids and row -1, and empty rows are topped up.
     */
    void deleteRow(int parentRowId) {
        if (mAdapter == null) {
            Log.e(TAG, "deleteRow mAdapter is null");
            return;
        }
        SingleLineWidgetItem item = mWidgetData.getItemAt(parentRowId);
        if (item == null) {
            Log.e(TAG, "deleteRow investigationItem is null");
            return;
        }

        if (item.isEmpty()) {
            return;
        }

        in.zalsavio.smartpen.util.Util.removeDatagramInstance(item.mDgInstance, mDatagramInstances);
        mWidgetData.removeItem(parentRowId);
        mAdapter.notifyItemRemoved(parentRowId);
        updateFieldInstance(item);
        if (mCallback != null) {
            mCallback.getSubFieldSuggestions(mPdfFieldHolder, "", "",
                    "", "", -1, -1, 3);
        }
        addEmptyRows();
    }

    /**
     * To create the datagram instance.
     *
     * @param option                {@link Option} It is a local model object contains the user
     *                              selected information.
     * @param singleLineWidgetItem  SingleLineWidgetItem It is a local model object contains the field and
     *                              corresponding datagram instance.
     */
    void createTreatmentDgInstance(Option option, SingleLineWidgetItem singleLineWidgetItem) {
        // New instances get data type 20, are added to the shared list and counted in
        // mMedicinesSize; addEmptyRows then keeps spare rows after this one is filled.
        DatagramInstance dgInstance = in.zalsavio.smartpen.util.Util.newDatagramInstance(mPdfFieldHolder, option, EpisodeUtil.getRecordDateInUTC());
        dgInstance.dataTypeId = 20;
        mDatagramInstances.add(dgInstance);
        mWidgetData.mMedicinesSize++;
        singleLineWidgetItem.mDgInstance = dgInstance;
        addEmptyRows();
    }

    /**
     * Keeps at least two empty rows and at least getDefaultItemCount rows overall. With a default
     * of 10: 10 rows with 1 empty add 1; 10 rows with none add 2; 8 rows with 3 empty add max(10 -
     * 8, 1) = 2; 10 rows with 2 empty add none.
     */
    void addEmptyRows() {
        int size = mWidgetData.size();
        int emptyRowCount = 0;

        for (int index = 0; index < size; index++) {
            SingleLineWidgetItem item = mWidgetData.getItemAt(index);
            if (item == null || !item.isEmpty()) {
                continue;
            }
            emptyRowCount++;
        }

        int defaultItemCount = getDefaultItemCount();
        if (emptyRowCount >= 2 && size >= defaultItemCount) {
            return;
        }

        int requiredEmptyRow;
        if (emptyRowCount < 2) {
            requiredEmptyRow = emptyRowCount > 0 ? 2 - emptyRowCount : 2;
        } else {
            requiredEmptyRow = Math.max(defaultItemCount - size, 1);
        }

        for (int index = 0; index < requiredEmptyRow; index++) {
            mWidgetData.addEmptyRow();
            mAdapter.notifyItemInserted(size);
        }
    }

    /**
     * Needs a callback that supplies a frame layout to host the popup. The popup view is created
     * once and reused, and is opened with the row's recognized text.
     */
    void showSubFieldWidget(int parentRowId, int focusedFieldId, int focusedFieldRowId, boolean isEditMode) {
        if (mCallback == null || mCallback.getCustomFrameLayout() == null) {
            return;
        }
        SingleLineWidgetItem item = mWidgetData.getItemAt(parentRowId);
        if (item == null) {
            Log.e(TAG, "showSubFieldWidget investigationItem is null");
            return;
        }
        if (mSubFieldWidgetView == null) {
            mSubFieldWidgetView = new RecordEditorSubFieldWidgetView(mContext, mFragmentActivity, mSubFieldWidgetListeners);
        }
        mSubFieldWidgetView.showSubFieldWidget(mCallback.getCustomFrameLayout(), mPdfFieldHolder,
                mBackgroundStrokeRecognizer, mIdGenerator, 0,
                22, focusedFieldId, focusedFieldRowId,
                mParentWidth, mParentHeight, mCallback.getFormScrollY(), item.getItemRecognizedText(), isEditMode);
    }

    /**
     * The row id is mapped to a list position first. Empty text clears the row, and text equal to
     * the current text ignoring case changes nothing.
     */
    void updateEditFieldText(int pdfFieldHolderId, int subFieldRowId, String text) {
        if (mAdapter == null) {
            return;
        }
        int position = mWidgetData.getItemPosition(subFieldRowId);
        SingleLineWidgetItem item = mWidgetData.getItemAt(position);
        if (item == null) {
            return;
        }
        if (pdfFieldHolderId == 13) {
            if (TextUtils.isEmpty(text)) {
                clearItemText(position, pdfFieldHolderId, subFieldRowId);
                return;
            }
            String itemText = item.getItemText();
            if (text.equalsIgnoreCase(itemText)) {
                return;
            }
            item.mRecognizedText = text;
            // Typed text replaces the value and the codes, style, path and dictionary ids are
            // reset, so the instance no longer carries an earlier dictionary match.
            if (item.mDgInstance != null) {
                item.mDgInstance.updateValue(mPdfFieldHolder.fieldTypeId, mPdfFieldHolder.fieldDataTypeId, mPdfFieldHolder.unitId,
                        mPdfFieldHolder.getOrganId(), text, text, EpisodeUtil.getRecordDateInUTC());
                item.mDgInstance.mHISCode = "";
                item.mDgInstance.mLOINCCode = "";
                item.mDgInstance.mSNOMEDCode = "";
                item.mDgInstance.mICD10Code = "";
                item.mDgInstance.mStyle = null;
                item.mDgInstance.dgInstancePath = "";
                item.mDgInstance.dictionaryObjectUniqueId = 0;
                item.mDgInstance.dictionaryObjectCode = 0;
            }
            // The row is marked user validated and a mode 4 lookup is requested for the typed text
            // before the field text is refreshed.
            item.setDataState(SingleLineWidgetItem.DATA_STATE_USER_VALIDATED);
            getDictionaryOption(pdfFieldHolderId, subFieldRowId, text);
            updateFieldInstance(item);
            mAdapter.notifyDataChange(position);
        }
    }

    void getDictionaryOption(int pdfFieldHolderId, int subFieldRowId, String text) {
        if (mCallback == null) {
            return;
        }
        String subFieldDicRefId = Util.getSubFieldDicRefId(pdfFieldHolderId, mDatagroup.subFields);
        String datagramId = Util.getSubFieldDatagramId(pdfFieldHolderId, mDatagroup.subFields);
        mCallback.getSubFieldSuggestions(mPdfFieldHolder, subFieldDicRefId, datagramId, "", text,
                pdfFieldHolderId, subFieldRowId, 4);
    }

    void dismissSubFieldWidget() {
        if (mSubFieldWidgetView == null) {
            return;
        }
        mSubFieldWidgetView.dismissWidgetPopup();
    }

    /**
     * Asks the callback for earlier entries using this field instance's key; showPreviousDiagnosis
     * merges a list handed back to it.
     */
    @Override
    protected void getPreviousRecord() {
        if (mCallback != null) {
            mCallback.getPreviousDiagnosis(getFieldInstanceKey());
        }
    }

    @Override
    public void showPreviousDiagnosis(List<DatagramInstance> datagramInstances) {
        mergeDatagramInstances(datagramInstances);
    }

    /**
     * A null or empty list only shows a snackbar. Each incoming entry is matched to a row by its
     * string value: a matched row gets its existing instance updated in place, or a new one added
     * when none is found; an unmatched entry fills the next empty row.
     */
    void mergeDatagramInstances(List<DatagramInstance> datagramInstances) {
        if (datagramInstances == null || datagramInstances.isEmpty()) {
            Util.showErrorSnackBar(mContext, SingleLineWritingWidget.this,
                    mContext.getString(R.string.no_service_available));
            return;
        }

        mCallback.loadDatagramInstanceDrugJson(datagramInstances);

        int position = 0;
        int maxIndex = 0;
        int minIndex = 0;

        for (DatagramInstance incomingDgInstance : datagramInstances) {
            if (incomingDgInstance == null) {
                continue;
            }

            DatagramInstance dgInstance = new DatagramInstance(incomingDgInstance);
            int index = mWidgetData.getExistingItemIndex(incomingDgInstance.stringValue);
            if (index == -1) {
                // position carries forward, so each new entry searches for an empty row from where
                // the last one was placed.
                index = mWidgetData.getNextEmptyItemIndex(position);
                mDatagramInstances.add(dgInstance);
                position = index;
            } else {
                DatagramInstance oldDgInstance = Util.getDatagramInstance(mDatagramInstances, incomingDgInstance.stringValue);
                if (oldDgInstance == null) {
                    mDatagramInstances.add(dgInstance);
                } else {
                    oldDgInstance.copy(incomingDgInstance);
                    dgInstance = oldDgInstance;
                }
            }

            // Each filled row takes the instance and, for inline widgets, the field text is
            // refreshed row by row.
            SingleLineWidgetItem singleLineWidgetItem = mWidgetData.getItemAt(index);
            singleLineWidgetItem.setDgInstanceDrug(dgInstance);
            updateFieldInstance(singleLineWidgetItem);

            // The lowest and highest touched rows bound the range sent to the adapter once the
            // loop ends.
            if (index < minIndex) {
                minIndex = index;
            } else if (index > maxIndex) {
                maxIndex = index;
            }
        }
        mAdapter.notifyDataRangeChanged(minIndex, maxIndex - minIndex + 1);
        addEmptyRows();
    }
}
