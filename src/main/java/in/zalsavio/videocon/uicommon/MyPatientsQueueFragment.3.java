package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.fragment.app.FragmentManager;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.PracticeQueueSession;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;
import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

/**
 * Queue screen for one practice session: date selection, the session actions menu, running-late
 * notices and follow-up booking for a patient's consultation.
 */
public class MyPatientsQueueFragment extends SmartPenBaseFragment implements BookAppointmentDialog.OnBookAppointmentListener {

    public static final String TAG_NAME;

    @Inject
    MyPatientsViewModel mMyPatientsViewModel;

    @Inject
    Settings mSettings;

    @Inject
    SessionData mSessionData;

    ListPopupWindow mCalendarPopupWindow;

    OnDateSelectedListener mOnDateChangedListener = new OnDateSelectedListener() {
        @Override
        public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {

            // Date picks are ignored until the user is validated; the early return also leaves the
            // calendar popup open.
            if (!mMyPatientsViewModel.isUserValidated()) return;

            // The date is stored first because the next calls take no date argument. The queue
            // view date is copied from the stored value, so both hold the same day.
            mMyPatientsViewModel.setAppointmentDate(date.getYear(), date.getMonth(), date.getDay());
            mMyPatientsViewModel.setSelectedQueueViewDate(mMyPatientsViewModel.getAppointmentDate());
            changeAppointmentDate();
            // Same sequence as the date-button listener below; keep the two in step when changing
            // either.
            mMyPatientsViewModel.findClosestSession();
            mMyPatientsViewModel.executeGetAppointments(mSettings.getLanguage(), false);

            // Only the calendar popup path dismisses anything; the date buttons have no popup to
            // close.
            if (mCalendarPopupWindow != null && mCalendarPopupWindow.isShowing()) {
                mCalendarPopupWindow.dismiss();
            }
        }
    };

