/*
 * Builds colon-separated attachment URNs of the form
 * urn:ZalsaVioPhrAttachment:location=...:practiceId=...:path=...:mime=..., pulls pieces back out
 * of them, turns URNs or plain paths into file Uris, and composes attachment directory paths under
 * local storage. The shorter overloads and consentUrn read the mutable static defaults
 * STORAGE_PATH, MIME, FILE_LOCATION and PRACTICE_ID, so those must be assigned before those
 * methods are called. Parsing works by splitting and searching the string, so it relies on the
 * part names and order the builders write.
 */
package in.zalsavio.videocon.restclient;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import in.zalsavio.videocon.restclient.model.AttachmentUrn;
import in.zalsavio.videocon.restclient.viewmodel.Util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UrnBuilder {

    /**
     * Part names written by the builders. uri() looks values up with the separate *_KEY fields
     * below, so each pair must keep the same text or those lookups return null.
     */
    public static String NSS_PART_PATH = "path";
    public static String NSS_PART_MIME = "mime";
    public static String NSS_PART_LOCATION = "location";
    public static String NSS_PART_PRACTICE_ID = "practiceId";
    public static String LOCATION_KEY = "location";
    public static String PATH_KEY = "path";
    public static String PRACTICE_KEY = "practiceId";
    public static String LOCATION_LOCAL = "local";

    /**
     * Read only by consentUrn; attachment URNs get their practice id from the caller or from the
     * literal 1.
     */
    public static String PRACTICE_ID = "1";
    public static final String ATTACHMENT_NID = "ZalsaVioPhrAttachment";
    public static final String URN = "urn";
    public static final String CONSENT_NID = "urn:ZalsaVioPhrConsent";
    /**
     * Shared non-final defaults. FILE_LOCATION feeds attachmentUrn() and consentUrn, MIME feeds
     * attachmentUrn(int, String), and STORAGE_PATH feeds both of those methods.
     */
    public static String FILE_LOCATION = "";
    public static String MIME = "";
    public static String STORAGE_PATH = "";
    public static String FOLDER_NAME = "phr";

    UrnBuilder(){}

    /**
     * Splits on ':' and each piece on '=', keeping key/value pairs. Pieces with no '=', such as
     * "urn" and the NID, are dropped, and a repeated key keeps its last value. Location and path
     * are joined with no separator, so "...:location=/s/:practiceId=1:path=a.png:mime=image/png"
     * gives the file /s/a.png. A missing location or path is a null map entry, which string
     * concatenation turns into the text "null".
     */
    public static Uri uri(final String photoPath) {
        if(photoPath == null || photoPath.isEmpty()){
            return null;
        }
        final Map urn = new HashMap<String,String>();
        final String[] parts = photoPath.split(":");
        if(parts.length > 0) {
            for (final String part : parts) {
                final String keys[] = part.split("=");
                if(keys.length > 1) {
                    urn.put(keys[0], keys[1]);
                }
            }
        }
        return Uri.fromFile(new File((String)urn.get(LOCATION_KEY) + (String)urn.get(PATH_KEY)));
    }

    /**
     * Uses practice id 1 and FILE_LOCATION as the file name; the overload below fills in
     * STORAGE_PATH and MIME.
     */
    public static String attachmentUrn() {
        return attachmentUrn(1, FILE_LOCATION);
    }

    /**
     * Delegates parsing to Util.stringToUrn and returns its path. An empty input, a null result or
     * any exception gives an empty string.
     */
    public static String getFileName(String attachmentUrn){
        if(TextUtils.isEmpty(attachmentUrn)){
            return "";
        }
        try {
            final AttachmentUrn urn = Util.stringToUrn(attachmentUrn);
            if (urn != null) {
                return urn.path;
            }
        }catch (Exception ex){
            return "";
        }
        return "";
    }

    /**
     * Returns the text after "path=", ending at a following ":practiceId" if there is one, else
     * just after the next ".png". Built URNs put practiceId before path, so for
     * "...:practiceId=1:path=a.png:mime=image/png" the ".png" branch applies and the result is
     * "a.png".
     */
    public static String getFilePath(final String attachmentUrn){
        if(TextUtils.isEmpty(attachmentUrn)){
            return "";
        }
        try {
            final String pathKey = "path=";
            int pathKeyIndex = attachmentUrn.indexOf(pathKey);
            int end = attachmentUrn.indexOf(":practiceId", pathKeyIndex);
            // without a following practiceId part, the path is taken to end with ".png"
            if (end < 0 || !(end > pathKeyIndex)) {
                end = attachmentUrn.indexOf(".png", pathKeyIndex);
                if (end > 0) {
                    if (end > pathKeyIndex) {
                        end += 4;
                    }
                }
            }
            int start = pathKeyIndex + pathKey.length();
            // If neither end marker is found, end stays -1, substring throws, and the catch turns
            // that into an empty string.
            return attachmentUrn.substring(start, end);
        } catch (IndexOutOfBoundsException ex){
            return "";
        }
    }

    /**
     * Returns everything after the first "mime=", and the +5 is the length of that key. Mime is
     * the last part in built URNs, so this is the whole value. If "mime=" is absent, indexOf gives
     * -1 and the result starts at index 4.
     */
    public static String getMime(final String attachmentUrn){
        if(TextUtils.isEmpty(attachmentUrn)){
            return "";
        }
        return attachmentUrn.substring(attachmentUrn.indexOf(NSS_PART_MIME + "=") + 5);
    }

    /**
     * A null or empty path gives null rather than a Uri.
     */
    public static Uri getUri(final String filePath) {
        if(filePath != null && !filePath.isEmpty()) {
            final File photo = new File(filePath);
            return Uri.fromFile(photo);
        }
        return null;
    }

    /**
     * The result has no trailing slash: a storage path of /data gives /data/phr/attachments.
     */
    public static String getAttachmentDirectory(final Context context){
        final String storagePath = Util.getLocalStoragePath(context);
        final StringBuilder path = new StringBuilder();
        return path.
                append(storagePath).
                append("/").
                append("phr").
                append("/").
                append("attachments").
                toString();

    }

    /**
     * Same base as getAttachmentDirectory, one level deeper in fieldAttachments.
     */
    public static String getFieldAttachmentDirectory(final Context context){
        final String storagePath = Util.getLocalStoragePath(context);
        final StringBuilder path = new StringBuilder();
        return path.
                append(storagePath).
                append("/").
                append("phr").
                append("/").
                append("attachments").
                append("/").
                append("fieldAttachments").
                toString();

    }



    /**
     * Appends CONSENT_NID, each part name and its value back to back, with no ':' or '=' between
     * them, so the key=value splitting in uri() finds no pairs in the result.
     */
    public static String consentUrn(){
        final StringBuilder builder = new StringBuilder();
        return builder.
                append(CONSENT_NID).
                append(NSS_PART_LOCATION).
                append(STORAGE_PATH).
                append(NSS_PART_PRACTICE_ID).
                append(PRACTICE_ID).
                append(NSS_PART_PATH).
                append(FILE_LOCATION).
                toString();
    }

    /**
     * Location comes from STORAGE_PATH and mime from MIME.
     */
    public static String attachmentUrn(int practiceId, final String filePath){
        return attachmentUrn(STORAGE_PATH, practiceId, filePath, MIME);
    }


    /**
     * Values are not escaped. A ':' or '=' inside any value breaks the splitting done in uri().
     * Example: ("/s/", 1, "a.png", "image/png") gives
     * "urn:ZalsaVioPhrAttachment:location=/s/:practiceId=1:path=a.png:mime=image/png".
     */
    public static String attachmentUrn(final String filePath, int practiceId, final String fileName, final String mime){
        final StringBuilder builder = new StringBuilder();
        // String.format adds "urn" and the NID with ':' separators. The builder supplies the four
        // key=value parts in the order location, practiceId, path, mime.
        return String.format("%s:%s:%s", URN, ATTACHMENT_NID,
                builder.
                        append(NSS_PART_LOCATION).
                        append("=").
                        append(filePath).
                        append(":").
                        append(NSS_PART_PRACTICE_ID).
                        append("=").
                        append(practiceId).
                        append(":").
                        append(NSS_PART_PATH).
                        append("=").
                        append(fileName).
                        append(":").
                        append(NSS_PART_MIME).
                        append("=").
                        append(mime).toString());
    }

    /**
     * Builds exactly the same string as attachmentUrn(String, int, String, String) for the same
     * arguments.
     */
    public static String fieldAttachmentUrn(final String filePath, int practiceId, final String fileName, final String mime){
        final StringBuilder builder = new StringBuilder();
        return String.format("%s:%s:%s", URN, ATTACHMENT_NID,
                builder.
                        append(NSS_PART_LOCATION).
                        append("=").
                        append(filePath).
                        append(":").
                        append(NSS_PART_PRACTICE_ID).
                        append("=").
                        append(practiceId).
                        append(":").
                        append(NSS_PART_PATH).
                        append("=").
                        append(fileName).
                        append(":").
                        append(NSS_PART_MIME).
                        append("=").
                        append(mime).toString());
    }
}
