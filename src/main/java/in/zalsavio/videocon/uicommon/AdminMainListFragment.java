/*
 * Shows the admin menu as an animated expandable list and routes taps to other screens by item id.
 * createListData builds the GroupMenu list once per fragment instance and AdminMainListAdapter
 * displays it. The group and child click listeners switch on the ids that adapter reports, replace
 * the fragment in R.id.container and add the change to the back stack. Like AdminDetailFragment,
 * it reloads settings and fetches value lists on resume when any is empty, and attaches an empty
 * view model listener only while resumed.
 */
package in.zalsavio.videocon.uicommon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.model.GroupMenu;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPersonalProfileViewModel;
import in.zalsavio.videocon.uicommon.widget.AnimatedExpandableListView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AdminMainListFragment extends BaseFragment {
    /**
     * Kept across view recreation, so returning from the back stack reuses the same list.
     */
    private List<GroupMenu> mGroupMenuList;
    private AnimatedExpandableListView mExpandableListView;
    public static final String TAG_NAME = "AdminMainListFragment";
    @Inject ProfessionPersonalProfileViewModel mProfileViewModel;
    @Inject Settings mSettings;

    @Override
    public void onPause() {
        super.onPause();
        mProfileViewModel.setPersonalViewModelEventListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mSettings.load();
        if (mProfileViewModel.getSpecialities().size() == 0 ||
                mProfileViewModel.getAssociations().size() == 0 ||
                mProfileViewModel.getLanguages().size() == 0 )
            mProfileViewModel.getValuesList(mSettings.getLanguage());

        mProfileViewModel.setPersonalViewModelEventListener(viewModelEventListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection must come before onResume reads the view model and settings.
        DaggerHelper.getAppProviderComponent().inject(this);
        getActivity().setTitle(R.string.actionbar_title_admin);
        View rootView = inflater.inflate(R.layout.fragment_admin_main, container, false);

        mExpandableListView = (AnimatedExpandableListView) rootView.findViewById(R.id.admin_expandable_list);
        // Must run before the adapter is built, because the adapter keeps this list reference.
        createListData();
        AdminMainListAdapter adapter = new AdminMainListAdapter(mGroupMenuList, getActivity(), getFragmentManager());
        mExpandableListView.setAdapter(adapter);
        mExpandableListView.setOnGroupClickListener(mOnGroupClickListener);
        mExpandableListView.setOnChildClickListener(mOnChildClickListener);
        // The divider height reuses the layout margin dimension, converted to whole pixels.
        mExpandableListView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.layout_margin));

        this.setHasOptionsMenu(true);
        return rootView;
    }

    private void createListData() {
        // The list outlives the view, so without this guard a second onCreateView would add the
        // group again.
        if (mGroupMenuList != null)
            return;

        mGroupMenuList = new ArrayList<>();

        // 101 is the group id that onGroupClick switches on to open the template list.
        GroupMenu groupMenu2 = new GroupMenu(101,
                getString(R.string.messaging_templates_tab_label), 0);
        mGroupMenuList.add(groupMenu2);

    }

    /**
     * Always returns true, which consumes the click, so the list never runs its own expand or
     * collapse. Groups expand or collapse only through the animated calls below.
     */
    ExpandableListView.OnGroupClickListener mOnGroupClickListener = new ExpandableListView.OnGroupClickListener() {
        @Override
        public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
            boolean shouldExpand = false;
            boolean openTemplateList = false;

            // l is the group id from getGroupId: 100 toggles expansion, 101 opens the template
            // list, and any other id does nothing.
            switch ((int) l) {
                case 100:
                    shouldExpand = true;
                    break;

                case 101:
                    openTemplateList = true;
                    break;
            }

            if (openTemplateList) {
                MessagingTemplateListFragment listFragment = new MessagingTemplateListFragment();
                // Set on the instance before commit. The same TAG names both the fragment and its
                // back-stack entry.
                listFragment.mShowTemplateLevel = 1;
                getFragmentManager().beginTransaction().replace(R.id.container, listFragment,
                        MessagingTemplateListFragment.TAG)
                        .addToBackStack(MessagingTemplateListFragment.TAG)
                        .commit();
            }
            if (shouldExpand) {
                // An expanded group collapses and a collapsed one expands, both with animation.
                if (mExpandableListView.isGroupExpanded(i)) {
                    mExpandableListView.collapseGroupWithAnimation(i);
                } else {
                    mExpandableListView.expandGroupWithAnimation(i);
                }
            }
            return true;
        }
    };

    /**
     * Child id 1000 opens AdminDetailFragment for specialities (mField 0) and 1001 for
     * associations (mField 1). mField is set before the commit, so onCreateView sees it. Other ids
     * return false and leave the click unhandled.
     */
    ExpandableListView.OnChildClickListener mOnChildClickListener = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
            boolean success = false;
            AdminDetailFragment fragment = new AdminDetailFragment();
            switch ((int) l){
                case 1000:
                    fragment.mField = 0;
                    success = true;
                    break;
                case 1001:
                    fragment.mField = 1;
                    success = true;
                    break;
            }
            if(success) {
                // addToBackStack lets Back return to this menu.
                getFragmentManager().beginTransaction().replace(R.id.container, fragment)
                        .addToBackStack("").commit();
                return true;
            }
            return false;
        }
    };
    /**
     * All four callbacks do nothing, so busy state, errors and fetch results are not shown here.
     */
    ProfessionPersonalProfileViewModel.PersonalViewModelEventListener viewModelEventListener =
            new ProfessionPersonalProfileViewModel.PersonalViewModelEventListener() {
                @Override
                public void onBusyStateChange(boolean isBusy) {

                }

                @Override
                public void onError(RestClientException exception) {

                }

                @Override
                public void onComplete(ErrorInfo info) {

                }

                @Override
                public void onValuesListFetched(ErrorInfo errorInfo) {

                }
            };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes all menu items, so this screen shows no action items of its own.
        menu.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The action bar home button acts like Back.
            case android.R.id.home:
                getActivity().onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }
}
