/*
 * BaseResponse subclass holding user, doctor and practice ids plus the Source and Result wrappers,
 * each holding one EncounterRecord. Both are non-static inner classes, so code creating one
 * directly needs an enclosing instance.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.EncounterRecord;

public class PhrScreeningResponse extends BaseResponse {

    public int userId;
    public int doctorUserId;
    public int practiceId;

    public Source source;
    public Result result;

    public class Source {

        public EncounterRecord encounterRecord;

    }

    public class Result {

        public EncounterRecord encounterRecord;

    }

}
