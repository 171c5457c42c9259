/*
 * Loads one date's appointment slots for the signed-in user and reports the outcome to a listener.
 * executeGetAppointments formats the selected date, turns the busy state on and calls the
 * appointment API. The callback stores either the response or the error in fields. notifyResponse
 * then turns the busy state off and reports either the fetch result or the error. The slot list is
 * a single list that both the callback and setAppointments clear and refill in place, so anyone
 * holding the list from getAppointments sees the new contents.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import in.zalsavio.videocon.restclient.api.AppointmentApi;
import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.dto.BaseAppointmentResponse;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.LoginType;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserMyAppointmentsStatisticsViewModel extends BaseViewModel {

    private static final String SESSION_TIME_FORMAT = "%s - %s";
    /**
     * Receives busy-state changes, fetch results and errors. It may be null, in which case
     * notifyResponse only turns the busy state off.
     */
    private UserMyAppointmentsEventListener _appointmentsViewModelEventListener;
    /**
     * Created once and after that only cleared and refilled, so any reference handed out by
     * getAppointments stays current.
     */
    private List<QueueSlot> _queueSlots = new ArrayList<>();
    private User _user;
    private RetrofitError _responseException;
    /**
     * Holds the last successful response, kept after the slots are filtered so getBookedUsers can
     * still read its user list.
     */
    private BaseAppointmentResponse _baseAppointmentResponse;
    private SessionData _sessionData;
    private SimpleDateFormat _sessionTimeFormatter = new SimpleDateFormat("hh:mm a");
    SimpleDateFormat _weekDayFormatter;
    /**
     * Formats the selected date as a four-digit year, two-digit month and two-digit day joined by
     * hyphens, the form sent to the appointment API.
     */
    SimpleDateFormat _appointmentDateFormatter = new SimpleDateFormat("yyyy-MM-dd");
    private UserApi _userApi;
    private boolean _notifyGetDefaultAppointments;
    private AppointmentApi _appointmentApi;
    /**
     * Set to the current time at construction, so a fetch asks for the current day's appointments.
     */
    private Calendar _selectedAppointmentDate;

    @Inject
    public UserMyAppointmentsStatisticsViewModel(Validator validator, SessionData sessionData, UserApi userApi, AppointmentApi appointmentApi)
    {
        super(validator);
        _sessionData = sessionData;
        _user = sessionData.getUser();
        _userApi = userApi;
        _appointmentApi=  appointmentApi;
        _selectedAppointmentDate = Calendar.getInstance();


    }

    public static interface UserMyAppointmentsEventListener extends BusyStateChangeListener {
        void onTodayAppointmentsFetched(ErrorInfo errorInfo);
    }


    public void setAppointmentsViewModelEventListener(UserMyAppointmentsEventListener appointmentsViewModelEventListener) {
        _appointmentsViewModelEventListener = appointmentsViewModelEventListener;

    }

    /**
     * Starts an asynchronous fetch. The flag set here tells notifyResponse that a fetch result is
     * awaited; the failure branch clears it so that only the error is reported.
     */
    public void executeGetAppointments(int languageId) {


        String selectedDateStr = _appointmentDateFormatter.format(_selectedAppointmentDate.getTime());

        _notifyGetDefaultAppointments = true;
        // Busy-on is sent before the request, so the busy-off that notifyResponse sends on success
        // or failure comes after it.
        notifyBusyStateChange(true, _appointmentsViewModelEventListener);

        // The results arrive only through the callback below.
        _appointmentApi.getAppointmentsForDoctor(languageId, selectedDateStr, 294, 450, 0, 265, new Callback<BaseAppointmentResponse>() {
            @Override
            public void success(BaseAppointmentResponse appointmentResponse, Response response) {
                _baseAppointmentResponse = appointmentResponse;
                if(_baseAppointmentResponse!=null)
                {
                    List<QueueSlot>liveQueueSlots=_baseAppointmentResponse.getLiveQueueSlots();
                    // The list is cleared only when a response body arrived, so a null body leaves
                    // the previous slots in place.
                    _queueSlots.clear();

                    // keep only the slots booked by or for the current user
                    for(QueueSlot queueSlot: liveQueueSlots)
                    {
                        // A slot is kept when either its booker or its primary user is the current
                        // user. A slot that matches both tests is still added only once.
                        if(queueSlot.getBookedByUserId()==_user.getUserId() || queueSlot.getPrimaryUserId()==_user.getUserId())
                        {
                            _queueSlots.add(queueSlot);
                        }


                    }


                }

                notifyResponse();

            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                _notifyGetDefaultAppointments = false;
                notifyResponse();
            }
        });
    }
    /**
     * Busy-off is sent before the null-listener check, so it goes out even when nothing else is
     * reported. A fetch result is reported only while the flag is set and a response exists, and
     * the flag is cleared after the report. A stored error is cleared after it is sent, so it is
     * not reported twice.
     */
    void notifyResponse() {

        notifyBusyStateChange(false, _appointmentsViewModelEventListener);
        if (_appointmentsViewModelEventListener == null) {
            return;
        }

        if(_notifyGetDefaultAppointments) {
            if(_baseAppointmentResponse !=null) {
                // Passes the server's error info so the listener can tell a reported failure from
                // a success. The slots are already filtered by this point.
                _appointmentsViewModelEventListener.onTodayAppointmentsFetched(_baseAppointmentResponse.errorInfo);
                _notifyGetDefaultAppointments = false;
            }

        }


        if (_responseException != null) {

            _appointmentsViewModelEventListener.onError(retrofitErrorToRestClientException(_responseException));
            _responseException =null;
        }
    }

    /**
     * Returns the internal list itself, not a copy. The null branch only guards the field.
     */
    public List<QueueSlot> getAppointments() {
        if(_queueSlots !=null)
        {
            return _queueSlots;
        }
        else {
            return Collections.emptyList();
        }


    }

    public void setAppointments(List<QueueSlot> queueSlots){
        // Copies the argument first, because the clear below would otherwise empty it when a
        // caller passes back the list from getAppointments. A null argument leaves the slots
        // empty.
        List<QueueSlot> newSlots = queueSlots != null ? new ArrayList<>(queueSlots) : Collections.<QueueSlot>emptyList();
        this._queueSlots.clear();
        this._queueSlots.addAll(newSlots);
    }

    public User getUser() {
        return _user;
    }



    /**
     * Returns the user list of the last successful response, or an empty list until one arrives.
     */
    public List<User> getBookedUsers() {
        if (_baseAppointmentResponse != null) {
            return _baseAppointmentResponse.getUsers();
        }
        else
        {
            return Collections.emptyList();
        }
    }


    /**
     * Returns an empty list when the session data or its login types are missing.
     */
    public List<LoginType> getIdentificationTypes() {
        if(_sessionData!=null && _sessionData.getLoginTypes()!=null)
        {
            return _sessionData.getLoginTypes();
        }
        else{
            return Collections.emptyList();

        }

    }
}
