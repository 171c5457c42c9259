/*
 * Public fields for user, practice, queue, preference-type, language and form ids, plus a list of
 * form preferences; the class does not extend BaseRequest.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.FormPreference;

import java.util.List;

public class PreferenceUpdateRequest {
    public int uniqueId;
    public int userId;
    public int practiceId;
    public int queueId;
    public int preferenceTypeId;
    public int languageId;
    public String formId;
    public List<FormPreference> formPreferences;
}
