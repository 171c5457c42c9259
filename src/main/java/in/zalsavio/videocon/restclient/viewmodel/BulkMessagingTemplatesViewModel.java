/*
 * Backs a screen for listing, creating, editing, copying and deleting on-demand message templates,
 * and keeps the fetched templates in a LiveData list that observers watch. One shared editing
 * object, _template, is loaded by setMessageTemplate in either create or edit mode and filled
 * through the name and text setters. executeCreateMessageTemplate then sends it, choosing a create
 * or an update call from that mode. Practice selection lives in _practices, built from the session
 * user's practices, and the chosen entries become the template's practice mappings just before the
 * request is sent. Each server call raises the busy state, changes the local list only on success,
 * and ends in notifyResponse.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import in.zalsavio.videocon.restclient.RestClient;
import in.zalsavio.videocon.restclient.api.NotificationApi;
import in.zalsavio.videocon.restclient.dto.BaseResponse;
import in.zalsavio.videocon.restclient.dto.OnDemandMessageTemplateAddResponse;
import in.zalsavio.videocon.restclient.dto.OnDemandMessageTemplateRequest;
import in.zalsavio.videocon.restclient.dto.OnDemandTemplatesResponse;
import in.zalsavio.videocon.restclient.model.NotificationTemplateVariable;
import in.zalsavio.videocon.restclient.model.OnDemandTemplate;
import in.zalsavio.videocon.restclient.model.OnDemandTemplatePracticeMapping;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.PracticeQueueSession;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BulkMessagingTemplatesViewModel extends AndroidArchBaseViewModel {
    @Inject
    SessionData _sessionData;
    @Inject
    NotificationApi _notificationApi;

    /**
     * _template is the single object being edited and is reused across setMessageTemplate calls.
     * _copyTemplate is kept apart from it, so a copy source can supply a name, a text and
     * practices without disturbing the edit.
     */
    private OnDemandTemplate _template, _copyTemplate;
    private MutableLiveData<List<OnDemandTemplate>> _templatesLiveData = new MutableLiveData<>();
    private List<NotificationTemplateVariable> _notificationTemplateVariables;
    private List<PracticeQueueSession> _practices;
    private User _user;
    /**
     * _createMessageTemplate chooses between create and update and decides whether existing
     * mappings are reused. _actionFetchTemplates is true only while a fetch is pending.
     * _templateUpdated is raised when a save starts and is reset only through setTemplateUpdated.
     */
    private boolean _createMessageTemplate, _actionFetchTemplates, _templateUpdated;

    /**
     * Holds a failure until notifyResponse reports it once and then clears it.
     */
    private RetrofitError _responseException;

    public BulkMessagingTemplatesViewModel() {
        // Injection must run before the next line reads _sessionData. Without a session, _user
        // stays null, so later calls send user id 0 and find no practices.
        RestClient.getClientProviderComponent().inject(this);
        _user = _sessionData != null ? _sessionData.getUser() : null;
        _copyTemplate = null;
    }

    public boolean isCreateMessageTemplate() {
        return _createMessageTemplate;
    }

    /**
     * Fetches the templates for the given language. _actionFetchTemplates stays true until either
     * callback runs, which lets the UI tell a fetch apart from a save or a delete.
     */
    public void executeGetMessages(int onDemandLanguageId) {
        _actionFetchTemplates = true;
        notifyBusyStateChange(true);
        int userId = _user != null ? _user.getUserId() : 0;
        Callback<OnDemandTemplatesResponse> callback = new Callback<OnDemandTemplatesResponse>() {
            @Override
            public void success(OnDemandTemplatesResponse response, Response response2) {
                _actionFetchTemplates = false;
                // A null body leaves the previous templates and variables in place, but busy is
                // still cleared.
                if (response != null) {
                    _notificationTemplateVariables = response.notificationTemplateVariables;
                    setTemplatesLiveData(response.onDemandTemplates);
                }
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _actionFetchTemplates = false;
                _responseException = error;
                notifyResponse();
            }
        };
        _notificationApi.getOnDemandTemplates(userId, onDemandLanguageId, callback);
    }

    public List<OnDemandTemplate> getTemplates() {
        // Returns the LiveData's own list rather than a copy, so the private helpers below edit it
        // in place. With no value yet, it returns the immutable empty list.
        return _templatesLiveData != null && _templatesLiveData.getValue() != null ? _templatesLiveData.getValue() : Collections.emptyList();
    }

    public MutableLiveData<List<OnDemandTemplate>> getTemplatesLiveData() {
        return _templatesLiveData;
    }

    private void setTemplatesLiveData(List<OnDemandTemplate> templates) {
        _templatesLiveData.setValue(templates);
    }

    /**
     * Appends the template the server saved and posts the list again. LiveData notifies its
     * observers on every setValue, even when the list instance is the same one.
     */
    private void addMessageTemplates(OnDemandTemplate template) {
        if (template == null) {
            return;
        }
        List<OnDemandTemplate> templates = getTemplates();
        // an empty result may be the immutable empty list, so start a fresh one
        if (templates == null || templates.isEmpty()) {
            templates = new ArrayList<>();
        }
        templates.add(template);
        _templatesLiveData.setValue(templates);
    }

    /**
     * Finds the first entry with the same uniqueId and passes it, together with the returned
     * template, to OnDemandTemplate.copy, so the existing list object is updated rather than
     * replaced. If nothing matches, the unchanged list is posted again.
     */
    private void updateMessageTemplate(OnDemandTemplate template) {
        if (template == null) {
            return;
        }
        List<OnDemandTemplate> templates = getTemplates();
        if (templates == null || templates.isEmpty()) {
            return;
        }
        int uniqueId = template.uniqueId;

        for (OnDemandTemplate tmp : templates) {
            if (tmp == null || tmp.uniqueId != uniqueId) {
                continue;
            }
            OnDemandTemplate.copy(tmp, template);
            break;
        }
        setTemplatesLiveData(templates);
    }

    /**
     * Removes only the first entry whose uniqueId matches. It runs only after the server confirms
     * the delete, so a failed call leaves the list untouched.
     */
    private void deleteTemplate(int uniqueId) {
        List<OnDemandTemplate> templates = getTemplates();
        if (templates == null || templates.isEmpty()) {
            return;
        }
        Iterator<OnDemandTemplate> iterator = templates.iterator();
        OnDemandTemplate template;
        while (iterator.hasNext()) {
            template = iterator.next();
            if (template != null && template.uniqueId == uniqueId) {
                iterator.remove();
                break;
            }
        }

        setTemplatesLiveData(templates);
    }

    /**
     * In create mode, the shared template is cleared, the current user is stamped as creator (0
     * without a user), and every practice is selected. In edit mode, the given template is copied
     * in and exactly the practices named by its mappings are selected.
     */
    public void setMessageTemplate(OnDemandTemplate template, boolean isMessageTemplate) {
        if (_template == null) {
            _template = new OnDemandTemplate();
        }
        _createMessageTemplate = isMessageTemplate;

        if (_createMessageTemplate) {
            _template.clear();
            _template.createdByUserId = _user != null ? _user.getUserId() : 0;
            _template.onDemandTemplatePracticeMappings = new ArrayList<>();

            selectAllPractices(true);
        } else {
            OnDemandTemplate.copy(_template, template);
            if (_template != null) {
                setSelectedPractice(_template.onDemandTemplatePracticeMappings);
            }
        }
    }

    /**
     * Busy is cleared on every outcome. The error is cleared after it is reported, so a later
     * success does not report it again.
     */
    void notifyResponse() {
        notifyBusyStateChange(false);
        if (_responseException != null) {
            notifyError(_responseException);
            _responseException = null;
        }
    }

    /**
     * Mappings are rebuilt from the current selection right before the request is formed, so any
     * selection change made after setMessageTemplate is what gets sent.
     */
    public void executeCreateMessageTemplate() {
        notifyBusyStateChange(true);
        if (_template == null) {
            return;
        }
        // Set before the outcome is known, so it records that a save was started, not that it
        // succeeded.
        _templateUpdated = true;
        OnDemandMessageTemplateRequest messageTemplateRequest = new OnDemandMessageTemplateRequest();
        _template.onDemandTemplatePracticeMappings = getTemplatePracticeMappingList();
        messageTemplateRequest.onDemandTemplate = _template;

        if (_createMessageTemplate) {
            _notificationApi.createOnDemandMessageTemplate(messageTemplateRequest, new Callback<OnDemandMessageTemplateAddResponse>() {
                @Override
                public void success(OnDemandMessageTemplateAddResponse baseResponse, Response response) {
                    if (baseResponse != null) {
                        addMessageTemplates(baseResponse.onDemandTemplate);
                    }
                    notifyResponse();
                }

                @Override
                public void failure(RetrofitError error) {
                    _responseException = error;
                    notifyResponse();
                }
            });
        } else {
            executeUpdateMessageTemplate(messageTemplateRequest);
        }
    }

    /**
     * On success, the server's copy is applied to the list entry with the matching uniqueId.
     */
    private void executeUpdateMessageTemplate(OnDemandMessageTemplateRequest messageTemplateRequest) {
        _notificationApi.updateOnDemandMessageTemplate(messageTemplateRequest, new Callback<OnDemandMessageTemplateAddResponse>() {
            @Override
            public void success(OnDemandMessageTemplateAddResponse baseResponse, Response response) {
                if (baseResponse != null) {
                    updateMessageTemplate(baseResponse.onDemandTemplate);
                }
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                notifyResponse();
            }
        });
    }

    /**
     * uniqueId is final so that the anonymous callback can capture it and remove the local entry
     * after success.
     */
    public void executeDeleteTemplate(final int uniqueId) {
        notifyBusyStateChange(true);

        _notificationApi.deleteOnDemandMessageTemplate(uniqueId, new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {
                deleteTemplate(uniqueId);

                notifyResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                notifyResponse();
            }
        });
    }

    public List<NotificationTemplateVariable> getNotificationTemplateVariables() {
        // The variables come from the last successful fetch; before any fetch, an empty list is
        // returned.
        return _notificationTemplateVariables == null ? Collections.emptyList() : _notificationTemplateVariables;
    }

    public String getMessageTemplateName() {
        // Returns an empty string when there is no template or the name is null or empty, so views
        // never receive null.
        return _template != null && !TextUtils.isEmpty(_template.notificationTemplateName) ? _template.notificationTemplateName : "";
    }

    /**
     * Ignored until setMessageTemplate has created the shared template; the same applies to the
     * message setter.
     */
    public void setMessageTemplateName(String name) {
        if (_template == null) {
            return;
        }
        _template.notificationTemplateName = name;
    }

    public String getMessagingTemplateMessage() {
        return _template != null && !TextUtils.isEmpty(_template.notificationTemplateText) ? _template.notificationTemplateText : "";
    }

    public void setMessageTemplateMessage(String notificationTemplateText) {
        if (_template == null) {
            return;
        }
        _template.notificationTemplateText = notificationTemplateText;
    }

    /**
     * Builds the list lazily with everything selected. If the user has no practices, the list
     * stays null and an empty list is returned, so the next call tries again.
     */
    public List<PracticeQueueSession> getPractices() {
        if (_practices == null || _practices.size() == 0) {
            buildPracticesList(true);
        }

        return _practices != null ? _practices : Collections.emptyList();
    }

    /**
     * Null entries are ignored, so a list holding only nulls counts as all selected; an empty or
     * unbuilt list does not.
     */
    public boolean isAllPracticesSelected() {
        if (_practices == null || _practices.size() == 0) {
            return false;
        }
        for (PracticeQueueSession tmp : _practices) {
            if (tmp == null) {
                continue;
            }
            if (!tmp.selected) {
                return false;
            }
        }

        return true;
    }

    /**
     * When there is no list yet, building it applies selectAll to each new entry in place of this
     * loop.
     */
    public void selectAllPractices(boolean selectAll) {
        if (_practices == null || _practices.size() == 0) {
            buildPracticesList(selectAll);
            return;
        }

        for (PracticeQueueSession tmp : _practices) {
            if (tmp == null) {
                continue;
            }
            tmp.selected = selectAll;
        }
    }

    /**
     * Marks only the first practice whose address id matches, and expects _practices to be built
     * already.
     */
    private void selectPractice(int addressId) {
        for (PracticeQueueSession tmp : _practices) {
            if (tmp == null || tmp.practice == null || tmp.practice.getAddressId() != addressId) {
                continue;
            }
            tmp.selected = true;
            break;
        }
    }

    /**
     * A null mapping list returns before any change, so the existing selection is kept. Otherwise
     * everything is unselected, and each mapping with a non-zero practiceId selects the practice
     * whose address id equals it. For example, mappings for ids 5 and 0 select practice 5 only.
     */
    private void setSelectedPractice(List<OnDemandTemplatePracticeMapping> list) {
        if (_practices == null || _practices.size() == 0) {
            buildPracticesList(false);
        }

        if (list == null) {
            return;
        }

        selectAllPractices(false);
        for (OnDemandTemplatePracticeMapping map : list) {
            if (map == null || map.practiceId == 0) {
                continue;
            }
            selectPractice(map.practiceId);
        }
    }

    /**
     * In create mode, each selected practice gets a new mapping. In edit mode, the template's own
     * list is reused: every mapping is disabled, then each selected practice either re-enables its
     * mapping or has a new one appended. For example, mappings for 5 and 7 with practices 5 and 9
     * selected give 5 enabled, 7 kept but disabled, and a new enabled 9.
     */
    private List<OnDemandTemplatePracticeMapping> getTemplatePracticeMappingList() {
        if (_practices == null || _practices.size() == 0 || _template == null) {
            return Collections.emptyList();
        }

        List<OnDemandTemplatePracticeMapping> list;
        OnDemandTemplatePracticeMapping map;
        if (_createMessageTemplate || _template.onDemandTemplatePracticeMappings == null) {
            list = new ArrayList<>();
        } else {
            list = _template.onDemandTemplatePracticeMappings;
            for (OnDemandTemplatePracticeMapping tmp : list) {
                if (tmp == null) {
                    continue;
                }
                tmp.enabled = false;
            }
        }

        for (PracticeQueueSession tmp : _practices) {
            if (tmp == null || !tmp.selected) {
                continue;
            }
            // A practice without details maps to id 0.
            int addressId = tmp.practice != null ? tmp.practice.getAddressId() : 0;
            map = getTemplatePracticeMapping(addressId);
            if (map == null) {
                map = new OnDemandTemplatePracticeMapping();
                map.practiceId = addressId;

                list.add(map);
            }
            map.enabled = true;
        }

        return list;
    }

    /**
     * Expects _template to be non-null, and returns the first mapping whose practiceId equals the
     * address id.
     */
    private OnDemandTemplatePracticeMapping getTemplatePracticeMapping(int addressId) {
        if (_createMessageTemplate || _template.onDemandTemplatePracticeMappings == null || _template.onDemandTemplatePracticeMappings.size() == 0) {
            return null;
        }
        for (OnDemandTemplatePracticeMapping map : _template.onDemandTemplatePracticeMappings) {
            if (map == null) {
                continue;
            }
            if (map.practiceId == addressId) {
                return map;
            }
        }
        return null;
    }

    /**
     * Rebuilds the list from scratch, which drops any earlier selection, and skips null practices.
     * With no user or no practices, it returns before touching _practices.
     */
    private void buildPracticesList(boolean selectAll) {
        if (_user == null || _user.getPractices() == null || _user.getPractices().size() == 0) {
            return;
        }

        if (_practices == null) {
            _practices = new ArrayList<>();
        }
        _practices.clear();

        for (Practice tmp : _user.getPractices()) {
            if (tmp == null) {
                continue;
            }
            PracticeQueueSession session = new PracticeQueueSession();
            session.practice = tmp;
            session.selected = selectAll;
            _practices.add(session);
        }
    }

    /**
     * Returns true as soon as one non-null entry is selected, and false for an empty or unbuilt
     * list.
     */
    public boolean hasPracticeSelected() {
        if (_practices == null || _practices.size() == 0) {
            return false;
        }
        for (PracticeQueueSession tmp : _practices) {
            if (tmp == null || !tmp.selected) {
                continue;
            }
            return true;
        }

        return false;
    }

    public boolean isTemplateUpdated() {
        return _templateUpdated;
    }

    public void setTemplateUpdated(boolean templateUpdated) {
        _templateUpdated = templateUpdated;
    }

    /**
     * Only stores the reference; copyTemplatePractices must be called to apply its practices to
     * the selection.
     */
    public void setCopyTemplate(OnDemandTemplate template) {
        _copyTemplate = template;
    }

    public boolean isTemplateCopied() {
        return _copyTemplate != null;
    }

    public String getCopiedTemplateName() {
        return _copyTemplate == null ? "" : _copyTemplate.notificationTemplateName;
    }

    public String getCopiedTemplateText() {
        return _copyTemplate == null ? "" : _copyTemplate.notificationTemplateText;
    }

    /**
     * Replaces the current selection with the copied template's mappings; a copy without mappings
     * leaves the selection unchanged.
     */
    public void copyTemplatePractices() {
        if (_copyTemplate == null) {
            return;
        }
        setSelectedPractice(_copyTemplate.onDemandTemplatePracticeMappings);
    }

    public boolean isActionFetchTemplates() {
        return _actionFetchTemplates;
    }
}
