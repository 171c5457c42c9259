/*
 * Holds the state and network work behind one form instance's encounter screen: loading the
 * episode summary, saving, downloading and deleting attachments, requesting missing thumbnails and
 * submitting the application. Each operation except the thumbnail request adds a numeric task id
 * to the task notifier before its repository or API call and removes it in the callback, so isBusy
 * follows in-flight work. Results go into the inherited episode summary field and reach observers
 * through four LiveData channels. mAction is set to ACTION_REFRESH_SUMMARY just before the
 * application-form channel is updated. The constructor runs injection, so injected members are in
 * place before any other method runs.
 */
package in.zalsavio.videocon.restclient.viewmodel.corebanking;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import in.zalsavio.videocon.restclient.ApiUrl;
import in.zalsavio.videocon.restclient.AppExecutors;
import in.zalsavio.videocon.restclient.RestClient;
import in.zalsavio.videocon.restclient.TaskNotifier;
import in.zalsavio.videocon.restclient.api.FormDataApplicationApi;
import in.zalsavio.videocon.restclient.dto.BuildThumbnailRequest;
import in.zalsavio.videocon.restclient.dto.BuildThumbnailResponse;
import in.zalsavio.videocon.restclient.dto.EpisodeSummaryResponse;
import in.zalsavio.videocon.restclient.dto.FormDataSubmitApplicationResponse;
import in.zalsavio.videocon.restclient.dto.SubmitApplicationRequest;
import in.zalsavio.videocon.restclient.model.Device;
import in.zalsavio.videocon.restclient.model.EncounterRecordSummary;
import in.zalsavio.videocon.restclient.model.FormInstanceLog;
import in.zalsavio.videocon.restclient.model.PdfForm;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.phr.repository.FormInstanceEpisodeRepository;
import in.zalsavio.videocon.restclient.repository.BaseRepository;
import in.zalsavio.videocon.restclient.repository.PhrFileRepository;
import in.zalsavio.videocon.restclient.repository.RepositoryError;
import in.zalsavio.videocon.restclient.viewmodel.EpisodeEncounterViewModelBase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@SuppressWarnings({"WeakerAccess", "unused"})
public class FormEncounterViewModel extends EpisodeEncounterViewModelBase {
    // Values for mAction; the methods in this class only ever assign ACTION_REFRESH_SUMMARY, and
    // the others arrive through setAction.
    public static final int ACTION_NONE = 0;
    public static final int ACTION_REFRESH_SUMMARY = 1;
    public static final int ACTION_SAVE_ATTACHMENT = 2;
    public static final int ACTION_DELETE = 3;

    // Values for mInvokeFrom; this class only stores the value for callers to read back.
    public static final int INVOKE_FROM_LOGS = 1;
    public static final int INVOKE_FROM_SEARCH = 2;

    public static final int INVOKE_FROM_RECORDS = 3;

    @Inject
    TaskNotifier mTaskNotifier;

    @Inject
    FormInstanceEpisodeRepository mEpisodeRepository;

    @Inject
    AppExecutors appExecutors;


    @Inject
    PhrFileRepository phrFileRepository;

    @Inject
    ApiUrl mApiUrl;

    @Inject
    FormDataApplicationApi mApplicationApi;

    // Emits the current form instance log after the summary is loaded or reused, after a delete,
    // and after thumbnails arrive; observers can read getAction alongside it.
    private MutableLiveData<FormInstanceLog> mApplicationFormLiveData = new MutableLiveData<>();

    // Receives the repository response from a successful saveAttachment.
    private MutableLiveData<EpisodeSummaryResponse> mAddAttachmentLiveData = new MutableLiveData<>();

    // Receives the record returned by a finished download.
    private MutableLiveData<EncounterRecordSummary> encounterRecordSummaryLiveData = new MutableLiveData<>();

