/*
 * Backs an episode summary screen for one patient, tracking the logged-in user, the chosen patient
 * and practice, and an action code for the operation in progress. Deleting records goes through
 * EpisodesRepository, and the returned summary both replaces the cached response and is published
 * on mSummaryResponseLiveData. getEncounterRecordSummaryList flattens the cached response into
 * live records sorted newest first. Busy state and TaskNotifier task ids are set when an operation
 * starts. They are cleared on success or in notifyApiCallError, which also reports any pending
 * error once.
 */
package in.zalsavio.videocon.restclient.phr.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import in.zalsavio.videocon.restclient.ApiUrl;
import in.zalsavio.videocon.restclient.RestClient;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.TaskNotifier;
import in.zalsavio.videocon.restclient.dto.EpisodeSummaryResponse;
import in.zalsavio.videocon.restclient.model.Encounter;
import in.zalsavio.videocon.restclient.model.EncounterRecordSummary;
import in.zalsavio.videocon.restclient.model.EpisodeSummary;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.model.UserPdfForm;
import in.zalsavio.videocon.restclient.phr.repository.EpisodesRepository;
import in.zalsavio.videocon.restclient.repository.BaseRepository;
import in.zalsavio.videocon.restclient.repository.RepositoryError;
import in.zalsavio.videocon.restclient.viewmodel.AndroidArchBaseViewModel;
import in.zalsavio.videocon.restclient.viewmodel.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import retrofit.RetrofitError;

public class EpisodeSummaryViewModel extends AndroidArchBaseViewModel {
    private static final int EPISODE_SUMMARY_FETCH_COUNT = 50;

    public static final int ACTION_NONE = 0;
    public static final int ACTION_DELETE = 3;
    public static final int ACTION_GET_SUMMARY = 4;
    public static final int LANDING_PAGE_NONE = -1;
    public static final int LANDING_PAGE_SELECT_FORM = 1;
    public static final int LANDING_PAGE_RECORD_SCREEN = 2;
    public static final int LANDING_PAGE_NEW_RECORD_SCREEN = 3;
    public static final int LANDING_PAGE_HISTORY_SCREEN = 4;


    /**
     * Cached summary read by getEncounterRecordSummaryList and passed to deleteRecords. In this
     * class it is assigned only when a delete succeeds; setSummaryResponseLiveData does not change
     * it.
     */
    private EpisodeSummaryResponse mEpisodeSummaryResponse;

    @Inject
    EpisodesRepository mPhrRemoteRepository;

    @Inject
    SessionData mSessionData;

    @Inject
    ApiUrl _apiUrl;

    @Inject
    TaskNotifier _taskNotifier;

    private User _loggedInUser;
    private User _patient;
    private int _selectedPracticeId;

    /**
     * Holds ACTION_NONE, ACTION_DELETE or ACTION_GET_SUMMARY; it is set when an operation starts
     * and reset to ACTION_NONE on error.
     */
    private int _action;

    /**
     * Pending errors, kept until notifyApiCallError reports and clears them.
     */
    private RetrofitError _responseException;
    private RepositoryError _responseRepoException;

    private MutableLiveData<EpisodeSummaryResponse> mSummaryResponseLiveData = new MutableLiveData<>();

    // LiveData
    public MutableLiveData<EpisodeSummaryResponse> getSummaryResponseLiveData() {
        return mSummaryResponseLiveData;
    }

    Comparator<EncounterRecordSummary> recordSummaryComparator;

    /**
     * Injection runs first so mSessionData is set before the user is read. recordSummaryComparator
     * has no initializer, so the null check always passes here and each instance builds its own
     * comparator.
     */
    public EpisodeSummaryViewModel() {
        RestClient.getClientProviderComponent().inject(this);
        _loggedInUser = mSessionData != null ? mSessionData.getUser() : null;
        if (recordSummaryComparator == null) {
            recordSummaryComparator = new Comparator<EncounterRecordSummary>() {
                @Override
                public int compare(EncounterRecordSummary o1, EncounterRecordSummary o2) {
                    if (o1 != null && o2 != null) {
                        // Arguments are swapped to sort newest first: a record dated later than
                        // another compares lower and comes before it. A pair with a null element
                        // counts as equal.
                        return o2.recordDate.compareTo(o1.recordDate);
                    }
                    return 0;
                }
            };
        }
    }

