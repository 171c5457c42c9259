/*
 * Lists on-demand templates together with notification template variables in one response, using
 * the same variable type as the notification template list response.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.NotificationTemplateVariable;
import in.zalsavio.videocon.restclient.model.OnDemandTemplate;

import java.util.List;

public class OnDemandTemplatesResponse extends BaseResponse {
    public List<NotificationTemplateVariable>   notificationTemplateVariables;
    public List<OnDemandTemplate>              onDemandTemplates;
}
