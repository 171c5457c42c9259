/*
 * Lists messaging templates at one template level, enterprise by default or the level restored
 * from saved state, and opens an edit screen to add or edit one. Data lives in the injected
 * ProfessionPracticesMainViewModel: onResume either asks it to fetch templates or shows its cached
 * list, and the fetch, update and delete callbacks on mEventListener all rebuild the adapter from
 * the view model's list. Adding, and editing at enterprise level, push the edit screen onto the
 * child fragment manager, and a back stack listener hides the list and add button while it is
 * open. Event listeners are attached in onResume and detached in onPause.
 */
package in.zalsavio.videocon.uicommon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.databinding.FragmentMessagingTemplateListBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.NotificationTemplate;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;

import java.util.Collections;

import javax.inject.Inject;

public class MessagingTemplateListFragment extends BaseFragment {
    FragmentMessagingTemplateListBinding mBinding;
    @Inject
    ProfessionPracticesMainViewModel mViewModel;
    MessagingTemplateListAdapter mListAdapter;
    static final String TAG = "MessagingTemplateListFragment";
    static final String KEY_TEMPLATE_VIEW_TYPE = "tmplVwTyp";
    /**
     * Chooses which template level is listed; it is checked against permissions, passed with every
     * view model request and kept across recreation through onSaveInstanceState.
     */
    int mShowTemplateLevel = NotificationTemplate.TEMPLATE_LEVEL_ENTERPRISE;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs on every view creation, so mViewModel is reassigned from the component each time
        // the view is rebuilt.
        DaggerHelper.getAppProviderComponent().inject(this);
        View view = inflater.inflate(R.layout.fragment_messaging_template_list, container, false);

        if (savedInstanceState != null) {
            // The default level only applies on first creation; afterwards the saved level wins.
            mShowTemplateLevel = savedInstanceState.getInt(KEY_TEMPLATE_VIEW_TYPE);
        }

        String title = getTitle();
        getActivity().setTitle(title);

        mBinding = DataBindingUtil.bind(view);
        mBinding.recyclerViewTemplates.setHasFixedSize(true);
        mBinding.recyclerViewTemplates.setLayoutManager(new LinearLayoutManager(getContext()));
        if (!mViewModel.canAddMessagingTemplate(mShowTemplateLevel)) {
            mBinding.addButton.setVisibility(View.GONE);
        }
        // Only product-level lists join the options menu, which is where onOptionsItemSelected
        // handles the home button.
        setHasOptionsMenu(mShowTemplateLevel == NotificationTemplate.TEMPLATE_LEVEL_PRODUCT);

