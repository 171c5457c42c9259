/*
 * Bundles notification-related lists as public fields with no accessors: channels, events,
 * templates, template variables, variable event mappings and target types, plus queue policies.
 * Two lists, notificationTemplates and notificationProductTemplates, share the
 * NotificationTemplate type, so only the field name separates them.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.NotificationChannel;
import in.zalsavio.videocon.restclient.model.NotificationEvent;
import in.zalsavio.videocon.restclient.model.NotificationTargetType;
import in.zalsavio.videocon.restclient.model.NotificationTemplate;
import in.zalsavio.videocon.restclient.model.NotificationTemplateVariable;
import in.zalsavio.videocon.restclient.model.NotificationVariableEventMapping;
import in.zalsavio.videocon.restclient.model.QueuePolicy;

import java.util.List;

public class QueueParamsResponse extends BaseResponse {
    public List<NotificationChannel> notificationChannels;
    public List<NotificationEvent> notificationEvents;
    public List<NotificationTemplate> notificationTemplates;
    public List<NotificationTemplate> notificationProductTemplates;
    public List<NotificationTemplateVariable> notificationTemplateVariables;
    public List<NotificationVariableEventMapping> notificationVariableEventMappings;
    public List<NotificationTargetType> notificationTargetTypes;
    public List<QueuePolicy> queuePolicies;
}
