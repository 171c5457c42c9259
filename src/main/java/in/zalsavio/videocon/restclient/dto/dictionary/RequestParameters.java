/*
 * Parameters for one dictionary reference, with practice id, doctor user id and speciality ids as
 * a single string, all set by the constructor.
 */
package in.zalsavio.videocon.restclient.dto.dictionary;

public class RequestParameters {
    public String dictionaryReferenceId;
    public int practiceId;
    public int doctorUserId;
    public String specialityIds;

    public RequestParameters(String dictionaryReferenceId, int practiceId, int doctorUserId, String specialityIds) {
        this.dictionaryReferenceId = dictionaryReferenceId;
        this.practiceId = practiceId;
        this.doctorUserId = doctorUserId;
        this.specialityIds = specialityIds;
    }
}
