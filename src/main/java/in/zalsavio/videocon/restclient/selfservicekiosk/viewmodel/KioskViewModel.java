/*
 * Drives a self-service kiosk flow: it loads today's live queue sessions for the signed-in user's
 * practices, then finds a patient by mobile number, and then books an appointment or checks the
 * patient in. executeGetPracticeQueueSessions fetches the queues in use and sorts them so
 * isQueueInUse can binary-search them. buildLivePracticeQueueSessions then turns today's timing
 * pairs into PracticeQueueSession entries, which are published through LiveData. The UI must call
 * setSelectedQueueSession before finding a user, booking, checking in or using the practice and
 * queue getters, because those read mSelectedQueueSession without a null check. mState and
 * mLastAction track progress, and errors held in _responseException are reported by
 * notifyResponse. Booking and check-in results are reduced to the patient's own live queue slots
 * before observers receive them.
 */
package in.zalsavio.videocon.restclient.selfservicekiosk.viewmodel;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import in.zalsavio.videocon.restclient.RestClient;
import in.zalsavio.videocon.restclient.api.AppointmentApi;
import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.dto.BookAppointmentResponse;
import in.zalsavio.videocon.restclient.dto.FindUserResponse;
import in.zalsavio.videocon.restclient.dto.QueueListResponse;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.FamilyMember;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.PracticeCharge;
import in.zalsavio.videocon.restclient.model.PracticeQueueSession;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.QueueTiming;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.selfservicekiosk.dto.KioskBaseAppointmentResponse;
import in.zalsavio.videocon.restclient.selfservicekiosk.dto.KioskBookAppointmentRequest;
import in.zalsavio.videocon.restclient.selfservicekiosk.dto.KioskCheckInRequest;
import in.zalsavio.videocon.restclient.selfservicekiosk.dto.KioskCheckInResponse;
import in.zalsavio.videocon.restclient.viewmodel.AndroidArchBaseViewModel;
import in.zalsavio.videocon.restclient.viewmodel.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class KioskViewModel extends AndroidArchBaseViewModel {

   /**
    * Log tag shared by the timing logs in session loading and building.
    */
   private static final String TAG_NAME = KioskViewModel.class.getSimpleName();

   /**
    * Joins the formatted start and end times of a session, for example "09:00 AM - 01:00 PM".
    */
   private static final String SESSION_TIME_FORMAT = "%s - %s";

   /**
    * Values held in mState; the find-user, booking and check-in callbacks and notifyResponse move
    * between them.
    */
   public static final int STATE_INIT = 0;
   public static final int STATE_FOUND_USER = 1;
   public static final int STATE_USER_NOT_EXIST = 2;
   public static final int STATE_DONE = 3;
   public static final int STATE_ERROR = 4;

   /**
    * Values held in mLastAction; each request sets its own value and resets it to ACTION_NONE when
    * it completes.
    */
   public static final int ACTION_NONE = 0;

   // For querying User Api
   public static final int ACTION_FIND_USER = 1;

   // For querying appointment API's
   public static final int ACTION_BOOK_APPOINTMENT = 11;
   public static final int ACTION_CHECK_IN = 12;

   /**
    * Filled by the dependency injection call in the constructor; field injection needs these
    * fields to be non-private.
    */
   @Inject
   UserApi mUserApi;


   @Inject
   AppointmentApi mAppointmentApi;

   /**
    * May be null, so every read of it below is guarded.
    */
   @Inject
   SessionData mSessionData;

   private int mState = STATE_INIT;

   /**
    * Twelve-hour clock in the default locale, used only for session labels.
    */
   private SimpleDateFormat _sessionTimeFormatter = new SimpleDateFormat("hh:mm a");

   private Calendar mCurrentDate;

   /**
    * Last queues-in-use response; its queue list is sorted on arrival so isQueueInUse can
    * binary-search it.
    */
   private QueueListResponse mQueueInUse;
   /**
    * Cached session list; once it is non-empty and mLastUpdatedTimeStamp is set, later loads reuse
    * it instead of calling the server.
    */
   private List<PracticeQueueSession> mPracticeQueueSessionList;

   /**
    * Result of the last user lookup; getBaseUserList and getFamilyHeadUserId read it, and
    * clearUserResponse resets it.
    */
   private FindUserResponse mUserResponse;
   private int mUserAction;

   /**
    * Sent as-is in the booking request.
    */
   private int mNumberOfAppointments;

   /**
    * Error from a failed request, waiting for notifyResponse to report it and clear it.
    */
   private RetrofitError _responseException;

   private MutableLiveData<KioskBaseAppointmentResponse> mCheckInLiveData;

   private PracticeQueueSession mSelectedQueueSession;

   private MutableLiveData<ErrorInfo> mErrorInfoLiveData;
   private MutableLiveData<List<PracticeQueueSession>> mSessionListLiveData;

   /**
    * Zero until the first successful load; it is only compared against zero, so the cache has no
    * expiry.
    */
   private long mLastUpdatedTimeStamp;

   private int mLastAction = ACTION_NONE;

   private BaseUser mSelectedPatient;

   private MutableLiveData<FindUserResponse> mFindUserLiveData;

   /**
    * Language code string; getLanguageId falls back to English when this is empty.
    */
   private String mLanguageId;

   /**
    * Fixed to Locale.US so the year-month-day string sent with user lookups always uses ASCII
    * digits, whatever the device locale.
    */
   SimpleDateFormat _appointmentDateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

   private MutableLiveData<BookAppointmentResponse> mBookAppointmentLiveData;

   private User mUser;

   /**
    * Injection runs first so that mSessionData is set before the user is read from it; every
    * LiveData starts with no value.
    */
   public KioskViewModel() {
      RestClient.getClientProviderComponent().inject(this);
      mCheckInLiveData = new MutableLiveData<>();
      mErrorInfoLiveData = new MutableLiveData<>();
      mSessionListLiveData = new MutableLiveData<>();
      mFindUserLiveData = new MutableLiveData<>();
      mBookAppointmentLiveData = new MutableLiveData<>();
      // The user is read once here, so getUser, getUserId and session building all work from this
      // reference.
      if (mSessionData != null) {
         mUser = mSessionData.getUser();
      } else
         mUser = null;
      mCurrentDate = Calendar.getInstance();
      mPracticeQueueSessionList = new ArrayList<>();
   }

   public User getUser() {
      return mUser;
   }

   public int getUserId() {
      // Returns 0 when there is no signed-in user; the same value is then sent to the queue and
      // booking APIs.
      return mUser != null ? mUser.getUserId() : 0;
   }

   public int getPatientUserId() {
      return mSelectedPatient != null ? mSelectedPatient.getUserId() : 0;
   }

   public String getPatientName() {
      return mSelectedPatient != null ? Util.makeName(mSelectedPatient) : "";
   }


   public String getDefaultCountryCode() {
      if (mSessionData != null) {
         return mSessionData.getDefaultCountryCode();
      }

      return "";
   }

   /**
    * Reuses the cached list when it exists. Otherwise it shows the busy state, fetches the queues
    * in use, sorts them, rebuilds the session list, stamps the load time and publishes the list.
    * If a build yields no sessions, the size check fails and the next call fetches again.
    */
   public void executeGetPracticeQueueSessions() {
      long startTimeMillis = System.currentTimeMillis();
      if (mPracticeQueueSessionList.size() > 0 && mLastUpdatedTimeStamp > 0) {
         // Republishes the same list instance so new observers get data without a network call.
         setSessionListLiveData(mPracticeQueueSessionList); // source data is already populated
         return;
      }
      long stopTimeMillis = System.currentTimeMillis();

      // Logs how long the cache check took, in milliseconds.
      Log.i(TAG_NAME, " in-memory check : " + (stopTimeMillis - startTimeMillis));
      notifyBusyStateChange(true);
      mUserApi.getPracticeQueuesInUse(true, getUserId(), new Callback<QueueListResponse>() {
         @Override
         public void success(QueueListResponse queueListResponse, Response response) {
            mQueueInUse = queueListResponse;

            // The sort is required: Collections.binarySearch in isQueueInUse only gives correct
            // answers on a list sorted by Queue's natural ordering.
            if (mQueueInUse != null && mQueueInUse.queues != null) {
               if (mQueueInUse.queues.size() > 0) {

                  Collections.sort(mQueueInUse.queues);
               }
            }

            // The list is built before the timestamp is set, so the cache condition can only hold
            // after a filled list exists.
            buildLivePracticeQueueSessions();
            mLastUpdatedTimeStamp = System.currentTimeMillis();
            notifyBusyStateChange(false);
            setSessionListLiveData(mPracticeQueueSessionList);
         }

         @Override
         public void failure(RetrofitError error) {
            _responseException = error;
            notifyBusyStateChange(false);
            notifyResponse();
         }
      });
   }

   /**
    * True only when the response holds a non-empty queue list and a queue comparing equal to this
    * one is found in it; this depends on the sort done in the success callback.
    */
   boolean isQueueInUse(Queue queue) {
      return mQueueInUse != null && mQueueInUse.queues != null &&
            mQueueInUse.queues.size() != 0 &&
            Collections.binarySearch(mQueueInUse.queues, queue) >= 0;
   }

   /**
    * Makes one session per valid timing pair of each in-use queue for today's weekday. For
    * example, a queue with pairs 9:00–13:00 and 17:00–20:00 yields two entries with sessionId 0
    * and 1. When the user has no practices, it returns before clearing, so the old list is kept.
    */
   void buildLivePracticeQueueSessions() {
      long startTimeMillis = System.currentTimeMillis();

      if (mUser == null || mUser.getPractices() == null || mUser.getPractices().size() == 0) {
         return;
      }

      // Clearing first makes a rebuild replace the list instead of appending to it.
      mPracticeQueueSessionList.clear();
      Calendar currentDate = Calendar.getInstance();
      // Calendar numbers days 1 to 7 starting at Sunday; calendarWeekDayToDayId maps that to the
      // queue's own day id.
      int dayOfWeek = currentDate.get(Calendar.DAY_OF_WEEK);
      Date sessionStartDate;
      Date sessionEndDate;

      Calendar currentTime = Calendar.getInstance();
      long currentDayStartTimeMs = Util.getDayStartMs();

      for (Practice practice : mUser.getPractices()) {

         if (practice == null) {
            continue;
         }

         // The queue source depends on whether the practice is set up for admin; see
         // getPracticeQueues.
         List<Queue> queuesToProcess = getPracticeQueues(practice);

         for (Queue queue : queuesToProcess) {

            if (queue == null || !isQueueInUse(queue)) {
               continue;
            }

            QueueTiming dayQueueTiming = queue.getQueueTiming(QueueTiming.calendarWeekDayToDayId(dayOfWeek));

            if (dayQueueTiming == null) {
               continue;
            }

            int queueTimingsPairSize = dayQueueTiming.getTimingPairSize();

            // The pair index becomes the sessionId that getSessionId later sends to the booking,
            // check-in and lookup APIs.
            for (int sessionId = 0; sessionId < queueTimingsPairSize; ++sessionId) {
               sessionStartDate = dayQueueTiming.getStartTime(sessionId);
               sessionEndDate = dayQueueTiming.getEndTime(sessionId);

               // Skips missing, invalid and zero-length pairs; a pair whose end is before its
               // start is still added.
               if (sessionStartDate == null || sessionEndDate == null
                     || sessionStartDate.equals(QueueTiming.INVALID_DATE)
                     || sessionEndDate.equals(QueueTiming.INVALID_DATE)
                     || sessionEndDate.equals(sessionStartDate)) {
                  continue;
               }

               String sessionTime = String.format(SESSION_TIME_FORMAT, _sessionTimeFormatter.format(sessionStartDate),
                     _sessionTimeFormatter.format(sessionEndDate));

               PracticeQueueSession queueSession = new PracticeQueueSession();

               queueSession.practice = practice;
               queueSession.queue = queue;
               queueSession.sessionId = sessionId;
               queueSession.sessionOne = sessionTime;

               mPracticeQueueSessionList.add(queueSession);
            }
         }
      }

      long stopTimeMillis = System.currentTimeMillis();

      Log.i(TAG_NAME, "Practice Queue Sessions check : " + (stopTimeMillis - startTimeMillis));

   }

   /**
    * Checks whether the current time is at or before the end time's hour and minute on the day
    * that begins at day milliseconds. For example, an end of 17:30 gives timer 1050 minutes, so
    * the limit is day plus 63,000,000 ms. Seconds of the end time are ignored.
    */
   boolean isWithInSessionEndTime(final Calendar endTime, long day) {
      long timer = (endTime.get(Calendar.HOUR_OF_DAY) * 60) + endTime.get(Calendar.MINUTE);

      long originConversion = System.currentTimeMillis();

      return originConversion <= (day + TimeUnit.MINUTES.toMillis(timer));


   }


   List<Queue> getPracticeQueues(Practice practice) {

      // return admin queues from sessionData if practice for which queues were hit is enabled for admin
      // return sessionData assigned queues otherwise

      if (practice == null || mSessionData == null || !mSessionData.isInstanceStateValid()) {
         // Returns an empty list, so the caller's loop adds no sessions for this practice.
         return Collections.emptyList();
      }

      List<Practice> adminPractices = mSessionData.getAdminPractices();

      if (adminPractices == null || adminPractices.size() == 0) {
         // practice is not enabled for Admin
         return practice.getQueues();
      }

      // practice is enabled for Admin
      // Look for Practice in admin practices
      for (Practice adminPractice : adminPractices) {
         if (adminPractice != null) {
            // Practices are matched by address id, not by practice id, and the first match wins.
            if (adminPractice.getAddressId() == practice.getAddressId()) {

               // return admin queues for practice
               return adminPractice.getAdminQueues();
            }
         }
      }

      // not found in admin practices
      // work on practice sessionData queues
      return practice.getQueues();

   }


   /**
    * Returns the internal list itself, which later rebuilds clear and refill in place.
    */
   public List<PracticeQueueSession> getPracticeQueueSessionList() {
      return mPracticeQueueSessionList;
   }

   public MutableLiveData<List<PracticeQueueSession>> getSessionListLiveData() {
      return mSessionListLiveData;
   }

   /**
    * LiveData.setValue must be called on the main thread.
    */
   public void setSessionListLiveData(List<PracticeQueueSession> sessionListLiveData) {
      mSessionListLiveData.setValue(sessionListLiveData);
   }

   public MutableLiveData<FindUserResponse> getFindUserLiveData() {
      return mFindUserLiveData;
   }

   public void setFindUserLiveData(FindUserResponse userLiveData) {
      mFindUserLiveData.setValue(userLiveData);
   }

   /**
    * This and the session getters below throw NullPointerException if setSelectedQueueSession has
    * not been called.
    */
   public Practice getSelectedPractice() {
      return mSelectedQueueSession.practice;
   }

   public void setSelectedQueueSession(PracticeQueueSession selectedQueueSession) {
      mSelectedQueueSession = selectedQueueSession;
   }

   public void clearUserResponse() {
      mUserResponse = null;
   }

   public int getPracticeId() {
      return mSelectedQueueSession.getPracticeId();
   }

   int getQueueId() {
      return mSelectedQueueSession.getQueueId();
   }

   public String getQueueName() {
      return mSelectedQueueSession.getQueueName();
   }


   public String getPracticeName() {
      return mSelectedQueueSession.getPracticeName();
   }

   public int getSessionId() {
      return mSelectedQueueSession.getSessionId();
   }

   /**
    * Today's date in the device's default time zone, in year-month-day form, sent with user
    * lookups.
    */
   public String getAppointmentDateString() {
      Date currentDate = new Date();
      return _appointmentDateFormatter.format(currentDate);
   }

   /**
    * A new Date on each call, so booking and check-in are stamped with the moment the request is
    * built.
    */
   public Date getAppointmentDate() {
      return new Date();

   }
   /**
    * Records ACTION_FIND_USER and looks the user up against the selected session and today's date.
    * The outcome is stored in mState: found, not existing, or error. The literal arguments are
    * passed through unchanged.
    */
   public void executeFindUser(int languageId, final String mobileNumber) {
      setLastAction(ACTION_FIND_USER);
      notifyBusyStateChange(true);
      mUserApi.getUser(languageId, mobileNumber, 1, true,
            getPracticeId(), getQueueId(), getSessionId(),getAppointmentDateString(), false, true,new Callback<FindUserResponse>() {
               @Override
               public void success(FindUserResponse findUserResponse, Response response) {
                  mUserResponse = findUserResponse;
                  // A null response or a response without a user both count as the user not
                  // existing.
                  mState = (findUserResponse != null && findUserResponse.user != null) ? STATE_FOUND_USER : STATE_USER_NOT_EXIST;
                  notifyResponse();
                  // notifyResponse clears the busy state and resets the last action before
                  // observers receive the response.
                  setFindUserLiveData(findUserResponse);

               }

               @Override
               public void failure(RetrofitError error) {
                  // Converts the Retrofit error so the server's error code can be read.
                  ErrorInfo errorInfo = retrofitErrorToRestClientException(error).getErrorInfo();
                  if (errorInfo != null) {
                     int errorCode = errorInfo.getErrorCode();

                     // Error code 10003 is treated as "user not found" rather than a failure, and
                     // observers receive null.
                     if (errorCode == 10003) {
                        mState = STATE_USER_NOT_EXIST;
                        setFindUserLiveData(null);
                     }
                     else {
                        mState = STATE_ERROR;
                        _responseException = error;
                     }

                  } else {
                     mState = STATE_ERROR;
                     _responseException = error;
                  }
                  // In the error branches _responseException is set, so notifyResponse reports it;
                  // after 10003 it only clears busy and resets the action.
                  notifyResponse();
               }
            });
   }


   /**
    * Uses the queue's typical consultation duration when appointmentDuration is 0, and sends the
    * duration in microseconds. For example, 15 minutes gives 900,000,000. If both values are 0,
    * the duration sent is 0.
    */
   public void executeBookAppointment(int languageId, int appointmentDuration, final BaseUser patientUser,
                                      int appointmentTypeId, String description) {
      setLastAction(ACTION_BOOK_APPOINTMENT);

      notifyBusyStateChange(true);
      int expectedDuration = appointmentDuration != 0 ? appointmentDuration :
            getQueueTypicalConsultationDuration();

      long codeDurationMicro = TimeUnit.MINUTES.toMicros(expectedDuration);

      // Stored before the request is built, so getPatientUserId inside the request returns this
      // patient.
      mSelectedPatient = patientUser;

      // Arguments are positional; STATE_INIT supplies the value 0 in two positions.
      KioskBookAppointmentRequest appointmentRequest = new KioskBookAppointmentRequest(
            STATE_INIT,
            getAppointmentDate(),
            getPracticeId(),
            getSessionId(),
            getQueueId(),
            getPatientUserId(),
            STATE_INIT,
            codeDurationMicro,
            1,
            true,
            null,
            languageId,
            getUserId(),
            appointmentTypeId,
            description,
            1,
            getFamilyHeadUserId(),
            true,
            mNumberOfAppointments,
            3,
            null);


      mAppointmentApi.bookAppointmentKiosk(appointmentRequest, new Callback<KioskBaseAppointmentResponse>() {
         @Override
         public void success(KioskBaseAppointmentResponse bookAppointmentResponse, Response response) {
            // Busy is cleared before the null check, so a null body leaves mState and mLastAction
            // as they were.
            notifyBusyStateChange(false);
            if (bookAppointmentResponse == null) {
               return;
            }

            // Check for exceptions and error messages
            ErrorInfo errorInfo = bookAppointmentResponse.getErrorInfo();
            // An error code of 0 means success; a nonzero code publishes to the error LiveData
            // instead of going through notifyResponse.
            if (errorInfo != null && errorInfo.getErrorCode() != 0) {
               mState = STATE_ERROR;
               setErrorInfoLiveData(errorInfo);
            } else {
               mState = STATE_DONE;
               // The response's slots are reduced to this patient's slot before observers see it.
               processBookAppointmentResponse(bookAppointmentResponse, patientUser);
               setCheckInLiveData(bookAppointmentResponse);

            }
            mLastAction = ACTION_NONE;
         }

         @Override
         public void failure(RetrofitError error) {
            // Network or HTTP failures are reported through notifyResponse, which also clears the
            // busy state.
            _responseException = error;
            notifyResponse();
         }
      });
   }

   /**
    * Always clears the busy state and resets the last action. A pending exception sets
    * STATE_ERROR, is passed to notifyError and is then nulled, so it is reported once.
    */
   void notifyResponse() {
      notifyBusyStateChange(false);
      if (_responseException != null) {
         mState = STATE_ERROR;
         notifyError(_responseException);
         _responseException = null;
      }
      mLastAction = ACTION_NONE;
   }

   public void setLastAction(int lastAction) {
      mLastAction = lastAction;
   }

   public int getLastAction() {
      return mLastAction;
   }

   public int getTimeZoneOffset() {
      return mSessionData != null ? mSessionData.timeZoneOffset : 0;
   }

   /**
    * Throws if no session is selected, because getServices reads the selected session directly.
    */
   public boolean hasServices() {
      List<PracticeCharge> practiceCharges = getServices();
      return practiceCharges != null && practiceCharges.size() > 0;
   }

   public List<PracticeCharge> getServices() {
      Practice practice = mSelectedQueueSession.practice;
      return practice != null ? practice.getPracticeCharges() : null;
   }

   /**
    * Returns the index of the first service marked as default, or 0 when there is none or the list
    * is null or empty. Null entries still count: for [A, null, B(default)] the result is 2.
    */
   public int getDefaultServicePosition(List<PracticeCharge> practiceCharges) {
      if (practiceCharges == null || practiceCharges.size() <= 0) {
         return 0;
      }
      int servicePosition = 0;
      for (PracticeCharge practiceCharge : practiceCharges) {
         if (practiceCharge != null && practiceCharge.isDefaultService()) {
            return servicePosition;
         }
         servicePosition += 1;
      }
      return 0;
   }

   public String getMedicalRecordIdPrefix() {
      Practice practice = mSelectedQueueSession.practice;
      return practice != null ? practice.getPracticePrefix() : "";
   }

   /**
    * Returns 0 when the session has no queue; used as the fallback booking duration.
    */
   int getQueueTypicalConsultationDuration() {
      Queue queue = mSelectedQueueSession.queue;
      return queue != null ? queue.getTypicalConsultationDuration() : 0;
   }

   /**
    * The found user's primary user id, or 0 before a lookup or after clearUserResponse.
    */
   int getFamilyHeadUserId() {
      return mUserResponse != null && mUserResponse.user != null ? mUserResponse.user.getPrimaryUserId() : 0;
   }

   public int getNumberOfAppointments() {
      return mNumberOfAppointments;
   }

   public void setNumberOfAppointments(int numberOfAppointments) {
      mNumberOfAppointments = numberOfAppointments;
   }

   public int getUserAction() {
      return mUserAction;
   }

   public void setUserAction(final int userAction) {
      mUserAction = userAction;
   }

   public int getState() {
      return mState;
   }

   public void setState(int state) {
      this.mState = state;
   }

   /**
    * Checks in by login id for the selected session at the current time, with loginTypeId fixed to
    * 1. Its success and failure handling follows the same pattern as booking.
    */
   public void executeCheckIn(int languageId, final String loginId) {
      mLastAction = ACTION_CHECK_IN;

      notifyBusyStateChange(true);

      int practiceId = getPracticeId();
      int queueId = getQueueId();
      int sessionId = getSessionId();

      Date timeNow = getAppointmentDate();

      KioskCheckInRequest appointmentCheckInRequest = new KioskCheckInRequest();
      appointmentCheckInRequest.languageId = languageId;
      appointmentCheckInRequest.appointmentDate = timeNow;
      appointmentCheckInRequest.practiceId = practiceId;
      appointmentCheckInRequest.queueId = queueId;
      appointmentCheckInRequest.sessionId = sessionId;
      appointmentCheckInRequest.loginId = loginId;
      appointmentCheckInRequest.loginTypeId = 1;


      mAppointmentApi.checkInWithMobileNumberKiosk(appointmentCheckInRequest, new Callback<KioskCheckInResponse>() {
         @Override
         public void success(KioskCheckInResponse appointmentCheckInResponse, Response response) {

            notifyBusyStateChange(false);


            if (appointmentCheckInResponse == null) {
               return;
            }

            ErrorInfo errorInfo = appointmentCheckInResponse.getErrorInfo();
            if (errorInfo != null && errorInfo.getErrorCode() != 0) {
               mState = STATE_ERROR;
               setErrorInfoLiveData(errorInfo);

            } else {
               mState = STATE_DONE;
               // The login id is copied onto the response so observers get it with the result.
               appointmentCheckInResponse.loginId = loginId;
               processCheckInResponse(appointmentCheckInResponse);
               setCheckInLiveData(appointmentCheckInResponse);

            }
            mLastAction = ACTION_NONE;
         }

         @Override
         public void failure(RetrofitError error) {
            _responseException = error;
            notifyResponse();
         }

      });
   }


   /**
    * Lists the found user first, followed by family members that have a member user. Returns an
    * empty immutable list when no user was found.
    */
   public List<BaseUser> getBaseUserList() {
      if (mUserResponse == null || mUserResponse.user == null) {
         return Collections.emptyList();
      }
      List<BaseUser> baseUserList = new ArrayList<>();
      baseUserList.add(mUserResponse.user);
      if (mUserResponse.familyMembers != null && !mUserResponse.familyMembers.isEmpty()) {
         for (FamilyMember familyMember : mUserResponse.familyMembers) {
            if (familyMember != null && familyMember.memberUser != null) {
               baseUserList.add(familyMember.memberUser);
            }
         }
      }
      return baseUserList;

   }

   public BaseUser getSelectedPatient() {
      return mSelectedPatient;
   }

   public void setSelectedPatient(BaseUser selectedPatient) {
      this.mSelectedPatient = selectedPatient;
   }

   public String getLanguageId() {
      // Falls back to Locale.ENGLISH's language code when no language has been set.
      return !TextUtils.isEmpty(mLanguageId) ? mLanguageId : Locale.ENGLISH.getLanguage();
   }

   public void setLanguageId(String languageId) {
      mLanguageId = languageId;
   }

   public MutableLiveData<BookAppointmentResponse> getBookAppointmentLiveData() {
      return mBookAppointmentLiveData;
   }

   public void setBookAppointmentLiveData(BookAppointmentResponse bookAppointmentLiveData) {
      mBookAppointmentLiveData.setValue(bookAppointmentLiveData);
   }

   public MutableLiveData<ErrorInfo> getErrorInfoLiveData() {
      return mErrorInfoLiveData;
   }

   public void setErrorInfoLiveData(ErrorInfo errorInfo) {
      this.mErrorInfoLiveData.setValue(errorInfo);
   }

   /**
    * Does nothing for a null patient. Otherwise it collects the patient's live queue slot into
    * appointmentQueueSlots and attaches the matching related user to that slot.
    */
   void processBookAppointmentResponse(KioskBaseAppointmentResponse bookAppointmentResponse,
                                       BaseUser patient) {

      if (patient == null) {
         return;
      }
      int patientId = patient.userId;

      List<QueueSlot> liveQueueSlots = bookAppointmentResponse.getLiveQueueSlots();
      if (liveQueueSlots != null && !liveQueueSlots.isEmpty()) {
         List<QueueSlot> appointmentQueueSlots = new ArrayList<>();
         // The new list is attached before it is filled, so a response with live slots but no
         // match carries an empty list; without live slots the field is left untouched.
         bookAppointmentResponse.appointmentQueueSlots = appointmentQueueSlots;
         List<User> relatedUsers = bookAppointmentResponse.getUsers();
         boolean hasRelatedUsers = relatedUsers != null && !relatedUsers.isEmpty();
         updateResponseQueueSlots(patientId, liveQueueSlots, appointmentQueueSlots, relatedUsers, hasRelatedUsers);
      }
   }


   /**
    * Repeats the slot matching for every user id the check-in was booked for; it returns early
    * when there are no ids or no live slots.
    */
   void processCheckInResponse(KioskCheckInResponse checkInResponse) {
      List<Integer> bookingIds = checkInResponse.bookedForUserIds;
      if (bookingIds == null || bookingIds.isEmpty()) {
         return;
      }
      List<QueueSlot> liveQueueSlots = checkInResponse.getLiveQueueSlots();
      if (liveQueueSlots == null || liveQueueSlots.isEmpty()) {
         return;
      }
      List<QueueSlot> appointmentQueueSlots = new ArrayList<>();
      checkInResponse.appointmentQueueSlots = appointmentQueueSlots;

      List<User> relatedUsers = checkInResponse.getUsers();

      boolean hasRelatedUsers = relatedUsers != null && !relatedUsers.isEmpty();
      for (int userId : bookingIds) {
         updateResponseQueueSlots(userId, liveQueueSlots, appointmentQueueSlots, relatedUsers, hasRelatedUsers);
      }
   }


   /**
    * Adds the first slot that belongs to userId. When related users exist, it sets that slot's
    * user to the matching user, which is null if none matches.
    */
   void updateResponseQueueSlots(int userId, List<QueueSlot> liveQueueSlots,
                                 List<QueueSlot> responseQueueSlots, List<User> relatedUsers, boolean hasRelatedUsers) {
      QueueSlot matchedSlot = lookupQueueSlot(userId, liveQueueSlots);
      if (matchedSlot == null) {
         return;
      }
      responseQueueSlots.add(matchedSlot);
      if (hasRelatedUsers) {
         User matchedUser = lookUpUser(userId, relatedUsers);
         matchedSlot.setUser(matchedUser);
      }
   }

   // Look for user in related user list
   User lookUpUser(int userId, List<User> relatedUsers) {
      for (User user : relatedUsers) {
         if (user == null) {
            continue;
         }
         if (user.getUserId() == userId) {
            return user;
         }

      }
      return null;
   }

   /**
    * Linear scan that skips null slots and returns the first slot owned by userId, or null.
    */
   QueueSlot lookupQueueSlot(int userId, List<QueueSlot> liveQueueSlots) {
      for (QueueSlot queueSlot : liveQueueSlots) {
         if (queueSlot == null) continue;
         if (queueSlot.getUserId() == userId) {
            return queueSlot;
         }
      }
      return null;
   }

   public MutableLiveData<KioskBaseAppointmentResponse> getCheckInLiveData() {
      return mCheckInLiveData;
   }

   public void setCheckInLiveData(KioskBaseAppointmentResponse checkInLiveData) {
      mCheckInLiveData.setValue(checkInLiveData);
   }


}
