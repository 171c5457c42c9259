/*
 * Public fields with encounter and episode descriptions, user, doctor and practice ids, and the
 * Source and Result wrappers taken from PhrScreeningResponse.
 */
package in.zalsavio.videocon.restclient.dto;

public class PhrScreeningSaveRequest {

    public String encounterDescription;
    public String episodeDescription;
    public int userId;
    public int doctorUserId;
    public PhrScreeningResponse.Result result;
    public int practiceId;
    public PhrScreeningResponse.Source source;

}
