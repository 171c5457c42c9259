/*
 * Carries a user's general preferences with user and language ids; it does not extend BaseRequest.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.GeneralPreference;

public class GeneralPreferenceUpdateRequest {
    public int userId;
    public int languageId;
    public GeneralPreference payload;
}
