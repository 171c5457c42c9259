/*
 * Parcelable container for one encounter's name, date, title, investigation, and lists of
 * complaints, instructions, readings and attachments, with plain getters and setters. Only name,
 * title and investigationType travel through a Parcel. An instance rebuilt from a Parcel therefore
 * has a null date and investigation and empty lists.
 */
package in.zalsavio.videocon.restclient.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Encounters implements Parcelable {
    String name;
    Date date;
    String title;
    Investigation investigation;
    int investigationType;
    List<Complaints> complaintsList = new ArrayList<>();
    List<Instruction> instructionList = new ArrayList<>();
    List<Reading> readingList = new ArrayList<>();
    List<OldAttachment> attachmentList = new ArrayList<>();

    public Encounters() {

    }

    /**
     * The reads must follow the same order as writeToParcel: name, title, then investigationType.
     * Changing one side without the other misreads the Parcel.
     */
    protected Encounters(Parcel in) {
        name = in.readString();
        title = in.readString();
        investigationType = in.readInt();
    }

    /**
     * Static factory that the Android framework requires to rebuild single instances and arrays
     * when unparcelling.
     */
    public static final Creator<Encounters> CREATOR = new Creator<Encounters>() {
        @Override
        public Encounters createFromParcel(Parcel in) {
            return new Encounters(in);
        }

        @Override
        public Encounters[] newArray(int size) {
            return new Encounters[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Complaints> getComplaintsList() {
        return complaintsList;
    }

    /**
     * The list reference is stored as given, so a caller's later changes show through it. Null is
     * accepted and replaces the initial empty list.
     */
    public void setComplaintsList(List<Complaints> complaintsList) {
        this.complaintsList = complaintsList;
    }

    public List<Instruction> getInstructionList() {
        return instructionList;
    }

    public void setInstructionList(List<Instruction> instructionList) {
        this.instructionList = instructionList;
    }

    public List<OldAttachment> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(List<OldAttachment> attachmentList) {
        this.attachmentList = attachmentList;
    }

    public List<Reading> getReadingList() {
        return readingList;
    }

    public void setReadingList(List<Reading> readingList) {
        this.readingList = readingList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Investigation getInvestigation() {
        return investigation;
    }

    public void setInvestigation(Investigation investigation) {
        this.investigation = investigation;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getInvestigationType() {
        return investigationType;
    }

    public void setInvestigationType(int investigationType) {
        this.investigationType = investigationType;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcelled content carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(title);
        parcel.writeInt(investigationType);
    }
}
