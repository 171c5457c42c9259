/*
 * Declares the PHR file operations: uploading a file tagged with practice, template and user IDs,
 * a no-argument uploadFiles, downloads for encounters, encounter records, record summaries and PDF
 * forms, and building a download URL. Every download reports back through a Callback typed to the
 * model it handles.
 */
package in.zalsavio.videocon.restclient.repository;

import in.zalsavio.videocon.restclient.model.Encounter;
import in.zalsavio.videocon.restclient.model.EncounterRecord;
import in.zalsavio.videocon.restclient.model.EncounterRecordSummary;
import in.zalsavio.videocon.restclient.model.PdfForm;

import java.util.List;

import retrofit.mime.TypedFile;

/**
 * Provides functionality to interface with APIs which talk to PHR.
 */
public interface PhrFileRepository extends BaseRepository {

    /**
     * Uploads given file to PHR server.
     *
     * @param fileName
     * @param typedFile
     * @param userId
     */
    void uploadFile(String practiceId, String fileName, TypedFile typedFile,
            int pdfTemplateId, int userId);

    void uploadFiles();

    /**
     * Takes a list of Encounter, but the callback is typed per EncounterRecord.
     */
    void downloadFiles(List<Encounter> encounters,
            Callback<EncounterRecord> pdfFileHashMap);

    /**
     * This overload and the next are chosen by the argument's static type, so a caller must pass
     * an EncounterRecord or an EncounterRecordSummary to get the matching callback type.
     */
    void downloadFile(EncounterRecord encounter, Callback<EncounterRecord> callback);

    void downloadFile(EncounterRecordSummary encounter,
            Callback<EncounterRecordSummary> callback);

    void downloadPdfForm(int dictionaryPdfId, PdfForm pdfForm, Callback<PdfForm> callback);

    /**
     * Returns its String directly instead of through a callback.
     */
    String getDownloadUrl(String filename, int userId, String practiceId);
}
