package in.zalsavio.smart_pen_writing.uicommon;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.videocon.restclient.model.DatagramInstance;
import in.zalsavio.videocon.restclient.model.Option;
import in.zalsavio.videocon.restclient.model.Suggestion;
import in.zalsavio.videocon.restclient.phr.util.EpisodeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Condition widget with allergy specific handling, such as the "no known allergies" checkbox.
 */
public class AllergyWidget extends ConditionWidget {

    public static final String TAG = AllergyWidget.class.getSimpleName();

    private DatagramInstance mNoKnownAllergyDgInstance;

    public AllergyWidget(Context context) {
        super(context);
    }

    public AllergyWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AllergyWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     *  if datagroup is correctly mapped then sets the already selected value.
     *  sets the click listener and shows the checkbox
     */
    @Override
    protected void showNoConditionsCheckbox() {
        if (mBinding == null) {
            return;
        }
        mBinding.checkboxNoConditions.setVisibility(VISIBLE);
        mBinding.checkboxNoConditions.setEnabled(true);
        mBinding.checkboxNoConditions.setClickable(true);
        mBinding.checkboxNoConditions.setText(R.string.no_known_allergies);
        // The listener is attached before setChecked, so restoring a checked state below also runs
        // onNoConditionsChecked. That disables the options and saves.
        mBinding.checkboxNoConditions.setOnCheckedChangeListener(this::onNoConditionsChecked);
        // With no id the checkbox still shows and responds, but no saved state is restored into
        // it.
        if (TextUtils.isEmpty(mDatagroup.noKnownAllergyId)) {
            Util.showErrorSnackBar(mContext, this, mContext.getString(R.string.no_known_allergy_dg_not_defined));
        } else {
            mBinding.checkboxNoConditions.setChecked(NoConditionsIsChecked());
        }
    }

    @Override
    protected void enableNoConditionsCheckbox(boolean enable) {
        super.enableNoConditionsCheckbox(enable);
    }

    /**
     *  When "no know conditions" is checked we create a datagram instance with id "no_known_allergy_id"
     *  of corresponding data group item. If it is unchecked, we remove the datagram instance.
     * @param checkBox checkbox that represents "no know conditions"
     * @param isChecked - if the checkbox is checked.
     */
    private void onNoConditionsChecked(CompoundButton checkBox, boolean isChecked) {
        // Without a datagroup nothing is saved and the options keep their current state.
        if (mDatagroup == null) {
            return;
        }
        // When the id is empty, no instance is created or removed, but the options are still
        // toggled and the field is still saved.
        if (!TextUtils.isEmpty(mDatagroup.noKnownAllergyId)) {
            int noAllergyId = mDatagroup.getNoKnownAllergyId();
            if (isChecked) {
                // The existing instance is reused, so checking again does not add a second entry
                // to mDatagramInstances.
                if (mNoKnownAllergyDgInstance == null) {
                    mNoKnownAllergyDgInstance = in.zalsavio.smartpen.util.Util.newDatagramInstance(mPdfFieldHolder, null, EpisodeUtil.getRecordDateInUTC());
                    mNoKnownAllergyDgInstance.displayText = mContext.getString(R.string.no_known_allergies);
                    mDatagramInstances.add(mNoKnownAllergyDgInstance);
                } else {
                    in.zalsavio.smartpen.util.Util.updateDatagramInstance(mNoKnownAllergyDgInstance, mPdfFieldHolder, null, EpisodeUtil.getRecordDateInUTC());
                }
                // These values are set on both new and reused instances. The same int id serves as
                // both unique id and code.
                mNoKnownAllergyDgInstance.stringValue = mDatagroup.noKnownAllergyId;
                mNoKnownAllergyDgInstance.dgInstancePath = mDatagroup.noKnownAllergyDatagramPath;
                mNoKnownAllergyDgInstance.dictionaryObjectUniqueId = noAllergyId;
                mNoKnownAllergyDgInstance.dictionaryObjectCode = noAllergyId;
            } else {
                // The field keeps its reference after removal, so a later check updates this same
                // instance.
                in.zalsavio.smartpen.util.Util.removeDatagramInstance(mNoKnownAllergyDgInstance, mDatagramInstances);
            }
        }
        // Checked disables the options and unchecked enables them again, because the argument is
        // passed straight through as the enable flag.
        disableOptions(!isChecked);
        saveOnEmbeddedView();
    }

