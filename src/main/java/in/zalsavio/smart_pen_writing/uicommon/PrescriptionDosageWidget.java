/*
 * Collects prescription dosages through a six-field form (quantity, quantity unit, frequency,
 * duration, duration unit, instruction), drawn either inline in its field or inside a dialog.
 * Option lists are requested from mCallback by dictionary reference id and arrive later through
 * setWidgetOptionsList. Numeric fields are edited with a numeric keyboard and option fields with
 * an option selector, and every value change rebuilds a one-line summary. Adding a dosage turns
 * the current selections and that summary into a Dosage kept in two lists, and saving passes the
 * full list and the dosage type to mCallback. mSelectedField decides which editor is visible and
 * where previous, next and clear act.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.databinding.LayoutPrescriptionDosageWidgetBinding;
import in.zalsavio.smartpen.util.Util;
import in.zalsavio.videocon.restclient.model.Dosage;
import in.zalsavio.videocon.restclient.model.Option;
import in.zalsavio.videocon.restclient.model.OptionDictionary;
import in.zalsavio.videocon.restclient.model.PrescriptionWidgetDictionaries;

import java.util.ArrayList;
import java.util.List;

public class PrescriptionDosageWidget extends BaseWidget {
    // Widget View Types
    static final int VIEW_TYPE_FIELD_WIDGET = 1;   // Dosage Form View in fields
    static final int VIEW_TYPE_DIALOG = 2;   // Dosage Form View In Dialog

    // Types of Fields
    static final int FIELD_NONE = 0;
    /**
     * Ids for the form fields, in the order previous and next walk them; the mapping is written
     * out case by case, so the unused value 3 is never reached. The same ids are given to the
     * keyboard and the option selector and come back in their callbacks.
     */
    static final int FIELD_QUANTITY = 1;
    static final int FIELD_QUANTITY_UNIT = 2;
    static final int FIELD_FREQUENCY = 4;
    static final int FIELD_DURATION = 5;
    static final int FIELD_DURATION_UNIT = 6;
    static final int FIELD_INSTRUCTIONS = 7;


    public static final String TAG = "PrescriptionDosageWidget";

    LayoutPrescriptionDosageWidgetBinding mBinding;

    // Drug Dictionary References
    PrescriptionWidgetDictionaries mPrescription;
    /**
     * Quantity exactly as typed on the keyboard, used for the label and the summary; mSelectedQty
     * holds its numeric value, which is what goes into Util.createNewDosage.
     */
    String mSelectedQtyString;
    double mSelectedQty;
    Option mSelectedQtyUnit;

    /**
     * Each option list is filled by setWidgetOptionsList, and while it is null or empty
     * fetchWidgetData requests its dictionary again.
     */
    List<Option> mUnitOptions;
    Option mSelectedFrequency;
    List<Option> mFrequencyOptions;
    String mSelectedDurationString;
    double mSelectedDuration;
    Option mSelectedDurationUnit;
    List<Option> mDurationUnitOptions;
    Option mSelectedInstruction;
    List<Option> mInstructionOptions;
    int mViewType;
    AlertDialog mDialog;
    WidgetEventListener mEventListener;
    /**
     * Field currently being edited; it stays FIELD_NONE (0) until the first selectField call.
     */
    int mSelectedField;

    PrescriptionDosageOptionSelector mOptionSelector;
    PrescDosageWidgetNumericKeyboard mNumericKeyboard;
    PrescriptionDosageWidgetAdapter mAdapter;
    /**
     * mDosagesList holds the dosages shown in the adapter, with deleted ones left out, while
     * mDosagesFullList also keeps deleted ones and is the list saveDosages hands on.
     */
    List<Dosage> mDosagesList = new ArrayList<>();
    List<Dosage> mDosagesFullList = new ArrayList<>();
    /**
     * Dosage type code 1 to 4, which buildView resets to 1 each time it runs.
     */
    int mDosageType;

    public PrescriptionDosageWidget(Context context) {
        super(context);
    }

    public PrescriptionDosageWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrescriptionDosageWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(FragmentActivity activity) {
        super.init(activity);
        initialiseDatagrams();
        mPrescription = mDatagroup.prescription;

        // Dialog-type widgets neither fetch nor draw here; showDialog does both on demand. For
        // field widgets drawView runs whether or not a dictionary request was just sent.
        if (mViewType != VIEW_TYPE_DIALOG) {
            if (!isValid()) {
                return;
            }

            fetchWidgetData();
            drawView();
        }
    }

    @Override
    public boolean isValid() {
        return super.isValid() && mDatagroup != null && mPrescription != null;
    }

    /**
     * Collects the reference id of every dictionary that is configured but has no options loaded
     * yet. Example: unit and frequency already loaded, duration-unit and instruction ids set but
     * their lists empty, so two ids are requested and false is returned. True means nothing needed
     * fetching.
     */
    boolean fetchWidgetData() {
        ArrayList<String> list = new ArrayList<>();

        if (!TextUtils.isEmpty(mPrescription.unitDictionaryRefId)) {
            if (mUnitOptions == null || mUnitOptions.isEmpty()) {
                list.add(mPrescription.unitDictionaryRefId);
            }
        }

        if (!TextUtils.isEmpty(mPrescription.frequencyDictionaryRefId)) {
            if (mFrequencyOptions == null || mFrequencyOptions.isEmpty()) {
                list.add(mPrescription.frequencyDictionaryRefId);
            }
        }


        if (!TextUtils.isEmpty(mPrescription.durationUnitDictionaryRefId)) {
            if (mDurationUnitOptions == null || mDurationUnitOptions.isEmpty()) {
                list.add(mPrescription.durationUnitDictionaryRefId);
            }
        }

        if (!TextUtils.isEmpty(mPrescription.instructionDictionaryRefId)) {
            if (mInstructionOptions == null || mInstructionOptions.isEmpty()) {
                list.add(mPrescription.instructionDictionaryRefId);
            }
        }

        if (list.size() > 0) {
            // The busy state set here is cleared in setWidgetOptionsList through hideBusyState
            // when the reply arrives.
            mState = 1;
            showState(mState);
            mCallback.getWidgetOptionsList(mPdfFieldHolder.fieldInstanceKey, list);
            return false;
        }

        return true;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    @Override
    public void setWidgetOptionsList(List<OptionDictionary> dictionaryList, boolean refresh) {
        hideBusyState(STATE_GETTING_WIDGET_DATA);
        if (dictionaryList != null && !dictionaryList.isEmpty()) {
            for (OptionDictionary dictionary : dictionaryList) {
                if (dictionary == null || TextUtils.isEmpty(dictionary.dictionaryReferenceId)) {
                    continue;
                }

                if (dictionary.dictionaryReferenceId.equalsIgnoreCase(mPrescription.unitDictionaryRefId)) {
                    mUnitOptions = dictionary.options;
                } else if (dictionary.dictionaryReferenceId.equalsIgnoreCase(mPrescription.frequencyDictionaryRefId)) {
                    mFrequencyOptions = dictionary.options;
                } else if (dictionary.dictionaryReferenceId.equalsIgnoreCase(mPrescription.durationUnitDictionaryRefId)) {
                    mDurationUnitOptions = dictionary.options;
                } else if (dictionary.dictionaryReferenceId.equalsIgnoreCase(mPrescription.instructionDictionaryRefId)) {
                    mInstructionOptions = dictionary.options;
                }
            }
        }
    }

    /**
     * A null or empty argument changes nothing. The given list itself becomes the full list, so
     * dosages added later by addDosage go into the caller's list. The visible list is rebuilt
     * without null or deleted entries and reaches the adapter when buildView next runs
     * updateDosageAdapter.
     */
    public void setDosagesList(List<Dosage> dosagesList) {
        if (dosagesList != null && !dosagesList.isEmpty()) {
            mDosagesFullList = dosagesList;
            mDosagesList = new ArrayList<>();
            for (Dosage dosage : dosagesList) {
                if (dosage != null && !dosage.isDeleted()) {
                    mDosagesList.add(dosage);
                }
            }
        }
    }

    public void setDosageType(int type) {
        mDosageType = type;
    }

    public void setEventListener(WidgetEventListener listener) {
        mEventListener = listener;
    }

    /**
     * Marks the widget as a field widget and attaches the form inline; nothing is attached when
     * buildView returns null.
     */
    void drawView() {
        mViewType = VIEW_TYPE_FIELD_WIDGET;
        View rootView = buildView();
        if (rootView != null) {
            addContentView(rootView);
        }

    }

    /**
     * Inflates and binds the layout only on the first call; later calls return null but still
     * attach the listeners again and reset the dosage type and the adapter data.
     */
    View buildView() {
        View contentView = null;
        if (mBinding == null) {
            contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_prescription_dosage_widget, null);
            mBinding = DataBindingUtil.bind(contentView);
            if (mBinding == null) {
                return null;
            }
        }

        mBinding.cancelButton.setOnClickListener(v -> dismissDialog());
        mBinding.okButton.setOnClickListener(v -> saveDosages());
        mBinding.okFooterButton.setOnClickListener(v -> saveDosages());

        mBinding.previousButton.setOnClickListener(v -> focusPreviousField());
        mBinding.nextButton.setOnClickListener(v -> focusNextField());
        mBinding.clearButton.setOnClickListener(v -> clearField());

        // Dosage types: 1 regular, 2 infusion, 3 tapering, 4 variable
        mBinding.regularDosageRadioButton.setTag(1);
        mBinding.taperingDosageRadioButton.setTag(3);
        mBinding.infusionDosageRadioButton.setTag(2);
        mBinding.variableDosageRadioButton.setTag(4);
        // Checking a radio button from code also fires this listener, so showDosageTypeView can be
        // reached through it as well as directly.
        mBinding.dosageTypeRadioGroup.setOnCheckedChangeListener((radioGroup, selectedId) -> {
            View rbView = radioGroup.findViewById(selectedId);
            if (rbView instanceof RadioButton && rbView.getTag() instanceof Integer) {
                mDosageType = (Integer) rbView.getTag();
                showDosageTypeView();
            }
        });

        mBinding.dosageFormLayout.addButton.setOnClickListener(v -> addDosage());
        mBinding.dosageFormLayout.deleteButton.setOnClickListener(v -> onDeleteDosageClick());
        mBinding.dosageFormLayout.quantityLabel.setOnClickListener(v -> selectField(FIELD_QUANTITY));
        mBinding.dosageFormLayout.qtyUnitLabel.setOnClickListener(v -> selectField(FIELD_QUANTITY_UNIT));
        mBinding.dosageFormLayout.frequencyLabel.setOnClickListener(v -> selectField(FIELD_FREQUENCY));
        mBinding.dosageFormLayout.durationLabel.setOnClickListener(v -> selectField(FIELD_DURATION));
        mBinding.dosageFormLayout.durationUnitLabel.setOnClickListener(v -> selectField(FIELD_DURATION_UNIT));
        mBinding.dosageFormLayout.instructionLabel.setOnClickListener(v -> selectField(FIELD_INSTRUCTIONS));

        // One row per dosage, stacked vertically; fixed size tells the RecyclerView that content
        // changes do not resize the list view itself.
        mBinding.dosagesRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mBinding.dosagesRecyclerView.setHasFixedSize(true);

        // Any type set earlier through setDosageType is overwritten here, so the form always opens
        // on the regular dosage type.
        mDosageType = 1;
        showDosageTypeView();

        updateDosageAdapter();

        return contentView;
    }

    /**
     * The adapter is created once, bound to mDosagesList and wired to deleteDosage for row
     * deletes; later calls only hand it the current list. It is attached only when not already
     * set, so the RecyclerView is not reset each time.
     */
    void updateDosageAdapter() {
        if (mAdapter == null) {
            mAdapter = new PrescriptionDosageWidgetAdapter(mDosagesList, mContext);
            mAdapter.setListener(this::deleteDosage);
        } else {
            mAdapter.setResult(mDosagesList);
        }

        if (mBinding.dosagesRecyclerView.getAdapter() != mAdapter) {
            mBinding.dosagesRecyclerView.setAdapter(mAdapter);
        }
    }

    public void setViewType(int viewType) {
        mViewType = viewType;
    }

    /**
     * Fetches any missing options first, then builds the form into a new dialog.
     */
    void showDialog() {
        if (!isValid()) {
            return;
        }

        fetchWidgetData();

        // buildView returns null once a binding exists, so a widget already drawn in its field
        // does not open a dialog here, while a dialog created before is shown again. The result
        // of fetchWidgetData is not needed, because the dialog opens either way.
        View contentView = buildView();
        if (contentView == null) {
            if (mViewType == VIEW_TYPE_DIALOG && mDialog != null) {
                mDialog.show();
            }
            return;
        }
        mViewType = VIEW_TYPE_DIALOG;
        setupDialogViews();

        // One dp of padding on every side of the dialog content.
        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.one_dp);
        contentView.setPadding(padding, padding, padding, padding);

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
        builder.setView(contentView);
        mDialog = builder.create();
        Window window = mDialog.getWindow();
        if (window != null) {
            // A non-focusable window takes no input focus, so no soft keyboard comes up; values
            // are typed on the widget's own numeric keyboard.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        mDialog.show();
    }

    /**
     * Does nothing when no dialog was created, which is the case for a widget drawn in its field.
     */
    void dismissDialog() {
        if (mDialog == null) {
            return;
        }
        mDialog.dismiss();
    }

    /**
     * The title and the toolbar are set up only for the dialog form; a field widget keeps the
     * layout's own settings.
     */
    void setupDialogViews() {
        if (mBinding == null) {
            return;
        }

        mBinding.titleLabel.setText(R.string.hint_dosage);
        mBinding.toolbarContainerLayout.setVisibility(VISIBLE);
    }

    /**
     * Checks the radio button that matches mDosageType and shows that form; a code outside 1 to 4
     * changes nothing.
     */
    private void showDosageTypeView() {
        if (mDosageType == 1) {
            mBinding.regularDosageRadioButton.setChecked(true);
            showRegularDosageForm();
        } else if (mDosageType == 3) {
            mBinding.taperingDosageRadioButton.setChecked(true);
            showTaperingDosageForm();
        } else if (mDosageType == 2) {
            mBinding.infusionDosageRadioButton.setChecked(true);
            showInfusionDosageForm();
        } else if (mDosageType == 4) {
            mBinding.variableDosageRadioButton.setChecked(true);
            showVariableDosageForm();
        }
    }

    /**
     * Creates a new keyboard and option selector each time, replacing earlier ones. A move request
     * from the keyboard always advances to the next field, whatever field id it reports.
     * selectField(FIELD_QUANTITY) has to come last, because showQuantityKeyboard uses the keyboard
     * created here.
     */
    void showRegularDosageForm() {
        mNumericKeyboard = new PrescDosageWidgetNumericKeyboard(mContext, mBinding.qtyKeyboardLayout);
        mNumericKeyboard.setListener(new PrescDosageWidgetNumericKeyboard.Listener() {
            @Override
            public void onValueChange(int fieldId, String value, double numericValue) {
                onKeyboardValueChange(fieldId, value, numericValue);
            }

            @Override
            public void onMoveField(int fieldId) {
                focusNextField();
            }
        });
        mOptionSelector = new PrescriptionDosageOptionSelector(mContext, mBinding.optionSelectionLayout);
        mOptionSelector.setEventListener(this::onOptionSelected);
        selectField(FIELD_QUANTITY);
    }

    void showTaperingDosageForm() {

    }

    void showInfusionDosageForm() {
    }

    void showVariableDosageForm() {
    }

    /**
     * Stops at quantity, the first field. From FIELD_NONE the target stays FIELD_NONE, which
     * selectField ignores.
     */
    void focusPreviousField() {
        if (mSelectedField == FIELD_QUANTITY) {
            return;
        }

        int field = FIELD_NONE;
        if (mSelectedField == FIELD_QUANTITY_UNIT) {
            field = FIELD_QUANTITY;
        } else if (mSelectedField == FIELD_FREQUENCY) {
            field = FIELD_QUANTITY_UNIT;
        } else if (mSelectedField == FIELD_DURATION) {
            field = FIELD_FREQUENCY;
        } else if (mSelectedField == FIELD_DURATION_UNIT) {
            field = FIELD_DURATION;
        } else if (mSelectedField == FIELD_INSTRUCTIONS) {
            field = FIELD_DURATION_UNIT;
        }

        selectField(field);
    }


    /**
     * Stops at instructions, the last field. Example: from FREQUENCY (4) the next field is
     * DURATION (5).
     */
    void focusNextField() {
        if (mSelectedField == FIELD_INSTRUCTIONS) {
            return;
        }

        int field = FIELD_NONE;
        if (mSelectedField == FIELD_QUANTITY) {
            field = FIELD_QUANTITY_UNIT;
        } else if (mSelectedField == FIELD_QUANTITY_UNIT) {
            field = FIELD_FREQUENCY;
        } else if (mSelectedField == FIELD_FREQUENCY) {
            field = FIELD_DURATION;
        } else if (mSelectedField == FIELD_DURATION) {
            field = FIELD_DURATION_UNIT;
        } else if (mSelectedField == FIELD_DURATION_UNIT) {
            field = FIELD_INSTRUCTIONS;
        }

        selectField(field);
    }

    /**
     * Returns null for FIELD_NONE and for any id outside the form.
     */
    TextView getFieldView(int field) {
        if (field == FIELD_NONE) {
            return null;
        } else if (field == FIELD_QUANTITY) {
            return mBinding.dosageFormLayout.quantityLabel;
        } else if (field == FIELD_QUANTITY_UNIT) {
            return mBinding.dosageFormLayout.qtyUnitLabel;
        } else if (field == FIELD_FREQUENCY) {
            return mBinding.dosageFormLayout.frequencyLabel;
        } else if (field == FIELD_DURATION) {
            return mBinding.dosageFormLayout.durationLabel;
        } else if (field == FIELD_DURATION_UNIT) {
            return mBinding.dosageFormLayout.durationUnitLabel;
        } else if (field == FIELD_INSTRUCTIONS) {
            return mBinding.dosageFormLayout.instructionLabel;
        }

        return null;
    }


    /**
     * Highlights the field being edited by giving it the selected background, and restores the
     * gradient background when focus leaves it.
     */
    void focusField(TextView textView, boolean focus) {
        Drawable drawable;
        if (focus) {
            drawable = AppCompatResources.getDrawable(mContext, R.drawable.bg_presc_dosage_widget_button_rect_selected);
        } else {
            drawable = AppCompatResources.getDrawable(mContext, R.drawable.gradient_prescription_dosage_widget);
        }
        textView.setBackground(drawable);
    }

    /**
     * position indexes the visible list. The same object is looked up in the full list with
     * indexOf, which relies on Dosage.equals, and Util.deleteDosage is applied to it there. The
     * entry is not removed from the full list, so saveDosages still passes it on. Only the visible
     * list and the adapter lose the row.
     */
    void deleteDosage(int position) {
        if (mDosagesList == null || mDosagesList.isEmpty() || mDosagesList.size() <= position) {
            return;
        }
        Dosage dosage = mDosagesList.get(position);
        int index = mDosagesFullList.indexOf(dosage);
        if (index >= 0) {
            Dosage dosage1 = mDosagesFullList.get(index);
            Util.deleteDosage(dosage1);
        }
        mDosagesList.remove(position);
        if (mAdapter != null) {
            mAdapter.deleteDosage(mDosagesList, position);
        }
    }

    /**
     * Clears the entry being edited, not a saved dosage, and returns focus to quantity.
     */
    void onDeleteDosageClick() {
        clearDosageDisplayText();
        selectField(FIELD_QUANTITY);
    }

    /**
     * Each setter below rebuilds the summary, so once all six values are empty the summary is
     * empty too.
     */
    void clearDosageDisplayText() {
        mBinding.dosageFormLayout.displayTextLabel.setText("");
        if (mNumericKeyboard != null) {
            mNumericKeyboard.deleteValue();
        }

        if (mOptionSelector != null) {
            mOptionSelector.clearSelectedOption();
        }

        // Empty data
        setQuantity("", 0.00);
        setQuantityUnit(null);
        setFrequency(null);
        setDuration("", 0.00);
        setDurationUnit(null);
        setInstructions(null);
    }

    /**
     * An empty summary means nothing was entered, so no dosage is created. Any non-empty summary
     * is enough; with only a quantity of "2" entered, the dosage gets null units, frequency and
     * instruction. The same object goes into both lists so that deleteDosage can find it later
     * with indexOf.
     */
    void addDosage() {
        CharSequence text = mBinding.dosageFormLayout.displayTextLabel.getText();
        if (TextUtils.isEmpty(text)) {
            return;
        }

        Dosage dosage = Util.createNewDosage(mSelectedQty, mSelectedQtyUnit, mSelectedFrequency, mSelectedDuration, mSelectedDurationUnit, mSelectedInstruction, text.toString());

        if (mDosagesList == null) {
            mDosagesList = new ArrayList<>();
        }

        if (mDosagesFullList == null) {
            mDosagesFullList = new ArrayList<>();
        }

        mDosagesFullList.add(dosage);
        mDosagesList.add(dosage);

        if (mAdapter != null) {
            mAdapter.addDosage(mDosagesList);
            // Scrolls to the new last row so the added dosage is visible.
            mBinding.dosagesRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
        }

        clearDosageDisplayText();
        selectField(FIELD_QUANTITY);
    }

    /**
     * Clears the selected field in its editor and in the stored value; focus stays on that field.
     */
    void clearField() {
        if (mSelectedField == FIELD_NONE) {
            return;
        }

        if (mSelectedField == FIELD_QUANTITY) {
            mNumericKeyboard.deleteValue();
            setQuantity("", 0.00);
        } else if (mSelectedField == FIELD_QUANTITY_UNIT) {
            mOptionSelector.clearSelectedOption();
            setQuantityUnit(null);
        } else if (mSelectedField == FIELD_FREQUENCY) {
            mOptionSelector.clearSelectedOption();
            setFrequency(null);
        } else if (mSelectedField == FIELD_DURATION) {
            mNumericKeyboard.deleteValue();
            setDuration("", 0.00);
        } else if (mSelectedField == FIELD_DURATION_UNIT) {
            mOptionSelector.clearSelectedOption();
            setDurationUnit(null);
        } else if (mSelectedField == FIELD_INSTRUCTIONS) {
            mOptionSelector.clearSelectedOption();
            setInstructions(null);
        }
    }

    /**
     * Removes the highlight from the previous field, records the new one and shows its editor.
     * Selecting the field already selected runs its show method again, which reloads the editor.
     */
    void selectField(int field) {
        if (field == FIELD_NONE) {
            return;
        }

        if (mSelectedField != FIELD_NONE) {
            TextView prevView = getFieldView(mSelectedField);
            if (prevView != null) {
                focusField(prevView, false);
            }
        }

        mSelectedField = field;

        if (mSelectedField == FIELD_QUANTITY) {
            showQuantityKeyboard();
        } else if (mSelectedField == FIELD_QUANTITY_UNIT) {
            showQuantityUnit();
        } else if (mSelectedField == FIELD_FREQUENCY) {
            showFrequency();
        } else if (mSelectedField == FIELD_DURATION) {
            showDuration();
        } else if (mSelectedField == FIELD_DURATION_UNIT) {
            showDurationUnit();
        } else if (mSelectedField == FIELD_INSTRUCTIONS) {
            showInstructions();
        }
    }

    /**
     * Keyboard values are routed by the field id the keyboard was given; any id other than
     * quantity or duration is ignored.
     */
    void onKeyboardValueChange(int fieldId, String strVal, double numericValue) {
        Log.d(TAG, "Numeric Keyboard Value : " + numericValue);
        if (fieldId == FIELD_QUANTITY) {
            setQuantity(strVal, numericValue);
        } else if (fieldId == FIELD_DURATION) {
            setDuration(strVal, numericValue);
        }
    }

    /**
     * Choosing an instruction completes the entry: it is stored and addDosage runs at once. The
     * method then returns without advancing, because addDosage already moves focus back to
     * quantity. For the other option fields focus moves on, e.g. after a frequency is chosen the
     * keyboard opens for duration.
     */
    void onOptionSelected(int fieldId, Option selectedOption) {
        if (fieldId == FIELD_INSTRUCTIONS) {
            setInstructions(selectedOption);
            addDosage();
            return;
        }

        if (fieldId == FIELD_QUANTITY_UNIT) {
            setQuantityUnit(selectedOption);
        } else if (fieldId == FIELD_FREQUENCY) {
            setFrequency(selectedOption);
        } else if (fieldId == FIELD_DURATION_UNIT) {
            setDurationUnit(selectedOption);
        }
        focusNextField();
    }

    /**
     * Hides the option selector, shows the keyboard, and loads it with the current quantity text
     * and the field id it reports back in onValueChange.
     */
    void showQuantityKeyboard() {
        if (mBinding.optionSelectionLayout.getRoot().getVisibility() == VISIBLE) {
            mBinding.optionSelectionLayout.getRoot().setVisibility(GONE);
        }

        if (mBinding.qtyKeyboardLayout.getRoot().getVisibility() == GONE) {
            mBinding.qtyKeyboardLayout.getRoot().setVisibility(VISIBLE);
        }
        focusField(mBinding.dosageFormLayout.quantityLabel, true);
        mNumericKeyboard.setFieldId(FIELD_QUANTITY);
        mNumericKeyboard.setFieldValue(mSelectedQtyString);
        mNumericKeyboard.setClearValue(true);
    }

    /**
     * Keeps the typed text and its number together, then refreshes the label and the summary.
     */
    private void setQuantity(String strVal, double value) {
        mSelectedQtyString = strVal;
        mSelectedQty = value;
        mBinding.dosageFormLayout.quantityLabel.setText(strVal);
        buildDosageDisplayText();
    }

    /**
     * Hides the keyboard, shows the option selector, and fills it with the unit options and the
     * unit chosen so far so that it can be marked.
     */
    void showQuantityUnit() {
        if (mBinding.qtyKeyboardLayout.getRoot().getVisibility() == VISIBLE) {
            mBinding.qtyKeyboardLayout.getRoot().setVisibility(GONE);
        }

        if (mBinding.optionSelectionLayout.getRoot().getVisibility() == GONE) {
            mBinding.optionSelectionLayout.getRoot().setVisibility(VISIBLE);
        }
        focusField(mBinding.dosageFormLayout.qtyUnitLabel, true);
        mOptionSelector.showDosageOptions(FIELD_QUANTITY_UNIT, mUnitOptions, mSelectedQtyUnit);

    }

    void setQuantityUnit(Option option) {
        mSelectedQtyUnit = option;
        String title = "";
        if (option != null) {
            title = option.title;
        }
        mBinding.dosageFormLayout.qtyUnitLabel.setText(title);
        buildDosageDisplayText();
    }

    /**
     * Same pattern as the quantity unit, using the frequency options and the current frequency.
     */
    void showFrequency() {
        if (mBinding.qtyKeyboardLayout.getRoot().getVisibility() == VISIBLE) {
            mBinding.qtyKeyboardLayout.getRoot().setVisibility(GONE);
        }

        if (mBinding.optionSelectionLayout.getRoot().getVisibility() == GONE) {
            mBinding.optionSelectionLayout.getRoot().setVisibility(VISIBLE);
        }
        focusField(mBinding.dosageFormLayout.frequencyLabel, true);
        mOptionSelector.showDosageOptions(FIELD_FREQUENCY, mFrequencyOptions, mSelectedFrequency);

    }


    void setFrequency(Option option) {
        mSelectedFrequency = option;
        String title = "";
        if (option != null) {
            title = option.title;
        }
        mBinding.dosageFormLayout.frequencyLabel.setText(title);
        buildDosageDisplayText();
    }

    /**
     * Same as the quantity keyboard, but loaded with the duration text and the duration field id.
     */
    void showDuration() {
        if (mBinding.optionSelectionLayout.getRoot().getVisibility() == VISIBLE) {
            mBinding.optionSelectionLayout.getRoot().setVisibility(GONE);
        }

        if (mBinding.qtyKeyboardLayout.getRoot().getVisibility() == GONE) {
            mBinding.qtyKeyboardLayout.getRoot().setVisibility(VISIBLE);
        }
        focusField(mBinding.dosageFormLayout.durationLabel, true);
        mNumericKeyboard.setFieldId(FIELD_DURATION);
        mNumericKeyboard.setFieldValue(mSelectedDurationString);
        mNumericKeyboard.setClearValue(true);
    }

    void setDuration(String name, double value) {
        mSelectedDurationString = name;
        mSelectedDuration = value;
        mBinding.dosageFormLayout.durationLabel.setText(name);
        buildDosageDisplayText();
    }

    /**
     * Option selector for duration units; a null list is passed on as is when that dictionary has
     * not arrived yet.
     */
    void showDurationUnit() {
        if (mBinding.qtyKeyboardLayout.getRoot().getVisibility() == VISIBLE) {
            mBinding.qtyKeyboardLayout.getRoot().setVisibility(GONE);
        }

        if (mBinding.optionSelectionLayout.getRoot().getVisibility() == GONE) {
            mBinding.optionSelectionLayout.getRoot().setVisibility(VISIBLE);
        }
        focusField(mBinding.dosageFormLayout.durationUnitLabel, true);
        mOptionSelector.showDosageOptions(FIELD_DURATION_UNIT, mDurationUnitOptions, mSelectedDurationUnit);

    }

    void setDurationUnit(Option option) {
        mSelectedDurationUnit = option;
        String title = "";
        if (option != null) {
            title = option.title;
        }
        mBinding.dosageFormLayout.durationUnitLabel.setText(title);
        buildDosageDisplayText();
    }

    /**
     * Instruction is the last field; picking an option here adds the dosage through
     * onOptionSelected.
     */
    void showInstructions() {
        if (mBinding.qtyKeyboardLayout.getRoot().getVisibility() == VISIBLE) {
            mBinding.qtyKeyboardLayout.getRoot().setVisibility(GONE);
        }

        if (mBinding.optionSelectionLayout.getRoot().getVisibility() == GONE) {
            mBinding.optionSelectionLayout.getRoot().setVisibility(VISIBLE);
        }
        focusField(mBinding.dosageFormLayout.instructionLabel, true);
        mOptionSelector.showDosageOptions(FIELD_INSTRUCTIONS, mInstructionOptions, mSelectedInstruction);
    }

    void setInstructions(Option option) {
        mSelectedInstruction = option;
        String title = "";
        if (option != null) {
            title = option.title;
        }
        mBinding.dosageFormLayout.instructionLabel.setText(title);
        buildDosageDisplayText();
    }

    /**
     * Joins the set parts, skipping empty ones. Example: "1", "Tablet", "1-0-1", "5", "Days",
     * "After food" gives "1 Tablet - 1-0-1 - 5 Days - After food". A separator belongs to the part
     * after it, so with only a frequency "Twice" the text is " - Twice", which addDosage counts as
     * non-empty.
     */
    private void buildDosageDisplayText() {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(mSelectedQtyString)) {
            builder.append(mSelectedQtyString);
        }

        if (mSelectedQtyUnit != null) {
            builder.append(" ");
            builder.append(mSelectedQtyUnit.title);
        }

        if (mSelectedFrequency != null) {
            builder.append(" - ");
            builder.append(mSelectedFrequency.title);
        }

        if (!TextUtils.isEmpty(mSelectedDurationString)) {
            builder.append(" - ");
            builder.append(mSelectedDurationString);
        }

        if (mSelectedDurationUnit != null) {
            builder.append(" ");
            builder.append(mSelectedDurationUnit.title);
        }

        if (mSelectedInstruction != null) {
            builder.append(" - ");
            builder.append(mSelectedInstruction.title);
        }


        setDosageDisplayText(builder.toString());
    }

    private void setDosageDisplayText(String val) {
        mBinding.dosageFormLayout.displayTextLabel.setText(val);
    }

    /**
     * Sends the full list, including entries marked through deleteDosage. The type is 0 when that
     * list is null or empty and mDosageType otherwise. The dialog is closed afterwards, which does
     * nothing for a field widget.
     */
    void saveDosages() {
        if (mCallback != null) {
            mCallback.onAddDosages(mDosagesFullList, mDosagesFullList == null || mDosagesFullList.isEmpty() ? 0 : mDosageType);
        }
        dismissDialog();
    }


    /**
     * Listener type stored through setEventListener in mEventListener.
     */
    interface WidgetEventListener {
        void onSave(String value);
    }

}
