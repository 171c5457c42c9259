/*
 * Edits a user's contact details: land line, alternate mobile, alternate email and three social
 * profile links. The flow matches the bank profile screen: inject, bind, map fields to keys and
 * error messages, then on click copy the field text into the view model, validate it, and execute
 * when allowed. Here both the validator callback and the event listener are attached in onResume
 * and cleared in onPause. The listener also fills the mobile and land line fields from site
 * defaults, but only when those fields are empty.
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
import in.zalsavio.videocon.databinding.FragmentProfessionContactsProfileBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.viewmodel.UserContactProfileViewModel;

import javax.inject.Inject;

public class UserContactsProfileFragment extends BaseFragment {
    public static final String TAG_NAME = "UserContactsProfileFragment";

    @Inject
    UserContactProfileViewModel mViewModel;

    @Inject
    Settings mSettings;

    private FragmentProfessionContactsProfileBinding mBinding;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle sis) {
        // Fills mViewModel and mSettings before the binding and the input filters read mViewModel.
        DaggerHelper.getAppProviderComponent().inject(UserContactsProfileFragment.this);

        final View view = inflater.inflate(R.layout.fragment_profession_contacts_profile, container, false);

        mBinding = DataBindingUtil.bind(view);
        mBinding.setProfessionContactProfileViewModel(mViewModel);

        mBinding.updateButton.setOnClickListener(onContactUpdateClick);

        buildFieldViewMapper();
        defineInputFilters(mViewModel);

        return view;
    }

    private void buildFieldViewMapper() {
        // This one message array is shared by all three link mappers, so Facebook, Twitter and
        // LinkedIn errors all show the same invalid URL text.
        final int[] urlValidationMessageMap = new int[]{R.string.invalid_url_error_message};
        final int[] emailValidationMessageMap = new int[]{R.string.email_error_message};
        final int[] alternateMobileNumberValidationMessageMap = new int[]{R.string.mobile_number_error_message};
        final int[] landLineValidationMessageMap = new int[]{R.string.land_line_number_error_message};

        mFieldViewMappers = new FieldViewMapper[]{
                new FieldViewMapper(mBinding.editTextLandLineField,
                        "field.landLineNumber",
                        null,
                        landLineValidationMessageMap),

                new FieldViewMapper(mBinding.editTextMobileField,
                        "field.alternateMobileNumber",
                        null,
                        alternateMobileNumberValidationMessageMap),

                new FieldViewMapper(mBinding.editTextEmailIdField,
                        "field.alternateEmail",
                        null,
                        emailValidationMessageMap),

                new FieldViewMapper(mBinding.editTextFacebookField,
                        "field.facebookUrl",
                        null,
                        urlValidationMessageMap),

                new FieldViewMapper(mBinding.editTextTwitterField,
                        "field.twitterUrl",
                        null,
                        urlValidationMessageMap),

                new FieldViewMapper(mBinding.editTextLinkedinField,
                        "field.linkedInUrl",
                        null,
                        urlValidationMessageMap)
        };
    }

    @Override
    public void onResume() {
        try {
            super.onResume();

            // A new validator callback is created on every resume and paired with the clear in
            // onPause, so callbacks never outlive the foreground period.
            mViewModel.setValidatorCallback(createValidatorCallback());
            mViewModel.setProfessionContactProfileViewModelEventListener(mViewModelEventListener);
        } catch (final Exception ex) {
            Log.d(TAG_NAME, "onResume", ex);
        }
    }

    @Override
    public void onPause() {
        try {
            super.onPause();

            // Both references are dropped here, so validation or results arriving while paused
            // reach neither the callback nor the listener.
            mViewModel.setProfessionContactProfileViewModelEventListener(null);
            mViewModel.setValidatorCallback(null);
        } catch (final Exception ex) {
            Log.d(TAG_NAME, "onPause", ex);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Nothing goes into outState; the current text is pushed into the view model and
        // validated.
        updateViewModel();
    }

    /**
     * Unlike the bank screen, text is passed untrimmed, so leading or trailing spaces reach the
     * validator as typed.
     */
    void updateViewModel() {
        if (mViewModel == null) {
            return;
        }

        mViewModel.setEMail(mBinding.editTextEmailIdField.getEditText().getText().toString());
        mViewModel.setAlternateMobileNumber(mBinding.editTextMobileField.getEditText().getText().toString());
        mViewModel.setLandLineNumber(mBinding.editTextLandLineField.getEditText().getText().toString());
        mViewModel.setFaceBookLink(mBinding.editTextFacebookField.getEditText().getText().toString());
        mViewModel.setLinkedInLink(mBinding.editTextLinkedinField.getEditText().getText().toString());
        mViewModel.setTwitterLink(mBinding.editTextTwitterField.getEditText().getText().toString());
        mViewModel.validate();
    }

    UserContactProfileViewModel.ProfessionContactProfileViewModelEventListener mViewModelEventListener =
            new UserContactProfileViewModel.ProfessionContactProfileViewModelEventListener() {
                @Override
                public void onBusyStateChange(boolean busyState) {
                    showBusyIndicator(busyState);
                }

                @Override
                public void onError(RestClientException ex) {
                    showError(ex);
                }

                @Override
                public void onComplete(ErrorInfo errorInfo) {
                    // Results can land after detach, and getString needs an attached fragment, so
                    // a null activity stops the call here.
                    if (getActivity() == null) return;

                    Util.showSnackBar(getActivity(),
                            getView(),
                            getString(R.string.profile_updated_message));
                }

                // Fills only fields of length zero, so text the user typed is never overwritten.
                // For example, with the mobile field filled and the land line field empty, only
                // the land line field receives its default.
                @Override
                public void onFetchSiteDefault(ErrorInfo errorInfo) {
                    if (mBinding.editTextMobileField.getEditText().length() == 0) {
                        mBinding.editTextMobileField.getEditText().setText(mViewModel.getAlternateMobileNumber());
                    }
                    if (mBinding.editTextLandLineField.getEditText().length() == 0) {
                        mBinding.editTextLandLineField.getEditText().setText(mViewModel.getLandLineNumber());
                    }
                }
            };

    /**
     * The fields are synced and validated before canExecute is checked, so an update is sent only
     * when the current input passes.
     */
    View.OnClickListener onContactUpdateClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mViewModel == null) {
                return;
            }

            updateViewModel();

            if (mViewModel.canExecute()) {
                mViewModel.execute();
            }
        }
    };
}
