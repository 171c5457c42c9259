/*
 * Holds one consent record, with its identifiers, practice, state, timestamps, attached media, and
 * signature data (a signature path, amplitude values and drawn paths), and lets it be passed
 * between Android components as a Parcelable. The protected constructor and writeToParcel carry
 * the same nine fields, so an instance rebuilt through CREATOR keeps only those fields. The rest
 * come back at their defaults: null strings, zero ints and fresh empty lists.
 */
package in.zalsavio.videocon.restclient.model;

import android.graphics.Path;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Consent implements Parcelable {

    /**
     * Not written to the parcel, so a rebuilt instance has this as null.
     */
    public String encounterUuid;
    public String uuid, lastUpdatedTime;
    public String name;
    public long state;
    public int practiceId, lastActionId;
    public int consentFormId;
    /**
     * Starts as an empty list, but setConsentMedia can replace it with any list, including null.
     */
    public List<ConsentMedia> consentMedia = new ArrayList<>();
    /**
     * Package-private, yet it is the first value written to and read from the parcel.
     */
    int id;
    public int uniqueId;
    public int serverEncounterId;

    private String fileUrn;

    private String signaturePath;
    /**
     * Neither this list nor pathList goes through the parcel, so both come back empty after
     * createFromParcel.
     */
    private List<Integer> amplitudeList = new ArrayList<>();
    private List<Path> pathList = new ArrayList<>();

    public Consent() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them (id, signaturePath, fileUrn,
     * name, practiceId, state, lastActionId, lastUpdatedTime, uuid). A change to one method's
     * order or types without the same change to the other shifts every later read onto the wrong
     * value.
     */
    protected Consent(Parcel in) {
        id = in.readInt();
        signaturePath = in.readString();
        fileUrn = in.readString();
        name = in.readString();
        practiceId = in.readInt();
        state = in.readLong();
        lastActionId = in.readInt();
        lastUpdatedTime = in.readString();
        uuid = in.readString();
    }

    /**
     * Lets the platform rebuild instances, and arrays of them, from a parcel through the protected
     * constructor.
     */
    public static final Creator<Consent> CREATOR = new Creator<Consent>() {
        @Override
        public Consent createFromParcel(Parcel in) {
            return new Consent(in);
        }

        @Override
        public Consent[] newArray(int size) {
            return new Consent[size];
        }
    };

    public String getFileUrn() {
        return fileUrn;
    }

    public void setFileUrn(String fileUrn) {
        this.fileUrn = fileUrn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPracticeId() {
        return practiceId;
    }

    public void setPracticeId(int practiceId) {
        this.practiceId = practiceId;
    }

    public long getState() {
        return state;
    }

    public void setState(long state) {
        this.state = state;
    }

    public int getLastActionId() {
        return lastActionId;
    }

    public void setLastActionId(int lastActionId) {
        this.lastActionId = lastActionId;
    }

    /**
     * Reads the lastUpdatedTime field, which is stored as a String rather than a Date.
     */
    public String getLastUpdatedTimestamp() {
        return lastUpdatedTime;
    }

    public void setLastUpdatedTimestamp(String lastUpdatedTimestamp) {
        this.lastUpdatedTime = lastUpdatedTimestamp;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public List<ConsentMedia> getConsentMedia() {
        return consentMedia;
    }

    public void setConsentMedia(List<ConsentMedia> consentMedia) {
        this.consentMedia = consentMedia;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns the live list, so changes the caller makes show up in this consent.
     */
    public List<Integer> getAmplitudeList() {
        return amplitudeList;
    }

    public void setAmplitudeList(List<Integer> amplitudeList) {
        this.amplitudeList = amplitudeList;
    }

    public List<Path> getPathList() {
        return pathList;
    }

    public void setPathList(List<Path> pathList) {
        this.pathList = pathList;
    }

    public String getSignaturePath() {
        return signaturePath;
    }

    public void setSignaturePath(String signaturePath) {
        this.signaturePath = signaturePath;
    }

    /**
     * Returns 0 because none of the written fields are file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nine fields. Any field added here must be read at the same position in the protected
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(signaturePath);
        dest.writeString(fileUrn);
        dest.writeString(name);
        dest.writeInt(practiceId);
        dest.writeLong(state);
        dest.writeInt(lastActionId);
        dest.writeString(lastUpdatedTime);
        dest.writeString(uuid);
    }
}
