/*
 * Shows a form for adding or editing one practice charge held by the injected view model, with a
 * description field, duration and charge fields filled through picker dialogs, and three yes/no
 * radio pairs. onCreateView binds the layout, takes the service from the view model, fills the
 * form and attaches the click listeners. onResume registers the event listener and onPause clears
 * it, so add and update results reach this fragment only while it is resumed. The update button
 * validates the form, writes it into the PracticeCharge, then asks the view model to add or
 * update; onServicesAdd and onServicesUpdate then show a message and navigate back.
 */
package in.zalsavio.videocon.uicommon;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.ServiceAddFragmentBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.PracticeCharge;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticeServicesViewModel;

import java.text.DecimalFormat;

import javax.inject.Inject;

public class ProfessionPracticeServicesAddFragment extends BaseFragment {

    static final String TAG_NAME = "ProfessionPracticeServicesFragment";
    /**
     * The pattern has no fraction digits, so charges are shown rounded to a whole number: 250.0
     * becomes "250" and 150.6 becomes "151".
     */
    static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#0");
    private ServiceAddFragmentBinding mBinding;
    @Inject
    Settings mSettings;
    /**
     * Taken from the view model in onCreateView; updateView reads it to fill the form and
     * updateViewModel writes the edited values back into it.
     */
    private PracticeCharge mService;
    @Inject
    ProfessionPracticeServicesViewModel mProfessionPracticeServicesViewModel;
    /**
     * Of all these callbacks only onServicesAdd, onServicesUpdate, onBusyStateChange and onError
     * act; the rest are empty because this form triggers no other view model operations.
     */
    ProfessionPracticeServicesViewModel.PracticeServicesViewModelEventListener mOnViewModelEventListener = new ProfessionPracticeServicesViewModel.PracticeServicesViewModelEventListener() {
        @Override
        public void onValueListFetchCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onGetRolesCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onCountryListFetchCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onCityListFetchCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onLocalityListFetchCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onPincodeListFetchCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onLocationAddCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onLocationUpdateCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onLocationDeleteCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onPracticeListFetchCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onPracticeAddCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onPracticeUpdateCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onPracticeDeleteCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onQueueAddCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onQueueUpdateCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onQueueDeleteCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onSearchCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onTeamMembersFetchCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onAddTeamCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onDeleteTeamCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onAssignRolesCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onAssignQueuesCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onStateListFetchCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onManageQueueChargesCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onServicesAdd(ErrorInfo errorInfo) {
            // The errorInfo argument is not read, so the message is shown and the fragment popped
            // whenever the view model reports the add.
            Util.showSnackBar(getActivity(), getView(), getString(R.string.add_practice_charge_message));
            Util.navigateBack(getFragmentManager());
        }

        @Override
        public void onServicesCopied(ErrorInfo errorInfo) {

        }

        @Override
        public void onServicesUpdate(ErrorInfo errorInfo) {
            // As with the add callback, errorInfo is not read before confirming and navigating
            // back.
            Util.showSnackBar(getActivity(), getView(), getString(R.string.update_practice_charge_message));
            Util.navigateBack(getFragmentManager());
        }

        @Override
        public void onServicesDelete(ErrorInfo errorInfo) {

        }

        @Override
        public void onBusyStateChange(boolean busyState) {
            showBusyIndicator(busyState);
        }

        @Override
        public void onError(RestClientException restClientException) {
            showError(restClientException);
        }
    };
    /**
     * Passed to the duration dialog; only onSelectDuration and onDismiss act, so a charge
     * selection from this dialog is ignored.
     */
    ProfessionPracticeServiceDialog.OnPracticeServiceListener onPracticeServiceDurationListener = new ProfessionPracticeServiceDialog.OnPracticeServiceListener() {
        @Override
        public void onSelectService(double charge) {

        }

        @Override
        public void onSelectDuration(int hours, int minutes) {
            // Converts the picked time to total minutes, for example 1 hour 30 minutes gives 90,
            // which is stored in the view model and shown formatted.
            int duration = (hours * 60) + minutes;
            mProfessionPracticeServicesViewModel.setDuration(duration);
            mBinding.editTextDurationField.setText(Util.formatStatDuration(duration, getResources()));
        }

        @Override
        public void onDismiss() {
            // Releases the orientation lock taken in onDurationClick before the dialog was shown.
            Util.unlockOrientation(getActivity());
        }
    };
    /**
     * Passed to the charges dialog; only onSelectService and onDismiss act, so a duration
     * selection from this dialog is ignored.
     */
    ProfessionPracticeServiceDialog.OnPracticeServiceListener onPracticeServiceChargesListener = new ProfessionPracticeServiceDialog.OnPracticeServiceListener() {
        @Override
        public void onSelectService(double charge) {
            // The view model keeps the exact charge, which updateViewModel later copies into
            // mService; the text field shows only the rounded form.
            mProfessionPracticeServicesViewModel.setCharge(charge);
            mBinding.editTextChargesField.setText(DECIMAL_FORMAT.format(charge));
        }

        @Override
        public void onSelectDuration(int hours, int minutes) {

        }

        @Override
        public void onDismiss() {
            Util.unlockOrientation(getActivity());
        }
    };
    View.OnClickListener onDurationClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Orientation stays locked while the dialog is open; the listener's onDismiss unlocks
            // it.
            Util.lockOrientation(getActivity());
            ProfessionPracticeServiceDialog serviceChargesDialog = new ProfessionPracticeServiceDialog();
            // dialog type 1: duration picker
            serviceChargesDialog.setDialogType(ProfessionPracticeServiceDialog.DIALOG_TYPE_DURATION);
            // The dialog receives the service and the view model's current charge.
            serviceChargesDialog.setPracticeCharge(mService, mProfessionPracticeServicesViewModel.getCharge());
            serviceChargesDialog.setOnPracticeServiceListener(onPracticeServiceDurationListener);
            serviceChargesDialog.show(getFragmentManager(), "");
        }
    };
    View.OnClickListener onChargesClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Util.lockOrientation(getActivity());
            ProfessionPracticeServiceDialog dialog = new ProfessionPracticeServiceDialog();
            // dialog type 2: charges picker
            dialog.setDialogType(ProfessionPracticeServiceDialog.DIALOG_TYPE_CHARGE);
            dialog.setPracticeCharge(mService, mProfessionPracticeServicesViewModel.getCharge());
            dialog.setOnPracticeServiceListener(onPracticeServiceChargesListener);
            dialog.show(getFragmentManager(), "");
        }
    };
    View.OnClickListener onOkButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // On failure the field errors set by validate stay visible and nothing is sent.
            if (!validate()) {
                return;
            }
            // Must run before executeAddUpdate so the edited values are in mService when the view
            // model saves.
            updateViewModel();
            // falls back to language 1 when settings are unavailable
            int language = mSettings != null ? mSettings.getLanguage() : 1;
            mProfessionPracticeServicesViewModel.executeAddUpdate(language);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection has to come first: mSettings and the view model are null until it runs, and
        // every later step uses the view model.
        DaggerHelper.getAppProviderComponent().inject(this);
        View view = inflater.inflate(R.layout.service_add_fragment, container, false);
        // Binds the already inflated view to the generated binding class, giving access to the
        // named fields.
        mBinding = DataBindingUtil.bind(view);
        mBinding.setProfessionPracticeServicesViewModel(mProfessionPracticeServicesViewModel);
        // Without a view model the form is returned with no service loaded and no click listeners,
        // so it cannot be used.
        if (mProfessionPracticeServicesViewModel == null) {
            return view;
        }
        mService = mProfessionPracticeServicesViewModel.getService();
        // Fills the form only after mService is set, since updateView returns early on a null
        // service.
        updateView();
        mBinding.editTextDurationField.setOnClickListener(onDurationClick);
        mBinding.editTextChargesField.setOnClickListener(onChargesClick);
        mBinding.updateButton.setOnClickListener(onOkButtonClick);
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // Reloads settings so the language read in onOkButtonClick is current; if this throws,
            // the catch logs it and the event listener stays unregistered.
            mSettings.load();
            mProfessionPracticeServicesViewModel.setPracticeServicesViewModelEventListener(mOnViewModelEventListener);
        } catch (Exception e) {
            Log.d(TAG_NAME, "onResume", e);
        }
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            // Detaching while paused keeps view model callbacks from touching views or the
            // fragment manager while the fragment is not in the foreground.
            mProfessionPracticeServicesViewModel.setPracticeServicesViewModelEventListener(null);
            mProfessionPracticeServicesViewModel.setPracticeChangeListener(null);
        } catch (Exception e) {
            Log.d(TAG_NAME, "onPause", e);
        }

    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            mProfessionPracticeServicesViewModel.setPracticeChangeListener(null);
        } catch (Exception e) {
            Log.d(TAG_NAME, "onDestroy", e);
        }
    }

    /**
     * Fills the controls from mService, choosing insert or edit labels and selections, then
     * enables or disables every input according to the view model's feature check.
     */
    public void updateView() {
        if (mService == null) {
            return;
        }
        // In insert mode the text fields stay as they are and each radio pair starts on its
        // negative choice: not checked by default, invisible, not the default service.
        if (mService.isInsertMode()) {
            mBinding.updateButton.setText(getString(R.string.add_button_string));
            mBinding.radioButtonDefaultNoField.setChecked(true);
            mBinding.radioButtonInvisibleField.setChecked(true);
            mBinding.radioButtonDefaultServiceNoField.setChecked(true);
        } else {
            // In edit mode the duration is formatted the same way the duration picker formats it,
            // and the charge is rounded by DECIMAL_FORMAT.
            Util.textInputLayoutSetText(mBinding.textInputDescriptionField, mService.getName());
            Util.textInputLayoutSetText(mBinding.textInputDurationField, Util.formatStatDuration(mService.getServiceDuration(), getResources()));
            Util.textInputLayoutSetText(mBinding.textInputChargesField, DECIMAL_FORMAT.format(mService.getChargeAmount()));
            mBinding.updateButton.setText(getString(R.string.update_button_string));
            if (mService.isCheckedByDefault()) {
                mBinding.radioButtonDefaultYesField.setChecked(true);
            } else {
                mBinding.radioButtonDefaultNoField.setChecked(true);
            }
            if (mService.isVisible()) {
                mBinding.radioButtonVisibleField.setChecked(true);
            } else {
                mBinding.radioButtonInvisibleField.setChecked(true);
            }
            if (mService.isDefaultService()) {
                mBinding.radioButtonDefaultServiceYesField.setChecked(true);
            } else {
                mBinding.radioButtonDefaultServiceNoField.setChecked(true);
            }
        }
        // feature id 4, action id 3
        boolean enable = mProfessionPracticeServicesViewModel.isFeatureAllowed(4, 3);
        // Both the radio groups and each radio button are toggled, so when the feature is not
        // allowed no selection can be changed.
        Util.textInputLayoutSetEnabled(mBinding.textInputDescriptionField, enable);
        Util.textInputLayoutSetEnabled(mBinding.textInputDurationField, enable);
        Util.textInputLayoutSetEnabled(mBinding.textInputChargesField, enable);
        mBinding.radioGroupVisibility.setEnabled(enable);
        mBinding.radioGroupCheckedDefault.setEnabled(enable);
        mBinding.radioGroupDefaultService.setEnabled(enable);
        mBinding.radioButtonVisibleField.setEnabled(enable);
        mBinding.radioButtonInvisibleField.setEnabled(enable);
        mBinding.radioButtonDefaultYesField.setEnabled(enable);
        mBinding.radioButtonDefaultNoField.setEnabled(enable);
        mBinding.radioButtonDefaultServiceYesField.setEnabled(enable);
        mBinding.radioButtonDefaultServiceNoField.setEnabled(enable);
    }

    /**
     * Charge and duration come from the view model, set by the picker dialogs, not parsed from the
     * displayed text; each boolean is true only when its "yes" or "visible" button is checked.
     */
    void updateViewModel() {
        mService.setName(Util.textInputLayoutGetText(mBinding.textInputDescriptionField));
        mService.setChargeAmount(mProfessionPracticeServicesViewModel.getCharge());
        mService.setServiceDuration(mProfessionPracticeServicesViewModel.getDuration());
        mService.setCheckedByDefault(mBinding.radioButtonDefaultYesField.isChecked());
        mService.setVisible(mBinding.radioButtonVisibleField.isChecked());
        mService.setDefaultService(mBinding.radioButtonDefaultServiceYesField.isChecked());
    }

    /**
     * Requires non-blank description and duration text after trimming; the charge field is not
     * checked. Both fields are always checked, so every empty field shows its error at once, and a
     * filled field has its error text replaced with an empty string.
     */
    boolean validate() {
        boolean isValid = true;
        String serviceName = Util.textInputLayoutGetText(mBinding.textInputDescriptionField).trim();
        if (serviceName.length() == 0) {
            isValid = false;
            mBinding.textInputDescriptionField.setError(getString(R.string.error_required_field));
        } else {
            mBinding.textInputDescriptionField.setError("");
        }
        String serviceDuration = Util.textInputLayoutGetText(mBinding.textInputDurationField).trim();
        if (serviceDuration.length() == 0) {
            isValid = false;
            mBinding.textInputDurationField.setError(getString(R.string.error_required_field));
        } else {
            mBinding.textInputDurationField.setError("");
        }
        return isValid;
    }
}
