/*
 * Shows one doctor's profile in a data-bound layout whose injected view model also supplies a list
 * of practices rendered by DoctorProfileAdapter. The user to show is handed in through setResult,
 * and onCreateView passes it to the view model before the adapter is built from the view model's
 * practices. While the fragment is resumed it listens to view model events and asks for the
 * language-dependent values list; onPause detaches that listener again. Bookmark, validation and
 * social media actions go through the view model, and their outcomes return as events that show
 * snackbars or refresh the adapter.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentDoctorProfileBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.DoctorProfileViewModel;

import javax.inject.Inject;

public class DoctorProfileFragment extends BaseFragment
{
    /**
     * Tag for debug logging, taken from the class's simple name.
     */
    public static final String TAG_NAME = DoctorProfileFragment.class.getSimpleName();
    @Inject
    DoctorProfileViewModel mDoctorProfileViewModel;
    @Inject
    Settings               mSettings;
    /**
     * Built in onCreateView only when the view model has practices, so the event handlers below
     * check it for null.
     */
    private DoctorProfileAdapter mDoctorProfileAdapter;
    /**
     * Stays null unless setResult ran, and then the view model keeps whatever user it already
     * holds.
     */
    private User                 mUser;
    /**
     * Keeps the flag from the last bookmark click so the add-group-member event can pick the
     * matching snackbar text.
     */
    private boolean mMyDoctor;

    public DoctorProfileFragment()
    {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState)
    {
        FragmentDoctorProfileBinding fragmentBinding;

        // Injection has to run before the view model and settings fields are read here and in the
        // lifecycle methods.
        DaggerHelper.getAppProviderComponent().inject(this);

        View view = inflater.inflate(R.layout.fragment_doctor_profile, container, false);

        Activity activity = getActivity();
        if (activity != null)
            activity.setTitle(getString(R.string.actionbar_title_doc_profile));

        setHasOptionsMenu(true);

        // A null binding means the inflated layout has no data binding, so the plain view is
        // returned without a view model or list.
        fragmentBinding = DataBindingUtil.bind(view);

        if (fragmentBinding == null)
            return view;

        fragmentBinding.setDoctorProfileViewModel(mDoctorProfileViewModel);

        // The user must reach the view model before the adapter is created, because the adapter
        // takes its practices from the view model.
        if ((mUser != null) && (mDoctorProfileViewModel != null))
            mDoctorProfileViewModel.setUser(mUser);

        if (activity != null && (mDoctorProfileViewModel != null)
                             && (mDoctorProfileViewModel.getPractices() != null))
        {
            mDoctorProfileAdapter =
                    new DoctorProfileAdapter(activity, mDoctorProfileViewModel.getPractices(), mDoctorProfileViewModel);

            fragmentBinding.recyclerViewProfile.setAdapter(mDoctorProfileAdapter);
            fragmentBinding.recyclerViewProfile.setLayoutManager(new LinearLayoutManager(getActivity()));

            // Bookmark and social media clicks from the rows go to mAdapterClickListener.
            mDoctorProfileAdapter.setClickListener(mAdapterClickListener);
        }

        return view;
    }

    @Override
    public void onResume()
    {
        try
        {
            super.onResume();

            // Settings are reloaded on every resume so the language passed to getValuesList
            // follows the current preferences.
            mSettings.load();

            // The listener is attached before the fetch starts so the fetched event reaches this
            // fragment; any exception here is only logged.
            mDoctorProfileViewModel.setViewModelEventListener(mViewModelEventListener);
            mDoctorProfileViewModel.getValuesList(mSettings.getLanguage());
        }
        catch (Exception exception)
        {
            Log.d(TAG_NAME, "onResume", exception);
        }
    }

    @Override
    public void onPause()
    {
        try
        {
            super.onPause();

            // Detaching stops view model callbacks from touching this fragment while it is paused.
            mDoctorProfileViewModel.setViewModelEventListener(null);
        }
        catch (Exception exception)
        {
            Log.d(TAG_NAME, "onPause", exception);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // The menu is rebuilt from empty each time, so the validate item shows only while the
        // condition below holds.
        menu.clear();
        // Offer validation only for doctors that are not validated yet and may be changed.
        if (!mDoctorProfileViewModel.isValidated() && mDoctorProfileViewModel.canChangeValidationStatus())
            inflater.inflate(R.menu.menu_doctor_profile, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The up button acts like back.
            case android.R.id.home:
            {
                Activity activity = getActivity();

                if (activity != null)
                    activity.onBackPressed();

                return true;
            }

            case R.id.action_validate_doctor:
            {
                // The outcome comes back through onUserValidated.
                mDoctorProfileViewModel.validateDoctor(mSettings.getLanguage());

                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Stores the user whose profile is shown; it is handed
     * to the view model in {@link #onCreateView}.
     *
     * @param user The user to show.
     */
    void setResult(User user)
    {
        mUser = user;
    }

    DoctorProfileViewModel.viewModelEventListener mViewModelEventListener =
            new DoctorProfileViewModel.viewModelEventListener()
    {
        @Override
        public void onValuesListFetched(ErrorInfo errorInfo)
        {
            // Nothing to refresh when no practices list was built.
            if (mDoctorProfileAdapter == null)
                return;

            // The fetched values list supplies the language and speciality texts shown by the
            // adapter.
            mDoctorProfileAdapter.setLanguage();
            mDoctorProfileAdapter.setSpecialities();
        }

        @Override
        public void onAddGroupMember(ErrorInfo errorInfo)
        {
            // mMyDoctor carries the flag from the click that started this request; true selects
            // the remove-bookmark message.
            if(mMyDoctor)
                Util.showSnackBar(getActivity(), getView(), getString(R.string.remove_bookmark_message));
            else
                Util.showSnackBar(getActivity(), getView(), getString(R.string.bookmark_message));

            // Update bookmark button state.
            if (mDoctorProfileAdapter != null)
                mDoctorProfileAdapter.notifyDataSetChanged();
        }

        @Override
        public void onBusyStateChange(boolean isBusy)
        {
            showBusyIndicator(isBusy);
        }

        @Override
        public void onError(RestClientException exception)
        {
            showError(exception);
        }

        @Override
        public void onUserValidated(ErrorInfo errorInfo)
        {
            // A snackbar is shown only for error code 0; any other code shows nothing here.
            if (errorInfo.getErrorCode() == 0)
                Util.showSnackBar(getActivity(), getView(), getString(R.string.doctor_validated));
        }
    };

    DoctorProfileAdapter.ClickListener mAdapterClickListener =
            new DoctorProfileAdapter.ClickListener()
            {
                @Override
                public void bookmarkClick(View v,
                                          int position,
                                          boolean myDoctor)
                {
                    // The user id comes from the view model's user, not from the clicked row, and
                    // position is not used.
                    if ((mDoctorProfileViewModel != null) &&
                        (mDoctorProfileViewModel.getUser() != null))
                    {
                        int userId = mDoctorProfileViewModel.getUser().getUserId();
                        mMyDoctor = myDoctor;

                        mDoctorProfileViewModel.addGroupMember(userId, mMyDoctor);
                    }
                }

                @Override
                public void socialMediaButtonClick(View v,
                                                   int position,
                                                   int buttonType)
                {
                    // Each known button type opens the matching profile link from the view model
                    // in a browser; any other type does nothing.
                    if (mDoctorProfileViewModel == null)
                        return;

                    // 0: Facebook, 1: Twitter, 2: LinkedIn
                    switch (buttonType)
                    {
                        case DoctorProfileAdapter.SOCIAL_MEDIA_FACEBOOK:
                        {
                            Util.launchBrowser(getActivity(), getView(), mDoctorProfileViewModel.getFacebook());

                            break;
                        }

                        case DoctorProfileAdapter.SOCIAL_MEDIA_TWITTER:
                        {
                            Util.launchBrowser(getActivity(), getView(), mDoctorProfileViewModel.getTwitter());

                            break;
                        }

                        case DoctorProfileAdapter.SOCIAL_MEDIA_LINKEDIN:
                        {
                            Util.launchBrowser(getActivity(), getView(), mDoctorProfileViewModel.getLinkedIn());

                            break;
                        }
                    }
                }
            };
}