    // Receives the merged episode summary after a submission succeeds.
    private MutableLiveData<EpisodeSummaryResponse> mSubmitAppLiveData = new MutableLiveData<>();

    private PdfForm mPdfForm;

    private Practice mPractice;

    private int mAction;

    // When true, the next executeGetEpisodeSummary fetches from the network even with a cached
    // summary; it is cleared only after a successful load, so a failed load is retried on the next
    // call.
    private boolean mRefresh;

    private FormInstanceLog mFormInstanceLog;

    private int mInvokeFrom;

    private String mAttachmentPath;
    private boolean mSubmitApplication;

    // Injection must run first: it sets mSessionData, which is read straight after to take the
    // primary practice. Without valid session state mPractice stays null and the getters below
    // fall back to their defaults.
    public FormEncounterViewModel() {
        RestClient.getClientProviderComponent().inject(this);
        if (mSessionData != null && mSessionData.isInstanceStateValid()) {
            mPractice = mSessionData.getPrimaryPractice();
        }
    }

    public int getPracticeId() {
        // Falls back to 1 when there is no practice; the result is sent with summary loads and
        // attachment saves.
        return (mPractice != null) ? mPractice.getAddressId() : 1;
    }

    public int getPdfFormId() {
        // 0 when no form has been set.
        return (mPdfForm != null) ? mPdfForm.uniqueId : 0;
    }

    public void setPdfForm(PdfForm pdfForm) {
        mPdfForm = pdfForm;
    }

    public PdfForm getPdfForm() {
        return mPdfForm;
    }

    public void notifyResponse() {

    }

    public Practice getPractice() {
        return mPractice;
    }

    // The same id is used to add and to remove, so the start and end of one operation must pass
    // matching ids; the busy flag is forwarded as given, not derived from the notifier.
    public void taskStateChanged(boolean busy, int taskId) {
        if (busy) {
            mTaskNotifier.add(taskId);
        } else {
            mTaskNotifier.remove(taskId);
        }
        notifyBusyStateChange(busy);
    }

    public TaskNotifier getTaskNotifier() {
        return mTaskNotifier;
    }

    @Override
    public boolean isBusy() {
        // Busy means the notifier reports a non-empty message; a missing notifier counts as idle.
        return mTaskNotifier != null && !TextUtils.isEmpty(mTaskNotifier.getMessage());
    }

    public void setEncounterRecordSummaryLiveData(EncounterRecordSummary encounterRecordSummary) {
        encounterRecordSummaryLiveData.setValue(encounterRecordSummary);
    }

    public MutableLiveData<EncounterRecordSummary> getEncounterRecordSummaryLiveData() {
        return encounterRecordSummaryLiveData;
    }

    public void setApplicationFormLiveData(FormInstanceLog formInstanceLog) {
        mApplicationFormLiveData.setValue(formInstanceLog);
    }

    public MutableLiveData<FormInstanceLog> getApplicationFormLiveData() {
        return mApplicationFormLiveData;
    }

    public void setAddAttachmentLiveData(EpisodeSummaryResponse episodeSummaryResponse) {
        mAddAttachmentLiveData.setValue(episodeSummaryResponse);
    }

    public MutableLiveData<EpisodeSummaryResponse> getAddAttachmentLiveData() {
        return mAddAttachmentLiveData;
    }

    public int getAction() {
        return mAction;
    }

    public void setAction(int action) {
        mAction = action;
    }

    public void setFormInstanceLog(FormInstanceLog formInstanceLog) {
        mFormInstanceLog = formInstanceLog;
    }

    public FormInstanceLog getFormInstanceLog() {
        return mFormInstanceLog;
    }

