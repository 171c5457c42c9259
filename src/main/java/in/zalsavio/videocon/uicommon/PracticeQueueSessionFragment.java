/*
 * Shows the practice queue sessions for one selected day and sends the user from that list to
 * queue, dashboard, search and patient-registration screens. It also offers a PIN-protected lock
 * mode that hides most menu actions. The injected MyPatientsViewModel holds the shared state:
 * sessions, selected date, practice, queue, lock flag and pending-search flag. The fragment reads
 * that state to fill PracticeQueueSessionAdapter and writes to it from menu, calendar and list
 * callbacks. onResume attaches the event listener and unread-notification observer and starts
 * fetching the queues in use, and onPause detaches both. Results come back through
 * mViewModelEventListener, which refreshes the adapter, lock icon, busy indicator or options menu,
 * while changeLockState applies every lock change to the menu, the screen mode and SessionData.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.android.material.textfield.TextInputLayout;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentPracticeQueueSessionBinding;
import in.zalsavio.videocon.restclient.ApiCallResultListener;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.dto.TvTeamUpdateResponse;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Location;
import in.zalsavio.videocon.restclient.model.Notification;
import in.zalsavio.videocon.restclient.model.OnGoingConsultation;
import in.zalsavio.videocon.restclient.model.PracticeQueueSession;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.PatientSearchViewModel;
import in.zalsavio.videocon.restclient.viewmodel.PracticeDashboardViewModel;
import in.zalsavio.videocon.restclient.viewmodel.SearchViewModel;
import in.zalsavio.videocon.service.LogWorker;
import in.zalsavio.videocon.uicommon.widget.MaterialCalendarAdapter;
import in.zalsavio.videocon.util.SystemService;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.inject.Inject;

public class PracticeQueueSessionFragment extends BaseFragment {
    /**
     * Log tag for the exceptions that onPause and onResume catch and write to the debug log.
     */
    public static final String TAG_NAME = "PracticeQueueSessionFragment";
    /**
     * Set in onCreateView and cleared in onDestroyView. changeLockState,
     * setupPracticeQueueSessionView and openCalendar reach views through it, so they expect a live
     * view.
     */
    FragmentPracticeQueueSessionBinding mBinding;
    /**
     * Created by the first setupPracticeQueueSessionView call and reused after that. onDestroyView
     * sets it to null, so the next view builds a new one. The date callbacks call setResult on it
     * directly.
     */
    PracticeQueueSessionAdapter mPracticeQueueSessionAdapter;
    /**
     * Optional; when set before the view is created, onCreateView hands it to the view model.
     */
    Notification mNotification;
    @Inject
    MyPatientsViewModel mMyPatientsViewModel;
    /**
     * openCalendar creates a new popup each time. A date selection dismisses it if it is still
     * showing.
     */
    ListPopupWindow mCalendarPopupWindow;
    /**
     * When true, the next onResume shows the advertisement, clears the flag and skips the rest of
     * that resume pass.
     */
    boolean mShowAdvertisement;
    /**
     * Filled by onCreateOptionsMenu only when the notifications item stays in the menu.
     * onPrepareOptionsMenu uses it to set the connection icon and the unread count.
     */
    NotificationBadgeViewHolder mNotificationBadge;

    @Inject
    SessionData mSessionData;

    @Inject
    Settings mSettings;

    /**
     * The value -1 means no user type was given. Any other value, set through setUserType, is
     * passed to the view model on the next onCreateView.
     */
    int mUserType = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Save current instance to check if the instance is still valid after calling dependency injection
        MyPatientsViewModel myPatientsViewModel = mMyPatientsViewModel;
        // Set the display depth used by the custom dependency injection.
        DaggerHelper.setDisplayDepth(1);
        // Injection overwrites every @Inject field, including the view model. The reference saved
        // just above is the only way back to the earlier instance.
        DaggerHelper.getAppProviderComponent().inject(this);
        // Restore the previous view model instance if the injected one is not valid.
        if(!mMyPatientsViewModel.isValid()) {
            mMyPatientsViewModel = myPatientsViewModel;
        }

        mBinding = FragmentPracticeQueueSessionBinding.inflate(inflater, container, false);
        View view = mBinding.getRoot();
        // Without this, the fragment's onCreateOptionsMenu, onPrepareOptionsMenu and
        // onOptionsItemSelected are not called.
        setHasOptionsMenu(true);
        Activity activity = getActivity();
        if (activity != null) {
            activity.setTitle(getString(R.string.session_title));
        }

        // Binds the view model as the layout's data-binding variable so layout expressions read
        // their values from it.
        mBinding.setMyPatientsViewModel(mMyPatientsViewModel);

        if (mNotification != null) {
            mMyPatientsViewModel.setNotification(mNotification);
        }

        // setupPracticeQueueSessionView later reads this id back to decide the staff flag it gives
        // the adapter.
        if(mUserType != -1) {
            mMyPatientsViewModel.setLoggedInUserTypeId(mUserType);
        }

        // In the hasHISIntegrated mode, the footer bar and lock button are hidden and no click
        // handler is attached, so locking cannot start from this screen. Otherwise both are shown
        // and the button toggles the lock.
        if (mMyPatientsViewModel != null && mMyPatientsViewModel.isInstanceValid()) {
            if (mSessionData != null && mSessionData.hasHISIntegrated()) {
                mBinding.footerButtonBar.setVisibility(View.GONE);
                mBinding.lockButton.setVisibility(View.GONE);
            } else {
                mBinding.footerButtonBar.setVisibility(View.VISIBLE);
                mBinding.lockButton.setVisibility(View.VISIBLE);
                mBinding.lockButton.setOnClickListener(mOnLockClickListener);
            }
        }

        return view;
    }


    /**
     * Handles the lock button. When locked, it only opens the PIN dialog, and the flag changes
     * later through the unlock request. When unlocked, it locks at once if a PIN exists. Without a
     * PIN it opens ChangeAccountDetailsFragment and leaves the lock state unchanged.
     */
    View.OnClickListener mOnLockClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mMyPatientsViewModel.isLocked()) {
                // An empty message opens the dialog with no error text.
                showLockDialog("");
            } else {
                if (!mSessionData.isPinDefined()) {
                    try {
                        // Util.replaceFragment can throw reflection exceptions. Both are only
                        // printed, and the tap then has no visible effect.
                        Util.replaceFragment(getFragmentManager(),
                                ChangeAccountDetailsFragment.class,
                                ChangeAccountDetailsFragment.TAG_NAME);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (java.lang.InstantiationException e) {
                        e.printStackTrace();
                    }
                    return;
                }

                // The flag is set first because changeLockState reads it to choose the icon, the
                // screen mode and the value sent to SessionData.
                mMyPatientsViewModel.setLocked(true);
                changeLockState();
            }
        }
    };

    @Override
    public void onPause() {
        // Detaches both callbacks so the view model stops reaching this fragment while it is
        // paused. Any exception is logged and swallowed, so pausing never fails here.
        try {
            super.onPause();
            mMyPatientsViewModel.setViewModelEventListener(null);
            mMyPatientsViewModel.setUnreadNotificationsObserver(null);
        } catch (Exception e) {
            Log.d(TAG_NAME, "onPause", e);
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();

            // The advertisement pass returns early, so the listeners stay detached and no queue
            // fetch starts until a later onResume.
            if (mShowAdvertisement) {
                Util.showAdvertisement(this, getFragmentManager());
                mShowAdvertisement = false;
                return;
            }

            // Without a valid view model, none of the steps below run, and the screen keeps
            // whatever it showed before.
            if (mMyPatientsViewModel == null || !mMyPatientsViewModel.isInstanceValid()) {
                return;
            }

            // Reloads settings so a text size changed elsewhere applies when the list is rebuilt
            // below.
            mSettings.load();
            // The listener must be attached before executeGetQueuesInUse so that
            // onQueuesInUseFetched reaches this fragment when the fetch ends.
            mMyPatientsViewModel.setViewModelEventListener(mViewModelEventListener);
            mMyPatientsViewModel.setUnreadNotificationsObserver(mUserObserver);
            mMyPatientsViewModel.setDeviceTypeMobile(getResources().getBoolean(R.bool.isMobile));
            // Fetch the queues in use
            mMyPatientsViewModel.executeGetQueuesInUse();
            // Fills the list from what the view model holds now. onQueuesInUseFetched pushes the
            // sessions again after the fetch.
            setupPracticeQueueSessionView();

            getActivity().invalidateOptionsMenu();

            // Reapplies the lock icon, full screen mode and kiosk state after returning to this
            // screen. It also rebuilds the menu a second time.
            changeLockState();

            // With an empty back stack this fragment is the root screen. The cached
            // PracticeDashboardViewModel is then dropped from the activity's mViewModelCache.
            if (getFragmentManager().getBackStackEntryCount() == 0) {
                FragmentActivity activity = getActivity();
                if (activity instanceof BaseMainActivity) {
                    BaseMainActivity baseMainActivity = (BaseMainActivity)activity;
                    baseMainActivity.mViewModelCache.invalidate(PracticeDashboardViewModel.class);
                }
            }

        } catch (Exception e) {
            Log.d(TAG_NAME, "onResume", e);
        }
    }

    /**
     * Returns true without doing anything when the activity is gone or finishing, so the event
     * counts as consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return true;
        }

        switch (item.getItemId()) {
            case android.R.id.home: {
                // Navigates back and still passes the item to the base class, whose return value
                // is used.
                Util.navigateBack(getFragmentManager());
                return super.onOptionsItemSelected(item);
            }
            case R.id.action_notifications: {
                try {
                    Util.replaceFragment(getFragmentManager(), NotificationsFragment.class, NotificationsFragment.TAG_NAME);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (java.lang.InstantiationException e) {
                    e.printStackTrace();
                }
                break;
            }
            case R.id.action_help: {
                Util.showHelpFile(getActivity(), 2);
                break;
            }
            case R.id.action_send_log:
                sendLogToZalsaVio();
                break;
            case R.id.action_calendar: {
                openCalendar();
                return true;
            }
            // Resolves a practice id in this order: the default practice, then the first
            // enterprise, which also shows the update-preferences message. If both are zero or
            // less, the configure message replaces that text and the branch stops. For example,
            // default 0 and enterprise 12 shows the update message and continues with 12. Default
            // 0 and enterprise 0 shows only the configure message.
            case R.id.action_search_2: {
                String message = "";
                int practiceId = mMyPatientsViewModel.getDefaultPracticeId();
                if (practiceId <= 0) {
                    message = getString(R.string.update_preferences_message);
                    practiceId = mMyPatientsViewModel.getFirstEnterpriseId();
                }

                if (practiceId <= 0) {
                    message = getString(R.string.configure_practice_message);
                }

                if (!TextUtils.isEmpty(message)) {
                    Util.showErrorSnackBar(activity, getView(), message, 3000);
                }

                if (practiceId <= 0) {
                    break;
                }

                // If the patient fetch is still running, the search is marked pending and the busy
                // indicator is shown. onComplete then opens the search once the fetch ends.
                // Otherwise the search opens at once.
                mMyPatientsViewModel.selectPractice(practiceId);
                mMyPatientsViewModel.executeGetMyPatients(false, practiceId);
                if (mMyPatientsViewModel.isBusy()) {
                    mMyPatientsViewModel.setSearchPending(true);
                    mViewModelEventListener.onBusyStateChange(true);
                } else {
                    showSearchFragment();
                }
                break;
            }
            // Uses the same practice resolution as above. Here the resolved id only decides
            // whether to continue and is not passed to the search fragment.
            case R.id.action_search: {
                String message = "";
                int practiceId = mMyPatientsViewModel.getDefaultPracticeId();
                if (practiceId <= 0) {
                    message = getString(R.string.update_preferences_message);
                    practiceId = mMyPatientsViewModel.getFirstEnterpriseId();
                }

                if (practiceId <= 0) {
                    message = getString(R.string.configure_practice_message);
                }

                if (!TextUtils.isEmpty(message)) {
                    Util.showErrorSnackBar(activity, getView(), message, 3000);
                }

                if (practiceId <= 0) {
                    break;
                }

                PatientSearchFragment patientSearchFragment = new PatientSearchFragment();
                // Marks where the search was opened from. Picks made in the search come back
                // through mSelectionListener.
                patientSearchFragment.mInvokeFrom = PatientSearchViewModel.INVOKE_FROM_PRACTICE_QUEUE_SESSION;
                patientSearchFragment.setSelectionListener(mSelectionListener);
                FragmentManager fragmentManager = getFragmentManager();
                // The fragment may already be detached. The item still counts as handled.
                if (fragmentManager == null) {
                    return true;
                }

                // Adding the transaction to the back stack makes Back return to this session list.
                fragmentManager.beginTransaction()
                        .addToBackStack(PatientSearchFragment.TAG_NAME)
                        .replace(R.id.container, patientSearchFragment, PatientSearchFragment.TAG_NAME)
                        .commit();
                break;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears the menu before inflating so items from earlier passes or other fragments don't
        // build up.
        menu.clear();
        inflater.inflate(R.menu.menu_doctor_app, menu);

        // The integrated mode removes settings, the second search, help and send-log, but keeps
        // notifications and the patient search. The lock check is not applied in this branch.
        if (mSessionData != null && mSessionData.hasHISIntegrated()) {
            menu.removeItem(R.id.action_settings);
            menu.removeItem(R.id.action_search_2);
            menu.removeItem(R.id.action_help);
            menu.removeItem(R.id.action_send_log);
        } else {
            // Locked mode strips notifications, search, settings, help and send-log, then returns
            // before any badge setup.
            if (mMyPatientsViewModel.isLocked()) {
                menu.removeItem(R.id.action_notifications);
                menu.removeItem(R.id.action_search);
                menu.removeItem(R.id.action_settings);
                menu.removeItem(R.id.action_help);
                menu.removeItem(R.id.action_send_log);
                return;
            }
            if (!mMyPatientsViewModel.isLogEnabled()) {
                menu.removeItem(R.id.action_send_log);
            }
        }

        // Hides the notifications item while NotificationsFragment is already on screen, and skips
        // its badge in that case.
        boolean isNotificationShown = Util.findFragment(getFragmentManager(), NotificationsFragment.TAG_NAME) != null;
        if (isNotificationShown) {
            menu.removeItem(R.id.action_notifications);
        }

        super.onCreateOptionsMenu(menu, inflater);

        if (!isNotificationShown) {
            mNotificationBadge = Util.setupMenuBadge(menu, R.id.action_notifications, this);
        }
    }

    /**
     * Runs after each invalidateOptionsMenu call, which comes from lock changes, connection
     * changes and unread-notification updates. It keeps the badge in step with the view model.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        if (mMyPatientsViewModel == null || mNotificationBadge == null
                || mNotificationBadge.notificationButton == null
                || mNotificationBadge.notificationCountBadge == null) {
            return;
        }

        // Picks the normal icon when the view model reports a connection and the error icon when
        // it does not.
        mNotificationBadge.notificationButton.setImageDrawable
                (ResourcesCompat.getDrawable(getResources(),
                        mMyPatientsViewModel.isConnected() ? R.drawable.ic_call_log_notification
                                : R.drawable.ic_call_log_notification_error, null));

        String count = in.zalsavio.videocon.restclient.viewmodel.Util.getUnreadNotificationDisplayCount(
                mMyPatientsViewModel.getUnreadNotifications());
        // An empty display count hides the badge. Any other string is shown as the badge text.
        if (count.isEmpty()) {
            mNotificationBadge.notificationCountBadge.setVisibility(View.GONE);
        } else {
            mNotificationBadge.notificationCountBadge.setVisibility(View.VISIBLE);
            mNotificationBadge.notificationCountBadge.setText(count);
        }

    }

    /**
     * Applies the view model's lock flag to the screen. When locked, it shows the unlock icon,
     * meaning the button now unlocks, and enters immersive full screen. When unlocked, it shows
     * the lock icon and leaves full screen. It needs an attached activity and a live binding.
     */
    void changeLockState() {
        getActivity().invalidateOptionsMenu();

        int lockResourceId;
        if(mMyPatientsViewModel.isLocked()) {
            lockResourceId = R.drawable.ic_unlock_white;
            makeFullScreen();
        } else {
            lockResourceId = R.drawable.ic_lock_white;
            exitFullScreen();
        }

        mBinding.lockButton.setImageResource(lockResourceId);
        if (mSessionData != null) {
            // Reports the same flag to SessionData so the kiosk lock state there follows the view
            // model.
            mSessionData.lockSelfServiceKiosk(mMyPatientsViewModel.isLocked());
        }
    }

    /**
     * Shows the PIN dialog used to unlock. The soft keyboard is forced open, and screen
     * orientation stays fixed until the dialog is dismissed by any path.
     */
    void showLockDialog(String message) {
        final Dialog lockDialog = new Dialog(getActivity());
        // Taps outside the dialog do not close it, so it closes through the cancel button, a
        // correct-format PIN, or the dialog's default cancel handling.
        lockDialog.setCanceledOnTouchOutside(false);
        lockDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lockDialog.setContentView(R.layout.dialog_unlock_self_service_kiosk);
        final InputMethodManager inputMethodManager =
                (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Forces the keyboard up because the dialog opens with the PIN field needing input.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        final TextInputLayout pinTextInputField = lockDialog.findViewById(R.id.field_pin);
        Button cancelButton = lockDialog.findViewById(R.id.cancel_button);
        // A null or empty message clears the field's error text.
        if (message != null && message.length() > 0) {
            pinTextInputField.setError(message);
        } else {
            pinTextInputField.setError("");
        }

        if (pinTextInputField.getEditText() != null) {
            pinTextInputField.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Checks the text only when it has exactly four characters. For example, "12"
                    // and "12345" are ignored, and "1234" is checked.
                    if (s == null || s.length() != 4) {
                        return;
                    }

                    // A PIN rejected by the local check shows the error and keeps the dialog open
                    // for another try.
                    if (mMyPatientsViewModel.isInvalidPin(s.toString())) {

                        pinTextInputField.setError(getString(R.string.error_message_pin));
                        return;
                    }

                    pinTextInputField.setError("");
                    // Stores the PIN and starts the unlock request in the current language. The
                    // dialog closes without waiting, and the result arrives through onUnlock.
                    mMyPatientsViewModel.setPin(s.toString());
                    mMyPatientsViewModel.executeUnlock(mSettings.getLanguage());
                    inputMethodManager.hideSoftInputFromWindow(pinTextInputField.getWindowToken(), 0);
                    lockDialog.dismiss();

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

        // Cancel hides the keyboard and closes the dialog. The lock state stays unchanged.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputMethodManager.hideSoftInputFromWindow(pinTextInputField.getWindowToken(), 0);
                lockDialog.dismiss();

            }
        });

        // Runs on every close path, so the keyboard is hidden and the orientation lock is released
        // each time.
        lockDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                inputMethodManager.hideSoftInputFromWindow(pinTextInputField.getWindowToken(), 0);
                Util.unlockOrientation(getActivity());
            }
        });

        // Orientation is fixed before the dialog appears, and the dismiss listener releases it.
        Util.lockOrientation(getActivity());
        lockDialog.show();
    }

    /**
     * Rebuilds the session list for the view model's current date using the saved text size. The
     * first call creates the adapter with the validated and staff flags; staff means a user type
     * id of 3. Later calls only update sessions and text size, so those flags stay as they were
     * until onDestroyView drops the adapter.
     */
    void setupPracticeQueueSessionView() {
        int textSize = 0;
        if (mSettings != null) {
            mSettings.load();
            textSize = mSettings.getTextSizePreference();
        }

        List<PracticeQueueSession> sessions =
                mMyPatientsViewModel.getPracticeQueueSessions(1);
        boolean isLoggedInAsStaff = mMyPatientsViewModel.getLoggedInUserTypeId() == 3;
        if (mPracticeQueueSessionAdapter == null) {
            mPracticeQueueSessionAdapter = new PracticeQueueSessionAdapter(getActivity(), mSessionData,
                    sessions, mMyPatientsViewModel.isUserValidated(), mOnPracticeQueueSessionClickListener, 1, textSize,
                    isLoggedInAsStaff);
        } else {
            mPracticeQueueSessionAdapter.setResult(sessions, textSize);
        }
        // The layout manager is set only once. The adapter is set again and all rows are rebound
        // on every call.
        if (mBinding.recyclerViewPracticeQueueSession.getLayoutManager() == null) {
            mBinding.recyclerViewPracticeQueueSession.setLayoutManager(
                    new LinearLayoutManager(getActivity()));
        }
        mBinding.recyclerViewPracticeQueueSession.setAdapter(mPracticeQueueSessionAdapter);
        mPracticeQueueSessionAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the patient search with the selected practice and the my-patients list as its default
     * content. It can run from onComplete after a delay, so it first returns if the fragment is no
     * longer attached.
     */
    void showSearchFragment() {

        Activity activity = getActivity();
        if (!Util.isFragmentAttached(this)) {
            return;
        }

        FragmentManager fragmentManager = getFragmentManager();

        SearchFragment searchFragment = new SearchFragment();
        searchFragment.setSelectionListener(mSelectionListener);
        searchFragment.setSearchMode(2);
        searchFragment.mRegisterPatientFlag = SearchViewModel.REGISTER_PATIENT_ENABLED;

        if (mMyPatientsViewModel != null) {
            mMyPatientsViewModel.setSelectedQueue(null);
            if (mMyPatientsViewModel.getSelectedPractice() != null) {
                searchFragment.setPractice(mMyPatientsViewModel.getSelectedPractice());
            }
            // Seeds the search with the current my-patients list and whether that group may be
            // modified.
            searchFragment.setDefaultListBaseUser(mMyPatientsViewModel.getMyPatients(),
                    mMyPatientsViewModel.canModifyMyPatientsGroup());

            searchFragment.setOwnerUserId(mMyPatientsViewModel.getOwnerUserId());
            searchFragment.mQueueId = mMyPatientsViewModel.getSelectedQueue() != null ?
                    mMyPatientsViewModel.getSelectedQueue().getId() : 0;

            searchFragment.mInitializeIds = true;

            // Records in the view model that the search was shown and the fragment was switched.
            mMyPatientsViewModel.setSwitchedToSearch(false);
            mMyPatientsViewModel.setFragmentSwitched(true);
        }

        fragmentManager.beginTransaction().replace(R.id.container, searchFragment,
                SearchFragment.TAG_NAME).addToBackStack(SearchFragment.TAG_NAME).commit();
    }

    PracticeQueueSessionAdapter.ItemClickListener mOnPracticeQueueSessionClickListener
            = new PracticeQueueSessionAdapter.ItemClickListener() {
        @Override
        public void onItemSelected(PracticeQueueSession session) {
            // Chooses the next screen after storing the chosen session. Unlocked queue-dashboard
            // users go to QueueDashboardFragment. Everyone else, including any locked kiosk, goes
            // to MyPatientsQueueFragment. The back stack entry has no name.
            mMyPatientsViewModel.changePracticeQueueSession(session);
            BaseFragment fragment;
            String tag;
            if (mMyPatientsViewModel.isQueueDashboard()
                    && !mMyPatientsViewModel.isLocked()) {
                fragment = new QueueDashboardFragment();
                ((QueueDashboardFragment) fragment).mInvokeFrom = QueueDashboardFragment.INVOKE_FROM_SESSIONS;
                tag = QueueDashboardFragment.TAG_NAME;
            } else {
                fragment = new MyPatientsQueueFragment();
                tag = MyPatientsQueueFragment.TAG_NAME;
            }
            getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, fragment, tag)
                    .addToBackStack(null)
                    .commit();
        }

        // Moves the view model one day forward and pushes that day's sessions to the adapter. It
        // returns the view model's formatted date for the caller to show.
        @Override
        public String onNextDate() {
            int textSize = 0;
            if (mSettings != null) {
                mSettings.load();
                textSize = mSettings.getTextSizePreference();
            }
            List<PracticeQueueSession> queueSessions = mMyPatientsViewModel.nextDay(1);
            mPracticeQueueSessionAdapter.setResult(queueSessions, textSize);
            return mMyPatientsViewModel.getFormattedQueueViewDate();
        }

        // Same as onNextDate, but one day back.
        @Override
        public String onPreviousDate() {
            int textSize = 0;
            if (mSettings != null) {
                mSettings.load();
                textSize = mSettings.getTextSizePreference();
            }
            List<PracticeQueueSession> queueSessions = mMyPatientsViewModel.previousDay(1);
            mPracticeQueueSessionAdapter.setResult(queueSessions, textSize);
            return mMyPatientsViewModel.getFormattedQueueViewDate();
        }

        @Override
        public String getSelectedDate() {
            return mMyPatientsViewModel.getFormattedQueueViewDate();
        }

        @Override
        public void onPracticeDashboardClick() {
            try {
                Bundle bundle = new Bundle();
                // Passes the selected queue date as epoch milliseconds under the key "date".
                bundle.putLong("date", mMyPatientsViewModel.getSelectedQueueViewDate().getTimeInMillis());
                Util.replaceFragment(getFragmentManager(), PracticeDashboardMainFragment.class,
                        PracticeDashboardMainFragment.TAG, true, bundle);

            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            }
        }

        // Whether the dashboard button is offered depends only on the practice-dashboard
        // permission.
        @Override
        public boolean isDashboardButtonAvailable() {
            return mMyPatientsViewModel.hasPracticeDashboardPermission();
        }
    };

    private void changeAppointmentDate() {

    }

    /**
     * Does nothing for a user who is not validated. Each call builds a new modal, full-width popup
     * anchored to the footer bar, with a fixed height. The popup starts from the current queue
     * date and the view model's minimum appointment date.
     */
    void openCalendar() {
        if (!mMyPatientsViewModel.isUserValidated()) {
            return;
        }

        mCalendarPopupWindow = new ListPopupWindow(getActivity());

        mCalendarPopupWindow.setAdapter(new MaterialCalendarAdapter(getActivity(),
                mMyPatientsViewModel.getSelectedQueueViewDate(),
                mMyPatientsViewModel.getMinAppointmentDate(), null,
                mOnDateChangedListener));
        mCalendarPopupWindow.setAnchorView(mBinding.footerButtonBar);
        mCalendarPopupWindow.setModal(true);
        mCalendarPopupWindow.setWidth(ListPopupWindow.MATCH_PARENT);
        mCalendarPopupWindow.setHeight(getResources().getDimensionPixelSize(R.dimen.calendar_popup_height));
        mCalendarPopupWindow.show();
    }

    /**
     * Applies a picked date. It stores the date in the view model, rebuilds the list from the
     * sessions it returns for that day and closes the popup. No queue fetch is started here.
     */
    OnDateSelectedListener mOnDateChangedListener = new OnDateSelectedListener() {
        @Override
        public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
            if (!mMyPatientsViewModel.isUserValidated()) {
                return;
            }

            mMyPatientsViewModel.setSelectedQueueViewDate(date.getCalendar());
            setupPracticeQueueSessionView();
            changeAppointmentDate();
            if (mCalendarPopupWindow != null && mCalendarPopupWindow.isShowing()) {
                mCalendarPopupWindow.dismiss();
            }
        }
    };


    /**
     * Receives results from the search screens. Plain selection is ignored, modification is always
     * allowed, and adding a user opens the family-member form.
     */
    SearchFragment.SelectionListener mSelectionListener = new SearchFragment.SelectionListener() {
        @Override
        public void onSelect(BaseUser baseUser) {

        }

        @Override
        public void onAddUser(BaseUser baseUser) {
            // Uses the practice's address id as the practice id. Either id falls back to 0 when
            // nothing is selected.
            int practiceId = mMyPatientsViewModel.getSelectedPractice() != null ?
                    mMyPatientsViewModel.getSelectedPractice().getAddressId() : 0;
            int queueId = mMyPatientsViewModel.getSelectedQueue() != null ?
                    mMyPatientsViewModel.getSelectedQueue().getId() : 0;
            UserFamilyMemberAddFragment userFamilyMemberAddFragment = new UserFamilyMemberAddFragment();
            userFamilyMemberAddFragment.mPrimaryUser = baseUser;
            userFamilyMemberAddFragment.mViewType = UserFamilyMemberAddFragment.VIEW_FROM_QUEUE;
            userFamilyMemberAddFragment.mMode = 1;
            userFamilyMemberAddFragment.mPracticeId = practiceId;
            userFamilyMemberAddFragment.mQueueId = queueId;
            userFamilyMemberAddFragment.mInitializeIds = true;
            // The shared container id must be set before the form replaces this screen in that
            // container.
            Util.setFragmentContainerViewId(R.id.container);
            mMyPatientsViewModel.setFragmentSwitched(true);
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, userFamilyMemberAddFragment, UserFamilyMemberAddFragment.TAG_NAME)
                    .addToBackStack(UserFamilyMemberAddFragment.TAG_NAME).commit();
        }

        @Override
        public boolean onModifyUser(BaseUser baseUser) {
            return true;
        }
    };

    /**
     * Only a few of these events act on this screen: fetched queues, unlock, errors, completion,
     * connection and busy state. The rest are left empty.
     */
    MyPatientsViewModel.MyPatientsViewModelEventListener mViewModelEventListener =
            new MyPatientsViewModel.MyPatientsViewModelEventListener() {
                @Override
                public void onGetFamilyMembers(ErrorInfo error) {

                }

                @Override
                public void onGetQueueSlotInfo(ErrorInfo errorInfo) {

                }

                @Override
                public void onStartConsultationFromInputDeviceClick(QueueSlot queueSlot, ErrorInfo errorInfo) {

                }

                @Override
                public void onRegisterMemberAndBook(ErrorInfo error) {

                }

                @Override
                public void onGetAvailableFreeSlots(ErrorInfo error) {

                }

                @Override
                public void onRegisterFamilyMemberAndBook(ErrorInfo error) {

                }

                @Override
                public void onQueuesInUseFetched() {

                    // Skipped when the view has been destroyed, because onDestroyView leaves the
                    // adapter null.
                    if (mPracticeQueueSessionAdapter != null) {
                        int textSize = 0;
                        if (mSettings != null) {
                            mSettings.load();
                            textSize = mSettings.getTextSizePreference();
                        }

                        List<PracticeQueueSession> sessions =
                                mMyPatientsViewModel.getPracticeQueueSessions(1);
                        mPracticeQueueSessionAdapter.setResult(sessions, textSize);
                    }
                }

                @Override
                public void onAppointmentActionComplete(ErrorInfo error, int queueSlotEvent) {

                }

                @Override
                public void onPatientRegistered() {

                }

                @Override
                public void onBookAppointmentComplete(QueueSlot queueSlot, int requestType) {

                }

                @Override
                public void onDelete(ErrorInfo errorInfo) {

                }

                @Override
                public void onQueueSlotsFetchComplete(ErrorInfo error) {

                }

                @Override
                public void onQueueSlotsUpdate(ErrorInfo error, boolean isComplete) {

                }

                @Override
                public void onSessionSummaryFetched(ErrorInfo error) {

                }


                @Override
                public void onSessionSummaryUpdate(ErrorInfo error) {

                }

                @Override
                public void onFindUserComplete(ErrorInfo errorInfo) {

                }

                @Override
                public void onEditUserComplete(ErrorInfo errorInfo) {

                }

                @Override
                public void onUpdatePatient(User patient) {

                }

                @Override
                public void onTvQueueSlotUpdate(OnGoingConsultation onGoingConsultation) {

                }

                @Override
                public void onTvQueueSlotUpdate(List<QueueSlot> queueSlots, List<User> mSelectedDoctors, String startTime) {

                }

                @Override
                public void onTvQueueUpdate(Queue queue) {

                }

                @Override
                public void onTvTeamUpdate(TvTeamUpdateResponse tvTeamUpdateResponse) {

                }

                @Override
                public void onTvLocationUpdate(Location location) {

                }


                @Override
                public void onUnlock(ErrorInfo error) {
                    // The error argument is not checked. changeLockState reads whatever lock flag
                    // the view model now holds.
                    changeLockState();
                }

                @Override
                public void onCheckInComplete(ErrorInfo errorInfo) {
                }

                @Override
                public void onError(RestClientException e) {
                    showError(e);
                }

                @Override
                public void onComplete(ErrorInfo error) {
                    // Finishes the deferred action_search_2 flow. The pending flag is cleared
                    // first so the search opens only once.
                    if (mMyPatientsViewModel.isSearchPending()) {
                        mMyPatientsViewModel.setSearchPending(false);
                        showSearchFragment();
                    }
                }

                @Override
                public void onUnlockError(RestClientException e) {

                }

                @Override
                public void onEnterpriseQueueDoctorsFetched(ErrorInfo error) {

                }

                @Override
                public void onConnectionChange(boolean isConnected, boolean isReconnect) {
                    // May be called off the main thread. The menu rebuild is posted to the UI
                    // thread, and the activity is checked again there because the fragment can
                    // detach in between.
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Activity activity = getActivity();
                            if (activity == null) {
                                return;
                            }
                            activity.invalidateOptionsMenu();
                        }
                    });
                }

                @Override
                public void onBusyStateChange(boolean isBusy) {
                    // Also called directly from action_search_2 while the patient fetch is still
                    // running.
                    showBusyIndicator(isBusy);
                }
            };
    /**
     * Takes effect when the next onCreateView passes the value to the view model.
     */
    public void setUserType(int userType) {
        mUserType = userType;
    }
    /**
     * Observer for updating menu with notification icon after notifications are fetched
     */
    private Observer mUserObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            // Rebuilding the menu makes onPrepareOptionsMenu refresh the unread badge. The
            // observer is registered only between onResume and onPause.
            getActivity().invalidateOptionsMenu();
        }
    };

    /**
     * Clears the view model's cache only when a valid instance exists.
     */
    void resetCache() {
        if (mMyPatientsViewModel != null && mMyPatientsViewModel.isInstanceValid()) {
            mMyPatientsViewModel.resetCache();
        }
    }

    /**
     * Enters immersive full screen. It first resets to visible, then sets fullscreen,
     * hide-navigation and immersive-sticky together: 0x4 | 0x2 | 0x1000 = 0x1006. Versions below
     * Jelly Bean are left unchanged.
     */
    private void makeFullScreen() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return;
        }

        final View decorView = getActivity().getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        int finalUiOptions = uiOptions;
        decorView.setSystemUiVisibility(finalUiOptions);
    }

    private void exitFullScreen() {
        final View decorView = getActivity().getWindow().getDecorView();
        // SYSTEM_UI_FLAG_VISIBLE is 0, which clears every flag that makeFullScreen set.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }


    /**
     * Stores the result listener in LogWorker's static field before enqueueing, so the worker can
     * report back, and then schedules one LogWorker run.
     */
    void sendLogToZalsaVio() {
        LogWorker.mApiCallResultListener = mApiCallResultListener;
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(LogWorker.class).build();
        WorkManager.getInstance().enqueue(request);
    }

    /**
     * Picks the toast text. A null exception means success. Error type 0 with no network means the
     * connectivity failure text. Anything else gets the generic failure text. Nothing is shown
     * once the fragment is detached.
     */
    private ApiCallResultListener mApiCallResultListener = new ApiCallResultListener() {
        @Override
        public void onApiCallResult(RestClientException e) {

            Context context = getContext();
            if (context == null || !Util.isFragmentAttached(PracticeQueueSessionFragment.this)) {
                return;
            }

            String message = e == null ? getString(R.string.send_log_file_success_message) :
                    ((e.getErrorType() == 0)
                            && !SystemService.isNetworkConnected(context) ?
                            getString(R.string.send_log_file_no_connectivity_failure_message) :
                            getString(R.string.send_log_file_failure_message));
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Removes the adapter's reference to this fragment's listener and drops the adapter and
     * binding. The next view then builds fresh ones with current flags.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPracticeQueueSessionAdapter != null) {
            mPracticeQueueSessionAdapter.mClickListener = null;
        }
        mPracticeQueueSessionAdapter = null;
        mBinding = null;
    }
}
