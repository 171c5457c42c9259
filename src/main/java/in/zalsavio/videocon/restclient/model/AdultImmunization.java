package in.zalsavio.videocon.restclient.model;

import java.util.Date;

/**
 * A vaccination an adult received.
 */
public class AdultImmunization {
    String name;
    Date vaccinationDate;
    String validForever;

    public void setName(String name) {
        this.name = name;
    }

    public void setVaccinationDate(Date vaccinationDate) {
        this.vaccinationDate = vaccinationDate;
    }

    public void setValidForever(String validForever) {
        this.validForever = validForever;
    }
}
