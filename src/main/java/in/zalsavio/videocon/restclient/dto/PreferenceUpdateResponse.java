/*
 * Has the same public fields as PreferenceUpdateRequest except languageId, and adds the fields
 * inherited from BaseResponse.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.FormPreference;

import java.util.List;

public class PreferenceUpdateResponse extends BaseResponse {
    public int uniqueId;
    public int userId;
    public int practiceId;
    public int queueId;
    public int preferenceTypeId;
    public String formId;
    public List<FormPreference> formPreferences;
}
