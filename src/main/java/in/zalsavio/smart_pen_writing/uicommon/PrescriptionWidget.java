/*
 * Runs a prescription entry widget for a pen form field, editing treatments either in a simple
 * single form or in an advanced table of rows. init and each host reply (setWidgetOptionsList,
 * setSuggestions, updateOptions) run fetchWidgetData, which asks the host for any dictionary
 * options still missing and waits, then draws once options and any needed suggestions are present.
 * Row edits from the adapter listener, handwriting recognition and suggestion picks update
 * TreatmentItems and the shared mDatagramInstances list, which save writes back with the built
 * display text. Dosage editing opens a nested PrescriptionDosageWidget whose callback sends its
 * option requests through this widget, so that the reply is routed back to it.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.databinding.LayoutPrescriptionWidgetBinding;
import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.smartpen.recognition.BackgroundStrokeRecognizer;
import in.zalsavio.smartpen.recognition.RecognizedField;
import in.zalsavio.smartpen.stylus.StylusStroke;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.Datagram;
import in.zalsavio.videocon.restclient.model.DatagramInstance;
import in.zalsavio.videocon.restclient.model.Dosage;
import in.zalsavio.videocon.restclient.model.Drug;
import in.zalsavio.videocon.restclient.model.Option;
import in.zalsavio.videocon.restclient.model.OptionDictionary;
import in.zalsavio.videocon.restclient.model.PracticeQueueSession;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.Suggestion;
import in.zalsavio.videocon.restclient.model.WidgetDefinition;
import in.zalsavio.videocon.restclient.model.WidgetSubField;
import in.zalsavio.videocon.restclient.phr.util.EpisodeUtil;
import in.zalsavio.videocon.restclient.repository.BaseRepository;
import in.zalsavio.videocon.restclient.util.Log;
import in.zalsavio.videocon.restclient.util.PermissionResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class PrescriptionWidget extends BaseWidget {

    public static final String TAG = "PrescriptionWidget";
    public static final int MEDICINE_AUTO_CHOOSE_ACCURACY_PERCENTAGE = 95;

    public static final int FIELD_NONE                  = 0;
    public static final int FIELD_MEDICINE_FORM         = 1;
    public static final int FIELD_MEDICINE_DRUG_NAME    = 2;
    public static final int FIELD_MEDICINE_ROUTE        = 3;
    public static final int FIELD_MEDICINE_FREQUENCY    = 5;
    public static final int FIELD_DURATION              = 6;
    public static final int FIELD_DURATION_UNIT         = 7;
    public static final int FIELD_INSTRUCTIONS          = 8;
    public static final int FIELD_STRENGTH              = 9;

    /**
     * Datagram instances behind both forms. Rows of both data sets point into this list.
     * createTreatmentDgInstance adds to it, deleteRow removes from it and save hands it to the
     * host. loadWidgetData fills it only while it is empty, so later draws keep the edits already
     * made.
     */
    final List<DatagramInstance> mDatagramInstances = new ArrayList<>();
    PrescriptionWidgetAdapter mPrescriptionWidgetAdapter;
    PrescriptionDosageWidget mDosageWidget;
    List<Suggestion> mSuggestions;
    /**
     * Rows of the advanced table. The adapter holds the same object, so row positions here match
     * adapter positions.
     */
    TreatmentWidgetData mWidgetData;
    /**
     * Treatment data of the simple form. It is kept apart from mWidgetData, but save still joins
     * both into one display text.
     */
    TreatmentWidgetData mSimplePrescriptionWidgetData;
    LayoutPrescriptionWidgetBinding mBinding;
    /**
     * Options for sub fields 7, 2, 8 and 4. Null means not yet received, so fetchWidgetData
     * requests that dictionary. An empty list counts as loaded.
     */
    List<Option> mFormOptions;
    List<Option> mFrequencyOptions;
    List<Option> mDurationUnitOptions;
    List<Option> mInstructionOptions;
    List<WidgetSubField> mSubFields;
    PrescriptionSimpleForm mSimpleForm;
    /**
     * Dictionary ids requested by the dosage widget. While this is non-empty, the next
     * setWidgetOptionsList reply is forwarded to that widget and this is set back to null.
     */
    List<String> mDosageWidgetDictionaries;
    /**
     * Either MODE_SIMPLE or MODE_ADVANCED. loadWidgetData picks it from which data set holds more
     * medicines, and the radio group changes it afterwards.
     */
    int mMode;

    static final int MODE_SIMPLE = 1;
    static final int MODE_ADVANCED = 2;

    public PrescriptionWidget(Context context) {
        super(context);
    }

    public PrescriptionWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrescriptionWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean invalidateWidget() {
        return false;
    }

    @Override
    public boolean isScrollable() {
        return false;
    }

    /**
     * Sub fields are read only after the base init and the validity check pass, because
     * fetchWidgetData looks up every dictionary id through mSubFields.
     */
    @Override
    public void init(FragmentActivity fragmentActivity) {
        super.init(fragmentActivity);
        initialiseDatagrams();
        if (!isValid()) {
            return;
        }
        mSubFields = mDatagroup.subFields;
        fetchWidgetData();
    }

    @Override
    void updateOptions() {
        super.updateOptions();
        // A resize is requested only when fetchWidgetData actually drew, since it returns false
        // while it is still waiting for options or suggestions.
        if (fetchWidgetData() && mCallback != null && mBinding != null) {
            mCallback.requestResize(mBinding.rootLayout, mPdfFieldHolder);
        }
    }

    /**
     * Returns true only after drawWidget has run. Otherwise a request is out, or suggestions are
     * pending, and a later host reply calls this again. A dictionary is added to the request only
     * while its option list is still null, so repeated calls stop asking once every reply has
     * arrived. For example, if form options have arrived but frequency options are still null,
     * only the frequency dictionary id is sent.
     */
    boolean fetchWidgetData() {

        // Load widget data from the form field instance.
        if (mFormFieldInstance != null && mFormFieldInstance.getDatagramInstances() != null &&
                !mFormFieldInstance.getDatagramInstances().isEmpty() && mCallback != null) {
            // Stored drug details are loaded through the host before loadWidgetData reads
            // mDatagramInstances, but only when the saved field instance has at least one datagram
            // instance.
            mCallback.loadDatagramInstanceDrugJson(mFormFieldInstance.getDatagramInstances());
        }

        // Fetch dictionary options required by this widget.
        List<String> dictionaryReferenceIdList = new ArrayList<>();
        // The datagroup's own dictionary is added when the datagroup reports that its options
        // still need fetching. setWidgetOptionsList later stores the reply in mDatagroup.options.
        if (mDatagroup.fetchOptions()) {
            // Not already fetched. Fetch now.
            dictionaryReferenceIdList.add(mDatagroup.dictionaryReferenceId);
        }

        // Check if we need to load medicine form options.
        String subFieldDicRefId = Util.getSubFieldDicRefId(7, mSubFields);
        if (!TextUtils.isEmpty(subFieldDicRefId)) {
            // Only a null list counts as not loaded; an empty list returned by the server is kept.
            if (mFormOptions == null) {
                dictionaryReferenceIdList.add(subFieldDicRefId);
            }
        }

        // Check if we need to load medicine frequency options.
        subFieldDicRefId = Util.getSubFieldDicRefId(2, mSubFields);
        if (!TextUtils.isEmpty(subFieldDicRefId)) {
            if (mFrequencyOptions == null) {
                dictionaryReferenceIdList.add(subFieldDicRefId);
            }
        }

        // Check if we need to load medicine duration unit options.
        subFieldDicRefId = Util.getSubFieldDicRefId(8, mSubFields);
        if (!TextUtils.isEmpty(subFieldDicRefId)) {
            if (mDurationUnitOptions == null) {
                dictionaryReferenceIdList.add(subFieldDicRefId);
            }
        }

        // Check if we need to load medicine instruction options.
        subFieldDicRefId = Util.getSubFieldDicRefId(4, mSubFields);
        if (!TextUtils.isEmpty(subFieldDicRefId)) {
            if (mInstructionOptions == null) {
                dictionaryReferenceIdList.add(subFieldDicRefId);
            }
        }

        // State 1 is shown while the request is out. The reply comes back through
        // setWidgetOptionsList, which calls this method again.
        if (dictionaryReferenceIdList.size() > 0) {
            // We need dictionary options from the server.
            mState = 1;
            showState(mState);
            mCallback.getWidgetOptionsList(mPdfFieldHolder.fieldInstanceKey, dictionaryReferenceIdList);
            return false;
        }

        // All options available. If suggestions flag is set then wait for the suggestions.
        if (mPdfFieldHolder != null && mPdfFieldHolder.suggestions) {
            if (mSuggestions == null) {
                // Wait for suggestions to be loaded.
                return false;
            }
        }
        drawWidget();
        return true;
    }

    /**
     * Default number of rows in the treatment table; more rows when the widget is drawn on load.
     */
    int getDefaultItemCount() {
        boolean isPredrawWidget = mPdfFieldHolder.drawWidgetOnLoad();
        return isPredrawWidget ? 10 : 6;
    }

    /**
     * Builds both data sets from mDatagramInstances and picks the starting mode. With 0 and 0
     * medicines it picks advanced. With simple 1 and advanced 0 it picks simple. With simple 1 and
     * advanced 3 it picks advanced, and when both counts are equal and above zero it also picks
     * advanced. So simple wins only when it has strictly more medicines.
     */
    void loadWidgetData() {
        if (mWidgetData == null) {
            mWidgetData = new TreatmentWidgetData();
        }

        if (mSimplePrescriptionWidgetData == null) {
            mSimplePrescriptionWidgetData = new TreatmentWidgetData();
        }

        if (mDatagramInstances.isEmpty()) {
            Util.buildLocalDatagramInstances(mFormFieldInstance, mDatagramInstances);
        }

        int defaultItemCount = getDefaultItemCount();
        // The simple data is loaded with 1 and the default row count, while the advanced data gets
        // the default row count and the read-only flag. Each sets its own mMedicinesSize, which is
        // compared below.
        mSimplePrescriptionWidgetData.loadDgInstanceDrugs(mDatagramInstances, 1, defaultItemCount);
        mWidgetData.loadDgInstanceDrugs(mDatagramInstances, defaultItemCount, isReadOnlyMode());

        int simpleMedicinesSize = mSimplePrescriptionWidgetData.mMedicinesSize;
        int widgetMedicinesSize = mWidgetData.mMedicinesSize;

        if (simpleMedicinesSize == 0 && widgetMedicinesSize == 0) {
            mMode = MODE_ADVANCED;
        } else {
            if (simpleMedicinesSize > 0 && widgetMedicinesSize == 0) {
                mMode = MODE_SIMPLE;
            } else if (widgetMedicinesSize > 0 && simpleMedicinesSize == 0) {
                mMode = MODE_ADVANCED;
            } else {
                if (widgetMedicinesSize > simpleMedicinesSize) {
                    mMode = MODE_ADVANCED;
                } else if (simpleMedicinesSize > widgetMedicinesSize) {
                    mMode = MODE_SIMPLE;
                } else {
                    // Both are equal and > 0
                    mMode = MODE_ADVANCED;
                }
            }
        }
    }

    /**
     * Reloads the data on every call, but inflates the layout only once. On later calls the
     * existing binding is reused and view stays null, so the layout is not added to this view a
     * second time.
     */
    void drawWidget() {
        loadWidgetData();

        View view = null;
        if (mBinding == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            view = layoutInflater.inflate(R.layout.layout_prescription_widget, null);
            mBinding = DataBindingUtil.bind(view);
            // If binding fails, nothing is drawn and mBinding stays null, so the next call tries
            // to inflate again.
            if (mBinding == null) {
                return;
            }
        }

        mBinding.titleLabel.setText(getWidgetName());

        // The listener is attached before a radio button is checked below, so that checking it can
        // show the matching form.
        mBinding.formTypeRadioGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            if (checkedId == R.id.simple_radio_button) {
                mMode = MODE_SIMPLE;
                showSimpleForm();
            } else if (checkedId == R.id.advanced_radio_button) {
                mMode = MODE_ADVANCED;
                showVariableForm();
            }
        });

        if (mMode == MODE_SIMPLE) {
            mBinding.simpleRadioButton.setChecked(true);
        } else if (mMode == MODE_ADVANCED) {
            mBinding.advancedRadioButton.setChecked(true);
        }

        if (view != null) {
            addView(view);
        }

        // Both cancel buttons close without saving and both OK buttons save. The dismiss button
        // saves and then moves on to the next field.
        mBinding.cancelButton.setOnClickListener(v -> close());
        mBinding.cancelFooterButton.setOnClickListener(v -> close());
        mBinding.okButton.setOnClickListener(v -> save());
        mBinding.okFooterButton.setOnClickListener(v -> save());
        mBinding.dismissButton.setOnClickListener(v -> onMoveNext());
    }

    /**
     * The title comes from the "title" property of the widget schema first, then from the widget's
     * title field, and otherwise from the field holder's name.
     */
    @Override
    public String getWidgetName() {
        // Check if title is defined in the widget schema
        String title = mWidget != null
                ? in.zalsavio.videocon.restclient.viewmodel.Util.getKeyValue(mWidget.getProperties(), "title", "")
                : "";
        if (!TextUtils.isEmpty(title)) {
            return title;
        } else if (mWidget != null && !TextUtils.isEmpty(mWidget.title)) {
            return mWidget.title;
        } else {
            return mPdfFieldHolder.getWidgetName();
        }
    }

    @Override
    public void setSuggestions(PdfFieldHolder pdfFieldHolder, String dictionaryRefId, List<Suggestion> suggestions) {
        super.setSuggestions(pdfFieldHolder, dictionaryRefId, suggestions);
        if (mSuggestions != null) {
            // Already set.
            return;
        }
        mSuggestions = suggestions == null ? Collections.emptyList() : suggestions;
        if (fetchWidgetData() && mCallback != null && mBinding != null) {
            mCallback.requestResize(mBinding.rootLayout, mPdfFieldHolder);
        }
    }

    /**
     * Clears the holder's local suggestions before the widget is dismissed, so none are left
     * behind after cancelling.
     */
    void close() {
        mPdfFieldHolder.clearDictionaryECSuggestions();
        ClinicalNotesBooleanWidget.dismiss(mCallback, mPdfFieldHolder);
    }

    /**
     * The holder is read into a local before save, and that same holder is passed to the host's
     * onMoveNext.
     */
    void onMoveNext() {
        PdfFieldHolder pdfFieldHolder = mPdfFieldHolder;
        this.save();
        if (mCallback != null && pdfFieldHolder != null) {
            mCallback.onMoveNext(pdfFieldHolder);
        }
    }

    @Override
    public void onSelectSuggestion(Suggestion suggestion,
                            PdfFieldHolder pdfFieldHolder,
                            String dictionaryReferenceId,
                            int rowId, boolean clearECSuggestions) {
        if (suggestion == null || TextUtils.isEmpty(suggestion.suggestion)) {
            return;
        }
        if (mMode == MODE_SIMPLE && mSimpleForm != null && mBinding.simpleFormLayout.getRoot().getVisibility() == View.VISIBLE) {
            mSimpleForm.onSelectSuggestion(suggestion, dictionaryReferenceId, rowId);
            return;
        }
        if (mPrescriptionWidgetAdapter == null) {
            Log.e(TAG, "onSelectSuggestion mPrescriptionWidgetAdapter is null");
            Util.showErrorSnackBar(mContext, this, mContext.getString(R.string.message_update_dosage_failed));
            return;
        }
        TreatmentItem treatmentItem = mPrescriptionWidgetAdapter.getTreatmentItem(rowId);
        if (treatmentItem == null) {
            Log.e(TAG, "onSelectSuggestion treatmentItem is null");
            return;
        }

        Option option = new Option();
        // The suggestion is copied into a fresh Option, so addDrug and the other helpers read
        // uniqueId, hisMapId and title from it.
        in.zalsavio.smartpen.util.Util.setOptionFromSuggestion(option, suggestion);

        // Sub field ids: 1 = drug name, 7 = form, 5 = route.
        int subFieldId = Util.getSubFieldId(dictionaryReferenceId, mSubFields);
        if (subFieldId == 1) {
            addDrug(option, treatmentItem);
            return;
        }
        if (subFieldId == 7) {
            addDrugForm(option, treatmentItem);
        }
        if (subFieldId == 5) {
            addDrugRoute(option, treatmentItem);
        }
    }

    /**
     * Always returns true. The display text is built before the instances are handed to the host
     * and stored, and the last action id is resolved from the stored field instance together with
     * that text. The recognized field may be null, in which case no action id is set on it.
     */
    @Override
    public boolean save() {

        // Our configured SubFields contain a restricted set of data.
        // The saved document content should contain the details of all the treatments.
        String displayText = filterAndBuildDisplayText();

        if (mCallback != null) {
            mCallback.saveDatagramInstanceDrugJson(mDatagramInstances);
        }

        setDatagramInstances(mDatagramInstances);
        int lastAction = Util.resolveLastActionId(mFormFieldInstance, displayText);
        RecognizedField recognizedField = updateSelectedValue(1, displayText, displayText, true);
        if (recognizedField != null) {
            recognizedField.setLastActionId(lastAction);
        }
        in.zalsavio.smartpen.util.Util.updateWidgetPdfFormFieldInstance(recognizedField, mPdfFieldHolder);

        // Clear all local suggestions.
        mPdfFieldHolder.clearDictionaryECSuggestions();
        return true;
    }

    @Override
    public void setWidgetOptionsList(List<OptionDictionary> widgetOptions, boolean refresh) {

        // A reply is treated as the dosage widget's when that widget exists and it has a pending
        // list of dictionary ids. Only those dictionaries are forwarded, skipping empty ids and
        // any not found in the reply. This widget's own options are left untouched.
        if (mDosageWidget != null && mDosageWidgetDictionaries != null && mDosageWidgetDictionaries.size() > 0) {
            // This is returned result of getWidgetOptionsList() call for the mDosageWidget
            List<OptionDictionary> list = new ArrayList<>();
            for (String dictionaryId : mDosageWidgetDictionaries) {
                if (TextUtils.isEmpty(dictionaryId)) {
                    continue;
                }
                OptionDictionary dic = Util.lookupDictionaryOptions(widgetOptions, dictionaryId);
                if (dic != null) {
                    list.add(dic);
                }
            }
            mDosageWidget.setWidgetOptionsList(list, true);
            mDosageWidgetDictionaries = null;
            return;
        }
        if (widgetOptions == null || widgetOptions.isEmpty()) {
            return;
        }
        // Update options
        String form         = Util.getSubFieldDicRefId(7, mSubFields);
        String frequency    = Util.getSubFieldDicRefId(2, mSubFields);
        String durationUnit = Util.getSubFieldDicRefId(8, mSubFields);
        String instructions = Util.getSubFieldDicRefId(4, mSubFields);

        for (OptionDictionary optionDictionary : widgetOptions) {
            if (optionDictionary == null || TextUtils.isEmpty(optionDictionary.dictionaryReferenceId)) {
                continue;
            }
            if (optionDictionary.dictionaryReferenceId.equalsIgnoreCase(mDatagroup.dictionaryReferenceId)) {
                mDatagroup.options = optionDictionary.options;
                continue;
            }
            if (!TextUtils.isEmpty(form) && optionDictionary.dictionaryReferenceId.equalsIgnoreCase(form)) {
                mFormOptions = optionDictionary.options == null ? new ArrayList<>() : optionDictionary.options;
                continue;
            }
            if (!TextUtils.isEmpty(frequency) && optionDictionary.dictionaryReferenceId.equalsIgnoreCase(frequency)) {
                mFrequencyOptions = optionDictionary.options == null ? new ArrayList<>() : optionDictionary.options;
                continue;
            }
            if (!TextUtils.isEmpty(durationUnit) && optionDictionary.dictionaryReferenceId.equalsIgnoreCase(durationUnit)) {
                mDurationUnitOptions = optionDictionary.options == null ? new ArrayList<>() : optionDictionary.options;
                continue;
            }
            if (!TextUtils.isEmpty(instructions) && optionDictionary.dictionaryReferenceId.equalsIgnoreCase(instructions)) {
                mInstructionOptions = optionDictionary.options == null ? new ArrayList<>() : optionDictionary.options;
            }
        }

        if (fetchWidgetData() && mCallback != null && mBinding != null) {
            mCallback.requestResize(mBinding.rootLayout, mPdfFieldHolder);
        }
    }

    /**
     * Builds the display text of all non-empty treatments of both forms.
     */
    String filterAndBuildDisplayText() {

        if (mDatagramInstances == null || mDatagramInstances.size() == 0) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();

        if (mWidgetData != null && mWidgetData.size() > 0) {
            int size = mWidgetData.size();
            TreatmentItem treatmentItem;
            for (int i = 0; i < size; i++) {
                treatmentItem = mWidgetData.getItemAt(i);
                if (treatmentItem == null || treatmentItem.isEmpty()) {
                    continue;
                }
                buildPrescriptionDisplayText(treatmentItem, stringBuilder);
            }
        }

        if (mSimplePrescriptionWidgetData != null && mSimplePrescriptionWidgetData.size() > 0) {
            int size = mSimplePrescriptionWidgetData.size();
            TreatmentItem treatmentItem;
            for (int i = 0; i < size; i++) {
                treatmentItem = mSimplePrescriptionWidgetData.getItemAt(i);
                if (treatmentItem == null || treatmentItem.isEmpty()) {
                    continue;
                }
                buildPrescriptionDisplayText(treatmentItem, stringBuilder);
            }
        }

        return stringBuilder.toString();
    }
    /**
     * Adds one treatment, starting on a new line when text already exists. With form "Tab", name
     * "Paracetamol", route "Oral", no dosage text, frequency "TDS", duration "5", unit "days" and
     * instruction "after food", the result is "Tab  Paracetamol\nOral\nTDS - 5 days - after food".
     * Any non-empty dosage text replaces the frequency, duration, unit and instruction parts.
     */
    void buildPrescriptionDisplayText(TreatmentItem treatmentItem, StringBuilder stringBuilder) {
        if (stringBuilder.length() > 0) {
            stringBuilder.append("\n");
        }
        String value = treatmentItem.getDrugForm();
        if (!TextUtils.isEmpty(value)) {
            // The form is followed by two appended spaces before the name.
            stringBuilder.append(value).append(" ").append(" ");
        }
        value = treatmentItem.getDrugName();
        if (!TextUtils.isEmpty(value)) {
            stringBuilder.append(value);
        }

        value = treatmentItem.getDrugRoute();
        if (!TextUtils.isEmpty(value)) {
            stringBuilder.append("\n").append(value);
        }

        value = treatmentItem.getDosageDisplayText();
        if (!TextUtils.isEmpty(value)) {
            stringBuilder.append("\n").append(value);
        } else {
            value = treatmentItem.getDrugFrequency();
            if (!TextUtils.isEmpty(value)) {
                stringBuilder.append("\n").append(value);
            }
            value = treatmentItem.getDuration();
            if (!TextUtils.isEmpty(value)) {
                stringBuilder.append(" - ").append(value);
            }
            value = treatmentItem.getDurationUnit();
            if (!TextUtils.isEmpty(value)) {
                stringBuilder.append(" ").append(value);
            }
            value = treatmentItem.getInstruction();
            if (!TextUtils.isEmpty(value)) {
                stringBuilder.append(" - ").append(value);
            }
        }
    }

    /**
     * Adds at most one row per call. With 6 rows, a default count of 6 and 1 empty row, a row is
     * added. With 6 rows and 2 empty rows, none is added. The adapter is told about an insert at
     * itemSize, the row count before the add.
     */
    void addEmptyRows() {
        // Add a row while there are fewer than 2 empty rows or fewer rows than the default count.
        int itemSize = mWidgetData.size();
        int emptyRows = 0;
        TreatmentItem item;
        for (int index = 0; index < itemSize; ++index) {
            item = mWidgetData.getItemAt(index);
            if (item != null && item.isEmpty()) {
                ++emptyRows;
            }
        }
        int defaultItemCount = getDefaultItemCount();
        if (emptyRows < 2 || itemSize < defaultItemCount) {
            mWidgetData.addEmptyRow();
            mPrescriptionWidgetAdapter.notifyItemInserted(itemSize);
        }
    }

    /**
     * Creates the datagram instance for a row that has none yet. It registers the instance in the
     * shared list, counts one more medicine, links the row to the instance and its drug, and may
     * add a blank row so there is always room for the next entry. drugNameOption is null when the
     * instance is created by a form, route or dosage edit.
     */
    void createTreatmentDgInstance(Option drugNameOption, TreatmentItem treatmentItem) {
        DatagramInstance dataValueOption = in.zalsavio.smartpen.util.Util.newDatagramInstance(
                mPdfFieldHolder, drugNameOption, EpisodeUtil.getRecordDateInUTC());
        dataValueOption.dataTypeId = 20;
        Drug drug = new Drug();
        drug.viewTypeId = 2;
        dataValueOption.drug = drug;
        mDatagramInstances.add(dataValueOption);
        ++mWidgetData.mMedicinesSize;

        treatmentItem.mDgInstanceDrug = dataValueOption;
        treatmentItem.mDrug = dataValueOption.drug;
        addEmptyRows();
    }

    void addDrug(Option drugNameOption, TreatmentItem treatmentItem) {

        // The position is read before createTreatmentDgInstance may add a blank row. An existing
        // row that already has an instance is updated in place rather than getting a second
        // instance.
        int position = mWidgetData.getItemPosition(treatmentItem);
        if (treatmentItem.mDgInstanceDrug == null) {
            createTreatmentDgInstance(drugNameOption, treatmentItem);
        } else {
            in.zalsavio.smartpen.util.Util.updateDatagramInstance(treatmentItem.mDgInstanceDrug, mPdfFieldHolder, drugNameOption,
                    EpisodeUtil.getRecordDateInUTC());
        }

        treatmentItem.setDrugBrand(drugNameOption.hisMapId, drugNameOption.title);
        mPrescriptionWidgetAdapter.notifyItemChanged(position);
    }

    /**
     * Creating the instance first ensures the row has a drug to hold the form, even when no drug
     * name was entered yet.
     */
    void addDrugForm(Option formOption, TreatmentItem treatmentItem) {
        int position = mWidgetData.getItemPosition(treatmentItem);
        // Check to avoid crash.
        if (treatmentItem.mDgInstanceDrug == null) {
            createTreatmentDgInstance(null, treatmentItem);
        }
        treatmentItem.setDrugForm(formOption.uniqueId, formOption.title);
        mPrescriptionWidgetAdapter.notifyItemChanged(position);
    }

    void addDrugRoute(Option routeOption, TreatmentItem treatmentItem) {

        int position = mWidgetData.getItemPosition(treatmentItem);
        // Check to avoid crash.
        if (treatmentItem.mDgInstanceDrug == null) {
            createTreatmentDgInstance(null, treatmentItem);
        }
        treatmentItem.setDrugRoute(routeOption.uniqueId, routeOption.title);
        mPrescriptionWidgetAdapter.notifyItemChanged(position);
    }

    /**
     * Dosages go to the row the adapter reports as focused, not to a row id. The row position is
     * looked up only after any instance and blank row have been added.
     */
    void addDrugDosage(List<Dosage> dosages, int dosageTypeId) {
        if (mPrescriptionWidgetAdapter == null) {
            Log.e(TAG, "addDrugForm addDrugDosage is null");
            Util.showErrorSnackBar(mContext, this, mContext.getString(R.string.message_update_dosage_failed));
            return;
        }
        TreatmentItem treatmentItem = mPrescriptionWidgetAdapter.getFocusedTreatmentItem();
        if (treatmentItem == null) {
            Log.e(TAG, "addDrugDosage treatmentItem is null");
            return;
        }
        // Check to avoid crash.
        if (treatmentItem.mDgInstanceDrug == null) {
            createTreatmentDgInstance(null, treatmentItem);
        }

        String dosageText = in.zalsavio.smartpen.util.Util.buildDosageDisplayText(mContext, dosages);
        treatmentItem.setDrugDosages(dosageTypeId, dosages, dosageText);

        int position = mWidgetData.getItemPosition(treatmentItem);
        mPrescriptionWidgetAdapter.notifyItemChanged(position);
    }

    /**
     * Handwritten drug name text becomes a local option on the row. Suggestions for sub field 1
     * are then requested with that text as the constraint, so the host can offer matching
     * dictionary entries for this row id.
     */
    void onDrugNameRecognized(int rowId, int id, String displayText) {
        TreatmentItem treatmentItem = mWidgetData.getItemAt(rowId);
        if (treatmentItem == null) {
            Log.e(TAG, "onDrugNameRecognized treatmentItem is null");
            return;
        }
        Option drugNameOption = in.zalsavio.smartpen.util.Util.createLocalOption(displayText);
        addDrug(drugNameOption, treatmentItem);

        if (mCallback != null) {
            String dictionaryReferenceId = Util.getSubFieldDicRefId(1, mSubFields);
            String datagramId = Util.getSubFieldDatagramId(1, mSubFields);
            mCallback.getSubFieldSuggestions(mPdfFieldHolder, dictionaryReferenceId, datagramId, "", displayText,
                    1, id, 3);
        }
    }

    /**
     * Clears the drug's contents and the brand text, but the row and its instance stay in the
     * shared list. The cached suggestions for this row are removed by their dictionary and id key,
     * then fresh suggestions are requested with an empty constraint.
     */
    void clearDrug(int position, int id) {
        if (mPrescriptionWidgetAdapter == null) {
            Log.e(TAG, "onDrugNameCleared mPrescriptionWidgetAdapter is null");
            return;
        }
        TreatmentItem treatmentItem = mWidgetData.getItemAt(position);
        if (treatmentItem == null) {
            Log.e(TAG, "onDrugNameCleared treatmentItem is null");
            return;
        }
        in.zalsavio.smartpen.util.Util.clearDgInstanceDrugInstance(treatmentItem.mDgInstanceDrug);
        treatmentItem.setDrugBrand("", "");

        String dictionaryReferenceId = Util.getSubFieldDicRefId(1, mSubFields);
        String key = Util.makeSubFieldDicSuggestionsKey(dictionaryReferenceId, id);
        mPdfFieldHolder.removeDictionaryECSuggestions(key);

        mPrescriptionWidgetAdapter.notifyItemChanged(position);

        if (mCallback != null) {
            mCallback.getSubFieldSuggestions(mPdfFieldHolder, dictionaryReferenceId, "", "", "", 1, id,
                    3);
        }
    }

    /**
     * Works like onDrugNameRecognized, but for the form column (sub field 7).
     */
    void onDrugFormRecognized(int rowId, int id, String formName) {
        TreatmentItem treatmentItem = mWidgetData.getItemAt(rowId);
        if (treatmentItem == null) {
            Log.e(TAG, "onDrugFormRecognized treatmentItem is null");
            return;
        }
        Option option = in.zalsavio.smartpen.util.Util.createLocalOption(formName);
        addDrugForm(option, treatmentItem);

        if (mCallback != null) {
            String dictionaryReferenceId = Util.getSubFieldDicRefId(7, mSubFields);
            String datagramId = Util.getSubFieldDatagramId(7, mSubFields);
            mCallback.getSubFieldSuggestions(mPdfFieldHolder, dictionaryReferenceId, datagramId, "", formName,
                    7, id, 3);
        }
    }

    /**
     * Besides clearing the form text and id, the row's form data state is reset to the default,
     * which clearDrugRoute does not do for the route.
     */
    void clearDrugForm(int position, int id) {
        if (mPrescriptionWidgetAdapter == null) {
            Log.e(TAG, "onDrugFormCleared mPrescriptionWidgetAdapter is null");
            return;
        }
        TreatmentItem treatmentItem = mWidgetData.getItemAt(position);
        if (treatmentItem == null) {
            Log.e(TAG, "onDrugFormCleared treatmentItem is null");
            return;
        }
        String dictionaryReferenceId = Util.getSubFieldDicRefId(7, mSubFields);

        treatmentItem.setDrugForm(0, "");
        treatmentItem.setMedicineFormDataState(TreatmentItem.DATA_STATE_DEFAULT);

        String key = Util.makeSubFieldDicSuggestionsKey(dictionaryReferenceId, id);
        mPdfFieldHolder.removeDictionaryECSuggestions(key);

        mPrescriptionWidgetAdapter.notifyItemChanged(position);

        if (mCallback != null) {
            mCallback.getSubFieldSuggestions(mPdfFieldHolder, dictionaryReferenceId, "", "", "",
                    7, id, 3);
        }
    }

    /**
     * Works like onDrugNameRecognized, but for the route column (sub field 5).
     */
    void onDrugRouteRecognized(int rowId, int id, String routeName) {
        TreatmentItem treatmentItem = mWidgetData.getItemAt(rowId);
        if (treatmentItem == null) {
            Log.e(TAG, "onDrugRouteRecognized treatmentItem is null");
            return;
        }
        Option option = in.zalsavio.smartpen.util.Util.createLocalOption(routeName);
        addDrugRoute(option, treatmentItem);

        if (mCallback != null) {
            String dictionaryReferenceId = Util.getSubFieldDicRefId(5, mSubFields);
            String datagramId = Util.getSubFieldDatagramId(5, mSubFields);
            mCallback.getSubFieldSuggestions(mPdfFieldHolder, dictionaryReferenceId, datagramId, "", routeName,
                    5, id, 3);
        }
    }

    void clearDrugRoute(int position, int id) {
        if (mPrescriptionWidgetAdapter == null) {
            Log.e(TAG, "clearDrugRoute mPrescriptionWidgetAdapter is null");
            return;
        }
        TreatmentItem treatmentItem = mWidgetData.getItemAt(position);
        if (treatmentItem == null) {
            Log.e(TAG, "clearDrugRoute treatmentItem is null");
            return;
        }
        String dictionaryReferenceId = Util.getSubFieldDicRefId(5, mSubFields);

        treatmentItem.setDrugRoute(0, "");

        String key = Util.makeSubFieldDicSuggestionsKey(dictionaryReferenceId, id);
        mPdfFieldHolder.removeDictionaryECSuggestions(key);

        mPrescriptionWidgetAdapter.notifyItemChanged(position);

        if (mCallback != null) {
            mCallback.getSubFieldSuggestions(mPdfFieldHolder, dictionaryReferenceId, "", "", "",
                    5, id, 3);
        }
    }

    /**
     * Empty rows are never deleted, so the table keeps its blank entry rows. A filled row loses
     * its instance from the shared list, its drug and its row. Suggestions are then requested with
     * empty ids and -1 for the sub field and row, and addEmptyRows may top the blank rows back up.
     */
    void deleteRow(int position) {
        if (mPrescriptionWidgetAdapter == null) {
            Log.e(TAG, "deleteRow mPrescriptionWidgetAdapter is null");
            return;
        }
        TreatmentItem treatmentItem = mWidgetData.getItemAt(position);
        if (treatmentItem == null) {
            Log.e(TAG, "deleteRow treatmentItem is null");
            return;
        }
        if (treatmentItem.isEmpty()) {
            return;
        }
        in.zalsavio.smartpen.util.Util.removeDatagramInstance(treatmentItem.mDgInstanceDrug, mDatagramInstances);
        treatmentItem.deleteDrug();

        mWidgetData.removeItem(position);
        mPrescriptionWidgetAdapter.notifyItemRemoved(position);

        if (mCallback != null) {
            mCallback.getSubFieldSuggestions(mPdfFieldHolder, "", "", "", "", -1, -1, 3);
        }
        addEmptyRows();
    }

    /**
     * The simple form is built once, with the datagroup's prescription settings. Its dictionary
     * options and data are passed on every call, so options that arrived later still reach it.
     */
    void showSimpleForm() {
        if (mBinding == null) {
            return;
        }
        mBinding.treatmentsRecyclerView.setVisibility(View.GONE);
        mBinding.simpleFormLayout.getRoot().setVisibility(View.VISIBLE);
        if (mSimpleForm == null) {
            mSimpleForm = new PrescriptionSimpleForm(mContext, mBinding.simpleFormLayout,
                    mBackgroundStrokeRecognizer, mCallback, mDatagroup.prescription);
        }
        mSimpleForm.setDictionaryOptions(mFormOptions, mFrequencyOptions, mDurationUnitOptions, mInstructionOptions);
        mSimpleForm.show(mPdfFieldHolder, mSimplePrescriptionWidgetData, mDatagramInstances);
    }

    /**
     * The adapter is created once. On later draws it is rebound to the reloaded data, the
     * recognizer and the holder through setResult, then reattached to the list.
     */
    void showVariableForm() {
        if (mBinding == null) {
            return;
        }
        mBinding.simpleFormLayout.getRoot().setVisibility(View.GONE);
        mBinding.treatmentsRecyclerView.setVisibility(View.VISIBLE);
        // Set the 'treatmentsRecyclerView' views (such as header and adapter)
        mBinding.treatmentsRecyclerView.setHasFixedSize(true);
        mBinding.treatmentsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        if (mPrescriptionWidgetAdapter == null) {
            mPrescriptionWidgetAdapter = new PrescriptionWidgetAdapter(mWidgetData, getContext(),
                    mAdapterListener, mBackgroundStrokeRecognizer, mPdfFieldHolder);
        } else {
            mPrescriptionWidgetAdapter.setResult(mWidgetData, mBackgroundStrokeRecognizer, mPdfFieldHolder);
        }
        mBinding.treatmentsRecyclerView.setAdapter(mPrescriptionWidgetAdapter);
    }

    /**
     * Turns adapter events into row edits. Value changes and clears are dispatched by sub field
     * id, and ids other than 1, 7 and 5 are ignored. A focus change requests suggestions for any
     * sub field id.
     */
    PrescriptionWidgetAdapter.Listener mAdapterListener = new PrescriptionWidgetAdapter.Listener() {
        @Override
        public void onFieldValueChanged(int rowId, int fieldId, int id, String displayText) {
            // Sub field ids: 1 = drug name, 7 = form, 5 = route.
            if (fieldId == 1) {
                onDrugNameRecognized(rowId, id, displayText);
                return;
            }
            if (fieldId == 7) {
                onDrugFormRecognized(rowId, id, displayText);
                return;
            }
            if (fieldId == 5) {
                onDrugRouteRecognized(rowId, id, displayText);
                return;
            }
        }

        @Override
        public void showInstructionEditor(Object tag, String instruction) {

        }

        @Override
        public void onFieldFocused(int rowId, int fieldId, int id, String displayText, CharSequence constraint) {
            if (mCallback != null) {
                String dictionaryReferenceId = Util.getSubFieldDicRefId(fieldId, mSubFields);
                String datagramId = Util.getSubFieldDatagramId(fieldId, mSubFields);
                mCallback.getSubFieldSuggestions(mPdfFieldHolder, dictionaryReferenceId, datagramId, displayText, constraint,
                        fieldId, id, 3);
            }
        }

        @Override
        public void onClearField(int rowId, int fieldId, int id) {
            if (fieldId == 1) {
                clearDrug(rowId, id);
                return;
            }
            if (fieldId == 7) {
                clearDrugForm(rowId, id);
                return;
            }
            if (fieldId == 5) {
                clearDrugRoute(rowId, id);
            }
        }

        @Override
        public void onRemoveItem(int rowId) {
            deleteRow(rowId);
        }

        @Override
        public void onDosageClick(List<Dosage> dosages, int dosageTypeId) {
            // Nothing opens once this widget is detached from the window. Each click builds a new
            // dosage widget, which replaces mDosageWidget and shares this widget's definition,
            // holder and field instance.
            if (!isAttachedToWindow()) {
                return;
            }
            mDosageWidget = new PrescriptionDosageWidget(mContext);
            mDosageWidget.setWidgetDefinition(mWidget);
            mDosageWidget.setViewType(2);
            mDosageWidget.setWidgetCallback(mDosageWidgetCallback);
            mDosageWidget.setPdfFieldHolder(mPdfFieldHolder);
            mDosageWidget.setFormFieldInstance(mFormFieldInstance);
            mDosageWidget.setDosagesList(dosages);
            mDosageWidget.setDosageType(dosageTypeId);
            mDosageWidget.init(mFragmentActivity);
            mDosageWidget.showDialog();
        }
    };

    /**
     * Callback for the nested dosage widget. Most methods do nothing or return null or 0. Only
     * option list requests and added dosages reach this widget.
     */
    BaseWidgetInterface.WidgetCallback mDosageWidgetCallback = new BaseWidgetInterface.WidgetCallback() {
        @Override
        public NestedScrollView getParentScrollView() {
            return null;
        }

        @Override
        public void requestResize(View popupContent, PdfFieldHolder pdfFieldHolder) {

        }

        @Override
        public int getRootViewHeight() {
            return 0;
        }

        @Override
        public boolean isWidgetPopupShowing() {
            return false;
        }

        @Override
        public void updatePopupWindow(View newView) {

        }

        @Override
        public void onWidgetFieldFocused(boolean focused, PdfFieldHolder pdfFieldHolder) {

        }

        @Override
        public void updateStrokes(PdfFieldHolder pdfFieldHolder, List<StylusStroke> strokes,
                                  float viewWidth, float viewHeight, boolean requestRecognition) {

        }

        @Override
        public void filterSuggestions(PdfFieldHolder pdfFieldHolder, CharSequence constraint) {

        }

        @Override
        public void showFieldSuggestions(PdfFieldHolder pdfFieldHolder, boolean show) {

        }

        @Override
        public void onSelectDictionaryOption(PdfFieldHolder pdfFieldHolder, Option option, int action, boolean dismissPopup) {

        }

        @Override
        public RecognizedField onUpdateUserEnteredValue(int actionId, PdfFieldHolder pdfFieldHolder, boolean updateFieldHolderValue,
                                                        String value, String displayText, boolean dismissPopup) {
            return null;
        }

        @Override
        public void onClearField(PdfFieldHolder pdfFieldHolder) {

        }

        @Override
        public void onClearFieldData(PdfFieldHolder pdfFieldHolder) {

        }

        @Override
        public void onDismiss(PdfFieldHolder pdfFieldHolder) {

        }

        @Override
        public void onMoveNext(PdfFieldHolder pdfFieldHolder) {

        }

        @Override
        public void showContentTemplates() {

        }

        @Override
        public BaseWidgetInterface.WidgetResult createWidget(PdfFieldHolder pdfFieldHolder, RecognizedField fieldInstance,
                                         BackgroundStrokeRecognizer backgroundStrokeRecognizer, int parentWidth,
                                         int parentHeight, BaseWidgetInterface.WidgetCallback createWidgetCallback) {
            return null;
        }

        @Override
        public AutoFormatHelper createAutoFormatter(PdfFieldHolder pdfFieldHolder) {
            return null;
        }

        @Override
        public RecognizedField createFormFieldInstance(PdfFieldHolder pdfFieldHolder) {
            return null;
        }

        @Override
        public void getPreviousDiagnosis(String fieldInstanceKey) {

        }

        @Override
        public void getPreviousPrescription(String fieldInstanceKey) {

        }

        @Override
        public void getPreviousServiceOrders(String fieldInstanceKey) {

        }

        @Override
        public void showFollowupBookAppointmentDialog(String fieldKey, PracticeQueueSession session, Date date, QueueSlot queueSlot, BaseUser baseUser) {

        }

        @Override
        public void getQueues(String fieldKey, Date date) {

        }

        @Override
        public void getQueueSlots(String fieldKey, PracticeQueueSession practiceQueueSession, Date date) {

        }

        @Override
        public void getMedicationOrderSets(String fieldInstanceKey) {

        }

        @Override
        public void getMedicationOrderSetItems(String fieldInstanceKey, int orderSetId) {

        }

        @Override
        public void getServiceOrderSets(String fieldInstanceKey) {

        }

        @Override
        public void getServiceOrderSetItems(String fieldInstanceKey, int orderSetId) {

        }

        @Override
        public void checkPermission(PermissionResult permissionCallback) {

        }

        @Override
        public void loadDatagramInstanceAIJson(DatagramInstance datagramInstance) {

        }

        @Override
        public void loadDatagramInstanceDrugJson(List<DatagramInstance> datagramInstances) {

        }

        @Override
        public void saveDatagramInstanceDrugJson(DatagramInstance datagramInstance) {

        }

        @Override
        public void saveDatagramInstanceDrugJson(List<DatagramInstance> datagramInstances) {

        }

        @Override
        public ViewGroup getWidgetContainerLayout() {
            return null;
        }

        @Override
        public ViewGroup getCustomFrameLayout() {
            return null;
        }

        @Override
        public void hideFloatingToolbar(PdfFieldHolder fieldHolder, ViewGroup customLayout, LinearLayoutCompat llActions) {

        }

        @Override
        public void showFloatingToolbar(PdfFieldHolder fieldHolder, ViewGroup customLayout, LinearLayoutCompat llActions) {

        }

        @Override
        public void getWidgetOptionsList(String fieldInstanceKey, List<String> dictionaryIdList) {
            // The requested ids are remembered only when a host callback exists, so
            // setWidgetOptionsList can tell the reply belongs to the dosage widget.
            if (mCallback != null) {
                mDosageWidgetDictionaries = dictionaryIdList;
                mCallback.getWidgetOptionsList(fieldInstanceKey, dictionaryIdList);
            }
        }

        @Override
        public void getWidgetOptions(String fieldInstanceKey, String dictionaryReferenceId) {

        }

        @Override
        public WidgetDefinition getWidgetDefinition(String widgetId) {
            return null;
        }

        @Override
        public int getFormScrollY() {
            return 0;
        }

        @Override
        public void getDatagrams(List<String> datagramIds, BaseRepository.Callback<List<Datagram>> callback) {

        }

        @Override
        public void getSuggestions(PdfFieldHolder pdfFieldHolder, String dictionaryReferenceId) {

        }

        @Override
        public void getSubFieldSuggestions(PdfFieldHolder pdfFieldHolder, String dictionaryReferenceId, String datagramId, String fieldText,
                                           CharSequence constraint, int subFieldId, int rowId, int mode) {

        }

        @Override
        public void onAddDosages(List<Dosage> dosages, int dosageTypeId) {
            // Added dosages are applied to the adapter's focused row through addDrugDosage.
            addDrugDosage(dosages, dosageTypeId);
        }

        @Override
        public void fetchHistoricData(String fieldInstanceKey, String datagram, Date fromDate, Date toDate) {

        }
    };

}
