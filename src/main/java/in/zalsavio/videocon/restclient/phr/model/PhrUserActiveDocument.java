/*
 * Plain holder of three int values for a patient, a practice and the last opened record.
 */
package in.zalsavio.videocon.restclient.phr.model;

public class PhrUserActiveDocument {

    public int patientId;
    public int lastOpenedRecordUuid;
    public int practiceId;

}
