/*
 * Shows a form for adding a new family member or updating an existing one, feeding the entered
 * values into AddFamilyMemberViewModel and reacting to its events. Callers set the fields (primary
 * user, member, mode, view type, practice and queue ids) before the view is created. onCreateView
 * copies those fields into the view model, binds the layout and sets up the form for the selection
 * mode. onResume attaches the event listener and validator and fetches languages and relationships
 * when they are missing, and onPause detaches them. The search button opens a search screen, and
 * the user picked there comes back through FamilySearchViewModel and its redirect flag, which
 * updateView reads.
 */
package in.zalsavio.videocon.uicommon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentUserFamilyMembersAddBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.FamilyMember;
import in.zalsavio.videocon.restclient.model.Relationship;
import in.zalsavio.videocon.restclient.model.UserTypeCollection;
import in.zalsavio.videocon.restclient.viewmodel.AddFamilyMemberViewModel;
import in.zalsavio.videocon.restclient.viewmodel.FamilyMembersViewModel;
import in.zalsavio.videocon.restclient.viewmodel.FamilySearchViewModel;

import javax.inject.Inject;

public class UserFamilyMemberAddFragment extends BaseFragment
{
  static final String TAG_NAME = "UserFamilyMemberAddFragment";

  /**
   * In the queue flow a saved member goes into the add view model's own list; in the profile flow
   * it goes into FamilyMembersViewModel, demographics opens afterwards, and search uses Util's
   * container id.
   */
  static final int VIEW_FROM_QUEUE = 1;
  static final int VIEW_FROM_PROFILE = 2;

  /** When set, mQueueId is passed to the view model once in onCreateView. */
  public boolean mInitializeIds;
  /**
   * Pushed to the view model only when nonzero, so 0 leaves the view model's practice id as it
   * was.
   */
  int mPracticeId;
  int mQueueId;

  // VIEW_FROM_QUEUE or VIEW_FROM_PROFILE; -1 takes the value from the view model
  int mViewType = -1;

  Spinner mRelationshipSpinner;
  /**
   * Selection mode, copied to the view model only when positive. Mode 1 clears the name and wires
   * the language picker. Mode 2 locks name, mobile and language. Mode 3 shows the update label and
   * the search button, and may lock those fields. updateView switches this to 2 after a search.
   */
  int mMode = 1;
  // Familly member to update
  FamilyMember mFamilyMember;

  /**
   * When null, onCreateView falls back to FamilyMembersViewModel's primary user. updateView
   * refreshes it from the add view model so that a later onCreateView passes the same user back.
   */
  BaseUser mPrimaryUser;

  /**
   * Read only when mFamilyMember is null.
   */
  BaseUser mMemberUser;

  String mSearchText;

  /**
   * Set in onCreateView; the click and event handlers dereference it, so they depend on the view
   * having been created.
   */
  FragmentUserFamilyMembersAddBinding mBinding;
  /**
   * Injected fields are filled at the start of onCreateView through DaggerHelper, so they are null
   * before that.
   */
  @Inject AddFamilyMemberViewModel mAddFamilyMembersViewModel;
  @Inject FamilyMembersViewModel mFamilyMembersViewModel;
  @Inject Settings mSettings;
  @Inject UserTypeCollection mUserTypeCollection;
  @Inject FamilySearchViewModel mFamilySearchViewModel;

