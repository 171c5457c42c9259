/*
 * Wraps one prescription row around a DatagramInstance and its Drug, giving the treatment widget
 * getters and setters that read and write the drug's fields and its first Dosage in place.
 * setDgInstanceDrug must run before any setter has effect. Until then mDrug is null, so isEmpty is
 * true, every setter returns at once and getters give "", 0 or null. Setters that touch the dosage
 * create it on the first non-empty input through createDosage, and each setter that changes drug
 * data ends with setDrugLastModifiedTime. The per-field data-state ints are kept apart from the
 * drug and are read back only by isCustomMedicine.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.text.TextUtils;

import in.zalsavio.videocon.restclient.model.DatagramInstance;
import in.zalsavio.videocon.restclient.model.Dosage;
import in.zalsavio.videocon.restclient.model.Drug;
import in.zalsavio.videocon.restclient.phr.util.EpisodeUtil;

import java.util.ArrayList;
import java.util.List;

public class TreatmentItem {

    /**
     * Values for the m...DataState fields; an int field starts at 0, so a new item is in
     * DATA_STATE_DEFAULT until a state setter runs.
     */
    public static final int DATA_STATE_DEFAULT = 0;
    public static final int DATA_STATE_NOT_VALIDATED = 1;
    public static final int DATA_STATE_USER_VALIDATED = 2;
    public static final int DATA_STATE_DICTIONARY_DATA = 3;

    /**
     * Row id chosen by the caller; TreatmentWidgetData hands out increasing ids starting from 1 on
     * each load.
     */
    public int mId;
    public Drug mDrug;
    /**
     * mDrug is the Drug held by this instance, so edits through mDrug change the instance too;
     * mDosage is element 0 of mDrug.dosages and is the only dosage the field setters change.
     */
    public DatagramInstance mDgInstanceDrug;
    public Dosage mDosage;
    public String mMedicineNameRT;
    public String mMedicineFrequencyRT;
    public String mMedicineStrengthRT;
    public String mMedicineDurationRT;
    public String mMedicineFormRT;
    public String mMedicineInstructionRT;
    public int mMedicineNameDataState;
    public int mMedicineFrequencyDataState;
    public int mMedicineStrengthDataState;
    public int mMedicineDurationDataState;
    public int mMedicineFormDataState;
    public int mMedicineInstructionDataState;

    // Whether the drug should be added to the formulary
    public boolean mAddToFormulary;

    public TreatmentItem(int id) {
        this.mId = id;
    }

    /**
     * Needs a non-null instance. When it carries no Drug, a fresh one is attached so later edits
     * land inside the instance. mDosage then points at the first dosage, or stays null for a null
     * or empty list.
     */
    public void setDgInstanceDrug(DatagramInstance drug) {
        this.mDgInstanceDrug = drug;
        if (this.mDgInstanceDrug.drug == null) {
            this.mDrug = new Drug();
            this.mDgInstanceDrug.drug = this.mDrug;
        } else {
            this.mDrug = this.mDgInstanceDrug.drug;
        }
        mDosage = mDrug.dosages != null && mDrug.dosages.size() > 0 ?
                mDrug.dosages.get(0) : null;
    }

    /**
     * Rows added by TreatmentWidgetData.addEmptyRow stay empty until setDgInstanceDrug runs, and
     * the lookups there skip or reuse such rows.
     */
    public boolean isEmpty() {
        return mDgInstanceDrug == null || mDrug == null;
    }

    /**
     * Brand name wins over generic name; with brand "" and generic "X" the result is "X".
     */
    public String getDrugName() {
        if (mDrug == null) {
            return "";
        }

        if (!TextUtils.isEmpty(mDrug.brandName)) {
            return mDrug.brandName;
        } else if (!TextUtils.isEmpty(mDrug.genericName)) {
            return mDrug.genericName;
        } else {
            return "";
        }
    }

    /**
     * setDrugBrand and setDrugGeneric each overwrite drugTypeId, so whichever runs last decides
     * it. Clearing the name resets it to 0 even if the other name is still set.
     */
    public void setDrugBrand(String brandId, String brandName) {
        if (mDrug == null) {
            return;
        }

        mDrug.brandId = brandId;
        mDrug.brandName = brandName;
        mDrug.drugTypeId = TextUtils.isEmpty(brandName) ? 0 : 2;
        setDrugLastModifiedTime();
    }

    public void setDrugGeneric(int genericId, String genericName) {
        if (mDrug == null) {
            return;
        }

        mDrug.genericId = genericId;
        mDrug.genericName = genericName;
        mDrug.drugTypeId = TextUtils.isEmpty(genericName) ? 0 : 1;
        setDrugLastModifiedTime();
    }

    public void setMedicineNameDataState(int dataState) {
        this.mMedicineNameDataState = dataState;
    }

    public void setDrugRoute(int routeId, String routeDisplayText) {
        if (mDrug == null) {
            return;
        }
        mDrug.routeId = routeId;
        mDrug.routeName = routeDisplayText;
        setDrugLastModifiedTime();
    }

    public void setDrugForm(int formId, String name) {
        if (mDrug == null) {
            return;
        }
        mDrug.formId = formId;
        mDrug.formName = name;
        setDrugLastModifiedTime();
    }

    public void setMedicineFormDataState(int dataState) {
        this.mMedicineFormDataState = dataState;
    }

    /**
     * Starts a new one-element dosages list. It needs mDrug non-null, and callers reach it only
     * while mDosage is null.
     */
    void createDosage() {
        mDosage = new Dosage();
        mDrug.dosages = new ArrayList<>();
        mDrug.dosages.add(mDosage);
    }

    public void setDrugStrength(String strengthString) {
        if (mDrug == null) {
            return;
        }

        // No dosage is made just to hold an empty strength, so such a call changes nothing, not
        // even the timestamp. Once a dosage exists, empty values are written through.
        if (mDosage == null) {
            if (TextUtils.isEmpty(strengthString)) {
                return;
            }

            createDosage();
        }

        mDosage.quantityTypeId = 2;
        mDosage.quantityString = strengthString;
        setDrugLastModifiedTime();
    }

    public void setMedicineStrengthDataState(int dataState) {
        this.mMedicineStrengthDataState = dataState;
    }

    public String getDrugStrength() {
        if (mDosage == null) {
            return "";
        }

        return !TextUtils.isEmpty(mDosage.quantityString) ? mDosage.quantityString : "";
    }

    public void setDrugFrequency(int frequencyId, String displayText, int typeId) {
        if (mDrug == null) {
            return;
        }

        // Same lazy rule as setDrugStrength: empty display text with no dosage is ignored.
        if (mDosage == null){
            if (TextUtils.isEmpty(displayText)){
                return;
            }

            createDosage();
        }

        mDosage.frequencyId = frequencyId;
        mDosage.frequencyString = displayText;
        mDosage.frequencyTypeId = typeId;
        setDrugLastModifiedTime();
    }

    public void setMedicineFrequencyDataState(int dataState) {
        this.mMedicineFrequencyDataState = dataState;
    }

    public String getDrugFrequency() {
        if (mDosage == null) {
            return "";
        }

        return !TextUtils.isEmpty(mDosage.frequencyString) ? mDosage.frequencyString : "";
    }

    public void setDuration(double duration, String durationString, int typeId) {
        if (mDrug == null) {
            return;
        }

        if (mDosage == null) {
            if (durationString == null || TextUtils.isEmpty(durationString)) {
                return;
            }

            createDosage();
        }

        mDosage.duration = duration;
        mDosage.durationString = durationString;
        mDosage.durationTypeId = typeId;
        setDrugLastModifiedTime();
    }

    public void setMedicineDurationDataState(int dataState) {
        this.mMedicineDurationDataState = dataState;
    }

    public String getDuration() {
        if (mDosage == null) {
            return "";
        }
        // The text form wins. Otherwise the number is cut to an int, so 7.9 gives "7" and 0 gives
        // "".
        return !TextUtils.isEmpty(mDosage.durationString) ?
                mDosage.durationString :
                mDosage.duration == (double)0 ? "" : String.valueOf((int)mDosage.duration);
    }

    public void setDurationUnit(int unitId, String unitString) {
        if (mDrug == null) {
            return;
        }

        if (mDosage == null) {
            if (TextUtils.isEmpty(unitString)) {
                return;
            }
            createDosage();
        }

        mDosage.durationUnitId = unitId;
        mDosage.durationUnitString = unitString;
        setDrugLastModifiedTime();
    }

    public String getDurationUnit() {
        if (mDosage == null) {
            return "";
        }

        return !TextUtils.isEmpty(mDosage.durationUnitString) ?
                mDosage.durationUnitString : "";
    }

    public void setInstruction(int instructionId, String instructionString) {
        if (mDrug == null) {
            return;
        }

        if (mDosage == null) {
            if (TextUtils.isEmpty(instructionString)) {
                return;
            }
            createDosage();
        }

        mDosage.instructionId = instructionId;
        mDosage.instructionString = instructionString;
        mDosage.instructionTypeId = instructionId == -1 ? 2 : 1;

        setDrugLastModifiedTime();
    }

    public void setMedicineInstructionDataState(int dataState) {
        this.mMedicineInstructionDataState = dataState;
    }

    public String getInstruction() {
        if (mDosage == null) {
            return "";
        }

        return !TextUtils.isEmpty(mDosage.instructionString) ?
                mDosage.instructionString : "";
    }

    /**
     * Stores the caller's list itself and re-points mDosage at its first element, or null. Later
     * dosage setters then edit that list, or start a new one if it is null or empty.
     */
    public void setDrugDosages(int dosagesTypeId, List<Dosage> dosages, String dosageDisplayText) {
        if (mDrug == null) {
            return;
        }
        mDrug.dosageTypeId = dosagesTypeId;
        mDrug.dosages = dosages;
        mDosage = mDrug.dosages != null && mDrug.dosages.size() > 0 ?
                mDrug.dosages.get(0) : null;
        mDrug.dosagesDisplayText = dosageDisplayText;
        setDrugLastModifiedTime();
    }

    /**
     * The text goes to the drug and to the first dosage only; other dosages keep their own
     * displayText.
     */
    public void setDrugDosageDisplayText(String dosageDisplayText) {
        if (mDrug == null) {
            return;
        }

        mDrug.dosagesDisplayText = dosageDisplayText;
        if (mDosage != null) {
            mDosage.displayText = dosageDisplayText;
        }
        setDrugLastModifiedTime();
    }

    public void setDosageTypeId(int dosageTypeId) {
        if (mDrug == null) {
            return;
        }

        mDrug.dosageTypeId = dosageTypeId;
        setDrugLastModifiedTime();
    }

    public String getDrugRoute() {
        return mDrug != null && !TextUtils.isEmpty(mDrug.routeName) ?
                mDrug.routeName : "";
    }

    public String getDrugForm() {
        return mDrug != null && !TextUtils.isEmpty(mDrug.formName) ?
                mDrug.formName : "";
    }

    public int getDosageTypeId() {
        return mDrug != null ? mDrug.dosageTypeId : 0;
    }

    /**
     * Returns mDrug.dosages itself, so changes to the list show up in the drug.
     */
    public List<Dosage> getDosagesList() {
        return mDrug != null ? mDrug.dosages : null;
    }

    public String getDosageDisplayText() {
        return mDrug != null && !TextUtils.isEmpty(mDrug.dosagesDisplayText) ?
                mDrug.dosagesDisplayText : "";
    }

    /**
     * Marks the drug with deletedFlag "Y" instead of removing the row or the instance.
     */
    public void deleteDrug(){
        if (mDrug == null) {
            return;
        }

        mDrug.deletedFlag = "Y";
        setDrugLastModifiedTime();
    }

    /**
     * Every mutating setter ends here, so each change calls mDrug.setCreatedByZalsaVio() and
     * resets lastUpdatedTime from EpisodeUtil.getRecordDateInUTC().
     */
    public void setDrugLastModifiedTime() {
        if (mDrug == null) {
            return;
        }
        mDrug.setCreatedByZalsaVio();
        mDrug.lastUpdatedTime = EpisodeUtil.getRecordDateInUTC();
    }

    /**
     * Only the name state counts. States 1 and 2 mark a custom medicine, while default and
     * dictionary data do not.
     */
    public boolean isCustomMedicine() {
        return mMedicineNameDataState == DATA_STATE_NOT_VALIDATED || mMedicineNameDataState == DATA_STATE_USER_VALIDATED;
    }

}
