/*
 * Returns the lookup data around notification templates in one response: target types, events,
 * channels, template variables and the mappings between variables and events. Two fields,
 * notificationProductTemplates and notificationTemplates, hold templates of the same
 * NotificationTemplate type. The field a template arrives in is therefore the only thing that
 * tells the two groups apart.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.NotificationChannel;
import in.zalsavio.videocon.restclient.model.NotificationEvent;
import in.zalsavio.videocon.restclient.model.NotificationTargetType;
import in.zalsavio.videocon.restclient.model.NotificationTemplate;
import in.zalsavio.videocon.restclient.model.NotificationTemplateVariable;
import in.zalsavio.videocon.restclient.model.NotificationVariableEventMapping;

import java.util.List;

public class NotificationTemplateListResponse extends BaseResponse{
    public List<NotificationTargetType>         notificationTargetTypes;
    public List<NotificationEvent>              notificationEvents;
    public List<NotificationChannel>            notificationChannels;
    public List<NotificationVariableEventMapping> notificationVariableEventMappings;
    public List<NotificationTemplateVariable>   notificationTemplateVariables;
    public List<NotificationTemplate>           notificationProductTemplates;
    public List<NotificationTemplate>           notificationTemplates;
}