    // Does nothing without a form instance log. With a cached summary and no refresh requested, it
    // only republishes the log. Otherwise it fetches the summary, stores it, rebuilds the record
    // map, asks for missing thumbnails and then publishes.
    public void executeGetEpisodeSummary(int languageId) {
        if (mFormInstanceLog == null) {
            return;
        }
        if (mEpisodeSummaryResponse != null && !mRefresh) {
            // Set before publishing so an observer that reads getAction on delivery sees the
            // refresh action.
            mAction = ACTION_REFRESH_SUMMARY;
            setApplicationFormLiveData(mFormInstanceLog);
        } else {
            final int task = 172;
            taskStateChanged(true, task);
            mEpisodeRepository.executeGetFormInstanceEpisodeSummary(0, languageId, getPracticeId(), mFormInstanceLog, new BaseRepository.Callback<EpisodeSummaryResponse>() {
                @Override
                public void success(EpisodeSummaryResponse response) {
                    taskStateChanged(false, task);
                    mEpisodeSummaryResponse = response;
                    buildEncounterRecordSummaryMap();
                    // Needs the stored summary, so it comes after the assignment above; when its
                    // own request returns it publishes the log a second time.
                    buildThumbnails();
                    mAction = ACTION_REFRESH_SUMMARY;
                    setApplicationFormLiveData(mFormInstanceLog);
                    mRefresh = false;
                }

                @Override
                public void failure(RepositoryError error) {
                    taskStateChanged(false, task);
                    notifyError(error);
                }
            });
        }
    }

    public AppExecutors getAppExecutors() {
        return appExecutors;
    }

    public void setInvokeFrom(int invokeFrom) {
        mInvokeFrom = invokeFrom;
    }

    public int getInvokeFrom() {
        return mInvokeFrom;
    }

    // Uploads file as an attachment to the current form instance and summary, passing its path and
    // name, so file must not be null. On success the record map is rebuilt and the repository's
    // response goes to the add-attachment channel; the stored summary field is not reassigned
    // here.
    public void saveAttachment(int languageId, File file, String description, String mime, int documentTypeId,
                               int documentClassId, String productCode) {
        String filePath = file.getPath();
        String fileName = file.getName();
        final int task = 173;
        taskStateChanged(true, task);
        mEpisodeRepository.saveAttachmentRecord(languageId, filePath, getPracticeId(), description, fileName, mime,
                documentTypeId, documentClassId, mFormInstanceLog,
                mEpisodeSummaryResponse, productCode, new BaseRepository.Callback<EpisodeSummaryResponse>() {

                    @Override
                    public void success(EpisodeSummaryResponse response) {
                        taskStateChanged(false, task);
                        buildEncounterRecordSummaryMap();
                        mAction = ACTION_REFRESH_SUMMARY;
                        setAddAttachmentLiveData(response);
                    }

                    @Override
                    public void failure(RepositoryError error) {
                        taskStateChanged(false, task);
                        notifyError(error);
                    }
                });
    }

    // Fetches the file behind one record and publishes the returned record. Busy state is raised
    // both directly and through the task notifier, and both are lowered on either outcome; a null
    // error on failure is not reported.
    public void downloadAttachment(EncounterRecordSummary encounterRecord) {
        notifyBusyStateChange(true);
        final int task = 161;
        taskStateChanged(true, task);
        phrFileRepository.downloadFile(encounterRecord, new BaseRepository.Callback<EncounterRecordSummary>() {

            @Override
            public void success(EncounterRecordSummary encounterRecordSummary) {
                setEncounterRecordSummaryLiveData(encounterRecordSummary);
                notifyBusyStateChange(false);
                taskStateChanged(false, task);
            }

            @Override
            public void failure(RepositoryError repositoryError) {
                notifyBusyStateChange(false);
                taskStateChanged(false, task);
                if (repositoryError != null) {
                    notifyError(repositoryError);
                }
            }
        });
    }

    public boolean isRefresh() {
        return mRefresh;
    }

    public void setRefresh(boolean refresh) {
        mRefresh = refresh;
    }

    public String getAttachmentPath() {
        return mAttachmentPath;
    }

    public void setAttachmentPath(String attachmentPath) {
        mAttachmentPath = attachmentPath;
    }

