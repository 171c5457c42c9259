/*
 * Response holding a list of encounters alongside the base response fields.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.Encounter;

import java.util.List;

public class EncountersResponse extends BaseResponse {
    public List<Encounter> encounters;
}
