package in.zalsavio.videocon.restclient.model;

import java.util.Date;

/**
 * A vaccination an adult received.
 */
public class AdultImmunization {
    String name;
    Date vaccinationDate;
    String validForever;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getVaccinationDate() {
        return vaccinationDate;
    }

    public void setVaccinationDate(Date vaccinationDate) {
        this.vaccinationDate = vaccinationDate;
    }

    public String getValidForever() {
        return validForever;
    }

    public void setValidForever(String validForever) {
        this.validForever = validForever;
    }
}
