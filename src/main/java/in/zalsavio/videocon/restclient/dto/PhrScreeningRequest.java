/*
 * Public fields pairing one EncounterRecord with user, doctor-user and practice ids.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.EncounterRecord;

public class PhrScreeningRequest {

    public int userId;
    public EncounterRecord encounterRecord;
    public int doctorUserId;
    public int practiceId;

}
