package in.zalsavio.videocon.restclient.viewmodel;

import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.api.NotificationApi;
import in.zalsavio.videocon.restclient.dto.BaseResponse;
import in.zalsavio.videocon.restclient.dto.NotificationTemplateListResponse;
import in.zalsavio.videocon.restclient.dto.NotificationTemplateUpdateRequest;
import in.zalsavio.videocon.restclient.dto.NotificationTemplateUpdateResponse;
import in.zalsavio.videocon.restclient.dto.PracticeListResponse;
import in.zalsavio.videocon.restclient.dto.PracticeQueueAddResponse;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.NotificationChannel;
import in.zalsavio.videocon.restclient.model.NotificationConfiguration;
import in.zalsavio.videocon.restclient.model.NotificationEvent;
import in.zalsavio.videocon.restclient.model.NotificationQueueChannelConfiguration;
import in.zalsavio.videocon.restclient.model.NotificationQueueEventConfiguration;
import in.zalsavio.videocon.restclient.model.NotificationRecipient;
import in.zalsavio.videocon.restclient.model.NotificationTargetType;
import in.zalsavio.videocon.restclient.model.NotificationTemplate;
import in.zalsavio.videocon.restclient.model.NotificationTemplateVariable;
import in.zalsavio.videocon.restclient.model.NotificationVariableEventMapping;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.viewmodel.validator.ValidationRuleCache;
import in.zalsavio.videocon.restclient.viewmodel.validator.ValidatorCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProfessionPracticesMainViewModel extends BaseViewModel
{
    
    
    protected Practice _practice = new Practice();
    
    protected RetrofitError _responseException;
    
    protected PracticeListResponse _practiceListResponse;
    
    // NotificationTemplate.
    boolean _validMessageTemplate;
    boolean _createNotificationTemplate;
    NotificationTemplate _editNotificationTemplate;
    List <NotificationTemplateVariable> _notificationTemplateVariables;
    List <NotificationVariableEventMapping> _notificationVariableEventMappings;
    List <NotificationTemplate> _notificationTemplates;
    NotificationTemplateListResponse _notificationTemplateListResponse;
    NotificationTemplateUpdateResponse _notificationTemplateUpdateResponse;
    BaseResponse _notificationTemplateDeleteResponse;
    NotificationTemplateEventListener _notificationTemplateEventListener;
    List <NotificationChannel> _notificationChannels;
    List <NotificationTargetType> _notificationTargetTypes;
    List <NotificationEvent> _notificationEvents;
    List<ProfessionPracticesMainViewModel.NotificationChannelTargetTypePair>
    _channelTargetTypePairs;
    /**
     * -1 until getNotificationTemplates has run once.
     */
    int                         _notificationTemplatePosition = -1;
    boolean _teamMembersFetchFromQueue;

    
    public List <NotificationEvent> getNotificationEvents()
    {
        return _notificationEvents == null? Collections.emptyList(): _notificationEvents;
    }
    
    /**
     * The pairs are built once and kept; while the list is non-empty, later changes to channels or
     * target types are not reflected. The order is target type first: types T1 and T2 with
     * channels C1 and C2 give T1C1, T1C2, T2C1, T2C2. If either source list is empty, nothing is
     * cached and the build runs again on the next call.
     */
    public List<NotificationChannelTargetTypePair> getChannelTargetTypePair()
    {
        if (_notificationChannels == null || _notificationTargetTypes == null)
        {
            return Collections.emptyList();
        }
    
        if (_channelTargetTypePairs == null)
        {
            _channelTargetTypePairs = new ArrayList <>();
        }
    
        if (_channelTargetTypePairs.size() > 0)
        {
            return _channelTargetTypePairs;
        }
    
        for (NotificationTargetType notificationTargetType: _notificationTargetTypes)
        {
            for (NotificationChannel channel: _notificationChannels)
            {
                NotificationChannelTargetTypePair pair = new NotificationChannelTargetTypePair();
            
                pair.channel = channel;
                pair.targetType = notificationTargetType;
            
                _channelTargetTypePairs.add(pair);
            }
        }
    
        return _channelTargetTypePairs;
    }
    
    public NotificationTemplate getEditNotificationTemplate()
    {
        return _editNotificationTemplate;
    }
    
    /**
     * The same edit object is reused across calls. In insert mode it is reset, and defaults are
     * taken from the first known event and the practice's address id. Otherwise it is filled from
     * notificationTemplate through copy instead of holding the caller's reference.
     */
    public void setEditNotificationTemplate(NotificationTemplate notificationTemplate,
                                            boolean insert,
                                            int notificationTemplateLevel)
    {
        if (_editNotificationTemplate == null)
        {
            _editNotificationTemplate = new NotificationTemplate();
        }
    
        _createNotificationTemplate = insert;
    
        if (_createNotificationTemplate)
        {
            _editNotificationTemplate.clear();
            _editNotificationTemplate.notificationTemplateLevel = notificationTemplateLevel;
        
            // With no events loaded, the new template keeps the event and group ids set by clear.
            if (_notificationEvents != null && _notificationEvents.size() > 0)
            {
                _editNotificationTemplate.notificationEventId =
                        _notificationEvents.get(0).notificationEventId;
                _editNotificationTemplate.notificationGroupId =
                        _notificationEvents.get(0).notificationGroupId;
            }
        
            _editNotificationTemplate.enterpriseId = _practice.getAddressId();
        }
        else
        {
            NotificationTemplate.copy(_editNotificationTemplate, notificationTemplate);
        }
    }
    
    public void setNotificationTemplateEventListener(NotificationTemplateEventListener listener)
    {
        _notificationTemplateEventListener = listener;
    }
    
    /**
     * Delivers each pending result once and then clears it, so a later call does not repeat it.
     * The order is list, update, delete, error, and every success and failure callback below ends
     * here. The busy state is reported as false before the listener null check.
     */
    void notifyNotificationTemplatesResponse()
    {
        notifyBusyStateChange(false, _notificationTemplateEventListener);
    
        if (_notificationTemplateEventListener == null)
        {
            return;
        }
    
        if (_notificationTemplateListResponse != null)
        {
            _notificationTemplateEventListener.onGetNotificationTemplatesCompleted(
                    _notificationTemplateListResponse.errorInfo);
        
            _notificationTemplateListResponse = null;
        }
    
        if (_notificationTemplateUpdateResponse != null)
        {
            _notificationTemplateEventListener.onNotificationTemplateUpdated(
                    _notificationTemplateUpdateResponse.errorInfo);
        
            _notificationTemplateUpdateResponse = null;
        }
    
        if (_notificationTemplateDeleteResponse != null)
        {
            _notificationTemplateEventListener.onNotificationTemplateDeleted(
                    _notificationTemplateDeleteResponse.errorInfo);
        
            _notificationTemplateDeleteResponse = null;
        }
    
        if (_responseException != null)
        {
            RestClientException exception = retrofitErrorToRestClientException(_responseException);
            _notificationTemplateEventListener.onError(exception);
            _responseException = null;
        }
    }
    
    public void validateMessageTemplate(ValidatorCallback validatorCallback)
    {
        if (validatorCallback == null)
        {
            _validMessageTemplate = false;
            return;
        }
    
        if (_validationRuleCache == null)
        {
            _validationRuleCache = new ValidationRuleCache();
        }
    
        // A result of 0 from validateField counts as valid; any other value blocks
        // executeUpdateMessageTemplate.
        _validMessageTemplate = _validator.validateField(_editNotificationTemplate.notificationTemplateName, "field.templateName", _validationRuleCache, validatorCallback) == 0;
    }
    
    /**
     * Does nothing unless the last validateMessageTemplate call passed. The flag is not reset
     * here, so a later call sends again without revalidating.
     */
    public void executeUpdateMessageTemplate()
    {
        if (!_validMessageTemplate)
        {
            return;
        }
    
        NotificationTemplateUpdateRequest request = new NotificationTemplateUpdateRequest();
        // The request holds the edit object itself, so changes to it before the call is sent go
        // with it.
        request.notificationTemplate = _editNotificationTemplate;
    
        // Is it to create a new one or to update existing one?
        if (_createNotificationTemplate)
        {
            _notificationApi.createNotificationTemplate(request, new Callback <NotificationTemplateUpdateResponse>()
            {
                @Override
                public void success(NotificationTemplateUpdateResponse updateResponse, Response response)
                {
                    _notificationTemplateUpdateResponse = updateResponse;
    
                    // Add this to the list.
                    if (_notificationTemplates == null)
                    {
                        _notificationTemplates = new ArrayList <>();
                    }
    
                    // The created template is appended to the end of the list.
                    _notificationTemplates.add(updateResponse.notificationTemplate);
                    notifyNotificationTemplatesResponse();
                }
            
                @Override
                public void failure(RetrofitError error)
                {
                    _responseException = error;
                    notifyNotificationTemplatesResponse();
                }
            });
        }
        else
        {
            _notificationApi.updateNotificationTemplate(request, new Callback <NotificationTemplateUpdateResponse>()
            {
                @Override
                public void success(NotificationTemplateUpdateResponse updateResponse, Response response)
                {
                    _notificationTemplateUpdateResponse = updateResponse;
    
                    // Update in the list.
                    if (_notificationTemplates != null)
                    {
                        boolean added = false;
    
                        for (NotificationTemplate notificationTemplate : _notificationTemplates)
                        {
                            // Templates are matched by uniqueId. If none matches, the response's
                            // template is appended instead.
                            if (notificationTemplate != null && notificationTemplate.uniqueId == updateResponse.notificationTemplate.uniqueId)
                            {
                                NotificationTemplate.copy(notificationTemplate, updateResponse.notificationTemplate);
                                added = true;
    
                                break;
                            }
                        }
    
                        if (!added)
                        {
                            _notificationTemplates.add(updateResponse.notificationTemplate);
                        }
    
                        notifyNotificationTemplatesResponse();
                    }
                    else
                    {
                        _notificationTemplates = new ArrayList <>();
                        _notificationTemplates.add(updateResponse.notificationTemplate);
    
                        notifyNotificationTemplatesResponse();
                    }
                }
    
                @Override
                public void failure(RetrofitError error)
                {
                    _responseException = error;
                    notifyNotificationTemplatesResponse();
                }
            });
        }
    }
    
    /**
     * Collects the variables for one event, without duplicates, sorted by name. A mapping with
     * event id 0 applies to every event. For example, mappings (event 0, var 5), (3, 2), (4, 9)
     * and (3, 5) asked for event 3 give vars 5 and 2, then ordered by name. A mapping whose
     * variable id has no entry in _notificationTemplateVariables adds nothing.
     */
    public List <NotificationTemplateVariable> getNotificationTemplateVariables(int eventId)
    {
        if (_notificationTemplateVariables == null || _notificationVariableEventMappings == null)
        {
            return Collections.emptyList();
        }
    
        List <NotificationTemplateVariable> variables = new ArrayList <>();
    
        for (NotificationVariableEventMapping mapping : _notificationVariableEventMappings)
        {
            // Is this mapping for me?
            if (mapping.notificationEventId != 0 && mapping.notificationEventId != eventId)
            {
                continue;
            }
        
            boolean exists = false;
        
            // Is this variable already included?
            for (NotificationTemplateVariable variable : variables)
            {
                if (variable.uniqueId == mapping.notificationVariableId)
                {
                    exists = true;
                
                    break;
                }
            }
        
            // Add this to the list.
            if (!exists)
            {
                for (NotificationTemplateVariable variable : _notificationTemplateVariables)
                {
                    if (variable.uniqueId == mapping.notificationVariableId)
                    {
                        variables.add(variable);
                    
                        break;
                    }
                }
            }
        }
    
        // Sort by name.
        Collections.sort(variables, new Comparator <NotificationTemplateVariable>()
        {
            @Override
            public int compare(NotificationTemplateVariable lhs, NotificationTemplateVariable rhs)
            {
                return lhs.name.compareTo(rhs.name);
            }
        });
    
        return variables;
    }
    
    public void executeDeleteMessageTemplate(final int templateId)
    {
        notifyBusyStateChange(true, _notificationTemplateEventListener);
        // The enterprise id sent is the practice's address id, the same value used as enterpriseId
        // for new templates.
        _notificationApi.deleteNotificationTemplate(_practice.getAddressId(), templateId, new Callback <BaseResponse>()
        {
            @Override
            public void success(BaseResponse updateResponse, Response response)
            {
                _notificationTemplateDeleteResponse = updateResponse;
    
                // Remove from the list.
                for (int i = 0; i < _notificationTemplates.size(); i++)
                {
                    // Only the first template with this id is removed.
                    if (_notificationTemplates.get(i).uniqueId == templateId)
                    {
                        _notificationTemplates.remove(i);
        
                        break;
                    }
                }
    
                notifyNotificationTemplatesResponse();
            }
            
            @Override
            public void failure(RetrofitError error)
            {
                _responseException = error;
                notifyNotificationTemplatesResponse();
            }
        });
    }
    
    // Returns a default entry followed by the level 2 templates of the given event,
    // and remembers the position of the selected one.
    public List <NotificationTemplate> getNotificationTemplates(int eventId,
                                                                int defaultTemplateId,
                                                                String defaultTemplateName,
                                                                int selectedTemplateId)
    {
        if (_notificationTemplates == null)
        {
            // This return leaves _notificationTemplatePosition at whatever the previous call set.
            return Collections.emptyList();
        }
    
        // A negative selection falls back to the default entry's id.
        if (selectedTemplateId < 0)
        {
            selectedTemplateId = defaultTemplateId;
        }
    
        List <NotificationTemplate> notificationTemplates = new ArrayList <>();
        // Position 0 is the default entry added just below.
        _notificationTemplatePosition = 0;
    
        NotificationTemplate notificationTemplate = new NotificationTemplate();
        notificationTemplate.uniqueId = defaultTemplateId;
        notificationTemplate.notificationTemplateName = defaultTemplateName;
        notificationTemplates.add(notificationTemplate);
    
        for (NotificationTemplate template : _notificationTemplates)
        {
            // Only level 2 templates of the requested event are offered after the default.
            if (template.notificationEventId == eventId &&
                template.notificationTemplateLevel == 2)
            {
                notificationTemplates.add(template);
        
                if (template.uniqueId == selectedTemplateId)
                {
                    // If several listed templates share the id, the last one wins.
                    _notificationTemplatePosition = notificationTemplates.size() - 1;
                }
            }
        }
    
        return notificationTemplates;
    }
    public boolean isPracticeChanged()
    {
        return _practiceChanged;
    }
    
    public void setPracticeChanged(boolean practiceChanged)
    {
        _practiceChanged = practiceChanged;
    }
    
    boolean _practiceChanged;
    
    /**
     * -1 means no event lookup has been made yet.
     */
    int _lastSelectedEnterpriseIdForEvent = -1;
    int _lastSelectedQueueIdForEvent = -1;
    List <NotificationQueueEventConfiguration> _selectQueueEventConfiguration;
    
    int                                            _lastSelectedEnterpriseIdForChannel = -1;
    List <NotificationQueueChannelConfiguration> _selectQueueChannelConfiguration;
    
    private Queue _queue;
    
    /**
     * In insert mode every channel and target type pair is generated, channel first, which is the
     * opposite order from getChannelTargetTypePair. Otherwise new entries are built with the
     * constructor from the first configuration matching this practice's address id and the queue
     * id. When nothing matches, the empty list is returned and the kept list is left as it was.
     */
    public List <NotificationQueueChannelConfiguration> getQueueChannelConfiguration()
    {
        if (_practiceListResponse == null || _practice == null || _queue == null)
        {
            return Collections.emptyList();
        }
    
        int enterpriseId = _practice.getAddressId();
        int queueId = _queue.getId();
    
        if (_lastSelectedEnterpriseIdForChannel == enterpriseId &&
            _lastSelectedEnterpriseIdForChannel == queueId &&
            _selectQueueChannelConfiguration != null && _selectQueueChannelConfiguration.size() > 0)
        {
            return _selectQueueChannelConfiguration;
        }
    
        _lastSelectedEnterpriseIdForChannel = queueId;
        _lastSelectedEnterpriseIdForChannel = enterpriseId;
    
        if (isQueueInsertMode())
        {
            if (_selectQueueChannelConfiguration == null)
            {
                _selectQueueChannelConfiguration = new ArrayList <>();
            }
        
            _selectQueueChannelConfiguration.clear();
            // Every channel and target type pair starts enabled.
            for (NotificationChannel notificationChannel : _notificationChannels)
            {
                for (NotificationTargetType notificationTargetType : _notificationTargetTypes)
                {
                    NotificationQueueChannelConfiguration configuration = new NotificationQueueChannelConfiguration();
                    configuration.notificationChannelId = notificationChannel.notificationChannelId;
                    configuration.notificationChannelName = notificationChannel.notificationChannelName;
                    configuration.notificationTargetTypeId = notificationTargetType.notificationTargetTypeId;
                    configuration.notificationTargetTypeName = notificationTargetType.notificationTargetTypeName;
        
                    configuration.enabled = true;
        
                    _selectQueueChannelConfiguration.add(configuration);
                }
            }
            return _selectQueueChannelConfiguration;
        }
        else
        {
            List <NotificationConfiguration> notificationConfigurations = _practiceListResponse.getNotificationConfigurationList();
            if (notificationConfigurations == null || notificationConfigurations.size() == 0)
            {
                return Collections.emptyList();
            }
        
            for (NotificationConfiguration notificationConfiguration : notificationConfigurations)
            {
                if (notificationConfiguration == null ||
                    notificationConfiguration.enterpriseId != _practice.getAddressId() ||
                    notificationConfiguration.queueId != _queue.getId())
                {
                    continue;
                }
            
                // Fill the configuration.
                if (_selectQueueChannelConfiguration == null)
                {
                    _selectQueueChannelConfiguration = new ArrayList <>();
                }
            
                _selectQueueChannelConfiguration.clear();
            
                for (NotificationQueueChannelConfiguration configuration : notificationConfiguration.notificationQueueChannelConfigurationList)
                {
                    _selectQueueChannelConfiguration.add(new NotificationQueueChannelConfiguration(configuration));
                }
            
                return _selectQueueChannelConfiguration;
            }
        }
        
        return Collections.emptyList();
    }
    
    /**
     * The result is reused only when both the enterprise id and the queue id equal the last lookup
     * and the kept list is non-empty. An empty result is therefore recomputed on every call.
     */
    public List <NotificationQueueEventConfiguration> getQueueEventConfiguration()
    {
        if (_practiceListResponse == null || _practice == null || _queue == null)
        {
            return Collections.emptyList();
        }
    
        int enterpriseId = _practice.getAddressId();
        int queueId = _queue.getId();
    
        if (_lastSelectedEnterpriseIdForEvent == enterpriseId &&
            _lastSelectedQueueIdForEvent == queueId &&
            _selectQueueEventConfiguration != null && _selectQueueEventConfiguration.size() > 0)
        {
            return _selectQueueEventConfiguration;
        }
    
        // The ids are recorded before the list is filled, so a lookup that finds nothing still
        // updates them.
        _lastSelectedQueueIdForEvent = queueId;
        _lastSelectedEnterpriseIdForEvent = enterpriseId;
    
        if (isQueueInsertMode())
        {
            if (_selectQueueEventConfiguration == null)
            {
                _selectQueueEventConfiguration = new ArrayList <>();
            }
        
            _selectQueueEventConfiguration.clear();
            // Each known event gets one entry; ids 1 to 7 take their default from the table below.
            for (NotificationEvent notificationEvent: _notificationEvents)
            {
                NotificationQueueEventConfiguration configuration = new NotificationQueueEventConfiguration();
                configuration.notificationEventId = notificationEvent.notificationEventId;
                configuration.notificationEventName = notificationEvent.notificationEventName;
            
                // Default enabled state for event ids 1 to 7; other ids start disabled.
                boolean enable = false;
                // Event id N reads index N - 1. For example, id 1 reads index 0 (enabled) and id 3
                // reads index 2 (disabled). Ids outside 1 to 7, such as 0 or 8, never touch the
                // array and stay disabled.
                boolean[] queueEvent =
                        {true, true, false, true, false, true, true};// 7 items.
                if (configuration.notificationEventId >= 1 && configuration.notificationEventId <= 7)
                {
                    enable = queueEvent[configuration.notificationEventId - 1];
                }
                configuration.enabled = enable;
            
                _selectQueueEventConfiguration.add(configuration);
            }
        
            return _selectQueueEventConfiguration;
        }
        else
        {
            List <NotificationConfiguration> notificationConfigurations = _practiceListResponse.getNotificationConfigurationList();
            if (notificationConfigurations == null || notificationConfigurations.size() == 0)
            {
                return Collections.emptyList();
            }
        
            for (NotificationConfiguration notificationConfiguration : notificationConfigurations)
            {
                if (notificationConfiguration == null ||
                    notificationConfiguration.enterpriseId != _practice.getAddressId() ||
                    notificationConfiguration.queueId != _queue.getId())
                {
                    continue;
                }
            
                // Fill the configuration.
                if (_selectQueueEventConfiguration == null)
                {
                    _selectQueueEventConfiguration = new ArrayList <>();
                }
            
                _selectQueueEventConfiguration.clear();
            
                for (NotificationQueueEventConfiguration configuration : notificationConfiguration.notificationQueueEventConfigurationList)
                {
                    _selectQueueEventConfiguration.add(new NotificationQueueEventConfiguration(configuration));
                }
            
                return _selectQueueEventConfiguration;
            }
        }
    
        return Collections.emptyList();
    }
    
    public int getNotificationTemplatePosition()
    {
        return _notificationTemplatePosition;
    }
    
    public class NotificationChannelTargetTypePair
    {
        public NotificationChannel channel;
        public NotificationTargetType targetType;
    }
    
    public interface NotificationTemplateEventListener extends BaseViewModel.BusyStateChangeListener
    {
        void onGetNotificationTemplatesCompleted(ErrorInfo errorInfo);
        void onNotificationTemplateUpdated(ErrorInfo errorInfo);
        void onNotificationTemplateDeleted(ErrorInfo errorInfo);
    }
    
    /**
     * Finds or creates the configuration for the current practice address id and queue. It then
     * replaces its three lists with the response's contents. The existing list instances are
     * refilled rather than swapped, so holders of those lists see the new entries. _practice and
     * _queue must be set, and the response lists must be non-null for addAll.
     */
    void updateNotificationConfiguration(PracticeQueueAddResponse practiceQueueAddResponse)
    {
        if (_practiceListResponse == null)
        {
            return;
        }
    
        if (_practiceListResponse.getNotificationConfigurationList() == null)
        {
            _practiceListResponse.setNotificationConfigurationList(new ArrayList <>());
        }
    
        NotificationConfiguration newNotificationConfiguration = null;
        List <NotificationConfiguration> notificationConfigurations = _practiceListResponse.getNotificationConfigurationList();
    
        for (NotificationConfiguration notificationConfiguration : notificationConfigurations)
        {
            if (notificationConfiguration == null)
            {
                continue;
            }
        
            if (notificationConfiguration.enterpriseId == _practice.getAddressId() && notificationConfiguration.queueId == _queue.getId())
            {
                newNotificationConfiguration = notificationConfiguration;
                break;
            }
        }
    
        if (newNotificationConfiguration == null)
        {
            newNotificationConfiguration = new NotificationConfiguration();
            newNotificationConfiguration.queueId = _queue.getId();
            newNotificationConfiguration.enterpriseId = _practice.getAddressId();
            notificationConfigurations.add(newNotificationConfiguration);
        }
    
        if (newNotificationConfiguration.notificationQueueEventConfigurationList == null)
        {
            newNotificationConfiguration.notificationQueueEventConfigurationList = new ArrayList <>();
        }
    
        if (newNotificationConfiguration.notificationQueueChannelConfigurationList == null)
        {
            newNotificationConfiguration.notificationQueueChannelConfigurationList = new ArrayList <>();
        }
    
        if (newNotificationConfiguration.notificationRecipients == null)
        {
            newNotificationConfiguration.notificationRecipients = new ArrayList <>();
        }
    
        newNotificationConfiguration.notificationQueueChannelConfigurationList.clear();
        newNotificationConfiguration.notificationQueueChannelConfigurationList.addAll(practiceQueueAddResponse.getNotificationQueueChannelConfigurationList());
    
        newNotificationConfiguration.notificationQueueEventConfigurationList.clear();
        newNotificationConfiguration.notificationQueueEventConfigurationList.addAll(practiceQueueAddResponse.getNotificationQueueEventConfigurationList());
    
        newNotificationConfiguration.notificationRecipients.clear();
        newNotificationConfiguration.notificationRecipients.addAll(practiceQueueAddResponse.getNotificationRecipients());
    }
    
    public boolean isNotifyAllTeamMembers()
    {
        // _queue must be set before this is called, since there is no null check.
        return _queue.isNotifyAllTeamMembers();
    }
    
    /**
     * _queue must be set before this is called, since there is no null check.
     */
    public void setNotifyAllTeamMembers(boolean notifyAllTeamMembers)
    {
        _queue.setNotifyAllTeamMembers(notifyAllTeamMembers);
    }

    public List <NotificationChannel> getNotificationChannels()
    {
        return _notificationChannels == null ? Collections.emptyList() : _notificationChannels;
    }
    
    private List<NotificationRecipient> _notificationRecipientList;
    /**
     * The same list instance is cleared and refilled on every call, so a list returned earlier
     * changes too. Recipients from every matching configuration are appended in list order.
     */
    public List <NotificationRecipient> getNotificationRecipients()
    {
        if (_notificationRecipientList == null)
        {
            _notificationRecipientList = new ArrayList <>();
        }
        
        _notificationRecipientList.clear();
        
        if (_practiceListResponse == null)
        {
            return _notificationRecipientList;
        }
        
        List <NotificationConfiguration> notificationConfigurations = _practiceListResponse.getNotificationConfigurationList();
    
        if (notificationConfigurations == null)
        {
            return _notificationRecipientList;
        }
    
        for (NotificationConfiguration notificationConfiguration : notificationConfigurations)
        {
            if (notificationConfiguration.enterpriseId == _practice.getAddressId() &&
                notificationConfiguration.queueId == _queue.getId())
            {
                _notificationRecipientList.addAll(notificationConfiguration.notificationRecipients);
            }
        }
        
        return _notificationRecipientList;
    }
    
    public boolean isTeamMembersFetchFromQueue()
    {
        return _teamMembersFetchFromQueue;
    }
    
    public void setTeamMembersFetchFromQueue(boolean teamMembersFetchFromQueue)
    {
        this._teamMembersFetchFromQueue = teamMembersFetchFromQueue;
    }
    
    NotificationApi _notificationApi;
}
