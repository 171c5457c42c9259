package in.zalsavio.videocon.restclient.model;

import java.util.Date;

/**
 * An allergy of a patient.
 */
public class Allergy {
    String allergyName;
    Date allergyDate;
    String allergyDetails;

    public String getAllergyName() {
        return allergyName;
    }

    public void setAllergyName(String allergyName) {
        this.allergyName = allergyName;
    }

    public Date getAllergyDate() {
        return allergyDate;
    }

    public void setAllergyDate(Date allergyDate) {
        this.allergyDate = allergyDate;
    }

    public String getAllergyDetails() {
        return allergyDetails;
    }

    public void setAllergyDetails(String allergyDetails) {
        this.allergyDetails = allergyDetails;
    }
}
