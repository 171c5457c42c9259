/*
 * Holds one health record as a mutable, serializable bean. It has text fields for title, drug
 * description, salt name and value, object fields for drugs, vitals and many single measurements,
 * and form data such as JSON, reading text, creation date and group id. Each accessor pair reads
 * or replaces one field with no checks, so any field may be null or zero. copyFrom overwrites most
 * fields from another record by plain assignment, which leaves both records sharing the same
 * nested objects.
 */
package in.zalsavio.videocon.restclient.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable with no declared serialVersionUID, so Java serialization computes one from the
 * class shape. Adding, removing or retyping a field changes that value, and instances serialized
 * before the change can no longer be read back.
 */
public class HealthRecord implements Serializable
{
    private String title;
    private int id;
    private HealthRecordImage healthRecordImage;
    private String drugDescription;
    private String saltName;
    private Drugs drugs;
    /**
     * This field, along with bloodSugar, bloodSaturation, bodyFatPercentage, bodyMassIndex,
     * leanBodyMass, fitnessAndVitalsType, respiratoryRate, heartRate and webTemperatureResponse,
     * has no getter or setter below; copyFrom is the only method here that writes them.
     */
    private BloodPressureOld bloodPressure;
    private BloodSugar bloodSugar;
    private BloodSaturation bloodSaturation;
    private TemperatureOld temperature;
    private String value;
    private Vitals vitals;
    /**
     * Write-only in this class: setFormDisplayString stores it, no getter below reads it, and
     * copyFrom does not carry it over.
     */
    private String formDisplayString;
    private Height height;
    private Weight weight;
    private BodyFatPercentage bodyFatPercentage;
    private BodyMassIndex bodyMassIndex;
    private LeanBodyMass leanBodyMass;
    private Steps steps;
    private Distance distance;
    private Date formCreatedDate;
    private String formJson;
    /**
     * The getter keeps the is prefix and the setter drops it, so JavaBeans introspection sees a
     * property named formUpdateRequired; isSelected is likewise seen as selected.
     */
    private boolean isFormUpdateRequired;
    private int formGroupId;
    /**
     * copyFrom does not copy this flag, so a record keeps its own selection state after taking
     * another record's data.
     */
    private boolean isSelected;
    private int datagramId;
    private String datagramAction;
    private String formReading;
    private Consent consent;
    private int fitnessAndVitalsType;
    private RespiratoryRate respiratoryRate;
    private HeartRate heartRate;
    /**
     * webBPOutputResponse and paediatricFeverRequest have no accessor below and copyFrom skips
     * them, so they keep whatever value this instance already held.
     */
    private WebBPOutputResponse webBPOutputResponse;
    private WebTemperatureResponse webTemperatureResponse;
    private PaediatricFeverRequest paediatricFeverRequest;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public HealthRecordImage getHealthRecordImage() {
        return healthRecordImage;
    }

    public void setHealthRecordImage(HealthRecordImage healthRecordImage) {
        this.healthRecordImage = healthRecordImage;
    }

    public String getDrugDescription() {
        return drugDescription;
    }

    public void setDrugDescription(String drugDescription) {
        this.drugDescription = drugDescription;
    }

    public String getSaltName() {
        return saltName;
    }

    public void setSaltName(String saltName) {
        this.saltName = saltName;
    }

    public Drugs getDrugs() {
        return drugs;
    }

    public void setDrugs(Drugs drugs) {
        this.drugs = drugs;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Vitals getVitals() {
        return vitals;
    }

    public void setVitals(Vitals vitals) {
        this.vitals = vitals;
    }

    public TemperatureOld getTemperature() {
        return temperature;
    }

    public void setTemperature(TemperatureOld temperature) {
        this.temperature = temperature;
    }

    public Height getHeight() {
        return height;
    }

    public void setHeight(Height height) {
        this.height = height;
    }

    public Weight getWeight() {
        return weight;
    }

    public void setWeight(Weight weight) {
        this.weight = weight;
    }

    public Steps getSteps() {
        return steps;
    }

    public void setSteps(Steps steps) {
        this.steps = steps;
    }

    public Distance getDistance() {
        return distance;
    }

    public void setDistance(Distance distance) {
        this.distance = distance;
    }

    public Consent getConsent() {
        return consent;
    }

    public void setConsent(Consent consent) {
        this.consent = consent;
    }

    public void setFormDisplayString(String formDisplayString) {
        this.formDisplayString = formDisplayString;
    }

    public int getDatagramId() {
        return datagramId;
    }

    public void setDatagramId(int datagramId) {
        this.datagramId = datagramId;
    }

    public String getDatagramAction() {
        return datagramAction;
    }

    public void setDatagramAction(String datagramAction) {
        this.datagramAction = datagramAction;
    }

    public String getFormReading() {
        return formReading;
    }

    public void setFormReading(String formReading) {
        this.formReading = formReading;
    }

    /**
     * Returns the stored Date itself, not a copy. Because Date is mutable, calling setTime on the
     * result changes this record and also any record that shares the same Date through copyFrom.
     */
    public Date getFormCreatedDate() {
        return formCreatedDate;
    }

    public void setFormCreatedDate(Date formCreatedDate) {
        this.formCreatedDate = formCreatedDate;
    }

    public String getFormJson() {
        return formJson;
    }

    public void setFormJson(String formJson) {
        this.formJson = formJson;
    }

    public boolean isFormUpdateRequired() {
        return isFormUpdateRequired;
    }

    public void setFormUpdateRequired(boolean formUpdateRequired) {
        isFormUpdateRequired = formUpdateRequired;
    }

    public int getFormGroupId() {
        return formGroupId;
    }

    public void setFormGroupId(int formGroupId) {
        this.formGroupId = formGroupId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Copies by direct assignment, so references are shared rather than duplicated: after
     * a.copyFrom(b), a.getDrugs() == b.getDrugs(), and a change to that Drugs object through
     * either record shows in both. A null hr throws NullPointerException at the first field read.
     * Fields not listed here keep their previous values in this instance.
     */
    public void copyFrom(HealthRecord hr)
    {
        this.datagramAction = hr.datagramAction;
        this.id = hr.id;
        this.title = hr.title;
        this.drugDescription = hr.drugDescription;
        this.saltName = hr.saltName;
        this.healthRecordImage = hr.healthRecordImage;
        this.drugs = hr.drugs;
        this.value = hr.value;
        this.consent = hr.consent;
        this.fitnessAndVitalsType = hr.fitnessAndVitalsType;
        this.temperature = hr.temperature;
        this.bloodPressure = hr.bloodPressure;
        this.bloodSugar = hr.bloodSugar;
        this.bloodSaturation = hr.bloodSaturation;
        this.respiratoryRate = hr.respiratoryRate;
        this.heartRate = hr.heartRate;
        this.height = hr.height;
        this.weight = hr.weight;
        this.bodyFatPercentage = hr.bodyFatPercentage;
        this.bodyMassIndex = hr.bodyMassIndex;
        this.leanBodyMass = hr.leanBodyMass;
        this.steps = hr.steps;
        this.distance = hr.distance;
        this.formReading = hr.formReading;
        this.formCreatedDate = hr.formCreatedDate;
        this.formJson = hr.formJson;
        this.isFormUpdateRequired = hr.isFormUpdateRequired;
        this.formGroupId = hr.formGroupId;
        this.vitals = hr.vitals;
        this.webTemperatureResponse = hr.webTemperatureResponse;
        this.datagramId = hr.datagramId;
    }
}