    // On success the returned summary replaces the stored one, the record map is rebuilt and the
    // log is republished; a null error on failure is ignored.
    public void executeDeleteRecords(List<String> selectedRecordUuids) {
        final int task = 79;
        taskStateChanged(true, task);
        mEpisodeRepository.executeDeleteRecords(selectedRecordUuids, mEpisodeSummaryResponse,
                new BaseRepository.Callback<EpisodeSummaryResponse>() {
                    @Override
                    public void success(EpisodeSummaryResponse response) {
                        taskStateChanged(false, task);
                        mEpisodeSummaryResponse = response;
                        buildEncounterRecordSummaryMap();
                        mAction = ACTION_REFRESH_SUMMARY;
                        setApplicationFormLiveData(mFormInstanceLog);
                    }

                    @Override
                    public void failure(RepositoryError error) {
                        taskStateChanged(false, task);
                        if (error != null) {
                            notifyError(error);
                        }
                    }
                });
    }

    public String getApiBaseUrl() {
        // Empty string when no ApiUrl was injected.
        return (mApiUrl != null) ? mApiUrl.apiBaseUrl : "";
    }

    // True only for status ids 5, 2 and 3; false with no log or with any other status.
    public boolean isApplicationFormSubmitted() {
        if (mFormInstanceLog == null) {
            return false;
        }
        if (mFormInstanceLog.statusId == 5 || mFormInstanceLog.statusId == 2
                || mFormInstanceLog.statusId == 3) {
            return true;
        }
        return false;
    }

    // Returns silently unless both the form log and a summary with an encounter exist, because the
    // request takes its practice id from that encounter's enterpriseId. The request carries a list
    // holding one device built from deviceId. Both outcomes clear the submit-application flag.
    public void executeSubmitApplication(String deviceId) {
        FormInstanceLog log = getFormInstanceLog();
        if (log == null) {
            return;
        }
        if (mEpisodeSummaryResponse == null || mEpisodeSummaryResponse.encounter == null) {
            return;
        }
        Device device = new Device();
        device.practiceId = mEpisodeSummaryResponse.encounter.enterpriseId;
        device.deviceTypeId = 2;
        device.deviceId = deviceId;
        SubmitApplicationRequest submitApplicationRequest = new SubmitApplicationRequest();
        submitApplicationRequest.applicationId = log.formInstanceId;
        submitApplicationRequest.encounterId = log.encounterId;
        submitApplicationRequest.practiceId = mEpisodeSummaryResponse.encounter.enterpriseId;
        submitApplicationRequest.logUniqueId = log.uniqueId;
        submitApplicationRequest.devices = new ArrayList<>(1);
        submitApplicationRequest.devices.add(device);
        final int task = 170;
        taskStateChanged(true, task);
        mApplicationApi.submitApplication(submitApplicationRequest, new Callback<FormDataSubmitApplicationResponse>() {
            @Override
            public void success(FormDataSubmitApplicationResponse submitApplicationResponse, Response response) {
                // Cleared first so an earlier error does not outlive a success; with a null body
                // it stays null.
                mEpisodeSummaryResponse.errorInfo = null;
                if (submitApplicationResponse != null) {
                    mEpisodeSummaryResponse.errorInfo = submitApplicationResponse.errorInfo;
                    // copyFrom and copy merge into the existing log and encounter, keeping the
                    // same instances for anything that holds them; a new instance is taken only
                    // when none existed.
                    if (mFormInstanceLog == null) {
                        mFormInstanceLog = submitApplicationResponse.formInstanceLog;
                    } else {
                        mFormInstanceLog.copyFrom(submitApplicationResponse.formInstanceLog);
                    }
                    if (mEpisodeSummaryResponse.encounter == null) {
                        mEpisodeSummaryResponse.encounter = submitApplicationResponse.encounter;
                    } else {
                        mEpisodeSummaryResponse.encounter.copy(submitApplicationResponse.encounter);
                    }
                }
                taskStateChanged(false, task);
                // Published after the busy state is lowered.
                setSubmitAppLiveData(mEpisodeSummaryResponse);
                setSubmitApplication(false);
            }

            @Override
            public void failure(RetrofitError error) {
                taskStateChanged(false, task);
                notifyError(error);
                setSubmitApplication(false);
            }
        });
    }

