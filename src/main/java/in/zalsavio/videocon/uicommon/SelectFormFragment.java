/*
 * Shows a grid of PDF forms for the practice picked in a spinner, and hands the chosen form back
 * to whichever screen asked for it. A caller sets mPracticeId, mFormGroupId,
 * mSelectFormEventListener and mShowMessageOnStart before the view is created, and onCreateView
 * pushes them into SelectFormViewModel. Picking a practice runs a storage permission check and
 * then asks the view model for that practice's forms. The form-list LiveData redraws the adapter,
 * while the single-form LiveData feeds PdfFormThumbnailManager, whose callback redraws the
 * matching cell on the UI thread. A tap returns the form through a listener chosen by the form
 * group id, and a long press also saves it as the user's default first.
 */
package in.zalsavio.videocon.uicommon;

import android.Manifest;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.PermissionResult;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.app.VideoconApp;
import in.zalsavio.videocon.databinding.FragmentSelectFormBinding;
import in.zalsavio.videocon.restclient.model.PdfForm;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.UserDefaultForm;
import in.zalsavio.videocon.restclient.model.UserPdfForm;
import in.zalsavio.videocon.restclient.viewmodel.BillingViewModel;
import in.zalsavio.videocon.restclient.viewmodel.EpisodesAndEncounterViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;
import in.zalsavio.videocon.restclient.viewmodel.SelectFormViewModel;
import in.zalsavio.videocon.util.PdfFormThumbnailManager;

import java.util.List;

import javax.inject.Inject;

public class SelectFormFragment extends BaseFragment {

