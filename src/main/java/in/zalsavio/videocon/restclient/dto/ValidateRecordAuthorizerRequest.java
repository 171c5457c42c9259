/*
 * Request data with a record authorizer's credentials, enterprise and language ids, and an
 * encounter UUID.
 */
package in.zalsavio.videocon.restclient.dto;

public class ValidateRecordAuthorizerRequest extends BaseRequest {

    public String recordAuthorizerUsername;
    public String recordAuthorizerPassword;
    public int enterpriseId;
    public int languageId;
    public String encounterUuid;
}
