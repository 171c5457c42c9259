/*
 * Shows the queues held by the injected practices view model in a RecyclerView, and opens a
 * QueueFragment editor inside this fragment's own child container to add or edit a queue. A click
 * on the add button or on a row stores a Queue and the insert-mode flag on the view model, then
 * replaceFragment pushes the editor onto the child back stack. The back-stack listener hides the
 * add button while the editor is open. Once the stack empties, it sets the event listener on the
 * view model again and reloads the list through updateAdapter. Feature checks on the view model
 * decide whether the list is filled and whether the add button may appear.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.databinding.FragmentQueueListBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class QueueListFragment extends BaseFragment {

    //global identifiers
    static final String TAG_NAME = "QueueListFragment";

    /**
     * Filled by injection at the start of onCreateView; updateAdapter returns early while it is
     * still null.
     */
    @Inject
    ProfessionPracticesMainViewModel mQueueListViewModel;
    private FragmentQueueListBinding mBinding;
    /**
     * The same list is handed to the adapter, so row clicks and deletes can index it by adapter
     * position.
     */
    private List<Queue> mQueueList;
    private QueueListAdapter mQueueListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Injection has to run first, because the view model is bound and queried in the lines
        // below.
        DaggerHelper.getAppProviderComponent().inject(this);

        View root = inflater.inflate(R.layout.fragment_queue_list, container,
                false);

        mBinding = DataBindingUtil.bind(root);
        mBinding.setQueueListViewModel(mQueueListViewModel);
        getActivity().setTitle(getString(R.string.my_practices_title));

        mBinding.recyclerViewQueues.setHasFixedSize(true);
        mBinding.recyclerViewQueues.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Runs before the visibility block below, which can hide the button again after
        // showHideAddButton inside updateAdapter has made it visible.
        updateAdapter();

        getChildFragmentManager()
                .addOnBackStackChangedListener(mBackStackChangeListener);

        // The add button stays hidden unless one of the two feature checks with second argument 2
        // passes. It also stays hidden while the child back stack holds an entry, for example when
        // the view is recreated with the editor still open.
        if(!mQueueListViewModel.isQueueFeatureAllowed(5, 2) && !mQueueListViewModel.isQueueFeatureAllowed(2, 2)) {
            mBinding.fabAddQueue.setVisibility(View.GONE);
        }else{
            if (getChildFragmentManager().getBackStackEntryCount() > 0) {
                mBinding.fabAddQueue.setVisibility(View.GONE);
            }else{
                mBinding.fabAddQueue.setVisibility(View.VISIBLE);
            }
        }

        mBinding.fabAddQueue.setOnClickListener(onFabClick);

        return root;
    }

    View.OnClickListener onFabClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Queue queue = new Queue();
            queue.setNotifyAllTeamMembers(true);
            mQueueListViewModel.setQueue(queue);
            // Insert mode true marks an addition, where a row click sets false for an edit of an
            // existing queue.
            mQueueListViewModel.setQueueInsertMode(true);

            replaceFragment();
        }
    };

    QueueListAdapter.QueueAdapterClickListener mQueueAdapterClickListener = new QueueListAdapter.QueueAdapterClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // A position outside mQueueList is ignored and no editor is opened.
            try {
                Queue queue = mQueueList.get(position);
                mQueueListViewModel.setQueue(queue);
                mQueueListViewModel.setQueueInsertMode(false);

                replaceFragment();
            } catch (IndexOutOfBoundsException e) {

            }
        }

        @Override
        public void onDelete(int position) {
            try {
                // Only the id is sent here; the row stays until onQueueDeleteCompleted reloads the
                // list.
                int queueId = mQueueList.get(position).getId();
                mQueueListViewModel.deleteQueue(queueId);
            } catch (IndexOutOfBoundsException e) {
            }
        }
    };

    @Override
    public void onResume() {
        try {
            super.onResume();
            // Paired with the unregister call in onPause; any exception is logged, not rethrown.
            mQueueListViewModel.registerPracticesMainViewModelEventListener(mViewModelEventListener);

        } catch (Exception e) {
            Log.d(TAG_NAME, "onResume", e);
        }
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            mQueueListViewModel.unregisterPracticesMainViewModelEventListener(mViewModelEventListener);
            mQueueListViewModel.setPracticeChangeListener(null);

        } catch (Exception e) {
            Log.d(TAG_NAME, "onPause", e);
        }
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            mQueueListViewModel.setPracticeChangeListener(null);

        } catch (Exception e) {
            Log.d(TAG_NAME, "onDestroy", e);
        }
    }

    @Override
    public void onDestroyView() {
        // Undoes the add in onCreateView; without it, each recreated view would add another
        // listener to the same child manager.
        getChildFragmentManager()
                .removeOnBackStackChangedListener(mBackStackChangeListener);
        super.onDestroyView();
    }

    /**
     * Only the error, busy-state and queue-delete callbacks act; the remaining callbacks are
     * empty.
     */
    ProfessionPracticesMainViewModel.PracticesMainViewModelEventListener mViewModelEventListener = new ProfessionPracticesMainViewModel.PracticesMainViewModelEventListener() {
        @Override
        public void onError(RestClientException error) {
            showError(error);
        }

        @Override
        public void onBusyStateChange(boolean isBusy) {
            showBusyIndicator(isBusy);
        }

        @Override
        public void onDeleteTeamCompleted(ErrorInfo result) {

        }

        @Override
        public void onTeamMembersFetchCompleted(ErrorInfo result) {

        }

        @Override
        public void onAddTeamCompleted(ErrorInfo result) {

        }

        @Override
        public void onAssignQueuesCompleted(ErrorInfo result) {

        }

        @Override
        public void onAssignRolesCompleted(ErrorInfo result) {

        }

        @Override
        public void onSearchCompleted(ErrorInfo result) {

        }

        @Override
        public void onValueListFetchCompleted(ErrorInfo result) {

        }

        @Override
        public void onManageQueueChargesCompleted(ErrorInfo result){ }

        @Override
        public void onGetRolesCompleted(ErrorInfo result) {

        }

        @Override
        public void onQueueAddCompleted(ErrorInfo result) {

        }

        @Override
        public void onQueueUpdateCompleted(ErrorInfo result) {

        }

        @Override
        public void onQueueDeleteCompleted(ErrorInfo result) {
            // Confirms the deletion and rebuilds the list from the view model, without reading the
            // ErrorInfo.
            Util.showSnackBar(
                    getActivity(),
                    getView(),
                    getString(R.string.delete_queue_message));
            updateAdapter();
        }

        @Override
        public void onPracticeListFetchCompleted(ErrorInfo result) {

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
        public void onLocationAddCompleted(ErrorInfo result) {

        }

        @Override
        public void onLocationUpdateCompleted(ErrorInfo result) {

        }

        @Override
        public void onLocationDeleteCompleted(ErrorInfo result) {

        }

        @Override
        public void onPracticeAddCompleted(ErrorInfo result) {

        }

        @Override
        public void onPracticeUpdateCompleted(ErrorInfo result) {

        }

        @Override
        public void onPracticeDeleteCompleted(ErrorInfo result) {

        }

        @Override
        public void onCountryListFetchCompleted(ErrorInfo result) {

        }
    };

    /**
     * Refreshes the label, the add button and the list from the view model. In insert mode it
     * shows the add-a-practice message, hides the button and leaves the list as it is. Otherwise
     * it loads the queues when one of the two checks with second argument 1 passes, or uses an
     * empty list with a permission message when neither passes. It then feeds that list to the
     * adapter.
     */
    void updateAdapter() {
        if (mQueueListViewModel == null)
            return;

        if (mQueueListViewModel.isInsertMode()) {
            mBinding.labelErrorMessage.setText(R.string.add_a_practice_message);
            mBinding.fabAddQueue.setVisibility(View.GONE);
            return;
        } else {
            mBinding.labelErrorMessage.setText("");
            showHideAddButton(false);
        }

        if(mQueueListViewModel.isQueueFeatureAllowed(5, 1) || mQueueListViewModel.isQueueFeatureAllowed(2, 1)) {
            mQueueList = mQueueListViewModel.getQueues();
            if (mQueueList.size() == 0) {
                mBinding.labelErrorMessage.setText(R.string.no_queues_error_message);
            } else {
                mBinding.labelErrorMessage.setText("");
            }
        }else{
            mQueueList = new ArrayList<>();
            mBinding.labelErrorMessage.setText(R.string.no_queue_permission_error_message);
        }

        if (mQueueList == null)
            return;

        // The adapter is built once, together with its click listener; later calls only push the
        // new list through setResult.
        if (mQueueListAdapter == null) {
            mQueueListAdapter = new QueueListAdapter(mQueueListViewModel, mQueueList);
            mQueueListAdapter.setClickListener(mQueueAdapterClickListener);
        } else
            mQueueListAdapter.setResult(mQueueList);

        // Attaches the adapter only when it is not already set, so repeated refreshes keep the
        // same attached adapter.
        if (mBinding.recyclerViewQueues.getAdapter() != mQueueListAdapter) {
            mBinding.recyclerViewQueues.setAdapter(mQueueListAdapter);
        }
    }

    /**
     * Opens a new QueueFragment in queue_container of the child manager, and does nothing when the
     * fragment is not added or its activity is missing or finishing. Adding to the back stack lets
     * Back close the editor and fires mBackStackChangeListener.
     */
    private void replaceFragment() {
        Activity activity = getActivity();
        if (activity == null
                || activity.isFinishing()
                || !isAdded())
            return;

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();

        Fragment fragment = new QueueFragment();
        fragmentTransaction.replace(R.id.queue_container, fragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }



    /**
     * A count above zero means the editor is open, so the add button is hidden. At zero the editor
     * has closed: the button is restored according to the feature checks, this fragment's event
     * listener is set on the view model again, and the list is reloaded to show any changes.
     */
    FragmentManager.OnBackStackChangedListener mBackStackChangeListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            int count = getChildFragmentManager().getBackStackEntryCount();
            if(count > 0) {
                showHideAddButton(true);
            }else {
                showHideAddButton(false);
                mQueueListViewModel.setPracticesMainViewModelEventListener(mViewModelEventListener);
                updateAdapter();
            }
        }
    };

    /**
     * true hides the button if it is visible. false shows it only when one of the two checks with
     * second argument 2 passes, and otherwise leaves its visibility as it was.
     */
    void showHideAddButton(boolean status){
        if(status) {
            if(mBinding.fabAddQueue.getVisibility() == View.VISIBLE) {
                mBinding.fabAddQueue.setVisibility(View.GONE);
            }
        }else{
            if (mQueueListViewModel.isQueueFeatureAllowed(5, 2) || mQueueListViewModel.isQueueFeatureAllowed(2, 2)) {
                mBinding.fabAddQueue.setVisibility(View.VISIBLE);
            }
        }
    }
}
