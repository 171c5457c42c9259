/*
 * Serializable holder pairing a practice id and a patient id with a numeric uniqueId.
 */
package in.zalsavio.videocon.restclient.model;

import java.io.Serializable;

public class PracticePatientId implements Serializable {
    public int uniqueId;
    public int practiceId;
    public String patientId;

    public PracticePatientId() {
    }

}
