/*
 * Lists on-demand message templates held in an activity-scoped templates view model, and lets the
 * user refresh, open, add, copy or delete them. Every emission of the templates LiveData runs
 * updateAdapter, which shows either an error label (feature not allowed, or no templates) or the
 * list, and creates or refreshes one adapter with the current copy and delete permissions. Adapter
 * callbacks and the add button either open a child template view fragment or call the view model.
 * Back presses pop that child view first, then fall through to the parent manager. Injection in
 * onCreateView must happen before mSettings is used by the refresh listener or onResume.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentOnDemandMessageTemplatesBinding;
import in.zalsavio.videocon.restclient.model.BusyIndicator;
import in.zalsavio.videocon.restclient.model.OnDemandTemplate;
import in.zalsavio.videocon.restclient.viewmodel.BulkMessagingTemplatesViewModel;
import in.zalsavio.videocon.restclient.viewmodel.BulkMessagingViewModel;

import java.util.List;

import javax.inject.Inject;

public class OnDemandMessageTemplatesFragment extends OnDemandTemplateBaseFragment {

    public static final String TAG_NAME = "OnDemandMessageTemplatesFragment";

    /**
     * Filled by the injection call in onCreateView; supplies the language for every template fetch
     * and is reloaded in onResume.
     */
    @Inject
    Settings mSettings;

    BulkMessagingViewModel mBulkMessagingViewModel;
    FragmentOnDemandMessageTemplatesBinding mBinding;
    /**
     * Stays null until the first updateAdapter call, which is why the adapter callbacks check it
     * before use.
     */
    OnDemandMessageTemplateAdapter mAdapter;
    BulkMessagingTemplatesViewModel mTemplatesViewModel;
    public int mInvokeFrom;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // Must run first, because the refresh listener and onResume read mSettings.
        DaggerHelper.getAppProviderComponent().inject(this);
        View view = inflater.inflate(R.layout.fragment_on_demand_message_templates, container, false);
        setHasOptionsMenu(true);
        mBinding = DataBindingUtil.bind(view);
        // Both models come from the activity, so any fragment of the same activity asking for
        // these classes gets the same instances and their state.
        mBulkMessagingViewModel = ViewModelProviders.of(getActivity()).get(BulkMessagingViewModel.class);
        mTemplatesViewModel = ViewModelProviders.of(getActivity()).get(BulkMessagingTemplatesViewModel.class);
        mBinding.messagesRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBinding.messagesRecyclerView.setHasFixedSize(true);
        mBinding.addButton.setOnClickListener(mOnFabClickListener);

        // The title is set here only when the fragment is already visible; otherwise it waits for
        // a caller to invoke setTitle.
        if (isVisible()) {
            setTitle();
        }

        // Resolves the theme's action bar size to a dimension resource and uses it as the
        // spinner's end offset, so the refresh spinner comes down to action-bar height.
        TypedValue typedValue = new TypedValue();
        getActivity().getTheme().resolveAttribute(R.attr.actionBarSize, typedValue, true);
        mBinding.swipeRefreshLayout.setProgressViewOffset(false, 0, getResources().getDimensionPixelSize(typedValue.resourceId));
        mBinding.swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorRed, R.color.colorBlue, R.color.colorOrange);
        mBinding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling down re-fetches the whole list in the current language; the spinner is
                // then driven by the busy indicator and stopped by updateAdapter.
                mTemplatesViewModel.executeGetMessages(mSettings.getLanguage());
            }
        });

        setBaseObserver(null, mTemplatesViewModel.getResponseException(), mTemplatesViewModel.isResultNotFetched());
        // When the model has no busy indicator, nothing is observed and only updateAdapter turns
        // the spinner off.
        if (mTemplatesViewModel.getBusyIndicator() != null)
            mTemplatesViewModel.getBusyIndicator().observe(getViewLifecycleOwner(), new Observer<BusyIndicator>() {
                @Override
                public void onChanged(final BusyIndicator busyIndicator) {
                    // A null emission counts as not busy.
                    boolean busy = busyIndicator != null && busyIndicator.isBusy();
                    mBinding.swipeRefreshLayout.setRefreshing(busy);
                }
            });

        mTemplatesViewModel.getTemplatesLiveData().observe(getViewLifecycleOwner(), new Observer<List<OnDemandTemplate>>() {
            @Override
            public void onChanged(final List<OnDemandTemplate> onDemandTemplates) {
                // The emitted list is not used; updateAdapter reads getTemplates() from the model
                // instead.
                updateAdapter();
            }
        });
        // function 2: creating a new template
        mBinding.addButton.setVisibility(mBulkMessagingViewModel.isFunctionAllowed(2) ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public void onPause() {
        // Exceptions from the lifecycle call are logged and swallowed.
        try {
            super.onPause();
        } catch (Exception e) {
            Log.d(TAG_NAME, "onPause" + e.getLocalizedMessage());
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // Settings are reloaded before the language is read, so a language changed elsewhere
            // applies to this fetch.
            mSettings.load();

            // Fetches only when nothing is cached, so returning to a filled list keeps it; a
            // reload then needs a pull-to-refresh.
            if (mTemplatesViewModel.getTemplates() == null || mTemplatesViewModel.getTemplates().isEmpty()) {
                mTemplatesViewModel.executeGetMessages(mSettings.getLanguage());
            }
        } catch (Exception e) {
            Log.d(TAG_NAME, "onResume" + e.getLocalizedMessage());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing before super drops items put there by the activity or earlier fragments.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow is handled as a back press and consumed.
        if(item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the template view in new-template mode with no template; it does nothing once the
     * fragment is detached.
     */
    View.OnClickListener mOnFabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!Util.isFragmentAttached(OnDemandMessageTemplatesFragment.this))
                return;

            showMessageTemplate(null, true);
        }
    };

    /**
     * Every callback looks up the item by adapter position and silently ignores a missing adapter,
     * a null item or an out-of-range index.
     */
    OnDemandMessageTemplateAdapter.BulkMessagingTemplatesAdapterListener mAdapterEventListener = new OnDemandMessageTemplateAdapter.BulkMessagingTemplatesAdapterListener() {

        @Override
        public void onItemSelect(int position) {
            try {
                if (!Util.isFragmentAttached(OnDemandMessageTemplatesFragment.this))
                    return;

                if (mAdapter == null || getChildFragmentManager() == null)
                    return;

                OnDemandTemplate item = mAdapter.getItem(position);
                if (item == null)
                    return;

                showMessageTemplate(item, false);
            } catch (ArrayIndexOutOfBoundsException exp) {
                // do nothing
            }
        }

        @Override
        public void onCopy(int position) {
            try {
                if (!Util.isFragmentAttached(OnDemandMessageTemplatesFragment.this))
                    return;

                if (mAdapter == null || getChildFragmentManager() == null)
                    return;

                OnDemandTemplate item = mAdapter.getItem(position);
                if (item == null)
                    return;

                // Copy only records the template in the view model; no screen is opened here.
                mTemplatesViewModel.setCopyTemplate(item);
            } catch (ArrayIndexOutOfBoundsException exp) {
                // do nothing
            }
        }

        @Override
        public void onDelete(int position) {
            try {

                if (!Util.isFragmentAttached(OnDemandMessageTemplatesFragment.this))
                    return;

                if (mAdapter == null)
                    return;

                final OnDemandTemplate item = mAdapter.getItem(position);
                if (item == null)
                    return;

                // The delete is sent right away by the template's uniqueId, with no confirmation
                // step in this code.
                mTemplatesViewModel.executeDeleteTemplate(item.uniqueId);
            } catch (ArrayIndexOutOfBoundsException exp) {
                // do nothing
            }
        }
    };

    /**
     * Rebuilds the visible state from the view models; it is called for each templates emission.
     */
    void updateAdapter() {
        if (!Util.isFragmentAttached(this))
            return;

        // Stops the spinner on every path, including the not-allowed return below.
        mBinding.swipeRefreshLayout.setRefreshing(false);

        // The permission check comes first, so a disallowed user sees only the message even when
        // templates exist, and no adapter is created.
        if (!mBulkMessagingViewModel.isFeatureAllowed()) {
            mBinding.messagesRecyclerView.setVisibility(View.GONE);
            mBinding.errorLabel.setText(getString(R.string.template_management_not_allowed_message));
            mBinding.errorLabel.setVisibility(View.VISIBLE);
            return;
        }

        List<OnDemandTemplate> templates = mTemplatesViewModel.getTemplates();
        FragmentActivity activity = getActivity();

        // A null or empty list shows the empty message, but the adapter below is still built or
        // updated with that list.
        if (templates == null || templates.size() == 0) {
            mBinding.messagesRecyclerView.setVisibility(View.GONE);
            mBinding.errorLabel.setText(getString(R.string.template_management_empty_template_list_message));
            mBinding.errorLabel.setVisibility(View.VISIBLE);
        } else {
            mBinding.messagesRecyclerView.setVisibility(View.VISIBLE);
            mBinding.errorLabel.setText("");
            mBinding.errorLabel.setVisibility(View.GONE);
        }

        // functions 3 and 4: copying and deleting templates
        boolean copyTemplate = mBulkMessagingViewModel.isFunctionAllowed(3);
        // Permissions are read again on every update, so the copy and delete options follow the
        // model's current allowances.
        boolean deleteTemplate = mBulkMessagingViewModel.isFunctionAllowed(4);

        // The first call builds the adapter and wires the listener; later calls pass the new list
        // and flags to the same instance.
        if (mAdapter == null) {
            mAdapter = new OnDemandMessageTemplateAdapter(templates, activity, copyTemplate, deleteTemplate);
            mAdapter.mAdapterListener = mAdapterEventListener;
        } else {
            mAdapter.setResult(templates, copyTemplate, deleteTemplate);
        }
        // The adapter is attached once; later updates with the same instance skip the attach.
        if (mBinding.messagesRecyclerView.getAdapter() != mAdapter)
            mBinding.messagesRecyclerView.setAdapter(mAdapter);
    }

    void showMessageTemplate(OnDemandTemplate selectedTemplate, boolean newTemplate) {

        // The updated flag is reset and the template is set before the child view is created, so
        // the new view starts from this template and a cleared flag.
        mTemplatesViewModel.setTemplateUpdated(false);
        mTemplatesViewModel.setMessageTemplate(selectedTemplate, newTemplate);

        OnDemandMessageTemplateViewFragment fragment = new OnDemandMessageTemplateViewFragment();
        // The child manager places the view into R.id.container inside this fragment's own layout,
        // and the back-stack entry is what onBackPressed pops.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.container, fragment, OnDemandMessageTemplateViewFragment.TAG_NAME)
                .addToBackStack(OnDemandMessageTemplateViewFragment.TAG_NAME)
                .commit();
    }
    /**
     * The base version is an empty hook; the title is set only while attached to a non-null
     * activity.
     */
    public void setTitle() {
        super.setTitle();
        Activity activity = getActivity();
        if(activity == null || !Util.isFragmentAttached(this) )
            return;

        activity.setTitle(getString(R.string.on_demand_templates_title));
    }

    public void onBackPressed() {
        super.setTitle();
        if (!Util.isFragmentAttached(this))
            return;

        // getFragmentManager is the manager holding this fragment, so with no child entries the
        // back press leaves this screen.
        FragmentManager fragmentManager = getChildFragmentManager();
        // With one or more child entries, the open template views, the child manager is popped.
        // With none, the parent manager is used.
        FragmentManager manager = (fragmentManager == null || fragmentManager.getBackStackEntryCount() == 0 ? getFragmentManager() : fragmentManager);
        Util.navigateBack(manager);
    }
}
