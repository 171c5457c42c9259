/*
 * Models one prescribed medication: names, form, route, dates, instructions, a soft-delete flag
 * and a list of Dosage entries. The no-arg constructor sets creator to CREATED_BY_ZALSAVIO. The
 * copy constructor and copy take every field from a source and rebuild the dosage list with new
 * Dosage objects. getMedicationName and getMedicationDetails turn the fields into display text.
 * getMedicationDetails prefers the precomputed dosagesDisplayText and otherwise builds text from
 * the first dosage only.
 */
package in.zalsavio.videocon.restclient.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Drug {
    public Date startDateTime;
    public Date endDateTime;

    public int creator;
    public int uniqueId;
    public int parentUniqueId;

    public String intakeInstructions;
    // Notes, kept separate from intakeInstructions
    public String generalInstructions;

    public String formName;
    public int formId;

    public int drugTypeId;

    public int genericId;
    public String genericName;

    public String brandId;
    public String brandName;

    public int routeId;
    public String routeName;

    public int viewTypeId;
    public String dosagesDisplayText;

    //Field to set drug delete information
    public String deletedFlag;

    public Date lastUpdatedTime;


    public List<Dosage> dosages;

    public int dosageTypeId;

    public Drug(){
        setCreatedByZalsaVio();
    }

    public static final int CREATED_BY_ZALSAVIO = 1;
    public static final int CREATED_BY_HIS = 2;

    public static final int DRUG_TYPE_GENERIC = 1;
    public static final int DRUG_TYPE_BRAND = 2;

    public static final int VIEW_TYPE_SIMPLE = 1;
    public static final int VIEW_TYPE_ADVANCED = 2;

    public static final int DOSAGE_TYPE_REGULAR = 1;
    public static final int DOSAGE_TYPE_INFUSION = 2;
    public static final int DOSAGE_TYPE_TAPERING = 3;
    public static final int DOSAGE_TYPE_DIFFERENTIAL = 4;

    public static final String DELETED_FLAG_Y = "Y";
    public static final String DELETED_FLAG_N = "N";

    public void setCreatedByZalsaVio(){
        creator = CREATED_BY_ZALSAVIO;
    }

    /**
     * Does not call setCreatedByZalsaVio: creator comes from src. A null src leaves every field at
     * its default, so creator is then 0 rather than CREATED_BY_ZALSAVIO.
     */
    public Drug(Drug src){
        copy(src);
    }

    /**
     * Copies scalar fields and Date references as they are, but deep-copies dosages: each source
     * Dosage gets its own new instance. A null element becomes an empty Dosage, because
     * Dosage.copy ignores null. When src.dosages is null, the existing dosages list here is left
     * unchanged rather than cleared.
     */
    public void copy(Drug src){
        if(src == null){
            return ;
        }

        this.creator = src.creator;
        this.uniqueId = src.uniqueId;
        this.parentUniqueId = src.parentUniqueId;

        this.formId = src.formId;
        this.formName = src.formName;

        this.drugTypeId = src.drugTypeId;
        this.genericId = src.genericId;
        this.genericName  =src.genericName;
        this.brandId = src.brandId;
        this.brandName = src.brandName;
        this.routeId = src.routeId;
        this.routeName = src.routeName;
        this.dosageTypeId = src.dosageTypeId;

        this.dosagesDisplayText = src.dosagesDisplayText;
        this.intakeInstructions = src.intakeInstructions;
        this.generalInstructions = src.generalInstructions;

        this.startDateTime = src.startDateTime;
        this.endDateTime = src.endDateTime;
        this.deletedFlag = src.deletedFlag;
        this.lastUpdatedTime = src.lastUpdatedTime;
        this.viewTypeId = src.viewTypeId;

        if(src.dosages != null){
            this.dosages = new ArrayList<>();
            for(Dosage src_dosage : src.dosages){
                Dosage dosage = new Dosage(src_dosage);
                this.dosages.add(dosage);
            }
        }
    }

    public String getMedicationBrandName(){
        return TextUtils.isEmpty(brandName)? "" : brandName;
    }

    public String getMedicationGenericName(){
        return TextUtils.isEmpty(genericName)? "" : genericName;
    }

    public boolean hasNameEmpty(){
        if(TextUtils.isEmpty(brandName) && TextUtils.isEmpty(genericName)){
            return true;
        }
        return false;
    }
    /**
     * When both names are present they go on separate lines, e.g. brand "X" and generic "Y" give
     * "X\nY". Otherwise whichever one is non-empty is returned, and "" when neither is.
     */
    public String getMedicationName(){
        if(hasNameEmpty() ){
            return "";
        }

        if(!TextUtils.isEmpty(brandName)){
            if(!TextUtils.isEmpty(genericName)){
                return brandName + "\n" + genericName;
            }else{
                return brandName;
            }
        }else{
            if (!TextUtils.isEmpty(genericName)) {
                return genericName;
            } else {
                return "";
            }
        }
    }


    /**
     * Uses only dosages.get(0) even when more dosages exist, and returns "" when there are none,
     * even if routeName is set.
     */
    public String getMedicationDetails(){
        if (!TextUtils.isEmpty(dosagesDisplayText)){
            return dosagesDisplayText;
        }

        Dosage dosage = null;
        if(dosages != null && dosages.size() > 0){
            dosage = dosages.get(0);
        }

        if(dosage == null){
            return "";
        }

        // needHyphen records that some earlier part was written, so " - " goes only between two
        // present parts. E.g. quantity "1 tab", empty frequency, duration "5 days" and route
        // "Oral" trace to "1 tab - 5 days (Oral)".
        boolean needHyphen = false;
        StringBuilder stringBuilder = new StringBuilder();

        if(!TextUtils.isEmpty(dosage.quantityString)){
            stringBuilder.append(dosage.quantityString);
            needHyphen = true;
        }

        if(needHyphen && !TextUtils.isEmpty(dosage.frequencyString)){
            stringBuilder.append(" - ");
        }

        if(!TextUtils.isEmpty(dosage.frequencyString)){
            stringBuilder.append(dosage.frequencyString);
            needHyphen = true;
        }

        if(needHyphen && !TextUtils.isEmpty(dosage.durationString)){
            stringBuilder.append(" - ");
        }

        if(!TextUtils.isEmpty(dosage.durationString)){
            stringBuilder.append(dosage.durationString);
        }

        // The route is appended after a space even when no dosage text was written, which gives "
        // (Oral)" in that case.
        if(!TextUtils.isEmpty(routeName)){
            stringBuilder.append(" ");
            stringBuilder.append("(");
            stringBuilder.append(routeName);
            stringBuilder.append(")");
        }

        return stringBuilder.toString();
    }

}
