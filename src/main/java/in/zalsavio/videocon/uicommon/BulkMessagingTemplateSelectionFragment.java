/*
 * Lists message templates from the activity-scoped templates view model in a RecyclerView with
 * pull-to-refresh. Tapping a row stores that template in the shared bulk messaging view model and
 * opens the confirmation screen. Templates are fetched in the Settings language on resume when the
 * cached list is null or empty, and again on each swipe. A busy-indicator observer drives the
 * refresh spinner, and the templates observer calls updateAdapter, which swaps an empty-state
 * label for the list and reuses one adapter across updates.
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
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentBulkMessagingTemplateSelectionBinding;
import in.zalsavio.videocon.restclient.model.BusyIndicator;
import in.zalsavio.videocon.restclient.model.OnDemandTemplate;
import in.zalsavio.videocon.restclient.viewmodel.BulkMessagingTemplatesViewModel;
import in.zalsavio.videocon.restclient.viewmodel.BulkMessagingViewModel;

import java.util.List;

import javax.inject.Inject;

public class BulkMessagingTemplateSelectionFragment extends CommunicationCentreBaseFragment {

    public static final String TAG_NAME = "BulkMessagingTemplateSelectionFragment";

    public int mInvokeFrom;

    @Inject
    Settings mSettings;

    BulkMessagingViewModel mBulkMessagingViewModel;
    BulkMessagingTemplatesViewModel mTemplatesViewModel;

    OnDemandMessageTemplateAdapter mAdapter;

    FragmentBulkMessagingTemplateSelectionBinding mBinding;

    /**
     * Attached to the adapter when it is first created in updateAdapter. Only onItemSelect acts on
     * the tap.
     */
    OnDemandMessageTemplateAdapter.BulkMessagingTemplatesAdapterListener mAdapterEventListener = new OnDemandMessageTemplateAdapter.BulkMessagingTemplatesAdapterListener() {
        @Override
        public void onItemSelect(int position) {
            try {
                if (!Util.isFragmentAttached(BulkMessagingTemplateSelectionFragment.this)) {
                    return;
                }
                if (mAdapter == null || getChildFragmentManager() == null) {
                    return;
                }
                // The catch below turns an ArrayIndexOutOfBoundsException from this block into a
                // silent return; a null item also returns without navigating.
                OnDemandTemplate template = mAdapter.getItem(position);

                if (template == null) {
                    return;
                }
                mBulkMessagingViewModel.setMessageTemplate(template);

                String tag = BulkMessagingConfirmationFragment.TAG_NAME;
                // Passes on the callback this fragment received, so the confirmation screen can
                // return to the form. The transaction uses the parent's child manager when there
                // is a parent, so confirmation replaces this screen in the parent's container and
                // joins the back stack that the parent's navigate-home pops.
                BulkMessagingConfirmationFragment fragment = new BulkMessagingConfirmationFragment();
                fragment.mNavCallback = mNavCallback;

                (getParentFragment() != null && getParentFragment().getChildFragmentManager() != null ? getParentFragment().getChildFragmentManager() : getChildFragmentManager())
                        .beginTransaction()
                        .replace(R.id.container, fragment, tag)
                        .addToBackStack(tag)
                        .commit();

            } catch (ArrayIndexOutOfBoundsException ae) {
                return;
            }
        }

        @Override
        public void onCopy(int position) {
        }

        @Override
        public void onDelete(int position) {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DaggerHelper.getAppProviderComponent().inject(this);
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_bulk_messaging_template_selection, container, false);

        setHasOptionsMenu(true);

        mBinding = DataBindingUtil.bind(rootView);
        mBulkMessagingViewModel = ViewModelProviders.of(getActivity()).get(BulkMessagingViewModel.class);
        mTemplatesViewModel = ViewModelProviders.of(getActivity()).get(BulkMessagingTemplatesViewModel.class);

        // Unlike the target form, the title is set here unconditionally; setTitle checks
        // attachment itself.
        setTitle();

        mBinding.messagesRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBinding.messagesRecyclerView.setHasFixedSize(true);

        // The spinner's end offset is the action bar height resolved from the theme.
        TypedValue tv = new TypedValue();
        getActivity().getTheme().resolveAttribute(R.attr.actionBarSize, tv, true);
        mBinding.swipeRefreshLayout.setProgressViewOffset(false, 0, getResources().getDimensionPixelSize(tv.resourceId));

        mBinding.swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorRed, R.color.colorBlue, R.color.colorOrange);

        mBinding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mTemplatesViewModel.executeGetMessages(mSettings.getLanguage());
            }
        });

        // Null is passed for the busy indicator because this fragment observes it below to drive
        // the swipe spinner.
        setBaseObserver(null, mTemplatesViewModel.getResponseException(), mTemplatesViewModel.isResultNotFetched());

        if (mTemplatesViewModel.getBusyIndicator() != null) {
            // Tied to this view's lifecycle, so the observer is removed when the view is gone.
            mTemplatesViewModel.getBusyIndicator().observe(getViewLifecycleOwner(), new Observer<BusyIndicator>() {
                @Override
                public void onChanged(BusyIndicator busyIndicator) {
                    // A null indicator counts as not busy.
                    boolean isBusy = busyIndicator != null && busyIndicator.isBusy();
                    mBinding.swipeRefreshLayout.setRefreshing(isBusy);
                }
            });
        }

        mTemplatesViewModel.getTemplatesLiveData().observe(getViewLifecycleOwner(), new Observer<List<OnDemandTemplate>>() {
            @Override
            public void onChanged(List<OnDemandTemplate> onDemandTemplates) {
                updateAdapter();
            }
        });

        return rootView;
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
        } catch (Exception ex) {
            Log.d(TAG_NAME, "onPause" + ex.getLocalizedMessage());
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();

            mSettings.load();
            // A non-empty cached list is shown through the templates observer without fetching
            // again. Any exception in this block is logged and not rethrown.
            if (mTemplatesViewModel.getTemplates() == null || mTemplatesViewModel.getTemplates().isEmpty()) {
                mTemplatesViewModel.executeGetMessages(mSettings.getLanguage());
            }

        } catch (Exception ex) {
            Log.d(TAG_NAME, "onResume" + ex.getLocalizedMessage());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                getActivity().onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called on every templates emission. It returns early when the fragment is detached, so the
     * binding is touched only while the fragment is attached.
     */
    public void updateAdapter() {

        if (!Util.isFragmentAttached(this)) {
            return;
        }

        // Stops the spinner as soon as a result arrives, whatever the busy indicator says.
        mBinding.swipeRefreshLayout.setRefreshing(false);

        List<OnDemandTemplate> templatesList = mTemplatesViewModel.getTemplates();
        FragmentActivity activity = getActivity();


        if (templatesList == null || templatesList.size() == 0) {
            mBinding.messagesRecyclerView.setVisibility(View.GONE);
            mBinding.errorLabel.setVisibility(View.VISIBLE);
        } else {
            mBinding.messagesRecyclerView.setVisibility(View.VISIBLE);
            mBinding.errorLabel.setVisibility(View.GONE);
        }

        // The adapter is created once with the listener attached; later results go through
        // setResult with the same two false flags.
        if (mAdapter == null) {
            mAdapter = new OnDemandMessageTemplateAdapter(templatesList, activity, false, false);
            mAdapter.mAdapterListener = mAdapterEventListener;
        } else {
            mAdapter.setResult(templatesList, false, false);
        }

        // The adapter is attached only when the view holds a different one, so repeated updates do
        // not reattach it.
        if (mBinding.messagesRecyclerView.getAdapter() != mAdapter) {
            mBinding.messagesRecyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    public void setTitle() {
        super.setTitle();

        Activity activity = getActivity();
        if (activity == null || !Util.isFragmentAttached(this)) {
            return;
        }
        activity.setTitle("Select Template");
    }
}
