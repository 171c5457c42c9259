/*
 * Screen for adding a family member to a patient or editing an existing one. The caller sets the
 * launch fields on the fragment before its view is created. onCreateView copies those fields into
 * a fragment-scoped view model, binds the layout and attaches observers. onResume requests the
 * relationship list; its arrival calls updateView, which fills the relationship spinner and either
 * prefills the form (add) or shows the member's current values (edit). Pressing the button calls
 * updateViewModel, which validates the form, copies it into the view model and starts the save.
 * The save response shows a snackbar and navigates back.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentPatientAddFamilyMemberBinding;
import in.zalsavio.videocon.restclient.dto.FamilyMemberAddResponse;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.FamilyMember;
import in.zalsavio.videocon.restclient.model.Relationship;
import in.zalsavio.videocon.restclient.viewmodel.PatientAddFamilyMemberViewModel;

import java.util.List;

import javax.inject.Inject;

public class PatientAddFamilyMemberFragment extends BaseFragment {

    public static final String TAG_NAME = "PatientAddFamilyMemberFragment";
    @Inject
    Settings mSettings;
    FragmentPatientAddFamilyMemberBinding mBinding;
    PatientAddFamilyMemberViewModel mViewModel;
    /**
     * Handles the spoken-language dialog. Select writes the names the view model now holds into
     * the language field. Cancel restores the view model's selection marks so that the dialog's
     * unsaved ticks are dropped.
     */
    SpokenLanguageDialog.LanguageDialogListener mLanguageSelectionListener = new SpokenLanguageDialog.LanguageDialogListener() {
        @Override
        public void onSelectClicked(int selectedId) {
            String languageNames = mViewModel.updateLanguage();
            Util.textInputLayoutSetText(mBinding.editTextLanguage, languageNames);
        }

        @Override
        public void onCancelClicked() {
            // recall to set current selected language
            mViewModel.markSelectedLanguages();
        }
    };
    /**
     * Opens the multi-select language dialog only when the view model has a non-empty language
     * list; otherwise the tap does nothing. The dialog is handed the view model's own list, so its
     * selection marks live in that list.
     */
    View.OnClickListener onLanguageClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mViewModel.getLanguages() != null && mViewModel.getLanguages().size() != 0) {
                SpokenLanguageDialog languageDialog = new SpokenLanguageDialog();
                languageDialog.mLanguages = mViewModel.getLanguages();
                languageDialog.mDialogListener = mLanguageSelectionListener;
                languageDialog.mSelectionMode = SpokenLanguageDialog.SELECTION_MODE_MULTIPLE;
                languageDialog.show(getFragmentManager(), "");
            }
        }
    };
    /**
     * Launch arguments the caller sets before the view is created. They are read only in
     * onCreateView, and only on a fresh creation.
     */
    int mPracticeId;
    int mInvokeFrom;
    int mMode;
    BaseUser mPrimaryUser;
    FamilyMember mFamilyMember;
    int mQueueId;
    /**
     * In add mode every press replaces the view model's member with a new FamilyMember whose empty
     * BaseUser has user type 3, so a retry after a failed save starts from a blank member. The
     * form values are copied onto that member afterwards.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mViewModel.getMode() == PatientAddFamilyMemberViewModel.MODE_ADD) {
                // create new family member
                FamilyMember member = new FamilyMember();
                member.memberUser = new BaseUser();
                member.memberUser.userTypeId = 3;
                mViewModel.setFamilyMember(member);
            }
            updateViewModel();

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection must run before onResume and updateViewModel read mSettings.
        DaggerHelper.getAppProviderComponent().inject(this);
        View view = inflater.inflate(R.layout.fragment_patient_add_family_member, container, false);
        // The view model is scoped to this fragment, so it outlives a configuration change and
        // keeps values the form has already loaded.
        mViewModel = ViewModelProviders.of(this).get(PatientAddFamilyMemberViewModel.class);
        mBinding = DataBindingUtil.bind(view);
        setHasOptionsMenu(true);
        // The launch fields are copied only when there is no saved state and a primary user was
        // supplied. After a restore, the view model keeps the values it already holds and is not
        // overwritten with unset fields.
        if (savedInstanceState == null && mPrimaryUser != null) {
            mViewModel.setInvokeFrom(mInvokeFrom);
            mViewModel.setMode(mMode);
            mViewModel.setFamilyMember(mFamilyMember);
            mViewModel.setPrimaryUser(mPrimaryUser);
            mViewModel.setPracticeId(mPracticeId);
            mViewModel.setQueueId(mQueueId);
        }
        Activity activity = getActivity();
        if (activity != null) {
            activity.setTitle(mViewModel.getMode() == PatientAddFamilyMemberViewModel.MODE_ADD ?
                    getString(R.string.add_family_member) :
                    getString(R.string.update_family_member));
        }
        // Without a binding, the view is returned with no button listener, observers or field
        // mappers wired.
        if (mBinding == null) {
            return view;
        }
        String buttonText = mViewModel.getMode() == PatientAddFamilyMemberViewModel.MODE_ADD ?
                getString(R.string.add_family_member) :
                getString(R.string.update_family_member);
        mBinding.registerAddButton.setText(buttonText);
        mBinding.registerAddButton.setOnClickListener(mOnClickListener);
        // Every change to the value list redraws the whole form through updateView.
        Observer<List<Relationship>> relationshipListLiveObserver = new Observer<List<Relationship>>() {
            @Override
            public void onChanged(List<Relationship> updated) {
                // The observers are tied to this view's lifecycle; this check still keeps them
                // off detached views.
                if (!Util.isFragmentAttached(PatientAddFamilyMemberFragment.this)) {
                    return;
                }
                updateView();
            }
        };
        // Reacts only to a non-null response while the fragment is attached. The message wording
        // follows the mode.
        Observer<FamilyMemberAddResponse> familyMemberAddResponseObserver = new Observer<FamilyMemberAddResponse>() {
            @Override
            public void onChanged(FamilyMemberAddResponse updated) {
                if (updated == null) {
                    return;
                }
                if (!Util.isFragmentAttached(PatientAddFamilyMemberFragment.this)) {
                    return;
                }
                String message = mViewModel.getMode() == PatientAddFamilyMemberViewModel.MODE_ADD ?
                        getString(R.string.new_family_member_add_message) :
                        getString(R.string.update_patient_family_member_message);
                Util.showSnackBar(getActivity(), getView(), message);
                // The snackbar is shown on the current view before the back navigation removes it.
                Util.navigateBack(getFragmentManager());
            }
        };
        // removeObservers(this) drops only observers owned by this fragment; the observers added
        // next are owned by this view and are removed when it is destroyed.
        mViewModel.getValueListLiveData().removeObservers(this);
        mViewModel.getValueListLiveData().observe(getViewLifecycleOwner(), relationshipListLiveObserver);
        mViewModel.getAddMemberResponseLiveData().removeObservers(this);
        mViewModel.getAddMemberResponseLiveData().observe(getViewLifecycleOwner(), familyMemberAddResponseObserver);
        // The view model's busy and error streams are handed to the base class, which handles them
        // for this screen.
        setBaseObserver(mViewModel.getBusyIndicator(), mViewModel.getResponseException(), false);
        // Must run after mBinding is set, because each mapper holds a binding view. Each mapper
        // pairs an input with a field key and an error message resource.
        buildFieldViewMapper();
        return view;
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // Settings are reloaded on every resume so that the language passed to the request is
            // the one saved most recently.
            mSettings.load();
            // The relationship list is loaded on the first resume that finds it missing, using the
            // language loaded from settings, so a later resume keeps the user's edits. Any failure
            // is only logged.
            if (mViewModel.getValueListLiveData().getValue() == null) {
                mViewModel.executeGetValueList(mSettings.getLanguage(), getString(R.string.message_not_specified));
            }
        } catch (Exception e) {
            Log.e(TAG_NAME, "onResume : " + e.getLocalizedMessage());
        }
    }

    @Override
    public void onPause() {
        try {
            // Any exception from the superclass pause is logged and swallowed.
            super.onPause();
        } catch (Exception e) {
            Log.e(TAG_NAME, "onPause : " + e.getLocalizedMessage());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing after the super call removes any items already added, so this screen shows an
        // empty options menu.
        menu.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow goes through the activity's back handling, the same path as the back
            // key. Returning true marks the item as handled even when there is no activity.
            case android.R.id.home:
                Activity activity = getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void buildFieldViewMapper() {
        mFieldViewMappers = new FieldViewMapper[]{
                new FieldViewMapper(mBinding.editTextName, "field.name", null,
                        new int[]{R.string.name_error_message}),
                new FieldViewMapper(mBinding.editTextNickName, "field.nickName", null,
                        new int[]{R.string.nick_name_error_message}),
                new FieldViewMapper(mBinding.editTextMobileNumber, "field.mobileNumber", null,
                        new int[]{R.string.mobile_number_error_message})};
    }

    /**
     * Rebuilds the spinner adapter from the view model's relationship list on each call, then
     * fills the form for the current mode. It does nothing once the fragment is detached.
     */
    void updateView() {
        FragmentActivity activity = getActivity();
        if (activity == null || !Util.isFragmentAttached(this)) {
            return;
        }
        int mode = mViewModel.getMode();

        // update relationship spinner
        List<Relationship> relationshipList = mViewModel.getRelationshipList();
        ArrayAdapter<Relationship> adapter = new ArrayAdapter<Relationship>(activity, R.layout.user_type_spinner_item,
                relationshipList);
        mBinding.spinnerRelationship.setAdapter(adapter);

        // Add mode checks the emergency-contact box by default and prefills the primary user's
        // mobile number. Only in this mode does tapping the language field open the dialog.
        if (mode == PatientAddFamilyMemberViewModel.MODE_ADD) {
            // populate mobile number to edit text
            String mobileNumber = mViewModel.getPrimaryUserMobileNumber();
            mBinding.emergencyContactCheckbox.setChecked(true);
            Util.textInputLayoutSetText(mBinding.editTextMobileNumber, mobileNumber);
            //onclick listener for spoken language
            Util.textInputLayoutSetOnClickListener(mBinding.editTextLanguage, onLanguageClick);
        } else {
            // populate member user fields
            if (!mViewModel.validMemberUser()) {
                return;
            }
            boolean enableMobileAndName = mViewModel.isSharedLogin();
            String memberNumber = mViewModel.getMemberMobileNumber();
            String memberName = mViewModel.getMemberName();
            String nickName = mViewModel.getNickName();
            String language = mViewModel.getLanguage();
            String patientId = mViewModel.getMemberPatientId();
            int selectedRelationship = mViewModel.getSelectedRelationShip();
            boolean emergencyContact = mViewModel.isEmergencyContact();

            Util.textInputLayoutSetText(mBinding.editTextMobileNumber, memberNumber);
            Util.textInputLayoutSetText(mBinding.editTextName, memberName);
            Util.textInputLayoutSetText(mBinding.editTextNickName, nickName);
            Util.textInputLayoutSetText(mBinding.editTextPatientId, patientId);
            Util.textInputLayoutSetText(mBinding.editTextLanguage, language);
            mBinding.emergencyContactCheckbox.setChecked(emergencyContact);
            // The view model's index is applied to the adapter just set, so it must index into the
            // same relationship list.
            mBinding.spinnerRelationship.setSelection(selectedRelationship);

            // Mobile, name, patient id and language stay editable only for a shared-login member.
            // The nickname field is not touched here and keeps its enabled state.
            Util.textInputLayoutSetEnabled(mBinding.editTextMobileNumber, enableMobileAndName);
            Util.textInputLayoutSetEnabled(mBinding.editTextName, enableMobileAndName);
            Util.textInputLayoutSetEnabled(mBinding.editTextPatientId, enableMobileAndName);
            Util.textInputLayoutSetEnabled(mBinding.editTextLanguage, enableMobileAndName);
        }
    }

    /**
     * Name is the only required field. With an empty name, the error is shown and nothing is sent.
     * Otherwise the error text is replaced, every form value is copied onto the view model's
     * member, and the save runs with the language from settings.
     */
    void updateViewModel() {
        if (mViewModel == null || mBinding == null) {
            return;
        }
        // getSelectedItem returns null when the spinner has no items, and that null is passed to
        // the view model as the relationship.
        Relationship relationship = (Relationship) mBinding.spinnerRelationship.getSelectedItem();
        String memberName = Util.textInputLayoutGetText(mBinding.editTextName);
        String nickName = Util.textInputLayoutGetText(mBinding.editTextNickName);
        String mobileNumber = Util.textInputLayoutGetText(mBinding.editTextMobileNumber);
        String patientId = Util.textInputLayoutGetText(mBinding.editTextPatientId);
        String language = Util.textInputLayoutGetText(mBinding.editTextLanguage);
        boolean isEmergencyContact = mBinding.emergencyContactCheckbox.isChecked();
        boolean error = TextUtils.isEmpty(memberName);
        if (error) {
            mBinding.editTextName.setError(getString(R.string.family_member_name_error_message));
        } else {
            mBinding.editTextName.setError("");
        }
        if (error) {
            return;
        }
        mViewModel.setMemberMobileNumber(mobileNumber);
        mViewModel.setMemberRelationship(relationship);
        mViewModel.setMemberName(memberName);
        mViewModel.setMemberNickName(nickName);
        mViewModel.setMemberLanguage(language);
        mViewModel.setMemberEmergencyContact(isEmergencyContact);
        mViewModel.setMemberPatientId(patientId);
        mViewModel.executeUpdateFamilyMember(mSettings.getLanguage());
    }

    boolean valid() {
        return true;
    }
}