    public MutableLiveData<EpisodeSummaryResponse> getSubmitAppLiveData() {
        return mSubmitAppLiveData;
    }

    public void setSubmitAppLiveData(EpisodeSummaryResponse response) {
        mSubmitAppLiveData.setValue(response);
    }

    public boolean isSubmitApplication() {
        return mSubmitApplication;
    }

    public void setSubmitApplication(boolean submitApplication) {
        mSubmitApplication = submitApplication;
    }

    // Image resolution from the practice address, or 0 when the practice or its address is
    // missing; getAttachmentImageResolution computes the same value.
    public float getResolution() {
        if (mPractice != null && mPractice.address != null) {
            return mPractice.address.getImageAttachmentResolution();
        }
        return 0;
    }

    // Asks the server for thumbnails of records that lack one, copies the results into the
    // existing record objects and republishes the log. Returns early when the summary has no
    // episodes or no record list, or when no record qualifies. For records A with a uuid and no
    // thumbnail urn, B with a urn, and C with an empty uuid, only A's uuid is sent.
    private void buildThumbnails() {
        if (mEpisodeSummaryResponse == null ||
                mEpisodeSummaryResponse.episodesSummary == null || mEpisodeSummaryResponse.episodesSummary.isEmpty() ||
                mEpisodeSummaryResponse.encounterSummary == null || mEpisodeSummaryResponse.encounterSummary.encounterRecordSummaryList == null) {
            return;
        }
        final List<EncounterRecordSummary> recordSummaryList = mEpisodeSummaryResponse.encounterSummary.encounterRecordSummaryList;
        if (recordSummaryList.isEmpty()) {
            return;
        }
        BuildThumbnailRequest request = new BuildThumbnailRequest();
        request.encounterRecordUuids = new ArrayList<>();
        // Only records that have no thumbnail yet are requested
        for (EncounterRecordSummary summary : recordSummaryList) {
            if (summary == null || TextUtils.isEmpty(summary.uuid) || !TextUtils.isEmpty(summary.attachmentThumbnailUrn)) {
                continue;
            }
            request.encounterRecordUuids.add(summary.uuid);
        }
        if (request.encounterRecordUuids.isEmpty()) {
            return;
        }
        clearError();
        mEpisodeRepository.buildThumbnail(request, new BaseRepository.Callback<BuildThumbnailResponse>() {
            @Override
            public void success(BuildThumbnailResponse response) {
                if (recordSummaryList == null || recordSummaryList.isEmpty()) {
                    return;
                }
                // The lookup has to be built before the loop below queries it.
                response.buildLookup();
                for (EncounterRecordSummary summary : recordSummaryList) {
                    if (summary == null || TextUtils.isEmpty(summary.uuid)) {
                        continue;
                    }
                    EncounterRecordSummary r = response.lookup(summary.uuid);
                    if (r == null) {
                        continue;
                    }
                    // Copies into the record already held in the summary list, so the list itself
                    // is not replaced; records missing from the response keep their values.
                    summary.copy(r);
                }
                mAction = ACTION_REFRESH_SUMMARY;
                setApplicationFormLiveData(mFormInstanceLog);
            }

            @Override
            public void failure(RepositoryError error) {
                if (error != null) {
                    notifyError(error);
                }
            }
        });
    }

    public float getAttachmentImageResolution() {
        return (mPractice != null && mPractice.address != null)
                ? mPractice.address.getImageAttachmentResolution() : 0f;
    }
}