    public User getUser() {
        return _loggedInUser;
    }

    public int getUserId() {
        return _loggedInUser != null ? _loggedInUser.getUserId() : 0;
    }

    public User getPatient() {
        return _patient;
    }

    public void setPatient(User patient) {
        _patient = patient;
    }

    public String getPatientName() {
        return _patient != null ? Util.makeName(_patient) : "";
    }

    public int getPatientUserId() {
        // Returns 0 when no patient is set; executeGetEpisodeSummary treats 0 as nothing to fetch.
        return _patient != null ? _patient.getUserId() : 0;
    }

    public int getPatientGenderId() {
        return _patient != null ? _patient.getGenderId() : 0;
    }

    public Date getPatientDateOfBirth() {
        return _patient != null ? _patient.getDateOfBirth() : null;
    }

    public int getSelectedPracticeId() {
        return _selectedPracticeId;
    }

    public int getSelectedPracticePosition(List<Practice> practices) {
        // Linear search by address id; the first match wins. Example: selected id 12 and practices
        // with address ids 5 and 12 give position 1. Id 0, a null or empty list, or no match give
        // -1.
        if (_selectedPracticeId != 0 && practices != null && practices.size() != 0) {
            int i = 0;
            for (Practice p : practices) {
                if (p.getAddressId() == _selectedPracticeId) {
                    return i;
                }
                i++;
            }
        }
        return -1;
    }

    public List<Practice> getPractices() {
        // Never returns null: it falls back to an immutable empty list.
        return _loggedInUser != null && _loggedInUser.getPractices() != null
                ? _loggedInUser.getPractices() : Collections.emptyList();
    }

    public void setSelectedPracticeId(int practiceId, int languageId) {
        if (_selectedPracticeId == practiceId) {
            return;
        } else {
            _selectedPracticeId = practiceId;
        }
    }

    public int getAction() {
        return _action;
    }

    public void setAction(int action) {
        _action = action;
    }

    public int getDefaultFormId() {
        // Looks up the user's form settings for the selected practice. A result of 0 means no
        // default form, which getLandingPage uses to route to form selection.
        UserPdfForm userPdfForms =
                mPhrRemoteRepository.getUserPdfForm(_selectedPracticeId, getUserId());
        return userPdfForms != null ? userPdfForms.defaultPdfFormId : 0;
    }

    public RestClientException getErrorInfo() {
        return null;
    }

    /**
     * Clears busy state and the given task id, then reports each stored error at most once by
     * nulling it afterwards, so a repeat call reports nothing new. A Retrofit error and a
     * repository error can both be reported in one call.
     */
    public void notifyApiCallError(int taskId) {
        notifyBusyStateChange(false);
        taskStateChanged(false, taskId);

        setAction(ACTION_NONE);

        if (_responseException != null) {
            notifyError(_responseException);
            _responseException = null;
        }

        if (_responseRepoException != null) {
            notifyError(_responseRepoException);
            _responseRepoException = null;
        }
    }

    protected void taskStateChanged(boolean busy, int taskId) {
        if (busy) {
            _taskNotifier.add(taskId);
        } else {
            _taskNotifier.remove(taskId);
        }
    }

    public void executeGetEpisodeSummary(int languageId) {
        // Without a patient, no action, busy state or task is set.
        if (getPatientUserId() == 0) {
            return;
        }

        _action = ACTION_GET_SUMMARY;
        notifyBusyStateChange(true);
        taskStateChanged(true, TaskNotifier.TASK_ID_GET_PATIENT_RECORDS_HISTORY);
    }

