/*
 * Drives the "on my way" and reschedule actions for a user's appointment, reading the current
 * appointment and the on-my-way flag from the injected view model. Tapping the on-my-way button
 * toggles between starting location updates through the messaging service's self check-in helper
 * and stopping them; stopping also clears the view model's flag. Rescheduling has two steps:
 * rescheduleAppointment only asks the view model for free slots, and showAvailableTimeSlotsDialog,
 * given a slot list, shows a picker whose choice goes back to the view model as a reschedule
 * request.
 */
package in.zalsavio.videocon.uicommon;

import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.model.MyAppointment;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.PracticeCharge;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.UserMyAppointmentsViewModel;
import in.zalsavio.videocon.util.SelfCheckIn;
import in.zalsavio.videocon.util.SystemService;

import java.util.List;

import javax.inject.Inject;

public class UserMyAppointmentsBaseFragment extends BaseFragment {

    @Inject
    UserMyAppointmentsViewModel mMyAppointmentsViewModel;

    @Inject
    Settings mSettings;

    @Inject
    SessionData mSessionData;

    /**
     * The toggle follows the view model's flag, not the live state of location tracking. When the
     * flag is set it stops tracking; otherwise it starts only if device location is on, and shows
     * a snackbar when it is off.
     */
    View.OnClickListener mOnMyWayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mMyAppointmentsViewModel.isOnMyWay()) {
                disableOnMyWay();
            } else {
                // check if location service is on or off
                if(SystemService.isLocationEnabled(getContext())) {
                    enableOnMyWay();
                } else {
                    Util.showSnackBar(getActivity(),
                        getView(), getString(R.string.location_service_off_message));
                }
            }
        }
    };

    /**
     * Returns without starting anything unless the selected appointment date is today and the
     * appointment, the messaging service and its self check-in helper are all present.
     */
    void enableOnMyWay() {
        if (mMyAppointmentsViewModel.isAppointmentDateToday() == false) {
            // if appointment is not today no need to activate on my way
            return;
        }
        MyAppointment appointment = mMyAppointmentsViewModel.getMyAppointment();
        if (appointment == null) return;
        if (mMessagingService == null) return;
        SelfCheckIn selfCheckIn = mMessagingService.getSelfCheckIn();
        if (selfCheckIn == null) { return; }

        QueueSlot queueSlot = appointment.queueSlot;
        int enterpriseId = appointment.enterpriseId;
        Practice practice = mMyAppointmentsViewModel.getPractice(enterpriseId);
        int queueId = appointment.queueId;
        int sessionId = appointment.sessionId;
        Queue queue = mMyAppointmentsViewModel.getQueue(enterpriseId, queueId);

        // Skips a second start when tracking for this same practice, queue, session and slot is
        // already running.
        if (selfCheckIn.isTrackingInProgress(practice, queue, sessionId, queueSlot) == true)
            return;

        mMessagingService.getSelfCheckIn()
                .startLocationUpdate(practice, queue, sessionId, queueSlot,
                        getActivity(), mMyAppointmentsViewModel.getSelectedAppointmentDate().getTime(),
                        0, mSettings.getLanguage());
    }

    /**
     * The flag is cleared only when stopOnMyLocationServiceUpdate reports that it stopped updates,
     * so with no messaging service the flag stays set.
     */
    void disableOnMyWay() {
        // disable on my way service and unset on my way status
        if (stopOnMyLocationServiceUpdate()) {
            mMyAppointmentsViewModel.setOnMyWay(false, mSettings.getLanguage());
        }
    }

    /**
     * Returns false, and stops nothing, when the messaging service or its self check-in helper is
     * absent or the flag is already off.
     */
    boolean stopOnMyLocationServiceUpdate(){
        if (mMessagingService == null || mMessagingService.getSelfCheckIn() == null)
            return false;
        if(!mMyAppointmentsViewModel.isOnMyWay())
            return false; // already removed, no need again
        mMessagingService.getSelfCheckIn().stopLocationUpdate();
        return true;
    }

    View.OnClickListener mRescheduleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            rescheduleAppointment();
        }
    };

    /**
     * Only starts the request; the slot list is not returned here.
     */
    void rescheduleAppointment() {
        // fetch available free slots
        mMyAppointmentsViewModel.executeGetAvailableFreeSlots();
    }

    // show available slots to pick a new time for the appointment
    void showAvailableTimeSlotsDialog(List<QueueSlot> queueSlots) {
        // A null list is ignored silently, while an empty list means no free slots and shows a
        // booking-closed error whose button just dismisses it.
        if (queueSlots == null) return;
        if (queueSlots.size() == 0) {
            Util.showError(
                    getActivity(),
                    R.string.error_booking_closed,
                    getString(R.string.error_message_no_slots),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }
            );
            return;
        }
        Util.lockOrientation(getActivity());

        BookAppointmentTimeSlotsDialog dialog =
                new BookAppointmentTimeSlotsDialog();
        // Falls back to a zero offset when no session data was injected.
        dialog.mTimeZoneOffset = this.mSessionData == null ? 0 : mSessionData.timeZoneOffset;
        dialog.mMode = 2;
        dialog.setQueueSlots(queueSlots);
        dialog.setBookAppointmentTimeSlotsDialogListener(mOnBookAppointmentTimeSlotsDialogListener);
        // When the fragment has no fragment manager, the dialog is built but never shown.
        FragmentManager mgr = getFragmentManager();
        if (mgr != null) {
            dialog.show(mgr, "");
        }
    }

    /**
     * Only a slot selection has an effect: the chosen slot goes to the view model's reschedule
     * request, and the wait-listed flag is ignored. Service selection and dismissal do nothing.
     */
    BookAppointmentTimeSlotsDialog.BookAppointmentTimeSlotsDialogListener mOnBookAppointmentTimeSlotsDialogListener =
            new BookAppointmentTimeSlotsDialog.BookAppointmentTimeSlotsDialogListener() {
                @Override
                public void onServiceSelected(PracticeCharge charge) {
                    return; // we are not booking anything here
                }

                @Override
                public void onItemSelect(QueueSlot queueSlot, boolean waitListed) {
                    // reschedule the appointment to the selected slot
                    mMyAppointmentsViewModel.executeReschedule(queueSlot);
                }

                @Override
                public void onDismiss() {
                    // user dismissed the dialog without selecting slot
                }
            };
}
