/*
 * Shows the session user's family members in a list with an add button, and opens the add and edit
 * screens as child fragments in a nested container. Dependencies are injected in onCreateView.
 * onResume attaches a view model listener and then either binds members the view model already has
 * or requests them; onPause detaches that listener again. View model callbacks create or refresh
 * the adapter, which shares the view model's list. Row taps open the edit screen, and delete
 * choices either ask for confirmation or delete right away. A child back stack listener hides the
 * list while a child screen is open.
 */
package in.zalsavio.videocon.uicommon;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentUserFamilyMembersBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.FamilyMember;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.FamilyMembersViewModel;

import java.util.List;

import javax.inject.Inject;

public class UserFamilyMembersFragment extends BaseFragment {
    private UserFamilyMembersAdapter mAdapter;
    private FragmentUserFamilyMembersBinding mBinding;

    @Inject
    FamilyMembersViewModel mFamilyMembersViewModel;

    @Inject
    SessionData mSessionData;
    @Inject
    Settings mSettings;

    /**
     * On Add button click listener.
     */
    View.OnClickListener onAddButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            replaceFragment();
        }
    };

    FragmentManager.OnBackStackChangedListener mBackStackChangeListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            // While any child screen is on the back stack, the list and add button are hidden so
            // only the child screen shows in the container.
            if (getChildFragmentManager().getBackStackEntryCount() > 0) {
                mBinding.addButton.setVisibility(View.GONE);
                mBinding.recyclerViewFamily.setVisibility(View.GONE);
            } else {
                // Returning to an empty back stack restores this screen's title, which a child
                // screen may have changed.
                getActivity().setTitle(getString(R.string.actionbar_my_profile));
                mBinding.addButton.setVisibility(View.VISIBLE);
                mBinding.recyclerViewFamily.setVisibility(View.VISIBLE);
            }

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Injection must come before the binding below, because the binding is handed the injected
        // view model.
        DaggerHelper.getAppProviderComponent().inject(this);

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_user_family_members, container, false);
        setHasOptionsMenu(true);
        getActivity().setTitle(getString(R.string.actionbar_my_profile));
        mBinding = DataBindingUtil.bind(view);
        mBinding.setFamilyMembersViewModel(mFamilyMembersViewModel);
        mBinding.recyclerViewFamily.setHasFixedSize(true);
        mBinding.recyclerViewFamily.setLayoutManager(new LinearLayoutManager(getActivity()));

        mBinding.addButton.setOnClickListener(this.onAddButtonClick);
        // The listener is added here and removed in onDestroyView, so it never runs against the
        // binding of a destroyed view.
        getChildFragmentManager().addOnBackStackChangedListener(mBackStackChangeListener);
        // This sets the starting visibility by the same rule the listener uses, for when the view
        // is recreated while a child screen is still on the back stack.
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            mBinding.addButton.setVisibility(View.GONE);
            mBinding.recyclerViewFamily.setVisibility(View.GONE);
        } else {
            mBinding.addButton.setVisibility(View.VISIBLE);
            mBinding.recyclerViewFamily.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the parent call, so no back stack change can reach a view that is
        // being torn down.
        getChildFragmentManager().removeOnBackStackChangedListener(mBackStackChangeListener);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        if (mFamilyMembersViewModel != null) {
            // Clearing the listener keeps view model callbacks that arrive while the fragment is
            // paused from touching its views.
            mFamilyMembersViewModel.setEventListener(null);
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mFamilyMembersViewModel == null) {
            return;
        }

        // Settings are reloaded so the language passed to the fetch below is current.
        mSettings.load();
        mFamilyMembersViewModel.setEventListener(mViewModelEventListener);
        // If the view model already holds at least one member, they are bound directly. If its
        // list is null or empty, a fetch starts, and the result arrives later through
        // onFamilyMembersFetched.
        if (mFamilyMembersViewModel.getFamilyMembers() != null && mFamilyMembersViewModel.getFamilyMembers().size() != 0) {
            updateAdapter();
        } else {
            mFamilyMembersViewModel.executeGetFamilyMembers(mSettings.getLanguage());
        }
    }

    /**
     * On click events from Adapter
     */
    UserFamilyMembersAdapter.FamilyMembersListAdapterClickListener mAdapterEventListener = new UserFamilyMembersAdapter.FamilyMembersListAdapterClickListener() {
        @Override
        public void onItemClick(int position) {
            // If the list shrank between the tap and this handler, the out-of-range index is
            // caught here and the tap is ignored.
            try {
                if (mFamilyMembersViewModel == null) {
                    return;
                }
                List<FamilyMember> familyMembers = mFamilyMembersViewModel.getFamilyMembers();
                if (familyMembers == null) {
                    return;
                }

                FamilyMember familyMember = familyMembers.get(position);
                if (familyMember == null) {
                    return;
                }

                // If the adapter's id for this position differs from the member found there now,
                // the list has changed since the tap, so nothing is opened.
                if (mAdapter.getItemId(position) != familyMember.uniqueId) {
                    return;
                }

                UserFamilyMemberAddFragment familyMemberAddFragment = new UserFamilyMemberAddFragment();
                // The edit screen is given the tapped member object itself.
                familyMemberAddFragment.mFamilyMember = familyMember;
                familyMemberAddFragment.mMode = 3;
                familyMemberAddFragment.mViewType = 2;

                // The session user is set as the primary user on the view model before the edit
                // screen opens.
                mFamilyMembersViewModel.setPrimaryUser(mSessionData.getUser());

                // The container id is recorded before the transaction that places the child
                // fragment into it.
                Util.setFragmentContainerViewId(R.id.practices_container);

                // The same tag names the fragment and its back stack entry, and adding the entry
                // makes the back stack listener hide the list.
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.practices_container, familyMemberAddFragment, UserFamilyMemberAddFragment.TAG_NAME)
                        .addToBackStack(UserFamilyMemberAddFragment.TAG_NAME).commit();
            } catch (IndexOutOfBoundsException e) {

            }
        }

        @Override
        public void onImageClick(int position) {

        }

        @Override
        public void onDelete(final int position) {
            try {
                if (mFamilyMembersViewModel == null) {
                    return;
                }
                List<FamilyMember> familyMembers = mFamilyMembersViewModel.getFamilyMembers();
                if (familyMembers == null) {
                    return;
                }

                final FamilyMember familyMember = familyMembers.get(position);
                if (familyMember == null) {
                    return;
                }
                if (mAdapter.getItemId(position) != familyMember.uniqueId) {
                    return;
                }


                // Members who share a login must be confirmed in a dialog first; all others are
                // deleted at once.
                if (mFamilyMembersViewModel.isSharedLogin(familyMember.memberUser)) {
                    DialogInterface.OnClickListener alertListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int result) {

                            // The dialog is dismissed for either button, but only the positive
                            // button starts the delete.
                            dialogInterface.dismiss();

                            if (result == DialogInterface.BUTTON_POSITIVE) {
                                mFamilyMembersViewModel.executeDeleteFamilyMember(mSettings.getLanguage(), familyMember);
                            }

                        }
                    };

                    new AlertDialog.Builder(getContext())
                            .setTitle(getString(R.string.member_delete_title))
                            .setMessage(getString(R.string.member_delete_message))
                            .setCancelable(true)
                            .setPositiveButton(R.string.ok_button, alertListener)
                            .setNegativeButton(R.string.cancel_button, alertListener)
                            .create()
                            .show();
                } else {
                    mFamilyMembersViewModel.executeDeleteFamilyMember(mSettings.getLanguage(), familyMember);
                }
            } catch (IndexOutOfBoundsException ex) {

            }
        }
    };

    /**
     * On ViewModel Event Listeners
     */
    FamilyMembersViewModel.EventListener mViewModelEventListener = new FamilyMembersViewModel.EventListener() {
        @Override
        public void onFamilyMembersFetched(ErrorInfo errorInfo) {
            // Members with no relationship get the localized "not specified" text before the list
            // is bound.
            mFamilyMembersViewModel.addUndefinedRelationship(getString(R.string.message_not_specified));
            updateAdapter();
        }

        @Override
        public void onValuesListFetched(ErrorInfo errorInfo) {

        }

        @Override
        public void onDelete(ErrorInfo errorInfo) {
            // After a delete the adapter is only refreshed, and it rebinds from the view model's
            // list.
            updateAdapter();
        }

        @Override
        public void onBusyStateChange(boolean isBusy) {
            showBusyIndicator(isBusy);
        }

        @Override
        public void onError(RestClientException error) {
            showError(error);
        }
    };

    /**
     * To replace fragment with UserFamilyMemberAddFragment
     */
    private void replaceFragment() {
        // nested child fragment
        UserFamilyMemberAddFragment fragment = new UserFamilyMemberAddFragment();
        // The add screen starts in its own mode and view type, with no member set, unlike the edit
        // path.
        fragment.mViewType = 2;
        fragment.mMode = 1;
        Util.setFragmentContainerViewId(R.id.practices_container);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        // Here the session user is passed straight to the child fragment, while the edit path sets
        // it on the view model instead.
        fragment.mPrimaryUser = mSessionData.getUser();
        transaction.replace(R.id.practices_container, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Add this transaction to the back stack
        transaction.addToBackStack(UserFamilyMemberAddFragment.TAG_NAME);
        transaction.commit();
    }

    /**
     * This method updates Family Members adapter
     */
    private void updateAdapter() {
        // Every call after the first reuses the same adapter, which keeps the list reference it
        // was given when it was created.
        if (mFamilyMembersViewModel == null) {
            return;
        }
        List<FamilyMember> familyMembers = mFamilyMembersViewModel.getFamilyMembers();
        if (mAdapter == null) {
            // The click listener is attached only once, when the adapter is first created.
            mAdapter = new UserFamilyMembersAdapter(getActivity(), familyMembers);
            mAdapter.setFamilyMembersAdapterClickListener(mAdapterEventListener);
        } else {
            mAdapter.notifyDataSetChanged();
        }

        // Attaching the adapter is skipped when it is already set, so repeated updates do not
        // reset the RecyclerView.
        if (mBinding.recyclerViewFamily.getAdapter() != mAdapter) {
            mBinding.recyclerViewFamily.setAdapter(mAdapter);
        }
    }
}
