/*
 * Lists pending form instance logs. user is transient, so serializers honoring that modifier leave
 * it out.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.FormInstanceLog;

import java.util.List;

public class FormInstancePendingLogGetResponse extends BaseResponse {

    public List<FormInstanceLog> formInstanceLogs;
    public transient BaseUser user;
}