    public void setSummaryResponseLiveData(EpisodeSummaryResponse episodeSummaryResponse) {
        mSummaryResponseLiveData.setValue(episodeSummaryResponse);
    }

    public List<EncounterRecordSummary> getEncounterRecordSummaryList() {
        // Returns a shared immutable empty list when there is no cached response or it has no
        // episodes; otherwise it builds a new list on each call.
        if (mEpisodeSummaryResponse == null || mEpisodeSummaryResponse.episodesSummary == null
                || mEpisodeSummaryResponse.episodesSummary.isEmpty()) {
            return Collections.emptyList();
        }

        List<EncounterRecordSummary> recordSummaries = new ArrayList<>();
        recordSummaries.clear();

        for (EpisodeSummary episode : mEpisodeSummaryResponse.episodesSummary) {
            if (episode == null || episode.encounters == null) {
                continue;
            }

            for (Encounter encounter : episode.encounters) {
                if (encounter == null || encounter.encounterRecordSummaryList == null) {
                    continue;
                }

                for (EncounterRecordSummary recordSummary : encounter.encounterRecordSummaryList) {
                    // Skips null, deleted and uuid-less records, so every returned entry has a
                    // non-empty uuid.
                    if (recordSummary == null || recordSummary.isDeleted()
                            || TextUtils.isEmpty(recordSummary.uuid)) {
                        continue;
                    }
                    recordSummaries.add(recordSummary);
                }
            }
        }

        Collections.sort(recordSummaries, recordSummaryComparator);
        return recordSummaries;
    }

    public void setSelectedRecordUuid(String recordUuid) {
    }

    public String getApiBaseUrl() {
        return _apiUrl != null ? _apiUrl.apiBaseUrl : "";
    }

    /**
     * Marks a delete in progress, then hands the uuids and the cached response to the repository.
     * The success callback replaces the cache with the returned summary and publishes it.
     */
    public void executeDeleteEncounterRecords(List<String> selectedUuids) {
        _action = ACTION_DELETE;
        notifyBusyStateChange(true);
        taskStateChanged(true, TaskNotifier.TASK_ID_GET_DELETE_RECORDS);

        mPhrRemoteRepository.deleteRecords(selectedUuids, mEpisodeSummaryResponse,
                new BaseRepository.Callback<EpisodeSummaryResponse>() {
                    @Override
                    public void success(EpisodeSummaryResponse episodeSummaryResponse) {
                        notifyBusyStateChange(false);
                        taskStateChanged(false, TaskNotifier.TASK_ID_GET_DELETE_RECORDS);

                        mEpisodeSummaryResponse = episodeSummaryResponse;
                        setSummaryResponseLiveData(episodeSummaryResponse);
                    }

                    @Override
                    public void failure(RepositoryError error) {
                        _responseRepoException = error;
                        // Reports the stored error and clears busy state, removing task id 79 from
                        // the notifier and resetting the action.
                        notifyApiCallError(79);
                    }
                });
    }

    public int getUserPreferencesLandingPage() {
        // Falls back to ACTION_NONE, which is 0, when session data or the general preference is
        // missing.
        return mSessionData != null && mSessionData.generalPreference != null
                ? mSessionData.generalPreference.startConsultationLandingPage : ACTION_NONE;
    }

    public int getLandingPage() {
        // Only a preference of LANDING_PAGE_NEW_RECORD_SCREEN can lead to a record screen. With no
        // default form it becomes LANDING_PAGE_SELECT_FORM; otherwise it stays the new record
        // screen. Any other preference, including the 0 fallback, gives
        // LANDING_PAGE_HISTORY_SCREEN. Example: preference 3 and default form id 0 give 1.
        return getUserPreferencesLandingPage() == LANDING_PAGE_NEW_RECORD_SCREEN ?
                getDefaultFormId() == 0 ? LANDING_PAGE_SELECT_FORM : LANDING_PAGE_NEW_RECORD_SCREEN
                : LANDING_PAGE_HISTORY_SCREEN;
    }
}
