/*
 * Hosts a search screen for choosing or registering family members of a primary user. It swaps a
 * child SearchFragment and a UserFamilyMemberAddFragment in one container. The injected
 * FamilyMembersViewModel receives the primary user on first creation and supplies the default
 * family-member list that the search shows. Picking a result, adding a user or pressing register
 * pushes an add fragment onto the child back stack and hides the footer bar. When that back stack
 * empties, the bar returns and the search reloads its last query. The view model's add-member
 * listener is attached only between onResume and onPause, so additions refresh the list while the
 * screen is in front.
 */
package in.zalsavio.videocon.uicommon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.FamilyMember;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.FamilyMembersViewModel;

import javax.inject.Inject;

public class UserFamilyMembersSearchFragment extends BaseFragment {

    @Inject
    FamilyMembersViewModel mFamilyMembersViewModel;

    static final String TAG_NAME = "UserFamilyMembersSearchFragment";

    /**
     * Set by the caller before the view is created, and passed to the view model only on a fresh
     * creation, not after state restore.
     */
    User mPrimaryUser;

    /**
     * Footer holding the register button; hidden whenever an add fragment sits on the child back
     * stack.
     */
    ViewGroup mButtonBar;

    /**
     * Either created fresh or found again by tag after restore; stays null if the tag lookup finds
     * nothing.
     */
    SearchFragment mSearchFragment;