  AdapterView.OnItemSelectedListener onSpinnerSelect = new AdapterView.OnItemSelectedListener() {
    @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
      // Only re-selects the picked row; updateViewModel reads the chosen relationship from the
      // spinner later.
      mRelationshipSpinner.setSelection(position);
    }
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
  };
  View.OnClickListener onRegisterAddClick = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // Copies and validates the form first, then clears the old error and starts the request. The
      // outcome arrives later through onAddFamilyMember or onError on mViewModelEventListener.
      if (mAddFamilyMembersViewModel == null) {
        return;
      }
      updateViewModel();

      mBinding.textViewErrorMessage.setText("");
      mAddFamilyMembersViewModel.executeUpdateMember(mSettings.getLanguage());
    }
  };
  /** Callback on language selection dialog action */
  SpokenLanguageDialog.LanguageDialogListener mLanguageSelectionListener = new SpokenLanguageDialog.LanguageDialogListener() {
    @Override
    public void onSelectClicked(int languageId) {
      // Fills the language field with the text the view model builds from the languages chosen in
      // the dialog.
      Util.textInputLayoutSetText(mBinding.editTextLanguage, mAddFamilyMembersViewModel.updateLanguage());
    }
    @Override
    public void onCancelClicked() {
      // Cancel leaves the field text unchanged and only calls markSelectedLanguages on the view
      // model.
      mAddFamilyMembersViewModel.markSelectedLanguages();
    }
  };

  View.OnClickListener onLanguageClick = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // Taps do nothing until the language list is loaded and non-empty. This listener is attached
      // only in selection mode 1.
      if (mAddFamilyMembersViewModel.getLanguages() == null || mAddFamilyMembersViewModel.getLanguages().size() == 0) {
        return;
      }

      SpokenLanguageDialog dialogSpokenLanguage = new SpokenLanguageDialog();
      dialogSpokenLanguage.mLanguages = mAddFamilyMembersViewModel.getLanguages();
      // The dialog reports back through mLanguageSelectionListener and works on the view model's
      // own language list.
      dialogSpokenLanguage.mDialogListener = mLanguageSelectionListener;
      dialogSpokenLanguage.mSelectionMode = 2;
      dialogSpokenLanguage.show(getFragmentManager(), "");
    }
  };

  /**
   * Attached only between onResume and onPause, so view model events outside that window do not
   * reach this fragment.
   */
  AddFamilyMemberViewModel.EventListener mViewModelEventListener = new AddFamilyMemberViewModel.EventListener() {
    @Override
    public void onValuesListFetched(ErrorInfo error) {
      if (mBinding != null && mBinding.editTextLanguage != null) {
        EditText et = mBinding.editTextLanguage.getEditText();
        if (et != null) {
          et.setText(mAddFamilyMembersViewModel.getLanguage());
        }
      }

      // Adds a "not specified" relationship entry before the adapter is built, so the spinner
      // offers that choice.
      mAddFamilyMembersViewModel.addUndefinedRelationship(getString(R.string.message_not_specified));

      ArrayAdapter<Relationship> adapterRelationship = new ArrayAdapter<>(
          getActivity(), R.layout.user_type_spinner_item_small, mAddFamilyMembersViewModel.getRelationshipList());
      mBinding.spinnerRelationship.setAdapter(adapterRelationship);
      // Replacing the adapter resets the spinner selection, so the view model's chosen position is
      // applied again.
      mBinding.spinnerRelationship.setSelection(mAddFamilyMembersViewModel.getSelectedRelationshipPosition());
    }

    @Override
    public void onBusyStateChange(boolean isBusy) {
      showBusyIndicator(isBusy);
    }

    @Override
    public void onError(RestClientException error) {
      hideProgress();
      // A nonzero result from checkSessionExpired means that case is already handled, so no
      // message is shown.
      if (checkSessionExpired(error) != 0) {
        return;
      }
      // A one-element array lets Util.getErrorMessage pass back an id alongside the returned
      // message.
      int[] errorId = new int[]{0};
      String errorMessage = Util.getErrorMessage(error, getContext(), errorId);

      mBinding.textViewErrorMessage.setVisibility(View.VISIBLE);
      mBinding.textViewErrorMessage.setText(errorMessage);
    }

    @Override public void onDelete(ErrorInfo error) {
      // Do nothing
    }

    @Override
    public void onAddFamilyMember(ErrorInfo error) {
        // Decides which list receives the saved member. In the queue flow it goes to the add view
        // model. Otherwise, selection mode 1 or 2 appends it to FamilyMembersViewModel and any
        // other mode replaces the existing entry. For example, profile flow with mode 3 calls
        // updateMember.
        FamilyMember familyMember = null;
        if (mFamilyMembersViewModel != null && mAddFamilyMembersViewModel != null) {
          familyMember = mAddFamilyMembersViewModel.getMember();
          if (familyMember != null) {
            if (mViewType == VIEW_FROM_QUEUE) {
              mAddFamilyMembersViewModel.addMember(familyMember);
            } else if (mAddFamilyMembersViewModel.getSelectionMode() == 2
                    || mAddFamilyMembersViewModel.getSelectionMode() == 1) {
              mFamilyMembersViewModel.addMember(familyMember);

            } else {
              // Else update the modified list item
              mFamilyMembersViewModel.updateMember(familyMember);
            }
          }

        }

      // Captured before going back, so the demographics transaction below uses the same manager.
      FragmentManager fragmentManager = getFragmentManager();
      FragmentActivity activity = getActivity();
      // The snackbar and back navigation run only while the activity is alive and not finishing.
      if (activity != null && !activity.isFinishing()) {
        Util.showSnackBar(activity, getView(), getString(R.string.family_member_add_message));
        activity.onBackPressed();
      }
        // In the profile flow, after going back, opens demographics for the saved member's user id
        // and adds it to the back stack.
        if (familyMember != null && mViewType == VIEW_FROM_PROFILE) {
          // Show demographics in case of From Profile
          int containerId = Util.getFragmentContainerViewId();
          DemographyFragment fragment = new DemographyFragment();
          fragment.mUpdatedBy = 2;
          fragment.mInvokeFrom = 2;
          fragment.mPatientUserId = familyMember.memberUserId;

          fragmentManager.beginTransaction()
              .replace(containerId, fragment)
              .addToBackStack(DemographyFragment.TAG_NAME)
              .commit();
        }
    }
  };

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_user_family_members_add, container, false);
    // Injection must come before any use of the injected view models and settings below.
    DaggerHelper.getAppProviderComponent().inject(this);
    setTitle(R.string.actionbar_title_register_add_family_member);

    // Reset only on a fresh start, so a recreated fragment keeps whatever state the view model
    // already holds.
    if (savedInstanceState == null) {
      mAddFamilyMembersViewModel.reset();
    }
    mAddFamilyMembersViewModel.setDefaultCountryCode(mSettings.getSiteDefaultsCountryCode());

    mAddFamilyMembersViewModel.setRelationshipList(mFamilyMembersViewModel.getRelationshipList());

    if (mPrimaryUser != null) {
      mAddFamilyMembersViewModel.setPrimaryUser(mPrimaryUser);
    } else if (mFamilyMembersViewModel.getPrimaryUser() != null) {
      mAddFamilyMembersViewModel.setPrimaryUser(mFamilyMembersViewModel.getPrimaryUser());
    }
    // An existing member takes precedence over a bare member user; a member user is used only when
    // no member was given.
    if (mFamilyMember != null) {
      mAddFamilyMembersViewModel.setFamilyMember(mFamilyMember);
    } else if (mMemberUser != null) {
      mAddFamilyMembersViewModel.setMemberUser(mMemberUser);
    }
    // With mMode at 0 or below, the view model keeps its own mode. Mode 1 also blanks the name so
    // a new entry starts empty.
    if (mMode > 0) {
      mAddFamilyMembersViewModel.setSelectionMode(mMode);
    }
    if (mMode == 1) {
      mAddFamilyMembersViewModel.setMemberName("");
    }

    // Bound after the view model has been filled, so bound fields show those values.
    mBinding = DataBindingUtil.bind(view);
    mBinding.setViewModel(mAddFamilyMembersViewModel);

    mBinding.registerAddButton.setOnClickListener(onRegisterAddClick);
    // Defaults to checked; mode 3 then overwrites it with the member's stored flag.
    mBinding.emergencyContactCheckbox.setEnabled(true);
    mBinding.emergencyContactCheckbox.setChecked(true);

    mRelationshipSpinner = view.findViewById(R.id.spinner_relationship);
    ArrayAdapter<Relationship> adapterRelationship = new ArrayAdapter<>(getActivity(), R.layout.user_type_spinner_item_small, mAddFamilyMembersViewModel.getRelationshipList());
    mBinding.spinnerRelationship.setAdapter(adapterRelationship);
    mBinding.spinnerRelationship.setOnItemSelectedListener(onSpinnerSelect);

    if (mAddFamilyMembersViewModel.getSelectionMode() == 1) {
      Util.textInputLayoutSetOnClickListener(mBinding.editTextLanguage, onLanguageClick);
    } else if (mAddFamilyMembersViewModel.getSelectionMode() == 2) {
      Util.textInputLayoutSetFocusable(mBinding.editTextMobileNumber, false);
      Util.textInputLayoutSetFocusable(mBinding.editTextName, false);
      Util.textInputLayoutSetFocusable(mBinding.editTextLanguage, false);
    } else if (mAddFamilyMembersViewModel.getSelectionMode() == 3) {
      // Check whether ViewModel mobile number & entered mobile number is same or not
      if (!mAddFamilyMembersViewModel.getMobileNumber().equalsIgnoreCase(mAddFamilyMembersViewModel.getMemberMobileNumber())) {
        Util.textInputLayoutSetFocusable(mBinding.editTextMobileNumber, false);
        Util.textInputLayoutSetFocusable(mBinding.editTextName, false);
        Util.textInputLayoutSetFocusable(mBinding.editTextLanguage, false);
      }

      mBinding.registerAddButton.setText(getString(R.string.update_family_member));
      mBinding.searchButton.setVisibility(View.VISIBLE);

      mBinding.emergencyContactCheckbox.setChecked(mAddFamilyMembersViewModel.isEmergencyContact());
      mBinding.spinnerRelationship.setSelection(mAddFamilyMembersViewModel.getSelectedRelationshipPosition());
    }

    // A caller-set view type is pushed to the view model. With -1, the fragment adopts the view
    // model's value, which keeps the two in agreement on later views.
    if (mViewType != -1) {
      mAddFamilyMembersViewModel.setViewType(mViewType);
    } else {
      mViewType = mAddFamilyMembersViewModel.getViewType();
    }

    if (mPracticeId != 0) {
      mAddFamilyMembersViewModel.setPracticeId(mPracticeId);
    }

    // The flag is cleared after use, so the queue id is passed only once per fragment instance and
    // a later onCreateView (for example after returning from search) does not overwrite it.
    if (mInitializeIds) {
      mInitializeIds = false;
      mAddFamilyMembersViewModel.setQueueId(mQueueId);
    }

    // Redirect to search page
    mBinding.searchButton.setOnClickListener(mOnSearchButtonCLickClickListener);

    setHasOptionsMenu(true);
    buildFieldViewMapper();
    defineInputFilters(mAddFamilyMembersViewModel);

    // Observers owned by the fragment itself are removed first. The new observer is tied to the
    // view lifecycle, so it goes away with this view. updateView acts only when the redirect flag
    // is set.
    mFamilySearchViewModel.getMemberUserMutableLiveData().removeObservers(this);
    // Refresh the view when the searched member user changes
    mFamilySearchViewModel.getMemberUserMutableLiveData().observe(getViewLifecycleOwner(), new Observer<BaseUser>() {
      @Override
      public void onChanged(BaseUser baseUser) {
        updateView();
      }
    });
    return view;
  }
  
  @Override
  public void onResume() {
    super.onResume();

    // The listener and validator are attached before any fetch is started, so the fetch's results
    // reach this fragment.
    mAddFamilyMembersViewModel.setEventListener(mViewModelEventListener);
    mAddFamilyMembersViewModel.setValidatorCallback(createValidatorCallback());

    if (mSettings == null) {
      return;
    }
    mSettings.load();
    // Fetches the value lists when either the languages or the relationships are null or empty.
    // updateView then applies any pending search result.
    if (mAddFamilyMembersViewModel.getLanguages() == null || mAddFamilyMembersViewModel.getLanguages().size() == 0
        || mAddFamilyMembersViewModel.getRelationshipList() == null || mAddFamilyMembersViewModel.getRelationshipList().size() == 0) {
      mAddFamilyMembersViewModel.executeGetValuesList(mSettings.getLanguage());
    }
    updateView();
  }
  
  @Override
  public void onPause() {
    super.onPause();

    // Detached so the view model stops calling into a paused fragment.
    mAddFamilyMembersViewModel.setEventListener(null);
    mAddFamilyMembersViewModel.setValidatorCallback(null);
  }

  void updateView() {
    // The redirect flag is checked and cleared, so each search result is applied at most once. A
    // member user that is null or has id 0 clears the flag and changes nothing.
    if (!mFamilySearchViewModel.isRedirectFromSearch())
      return;
    mFamilySearchViewModel.setRedirectFromSearch(false);
    BaseUser memberUser = mFamilySearchViewModel.getMemberUser();
    mPrimaryUser = mAddFamilyMembersViewModel.getPrimaryUser();

    if (memberUser != null && memberUser.getUserId() > 0) {
      // update the view model
      mAddFamilyMembersViewModel.setMemberUser(memberUser);
      // A searched user switches to mode 2; its details are filled in and locked against editing.
      mMode = 2;
      mAddFamilyMembersViewModel.setSelectionMode(mMode);

      // Update the controls
      Util.textInputLayoutSetText(mBinding.editTextMobileNumber, mAddFamilyMembersViewModel.getMemberMobileNumber());
      Util.textInputLayoutSetText(mBinding.editTextName, mAddFamilyMembersViewModel.getMemberName());
      Util.textInputLayoutSetText(mBinding.editTextNickName, mAddFamilyMembersViewModel.getMemberNickname());
      Util.textInputLayoutSetFocusable(mBinding.editTextMobileNumber, false);
      Util.textInputLayoutSetFocusable(mBinding.editTextName, false);
      Util.textInputLayoutSetFocusable(mBinding.editTextLanguage, false);
    }
  }

  void updateViewModel()
  {
    if (mAddFamilyMembersViewModel == null)
      return;
    // Copies every form field into the view model before validating, so validate checks exactly
    // what is on screen. The relationship is the spinner's current item.
    Relationship relationship = (Relationship)mBinding.spinnerRelationship.getSelectedItem();

    mAddFamilyMembersViewModel.setMemberName(Util.textInputLayoutGetText(mBinding.editTextName));
    mAddFamilyMembersViewModel.setMemberUserTypeId(3);
    mAddFamilyMembersViewModel.setMemberNickName(Util.textInputLayoutGetText(mBinding.editTextNickName));
    mAddFamilyMembersViewModel.setMemberLanguage(Util.textInputLayoutGetText(mBinding.editTextLanguage));
    mAddFamilyMembersViewModel.setMemberMobileNumber(Util.textInputLayoutGetText(mBinding.editTextMobileNumber));
    mAddFamilyMembersViewModel.setMemberRelationship(relationship);
    mAddFamilyMembersViewModel.setMemberEmergencyContact(mBinding.emergencyContactCheckbox.isChecked());

    mAddFamilyMembersViewModel.validate();
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // Removes every menu item added so far, so this screen shows no options.
    menu.clear();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The home/up button behaves like back.
      case android.R.id.home: {
        getActivity().onBackPressed();
        return true;
      }
    }
    return super.onOptionsItemSelected(item);
  }

  private void buildFieldViewMapper() {
    // Maps name, nick name and mobile number to their validation keys and error strings. Language
    // and relationship are not mapped. The result is stored in BaseFragment's mFieldViewMappers.
    int[] errorIds = new int[1];
    errorIds[0] = R.string.name_error_message;
    int[] nickNameErrorIds = new int[]{R.string.nick_name_error_message};
    int[] mobileErrorIds = new int[]{R.string.mobile_number_error_message};

    BaseFragment.FieldViewMapper[] viewMappers = {new BaseFragment.FieldViewMapper(mBinding.editTextName, "field.name", null, errorIds),
        new BaseFragment.FieldViewMapper(mBinding.editTextNickName, "field.nickName", null, nickNameErrorIds),
        new BaseFragment.FieldViewMapper(mBinding.editTextMobileNumber, "field.mobileNumber", null, mobileErrorIds),
    };

    mFieldViewMappers = viewMappers;
  }

  /** Opens the family member search screen */
  View.OnClickListener mOnSearchButtonCLickClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // Uses Util's container in the profile flow and R.id.container otherwise.
      int containerId = (mViewType == VIEW_FROM_PROFILE) ? Util.getFragmentContainerViewId() :
              R.id.container;
      // The flag is set before leaving, so updateView applies the chosen user on return.
      mFamilySearchViewModel.setRedirectFromSearch(true);

      UserFamilySearchFragment fragment = new UserFamilySearchFragment();
      fragment.mPrimaryUser = mAddFamilyMembersViewModel.getPrimaryUser();

      FragmentTransaction ft = getFragmentManager().beginTransaction();
      ft.replace(containerId, fragment);
      ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
      ft.addToBackStack(UserFamilySearchFragment.TAG_NAME);
      ft.commit();
    }
  };

  /**
   * Applied in onCreateView only when nonzero.
   */
  public void setPracticeId(int practiceId) {
    mPracticeId = practiceId;
  }

  /**
   * Applied in onCreateView only when mInitializeIds is true.
   */
  public void setQueueId(int queueId) {
    mQueueId = queueId;
  }

}
