/*
 * Parameters naming a list of dictionary reference ids with practice, doctor user and speciality
 * ids. The constructor stores the list as passed, not a copy.
 */
package in.zalsavio.videocon.restclient.dto.dictionary;

import java.util.List;

public class RequestParametersOptionsList {
    public List<String> dictionaryReferenceIds;
    public int practiceId;
    public int doctorUserId;
    public String specialityIds;

    public RequestParametersOptionsList(List<String> dictionaryReferenceIds, int practiceId, int doctorUserId, String specialityIds) {
        this.dictionaryReferenceIds = dictionaryReferenceIds;
        this.practiceId = practiceId;
        this.doctorUserId = doctorUserId;
        this.specialityIds = specialityIds;
    }
}
