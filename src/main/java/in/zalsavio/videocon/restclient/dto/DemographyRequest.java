/*
 * Request carrying a user's demography form along with the user, practice and language ids.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.Form;

public class DemographyRequest extends BaseRequest {
    public int userId;
    public int practiceId;
    public int languageId;
    public Form demography;
}
