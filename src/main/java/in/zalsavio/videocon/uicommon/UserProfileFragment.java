/*
 * Shows a patient's profile in a fragment. Dagger fills the session, settings and a
 * PatientProfileViewModel in onCreateView. That method binds the view model to the layout, draws
 * the picture or a name bitmap, sets the bookmark icon and wires the click listeners. updateView
 * fills the age and gender text, a list of login identifier rows built at run time and, when
 * accepted, a demography section backed by an activity-scoped DemographyAndroidViewModel whose
 * LiveData it observes. The profile listener is attached in onResume and detached in onPause.
 * setUser and setEnterpriseId take effect only if called before the view is created, since
 * onCreateView is the one place their fields are read.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentUserProfileBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.BusyIndicator;
import in.zalsavio.videocon.restclient.model.DemographyForm;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.LoginType;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.DemographyAndroidViewModel;
import in.zalsavio.videocon.restclient.viewmodel.PatientProfileViewModel;

import java.util.List;

import javax.inject.Inject;

public class UserProfileFragment extends BaseFragment {

    public final static String TAG_NAME = "UserProfileFragment";

    /**
     * Filled by UserProfileFragment_MembersInjector when onCreateView calls inject, and null until
     * then; onResume and the listeners rely on onCreateView having run first.
     */
    @Inject
    SessionData mSessionData;

    @Inject
    PatientProfileViewModel mPatientProfileViewModel;

    @Inject
    Settings mSettings;

    private FragmentUserProfileBinding mBinding;
    /**
     * Obtained from the activity's ViewModelProvider, so the instance is shared with other
     * fragments of the same activity and outlives this fragment's view.
     */
    DemographyAndroidViewModel mDemographyViewModel;
    BaseUser mUser;
    /**
     * Bookmark state captured from SessionData on each bookmark click; onAddGroupMember reads it
     * to choose the message and icon, then inverts it.
     */
    boolean mMyPatient;
    boolean mFetchUserData;
    /**
     * Pushed into the demography view model only when non-null; otherwise whatever selection the
     * shared view model already holds stays.
     */
    Practice mSelectedPractice;
    Queue mSelectedQueue;
    /**
     * Passed on to the profile view model only when greater than zero.
     */
    int mEnterpriseId;
    boolean mDemographyDetailsAccepted;

    public UserProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Injection comes first because every later step reads the injected view model, session
        // and settings.
        DaggerHelper.getAppProviderComponent().inject(this);

        View view = inflater.inflate(R.layout.fragment_user_profile, container, false);
        Activity activity = getActivity();

        // Without an activity, the inflated layout is returned unbound, with no data or listeners.
        if (activity == null) {
            return view;
        }

        activity.setTitle(getString(R.string.actionbar_title_doc_profile));
        setHasOptionsMenu(true);

        // bind returns null when the view was not inflated from a data-binding layout, hence the
        // check that follows.
        mBinding = DataBindingUtil.bind(view);

        if (mBinding == null) {
            return view;
        }

        mBinding.setPatientProfileViewModel(mPatientProfileViewModel);
        // Scoped to the activity rather than to this fragment, so a practice or queue chosen
        // elsewhere in the activity is visible here.
        mDemographyViewModel =
                ViewModelProviders.of(getActivity()).get(DemographyAndroidViewModel.class);

        // A user given through setUser replaces the user the view model holds; with none, the view
        // model's current user is shown.
        if (mUser != null) {
            mPatientProfileViewModel.setUser(mUser);
        }

        // An empty image URL falls back to a bitmap drawn locally from the user's name and a name
        // hash from Util, so a picture is always set.
        if (!mPatientProfileViewModel.getProfileImage().equals("")) {
            Glide.with(UserProfileFragment.this.getActivity()).load(mPatientProfileViewModel.getProfileImage()).into(mBinding.imageViewProfilePicture);
        } else {
            TextBitmap textBitmap = new TextBitmap(getActivity(), R.dimen.one_dp, R.drawable.ic_user_female);
            Bitmap bitmap = textBitmap.createTextBitmap(mPatientProfileViewModel.getName(), 1, Util
                    .getNameHashCode(mPatientProfileViewModel.getUser()), 20);
            mBinding.imageViewProfilePicture.setImageBitmap(bitmap);
        }

        // Only the filled bookmark icon is set here; a patient who is not bookmarked keeps the
        // layout's default icon.
        if (mSessionData != null && mSessionData.isMyPatient(mPatientProfileViewModel.getUserId())) {
            mBinding.buttonBookmark.setImageResource(R.drawable.ic_bookmark);
        }

        // With an enterprise id of zero or below, neither value is passed, so the view model keeps
        // its previous enterprise id and demography flag.
        if(mEnterpriseId > 0) {
            mPatientProfileViewModel.setEnterpriseId(mEnterpriseId);
            mPatientProfileViewModel.setDemographyDetailsAccepted(mDemographyDetailsAccepted);
        }

        updateView();
        mBinding.buttonBookmark.setOnClickListener(onBookmarkClick);

        mBinding.labelFacebook.setOnClickListener(onSocialMediaClick);
        mBinding.labelTwitter.setOnClickListener(onSocialMediaClick);
        mBinding.labelLinkedin.setOnClickListener(onSocialMediaClick);

        // When set, the fragment observes the user LiveData so updateView reruns on each non-null
        // update. It requests the user only if no profile is loaded yet, using the language from
        // freshly loaded settings.
        if (mFetchUserData) {
            mSettings.load();

            if(mPatientProfileViewModel.getLiveDataUser() != null) {
                mPatientProfileViewModel.getLiveDataUser().observe(getViewLifecycleOwner(), refreshViewObserver);
            }

            if(!mPatientProfileViewModel.isProfileAvailable()) {
                mPatientProfileViewModel.executeGetUser(mSettings.getLanguage());
            }
        }

        // Makes the e-mail and phone fields tappable; login identifier rows are linkified
        // separately in updateLoginTypeDetails.
        Util.linkifyTextView(Linkify.EMAIL_ADDRESSES, mBinding.labelAlternateEmail);
        Util.linkifyTextView(Linkify.EMAIL_ADDRESSES, mBinding.labelEmail);
        Util.linkifyTextView(Linkify.PHONE_NUMBERS, mBinding.labelAlternateMobileNumber);
        Util.linkifyTextView(Linkify.PHONE_NUMBERS, mBinding.landLineLabel);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Settings are reloaded on every resume, so getValuesList uses the language stored at that
        // moment.
        mSettings.load();
        // The listener is attached only while the fragment is resumed and is cleared in onPause;
        // its callbacks write into mBinding, which onCreateView bound earlier.
        mPatientProfileViewModel.setProfileViewModelEventListener(mViewModelEventListener);
        mPatientProfileViewModel.getValuesList(mSettings.getLanguage());
    }

    @Override
    public void onPause() {
        super.onPause();

        mPatientProfileViewModel.setProfileViewModelEventListener(null);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items added before this call, so the profile screen contributes no menu items of
        // its own.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The up arrow behaves like the back key; returning true below marks the item handled
            // even when the activity is gone.
            case android.R.id.home: {
                Activity activity = getActivity();

                if(activity != null) {
                    activity.onBackPressed();
                }

                break;
            }

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Has effect only when called before onCreateView, the one place mUser is read.
     */
    public void setUser(User user) {
        mUser = user;
    }

    /**
     * Read only in onCreateView, so it must be set before the view is created.
     */
    public void setEnterpriseId(int enterpriseId) {
        this.mEnterpriseId = enterpriseId;
    }

    /**
     * Each of the three social labels opens a browser through Util with a link taken from the view
     * model; clicks on other views do nothing.
     */
    View.OnClickListener onSocialMediaClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.label_linkedin:
                    Util.launchBrowser(getActivity(), getView(), mPatientProfileViewModel.getTwitterLink());
                    break;

                case R.id.label_twitter:
                    Util.launchBrowser(getActivity(), getView(), mPatientProfileViewModel.getLinkedInLink());
                    break;

                case R.id.label_facebook:
                    Util.launchBrowser(getActivity(), getView(), mPatientProfileViewModel.getFaceBookLink());
                    break;

                default:
                    break;
            }
        }
    };

    View.OnClickListener onBookmarkClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The state is read from SessionData at each click, not from mMyPatient, and stored so
            // the response handler knows which way the toggle went. For example, a bookmarked
            // patient gives true, addGroupMember receives true, and onAddGroupMember shows the
            // removal message and orange icon, then sets the flag to false.
            int userId = mPatientProfileViewModel.getUserId();
            mMyPatient = mSessionData.isMyPatient(userId);
            mPatientProfileViewModel.addGroupMember(userId, mMyPatient, mSettings.getLanguage());
        }
    };

    PatientProfileViewModel.ProfileViewModelEventListener mViewModelEventListener =
            new PatientProfileViewModel.ProfileViewModelEventListener() {
                @Override
                public void onAddGroupMember(ErrorInfo errorInfo) {

                    // True means the patient was bookmarked at click time, so the response is
                    // treated as a removal.
                    if (mMyPatient) {
                        Util.showSnackBar(getActivity(), getView(),
                                getString(R.string.remove_bookmark_message));

                        mBinding.buttonBookmark.setImageResource(R.drawable.ic_bookmark_orange);
                        mMyPatient = false;

                    } else {

                        Util.showSnackBar(getActivity(), getView(),
                                getString(R.string.bookmark_message));

                        mBinding.buttonBookmark.setImageResource(R.drawable.ic_bookmark);
                        mMyPatient = true;
                    }
                }

                @Override
                public void onValuesListFetched(ErrorInfo errorInfo) {
                    // Shows the language text the view model derives after the values list
                    // requested in onResume arrives.
                    mBinding.languagesLabel.setText(mPatientProfileViewModel.getLanguage());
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

    /**
     * Null users are ignored. Binding the view model again makes the layout re-read its getters
     * before updateView refreshes the rows built by hand.
     */
    Observer<User> refreshViewObserver = new Observer<User>() {
        @Override
        public void onChanged(User user) {
            if(user == null) {
                return;
            }

            if(mBinding != null && mPatientProfileViewModel != null) {
                mBinding.setPatientProfileViewModel(mPatientProfileViewModel);
                updateView();
            }
        }
    };

    void updateView() {

        // getActivity returns null once the fragment is detached, and the steps below use it.
        if (!Util.isFragmentAttached(UserProfileFragment.this)) {
            return;
        }

        updateLoginTypeDetails();
        showDemographyDetails();
        mBinding.textViewAgeGenderField.setText(Util.getAgeGender(getActivity(), mPatientProfileViewModel.getGenderId(),
                mPatientProfileViewModel.getDob()));

        // Depends on the enterprise id set in onCreateView; an empty result hides the label.
        String practicePatientId = Util.getPracticePatientId(mPatientProfileViewModel.getUser(), mPatientProfileViewModel.getEnterpriseId());
        if (!TextUtils.isEmpty(practicePatientId)) {
            mBinding.labelPracticePatientId.setText(practicePatientId);
        } else {
            mBinding.labelPracticePatientId.setVisibility(View.GONE);
        }
    }

    void updateLoginTypeDetails() {
        List<LoginType> identifiers = mPatientProfileViewModel.getIdentificationTypes();
        BaseUser baseUser = mPatientProfileViewModel.getUser();
        FragmentActivity activity = getActivity();

        // This early return keeps any rows from an earlier pass, because the container is cleared
        // only after this check.
        if(activity == null || baseUser == null || identifiers.size() == 0) {
            return;
        }

        String identifierValue;
        int identifierId;
        LoginType loginType;
        // Cleared first because updateView runs on every user refresh and would otherwise append
        // duplicate rows.
        mBinding.loginTypesContainer.removeAllViews();

        TextView identifierValueTextView;
        TextView identifierLabelTextView;

        boolean specialIdentityAdded = false;
        // Each login type with a non-empty value adds two views, its name then its value; null
        // types and empty values add nothing. For example, ids 1 and 2 where only id 1 has a value
        // give one pair, linkified as a phone number, and the container stays visible.
        for(int index = 0; index < identifiers.size(); index++) {

            loginType = identifiers.get(index);

            if(loginType == null) {
                continue;
            }

            identifierId = loginType.id;
            identifierValue = in.zalsavio.videocon.restclient.viewmodel.Util.getIdentifier(identifierId, mSessionData, baseUser);

            if(TextUtils.isEmpty(identifierValue)) {
                continue;
            }

            identifierValueTextView = Util.createTextView(index, activity);
            identifierLabelTextView = Util.createTextView(identifierId, activity);

            identifierValueTextView.setText(loginType.name);
            identifierLabelTextView.setText(identifierValue);

            // identifier type 1 is shown as a callable phone number
            if(identifierId == 1) {
                Util.linkifyTextView(Linkify.PHONE_NUMBERS, identifierLabelTextView);
            }

            mBinding.loginTypesContainer.addView(identifierValueTextView);
            mBinding.loginTypesContainer.addView(identifierLabelTextView);

            specialIdentityAdded = true;
        }

        // Hidden when no pair was added, so an empty container takes no space.
        int visibility = specialIdentityAdded ? View.VISIBLE : View.GONE;
        mBinding.loginTypesContainer.setVisibility(visibility);
    }

    void showDemographyDetails() {

        // The whole demography section, including its observers, is set up only when the view
        // model reports the details as accepted.
        if(!mPatientProfileViewModel.isDemographyDetailsAccepted()) {
            return;
        }

        if(mSelectedPractice != null) {
            mDemographyViewModel.setSelectedPractice(mSelectedPractice);
        }

        if(mSelectedQueue != null) {
            mDemographyViewModel.setSelectedQueue(mSelectedQueue);
        }

        // The updatedBy value depends on whether the shared view model holds a practice at this
        // point, whether set just above or chosen elsewhere in the activity.
        if(mDemographyViewModel.getSelectedPractice() != null) {
            mDemographyViewModel.setUpdatedBy(1);
        } else {
            mDemographyViewModel.setUpdatedBy(2);
        }

        mDemographyViewModel.setInvokeFrom(5);
        mDemographyViewModel.setPatientUserId(mPatientProfileViewModel.getUserId());
        // Runs before the LiveData getters below are read, so the observers attach to whatever
        // those getters return after the reset.
        mDemographyViewModel.resetLiveData();

        FragmentUserProfileBinding binding = mBinding;
        binding.demographyDetailsContainer.setVisibility(View.VISIBLE);
        binding.setClickListener(mOnDemographyClickListener);

        // A form already fetched is shown at once instead of waiting for the next LiveData change.
        if(mDemographyViewModel.isFormAvailable()) {
            updateDemographyDetails(mDemographyViewModel.getDemographyForm());
        }

        if(mDemographyViewModel.getLiveDataForm() != null) {
            // removeObservers drops every observer this view owner has on the LiveData. This is
            // needed because showDemographyDetails runs on every updateView, and repeated observe
            // calls would otherwise stack handlers.
            mDemographyViewModel.getLiveDataForm().removeObservers(getViewLifecycleOwner());
            mDemographyViewModel.getLiveDataForm().observe(getViewLifecycleOwner(), new Observer<DemographyForm>() {
                @Override
                public void onChanged(DemographyForm demographyForm) {
                    updateDemographyDetails(demographyForm);
                }
            });
        }

        if(mDemographyViewModel.getBusyIndicator() != null) {
            mDemographyViewModel.getBusyIndicator().removeObservers(getViewLifecycleOwner());
            mDemographyViewModel.getBusyIndicator().observe(getViewLifecycleOwner(), new Observer<BusyIndicator>() {
                @Override
                public void onChanged(BusyIndicator busyIndicator) {
                    // A null indicator counts as not busy, so the wait cursor hides and the
                    // refresh button shows; the two views are never visible together.
                    boolean busy = false;
                    if(busyIndicator != null && busyIndicator.isBusy()) {
                        busy = true;
                    }

                    FragmentUserProfileBinding binding = mBinding;

                    if(busy) {
                        binding.waitCursor.setVisibility(View.VISIBLE);
                        binding.demographyRefreshButton.setVisibility(View.GONE);
                    } else {
                        binding.waitCursor.setVisibility(View.GONE);
                        binding.demographyRefreshButton.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        // Errors from the demography view model go through the same showError path as profile
        // errors, with the same remove-then-observe guard against stacked observers.
        MutableLiveData<RestClientException> exception = mDemographyViewModel.getResponseException();
        if(exception != null) {
            exception.removeObservers(getViewLifecycleOwner());
            exception.observe(getViewLifecycleOwner(), new Observer<RestClientException>() {
                @Override
                public void onChanged(RestClientException restClientException) {
                    showError(restClientException);
                }
            });
        }
    }

    void updateDemographyDetails(DemographyForm form) {
        // The LiveData may deliver null, and this method is also called directly from
        // showDemographyDetails.
        if(form == null || mBinding == null) {
            return;
        }

        FragmentUserProfileBinding binding = mBinding;
        binding.demographyDivider.setVisibility(View.VISIBLE);
        // Setting both binding variables lets the layout expressions read the form fields and the
        // view model.
        binding.demographyRefreshButton.setImageResource(R.drawable.ic_refresh);
        binding.setDemographyForm(form);
        binding.setDemographyViewModel(mDemographyViewModel);
    }

    /**
     * Attached through the binding's clickListener variable in showDemographyDetails; it fetches
     * the demography details again in the language last loaded into mSettings.
     */
    View.OnClickListener mOnDemographyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mDemographyViewModel.executeGetDemographyDetails(mSettings.getLanguage());
        }
    };

}
