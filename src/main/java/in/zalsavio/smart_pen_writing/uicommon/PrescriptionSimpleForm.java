/*
 * Drives a tabular drug prescription form: a RecyclerView of treatment rows whose cells are filled
 * from option selectors, a numeric keyboard, recognized text or dictionary suggestions. Cells are
 * named by integer field ids (1 form, 2 drug, 3 route, 5 frequency, 6 duration, 7 duration unit, 8
 * instruction, 9 strength or unit), and the static helpers map these ids to dictionary reference
 * ids and datagram paths. Adapter events pick an input panel, and that panel's callbacks write
 * into the adapter's focused row. A row's first value creates its DatagramInstance in the shared
 * list, and addEmptyRows keeps spare blank rows. show() must run before any editing.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.databinding.LayoutPrescriptionSimpleFormBinding;
import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.smartpen.recognition.BackgroundStrokeRecognizer;
import in.zalsavio.videocon.restclient.model.DatagramInstance;
import in.zalsavio.videocon.restclient.model.Drug;
import in.zalsavio.videocon.restclient.model.Option;
import in.zalsavio.videocon.restclient.model.PrescriptionWidgetDictionaries;
import in.zalsavio.videocon.restclient.model.Suggestion;
import in.zalsavio.videocon.restclient.phr.util.EpisodeUtil;
import in.zalsavio.videocon.restclient.util.Log;

import java.util.ArrayList;
import java.util.List;

/*********************************************************************************************************************
 * This class handle prescription single tabular form and handle updating tables.
 *********************************************************************************************************************/
public class PrescriptionSimpleForm {

