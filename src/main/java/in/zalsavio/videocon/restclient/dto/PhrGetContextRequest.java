/*
 * Public fields with patient, doctor, form and practice ids, an external encounter id and a
 * product-default flag; it has no behaviour.
 */
package in.zalsavio.videocon.restclient.dto;

public class PhrGetContextRequest {
    public int patientUserId;
    public int doctorUserId;
    public String externalEncounterId;
    public int formId;
    public int openedFormId;
    public boolean productDefault;
    public int practiceId;
}
