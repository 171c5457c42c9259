/*
 * Shows a prescription table drawn with a pen. Each row holds a medicine and its frequency,
 * duration and instruction, either recognized from strokes or picked from dictionary suggestions.
 * init builds the row model from the field's datagram instances and draws a RecyclerView whose
 * adapter reports recognized, focused, cleared and removed fields back through mAdapterListener.
 * Each change updates a TreatmentItem and its DatagramInstance in mDatagramInstances and rebuilds
 * that row's dosage text. When drawWidgetOnLoad is true the numbered text is written back to the
 * form field at once; otherwise that waits for the OK button and save. Suggestions requested
 * through mCallback arrive in onSelectSuggestion or onSelectSubFieldSuggestion, while order sets
 * and previous prescriptions are merged in by mergeDatagramInstances.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.databinding.LayoutPrescriptionWritingWidgetBinding;
import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.smartpen.recognition.BackgroundStrokeRecognizer;
import in.zalsavio.smartpen.recognition.RecognizedField;
import in.zalsavio.videocon.restclient.model.ContentTemplate;
import in.zalsavio.videocon.restclient.model.DatagramInstance;
import in.zalsavio.videocon.restclient.model.Drug;
import in.zalsavio.videocon.restclient.model.Option;
import in.zalsavio.videocon.restclient.model.Suggestion;
import in.zalsavio.videocon.restclient.model.WidgetSubField;
import in.zalsavio.videocon.restclient.phr.util.EpisodeUtil;
import in.zalsavio.videocon.restclient.util.Log;
import in.zalsavio.videocon.restclient.util.PermissionResult;

import java.util.ArrayList;
import java.util.List;

public class PrescriptionWritingWidget extends BaseWidget {

    /**
     * Separators for the display text: a space after the row number, " - " between name, frequency
     * and duration, and ", " before the instruction.
     */
    static final String FIELD_SEPARATOR = " ";
    static final String FIELD_SEPARATOR_2 = " - ";
    static final String FIELD_SEPARATOR_3 = ", ";

    public static final String TAG = "PrescriptionWritingWidget";

    LayoutPrescriptionWritingWidgetBinding mBinding;
    TreatmentWidgetData mWidgetData;
    /**
     * Every DatagramInstance the table edits lives in this one list. createTreatmentDgInstance and
     * mergeDatagramInstances append to it and deleteRow removes from it. It is final, so the
     * reference handed to mPdfFieldHolder and setDatagramInstances is always this same list.
     */
    final List<DatagramInstance> mDatagramInstances = new ArrayList<>();
    /**
     * Sub-field definitions of the datagroup, set in init. The Util helpers use them to map a
     * dictionary ref id to a sub-field id and a sub-field id to its dictionary ref id and datagram
     * id.
     */
    List<WidgetSubField> mSubFields;

    // widget variables
    PrescriptionWritingWidgetAdapter mAdapter;

    public PrescriptionWritingWidget(Context context) {
        super(context);
    }

    public PrescriptionWritingWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrescriptionWritingWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Order matters here: datagrams are initialised and checked first, and mSubFields must be set
     * before any recognition or suggestion handler runs. When the field instance already has
     * datagram instances, the callback loads their drug JSON before drawWidget builds rows from
     * them.
     */
    @Override
    public void init(FragmentActivity fragmentActivity) {
        super.init(fragmentActivity);

        initialiseDatagrams();
        // An invalid widget returns before anything is drawn, so mBinding and mAdapter stay null
        // and later calls that check them do nothing.
        if (!isValid()) {
            return;
        }
        mSubFields = mDatagroup.subFields;

        if (mFormFieldInstance != null && mFormFieldInstance.getDatagramInstances() != null && !mFormFieldInstance.getDatagramInstances().isEmpty()) {
            if (mCallback != null) {
                mCallback.loadDatagramInstanceDrugJson(mFormFieldInstance.getDatagramInstances());
            }
        }

        drawWidget();
    }

    @Override
    public void refreshOnEditMode() {
        // Only the inline widget that is currently on screen reloads, rebuilding the rows from the
        // field instance and re-feeding the adapter.
        if (mPdfFieldHolder.drawWidgetOnLoad() && isShown()) {
            loadWidgetData();
            updateAdapter();
        }
    }

    /**
     * Rebuilds the row model. The field instance's datagrams go into mDatagramInstances,
     * TreatmentWidgetData builds one TreatmentItem per instance, padded up to getDefaultItemCount,
     * and the holder receives the same list.
     */
    void loadWidgetData() {
        if (mWidgetData == null) {
            mWidgetData = new TreatmentWidgetData();
        }

        Util.buildLocalDatagramInstances(mFormFieldInstance, mDatagramInstances);
        mWidgetData.loadDgInstanceDrugs(mDatagramInstances, getDefaultItemCount(), isReadOnlyMode());
        mPdfFieldHolder.setDgInstances(mDatagramInstances);
    }

    /**
     * Number of rows to show. Inline and read-only shows exactly as many rows as instances, for
     * example 3 instances give 3 rows. Inline and editable gives 10. The dialog form, where
     * drawWidgetOnLoad is false, gives 6.
     */
    int getDefaultItemCount() {
        int defaultItem = 6;
        if (mPdfFieldHolder.drawWidgetOnLoad()) {
            if (isReadOnlyMode()) {
                defaultItem = mDatagramInstances == null ? 0 : mDatagramInstances.size();
            } else {
                defaultItem = 10;
            }
        }

        return defaultItem;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On the first touch the parent scroll view is told not to intercept, so a pen stroke
        // drawn inside the table is not taken over as a scroll gesture.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (mCallback.getParentScrollView() != null)
                mCallback.getParentScrollView().requestDisallowInterceptTouchEvent(true);
        }

        return super.onTouchEvent(event);
    }

    /**
     * Row data is loaded before the adapter is set, because updateAdapter hands mWidgetData to the
     * adapter. The layout is inflated and bound only once. Later calls reuse mBinding and only
     * refresh listeners, adapter and sizing.
     */
    void drawWidget() {
        loadWidgetData();
        View view = null;
        if (mBinding == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_prescription_writing_widget, null);
            mBinding = DataBindingUtil.bind(view);
            // If binding fails, nothing is attached and mBinding stays null, so updateAdapter,
            // setEnabled and setBackgroundStrokeRecognizer all return early.
            if (mBinding == null) {
                return;
            }
        }

        // Each column title routes its touches to its own GestureDetector, so a double tap on a
        // title shows that sub-field's definition.
        mBinding.medicineTitleLabel.setOnTouchListener((v, event) -> mMedicineTitleGDetector.onTouchEvent(event));

        mBinding.frequencyTitleLabel.setOnTouchListener((v, event) -> mFrequencyTitleGDetector.onTouchEvent(event));

        mBinding.durationTitleLabel.setOnTouchListener((v, event) -> mDurationTitleGDetector.onTouchEvent(event));

        mBinding.instructionTitleLabel.setOnTouchListener((v, event) -> mInstructionTitleGDetector.onTouchEvent(event));

        mBinding.prescriptionRecyclerView.setHasFixedSize(true);

        mBinding.prescriptionRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Nested scrolling is off, so the enclosing form scroll view scrolls the page instead of
        // the list scrolling on its own.
        mBinding.prescriptionRecyclerView.setNestedScrollingEnabled(false);

        updateAdapter();

        // Inline mode hides the OK and Cancel bar and, when the field's size is known (both values
        // above zero), pins the root to exactly mWidth by mHeight so the table matches the field
        // it is drawn over.
        if (mPdfFieldHolder.drawWidgetOnLoad()) {
            mBinding.footerButtonBar.setVisibility(GONE);

            if (mWidth > 0 && mHeight > 0) {
                FrameLayout.LayoutParams parentLayoutParams = new FrameLayout.LayoutParams(mWidth, mHeight);
                parentLayoutParams.setMargins(0, 0, 0, 0);
                mBinding.rootLayout.setLayoutParams(parentLayoutParams);
                mBinding.rootLayout.setMinimumHeight(mHeight);
            }
        } else {
            // Dialog mode gets a minimum height, the widget name as its title, and footer buttons:
            // Cancel dismisses, and OK validates custom medicines before saving.
            mBinding.rootLayout.setMinimumHeight(mContext.getResources().getDimensionPixelSize(R.dimen.prescription_widget_width));

            mBinding.footerButtonBar.setVisibility(VISIBLE);
            mBinding.titleLabel.setText(getWidgetName());
            mBinding.cancelFooterButton.setOnClickListener(v -> close());
            mBinding.okFooterButton.setOnClickListener(v -> onSaveClick());
        }

        // view is non-null only on the first inflation, so repeated drawWidget calls never add a
        // second copy of the layout.
        if (view != null)
            addView(view);
    }

    /**
     * The adapter is created once with the listener, and later calls feed it the current data,
     * recognizer and holder through setResult. It is set on the list every time, which also covers
     * the first call after binding.
     */
    void updateAdapter() {
        if (mBinding == null) {
            return;
        }

        if (mAdapter == null) {
            mAdapter = new PrescriptionWritingWidgetAdapter(getContext(), mWidgetData, mBackgroundStrokeRecognizer, mPdfFieldHolder);
            mAdapter.setListener(mAdapterListener);
        } else {
            mAdapter.setResult(mWidgetData, mBackgroundStrokeRecognizer, mPdfFieldHolder);
        }
        mBinding.prescriptionRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        
        // The adapter is only told about the change while the list is visible. Otherwise only the
        // base view state changes.
        if (mBinding == null || mBinding.prescriptionRecyclerView.getVisibility() != VISIBLE) {
            return;
        }

        if (mAdapter == null) {
            return;
        }

        mAdapter.setEnabled(enabled);
    }

    @Override
    public void setBackgroundStrokeRecognizer(BackgroundStrokeRecognizer recognizer) {
        super.setBackgroundStrokeRecognizer(recognizer);

        // A new recognizer means the adapter must be re-fed and re-enabled so its rows draw
        // strokes with it. This is skipped until the list is bound and visible.
        if ( mBinding == null || mBinding.prescriptionRecyclerView.getVisibility() != VISIBLE) {
            return;
        }

        updateAdapter();
        mAdapter.setEnabled(true);
    }

    void close() {
        ClinicalNotesBooleanWidget.dismiss(mCallback, mPdfFieldHolder);
    }

    @Override
    public boolean save() {
        if (mCallback != null)
            mCallback.saveDatagramInstanceDrugJson(mDatagramInstances);

        updateFieldInstanceDgInstances();
        mPdfFieldHolder.clearDictionaryECSuggestions();
        return true;
    }

    /**
     * The display text is built before anything is written, because it is used both as the field's
     * value and to resolve the last action id against the previous field instance.
     * updateSelectedValue may return null, in which case no action id is set and the null result
     * is passed on as is.
     */
    void updateFieldInstanceDgInstances() {
        String text = filterAndBuildDisplayText();
        setDatagramInstances(mDatagramInstances);

        int lastActionId = Util.resolveLastActionId(mFormFieldInstance, text);
        RecognizedField recognizedField = updateSelectedValue(1, text, text, true, !mPdfFieldHolder.drawWidgetOnLoad());
        if (recognizedField != null)
            recognizedField.setLastActionId(lastActionId);
        in.zalsavio.smartpen.util.Util.updateWidgetPdfFormFieldInstance(recognizedField, mPdfFieldHolder);
    }

    /**
     * Writes a single row's change through to the form field. Empty rows are skipped, and in
     * dialog mode nothing is written until save, so Cancel leaves the form field as it was.
     */
    void updateFieldInstance(TreatmentItem treatmentItem) {
        if (treatmentItem == null || treatmentItem.isEmpty())
            return;

        if (!mPdfFieldHolder.drawWidgetOnLoad()) {
            return;
        }

        if (mCallback != null)
            mCallback.saveDatagramInstanceDrugJson(treatmentItem.mDgInstanceDrug);

        updateFieldInstanceDgInstances();
    }

    /**
     * Saving is held back while some custom medicine is not yet flagged for the formulary. The
     * confirmation dialog then decides whether to save.
     */
    void onSaveClick() {
        if (!validateCustomMedicines())
            return;

        save();
    }

    /**
     * Collects the drug names of non-empty custom-medicine rows whose mAddToFormulary is false.
     * With none, or with no rows at all, the caller may save at once. Otherwise the dialog is
     * shown and false tells onSaveClick to stop.
     */
    boolean validateCustomMedicines() {
        if (mWidgetData == null || mWidgetData.size() == 0)
            return true;

        int nItems = mWidgetData.size();
        TreatmentItem treatmentItem;

        List<String> customMedicines = new ArrayList<>();
        for (int i = 0; i < nItems; i++) {
            treatmentItem = mWidgetData.getItemAt(i);
            if (treatmentItem == null || treatmentItem.isEmpty() || !treatmentItem.isCustomMedicine())
                continue;

            if (treatmentItem.mAddToFormulary)
                continue;

            customMedicines.add(treatmentItem.getDrugName());
        }

        if (customMedicines.isEmpty())
            return true;

        showCustomMedicineAddConfirmationMessage(customMedicines);
        return false;
    }

    /**
     * Called from the dialog's positive button. It flags the same rows validateCustomMedicines
     * collected, then saves, so the next validation would find none.
     */
    void addToFormularyAndSave() {
        int nItems = mWidgetData.size();
        TreatmentItem treatmentItem;

        for (int i = 0; i < nItems; i++) {
            treatmentItem = mWidgetData.getItemAt(i);
            if (treatmentItem == null || treatmentItem.isEmpty() || !treatmentItem.isCustomMedicine())
                continue;

            if (treatmentItem.mAddToFormulary)
                continue;

            treatmentItem.mAddToFormulary = true;
        }

        save();
    }

    /**
     * The message is the first string, a numbered list of names, each ending with a br tag, then
     * the second string. Empty names are skipped without using a number: names A, empty, B become
     * "1. A" and "2. B".
     */
    void showCustomMedicineAddConfirmationMessage(List<String> customMedicines) {
        StringBuilder message = new StringBuilder();
        int i = 1;
        message.append(mContext.getString(R.string.add_to_formualry_message_part_1));
        for (String customMedicine : customMedicines) {
            if (TextUtils.isEmpty(customMedicine))
                continue;
            message.append(i).append(". ").append(customMedicine).append("<br>");
            i++;
        }
        message.append("<br>").append(mContext.getString(R.string.add_to_formualry_message_part_2));

        Util.showError(mContext, R.string.save_with_custom_medication_title, message.toString(), R.string.add_to_formualry_button, R.string.cancel_button, (dialogInterface, which) -> {
            // Any button other than the positive one only closes the dialog and leaves nothing
            // saved.
            if (which != DialogInterface.BUTTON_POSITIVE)
                return;

            addToFormularyAndSave();
        }, true);
    }

    /**
     * Builds the whole table's text. It returns "" when there are no datagram instances, even if
     * rows exist. Numbers count only non-empty rows, so rows DrugA, empty, DrugB give "1. DrugA…"
     * and "2. DrugB…" separated by a blank line.
     */
    String filterAndBuildDisplayText() {
        if (mDatagramInstances == null || mDatagramInstances.size() == 0)
            return "";
        TreatmentItem treatmentItem;

        StringBuilder dosageDisplayText = new StringBuilder();

        if (mWidgetData != null && mWidgetData.size() > 0) {
            int nItems = mWidgetData.size();

            int count = 0;
            for (int i = 0; i < nItems; i++) {
                treatmentItem = mWidgetData.getItemAt(i);
                if (treatmentItem == null || treatmentItem.isEmpty())
                    continue;

                int currentCount = ++count;
                buildPrescriptionDisplayText(currentCount, treatmentItem, dosageDisplayText);
            }
        }

        return dosageDisplayText.toString();
    }

    /**
     * Blocks after the first are preceded by two newlines. Each present part is joined to the
     * previous one with its separator, and absent parts add neither text nor separator. For
     * example name DrugA, no frequency, duration "5 days" and instruction "after food" give "1.
     * DrugA - 5 days, after food". Strength and form are not part of this text.
     */
    void buildPrescriptionDisplayText(int count, TreatmentItem treatmentItem, StringBuilder dosageDisplayText) {
        if (dosageDisplayText.length() > 0) {
            dosageDisplayText.append("\n\n");
        }

        dosageDisplayText.append(count).append(".").append(FIELD_SEPARATOR);

        boolean addSeparator = false;

        // add drug name
        String drugName = treatmentItem.getDrugName();
        if (!TextUtils.isEmpty(drugName)) {
            addSeparator = true;
            dosageDisplayText.append(drugName);
        }

        // add drug frequency
        String drugFrequency = treatmentItem.getDrugFrequency();
        if (!TextUtils.isEmpty(drugFrequency)) {
            if (addSeparator) {
                dosageDisplayText.append(FIELD_SEPARATOR_2);
            }
            dosageDisplayText.append(drugFrequency);
            addSeparator = true;
        }

        // add drug duration
        String duration = treatmentItem.getDuration();
        if (!TextUtils.isEmpty(duration)) {
            if (addSeparator) {
                dosageDisplayText.append(FIELD_SEPARATOR_2);
            }
            dosageDisplayText.append(duration);
            addSeparator = true;
        }

        // add drug instruction
        String instruction = treatmentItem.getInstruction();
        if (!TextUtils.isEmpty(instruction)) {
            if (addSeparator) {
                dosageDisplayText.append(FIELD_SEPARATOR_3);
            }
            dosageDisplayText.append(instruction);
        }
    }

    @Override
    public void onSelectContentTemplate(ContentTemplate contentTemplate, PdfFieldHolder mainFieldHolder) {
        // Content templates are used only by the open sub-field widget. Without one the call has
        // no effect.
        if (mSubFieldWidgetView != null)
            mSubFieldWidgetView.onSelectContentTemplate(contentTemplate, mainFieldHolder);
    }

    @Override
    public void onSelectSuggestion(Suggestion suggestion, PdfFieldHolder mainFieldHolder, String dictionaryRefId, int mainFieldRowId, boolean updateTextField) {
        // Applies a dictionary suggestion to the row named by mainFieldRowId. Blank suggestions
        // are ignored. A missing adapter shows an error snackbar, and a missing row is only
        // logged.
        if (suggestion == null || TextUtils.isEmpty(suggestion.suggestion))
            return;

        if (mAdapter == null) {
            Log.e(TAG, "onSelectSuggestion mPrescriptionWidgetAdapter is null");
            Util.showErrorSnackBar(mContext, this, mContext.getString(R.string.message_update_dosage_failed));
            return;
        }

        TreatmentItem treatmentItem = mAdapter.getTreatmentItem(mainFieldRowId);
        if (treatmentItem == null) {
            Log.e(TAG, "onSelectSuggestion treatmentItem is null");
            return;
        }

        Option dictionaryOption = new Option();
        in.zalsavio.smartpen.util.Util.setOptionFromSuggestion(dictionaryOption, suggestion);

        // The dictionary ref id picks the column: 1 drug, 6 strength, 2 frequency, 3 duration, 4
        // instruction. Any other id leaves the row unchanged.
        int subFieldId = Util.getSubFieldId(dictionaryRefId, mSubFields);
        switch (subFieldId) {
            case 1:
                addDrug(dictionaryOption, treatmentItem, suggestion.aiJson);
                break;
            case 6:
                addDrugStrength(dictionaryOption, treatmentItem);
                break;
            case 2:
                addDrugFrequency(dictionaryOption, treatmentItem);
                break;
            case 3:
                addDrugDuration(dictionaryOption, treatmentItem);
                break;
            case 4:
                // For an instruction the sub-field popup is closed before the value is applied,
                // since the choice ends that input.
                dismissSubFieldWidget();
                addInstruction(dictionaryOption, treatmentItem);
                break;
        }
    }

    @Override
    public void onSelectSubFieldSuggestion(Suggestion suggestion, PdfFieldHolder mainFieldHolder, int mainFieldId, String mainFieldDataTypeId, String mainFieldDgId, String dictionaryRefId, int subFieldId, int subFieldRowId, int actionTypeId) {
        if (suggestion == null || TextUtils.isEmpty(suggestion.suggestion))
            return;

        if (mAdapter == null) {
            Log.e(TAG, "onSelectSuggestion mPrescriptionWidgetAdapter is null");
            Util.showErrorSnackBar(mContext, this, mContext.getString(R.string.message_update_dosage_failed));
            return;
        }

        TreatmentItem treatmentItem = mAdapter.getTreatmentItem(subFieldRowId);
        if (treatmentItem == null) {
            Log.e(TAG, "onSelectSuggestion treatmentItem is null");
            return;
        }

        // With an action type other than 3, such as the 4 that getDictionaryOption sends, only a
        // suggestion whose text equals the row's current drug name (ignoring case) is used. It
        // re-applies the drug with that dictionary data and aiJson. Anything else is dropped.
        if (actionTypeId != 3) {
            if (treatmentItem.getDrugName().equalsIgnoreCase(suggestion.suggestion)) {
                Option dictionaryOption = new Option();
                in.zalsavio.smartpen.util.Util.setOptionFromSuggestion(dictionaryOption, suggestion);
                addDrug(dictionaryOption, treatmentItem, suggestion.aiJson);
            }
            return;
        }

        Option dictionaryOption = new Option();
        in.zalsavio.smartpen.util.Util.setOptionFromSuggestion(dictionaryOption, suggestion);

        // Action type 3 comes from the recognition and focus requests. It dispatches like
        // onSelectSuggestion, except that strength (6) is not handled here and the instruction
        // popup is left open.
        int selectedSubFieldId = Util.getSubFieldId(dictionaryRefId, mSubFields);
        switch (selectedSubFieldId) {
            case 1:
                addDrug(dictionaryOption, treatmentItem, suggestion.aiJson);
                break;
            case 2:
                addDrugFrequency(dictionaryOption, treatmentItem);
                break;
            case 3:
                addDrugDuration(dictionaryOption, treatmentItem);
                break;
            case 4:
                addInstruction(dictionaryOption, treatmentItem);
                break;
        }
    }

    /**
     * The row position is read first and is unaffected by the rows createTreatmentDgInstance may
     * append. A row without an instance gets a new one built from the option; otherwise the
     * existing instance is updated with the option and the current record date.
     */
    void addDrug(Option dictionaryOption, TreatmentItem treatmentItem, String aiJson) {
        int position = mWidgetData.getItemPosition(treatmentItem);

        if (treatmentItem.mDgInstanceDrug == null) {
            createTreatmentDgInstance(dictionaryOption, treatmentItem);
        } else {
            in.zalsavio.smartpen.util.Util.updateDatagramInstance(treatmentItem.mDgInstanceDrug, mPdfFieldHolder, dictionaryOption, EpisodeUtil.getRecordDateInUTC());
        }

        // The additional-info JSON is attached only when it is non-empty, so recognized text,
        // which passes "", never overwrites earlier info.
        if (!TextUtils.isEmpty(aiJson) && treatmentItem.mDgInstanceDrug != null) {
            treatmentItem.mDgInstanceDrug.mAdditionInfoJson = aiJson;
            mCallback.loadDatagramInstanceAIJson(treatmentItem.mDgInstanceDrug);
        }

        treatmentItem.setDrugBrand(dictionaryOption.hisMapId, dictionaryOption.title);
        // A uniqueId of -1 marks the name as not validated; any other id marks it as dictionary
        // data. The same rule sets the state of strength, frequency, duration and instruction
        // below.
        int dataState = dictionaryOption.uniqueId == -1 ? TreatmentItem.DATA_STATE_NOT_VALIDATED : TreatmentItem.DATA_STATE_DICTIONARY_DATA;
        treatmentItem.setMedicineNameDataState(dataState);
        // Every edit ends the same way: rebuild the row's dosage text, write through to the form
        // field in inline mode, and refresh that row in the adapter.
        buildDosageDisplayText(treatmentItem);
        updateFieldInstance(treatmentItem);
        mAdapter.notifyDataChange(position);
    }

    /**
     * A null option still creates the row's instance, so the row counts as a medicine; it only
     * skips setting the strength and its data state.
     */
    void addDrugStrength(Option dictionaryOption, TreatmentItem treatmentItem) {
        int position = mWidgetData.getItemPosition(treatmentItem);

        if (treatmentItem.mDgInstanceDrug == null) {
            createTreatmentDgInstance(null, treatmentItem);
        }

        if (dictionaryOption != null) {
            treatmentItem.setDrugStrength(dictionaryOption.title);
            int dataState = dictionaryOption.uniqueId == -1 ? TreatmentItem.DATA_STATE_NOT_VALIDATED : TreatmentItem.DATA_STATE_DICTIONARY_DATA;
            treatmentItem.setMedicineStrengthDataState(dataState);
        }

        buildDosageDisplayText(treatmentItem);
        updateFieldInstance(treatmentItem);
        mAdapter.notifyDataChange(position);
    }

    void addDrugFrequency(Option dictionaryOption, TreatmentItem treatmentItem) {
        int position = mWidgetData.getItemPosition(treatmentItem);

        if (treatmentItem.mDgInstanceDrug == null)
            createTreatmentDgInstance(null, treatmentItem);

        if (dictionaryOption != null) {
            // The last argument to setDrugFrequency and setDuration is 1 for values from an option
            // here and 2 for typed text in updateEditFieldText. Clearing passes 0.
            treatmentItem.setDrugFrequency(dictionaryOption.uniqueId, dictionaryOption.title, 1);
            int dataState = dictionaryOption.uniqueId == -1 ? TreatmentItem.DATA_STATE_NOT_VALIDATED : TreatmentItem.DATA_STATE_DICTIONARY_DATA;
            treatmentItem.setMedicineFrequencyDataState(dataState);
        }

        buildDosageDisplayText(treatmentItem);
        updateFieldInstance(treatmentItem);
        mAdapter.notifyDataChange(position);
    }

    void addDrugDuration(Option dictionaryOption, TreatmentItem treatmentItem) {
        int position = mWidgetData.getItemPosition(treatmentItem);

        if (treatmentItem.mDgInstanceDrug == null)
            createTreatmentDgInstance(null, treatmentItem);

        if (dictionaryOption != null) {
            treatmentItem.setDuration(dictionaryOption.uniqueId, dictionaryOption.title, 1);
            int dataState = dictionaryOption.uniqueId == -1 ? TreatmentItem.DATA_STATE_NOT_VALIDATED : TreatmentItem.DATA_STATE_DICTIONARY_DATA;
            treatmentItem.setMedicineDurationDataState(dataState);
        }

        buildDosageDisplayText(treatmentItem);
        updateFieldInstance(treatmentItem);
        mAdapter.notifyDataChange(position);
    }

    void addInstruction(Option dictionaryOption, TreatmentItem treatmentItem) {
        int position = mWidgetData.getItemPosition(treatmentItem);

        if (treatmentItem.mDgInstanceDrug == null)
            createTreatmentDgInstance(null, treatmentItem);

        if (dictionaryOption != null) {
            treatmentItem.setInstruction(dictionaryOption.uniqueId, dictionaryOption.title);
            int dataState = dictionaryOption.uniqueId == -1 ? TreatmentItem.DATA_STATE_NOT_VALIDATED : TreatmentItem.DATA_STATE_DICTIONARY_DATA;
            treatmentItem.setMedicineInstructionDataState(dataState);

            // Once a dictionary instruction is chosen, any earlier RT text is dropped, so
            // getFieldRecognizedText falls back to the chosen instruction.
            if (dictionaryOption.uniqueId != -1 && !TextUtils.isEmpty(treatmentItem.mMedicineInstructionRT))
                treatmentItem.mMedicineInstructionRT = "";
        }

        buildDosageDisplayText(treatmentItem);
        updateFieldInstance(treatmentItem);
        mAdapter.notifyDataChange(position);
    }

    /**
     * New instances get datagram type 20 and a Drug with view type 2. They are appended to
     * mDatagramInstances and counted in mMedicinesSize, and the row keeps both the instance and
     * its Drug. addEmptyRows then keeps spare blank rows below.
     */
    void createTreatmentDgInstance(Option dictionaryOption, TreatmentItem treatmentItem) {
        DatagramInstance datagramInstance = in.zalsavio.smartpen.util.Util.newDatagramInstance(mPdfFieldHolder, dictionaryOption, EpisodeUtil.getRecordDateInUTC());
        datagramInstance.dataTypeId = 20;
        Drug drug = new Drug();
        drug.viewTypeId = 2;
        datagramInstance.drug = drug;
        mDatagramInstances.add(datagramInstance);
        mWidgetData.mMedicinesSize++;

        treatmentItem.mDgInstanceDrug = datagramInstance;
        treatmentItem.mDrug = datagramInstance.drug;

        addEmptyRows();
    }

    /**
     * Keeps at least two blank rows and at least getDefaultItemCount rows. One blank row adds 1
     * and none adds 2. With three blank rows among 7 rows and a minimum of 10, 3 rows are added.
     * With enough of both, nothing changes.
     */
    void addEmptyRows() {
        int nItems = mWidgetData.size();
        TreatmentItem treatmentItem;
        int emptyCount = 0;
        for (int i = 0; i < nItems; i++) {
            treatmentItem = mWidgetData.getItemAt(i);
            if (treatmentItem == null)
                continue;

            if (treatmentItem.isEmpty()) {
                emptyCount++;
            }
        }

        int minItems = getDefaultItemCount();
        if (emptyCount < 2 || nItems < minItems) {
            int newRows;
            if (emptyCount < 2) {
                newRows = emptyCount > 0 ? 2 - emptyCount : 2;
            } else {
                // Math.max ensures at least one row is added whenever this branch runs.
                newRows = Math.max(minItems - nItems, 1);
            }

            for (int i = 0; i < newRows; i++) {
                mWidgetData.addEmptyRow();
                mAdapter.notifyItemInserted(nItems);
            }
        }
    }

    /**
     * Recognized handwriting is first applied as a local option, so the row shows the text at
     * once. The RT text is stored after addDrug, and a dictionary lookup with action type 3
     * follows, whose result comes back through onSelectSubFieldSuggestion.
     */
    void onDrugNameRecognized(int adapterPosition, int mainFieldRowId, String text) {
        TreatmentItem treatmentItem = mWidgetData.getItemAt(adapterPosition);
        if (treatmentItem == null) {
            Log.e(TAG, "onDrugNameRecognized treatmentItem is null");
            return;
        }

        Option dictionaryOption = in.zalsavio.smartpen.util.Util.createLocalOption(text);
        addDrug(dictionaryOption, treatmentItem, "");
        treatmentItem.mMedicineNameRT = text;

        String dictionaryRefId = Util.getSubFieldDicRefId(1, mSubFields);
        // A missing dictionary only warns. Suggestions are still requested with the empty ref id.
        if (TextUtils.isEmpty(dictionaryRefId)) {
            Util.showErrorSnackBar(mContext, this, mContext.getString(R.string.drug_dictionary_not_defined_message));
        }

        if (mCallback != null) {
            String text1 = "";
            mCallback.getSubFieldSuggestions(mPdfFieldHolder, dictionaryRefId, Util.getSubFieldDatagramId(1, mSubFields), text1, text, 1, mainFieldRowId, 3);
        }
    }

    /**
     * Same sequence as onDrugNameRecognized, for sub-field 2: apply locally, store the RT text,
     * warn if the frequency dictionary is missing, and request suggestions.
     */
    void onDrugFrequencyRecognized(int adapterPosition, int mainFieldRowId, String text) {
        TreatmentItem treatmentItem = mWidgetData.getItemAt(adapterPosition);
        if (treatmentItem == null) {
            Log.e(TAG, "onDrugFormRecognized treatmentItem is null");
            return;
        }

        Option dictionaryOption = in.zalsavio.smartpen.util.Util.createLocalOption(text);
        addDrugFrequency(dictionaryOption, treatmentItem);
        treatmentItem.mMedicineFrequencyRT = text;

        String dictionaryRefId = Util.getSubFieldDicRefId(2, mSubFields);
        if (TextUtils.isEmpty(dictionaryRefId)) {
            Util.showErrorSnackBar(mContext, this, mContext.getString(R.string.frequency_dictionary_not_defined_message));
        }

        if (mCallback != null) {
            String text1 = "";
            mCallback.getSubFieldSuggestions(mPdfFieldHolder, dictionaryRefId, Util.getSubFieldDatagramId(2, mSubFields), text1, text, 2, mainFieldRowId, 3);
        }
    }

    /**
     * Same sequence for sub-field 3, the duration column.
     */
    void onDrugDurationRecognized(int adapterPosition, int mainFieldRowId, String text) {
        TreatmentItem treatmentItem = mWidgetData.getItemAt(adapterPosition);
        if (treatmentItem == null) {
            Log.e(TAG, "onDrugFormRecognized treatmentItem is null");
            return;
        }

        Option dictionaryOption = in.zalsavio.smartpen.util.Util.createLocalOption(text);
        addDrugDuration(dictionaryOption, treatmentItem);
        treatmentItem.mMedicineDurationRT = text;

        String dictionaryRefId = Util.getSubFieldDicRefId(3, mSubFields);
        if (TextUtils.isEmpty(dictionaryRefId)) {
            Util.showErrorSnackBar(mContext, this, mContext.getString(R.string.duration_dictionary_not_defined_message));
        }

        if (mCallback != null) {
            String text1 = "";
            mCallback.getSubFieldSuggestions(mPdfFieldHolder, dictionaryRefId, Util.getSubFieldDatagramId(3, mSubFields), text1, text, 3, mainFieldRowId, 3);
        }
    }

    /**
     * Same sequence for sub-field 4. The RT text is stored after addInstruction, so it survives
     * the clearing that addInstruction applies to dictionary options. A local option is not a
     * dictionary option, since its id is -1 in that check.
     */
    void onDrugInstructionRecognized(int adapterPosition, int mainFieldRowId, String text) {
        TreatmentItem treatmentItem = mWidgetData.getItemAt(adapterPosition);
        if (treatmentItem == null) {
            Log.e(TAG, "onDrugFormRecognized treatmentItem is null");
            return;
        }

        Option dictionaryOption = in.zalsavio.smartpen.util.Util.createLocalOption(text);
        addInstruction(dictionaryOption, treatmentItem);
        treatmentItem.mMedicineInstructionRT = text;

        String dictionaryRefId = Util.getSubFieldDicRefId(4, mSubFields);
        if (TextUtils.isEmpty(dictionaryRefId)) {
            Util.showErrorSnackBar(mContext, this, mContext.getString(R.string.instruction_dictionary_not_defined_message));
        }

        if (mCallback != null) {
            String text1 = "";
            mCallback.getSubFieldSuggestions(mPdfFieldHolder, dictionaryRefId, Util.getSubFieldDatagramId(4, mSubFields), text1, text, 4, mainFieldRowId, 3);
        }
    }

    /**
     * Clears the drug name but keeps the row. The instance's drug data is cleared, brand, generic
     * and RT are reset, and the cached suggestions keyed by the drug dictionary and this row are
     * removed. Suggestions are then requested again with empty text so the suggestion list
     * reflects the cleared field.
     */
    void clearDrug(int adapterPosition, int mainFieldRowId) {
        if (mAdapter == null) {
            Log.e(TAG, "onDrugNameCleared mPrescriptionWidgetAdapter is null");
            return;
        }

        TreatmentItem treatmentItem = mWidgetData.getItemAt(adapterPosition);
        if (treatmentItem == null) {
            Log.e(TAG, "onDrugNameCleared treatmentItem is null");
            return;
        }

        in.zalsavio.smartpen.util.Util.clearDgInstanceDrugInstance(treatmentItem.mDgInstanceDrug);
        treatmentItem.setDrugBrand("", "");
        treatmentItem.setDrugGeneric(0, "");
        treatmentItem.mMedicineNameRT = "";
        treatmentItem.setMedicineNameDataState(TreatmentItem.DATA_STATE_DEFAULT);

        buildDosageDisplayText(treatmentItem);
        updateFieldInstance(treatmentItem);

        String dictionaryRefId = Util.getSubFieldDicRefId(1, mSubFields);
        String mapId = Util.makeSubFieldDicSuggestionsKey(dictionaryRefId, mainFieldRowId);
        mPdfFieldHolder.removeDictionaryECSuggestions(mapId);
        mAdapter.notifyDataChange(adapterPosition);

        if (mCallback != null) {
            String subFieldDataTypeId = Util.getSubFieldDatagramId(1, mSubFields);
            String text = "";
            mCallback.getSubFieldSuggestions(mPdfFieldHolder, dictionaryRefId, subFieldDataTypeId, text, text, 1, mainFieldRowId, 3);
        }
    }

    /**
     * Same as clearDrug for frequency, except that the row's datagram instance is left untouched.
     */
    void clearDrugFrequency(int adapterPosition, int mainFieldRowId) {
        if (mAdapter == null) {
            Log.e(TAG, "onDrugFormCleared mPrescriptionWidgetAdapter is null");
            return;
        }

        TreatmentItem treatmentItem = mWidgetData.getItemAt(adapterPosition);
        if (treatmentItem == null) {
            Log.e(TAG, "onDrugFormCleared treatmentItem is null");
            return;
        }

        String dictionaryRefId = Util.getSubFieldDicRefId(2, mSubFields);
        String subFieldDataTypeId = Util.getSubFieldDatagramId(2, mSubFields);

        treatmentItem.setDrugFrequency(0, "", 0);
        treatmentItem.mMedicineFrequencyRT = "";
        treatmentItem.setMedicineFrequencyDataState(TreatmentItem.DATA_STATE_DEFAULT);

        buildDosageDisplayText(treatmentItem);
        updateFieldInstance(treatmentItem);

        String mapId = Util.makeSubFieldDicSuggestionsKey(dictionaryRefId, mainFieldRowId);
        mPdfFieldHolder.removeDictionaryECSuggestions(mapId);
        mAdapter.notifyDataChange(adapterPosition);

        if (mCallback != null) {
            String text = "";
            mCallback.getSubFieldSuggestions(mPdfFieldHolder, dictionaryRefId, subFieldDataTypeId, text, text, 2, mainFieldRowId, 3);
        }
    }

    /**
     * Clears duration the same way as clearDrugFrequency; the duration value is reset to 0.0.
     */
    void clearDuration(int adapterPosition, int mainFieldRowId) {
        if (mAdapter == null) {
            Log.e(TAG, "onDrugFormCleared mPrescriptionWidgetAdapter is null");
            return;
        }

        TreatmentItem treatmentItem = mWidgetData.getItemAt(adapterPosition);
        if (treatmentItem == null) {
            Log.e(TAG, "onDrugFormCleared treatmentItem is null");
            return;
        }

        String dictionaryRefId = Util.getSubFieldDicRefId(3, mSubFields);
        String subFieldDataTypeId = Util.getSubFieldDatagramId(3, mSubFields);

        treatmentItem.setDuration(0.0, "", 0);
        treatmentItem.mMedicineDurationRT = "";
        treatmentItem.setMedicineDurationDataState(TreatmentItem.DATA_STATE_DEFAULT);

        buildDosageDisplayText(treatmentItem);
        updateFieldInstance(treatmentItem);

        String mapId = Util.makeSubFieldDicSuggestionsKey(dictionaryRefId, mainFieldRowId);
        mPdfFieldHolder.removeDictionaryECSuggestions(mapId);
        mAdapter.notifyDataChange(adapterPosition);

        if (mCallback != null) {
            String text = "";
            mCallback.getSubFieldSuggestions(mPdfFieldHolder, dictionaryRefId, subFieldDataTypeId, text, text, 3, mainFieldRowId, 3);
        }
    }

    /**
     * Clears instruction the same way as clearDrugFrequency.
     */
    void clearInstruction(int adapterPosition, int mainFieldRowId) {
        if (mAdapter == null) {
            Log.e(TAG, "onDrugFormCleared mPrescriptionWidgetAdapter is null");
            return;
        }

        TreatmentItem treatmentItem = mWidgetData.getItemAt(adapterPosition);
        if (treatmentItem == null) {
            Log.e(TAG, "onDrugFormCleared treatmentItem is null");
            return;
        }

        String dictionaryRefId = Util.getSubFieldDicRefId(4, mSubFields);
        String subFieldDataTypeId = Util.getSubFieldDatagramId(4, mSubFields);

        treatmentItem.setInstruction(0, "");
        treatmentItem.mMedicineInstructionRT = "";
        treatmentItem.setMedicineInstructionDataState(TreatmentItem.DATA_STATE_DEFAULT);

        buildDosageDisplayText(treatmentItem);
        updateFieldInstance(treatmentItem);

        String mapId = Util.makeSubFieldDicSuggestionsKey(dictionaryRefId, mainFieldRowId);
        mPdfFieldHolder.removeDictionaryECSuggestions(mapId);
        mAdapter.notifyDataChange(adapterPosition);

        if (mCallback != null) {
            String text = "";
            mCallback.getSubFieldSuggestions(mPdfFieldHolder, dictionaryRefId, subFieldDataTypeId, text, text, 4, mainFieldRowId, 3);
        }
    }

    /**
     * Blank rows are never deleted, so the spare rows kept by addEmptyRows stay. For a filled row,
     * its instance leaves mDatagramInstances, the row's drug is deleted, and the row is removed
     * from both model and adapter. Inline mode then rewrites the form field.
     */
    void deleteRow(int adapterPosition) {
        if (mAdapter == null) {
            Log.e(TAG, "deleteRow mPrescriptionWidgetAdapter is null");
            return;
        }

        TreatmentItem treatmentItem = mWidgetData.getItemAt(adapterPosition);
        if (treatmentItem == null) {
            Log.e(TAG, "deleteRow treatmentItem is null");
            return;
        }

        if (treatmentItem.isEmpty())
            return;

        in.zalsavio.smartpen.util.Util.removeDatagramInstance(treatmentItem.mDgInstanceDrug, mDatagramInstances);
        treatmentItem.deleteDrug();
        mWidgetData.removeItem(adapterPosition);
        mAdapter.notifyItemRemoved(adapterPosition);

        if (mPdfFieldHolder.drawWidgetOnLoad())
            updateFieldInstanceDgInstances();

        if (mCallback != null) {
            String subFieldDataTypeId = "";
            String text1 = "";
            // After a delete the callback is called with empty ids and -1 for sub-field and row,
            // instead of values for a particular row.
            mCallback.getSubFieldSuggestions(mPdfFieldHolder, subFieldDataTypeId, subFieldDataTypeId, text1, text1, -1, -1, 3);
        }

        // Refills blank rows, since removing a row can drop the count below the minimum.
        addEmptyRows();
    }

    /**
     * Opens the keyboard dialog for one cell, filled with both the cell's current value and its RT
     * text. Saving calls updateEditFieldText through mKeyboardDialogListener.
     */
    void showKeyboard(int adapterPosition, int mainFieldId, int mainFieldRowId) {
        if (mAdapter == null) {
            Log.e(TAG, "onDrugNameCleared mPrescriptionWidgetAdapter is null");
            return;
        }

        TreatmentItem treatmentItem = mWidgetData.getItemAt(adapterPosition);
        if (treatmentItem == null) {
            Log.e(TAG, "onDrugNameCleared treatmentItem is null");
            return;
        }

        KeyboardDialog dialog = new KeyboardDialog();
        dialog.setFieldId(mainFieldId);
        dialog.setFieldRowId(mainFieldRowId);
        dialog.setTreatmentItem(treatmentItem);
        dialog.setErrorCompensatedText(getFieldText(treatmentItem, mainFieldId));
        dialog.setRecognizedText(getFieldRecognizedText(treatmentItem, mainFieldId));
        dialog.setFieldTitle(Util.getWidgetSubFieldTitle(mainFieldId, mContext));
        dialog.setListener(mKeyboardDialogListener);
        dialog.show(mFragmentActivity.getSupportFragmentManager(), KeyboardDialog.TAG_NAME);
    }

    /**
     * Maps a column id to the row's RT text: 7 form, 1 name, 6 strength, 2 frequency, 3 duration.
     * Instruction (4) falls back to the current instruction when no RT text exists. Unknown ids
     * give "".
     */
    String getFieldRecognizedText(TreatmentItem treatmentItem, int mainFieldId) {
        String text = "";
        if (mainFieldId == 7) {
            text = treatmentItem.mMedicineFormRT;
        } else if (mainFieldId == 1) {
            text = treatmentItem.mMedicineNameRT;
        } else if (mainFieldId == 6) {
            text = treatmentItem.mMedicineStrengthRT;
        } else if (mainFieldId == 2) {
            text = treatmentItem.mMedicineFrequencyRT;
        } else if (mainFieldId == 3) {
            text = treatmentItem.mMedicineDurationRT;
        } else if (mainFieldId == 4) {
            text = !TextUtils.isEmpty(treatmentItem.mMedicineInstructionRT) ?
                    treatmentItem.mMedicineInstructionRT : treatmentItem.getInstruction();
        }

        return text;
    }

    /**
     * Same column mapping as getFieldRecognizedText, but returns the current values from the row.
     */
    String getFieldText(TreatmentItem treatmentItem, int mainFieldId) {
        String text = "";
        if (mainFieldId == 7) {
            text = treatmentItem.getDrugForm();
        } else if (mainFieldId == 1) {
            text = treatmentItem.getDrugName();
        } else if (mainFieldId == 6) {
            text = treatmentItem.getDrugStrength();
        } else if (mainFieldId == 2) {
            text = treatmentItem.getDrugFrequency();
        } else if (mainFieldId == 3) {
            text = treatmentItem.getDuration();
        } else if (mainFieldId == 4) {
            text = treatmentItem.getInstruction();
        }

        return text;
    }

    /**
     * Applies text typed or picked for a cell. Empty text clears the cell, with the position found
     * from mainFieldRowId. Text equal to the current value (ignoring case) changes nothing. Action
     * type 2 also stores the text as the cell's RT text. Callers pass 0 from the duration dialog
     * and the sub-field widget, and the keyboard dialog passes its own action type.
     */
    void updateEditFieldText(int mainFieldId, int mainFieldRowId, TreatmentItem treatmentItem, String selectedText, int actionTypeId) {
        if (mAdapter == null) {
            return;
        }

        if (mainFieldId == 1) {
            if (TextUtils.isEmpty(selectedText)) {
                clearDrug(mWidgetData.getItemPosition(mainFieldRowId), mainFieldRowId);
                return;
            }

            if (selectedText.equalsIgnoreCase(treatmentItem.getDrugName()))
                return;

            if (actionTypeId == 2)
                treatmentItem.mMedicineNameRT = selectedText;
            // A typed name has no map id, so the brand is set with "" and only the text.
            treatmentItem.setDrugBrand("", selectedText);

            if (treatmentItem.mDgInstanceDrug != null) {
                // The instance takes the typed name as both values, and its dictionary codes,
                // style, path and dictionary ids are reset. This keeps codes from an earlier
                // dictionary drug from staying attached to a different name.
                treatmentItem.mDgInstanceDrug.updateValue(mPdfFieldHolder.fieldTypeId, mPdfFieldHolder.fieldDataTypeId,
                        mPdfFieldHolder.unitId, mPdfFieldHolder.getOrganId(), selectedText, selectedText, EpisodeUtil.getRecordDateInUTC());
                // reset other codes.
                treatmentItem.mDgInstanceDrug.mHISCode = "";
                treatmentItem.mDgInstanceDrug.mLOINCCode = "";
                treatmentItem.mDgInstanceDrug.mSNOMEDCode = "";
                treatmentItem.mDgInstanceDrug.mICD10Code = "";
                treatmentItem.mDgInstanceDrug.mStyle = null;
                treatmentItem.mDgInstanceDrug.dgInstancePath = "";
                treatmentItem.mDgInstanceDrug.dictionaryObjectUniqueId = 0;
                treatmentItem.mDgInstanceDrug.dictionaryObjectCode = 0;
            }

            // Only the name's data state depends on action type 2. Frequency, duration and
            // instruction are marked user validated for every action type.
            if (actionTypeId == 2)
                treatmentItem.mMedicineNameDataState = TreatmentItem.DATA_STATE_USER_VALIDATED;
            buildDosageDisplayText(treatmentItem);
            // Looks up the typed name in the dictionary with action type 4. A matching answer is
            // applied by onSelectSubFieldSuggestion.
            getDictionaryOption(mainFieldId, mainFieldRowId, selectedText);
            updateFieldInstance(treatmentItem);
            mAdapter.notifyDataChange(mWidgetData.getItemPosition(mainFieldRowId));
        } else if (mainFieldId == 2) {
            if (TextUtils.isEmpty(selectedText)) {
                clearDrugFrequency(mWidgetData.getItemPosition(mainFieldRowId), mainFieldRowId);
                return;
            }

            if (selectedText.equalsIgnoreCase(treatmentItem.getDrugFrequency()))
                return;

            if (actionTypeId == 2)
                treatmentItem.mMedicineFrequencyRT = selectedText;
            treatmentItem.setDrugFrequency(0, selectedText, 2);

            treatmentItem.mMedicineFrequencyDataState = TreatmentItem.DATA_STATE_USER_VALIDATED;
            buildDosageDisplayText(treatmentItem);
            updateFieldInstance(treatmentItem);
            mAdapter.notifyDataChange(mWidgetData.getItemPosition(mainFieldRowId));
        } else if (mainFieldId == 3) {
            if (TextUtils.isEmpty(selectedText)) {
                clearDuration(mWidgetData.getItemPosition(mainFieldRowId), mainFieldRowId);
                return;
            }

            if (selectedText.equalsIgnoreCase(treatmentItem.getDuration()))
                return;

            if (actionTypeId == 2)
                treatmentItem.mMedicineDurationRT = selectedText;
            treatmentItem.setDuration(0.0, selectedText, 2);

            treatmentItem.mMedicineDurationDataState = TreatmentItem.DATA_STATE_USER_VALIDATED;
            buildDosageDisplayText(treatmentItem);
            updateFieldInstance(treatmentItem);
            mAdapter.notifyDataChange(mWidgetData.getItemPosition(mainFieldRowId));
        } else if (mainFieldId == 4) {
            if (TextUtils.isEmpty(selectedText)) {
                clearInstruction(mWidgetData.getItemPosition(mainFieldRowId), mainFieldRowId);
                return;
            }

            if (selectedText.equalsIgnoreCase(treatmentItem.getInstruction()))
                return;

            if (actionTypeId == 2)
                treatmentItem.mMedicineInstructionRT = selectedText;
            treatmentItem.setInstruction(0, selectedText);

            treatmentItem.mMedicineInstructionDataState = TreatmentItem.DATA_STATE_USER_VALIDATED;
            // The instruction's RT text is set again here whatever the action type, so it always
            // matches the chosen text.
            treatmentItem.mMedicineInstructionRT = selectedText;
            buildDosageDisplayText(treatmentItem);
            updateFieldInstance(treatmentItem);
            mAdapter.notifyDataChange(mWidgetData.getItemPosition(mainFieldRowId));
        }
    }

    /**
     * Requests dictionary suggestions for one cell with an empty row line id and action type 4;
     * without a callback nothing is requested.
     */
    void getDictionaryOption(int mainFieldId, int mainFieldRowId, String text) {
        if (mCallback == null)
            return;

        mCallback.getSubFieldSuggestions(mPdfFieldHolder, Util.getSubFieldDicRefId(mainFieldId, mSubFields),
                Util.getSubFieldDatagramId(mainFieldId, mSubFields), "", text, mainFieldId, mainFieldRowId, 4);
    }

    /**
     * Opens the duration picker for a row. The option argument of the listener is ignored; only
     * the value and unit id reach onSinceValueSelected.
     */
    private void showDurationDialog(int adapterPosition, int mainFieldId, int mainFieldRowId) {
        if (mAdapter == null) {
            Log.e(TAG, "onDrugNameCleared mPrescriptionWidgetAdapter is null");
            return;
        }

        TreatmentItem treatmentItem = mWidgetData.getItemAt(adapterPosition);
        if (treatmentItem == null) {
            Log.e(TAG, "onDrugNameCleared treatmentItem is null");
            return;
        }

        SinceWidget sinceWidget = new SinceWidget(mContext);
        sinceWidget.mSinceListener = (option, value, unitId) -> onSinceValueSelected(value, unitId, mainFieldRowId, mainFieldId, treatmentItem);

        sinceWidget.showDialog(mContext.getString(R.string.duration_label));
    }

    /**
     * Unit ids 20, 24, 23 and 22 give days, weeks, months and years; any other id gives "".
     */
    String getDurationUnitString(int unitId) {
        String unitString = "";

        if (unitId == 20) {
            unitString = mContext.getString(R.string.days);
        } else if (unitId == 24) {
            unitString = mContext.getString(R.string.weeks);
        } else if (unitId == 23) {
            unitString = mContext.getString(R.string.months);
        } else if (unitId == 22) {
            unitString = mContext.getString(R.string.years);
        }

        return unitString;
    }

    /**
     * A value of 5 with unit 24 gives "5 weeks". A value of 0 or less gives "", which
     * updateEditFieldText treats as clearing the cell.
     */
    void onSinceValueSelected(int value, int unitId, int mainFieldRowId, int mainFieldId, TreatmentItem treatmentItem) {
        String text;

        if (value > 0) {
            text = value + " " + getDurationUnitString(unitId);
        } else {
            text = ""; // clear field
        }

        updateEditFieldText(mainFieldId, mainFieldRowId, treatmentItem, text, 0);
    }

    /**
     * Rows without an instance are skipped. The dosage text joins frequency, duration and
     * instruction as in buildPrescriptionDisplayText, but without name or number: "TDS", "5 days"
     * and "after food" give "TDS - 5 days, after food". Dosage type 1 marks non-empty text. Empty
     * text sets type 0 and "".
     */
    private void buildDosageDisplayText(TreatmentItem treatmentItem) {
        if (treatmentItem == null || treatmentItem.mDgInstanceDrug == null)
            return;

        StringBuilder dosageDisplayText = new StringBuilder();
        boolean addSeparator = false;

        // add drug frequency
        if (!TextUtils.isEmpty(treatmentItem.getDrugFrequency())) {
            dosageDisplayText.append(treatmentItem.getDrugFrequency());
            addSeparator = true;
        }

        // add drug duration
        if (!TextUtils.isEmpty(treatmentItem.getDuration())) {
            if (addSeparator) {
                dosageDisplayText.append(FIELD_SEPARATOR_2);
            }

            dosageDisplayText.append(treatmentItem.getDuration());
            addSeparator = true;
        }

        // add drug instruction
        if (!TextUtils.isEmpty(treatmentItem.getInstruction())) {
            if (addSeparator) {
                dosageDisplayText.append(FIELD_SEPARATOR_3);
            }
            dosageDisplayText.append(treatmentItem.getInstruction());
        }

        if (dosageDisplayText.length() == 0) {
            treatmentItem.setDosageTypeId(0);
            treatmentItem.setDrugDosageDisplayText("");
        } else {
            treatmentItem.setDosageTypeId(1);
            treatmentItem.setDrugDosageDisplayText(dosageDisplayText.toString());
        }
    }

    /**
     * Receives the adapter's row events and sends each one to the matching recognize, clear,
     * delete or popup method. Most events first show the floating toolbar.
     */
    PrescriptionWritingWidgetAdapter.Listener mAdapterListener = new PrescriptionWritingWidgetAdapter.Listener() {
        @Override
        public void onFieldValueChanged(int adapterPosition, int mainFieldId, int mainFieldRowId, String text) {
            showFloatingToolbar();
            // Only columns 1 to 4 respond to recognized text. Other column ids, such as strength,
            // are ignored here.
            if (mainFieldId == 1) {
                onDrugNameRecognized(adapterPosition, mainFieldRowId, text);
            } else if (mainFieldId == 2) {
                onDrugFrequencyRecognized(adapterPosition, mainFieldRowId, text);
            } else if (mainFieldId == 3) {
                onDrugDurationRecognized(adapterPosition, mainFieldRowId, text);
            } else if (mainFieldId == 4) {
                onDrugInstructionRecognized(adapterPosition, mainFieldRowId, text);
            }
        }

        @Override
        public void onFieldFocused(int adapterPosition, int mainFieldId, int mainFieldRowId, String subFieldRowLineId, CharSequence text, int onRecognitionFailureViewMode) {
            showFloatingToolbar();
            // Focusing a cell always requests suggestions for the current text with action type 3.
            // A missing dictionary shows a warning but still sends the request.
            String dictionaryRefId = Util.getSubFieldDicRefId(mainFieldId, mSubFields);
            if (TextUtils.isEmpty(dictionaryRefId)) {
                Util.showErrorSnackBar(mContext, PrescriptionWritingWidget.this, mContext.getString(R.string.dictionary_not_defined_message));
            }

            if (mCallback != null) {
                mCallback.getSubFieldSuggestions(mPdfFieldHolder, dictionaryRefId, Util.getSubFieldDatagramId(mainFieldId, mSubFields), subFieldRowLineId,
                        text, mainFieldId, mainFieldRowId, 3);
            }

            // Only view mode 2 opens an input: the duration picker for column 3, the sub-field
            // popup with the field active for column 4, and the keyboard dialog for any other
            // column.
            if (onRecognitionFailureViewMode != 2)
                return;

            // open the input for the focused field
            if (mainFieldId == 3) {
                showDurationDialog(adapterPosition, mainFieldId, mainFieldRowId);
            } else if (mainFieldId == 4) {
                showSubFieldWidget(adapterPosition, mainFieldId, mainFieldRowId, true);
            } else {
                showKeyboard(adapterPosition, mainFieldId, mainFieldRowId);
            }
        }

        @Override
        public void onClearField(int adapterPosition, int mainFieldId, int mainFieldRowId) {
            showFloatingToolbar();
            if (mainFieldId == 1) {
                clearDrug(adapterPosition, mainFieldRowId);
            } else if (mainFieldId == 2) {
                clearDrugFrequency(adapterPosition, mainFieldRowId);
            } else if (mainFieldId == 3) {
                clearDuration(adapterPosition, mainFieldRowId);
            } else if (mainFieldId == 4) {
                clearInstruction(adapterPosition, mainFieldRowId);
            }
        }

        @Override
        public void onRemoveItem(int adapterPosition) {
            deleteRow(adapterPosition);
        }

        @Override
        public void onPrescriptionItemAdded(int adapterPosition, int mainFieldId, Option dictionaryOption, String itemText) {

        }

        @Override
        public void onDescWidgetClicked(int adapterPosition, int mainFieldId, int mainFieldRowId) {
            showFloatingToolbar();
            showSubFieldWidget(adapterPosition, mainFieldId, mainFieldRowId, false);
        }

        @Override
        public void onHoverEvent(int adapterPosition, boolean hoverEnter) {
            // Read-only mode and hover exit do nothing; hover entry shows the toolbar and focuses
            // the field.
            if (isReadOnlyMode() || !hoverEnter)
                return;

            showFloatingToolbar();
            focusField();
        }
    };

    KeyboardDialog.KeyboardDialogListener mKeyboardDialogListener = new KeyboardDialog.KeyboardDialogListener() {
        @Override
        public void onSave(int mainFieldId, int mainFieldRowId, TreatmentItem treatmentItem, int actionTypeId, String selectedText, boolean enableECSuggestions) {
            // Forwards to updateEditFieldText, which decides from the text whether to clear,
            // ignore or apply it.
            updateEditFieldText(mainFieldId, mainFieldRowId, treatmentItem, selectedText, actionTypeId);
        }

        @Override
        public void onClear() {

        }
    };

    RecordEditorSubFieldWidgetView.SubFieldWidgetListeners mSubFieldWidgetListeners = new RecordEditorSubFieldWidgetView.SubFieldWidgetListeners() {
        @Override
        public void onSave(int mainFieldId, int mainFieldRowId, RecordEditorSubFieldWidgetView.SubFieldWidgetData subFieldWidgetData) {
            // The popup only knows the row id, so the adapter position and row are looked up from
            // it before the value is applied with action type 0.
            int adapterPosition = mWidgetData.getItemPosition(mainFieldRowId);
            TreatmentItem treatmentItem = mWidgetData.getItemAt(adapterPosition);
            updateEditFieldText(mainFieldId, mainFieldRowId, treatmentItem, subFieldWidgetData.value, 0);
        }

        @Override
        public void onShowContentTemplates(int subFieldId, int subFieldRowId) {
            if (mCallback != null)
                mCallback.showContentTemplates();
        }

        @Override
        public void checkPermission(PermissionResult permissionResult) {
            if (mCallback != null)
                mCallback.checkPermission(permissionResult);
        }
    };

    // a double tap on a column title shows the definition of its sub field
    final GestureDetector mMedicineTitleGDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (mContext == null || mBinding == null || mDatagroup == null)
                return false;

            Util.showSubFieldDefinition(mContext, 1, mBinding.medicineTitleLabel, mDatagroup.subFields);
            return true;
        }

        // Returning true from onDown makes the title's touch listener consume ACTION_DOWN. Without
        // it the view would not receive the second tap, and onDoubleTap would never fire.
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }
    });

    final GestureDetector mFrequencyTitleGDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (mContext == null || mBinding == null || mDatagroup == null)
                return false;

            // Same double-tap handling for the frequency title, showing sub-field 2.
            Util.showSubFieldDefinition(mContext, 2, mBinding.frequencyTitleLabel, mDatagroup.subFields);
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }
    });

    final GestureDetector mDurationTitleGDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (mContext == null || mBinding == null || mDatagroup == null)
                return false;

            // Same double-tap handling for the duration title, showing sub-field 3.
            Util.showSubFieldDefinition(mContext, 3, mBinding.durationTitleLabel, mDatagroup.subFields);
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }
    });

    final GestureDetector mInstructionTitleGDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (mContext == null || mBinding == null || mDatagroup == null)
                return false;

            // Same double-tap handling for the instruction title, showing sub-field 4.
            Util.showSubFieldDefinition(mContext, 4, mBinding.instructionTitleLabel, mDatagroup.subFields);
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }
    });

    @Override
    public String getWidgetName() {
        // The title is chosen in this order: the widget's "title" property, then the widget's own
        // title, then the name from the field holder.
        String widgetTitle = in.zalsavio.videocon.restclient.viewmodel.Util.getKeyValue(mWidget.getProperties(), "title", "");
        if (!TextUtils.isEmpty(widgetTitle)) {
            return widgetTitle;
        } else if (mWidget != null && !TextUtils.isEmpty(mWidget.title)) {
            return mWidget.title;
        }

        return mPdfFieldHolder.getWidgetName();
    }

    /**
     * Needs the callback's frame layout to host the popup. The sub-field view is created once with
     * mSubFieldWidgetListeners and reused. Each call passes the cell's RT text, the form's scroll
     * offset and parent size, and whether the current field starts active.
     */
    void showSubFieldWidget(int adapterPosition, int mainFieldId, int mainFieldRowId, boolean activeCurrentField) {
        if (mCallback == null || mCallback.getCustomFrameLayout() == null)
            return;

        TreatmentItem treatmentItem = mWidgetData.getItemAt(adapterPosition);
        if (treatmentItem == null) {
            Log.e(TAG, "onDrugNameCleared treatmentItem is null");
            return;
        }

        if (mSubFieldWidgetView == null) {
            mSubFieldWidgetView = new RecordEditorSubFieldWidgetView(mContext, mFragmentActivity, mSubFieldWidgetListeners);
        }

        mSubFieldWidgetView.showSubFieldWidget(mCallback.getCustomFrameLayout(), mPdfFieldHolder, mBackgroundStrokeRecognizer, mIdGenerator,
                0, 22, mainFieldId, mainFieldRowId,
                mParentWidth, mParentHeight, mCallback.getFormScrollY(), getFieldRecognizedText(treatmentItem, mainFieldId), activeCurrentField);
    }

    void dismissSubFieldWidget() {
        if (mSubFieldWidgetView == null)
            return;

        mSubFieldWidgetView.dismissWidgetPopup();
    }

    /**
     * Region Order Set
     */
    @Override
    protected void showOrderSets() {
        if (mCallback == null)
            return;

        // Order sets are requested by field instance key, and the result arrives through
        // showMedicationOrderSetItems.
        mCallback.getMedicationOrderSets(getFieldInstanceKey());
    }

    @Override
    public void showMedicationOrderSetItems(List<DatagramInstance> orderSetInstances) {
        mergeDatagramInstances(orderSetInstances);
    }

    /**
     * Merges a list of instances into the rows. A null or empty list only shows a snackbar.
     * Otherwise the callback loads their drug JSON first, and each non-null instance is matched by
     * stringValue. A new medicine gets a copy placed in the next empty row at or after the last
     * placed row and is added to mDatagramInstances. A medicine already shown has its stored
     * instance overwritten with the incoming data, or gets the copy added if none is stored. Each
     * placed row is written through to the form field.
     */
    void mergeDatagramInstances(List<DatagramInstance> dgInstances) {
        if (dgInstances == null || dgInstances.isEmpty()) {
            Util.showErrorSnackBar(mContext, this, mContext.getString(R.string.no_medication_available));
            return;
        }
        mCallback.loadDatagramInstanceDrugJson(dgInstances);

        int currentPosition = 0;
        int itemPositionMin = 0;
        int itemPositionMax = 0;
        TreatmentItem treatmentItem;
        for (DatagramInstance dgInstance : dgInstances) {
            if (dgInstance == null)
                continue;

            DatagramInstance newDgInstance = new DatagramInstance(dgInstance);
            int itemPosition = mWidgetData.getExistingItemIndex(dgInstance.stringValue);

            // currentPosition moves forward only for new medicines. Merging DrugA and then DrugB
            // into an empty table therefore places them in consecutive blank rows.
            if (itemPosition == -1) {
                itemPosition = mWidgetData.getNextEmptyItemIndex(currentPosition);

                mDatagramInstances.add(newDgInstance);
                currentPosition = itemPosition;
            } else {
                DatagramInstance existingDgInstance = Util.getDatagramInstance(mDatagramInstances, dgInstance.stringValue);
                if (existingDgInstance == null) {
                    mDatagramInstances.add(newDgInstance);
                } else {
                    existingDgInstance.copy(dgInstance);
                    newDgInstance = existingDgInstance;
                }
            }

            treatmentItem = mWidgetData.getItemAt(itemPosition);
            treatmentItem.setDgInstanceDrug(newDgInstance);

            updateFieldInstance(treatmentItem);

            if (itemPosition < itemPositionMin) {
                itemPositionMin = itemPosition;
            } else if (itemPosition > itemPositionMax) {
                itemPositionMax = itemPosition;
            }
        }

        // The refreshed range spans the lowest to highest placed row. Rows placed at 0 and 4
        // refresh 5 rows starting at 0. Blank rows are then topped up.
        int nItems = itemPositionMax - itemPositionMin + 1;
        mAdapter.notifyDataRangeChanged(itemPositionMin, nItems);

        addEmptyRows();
    }

    /**
     * Region Previous Prescription
     **/
    @Override
    protected void getPreviousRecord() {
        if (mCallback == null)
            return;

        // Previous prescriptions are requested by field instance key, and the result arrives
        // through showPreviousPrescriptions, which merges them like order sets.
        mCallback.getPreviousPrescription(getFieldInstanceKey());
    }

    @Override
    public void showPreviousPrescriptions(List<DatagramInstance> dgInstances) {
        mergeDatagramInstances(dgInstances);
    }
}