    public static final String TAG = "PrescriptionSimpleForm";
    Context mContext;
    LayoutPrescriptionSimpleFormBinding mBinding;
    BaseWidgetInterface.WidgetCallback mWidgetCallback;
    BackgroundStrokeRecognizer mBackgroundStrokeRecognizer;
    PrescriptionWidgetDictionaries mPrescription;
    PrescDosageWidgetNumericKeyboard mNumericKeyboard;
    PrescriptionDosageOptionSelector mOptionSelector;
    PdfFieldHolder mPdfFieldHolder;
    TreatmentWidgetData mWidgetData;
    /**
     * Shared list of datagram records for the page. show() replaces it with the caller's list;
     * rows add to it on their first edit and remove from it when deleted.
     */
    List<DatagramInstance> mDatagramInstances = new ArrayList<>();
    PrescriptionSimpleFormAdapter mPrescriptionWidgetAdapter;
    /**
     * Last duration entered on the numeric keyboard, held as a number and as the raw keyboard
     * text. It is kept on the form, not per row, and showDuration reuses it to prefill the
     * keyboard.
     */
    double mSelectedDuration;
    String mSelectedDurationString;
    /**
     * Option lists for the form, frequency, duration unit and instruction selectors.
     * setDictionaryOptions sets them and each selector reads them when it opens; getSelectedOption
     * gives null for a null list.
     */
    List<Option> mFormOptions;
    List<Option> mFrequencyOptions;
    List<Option> mDurationUnitOptions;
    List<Option> mInstructionOptions;
    /**
     * Routes adapter events into this form: a tap opens an input panel, a changed value is treated
     * as a drug name, focus asks for dictionary suggestions, clearing the drug cell resets that
     * drug, and removal deletes the row.
     */
    PrescriptionSimpleFormAdapter.SimpleFormAdapterListener mSimpleFormAdapterListener = new PrescriptionSimpleFormAdapter.SimpleFormAdapterListener() {
        @Override
        public void showInputOptions(int treatmentItemId, int fieldId) {
            showFieldInputOptions(fieldId);
        }

        @Override
        public void onFieldValueChanged(
                int treatmentId,
                int focusedField,
                int treatmentItemId,
                String fieldValue) {
            // Every changed value is handled as a drug name, whatever focusedField holds.
            onDrugNameRecognized(treatmentId, treatmentItemId, fieldValue);
        }

        @Override
        public void onFieldFocused(
                int treatmentId,
                int focusedField,
                int treatmentItemId,
                String drugBrandId,
                CharSequence fieldValue) {
            if (mWidgetCallback != null) {
                // The reference id is empty for fields with no dictionary here, such as duration
                // (6); the callback is still asked, with an empty id.
                String referenceId = getFieldDictionaryReferenceId(focusedField);
                mWidgetCallback.getSubFieldSuggestions(
                        mPdfFieldHolder,
                        referenceId,
                        "",
                        drugBrandId,
                        fieldValue,
                        focusedField,
                        treatmentItemId,
                        3);
            }
        }

        @Override
        public void onClearField(int treatmentId, int focusedField, int treatmentItemId) {
            // Only clears of the drug cell (field 2) are acted on here; other field ids are
            // ignored.
            if (focusedField == 2) clearDrug(treatmentId, treatmentItemId);
        }

        @Override
        public void onRemoveItem(int treatmentId) {
            deleteRow(treatmentId);
        }
    };
    /**
     * Maps a field id to the matching dictionary reference id. For example, 5 gives
     * frequencyDictionaryRefId. Ids with no dictionary here (4, 6, 9 and unknown ids) and a null
     * prescription give an empty string. getFieldId does the reverse lookup.
     */
    private String getFieldDictionaryReferenceId(int focusedField) {
        if (mPrescription == null) return "";
        if (focusedField == 1) {
            return mPrescription.formDictionaryRefId;
        } else if (focusedField == 2) {
            return mPrescription.drugDictionaryRefId;
        } else if (focusedField == 3) {
            return mPrescription.routeDictionaryRefId;
        } else if (focusedField == 7) {
            return mPrescription.durationUnitDictionaryRefId;
        } else if (focusedField == 5) {
            return mPrescription.frequencyDictionaryRefId;
        } else if (focusedField == 8) {
            return mPrescription.instructionDictionaryRefId;
        }
        return "";
    }
    /**
     * Wires the numeric keyboard and the option selector to the form's setters and binds the
     * navigation and clear buttons. The adapter is only built later, by show() through
     * updateTreatmentAdapter, so every button handler checks it for null.
     */
    public PrescriptionSimpleForm(
            Context context,
            LayoutPrescriptionSimpleFormBinding binding,
            BackgroundStrokeRecognizer backgroundStrokeRecognizer,
            BaseWidgetInterface.WidgetCallback widgetCallback,
            PrescriptionWidgetDictionaries prescription) {
        mContext = context;
        mBinding = binding;
        mWidgetCallback = widgetCallback;
        mBackgroundStrokeRecognizer = backgroundStrokeRecognizer;
        mPrescription = prescription;
        mNumericKeyboard = new PrescDosageWidgetNumericKeyboard(mContext, mBinding.qtyKeyboardLayout);
        mNumericKeyboard.setListener(new PrescDosageWidgetNumericKeyboard.Listener() {
            @Override
            public void onValueChange(int focusedField, String fieldValue, double qty) {
                onKeyboardValueChange(focusedField, fieldValue, qty);
            }

            @Override
            public void onMoveField(int focusedField) {
                if (mPrescriptionWidgetAdapter != null) {
                    mPrescriptionWidgetAdapter.focusNextField();
                }
            }
        });
        mOptionSelector = new PrescriptionDosageOptionSelector(mContext, mBinding.optionSelectionLayout);
        mOptionSelector.setEventListener(this::onOptionSelected);
        mBinding.nextButton.setOnClickListener(view -> {
            if (mPrescriptionWidgetAdapter != null) {
                mPrescriptionWidgetAdapter.focusNextField();
            }
        });
        mBinding.previousButton.setOnClickListener(view -> {
            if (mPrescriptionWidgetAdapter != null) {
                mPrescriptionWidgetAdapter.focusPreviousField();
            }
        });
        // Clear resets all three input sources at once, whichever panel is showing, so the
        // keyboard value, the selected option and the focused cell stay in step.
        mBinding.clearButton.setOnClickListener(view -> {
            if (mNumericKeyboard != null) {
               mNumericKeyboard.deleteValue();
            }
            if (mOptionSelector != null) mOptionSelector.clearSelectedOption();
            if (mPrescriptionWidgetAdapter != null) {
                mPrescriptionWidgetAdapter.clearField();
            }
        });

    }

    /**
     * The lists are stored by reference and read each time a selector opens, so this can be called
     * before or after show().
     */
    public void setDictionaryOptions(
            List<Option> formOptions,
            List<Option> frequencyOptions,
            List<Option> durationUnitOptions,
            List<Option> instructionOptions) {
        mFormOptions = formOptions;
        mFrequencyOptions = frequencyOptions;
        mDurationUnitOptions = durationUnitOptions;
        mInstructionOptions = instructionOptions;
    }

