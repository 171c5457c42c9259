/*
 * Response holding a single encounter alongside the base response fields.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.Encounter;

public class EncounterResponse extends BaseResponse {
    public Encounter encounter;
}
