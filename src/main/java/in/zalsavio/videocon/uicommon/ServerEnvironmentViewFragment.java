/*
 * Edits one server environment, made of a name, host name, REST URL, pubsub URL and a TLS switch,
 * and keeps the values in an injected ServerEnvironmentViewModel that the layout binding also
 * reads. Typing a name, or picking one from the autocomplete list, rewrites the host name and both
 * URLs. Editing the host name or toggling TLS rebuilds only the URLs. The action button validates
 * every field and copies the values into the view model. It adds a new entry in insert mode,
 * stores the whole environment list as JSON through Settings, shows a snackbar and navigates back.
 * Injection has to run in onCreateView before anything touches mViewModel or mSettings.
 */
package in.zalsavio.videocon.uicommon;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentServerEnvironmentViewBinding;
import in.zalsavio.videocon.restclient.viewmodel.ServerEnvironmentViewModel;

import javax.inject.Inject;

public class ServerEnvironmentViewFragment extends BaseFragment {

    static final String TAG = ServerEnvironmentViewFragment.class.getSimpleName();

    /**
     * Assigned by ServerEnvironmentViewFragment_MembersInjector, so it stays null until the inject
     * call in onCreateView.
     */
    @SuppressWarnings({"unused"})
    @Inject
    ServerEnvironmentViewModel mViewModel;

    @SuppressWarnings({"unused"})
    @Inject
    Settings mSettings;

    /**
     * Stays null if binding fails, and then none of the listeners below are attached.
     */
    FragmentServerEnvironmentViewBinding mBinding;
    /**
     * Kept as a field so the item click handler can read the string the user picked.
     */
    ArrayAdapter<String> nameAdapter;

    TextWatcher mOnNameTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Not implemented
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Returns unless the autocomplete view has focus, so text changes that do not come
            // from the user there leave the host and URLs untouched.
            if (!mBinding.autoCompleteLabelName.hasFocus())
                return;

