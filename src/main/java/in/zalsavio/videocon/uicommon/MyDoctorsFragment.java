/*
 * Shows a list of doctors in a RecyclerView with pull-to-refresh, a search box and a notification
 * badge in the options menu, and opens other screens from taps: consultation queue, doctor
 * profile, doctor search, appointments or notifications. Dependencies are injected in
 * onCreateView. onResume attaches the view-model listener and either fetches the list with
 * execute() or, if the user is coming back from a screen this fragment opened, redraws the cached
 * result. onPause detaches the listeners. The view model reports completion, busy state, errors
 * and connectivity through the listener, and updateAdapter redraws the list or an empty-list
 * message from getResult().
 */
package in.zalsavio.videocon.uicommon;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.PermissionResult;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentMyDoctorsBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.MyDoctorsViewModel;
import in.zalsavio.videocon.uicommon.widget.SwipeDetector;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.inject.Inject;

public class MyDoctorsFragment extends BaseFragment {

    /**
     * Used as the log tag in onPause and onResume, and as the back-stack name when opening
     * appointments.
     */
    final static String TAG_NAME = "MyDoctorsFragment";
    @Inject
    Settings mSettings;
    @Inject
    SessionData mSessionData;
    /**
     * Set in onCreateOptionsMenu; onPrepareOptionsMenu skips the badge update while this is still
     * null.
     */
    NotificationBadgeViewHolder mNotificationBadge;
    private FragmentMyDoctorsBinding mBinding;
    private MyDoctorsAdapter mAdapter;
    View.OnClickListener mOnButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            navigateMyAppointmentFragment();
        }
    };
    /**
     * Only a direction value of 2 opens appointments; any other swipe direction is ignored.
     */
    SwipeDetector.OnSwipeEventListener mOnSwipeEventListener = new SwipeDetector.OnSwipeEventListener() {
        @Override
        public void onSwipeDetected(View v, int direction) {
            if (direction == 2) {
                navigateMyAppointmentFragment();
            }
        }
    };
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Settings are reloaded, then the list is requested again; the spinner is then driven
            // by onBusyStateChange and stopped in updateAdapter.
            mSettings.load();
            mMyDoctorsViewModel.execute();
        }
    };
    MyDoctorsAdapter.ClickListener mAdapterClickListener = new MyDoctorsAdapter.ClickListener() {
        @Override
        public void itemClick(View view, int position) {
            // The position indexes getResult() directly. An out-of-range position is swallowed
            // without logging, while a null result or fragment manager is recorded to Crashlytics.
            try {
                DaggerHelper.nextDisplayDepth();
                // With this flag set, onResume on return redraws the cached result instead of
                // fetching again.
                mMyDoctorsViewModel.setFragmentSwitched(true);
                FragmentManager fragmentManager = getFragmentManager();
                UserPracticeQueueSessionFragment consultationFragment = new UserPracticeQueueSessionFragment();
                consultationFragment.setUserType(3);
                consultationFragment.setSelectedDoctor(mMyDoctorsViewModel.getResult().get(position));
                fragmentManager
                        .beginTransaction()
                        .replace(R.id.container, consultationFragment, PracticeQueueSessionFragment.TAG_NAME)
                        .addToBackStack(PracticeQueueSessionFragment.TAG_NAME)
                        .commit();


            } catch (IndexOutOfBoundsException exception) {
            } catch (NullPointerException exception) {
                FirebaseCrashlytics.getInstance().recordException(exception);
            }
        }

        @Override
        public void onImageClick(View view, int position) {
            // Unlike itemClick, this sets no switched flag and does not advance the display depth,
            // so returning from the profile runs execute() again in onResume.
            try {

                FragmentManager fragmentManager = getFragmentManager();
                DoctorProfileFragment doctorProfileFragment = new DoctorProfileFragment();
                doctorProfileFragment.setResult(mAdapter.getItem(position));
                fragmentManager
                        .beginTransaction()
                        .replace(R.id.container, doctorProfileFragment, DoctorProfileFragment.TAG_NAME)
                        .addToBackStack(DoctorProfileFragment.TAG_NAME)
                        .commit();

            } catch (IndexOutOfBoundsException exception) {
            }
        }
    };
    /**
     * Receives view-model callbacks only between onResume and onPause, because onPause sets the
     * listener to null.
     */
    MyDoctorsViewModel.MyDoctorsViewModelEventListener mViewModelEventListener
            = new MyDoctorsViewModel.MyDoctorsViewModelEventListener() {
        @Override
        public void onComplete(ErrorInfo errorInfo) {
            // The adapter is redrawn on the UI thread, and nothing happens if the fragment is no
            // longer attached to an activity.
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                updateAdapter();
                            }
                        }
                );
            }
        }

        @Override
        public void onDelete(ErrorInfo errorInfo) {
            Util.showSnackBar(getActivity(), getView(), getString(R.string.delete_my_doctor_message));
        }

        @Override
        public void onBusyStateChange(boolean isBusy) {
            // Drives the pull-to-refresh spinner from the view model's busy state.
            mBinding.swipeRefreshLayout.setRefreshing(isBusy);
        }

        @Override
        public void onError(RestClientException exception) {
            showError(exception);
        }

        @Override
        public void onConnectionChange(boolean isConnected, boolean isStateChanged) {

            // Returns early when detached. Otherwise it rebuilds the options menu so
            // onPrepareOptionsMenu can swap the notification icon for the new connection state,
            // then fetches again. Any exception there is recorded to Crashlytics.
            final Activity activity = getActivity();
            if (activity == null)
                return;

            activity.runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            try {
                                getActivity().invalidateOptionsMenu();
                                if (mMyDoctorsViewModel != null) {
                                    mMyDoctorsViewModel
                                            .execute();
                                }
                            } catch (Exception exception) {
                                FirebaseCrashlytics.getInstance().recordException(exception);
                            }
                        }
                    }
            );
        }
    };

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Search is only allowed while the error container is visible, which updateAdapter
            // does only when the doctor list is null or empty.
            if (mBinding.containerErrorLabel.getVisibility() != View.VISIBLE) {
                Util.showErrorSnackBar(getActivity(), getView(), getString(R.string.invalid_search_message));
                return;
            }

            String currentSearchQuery = mBinding.searchEditText.getText().toString();
            // Blank or whitespace-only text is rejected. For example, "  abc " passes the check
            // and is sent on trimmed as "abc".
            if (TextUtils.isEmpty(currentSearchQuery) || TextUtils.isEmpty(currentSearchQuery.trim())) {
                Util.showErrorSnackBar(getActivity(), getView(), getString(R.string.doctor_search_validation_message));
                return;
            }

            // The box is cleared before leaving, so it is empty when the user comes back.
            mBinding.searchEditText.setText("");
            openDoctorSearch(currentSearchQuery.trim());
        }
    };
    @Inject
    MyDoctorsViewModel mMyDoctorsViewModel;
    /**
     * Registered with the view model in onResume; invalidating the menu makes onPrepareOptionsMenu
     * redraw the unread badge.
     */
    private Observer mUserObserver = new Observer() {
        @Override
        public void update(Observable observable, Object o) {
            getActivity().invalidateOptionsMenu();
        }
    };

    public MyDoctorsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // Injection must run before the binding receives mMyDoctorsViewModel, or the binding would
        // get null.
        DaggerHelper.getAppProviderComponent().inject(this);

        View view = inflater.inflate(R.layout.fragment_my_doctors, container, false);
        mBinding = DataBindingUtil.bind(view);
        mBinding.setMyDoctorsViewModel(mMyDoctorsViewModel);

        setHasOptionsMenu(true);

        if (getActivity() != null) {
            getActivity().setTitle(getString(R.string.title_my_doctors));
        }

        mBinding.recyclerViewMyDoctors.setHasFixedSize(true);
        mBinding.recyclerViewMyDoctors.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBinding.recyclerViewMyDoctors.setItemAnimator(new DefaultItemAnimator());
        // Orientation 1 is DividerItemDecoration.VERTICAL, so a divider is drawn between rows.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), 1);
        mBinding.recyclerViewMyDoctors.addItemDecoration(dividerItemDecoration);

        mBinding.searchButton.setOnClickListener(mOnClickListener);
        mBinding.buttonMyAppointments.setOnClickListener(mOnButtonClickListener);
        mBinding.container.setOnSwipeEventListener(mOnSwipeEventListener);

        TypedValue tv = new TypedValue();
        // With resolveRefs true, resourceId holds the action bar size dimension resource, not a
        // height. It is converted to pixels below so the refresh spinner stops just under the
        // action bar.
        getActivity().getTheme().resolveAttribute(R.attr.actionBarSize, tv, true);
        int actionBarHeight = tv.resourceId;
        mBinding.swipeRefreshLayout.setProgressViewOffset(false, 0,
                getResources().getDimensionPixelSize(actionBarHeight));

        mBinding.swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        mBinding.swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorRed,
                R.color.colorBlue, R.color.colorOrange);


        // Both views stay hidden until the first updateAdapter call decides which one to show.
        mBinding.recyclerViewMyDoctors.setVisibility(View.GONE);
        mBinding.containerErrorLabel.setVisibility(View.GONE);

        return view;
    }


    @Override
    public void onPause() {

        try {
            super.onPause();

            // Detaching the listener and observer stops callbacks from reaching a paused fragment.
            // Failures here are only logged.
            mMyDoctorsViewModel.setViewModelEventListener(null);
            mMyDoctorsViewModel.setUnreadNotificationsObserver(null);
            Util.hideKeyboard(getActivity());
        } catch (Exception exception) {
            Log.d(TAG_NAME, "onPause", exception);
        }

    }

    @Override
    public void onResume() {

        try {
            super.onResume();

            if (getActivity() != null) {
                getActivity().setTitle(getString(R.string.title_my_doctors));
            }

            // The listener must be attached before execute() so the completion callback reaches
            // this fragment.
            mMyDoctorsViewModel.setViewModelEventListener(mViewModelEventListener);

            // After itemClick or navigateMyAppointmentFragment the flag is true, so the cached
            // list is shown; otherwise a new fetch starts.
            if (mMyDoctorsViewModel.isFragmentSwitched()) {
                updateAdapter();
            } else {
                mMyDoctorsViewModel.execute();
            }

            mMyDoctorsViewModel.setUnreadNotificationsObserver(mUserObserver);
            mBinding.swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
            // Clearing the flag means the next ordinary resume fetches again.
            mMyDoctorsViewModel.setFragmentSwitched(false);

            // Asks for camera and microphone access each time the fragment resumes.
            checkVideoPermissions();
        } catch (Exception exception) {
            Log.d(TAG_NAME, "onResume", exception);
        }

    }

    /**
     * Creates the adapter once and later only hands it the new list. It attaches the adapter to
     * the RecyclerView only if a different one is set. With 0 doctors or a null list, the list is
     * hidden and the empty message shown; with 3 doctors, the list is shown and the message
     * hidden.
     */
    void updateAdapter() {

        mBinding.swipeRefreshLayout.setRefreshing(false);

        // The spinner is stopped even when there is no view model to read from.
        if (mMyDoctorsViewModel == null)
            return;

        List<User> doctors = mMyDoctorsViewModel.getResult();
        if (mAdapter == null) {
            mAdapter = new MyDoctorsAdapter(doctors, getActivity());
            mAdapter.setClickListener(mAdapterClickListener);
        } else {
            mAdapter.setResult(doctors);
        }

        if (mBinding.recyclerViewMyDoctors.getAdapter() != mAdapter)
            mBinding.recyclerViewMyDoctors.setAdapter(mAdapter);

        if (doctors == null || doctors.size() == 0) {
            mBinding.recyclerViewMyDoctors.setVisibility(View.GONE);
            mBinding.containerErrorLabel.setVisibility(View.VISIBLE);
            mBinding.errorLabel.setText(getString(R.string.empty_doctor_list_message));
        } else {
            mBinding.recyclerViewMyDoctors.setVisibility(View.VISIBLE);
            mBinding.errorLabel.setText("");
            mBinding.containerErrorLabel.setVisibility(View.GONE);
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // The menu is cleared before inflating so items are not added twice, and the calendar
        // action is dropped for this screen.
        menu.clear();
        inflater.inflate(R.menu.menu_user_app, menu);
        menu.removeItem(R.id.action_calendar);

        mNotificationBadge = Util.setupMenuBadge(menu, R.id.action_notifications, this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Activity activity = getActivity();
        // Returning true while detached or finishing marks the item as handled without doing
        // anything.
        if (activity==null || activity.isFinishing() || !isAdded())
            return true;

        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_search:
                // An empty query makes openDoctorSearch pass the current doctor list to the search
                // screen.
                openDoctorSearch("");
                return true;

            case R.id.action_notifications:
                // The back-stack count is saved before the depth advances. If creating the
                // notifications fragment fails, the depth is restored to that same count.
                DaggerHelper.addRestoreDisplayDepth(getFragmentManager().getBackStackEntryCount());
                DaggerHelper.nextDisplayDepth();
                try {
                    Util.replaceFragment(getFragmentManager(), NotificationsFragment.class, NotificationsFragment.TAG_NAME);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    DaggerHelper.restoreDisplayDepth(getFragmentManager().getBackStackEntryCount());
                } catch (java.lang.InstantiationException e) {
                    e.printStackTrace();
                    DaggerHelper.restoreDisplayDepth(getFragmentManager().getBackStackEntryCount());
                }
                return true;

            case R.id.action_help:
                Util.showHelpFile(getActivity(), 3);
                return true;

            case android.R.id.home:
                getActivity().onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        super.onPrepareOptionsMenu(menu);

        if (mNotificationBadge == null)
            return;

        // The icon reflects the view model's connection state, refreshed whenever
        // onConnectionChange invalidates the menu.
        mNotificationBadge.notificationButton.setImageDrawable(
                ResourcesCompat.getDrawable(getResources(), (mMyDoctorsViewModel.isConnected() ? R.drawable.ic_call_log_notification : R.drawable.ic_call_log_notification_error), null));

        String notificationCount = in.zalsavio.videocon.restclient.viewmodel.Util.getUnreadNotificationDisplayCount(mMyDoctorsViewModel.getUnreadNotifications());
        // An empty count string hides the badge; any other value is shown as its text.
        if (notificationCount.isEmpty()) {
            mNotificationBadge.notificationCountBadge.setVisibility(View.GONE);
        } else {
            mNotificationBadge.notificationCountBadge.setVisibility(View.VISIBLE);
            mNotificationBadge.notificationCountBadge.setText(notificationCount);
        }
    }


    void navigateMyAppointmentFragment() {

        // Does nothing if detached. Otherwise it sets the switched flag so the cached list is
        // redrawn on return.
        if (!Util.isFragmentAttached(this))
            return;

        mMyDoctorsViewModel.setFragmentSwitched(true);
        Util.showMyAppointmentFragment(getFragmentManager(), 1, false, TAG_NAME);
    }

    void openDoctorSearch(String query) {

        FragmentManager fragmentManager = getFragmentManager();
        // Without a fragment manager, neither the display depth nor the back stack is touched.
        if (fragmentManager == null)
            return;

        // The current back-stack count is saved before the depth advances, as in the notifications
        // menu action.
        DaggerHelper.addRestoreDisplayDepth(getFragmentManager().getBackStackEntryCount());
        DaggerHelper.nextDisplayDepth();
        DoctorSearchFragment doctorSearchFragment = new DoctorSearchFragment();
        doctorSearchFragment.setSearchQuery(query);
        // The existing list is handed over only for an empty query. A typed query leaves
        // mMyDoctorList unset on the search fragment.
        if (TextUtils.isEmpty(query) && mMyDoctorsViewModel != null)
            doctorSearchFragment.mMyDoctorList = mMyDoctorsViewModel.getResult();
        fragmentManager
                .beginTransaction()
                .replace(R.id.container, doctorSearchFragment, DoctorSearchFragment.TAG_NAME)
                .addToBackStack(null)
                .commit();
    }

    private void checkVideoPermissions() {

        String[] videoPermissions =
                {
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO
                };

        // Request code 0 with the video-call description string; the result callback is empty, so
        // grant or denial is not acted on here.
        checkPermission(
                new PermissionResult(
                        0,
                        R.string.perm_desc_video_call,
                        videoPermissions)
                {
                    @Override
                    public void onPermissionResult(int requestCode, String[] optedPermissions, String[] deniedPermissions) {

                    }
                },

                mAskPermission
        );
    }
}
