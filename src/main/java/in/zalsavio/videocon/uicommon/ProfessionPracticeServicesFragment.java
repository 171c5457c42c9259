/*
 * Shows the charges of the practice chosen in the shared practices view model as a list, and lets
 * the user add, edit, delete, set as default, or copy charges from another practice. onCreateView
 * injects the fields, binds the layout, passes the chosen practice to the services view model and
 * fills the list through updateAdapter. Add and edit open a child fragment in the service
 * container. While that child is on the back stack, showFab hides the add button and footer, and
 * it shows them again once the stack is empty. The view model reports results to
 * mOnViewModelEventListener, which is registered in showFab and onResume and cleared in onPause.
 * The add, copy, update and delete callbacks show a snack bar and then either pop the child
 * fragment or refresh the list.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentProfessionChargesProfileBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.PracticeCharge;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticeServicesViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ProfessionPracticeServicesFragment extends BaseFragment {
    /**
     * Log tag for exceptions that the lifecycle methods catch and log at debug level.
     */
    static final String TAG_NAME = "ProfessionPracticeServicesFragment";

    /*
    ============================================================
		Field definitions
	================================================================
    */
    @Inject
    SessionData mSessionData;
    /**
     * Supplies the language passed to the copy and set-as-default calls; onResume reloads it so
     * the language is current.
     */
    @Inject
    Settings mSettings;
    /**
     * Shared with the other practice tabs; it supplies the current practice in onCreateView and
     * the full practice list for the copy dialog.
     */
    @Inject
    ProfessionPracticesMainViewModel mProfessionPracticesMainViewModel;
    /**
     * Holds the current practice, its charges and the charge being edited; the child add fragment
     * reads the charge set through setService before it is opened.
     */
    @Inject
    ProfessionPracticeServicesViewModel mProfessionServicesViewModel;
    /**
     * Set in onCreateView; updateAdapter and showFab dereference it, so neither may run before the
     * view is bound.
     */
    private FragmentProfessionChargesProfileBinding mBinding;
    /**
     * Created on the first updateAdapter call and reused after that; later refreshes pass new data
     * through setResult, so the click listener is attached only once.
     */
    private ProfessionPracticeServicesAdapter mPracticeServiceAdapter;

    /*
    ============================================================================
        Overrides
    ============================================================================
    */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Injection must come first because every later step reads the injected fields.
        DaggerHelper.getAppProviderComponent().inject(this);
        View view = inflater.inflate(R.layout.fragment_profession_charges_profile, container,
                false);

        // Enables onCreateOptionsMenu, which clears the menu so this page shows no menu items.
        setHasOptionsMenu(true);
        mBinding = DataBindingUtil.bind(view);
        mBinding.setProfessionPracticeServicesViewModel(mProfessionServicesViewModel);
        getActivity().setTitle(getString(R.string.my_practices_title));

        // Tells the services view model which practice to list. If the main view model is null, it
        // keeps whatever practice it already held.
        if (mProfessionPracticesMainViewModel != null) {
            Practice practice = mProfessionPracticesMainViewModel.getPractice();
            mProfessionServicesViewModel.setPractice(practice);
        }

        mBinding.recyclerViewServices.setHasFixedSize(true);
        mBinding.recyclerViewServices.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Fills the list for the first time. showFab below calls updateAdapter again, so the list
        // is refreshed twice during creation.
        updateAdapter();

        // Removing before adding keeps the listener registered once even when the view is
        // recreated for the same fragment instance, because the field holds the same listener
        // object.
        getChildFragmentManager().removeOnBackStackChangedListener(mBackStackChangeListener);
        getChildFragmentManager().addOnBackStackChangedListener(mBackStackChangeListener);
        // Sets the add button and footer from the current child back stack, for example hidden
        // when the view is recreated while the add screen is on the stack.
        showFab();
        mBinding.fabAdd.setOnClickListener(onFabClick);
        mBinding.copyButton.setOnClickListener(onCopyClick);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
    }

    @Override
    public void onResume() {
        // The try also wraps the super call. Any exception is only logged, and the steps after the
        // failing line are skipped.
        try {
            super.onResume();
            mSettings.load();
            mProfessionServicesViewModel.setPracticeServicesViewModelEventListener(mOnViewModelEventListener);
        } catch (Exception e) {
            Log.d(TAG_NAME, "onResume", e);
        }
    }

    @Override
    public void onPause() {
        try {
            super.onPause();

            // The view model drops this fragment's listeners while it is paused; onResume
            // registers the event listener again.
            mProfessionServicesViewModel
                    .setPracticeServicesViewModelEventListener(null);
            mProfessionServicesViewModel.setPracticeChangeListener(null);
        } catch (Exception e) {
            Log.d(TAG_NAME, "onPause", e);
        }
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            mProfessionServicesViewModel.setPracticeChangeListener(null);
        } catch (Exception e) {
            Log.d(TAG_NAME, "onDestroy", e);
        }
    }

    /**
     * A blank charge in insert mode becomes the view model's current service before the add
     * fragment opens, so that fragment starts empty and saves as a new charge.
     */
    View.OnClickListener onFabClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PracticeCharge pCharge = new PracticeCharge();
            pCharge.setInsertMode(true);
            mProfessionServicesViewModel.setService(pCharge);
            replaceFragment();
        }
    };
    /**
     * Orientation is locked before the dialog opens. The dialog's dismiss listener unlocks it, so
     * copy, cancel and any other dismissal all release the lock.
     */
    View.OnClickListener onCopyClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Util.lockOrientation(getActivity());
            showCopyPracticeDialog();
        }
    };

    /*
    =========================================================================================
    UI Routines
    =========================================================================================
     */
    void updateAdapter() {
        // Rebuilds the message label, add button and list from the services view model; a null
        // view model leaves the screen unchanged.
        if (mProfessionServicesViewModel == null) {
            return;
        }

        // In insert mode only the add-a-practice message shows and the add button is hidden; the
        // list and adapter are left as they were.
        if (mProfessionServicesViewModel.isInsertMode()) {
            mBinding.labelErrorMessage.setText(R.string.add_a_practice_message);
            mBinding.fabAdd.setVisibility(View.GONE);
            return;
        } else {
            mBinding.labelErrorMessage.setText("");
            mBinding.fabAdd.setVisibility(View.VISIBLE);
        }

        List<PracticeCharge> serviceList = null;
        // The (4, 1) feature check decides whether charges are listed. If it fails, the adapter
        // gets an empty list, so rows shown earlier are cleared and the permission message appears
        // instead.
        if (mProfessionServicesViewModel.isFeatureAllowed(4, 1)) {
            serviceList = mProfessionServicesViewModel.getServices();
            // Both a null and an empty list show the no-charge message; a null list is passed to
            // the adapter unchanged.
            if (serviceList == null || serviceList.size() == 0) {
                mBinding.labelErrorMessage.setText(R.string.no_practice_charge_message);
            } else {
                mBinding.labelErrorMessage.setText("");
            }
        } else {
            serviceList = new ArrayList<>();
            mBinding.labelErrorMessage
                    .setText(R.string.no_service_permission_error_message);
        }

        // The first call creates the adapter and attaches the click delegate; later calls only
        // swap its data.
        if (mPracticeServiceAdapter == null) {
            mPracticeServiceAdapter = new ProfessionPracticeServicesAdapter(serviceList,
                    getActivity());
            mPracticeServiceAdapter.setClickListener(mAdapterClickListener);
        } else {
            mPracticeServiceAdapter.setResult(serviceList);
        }

        // Skips setAdapter when the same adapter is already attached, so a refresh does not set
        // the recycler's adapter again.
        if (mBinding.recyclerViewServices.getAdapter() != mPracticeServiceAdapter) {
            mBinding.recyclerViewServices.setAdapter(mPracticeServiceAdapter);
        }
    }

    /**
     * Opens ProfessionPracticeServicesAddFragment in the service container for the charge already
     * set on the view model. Both the add button and item clicks go through this method.
     */
    private void replaceFragment() {
        Activity activity = getActivity();
        // getChildFragmentManager throws when the fragment is not added, so the transaction is
        // skipped for a detached fragment or a finishing activity.
        if (activity == null || activity.isFinishing() || !isAdded()) {
            return;
        }
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        Fragment practiceServicesAddFragment = new ProfessionPracticeServicesAddFragment();
        fragmentTransaction.replace(R.id.service_container, practiceServicesAddFragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The back stack entry lets the back key return to the list. Each push and pop reaches
        // showFab through mBackStackChangeListener.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Registers the event listener again, refreshes the list, then sets the add button and footer.
     * Those settings override the add-button visibility that updateAdapter chose. With the (4, 2)
     * check passing and one child entry open, both are hidden; after the pop the count is 0 and
     * both show.
     */
    void showFab() {
        mProfessionServicesViewModel.setPracticeServicesViewModelEventListener(mOnViewModelEventListener);
        updateAdapter();

        if (mProfessionServicesViewModel.isFeatureAllowed(4, 2)) {
            if (getChildFragmentManager().getBackStackEntryCount() > 0) {
                mBinding.fabAdd.setVisibility(View.GONE);
                mBinding.footerButtonBar.setVisibility(View.GONE);
            } else {
                mBinding.fabAdd.setVisibility(View.VISIBLE);
                mBinding.footerButtonBar.setVisibility(View.VISIBLE);
            }
        } else {
            mBinding.fabAdd.setVisibility(View.GONE);
            mBinding.footerButtonBar.setVisibility(View.GONE);
        }
    }

    /*
    ===========================================================================================
        Dialog presses
    ===========================================================================================
    */
    void showCopyPracticeDialog() {
        // Builds and shows the copy dialog, which lists the other practices whose charges can be
        // copied into the current one.
        if (mProfessionServicesViewModel == null) {
            return;
        }
        // Falls back to 0 when settings are absent; the value goes unchanged to
        // executeCopyCharges.
        int language = 0;
        if (mSettings != null) {
            language = mSettings.getLanguage();
        }
        List<Practice> practiceList = mProfessionPracticesMainViewModel.getPractices();
        Practice practice = mProfessionServicesViewModel.getPractice();
        // With no practice list or no current practice, the dialog is not built and an error is
        // shown instead.
        if (practiceList == null || practice == null) {
            Util.showError(getContext(), R.string.error_title,
                    getString(
                            R.string.error_no_practices_defined));
            return;
        }

        List<Practice> copyPracticeList = new ArrayList<Practice>();
        copyPracticeList.clear();
        // A practice qualifies only if its address id differs from the current one, it has at
        // least one charge, and the session allows (1, 4, 1) for that address. For example, with
        // current A, B holding 2 charges and C holding none, only B is offered.
        for (Practice currentPractice : practiceList
                ) {
            if (currentPractice.getAddressId() != practice.getAddressId() &&
                    currentPractice.getPracticeCharges() != null &&
                    currentPractice.getPracticeCharges().size() > 0 &&
                    mSessionData.isMFFAllowedForPractice(currentPractice.getAddressId(),
                            1, 4, 1)) {
                copyPracticeList.add(currentPractice);
            }
        }
        // When nothing qualifies, an error shows and the method returns without building the
        // dialog.
        if (copyPracticeList.size() == 0) {
            Util.showError(getContext(), R.string.error_title,
                    getString(
                            R.string.error_no_practices_for_service_copy));
            return;
        }
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_copy_service);

        final Spinner practiceSpinner = (Spinner) dialog.findViewById(R.id.practice_spinner);
        // ArrayAdapter shows each Practice through its toString in the spinner rows.
        ArrayAdapter<Practice> adapter = new ArrayAdapter(getActivity(),
                R.layout.user_type_spinner_item, copyPracticeList);
        practiceSpinner.setAdapter(adapter);
        Button copy_button = (Button) dialog.findViewById(R.id.copy_button);
        Button cancel_button = (Button) dialog.findViewById(R.id.cancel_button);

        // A final copy lets the anonymous click handler capture the language.
        final int finalLanguage = language;
        copy_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner holds only practices from the filtered, non-empty list, so the
                // selected item is one of them.
                Practice copyPractice = (Practice) practiceSpinner.getSelectedItem();
                mProfessionServicesViewModel.executeCopyCharges(copyPractice, finalLanguage);
                dialog.dismiss();
            }
        });

        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Every way of closing the dialog passes through here, which releases the orientation lock
        // set by onCopyClick.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Util.unlockOrientation(getActivity());
            }
        });

        dialog.show();
    }

    /*
    ===================================================================================
    Delegates
    ===================================================================================
    */
    ProfessionPracticeServicesAdapter.ClickListener mAdapterClickListener
            = new ProfessionPracticeServicesAdapter.ClickListener() {

        // Editing reuses the add fragment: the tapped charge is switched out of insert mode and
        // set as the current service, so that fragment updates it rather than creating a new one.
        @Override
        public void onItemClick(int position) {
            PracticeCharge pCharge = mPracticeServiceAdapter.getItem(position);
            pCharge.setInsertMode(false);
            mProfessionServicesViewModel.setService(pCharge);
            replaceFragment();
        }

        @Override
        public void onDeleteClick(int position) {
            // A null item ends the handler before any confirmation appears.
            final PracticeCharge service = mPracticeServiceAdapter.getItem(position);
            if (service == null) {
                return;
            }

            // The charge and its id are captured before the dialog opens, so the Yes handler
            // deletes the row that was tapped even if the list changes meanwhile.
            final int serviceId = service.getId();
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(R.string.delete_confirmation_dialog_message);
            builder.setCancelable(true);

            builder.setPositiveButton(R.string.yes,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            mProfessionServicesViewModel.executeDelete(service, serviceId);
                            dialog.cancel();
                        }
                    });

            builder.setNegativeButton(R.string.no,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();
        }

        @Override
        public void onSetAsDefault(int position) {
            // The default flag is set on a copy of the charge, so the listed item stays unchanged
            // until onServicesUpdate refreshes the list.
            PracticeCharge pCharge = mPracticeServiceAdapter.getItem(position);
            if (pCharge == null) {
                return;
            }

            PracticeCharge newPracticeCharge = new PracticeCharge();
            newPracticeCharge.copy(pCharge);
            newPracticeCharge.setDefaultService(true);
            mProfessionServicesViewModel.executeUpdate(mSettings.getLanguage(),
                    newPracticeCharge);
        }
    };

    ProfessionPracticeServicesViewModel.PracticeServicesViewModelEventListener
            mOnViewModelEventListener
            = new ProfessionPracticeServicesViewModel.PracticeServicesViewModelEventListener() {
        // When showErrorIfRefused returns true, the callback stops and no success message shows.
        // Popping the add fragment fires the back stack listener, which reaches updateAdapter
        // through showFab and refreshes the list.
        @Override
        public void onServicesAdd(ErrorInfo errorInfo) {
            if (showErrorIfRefused(errorInfo)) {
                return;
            }
            Util.showSnackBar(getActivity(), getView(), getString(R.string.add_practice_charge_message));
            if (getChildFragmentManager().getBackStackEntryCount() > 0) {
                Util.navigateBack(getChildFragmentManager());
            }
        }

        // Copying happens with no child fragment open, so the list is refreshed directly.
        @Override
        public void onServicesCopied(ErrorInfo errorInfo) {
            if (showErrorIfRefused(errorInfo)) {
                return;
            }
            Util.showSnackBar(getActivity(), getView(), getString(R.string.practice_charge_copy_message));
            updateAdapter();
        }

        // After an edit in the child fragment, the pop refreshes the list through showFab. A
        // set-as-default from the list has no child open, so the list is refreshed here.
        @Override
        public void onServicesUpdate(ErrorInfo errorInfo) {
            if (showErrorIfRefused(errorInfo)) {
                return;
            }
            Util.showSnackBar(getActivity(), getView(), getString(R.string.update_practice_charge_message));
            if (getChildFragmentManager().getBackStackEntryCount() > 0) {
                Util.navigateBack(getChildFragmentManager());
            } else {
                updateAdapter();
            }
        }

        // Unlike the other results, a delete is not checked with showErrorIfRefused; the message
        // and refresh always follow.
        @Override
        public void onServicesDelete(ErrorInfo errorInfo) {
            Util.showSnackBar(getActivity(), getView(), getString(R.string.delete_practice_charge_message));
            updateAdapter();
        }

        // This and the following empty callbacks ignore practice, queue, team, location and lookup
        // events; this page acts only on charge results, busy state and errors.
        @Override
        public void onPracticeListFetchCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onPracticeAddCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onPracticeUpdateCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onPracticeDeleteCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onQueueAddCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onQueueUpdateCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onQueueDeleteCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onManageQueueChargesCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onGetRolesCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onAddTeamCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onDeleteTeamCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onAssignRolesCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onTeamMembersFetchCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onAssignQueuesCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onValueListFetchCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onLocationAddCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onLocationUpdateCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onLocationDeleteCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onSearchCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onCityListFetchCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onLocalityListFetchCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onPincodeListFetchCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onStateListFetchCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onCountryListFetchCompleted(ErrorInfo errorInfo) {

        }

        // Busy changes from any view model call drive the shared indicator in BaseFragment.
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
     * Each push or pop on the child back stack calls showFab, which refreshes the list and sets
     * the add button and footer.
     */
    FragmentManager.OnBackStackChangedListener mBackStackChangeListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            showFab();
        }
    };
}