    /**
     * Opens an empty add form that carries over the current search text, so the user does not
     * retype it. It is pushed on the back stack, so Back returns to the search.
     */
    View.OnClickListener mRegisterOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mButtonBar.setVisibility(View.GONE);
            UserFamilyMemberAddFragment fragment = new UserFamilyMemberAddFragment();
            if (mSearchFragment != null) {
                fragment.mSearchText = mSearchFragment.getSearchText();
            }
            Util.setFragmentContainerViewId(R.id.container);
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, fragment, UserFamilyMemberAddFragment.TAG_NAME)
                    .addToBackStack(UserFamilyMemberAddFragment.TAG_NAME)
                    .commit();
        }
    };

    /**
     * Keeps the footer in step with the child back stack. A count of 0 means the search is showing
     * again, so the bar comes back and the search re-runs its last query. Any positive count means
     * an add form is on top.
     */
    FragmentManager.OnBackStackChangedListener mBackStackChangeListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            int count = getChildFragmentManager().getBackStackEntryCount();
            if (count == 0) {
                mButtonBar.setVisibility(View.VISIBLE);
                mSearchFragment.loadFromLastSearch();
            } else if (count > 0) {
                if (mButtonBar.getVisibility() == View.VISIBLE) {
                    mButtonBar.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Called by the view model after a member is added; it replaces the search's default list with
     * the updated family-member list.
     */
    FamilyMembersViewModel.AddMemberEventListener mAddMemberEventListener = new FamilyMembersViewModel.AddMemberEventListener() {
        @Override
        public void onAddFamilyMember(FamilyMember familyMember) {
            if (mFamilyMembersViewModel != null && mSearchFragment != null) {
                mSearchFragment.setDefaultListBaseUser(mFamilyMembersViewModel.getFamilyMemberUserList(), true);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_family_search, container, false);
        // Injection happens here, before the view model is first used below, so
        // mFamilyMembersViewModel is null until the view is created for the first time.
        DaggerHelper.getAppProviderComponent().inject(this);
        getActivity().setTitle(getString(R.string.actionbar_title_add_family_member));
        Button registerButton = (Button)view.findViewById(R.id.register_button);
        registerButton.setOnClickListener(mRegisterOnClickListener);

        FragmentManager fm = getChildFragmentManager();
        mButtonBar = (ViewGroup) view.findViewById(R.id.footer_button_bar);
        // Removing before adding stops the same listener from being registered twice when the view
        // is recreated for the same fragment instance.
        fm.removeOnBackStackChangedListener(mBackStackChangeListener);
        fm.addOnBackStackChangedListener(mBackStackChangeListener);

        Util.setFragmentContainerViewId(R.id.container);

        // With no saved state the children are built from scratch. Otherwise the FragmentManager
        // has already restored them, and only the references, search mode and selection listener,
        // which are set through setters, are applied again.
        if (savedInstanceState == null) {
            if (mPrimaryUser != null && mFamilyMembersViewModel != null) {
                mFamilyMembersViewModel.setPrimaryUser(mPrimaryUser);
            }
            mSearchFragment = new SearchFragment();
            // Uses the same mode value that is applied again on restore below.
            mSearchFragment.setSearchMode(4);
            mSearchFragment.setSelectionListener(mSelectionListener);
            fm.beginTransaction()
                    .replace(R.id.container, mSearchFragment, SearchFragment.TAG_NAME)
                    .commit();
        } else {
            Fragment fragment = fm.findFragmentByTag(SearchFragment.TAG_NAME);
            if (fragment != null && fragment instanceof SearchFragment) {
                mSearchFragment = (SearchFragment) fragment;
                mSearchFragment.setSearchMode(4);
                mSearchFragment.setSelectionListener(mSelectionListener);
            }

            // If an add form was on top when state was saved, the footer stays hidden.
            fragment = fm.findFragmentByTag(UserFamilyMemberAddFragment.TAG_NAME);
            if (fragment != null && fragment instanceof UserFamilyMemberAddFragment) {
                mButtonBar.setVisibility(View.GONE);
            }
        }

        // Covers any entry on a restored back stack, whichever fragment is on top.
        if (fm.getBackStackEntryCount() > 0) {
            mButtonBar.setVisibility(View.GONE);
        }

        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes any items added by the activity or other fragments, so this screen shows no menu
        // actions.
        menu.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The up arrow behaves like the Back key.
            case android.R.id.home:
                getActivity().onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detached so that additions made while paused do not update the search fragment.
        if (mFamilyMembersViewModel != null) {
            mFamilyMembersViewModel.setAddMemberEventListener(null);
        }
        Util.setFragmentContainerViewId(R.id.container);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mFamilyMembersViewModel != null && mSearchFragment != null) {
            // Fills the default list only when the search has none yet; later changes arrive
            // through mAddMemberEventListener.
            if (!mSearchFragment.hasDefaultList()) {
                mSearchFragment.setDefaultListBaseUser(mFamilyMembersViewModel.getFamilyMemberUserList(),
                        true);
            }
            mFamilyMembersViewModel.setAddMemberEventListener(mAddMemberEventListener);
        }
        Util.setFragmentContainerViewId(R.id.container);
    }


    /**
     * Routes picks from the results. An existing family member opens the add fragment with its
     * FamilyMember in mode 3, and any other user opens it with the user in mode 2. Both paths hide
     * the footer and push onto the back stack.
     */
    SearchFragment.SelectionListener mSelectionListener = new SearchFragment.SelectionListener() {
        @Override
        public void onSelect(BaseUser baseUser) {
            if (mFamilyMembersViewModel != null && baseUser != null) {
                Util.setFragmentContainerViewId(R.id.container);
                if (mFamilyMembersViewModel.isFamilyMember(baseUser)) {
                    mButtonBar.setVisibility(View.GONE);
                    FamilyMember familyMember = mFamilyMembersViewModel.getFamilyMember(baseUser);
                    // Nothing is opened when the view model finds no FamilyMember for this user.
                    if (familyMember == null) {
                        return;
                    }
                    UserFamilyMemberAddFragment fragment = new UserFamilyMemberAddFragment();
                    fragment.mFamilyMember = familyMember;
                    fragment.mMode = 3;
                    getChildFragmentManager()
                            .beginTransaction()
                            .replace(R.id.container, fragment, UserFamilyMemberAddFragment.TAG_NAME)
                            .addToBackStack(UserFamilyMemberAddFragment.TAG_NAME)
                            .commit();
                } else {
                    mButtonBar.setVisibility(View.GONE);
                    UserFamilyMemberAddFragment fragment = new UserFamilyMemberAddFragment();
                    fragment.mMemberUser = baseUser;
                    fragment.mMode = 2;
                    getChildFragmentManager()
                            .beginTransaction()
                            .replace(R.id.container, fragment, UserFamilyMemberAddFragment.TAG_NAME)
                            .addToBackStack(UserFamilyMemberAddFragment.TAG_NAME)
                            .commit();
                }
            }
        }

        @Override
        public boolean onModifyUser(BaseUser baseUser) {
            return true;
        }

        @Override
        public void onAddUser(BaseUser baseUser) {
            mButtonBar.setVisibility(View.GONE);
            UserFamilyMemberAddFragment fragment = new UserFamilyMemberAddFragment();
            fragment.mMemberUser = baseUser;
            fragment.mMode = 2;
            Util.setFragmentContainerViewId(R.id.container);
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, fragment, UserFamilyMemberAddFragment.TAG_NAME)
                    .addToBackStack(UserFamilyMemberAddFragment.TAG_NAME)
                    .commit();
        }
    };
}
