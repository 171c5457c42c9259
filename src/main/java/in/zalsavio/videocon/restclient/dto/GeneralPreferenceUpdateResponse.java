/*
 * Response whose payload has the same type as the preference update request.
 */
package in.zalsavio.videocon.restclient.dto;

public class GeneralPreferenceUpdateResponse extends BaseResponse {
    public GeneralPreferenceUpdateRequest generalPreference;

}