            // Null or empty text becomes "", so clearing the name still produces a host made of
            // the domain suffix alone.
            String name = TextUtils.isEmpty(charSequence) ? "" : String.valueOf(charSequence);
            buildUrlFromName(name);
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Not implemented
        }
    };

    TextWatcher mOnHostNameTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Not implemented
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // The focus check stops the host text written by buildUrlFromName from starting a
            // second rebuild while another field has focus.
            if (!mBinding.fieldHostName.hasFocus()) {
                return;
            }

            buildUrlFromHostName();
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Not implemented
        }
    };

    /**
     * Rebuilds from the current host text, which replaces any URLs the user typed by hand.
     */
    CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = (compoundButton, checked) -> {
        buildUrlFromHostName();
    };


    View.OnClickListener mOnActionButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String name = Util.textInputLayoutGetText(mBinding.fieldName);
            String hostName = Util.textInputLayoutGetText(mBinding.fieldHostName);
            String restUrl = Util.textInputLayoutGetText(mBinding.fieldRestUrl);
            String pubsubUrl = Util.textInputLayoutGetText(mBinding.fieldPubsubUrl);
            boolean isSecuredConnection = mBinding.fieldSecuredConnection.isChecked();

            // validate also puts error messages on the fields, and on failure nothing is written
            // to the view model.
            boolean validated = validate(name, hostName, restUrl, pubsubUrl, isSecuredConnection);
            if (!validated) {
                return;
            }

            mViewModel.setName(name);
            mViewModel.setHostName(hostName);
            mViewModel.setRestUrl(restUrl);
            mViewModel.setPubsubUrl(pubsubUrl);
            mViewModel.setSecuredConnection(isSecuredConnection);

            // In insert mode addEnvironment runs after the setters, so the new entry gets the
            // values just read. In update mode the setters are the only change made before the
            // list is serialized.
            if (mViewModel.isInsertMode()) {
                mViewModel.addEnvironment();
                save();

                String message = getString(R.string.server_environment_add_message);
                Util.showSnackBar(getActivity(), getView(), message);
            }
            else {
                save();

                String message = getString(R.string.server_environment_update_message);
                Util.showSnackBar(getActivity(), getView(), message);
            }

            // Runs after either snackbar, on both the add and update paths.
            Util.navigateBack(getParentFragmentManager());
        }
    };

    View.OnClickListener mOnBackButtonClickListener = view -> {
        Util.navigateBack(getParentFragmentManager());
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must come first because the binding and the button label below read mViewModel.
        DaggerHelper.getAppProviderComponent().inject(this);

        View view = inflater.inflate(R.layout.fragment_server_environment_view, container, false);

        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);

        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.setTitle(getString(R.string.server_environments));
        }

        mBinding = DataBindingUtil.bind(view);
        if (mBinding == null) {
            return view;
        }

        mBinding.setServerEnvironmentViewModel(mViewModel);
        // The same button serves both modes, and only its label changes.
        mBinding.buttonAdd.setText(mViewModel.isInsertMode() ? getString(R.string.add_button_string) : getString(R.string.update_button_string));

        Util.textInputLayoutAddTextWatcher(mBinding.fieldName, mOnNameTextWatcher);
        Util.textInputLayoutAddTextWatcher(mBinding.fieldHostName, mOnHostNameTextWatcher);
        mBinding.buttonAdd.setOnClickListener(mOnActionButtonClickListener);
        mBinding.buttonBack.setOnClickListener(mOnBackButtonClickListener);
        mBinding.fieldSecuredConnection.setOnCheckedChangeListener(mOnCheckedChangeListener);

        // Suggestions come from the names already in the view model's environment list.
        nameAdapter = new ArrayAdapter<String>(activity, R.layout.user_type_spinner_item, mViewModel.getEnvironmentNameCollection());
        mBinding.autoCompleteLabelName.setAdapter(nameAdapter);
        mBinding.autoCompleteLabelName.setOnItemClickListener((adapterView, view1, i, l) -> {
            String textValue = nameAdapter.getItem(i);
            if (TextUtils.isEmpty(textValue)) return;

            buildUrlFromName(textValue);
        });

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the default environment's name and URL fields are locked each
        // time the screen is shown. The host field and TLS switch stay editable.
        setEditEnabled();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing the menu removes items added by the activity or other fragments, so this screen
        // shows none. The Up arrow is still handled below.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The Up arrow acts like the system back action.
            case android.R.id.home:
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
                return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Name, REST URL and pubsub URL are enabled exactly when the entry is not the default
     * environment.
     */
    void setEditEnabled() {
        boolean extraEditable = !mViewModel.isDefaultEnvironment();
        boolean enableUrlEidt = extraEditable;

        Util.textInputLayoutSetEnabled(mBinding.fieldName, extraEditable);

        Util.textInputLayoutSetEnabled(mBinding.fieldRestUrl, enableUrlEidt);
        Util.textInputLayoutSetEnabled(mBinding.fieldPubsubUrl, enableUrlEidt);
    }

    /**
     * For example, "Dev" becomes "dev" plus the domain from getZalsaVioHostDomain(). The host
     * field is overwritten before the URLs are rebuilt.
     */
    void buildUrlFromName(String name) {
        // Locale.ROOT keeps the lowercasing the same under any device language.
        String hostName = name.toLowerCase(java.util.Locale.ROOT) + in.zalsavio.videocon.restclient.viewmodel.Util.getZalsaVioHostDomain();
        Util.textInputLayoutSetText(mBinding.fieldHostName, hostName);
        buildUrl(hostName);
    }

    void buildUrlFromHostName() {
        String hostName = Util.textInputLayoutGetText(mBinding.fieldHostName);
        buildUrl(hostName);
    }

    void buildUrl(String hostName) {
        String restUrl = "";
        String pubsubUrl = "";

        // An empty host leaves both strings empty, which clears the URL fields.
        if (!TextUtils.isEmpty(hostName)) {
            hostName = hostName.toLowerCase();

            boolean enableTls = mBinding.fieldSecuredConnection.isChecked();

            String urlScheme = enableTls ? "https" : "http";
            String pubsubScheme = enableTls ? "wss" : "ws";
            String port = enableTls ? "9443" : "9080";
            // The REST URL carries an explicit port only without TLS; with TLS it falls back to
            // the scheme's default.
            String portProarmeter = enableTls ? "" : ":8080";
            String restPostFix = "v1";
            String pushSubPostFix = "pubsub";

            restUrl = String.format("%s://%s%s/%s", urlScheme, hostName, portProarmeter, restPostFix);
            pubsubUrl = String.format("%s://%s:%s/%s/%s", pubsubScheme, hostName, port, restPostFix, pushSubPostFix);
        }

        Util.textInputLayoutSetText(mBinding.fieldRestUrl, restUrl);
        Util.textInputLayoutSetText(mBinding.fieldPubsubUrl, pubsubUrl);

        // Clears the errors on all four fields, including the name error, after each rebuild.
        setError("", "", "", "");
    }

    void save() {
        mSettings.load();

        // The whole environment list is serialized, not just the entry being edited.
        String jsonStr = mViewModel.getEnvironmentListJson();
        mSettings.setServerEnvironments(jsonStr);
        mSettings.save();
    }

    /**
     * Checks every field without stopping at the first failure, so all messages appear together.
     * The result is false if any check failed.
     */
    boolean validate(String name, String hostName, String restUrl, String pubsubUrl, boolean isSecuredConnection) {
        String nameError = "";
        String rootUrlError = "";
        String restUrlError = "";
        String pubsubUrlError = "";

        boolean isValid = true;

        if (TextUtils.isEmpty(name)) {
            nameError = getString(R.string.server_environment_name_error_message);
            isValid = false;
        }
        else if (mViewModel.isInsertMode() && !mViewModel.validateUniqueName(name)) {
            nameError = getString(R.string.server_environment_unique_name_error_message);
            isValid = false;
        }

        if (TextUtils.isEmpty(hostName)) {
            rootUrlError = getString(R.string.server_environment_host_name_error_message);
            isValid = false;
        }

        if (!URLUtil.isValidUrl(restUrl)) {
            restUrlError = getString(R.string.server_environment_url_error_message);
            isValid = false;
        }

        // A pubsub URL that URLUtil rejects is still accepted if it has a ws:// or wss:// scheme and more after it
        boolean isValidPubsubLength = false;
        if (!TextUtils.isEmpty(pubsubUrl) && (isSecuredConnection ? pubsubUrl.length() > 6 : pubsubUrl.length() > 5)) {
            isValidPubsubLength = true;
        }

        boolean isValidPubsubScheme = false;
        if (isValidPubsubLength && (isSecuredConnection ? pubsubUrl.substring(0, 6).equalsIgnoreCase("wss://") : pubsubUrl.substring(0, 5).equalsIgnoreCase("ws://"))) {
            isValidPubsubScheme = true;
        }

        if (!URLUtil.isValidUrl(pubsubUrl)) {
            if (!isValidPubsubLength || !isValidPubsubScheme) {
                pubsubUrlError = getString(R.string.server_environment_url_error_message);
                isValid = false;
            }
        }

        setError(nameError, rootUrlError, restUrlError, pubsubUrlError);
        return isValid;
    }

    /**
     * Callers pass "" for fields without an error.
     */
    void setError(String nameError, String rootUrlError, String restUrlError, String pubsubUrlError) {
        mBinding.fieldName.setError(nameError);
        mBinding.fieldHostName.setError(rootUrlError);
        mBinding.fieldRestUrl.setError(restUrlError);
        mBinding.fieldPubsubUrl.setError(pubsubUrlError);
    }
}