        getChildFragmentManager().addOnBackStackChangedListener(mBackStackChangeListener);
        // The view can be recreated while an edit screen is still on the child back stack, so the
        // visibility the back stack listener would set is applied here as well.
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            mBinding.addButton.setVisibility(View.GONE);
            mBinding.recyclerViewTemplates.setVisibility(View.GONE);
        } else {
            // The add button is only made visible when permitted; otherwise the GONE set above
            // stays.
            if (mViewModel.canAddMessagingTemplate(mShowTemplateLevel)) {
                mBinding.addButton.setVisibility(View.VISIBLE);
            }
            mBinding.recyclerViewTemplates.setVisibility(View.VISIBLE);
            getActivity().setTitle(title);
        }

        mBinding.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view model is given a null template, the true flag and the current level
                // before the edit fragment is committed.
                mViewModel.setEditNotificationTemplate(null, true, mShowTemplateLevel);
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.messaging_templates_container, new MessagingTemplateEditFragment(), MessagingTemplateEditFragment.TAG)
                        .addToBackStack(MessagingTemplateEditFragment.TAG)
                        .commit();
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        // Removed because the listener uses mBinding, which belongs to the view being destroyed;
        // onCreateView adds it again.
        getChildFragmentManager().removeOnBackStackChangedListener(mBackStackChangeListener);
        super.onDestroyView();
    }

    FragmentManager.OnBackStackChangedListener mBackStackChangeListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            // Any entry on the child back stack means an edit screen covers this list; when the
            // stack empties, the list, the permitted add button and the title come back.
            if (getChildFragmentManager().getBackStackEntryCount() > 0) {
                mBinding.addButton.setVisibility(View.GONE);
                mBinding.recyclerViewTemplates.setVisibility(View.GONE);
            } else {
                if (mViewModel.canAddMessagingTemplate(mShowTemplateLevel)) {
                    mBinding.addButton.setVisibility(View.VISIBLE);
                }
                mBinding.recyclerViewTemplates.setVisibility(View.VISIBLE);
                getActivity().setTitle(getTitle());
            }
        }
    };

    /**
     * Creates the adapter once and keeps it across view recreation, wiring mViewActionListener
     * only at creation. A recreated RecyclerView has no adapter, so the identity check attaches
     * the kept one and skips setAdapter when it is already attached. The list is then always
     * reloaded from the view model.
     */
    void updateAdapter() {
        if (mListAdapter == null) {
            mListAdapter = new MessagingTemplateListAdapter();
            mListAdapter.mViewActionListener = mViewActionListener;
        }
        if (mBinding.recyclerViewTemplates.getAdapter() != mListAdapter) {
            mBinding.recyclerViewTemplates.setAdapter(mListAdapter);
        }
        mListAdapter.setResult(mViewModel.getMessagingTemplates());
    }

    MessagingTemplateListAdapter.ViewActionListener mViewActionListener = new MessagingTemplateListAdapter.ViewActionListener() {
        @Override
        public void onClick(NotificationTemplate notificationTemplate) {
            if (notificationTemplate == null) {
                return;
            }
            mViewModel.setEditNotificationTemplate(notificationTemplate, false, mShowTemplateLevel);
            // Enterprise level edits inside this fragment's own container, where the back stack
            // listener hides the list; other levels replace R.id.container in the parent fragment
            // manager, so this whole fragment is replaced instead.
            if (mShowTemplateLevel == NotificationTemplate.TEMPLATE_LEVEL_ENTERPRISE) {
				getChildFragmentManager().beginTransaction()
						.replace(R.id.messaging_templates_container, new MessagingTemplateEditFragment(),
								MessagingTemplateEditFragment.TAG)
						.addToBackStack(MessagingTemplateEditFragment.TAG)
						.commit();
            } else {
				getFragmentManager().beginTransaction()
						.replace(R.id.container, new MessagingTemplateEditFragment(),
								MessagingTemplateEditFragment.TAG)
						.addToBackStack(MessagingTemplateEditFragment.TAG)
						.commit();
            }
        }

        @Override
        public void onDelete(NotificationTemplate notificationTemplate) {
            if (notificationTemplate == null) {
                return;
            }
            // Set again before deleting so the result reaches onNotificationTemplateDeleted, which
            // refreshes the list.
            mViewModel.setNotificationTemplateEventListener(mEventListener);
            mViewModel.executeDeleteMessageTemplate(notificationTemplate.uniqueId);
        }
    };

    @Override
    public void onPause() {
        // Listeners are cleared while paused so view model callbacks do not touch this fragment's
        // views; onResume sets them again.
        if (mViewModel != null) {
            mViewModel.setNotificationTemplateEventListener(null);
            mViewModel.unregisterPracticesMainViewModelEventListener(mMainViewModelEventListener);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mViewModel != null) {
            mViewModel.setNotificationTemplateEventListener(mEventListener);
            mViewModel.registerPracticesMainViewModelEventListener(mMainViewModelEventListener);
            // Without view permission the list is emptied, when an adapter exists yet, the message
            // is shown and no fetch is made.
            if (!mViewModel.canViewTemplate(mShowTemplateLevel)) {
                // No permission. Show error and return.
                if (mListAdapter != null) {
                    mListAdapter.setResult(Collections.emptyList());
                }
                mBinding.labelErrorMessage.setText(R.string.team_no_permission_message);
                return;
            }
            // Fetches when nothing is cached, when the cache is empty or when the practice
            // changed, so an empty result triggers a new request on every resume; otherwise the
            // cached list is shown at once.
            if (mViewModel.getMessagingTemplates() == null
                    || mViewModel.getMessagingTemplates().size() == 0
                    || mViewModel.isPracticeChanged()) {
                mViewModel.executeGetMessagingTemplates(mShowTemplateLevel);
            } else {
                updateAdapter();
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Read back in onCreateView so a recreated fragment lists the same level.
            outState.putInt(KEY_TEMPLATE_VIEW_TYPE, mShowTemplateLevel);
        }
    }

    ProfessionPracticesMainViewModel.NotificationTemplateEventListener mEventListener = new ProfessionPracticesMainViewModel.NotificationTemplateEventListener() {
        @Override
        public void onBusyStateChange(boolean isBusy) {
            showBusyIndicator(isBusy);
        }

        @Override
        public void onError(RestClientException exception) {
            showError(exception);
        }

        // The ErrorInfo is not inspected; the adapter is rebuilt from whatever list the view model
        // now holds, whether or not the request succeeded.
        @Override
        public void onGetNotificationTemplatesCompleted(ErrorInfo errorInfo) {
            updateAdapter();
        }

        @Override
        public void onNotificationTemplateUpdated(ErrorInfo errorInfo) {
            updateAdapter();
        }

        @Override
        public void onNotificationTemplateDeleted(ErrorInfo errorInfo) {
            updateAdapter();
        }
    };

    /**
     * Only the busy state is used, so operations of the main view model also drive this fragment's
     * busy indicator; every other event, onError included, is ignored.
     */
    ProfessionPracticesMainViewModel.PracticesMainViewModelEventListener mMainViewModelEventListener = new ProfessionPracticesMainViewModel.PracticesMainViewModelEventListener() {
        @Override
        public void onBusyStateChange(boolean isBusy) {
            showBusyIndicator(isBusy);
        }

        @Override
        public void onCountryListFetchCompleted(ErrorInfo result) {

        }

        @Override
        public void onStateListFetchCompleted(ErrorInfo result) {

        }

        @Override
        public void onCityListFetchCompleted(ErrorInfo result) {

        }

        @Override
        public void onLocalityListFetchCompleted(ErrorInfo result) {

        }

        @Override
        public void onPincodeListFetchCompleted(ErrorInfo result) {

        }

        @Override
        public void onAddTeamCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onDeleteTeamCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onGetRolesCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onTeamMembersFetchCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onValueListFetchCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onLocationAddCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onLocationDeleteCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onManageQueueChargesCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onPracticeUpdateCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onLocationUpdateCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onPracticeAddCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onPracticeDeleteCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onPracticeListFetchCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onAssignRolesCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onAssignQueuesCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onQueueAddCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onQueueUpdateCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onQueueDeleteCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onSearchCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onError(RestClientException exception) {

        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home item navigates back through the parent fragment manager, and the event is
            // still passed on to super.
            Util.navigateBack(getFragmentManager());
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Enterprise level shows the practices title; every other level shows the messaging templates
     * tab label.
     */
    String getTitle() {
        return getString(mShowTemplateLevel == NotificationTemplate.TEMPLATE_LEVEL_ENTERPRISE
                ? R.string.my_practices_title
                : R.string.messaging_templates_tab_label);
    }
}
