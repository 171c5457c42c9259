/*
 * Shows the user's saved addresses in a list and opens an address editor as a child fragment for
 * adding or editing one. The list comes from the injected view model. On resume the fragment
 * reuses the view model's cached addresses, or requests them using the language from settings. The
 * view model reports results through an event listener that is attached only between onResume and
 * onPause. Adding and item taps both place an Address with an insert-mode flag into the shared
 * view model, then push UserAddressFragment onto the child back stack. While that editor is on the
 * stack, the add button is hidden.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentUserAddressListBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.Address;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.viewmodel.UserAddressProfileViewModel;

import java.util.List;

import javax.inject.Inject;

public class UserAddressListFragment extends BaseFragment {

    public static final String TAG_NAME = "UserContactsProfileFragment";

    private FragmentUserAddressListBinding mBinding;
    private UserAddressProfileAdapter mAddressListAdapter;
    /**
     * Item-click and delete callbacks index into this list by adapter position, so it is expected
     * to line up with the list the adapter displays.
     */
    private List<Address> mAddressList;

    @Inject
    Settings mSettings;

    @Inject
    UserAddressProfileViewModel mUserAddressProfileViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection has to run first, because the view model is bound to the layout just below and
        // onResume reads mSettings.
        DaggerHelper.getAppProviderComponent().inject(this);
        View view = inflater.inflate(R.layout.fragment_user_address_list, container, false);
        // Without this call onCreateOptionsMenu is not invoked, and the menu would not be cleared
        // for this screen.
        setHasOptionsMenu(true);

        mBinding = DataBindingUtil.bind(view);
        mBinding.setUserAddressProfileViewModel(mUserAddressProfileViewModel);

        mBinding.recyclerViewAddress.setHasFixedSize(true);
        mBinding.recyclerViewAddress.setLayoutManager(new LinearLayoutManager(getActivity()));

        mBinding.addButton.setOnClickListener(onAddButtonClick);
        // The listener is added on every view creation and removed in onDestroyView, so a
        // recreated view does not register it twice.
        getChildFragmentManager().addOnBackStackChangedListener(mBackStackChangeListener);

        // The listener fires only on changes, so the initial state is set here. For example, if
        // the view is recreated while an editor is still on the child back stack (count 1), the
        // add button starts hidden.
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            mBinding.addButton.setVisibility(View.GONE);
        } else {
            mBinding.addButton.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // Removing the listener here stops later back-stack changes from touching the binding of a
        // destroyed view.
        getChildFragmentManager().removeOnBackStackChangedListener(mBackStackChangeListener);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaching while paused means view-model results that arrive in the background are not
        // delivered to this fragment. onResume reads the cached list instead.
        mUserAddressProfileViewModel.setUserAddressProfileViewModelEventListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Settings are reloaded on each resume so the fetch below uses the current language.
        mSettings.load();
        mUserAddressProfileViewModel.setUserAddressProfileViewModelEventListener(mViewModelEventListener);

        // A null list means nothing has been fetched yet. The result then arrives later through
        // onListFetched, which calls showAddresses.
        if (mUserAddressProfileViewModel.getAddresses() == null) {
            mUserAddressProfileViewModel.executeGetAddresses(mSettings.getLanguage());
        } else {
            mAddressList = mUserAddressProfileViewModel.getAddresses();
            showAddresses();
        }
    }

    /**
     * Creates the adapter on the first call and only notifies it on later calls. It then attaches
     * the adapter if the RecyclerView holds a different one or none, as happens after onCreateView
     * builds a new view.
     */
    private void showAddresses() {
        if (mUserAddressProfileViewModel == null) return;
        if (mAddressListAdapter == null) {
            mAddressListAdapter = new UserAddressProfileAdapter(getActivity(), mAddressList);
            mAddressListAdapter.setAdapterClickListener(mAdapterClickListener);
        } else {
            mAddressListAdapter.notifyDataSetChanged();
        }

        if (mBinding.recyclerViewAddress.getAdapter() != mAddressListAdapter) {
            mBinding.recyclerViewAddress.setAdapter(mAddressListAdapter);
        }
    }

    View.OnClickListener onAddButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            createNewAddressCard();
        }
    };

    FragmentManager.OnBackStackChangedListener mBackStackChangeListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            if (getChildFragmentManager().getBackStackEntryCount() > 0) {
                mBinding.addButton.setVisibility(View.GONE);
            } else {
                mBinding.addButton.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * A blank Address with insert mode on tells the editor, which reads the address from the
     * shared view model, that this is a new entry.
     */
    private void createNewAddressCard() {
        Address address = new Address();
        address.setInsertMode(true);
        mUserAddressProfileViewModel.setAddress(address);
        mUserAddressProfileViewModel.resetCountryFlags();
        replaceFragment();
    }

    private void replaceFragment() {
        Activity activity = getActivity();
        // Skips the transaction when there is no live activity or the fragment is detached, cases
        // where the child fragment manager cannot be used.
        if (activity == null || activity.isFinishing()) return;
        if (!isAdded()) return;

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.practices_container, new UserAddressFragment());
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // With the editor on the back stack, Back pops it, and the back-stack listener shows the
        // add button again.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    UserAddressProfileAdapter.AdapterClickListener mAdapterClickListener = new UserAddressProfileAdapter.AdapterClickListener() {
        @Override
        public void onItemClick(int position) {
            Address address = mAddressList.get(position);
            // An existing address is passed with insert mode off, so the editor treats it as an
            // update.
            address.setInsertMode(false);
            mUserAddressProfileViewModel.setAddress(address);
            mUserAddressProfileViewModel.resetCountryFlags();
            replaceFragment();
        }

        @Override
        public void onDelete(int position) {
            // Only sends the delete request. The list and the adapter are refreshed later in the
            // listener's onDelete callback.
            Address address = mAddressList.get(position);
            mUserAddressProfileViewModel.executeDelete(address.getId());
        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes any items already in the shared options menu, so this screen shows none.
        menu.clear();
    }

    UserAddressProfileViewModel.UserAddressProfileViewModelEventListener mViewModelEventListener =
            new UserAddressProfileViewModel.UserAddressProfileViewModelEventListener() {
                @Override
                public void onListFetched(ErrorInfo errorInfo) {
                    // The error info is not checked; the list is always taken from the view model.
                    mAddressList = mUserAddressProfileViewModel.getAddresses();
                    showAddresses();
                }

                // Add, country, state, city, locality and pincode events are left empty here.
                @Override
                public void onAdd(ErrorInfo errorInfo) { }

                @Override
                public void onUpdate(ErrorInfo errorInfo) {
                    // Relies on the adapter having been created by an earlier showAddresses call.
                    mAddressListAdapter.notifyDataSetChanged();
                    Util.showSnackBar(getActivity(), getView(), getString(R.string.update_address_message));
                }

                @Override
                public void onDelete(ErrorInfo errorInfo) {
                    // The new list is read first, then the adapter is notified and a confirmation
                    // snackbar is shown.
                    mAddressList = mUserAddressProfileViewModel.getAddresses();
                    mAddressListAdapter.notifyDataSetChanged();
                    Util.showSnackBar(getActivity(), getView(), getString(R.string.delete_address_message));
                }

                @Override
                public void onBusyStateChange(boolean isBusy) {
                    showBusyIndicator(isBusy);
                }

                @Override
                public void onError(RestClientException exception) {
                    showError(exception);
                }

                @Override
                public void onCountryListFetched(ErrorInfo errorInfo) { }

                @Override
                public void onStateListFetched(ErrorInfo errorInfo) { }

                @Override
                public void onCityListFetched(ErrorInfo errorInfo) { }

                @Override
                public void onLocalityListFetched(ErrorInfo errorInfo) { }

                @Override
                public void onPincodeListFetched(ErrorInfo errorInfo) { }
            };


}
