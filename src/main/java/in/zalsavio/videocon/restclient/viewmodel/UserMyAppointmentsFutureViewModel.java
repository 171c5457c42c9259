/*
 * Fetches appointments for a date and keeps only the live queue slots that involve the session
 * user, either as the booker or as the primary user. A pending flag stops a second fetch while one
 * is running. The Retrofit callback stores the response or the error, and notifyResponse clears
 * the busy state and reports to the listener. Getters then expose the filtered slots, the users in
 * the last response and the session's login types.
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

public class UserMyAppointmentsFutureViewModel extends BaseViewModel {
    private UserApi _userApi;
    private SessionData _sessionData;

    private BaseAppointmentResponse _baseAppointmentResponse;
    private UserMyFutureAppointmentsEventListener _appointmentsViewModelEventListener;
    /**
     * Created once and refilled in place; getAppointments returns this same list, so a caller
     * holding it sees later fetches.
     */
    private List<QueueSlot> _queueSlots = new ArrayList<>();
    /**
     * Set to the current moment at construction; executeGetAppointments sends only its date part.
     */
    private Calendar _selectedAppointmentDate;
    private RetrofitError _responseException;
    private AppointmentApi _appointmentApi;
    private User _user;
    private static final String SESSION_TIME_FORMAT = "%s - %s";
    SimpleDateFormat _weekDayFormatter;
    private SimpleDateFormat _sessionTimeFormatter = new SimpleDateFormat("hh:mm a");
    SimpleDateFormat _appointmentDateFormatter = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * True while a fetch is pending; it blocks new fetches and tells notifyResponse whether to
     * report the response.
     */
    private boolean _notifyGetDefaultAppointments;

    @Inject
    public UserMyAppointmentsFutureViewModel(Validator validator, SessionData sessionData,
                                             UserApi userApi, AppointmentApi appointmentApi) {
        super(validator);
        _sessionData = sessionData;
        // Stores the User returned at construction, so a later replacement of the session user is
        // not seen here.
        _user = sessionData.getUser();
        _userApi = userApi;
        _appointmentApi = appointmentApi;
        _selectedAppointmentDate = Calendar.getInstance();
    }

    public interface UserMyFutureAppointmentsEventListener extends BaseViewModel.BusyStateChangeListener {
        void onTodayAppointmentsFetched(ErrorInfo errorInfo);
    }

    public void setAppointmentsViewModelEventListener(UserMyFutureAppointmentsEventListener appointmentsViewModelEventListener) {
        this._appointmentsViewModelEventListener = appointmentsViewModelEventListener;
    }

    public void executeGetAppointments(int languageId) {
        if (_notifyGetDefaultAppointments) {
            return;
        }

        // Only the date is sent, as a four-digit year, month and day joined by hyphens.
        final String appointmentDate = _appointmentDateFormatter.format(_selectedAppointmentDate.getTime());
        _notifyGetDefaultAppointments = true;
        notifyBusyStateChange(true, _appointmentsViewModelEventListener);
        _appointmentApi.getAppointmentsForDoctor(languageId,
                appointmentDate, 294, 450, 0, 265, new Callback<BaseAppointmentResponse>() {
                    @Override
                    public void success(BaseAppointmentResponse appointmentResponse, Response response) {
                        _baseAppointmentResponse = appointmentResponse;
                        if (_baseAppointmentResponse != null) {
                            // Old slots are removed only when a response body arrives; a null body
                            // leaves the previous list as it was.
                            _queueSlots.clear();
                            for (
                                    QueueSlot queueSlot : _baseAppointmentResponse.getLiveQueueSlots()) {
                                // A slot is kept when either id matches, so a slot the user both
                                // booked and is primary on is still added only once.
                                if (queueSlot.getBookedByUserId() == _user.getUserId()
                                        || queueSlot.getPrimaryUserId() == _user.getUserId()) {
                                    _queueSlots.add(queueSlot);
                                }
                            }
                        }
                        notifyResponse();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        _responseException = error;
                        // The pending flag is cleared here before notifyResponse runs.
                        _notifyGetDefaultAppointments = false;
                        notifyResponse();
                    }
                });
    }

    /**
     * The flag is read and reset before the listener check, so a later fetch can start even when
     * no listener is set. In that case a stored error is kept and is reported on a later call that
     * has a listener.
     */
    void notifyResponse() {
        notifyBusyStateChange(false, _appointmentsViewModelEventListener);
        boolean pending = _notifyGetDefaultAppointments;
        _notifyGetDefaultAppointments = false;
        if (_appointmentsViewModelEventListener == null)
            return;
        // After a failure this report is skipped, because the failure callback already cleared the
        // flag, so an earlier stored response is not sent again.
        if (pending && _baseAppointmentResponse != null) {
            _appointmentsViewModelEventListener.onTodayAppointmentsFetched(_baseAppointmentResponse.errorInfo);
        }

        if (_responseException != null) {
            _appointmentsViewModelEventListener.onError(retrofitErrorToRestClientException(_responseException));
            _responseException = null;
        }
    }

    /**
     * _queueSlots is never reassigned in this class, so callers receive the live list.
     */
    public List<QueueSlot> getAppointments() {
        if (_queueSlots != null)
            return _queueSlots;
        else
            return Collections.emptyList();
    }

    public void setAppointments(List<QueueSlot> queueSlots) {
        this._queueSlots.clear();
    }

    public User getUser() {
        return _user;
    }

    public List<User> getBookedUsers() {
        if (_baseAppointmentResponse != null)
            return _baseAppointmentResponse.getUsers();
        else
            return Collections.emptyList();
    }

    public List<LoginType> getIdentificationTypes() {
        if (_sessionData != null && _sessionData.getLoginTypes() != null)
            return _sessionData.getLoginTypes();
        else
            return Collections.emptyList();
    }
}
