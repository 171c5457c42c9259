/*
 * Lets the user move an existing appointment slot to another date and queue session, with the
 * injected MyPatientsViewModel holding the shared state: transfer date, chosen practice queue
 * session and fetched free slots. A date can come from the calendar popup, the horizontal
 * date-button strip or the next/previous arrows of the session list. Each of these writes the
 * transfer date to the view model and rebuilds the session list. Picking a session either opens
 * the time-slot dialog so a service can be chosen first, or fetches free slots at once; the fetch
 * result reopens or refreshes that dialog, and picking a slot starts the transfer request. The
 * view-model listener is registered in onResume and cleared in onPause, so results arrive only
 * while the fragment is resumed.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentTransferQueueBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.dto.TvTeamUpdateResponse;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Location;
import in.zalsavio.videocon.restclient.model.OnGoingConsultation;
import in.zalsavio.videocon.restclient.model.PracticeCharge;
import in.zalsavio.videocon.restclient.model.PracticeQueueSession;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.BaseAppointmentViewModel;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;
import in.zalsavio.videocon.uicommon.widget.MaterialCalendarAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class TransferFragment extends BaseFragment {
    static final String TAG_NAME = "TransferFragment";

    @Inject
    SessionData mSessionData;
    @Inject
    Settings mSettings;

    @Inject
    MyPatientsViewModel mMyPatientsViewModel;

    FragmentTransferQueueBinding mBinding;
    ListPopupWindow mCalendarPopupWindow;
    DateButtonsAdapter mDateButtonsAdapter;
    PracticeQueueSessionAdapter mPracticeQueueSessionAdapter;
    /**
     * Service whose free slots were last requested; used to skip a repeat fetch when the same
     * service is picked again, and reset on null selection or dialog dismissal.
     */
    PracticeCharge mSelectedService;
    /**
     * Currently shown time-slot dialog, or null after onDismiss; showAvailableTimeSlotsDialog
     * checks it to decide between refreshing and creating a dialog.
     */
    BookAppointmentTimeSlotsDialog mAppointmentTimeSlotsDialog;

    BookAppointmentTimeSlotsDialog.BookAppointmentTimeSlotsDialogListener mOnBookAppointmentTimeSlotsDialogListener =
            new BookAppointmentTimeSlotsDialog.BookAppointmentTimeSlotsDialogListener() {
                @Override
                public void onServiceSelected(PracticeCharge service) {
                    // A null service clears the remembered selection without fetching, so choosing
                    // any service afterwards triggers a new fetch.
                    if(service == null) {
                        mSelectedService = null;
                        return;
                    }

                    // Services are compared by id rather than by reference, so reselecting the
                    // same service does not fetch the same slots again.
                    if (mSelectedService != null && mSelectedService.getId() == service.getId()) {
                        return;
                    }

                    // The session stored by onItemSelected supplies the address, queue and session
                    // ids; without one there is nothing to fetch for.
                    PracticeQueueSession practiceQueueSession = mMyPatientsViewModel.getTransferPracticeQueueSession();

                    if(practiceQueueSession == null)
                        return;

                    long duration = service.getServiceDuration();
                    // The service duration is taken as minutes and sent as microseconds, e.g. a
                    // 15-minute service becomes 15 × 60 × 1,000,000 = 900,000,000.
                    duration = TimeUnit.MINUTES.toMicros(duration);

                    mMyPatientsViewModel.executeGetAvailableFreeSlots(
                            service.getId(),
                            duration,
                            practiceQueueSession.practice.getAddressId(),
                            practiceQueueSession.queue.getId(),
                            practiceQueueSession.sessionId,
                            mMyPatientsViewModel.getTransferToAppointmentDate().getTime());

                    // Remembered only after the request is issued, so an early return above leaves
                    // the previous selection in place.
                    mSelectedService = service;
                }

                @Override
                public void onItemSelect(QueueSlot slot, boolean walkin) {
                    int serviceDuration = 0;
                    int serviceId = 0;
                    String serviceName = "";

                    // Service details come from the dialog's own service rather than
                    // mSelectedService; with no service the transfer is sent with id 0, an empty
                    // name and duration 0, matching the path where a session has no services.
                    if (mAppointmentTimeSlotsDialog != null && mAppointmentTimeSlotsDialog.mService != null) {
                        serviceDuration = mAppointmentTimeSlotsDialog.mService.getServiceDuration();
                        serviceName = mAppointmentTimeSlotsDialog.mService.getName();
                        serviceId = mAppointmentTimeSlotsDialog.mService.getId();
                    }

                    mMyPatientsViewModel.executeTransferAppointment(slot,
                            serviceId, serviceName, mSettings.getLanguage(), serviceDuration);
                }

                @Override
                public void onDismiss() {
                    // Clearing both fields lets the next session pick create a fresh dialog and
                    // fetch slots again even for the same service.
                    mAppointmentTimeSlotsDialog = null;
                    mSelectedService = null;
                }
            };

    PracticeQueueSessionAdapter.ItemClickListener mOnPracticeQueueSessionClickListener =
            new PracticeQueueSessionAdapter.ItemClickListener() {
                @Override
                public void onItemSelected(PracticeQueueSession practiceQueueSession) {
                    // Stored first because createAvailableTimeSlotsDialog and the service callback
                    // read the session back from the view model.
                    mMyPatientsViewModel.setTransferPracticeQueueSession(practiceQueueSession);
                    List<PracticeCharge> services = mMyPatientsViewModel.getServiceList(practiceQueueSession.practice);

                    // With services, the dialog opens with no slots so a service is chosen first
                    // and its callback fetches slots; without services, slots are fetched directly
                    // with service id 0 and duration 0, and the dialog opens from
                    // onGetAvailableFreeSlots.
                    if(services != null && services.size() > 0) {
                        createAvailableTimeSlotsDialog(null);
                    }
                    else {
                        mMyPatientsViewModel.executeGetAvailableFreeSlots(
                                0,
                                0,
                                practiceQueueSession.practice.getAddressId(),
                                practiceQueueSession.queue.getId(),
                                practiceQueueSession.sessionId,
                                mMyPatientsViewModel.getTransferToAppointmentDate().getTime());
                    }
                }

                @Override
                public String onNextDate() {
                    Calendar calendar = mMyPatientsViewModel.getTransferToAppointmentDate();
                    // Moves the transfer date forward by one day, writes it back through the view
                    // model, rebuilds the session list and returns the new date text for the
                    // caller to display.
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                    mMyPatientsViewModel.setTransferToAppointmentDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    setupPracticeQueueSessionView();
                    return mMyPatientsViewModel.getFormattedDate(mMyPatientsViewModel.getTransferToAppointmentDate().getTime());
                }

                @Override
                public String onPreviousDate() {
                    Calendar calendar = mMyPatientsViewModel.getTransferToAppointmentDate();
                    // Steps back only when the transfer date is not earlier than the current
                    // instant; otherwise the same date is written back and the list is just
                    // rebuilt.
                    if (!calendar.before(Calendar.getInstance())) {
                        calendar.add(Calendar.DAY_OF_MONTH, -1);
                    }

                    mMyPatientsViewModel.setTransferToAppointmentDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    setupPracticeQueueSessionView();
                    return mMyPatientsViewModel.getFormattedDate(mMyPatientsViewModel.getTransferToAppointmentDate().getTime());
                }

                @Override
                public String getSelectedDate() {
                    return mMyPatientsViewModel.getFormattedQueueViewDate();
                }

                @Override
                public boolean isDashboardButtonAvailable() {
                    // The practice dashboard button is hidden here, so onPracticeDashboardClick is
                    // left empty.
                    return false;
                }

                @Override
                public void onPracticeDashboardClick() {
                }
            };

    OnDateSelectedListener mOnDateChangedListener = new OnDateSelectedListener() {
        @Override
        public void onDateSelected(MaterialCalendarView widget,
                                   CalendarDay date, boolean selected) {
            // Date picks are ignored until the user is validated; openCalendar applies the same
            // check before showing the popup.
            if (!mMyPatientsViewModel.isUserValidated()) {
                return;
            }

            Calendar picked = date.getCalendar();
            mMyPatientsViewModel.setSelectedQueueViewDate(picked);
            // Both the queue-view date and the transfer date are set, so the calendar reopens on
            // the chosen day and the session list follows it.
            mMyPatientsViewModel.setTransferToAppointmentDate(picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH));
            setupPracticeQueueSessionView();
            // The list is rebuilt before the toolbar label and the date strip are updated, and the
            // popup is closed last once the pick is applied.
            changeAppointmentDate();

            if(mCalendarPopupWindow != null && mCalendarPopupWindow.isShowing()) {
                mCalendarPopupWindow.dismiss();
            }
        }
    };

    DateButtonsAdapter.DateButtonsEventListener mOnDateButtonsEventListener = new DateButtonsAdapter.DateButtonsEventListener() {
        @Override
        public void onSetSelectedDate(int position) {

        }

        @Override
        public void onDateSelect(Calendar date, int position) {
            // A tap in the date-button strip updates the transfer date, then moves the strip's
            // selection and the session list to match.
            mMyPatientsViewModel.setTransferToAppointmentDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
            changeAppointmentDate();
            setupPracticeQueueSessionView();
        }
    };

    /**
     * Only the transfer result, free-slot results, queue refresh, busy, error and connection
     * callbacks act here; the other callbacks are deliberately empty.
     */
    MyPatientsViewModel.MyPatientsViewModelEventListener mViewModelEventListener = new MyPatientsViewModel.MyPatientsViewModelEventListener() {
        @Override
        public void onGetQueueSlotInfo(ErrorInfo errorBase) {

        }

        @Override
        public void onDelete(ErrorInfo errorInfo) {

        }

        @Override
        public void onQueueSlotsFetchComplete(ErrorInfo errorInfo) {

        }

        @Override
        public void onQueueSlotsUpdate(ErrorInfo errorInfo, boolean reasonChannelDisconnected) {

        }

        @Override
        public void onFindUserComplete(ErrorInfo errorInfo) {

        }

        @Override
        public void onRegisterMemberAndBook(ErrorInfo errorInfo) {

        }

        @Override
        public void onRegisterFamilyMemberAndBook(ErrorInfo errorInfo) {

        }

        @Override
        public void onPatientRegistered() {

        }

        @Override
        public void onGetFamilyMembers(ErrorInfo errorInfo) {

        }

        @Override
        public void onBookAppointmentComplete(QueueSlot newSlot, int requestId) {

        }

        @Override
        public void onCheckInComplete(ErrorInfo errorInfo) {

        }

        @Override
        public void onAppointmentActionComplete(ErrorInfo errorInfo, int requestId) {
            Activity activity = getActivity();
            // The fragment may already be detached when the result arrives, so there is no
            // activity to show feedback on.
            if(activity == null)
                return;

            // 541: slot transfer request
            if(requestId == BaseAppointmentViewModel.REQUEST_ID_TRANSFER) {
                // A null error or error code 0 counts as success; on success the fragment shows a
                // snack bar and pops itself off the back stack, otherwise it shows an error
                // dialog. Other request ids are ignored.
                if(errorInfo == null || errorInfo.getErrorCode() == 0) {
                    Util.showSnackBar(activity, activity.findViewById(android.R.id.content), getString(R.string.slot_transferred));
                    Util.navigateBack(getParentFragmentManager());
                }
                else {
                    Util.showError(activity, R.string.error_title, errorInfo.getErrorMessage());
                }
            }
        }

        @Override
        public void onComplete(ErrorInfo errorInfo) {

        }

        @Override
        public void onSessionSummaryFetched(ErrorInfo errorInfo) {

        }

        @Override
        public void onSessionSummaryUpdate(ErrorInfo errorInfo) {

        }

        @Override
        public void onGetAvailableFreeSlots(ErrorInfo errorInfo) {
            // Opens the slot dialog, or refreshes it when it is already visible, with whatever
            // slots the view model now holds, including none.
            showAvailableTimeSlotsDialog(mMyPatientsViewModel.getAvailableFreeSlots());
        }

        @Override
        public void onQueuesInUseFetched() {
            // Rebuilds the list only once setupPracticeQueueSessionView has created the adapter,
            // so this result is not used before the first setup.
            if(mPracticeQueueSessionAdapter != null) {
                setupPracticeQueueSessionView();
            }
        }

        @Override
        public void onEnterpriseQueueDoctorsFetched(ErrorInfo errorInfo) {

        }

        @Override
        public void onBusyStateChange(boolean busy) {
            showBusyIndicator(busy);
        }

        @Override
        public void onError(RestClientException e) {
            showError(e);
        }

        @Override
        public void onConnectionChange(boolean connected, boolean reasonChannelDisconnected) {
            Activity activity = getActivity();
            if(activity == null)
                return;
            // The menu is invalidated on the UI thread, and the activity is fetched again inside
            // the runnable because the fragment may detach before it runs.
            activity.runOnUiThread(() -> {
                Activity ctx = getActivity();
                if(ctx == null)
                    return;
                ctx.invalidateOptionsMenu();
            });
        }

        @Override
        public void onTvQueueSlotUpdate(OnGoingConsultation onGoingConsultation) {

        }

        @Override
        public void onTvQueueSlotUpdate(List<QueueSlot> queueSlots, List<User> users, String queueId) {

        }

        @Override
        public void onTvQueueUpdate(Queue locationPractice) {

        }

        @Override
        public void onTvTeamUpdate(TvTeamUpdateResponse tvTeamUpdateResponse) {

        }

        @Override
        public void onTvLocationUpdate(Location locations) {

        }

        @Override
        public void onUnlock(ErrorInfo errorInfo) {

        }

        @Override
        public void onUnlockError(RestClientException e) {

        }

        @Override
        public void onUpdatePatient(User patient) {

        }

        @Override
        public void onStartConsultationFromInputDeviceClick(QueueSlot queueSlot, ErrorInfo errorInfo) {

        }

        @Override
        public void onEditUserComplete(ErrorInfo errorInfo) {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the view model held before injection; if the newly injected one is not valid, that
        // earlier reference is put back.
        MyPatientsViewModel viewModel = mMyPatientsViewModel;
        DaggerHelper.getAppProviderComponent().inject(this);
        if(!mMyPatientsViewModel.isValid()) {
            mMyPatientsViewModel = viewModel;
        }

        View rootView = inflater.inflate(R.layout.fragment_transfer_queue, container, false);
        // Enables this fragment's options menu, which provides the home, help and calendar actions
        // handled in onOptionsItemSelected.
        setHasOptionsMenu(true);

        mBinding = DataBindingUtil.bind(rootView);
        // If the layout cannot be bound, the bare view is returned and none of the list, date
        // strip or label setup runs.
        if(mBinding == null)
            return rootView;

        mBinding.setMyPatientsViewModel(mMyPatientsViewModel);
        mBinding.recyclerViewPracticeQueueSession.setHasFixedSize(true);
        mBinding.recyclerViewPracticeQueueSession.setLayoutManager(new LinearLayoutManager(getActivity()));

        setupDateButtons();

        // Builds the toolbar label from the slot being transferred: the patient's name followed by
        // a comma, when the patient is found, and the slot's original appointment time.
        QueueSlot slot = mMyPatientsViewModel.getSelectedQueueSlot();
        String patientName = "";
        String transferMessage = "";
        if(slot != null) {
            User patient = mMyPatientsViewModel.findUser(slot.getUserId());
            if(patient != null) {
                patientName = in.zalsavio.videocon.restclient.viewmodel.Util.makeName(patient);
            }

            // Formats as two-digit day, full month name, four-digit year and 12-hour time with an
            // AM/PM marker, after shifting the stored UTC time by the session's time-zone offset,
            // or 0 without session data.
            DateFormat dateTimeFormat = new SimpleDateFormat("dd MMMM yyyy hh:mm a");
            int timeZoneOffset = mSessionData != null ? mSessionData.timeZoneOffset: 0;
            String formattedDate = dateTimeFormat.format(in.zalsavio.videocon.restclient.viewmodel.Util.utcToLocalDate(Calendar.getInstance(), slot.getOriginalAppointmentTime(), timeZoneOffset));

            // The comma is added only for a found patient, so an unknown patient gives an empty
            // name and no stray comma.
            if(patientName.length() > 0) {
                patientName += ",";
            }
            transferMessage = String.format(getString(R.string.transfer_label), patientName, formattedDate);
        }

        // Only on first creation is the transfer date seeded from the current appointment date; a
        // recreated fragment keeps the transfer date already held by the view model.
        if(savedInstanceState == null) {
            Calendar appointmentDate = mMyPatientsViewModel.getAppointmentDate();

            if (appointmentDate != null) {
                mMyPatientsViewModel.setTransferToAppointmentDate(appointmentDate.get(Calendar.YEAR), appointmentDate.get(Calendar.MONTH), appointmentDate.get(Calendar.DAY_OF_MONTH));
            }
        }
        mBinding.queueToolbar.dateLabel.setText(transferMessage);
        return rootView;
    }

    @Override
    public void onPause() {
        try {
            super.onPause();

            // Clearing the listener stops view-model callbacks from reaching a paused fragment;
            // onResume registers it again. Any failure is only logged.
            mMyPatientsViewModel.setViewModelEventListener(null);
        }catch(Exception e) {
            Log.d(TAG_NAME, "onPause", e);
        }
    }

    @Override
    public void onResume() {
        try {
            Activity activity = getActivity();

            super.onResume();

            // Without a valid view-model instance, resume stops here, so the listener is not
            // registered and no data is requested.
            if(mMyPatientsViewModel == null || !mMyPatientsViewModel.isInstanceValid())
                return;

            mSettings.load();
            // The listener is registered before executeGetQueuesInUse so that onQueuesInUseFetched
            // reaches this fragment; the list is built now from current data and rebuilt when that
            // result arrives.
            mMyPatientsViewModel.setViewModelEventListener(mViewModelEventListener);
            mMyPatientsViewModel.setDeviceTypeMobile(getResources().getBoolean(R.bool.isMobile));
            mMyPatientsViewModel.executeGetQueuesInUse();
            setupPracticeQueueSessionView();
            if(activity != null) {
                activity.invalidateOptionsMenu();
            }
            setupActionBar();
            // Runs last so the toolbar label and date strip reflect the transfer date after any
            // changes made while paused.
            changeAppointmentDate();
        }catch(Exception e) {
            Log.d(TAG_NAME, "onResume", e);
        }
    }

    void setupDateButtons() {
        // The adapter is created once and starts from the transfer date at that moment; later date
        // changes reach it through setSelectedDate in changeAppointmentDate.
        if(mDateButtonsAdapter == null) {
            mDateButtonsAdapter = new DateButtonsAdapter(mMyPatientsViewModel.getTransferToAppointmentDate(),
                    getActivity(), mBinding.queueToolbar.recyclerViewDateButtons);
        }
        mBinding.queueToolbar.recyclerViewDateButtons.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mDateButtonsAdapter.setDateButtonsEventListener(mOnDateButtonsEventListener);
        mBinding.queueToolbar.recyclerViewDateButtons.setAdapter(mDateButtonsAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Activity activity = getActivity();
        // A missing or finishing activity consumes the event without acting on it.
        if(activity == null || activity.isFinishing())
            return true;

        if(item.getItemId() == android.R.id.home) {
            Util.navigateBack(getParentFragmentManager());
            return true;
        }
        else if (item.getItemId() == R.id.action_help) {
            // Passes a fixed help index to Util.showHelpFile.
            Util.showHelpFile(getActivity(), 2);
            return true;
        }
        else if(item.getItemId() == R.id.action_calendar) {
            openCalendar();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    void openCalendar() {
        // Unvalidated users get no calendar; the popup's own listener checks the same condition.
        if(!mMyPatientsViewModel.isUserValidated()) {
            return;
        }

        FragmentActivity activity = getActivity();

        if (activity == null)
            return;

        // A new popup is built on each open, starting from the queue-view date and limited by the
        // minimum appointment date; mOnDateChangedListener dismisses it after a pick.
        mCalendarPopupWindow = new ListPopupWindow(activity);
        mCalendarPopupWindow.setAdapter(new MaterialCalendarAdapter(getActivity(),
                mMyPatientsViewModel.getSelectedQueueViewDate(),
                mMyPatientsViewModel.getMinAppointmentDate(),
                null,
                mOnDateChangedListener));

        // Anchored to the footer bar, modal, full width and with a fixed height taken from
        // resources.
        mCalendarPopupWindow .setAnchorView(mBinding.footerButtonBar);
        mCalendarPopupWindow .setModal(true);
        mCalendarPopupWindow .setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mCalendarPopupWindow .setHeight(getResources().getDimensionPixelSize(R.dimen.calendar_popup_height));
        mCalendarPopupWindow .show();
    }

    void changeAppointmentDate() {
        // Updates the toolbar label with the formatted transfer date, then moves the date strip's
        // selection and scroll position to the same day.
        mBinding.queueToolbar.queueSessionLabel.setText(mMyPatientsViewModel.getFormattedTransferAppointmentDate());

        if(mDateButtonsAdapter != null) {
            mDateButtonsAdapter.setSelectedDate(mMyPatientsViewModel.getTransferToAppointmentDate());
            // The day count from Util.daysBetween between the transfer date and now is used as the
            // adapter position to scroll to.
            int selectedItemPosition = (int)Util.daysBetween(mMyPatientsViewModel.getTransferToAppointmentDate(), Calendar.getInstance());
            RecyclerView.LayoutManager layoutManager = mBinding.queueToolbar.recyclerViewDateButtons.getLayoutManager();
            if(layoutManager != null) {
                layoutManager.scrollToPosition(selectedItemPosition);
            }
        }
    }

    void setupPracticeQueueSessionView() {
        FragmentActivity activity = getActivity();
        if(activity == null)
            return;

        // Sessions are fetched from the view model for the current transfer date and selected
        // queue id; the adapter is reused, and only its data changes through showQueueSessions.
        List<PracticeQueueSession> queueSessions = mMyPatientsViewModel.getPracticeTransferQueueSessions(
                1,
                mMyPatientsViewModel.getTransferToAppointmentDate(),
                mMyPatientsViewModel.getSelectedQueueId());

        // Walk-in buttons are shown only for one logged-in user type, and this flag is read only
        // when the adapter is first created.
        boolean walkInButtonVisible = mMyPatientsViewModel.getLoggedInUserTypeId() == 3;

        if(mPracticeQueueSessionAdapter == null) {
            // Validation state and the walk-in flag are fixed at adapter creation; later changes
            // do not reach an existing adapter.
            mPracticeQueueSessionAdapter = new PracticeQueueSessionAdapter(activity, mSessionData, null,
                    mMyPatientsViewModel.isUserValidated(), mOnPracticeQueueSessionClickListener, 1, 0, walkInButtonVisible, false);
        }
        // onCreateView normally sets the layout manager already; this guard covers a list that has
        // none.
        if(mBinding.recyclerViewPracticeQueueSession.getLayoutManager() == null) {
            mBinding.recyclerViewPracticeQueueSession.setLayoutManager(new LinearLayoutManager(activity));
        }
        mBinding.recyclerViewPracticeQueueSession.setAdapter(mPracticeQueueSessionAdapter);
        showQueueSessions(queueSessions);
    }

    void setupActionBar() {
        Activity activity = getActivity();
        if(activity instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity)activity;
            ActionBar actionBar = appCompatActivity.getSupportActionBar();
            if(actionBar != null) {
                // Replaces the action bar content with a custom view showing the selected practice
                // and queue names, and blanks the subtitle and activity title so only that view
                // shows.
                View actionBarView = LayoutInflater.from(getActivity()).inflate(R.layout.menu_queue_view, null);

                TextView practiceLabel = actionBarView.findViewById(R.id.appointment_practice_label);
                TextView queueLabel = actionBarView.findViewById(R.id.appointment_queue_label);

                practiceLabel.setText(mMyPatientsViewModel.getSelectedPracticeName());
                queueLabel.setText(mMyPatientsViewModel.getSelectedQueueName());
                actionBar.setCustomView(actionBarView);
                actionBar.setDisplayShowCustomEnabled(true);
                actionBar.setSubtitle("");
            }
            appCompatActivity.setTitle("");
        }
    }

    void showAvailableTimeSlotsDialog(List<QueueSlot> queueSlots) {
        // A visible dialog only gets its slots replaced; otherwise a new dialog is created. In
        // both cases an empty or null slot list shows the no-free-slots message.
        if(mAppointmentTimeSlotsDialog != null && mAppointmentTimeSlotsDialog.isVisible()) {
            mAppointmentTimeSlotsDialog.setQueueSlots(queueSlots);
            if(queueSlots == null || queueSlots.size() == 0) {
                mAppointmentTimeSlotsDialog.setStatusMessage(getString(R.string.no_free_slots));
            }
        }
        else {
            createAvailableTimeSlotsDialog(queueSlots);
            if(queueSlots == null || queueSlots.size() == 0) {
                // Refers to the dialog just created, because createAvailableTimeSlotsDialog
                // assigns the field before showing it.
                mAppointmentTimeSlotsDialog.setStatusMessage(getString(R.string.no_free_slots));
            }
        }
    }

    void createAvailableTimeSlotsDialog(List<QueueSlot> queueSlots) {
        // Keeps a second dialog from stacking on top of a visible one.
        if(mAppointmentTimeSlotsDialog != null && mAppointmentTimeSlotsDialog.isVisible())
            return;

        // Orientation is locked while the dialog is open so a rotation does not recreate the
        // fragment beneath it.
        Util.lockOrientation(getActivity());
        BookAppointmentTimeSlotsDialog dialog = new BookAppointmentTimeSlotsDialog();
        // Relies on a transfer session having been stored, as onItemSelected does before any path
        // reaches here.
        dialog.mServices = mMyPatientsViewModel.getServiceList(mMyPatientsViewModel.getTransferPracticeQueueSession().practice);
        // 3: transfer mode
        dialog.mMode = 3;
        // The dialog gets the same time-zone offset used for the toolbar label, or 0 without
        // session data.
        dialog.mTimeZoneOffset = mSessionData != null ? mSessionData.timeZoneOffset : 0;
        dialog.setBookAppointmentTimeSlotsDialogListener(mOnBookAppointmentTimeSlotsDialogListener);
        dialog.setQueueSlots(queueSlots);
        mAppointmentTimeSlotsDialog = dialog;
        mAppointmentTimeSlotsDialog.show(getParentFragmentManager(), "");
    }

    void showErrorMessage(String message) {
        // Called from showQueueSessions, which can run before binding or after a failed bind,
        // hence the guard.
        if(mBinding == null)
            return;

        // The error label and the session list take turns: one is shown while the other is hidden.
        mBinding.recyclerViewPracticeQueueSession.setVisibility(View.GONE);
        mBinding.labelErrorMessage.setText(message);
        mBinding.labelErrorMessage.setVisibility(View.VISIBLE);
    }

    void clearErrorMessage() {
        if(mBinding == null)
            return;

        mBinding.labelErrorMessage.setText("");
        mBinding.labelErrorMessage.setVisibility(View.GONE);
        mBinding.recyclerViewPracticeQueueSession.setVisibility(View.VISIBLE);
    }

    void showQueueSessions(List<PracticeQueueSession> queueSessions) {
        // A null or empty result replaces the list with the no-sessions message and leaves the
        // adapter's old data unchanged.
        if(queueSessions == null || queueSessions.isEmpty()) {
            showErrorMessage(getString(R.string.error_transfer_no_sessions));
            return;
        }

        clearErrorMessage();
        int textSizePreference = 0;
        if(mSettings != null) {
            // Settings are reloaded on each refresh so a text-size change made elsewhere applies
            // to the list without recreating the fragment; without settings the size preference
            // stays 0.
            mSettings.load();
            textSizePreference = mSettings.getTextSizePreference();
        }

        if(mPracticeQueueSessionAdapter != null)
            mPracticeQueueSessionAdapter.setResult(queueSessions, textSizePreference);
    }
}
