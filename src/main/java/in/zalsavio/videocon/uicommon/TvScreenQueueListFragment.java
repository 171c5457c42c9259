/*
 * Shows one queue's slots as a list on a landscape TV screen, under a header with the practice,
 * queue session, location, checked-in count and a doctor picture, and can swap the list for a
 * practice/queue/session picker. MyPatientsViewModel holds all the data: onResume starts fetches,
 * and results come back through mViewModelEventListener, which refills the adapters and labels.
 * The view type stored on the view model (1 for the slot list, any other value for the picker)
 * decides what most methods draw. A main-looper Handler rebinds the slot list once a minute of
 * device uptime. Settings keeps the chosen session per fragment instance id, so onCreateView can
 * restore what savePreferences wrote.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentTvScreenQueueListBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.dto.TvTeamUpdateResponse;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Location;
import in.zalsavio.videocon.restclient.model.OnGoingConsultation;
import in.zalsavio.videocon.restclient.model.PracticeQueueSession;
import in.zalsavio.videocon.restclient.model.PracticeQueueSessionId;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Reaches the view model only through the field below, which onPause and setMyPatientsViewModel
 * detach from and onResume reattaches to, so view-model events reach this fragment only while it
 * is resumed or after a new view model is set.
 */
public class TvScreenQueueListFragment extends BaseFragment {

    static final String TAG = "TvScreenQueueListFragment";

    /**
     * Dagger injects this in onCreateView, but a view model already set through
     * setMyPatientsViewModel wins when the injected one reports not valid. Every label, adapter
     * and fetch in this fragment reads from this one object.
     */
    @Inject
    MyPatientsViewModel mMyPatientsViewModel;
    
    @Inject
    Settings mSettings;

    @Inject
    SessionData mSessionData;

    /**
     * Created lazily on the main looper by scheduleNextQueueRefresh. The minute refresh stays
     * posted across pause and is removed only in onDestroy.
     */
    Handler mHandler;

    /**
     * Built on first use by createNameBitmap and reused for every later name picture.
     */
    TextBitmap mTextBitmap;

    /**
     * One minute, 60,000 ms: the period and the alignment unit used by scheduleNextQueueRefresh.
     */
    final long mIntervalMillis = TimeUnit.MINUTES.toMillis(1);

    private FragmentTvScreenQueueListBinding mBinding;

    /**
     * Slot-list adapter. It is created once in updateAdapter, and later passes refill it with
     * setResult instead of replacing it.
     */
    private TvScreenAdapter mMyPatientsAdapter;
    /**
     * Picker adapter, created once in setupPracticeQueueSessionView. Date paging and
     * onQueuesInUseFetched refill it with setResult.
     */
    private PracticeQueueSessionAdapter mPracticeQueueSessionAdapter;
    /**
     * Zero means no id was given. onCreateView pushes it into the view model only when it is
     * non-zero. The view model's id is the key for the saved session in Settings.
     */
    private int mFragmentInstanceId;

    /**
     * Second list for wait-listed slots. It is filled only when the selected queue uses the split
     * display type, and it is marked with display type 2.
     */
    TvScreenAdapter mWaitListViewAdapter;

    /**
     * Built once by onQueueSlotsUpdate and reused, so repeated slot updates post the same
     * updateAdapter task to the UI thread.
     */
    private Runnable mAdapterRunnable;
    private QueueSlotUpdateListener mQueueSlotUpdateListener;
    /**
     * Date label inside the action bar's custom view. It stays null until setupActionBar finds a
     * support action bar, so changeAppointmentDate and changeView check it first.
     */
    private TextView mAppointmentDateTextView;

