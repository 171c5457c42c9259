/*
 * Defines the contract for creating, opening, saving, sending, deleting and summarising episode
 * records. Nearly every operation returns void and delivers its outcome through a
 * BaseRepository.Callback typed to that call's response. The exceptions are getRecentActiveRecord,
 * getRecentOpenedRecordCache and getUserPdfForm, which return values directly. State is managed in
 * pairs: setRecentActiveRecord and getRecentActiveRecord form one pair, and create, get and
 * clearRecentOpenedRecordCache form another over the same cache.
 */
package in.zalsavio.videocon.restclient.phr.repository;

import android.graphics.Bitmap;

import in.zalsavio.videocon.restclient.dto.BaseResponse;
import in.zalsavio.videocon.restclient.dto.BuildThumbnailRequest;
import in.zalsavio.videocon.restclient.dto.BuildThumbnailResponse;
import in.zalsavio.videocon.restclient.dto.EncounterRecordUpdateResponse;
import in.zalsavio.videocon.restclient.dto.EpisodeSummaryResponse;
import in.zalsavio.videocon.restclient.dto.FormDataSubmitApplicationResponse;
import in.zalsavio.videocon.restclient.dto.PatientEpisodeSummaryResponse;
import in.zalsavio.videocon.restclient.model.Address;
import in.zalsavio.videocon.restclient.model.AttachmentMedia;
import in.zalsavio.videocon.restclient.model.DatagramInstance;
import in.zalsavio.videocon.restclient.model.Encounter;
import in.zalsavio.videocon.restclient.model.EncounterRecord;
import in.zalsavio.videocon.restclient.model.EncounterRecordSummary;
import in.zalsavio.videocon.restclient.model.Episode;
import in.zalsavio.videocon.restclient.model.EpisodeSummaryByPractice;
import in.zalsavio.videocon.restclient.model.FormInstanceLog;
import in.zalsavio.videocon.restclient.model.RecentPdfFormCache;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.model.UserPdfForm;
import in.zalsavio.videocon.restclient.phr.model.PhrActiveRecord;
import in.zalsavio.videocon.restclient.phr.model.ResponseLiveData;
import in.zalsavio.videocon.restclient.repository.BaseRepository;

import java.util.Date;
import java.util.List;

import retrofit.mime.TypedByteArray;

public interface EpisodesRepository extends BaseRepository {
    void buildThumbnail(BuildThumbnailRequest buildThumbnailRequest, BaseRepository.Callback<BuildThumbnailResponse> callback);

    /**
     * getRecentOpenedRecordCache returns a single RecentPdfFormCache, so this clears that one
     * entry rather than a list.
     */
    void clearRecentOpenedRecordCache();

    /**
     * Here the callback comes before title, whereas in both createNewRecord overloads title comes
     * before the callback.
     */
    void createNewFromExisting(PhrActiveRecord phrActiveRecord, int userId, BaseRepository.Callback<PhrActiveRecord> callback, String title);

    /**
     * Four ids lead the list, and formId and patientId are also ints, with patientId placed after
     * the callback, so callers must keep the order exact because swapped ints still compile.
     */
    void createNewRecord(int userId, int practiceId, int episodeId, int encounterId, Date date, int formId, String title, BaseRepository.Callback<PhrActiveRecord> callback, int patientId);

    /**
     * This overload differs from the one above only by Episode and Encounter objects inserted
     * after date, next to their numeric ids.
     */
    void createNewRecord(int userId, int practiceId, int episodeId, int encounterId, Date date, Episode episode, Encounter encounter, int formId, String title, BaseRepository.Callback<PhrActiveRecord> callback, int patientId);

    /**
     * There is no callback, so the result is not reported; the stored entry is read back through
     * getRecentOpenedRecordCache.
     */
    void createRecentOpenedRecordCache(int userId, int practiceId, int episodeId, int encounterId, int recordId, int formId, String title, boolean isNew, String recordUuid, String filePath, List<DatagramInstance> datagramInstances);

    /**
     * Takes a single AttachmentMedia plus a list of them, with six int ids interleaved among
     * objects: userId, practiceId, episodeId, addressId, encounterId and patientId.
     */
    void createRecordWithAttachments(AttachmentMedia attachmentMedia, List<AttachmentMedia> attachments, int userId, int practiceId, String recordType, int episodeId, Address address, int addressId, User user, int encounterId, String title, int patientId, String description, BaseRepository.Callback<EncounterRecordUpdateResponse> callback);

