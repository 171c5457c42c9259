/*
 * Loads a form record for editing, then saves, validates and submits it, publishing each result
 * through LiveData and marking work with taskStateChanged start and end calls per task id.
 * initDocument picks the record source in a fixed order: a retained record, a cached snapshot with
 * status 4, the record already loaded for the active uuid, and finally the repository, which
 * either opens an existing document or creates a new one depending on mAction. mPhrActiveRecord,
 * mFormInstanceLog and mEpisodeSummaryResponse are shared across calls, so initDocument must have
 * filled them before executeSaveForm or executeSubmitApplication. createRecentOpenedRecordCache
 * stores a snapshot in the repository that a later initDocument can restore.
 */
package in.zalsavio.videocon.restclient.viewmodel.corebanking;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.stream.JsonReader;

import in.zalsavio.videocon.restclient.RestClient;
import in.zalsavio.videocon.restclient.TaskNotifier;
import in.zalsavio.videocon.restclient.api.FormDataApplicationApi;
import in.zalsavio.videocon.restclient.dto.EpisodeSummaryResponse;
import in.zalsavio.videocon.restclient.dto.FormDataSubmitApplicationResponse;
import in.zalsavio.videocon.restclient.dto.SubmitApplicationRequest;
import in.zalsavio.videocon.restclient.model.DatagramInstance;
import in.zalsavio.videocon.restclient.model.Device;
import in.zalsavio.videocon.restclient.model.Encounter;
import in.zalsavio.videocon.restclient.model.EncounterRecordSummary;
import in.zalsavio.videocon.restclient.model.Episode;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.FormInstanceLog;
import in.zalsavio.videocon.restclient.model.PdfForm;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.phr.model.PhrActiveRecord;
import in.zalsavio.videocon.restclient.phr.repository.FormInstanceEpisodeRepository;
import in.zalsavio.videocon.restclient.phr.viewmodel.RecordEditorViewModel;
import in.zalsavio.videocon.restclient.repository.BaseRepository;
import in.zalsavio.videocon.restclient.repository.RepositoryError;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class FormDocumentEditorViewModel extends RecordEditorViewModel {
    static final String TAG = "FormDocumentEditorViewModel";

    public static final int INVOKE_FROM_FORMS = 1;
    public static final int INVOKE_FROM_LOG = 2;
    public static final int INVOKE_FROM_SEARCH = 3;
    public static final int INVOKE_FROM_ENCOUNTER = 4;

    public static final int ACTION_SAVE_APPLICATION = 1;
    public static final int ACTION_SUBMIT_APPLICATION = 2;

    /**
     * Both repository and API are filled by the inject call in the constructor and are null before
     * it runs.
     */
    @Inject
    FormInstanceEpisodeRepository mFormInstanceRepository;

    @Inject
    FormDataApplicationApi mApplicationApi;

    /**
     * Receives the updated summary after a successful submit.
     */
    private MutableLiveData<EpisodeSummaryResponse> mSubmitAppLiveData = new MutableLiveData<>();

    /**
     * Receives the save response after executeSaveForm succeeds.
     */
    private MutableLiveData<EpisodeSummaryResponse> mSaveAppLiveData = new MutableLiveData<>();
    protected MutableLiveData<JsonReader> mValidateApplicationLiveData = new MutableLiveData<>();

    public static final String JSON_KEY_APPLICATION_ID = "applicationId";
    public static final String JSON_KEY_PRACTICE_ID = "practiceId";
    public static final String JSON_KEY_ENCOUNTER_ID = "encounterId";
    public static final String JSON_KEY_DEVICES = "devices";
    public static final String JSON_KEY_PDF_FORM = "pdfForm";

    /**
     * Set in initDocument and updated in place by a successful submit; executeSubmitApplication
     * does nothing while it is null.
     */
    private FormInstanceLog mFormInstanceLog;

    private Object mPdfFormRecognitionResult;
    private ErrorInfo mErrorInfo;
    /**
     * Set by a successful save, or copied from the record's summary by executeSubmitApplication; a
     * later submit mutates this same object and publishes it.
     */
    private EpisodeSummaryResponse mEpisodeSummaryResponse;
    private boolean mSubmitApplication;
    private boolean mErrorDialogMinimized = false;
    private int mSaveAction;
    private boolean mValidateApplication;

    /**
     * The session user is read only after injection; with no session data the logged-in user stays
     * null.
     */
    public FormDocumentEditorViewModel() {
        RestClient.getClientProviderComponent().inject(this);
        mLoggedInUser = mSessionData != null ? mSessionData.getUser() : null;
    }


    /**
     * Returns early at the first source that applies, so later arguments may be ignored; for
     * example, with a retained record or a cached status-4 snapshot, neither the repository nor
     * mAction is consulted. Only the repository path uses the shared callback, which publishes
     * asynchronously.
     */
    public void initDocument(final int languageId, final int formId, final User patient,
                             final EncounterRecordSummary encRecSummary,
                             final Episode episode,
                             final Encounter encounter,
                             final FormInstanceLog log,
                             final int taskId,
                             final boolean isBackgroundThread) {
        // The retain flag is one-shot and is cleared here, so the next call falls through to the
        // other sources.
        if (mRetainRecord && mPhrActiveRecord != null) {
            setRecordInstancesLiveData(mPhrActiveRecord.recordInstances);
            mRetainRecord = false;
            if (!isBackgroundThread) {
                taskStateChanged(false, taskId);
            }
            return;
        }

        PhrActiveRecord cacheRecord = mFormInstanceRepository.getRecentActiveRecord();
        // A cached snapshot with status 4 is restored as is. The task is ended only for a
        // foreground call, and the patient, log and action arguments are ignored.
        if (cacheRecord != null && cacheRecord.status == 4) {
            mPhrActiveRecord = cacheRecord;
            setRecordInstancesLiveData(mPhrActiveRecord.recordInstances);
            if (!isBackgroundThread) {
                taskStateChanged(false, taskId);
            }
            return;
        }

        // Only background calls raise the task here; each later path clears it with the same
        // taskId.
        if (isBackgroundThread) {
            taskStateChanged(true, taskId);
        }

        // Reuse the already loaded record when it matches the active uuid
        if (mAction != 1 &&
                !TextUtils.isEmpty(mActiveRecordUuid) &&
                mPhrActiveRecord != null &&
                mActiveRecordUuid.equalsIgnoreCase(mPhrActiveRecord.recordUuid) &&
                mPhrActiveRecord.recordInstances != null && mPhrActiveRecord.recordInstances.size() > 0) {
            taskStateChanged(false, taskId);
            setRecordInstancesLiveData(mPhrActiveRecord.recordInstances);
            return;
        }

        final long startTime = System.currentTimeMillis();
        // Shared by the open and create branches, so both finish the same way.
        BaseRepository.Callback<PhrActiveRecord> callback = new BaseRepository.Callback<PhrActiveRecord>() {

            @Override
            public void failure(RepositoryError error) {
                taskStateChanged(false, taskId);
                notifyError(error);
            }

            @Override
            public void success(PhrActiveRecord record) {
                mPhrActiveRecord = record;

                // Both outcomes build the instances and publish them, so a failed datagram update
                // does not block opening the record; its error is dropped.
                mDictionaryRepository.updatePdfFormFieldDatagram(mPhrActiveRecord.pdfForm, new BaseRepository.Callback<PdfForm>() {
                    @Override
                    public void success(PdfForm pdfForm) {
                        // Instances are built before publishing because the LiveData receives
                        // recordInstances directly.
                        mPhrActiveRecord.buildRecordInstances();
                        taskStateChanged(false, taskId);
                        setRecordInstancesLiveData(mPhrActiveRecord.recordInstances);
                    }

                    @Override
                    public void failure(RepositoryError error) {
                        mPhrActiveRecord.buildRecordInstances();
                        taskStateChanged(false, taskId);
                        setRecordInstancesLiveData(mPhrActiveRecord.recordInstances);
                    }
                });


                // Measured once updatePdfFormFieldDatagram returns; toSeconds truncates, so 1900
                // ms logs as 1.
                long loadTime = System.currentTimeMillis();
                Log.i("RecordEditor", "open record in : " + TimeUnit.MILLISECONDS.toSeconds(loadTime - startTime));
            }
        };

        // Patient and log are stored before the repository call, so the callback and later submit
        // see them.
        setPatient(patient);

        mFormInstanceLog = log;

        // Action 2 requires non-null encRecSummary and log, since their fields are read directly;
        // action 1 creates a record. For any other value no load starts and the callback never
        // runs.
        if (mAction == 2) {
            setActiveRecordUuid(encRecSummary.uuid);
            // Make sure the selected practice matches the record's enterprise
            setSelectedPractice(getPractice(encRecSummary.enterpriseId));
            mFormInstanceRepository.openingExistingDocument(getUserId(),
                    log.formInstanceId,
                    encRecSummary.serverEncounterId,
                    encRecSummary.uuid,
                    callback);
        } else if (mAction == 1) {
            mFormInstanceRepository.createNewRecord(
                    getSelectedPracticeId(),
                    getUserId(),
                    formId,
                    episode,
                    encounter,
                    log,
                    patient,
                    callback);
        }
    }

    /**
     * Searches admin practices first, then the logged-in user's practices, returning the first
     * whose address id equals enterpriseId; for example, id 7 found in both lists returns the
     * admin entry. Returns null when nothing matches or session data is missing.
     */
    private Practice getPractice(int enterpriseId) {
        if (mSessionData == null) {
            return null;
        }
        List<Practice> practice = mSessionData.getAdminPractices();

        if (practice != null && practice.size() > 0) {
            for (Practice prac : practice) {
                if (prac != null && prac.getAddressId() == enterpriseId) {
                    return prac;
                }
            }
        }

        if (mLoggedInUser == null) {
            return null;
        }
        practice = mLoggedInUser.getPractices();
        if (practice != null && practice.size() > 0) {
            for (Practice prac : practice) {
                if (prac != null && prac.getAddressId() == enterpriseId) {
                    return prac;
                }
            }
        }
        return null;
    }


    /**
     * Requires mPhrActiveRecord from initDocument; the editor's current datagram instances replace
     * the record's list before saving.
     */
    public void executeSaveForm(final int resourceId,
                                final Bitmap bitmap,
                                final String pdfJpegImagePath,
                                final String strokes,
                                final List<DatagramInstance> currentDatagramInstances,
                                final String recognitionData) {
        taskStateChanged(true, TaskNotifier.TASK_ID_SAVE_APPLICATION);
        mPhrActiveRecord.datagramInstances = currentDatagramInstances;
        mFormInstanceRepository.saveRecord(resourceId, bitmap, pdfJpegImagePath, strokes, mPhrActiveRecord, recognitionData, new BaseRepository.Callback<EpisodeSummaryResponse>() {

            @Override
            public void failure(RepositoryError error) {
                taskStateChanged(false, TaskNotifier.TASK_ID_SAVE_APPLICATION);
                notifyError(error);
            }

            @Override
            public void success(final EpisodeSummaryResponse response) {
                mEpisodeSummaryResponse = response;
                // Stored on the record too, so executeSubmitApplication can fall back to it if
                // this view model's copy is missing.
                mPhrActiveRecord.summaryResponse = response;
                taskStateChanged(false, TaskNotifier.TASK_ID_SAVE_APPLICATION);
                setSaveAppLiveData(response);
            }
        });
    }

    /**
     * On success the record's view mode is set to 2 before the reader is published.
     */
    public void validateApplication(TypedByteArray json) {
        taskStateChanged(true, TaskNotifier.TASK_ID_VALIDATE_APPLICATION);
        mFormInstanceRepository.executeValidateApplication(json, new BaseRepository.Callback<JsonReader>() {
            @Override
            public void failure(RepositoryError error) {
                taskStateChanged(false, TaskNotifier.TASK_ID_VALIDATE_APPLICATION);
                notifyError(error);
            }

            @Override
            public void success(JsonReader response) {
                taskStateChanged(false, TaskNotifier.TASK_ID_VALIDATE_APPLICATION);
                if (mPhrActiveRecord != null) {
                    // Changed before publishing so that observers reacting to the value already
                    // see the new mode.
                    mPhrActiveRecord.formViewMode = 2;
                }
                setValidateApplicationLiveData(response);
            }
        });
    }

    public MutableLiveData<EpisodeSummaryResponse> getSubmitAppLiveData() {
        return mSubmitAppLiveData;
    }

    public void setSubmitAppLiveData(EpisodeSummaryResponse submitAppLiveData) {
        // setValue is the main-thread LiveData setter and notifies active observers synchronously.
        mSubmitAppLiveData.setValue(submitAppLiveData);
    }

    /**
     * Returns 0 when no record is loaded.
     */
    public int getFormApplicationStatus() {
        return mPhrActiveRecord != null ? mPhrActiveRecord.getFormApplicationStatus() : 0;
    }

    /**
     * True only for statuses 5, 2 and 3; a status of 4 or 0 (no record) returns false.
     */
    public boolean isApplicationFormSubmitted() {
        int status = getFormApplicationStatus();
        return status == 5
                || status == 2
                || status == 3;
    }

    @Override
    public void resetActiveRecordSavedInstanceData() {
        if (mPhrActiveRecord == null) {
            return;
        }
        if (mFormInstanceRepository != null) {
            mFormInstanceRepository.setActiveRecord(null);
        }
        mPhrActiveRecord.resetSavedInstanceData();
    }

    @Override
    public PhrActiveRecord getRecentOpenedRecord() {
        // Reads the repository's active record, not this view model's mPhrActiveRecord.
        return mFormInstanceRepository != null ? mFormInstanceRepository.getActiveRecord() : null;
    }

    @Override
    public void createRecentOpenedRecordCache(final int formViewMode, final int pageNo,
                                              final int x, final int y,
                                              final int selectedFieldId, final String selectedFieldDgId, final String selectedFieldInstanceId,
                                              final boolean modified, final String pdfJpegImagePath, final String strokes,
                                              final List<DatagramInstance> currentDgList) {
        if (mFormInstanceRepository != null) {
            mPhrActiveRecord.onSavedInstance(formViewMode, pageNo, x, y,
                    selectedFieldId, selectedFieldDgId, selectedFieldInstanceId, modified,
                    pdfJpegImagePath, strokes, currentDgList);
            mFormInstanceRepository.setRecentActiveRecord(mPhrActiveRecord);
        }

    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    public ErrorInfo getErrorInfo() {
        return mErrorInfo;
    }

    public void setErrorInfo(ErrorInfo errorInfo) {

        this.mErrorInfo = errorInfo;
    }

    public boolean isErrorDialogMinimized() {
        return mErrorDialogMinimized;
    }

    public void setErrorDialogMinimized(boolean errorDialogMinimized) {
        mErrorDialogMinimized = errorDialogMinimized;
    }

    public MutableLiveData<JsonReader> getValidateApplicationLiveData() {
        return mValidateApplicationLiveData;
    }

    public void setValidateApplicationLiveData(JsonReader validateApplicationLiveData) {
        mValidateApplicationLiveData.setValue(validateApplicationLiveData);
    }

    public Object getPdfFormRecognitionResult() {
        return mPdfFormRecognitionResult;
    }

    public void setPdfFormRecognitionResult(Object pdfFormRecognitionResult) {
        mPdfFormRecognitionResult = pdfFormRecognitionResult;
    }

    public boolean isValidateApplication() {
        return mValidateApplication;
    }

    public void setValidateApplication(boolean validateApplication) {
        mValidateApplication = validateApplication;
    }

    public MutableLiveData<EpisodeSummaryResponse> getSaveAppLiveData() {
        return mSaveAppLiveData;
    }

    public void setSaveAppLiveData(EpisodeSummaryResponse saveAppLiveData) {
        mSaveAppLiveData.setValue(saveAppLiveData);
    }

    /**
     * Joins the form name and patient id with a space; form "Intake" with id "P12" gives "Intake
     * P12", and with no form selected gives " P12".
     */
    public String getTitle() {
        String title = mSelectedPdfForm != null ? mSelectedPdfForm.name : "";
        String patientId = getPracticePatientId();
        if (!TextUtils.isEmpty(patientId)) {
            title = title + " " + patientId;
        }
        return title;
    }

    public void setSubmitApplication(boolean submitApplication) {
        mSubmitApplication = submitApplication;
    }

    public boolean isSubmitApplication() {
        return mSubmitApplication;
    }

    /**
     * Needs a form instance log and a summary with an encounter; if either is still missing after
     * the fallback, it returns without starting a task.
     */
    public void executeSubmitApplication(String deviceId) {
        if (mFormInstanceLog == null) {
            return;
        }

        // Fall back to the summary held by the active record
        if (mEpisodeSummaryResponse == null || mEpisodeSummaryResponse.encounter == null) {
            if (mPhrActiveRecord == null) {
                return;
            }
            mEpisodeSummaryResponse = mPhrActiveRecord.summaryResponse;
        }

        // Checked again because the record's summary may itself be null or lack an encounter.
        if (mEpisodeSummaryResponse == null || mEpisodeSummaryResponse.encounter == null) {
            return;
        }
        // The device's practice is the encounter's enterprise id, the same value sent as the
        // request's practice id.
        Device device = new Device();
        device.practiceId = mEpisodeSummaryResponse.encounter.enterpriseId;
        device.deviceTypeId = 2;
        device.deviceId = deviceId;

        // Application, encounter and log ids come from the form instance log; only the practice id
        // comes from the summary.
        SubmitApplicationRequest request = new SubmitApplicationRequest();
        request.applicationId = mFormInstanceLog.formInstanceId;
        request.encounterId = mFormInstanceLog.encounterId;
        request.practiceId = mEpisodeSummaryResponse.encounter.enterpriseId;
        request.logUniqueId = mFormInstanceLog.uniqueId;
        request.devices = new ArrayList<Device>(1);
        request.devices.add(device);

        // The task id is raised here and cleared in both callbacks. The submit flag is reset after
        // either outcome.
        taskStateChanged(true, TaskNotifier.TASK_ID_SUBMIT_APPLICATION);
        mApplicationApi.submitApplication(request, new Callback<FormDataSubmitApplicationResponse>() {
            @Override
            public void success(FormDataSubmitApplicationResponse formDataSubmitApplicationResponse, Response response) {
                // Cleared first so that an empty response body leaves no stale error on the
                // summary.
                mEpisodeSummaryResponse.errorInfo = null;
                if (formDataSubmitApplicationResponse != null) {
                    mEpisodeSummaryResponse.errorInfo = formDataSubmitApplicationResponse.errorInfo;
                    // copyFrom updates the existing log in place, and that object is the one
                    // passed to initDocument, so the caller's reference sees the new values.
                    if (mFormInstanceLog == null) {
                        mFormInstanceLog = formDataSubmitApplicationResponse.formInstanceLog;
                    } else {
                        mFormInstanceLog.copyFrom(formDataSubmitApplicationResponse.formInstanceLog);
                    }
                    if (mEpisodeSummaryResponse.encounter == null) {
                        mEpisodeSummaryResponse.encounter = formDataSubmitApplicationResponse.encounter;
                    } else {
                        mEpisodeSummaryResponse.encounter.copy(formDataSubmitApplicationResponse.encounter);
                    }
                }
                taskStateChanged(false, TaskNotifier.TASK_ID_SUBMIT_APPLICATION);
                // Publishes the same summary object that was mutated above.
                setSubmitAppLiveData(mEpisodeSummaryResponse);
                setSubmitApplication(false);
            }

            @Override
            public void failure(RetrofitError error) {
                taskStateChanged(false, TaskNotifier.TASK_ID_SUBMIT_APPLICATION);
                // Unlike the repository callbacks, this failure receives a RetrofitError from the
                // API call.
                notifyError(error);
                setSubmitApplication(false);
            }
        });
    }
}
