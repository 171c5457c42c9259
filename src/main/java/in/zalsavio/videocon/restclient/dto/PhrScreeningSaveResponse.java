/*
 * BaseResponse subclass adding one Episode and one Encounter field, with no logic.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.Encounter;
import in.zalsavio.videocon.restclient.model.Episode;

public class PhrScreeningSaveResponse extends BaseResponse {

    public Episode episode;
    public Encounter encounter;

}