    DateButtonsAdapter.DateButtonsEventListener mOnDateButtonsEventListener = new DateButtonsAdapter.DateButtonsEventListener() {
        @Override
        public void onDateSelect(Calendar selectedDate, int position) {
            // Calendar.MONTH is zero-based (January is 0) and is passed through unchanged.
            mMyPatientsViewModel.setAppointmentDate(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
            mMyPatientsViewModel.setSelectedQueueViewDate(mMyPatientsViewModel.getAppointmentDate());
            changeAppointmentDate();
            mMyPatientsViewModel.findClosestSession();
            mMyPatientsViewModel.executeGetAppointments(mSettings.getLanguage(), false);
        }

        @Override
        public void onSetSelectedDate(int position) {
        }
    };

    View.OnClickListener mOnCalendarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            openCalendar();
        }
    };

    in.zalsavio.videocon.uicommon.RunningLateDialogFragment.ActionListener mOnRunningLateDialogFragmentLIstener = new in.zalsavio.videocon.uicommon.RunningLateDialogFragment.ActionListener() {
        @Override
        public void onOK(String message, Date expectedArrivalTime, boolean cancelAppointments) {
            // The arrival time is entered in local time and sent as UTC using the session's
            // offset. With no session data the offset is 0, so the local time goes out unchanged.
            Date expectedArrivalTimeUtc = in.zalsavio.videocon.restclient.viewmodel.Util.localToUtcDate(
                    Calendar.getInstance(),
                    expectedArrivalTime,
                    null != mSessionData ? mSessionData.timeZoneOffset : 0);
            mMyPatientsViewModel.executeRunningLate(mSettings.getLanguage(), message, expectedArrivalTimeUtc, cancelAppointments);
        }
    };

    PopupMenu.OnMenuItemClickListener onPopupMenuClickListener = new PopupMenu.OnMenuItemClickListener() {

        @Override
        public boolean onMenuItemClick(MenuItem item) {

            Activity activity = getActivity();
            // Returning true still consumes the click. This avoids starting dialogs or
            // transactions on an activity that is gone or finishing.
            if (null == activity || activity.isFinishing()) return true;
            FragmentManager fragmentManager = getFragmentManager();

            if (null == fragmentManager) return true;

            switch (item.getItemId()) {
                case R.id.action_bulk_cancel: {
                    // Bulk cancel and block share one dialog and differ only by the code passed.
                    showMultiActionDialog(3);
                }
                break;
                case R.id.action_block: {
                    showMultiActionDialog(2);
                }
                break;
                case R.id.action_change_session_time: {
                    onChangeSessionTime();
                }
                break;
                case R.id.action_open_session: {
                    mMyPatientsViewModel.executeOpenSession(mSettings.getLanguage());
                }
                break;
                case R.id.action_open_patient_wait_listing: {
                    mMyPatientsViewModel.executeOpenPatientWaitListing(mSettings.getLanguage());
                }
                break;
                case R.id.action_close_patient_wait_listing: {
                    mMyPatientsViewModel.executeClosePatientWaitListing(mSettings.getLanguage());
                }
                break;
                case R.id.action_close_session: {
                    mMyPatientsViewModel.executeCloseSession(mSettings.getLanguage());
                }
                break;
                case R.id.action_running_late: {
                    showRunningLateDialog();
                }
                break;
                case R.id.action_clear_message: {
                    showClearMessageConfirmation();
                }
                break;
                case R.id.action_set_message: {
                    showSetMessageDialog();
                }
                break;
                case R.id.action_dashborad: {
                    // The switch is flagged before the transaction. addToBackStack makes Back
                    // return to this queue.
                    mMyPatientsViewModel.setFragmentSwitched(true);
                    QueueDashboardFragment fragment = new QueueDashboardFragment();
                    fragment.mInvokeFrom = 1;
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, fragment, QueueDashboardFragment.TAG_NAME)
                            .addToBackStack(QueueDashboardFragment.TAG_NAME)
                            .commit();
                }
                break;
                case R.id.action_statistics: {
                    mMyPatientsViewModel.setFragmentSwitched(true);
                    ClosedQueuesMainFragment fragment = new ClosedQueuesMainFragment();
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, fragment, ClosedQueuesMainFragment.TAG_NAME)
                            .addToBackStack(ClosedQueuesMainFragment.TAG_NAME)
                            .commit();
                }
                break;
            }
            return true;
        }
    };

    View.OnClickListener onMoreButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // The menu is not shown at all until a session is defined.
            if (!mMyPatientsViewModel.isSessionDefined()) return;

            PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
            popupMenu.inflate(R.menu.menu_my_patient_session);
            popupMenu.setOnMenuItemClickListener(onPopupMenuClickListener);

            boolean isFutureDate = mMyPatientsViewModel.isFutureAppointmentDate();

            // For today, only the opposite of the current state is offered: open when closed,
            // close when open. For a future date, statistics are hidden and close is offered
            // unless the session is closed. For a past date, neither open nor close appears.
            if (mMyPatientsViewModel.isAppointmentDateToday()) {
                if (mMyPatientsViewModel.isSessionOpen()) {
                    popupMenu.getMenu().removeItem(R.id.action_open_session);
                } else {
                    popupMenu.getMenu().removeItem(R.id.action_close_session);
                }
            } else if (isFutureDate) {
                popupMenu.getMenu().removeItem(R.id.action_statistics);

                if (mMyPatientsViewModel.isSessionClosed()) {
                    popupMenu.getMenu().removeItem(R.id.action_close_session);
                } else {
                    popupMenu.getMenu().removeItem(R.id.action_open_session);
                }
            } else {
                popupMenu.getMenu().removeItem(R.id.action_open_session);
                popupMenu.getMenu().removeItem(R.id.action_close_session);
            }

            // Show either the set or the clear message item
            if (mMyPatientsViewModel.isMessageSet()) {
                popupMenu.getMenu().removeItem(R.id.action_set_message);
            } else {
                popupMenu.getMenu().removeItem(R.id.action_clear_message);
            }

            // The dashboard item remains only for today and only for user type 2.
            if (!mMyPatientsViewModel.isAppointmentDateToday() || mMyPatientsViewModel.getUser().getUserTypeId() != 2) {
                popupMenu.getMenu().removeItem(R.id.action_dashborad);
            }

            // Patient wait listing menu item
            if(mMyPatientsViewModel.canPatientWaitList()) {
                if (mMyPatientsViewModel.isPatientWaitListingOpen()) {
                    popupMenu.getMenu().removeItem(R.id.action_open_patient_wait_listing);
                } else {
                    popupMenu.getMenu().removeItem(R.id.action_close_patient_wait_listing);
                }
            } else {
                popupMenu.getMenu().removeItem(R.id.action_open_patient_wait_listing);
                popupMenu.getMenu().removeItem(R.id.action_close_patient_wait_listing);
            }


            popupMenu.show();
        }
    };

    in.zalsavio.smart_pen_writing.uicommon.FollowUpDateSelectorDialog.FollowUpDateSelectorDialogListener mOnFollowUpDateSelectorDialogListener = new in.zalsavio.smart_pen_writing.uicommon.FollowUpDateSelectorDialog.FollowUpDateSelectorDialogListener() {
        @Override
        public void getQueues(Date followUpDate) {
            // Follow-up callbacks are dropped when the fragment is detached or the view model is
            // null, since the dialog can outlive the fragment's attachment.
            if (Util.isFragmentAttached(MyPatientsQueueFragment.this)) {
                if (mMyPatientsViewModel == null) return;
                getFollowupQueues();
            }
        }

        @Override
        public void onBookClick(Date followUpDate) {
            if (Util.isFragmentAttached(MyPatientsQueueFragment.this)) {
                if (mMyPatientsViewModel == null) return;
                // The follow-up date must be stored before ending the consultation for the slot
                // being closed.
                mMyPatientsViewModel.setFollowUpDate(followUpDate);
                endConsultation(mMyPatientsViewModel.getClosingQueueSlot());
            }
        }

        @Override
        public void getQueueSlots(PracticeQueueSession queue, Date selectedAppointmentDate) {
            if (Util.isFragmentAttached(MyPatientsQueueFragment.this)) {
                if (mMyPatientsViewModel == null) return;
                mMyPatientsViewModel.executeGetFollowupAppointments(mSettings.getLanguage(), queue, selectedAppointmentDate);
            }
        }

        @Override
        public void showFollowupBookAppointmentDialog(PracticeQueueSession queue, Date appointmentDate, QueueSlot queueSlot, BaseUser patientUser) {
            MyPatientsQueueFragment.this.showFollowupBookAppointmentDialog(queue, appointmentDate, queueSlot, patientUser);
        }
    };
}