    /**
     * Both callbacks only defer to the default behaviour. The listener is attached in
     * onCreateView.
     */
    RecyclerView.OnScrollListener onScrollStateChange = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * Handles the items of the popup built by showPopupMenu. It returns true in every case, so the
     * menu always treats the click as handled.
     */
    PopupMenu.OnMenuItemClickListener onPopupMenuClickListener = new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            Activity activity = getActivity();
            // A finishing or detached host gets no action, but the click is still reported as
            // handled.
            if(activity == null || activity.isFinishing()) {

                return true;
            }
            switch (item.getItemId()) {

                case R.id.action_open_session:
                    mMyPatientsViewModel.executeOpenSession(mSettings.getLanguage());
                    break;

                case R.id.action_close_session:
                    mMyPatientsViewModel.executeCloseSession(mSettings.getLanguage());
                    break;

                case R.id.action_statistics:
                    // Opens the statistics screen only once the view model holds statistics.
                    // Util.replaceFragment builds the fragment from its class, so the reflective
                    // instantiation exceptions are caught and printed rather than crashing the
                    // menu.
                    try {
                        if(mMyPatientsViewModel.getQueueStatistics() != null) {
                            Util.replaceFragment(getFragmentManager(),
                                    QueueStatisticsFragment.class,
                                    QueueStatisticsFragment.TAG_NAME);
                        }
                    } catch (IllegalAccessException | java.lang.InstantiationException e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.action_tv_settings:
                    // Settings, sign-out and exit act only when the host is a TvScreenActivity;
                    // other hosts ignore these items.
                    if(activity instanceof TvScreenActivity) {
                        ((TvScreenActivity) activity).showPreferencesDialog();
                    }
                    break;
                case R.id.action_sign_out:
                    if(activity instanceof TvScreenActivity) {
                        ((TvScreenActivity) activity).signOut();
                    }
                    break;
                case R.id.action_exit:
                    if(activity instanceof TvScreenActivity) {
                        activity.finish();
                    }
                    break;
                default:
            }
            return true;
        }
    };

    /**
     * Opens the overflow popup from the header button. Nothing happens before a view model is
     * present, because showPopupMenu reads the view type and session state from it.
     */
    View.OnClickListener onMoreButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            if(mMyPatientsViewModel == null) {
                return;
            }
            // Posting runs showPopupMenu on a later pass of the view's message queue, after the
            // current click has finished dispatching.
            view.post(new Runnable() {
                @Override
                public void run() {
                    showPopupMenu(view);
                }
            });
        }
    };

    /**
     * Minute tick: in slot-list view it rebinds every row from data the adapter already holds,
     * without fetching. It then posts itself again, so one schedule keeps it looping until
     * onDestroy removes it.
     */
    Runnable mQueueRefresh = new Runnable() {
        @Override
        public void run() {
            if(mMyPatientsViewModel != null && mMyPatientsAdapter != null) {
                // In picker view the tick only reschedules.
                if(mMyPatientsViewModel.getViewType() == 1) {
                    mMyPatientsAdapter.notifyDataSetChanged();
                }
            }
            scheduleNextQueueRefresh();
        }
    };
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection overwrites the field, so the instance handed in earlier through
        // setMyPatientsViewModel is kept here to be restored when the injected one is not valid.
        final MyPatientsViewModel backupViewModel = mMyPatientsViewModel;
        DaggerHelper.getAppProviderComponent().inject(this);
        if(!mMyPatientsViewModel.isValid()) {
            mMyPatientsViewModel = backupViewModel;
        }

        View rootView = inflater.inflate(R.layout.fragment_tv_screen_queue_list, container, false);
        // The binding is taken from the inflated view, and every later method reaches the views
        // through mBinding.
        mBinding = DataBindingUtil.bind(rootView);
        mBinding.setMyPatientsViewModel(mMyPatientsViewModel);
        setHasOptionsMenu(true);

        FragmentActivity activity = getActivity();
        // Fixed size lets RecyclerView skip relayout of itself when only the item contents change,
        // which the minute rebind relies on.
        mBinding.recyclerViewMyPatients.setHasFixedSize(true);
        mBinding.recyclerViewMyPatients.setLayoutManager(new LinearLayoutManager(activity));

        if(activity instanceof TvScreenActivity) {
            ((TvScreenActivity)activity).createFragment();
        }

        // Session restore and the click handlers below are set up only for a valid instance.
        // Otherwise the view comes up with just the layout manager set.
        if(mMyPatientsViewModel != null && mMyPatientsViewModel.isInstanceValid()) {
            if(mFragmentInstanceId != 0) {
                mMyPatientsViewModel.setFragmentInstanceId(mFragmentInstanceId);
            }

            mSettings.load();
            // Reads the practice, queue and session that savePreferences stored under this
            // fragment's instance id. If the view model accepts them, the fragment opens straight
            // into the slot list (view type 1) for that session.
            PracticeQueueSessionId practiceQueueSessionId = mSettings.getTvQueueFragmentParams(mMyPatientsViewModel.getFragmentInstanceId());
            if(practiceQueueSessionId != null && mMyPatientsViewModel.isPracticeQueueSessionValid(practiceQueueSessionId)) {
                mMyPatientsViewModel.setPracticeQueueSessionId(practiceQueueSessionId);
                mMyPatientsViewModel.setViewType(1);
            }
            // The practice and session labels in the header both toggle the picker through
            // mOnPracticeQueueSessionClick.
            mBinding.recyclerViewMyPatients.addOnScrollListener(onScrollStateChange);
            mBinding.practiceLabel.setOnClickListener(mOnPracticeQueueSessionClick);
            mBinding.queueSessionLabel.setOnClickListener(mOnPracticeQueueSessionClick);
            changeAppointmentDate();
        }
        return rootView;
    }

    @Override
    public void onPause() {
        // Any failure, including a missing view model, is only logged, so pausing never throws out
        // of the lifecycle call.
        try {
            super.onPause();
            String message = "id: " + mMyPatientsViewModel.getFragmentInstanceId();
            Log.d(TAG, "onPause " + message);
            showBusyIndicator(false);

            // Detaches the event listener so fetch results that arrive while paused do not touch
            // this fragment's views. onResume attaches it again.
            mMyPatientsViewModel.setViewModelEventListener(null, true);
            resetActionBar();
        } catch (Exception ex) {
            Log.d(TAG, "onPause", ex);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the self-reposting minute refresh, which would otherwise keep running on the main
        // looper after the fragment is gone.
        if(mHandler != null) {
            mHandler.removeCallbacks(mQueueRefresh);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            String message = "ViewModel is null";
            if(mMyPatientsViewModel != null) {
                message = "id: " + mMyPatientsViewModel.getFragmentInstanceId();
            }
            Log.d(TAG, "onResume " + message);

            // Settings is reloaded before any value is read, so changes made in the preferences
            // dialog apply on the next resume.
            mSettings.load();
            // Without a view model the fragment stays as laid out, with no fetch, header restyle
            // or refresh scheduling.
            if(mMyPatientsViewModel == null) {
                return;
            }

            // Locks the screen to landscape for as long as this list is shown.
            Util.lockOrientation(getActivity(), ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mMyPatientsViewModel.setFragmentSwitched(false);
            // The first pass colours the toolbar by connectivity before the action bar and
            // listener are set up.
            updateConnectivityStatus();
            setupActionBar();
            // Reattached before any execute call below, so the results of these fetches reach this
            // fragment.
            mMyPatientsViewModel.setViewModelEventListener(mViewModelEventListener, true);
            
            // When the sliding mode is on, this fragment neither fetches nor schedules the minute
            // refresh; only the header styling below is applied.
            if(!mSettings.isTvScreenEnableSliding()) {

                if(mMyPatientsViewModel.isInstanceValid()) {
                    // The queues in use are always refreshed for a valid instance. The view type
                    // then picks what else to load.
                    mMyPatientsViewModel.executeGetQueuesInUse();
                    if (mMyPatientsViewModel.getViewType() == 1) {
                        // In slot-list view, a stored session id fetches that session's
                        // appointments, otherwise a selected session fetches through the general
                        // call. With neither, nothing is fetched and the list keeps its old
                        // content.
                        if (mMyPatientsViewModel.getPracticeQueueSessionId() != null) {
                            mMyPatientsViewModel.executeGetAppointmentsForPracticeQueueSession(mSettings.getLanguage());
                        } else if (mMyPatientsViewModel.hasSelectedPracticeQueueSession()) {
                            mMyPatientsViewModel.executeGetAppointments(mSettings.getLanguage(), true);
                        }
                    } else {
                        // In picker view the current data is drawn and the picker is rebuilt,
                        // which also switches the views to type 2.
                        updateAdapter();
                        setupPracticeQueueSessionView();
                    }
                } else {
                    // For an invalid instance the header shows the no-network, login-failed or
                    // no-session message and the list is drawn from whatever the view model still
                    // holds.
                    updatePracticeSession();
                    updateAdapter();
                }

                // Every resume schedules the refresh again, replacing any pending one.
                scheduleNextQueueRefresh();
            }

            // Header style values are read from the Settings loaded above and applied through
            // updateHeader.
            int backgroundColor = mSettings.getTvHeaderBackgroundColor();
            int textColor = mSettings.getTvHeaderTextColor();
            int textSize = mSettings.getTvHeaderTextSize();
            String backgroundImagePath = mSettings.getTvHeaderBackgroundImage();
            // The host is a TvActivity or a TvScreenActivity. Any exception from the font lookup
            // lands in the catch below, and the header is not restyled.
            updateHeader(backgroundColor, textColor, textSize, mSettings.isDisplayBgImage(),
                    backgroundImagePath, (getActivity() instanceof TvActivity ? ((TvActivity) getActivity()).findFont(mSettings.getTvHeaderFontId())
                            : ((TvScreenActivity)getActivity()).findFont(mSettings.getTvHeaderFontId())).getTypeface());
            // Called again after updateHeader, because updateHeader sets the toolbar background
            // from settings alone; this pass restores the red background when offline and repaints
            // the toolbar's children.
            updateConnectivityStatus();
        } catch (Exception ex) {
            Log.d(TAG, "onResume", ex);
        }
    }

    /**
     * Redraws the slot list, the count label and, in slot-list view, the error message, session
     * header and wait list from the view model's current data. It needs a view model, a host
     * activity and an attached fragment, and returns silently without them.
     */
    void updateAdapter() {
        if(mMyPatientsViewModel == null || getActivity() == null) {
            return;
        }

        if(!(Util.isFragmentAttached(this))) {
            return;
        }

        updateUserCount();

        // Defaults used when nothing is selected: row layout 1 and practice address id 0.
        int layoutTypeId = 1;
        if(mMyPatientsViewModel.getSelectedQueue() != null) {
            layoutTypeId = mMyPatientsViewModel.getSelectedQueue().getPatientDetailViewTvScreen();
        }
        boolean displayTokenNumber = mMyPatientsViewModel.isTokenNoDisplayEnabled();
        int practiceAddressId = 0;
        if(mMyPatientsViewModel.getSelectedPractice() != null) {
            practiceAddressId = mMyPatientsViewModel.getSelectedPractice().getAddressId();
        }

        int tvScreenListItemFontSize = mSettings.getTvScreenListItemFontSize();
        List<QueueSlot> queueSlots = mMyPatientsViewModel.getTvQueueSlots();

        // The first call builds the adapter and later calls refill it, so the same adapter object
        // survives every refresh.
        if(mMyPatientsAdapter == null) {
            mMyPatientsAdapter = new TvScreenAdapter(queueSlots,
                    mMyPatientsViewModel.getBookedUsers(), getActivity(),
                    layoutTypeId, displayTokenNumber, mSessionData, practiceAddressId, tvScreenListItemFontSize);
        } else {
            mMyPatientsAdapter.setResult(queueSlots,
                    mMyPatientsViewModel.getBookedUsers(), layoutTypeId,
                    displayTokenNumber, mSessionData, practiceAddressId, tvScreenListItemFontSize);
        }

        // The adapter is attached only when the RecyclerView holds a different one, so a refresh
        // does not reattach and rebind the whole list.
        if(mBinding.recyclerViewMyPatients.getAdapter() != mMyPatientsAdapter) {
            mBinding.recyclerViewMyPatients.setAdapter(mMyPatientsAdapter);
        }

        // In-place message and list are mutually exclusive. An empty slot list hides the list
        // behind the empty-queue message, and one slot or more clears it.
        if (mMyPatientsViewModel.getViewType() == 1) {
            if (queueSlots.size() == 0) {
                showErrorInPlace(getString(R.string.empty_queue_slots_messages));
            } else {
                showErrorInPlace("");
            }
            updatePracticeSession();
            Queue currentQueue = mMyPatientsViewModel.getSelectedQueue();
            // The wait list is shown only for a selected queue whose display type is split. Any
            // other queue, or no queue, hides both the list and its divider.
            if(currentQueue == null || currentQueue.getDisplayTypeId() != Queue.DISPLAY_TYPE_SPLIT) {
                mBinding.waitListViewContainer.setVisibility(View.GONE);
                mBinding.waitListViewContainerDivider.setVisibility(View.GONE);
            } else {
                updateWaitListAdapter();
            }
        }
    }

    /**
     * Shows the view model's formatted appointment date in the action bar label, once
     * setupActionBar has created it.
     */
    private void changeAppointmentDate() {
        if (mAppointmentDateTextView != null) {
            mAppointmentDateTextView.setText(mMyPatientsViewModel.getFormattedAppointmentDate());
        }
    }

    /**
     * A null ErrorInfo or error code 0 counts as no error and clears the message; any other code
     * shows its message.
     */
    void showErrorInPlace(ErrorInfo errorInfo) {
        if(errorInfo != null && errorInfo.getErrorCode() != 0) {
            showErrorInPlace(errorInfo.getErrorMessage());
        } else {
            showErrorInPlace("");
        }
    }

    void showErrorInPlace(String errorMessage) {
        if(!(Util.isFragmentAttached(this))) {
            return;
        }
        // A null or empty message brings the list back. A non-empty one replaces the list with the
        // message, for example an empty-queue notice.
        if(errorMessage == null || errorMessage.length() == 0) {
            mBinding.labelErrorMessage.setText("");
            mBinding.labelErrorMessage.setVisibility(View.GONE);
            mBinding.recyclerViewMyPatients.setVisibility(View.VISIBLE);
        } else {
            mBinding.labelErrorMessage.setText(errorMessage);
            mBinding.labelErrorMessage.setVisibility(View.VISIBLE);
            mBinding.recyclerViewMyPatients.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the header's practice, session and location labels, and the doctor picture, from the
     * selected session. It is skipped while the fragment is not attached or not added, because
     * getString needs a host.
     */
    void updatePracticeSession() {
        if(!(Util.isFragmentAttached(this))) {
            return;
        }

        if(!isAdded()) {
            return;
        }

        // Two-element out-arrays. getQueueSessionString fills their first entries, and this method
        // reads only those first entries to decide whether a session string can be shown.
        final int[] rt = {0, 0};
        final int[] st = {0, 0};
        mBinding.practiceLabel.setText(mMyPatientsViewModel.getSelectedPracticeName());

        // Status texts handed to the view model in a fixed order: not opened yet, open, closed.
        String sessionStatusMessages[] = {
                getString(R.string.session_status_not_opened_yet),
                getString(R.string.session_status_open),
                getString(R.string.session_status_closed)};
        String practiceQueueSessionString = mMyPatientsViewModel.getQueueSessionString(rt, st, sessionStatusMessages);
        // The session string is used only when rt[0] is zero or more and st[0] is positive. For
        // example rt {0,…} with st {1,…} shows it, while st {0,…} falls through to the status
        // messages below.
        if(rt[0] >= 0 && st[0] > 0) {
            mBinding.queueSessionLabel.setText(practiceQueueSessionString);
            Queue currentQueue = mMyPatientsViewModel.getSelectedQueue();
            // Without a selected queue, the location label and doctor picture keep whatever they
            // showed before.
            if(currentQueue == null) {
                return;
            }

            // An empty location hides the label entirely instead of leaving a blank line in the
            // header.
            String queueLocation = mMyPatientsViewModel.findLocation(currentQueue.getLocationId());
            if(queueLocation.length() > 0) {
                mBinding.queueLocationLabel.setVisibility(View.VISIBLE);
                mBinding.queueLocationLabel.setText(queueLocation);
            } else {
                mBinding.queueLocationLabel.setText("");
                mBinding.queueLocationLabel.setVisibility(View.GONE);
            }

            setDoctorProfilePicture();
        } else {
            // Fallback order: lost network wins over an invalid instance, which wins over the
            // plain no-active-sessions text.
            String sessionStatus = getString(R.string.error_no_active_sessions);

            if(!mMyPatientsViewModel.isConnected()) {
                sessionStatus = getString(R.string.error_title_no_network_connection);
            } else if (!mMyPatientsViewModel.isInstanceValid()) {
                sessionStatus = getString(R.string.login_failed_message);
            }
            mBinding.queueSessionLabel.setText(sessionStatus);
            mBinding.queueLocationLabel.setText("");
        }
    }

    /**
     * Writes the checked-in over booked count into the header. The label is blank unless slots
     * exist, the appointment date is today and at least one user is booked. For example 3 checked
     * in of 10 booked passes (3, 10) to the count format.
     */
    public void updateUserCount() {
        if (!(Util.isFragmentAttached(this))) {
            return;
        }

        if (mBinding != null && mMyPatientsViewModel != null) {
            // Any failed condition below blanks the label, so an old count never remains visible
            // for another day or an empty queue.
            if (mMyPatientsViewModel.getQueueSlots().size() > 0) {
                if (mMyPatientsViewModel.isAppointmentDateToday()) {
                    int numUsers = mMyPatientsViewModel.getBookedUsersCount();
                    int numCheckedIn = mMyPatientsViewModel.getCheckedInUsersCount();
                    if (numUsers > 0) {
                        mBinding.patientsCountLabel.setText(getString(R.string.users_count_label, numCheckedIn, numUsers));
                    } else {
                        mBinding.patientsCountLabel.setText("");
                    }
                } else {
                    mBinding.patientsCountLabel.setText("");
                }
            } else {
                mBinding.patientsCountLabel.setText("");
            }
        }
    }

    /**
     * Switches between slot-list view (1) and picker view (anything else), sets the visibility of
     * both lists, the practice label and the doctor picture, and records the type on the view
     * model, which the refresh, popup and back handling read later.
     */
    void changeView(int viewType) {
        if(!(Util.isFragmentAttached(this))) {
            return;
        }
        if(mBinding == null || mMyPatientsViewModel == null) {
            return;
        }
        int tvQueueSlotsViewVisibility = View.VISIBLE;
        int practiceMenuViewVisibility = View.GONE;
        int docPicVisibility = View.VISIBLE;
        int practiceLabelVisibility = View.VISIBLE;
        // Slot-list view also refreshes the date, the session header and, when settings allow it,
        // starts the doctor fetch that later sets the picture.
        if(viewType == 1) {
            if(mAppointmentDateTextView != null) {
                mAppointmentDateTextView.setText(mMyPatientsViewModel.getFormattedAppointmentDate());
            }
            updatePracticeSession();
            mSettings.load();
            showDocPic(mSettings.isShowDocPicOnTvHeader());
        } else {
            // The practice label is made invisible rather than gone, so it keeps its space in the
            // header while the picker is open.
            practiceLabelVisibility = View.INVISIBLE;
            mBinding.queueSessionLabel.setText(getString(R.string.prompt_select_practice_queue_session));
            mBinding.queueLocationLabel.setText("");
            mBinding.patientsCountLabel.setText("");
            tvQueueSlotsViewVisibility = View.GONE;
            practiceMenuViewVisibility = View.VISIBLE;
            docPicVisibility = View.GONE;
        }
        // Stored before the visibility changes below. The in-place error message is always hidden
        // by a view change.
        mMyPatientsViewModel.setViewType(viewType);
        mBinding.recyclerViewMyPatients.setVisibility(tvQueueSlotsViewVisibility);
        mBinding.labelErrorMessage.setVisibility(View.GONE);
        mBinding.recyclerViewPracticeQueueSession.setVisibility(practiceMenuViewVisibility);
        mBinding.practiceLabel.setVisibility(practiceLabelVisibility);
        mBinding.imageDocProfilePic.setVisibility(docPicVisibility);

        // For an unvalidated user the whole toolbar is hidden. This method never makes it visible
        // again.
        if(!mMyPatientsViewModel.isUserValidated()) {
            mBinding.toolbarContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Consumes back only in picker view once slots have been fetched, returning to the slot list.
     * Every other case returns false so the host handles back.
     */
    boolean onBackPressed() {
        if(mMyPatientsViewModel == null) {
            return false;
        }
        if(mMyPatientsViewModel.getViewType() != 1) {
            if(mMyPatientsViewModel.isSlotsFetched()) {
                changeView(1);
                return true;
            }
        }
        return false;
    }

    /**
     * Builds or refills the picker from the view model's sessions for type 1, colours it with the
     * header background colour, switches to picker view and attaches the adapter.
     */
    void setupPracticeQueueSessionView() {
        mSettings.load();
        int backgroundColor = mSettings.getTvHeaderBackgroundColor();
        
        // The first call builds the adapter with the validation state and the click listener;
        // later calls only replace its data and colour.
        if (mPracticeQueueSessionAdapter == null) {
            mPracticeQueueSessionAdapter = new PracticeQueueSessionAdapter(getActivity(),
                    mSessionData,
                    mMyPatientsViewModel.getPracticeQueueSessions(1),
                    mMyPatientsViewModel.isUserValidated(),
                    mOnPracticeQueueSessionClickListener, 2, 0,
                    false);
            mPracticeQueueSessionAdapter.setBackgroundColor(backgroundColor);
        } else {
            mPracticeQueueSessionAdapter.setResult(mMyPatientsViewModel.getPracticeQueueSessions(1),
                    0);
            mPracticeQueueSessionAdapter.setBackgroundColor(backgroundColor);
        }
        // The layout manager is set once; the adapter is set again on every call.
        if (mBinding.recyclerViewPracticeQueueSession.getLayoutManager() == null) {
            mBinding.recyclerViewPracticeQueueSession.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
        // changeView(2) hides the slot list and shows the picker before the adapter is attached.
        changeView(2);
        mBinding.recyclerViewPracticeQueueSession.setAdapter(mPracticeQueueSessionAdapter);
        mPracticeQueueSessionAdapter.notifyDataSetChanged();
    }

    public void setFragmentInstanceId(int fragmentInstanceId) {
        mFragmentInstanceId = fragmentInstanceId;
    }

    /**
     * The listener is moved from the old view model to the new one, so events from the old view
     * model no longer reach this fragment.
     */
    public void setMyPatientsViewModel(MyPatientsViewModel myPatientsViewModel) {
        if(mMyPatientsViewModel != null) {
            mMyPatientsViewModel.setViewModelEventListener(null, true);
        }
        mMyPatientsViewModel = myPatientsViewModel;
        mMyPatientsViewModel.setViewModelEventListener(mViewModelEventListener, true);
    }

    /**
     * Puts a custom view with a multi-line appointment date into the support action bar and clears
     * the title and subtitle. The date label is kept so later date changes can update it in place.
     */
    void setupActionBar() {
        FragmentActivity activity = getActivity();
        if(activity instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
            ActionBar actionBar = appCompatActivity.getSupportActionBar();
            if (actionBar != null) {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                View view = inflater.inflate(R.layout.menu_queue_view, null);

                // The label reference outlives resetActionBar, so later setText calls can target a
                // view that is no longer in the bar.
                mAppointmentDateTextView = (TextView) view.findViewById(R.id.appointment_practice_label);
                mAppointmentDateTextView.setSingleLine(false);
                mAppointmentDateTextView.setText(mMyPatientsViewModel.getFormattedAppointmentDate());
                actionBar.setCustomView(view);
                actionBar.setDisplayShowCustomEnabled(true);
                actionBar.setSubtitle("");
            }
            appCompatActivity.setTitle("");
        }
    }

    /**
     * Undoes setupActionBar on pause by removing the custom view, so the next screen gets a plain
     * action bar with an empty title.
     */
    @Override
    void resetActionBar() {
        FragmentActivity activity = getActivity();
        if(activity instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
            ActionBar actionBar = appCompatActivity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowCustomEnabled(false);
                actionBar.setCustomView(null);
            }
            appCompatActivity.setTitle("");
        }
    }

    /**
     * Inflates the TV menu on the clicked view and removes the session items that do not apply
     * before it is shown.
     */
    void showPopupMenu(View v) {
        PopupMenu popup = new PopupMenu(v.getContext(), v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_tv_screen, popup.getMenu());
        popup.setOnMenuItemClickListener(onPopupMenuClickListener);
        // Open and close session are offered only in slot-list view for today's date, and then
        // exactly one of them: close when the session is open, open when it is not. Otherwise both
        // are removed.
        if(mMyPatientsViewModel.getViewType() == 1
                && mMyPatientsViewModel.isAppointmentDateToday()) {
            if (mMyPatientsViewModel.isSessionOpen()) {
                popup.getMenu().removeItem(R.id.action_open_session);
            } else {
                popup.getMenu().removeItem(R.id.action_close_session);
            }
        } else {
            popup.getMenu().removeItem(R.id.action_open_session);
            popup.getMenu().removeItem(R.id.action_close_session);
        }
        popup.show();
    }

    /**
     * Persists the chosen practice address id, queue id and session id under this fragment's
     * instance id, for onCreateView to restore later. Incomplete input or a missing view model or
     * settings makes it do nothing.
     */
    void savePreferences(PracticeQueueSession practiceQueueSession) {
        if(practiceQueueSession == null || practiceQueueSession.practice == null || practiceQueueSession.queue == null
                || mMyPatientsViewModel == null || mSettings == null) {
            return;
        }
        // Loading first means setting this fragment's entry keeps any other values already in the
        // stored settings when save writes them back.
        mSettings.load();
        mSettings.setTvQueueFragmentParams(mMyPatientsViewModel.getFragmentInstanceId(), practiceQueueSession.practice.getAddressId(),
                practiceQueueSession.queue.getId(), practiceQueueSession.sessionId);
        mSettings.save();
    }

    /**
     * Colours the toolbar and each of its direct children by connectivity. An offline view model
     * or an invalid instance gets dark red; otherwise the header image or the header colour from
     * settings is used.
     */
    void updateConnectivityStatus() {
        if (mBinding == null || mBinding.toolbarContainer == null || mMyPatientsViewModel == null) {
            return;
        }
        // Stays 0 when the image option is on and the image loads. If the bitmap cannot be
        // loaded, the chosen header colour is used instead.
        int backgroundColor = 0;
        Bitmap backgroundImageBitmap = null;
        // The settings image or colour applies only while the view model is both connected and
        // valid.
        if (mMyPatientsViewModel.isConnected() && mMyPatientsViewModel.isInstanceValid()) {
            mSettings.load();
            if(mSettings.isDisplayBgImage()) {
                String backgroundImagePath = mSettings.getTvHeaderBackgroundImage();
                backgroundImageBitmap = Util.getBitmapFromFile(backgroundImagePath);
                if(backgroundImageBitmap == null) {
                    backgroundColor = mSettings.getTvHeaderBackgroundColor();
                }
            } else {
                backgroundColor = mSettings.getTvHeaderBackgroundColor();
            }
        } else {
            backgroundColor = ContextCompat.getColor(getContext(), android.R.color.holo_red_dark);
        }
        if(backgroundImageBitmap != null) {
            BitmapDrawable backgroundImageDrawable = new BitmapDrawable(
                    getActivity().getResources(), backgroundImageBitmap);
            mBinding.toolbarContainer.setBackground(backgroundImageDrawable);
        } else {
            mBinding.toolbarContainer.setBackgroundColor(backgroundColor);
        }
        // Children get the same background as the container. Each child gets its own
        // BitmapDrawable, because a drawable instance holds bounds for one view.
        for(int i = 0; i < mBinding.toolbarContainer.getChildCount(); i++) {
            View child = mBinding.toolbarContainer.getChildAt(i);
            if(child != null) {
                if (backgroundImageBitmap != null) {
                    BitmapDrawable backgroundImageDrawable = new BitmapDrawable(
                            getActivity().getResources(), backgroundImageBitmap);
                    child.setBackground(backgroundImageDrawable);
                } else {
                    child.setBackgroundColor(backgroundColor);
                }
            }
        }
    }

    /**
     * Posts mQueueRefresh at the next whole minute of uptime, replacing any pending post, so at
     * most one refresh is queued at a time.
     */
    void scheduleNextQueueRefresh() {
        long delayMillis = SystemClock.uptimeMillis();
        // Rounds up to the next multiple of the interval. Uptime 125,000 gives remainder 5,000, so
        // it fires at 180,000. Exactly 120,000 gives remainder 0 and fires a full minute later at
        // 180,000, never with zero delay.
        long rounded = delayMillis + (mIntervalMillis - delayMillis % mIntervalMillis);
        if(mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        // Removing first keeps repeated calls from onResume, notifyQueueChanged and the refresh
        // itself from stacking several ticks.
        mHandler.removeCallbacks(mQueueRefresh);
        mHandler.postAtTime(mQueueRefresh, rounded);
    }

    /**
     * Stores the listener in a field; nothing in this fragment's methods reads it back.
     */
    public void setQueueSlotUpdateListener(QueueSlotUpdateListener queueSlotUpdateListener) {
        mQueueSlotUpdateListener = queueSlotUpdateListener;
    }

    /**
     * Fills the wait-list RecyclerView with the view model's wait-listed slots, using the same
     * layout, token and font settings as the main list. It hides the section when there are none.
     */
    void updateWaitListAdapter() {
        List<QueueSlot> waitListedQueueSlots = mMyPatientsViewModel.getWaitListedQueueSlots();
        int layoutTypeId = 1;
        if(mMyPatientsViewModel.getSelectedQueue() != null) {
            layoutTypeId = mMyPatientsViewModel.getSelectedQueue().getPatientDetailViewTvScreen();
        }
        boolean displayToken = mMyPatientsViewModel.isTokenNoDisplayEnabled();
        int practiceId = 0;
        if(mMyPatientsViewModel.getSelectedPractice() != null) {
            practiceId = mMyPatientsViewModel.getSelectedPractice().getAddressId();
        }
        int tvScreenListItemFontSize = mSettings.getTvScreenListItemFontSize();
        if(mWaitListViewAdapter == null) {
            mWaitListViewAdapter = new TvScreenAdapter(waitListedQueueSlots,
                    mMyPatientsViewModel.getBookedUsers(), getActivity(),
                    layoutTypeId, displayToken, mSessionData, practiceId, tvScreenListItemFontSize);
            // Display type 2 marks this adapter as the wait list, which the main list adapter
            // never sets.
            mWaitListViewAdapter.mDisplayType = 2;
        } else {
            mWaitListViewAdapter.setResult(waitListedQueueSlots,
                    mMyPatientsViewModel.getBookedUsers(), layoutTypeId, displayToken,
                    mSessionData, practiceId, tvScreenListItemFontSize);
        }

        if(mBinding.recyclerViewWaitListPatients.getLayoutManager() == null) {
            mBinding.recyclerViewWaitListPatients.setLayoutManager(
                    new LinearLayoutManager(getContext()));
        }
        if(mBinding.recyclerViewWaitListPatients.getAdapter() != mWaitListViewAdapter) {
            mBinding.recyclerViewWaitListPatients.setAdapter(mWaitListViewAdapter);
        }
        // Both views are shown first and then hidden again below when the list is empty, so an
        // empty or null wait list always ends hidden.
        if(mBinding.waitListViewContainerDivider.getVisibility() != View.VISIBLE) {
            mBinding.waitListViewContainerDivider.setVisibility(View.VISIBLE);
        }
        if(mBinding.waitListViewContainer.getVisibility() != View.VISIBLE) {
            mBinding.waitListViewContainer.setVisibility(View.VISIBLE);
        }
        if(waitListedQueueSlots == null || waitListedQueueSlots.size() == 0) {
            mBinding.waitListViewContainer.setVisibility(View.GONE);
            mBinding.waitListViewContainerDivider.setVisibility(View.GONE);
        } else {
            mBinding.labelWaitListErrorMessage.setVisibility(View.GONE);
            mBinding.waitListViewContainer.setVisibility(View.VISIBLE);
            mBinding.waitListViewContainerDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops the progress display, then signs out on a session error or shows a toast for anything
     * else. Exceptions raised while doing this are swallowed.
     */
    @Override
    protected void showError(RestClientException rce) {
        hideProgress();
        try {
            if (rce.getErrorType() == RestClientException.ERROR_TYPE_HTTP) {
                // 10004: the server no longer accepts the current session
                if (rce.getErrorInfo() != null && rce.getErrorInfo().getErrorCode() == 10004) {
                    Util.showSnackBar(getContext(), getView(),
                            getString(R.string.error_invalid_session));
                    Activity activity = getActivity();
                    if (activity instanceof BaseMainActivity) {
                        ((BaseMainActivity) activity).endSession();
                    } else {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                    return;
                }
            }
            // Every error other than the session error above ends in a toast.
            Util.showErrorToast(rce, getView(), getContext());
        } catch (Exception ex) {
        }
    }

    /**
     * Receives the view model's results. It is attached only between onResume and onPause, or
     * after setMyPatientsViewModel, and most handlers redraw through updateAdapter.
     */
    MyPatientsViewModel.MyPatientsViewModelEventListener mViewModelEventListener = new MyPatientsViewModel.MyPatientsViewModelEventListener() {

        @Override
        public void onBusyStateChange(boolean busy) {
            Log.d(TAG, "Busy Indicator changed " + busy + " id: " + mMyPatientsViewModel.getFragmentInstanceId());
            showBusyIndicator(busy);
        }

        @Override
        public void onError(RestClientException rce) {
            showError(rce);
            updateAdapter();
        }

        @Override
        public void onSessionSummaryFetched(ErrorInfo errorInfo) {}

        // errorInfo is read without a null check here, so this event expects a non-null ErrorInfo.
        @Override
        public void onQueueSlotsFetchComplete(ErrorInfo errorInfo) {
            if(errorInfo.getErrorCode() == 0) {
                updateAdapter();
            } else {
                showErrorInPlace(errorInfo);
                if (mMyPatientsAdapter != null) {
                    int layoutTypeId = 1;
                    if(mMyPatientsViewModel.getSelectedQueue() != null) {
                        layoutTypeId = mMyPatientsViewModel.getSelectedQueue().getPatientDetailViewTvScreen();
                    }
                    boolean displayTokenNumber = mMyPatientsViewModel.isTokenNoDisplayEnabled();
                    int practiceAddressId = 0;
                    if(mMyPatientsViewModel.getSelectedPractice() != null) {
                        practiceAddressId = mMyPatientsViewModel.getSelectedPractice().getAddressId();
                    }
                    // The adapter is first emptied with the current layout and token settings.
                    // updateAdapter then reloads it from the view model's current slots.
                    mMyPatientsAdapter.setResult(Collections.<QueueSlot>emptyList(),
                            Collections.<User>emptyList(), layoutTypeId, displayTokenNumber,
                            mSessionData, practiceAddressId, mSettings.getTvScreenListItemFontSize());
                }
                updateAdapter();
            }
        };

        // Null or code 0 counts as success. The redraw is posted to the UI thread, since this
        // event is not assumed to arrive on it.
        @Override
        public void onQueueSlotsUpdate(ErrorInfo errorInfo, boolean isUnlocked) {
            if(errorInfo != null && errorInfo.getErrorCode() != 0) {
                return;
            }
            // One runnable is built once and reused for every update.
            if(mAdapterRunnable == null) {
                mAdapterRunnable = new Runnable() {
                    @Override
                    public void run() {
                        updateAdapter();
                    }
                };
            }
            FragmentActivity activity = getActivity();
            if(activity != null) {
                activity.runOnUiThread(mAdapterRunnable);
            }
        }

        // Runs on the UI thread because it repaints the toolbar. A VPN state change also refetches
        // the appointments for the current language.
        @Override
        public void onConnectionChange(final boolean connected, final boolean isVpnStateChanged) {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateConnectivityStatus();
                    if(isVpnStateChanged) {
                        mMyPatientsViewModel.executeGetAppointments(mSettings.getLanguage(), true);
                    }
                    Log.d("TvScreenQueueListFragment", "Connection changed: " + connected);
                }
            });
        }

        // errorInfo must be non-null. On success, action 507 skips the redraw and every other
        // action redraws.
        @Override
        public void onAppointmentActionComplete(ErrorInfo errorInfo, int action) {
            if(errorInfo.getErrorCode() == 0) {
                if(action != 507) {
                    updateAdapter();
                }
            } else {
                // A failed action 501 shows the message in place and empties the adapter after the
                // redraw. Other failed actions show an error dialog and leave the list as it is.
                if(action == 501) {
                    showErrorInPlace(errorInfo);
                    updateAdapter();
                    if (mMyPatientsAdapter != null) {
                        int layoutTypeId = 1;
                        if(mMyPatientsViewModel.getSelectedQueue() != null) {
                            layoutTypeId = mMyPatientsViewModel.getSelectedQueue().getPatientDetailViewTvScreen();
                        }
                        boolean displayTokenNumber = mMyPatientsViewModel.isTokenNoDisplayEnabled();
                        int practiceAddressId = 0;
                        if(mMyPatientsViewModel.getSelectedPractice() != null) {
                            practiceAddressId = mMyPatientsViewModel.getSelectedPractice().getAddressId();
                        }
                        mMyPatientsAdapter.setResult(Collections.<QueueSlot>emptyList(),
                                Collections.<User>emptyList(), layoutTypeId, displayTokenNumber,
                                mSessionData, practiceAddressId, mSettings.getTvScreenListItemFontSize());
                    }
                } else {
                    Util.showError(getActivity(), R.string.error_title, errorInfo.getErrorMessage());
                }
            }
        }

        @Override
        public void onGetAvailableFreeSlots(ErrorInfo errorInfo) {}

        @Override
        public void onRegisterFamilyMemberAndBook(ErrorInfo errorInfo) {}

        @Override
        public void onRegisterMemberAndBook(ErrorInfo errorInfo) {}

        // Refreshes the picker's sessions only if the picker has been built; otherwise the picker
        // picks them up when setupPracticeQueueSessionView first runs.
        @Override
        public void onQueuesInUseFetched() {
            if(mPracticeQueueSessionAdapter != null) {
                mPracticeQueueSessionAdapter.setResult(mMyPatientsViewModel.getPracticeQueueSessions
                        (1), 0);
            }
        }

        // Completes the chain that showDocPic starts: once the doctors for the queue arrive, the
        // header picture is set.
        @Override
        public void onEnterpriseQueueDoctorsFetched(ErrorInfo errorInfo) {
            setDoctorProfilePicture();
        }

        // unused methods
        @Override
        public void onBookAppointmentComplete(QueueSlot queueSlot, int index) {}
        public void onPatientRegistered() {}
        public void onCheckInComplete(ErrorInfo errorInfo) {}
        public void onDelete(ErrorInfo errorInfo) {}
        public void onEditUserComplete(ErrorInfo errorInfo) {}
        public void onGetFamilyMembers(ErrorInfo errorInfo) {}

        @Override
        public void onSessionSummaryUpdate(ErrorInfo errorInfo) {

        }

        // Clears the pending-search flag once a completion event arrives.
        public void onComplete(ErrorInfo errorInfo) {
            if(mPendingShowSearch) {
                mPendingShowSearch = false;
            }
        }

        @Override
        public void onFindUserComplete(ErrorInfo errorInfo) {
        }
        @Override
        public void onUpdatePatient(User patient) {}
        @Override
        public void onGetQueueSlotInfo(ErrorInfo errorInfo) {
        }

        @Override
        public void onTvQueueSlotUpdate(OnGoingConsultation onGoingConsultation) {

        }

        @Override
        public void onTvQueueUpdate(Queue queue) {

        }

        @Override
        public void onTvQueueSlotUpdate(List<QueueSlot> queueSlots, List<User> bookedUsers, String queueName) {

        }

        @Override
        public void onTvLocationUpdate(Location location) {

        }

        @Override
        public void onUnlock(ErrorInfo errorInfo) {

        }

        @Override
        public void onUnlockError(RestClientException error) {

        }

        @Override
        public void onStartConsultationFromInputDeviceClick(QueueSlot queueSlot, ErrorInfo errorInfo) {

        }

        @Override
        public void onTvTeamUpdate(TvTeamUpdateResponse roleResponse) {

        }
    };

    /**
     * Read and cleared only by the listener's onComplete handler.
     */
    private boolean mPendingShowSearch = false;

    /**
     * Redraws the list and restarts the minute alignment from now.
     */
    void notifyQueueChanged() {
        updateAdapter();
        scheduleNextQueueRefresh();
    }

    /**
     * Callbacks from the picker adapter: selecting a session, paging the date and reporting the
     * date shown.
     */
    PracticeQueueSessionAdapter.ItemClickListener mOnPracticeQueueSessionClickListener
            = new PracticeQueueSessionAdapter.ItemClickListener() {
        // Switches the view model to the chosen session, saves it for this fragment instance, then
        // shows the slot list.
        @Override
        public void onItemSelected(PracticeQueueSession session) {
            mMyPatientsViewModel.changePracticeQueueSession(session, mSettings.getLanguage());
            savePreferences(session);
            changeView(1);
        }

        @Override
        public void onPracticeDashboardClick() {

        }

        // Moves the view date one day forward for type 1, refills the picker and returns the new
        // date text for the picker to display. onPreviousDate does the same one day back.
        @Override
        public String onNextDate() {
            List<PracticeQueueSession> practiceQueueSessionList =
                    mMyPatientsViewModel.nextDay(1);
            mPracticeQueueSessionAdapter.setResult(practiceQueueSessionList, 0);
            updateUserCount();
            return mMyPatientsViewModel.getFormattedQueueViewDate();
        }

        @Override
        public String onPreviousDate() {
            List<PracticeQueueSession> practiceQueueSessionList =
                    mMyPatientsViewModel.previousDay(1);
            mPracticeQueueSessionAdapter.setResult(practiceQueueSessionList, 0);
            updateUserCount();
            return mMyPatientsViewModel.getFormattedQueueViewDate();
        }

        @Override
        public String getSelectedDate() {
            return mMyPatientsViewModel.getFormattedQueueViewDate();
        }

        @Override
        public boolean isDashboardButtonAvailable() {
            return false;
        }
    };

    /**
     * Header tap on the practice or session label. It is ignored until the user is validated.
     */
    View.OnClickListener mOnPracticeQueueSessionClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(!mMyPatientsViewModel.isUserValidated()) {
                return;
            }
            // In sliding mode the host shows its own session list; this cast assumes the host is a
            // TvScreenActivity.
            if(mSettings.isTvScreenEnableSliding()) {
                FragmentActivity activity = getActivity();
                if(activity != null) {
                    ((TvScreenActivity)activity).showPracticeQueueSessionList();
                }
            } else {
                // Toggles: an open picker returns to the slot list and redraws it, otherwise the
                // picker opens.
                if (mBinding.recyclerViewPracticeQueueSession.getVisibility() == View.VISIBLE) {
                    changeView(1);
                    updateAdapter();
                } else {
                    // Opening the picker always starts it at the current appointment date, not at
                    // a day paged to earlier.
                    mMyPatientsViewModel.setSelectedQueueViewDate(mMyPatientsViewModel.getAppointmentDate());
                    setupPracticeQueueSessionView();
                }
            }
        }
    };

    /**
     * Only starts the doctor fetch; the picture is set later in onEnterpriseQueueDoctorsFetched.
     */
    void showDocPic(boolean show) {
        mSettings.load();
        if(show) {
            mMyPatientsViewModel.executeGetEnterpriseQueueDoctors(mSettings.getLanguage());
        }
    }

    /**
     * Applies the header font, text colour, size and background. A null typeface keeps the current
     * font, and a text size of 0 keeps the current sizes.
     */
    void updateHeader(int backgroundColor, int textColor, int textSize,
                      boolean displayBgImage, String backgroundImagePath, Typeface typeface) {
        if(mBinding == null) return;
        
        if(typeface != null) {
            mBinding.practiceLabel.setTypeface(typeface);
            mBinding.patientsCountLabel.setTypeface(typeface);
            mBinding.queueSessionLabel.setTypeface(typeface);
            mBinding.queueLocationLabel.setTypeface(typeface);
        }
        mBinding.practiceLabel.setTextColor(textColor);
        mBinding.patientsCountLabel.setTextColor(textColor);
        mBinding.queueSessionLabel.setTextColor(textColor);
        mBinding.queueLocationLabel.setTextColor(textColor);
        // Sizes are raw pixels, with the second row two pixels smaller. For example 24 sets the
        // practice and count labels to 24 px and the session and location labels to 22 px.
        if(textSize != 0) {
            mBinding.practiceLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            mBinding.patientsCountLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            mBinding.queueSessionLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize - 2);
            mBinding.queueLocationLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize - 2);
        }
        // The colour is set first so the header has a background even when the image below is
        // missing.
        mBinding.toolbarContainer.setBackgroundColor(backgroundColor);
        if (displayBgImage) {
            Bitmap bitmap = Util.getBitmapFromFile(backgroundImagePath);
            if (bitmap != null) {
                BitmapDrawable backgroundImageDrawable = new BitmapDrawable(getActivity().getResources(), bitmap);
                // setBackground exists only from Jelly Bean on; older releases use
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mBinding.toolbarContainer.setBackground(backgroundImageDrawable);
                } else {
                    mBinding.toolbarContainer.setBackgroundDrawable(backgroundImageDrawable);
                }
            } else {
                Util.showSnackBar(getActivity(), getView(),
                        "Cannot find the image. Background updated with selected color.");
                mBinding.toolbarContainer.setBackgroundColor(backgroundColor);
            }
        } else {
            mBinding.toolbarContainer.setBackgroundColor(backgroundColor);
        }
    }

    /**
     * Draws the given name into a bitmap with the shared TextBitmap. Its colorCode here comes from
     * the selected session id.
     */
    Bitmap createNameBitmap(String fullName, int colorCode) {
        if (mTextBitmap == null) {
            mTextBitmap = new TextBitmap(getActivity(), R.dimen.one_dp, R.drawable.ic_user_female);
        }

        return mTextBitmap.createTextBitmap(fullName,
                1, colorCode, 20.0F);
    }

    /**
     * Sets the header doctor picture. A single doctor for the queue gets their profile picture;
     * zero or several doctors, or a failed photo load, get a picture drawn from the queue name.
     */
    void setDoctorProfilePicture() {
        if(mBinding == null || mSettings == null || mMyPatientsViewModel == null) return;

        mSettings.load();
        // Cancels any Glide load still running for this view and blanks it, so an older request
        // cannot paint over the new picture.
        Glide.with(getActivity()).clear(mBinding.imageDocProfilePic);
        mBinding.imageDocProfilePic.setImageDrawable(null);

        if(!mSettings.isShowDocPicOnTvHeader()) {
            mBinding.imageDocProfilePic.setVisibility(View.GONE);
            return;
        }
        User doctor = null;
        List<User> doctors = mMyPatientsViewModel.getEnterpriseQueueDoctors();
        // Exactly one doctor is needed for a photo; with several doctors none is chosen.
        if(doctors != null && doctors.size() == 1) {
            doctor = doctors.get(0);
        }
        mBinding.imageDocProfilePic.setVisibility(View.VISIBLE);
        if(doctor == null) {
            mBinding.imageDocProfilePic.setImageBitmap(createNameBitmap(mMyPatientsViewModel.getSelectedQueueName(), mMyPatientsViewModel.getSelectedSessionId()));
        }
        else if (!Util.setAdapterProfilePicture(getActivity(), mBinding.imageDocProfilePic, doctor)) {
            mBinding.imageDocProfilePic.setImageBitmap(createNameBitmap(mMyPatientsViewModel.getSelectedQueueName(), mMyPatientsViewModel.getSelectedSessionId()));
        }
    }

    /**
     * Callback carrying address, session and queue ids as strings; the fragment keeps the
     * registered one in mQueueSlotUpdateListener.
     */
    public interface QueueSlotUpdateListener {
        void onQueueUpdate(String addressId, String sessionId, String queueId);
    }
}
