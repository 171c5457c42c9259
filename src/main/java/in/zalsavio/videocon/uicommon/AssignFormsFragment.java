/*
 * Shows a grid of PDF forms that can be assigned to a team member, with one marked as the default,
 * and saves the choice through the injected view model. onCreateView passes the member and group
 * ids to the view model and subscribes to three live data streams. The user's form list redraws
 * the grid, the PDF list starts downloads, and each downloaded PDF gets a thumbnail whose grid
 * cell is then refreshed on the UI thread. onResume either fetches the assignments or reuses a
 * response the view model already holds. The update button validates and saves, and
 * mNavigateBackOnSuccess makes the next form list update show a confirmation and leave the screen
 * instead of redrawing.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentAssignFormsBinding;
import in.zalsavio.videocon.restclient.model.PdfForm;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.UserDefaultForm;
import in.zalsavio.videocon.restclient.model.UserPdfForm;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;
import in.zalsavio.videocon.util.PdfFormThumbnailManager;

import java.util.List;

import javax.inject.Inject;

public class AssignFormsFragment extends BaseFragment {

	@Inject
	ProfessionPracticesMainViewModel mPracticesMainViewModel;

	@Inject
	SessionData mSessionData;

	@Inject
	Settings mSettings;

	public static final String TAG_NAME = "AssignFormsFragment";
	/**
	 * Bundle key under which mNavigateBackOnSuccess survives recreation; it is written in
	 * onSaveInstanceState and read back in onCreateView.
	 */
	public static final String KEY_NAVIGATE_BACK = "navigateBackOnSuccess";
	FragmentAssignFormsBinding mBinding;
	/**
	 * Set by the caller before the view is created; only values above zero are passed to the view
	 * model.
	 */
	public int mTeamMemberId;
	/**
	 * Applied once in onCreateView and then reset to 0, so a recreated view does not apply the
	 * same group again.
	 */
	public int mFormGroupId;
	/**
	 * True from a save request until the next user form list change, which then navigates back
	 * instead of refreshing the grid.
	 */
	boolean mNavigateBackOnSuccess;
	AssignFormAdapter mAdapter;
	PdfFormThumbnailManager mPdfFormThumbnailManager;

	/**
	 * Shared by both buttons: cancel leaves at once, and any other view id is treated as the
	 * update button and saves.
	 */
	View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if(view.getId() == R.id.cancel_button) {
				navigateBack();
				return;
			}
			// Read the adapter data and save it.
			if(mPracticesMainViewModel == null || mAdapter == null) {
				return;
			}
			UserPdfForm userPdfForm = mAdapter.getUserPdfForm();
			if(userPdfForm == null) {
				return;
			}
			if(userPdfForm.assignedPdfForms == null) {
				return;
			}

			// Returns when both lists are empty. An empty assigned list with some unassigned forms
			// still reaches validate, which then shows a toast and rejects it because the default
			// id cannot be found in an empty list.
			if(userPdfForm.assignedPdfForms.size() == 0) {
				if(userPdfForm.unassignedPdfForms == null || userPdfForm.unassignedPdfForms.size() == 0) {
					return;
				}
			}

			if(!validate(userPdfForm)) {
				return;
			}

			Log.i(AssignFormAdapter.TAG, "Update form Id : " + userPdfForm.defaultPdfFormId);
			// Call update assign forms.
			mNavigateBackOnSuccess = true;
			// The chosen default id is copied into the view model's UserDefaultForm, which is sent
			// together with the assignments.
			UserDefaultForm userDefaultForm = mPracticesMainViewModel.getUserDefaultForm();
			userDefaultForm.defaultFormId = userPdfForm.defaultId;
			mPracticesMainViewModel.executeAssignForms(userPdfForm, userDefaultForm);
		}
	};

	/**
	 * Item clicks are ignored here; the adapter keeps the selection state that is read back
	 * through getUserPdfForm.
	 */
	AssignFormAdapter.AssignFormsAdapterEventListener mOnAdapterEventListener = new AssignFormAdapter.AssignFormsAdapterEventListener() {
		@Override
		public void onClick(int position) {
		}
	};

	PdfFormThumbnailManager.PdfFormThumbnailManagerCallback mPdfFormThumbnailManagerCallback = new PdfFormThumbnailManager.PdfFormThumbnailManagerCallback() {

		@Override
		public void onThumbnailGenerated(final PdfForm pdfForm) {
			Activity activity = getActivity();
			// The attached check runs before the activity captured above is used, so runOnUiThread
			// is never called on a missing activity.
			if(!Util.isFragmentAttached(AssignFormsFragment.this)) {
				return;
			}
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(mAdapter != null) {
						// Redraws only the cell whose form has this uniqueId; if no adapter exists
						// yet, the whole grid is built instead.
						int position = mAdapter.getItemPosition(pdfForm.uniqueId);
						mAdapter.notifyItemChanged(position);
						return;
					}
					updateAdapter();
				}
			});
		}

		@Override
		public void onError(PdfForm pdfForm) {

		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Must run first, because every injected field is used further down in this method.
		DaggerHelper.getAppProviderComponent().inject(this);
		View rootView = inflater.inflate(R.layout.fragment_assign_forms, container, false);
		mBinding = DataBindingUtil.bind(rootView);
		setHasOptionsMenu(true);

		Activity activity = getActivity();
		activity.setTitle(getString(R.string.assign_forms_title));

		mSettings.load();

		if(mTeamMemberId > 0) {
			mPracticesMainViewModel.setPdfFormUserId(mTeamMemberId);
		}

		if(mFormGroupId > 0){
			mPracticesMainViewModel.setPdfFormGroupId(mFormGroupId);
			mFormGroupId = 0; // Reset.
		}

		if(savedInstanceState != null){
			mNavigateBackOnSuccess = savedInstanceState.getBoolean(KEY_NAVIGATE_BACK);
		}

		// Three columns in landscape, two otherwise.
		int orientation = Util.getOrientation(activity);
		int spanCount;
		if(orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
				&& (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)) {
			spanCount = 3;
		} else {
			spanCount = 2;
		}
		mBinding.formRecycelrView.setHasFixedSize(true);
		mBinding.formRecycelrView.setLayoutManager(new GridLayoutManager(activity, spanCount));

		// All three observers are bound to the view lifecycle, so they stop delivering once this
		// view is destroyed.
		mPracticesMainViewModel.getPdfFormMutableLiveData().observe(getViewLifecycleOwner(), new Observer<List<UserPdfForm>>(){
			@Override
			public void onChanged(List<UserPdfForm> userPdfForms) {
				if(!Util.isFragmentAttached(AssignFormsFragment.this)) {
					return;
				}
				if(mNavigateBackOnSuccess) {
					mNavigateBackOnSuccess = false;
					Util.showSnackBar(getActivity(), getActivity().findViewById(android.R.id.content), getString(R.string.forms_assigned_message));
					navigateBack();
					return;
				}
				updateAdapter();
			}
		});

		mPracticesMainViewModel.getPdfMutableLiveData().observe(getViewLifecycleOwner(), new Observer<List<PdfForm>>(){
			@Override
			public void onChanged(List<PdfForm> pdfForms) {
				// Each new PDF list is downloaded in the language currently stored in settings.
				mPracticesMainViewModel.downloadPdfForms(pdfForms, mSettings.getLanguage());
			}
		});

		mPracticesMainViewModel.getPdfFormLiveData().observe(getViewLifecycleOwner(), new Observer<PdfForm>(){
			@Override
			public void onChanged(PdfForm pdfForm) {
				if(!Util.isFragmentAttached(AssignFormsFragment.this)) {
					return;
				}

				if(pdfForm == null) {
					return;
				}
				generateThumbnail(pdfForm);
			}
		});

		// When a child screen is popped and the child back stack becomes empty, the title is set
		// back to this screen's title.
		getChildFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
			@Override
			public void onBackStackChanged() {
				Activity activity = getActivity();
				if(activity == null) {
					return;
				}
				if(getChildFragmentManager().getBackStackEntryCount() == 0) {
					activity.setTitle(getString(R.string.assign_forms_title));
				}
			}
		});

		mBinding.cancelButton.setOnClickListener(mOnClickListener);
		mBinding.updateButton.setOnClickListener(mOnClickListener);
		return rootView;
	}

	@Override
	public void onPause() {
		// Exceptions thrown by the lifecycle calls are logged and swallowed, so a failed fetch or
		// refresh does not crash the app.
		try{
			super.onPause();
		}catch (Exception e){
			Log.d(TAG_NAME, "onPause : " + e.getLocalizedMessage());
		}
	}

	@Override
	public void onResume() {
		try{
			super.onResume();
			mSettings.load();
			// With no stored response, the assignments are fetched and the observers fill the
			// grid. With a stored response, the form list is rebuilt from it and the grid is
			// redrawn directly.
			if(mPracticesMainViewModel.getAssignedPdfFormsResponse() == null) {
				mPracticesMainViewModel.executeGetAssignForms(mSettings.getLanguage());

			} else {
				mPracticesMainViewModel.setPdfForms();
				updateAdapter();
			}
		}catch (Exception e){
			Log.d(TAG_NAME, "onResume : " + e.getLocalizedMessage());
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clears the menu so this screen adds no items of its own.
		menu.clear();
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar home arrow behaves like the back button.
		if(item.getItemId() == android.R.id.home){
			getActivity().onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(KEY_NAVIGATE_BACK, mNavigateBackOnSuccess);
	}

	/**
	 * Passes only when the default id is non-zero and is one of the assigned ids. Example: default
	 * 7 with assigned [3, 7] passes, while assigned [3] shows a toast and fails. The assigned list
	 * must not be null; the click handler checks this before calling.
	 */
	boolean validate(UserPdfForm userPdfForm) {
		if(userPdfForm == null) {
			return false;
		}
		int defaultPdfformId = userPdfForm.defaultId;
		List<Integer> assignedFormIds = userPdfForm.assignedPdfForms;

		if(defaultPdfformId == 0){
			Toast.makeText(getActivity(), R.string.no_default_form_message, Toast.LENGTH_LONG).show();
			return false;
		}

		if(!assignedFormIds.contains(defaultPdfformId)){
			Toast.makeText(getActivity(), R.string.default_form_not_assigned_message, Toast.LENGTH_LONG).show();
			return false;
		}

		return true;
	}

	void navigateBack() {
		FragmentManager fragmentManager = getFragmentManager();
		if(fragmentManager == null) {
			return;
		}
		Util.navigateBack(fragmentManager);
	}

	/**
	 * Toggles between the empty message and the grid, then either builds the adapter once or hands
	 * it new data.
	 */
	void updateAdapter() {
		FragmentActivity activity = getActivity();
		if(!Util.isFragmentAttached(this) || mPracticesMainViewModel == null) {
			return;
		}
		List<PdfForm> pdfForms = mPracticesMainViewModel.getPdfFormList();
		UserPdfForm userPdfForm = mPracticesMainViewModel.getUserPdfForm();
		int practiceId = mPracticesMainViewModel.getPracticeId();
		int teamId = mPracticesMainViewModel.getPdfFormUserId();

		if(pdfForms == null || pdfForms.size() == 0) {
			mBinding.formRecycelrView.setVisibility(View.GONE);
			mBinding.errorLabel.setText(getString(R.string.empty_practice_form_list_message));
			mBinding.errorLabel.setVisibility(View.VISIBLE);
		} else {
			mBinding.errorLabel.setText("");
			mBinding.errorLabel.setVisibility(View.GONE);
			mBinding.formRecycelrView.setVisibility(View.VISIBLE);
		}

		if(mAdapter == null) {
			mAdapter = new AssignFormAdapter(activity, pdfForms, userPdfForm, practiceId, teamId);
			mAdapter.mAdapterEventListener = mOnAdapterEventListener;

		} else {

			mAdapter.setResult(pdfForms, userPdfForm, practiceId, teamId);
		}

		// The adapter is only attached when it is not already set, so refreshes keep the existing
		// adapter attached.
		if(mBinding.formRecycelrView.getAdapter() != mAdapter) {
			mBinding.formRecycelrView.setAdapter(mAdapter);
		}
	}

	void generateThumbnail(PdfForm pdfForm) {
		FragmentActivity activity = getActivity();
		if(!Util.isFragmentAttached(this)) {
			return;
		}

		// The manager is created on first use and reused for every later thumbnail, always with
		// the same callback.
		if(mPdfFormThumbnailManager == null) {
			mPdfFormThumbnailManager = new PdfFormThumbnailManager(activity, mPracticesMainViewModel.getAppExecutors(), mPdfFormThumbnailManagerCallback);
		}
		mPdfFormThumbnailManager.generateThumbnail(pdfForm);
	}
}