    /**
     * Binds a page's data, then reuses or builds the adapter. The input panel is hidden as
     * INVISIBLE, not GONE, and its clicks are blocked. Because of this, the first tap on a
     * non-drug cell opens the panel directly instead of taking the GONE branch in
     * showFieldInputOptions.
     */
    public void show(
            PdfFieldHolder pdfFieldHolder,
            TreatmentWidgetData treatmentWidgetData,
            List<DatagramInstance> datagramInstances) {
        mPdfFieldHolder = pdfFieldHolder;
        mDatagramInstances = datagramInstances;
        mWidgetData = treatmentWidgetData;
        updateTreatmentAdapter();
        mBinding.keyboardLayout.setVisibility(View.INVISIBLE);
        mBinding.keyboardLayout.setClickable(false);
    }

    /**
     * Reattaches a linear layout manager on every call. The adapter and its listener are built
     * only once; later calls only pass it the new data, recognizer and holder through setResult.
     */
    public void updateTreatmentAdapter() {

        mBinding.treatmentsRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mBinding.treatmentsRecyclerView.setLayoutManager(layoutManager);

        if (mPrescriptionWidgetAdapter == null) {
            mPrescriptionWidgetAdapter = new PrescriptionSimpleFormAdapter(mWidgetData, mContext, mBackgroundStrokeRecognizer, mPdfFieldHolder);
            mPrescriptionWidgetAdapter.setSimpleFormAdapterListener(mSimpleFormAdapterListener);

        } else {
            mPrescriptionWidgetAdapter.setResult(mWidgetData, mBackgroundStrokeRecognizer, mPdfFieldHolder);
        }

        // Guards against setting the adapter again when the view already holds it, which happens
        // on each call after the first.
        if (mBinding.treatmentsRecyclerView.getAdapter() != mPrescriptionWidgetAdapter) {
            mBinding.treatmentsRecyclerView.setAdapter(mPrescriptionWidgetAdapter);
        }
    }

    /***************************************************************************************************************
     * For removing the table row at position.
     ***************************************************************************************************************/
    void deleteRow(int position) {
        if (mPrescriptionWidgetAdapter == null) {
            Log.e(TAG, "deleteRow mPrescriptionWidgetAdapter is null");
            return;
        }

        // position is the treatmentId the adapter reports, used directly as an index into the
        // widget data.
        TreatmentItem treatmentItem = mWidgetData.getItemAt(position);
        if (treatmentItem == null) {
            Log.e(TAG, "deleteRow treatmentItem is null");
            return;
        }

        //handle clearing of drugInstance when treatment deleted

        if (treatmentItem.isEmpty()) return; // do nothing

        // Blank rows have no record and are kept as they are. For a filled row, its record is
        // taken out of the shared list before its drug is cleared and the row is removed, so the
        // list and the table stay aligned.
        in.zalsavio.smartpen.util.Util.removeDatagramInstance(treatmentItem.mDgInstanceDrug, mDatagramInstances);
        treatmentItem.deleteDrug();
        mWidgetData.removeItem(position);
        // The adapter is told of the removal at the same index, so later rows shift up without a
        // full refresh.
        mPrescriptionWidgetAdapter.notifyItemRemoved(position);

        if (mWidgetCallback != null) {
            // for clearing the suggestion
            mWidgetCallback.getSubFieldSuggestions(
                    mPdfFieldHolder,
                    "",
                    "",
                    "",
                    "",
                    -1,
                    -1,
                    3);
        }
        // Removing a row may leave too few blank rows, so one is appended if needed.
        addEmptyRows();
    }

