/*
 * Holds one homeopathic remedy entry as a mutable bean. It stores the name and short name,
 * potency, dosage and duration as text, the duration again as an int, a label, an instruction with
 * its own label, a display string, and an image given both as a URN string and as an Android Uri.
 * Accessors read or replace single fields without checks, and copyData overwrites every field from
 * another entry.
 */
package in.zalsavio.videocon.restclient.model;

import android.net.Uri;

public class Homeopathy
{
    private int id;
    private String name;
    private String shortName;
    private String potencyValue;
    private String dosageValue;
    /**
     * durationString and durationValue are stored independently: setting one never updates the
     * other, so both need setting for them to agree.
     */
    private String durationString;
    private int durationValue;
    private String labelName;
    private String instruction;
    private String instructionLabel;
    private String displayString;
    private String imageDescription;
    /**
     * imageUrn and imageUri are likewise separate; nothing here derives one from the other.
     */
    private String imageUrn;
    private Uri imageUri;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getPotencyValue() {
        return potencyValue;
    }

    public void setPotencyValue(String potencyValue) {
        this.potencyValue = potencyValue;
    }

    public String getDosageValue() {
        return dosageValue;
    }

    public void setDosageValue(String dosageValue) {
        this.dosageValue = dosageValue;
    }

    public String getDurationString() {
        return durationString;
    }

    public void setDurationString(String durationString) {
        this.durationString = durationString;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public String getDisplayString() {
        return displayString;
    }

    public void setDisplayString(String displayString) {
        this.displayString = displayString;
    }

    public int getDurationValue() {
        return durationValue;
    }

    public void setDurationValue(int durationValue) {
        this.durationValue = durationValue;
    }

    public String getImageUrn() {
        return imageUrn;
    }

    public void setImageUrn(String imageUrn) {
        this.imageUrn = imageUrn;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    public String getImageDescription() {
        return imageDescription;
    }

    public void setImageDescription(String imageDescription) {
        this.imageDescription = imageDescription;
    }

    public String getInstructionLabel() {
        return instructionLabel;
    }

    public void setInstructionLabel(String instructionLabel) {
        this.instructionLabel = instructionLabel;
    }
    /**
     * Copies all fourteen fields through the setters, so every field of this entry is replaced,
     * even with null. The Uri reference is shared, which has no side effect because
     * android.net.Uri is immutable. A null hp throws NullPointerException at the first getter
     * call.
     */
    public void copyData(Homeopathy hp)
    {
        setId(hp.getId());
        setName(hp.getName());
        setShortName(hp.getShortName());
        setPotencyValue(hp.getPotencyValue());
        setDosageValue(hp.getDosageValue());
        setDurationValue(hp.getDurationValue());
        setDurationString(hp.getDurationString());
        setLabelName(hp.getLabelName());
        setInstructionLabel(hp.getInstructionLabel());
        setInstruction(hp.getInstruction());
        setDisplayString(hp.getDisplayString());
        setImageDescription(hp.getImageDescription());
        setImageUrn(hp.getImageUrn());
        setImageUri(hp.getImageUri());
    }
}
