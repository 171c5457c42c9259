/*
 * Shows a form for adding or editing one payment account, driven by the injected
 * PracticeBankDetailsViewModel. onCreateView injects dependencies, binds the layout and fills the
 * form through updateView. The Add button copies the form fields into the view model and starts
 * executeAddUpdatePaymentAccount. The outcome comes back through mOnViewModelEventListener, which
 * is attached in onResume and detached in onPause. On a completed add, the account is also pushed
 * into ProfessionPracticesMainViewModel. Both add and update then show a snackbar and pop this
 * screen.
 */
package in.zalsavio.videocon.uicommon;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentPracticeBankDetailsAddBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.PaymentAccount;
import in.zalsavio.videocon.restclient.viewmodel.PracticeBankDetailsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;

import javax.inject.Inject;

public class PracticeBankDetailsAddFragment extends BaseFragment {
    /**
     * Log tag used only by the catch blocks of the lifecycle methods below.
     */
    static final String TAG_NAME = "PracticeBankDetailsAddFragment";

    @Inject
    PracticeBankDetailsViewModel mBankDetailsViewModel;

    @Inject
    ProfessionPracticesMainViewModel mPracticesMainViewModel;

    @Inject
    Settings mSettings;

    FragmentPracticeBankDetailsAddBinding mBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Injection has to run first, because the @Inject fields stay null until then and are read
        // a few lines below and in updateView.
        DaggerHelper.getAppProviderComponent().inject(this);

        View view = inflater.inflate(R.layout.fragment_practice_bank_details_add, container, false);
        // Without this call the framework would not route menu creation and the up/home item to
        // this fragment.
        setHasOptionsMenu(true);
        // bind attaches the generated binding to the view already inflated above rather than
        // inflating a second copy.
        mBinding = DataBindingUtil.bind(view);
        mBinding.setPracticeBankDetailsViewModel(mBankDetailsViewModel);

        // Both buttons share one listener, which tells them apart by view id.
        mBinding.buttonAdd.setOnClickListener(mOnButtonClickListener);
        mBinding.buttonCancel.setOnClickListener(mOnButtonClickListener);
        // Runs after the view model is set on the binding, so the button label and any prefilled
        // values match the view model's mode when the screen first appears.
        updateView();

        return view;
    }

    @Override
    public void onPause() {
        // Any exception from the super call or the listener swap is logged at debug level and
        // swallowed, so the lifecycle carries on.
        try {
            super.onPause();
            // Detaching here means add, update, busy and error callbacks are no longer delivered
            // to this fragment while it is paused.
            mBankDetailsViewModel.setViewModelEventListener(null);
        } catch (Exception e) {
            Log.d(TAG_NAME, "onPause " + e.getLocalizedMessage());
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            mBankDetailsViewModel.setViewModelEventListener(mOnViewModelEventListener);
        } catch (Exception e) {
            Log.d(TAG_NAME, "onResume " + e.getLocalizedMessage());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes every menu item, so this screen shows none, while the up/home action is still
        // handled in onOptionsItemSelected.
        menu.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow behaves like the system back key, and returning true marks the item as
            // handled.
            case android.R.id.home:
                getActivity().onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    View.OnClickListener mOnButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Any other clicked view, which here is the cancel button, pops back without touching
            // the view model.
            if (v.getId() == R.id.button_add)
                updateViewModel();
            else
                Util.navigateBack(getFragmentManager());
        }
    };

    PracticeBankDetailsViewModel.BankDetailsViewModelEventListener mOnViewModelEventListener =
            new PracticeBankDetailsViewModel.BankDetailsViewModelEventListener() {
        @Override
        public void onAddComplete(ErrorInfo errorInfo) {
            // Only the add path copies the account into the practice-level view model; the update
            // callback below does not.
            mPracticesMainViewModel.addPaymentAccount(mBankDetailsViewModel.getPaymentAccount());

            Util.showSnackBar(getActivity(), getView(), getString(R.string.message_bank_details_added));
            // Pops this fragment off the back stack, which returns to the screen that opened it.
            Util.navigateBack(getFragmentManager());
        }

        @Override
        public void onUpdateComplete(ErrorInfo errorInfo) {
            Util.showSnackBar(getActivity(), getView(), getString(R.string.message_bank_details_updated));
            Util.navigateBack(getFragmentManager());
        }

        @Override
        public void onDeleteComplete(ErrorInfo errorInfo) {
        }

        @Override
        public void onBusyStateChange(boolean isBusy) {
            showBusyIndicator(isBusy);
        }

        @Override
        public void onError(RestClientException exception) {
            showError(exception);
        }
    };

    void updateView() {
        // In insert mode only the button label changes, and the fields keep whatever the inflated
        // layout holds.
        if (mBankDetailsViewModel.isInsertMode()) {
            mBinding.buttonAdd.setText(getText(R.string.add_button_string));
        } else {
            mBinding.buttonAdd.setText(getText(R.string.update_button_string));

            PaymentAccount account = mBankDetailsViewModel.getPaymentAccount();
            // In edit mode with no account, the form stays unfilled but the button still reads as
            // update.
            if (account == null) return;

            Util.textInputLayoutSetText(mBinding.textInputAccountNameField, mBankDetailsViewModel.getAccountName());
            Util.textInputLayoutSetText(mBinding.textInputAccountAddressField, mBankDetailsViewModel.getAccountAddress());
            mBinding.checkboxSetDefault.setChecked(mBankDetailsViewModel.isDefaultAccount());

            // Function code 3 controls editing. When it is not allowed, both text fields are
            // disabled and the button is removed with GONE. The default checkbox and Cancel stay
            // usable.
            boolean isEnabled = mBankDetailsViewModel.isFunctionAllowed(3);
            mBinding.textInputAccountNameField.setEnabled(isEnabled);
            mBinding.textInputAccountAddressField.setEnabled(isEnabled);
            mBinding.buttonAdd.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Reads the form, stores the values on the view model and starts the request. Its result
     * arrives as onAddComplete, onUpdateComplete or onError on the listener above.
     */
    void updateViewModel() {
        String name = Util.textInputLayoutGetText(mBinding.textInputAccountNameField);
        String address = Util.textInputLayoutGetText(mBinding.textInputAccountAddressField);
        boolean checked = mBinding.checkboxSetDefault.isChecked();

        mBankDetailsViewModel.setAccountName(name);
        mBankDetailsViewModel.setAccountAddress(address);
        mBankDetailsViewModel.setDefaultAccount(checked);

        // All three setters run first, so the request is made with the current form values.
        mBankDetailsViewModel.executeAddUpdatePaymentAccount();
    }
}
