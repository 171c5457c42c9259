/*
 * Builds the state behind a TV screen that shows today's appointment sessions for the signed-in
 * user's practices. makePracticeQueueList first picks the practice/queue pairs to show: from the
 * TV location JSON entry for this user, or else from all of the user's practices. It also
 * subscribes to real-time updates for each practice it uses. generateCurrentSessionViewModels is
 * then called repeatedly to turn today's queue timings into SessionViewModelPair entries, opening
 * sessions within a lead window and retiring closed or finished ones through a separate expired
 * list. Real-time queue, team and location events are forwarded to the screen listener, and
 * realTimeQueueUpdate, isMyRoleModified and updateLocation apply such updates to the held queues
 * and session data. The _sessionListUpdated and _queueUpdated flags signal changes and are reset
 * through their setters.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import android.text.TextUtils;

import com.google.gson.Gson;

import in.zalsavio.videocon.restclient.ClientProviderComponent;
import in.zalsavio.videocon.restclient.model.Location;
import in.zalsavio.videocon.restclient.model.OnGoingConsultation;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.PracticeQueueSession;
import in.zalsavio.videocon.restclient.model.PracticeQueueSessionId;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueTiming;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.SessionViewModelPair;
import in.zalsavio.videocon.restclient.model.TvLocation;
import in.zalsavio.videocon.restclient.model.TvLocationCollection;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.model.UserQueue;
import in.zalsavio.videocon.restclient.util.TvRealTimeUpdateHandler;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class TvScreenViewModel extends BaseViewModel {

    /**
     * Result codes of makePracticeQueueList, chained so that they are 1, 2 and 3.
     */
    public static final int RESPONSE_ID_SUCCESS = 1;
    public static final int RESPONSE_ID_NO_PRACTICES = RESPONSE_ID_SUCCESS + 1;
    public static final int RESPONSE_ID_NO_QUEUES = RESPONSE_ID_NO_PRACTICES + 1;

    /**
     * Two-line button label: start time, a newline, then end time, each produced by
     * _sessionTimeFormatter.
     */
    private static final String SESSION_BUTTON_TIME_FORMAT = "%s\n%s";

    private ClientProviderComponent _clientProviderComponent;
    /**
     * Sessions currently shown, in the order they were opened; the screen reads them by index
     * through getSessionViewModelPair and getActiveSessionPairSize.
     */
    private List<SessionViewModelPair> _activeSessionPairs;
    /**
     * Pairs marked for removal from the active list; created lazily, and each entry stays here
     * after removal until its end time has been reached, so isAlreadyExpired can skip it.
     */
    private List<SessionViewModelPair> _expiredSessionPairs;
    private BaseAppointmentViewModel.AppointmentViewModelEventListener _globalViewModelEventListener;
    private TvScreenViewModelEventListener _tvScreenViewModelEventListener;
    /**
     * Practice/queue pairs chosen by makePracticeQueueList; null until that method first runs.
     */
    private List<PracticeQueueSession> _selectedPracticeQueueList;
    private List<MyPatientsViewModel> _myPatientsViewModels;
    private List<OnGoingConsultation> _onGoingConsultations;
    /**
     * Its weekday selects which QueueTiming is read; replaced with the current time on every
     * generateCurrentSessionViewModels call.
     */
    private Calendar _selectedQueueViewDate;
    /**
     * When true, the next create call discards every cached MyPatientsViewModel before resizing.
     */
    private boolean _invalidate;
    /**
     * Set by generateCurrentSessionViewModels when the active list changes or a pair is marked
     * expired; cleared at the start of each generation run.
     */
    private boolean _sessionListUpdated;
    /**
     * Set by realTimeQueueUpdate once its early checks pass; only setQueueUpdated clears it.
     */
    private boolean _queueUpdated;
    private TvRealTimeUpdateHandler _realTimeUpdateHandler;

    private SimpleDateFormat _sessionTimeFormatter;
    private SessionData _sessionData;

    private List<Location> _userLocations;
    private User _user;
    /**
     * First TV location entry whose userId matches the current user; kept across calls when later
     * JSON is empty or has no match.
     */
    private TvLocation _tvLocation;
    /**
     * Practice of the last queue visited by generateCurrentSessionViewModels, used only for
     * getPracticeName.
     */
    private Practice _currentPractice;

    @Inject
    public TvScreenViewModel(Validator validator,
                             SessionData sessionData,
                             TvRealTimeUpdateHandler realTimeUpdateHandler) {
        super(validator);
        // Formats the 12-hour clock times in the session button labels, using the default locale.
        _sessionTimeFormatter = new SimpleDateFormat("hh:mm a");
        _myPatientsViewModels = new ArrayList<>();
        _invalidate = false;
        _activeSessionPairs = new ArrayList<>();
        // Starts as the current time, so getPracticeQueueList works even before any session
        // generation.
        _selectedQueueViewDate = Calendar.getInstance();
        _user = sessionData.getUser();
        _userLocations = sessionData.getLocations();
        _sessionData = sessionData;
        _realTimeUpdateHandler = realTimeUpdateHandler;
    }

    /**
     * Forwards the three real-time events to the screen listener and drops them while no screen
     * listener is set; setTvScreenViewModelEventListener attaches this instance to the handler.
     */
    TvRealTimeUpdateHandler.TvRealTimeUpdateHandlerEventListener _realTimeUpdateHandlerEventListener
            = new TvRealTimeUpdateHandler.TvRealTimeUpdateHandlerEventListener() {
        @Override
        public void onTvQueueUpdate(Queue updatedQueue) {
            if (_tvScreenViewModelEventListener == null) {
                return;
            }

            _tvScreenViewModelEventListener.onTvQueueUpdate(updatedQueue);
        }

        @Override
        public void onTvTeamUpdate(UserQueue userQueue) {
            if (_tvScreenViewModelEventListener == null) {
                return;
            }

            _tvScreenViewModelEventListener.onTvTeamUpdate(userQueue);
        }

        @Override
        public void onTvLocationUpdate(Location location) {
            if (_tvScreenViewModelEventListener == null) {
                return;
            }

            _tvScreenViewModelEventListener.onTvLocationUpdate(location);
        }
    };

    public void setClientProviderComponent(ClientProviderComponent clientProviderComponent) {
        _clientProviderComponent = clientProviderComponent;
    }

    /**
     * Resizes the MyPatientsViewModel cache to exactly sessionDataSize entries, keeping existing
     * ones by position. For example, 5 cached and 3 requested removes indices 4 and 3, while 5
     * cached and 7 requested appends 2 fresh ones. Growing needs setClientProviderComponent to
     * have been called first.
     */
    public void create(int sessionDataSize) {
        if (_invalidate) {
            _myPatientsViewModels.clear();
            _invalidate = false;
        }
        // Trimming walks from the end so the indices still to be removed do not shift as entries
        // go.
        if (sessionDataSize < _myPatientsViewModels.size()) {
            for (int si = _myPatientsViewModels.size() - 1; si >= sessionDataSize; --si) {
                _myPatientsViewModels.remove(si);
            }
        } else {
            int diff = sessionDataSize - _myPatientsViewModels.size();
            for (int si = 0; si < diff; ++si) {
                _myPatientsViewModels.add(_clientProviderComponent.getMyPatientsViewModel());
            }
        }
    }

    /**
     * Index must be below the size last passed to create.
     */
    public MyPatientsViewModel getMyPatientsViewModel(int index) {
        return _myPatientsViewModels.get(index);
    }

    public void setInvalidate(boolean invalidate) {
        _invalidate = invalidate;
    }

    /**
     * Rebuilds the selected practice/queue list from scratch and returns RESPONSE_ID_SUCCESS,
     * RESPONSE_ID_NO_PRACTICES or RESPONSE_ID_NO_QUEUES. When the TV configuration lists location
     * ids, only queues at those locations are taken. Otherwise every queue of every practice is
     * taken.
     */
    public int makePracticeQueueList(String queueTvLocations) {
        if (_selectedPracticeQueueList == null) {
            _selectedPracticeQueueList = new ArrayList<>();
        }
        _selectedPracticeQueueList.clear();

        // Parsing must come first, because it sets the _tvLocation whose location ids decide which
        // branch runs below.
        buildTvLocationsList(queueTvLocations);

        List<Integer> locationIds;
        if (_tvLocation != null) {
            locationIds = _tvLocation.locationIds;
        } else {
            locationIds = Collections.emptyList();
        }
        if (locationIds != null && locationIds.size() != 0) {
            // Fetch queues based on selected locations by the user.
            for (Integer locationId : locationIds) {
                // Ids that are not among the user's locations, or whose enterprise id matches no
                // practice address id, are skipped silently.
                Location location = findLocation(locationId);
                if (location == null) {
                    continue;
                }
                Practice practice = findPractice(location.getEnterpriseId());
                if (practice == null) {
                    continue;
                }

                // start listening for real-time updates
                _realTimeUpdateHandler.subscribeRealTimeMessages(
                        practice.getAddressId()
                );

                // Now find enterprise queues based on locationId
                List<Queue> queues = practice.getQueues();
                for (Queue queue : queues) {
                    // A practice can hold queues at several locations; only the queues at this
                    // configured location are kept.
                    if (queue == null || queue.getLocationId() != location.getId()) {
                        continue;
                    }
                    PracticeQueueSession practiceQueueSession = new PracticeQueueSession();
                    practiceQueueSession.practice = practice;
                    practiceQueueSession.queue = queue;
                    _selectedPracticeQueueList.add(practiceQueueSession);
                }
            }
        } else {
            // Need to consider all enterprise/queues.
            List<Practice> practices = null;
            if (_user != null) {
                practices = _user.getPractices();
            }
            // NO_PRACTICES is returned only in this all-practices branch; the location branch ends
            // with either SUCCESS or NO_QUEUES.
            if (practices == null || practices.size() == 0) {
                return RESPONSE_ID_NO_PRACTICES;
            }
            for (Practice practice : practices) {
                if (practice == null) {
                    continue;
                }

                // start listening for real-time updates
                _realTimeUpdateHandler.subscribeRealTimeMessages(
                        practice.getAddressId()
                );

                List<Queue> queues = practice.getQueues();
                for (Queue queue : queues) {
                    if (queue == null) {
                        continue;
                    }
                    PracticeQueueSession practiceQueueSession = new PracticeQueueSession();
                    practiceQueueSession.practice = practice;
                    practiceQueueSession.queue = queue;
                    _selectedPracticeQueueList.add(practiceQueueSession);
                }
            }
        }

        if (_selectedPracticeQueueList != null
                && _selectedPracticeQueueList.size() > 0) {
            return RESPONSE_ID_SUCCESS;
        }

        return RESPONSE_ID_NO_QUEUES;
    }

    /**
     * Runs in three phases against the current clock. First it re-checks existing active pairs,
     * then it opens new sessions due within leadTime minutes, and finally it drops expired pairs
     * from the active list. The method does nothing until makePracticeQueueList has selected
     * queues. languageId and showDoctorsInfo only affect the fetches of newly created view models.
     */
    public void generateCurrentSessionViewModels(long leadTime, int languageId,
                                                 boolean showDoctorsInfo) {
        if (_selectedPracticeQueueList == null
                || _selectedPracticeQueueList.size() == 0) {
            return;
        }

        _sessionListUpdated = false;
        // _selectedQueueViewDate is refreshed on every call, so this is the current weekday.
        _selectedQueueViewDate = Calendar.getInstance();
        int selectedDayId = _selectedQueueViewDate.get(Calendar.DAY_OF_WEEK);
        Calendar currentCal = Calendar.getInstance();
        Calendar sessionCalender = Calendar.getInstance();
        // One day-start value is used for every time difference in this call, so all sessions are
        // measured against the same day.
        long todayStartMs = Util.getDayStartMs();

        // First check all existing and active sessions
        if (_activeSessionPairs != null && _activeSessionPairs.size() > 0) {
            // Index-based loop because entries are removed during the walk.
            for (int savedSesIt = 0; savedSesIt < _activeSessionPairs.size(); ++savedSesIt) {
                SessionViewModelPair sessionViewModelPair
                        = _activeSessionPairs.get(savedSesIt);

                if (isAlreadyExpired(sessionViewModelPair)) {
                    continue;
                }

                MyPatientsViewModel existingVM = sessionViewModelPair.myPatientsViewModel;
                sessionCalender.setTimeInMillis(sessionViewModelPair.practiceQueueSessionId.endTime);
                // A pair is kept in play when its session is open and the time difference to its
                // end is still positive, or when it still has booked slots or waitlisted slots
                // that are not all free. Every other pair goes to the expired list in the else
                // branch.
                if ((!existingVM.isSessionClosed() && Util.localTimeDiffFromCurrentTime(sessionCalender, todayStartMs) > 0)
                        || ((existingVM.getQueueSlots().size() != 0 || existingVM.getWaitListedQueueSlots().size() != 0)
                        && !existingVM.isAllSlotsAreFree())) {
                    // A pair from another day survives only while it still holds slots that are
                    // not all free; an other-day pair with no slots, or with only free slots, is
                    // removed at once.
                    if (Util.isSameDay(existingVM.getAppointmentDate(), currentCal)) {
                        ; // Same day, do nothing
                    } else if (existingVM.getQueueSlots().size() != 0
                            || existingVM.getWaitListedQueueSlots().size() != 0) {
                        if (!existingVM.isAllSlotsAreFree()) {
                            ; // Different day, do nothing.
                        } else {
                            // different day
                            _activeSessionPairs.remove(sessionViewModelPair);
                            // Steps back so the element that shifted into this index after the
                            // removal is checked next.
                            --savedSesIt;
                            _sessionListUpdated = true;
                        }
                    } else {
                        // different day
                        _activeSessionPairs.remove(sessionViewModelPair);
                        --savedSesIt;
                        _sessionListUpdated = true;
                    }
                } else {
                    // if session is closed for the day we should remove
                    // them from active list. But
                    // this must be modified whenever user explicitly change date
                    // to see appointments. Just safer hack for now.
                    if (_expiredSessionPairs == null) {
                        _expiredSessionPairs = new ArrayList<>();
                    }
                    // Only marked here; the actual removal from the active list happens in the
                    // final phase, after new sessions have been added.
                    _expiredSessionPairs.add(sessionViewModelPair);
                    _sessionListUpdated = true;
                }

            }
        }
        // Iterate through each queue slots and check whether window/time has come
        for (PracticeQueueSession practiceQueueSession : _selectedPracticeQueueList) {

            _currentPractice = practiceQueueSession.practice;
            Queue queue = practiceQueueSession.queue;
            if (queue == null) {
                continue;
            }
            // QueueTiming.calendarWeekDayToDayId maps the Calendar weekday into the queue's own
            // day id before the lookup.
            QueueTiming queueTiming = queue.getQueueTiming(
                    QueueTiming.calendarWeekDayToDayId(selectedDayId)
            );

            if (queueTiming == null) {
                continue;
            }
            int sessionSize = queueTiming.getTimingPairSize();
            for (int si = 0; si < sessionSize; ++si) {
                Date startTime = queueTiming.getStartTime(si);
                Date endTime = queueTiming.getEndTime(si);
                if (startTime == null || endTime == null) {
                    continue;
                }
                // Timing pairs with an invalid or null bound, or with a start equal to the end,
                // never produce a session.
                if (startTime.equals(QueueTiming.INVALID_DATE)
                        || endTime.equals(QueueTiming.INVALID_DATE)) {
                    continue;
                } else if (endTime.equals(startTime)) {
                    // empty session.
                    continue;
                }
                PracticeQueueSessionId practiceQueueSessionId = new PracticeQueueSessionId();
                practiceQueueSessionId.practiceId = practiceQueueSession.practice.getAddressId();
                practiceQueueSessionId.queueId = queue.getId();
                // The session id is the timing pair's index in this day's QueueTiming, so the same
                // slot gets the same id on every call.
                practiceQueueSessionId.sessionId = si;
                practiceQueueSessionId.startTime = startTime.getTime();
                practiceQueueSessionId.endTime = endTime.getTime();
                // Sessions already active are matched by practice, queue and index, not by time,
                // so they are not created twice.
                if (containsSession(practiceQueueSessionId)) {
                    continue;
                }

                // if current time has less than 'leadTime' minute to reach startTime
                sessionCalender.setTimeInMillis(practiceQueueSessionId.startTime);
                long timeToStart = Util.localTimeDiffFromCurrentTime(sessionCalender,
                        todayStartMs);
                sessionCalender.setTimeInMillis(practiceQueueSessionId.endTime);
                // The minutes to start are truncated toward zero, and any negative value also
                // passes, so sessions already under way still qualify while before their end. For
                // example, with leadTime 15, a session starting in 10 minutes gives 10 <= 15 and
                // is created, while one starting in 20 minutes waits for a later call.
                if (TimeUnit.MILLISECONDS.toMinutes(timeToStart) <= leadTime
                        && isWithInSessionEndTime(sessionCalender, todayStartMs)) {
                    // Now create MyPatientsViewModel for each session.
                    // At this point we don't care about whether slots are filled or not.
                    // Later test the currently running session size and show in the
                    // appointment list view.

                    MyPatientsViewModel myPatientsViewModel
                            = _clientProviderComponent.getMyPatientsViewModel();
                    myPatientsViewModel.setPracticeQueueSessionId(practiceQueueSessionId);
                    // View type 1 is the value this screen passes for its session view models.
                    myPatientsViewModel.setViewType(1);
                    myPatientsViewModel.executeGetAppointmentsForPracticeQueueSession(languageId);
                    myPatientsViewModel.setGlobalViewModelEventListener(_globalViewModelEventListener);
                    if (showDoctorsInfo) {
                        myPatientsViewModel.executeGetEnterpriseQueueDoctors(languageId);
                    }

                    SessionViewModelPair sessionViewModelPair = new SessionViewModelPair(
                            practiceQueueSessionId, myPatientsViewModel);

                    // we are not adding closed session any more.
                    if (!myPatientsViewModel.isSessionClosed()) {
                        _activeSessionPairs.add(sessionViewModelPair);
                        _sessionListUpdated = true;
                    }
                }

            }

        }

        // finally remove expired sessions
        if (_expiredSessionPairs != null && _expiredSessionPairs.size() > 0) {
            // Removes expired pairs from the active list; expired entries whose end has not yet
            // been reached stay in the expired list, so phase one keeps skipping them.
            _activeSessionPairs.removeAll(_expiredSessionPairs);
            Iterator<SessionViewModelPair> iterator = _expiredSessionPairs.iterator();
            while (iterator.hasNext()) {
                SessionViewModelPair sessionViewModelPair = iterator.next();
                sessionCalender.setTimeInMillis(sessionViewModelPair.practiceQueueSessionId.endTime);
                long timeToEnd = Util.localTimeDiffFromCurrentTime(sessionCalender,
                        todayStartMs);
                if (timeToEnd <= 0) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Only the hour and minute of endDate are used; they are laid onto todayStartMs. For example,
     * an end at 13:30 gives 810 minutes, so the result is true until todayStartMs plus 48,600,000
     * ms has passed.
     */
    boolean isWithInSessionEndTime(Calendar endDate,
                                   long todayStartMs) {
        long endTimeInMinutes = endDate.get(Calendar.HOUR_OF_DAY) * 60;
        endTimeInMinutes += endDate.get(Calendar.MINUTE);
        long currentTime = System.currentTimeMillis();

        return !(currentTime > todayStartMs
                + TimeUnit.MINUTES.toMillis(endTimeInMinutes));

    }

    /**
     * Returns true when an active pair has the same practice, queue and session index; start and
     * end times are not compared.
     */
    boolean containsSession(PracticeQueueSessionId practiceQueueSessionId) {
        if (_activeSessionPairs == null
                || _activeSessionPairs.size() == 0) {
            return false;
        }

        for (SessionViewModelPair savedPair : _activeSessionPairs) {
            if (savedPair == null) {
                continue;
            }
            PracticeQueueSessionId savedPrcSesId = savedPair.practiceQueueSessionId;
            if (practiceQueueSessionId.practiceId == savedPrcSesId.practiceId
                    && practiceQueueSessionId.queueId == savedPrcSesId.queueId
                    && practiceQueueSessionId.sessionId == savedPrcSesId.sessionId) {
                return true;
            }
        }

        return false;
    }

    Location findLocation(int locationId) {
        if (_userLocations == null || _userLocations.size() == 0) {
            return null;
        }
        for (Location location : _userLocations) {
            if (location == null) {
                continue;
            }
            if (location.getId() == locationId) {
                return location;
            }
        }

        return null;
    }

    /**
     * Matches the location's enterprise id against each practice's address id and returns the
     * first hit.
     */
    Practice findPractice(int enterpriseId) {
        if (_user == null || _user.getPractices() == null
                || _user.getPractices().size() == 0) {
            return null;
        }
        for (Practice practice : _user.getPractices()) {
            if (practice == null) {
                continue;
            }
            if (practice.getAddressId() == enterpriseId) {
                return practice;
            }
        }
        return null;
    }

    /**
     * Returns null for an index at or beyond the number of active pairs, so the screen can probe
     * without a size check.
     */
    public SessionViewModelPair getSessionViewModelPair(int index) {
        if (_activeSessionPairs == null
                || _activeSessionPairs.size() == 0
                || _activeSessionPairs.size() <= index) {
            return null;
        }
        return _activeSessionPairs.get(index);
    }

    public int getActiveSessionPairSize() {
        return _activeSessionPairs == null ? 0 : _activeSessionPairs.size();
    }

    public boolean isSessionListUpdated() {
        return _sessionListUpdated;
    }

    public void setSessionListUpdated(boolean sessionListUpdated) {
        _sessionListUpdated = sessionListUpdated;
    }

    /**
     * Only clears the active list; the expired list and the selected queues are kept.
     */
    public void resetActiveSessions() {
        if (_activeSessionPairs != null) {
            _activeSessionPairs.clear();
        }
    }

    /**
     * Uses the list's contains, so the match follows SessionViewModelPair equality.
     */
    boolean isAlreadyExpired(SessionViewModelPair currentSession) {
        return _expiredSessionPairs != null && _expiredSessionPairs.size() > 0
                && _expiredSessionPairs.contains(currentSession);
    }

    /**
     * Stored for view models created later and also pushed to every active pair's view model now,
     * so old and new sessions report to the same listener.
     */
    public void setGlobalAppointmentListener(BaseAppointmentViewModel.AppointmentViewModelEventListener
                                                     globalAppointmentListener) {
        _globalViewModelEventListener = globalAppointmentListener;
        if (_activeSessionPairs == null || _activeSessionPairs.size() == 0) {
            return;
        }
        for (SessionViewModelPair activeSessionPair : _activeSessionPairs) {
            activeSessionPair.myPatientsViewModel.setGlobalViewModelEventListener(
                    globalAppointmentListener
            );
        }
    }

    public String getPracticeName() {
        if (_currentPractice != null) {
            return _currentPractice.getName();
        }
        // An empty name until a generation run has visited at least one queue.
        return "";
    }

    /**
     * Parses the TV location JSON with Gson and keeps the first entry whose userId matches the
     * current user, or 0 when there is no user. Empty input, a null parse result or no matching
     * entry leaves the previous _tvLocation in place. Malformed JSON lets Gson's parsing exception
     * reach the caller.
     */
    public void buildTvLocationsList(String queueTvLocations) {
        if (TextUtils.isEmpty(queueTvLocations)) {
            return;
        }

        TvLocationCollection collection
                = new Gson().fromJson(queueTvLocations, TvLocationCollection.class);
        if (collection == null
                || collection.tvLocations == null) {
            return;
        }

        int userId = _user != null ? _user.getUserId() : 0;
        for (TvLocation tvLocation : collection.tvLocations) {
            if (tvLocation == null || tvLocation.userId != userId) {
                continue;
            }
            _tvLocation = tvLocation;
            break;
        }
    }

    /**
     * Zero when no TV location entry has been selected for this user.
     */
    public long getSlidingLeadTime() {
        return _tvLocation != null ? _tvLocation.leadTime : 0;
    }

    public long getSlidingInterval() {
        return _tvLocation != null ? _tvLocation.slidingInterval : 0;
    }

    /**
     * Action id 1 is ignored, per the inline comment. Action 3 removes the queue and all of its
     * active pairs. Any other action copies the update in if its location is still configured or
     * no location ids are configured, and otherwise removes the queue. Only the first entry with
     * this queue id is handled. Returns
     * false when nothing is selected, for action 1, or when nothing matched at a configured
     * location. _queueUpdated is set whenever the early checks pass.
     */
    public boolean realTimeQueueUpdate(Queue updatedQueue) {
        // Updates whose last action id is 1 are never applied to the selected list.
        if (_selectedPracticeQueueList == null
                || _selectedPracticeQueueList.size() == 0
                || updatedQueue == null
                || updatedQueue.getLastActionId() == 1) { // CREATE Action
            return false;
        }

        int queueId = updatedQueue.getId();
        int locationId = updatedQueue.getLocationId();

        boolean matchFound = false;
        // Iterator removal lets the matched queue be dropped while the list is being walked.
        Iterator<PracticeQueueSession> iterator = _selectedPracticeQueueList.iterator();
        while (iterator.hasNext()) {
            PracticeQueueSession practiceQueueSession = iterator.next();
            if (practiceQueueSession == null
                    || practiceQueueSession.queue == null) {
                continue;
            }
            if (practiceQueueSession.queue.getId() != queueId) {
                continue;
            }
            matchFound = true;
            if (updatedQueue.getLastActionId() == 3) { // Deleted
                iterator.remove();
                // Active sessions of the deleted queue are removed by the practice address id, the
                // same value stored as practiceId when the sessions were created.
                removeActiveSessionPair(
                        practiceQueueSession.practice.getAddressId(),
                        queueId
                );
            } else {
                // With no TV location ids configured all queues are shown, so the update is copied.
                if (isLocationConfigured(locationId)
                        || _tvLocation == null
                        || _tvLocation.locationIds == null
                        || _tvLocation.locationIds.size() == 0) {
                    practiceQueueSession.queue.copyFrom(updatedQueue);
                } else {
                    iterator.remove();
                    removeActiveSessionPair(
                            practiceQueueSession.practice.getAddressId(),
                            queueId
                    );
                }
            }

            // Stops after the first entry with this queue id; later entries with the same id are
            // left untouched.
            break;
        }

        _queueUpdated = true;
        // With no match, the result depends on the location. For example, an update for queue 42
        // at location 7 returns false when location 7 is configured, and returns true when only
        // location 5 is configured or no ids are set.
        if (!matchFound && isLocationConfigured(locationId)) {
            return false;
        }

        return true;
    }

    /**
     * Removes every pair with this practice and queue.
     */
    private void removeActiveSessionPair(int practiceId, int queueId) {
        if (_activeSessionPairs == null
                || _activeSessionPairs.size() == 0) {
            return;
        }

        // Iterator removal is used because several pairs, one per session index, can share this
        // practice and queue.
        Iterator<SessionViewModelPair> iterator = _activeSessionPairs.iterator();
        while (iterator.hasNext()) {
            SessionViewModelPair sessionViewModelPair = iterator.next();
            if (sessionViewModelPair == null) {
                continue;
            }
            PracticeQueueSessionId practiceQueueSessionId =
                    sessionViewModelPair.practiceQueueSessionId;

            if (practiceQueueSessionId.queueId == queueId
                    && practiceQueueSessionId.practiceId == practiceId) {
                iterator.remove();
            }
        }
    }

    /**
     * Returns false when no location ids are configured, so callers must treat an empty
     * configuration as "all locations" themselves, as realTimeQueueUpdate does.
     */
    private boolean isLocationConfigured(int locationId) {
        List<Integer> locationIds;
        if (_tvLocation != null) {
            locationIds = _tvLocation.locationIds;
        } else {
            locationIds = Collections.emptyList();
        }
        if (locationIds == null || locationIds.size() == 0) {
            return false;
        }
        for (Integer savedLocId : locationIds) {
            if (savedLocId == locationId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when the update concerns the current user. With no user the saved id is 0, so
     * an update carrying user id 0 also matches.
     */
    public boolean isMyRoleModified(UserQueue userQueue) {
        if (userQueue == null) {
            return false;
        }
        int savedUserId = _user != null ? _user.getUserId() : 0;
        return savedUserId == userQueue.getUserId();
    }

    /**
     * Applies only updates with last action id 2. It copies them into the matching location held
     * by the session data, so every holder of that list sees the change.
     */
    public void updateLocation(Location updatedLocation) {
        if (updatedLocation == null
                || updatedLocation.getLastActionId() != 2) { //Updated
            return;
        }
        if (_sessionData == null
                || _sessionData.getLocations() == null
                || _sessionData.getLocations().size() == 0) {
            return;
        }
        int locationId = updatedLocation.getId();
        for (Location location : _sessionData.getLocations()) {
            if (location == null) {
                continue;
            }
            if (location.getId() == locationId) {
                location.copyLocation(updatedLocation);
                break;
            }
        }
        // update local location list in this view model.
        _userLocations = _sessionData.getLocations();
    }

    /**
     * Replaces the user and locations used by later lookups; a null argument leaves the current
     * session in place. The selected queues stay as they are until makePracticeQueueList runs
     * again.
     */
    public void setSession(SessionData sessionData) {
        if (sessionData == null) {
            return;
        }

        this._sessionData = sessionData;
        _user = _sessionData.getUser();
        _userLocations = _sessionData.getLocations();
    }

    public boolean isQueueUpdated() {
        return _queueUpdated;
    }

    public void setQueueUpdated(boolean queueUpdated) {
        _queueUpdated = queueUpdated;
    }

    /**
     * Lists one entry per usable timing pair on the weekday of _selectedQueueViewDate, with a
     * label such as "09:00 AM\n01:00 PM". Each entry's selected flag is set when that session is
     * currently active. Unlike session generation, pairs whose start equals their end are still
     * listed.
     */
    public List<PracticeQueueSession> getPracticeQueueList() {
        if (_selectedPracticeQueueList == null
                || _selectedPracticeQueueList.size() == 0) {
            return Collections.emptyList();
        }

        List<PracticeQueueSession> result = new ArrayList<>();
        int selectedDayId = _selectedQueueViewDate.get(Calendar.DAY_OF_WEEK);
        for (PracticeQueueSession practiceQueueSession : _selectedPracticeQueueList) {

            if (practiceQueueSession == null) {
                continue;
            }
            Queue queue = practiceQueueSession.queue;
            Practice practice = practiceQueueSession.practice;

            if (queue == null) {
                continue;
            }
            QueueTiming queueTiming = queue.getQueueTiming(
                    QueueTiming.calendarWeekDayToDayId(selectedDayId)
            );

            if (queueTiming == null) {
                continue;
            }
            int sessionSize = queueTiming.getTimingPairSize();
            for (int si = 0; si < sessionSize; ++si) {
                Date startTime = queueTiming.getStartTime(si);
                Date endTime = queueTiming.getEndTime(si);
                if (startTime == null || endTime == null) {
                    continue;
                }
                if (startTime.equals(QueueTiming.INVALID_DATE)
                        || endTime.equals(QueueTiming.INVALID_DATE)) {
                    continue;
                }

                String oneSession = String.format(SESSION_BUTTON_TIME_FORMAT,
                        _sessionTimeFormatter.format(startTime),
                        _sessionTimeFormatter.format(endTime));

                PracticeQueueSession pqs = new PracticeQueueSession();
                pqs.practice = practice;
                pqs.queue = queue;
                pqs.sessionOne = oneSession;
                // The timing pair index is the session id, matching how
                // generateCurrentSessionViewModels numbers sessions.
                pqs.selected = isSessionActive(practice.getAddressId(),
                        queue.getId(), si);
                result.add(pqs);
            }
        }
        return result;
    }

    private boolean isSessionActive(int practiceId, int queueId,
                                    int sessionId) {
        if (_activeSessionPairs == null || _activeSessionPairs.size() == 0) {
            return false;
        }

        for (SessionViewModelPair activeSessionPair : _activeSessionPairs) {
            if (activeSessionPair == null) {
                continue;
            }
            PracticeQueueSessionId practiceQueueSessionId = activeSessionPair.practiceQueueSessionId;
            if (practiceQueueSessionId.practiceId != practiceId
                    || practiceQueueSessionId.queueId != queueId
                    || practiceQueueSessionId.sessionId != sessionId) {
                continue;
            }
            return true;
        }
        return false;
    }

    /**
     * A non-null listener attaches the internal forwarder to the real-time handler, and null
     * detaches it, so events stop flowing once the screen unregisters.
     */
    public void setTvScreenViewModelEventListener(TvScreenViewModelEventListener tvScreenViewModelEventListener) {
        _tvScreenViewModelEventListener = tvScreenViewModelEventListener;

        if (_realTimeUpdateHandler == null) {
            return;
        }
        if (_tvScreenViewModelEventListener != null) {
            _realTimeUpdateHandler.setUpdateHandlerEventListener(
                    _realTimeUpdateHandlerEventListener
            );
        } else {
            _realTimeUpdateHandler.setUpdateHandlerEventListener(null);
        }
    }

    public List<OnGoingConsultation> getOnGoingConsultations() {
        // Returns the live list when present, so callers see later additions and clears.
        return _onGoingConsultations == null ? Collections.<OnGoingConsultation>emptyList()
                : _onGoingConsultations;
    }

    public void resetOnGoingConsultations() {
        if (_onGoingConsultations == null) {
            return;
        }
        _onGoingConsultations.clear();
    }

    /*
     * This method will add new and copies if it matches.
     * */
    public boolean addOnGoingConsultation(OnGoingConsultation pencilSessionData) {
        // A consultation with the same practice, queue and session ids is updated in place.
        // Otherwise the argument itself is appended. The result is true for every non-null
        // argument.
        if (pencilSessionData == null) {
            return false;
        }

        if (_onGoingConsultations == null) {
            _onGoingConsultations = new ArrayList<>();
        } else {
            for (OnGoingConsultation onGoingConsultation : _onGoingConsultations) {
                if (onGoingConsultation.practiceId != pencilSessionData.practiceId
                        || onGoingConsultation.queueId != pencilSessionData.queueId
                        || onGoingConsultation.sessionId != pencilSessionData.sessionId) {
                    continue;
                }
                onGoingConsultation.copy(pencilSessionData);
                return true;
            }
        }

        _onGoingConsultations.add(pencilSessionData);
        return true;
    }

    /**
     * Receives the real-time queue, team and location events relayed by this view model.
     */
    public interface TvScreenViewModelEventListener extends BusyStateChangeListener {
        void onTvQueueUpdate(Queue queue);

        void onTvTeamUpdate(UserQueue userQueue);

        void onTvLocationUpdate(Location location);
    }
}
