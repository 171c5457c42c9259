/*
 * Shows a closed-queue bill collection summary in a list, fed by an injected
 * ClosedQueuesViewModel. The view models are injected when the view is created, and the layout is
 * then bound to the closed-queues view model. View model events are listened to only between
 * onResume and onPause. Each snapshot event, and each resume, either creates or refreshes the list
 * adapter, or hides the list behind an error label when the view model does not allow collections
 * to be shown.
 */
package in.zalsavio.videocon.uicommon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.databinding.FragmentBillCollectionsStatisticsBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.viewmodel.ClosedQueuesViewModel;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;

import javax.inject.Inject;

public class BillCollectionsStatisticsFragment extends BaseFragment {

	FragmentBillCollectionsStatisticsBinding mBinding;

	BillCollectionStatisticsAdapter mListAdapter;

	@Inject
	ClosedQueuesViewModel mClosedQueuesViewModel;

	@Inject
	MyPatientsViewModel mMyPatientsViewModel;

	/**
	 * Registered only while the fragment is resumed. Snapshot results redraw the list, while
	 * busy-state changes and errors are passed to the base fragment's busy indicator and error
	 * display.
	 */
	ClosedQueuesViewModel.ClosedQueuesViewModelListener mViewModelEventListener = new ClosedQueuesViewModel.ClosedQueuesViewModelListener() {
		@Override
		public void onGetAppointmentSnapshot(ErrorInfo errorInfo) {
			updateAdapter();
		}

		@Override
		public void onBusyStateChange(boolean isBusy) {
			BillCollectionsStatisticsFragment.this.showBusyIndicator(mClosedQueuesViewModel.getTaskNotifier());
		}

		@Override
		public void onError(RestClientException restClientException) {
			BillCollectionsStatisticsFragment.this.showError(restClientException);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Injection must come before the binding below, because setClosedQueuesViewModel reads
		// mClosedQueuesViewModel, which stays null until injected.
		DaggerHelper.getAppProviderComponent().inject(this);

		View view = inflater.inflate(R.layout.fragment_bill_collections_statistics, container, false);

		// Without this call, onCreateOptionsMenu would not be called for this fragment.
		setHasOptionsMenu(true);

		mBinding = DataBindingUtil.bind(view);
		mBinding.setClosedQueuesViewModel(mClosedQueuesViewModel);

		return view;
	}

	@Override
	public void onPause() {
		super.onPause();

		// Clears the registration made in onResume, so this fragment's listener does not get
		// events while it is paused.
		mClosedQueuesViewModel.registerClosedQueuesViewModelListener(null);
	}

	@Override
	public void onResume() {
		super.onResume();

		mClosedQueuesViewModel.registerClosedQueuesViewModelListener(mViewModelEventListener);

		// Refreshes at once so the list matches the view model's current data, even if no new
		// snapshot event follows the resume.
		updateAdapter();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Removes items already in the menu so that only the closed-queue menu is shown.
		menu.clear();

		inflater.inflate(R.menu.menu_closed_queue, menu);

		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * Shows either the collections list or the error label. It builds the adapter once and
	 * afterwards pushes fresh summaries and totals into the same adapter through setResult.
	 */
	void updateAdapter() {
		FragmentActivity activity = getActivity();
		// Events can arrive while the fragment has no activity, and the adapter needs the activity
		// as its context, so the update is skipped.
		if (null == activity)
			return;

		if (!mClosedQueuesViewModel.canShowCollections()) {
			mBinding.listViewCollections.setVisibility(View.GONE);
			mBinding.labelErrorMessage.setText(R.string.disallow_view_previous_day_collection);
			mBinding.labelErrorMessage.setVisibility(View.VISIBLE);
			return;
		} else {
			mBinding.listViewCollections.setVisibility(View.VISIBLE);
			mBinding.labelErrorMessage.setVisibility(View.GONE);
		}

		if (null == mListAdapter)
			mListAdapter = new BillCollectionStatisticsAdapter(
					activity,
					mClosedQueuesViewModel.getBillSessionPaymentsSummaries(),
					mClosedQueuesViewModel.getSessionTotalBillAmount(),
					mClosedQueuesViewModel.getSessionTotalPaidAmount(),
					mClosedQueuesViewModel.getSessionTotalBillRefund());
		else
			mListAdapter.setResult(
					mClosedQueuesViewModel.getBillSessionPaymentsSummaries(),
					mClosedQueuesViewModel.getSessionTotalBillAmount(),
					mClosedQueuesViewModel.getSessionTotalPaidAmount(),
					mClosedQueuesViewModel.getSessionTotalBillRefund());

		// Sets the adapter only on the first update, or if the list holds a different one, instead
		// of re-attaching it on every refresh.
		if (mBinding.listViewCollections.getAdapter() != mListAdapter)
			mBinding.listViewCollections.setAdapter(mListAdapter);
	}

	public static final String TAG_NAME = "BillCollectionsStatisticsFragment";
}
