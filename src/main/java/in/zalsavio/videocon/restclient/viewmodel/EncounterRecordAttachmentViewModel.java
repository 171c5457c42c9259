/*
 * Holds one encounter record summary and its patient for an attachment screen. It works out where
 * the attachment file lives: the stored local path if that file exists, otherwise a path in the
 * attachment directory built from the attachment URN. It also works out the MIME type and the
 * remote download URL. Its dependencies are injected in the constructor. setRecordSummary and
 * setPatient must be called before the related getters, which otherwise return empty strings, zero
 * or null. Connectivity responses from the episodes repository are published to LiveData and the
 * last one is kept for isConnected.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import in.zalsavio.videocon.restclient.ApiUrl;
import in.zalsavio.videocon.restclient.RestClient;
import in.zalsavio.videocon.restclient.UrnBuilder;
import in.zalsavio.videocon.restclient.model.EncounterRecord;
import in.zalsavio.videocon.restclient.model.EncounterRecordSummary;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.phr.model.ResponseLiveData;
import in.zalsavio.videocon.restclient.phr.repository.EpisodesRepository;
import in.zalsavio.videocon.restclient.repository.BaseRepository;
import in.zalsavio.videocon.restclient.repository.RepositoryError;

import java.io.File;
import java.util.Date;

import javax.inject.Inject;

public class EncounterRecordAttachmentViewModel extends AndroidArchBaseViewModel {
    @Inject
    ApiUrl mApiUrl;

    private User _patient;
    private EncounterRecord encounterRecord;
    private EncounterRecordSummary mRecordSummary;
    /**
     * Observers get each response the connectivity callback publishes. Because
     * setBaseResponseLiveData uses setValue, it has to run on the main thread.
     */
    private MutableLiveData<ResponseLiveData> mBaseResponseLiveData = new MutableLiveData<>();
    /**
     * Keeps the last connectivity response so isConnected works without an observer attached to
     * the LiveData.
     */
    private ResponseLiveData mResponseLiveData;
    protected int _invokedType;

    @Inject
    EpisodesRepository mPhrRemoteRepository;

    public EncounterRecordAttachmentViewModel() {
        // Fills mApiUrl and mPhrRemoteRepository before any other method can run. Without this,
        // getAttachmentRemoteUrl returns "" and registerConnectivityListener throws a
        // NullPointerException.
        RestClient.getClientProviderComponent().inject(this);
    }

    public EncounterRecord getEncounterRecord() {
        return encounterRecord;
    }

    public void setEncounterRecord(EncounterRecord encounterRecord) {
        this.encounterRecord = encounterRecord;
    }

    public void setRecordSummary(EncounterRecordSummary recordSummary) {
        mRecordSummary = recordSummary;
    }

    public String getAttachmentLocalPath() {
        if (mRecordSummary == null)
            return "";

        return mRecordSummary.localFilePath;
    }

    /**
     * Returns null when there is no summary, or when there is no usable local file and the URN is
     * empty. A File built from the URN points into the attachment directory and may not exist on
     * disk yet.
     */
    public File getAttachmentFile(Context context) {
        if (mRecordSummary == null)
            return null;

        if (!TextUtils.isEmpty(mRecordSummary.localFilePath)) {
            File file = new File(mRecordSummary.localFilePath);
            if (file.exists()) {
                return file;
            }
        }

        String fileName;
        String urn = mRecordSummary.attachmentFileUrn;
        if (TextUtils.isEmpty(urn))
            return null;

        fileName = UrnBuilder.getFileName(urn);
        String filePath = String.format("%s/%s", UrnBuilder.getAttachmentDirectory(context), fileName);
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        return new File(filePath);
    }

    public String getMime() {
        if (mRecordSummary == null)
            return "";

        if (!TextUtils.isEmpty(mRecordSummary.attachmentMime))
            return mRecordSummary.attachmentMime;

        // When the summary has no stored MIME type, the type is derived from the attachment URN
        // instead.
        return UrnBuilder.getMime(mRecordSummary.attachmentFileUrn);
    }

    public User getPatient()
    {
        return _patient;
    }

    public void setPatient(User patient) {
        _patient = patient;
    }

    public int getInvokedType()
    {
        return _invokedType;
    }

    public void setInvokedType(int invokedType)
    {
        _invokedType = invokedType;
    }

    public String getPatientName() {
        return _patient != null? Util.makeName(_patient): "";
    }

    public String getPatientProfilePic() {
        return _patient != null? _patient.getProfilePicture(): "";
    }

    /**
     * Returns 0 when no patient has been set, so callers cannot tell that case apart from a real
     * id of 0.
     */
    public int getPatientUserId() {
        return _patient != null? _patient.getUserId(): 0;
    }

    public int getPatientGenderId() {
        return _patient != null? _patient.getGenderId(): 0;
    }

    public Date getPatientDateOfBirth() {
        return _patient != null? _patient.getDateOfBirth(): null;
    }

    public String getAttachmentRemoteUrl() {
        if (mRecordSummary == null || mApiUrl == null)
            return "";

        // The URL is built from the injected base URL plus the summary's URN, enterprise id and
        // uuid.
        return Util.getPhrAttachmentDownloadUrl(mApiUrl.apiBaseUrl, mRecordSummary.attachmentFileUrn, mRecordSummary.enterpriseId, mRecordSummary.uuid);
    }

    public MutableLiveData<ResponseLiveData> getBaseResponseLiveData() {
        return mBaseResponseLiveData;
    }

    public void setBaseResponseLiveData(ResponseLiveData baseResponseLiveData) {
        this.mBaseResponseLiveData.setValue(baseResponseLiveData);
    }
    public void registerConnectivityListener() {
        BaseRepository.Callback internetCallback = new BaseRepository.Callback<ResponseLiveData>() {
            @Override
            public void success(ResponseLiveData success) {
                // The response is stored before it is published, so an observer that calls
                // isConnected already sees the new value.
                mResponseLiveData = success;
                setBaseResponseLiveData(success);
            }

            @Override
            public void failure(RepositoryError failure) {
                // Do Nothing
            }
        };
        mPhrRemoteRepository.registerConnectivityListener(internetCallback);
    }

    public void unregisterConnectivityListener() {
        mPhrRemoteRepository.registerConnectivityListener(null);
    }

    public boolean isConnected() {
        // Stays false until the first successful connectivity response arrives. Failures never
        // change it.
        return (this.mResponseLiveData != null && this.mResponseLiveData.connected);
    }

    public boolean isUploadingAttachment() {
        return false;
    }
}
