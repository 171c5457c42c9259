/*
 * Shows the bulk-messaging step where the user picks practice queue sessions, in a layout chosen
 * by the view model's view mode. updateAdapter is the entry point: for mode 2 it hands off to
 * updateExpandListAdapter, which shows sessions grouped by date in an ExpandableListView. For
 * other modes it fills a flat RecyclerView. The view model is scoped to the activity, so its
 * selection state is shared with the other fragments of the flow. Row, group and select-all clicks
 * change selection flags, notify the view model, refresh the adapter and resync the select-all
 * checkbox. The next button requires a selection and then moves to template selection on the back
 * stack.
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
import android.widget.ExpandableListView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.databinding.FragmentBulkMessagingPracticeSessionBinding;
import in.zalsavio.videocon.restclient.model.BusyIndicator;
import in.zalsavio.videocon.restclient.model.PracticeQueueSession;
import in.zalsavio.videocon.restclient.model.PracticeQueueSessionCollection;
import in.zalsavio.videocon.restclient.viewmodel.BulkMessagingViewModel;

import java.util.List;

public class BulkMessagingPracticeSessionFragment extends CommunicationCentreBaseFragment {

    public static final String TAG_NAME = "BulkMessagingPracticeSessionFragment";

    FragmentBulkMessagingPracticeSessionBinding mBinding;
    BulkMessagingViewModel mBulkMessagingViewModel;

    BulkMessagingPracticeSessionAdapter mAdapter;
    /**
     * Listener for the flat adapter. It returns early once the view is gone or the fragment is
     * detached, because mBinding would then point at a dead view. Otherwise it marks practices
     * selected in the view model and mirrors the all-selected state on the header checkbox.
     */
    BulkMessagingPracticeSessionAdapter.BulkMessagingPracticeSessionAdapterEventListener mAdapterEventListener =
            new BulkMessagingPracticeSessionAdapter.BulkMessagingPracticeSessionAdapterEventListener() {
                @Override
                public void onSelectAll() {
                    if(mBinding == null || !Util.isFragmentAttached(BulkMessagingPracticeSessionFragment.this)) {
                        return;
                    }

                    mBulkMessagingViewModel.setPracticesSelected(true);
                    mBinding.selectAllCheckbox.setChecked(mBulkMessagingViewModel.isAllPracticesSelected());
                }
            };
    BulkMessagingPracticeSessionExpandableAdapter mExpandableListAdapter;

    /**
     * Without a selected session, the click shows an error snackbar and goes no further. Otherwise
     * it passes mNavCallback on, so the next screen navigates the same way.
     */
    View.OnClickListener mNextButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(!mBulkMessagingViewModel.isPracticeQueueSessionSelected()) {
                Util.showErrorSnackBar(getActivity(), getView(), getString(R.string.select_practices_error_message));
                return;
            }

            BulkMessagingTemplateSelectionFragment fragment = new BulkMessagingTemplateSelectionFragment();
            fragment.mNavCallback = mNavCallback;
            String tag = BulkMessagingTemplateSelectionFragment.TAG_NAME;
            // When this fragment is nested, the parent's child manager is used, so the replacement
            // lands in the parent's R.id.container and Back returns here; otherwise this
            // fragment's own child manager is used.
            FragmentManager fragmentManager = getParentFragment() != null
                    && getParentFragment().getChildFragmentManager() != null
                    ? getParentFragment().getChildFragmentManager() : getChildFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.container, fragment, tag)
                    .addToBackStack(tag)
                    .commit();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bulk_messaging_practice_session, container, false);
        setHasOptionsMenu(true);
        mBinding = DataBindingUtil.bind(view);
        // The view model is scoped to the activity, so it is shared across the flow. It must be
        // fetched before setTitle, which reads the view mode.
        mBulkMessagingViewModel = ViewModelProviders.of(getActivity())
                .get(BulkMessagingViewModel.class);
        setTitle();

        // Resolves the actionBarSize theme attribute to its dimension resource, so the refresh
        // spinner is offset to appear below the action bar.
        TypedValue typedValue = new TypedValue();
        getActivity().getTheme().resolveAttribute(R.attr.actionBarSize, typedValue, true);
        mBinding.swipeRefreshLayout.setProgressViewOffset(false, 0,
                getResources().getDimensionPixelSize(typedValue.resourceId));
        mBinding.swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorRed, R.color.colorBlue,
                R.color.colorOrange);
        if (mBulkMessagingViewModel.getBusyIndicator() != null) {
            // The observer is tied to the view lifecycle, so it is removed when the view is
            // destroyed. A null indicator counts as not busy.
            mBulkMessagingViewModel.getBusyIndicator().observe(getViewLifecycleOwner(), new Observer<BusyIndicator>() {
                @Override
                public void onChanged(BusyIndicator busyIndicator) {
                    boolean busy = busyIndicator != null && busyIndicator.isBusy();
                    mBinding.swipeRefreshLayout.setRefreshing(busy);
                }
            });
        }
        // Turns off the pull-to-refresh gesture; the spinner is still driven through
        // setRefreshing.
        mBinding.swipeRefreshLayout.setEnabled(false);

        mBinding.recyclerViewPractice.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBinding.recyclerViewPractice.setHasFixedSize(true);

        mBinding.selectAllCheckbox.setOnClickListener(mSelectAllClickListener);
        mBinding.nextButton.setOnClickListener(mNextButtonClickListener);

        // The list is rebuilt on every view creation, with true passed as selectAll.
        updateAdapter(true);

        return  view;
    }

    @Override
    public void onPause() {
        // Any exception from the superclass pause or resume is logged at debug level and
        // swallowed, so the lifecycle goes on.
        try{
            super.onPause();
        }catch(Exception e){
            Log.d(TAG_NAME, "onPause"+ e.getLocalizedMessage());
        }
    }

    @Override
    public void onResume() {
        try{
            super.onResume();
            // Called on every resume, so the instance, including mAdapter and
            // mExpandableListAdapter, is kept across configuration changes while the view is
            // recreated.
            this.setRetainInstance(true);
        }catch(Exception e){
            Log.d(TAG_NAME, "onResume"+ e.getLocalizedMessage());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes any menu items already added, so this screen shows only what the superclass
        // adds.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The Up arrow behaves like Back, which pops this fragment's back-stack entry.
                getActivity().onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Reads the checkbox state after its own toggle and rebuilds the list with that value.
     * Practices are marked unselected in the view model before the rebuild and selected after it.
     * Mode 1 rebuilds through updateAdapter; every other mode goes straight to the grouped list.
     */
    View.OnClickListener mSelectAllClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            boolean selected = mBinding.selectAllCheckbox.isChecked();
            mBulkMessagingViewModel.setPracticesSelected(false);
            // view mode 1: flat practice list
            if(mBulkMessagingViewModel.getViewMode() == 1){
                updateAdapter(selected);
            } else {
                updateExpandListAdapter(selected);
            }
            mBulkMessagingViewModel.setPracticesSelected(true);
        }
    };

    /**
     * Returns early when the view or fragment is gone, since every step below touches mBinding.
     */
    void updateAdapter(boolean selectAll) {
        if(mBinding == null || !Util.isFragmentAttached(this))
            return;

        int mode = mBulkMessagingViewModel.getViewMode();

        // view mode 2: sessions grouped by date
        if(mode == 2) {
            updateExpandListAdapter(selectAll);
            return;
        }
        // Hides the grouped list, so only the flat list can be visible.
        mBinding.listViewPracticeQueueSession.setVisibility(View.GONE);

        List<PracticeQueueSession> practiceQueueSessionList = mBulkMessagingViewModel.getPracticeQueueSessions(selectAll);

        mBinding.swipeRefreshLayout.setRefreshing(false);
        // A null or empty result shows the error label instead of the list.
        if(practiceQueueSessionList == null || practiceQueueSessionList.size() == 0) {
            mBinding.recyclerViewPractice.setVisibility(View.GONE);
            mBinding.errorLabel.setVisibility(View.VISIBLE);
        } else {
            mBinding.errorLabel.setVisibility(View.GONE);
            mBinding.recyclerViewPractice.setVisibility(View.VISIBLE);
        }

        // The adapter is created once; later calls pass new data through setResult, and setAdapter
        // runs only when it is not attached yet, which avoids rebinding every row.
        if(mAdapter == null) {
            mAdapter = new BulkMessagingPracticeSessionAdapter(practiceQueueSessionList,
                    mode, getActivity(), true);
            mAdapter.mEventListener = mAdapterEventListener;
        } else {
            mAdapter.setResult(practiceQueueSessionList, mode, true);
        }

        if(mBinding.recyclerViewPractice.getAdapter() != mAdapter) {
            mBinding.recyclerViewPractice.setAdapter(mAdapter);
        }

        mBinding.selectAllCheckbox.setChecked(mBulkMessagingViewModel.isAllPracticesSelected());
    }

    /**
     * Uses mBinding without a guard; it is called from updateAdapter after that method's guard,
     * and from the select-all click, which can only happen while the view exists.
     */
    void updateExpandListAdapter(boolean selectAll) {
        mBinding.recyclerViewPractice.setVisibility(View.GONE);
        List<PracticeQueueSessionCollection> practiceQueueSessionCollections = mBulkMessagingViewModel
                .getPracticeQueueSessionCollection(selectAll);
        mBinding.swipeRefreshLayout.setRefreshing(false);
        if(practiceQueueSessionCollections == null || practiceQueueSessionCollections.size() == 0) {
            mBinding.listViewPracticeQueueSession.setVisibility(View.GONE);
            mBinding.errorLabel.setVisibility(View.VISIBLE);
        } else {
            mBinding.errorLabel.setVisibility(View.GONE);
            mBinding.listViewPracticeQueueSession.setVisibility(View.VISIBLE);
        }

        if(mExpandableListAdapter == null) {
            mExpandableListAdapter = new BulkMessagingPracticeSessionExpandableAdapter(getActivity(),
                    practiceQueueSessionCollections);
            mExpandableListAdapter.mAdapterEventListener = mExpandableAdapterEventListener;
        } else {
            // Reuses the existing adapter; its setResult resets its counters and refreshes.
            mExpandableListAdapter.setResult(practiceQueueSessionCollections);
        }


        // In grouped mode the header checkbox follows whether all dates are selected, not all
        // practices.
        mBinding.selectAllCheckbox.setChecked(mBulkMessagingViewModel.isAllDatesSelected());
        // Setting the listener again on each call replaces the previous one. Whole-row child
        // clicks are routed the same way as child checkbox clicks.
        mBinding.listViewPracticeQueueSession.setOnChildClickListener(new ExpandableListView
                .OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                return onPracticeQueueSessionClick(groupPosition, childPosition);
            }
        });

        if(mBinding.listViewPracticeQueueSession.getAdapter() != mExpandableListAdapter) {
            mBinding.listViewPracticeQueueSession.setAdapter(mExpandableListAdapter);
        }
    }

    /**
     * A group checkbox click flips the collection's selected flag in place and reports the
     * position to the view model. The redraw then makes getGroupView read the new flag, and the
     * header checkbox is resynced.
     */
    BulkMessagingPracticeSessionExpandableAdapter.BulkMessagingPracticeSessionAdapterEventListener
            mExpandableAdapterEventListener = new BulkMessagingPracticeSessionExpandableAdapter
            .BulkMessagingPracticeSessionAdapterEventListener() {
        @Override
        public void onGroupHeaderClick(int position) {
            if(mExpandableListAdapter == null || mExpandableListAdapter.getGroup(position) == null) {
                return;
            }

            PracticeQueueSessionCollection practicalQSessionCollection =
                    (PracticeQueueSessionCollection) mExpandableListAdapter.getGroup(position);
            practicalQSessionCollection.selected = !practicalQSessionCollection.selected;
            mBulkMessagingViewModel.setSelectedPracticeQueueSessionCollection(position);
            mExpandableListAdapter.notifyDataSetChanged();
            mBinding.selectAllCheckbox.setChecked(mBulkMessagingViewModel.isAllDatesSelected());
        }

        @Override
        public void onChildClick(int groupPosition, int childPosition) {
            onPracticeQueueSessionClick(groupPosition, childPosition);
        }
    };

    /**
     * Shared by whole-row clicks and child checkbox clicks. It always returns true, so the
     * ExpandableListView treats the click as handled, even when the child is missing. Only
     * groupPosition is passed to the view model.
     */
    boolean onPracticeQueueSessionClick(int groupPosition, int childPosition) {
        if(mExpandableListAdapter == null|| mExpandableListAdapter.getChild(groupPosition, childPosition) == null) {
            return true;
        }

        PracticeQueueSession practicalQSession = (PracticeQueueSession)
                mExpandableListAdapter.getChild(groupPosition, childPosition);
        practicalQSession.selected = !practicalQSession.selected;
        mBulkMessagingViewModel.setSelectedPracticeQueueSession(groupPosition);
        mExpandableListAdapter.notifyDataSetChanged();
        mBinding.selectAllCheckbox.setChecked(mBulkMessagingViewModel.isAllDatesSelected());
        return true;
    }

    @Override
    public void setTitle() {
        super.setTitle();

        Activity activity = getActivity();
        if(activity == null || !Util.isFragmentAttached(this)) {
            return;
        }

        activity.setTitle(mBulkMessagingViewModel != null && mBulkMessagingViewModel.getViewMode()
                == 2 ? getString(R.string.select_sessions)
                : getString(R.string.select_practices_bulk_messaging_title));
    }
}
