/*
 * Edits a user's bank account details. The fragment injects a view model, binds it to the layout
 * and maps each input field to a validation key and error message. On the update click it copies
 * the trimmed field text into the view model, validates it, and executes only if the view model
 * allows it. The validator callback is attached once when the view is created. The event listener
 * is attached on resume and cleared on pause, so the view model holds no listener while the
 * fragment is paused.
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
import in.zalsavio.videocon.databinding.FragmentProfessionBankProfileBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.viewmodel.UserBankProfileViewModel;

import javax.inject.Inject;

public class UserBankProfileFragment extends BaseFragment {
    static final String TAG_NAME = "UserBankProfileFragment";
    @Inject
    UserBankProfileViewModel mProfessionBankProfileViewModel;
    private FragmentProfessionBankProfileBinding mBinding;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle
            savedInstanceState) {

        // Injection must run before the binding line below, or mProfessionBankProfileViewModel is
        // still null when it is handed to the binding and to defineInputFilters.
        DaggerHelper.getAppProviderComponent().inject(UserBankProfileFragment.this);
        View view = inflater.inflate(R.layout.fragment_profession_bank_profile, container, false);
        mBinding = DataBindingUtil.bind(view);
        mBinding.setProfessionBankProfileViewModel(mProfessionBankProfileViewModel);

        mBinding.docProfileBankUpdateButton.setOnClickListener(onBankUpdateButtonClick);

        // The mappers hold the binding's field views, so this can only run after mBinding has been
        // assigned.
        buildFieldViewMapper();
        defineInputFilters(mProfessionBankProfileViewModel);

        // Unlike the listener, this callback is never cleared on pause, so it stays set for the
        // life of the view model reference.
        mProfessionBankProfileViewModel.setValidatorCallback(createValidatorCallback());

        return view;
    }

    @Override
    public void onResume() {
        // Any exception from super.onResume or from attaching the listener is logged at debug
        // level and swallowed, so resume never fails here.
        try {
            super.onResume();

            mProfessionBankProfileViewModel.setViewModelEventListener(mViewModelEventListener);
        } catch(final Exception ex) {
            Log.d(TAG_NAME, "onResume", ex);
        }
    }

    @Override
    public void onPause() {
        try {
            super.onPause();

            // Clearing the listener keeps the view model from calling back into a fragment that is
            // not in the foreground.
            mProfessionBankProfileViewModel.setViewModelEventListener(null);
        } catch(final Exception ex) {
            Log.d(TAG_NAME, "onPause", ex);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Nothing is written to outState; instead, the current field text is pushed into the view
        // model and validated, so the view model holds the latest input.
        updateViewModel();
    }

    private void buildFieldViewMapper() {
        int[] accountHoldersNameErrorIds = new int[]{R.string.account_holders_name_error};
        int[] accountNumberErrorIds = new int[]{R.string.account_number_error};
        int[] bankNameErrorIds = new int[]{R.string.account_bank_name_error};
        int[] branchNameErrorIds = new int[]{R.string.account_branch_name_error};
        int[] ifscCodeErrorIds = new int[]{R.string.account_ifsc_code_error};

        // Each mapper pairs a field view with its key string and a one-element array of error
        // string ids; for example, "field.bankName" maps to account_bank_name_error.
        mFieldViewMappers = new FieldViewMapper[]{
                new FieldViewMapper(mBinding.docAccHolderNameEdittext,
                        "field.accountHoldersName",
                        null,
                        accountHoldersNameErrorIds),

                new FieldViewMapper(mBinding.docAccNumberEdittext,
                        "field.accountNumber",
                        null,
                        accountNumberErrorIds),

                new FieldViewMapper(mBinding.docAccBankNameEdittext,
                        "field.bankName",
                        null,
                        bankNameErrorIds),

                new FieldViewMapper(mBinding.docAccBranchNameEdittext,
                        "field.branchName",
                        null,
                        branchNameErrorIds),

                new FieldViewMapper(mBinding.docAccIfscEdittext,
                        "field.ifscCode",
                        null,
                        ifscCodeErrorIds),};
    }

    /**
     * Returns early if injection has not happened yet. Otherwise every field is trimmed before it
     * is stored, so "  ABC ", for example, is stored as "ABC", and validate runs only after all
     * five setters.
     */
    void updateViewModel() {
        if (mProfessionBankProfileViewModel == null) {
            return;
        }

        mProfessionBankProfileViewModel.setAccountHoldersName(mBinding.docAccHolderNameEdittext.getEditText().getText().toString().trim());

        mProfessionBankProfileViewModel.setAccountNumber(mBinding.docAccNumberEdittext.getEditText().getText().toString().trim());
        mProfessionBankProfileViewModel.setBankName(mBinding.docAccBankNameEdittext.getEditText().getText().toString().trim());
        mProfessionBankProfileViewModel.setBranchName(mBinding.docAccBranchNameEdittext.getEditText().getText().toString().trim());
        mProfessionBankProfileViewModel.setIfscCodeNumber(mBinding.docAccIfscEdittext.getEditText().getText().toString().trim());
        mProfessionBankProfileViewModel.validate();
    }

    UserBankProfileViewModel.ProfessionBankProfileViewModelEventListener mViewModelEventListener =
            new UserBankProfileViewModel.ProfessionBankProfileViewModelEventListener() {
                @Override
                public void onComplete(ErrorInfo errorInfo) {
                    // Results can arrive after the fragment is detached, and getString needs an
                    // attached fragment, so a null activity ends the call; errorInfo is not read.
                    if (getActivity() == null) return;

                    Util.showSnackBar(getActivity(),
                            getView(),
                            getString(R.string.profile_updated_message));
                }

                @Override
                public void onBusyStateChange(boolean busyState) {
                    showBusyIndicator(busyState);
                }

                @Override
                public void onError(RestClientException ex) {
                    showError(ex);
                }
            };

    /**
     * The fields are synced and validated first, so canExecute decides on the text as it is now,
     * and execute runs only when that check passes.
     */
    View.OnClickListener onBankUpdateButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mProfessionBankProfileViewModel == null) {
                return;
            }

            updateViewModel();

            if (mProfessionBankProfileViewModel.canExecute()) {
                mProfessionBankProfileViewModel.execute();
            }
        }
    };
}