    public static final String TAG_NAME = "SelectFormFragment";
    /**
     * Passed to Util.showSnackBar as the display time of the default-form tip.
     */
    static final int MESSAGE_DURATION = 5000;
    /**
     * Built on the first generateThumbnail call and reused for every later thumbnail request.
     */
    PdfFormThumbnailManager mPdfFormThumbnailManager;
    SelectFormViewModel mViewModel;
    EpisodesAndEncounterViewModel mEpisodesAndEncounterViewModel;
    FragmentSelectFormBinding mBinding;
    /**
     * Null until the first updateAdapter call; the adapter callbacks below check it and rebuild
     * through updateAdapter while it is null.
     */
    SelectFormAdapter mAdapter;
    String mCallingFragmentTag;
    @Inject
    ProfessionPracticesMainViewModel mPracticesMainViewModel;
    @Inject
    Settings mSettings;
    VideoconApp mVideoconApp;
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.cancel_button) {
                navigateBack();
            }
        }
    };
    SelectFormAdapter.SelectFormAdapterEventListener mOnAdapterEventListener = new SelectFormAdapter.SelectFormAdapterEventListener() {
        // A long press makes the form the default: the view model records it as the user's PDF
        // form, and the default-form record, when there is one, is pointed at its uniqueId. Both
        // records go to executeAssignForms under the current form group, and then the form is
        // returned just as a tap would return it.
        @Override
        public void onItemLongPressed(int position) {
            if (!Util.isFragmentAttached(SelectFormFragment.this)) return;

            final PdfForm form = mAdapter.getItem(position);
            // A null item means there is no form at that position, so nothing is saved or
            // returned.
            if (form == null) return;

            final UserPdfForm userPdfForm = mViewModel.updateUserPdfForm(form.uniqueId);
            final UserDefaultForm userDefaultForm = mViewModel.getUserDefaultForm();
            // With no default-form record, only the user PDF form is updated and
            // executeAssignForms receives null for the default.
            if (userDefaultForm != null) {
                userDefaultForm.defaultFormId = form.uniqueId;
            }

            mPracticesMainViewModel.setPdfFormGroupId(mViewModel.getFormGroupId());
            mPracticesMainViewModel.executeAssignForms(userPdfForm, userDefaultForm);

            onSelectForm(form);
        }

        @Override
        public void OnItemClicked(int position) {
            if (!Util.isFragmentAttached(SelectFormFragment.this)) return;

            final PdfForm form = mAdapter.getItem(position);
            if (form == null) return;

            onSelectForm(form);
        }

        // Changes the item's state and clears its message before the download starts, then redraws
        // that cell and has the view model download the form in the user's language.
        @Override
        public void downloadForm(final int position) {
            try {
                Activity activity = getActivity();
                if (activity == null) return;

                if (!Util.isFragmentAttached(SelectFormFragment.this)) return;

                final PdfForm form = mAdapter.getItem(position);
                if (form == null) return;

                form.state = 3;
                form.message = "";

                // The redraw is posted with runOnUiThread so it runs on the main thread whichever
                // thread calls downloadForm; if there is no adapter, the whole list is rebuilt
                // instead.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mAdapter != null) {
                            mAdapter.notifyItemChanged(position);
                        } else {
                            updateAdapter();
                        }
                    }
                });

                mViewModel.downloadPdfForm(form, mSettings.getLanguage(), true);
            } catch (java.lang.ArrayIndexOutOfBoundsException e) {
            }
        }

        @Override
        public void cancelDownload(int position) {

        }
    };
    /**
     * Also runs for the selection set at the end of onCreateView, which starts the first form
     * load.
     */
    AdapterView.OnItemSelectedListener mOnPracticeSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (mBinding.practicesSpinner.getSelectedItem() == null) {
                return;
            }

            Practice practice = (Practice) mBinding.practicesSpinner.getSelectedItem();
            if (practice == null) {
                return;
            }

            // The address id is the key passed on, and getForms stores it as the view model's
            // selected practice id.
            int addrId = practice.getAddressId();
            getForms(addrId);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
    /**
     * The manager works through the view model's executors, so the redraw is posted to the UI
     * thread.
     */
    PdfFormThumbnailManager.PdfFormThumbnailManagerCallback mPdfFormThumbnailManagerCallback = new PdfFormThumbnailManager.PdfFormThumbnailManagerCallback() {
        @Override
        public void onThumbnailGenerated(final PdfForm pdfForm) {
            Activity activity = getActivity();
            if (activity == null) return;

            if (!Util.isFragmentAttached(SelectFormFragment.this)) return;

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mAdapter != null) {
                        // Finds the cell by the form's uniqueId, so the redraw does not depend on
                        // the position the form held when the request was made.
                        int itemPosition = mAdapter.getItemPosition(pdfForm.uniqueId);
                        mAdapter.notifyItemChanged(itemPosition);
                    } else {
                        updateAdapter();
                    }
                }
            });
        }

        @Override
        public void onError(PdfForm pdfForm) {
        }
    };
    /**
     * These public fields are set by the caller before the view is created, and onCreateView
     * copies them into the view model.
     */
    public int mFormGroupId;
    public int mPracticeId;
    public BillingViewModel.SelectFormEventListener mSelectFormEventListener;
    /**
     * When true, the default-form tip is shown once, the first time updateAdapter finds a
     * non-empty list.
     */
    public boolean mShowMessageOnStart;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Injection runs first so that mSettings exists for the load() call below.
        DaggerHelper.getAppProviderComponent().inject(this);
        View view = inflater.inflate(R.layout.fragment_select_form, container, false);
        setHasOptionsMenu(true);

        // The form view model is scoped to this fragment, while EpisodesAndEncounterViewModel
        // below is scoped to the activity, so other fragments of the same activity share it.
        mViewModel = new ViewModelProvider(this).get(SelectFormViewModel.class);

        Activity activity = getActivity();
        // Without an activity, the view is returned unbound and none of the observers or listeners
        // below are set.
        if (activity == null) return view;

        mEpisodesAndEncounterViewModel = new ViewModelProvider(getActivity()).get(EpisodesAndEncounterViewModel.class);
        mBinding = DataBindingUtil.bind(view);

        mSettings.load();
        setBaseObserver(mViewModel.getBusyIndicator(), mViewModel.getResponseException(), mViewModel.isResultNotFetched());
        processViewFlagsOnCreate();

        // The practice id is used once and reset to 0, so a later recreation of the view does not
        // push it into the view model again.
        if (mPracticeId > 0) {
            mViewModel.setSelectedPracticeId(mPracticeId);
            mPracticeId = 0;
        }

        // A zero group id leaves the view model's current group unchanged.
        if (mFormGroupId != 0) {
            mViewModel.setFormGroupId(mFormGroupId);
        }

        if (mSelectFormEventListener != null) {
            mViewModel.setSelectFormEventListener(mSelectFormEventListener);
        }

        mBinding.cancelButton.setOnClickListener(mOnClickListener);

        // Each new list triggers a full adapter refresh, which reuses the adapter if one already
        // exists.
        mViewModel.getPdfFormsMutableLiveData().observe(getViewLifecycleOwner(), new Observer<List<PdfForm>>() {
            @Override
            public void onChanged(List<PdfForm> pdfForms) {
                if (!Util.isFragmentAttached(SelectFormFragment.this)) return;

                updateAdapter();
            }
        });

        // Every non-null form delivered here gets a thumbnail generated.
        mViewModel.getPdfFormLiveData().observe(getViewLifecycleOwner(), new Observer<PdfForm>() {
            @Override
            public void onChanged(PdfForm pdfForm) {
                if (!Util.isFragmentAttached(SelectFormFragment.this)) return;

                if (pdfForm == null) return;

                generateThumbnail(pdfForm);
            }
        });

        // Restores this screen's title whenever the child back stack becomes empty.
        getChildFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                Activity activity = getActivity();
                if (activity == null) return;

                if (getChildFragmentManager().getBackStackEntryCount() == 0) {
                    activity.setTitle(getString(R.string.select_form_title));
                }
            }
        });

        activity.setTitle(getString(R.string.select_form_title));

        int orientation = Util.getOrientation(activity);
        // Either landscape orientation gives a three-column grid and every other orientation gives
        // two; for example, portrait yields spanCount 2.
        int spanCount = orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE ? 3 : 2;

        mBinding.formRecycelrView.setHasFixedSize(true);
        mBinding.formRecycelrView.setLayoutManager(new GridLayoutManager(activity, spanCount));

        // The spinner lists the view model's practices, and the view model also supplies which
        // position to preselect.
        ArrayAdapter<Practice> adapter = new ArrayAdapter<Practice>(activity, R.layout.user_type_spinner_item, mViewModel.getPractices());
        mBinding.practicesSpinner.setAdapter(adapter);
        mBinding.practicesSpinner.setOnItemSelectedListener(mOnPracticeSelectedListener);
        mBinding.practicesSpinner.setSelection(mViewModel.getSelectedPracticePosition());

        mVideoconApp = (VideoconApp) activity.getApplication();

        return view;
    }

    @Override
    public void onPause() {
        // Any exception from the base lifecycle call is logged at debug level and not rethrown;
        // onResume below does the same.
        try {
            super.onPause();
        } catch (Exception e) {
            Log.d(TAG_NAME, "onPause : " + e.getLocalizedMessage());
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            Util.hideKeyboard(getActivity());
        } catch (Exception e) {
            Log.d(TAG_NAME, "onResume : " + e.getLocalizedMessage());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes every item already in the menu before the base class is called.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Returns true even when detached, so the home press is consumed without
                // navigating.
                if (getActivity() == null || !Util.isFragmentAttached(SelectFormFragment.this)) return true;

                getActivity().onBackPressed();
                return true; // Return true... we handled it. Don't want the event to bubble any higher.
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * View flags are processed before the pop, as the counterpart of processViewFlagsOnCreate in
     * onCreateView.
     */
    void navigateBack() {
        FragmentManager fragmentManager = getParentFragmentManager();

        processViewFlagsOnDestroy();

        Util.navigateBack(fragmentManager);
    }

    /**
     * Shows either the grid or the empty-list message, then creates the adapter on the first call
     * or hands the existing one the new data. The adapter is set on the RecyclerView only when it
     * is not already attached.
     */
    void updateAdapter() {
        FragmentActivity activity = getActivity();
        if (!Util.isFragmentAttached(SelectFormFragment.this)) return;

        if (mViewModel == null) return;

        List<PdfForm> pdfForms = mViewModel.getPdfFormList();
        UserPdfForm userPdfForm = mViewModel.getUserPdfForm();

        // A null list and an empty list are treated alike.
        if (pdfForms == null || pdfForms.size() == 0) {
            mBinding.formRecycelrView.setVisibility(View.GONE);
            mBinding.errorLabel.setText(getString(R.string.empty_practice_form_list_message));
            mBinding.errorLabel.setVisibility(View.VISIBLE);
        } else {
            mBinding.formRecycelrView.setVisibility(View.VISIBLE);
            mBinding.errorLabel.setText("");
            mBinding.errorLabel.setVisibility(View.GONE);

            // The flag is cleared here, so the tip appears at most once per fragment instance.
            if (mShowMessageOnStart) {
                Util.showSnackBar(activity, getView(), getString(R.string.configure_default_form_tip), MESSAGE_DURATION);
                mShowMessageOnStart = false;
            }
        }

        if (mAdapter == null) {
            mAdapter = new SelectFormAdapter(activity, pdfForms, userPdfForm);
            mAdapter.mEventListener = mOnAdapterEventListener;
        } else {
            mAdapter.setResult(pdfForms, userPdfForm);
        }

        if (mBinding.formRecycelrView.getAdapter() != mAdapter) {
            mBinding.formRecycelrView.setAdapter(mAdapter);
        }
    }

    /**
     * Unless view flag (2, 0) is set, this fragment and anything above it on the back stack are
     * popped first. The form then goes to the episodes listener for group 1, the billing listener
     * for group 2, and to no listener for any other group.
     */
    void onSelectForm(PdfForm form) {
        if (!isViewFlagSet(2, 0)) {
            getParentFragmentManager().popBackStackImmediate(TAG_NAME, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        int formGroupId = mViewModel.getFormGroupId();
        if (formGroupId == 1) {
            EpisodesAndEncounterViewModel.SelectFormEventListener listener = mEpisodesAndEncounterViewModel.getSelectFormEventListener();
            if (listener != null) {
                listener.onSelectFormFragment(form);
            }
        } else if (formGroupId == 2) {
            BillingViewModel.SelectFormEventListener listener = mViewModel.getSelectFormEventListener();
            if (listener != null) {
                listener.onSelectFormFragment(form);
            }
        }
    }

    void generateThumbnail(PdfForm pdfForm) {
        FragmentActivity activity = getActivity();

        if (!Util.isFragmentAttached(SelectFormFragment.this)) return;

        try {
            // The manager keeps the activity and callback from the first call. Any exception while
            // starting generation is logged rather than thrown.
            if (mPdfFormThumbnailManager == null) {
                mPdfFormThumbnailManager = new PdfFormThumbnailManager(activity, mViewModel.getAppExecutors(), mPdfFormThumbnailManagerCallback);
            }

            mPdfFormThumbnailManager.generateThumbnail(pdfForm);
        } catch (Exception e) {
            in.zalsavio.videocon.restclient.util.Log.e(TAG_NAME, e);
        }
    }

    /**
     * Requests storage permission, then fetches the forms of the given practice.
     * Closes the fragment if any permission is denied.
     */
    private void getForms(final int practiceId) {
        String[] permissionList = {
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        PermissionResult permissionResult = new PermissionResult(0, R.string.perm_desc_local_store, permissionList) {
            @Override
            public void onPermissionResult(int requestCode, String[] allowedPermissions, String[] excludedPermissions) {
                if (excludedPermissions != null && excludedPermissions.length > 0) {
                    closeFragment();
                } else {
                    // The practice id and the user PDF form are set on the view model before the
                    // fetch starts.
                    String message = getString(R.string.status_fetching_forms);

                    mViewModel.setSelectedPracticeId(practiceId);
                    mViewModel.setUserPdfForm();
                    mViewModel.getForms(mSettings.getLanguage(), message);
                }
            }
        };
        // The outcome is handled in onPermissionResult above.
        checkPermission(permissionResult, false);
    }
}
