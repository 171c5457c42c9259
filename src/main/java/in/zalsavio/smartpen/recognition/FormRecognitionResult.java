/*
 * Gson-mapped top-level form result; the JSON key fsname fills formShortName and the key sections
 * fills the list of section results.
 */
package in.zalsavio.smartpen.recognition;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FormRecognitionResult {
    public int deviceTypeId;
    public long createdAt;
    public String appVersion;
    public String appName;
    public int formType;
    @SerializedName("fsname")
    public String formShortName;
    public long lastActionTime;
    public int lastActionId;
    public int formSecurity;

    @SerializedName("sections")
    public List<FormRecognitionResultSection> pageRecognitionResults;
}
