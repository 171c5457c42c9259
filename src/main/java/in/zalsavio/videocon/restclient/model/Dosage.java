/*
 * Describes one dosage entry of a drug. Quantity, frequency, duration and instruction each come as
 * a type id, an id or number, and display text. Alongside them sit volume and flow-rate values
 * with unit ids, a display text, a soft-delete flag and a last-update time. Instances are filled
 * field by field or cloned through the copy constructor, which delegates to copy.
 */
package in.zalsavio.videocon.restclient.model;

import android.text.TextUtils;

import java.util.Date;

public class Dosage {
    public int uniqueId;
    public int parentUniqueId;

    // Quantity
    public int quantityTypeId;
    public String quantityString;
    public int quantityUnitId;
    public double quantity;

    public int frequencyTypeId;
    public int frequencyId;
    public String frequencyString;

    //duration
    public int durationTypeId;
    public double duration;
    public int durationUnitId;
    public String durationString;
    public String durationUnitString;

    // instructions
    public int instructionTypeId;
    public double instructionId;
    public String instructionString;

    public double volume;
    public int volumeUnitId;

    public double flowRate;
    public int flowRateUnitId;

    public String displayText;
    public String deletedFlag;
    public Date lastUpdatedTime;

    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_VALUE = 1;
    public static final int TYPE_STRING = 2;

    public Dosage(){
    }

    public Dosage(Dosage src){
        copy(src);
    }

    public String getDisplayText() {
        // Never returns null: a null or empty displayText gives "", so callers can concatenate the
        // result directly.
        return TextUtils.isEmpty(displayText)? "" : displayText;
    }

    public boolean isDeleted(){
        // Deleted only when the flag is "Y" in either case; null, empty, "N" or any other text
        // counts as not deleted.
        return !TextUtils.isEmpty(deletedFlag) && deletedFlag.equalsIgnoreCase("Y");
    }

    /**
     * Shallow field-by-field copy; a null src leaves this object untouched. The Date is copied by
     * reference, so both objects share one lastUpdatedTime instance, and mutating it through one
     * is visible through the other.
     */
    public void copy(Dosage src){
        if(src == null){
            return ;
        }

        this.uniqueId = src.uniqueId;
        this.parentUniqueId = src.parentUniqueId;

        // Quantity
        this.quantityTypeId = src.quantityTypeId;
        this.quantityString = src.quantityString;
        this.quantityUnitId = src.quantityUnitId;
        this.quantity = src.quantity;

        this.frequencyTypeId = src.frequencyTypeId;
        this.frequencyId = src.frequencyId;
        this.frequencyString = src.frequencyString;

        //duration
        this.durationTypeId = src.durationTypeId;
        this.duration = src.duration;
        this.durationUnitId = src.durationUnitId;
        this.durationString = src.durationString;

        // instructions
        this.instructionTypeId = src.instructionTypeId;
        this.instructionId = src.instructionId;
        this.instructionString = src.instructionString;

        this.volume = src.volume;
        this.volumeUnitId = src.volumeUnitId;

        this.flowRate = src.flowRate;
        this.flowRateUnitId = src.flowRateUnitId;

        this.displayText = src.displayText;
        this.deletedFlag = src.deletedFlag;
        this.lastUpdatedTime = src.lastUpdatedTime;
        this.durationUnitString = src.durationUnitString;
    }
}
