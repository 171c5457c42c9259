/*
 * Collects the choices of a bulk-messaging form (target group, channels, appointment dates,
 * demographic filters, template) and builds one request from them for an estimate call and a send
 * call, posting each answer to LiveData. The selectable rows come from the signed-in user's
 * practices. Target group 2 gives one entry per calendar day holding that day's queue sessions;
 * any other target gives one row per practice. The getters build these lists lazily through
 * buildPracticeQueueSessions, and the selection methods then change flags on the cached rows. The
 * request is cached in _sendMessageRequest, and only setMessageTemplate and reset discard it. Both
 * network callbacks finish through notifyResponse, which ends the busy state and reports any
 * stored error.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import in.zalsavio.videocon.restclient.RestClient;
import in.zalsavio.videocon.restclient.api.NotificationApi;
import in.zalsavio.videocon.restclient.dto.NotificationTemplateBulkEstimateRequest;
import in.zalsavio.videocon.restclient.dto.NotificationTemplateBulkEstimateResponse;
import in.zalsavio.videocon.restclient.dto.NotificationTemplateBulkMessagesResponse;
import in.zalsavio.videocon.restclient.model.BulkNotificationHistory;
import in.zalsavio.videocon.restclient.model.NotificationChannelStatus;
import in.zalsavio.videocon.restclient.model.OnDemandMessagingPracticeQueueSession;
import in.zalsavio.videocon.restclient.model.OnDemandTemplate;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.PracticeQueueSession;
import in.zalsavio.videocon.restclient.model.PracticeQueueSessionCollection;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueTiming;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.model.ValueList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BulkMessagingViewModel extends AndroidArchBaseViewModel {
    /**
     * Puts the formatted start and end times on two lines, giving the label of each session row
     * built in getPracticeQueueSessions.
     */
    private static final String SESSION_BUTTON_TIME_FORMAT = "%s\n%s";
    /**
     * Only APPOINTMENT_DATE_FLAG_BETWEEN changes behaviour here: it expands the session list over
     * a range of days and adds both dates to the request; the other flags are only passed on in
     * the request.
     */
    public static final int APPOINTMENT_DATE_FLAG_TODAY = 1;
    public static final int APPOINTMENT_DATE_FLAG_TOMORROW = 2;
    public static final int APPOINTMENT_DATE_FLAG_BETWEEN = 3;
    public static final int APPOINTMENT_DATE_FLAG_YESTERDAY = 4;
    public static final int APPOINTMENT_DATE_FLAG_DAY_BEFORE_YESTERDAY = 5;
    public static final int APPOINTMENT_DATE_FLAG_DAY_AFTER_TOMORROW = 6;
    /**
     * getSelectedChannelIds returns the literal ids 1 and 2 for "all channels", which equal the
     * PUSH and SMS values below.
     */
    public static final int NOTIFICATION_CHANNEL_ALL = 0;
    public static final int NOTIFICATION_CHANNEL_PUSH = 1;
    public static final int NOTIFICATION_CHANNEL_SMS = 2;
    /**
     * TARGET_GROUP_WHO_HAVING_APPOINTMENTS switches getViewMode to the per-day session view and
     * adds the date fields to the request; TARGET_GROUP_BY_PATIENT_DEMOGRAPHY adds the demographic
     * fields instead.
     */
    public static final int TARGET_GROUP_ALL_MY_PATIENTS = 1;
    public static final int TARGET_GROUP_WHO_HAVING_APPOINTMENTS = 2;
    public static final int TARGET_GROUP_BY_PATIENT_DEMOGRAPHY = 4;

    /**
     * Derived from the target group by getViewMode, never set directly.
     */
    public static final int MODE_PRACTICE_VIEW = 1;
    public static final int MODE_PRACTICE_QUEUE_SESSION_VIEW = 2;
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd - MM - yyyy");
    /**
     * ABOVE, BELOW and RANGE are sent with _demographyMinAge and _demographyMaxAge, which are
     * entered through the age-limit setters.
     */
    public static final int DEMOGRAPHY_AGE_FLAG_ALL = 0;
    public static final int DEMOGRAPHY_AGE_FLAG_ABOVE = 1;
    public static final int DEMOGRAPHY_AGE_FLAG_BELOW = 2;
    public static final int DEMOGRAPHY_AGE_FLAG_RANGE = 3;

    public static final int GENDER_FLAG_ALL = 0;
    public static final int GENDER_FLAG_FEMALE = 1;
    public static final int GENDER_FLAG_MALE = 2;
    public static final int GENDER_FLAG_OTHERS = 3;
    public static final int RELIGION_FLAG_ALL = 0;

    /**
     * Filled by the inject call in the constructor and null before it.
     */
    @Inject
    NotificationApi  _notificationApi;

    @Inject
    SessionData _sessionData;

    /**
     * Read once in the constructor, so a later change of user in the session data is not seen by
     * this instance.
     */
    private User _user;
    private int _targetGroupId;
    private Calendar _appointmentStartDate;
    private Calendar _appointmentEndDate;
    /**
     * Appended to by setChannel without a duplicate check, so setChannel(1) twice gives [1, 1];
     * emptied only by reset.
     */
    private List<Integer> _notificationChannelIds;
    /**
     * Rows for the practice view; in the session view it stays empty.
     */
    private List<PracticeQueueSession> _practiceList;
    /**
     * One entry per calendar day in the session view, each holding the sessions of every practice
     * and queue open on that day.
     */
    private List<PracticeQueueSessionCollection> _practiceQueueSessionCollection;
    /**
     * Built once by createBulkMessageRequest and reused by the estimate and send calls until
     * setMessageTemplate or reset sets it to null.
     */
    private NotificationTemplateBulkEstimateRequest _sendMessageRequest;
    private List<ValueList> _religionList;
    private MutableLiveData<NotificationTemplateBulkEstimateResponse> _bulkEstimateLiveData;

    private MutableLiveData<List<BulkNotificationHistory>> _summaryLiveData;
    /**
     * Holds the error of the last failed call until notifyResponse reports it and clears it.
     */
    private RetrofitError _responseException;

    /**
     * 12-hour clock with an AM/PM marker, e.g. "09:30 AM".
     */
    private SimpleDateFormat _sessionTimeFormatter;
    private OnDemandTemplate _messageTemplate;
    private boolean _sendMessages;

    private int _demographyGenderFlag;
    private int _demographyAgeFlag;
    private int _demographyReligionFlag;
    private int _demographyMinAge;
    private int _demographyMaxAge;
    private int _appointmentDateFlag;
    private boolean _allChannelsSelected;
    /**
     * Once true, the list getters return the cached rows as they are instead of overwriting every
     * selection flag with their isSelected argument.
     */
    private boolean _practicesSelected;
    private boolean _templatesConfigured;
    private boolean _templatesFetched;

    public BulkMessagingViewModel() {
        super();
        _sessionTimeFormatter = new SimpleDateFormat("hh:mm a");
        _notificationChannelIds  = new ArrayList<>(2);
        _bulkEstimateLiveData = new MutableLiveData<>();
        _summaryLiveData = new MutableLiveData<>();
        // Must run before the next line, since _sessionData is only injected here.
        RestClient.getClientProviderComponent().inject(this);
        _user = _sessionData != null ? _sessionData.getUser() : null;
    }

    /**
     * Returns the live list, so changes a caller makes to it also reach any request already built.
     */
    public List<Integer> getChannel() {
        return _notificationChannelIds;
    }

    public void setChannel(int channel) {
        _notificationChannelIds.add(channel);
    }

    public int getTarget() {
        return _targetGroupId;
    }

    public void setTarget(int target) {
        this._targetGroupId = target;
    }

    /**
     * Any target other than 2, including 0 after reset, gives the practice view.
     */
    public int getViewMode() {
        return _targetGroupId == TARGET_GROUP_WHO_HAVING_APPOINTMENTS ? MODE_PRACTICE_QUEUE_SESSION_VIEW : MODE_PRACTICE_VIEW;
    }

    public Calendar getStartDate() {
        // An unset start date yields a new Calendar for now on each call; it is not stored.
        return _appointmentStartDate == null ? Calendar.getInstance() : _appointmentStartDate;
    }

    public void setStartDate(Calendar appointmentByDate) {
        this._appointmentStartDate = appointmentByDate;
    }

    public Calendar getEndDate() {
        // Falls back to the start date, so a single-day choice reads the same date for both ends;
        // null if neither is set.
        return _appointmentEndDate != null ? _appointmentEndDate : (_appointmentStartDate != null ? _appointmentStartDate : null);
    }

    public void setEndDate(Calendar appointmentEndDate) {
        this._appointmentEndDate = appointmentEndDate;
    }

    /**
     * Clears the form choices and the cached request. The LiveData values, the religion list and
     * the template-state flags are left as they are.
     */
    public void reset() {
        _targetGroupId = 0;
        _demographyGenderFlag = 0;
        _demographyAgeFlag = 0;
        _demographyMinAge = 0;
        _demographyMaxAge = 0;
        _demographyReligionFlag = 0;
        _appointmentDateFlag = 0;
        this._appointmentStartDate = null;
        this._appointmentEndDate = null;
        _sendMessages = false;
        _messageTemplate = null;
        _allChannelsSelected = false;
        _notificationChannelIds.clear();
        _sendMessageRequest = null;
        resetPracticeQueueSessionList();
    }

    /**
     * Empties the cached lists in place, so the next list getter finds them empty and rebuilds
     * them.
     */
    public void resetPracticeQueueSessionList() {
        _practicesSelected = false;
        if(_practiceList != null) _practiceList.clear();
        if(_practiceQueueSessionCollection != null) _practiceQueueSessionCollection.clear();
    }

    /**
     * Builds the list on first use with isSelected as the initial flag. Until _practicesSelected
     * is set, every call also forces each row's flag to isSelected. For example, a call with true
     * selects all rows; after setPracticesSelected(true), the user's own choices are kept. In the
     * session view the build fills only the day collection, so this returns an empty list.
     */
    public List<PracticeQueueSession> getPracticeQueueSessions(boolean isSelected) {
        if(_practiceList == null || _practiceList.size() == 0) buildPracticeQueueSessions(isSelected);
        if(_practiceList == null || _practiceList.size() == 0) {
            return Collections.emptyList();
        }

        if(_practicesSelected) {
            return _practiceList;
        }

        for(PracticeQueueSession pqs : _practiceList) {
            if(pqs == null) continue;
            pqs.selected = isSelected;
        }
        return _practiceList;
    }

    /**
     * Same contract as the practice getter, but the forced flag is applied to each day header and
     * to every session inside it.
     */
    public List<PracticeQueueSessionCollection> getPracticeQueueSessionCollection(boolean isSelected) {
        if(_practiceQueueSessionCollection == null || _practiceQueueSessionCollection.size() == 0) buildPracticeQueueSessions(isSelected);
        if(_practiceQueueSessionCollection == null || _practiceQueueSessionCollection.size() == 0) {
            return Collections.emptyList();
        }

        if(_practicesSelected) {
            return _practiceQueueSessionCollection;
        }

        for(PracticeQueueSessionCollection pqsc : _practiceQueueSessionCollection) {
            if(pqsc == null) continue;
            pqsc.selected = isSelected;
            if(pqsc.practiceQueueSessions == null || pqsc.practiceQueueSessions.size() == 0) continue;;
            for(PracticeQueueSession pqs : pqsc.practiceQueueSessions) {
                if(pqs == null) continue;
                pqs.selected = isSelected;
            }
        }
        return _practiceQueueSessionCollection;
    }

    public void setPracticesSelected(boolean isSelected) {
        this._practicesSelected = isSelected;
    }

    /**
     * Recomputes one day header from its sessions, as the AND of their flags. Sessions [true,
     * true, false] stop at the third and leave the header false; all true leave it true. It also
     * marks the selection as user-made before it looks up the position.
     */
    public void setSelectedPracticeQueueSession(int position) {
        if(_practiceQueueSessionCollection == null || _practiceQueueSessionCollection.size() == 0) return;
        int index = 0;
        boolean headerSelected = true;
        _practicesSelected = true;
        for(PracticeQueueSessionCollection pqsc : _practiceQueueSessionCollection) {
            if(position != index) {
                index++;
                continue;
            }

            if(pqsc == null || pqsc.practiceQueueSessions == null || pqsc.practiceQueueSessions.size() == 0) {
                continue;
            }

            for(PracticeQueueSession pqs : pqsc.practiceQueueSessions) {
                headerSelected = pqs.selected;
                if(!headerSelected) break;
            }
            pqsc.selected = headerSelected;
            return; // update only one
        }
    }

    /**
     * Works the other way round: it copies the day header's current flag down to every session of
     * that day, e.g. after the header checkbox was toggled.
     */
    public void setSelectedPracticeQueueSessionCollection(int position) {
        if(_practiceQueueSessionCollection == null || _practiceQueueSessionCollection.size() == 0) return;
        int index = 0;
        _practicesSelected = true;
        for(PracticeQueueSessionCollection pqsc : _practiceQueueSessionCollection) {
            if(position != index) {
                index++;
                continue;
            }

            if(pqsc == null || pqsc.practiceQueueSessions == null || pqsc.practiceQueueSessions.size() == 0) {
                continue;
            }

            boolean isSelected = pqsc.selected;
            for(PracticeQueueSession pqs : pqsc.practiceQueueSessions) {
                pqs.selected = isSelected;
            }
            return; // update only one
        }
    }

    /**
     * Null rows are ignored; an empty or unbuilt list counts as not all selected.
     */
    public boolean isAllPracticesSelected() {
        if(_practiceList == null || _practiceList.size() == 0) return false;
        for(PracticeQueueSession pqs : _practiceList) {
            if(pqs == null) continue;
            if(!pqs.selected) return false;
        }
        return true;
    }

    /**
     * Looks only at the day headers, not at the individual sessions.
     */
    public boolean isAllDatesSelected() {
        if(_practiceQueueSessionCollection == null || _practiceQueueSessionCollection.size() == 0) return false;
        for(PracticeQueueSessionCollection pqsc : _practiceQueueSessionCollection) {
            if(pqsc == null) continue;
            if(!pqsc.selected) return false;
        }
        return true;
    }

    private void buildPracticeQueueSessions(boolean isSelected) {
        // Every exit path turns the busy state off again, including the early return when the user
        // has no practices.
        notifyBusyStateChange(true);
        long t = System.currentTimeMillis();
        if(_user == null || _user.getPractices() == null || _user.getPractices().size() == 0) {
            notifyBusyStateChange(false);
            return;
        }
        boolean isPracticeView = getViewMode() == MODE_PRACTICE_VIEW;
        Calendar dates[] = null;
        // Both lists are cleared before refilling, so each build replaces earlier rows and their
        // selection flags.
        if(_practiceList == null) _practiceList = new ArrayList<>();
        _practiceList.clear();
        if(_practiceQueueSessionCollection == null)_practiceQueueSessionCollection = new ArrayList<>();
        _practiceQueueSessionCollection.clear();
        if (!isPracticeView) {
            // For a range, the start is moved to midnight and one Calendar is added per day up to
            // and including the end. Start Monday 10:00 and end Wednesday 09:00 give Monday,
            // Tuesday and Wednesday at 00:00. The range is used only when the end is after the
            // start.
            if(_appointmentDateFlag == APPOINTMENT_DATE_FLAG_BETWEEN && _appointmentEndDate != null && _appointmentStartDate != null && _appointmentEndDate.compareTo(_appointmentStartDate) > 0) {
                List<Calendar> list = new ArrayList<Calendar>();
                Calendar tempDate = Calendar.getInstance();
                tempDate.setTime(_appointmentStartDate.getTime());
                tempDate.set(Calendar.HOUR_OF_DAY, 0);
                tempDate.set(Calendar.MINUTE, 0);
                tempDate.set(Calendar.SECOND, 0);
                while(tempDate.compareTo(_appointmentEndDate) <= 0) {
                    Calendar d = Calendar.getInstance();
                    d.setTime(tempDate.getTime());
                  list.add(d);
                    tempDate.add(Calendar.DAY_OF_MONTH, 1);
                }
                dates = list.toArray(new Calendar[list.size()]);
            } else {
                Calendar tempDate = Calendar.getInstance();
                tempDate.setTime(_appointmentStartDate==null ? new Date(): _appointmentStartDate.getTime()); //use current day if appointment date is not present
                dates = new Calendar[]{tempDate};
            }
        }

        // Null practices are skipped. In the session view, each queue is checked against each date
        // for sessions running on that weekday, and sessions from different practices and queues
        // are merged into the same day entry.
        for(Practice practice : _user.getPractices()) {
            if (practice == null) continue;
            if (isPracticeView) {
                PracticeQueueSession pqs = new PracticeQueueSession();
                pqs.practice = practice;
                pqs.selected = isSelected;
                _practiceList.add(pqs);
            } else {
                List<Queue> queues = getPracticeQueues(practice);
                for (Queue queue : queues) {
                    if(queue == null) continue;;
                    for (Calendar date : dates) {
                        List<PracticeQueueSession> practiceQueueSessionList = getPracticeQueueSessions(practice, queue, date.get(Calendar.DAY_OF_WEEK), isSelected);
                        if (practiceQueueSessionList == null || practiceQueueSessionList.size() == 0) {
                            continue;
                        }
                        // The lookup matches on exact Date equality. It finds the entry made for
                        // an earlier practice or queue because every pass uses the same Calendar
                        // objects from dates.
                        PracticeQueueSessionCollection pqsc = getPracticeQueueSessionByDay(date.getTime());
                        if (pqsc == null) {
                            pqsc = new PracticeQueueSessionCollection();
                            pqsc.date = date.getTime();
                            pqsc.practiceQueueSessions = new ArrayList<>();
                            pqsc.selected = isSelected;
                            _practiceQueueSessionCollection.add(pqsc);
                        }
                        pqsc.practiceQueueSessions.addAll(practiceQueueSessionList);
                    }
                }
            }
        }
        // Logs how long the build took, in milliseconds.
        Log.d("BulkMessaging", "Build List : " + (System.currentTimeMillis() - t));
        notifyBusyStateChange(false);
    }

    /**
     * Matches only an identical instant, not merely the same day; returns null when nothing
     * matches or the input is null.
     */
    public PracticeQueueSessionCollection getPracticeQueueSessionByDay(Date selectedDate) {
        if(selectedDate == null) return null;
        if(_practiceQueueSessionCollection == null || _practiceQueueSessionCollection.size() == 0) return null;
        for(PracticeQueueSessionCollection pqsc : _practiceQueueSessionCollection) {
           if(pqsc == null) continue;
            if(pqsc.date.compareTo(selectedDate) == 0) return pqsc;
        }
        return null;
    }

    /**
     * Takes a Calendar.DAY_OF_WEEK value and converts it to the queue's own day id. Returns null
     * when the queue has no timing for that day, and callers skip that. Each timing pair i becomes
     * a session with sessionId i. Pairs with a missing or INVALID_DATE time, or of zero length,
     * are skipped, so the ids can have gaps. A pair from 09:00 to 13:00 gets the label "09:00
     * AM\n01:00 PM".
     */
    public List<PracticeQueueSession> getPracticeQueueSessions(Practice practice, Queue queue, int day, boolean isSelected) {
        QueueTiming queueTiming = queue.getQueueTiming(QueueTiming.calendarWeekDayToDayId(day));
        if(queueTiming == null) return null;
        List<PracticeQueueSession> list = new ArrayList<>();
        int size = queueTiming.getTimingPairSize();
        for(int i = 0; i < size; i++) {
            Date startTime = queueTiming.getStartTime(i);
            Date endTime = queueTiming.getEndTime(i);
            if(startTime == null || endTime == null || startTime.equals(QueueTiming.INVALID_DATE) || endTime.equals(QueueTiming.INVALID_DATE) || endTime.equals(startTime)) {
                continue;
            }
            String time = String.format(SESSION_BUTTON_TIME_FORMAT, _sessionTimeFormatter.format(startTime), _sessionTimeFormatter.format(endTime));

            PracticeQueueSession pqs = new PracticeQueueSession();
            pqs.selected = isSelected;
            pqs.practice = practice;
            pqs.queue = queue;
            pqs.sessionId = i;
            pqs.sessionOne= time;
            list.add(pqs);
        }
        return list;
    }

    /**
     * Returns nothing when the session state is invalid. If the session holds admin practices, the
     * one with the same address id supplies its admin queues; otherwise the practice's own queues
     * are used.
     */
    private List<Queue> getPracticeQueues(Practice practice) {
        if(practice == null || _sessionData == null || !_sessionData.isInstanceStateValid()) {
            return Collections.emptyList();
        }
        List<Practice> adminPractices = _sessionData.getAdminPractices();
        if(adminPractices == null || adminPractices.size() == 0) {
            return practice.getQueues();
        }
        for(Practice adminPractice : adminPractices) {
            if(adminPractice == null) continue;
            if(adminPractice.getAddressId() == practice.getAddressId()) {
                return adminPractice.getAdminQueues();
            }
        }
        return practice.getQueues();
    }

    /**
     * Builds the list once and keeps it, putting a "Select One" entry with id -1 at index 0.
     * Positions in this list are therefore one higher than the religion values' order in the
     * session. When the session has no values, it returns an empty list and caches nothing.
     */
    public List<ValueList> getReligionList() {
        if(_religionList == null || _religionList.size() == 0) {
            if(_sessionData == null || _sessionData.valueList == null || _sessionData.valueList.size() == 0) {
                return Collections.emptyList();
            }
            if(_religionList == null) _religionList = new ArrayList<ValueList>();
            _religionList.clear();
            ValueList valueList = new ValueList();
            valueList.name= "Select One";
            valueList.id=-1;
            valueList.typeId=6; // type id of religion values
            _religionList.add(valueList);
            for(ValueList vl : _sessionData.valueList) {
                if(vl == null || vl.typeId != 6) {
                    continue;
                }
                _religionList.add(vl);
            }
        }
        return _religionList;
    }

    public int getDemographyGenderFlag() {
        return _demographyGenderFlag;
    }

    public void setDemographyGenderFlag(int demographyGenderFlag) {
        _demographyGenderFlag = demographyGenderFlag;
    }

    public int getDemographyAgeFlag() {
        return _demographyAgeFlag;
    }

    public void setDemographyAgeFlag(int demographyAgeFlag) {
        _demographyAgeFlag = demographyAgeFlag;
    }

    /**
     * A min age of 0 reads back as "0"; only a negative value reads back as empty.
     */
    public String getMinAgeLimit() {
        return _demographyMinAge < 0 ? "" : String.valueOf(_demographyMinAge);
    }

    public void setMinAgeLimit(String demographyMinAge) {
        // Empty text stores 0; text that is not a number makes Integer.parseInt throw
        // NumberFormatException.
        _demographyMinAge = TextUtils.isEmpty(demographyMinAge) ? 0 : Integer.parseInt(demographyMinAge);
    }

    /**
     * Both ages cleared to 0 count as valid, while min 18 with max left empty (0) counts as
     * invalid, and so does min 30 with max 20.
     */
    public boolean isValidAgeRange() {
        return _demographyMaxAge >= _demographyMinAge;
    }

    public String getMaxAgeLimit() {
        // Unlike the min age, a max of 0 reads back as empty.
        return _demographyMaxAge <= 0? "" : String.valueOf(_demographyMaxAge);
    }

    public void setMaxAgeLimit(String demographyMaxAge) {
        this._demographyMaxAge = TextUtils.isEmpty(demographyMaxAge) ? 0 : Integer.parseInt(demographyMaxAge);
    }

    public void setDemographyReligionFlag(int demographyReligionFlag) {
        _demographyReligionFlag = demographyReligionFlag;
    }

    public int getAppointmentDateFlag() {
        return _appointmentDateFlag;
    }

    public void setAppointmentDateFlag(int appointmentDateFlag) {
        _appointmentDateFlag = appointmentDateFlag;
    }
    /**
     * In the session view this is true if any day header or any single session is selected. In the
     * practice view it uses each row's isSelected().
     */
    public boolean isPracticeQueueSessionSelected() {
        boolean isSelected = false;
            if(getViewMode() == MODE_PRACTICE_QUEUE_SESSION_VIEW) {
                if(_practiceQueueSessionCollection == null || _practiceQueueSessionCollection.size() == 0) {
                    return false;
                }

                for (PracticeQueueSessionCollection pqsc : _practiceQueueSessionCollection) {
                    if (pqsc == null) continue;
                    if (pqsc.selected) return true;
                    if (pqsc.practiceQueueSessions==null || pqsc.practiceQueueSessions.isEmpty()) {
                        continue;
                    }

                    for (PracticeQueueSession pqs : pqsc.practiceQueueSessions) {
                        if (pqs != null && pqs.selected) return true;
                    }
                }
                return false;
            }

            if(_practiceList == null || _practiceList.size() == 0) {
                return false;
            }

            for(PracticeQueueSession pqs : _practiceList) {
                if(pqs == null) continue;

                if(pqs.isSelected()) {
                    isSelected = true;
                    break;
                }
            }
        return isSelected;

    }

    /**
     * Returns the cached request when there is one, so languageId only takes effect on the first
     * call after the cache was cleared. The channel list is stored by reference, so setChannel
     * calls made later still show in the cached request.
     */
    NotificationTemplateBulkEstimateRequest createBulkMessageRequest(int languageId) {
        if(_sendMessageRequest != null) return _sendMessageRequest;
        _sendMessageRequest = new NotificationTemplateBulkEstimateRequest();
        _sendMessageRequest.practiceQueueSessions = getSelectedPracticeIds();
        _sendMessageRequest.notificationChannelIds = _notificationChannelIds;
        _sendMessageRequest.languageId = languageId;
        _sendMessageRequest.targetGroupId = this._targetGroupId;
        _sendMessageRequest.notificationTemplateId = getMessageTemplateId();
        _sendMessageRequest.doctorUserId = getUserId();
        _sendMessageRequest.allChannels = _allChannelsSelected;
        if(_targetGroupId == TARGET_GROUP_WHO_HAVING_APPOINTMENTS){
            _sendMessageRequest.appointmentDateFlag = _appointmentDateFlag;
            // Both appointment dates must be set for the BETWEEN case, since they are read without
            // null checks.
            if(_appointmentDateFlag == APPOINTMENT_DATE_FLAG_BETWEEN) {
                _sendMessageRequest.appointmentStartDate = _appointmentStartDate.getTime();
                _sendMessageRequest.appointmentEndDate = _appointmentEndDate.getTime();
            }
        } else if(_targetGroupId == TARGET_GROUP_BY_PATIENT_DEMOGRAPHY){
            _sendMessageRequest.demographyGenderFlag = _demographyGenderFlag;
            _sendMessageRequest.demographyReligionFlag = _demographyReligionFlag;
            _sendMessageRequest.demographyAgeFlag = _demographyAgeFlag;
            _sendMessageRequest.demographyMinAge = _demographyMinAge;
            _sendMessageRequest.demographyMaxAge = _demographyMaxAge;
        }
        return _sendMessageRequest;
    }

    /**
     * Busy is turned on here and off in notifyResponse on both callback paths. A null success body
     * leaves the estimate LiveData unchanged.
     */
    public void executeBulkEstimate(int languageId) {
        notifyBusyStateChange(true);
        NotificationTemplateBulkEstimateRequest request = createBulkMessageRequest(languageId);
        _notificationApi.getBulkEstimate(request, new Callback<NotificationTemplateBulkEstimateResponse>() {
            @Override
            public void success(NotificationTemplateBulkEstimateResponse notificationTemplateBulkEstimateResponse, Response response) {
                setBulkEstimateLiveData(notificationTemplateBulkEstimateResponse);
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                notifyResponse();
            }
        });
    }

    /**
     * On success it records that messages were sent (read by hasSendMessages) and publishes the
     * per-history results to the summary LiveData.
     */
    public void sendBulkMessages(int languageId) {
        notifyBusyStateChange(true);
        NotificationTemplateBulkEstimateRequest request = createBulkMessageRequest(languageId);
        _notificationApi.sendBulkMessages(request, new Callback<NotificationTemplateBulkMessagesResponse>() {
            @Override
            public void success(NotificationTemplateBulkMessagesResponse response, Response response2) {
                _sendMessages = true;
                setSummaryLiveData(response.notificationBulkResponseList);
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                notifyResponse();
            }
        });
    }

    /**
     * Clears the error after reporting it, so a later successful call does not report it again.
     */
    void notifyResponse() {
        notifyBusyStateChange(false);
        if(_responseException != null) {
            notifyError(_responseException);
            _responseException = null;
        }
    }
    /**
     * In the practice view the rows carry no queue or session, so queueId becomes 0 and sessionId
     * keeps the row's default. Only rows whose flag is set are included.
     */
    List<OnDemandMessagingPracticeQueueSession> getSelectedPracticeIds() {
        if(getViewMode() == MODE_PRACTICE_QUEUE_SESSION_VIEW) {
            return getSelectedPracticeQueueSessions();
        }
        if(_practiceList == null || _practiceList.size() == 0) {
            return Collections.emptyList();
        }

        List<OnDemandMessagingPracticeQueueSession> list = new ArrayList<>();
        for(PracticeQueueSession pqs : _practiceList) {
            if(pqs == null || !pqs.selected) continue;
            OnDemandMessagingPracticeQueueSession opis = new OnDemandMessagingPracticeQueueSession();
            opis.practiceId = pqs.practice.getAddressId();
            opis.queueId = pqs.queue != null ? pqs.queue.getId() : 0;
            opis.sessionId = pqs.sessionId;
            list.add(opis);
        }
        return list;
    }

    /**
     * Only the session flags count here, not the day header flags; each selected session carries
     * its day's date as the appointment date.
     */
    List<OnDemandMessagingPracticeQueueSession> getSelectedPracticeQueueSessions() {
        if(_practiceQueueSessionCollection == null || _practiceQueueSessionCollection.isEmpty()) {
            return Collections.emptyList();
        }

        List<OnDemandMessagingPracticeQueueSession> list = new ArrayList<>();
        for(PracticeQueueSessionCollection pqsc : _practiceQueueSessionCollection) {
            if(pqsc == null|| pqsc.practiceQueueSessions==null || pqsc.practiceQueueSessions.isEmpty()) {
                 continue;
            }
            Date selectedDate = pqsc.date;
            for(PracticeQueueSession pqs : pqsc.practiceQueueSessions) {
                if(pqs == null || !pqs.selected) continue;
                OnDemandMessagingPracticeQueueSession opis = new OnDemandMessagingPracticeQueueSession();
                opis.practiceId = pqs.practice != null ? pqs.practice.getAddressId() : 0;
                opis.queueId = pqs.queue != null ? pqs.queue.getId() : 0;
                opis.sessionId = pqs.sessionId;
                opis.appointmentDate = selectedDate;
                list.add(opis);
            }
        }
        return list;
    }
    /**
     * Drops the cached request so that the next estimate or send rebuilds it with the new template
     * id.
     */
    public void setMessageTemplate(OnDemandTemplate template) {
        _messageTemplate = template;
        _sendMessageRequest = null;
    }

    int getMessageTemplateId() {
        // 0 when no template has been chosen.
        return _messageTemplate != null ? _messageTemplate.uniqueId : 0;
    }

    public void setBulkEstimateLiveData(NotificationTemplateBulkEstimateResponse response) {
        if(response == null) return;
        this._bulkEstimateLiveData.setValue(response);
    }

    public MutableLiveData<NotificationTemplateBulkEstimateResponse> getBulkEstimateLiveData() {
        return _bulkEstimateLiveData;
    }

    public NotificationTemplateBulkEstimateResponse getBulkEstimateResponse() {
        return _bulkEstimateLiveData.getValue();
    }

    public int getTotalMessageCount() {
        NotificationTemplateBulkEstimateResponse response = getBulkEstimateResponse();
        // -1 means no estimate has arrived yet, which keeps it apart from a real count of zero.
        if(response == null) return -1;
        return response.totalMessages;
    }
    public List<Integer> getSelectedChannelIds() {
        // The all-channels flag overrides the explicit list and returns a new list [1, 2];
        // otherwise it returns the live channel list.
        if(_allChannelsSelected) {
            ArrayList<Integer> list = new ArrayList<>(2);
            list.add(1);
            list.add(2);
            return list;
        }
        return _notificationChannelIds;
    }

    /**
     * Counts as fetched only when the response exists and holds at least one history entry.
     */
    public boolean isEstimateResponseFetched(){
        return getBulkEstimateResponse() != null && getBulkEstimateResponse().notificationBulkResponseList != null && getBulkEstimateResponse().notificationBulkResponseList.size() > 0;
    }

    /**
     * An estimate response must already be present, because it is read without a null check. Sums
     * messageCount over every history entry for the given channel; two entries with 5 and 7
     * messages on channel 2 give 12 for channelId 2.
     */
    public int getMessageCountForChannels(int channelId) {
        List<BulkNotificationHistory> list = getBulkEstimateResponse().notificationBulkResponseList;
        if(list == null || list.size() == 0) {
            return 0;
        }
        int sum=0;
        for(BulkNotificationHistory h : list) {
            if(h == null || h.notificationChannelStatusList == null) {
                continue;
            }
            for(NotificationChannelStatus notificationChannelStatus : h.notificationChannelStatusList) {
                if(notificationChannelStatus == null) continue;
                if(notificationChannelStatus.notificationChannelId == channelId) {
                    sum += notificationChannelStatus.messageCount;
                }
            }
        }
        return sum;
    }

    public String getSampleMessage() {
        NotificationTemplateBulkEstimateResponse response = getBulkEstimateResponse();
        // Empty text when no estimate has arrived.
        if(response == null) return "";
        return response.sampleMessage;
    }

    public int getUserId() {
        // 0 when no user was available at construction.
        return _user != null ? _user.getUserId() : 0;
    }

    public MutableLiveData<List<BulkNotificationHistory>> getSummaryLiveData() {
        return _summaryLiveData;
    }

    public void setSummaryLiveData(List<BulkNotificationHistory> list) {
        if(list == null) return;
        this._summaryLiveData.setValue(list);
    }

    public boolean hasSendMessages() {
        return _sendMessages;
    }

    public void setAllChannelsSelected(boolean allChannelsSelected) {
        this._allChannelsSelected = allChannelsSelected;
    }

    public boolean isTemplatesConfigured() {
        return _templatesConfigured;
    }

    public void setTemplatesConfigured(boolean configured) {
        this._templatesConfigured = configured;
    }

    public boolean isTemplatesFetched() {
        return _templatesFetched;
    }
    public void setTemplatesFetched(boolean fetched) {
        this._templatesFetched = fetched;
    }

    public boolean isFeatureAllowed() {
        // Checks function id 1 through isFunctionAllowed.
        return isFunctionAllowed(1);
    }

    /**
     * False when the session data or the user is missing. User types 1 and 2 are always allowed;
     * any other user type depends on the session data's check with fixed arguments 1 and 11 plus
     * the given function id.
     */
    public boolean isFunctionAllowed(int functionId) {
        return !(_sessionData == null || _user == null) && (_user.getUserTypeId() == 1
                || _user.getUserTypeId() == 2
                || _sessionData.isModuleFeatureFunctionAllowed(1, 11, functionId));
    }
}