    /**
     * Record ids are Strings here, unlike the int ids elsewhere. The current
     * EpisodeSummaryResponse is passed in, and a response of the same type comes back through the
     * callback.
     */
    void deleteRecords(List<String> recordIds, EpisodeSummaryResponse episodeSummaryResponse, BaseRepository.Callback<EpisodeSummaryResponse> callback);

    /**
     * Paged: page and pageSize select the slice of the episode summary to return.
     */
    void getEpisodeSummary(int userId, int practiceId, int episodeId, int page, int pageSize, BaseRepository.Callback<EpisodeSummaryResponse> callback);

    void getFormInstanceApplicationEncounter(int userId, User user, FormInstanceLog formInstanceLog, BaseRepository.Callback<EpisodeSummaryResponse> callback);

    void getPatientEpisodeSummary(int patientId, BaseRepository.Callback<PatientEpisodeSummaryResponse> callback);

    /**
     * Synchronous read of the value last given to setRecentActiveRecord.
     */
    PhrActiveRecord getRecentActiveRecord();

    RecentPdfFormCache getRecentOpenedRecordCache();

    void getUserEpisodeSummary(int userId, BaseRepository.Callback<EpisodeSummaryByPractice> callback);

    /**
     * Same as the overload above, but with an extra filter string.
     */
    void getUserEpisodeSummary(int userId, String filter, BaseRepository.Callback<EpisodeSummaryByPractice> callback);

    /**
     * Synchronous lookup keyed by the user and form ids, with no callback.
     */
    UserPdfForm getUserPdfForm(int userId, int formId);

    void openExistingRecord(EncounterRecordSummary encounterRecordSummary, int userId, BaseRepository.Callback<PhrActiveRecord> callback, boolean isNew, int patientId, String title);

    /**
     * Paired by name with unRegisterRealTimeMessengerCallback, though the two names differ.
     */
    void registerConnectivityListener(BaseRepository.Callback<ResponseLiveData> callback);

    void saveAttachmentPHR(String filePath, int userId, String title, String description, String mimeType, PhrActiveRecord phrActiveRecord, String recordType, BaseRepository.Callback<EpisodeSummaryResponse> callback);

    void saveImageAttachmentStrokes(Bitmap bitmap, PhrActiveRecord phrActiveRecord, EncounterRecord encounterRecord, String filePath, String title, String recordType, BaseRepository.Callback<EpisodeSummaryResponse> callback);

    void savePdfFormRecord(Bitmap bitmap, String filePath, PhrActiveRecord phrActiveRecord, String recordType, BaseRepository.Callback<EpisodeSummaryResponse> callback);

    /**
     * This overload adds formData and datagramInstances to the shorter one above.
     */
    void savePdfFormRecord(Bitmap bitmap, String filePath, String formData, List<DatagramInstance> datagramInstances, PhrActiveRecord phrActiveRecord, String recordType, BaseRepository.Callback<EpisodeSummaryResponse> callback);

    void sendRecord(PhrActiveRecord phrActiveRecord, BaseRepository.Callback<BaseResponse> callback);

    void sendRecords(List<String> recordIds, int userId, BaseRepository.Callback<BaseResponse> callback);

    void setRecentActiveRecord(PhrActiveRecord phrActiveRecord);

    /**
     * Sets a callback outside any single request, unlike the per-call callbacks of the other
     * methods.
     */
    void setResponseCallback(BaseRepository.Callback<EpisodeSummaryResponse> callback);

    /**
     * The extra payload is a Retrofit TypedByteArray, and the response type is
     * FormDataSubmitApplicationResponse.
     */
    void submitApplication(Bitmap bitmap, String filePath, String formData, PhrActiveRecord phrActiveRecord, TypedByteArray typedByteArray, String recordType, BaseRepository.Callback<FormDataSubmitApplicationResponse> callback);

    /**
     * Takes no arguments and has no callback, so its outcome is not reported through this
     * interface.
     */
    void syncRecords();

    void unRegisterRealTimeMessengerCallback();

    void uploadFieldAttachment(int userId, String filePath, DatagramInstance datagramInstance, BaseRepository.Callback<BaseResponse> callback);

    void uploadRecordThumbnail(EncounterRecordSummary encounterRecordSummary, Bitmap bitmap, BaseRepository.Callback<BaseResponse> callback);

    /**
     * This overload omits the Bitmap that the one above takes.
     */
    void uploadRecordThumbnail(EncounterRecordSummary encounterRecordSummary, BaseRepository.Callback<BaseResponse> callback);
}
