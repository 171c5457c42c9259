/*
 * Shows a form for one practice charge. The form is filled from the charge currently held by the
 * charges view model, and the form's contents are written back to that view model on submit.
 * onCreateView injects dependencies, binds the layout and calls updateView, which picks add or
 * update mode from the charge's insert flag and enables fields according to an isFunctionAllowed
 * check. The button listener validates the description, copies the form into the view model with
 * updateViewModel and starts executeAddOrUpdate. The view model answers through the handler
 * registered in onResume and cleared in onPause; on success the charge is passed to the main
 * practices view model, the fragment navigates back and a snackbar confirms.
 */
package in.zalsavio.videocon.uicommon;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentProfessionPracticeChargesAddBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.BillPracticeCharge;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticeChargesViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;
import in.zalsavio.videocon.util.IdDisplayTextMapper;

import java.math.BigDecimal;

import javax.inject.Inject;

//////////////////////////////////////////////////////////////////////////////////////////
// ProfessionPracticeChargesAddFragment
//////////////////////////////////////////////////////////////////////////////////////////

/**
 * Fragment used to add or update profession practice billing charges
 */
public class ProfessionPracticeChargesAddFragment extends BaseFragment {
    /**
     * Binding created from the inflated root in onCreateView; every handler reads and writes the
     * form through it, so none of them may run before onCreateView.
     */
    FragmentProfessionPracticeChargesAddBinding mBinding;
    /**
     * Built on the first updateView call that finds a charge and reused after that; it pairs each
     * level label with its id so spinner rows and level ids can be converted both ways.
     */
    IdDisplayTextMapper mApplicationLevelIdTextMapper;

    /// ViewModel class, injected by Dagger
    @Inject
    ProfessionPracticeChargesViewModel mChargesViewModel;
    @Inject
    ProfessionPracticesMainViewModel mPracticesMainViewModel;
    @Inject
    Settings mSettings;

    static final String TAG_NAME = "ProfessionPracticeChargesAddFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Injection has to run first, since the binding setup and updateView below use the
        // injected view models.
        DaggerHelper.getAppProviderComponent().inject(this);

        View rootView = inflater.inflate(R.layout.fragment_profession_practice_charges_add, container, false);