    /**
     * Disable the selection of options
     * @param enable - enable/disable the selection options
     */
    private void disableOptions(boolean enable) {
        if (mBinding == null) {
            return;
        }
        mBinding.writingView.setEnabled(enable);
        mBinding.writingView.setTouchEnabled(enable);
        mBinding.addButton.setEnabled(enable);
        mBinding.addButton.setClickable(enable);
        final int count = mBinding.formLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = mBinding.formLayout.getChildAt(i);
            child.setEnabled(enable);
            child.setClickable(enable);
            // The title checkbox is storing the states so we make forceful changes
            if (child instanceof CheckBox && child.getId() == R.id.phr_condition_widget_title_label) {
                CheckBox checkBox = (CheckBox) child;
                setTitleCheckboxBackground(checkBox, checkBox.isChecked(), enable);
            }
            // Enabling a ViewGroup does not reach its children, so each RadioButton is set
            // directly.
            if (child instanceof RadioGroup) {
                RadioGroup radioGroup = (RadioGroup) child;
                final int countRG = radioGroup.getChildCount();
                for (int j = 0; j < countRG; j++) {
                    final View childRG = radioGroup.getChildAt(j);
                    if (childRG instanceof RadioButton) {
                        childRG.setEnabled(enable);
                        childRG.setClickable(enable);
                    }
                }
            }
        }
    }

    @Override
    void clearFieldInternal() {
        if (mBinding == null) {
            return;
        }
        super.clearFieldInternal();
        // Unchecking fires onNoConditionsChecked, which removes the instance and enables the
        // options again.
        if (hasNoKnownConditionsChecked()) {
            mBinding.checkboxNoConditions.setChecked(false);
        }
    }

    /**
     * Has the users selected "No Known Conditions"
     *
     * @return true - There is a no known conditions checkbox and it is checked
     */
    private boolean hasNoKnownConditionsChecked() {
        return mBinding != null
                && mBinding.checkboxNoConditions.getVisibility() == VISIBLE
                && mBinding.checkboxNoConditions.isEnabled()
                && mBinding.checkboxNoConditions.isChecked();
    }

    @Override
    public void onSelectSuggestion(Suggestion suggestion, PdfFieldHolder pdfField, String fieldInstanceId, int subFieldsRId, boolean saveAndClearSugList) {
        if (mBinding == null) {
            return;
        }
        // While "no known allergies" is checked, suggestions are ignored.
        if (hasNoKnownConditionsChecked()) {
            return;
        }

        super.onSelectSuggestion(suggestion, pdfField, fieldInstanceId, subFieldsRId, saveAndClearSugList);
    }

    /**
     * get options from super as a new list.
     *
     * @return - copy of the options from super, or null if there are none
     */
    @Override
    protected List<Option> getOptions() {
        List<Option> options = super.getOptions();
        // An empty list is returned as null, so callers see null in both cases.
        if (options == null || options.isEmpty()) {
            return null;
        }
        // A copy, so changes made by callers do not alter the list held by super.
        return new ArrayList<>(options);
    }

    /**
     * Creates a list of instance which to represent in the view and ignore the "no known allergies" if present
     *
     * @param options list of options from the widget
     * @return a list of option suitable to display in the view. ignore the option with no known allergies...
     */
    @Override
    protected List<Option> buildInstanceOptions(List<Option> options) {
        int index = 0;
        // The id is derived from the path first, because the match below depends on it.
        setNoKnownAllergyId();
        // Removal happens on a copy so the loop can keep iterating. index tracks the position in
        // the original, which matches the copy because only one entry is ever removed.
        List<DatagramInstance> noKnownAllergyRemovedDatagramInstanceList = new ArrayList<>(mDatagramInstances);
        for (DatagramInstance datagramInstance : mDatagramInstances) {

            if (datagramInstance == null || TextUtils.isEmpty(datagramInstance.stringValue)) {
                index++;
                continue;
            }

            // Matching is by the last segment of the path, and only the first match is removed and
            // remembered.
            if (!TextUtils.isEmpty(mDatagroup.noKnownAllergyId)
                    && !TextUtils.isEmpty(datagramInstance.dgInstancePath)
                    && (datagramInstance.dgInstancePath.equals(mDatagroup.noKnownAllergyId)
                    || datagramInstance.dgInstancePath.endsWith("/" + mDatagroup.noKnownAllergyId))) {
                mNoKnownAllergyDgInstance = datagramInstance;
                noKnownAllergyRemovedDatagramInstanceList.remove(index);
                break;
            }
            index++;
        }
        return in.zalsavio.smartpen.util.Util.buildOptionsList(
                options,
                noKnownAllergyRemovedDatagramInstanceList,
                mFormFieldInstance,
                mSuggestions,
                mOptionsMap
        );
    }

    /**
     * Is there a data gram establish that the "no know conditions" was selected.
     *
     * @return true - we already have an established instance of "not know conditions"
     */
    private boolean NoConditionsIsChecked() {
        return mNoKnownAllergyDgInstance != null
                && !mNoKnownAllergyDgInstance.isDeleted();
    }

    /**
     * Handle the special case for allergies.
     *
     * @return the string to display for this conditions
     */
    @Override
    String buildDisplayText() {
        // With no options the text is empty, even when the checkbox is checked.
        if (mOptionsSize == 0) {
            return "";
        }
        // The checkbox state decides here, not the instance. A checked box with no instance gives
        // "".
        if (mBinding.checkboxNoConditions.isChecked()) {
            return mNoKnownAllergyDgInstance != null ? mNoKnownAllergyDgInstance.displayText : "";
        } else {
            return super.buildDisplayText();
        }
    }

    /**
     * Checked boxes get a selected background, either enabled or disabled. Unchecked boxes lose
     * it, and only their text colour shows the enabled state.
     */
    void setTitleCheckboxBackground(CompoundButton checkBoxTitle, boolean checked, boolean enabled) {
        if (checked) {
            if (enabled) {
                checkBoxTitle.setBackground(AppCompatResources.getDrawable(mContext, R.drawable.background_selected_radio_button));
                checkBoxTitle.setTextColor(mContext.getResources().getColor(R.color.textColorButton));
            } else {
                checkBoxTitle.setBackground(AppCompatResources.getDrawable(mContext, R.drawable.background_selected_option_disabled));
                checkBoxTitle.setTextColor(mContext.getResources().getColor(R.color.textColorButton));
            }
        } else {
            if (enabled) {
                checkBoxTitle.setBackground(null);
                checkBoxTitle.setTextColor(mContext.getResources().getColor(R.color.textColorFullBlack));
            } else {
                checkBoxTitle.setBackground(null);
                checkBoxTitle.setTextColor(mContext.getResources().getColor(R.color.textColorDisabled));
            }
        }
    }

    /**
     * Derives the no known allergy id from the last segment of the no known allergy datagram path.
     */
    void setNoKnownAllergyId() {
        if (mDatagroup == null || TextUtils.isEmpty(mDatagroup.noKnownAllergyDatagramPath)) {
            return;
        }
        // Cleared first, so any failure leaves an empty id, which the rest of the widget treats as
        // not configured.
        mDatagroup.noKnownAllergyId = "";
        int indexOfSlash = mDatagroup.noKnownAllergyDatagramPath.lastIndexOf("/");
        if (indexOfSlash >= mDatagroup.noKnownAllergyDatagramPath.length()) {
            Toast.makeText(mContext, R.string.allergy_widget_invalid_dg_path, Toast.LENGTH_SHORT).show();
            return;
        }
        // For "a/b/xyz" this gives "xyz". With no slash, lastIndexOf returns -1 and the whole path
        // is used. A trailing slash gives "" and shows the toast below.
        mDatagroup.noKnownAllergyId = mDatagroup.noKnownAllergyDatagramPath.substring(indexOfSlash + 1);
        if (TextUtils.isEmpty(mDatagroup.noKnownAllergyId)) {
            Toast.makeText(mContext, R.string.allergy_widget_invalid_dg_path, Toast.LENGTH_SHORT).show();
        }
    }
}
