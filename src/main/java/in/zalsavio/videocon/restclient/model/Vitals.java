/*
 * Groups one dated vitals entry with a name, free text and six lists of DataDictionaryRecord, one
 * list per kind of measurement. Each list starts empty, so a new object never returns a null list.
 * The setters accept null, though, and the getters then return that null unchanged, unlike the
 * lazy getters in User.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Vitals {

    private Date vitalsDate;
    private String vitalsName;
    private String vitalsInformation;
    /**
     * Each list getter returns the stored list itself, so items added through it change this
     * object.
     */
    private List<DataDictionaryRecord> bloodPressureList = new ArrayList<>();
    private List<DataDictionaryRecord> temperatureList = new ArrayList<>();
    private List<DataDictionaryRecord> bloodSaturationList = new ArrayList<>();
    private List<DataDictionaryRecord> heartRateList = new ArrayList<>();
    private List<DataDictionaryRecord> bloodSugarList = new ArrayList<>();
    private List<DataDictionaryRecord> respiratoryRateList = new ArrayList<>();

    /**
     * Returns the stored Date itself, so mutating the result alters this entry.
     */
    public Date getVitalsDate() {
        return vitalsDate;
    }

    public void setVitalsDate(Date vitalsDate) {
        this.vitalsDate = vitalsDate;
    }

    public String getVitalsName() {
        return vitalsName;
    }

    public void setVitalsName(String vitalsName) {
        this.vitalsName = vitalsName;
    }

    public String getVitalsInformation() {
        return vitalsInformation;
    }

    public void setVitalsInformation(String vitalsInformation) {
        this.vitalsInformation = vitalsInformation;
    }

    public List<DataDictionaryRecord> getBloodPressureList() {
        return bloodPressureList;
    }

    /**
     * Stores the caller's list by reference, so later changes the caller makes show up here, and
     * passing null makes the getter return null.
     */
    public void setBloodPressureList(List<DataDictionaryRecord> bloodPressureList) {
        this.bloodPressureList = bloodPressureList;
    }

    public List<DataDictionaryRecord> getTemperatureList() {
        return temperatureList;
    }

    public void setTemperatureList(List<DataDictionaryRecord> temperatureList) {
        this.temperatureList = temperatureList;
    }

    public List<DataDictionaryRecord> getBloodSaturationList() {
        return bloodSaturationList;
    }

    public void setBloodSaturationList(List<DataDictionaryRecord> bloodSaturationList) {
        this.bloodSaturationList = bloodSaturationList;
    }

    public List<DataDictionaryRecord> getHeartRateList() {
        return heartRateList;
    }

    public void setHeartRateList(List<DataDictionaryRecord> heartRateList) {
        this.heartRateList = heartRateList;
    }

    public List<DataDictionaryRecord> getBloodSugarList() {
        return bloodSugarList;
    }

    public void setBloodSugarList(List<DataDictionaryRecord> bloodSugarList) {
        this.bloodSugarList = bloodSugarList;
    }

    /**
     * Follows the same rule as the other lists: the result is the stored list, not a copy.
     */
    public List<DataDictionaryRecord> getRespiratoryRateList() {
        return respiratoryRateList;
    }

    public void setRespiratoryRateList(List<DataDictionaryRecord> respiratoryRateList) {
        this.respiratoryRateList = respiratoryRateList;
    }
}
