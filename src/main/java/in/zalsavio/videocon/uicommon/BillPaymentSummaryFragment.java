/*
 * Shows a bill's payment summary in an expandable list. When the view is created, the fragment
 * runs injection, binds the layout and gets a BillingViewModel scoped to itself. It then applies
 * any params set beforehand and fills or refreshes a BillPaymentsSummaryAdapter from the view
 * model's totals and payments. The back button leaves through Util.navigateBack on the parent
 * fragment manager, and the home menu item leaves through the activity's back handling.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.databinding.FragmentBillPaymentSummaryBinding;
import in.zalsavio.videocon.restclient.model.Bill;
import in.zalsavio.videocon.restclient.model.BillPayment;
import in.zalsavio.videocon.restclient.viewmodel.BillingViewModel;

import java.util.List;

public class BillPaymentSummaryFragment extends Fragment {
	public static final String TAG_NAME = BillPaymentSummaryFragment.class.getName();

	FragmentBillPaymentSummaryBinding mBinding;

	BillPaymentsSummaryAdapter mPaymentsSummaryAdapter;

	BillingViewModel mBillingViewModel;
	/**
	 * Handed to the view model only in onCreateView, so it must be assigned before the view is
	 * created to have any effect.
	 */
	BillingViewModel.Params mViewModelParams;

	View.OnClickListener mOnButtonClickListener = view -> Util.navigateBack(getParentFragmentManager());

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		DaggerHelper.getAppProviderComponent().inject(this);

		View root = inflater.inflate(R.layout.fragment_bill_payment_summary, container, false);

		// DataBindingUtil.bind gives null when the layout is not a data-binding layout; the bare
		// view is then returned with no view model, adapter or button wiring.
		mBinding = DataBindingUtil.bind(root);
		if (mBinding == null) {
			return root;
		}

		if (getActivity() == null) {
			return root;
		}

		// Providing with this fragment as owner scopes the view model to the fragment, so it
		// survives view re-creation and is not shared with the activity.
		mBillingViewModel = new ViewModelProvider(this).get(BillingViewModel.class);
		if (mViewModelParams != null) {
			mBillingViewModel.setParams(mViewModelParams);
		}
		mBinding.setBillingViewModel(mBillingViewModel);
		setHasOptionsMenu(true);
		// Runs only after both null checks, because updateAdapter reads mBillingViewModel and
		// mBinding without checking them.
		updateAdapter();
		mBinding.buttonBack.setOnClickListener(mOnButtonClickListener);
		return root;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clearing removes any items other menu contributors added, so this screen shows no menu
		// items of its own.
		menu.clear();
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == android.R.id.home) {
			Activity activity = getActivity();
			if (activity != null) {
				activity.onBackPressed();
			}
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * The first call builds the adapter with the totals, the payments and the lookup lists. Later
	 * calls push only the new totals and payments through setResult, so the sub-type, provider and
	 * TPA lists from the first call stay in use.
	 */
	void updateAdapter() {
		List<BillPayment> billPayments = mBillingViewModel.getBillPayments();
		Bill bill = mBillingViewModel.getBill();

		if (mPaymentsSummaryAdapter == null) {
			// A missing bill counts as a waived amount of 0.0.
			mPaymentsSummaryAdapter = new BillPaymentsSummaryAdapter(
					mBillingViewModel.getTotalBill(),
					mBillingViewModel.getPaidAmountWithoutWaiver(),
					bill == null ? 0.0 : bill.getWaivedAmount(),
					billPayments,
					getActivity(),
					mBillingViewModel.getPaymentSubTypes(),
					mBillingViewModel.getInsuranceProviders(),
					mBillingViewModel.getInsuranceTPAs()
			);
		} else {
			mPaymentsSummaryAdapter.setResult(
					mBillingViewModel.getTotalBill(),
					mBillingViewModel.getPaidAmountWithoutWaiver(),
					bill != null ? bill.getWaivedAmount() : 0.0,
					billPayments
			);
		}
		// Setting the adapter again only when it differs avoids resetting the list's expansion
		// state on refresh.
		if (mBinding.expandableListBillSummary.getAdapter() != mPaymentsSummaryAdapter) {
			mBinding.expandableListBillSummary.setAdapter(mPaymentsSummaryAdapter);
		}
		// Group 1 is the collected-amount group, the only one with children, so its individual
		// payments show without a tap.
		mBinding.expandableListBillSummary.expandGroup(1);
	}
}
