package in.zalsavio.videocon.restclient;

import android.content.Context;
import android.text.TextUtils;

import in.zalsavio.videocon.restclient.model.Encounter;
import in.zalsavio.videocon.restclient.model.EncounterRecord;
import in.zalsavio.videocon.restclient.model.EncounterRecordSummary;
import in.zalsavio.videocon.restclient.viewmodel.Util;

import java.io.File;
import java.util.List;

public class PhrUtil {
    public static final String PHR_ATTACHMENT_PREFIX = "era_";
    public static final String PHR_THUMBNAIL_PREFIX = "ert";
    public static final String PNG_EXTENSION = ".png";
    public static final String JPG_EXTENSION = ".jpg";
    public static final String PDF_EXTENSION = ".pdf";
    /**
     * Status codes 1 to 10 each appear once, so a new status needs an unused value.
     */
    public static final int COMPLETED = 1;
    public static final int FAILED = 2;
    public static final int IN_PROGRESS = 3;
    public static final int DOWNLOAD_COMPLETED = 4;
    public static final int DOWNLOADING = 5;
    public static final int DOWNLOAD_FAILED  = 6;
    public static final int SAVING = 7;
    public static final int SAVED = 8 ;
    public static final int SAVE_FAILED = 9;
    public static final int GENERATING_THUMBNAIL = 10;
    /**
     * Both folder names are relative and two levels deep; they carry no leading slash.
     */
    public static final String PDF_FORM_THUMBNAIL_FOLDER_NAME = "pdfforms/pdfformthumbnails";
    public static final String PDF_FORM_FILE_FOLDER_NAME = "pdfforms/pdfformfiles";

    /**
     * This method returns directory path where the encounter_record attachments
     * should be stored.
     *
     * @param context context from where method is called.
     * @return phr attachment absolute directory path.
     */
    public static String getPhrAttachmentDirectory(final Context context) {
        return Util.getLocalStoragePath(context) + "/phr/attachments";
    }

    public static String getPdfFormFieldAttachmentDirectory(final Context context){
        // Resolves to the same directory as getPhrAttachmentDirectory, so files from both share
        // one folder and their names must not collide.
        return Util.getLocalStoragePath(context) + "/phr/attachments";
    }

    /***
     * This method returns directory where phr attachment thumbnails is stored.
     * @param context context
     * @return absolute directory path
     */
    public static String getPhrThumbnailDirectory(Context context) {
        return Util.getLocalStoragePath(context) + "/phr/thumbnail";
    }

    public static String loadPdfFormStorageDirectory(Context context) {
        String path = Util.getLocalStoragePath(context) + "/pdf";
        File folder = new File(path);

        // no need to initialize directory again
        if (folder.exists())
            return folder.getPath();

        // mkdirs also creates missing parent folders. On failure the path is still returned, so
        // callers cannot assume the directory exists.
        if (folder.mkdirs()) {
            return folder.getPath();
        }
        return path;
    }

    /***
     * This method returns encounter_record thumbnail name. Thumbnail name
     * is prefixed with 'ert_' concatenated with encounter_record uuid and file
     * extension.
     *
     * @param uuid      is encounter_record entity uuid
     * @param extension thumbnail image extension
     * @return returns thumbnail file name
     */
    public static String getEncounterRecordThumbnailName(String uuid, String extension) {
        // The format adds the underscore itself because the prefix has none: uuid "abc" with
        // ".png" gives "ert_abc.png".
        return String.format("%s_%s%s", PHR_THUMBNAIL_PREFIX, uuid, extension);
    }

    /**
     * This method traverses the list of encounters to lookup for encounter record with
     * given uuid.
     *
     * @param encounterList            List of encounters.
     * @param encounterRecordUuid Encounter_record uuid value.
     * @return matching EncounterRecord, or null if none is found.
     */
    public static EncounterRecord lookUpEncounterRecord(List<Encounter> encounterList,
                                                        String encounterRecordUuid) {
        // A null or empty uuid returns null before the list is read.
        if (TextUtils.isEmpty(encounterRecordUuid))
            return null;

        if (encounterList == null || encounterList.size() == 0)
            return null;

        for (Encounter encounter : encounterList) {
            if (encounter != null && encounter.encounterRecords != null && encounter.encounterRecords.size() != 0) {
                for (EncounterRecord encounterRecord : encounter.encounterRecords) {
                    // The match is exact and case-sensitive, unlike lookUpEncounterRecordSummary.
                    // Null records are skipped, and the first match in list order is returned.
                    if (encounterRecord != null && encounterRecord.uuid.equals(encounterRecordUuid)) {
                        return  encounterRecord;
                    }
                }
            }
        }
        return null;
    }

    /***
     * This method returns the encounter record summary with the given uuid,
     * compared ignoring case.
     *
     * @param summaries list of encounter record summaries.
     * @param uuid uuid of encounter record entity.
     * @return matching EncounterRecordSummary, or null if none is found.
     */
    public static EncounterRecordSummary lookUpEncounterRecordSummary(List<EncounterRecordSummary> summaries,
                                                                      String uuid) {
        // A null or empty uuid, or a null or empty list, returns null without searching.
        if (TextUtils.isEmpty(uuid) || summaries == null || summaries.isEmpty())
            return null;

        for (EncounterRecordSummary summary : summaries) {
            // Matching ignores case, so uuids that differ only in letter case are equal. The first
            // match in list order wins.
            if (summary != null && summary.uuid.equalsIgnoreCase(uuid)) {
                return summary;
            }
        }

        return null;
    }

    public static String getExternalStorageDir(Context context) {
        return Util.getLocalStoragePath(context);
    }

    public static String loadRecognizerDicDirectory(Context context) {
        String path = Util.getLocalStoragePath(context) + File.separator + "res";
        File folder = new File(path);
        if (folder.exists())
            return folder.getPath();

        // Same rule as loadPdfFormStorageDirectory: the path is returned even when mkdirs fails.
        if (folder.mkdirs()) {
            return folder.getPath();
        }
        return path;
    }
}
