/*
 * Lists a practice's payment accounts, grouped by payment type, in an expandable list, and hosts
 * the add/edit form as a child fragment. onCreateView copies the practice and its account/type
 * pairs from ProfessionPracticesMainViewModel into PracticeBankDetailsViewModel, then builds the
 * adapter. Add and item-click events from the adapter set the account, payment type and insert
 * mode on the view model and open PracticeBankDetailsAddFragment on the child back stack. A delete
 * event starts a request; when it completes, the account is removed from the main view model and
 * the list is rebuilt. When the child back stack empties, the view model listener is registered
 * again and the list is refreshed.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentPracticeBankDetailsBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.PaymentAccount;
import in.zalsavio.videocon.restclient.model.PaymentAccountPaymentTypePair;
import in.zalsavio.videocon.restclient.viewmodel.PracticeBankDetailsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;

import java.util.List;

import javax.inject.Inject;

public class PracticeBankDetailsFragment extends BaseFragment {
    /**
     * Public tag, also used in the debug logs of the lifecycle methods.
     */
    public static final String TAG_NAME = "PracticeBankDetailsFragment";

    @Inject
    PracticeBankDetailsViewModel mPracticeBankDetailsViewModel;

    @Inject
    ProfessionPracticesMainViewModel mPracticesViewModel;

    @Inject
    Settings mSettings;

    FragmentPracticeBankDetailsBinding mBinding;
    PracticeBankDetailsAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Must run before the view model fields are read below, since they are null until
        // injected.
        DaggerHelper.getAppProviderComponent().inject(this);

        View view = inflater.inflate(R.layout.fragment_practice_bank_details, container, false);
        setHasOptionsMenu(true);
        mBinding = DataBindingUtil.bind(view);
        mBinding.setPracticeBankDetailsViewModel(mPracticeBankDetailsViewModel);

        // The practice and its account pairs are set again from the main view model every time the
        // view is created.
        mPracticeBankDetailsViewModel.setPractice(mPracticesViewModel.getPractice());
        mPracticeBankDetailsViewModel.setPaymentAccountPaymentTypePairs(
                mPracticesViewModel.getPaymentAccounts());

        mBinding.expandableListPaymentAccounts.setOnGroupClickListener(mOnGroupClickListener);
        updateAdapter();

        // Removing first keeps a recreated view from registering the same listener twice, which
        // would refresh the list twice for each back stack change.
        getChildFragmentManager().removeOnBackStackChangedListener(mChildFragmentBackStackChanged);
        getChildFragmentManager().addOnBackStackChangedListener(mChildFragmentBackStackChanged);
        return view;
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            // Injection happens only in onCreateView, so this null check skips the listener call
            // if that has not run yet.
            if (mPracticeBankDetailsViewModel != null)
                mPracticeBankDetailsViewModel.setViewModelEventListener(null);
        } catch (Exception e) {
            Log.d(TAG_NAME, "onPause " + e.getLocalizedMessage());
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            if (mPracticeBankDetailsViewModel != null)
                mPracticeBankDetailsViewModel.setViewModelEventListener(mViewModelEventListener);
        } catch (Exception e) {
            Log.d(TAG_NAME, "onResume " + e.getLocalizedMessage());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    ExpandableListView.OnGroupClickListener mOnGroupClickListener =
            new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent,
                                            View v, int groupPosition, long id) {
                    // Returning true consumes group clicks, so the user cannot collapse or expand
                    // groups; updateAdapter expands group 0 in code.
                    return true;
                }
            };

    PracticeBankDetailsAdapter.BankDetailsAdapterEventListener mOnAdapterEventListener =
            new PracticeBankDetailsAdapter.BankDetailsAdapterEventListener() {
                @Override
                public void onAddPaymentAccount(int paymentTypeId) {
                    // A new empty account together with insert mode true gives the add fragment an
                    // Add label and an unfilled form.
                    PaymentAccount tmpAcc = new PaymentAccount();
                    mPracticeBankDetailsViewModel.setPaymentTypeId(paymentTypeId);
                    mPracticeBankDetailsViewModel.setPaymentAccount(tmpAcc);
                    mPracticeBankDetailsViewModel.setInsertMode(true);

                    replaceAddFragment();
                }

                @Override
                public void onDeletePaymentAccount(int groupPosition, int pos) {
                    Activity activity = getActivity();
                    // Skips the action when the fragment is not attached or its activity is
                    // finishing.
                    if (activity == null || activity.isFinishing() || !isAdded())
                        return;

                    PaymentAccount pac = (PaymentAccount) mAdapter.getChild(groupPosition, pos);
                    // Stored before the delete so that onDeleteComplete can read the same account
                    // back with getPaymentAccount.
                    mPracticeBankDetailsViewModel.setPaymentAccount(pac);
                    mPracticeBankDetailsViewModel.executeDeletePaymentAccount(mSettings.getLanguage(), pac);
                }

                @Override
                public void onChildItemClick(int groupPosition, int pos) {
                    Activity activity = getActivity();
                    if (activity == null || activity.isFinishing() || !isAdded())
                        return;

                    PaymentAccount pac = (PaymentAccount) mAdapter.getChild(groupPosition, pos);

                    mPracticeBankDetailsViewModel.setPaymentAccount(pac);
                    // A null child sets payment type 0 instead of failing on the field access.
                    mPracticeBankDetailsViewModel.setPaymentTypeId(pac == null ? 0 : pac.paymentTypeId);
                    mPracticeBankDetailsViewModel.setInsertMode(false);

                    replaceAddFragment();
                }
            };

    PracticeBankDetailsViewModel.BankDetailsViewModelEventListener mViewModelEventListener =
            new PracticeBankDetailsViewModel.BankDetailsViewModelEventListener() {
                @Override
                public void onAddComplete(ErrorInfo errorInfo) {
                }

                @Override
                public void onUpdateComplete(ErrorInfo errorInfo) {
                }

                @Override
                public void onDeleteComplete(ErrorInfo errorInfo) {
                    // Removes the deleted account from the practice-level list, and updateAdapter
                    // then rebuilds the list from this view model's pairs.
                    mPracticesViewModel.deletePaymentAccount(
                            mPracticeBankDetailsViewModel.getPaymentAccount());

                    updateAdapter();
                }

                @Override
                public void onBusyStateChange(boolean isBusy) {
                    showBusyIndicator(isBusy);
                }

                @Override
                public void onError(RestClientException exception) {
                    showError(exception);
                }
            };

    FragmentManager.OnBackStackChangedListener mChildFragmentBackStackChanged =
            new FragmentManager.OnBackStackChangedListener() {
                @Override
                public void onBackStackChanged() {
                    FragmentManager manager = getChildFragmentManager();
                    // Called on every push and pop. It acts only once the last child entry is gone
                    // and the list is shown again.
                    if (manager == null || manager.getBackStackEntryCount() != 0)
                        return;

                    // The add fragment sets and clears a listener on its own injected view model
                    // while it is shown. This restores this fragment's listener so delete results
                    // reach it again.
                    if (mPracticeBankDetailsViewModel != null)
                        mPracticeBankDetailsViewModel.setViewModelEventListener(mViewModelEventListener);
                    updateAdapter();
                }
            };

    void updateAdapter() {
        List<PaymentAccountPaymentTypePair> pairs =
                mPracticeBankDetailsViewModel.getPaymentAccountPaymentTypePairs();

        // Function codes 4 and 2 are passed to the adapter as the delete and add permissions.
        boolean canDelete = mPracticeBankDetailsViewModel.isFunctionAllowed(4);
        boolean canAdd = mPracticeBankDetailsViewModel.isFunctionAllowed(2);

        // The adapter is created once and later refreshed with setResult. It is still re-attached
        // to the list on every call, together with the event listener.
        if (mAdapter == null) {
            mAdapter = new PracticeBankDetailsAdapter(getActivity(), pairs, canAdd, canDelete);
        } else
            mAdapter.setResult(pairs, canAdd, canDelete);

        mAdapter.setAdapterEventListener(mOnAdapterEventListener);
        mBinding.expandableListPaymentAccounts.setAdapter(mAdapter);
        // Group 0 is the only group this class expands, because user group clicks are consumed
        // above.
        mBinding.expandableListPaymentAccounts.expandGroup(0);
    }

    void replaceAddFragment() {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // replace puts a new add fragment in bank_details_container. addToBackStack lets back
        // navigation pop it, and the empty stack that results triggers
        // mChildFragmentBackStackChanged.
        transaction.replace(R.id.bank_details_container, new PracticeBankDetailsAddFragment());
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
