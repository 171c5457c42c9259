package in.zalsavio.videocon.restclient.viewmodel;

import android.text.TextUtils;

import com.google.gson.Gson;

import in.zalsavio.videocon.restclient.model.ServerEnvironment;
import in.zalsavio.videocon.restclient.model.ServerEnvironmentCollection;
import in.zalsavio.videocon.restclient.viewmodel.validator.ValidationRuleCache;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class ServerEnvironmentViewModel extends BaseViewModel {

    List<ServerEnvironment> _serverEnvironments;
    ServerEnvironment _selectedEnvironment;
    List<String> _nameList;
    boolean _insertMode;
    boolean _defaultEnvironment;
    String _defaultRestUrl;
    String _defaultPubSubUrl;
    boolean _environmentChanged;
    boolean _fragmentSwitched;

    @Inject
    public ServerEnvironmentViewModel(Validator validator) {
        super(validator);
        _validationRuleCache = new ValidationRuleCache();
        // Builds the rules for the same keys that validate() later looks up, so each key passed to
        // validateField must appear in this array.
        validator.buildRuleCache(new String[]{"field.name", "field.url", "field.url"}, _validationRuleCache);
    }


    /**
     * Returns the current list of server environments.
     */
    public List<ServerEnvironment> getServerEnvironments() {
        return _serverEnvironments;
    }

    /**
     * Sets the current list of server environments.
     */
    public void setServerEnvironments(List<ServerEnvironment> serverEnvironments) {
        _serverEnvironments = serverEnvironments;
    }

    /**
     * Builds the ServerEnvironments from string input.
     */
    public void buildServerEnvironmentList(String environmentsJson, ServerEnvironment defaultEnvironment) {
        // Gson returns null when there is no JSON to read, and the list then falls back to holding
        // only the given default environment.
        ServerEnvironmentCollection environmentCollection = new Gson().fromJson(environmentsJson, ServerEnvironmentCollection.class);
        if (environmentCollection != null) {
            _serverEnvironments = environmentCollection.serverEnvironments;
        } else {
            _serverEnvironments = new ArrayList<ServerEnvironment>();
            _serverEnvironments.add(defaultEnvironment);
        }
    }

    /**
     * Marks the first environment selected if none is selected yet.
     */
    void markCurrentEnvironment() {
        // Makes sure at least one entry is selected. If one or more entries are already selected
        // they are left as they are; otherwise the first entry becomes selected.
        if (_serverEnvironments == null || _serverEnvironments.size() == 0) {
            return;
        }
        boolean selected = false;
        for (ServerEnvironment serverEnvironment : _serverEnvironments) {
            if (serverEnvironment.selected) {
                selected = true;
                break;
            }
        }

        if (!selected) {
            ServerEnvironment serverEnvironment = _serverEnvironments.get(0);
            serverEnvironment.selected = true;
        }
    }

    /**
     * Deletes a server environment from the list.
     */
    public void deleteEnvironment(int position) {
        if (_serverEnvironments == null || _serverEnvironments.size() == 0) {
            return;
        }
        // The position must lie within the list, and every entry after it moves down by one.
        _serverEnvironments.remove(position);
    }

    /**
     * Adds a new environment to the list.
     */
    public void addEnvironment() {
        // Appends the same object being edited, so later setName or setHostName calls also change
        // this list entry.
        if (_selectedEnvironment == null) {
            return;
        }
        if (_serverEnvironments == null) {
            _serverEnvironments = new ArrayList<ServerEnvironment>();
        }
        _serverEnvironments.add(_selectedEnvironment);
    }

    /**
     * Selects a particular environment.
     */
    public void selectEnvironment(ServerEnvironment environment) {
        if (environment == null || _serverEnvironments == null || _serverEnvironments.size() == 0) {
            return;
        }
        // Clears every flag first and then selects by name, ignoring case, so both "beta" and
        // "Beta" would end up selected.
        for (ServerEnvironment serverEnvironment : _serverEnvironments) {
            serverEnvironment.selected = false;
            if (serverEnvironment.name.equalsIgnoreCase(environment.name)) {
                serverEnvironment.selected = true;
            }
        }
    }

    /**
     * Builds string representation of the server environment list.
     */
    public String getEnvironmentListJson() {
        // An empty result is turned back into a one-entry default list by
        // buildServerEnvironmentList.
        if (_serverEnvironments == null || _serverEnvironments.size() == 0) {
            return "";
        }
        // Serialises a snapshot of the current entries inside a fresh collection object.
        List<ServerEnvironment> environments = new ArrayList<ServerEnvironment>();
        environments.addAll(_serverEnvironments);
        ServerEnvironmentCollection environmentCollection = new ServerEnvironmentCollection();
        environmentCollection.serverEnvironments = environments;
        return new Gson().toJson(environmentCollection, ServerEnvironmentCollection.class);
    }


    /**
     * Returns the selected server environment.
     */
    public ServerEnvironment getSelectedEnvironment() {
        return _selectedEnvironment;
    }

    /**
     * Sets the currently selected server environment.
     */
    public void setSelectedEnvironment(ServerEnvironment selectedEnvironment) {
        _selectedEnvironment = selectedEnvironment;
    }

    /**
     * Sets the name of the currently selected server environment.
     */
    public void setName(String name) {
        if (_selectedEnvironment == null) {
            _selectedEnvironment = new ServerEnvironment();
        }
        _selectedEnvironment.name = name;
    }

    /**
     * Returns the name of the currently selected server environment.
     */
    public String getName() {
        // Returns "" only when nothing is selected; an unset name still comes back as null.
        return _selectedEnvironment == null ? "" : _selectedEnvironment.name;
    }

    /**
     * Sets the hostname of the currently selected server environment.
     */
    public void setHostName(String name) {
        if (_selectedEnvironment == null) {
            _selectedEnvironment = new ServerEnvironment();
        }
        // The flag is set when the stored host was empty, or when the new value is non-empty and
        // differs ignoring case. For example, stored "a.host" with new "A.HOST" changes nothing, and
        // neither does a new "". No setter clears a change that is already flagged.
        setEnvironmentChanged(isEnvironmentChanged() || TextUtils.isEmpty(_selectedEnvironment.hostName)
                || !TextUtils.isEmpty(name) && !_selectedEnvironment.hostName.equalsIgnoreCase(name));
        _selectedEnvironment.hostName = name;
    }

    /**
     * Returns the hostname of the currently selected server environment, if available, otherwise the default host.
     */
    public String getHostName() {
        if (_selectedEnvironment == null) {
            return "";
        }

        // With no explicit host, the host is derived from the environment name.
        return TextUtils.isEmpty(_selectedEnvironment.hostName) ? getHostName(getName()) : _selectedEnvironment.hostName;
    }

    /**
     * Builds the default hostname for the given environment name.
     */
    public String getHostName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        // For example, the name "Beta" gives "beta" followed by the ZalsaVio host domain;
        // toLowerCase uses a locale-neutral mapping.
        return name.toLowerCase(Locale.ROOT) + Util.getZalsaVioHostDomain();
    }

    /**
     * Sets the REST api url to the currently selected server environment.
     */
    public void setRestUrl(String name) {
        setEnvironmentChanged(isEnvironmentChanged() || TextUtils.isEmpty(_selectedEnvironment.restUrl)
                || !TextUtils.isEmpty(name) && !_selectedEnvironment.restUrl.equalsIgnoreCase(name));
        _selectedEnvironment.restUrl = name;
    }

    /**
     * Returns the REST api url to the currently selected server environment.
     */
    public String getRestUrl() {
        return _selectedEnvironment == null ? "" : _selectedEnvironment.restUrl;
    }

    /**
     * Sets the PubSub url to the currently selected server environment.
     */
    public void setPubsubUrl(String name) {
        setEnvironmentChanged(isEnvironmentChanged() || TextUtils.isEmpty(_selectedEnvironment.pubSubUrl)
                || !TextUtils.isEmpty(name) && !_selectedEnvironment.pubSubUrl.equalsIgnoreCase(name));
        _selectedEnvironment.pubSubUrl = name;
    }

    /**
     * Returns the PubSub url to the currently selected server environment.
     */
    public String getPubsubUrl() {
        return _selectedEnvironment == null ? "" : _selectedEnvironment.pubSubUrl;
    }

    /**
     * Returns true if it needs to always use secured connections.
     */
    public boolean isSecuredConnection() {
        // Insert mode always reports a secured connection, whatever the stored flag says.
        if (_insertMode) {
            return true;
        }

        return _selectedEnvironment != null && _selectedEnvironment.securedConnection;
    }

    /**
     * Sets connections to be secured.
     */
    public void setSecuredConnection(boolean security) {
        _selectedEnvironment.securedConnection = security;
    }

    /**
     * Returns true if it is setup in insert mode.
     */
    public boolean isInsertMode() {
        return _insertMode;
    }

    /**
     * Sets whether it should be in insert mode or not.
     */
    public void setInsertMode(boolean insertMode) {
        this._insertMode = insertMode;
    }

    /**
     * Returns true if it is showing default environment.
     */
    public boolean isDefaultEnvironment() {
        return _defaultEnvironment;
    }

    /**
     * Sets default environment.
     */
    public void setDefaultEnvironment(boolean defaultEnvironment) {
        this._defaultEnvironment = defaultEnvironment;
    }

    /**
     * Validates the current version of environment.
     */
    public boolean validate(String name, String restUrl, String pubsubUrl) {
        // Stops at the first failing field, so later fields are not checked and the callback only
        // hears about that first failure. A field passes when validateField returns 0.
        boolean success = _validator.validateField(name, "field.name", _validationRuleCache, _validatorCallback) == 0;
        success = success && _validator.validateField(restUrl, "field.url", _validationRuleCache, _validatorCallback) == 0;
        success = success && _validator.validateField(pubsubUrl, "field.url", _validationRuleCache, _validatorCallback) == 0;
        return success;
    }

    /**
     * Sets the default REST url.
     */
    public void setDefaultRestUrl(String restUrl) {
        _defaultRestUrl = restUrl;
    }

    /**
     * Sets the default PubSub url.
     */
    public void setDefaultPubSubUrl(String pubsubUrl) {
        _defaultPubSubUrl = pubsubUrl;
    }

    /**
     * Returns whether the current environment has changed.
     */
    public boolean isEnvironmentChanged() {
        return _environmentChanged;
    }

    /**
     * Sets the current state of environment whether it has changed.
     */
    public void setEnvironmentChanged(boolean environmentChanged) {
        this._environmentChanged = environmentChanged;
    }

    /**
     * Returns whether the current fragment has been switched.
     */
    public boolean isFragmentSwitched() {
        return _fragmentSwitched;
    }

    /**
     * Sets the state of the fragment to be switched.
     */
    public void setFragmentSwitched(boolean fragmentSwitched) {
        this._fragmentSwitched = fragmentSwitched;
    }

    /**
     * Returns the sorted environment names, always including Beta, Demo and Live.
     */
    public List<String> getEnvironmentNameCollection() {
        ArrayList<String> nameCollection = new ArrayList<String>();

        if (_serverEnvironments != null && !_serverEnvironments.isEmpty()) {
            for (ServerEnvironment environment : _serverEnvironments) {
                nameCollection.add(environment.name);
            }
        }

        // Only the exact spellings "Beta" and "beta" count, so a stored "BETA" still gets a
        // separate "Beta" added. The same applies to Demo and Live.
        if (!nameCollection.contains("Beta") && !nameCollection.contains("beta")) {
            nameCollection.add("Beta");
        }

        if (!nameCollection.contains("Demo") && !nameCollection.contains("demo")) {
            nameCollection.add("Demo");
        }

        if (!nameCollection.contains("Live") && !nameCollection.contains("live")) {
            nameCollection.add("Live");
        }

        // Sorts in natural String order, which is case-sensitive, so "Zeta" comes before "alpha".
        Collections.sort(nameCollection);

        return nameCollection;
    }

    /**
     * Validate the unique name of server environment.
     */
    public boolean validateUniqueName(String name) {
        boolean unique = true;

        // Compares names ignoring case and skips stored entries with empty names. A null or empty
        // list always counts as unique.
        if (_serverEnvironments != null && !_serverEnvironments.isEmpty()) {
            for (ServerEnvironment environment : _serverEnvironments) {
                if (!TextUtils.isEmpty(environment.name) && environment.name.equalsIgnoreCase(name)) {
                    unique = false;
                    break;
                }
            }
        }

        return unique;
    }
}
