/*
 * Form for changing the account password: three text fields are copied into an injected
 * ChangePasswordViewModel, validated, and sent with the stored language when canExecute allows.
 * onCreateView injects dependencies, binds the layout, maps the fields to validation keys and sets
 * the validator callback once; onResume reloads settings and attaches the event listener, and
 * onPause removes it. When the view model reports the change, the stored session id is emptied,
 * sign-in is marked as required, a message is shown and navigation goes home.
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
import androidx.fragment.app.FragmentActivity;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentChangePasswordBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.viewmodel.ChangePasswordViewModel;

import javax.inject.Inject;

public class ChangePasswordFragment extends BaseFragment {
    public static final String TAG_NAME = "ChangePasswordFragment";

    @Inject
    ChangePasswordViewModel mChangePasswordViewModel;

    @Inject
    Settings mSettings;

    private FragmentChangePasswordBinding mBinding;

    /**
     * errorInfo is never inspected; every call to onChangePassword runs the whole sign-out
     * sequence.
     */
    ChangePasswordViewModel.ViewModelEventListener mViewModelEventListener = new ChangePasswordViewModel.ViewModelEventListener() {
        @Override
        public void onChangePassword(ErrorInfo errorInfo) {
            // Forget the current session
            if (mSettings == null)
                return;

            // Settings are reloaded before the two changes and saved right after them.
            mSettings.load();
            mSettings.setSessionId("");

            // Sign in again after password change
            mSettings.setRequireSignIn(true);

            mSettings.save();


            FragmentActivity activity = getActivity();
            if (activity != null)
                Util.showSnackBar(activity, getView(), getString(R.string.change_password_message));
            // Navigation home happens even when there is no activity and the message was skipped.
            Util.navigateHome(getFragmentManager());
        }

        @Override
        public void onBusyStateChange(boolean isBusy) {
            showBusyIndicator(isBusy);
        }

        @Override
        public void onError(RestClientException ex) {
            showError(ex);
        }
    };

    View.OnClickListener onChangePasswordButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            submitRequest();
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DaggerHelper.getAppProviderComponent().inject(this);

        View layout = inflater.inflate(R.layout.fragment_change_password, container, false);
        // Without an injected view model the bare layout comes back: no binding, click listener,
        // mappers or validator callback are set up.
        if (mChangePasswordViewModel == null) {
            return layout;
        }

        mBinding = DataBindingUtil.bind(layout);
        mBinding.setChangePasswordViewModel(mChangePasswordViewModel);

        // set title in action bar
        FragmentActivity activity = getActivity();
        if (activity != null)
            activity.setTitle(getString(R.string.actionbar_title_change_password));

        setHasOptionsMenu(true);

        mBinding.changePasswordButton.setOnClickListener(onChangePasswordButtonClick);

        buildFieldViewMapper();
        defineInputFilters(mChangePasswordViewModel);

        // Set once here and never cleared in onPause, whereas the event listener is swapped on
        // each resume and pause.
        mChangePasswordViewModel.setValidatorCallback(createValidatorCallback());

        return layout;
    }

    @Override
    public void onPause() {
        try {
            // Here super.onPause runs before the listener is removed; exceptions are only logged.
            super.onPause();
            mChangePasswordViewModel.setViewModelEventListener(null);
        } catch (Exception ex) {
            Log.d(TAG_NAME, "onPause", ex);
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // Reloaded so submitRequest reads the current stored language.
            mSettings.load();
            mChangePasswordViewModel.setViewModelEventListener(mViewModelEventListener);
        } catch (Exception ex) {
            Log.d(TAG_NAME, "onResume", ex);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        updateViewModel();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            getActivity().onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    private void submitRequest() {
        updateViewModel();

        if (mChangePasswordViewModel.canExecute()) {
            mChangePasswordViewModel.execute(mSettings.getLanguage());
        }
    }

    private void updateViewModel() {
        // Reads the raw text of each layout's EditText; validate below checks the three values
        // together.
        mChangePasswordViewModel.setCurrentPassword(mBinding.editOldPasswordField.getEditText().getText().toString());
        mChangePasswordViewModel.setNewPassword(mBinding.editNewPasswordField.getEditText().getText().toString());
        mChangePasswordViewModel.setPasswordConfirmation(mBinding.editNewPasswordRetypeField.getEditText().getText().toString());

        mChangePasswordViewModel.validate();
    }

    private void buildFieldViewMapper() {
        // The same four codes (-1, -2, -3, -5) and four message ids are shared by all three
        // fields; the first three messages are the generic password message and the last is the
        // mismatch message.
        int[] errorMessages = {
                R.string.password_error_message,
                R.string.password_error_message,
                R.string.password_error_message,
                R.string.password_mismatch_error_message
        };

        int[] errorCodes = {
                -1,
                -2,
                -3,
                -5,
        };

        mFieldViewMappers =
                new FieldViewMapper[]
                        {
                                new FieldViewMapper(mBinding.editOldPasswordField, "field.currentPassword", errorCodes, errorMessages),
                                new FieldViewMapper(mBinding.editNewPasswordField, "field.password", errorCodes, errorMessages),
                                new FieldViewMapper(mBinding.editNewPasswordRetypeField, "field.passwordConfirm", errorCodes, errorMessages)
                        };
    }
}