    /**
     * Chooses the input panel for a tapped cell. If the keyboard layout is GONE, it is only
     * revealed and the tap goes no further. Otherwise, non-drug cells clear any open suggestions
     * and reveal the panel, then each field id opens its own selector or keyboard. The drug cell
     * (2) hides the panel instead and asks for dictionary suggestions by replaying onFieldFocused
     * with the adapter's current focus.
     */
    void showFieldInputOptions(int fieldId) {
        if (mBinding.keyboardLayout.getVisibility() == View.GONE) {
            // a hidden keyboard layout is only made visible here; the field input is not shown yet
            mBinding.keyboardLayout.setVisibility(View.VISIBLE);
            return;
        }

        if (fieldId != 2) {
            if (mWidgetCallback != null) {
                mWidgetCallback.getSubFieldSuggestions(
                        mPdfFieldHolder,
                        "",
                        "",
                        "",
                        "",
                        -1,
                        -1,
                        3);
            }
            if (mBinding.keyboardLayout.getVisibility() == View.INVISIBLE) {
                mBinding.keyboardLayout.setVisibility(View.VISIBLE);
                mBinding.keyboardLayout.setClickable(true);
            }
        }

        if (fieldId == 1) {
            showForm();
            if (mBinding.clearButton.getVisibility() == View.GONE) {
                mBinding.clearButton.setVisibility(View.VISIBLE);
            }
        } else if (fieldId == 2) {
            if (mSimpleFormAdapterListener != null) {
                if (mPrescriptionWidgetAdapter != null) {
                    if (mPrescriptionWidgetAdapter.mFocusedTreatmentItem != null) {
                        // The focused row's drug name is passed where onFieldFocused expects a
                        // brand id, with empty text as the field value.
                        mSimpleFormAdapterListener
                                .onFieldFocused(
                                        mPrescriptionWidgetAdapter.mSelectedPosition,
                                        mPrescriptionWidgetAdapter.mFocusField,
                                        mPrescriptionWidgetAdapter.mFocusedTreatmentItem.mId,
                                        mPrescriptionWidgetAdapter.mFocusedTreatmentItem.getDrugName(),
                                        "");
                    }
                }
            }
            mBinding.keyboardLayout.setVisibility(View.INVISIBLE);
            mBinding.keyboardLayout.setClickable(false);
        } else if (fieldId == 5) {
            showFrequency();
            if (mBinding.clearButton.getVisibility() == View.GONE) {
                mBinding.clearButton.setVisibility(View.VISIBLE);
            }
        } else if (fieldId == 6) {
            showDuration();
            if (mBinding.clearButton.getVisibility() == View.GONE) {
                mBinding.clearButton.setVisibility(View.VISIBLE);
            }
        } else if (fieldId == 7) {
            showDurationUnit();
            if (mBinding.clearButton.getVisibility() == View.GONE) {
                mBinding.clearButton.setVisibility(View.VISIBLE);
            }
        } else if (fieldId == 8) {
            showInstructions();
            if (mBinding.clearButton.getVisibility() == View.GONE) {
                mBinding.clearButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only the duration cell (6) uses the numeric keyboard here, and each change of the keyboard
     * value is stored at once.
     */
    void onKeyboardValueChange(int focusedField, String fieldValue, double qty) {
        if (focusedField == 6) {
            setDuration(fieldValue, qty);
        }
    }
    
    /**
     * Sends a picked option to the setter of the field that opened the selector. Ids not listed,
     * such as 6, are ignored.
     */
    void onOptionSelected(int fieldId, Option option) {
        if (fieldId == 1) {
            setForm(option);
        } else if (fieldId == 5) {
            setFrequency(option);
        } else if (fieldId == 7) {
            setDurationUnit(option);
        } else if (fieldId == 8) {
            setInstruction(option);
        }
    }

    /**
     * The option setters share one pattern. Each acts on the adapter's focused row and does
     * nothing without one. It creates the row's record on the row's first value, writes the value,
     * refreshes that row and moves focus to the next cell. They use the adapter without a null
     * check, so show() must have run first.
     */
    void setForm(Option selectedOption) {
        TreatmentItem treatmentItem = mPrescriptionWidgetAdapter.getFocusedTreatmentItem();
        if (treatmentItem == null) return;

        // The position is read before createTreatmentDgInstance, which may append a blank row.
        // That row goes at the end, so this index stays valid.
        int position = mWidgetData.getItemPosition(treatmentItem);
        if (treatmentItem.mDgInstanceDrug == null) {
            createTreatmentDgInstance(null, treatmentItem);
        }

        treatmentItem.setDrugForm(selectedOption.uniqueId, selectedOption.title);
        mPrescriptionWidgetAdapter.notifyItemChanged(position);
        mPrescriptionWidgetAdapter.focusNextField();
    }

    /**
     * Builds the record for a row's first value; drugOption is null when that value is not a drug
     * name. It attaches a new Drug, adds the record to the shared list and counts it in
     * mMedicinesSize. The row keeps references to both the record and its Drug. Filling a row can
     * use up a blank row, so addEmptyRows runs at the end.
     */
    void createTreatmentDgInstance(
            Option drugOption,
            TreatmentItem treatmentItem) {
        DatagramInstance dgInstanceDrug = in.zalsavio.smartpen.util.Util.newDatagramInstance(mPdfFieldHolder,
                drugOption, EpisodeUtil.getRecordDateInUTC());
        dgInstanceDrug.dataTypeId = 20;
        Drug prescribedDrug = new Drug();
        prescribedDrug.viewTypeId = 1;
        dgInstanceDrug.drug = prescribedDrug;
        mDatagramInstances.add(dgInstanceDrug);
        mWidgetData.mMedicinesSize++;
        treatmentItem.mDgInstanceDrug = dgInstanceDrug;
        treatmentItem.mDrug = dgInstanceDrug.drug;
        addEmptyRows();
    }

    /**
     * Appends at most one blank row per call, when fewer than two rows are blank or the table is
     * below its default size. With a default of 6: 6 rows with 1 blank add a seventh, and 7 rows
     * with 2 blank add nothing. With a default of 10, 8 rows with 3 blank still add one, because 8
     * < 10.
     */
    void addEmptyRows() {
        int size = mWidgetData.size(); // get treatmentItem size
        int emptyDrugCount = 0;
        for (int i = 0; i < size; i++) {
            TreatmentItem treatmentItem = mWidgetData.getItemAt(i);
            if (treatmentItem != null) {
                if (treatmentItem.isEmpty()) {
                    emptyDrugCount++;
                }
            }
        }

        int defaultItemCount = getDefaultItemCount();
        if (emptyDrugCount < 2 || size < defaultItemCount) {
            // add a row if fewer than two rows are empty or the table is below its default row count
            mWidgetData.addEmptyRow();
            // The new row sits at index size, the old length.
            mPrescriptionWidgetAdapter.notifyItemInserted(size);
        }
    }

    /**
     * This is the minimum table length that addEmptyRows fills up to. It reads mPdfFieldHolder, so
     * it is only valid after show().
     */
    int getDefaultItemCount() {
        return mPdfFieldHolder.drawWidgetOnLoad() ? 10 : 6;
    }

    /**
     * Fields that use an option list swap the numeric keyboard out for the selector. The selector
     * opens with the option whose title matches the focused row's current form selected, or with
     * none.
     */
    void showForm() {
        if (mBinding.qtyKeyboardLayout.getRoot().getVisibility() == View.VISIBLE) {
            mBinding.qtyKeyboardLayout.getRoot().setVisibility(View.GONE);
        }

        if (mBinding.optionSelectionLayout.getRoot().getVisibility() == View.GONE) {
            mBinding.optionSelectionLayout.getRoot().setVisibility(View.VISIBLE);
        }

        TreatmentItem treatmentItem = mPrescriptionWidgetAdapter.getFocusedTreatmentItem();
        mOptionSelector.showDosageOptions(
                1,
                mFormOptions,
                getSelectedOption(mFormOptions, treatmentItem != null ? treatmentItem.getDrugForm() : ""));
    }

    void setFrequency(Option selectedOption) {
        TreatmentItem treatmentItem = mPrescriptionWidgetAdapter.getFocusedTreatmentItem();
        if (treatmentItem == null) return;

        int position = mWidgetData.getItemPosition(treatmentItem);
        if (treatmentItem.mDgInstanceDrug == null) {
            createTreatmentDgInstance(null, treatmentItem);
        }

        treatmentItem.setDrugFrequency(
                selectedOption.uniqueId,
                selectedOption.title,
                1);
        mPrescriptionWidgetAdapter.notifyItemChanged(position);
        mPrescriptionWidgetAdapter.focusNextField();
    }

    /**
     * Same panel swap as showForm, here for the frequency options (field 5) and the row's current
     * frequency.
     */
    void showFrequency() {
        if (mBinding.qtyKeyboardLayout.getRoot().getVisibility() == View.VISIBLE) {
            mBinding.qtyKeyboardLayout.getRoot().setVisibility(View.GONE);
        }

        if (mBinding.optionSelectionLayout.getRoot().getVisibility() == View.GONE) {
            mBinding.optionSelectionLayout.getRoot().setVisibility(View.VISIBLE);
        }

        TreatmentItem treatmentItem = mPrescriptionWidgetAdapter.getFocusedTreatmentItem();
        mOptionSelector.showDosageOptions(
                5,
                mFrequencyOptions,
                getSelectedOption(mFrequencyOptions, treatmentItem != null ? treatmentItem.getDrugFrequency() : ""));
    }

    /**
     * Duration is free numeric input, so the selector is hidden and the keyboard is shown for
     * field 6. The keyboard is prefilled with the last duration typed into this form, not with the
     * focused row's value.
     */
    void showDuration() {
        if (mBinding.optionSelectionLayout.getRoot().getVisibility() == View.VISIBLE) {
            mBinding.optionSelectionLayout.getRoot().setVisibility(View.GONE);
        }

        if (mBinding.qtyKeyboardLayout.getRoot().getVisibility() == View.GONE) {
            mBinding.qtyKeyboardLayout.getRoot().setVisibility(View.VISIBLE);
        }

        mNumericKeyboard.setFieldId(6);
        mNumericKeyboard.setFieldValue(mSelectedDurationString);
        mNumericKeyboard.setClearValue(true);
    }

    /**
     * Runs on every change of the keyboard value. It stores the value on the form even when no row
     * has focus. Unlike the option setters, it leaves focus on the duration cell, so further keys
     * keep editing it.
     */
    void setDuration(String durationStr, double duration) {
        mSelectedDurationString = durationStr;
        mSelectedDuration = duration;
        TreatmentItem treatmentItem = mPrescriptionWidgetAdapter.getFocusedTreatmentItem();
        if (treatmentItem == null) return;

        int position = mWidgetData.getItemPosition(treatmentItem);
        if (treatmentItem.mDgInstanceDrug == null) {
            createTreatmentDgInstance(null, treatmentItem);
        }

        treatmentItem.setDuration(
                mSelectedDuration,
                mSelectedDurationString,
                2);
        mPrescriptionWidgetAdapter.notifyItemChanged(position);
    }

    /**
     * Same pattern as setForm, storing the chosen duration unit (field 7) on the focused row.
     */
    void setDurationUnit(Option seletedOption) {

        TreatmentItem treatmentItem = mPrescriptionWidgetAdapter.getFocusedTreatmentItem();
        if (treatmentItem == null) return;

        int position = mWidgetData.getItemPosition(treatmentItem);
        if (treatmentItem.mDgInstanceDrug == null) {
            createTreatmentDgInstance(null, treatmentItem);
        }
        treatmentItem.setDurationUnit(seletedOption.uniqueId, seletedOption.title);
        mPrescriptionWidgetAdapter.notifyItemChanged(position);
        mPrescriptionWidgetAdapter.focusNextField();
    }

    /**
     * Same panel swap as showForm, here for the duration unit options and the row's current unit.
     */
    void showDurationUnit() {
        if (mBinding.qtyKeyboardLayout.getRoot().getVisibility() == View.VISIBLE) {
            mBinding.qtyKeyboardLayout.getRoot().setVisibility(View.GONE);
        }

        if (mBinding.optionSelectionLayout.getRoot().getVisibility() == View.GONE) {
            mBinding.optionSelectionLayout.getRoot().setVisibility(View.VISIBLE);
        }

        TreatmentItem treatmentItem = mPrescriptionWidgetAdapter.getFocusedTreatmentItem();
        mOptionSelector.showDosageOptions(
                7,
                mDurationUnitOptions,
                getSelectedOption(mDurationUnitOptions, treatmentItem != null ? treatmentItem.getDurationUnit() : ""));
    }

    /**
     * Same pattern as setForm, storing the chosen instruction (field 8) on the focused row.
     */
    void setInstruction(Option selectedOption) {
        TreatmentItem treatmentItem = mPrescriptionWidgetAdapter.getFocusedTreatmentItem();
        if (treatmentItem == null) return;

        int position = mWidgetData.getItemPosition(treatmentItem);
        if (treatmentItem.mDgInstanceDrug == null) {
            createTreatmentDgInstance(null, treatmentItem);
        }
        treatmentItem.setInstruction(selectedOption.uniqueId, selectedOption.title);
        mPrescriptionWidgetAdapter.notifyItemChanged(position);
        mPrescriptionWidgetAdapter.focusNextField();
    }

    /**
     * Same panel swap as showForm, here for the instruction options and the row's current
     * instruction.
     */
    void showInstructions() {
        if (mBinding.qtyKeyboardLayout.getRoot().getVisibility() == View.VISIBLE) {
            mBinding.qtyKeyboardLayout.getRoot().setVisibility(View.GONE);
        }

        if (mBinding.optionSelectionLayout.getRoot().getVisibility() == View.GONE) {
            mBinding.optionSelectionLayout.getRoot().setVisibility(View.VISIBLE);
        }

        TreatmentItem treatmentItem = mPrescriptionWidgetAdapter.getFocusedTreatmentItem();
        mOptionSelector.showDosageOptions(
                8,
                mInstructionOptions,
                getSelectedOption(mInstructionOptions, treatmentItem != null ? treatmentItem.getInstruction() : ""));
    }

    /**
     * Handles text produced for a drug cell. It wraps the string as a local option, stores it as
     * the row's drug, then asks for drug dictionary suggestions for that text. treatmentId indexes
     * the widget data, while treatmentItemId identifies the row to the suggestion callback.
     */
    void onDrugNameRecognized(
            int treatmentId,
            int treatmentItemId,
            String drugNameString) {

        TreatmentItem treatmentItem = mWidgetData.getItemAt(treatmentId);
        if (treatmentItem == null) {
            Log.e(TAG, "onDrugNameRecognized treatmentItem is null");
            return;
        }

        addDrug(in.zalsavio.smartpen.util.Util.createLocalOption(drugNameString), treatmentItem);
        if (mWidgetCallback != null) {
            mWidgetCallback.getSubFieldSuggestions(
                    mPdfFieldHolder,
                    getFieldDictionaryReferenceId(2),
                    "",
                    "",
                    drugNameString,
                    2,
                    treatmentItemId,
                    3
            );

        }
    }

    /**
     * Updates the row's record from the option when the row already has one, and creates the
     * record otherwise. The brand is then stored from the option's hisMapId and title.
     */
    void addDrug(Option option, TreatmentItem treatmentItem) {
        int position = mWidgetData.getItemPosition(treatmentItem);
        if (treatmentItem.mDgInstanceDrug == null) {
            createTreatmentDgInstance(option, treatmentItem);
        } else {
            in.zalsavio.smartpen.util.Util.updateDatagramInstance(treatmentItem.mDgInstanceDrug, mPdfFieldHolder,
                    option, EpisodeUtil.getRecordDateInUTC());
        }

        treatmentItem.setDrugBrand(option.hisMapId, option.title);
        mPrescriptionWidgetAdapter.notifyItemChanged(position);
    }

    /**
     * Resets the drug cell. The record is passed to clearDgInstanceDrugInstance and the brand is
     * blanked. Cached dictionary suggestions keyed by the drug reference id and row id are
     * dropped, the row is refreshed, and the callback is asked to clear shown suggestions. Unlike
     * deleteRow, the record stays in the shared list.
     */
    void clearDrug(
            int treatmentId,
            int treatmentItemId) {
        if (mPrescriptionWidgetAdapter == null) {
            Log.e(TAG, "onDrugNameCleared mPrescriptionWidgetAdapter is null");
            return;
        }
        TreatmentItem treatmentItem = mWidgetData.getItemAt(treatmentId);
        if (treatmentItem == null) {
            Log.e(TAG, "onDrugNameCleared treatmentItem is null");
            return;
        }

        in.zalsavio.smartpen.util.Util.clearDgInstanceDrugInstance(treatmentItem.mDgInstanceDrug);
        treatmentItem.setDrugBrand("", "");
        String dictionaryReferenceId = getFieldDictionaryReferenceId(2);
        String datagramId = getFieldDatagramId(2, mPrescription);
        mPdfFieldHolder.removeDictionaryECSuggestions(
                Util.makeSubFieldDicSuggestionsKey(
                        dictionaryReferenceId,
                        treatmentItemId
                )
        );
        // Here treatmentId is also used as the adapter position.
        mPrescriptionWidgetAdapter.notifyItemChanged(treatmentId); // clearing brand value from the adapter
        if (mWidgetCallback != null) {
            // for clearing the suggestion
            mWidgetCallback.getSubFieldSuggestions(
                    mPdfFieldHolder,
                    dictionaryReferenceId,
                    datagramId,
                    "",
                    "",
                    2,
                    treatmentItemId,
                    3
            );
        }
    }

    /**
     * Applies a chosen dictionary suggestion. The row is looked up through the adapter by
     * subFieldRowId, not by position, and the reference id decides which field is meant. Only drug
     * suggestions (field 2) are applied: they store the drug and move focus on. Suggestions for
     * other fields are ignored.
     */
    public void onSelectSuggestion(
            Suggestion selectedSuggestion,
            String subFieldReferenceId,
            int subFieldRowId) {

        if (selectedSuggestion == null || TextUtils.isEmpty(selectedSuggestion.suggestion)) return;

        if (mPrescriptionWidgetAdapter == null) {
            Log.e(TAG, "onSelectSuggestion mPrescriptionWidgetAdapter is null");
            // With no adapter, no row can be updated, so the user sees a failure message; a
            // missing row is only logged.
            Util.showErrorSnackBar(mContext, mBinding.getRoot(), mContext.getString(R.string.message_update_dosage_failed));
            return;
        }
        TreatmentItem treatmentItem = mPrescriptionWidgetAdapter.getTreatmentItem(subFieldRowId);
        if (treatmentItem == null) {
            Log.e(TAG, "onSelectSuggestion treatmentItem is null");
            return;
        }

        Option option = new Option();
        in.zalsavio.smartpen.util.Util.setOptionFromSuggestion(option, selectedSuggestion);
        int fieldId = getFieldId(subFieldReferenceId, mPrescription);

        if (fieldId == 2) {
            addDrug(option, treatmentItem);
            mPrescriptionWidgetAdapter.focusNextField();
        }
    }

    /**
     * Finds the first option whose title equals the value, ignoring case, so a stored "TABLET"
     * selects an option titled "Tablet". An empty value, a null or empty list, or no match gives
     * null. Null or untitled options are skipped.
     */
    Option getSelectedOption(
            List<Option> options,
            String optionStringValue) {
        if (TextUtils.isEmpty(optionStringValue)) return null;
        if (options == null) return null;
        if (options.isEmpty()) return null;
        for (Option option : options) {
            if (option == null) continue;
            if (TextUtils.isEmpty(option.title)) continue;
            if (option.title.equalsIgnoreCase(optionStringValue)) {
                return option;
            }
        }
        return null;
    }

    /**
     * Reverse of getFieldDictionaryReferenceId; it compares ignoring case and skips empty ids. The
     * checks run in the order written, so if two dictionaries share an id, the earlier field wins.
     * It also recognizes duration (6) and strength and unit (both 9). It returns 0 for a null
     * prescription, an empty id or no match.
     */
    public static int getFieldId(
            String dictionaryRefId,
            PrescriptionWidgetDictionaries prescription) {
        if (prescription == null || TextUtils.isEmpty(dictionaryRefId)) return 0;
        if (!TextUtils.isEmpty(prescription.formDictionaryRefId)
                && prescription.formDictionaryRefId.equalsIgnoreCase(dictionaryRefId))
            return 1;
        if (!TextUtils.isEmpty(prescription.drugDictionaryRefId)
                && prescription.drugDictionaryRefId.equalsIgnoreCase(dictionaryRefId))
            return 2;
        if (!TextUtils.isEmpty(prescription.routeDictionaryRefId)
                && prescription.routeDictionaryRefId.equalsIgnoreCase(dictionaryRefId))
            return 3;

        if (!TextUtils.isEmpty(prescription.frequencyDictionaryRefId)
                && prescription.frequencyDictionaryRefId.equalsIgnoreCase(dictionaryRefId))
            return 5;
        if (!TextUtils.isEmpty(prescription.durationUnitDictionaryRefId)
                && prescription.durationUnitDictionaryRefId.equalsIgnoreCase(dictionaryRefId))
            return 7;
        if (!TextUtils.isEmpty(prescription.instructionDictionaryRefId)
                && prescription.instructionDictionaryRefId.equalsIgnoreCase(dictionaryRefId))
            return 8;
        if (!TextUtils.isEmpty(prescription.strengthDictionaryRefId)
                && prescription.strengthDictionaryRefId.equalsIgnoreCase(dictionaryRefId))
            return 9;
        if (!TextUtils.isEmpty(prescription.unitDictionaryRefId)
                && prescription.unitDictionaryRefId.equalsIgnoreCase(dictionaryRefId))
            return 9;
        if (!TextUtils.isEmpty(prescription.durationDictionaryRefId)
                && prescription.durationDictionaryRefId.equalsIgnoreCase(dictionaryRefId))
            return 6;
        return 0;
    }

    /**
     * Maps a field id to its fixed datagram path. Ids with no path (4 and unknown ids) and a null
     * prescription give an empty string; the prescription's contents are never read.
     */
    public static String getFieldDatagramId(
            int fieldId,
            PrescriptionWidgetDictionaries prescription) {
        if (prescription == null) return "";
        if (fieldId == 1)
            return "/hi/clinical-notes/drug-prescription/drug/form";
        if (fieldId == 2)
            return "/hi/clinical-notes/drug-prescription/drug";
        if (fieldId == 3)
            return "/hi/clinical-notes/drug-prescription/drug/route";
        if (fieldId == 5)
            return "/hi/clinical-notes/drug-prescription/drug/frequency";
        if (fieldId == 6)
            return "/hi/clinical-notes/drug-prescription/drug/duration";
        if (fieldId == 7)
            return "/hi/clinical-notes/drug-prescription/drug/duration-unit";
        if (fieldId == 8)
            return "/hi/clinical-notes/drug-prescription/drug/instruction";
        if (fieldId == 9)
            return "/hi/clinical-notes/drug-prescription/drug/strength";
        return "";
    }
}