        mBinding = DataBindingUtil.bind(rootView);
        // The layout binds to the main practices view model, not to the charges view model that
        // drives the form.
        mBinding.setProfessionPracticesMainViewModel(mPracticesMainViewModel);
        mBinding.updateButton.setOnClickListener(mOnAddClickListener);
        // Fills the form from whatever charge the caller stored in the charges view model before
        // opening this fragment; no fragment arguments are read.
        updateView();
        return rootView;
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            // Removes the handler registered in onResume; any exception during pause or resume is
            // only logged at debug level.
            mChargesViewModel.setViewModelEventListener(null);
        } catch (Exception err) {
            Log.d(TAG_NAME, "onPause", err);
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // Settings are reloaded on every resume before the handler is attached; the language
            // sent with the request is read from them.
            mSettings.load();
            mChargesViewModel.setViewModelEventListener(mOnViewModelEventListener);
        } catch (Exception err) {
            Log.d(TAG_NAME, "onResume", err);
        }
    }

    ///
    /// Events & Event Handlers
    ///
    View.OnClickListener mOnAddClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The description is required: when empty, an error is shown under the field and no
            // request is made; otherwise any earlier error is cleared.
            if (TextUtils.isEmpty(Util.textInputLayoutGetText(mBinding.textInputDescriptionField))) {
                mBinding.textInputDescriptionField.setError(getString(R.string.charge_desc_validation_message));
                return;
            } else {
                mBinding.textInputDescriptionField.setError("");
            }
            // A non-numeric amount such as "12a" makes Double.parseDouble throw inside
            // updateViewModel, so the error is shown and nothing is sent; by then the name is
            // already set on the view model, but the amount, default flag and level are not.
            try {
                updateViewModel();
            } catch (NumberFormatException err) {
                mBinding.textInputChargesField.setError("Invalid amount");
                return;
            }
            mBinding.textInputChargesField.setError("");
            // The outcome arrives later through onAddCharge or onUpdateCharge of the registered
            // handler.
            mChargesViewModel.executeAddOrUpdate(mSettings.getLanguage());
        }
    };

    ProfessionPracticeChargesViewModel.PracticeChargeVIewModelEventListener mOnViewModelEventListener = new ProfessionPracticeChargesViewModel.PracticeChargeVIewModelEventListener() {

        @Override
        public void onAddCharge(ErrorInfo error) {
            // When showErrorIfRefused returns true, the form stays open and the main view model is
            // not changed.
            if (showErrorIfRefused(error)) {
                return;
            }
            // Hands the saved charge to the main practices view model, then navigates back through
            // the fragment manager holding this fragment.
            mPracticesMainViewModel.addPracticeCharge(mChargesViewModel.getBillPracticeCharge());
            Util.navigateBack(getFragmentManager());
            Util.showSnackBar(getActivity(), getView(), getString(R.string.practice_charge_add_message));
        }

        @Override
        public void onUpdateCharge(ErrorInfo error) {
            if (showErrorIfRefused(error)) {
                return;
            }
            // Same flow as onAddCharge, except that the main view model updates an existing charge
            // instead of adding one.
            mPracticesMainViewModel.updatePracticeCharge(mChargesViewModel.getBillPracticeCharge());
            Util.navigateBack(getFragmentManager());
            Util.showSnackBar(getActivity(), getView(), getString(R.string.practice_charge_update_message));
        }

        @Override
        public void onDeleteCharge(ErrorInfo error) {

        }

        @Override
        public void onBusyStateChange(boolean busy) {
            showBusyIndicator(busy);
        }

        @Override
        public void onError(RestClientException error) {
            showError(error);
        }
    };

    /////////////////////////////////////
    // Private methods
    /////////////////////////////////////

    /**
     * Update fragment view
     */
    void updateView() {
        // Returns without touching the views when no charge is set; in that case the spinner gets
        // no adapter and the mapper stays unset.
        BillPracticeCharge charge = mChargesViewModel.getBillPracticeCharge();
        if (charge == null) return;

        // Ids and labels are paired by index: id 1 with the practice-level label, id 2 with the
        // queue-level label.
        int[] levels = new int[]{1, 2};
        String[] levelTexts = new String[]{
            "Billing at Practice level",
            "Billing at Queue level"
        };

        if (mApplicationLevelIdTextMapper == null)
            mApplicationLevelIdTextMapper = new IdDisplayTextMapper(levelTexts, levels);

        // A new adapter is built on every call, while the mapper is kept from the first call.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
                                                                    R.layout.user_type_spinner_item,
                                                                    mApplicationLevelIdTextMapper.mText);
        mBinding.spinnerApplicationLevelId.setAdapter(dataAdapter);

        // Add
        if (charge.isInsertMode()) {
            // In insert mode the button reads as Add, the default flag starts at No and the level
            // starts at id 1; the description and amount fields keep their inflated content.
            mBinding.updateButton.setText(getString(R.string.add_button_string));
            mBinding.radioButtonDefaultNoField.setChecked(true);
            // Default to billing at practice level
            mBinding.spinnerApplicationLevelId.setSelection(mApplicationLevelIdTextMapper.getDisplayTextPosition(1));
        } else {
            // In update mode, name and amount come from the charge, while the default flag and
            // level id come from the view model's own getters.
            Util.textInputLayoutSetText(mBinding.textInputDescriptionField, charge.getName());
            // An amount of 0.0 leaves the field empty rather than showing "0". Trailing zeros are
            // dropped and decimals kept, e.g. 1250.0 shows "1250" and 12.6 shows "12.6".
            if (charge.getChargeAmount() != 0.0)
                Util.textInputLayoutSetText(mBinding.textInputChargesField, BigDecimal.valueOf(charge.getChargeAmount()).stripTrailingZeros().toPlainString());
            if (mChargesViewModel.isCheckedByDefault())
                mBinding.radioButtonDefaultYesField.setChecked(true);
            else
                mBinding.radioButtonDefaultNoField.setChecked(true);
            // The mapper turns the stored level id into a spinner row, e.g. id 2 selects the row
            // labelled for queue-level billing.
            mBinding.spinnerApplicationLevelId.setSelection(mApplicationLevelIdTextMapper.getDisplayTextPosition(mChargesViewModel.getApplicationLevelId()));
            mBinding.updateButton.setText(getString(R.string.update_button_string));
        }

        // Disable if not allowed
        boolean updateAllowed = mChargesViewModel.isFunctionAllowed(3);
        // A single isFunctionAllowed(3) result gates all editing: the inputs are disabled, and the
        // button is removed from the layout with GONE, so no add or update can be submitted.
        mBinding.textInputDescriptionField.setEnabled(updateAllowed);
        mBinding.textInputChargesField.setEnabled(updateAllowed);
        mBinding.spinnerApplicationLevelId.setEnabled(updateAllowed);
        mBinding.radioGroupCheckedDefault.setEnabled(updateAllowed);
        mBinding.updateButton.setVisibility(updateAllowed ? View.VISIBLE : View.GONE);
    }

    /**
     * Copies the form into the charges view model; onClick calls it only after the description
     * check passes and before executeAddOrUpdate.
     */
    void updateViewModel() {
        String desc = Util.textInputLayoutGetText(mBinding.textInputDescriptionField);
        String chargeAmount = Util.textInputLayoutGetText(mBinding.textInputChargesField);

        mChargesViewModel.setName(desc);
        // An empty amount becomes 0.0, which updateView later shows as an empty field; "12.50"
        // becomes 12.5.
        mChargesViewModel.setChargeAmount(
            TextUtils.isEmpty(chargeAmount) ?
            0.0 : Double.parseDouble(chargeAmount));

        mChargesViewModel.setCheckedByDefault(mBinding.radioButtonDefaultYesField.isChecked());
        // Reads the level id back from the selected spinner row, relying on the mapper built in
        // updateView.
        mChargesViewModel.setApplicationLevelId(mApplicationLevelIdTextMapper.getIdAt(mBinding.spinnerApplicationLevelId.getSelectedItemPosition()));
    }
}
