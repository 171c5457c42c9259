/*
 * Builds, edits and views a patient bill. The data comes from a BillingViewModel scoped to this
 * fragment, plus an injected MyPatientsViewModel that supplies the queue, practice, doctors, bill
 * items and payment lists. On creation, init copies the caller-set fields and, in generate mode,
 * the queue data into the billing view model. onResume then either fetches an existing bill or
 * renders the local one, and results come back through a listener that is registered in onResume
 * and removed in onPause. Footer buttons validate the form, store a numeric action (1 collect, 2
 * save, 3 send, 4 close) and call generate, update or close; the result callbacks use that action
 * to choose between the collection screen and going back. Before handing off to the collection or
 * payment summary screen, the fragment sets a switched flag so that returning here skips
 * reinitialisation and refetching.
 */
package in.zalsavio.videocon.uicommon;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentBillingBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.BillChargeGroup;
import in.zalsavio.videocon.restclient.model.BillItem;
import in.zalsavio.videocon.restclient.model.BillPayment;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Notification;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.util.Log;
import in.zalsavio.videocon.restclient.viewmodel.BillingViewModel;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * The caller sets the package-private fields below before the fragment is shown. They are only
 * read in init, so changing them after onCreateView has no effect until the view is created again.
 */
public class BillingFragment extends BaseFragment {
    public static final String TAG_NAME = "BillingFragment";
    // stores generate bill event timings for analysis
    Long mStartTime;
    /**
     * Only consulted in init, and init returns before reaching it when the view model reports a
     * fragment switch, so a return from the collection screen never resets.
     */
    boolean reset = false; // when set, the view model is reset on init

    @Inject
    Settings mSettings;

    BillingAdapter mChargeItemAdapter;

    @Inject
    MyPatientsViewModel mMyPatientsViewModel;
    BillingViewModel mBillingViewModel;

    ArrayAdapter<User> mDoctorsSpinnerAdapter;
    UserDetailsCustomArrayAdapter mPatientsSpinnerAdapter;
    private ArrayAdapter<BillChargeGroup> mBillChargeGroupsAdapter;

    private FragmentBillingBinding mBinding;
    BillCollectionAdapter mBillCollectionAdapter;

    // parameters set by the caller before the fragment is shown
    BaseUser mPrimaryUser;

    /**
     * Passed to the view model in init only when non-null; a null value leaves any notification
     * already held by the view model in place.
     */
    Notification mNotification;
    /**
     * Zero means unset and keeps the view model's current mode. As updateView uses it, 1 enables
     * the spinners and the save, send and collect buttons, while 2 is read-only and shows the pay
     * bill and back buttons instead.
     */
    int mViewMode; // is this for new bill, or seen by patient?
    /**
     * Zero means unset; init forwards only a non-zero id.
     */
    int mPatientBillId;

    /**
     * Fixed two-decimal pattern for the summary labels: 1234.5 shows as "1234.50" and 0 as "0.00",
     * with no grouping separators.
     */
    static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#0.00");

    public BillingFragment(){}

    /**
     * Runs when the user chooses to keep the balance pending in the dialog from showDialog. It
     * closes the bill the same way as the end consultation button, except that it passes true for
     * the fourth argument where the button passes false.
     */
    BillCollectionMessageDialog.BillCollectionMessageListener mDialogEventListener = new BillCollectionMessageDialog.BillCollectionMessageListener() {
        @Override
        public void onKeepPendingClicked() {
            Date followUpDate  = mMyPatientsViewModel.getFollowUpDate();
            // close bill
            mBillingViewModel.setAction(4);
            mBillingViewModel.executeCloseBill(mMyPatientsViewModel.getAppointmentDate().getTime(),
                    mMyPatientsViewModel.getSelectedPractice().getAddressId(),
                    mMyPatientsViewModel.getSelectedSessionId(),
                    true,
                    followUpDate);
        }
    };
    /**
     * Every bill-changing button runs validate first and stops if it fails. It then records the
     * action code in the view model before calling generateBill, because onGenerateBill and
     * onBillUpdated read that code afterwards to decide where to navigate.
     */
    View.OnClickListener mFooterButtonsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch(v.getId()){
                case R.id.button_send_bill:
                    if(!validate(true)){
                        return;
                    }
                    mBillingViewModel.setAction(3);
                    generateBill();
                    break;
                case R.id.button_save:
                    if(!validate(true)){
                        return;
                    }
                    mBillingViewModel.setAction(2);
                    generateBill();
                    break;
                case R.id.button_collect:
                    if(!validate(true)){
                        return;
                    }
                    mBillingViewModel.setAction(1);
                    generateBill();
                    break;
                // Goes straight to the collection screen without generating or updating. This
                // button is only visible in view mode 2, where validate returns true immediately.
                case R.id.button_pay_bill:
                    if(!validate(true)){
                        return;
                    }
                    navigateToCollect();
                    break;
                case R.id.button_back:
                    Util.navigateBack(getFragmentManager());
                    break;
                case R.id.button_end_consultation:
                    if(!validate(true)){
                        return;
                    }
                    // With invokeFrom 3 and a positive latest balance (for example 150.00 still
                    // owed), the user is asked first through showDialog; otherwise the bill is
                    // closed at once with false as the pending flag.
                    if((mBillingViewModel.getInvokeFrom() == 3)
                            && (mBillingViewModel.getLatestBalance()>0)){
                        showDialog();
                    } else {
                        Date followUpDate = mMyPatientsViewModel.getFollowUpDate();
                        // close bill
                        mBillingViewModel.setAction(4);
                        mBillingViewModel.executeCloseBill(mMyPatientsViewModel.getAppointmentDate().getTime(),
                                mMyPatientsViewModel.getSelectedPractice().getAddressId(),
                                mMyPatientsViewModel.getSelectedSessionId(),
                                false,
                                followUpDate);
                    }
                    break;
            }
        }
    };
    /**
     * Opens the payment summary for the collected amount. The switched flag is set first so that,
     * when the back stack returns here, init and onResume skip resetting and refetching and only
     * redraw.
     */
    View.OnClickListener mOnBillPaymentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // notify the state of fragment change
            if(mBillingViewModel != null) {
                mBillingViewModel.setFragmentSwitched(true);
            }

            BillPaymentSummaryFragment billPaymentFragment = new BillPaymentSummaryFragment();
            // makeParams is read from the current view model state here, so the summary screen
            // sees the bill as it stands at the moment of the click.
            billPaymentFragment.mViewModelParams = mBillingViewModel.makeParams();
            getParentFragmentManager().beginTransaction()
                    .replace(R.id.container, billPaymentFragment, BillPaymentSummaryFragment.TAG_NAME)
                    .addToBackStack(BillCollectionFragment.TAG_NAME)
                    .commit();
        }
    };
    /**
     * Stores the spinner's current item as the selected doctor. An invalid choice shows an error
     * but the header is still refreshed, so the picture and labels always follow the spinner.
     */
    AdapterView.OnItemSelectedListener mOnDoctorSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            mBillingViewModel.setSelectedDoctor((User)mBinding.spinnerDoctors.getSelectedItem());
            if(!mBillingViewModel.isValidDoctorSelected()){
                Util.showError(getActivity(),R.string.error_title_billing,
                        getString(R.string.error_message_billing_empty_doctor));
            }
            updateDoctorDetails();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
    /**
     * The selected item is cast to BaseUser, matching the type used for mPrimaryUser in init.
     */
    AdapterView.OnItemSelectedListener mOnPatientSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            mBillingViewModel.setPatient((BaseUser)mBinding.spinnerPatientName.getSelectedItem());
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
    /**
     * Applies the edited amount to whichever bill item was stored by setSelectedBillItem in
     * onChargeClicked, then redraws the list and totals.
     */
    ValueEditorDialogFragment.ValueEditorEventListener mValueEditorEventListener = new ValueEditorDialogFragment.ValueEditorEventListener() {
        @Override
        public void onSelected(double value) {
            mBillingViewModel.updateBillItemCharge(value);
            updateAdapter();
        }
    };
    BillingAdapter.GenerateBillClickListener mOnAdapterClickListener = new BillingAdapter.GenerateBillClickListener() {
        @Override
        public void onItemNameClick(int position) {
        }

        // setSelectedBillItem must run before the dialog opens, because the editor callback only
        // passes the new value and relies on the view model to know which item it belongs to. The
        // dialog starts with the item's current charge.
        @Override
        public void onChargeClicked(int position) {
            BillItem item = mChargeItemAdapter.getItem(position);
            if(item == null){
                return;
            }
            mBillingViewModel.setSelectedBillItem(item);
            ValueEditorDialogFragment valueEditorDialogFragment = new ValueEditorDialogFragment();
            valueEditorDialogFragment.mValue = item.chargeAmount;
            valueEditorDialogFragment.mValueEditorEventListener = mValueEditorEventListener;
            valueEditorDialogFragment.show(getParentFragmentManager(), ValueEditorDialogFragment.TAG_NAME);
        }

        // A position without an item is ignored. Otherwise the item is removed from the view model
        // and updateAdapter rebuilds the list and totals, which may switch to the empty-list
        // message in generate mode.
        @Override
        public void onDeleteClicked(int position) {
            BillItem item = mChargeItemAdapter.getItem(position);
            if(item == null){
                return;
            }
            mBillingViewModel.removeBillItem(item);
            updateAdapter();
        }

        @Override
        public void onItemQuantityChanged(int position) {

        }

        // Selecting or unselecting an item can change the bill total, so only the summary is
        // recomputed here, not the whole list.
        @Override
        public void onItemSelected(int position) {
            updateBillTotal();
        }

    };
    /**
     * Uses physical address id 0 when no practice is selected and passes the saved language
     * setting to the view model along with the new item.
     */
    CustomPracticeBillItemAddDialog.CustomBillItemAddEventListener mOnItemAddEventListener = new CustomPracticeBillItemAddDialog.CustomBillItemAddEventListener() {
        @Override
        public void onAddClicked(BillItem customItem) {
            int physicalAddressId = 0;
            if(mMyPatientsViewModel.getSelectedPractice() != null){
                physicalAddressId = mMyPatientsViewModel.getSelectedPractice().getAddressId();
            }
            mBillingViewModel.addBillItem(customItem, physicalAddressId, mSettings.getLanguage());
            updateAdapter();
        }
    };
    /**
     * Quantity entry is disabled for custom charges, and the dialog gets the charge groups so the
     * new item can be put in one.
     */
    View.OnClickListener mOnAddCustomItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CustomPracticeBillItemAddDialog customPracticeBillItemAddDialog = new CustomPracticeBillItemAddDialog();
            customPracticeBillItemAddDialog.mEventListener = mOnItemAddEventListener;
            customPracticeBillItemAddDialog.setEnableQuantity(false);
            customPracticeBillItemAddDialog.setBillChargeGroups(mMyPatientsViewModel.getBillChargeGroups());
            customPracticeBillItemAddDialog.show(getParentFragmentManager(), CustomPracticeBillItemAddDialog.TAG_NAME);
        }
    };
    /**
     * Registered in onResume and cleared in onPause, so these callbacks only reach the fragment
     * while it is resumed. The advance payment, payment, UPI and collection callbacks are not used
     * on this screen.
     */
    BillingViewModel.BillingViewModelEventListener mOnViewModelEventListener = new BillingViewModel.BillingViewModelEventListener() {
        @Override
        public void onGetAdvancePaymentList(ErrorInfo errorInfo) {

        }

        @Override
        public void onDeleteAdvancePayment(ErrorInfo errorInfo) {

        }

        @Override
        public void onMakeAdvancePayment(ErrorInfo errorInfo) {

        }

        // Marks the bill as generated, then uses the action stored by the footer button: collect
        // (1) and send (3) continue to the collection screen, while save (2) returns to the
        // previous screen.
        @Override
        public void onGenerateBill(ErrorInfo errorInfo) {
            // mark the bill as generated
            mBillingViewModel.setBillStatus(1);
            mBillingViewModel.setBillId(mBillingViewModel.getBillId());
            if(mBillingViewModel.getAction() == 1
                    || mBillingViewModel.getAction() == 3){
                navigateToCollect();
            } else {
                Util.navigateBack(getFragmentManager());
            }
        }

        // Same navigation rule as onGenerateBill, without touching the bill status, because an
        // update only happens for a bill that was already generated.
        @Override
        public void onBillUpdated(ErrorInfo errorInfo) {
            if(mBillingViewModel.getAction() == 1
                    || mBillingViewModel.getAction() == 3){
                navigateToCollect();
            } else {
                Util.navigateBack(getFragmentManager());
            }
        }

        // Both fetch results simply redraw, because the fetched bill has already been stored in
        // the view model by the time the callback fires.
        @Override
        public void onBillFetched(ErrorInfo errorInfo) {
            updateView();
        }

        @Override
        public void onPatientBillFetched(ErrorInfo errorInfo) {
            updateView();
        }

        // Closing leaves the billing screen regardless of the action or pending flag used.
        @Override
        public void onCloseBill(ErrorInfo errorInfo) {
            Util.navigateBack(getFragmentManager());
        }

        @Override
        public void onMakePayment(ErrorInfo error) {

        }

        @Override
        public void onCloseBillCollection(ErrorInfo error) {

        }

        @Override
        public void onUpiRequestSend(ErrorInfo errorInfo) {

        }

        @Override
        public void onDeletePayment(ErrorInfo errorInfo) {

        }

        @Override
        public void onUpdatePayment(ErrorInfo errorInfo) {

        }

        // Forwards busy state and errors to the BaseFragment helpers so that every request shows
        // the shared indicator and error handling.
        @Override
        public void onBusyStateChange(boolean isBusy) {
            showBusyIndicator(isBusy);
        }

        @Override
        public void onError(RestClientException e) {
            showError(e);
        }
    };


    /**
     * Injection and binding happen before the activity check, so the bare root is always returned
     * even when the fragment is detached. In that case no view model is created and no listeners
     * are attached.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DaggerHelper.getAppProviderComponent().inject(this);
        mBinding =  FragmentBillingBinding.inflate(inflater, container, false);
        if(getActivity()==null){
            return mBinding.getRoot();
        }

        // Scoped to this fragment, so the bill state survives configuration changes but not the
        // fragment's removal; the switched flag relies on the fragment staying on the back stack
        // while another screen replaces it.
        mBillingViewModel = new ViewModelProvider(this).get(BillingViewModel.class);

        // for actionbar related changes
        setHasOptionsMenu(true);
        // On phones the screen is held in portrait while billing; onPause unlocks it.
        if(isMobile()){
            Util.lockOrientation(getActivity(), ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mBinding.setBillingViewModel(mBillingViewModel);

        // init must run before the invokeFrom check below, because in generate mode it is init
        // that copies invokeFrom from MyPatientsViewModel.
        init();

        // Invoke source 4 shows the practice and queue names as a custom action bar view; every
        // other source clears that view and uses the plain billing title.
        if(mBillingViewModel.getInvokeFrom() != 4) {
            resetActionBar();
            getActivity().setTitle(getString(R.string.billing));
        } else {
            getActivity().setTitle("");
            setupActionBar();
        }


        // set bill payment click listeners for both collected amount and drop down arrow
        mBinding.imageDropDownCollected.setOnClickListener(mOnBillPaymentClickListener);
        mBinding.containerAlreadyCollected.setOnClickListener(mOnBillPaymentClickListener);

        mBinding.recyclerViewBillItems.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list's own size does not depend on its contents, which lets the RecyclerView skip
        // relayout of the container when items change.
        mBinding.recyclerViewBillItems.setHasFixedSize(true);
        mBinding.buttonAddCustomCharge.setOnClickListener(mOnAddCustomItemClickListener);
        mBinding.buttonSendBill.setOnClickListener(mFooterButtonsClickListener);
        mBinding.buttonSave.setOnClickListener(mFooterButtonsClickListener);
        mBinding.buttonEndConsultation.setOnClickListener(mFooterButtonsClickListener);
        mBinding.buttonCollect.setOnClickListener(mFooterButtonsClickListener);
        mBinding.buttonPayBill.setOnClickListener(mFooterButtonsClickListener);
        mBinding.buttonBack.setOnClickListener(mFooterButtonsClickListener);
        return mBinding.getRoot();
    }
    /**
     * Detaches the view model listener so late results do not touch a paused fragment. The log
     * reports the milliseconds since the matching onResume, and any exception from these steps is
     * logged at debug level instead of being thrown.
     */
    @Override
    public void onPause(){
        try {
            super.onPause();
            mBillingViewModel.setViewModelEventListener(null);
            Util.unlockOrientation(getActivity());
            Log.i(TAG_NAME, "Generate Bill Time (Millis) : " + (System.currentTimeMillis() - mStartTime));
            mStartTime = 0L;
        }catch(Exception e){
            android.util.Log.d(TAG_NAME,"onPause" + e.getLocalizedMessage());
        }
    }
    /**
     * Starts the timing read back in onPause, reloads settings for the language used in requests,
     * and reattaches the view model listener before any request is started so its result is not
     * missed.
     */
    @Override
    public void onResume(){
        try {
            mStartTime = System.currentTimeMillis();
            super.onResume();
            mSettings.load();

            mBillingViewModel.setViewModelEventListener(mOnViewModelEventListener);
            // A fresh arrival picks the work by view mode. In mode 1, a bill with billing status 1
            // switches to update mode 2 and is fetched; otherwise new-bill mode 1 is drawn
            // locally. Mode 2 fetches the patient's bill. A return from a switched screen only
            // redraws.
            if (!mBillingViewModel.isFragmentSwitched()) {
                if (mBillingViewModel.getViewMode() == 1) {
                    if (mBillingViewModel.getBillingStatus() == 1) {
                        // bill already generated: fetch it for update
                        mBillingViewModel.setMode(2);
                        mBillingViewModel.executeGetBill(mSettings.getLanguage());
                    } else {
                        mBillingViewModel.setMode(1);
                        updateView();
                    }
                } else if (mBillingViewModel.getViewMode() == 2) {
                    mBillingViewModel.executeGetBillForPatient(mSettings.getLanguage());
                }
            } else {
                updateView();
            }

            // Cleared after every resume, so only the first resume after a hand-off skips the
            // fetch.
            mBillingViewModel.setFragmentSwitched(false);
        }catch(Exception e){
            android.util.Log.d(TAG_NAME,"onResume" + e.getLocalizedMessage());
        }
    }

    /**
     * Inflates the two-label queue view into the support action bar and blanks the normal title
     * and subtitle so that only the custom labels show. Activities that are not AppCompatActivity
     * are left untouched.
     */
    void setupActionBar(){
        FragmentActivity activity = getActivity();
        if (activity instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
            // enable the custom view for the title labels
            ActionBar actionBar = appCompatActivity.getSupportActionBar();
            if (actionBar != null) {
                // Inflated without a parent because the action bar takes ownership through
                // setCustomView.
                View customView = LayoutInflater.from(getActivity()).inflate(R.layout.menu_queue_view, null);
                TextView labelPracticeName = customView.findViewById(R.id.appointment_practice_label);
                TextView subtitle = customView.findViewById(R.id.appointment_queue_label);
                labelPracticeName.setText(mMyPatientsViewModel.getSelectedPracticeName());
                subtitle.setText(mMyPatientsViewModel.getSelectedQueueName());
                actionBar.setCustomView(customView);
                actionBar.setDisplayShowCustomEnabled(true);
                actionBar.setSubtitle("");

            }
            appCompatActivity.setTitle("");
        }
    }
    /**
     * Undoes setupActionBar by hiding and dropping the custom view; the title is blanked here, and
     * onCreateView sets the billing title right after the call.
     */
    @Override
    void resetActionBar() {
        FragmentActivity activity = getActivity();
        if (activity instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
            // disable the custom view for the title labels
            ActionBar actionBar = appCompatActivity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowCustomEnabled(false);
                actionBar.setCustomView(null);
            }
            appCompatActivity.setTitle("");
        }
    }

    /**
     * Clearing first removes items added by the activity or other fragments, so this screen shows
     * no overflow actions.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Only the home/up button is handled, and it behaves exactly like the system back press.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id != android.R.id.home){
            return super.onOptionsItemSelected(item);
        }
        getActivity().onBackPressed();
        return true;
    }

    /**
     * Rebuilds the doctor and patient spinners from the view model on every call, sets button
     * visibility from view mode and invoke source, refreshes the bill list and totals, and creates
     * the charge group spinner once. Nothing is drawn when the binding, the view model or the
     * activity is missing.
     */
    void updateView(){
        if (mBillingViewModel == null || mBinding == null) {
            return;
        }
        FragmentActivity activity = getActivity();
        // Fetch callbacks can arrive after the fragment is detached, so the attached check guards
        // every later getString and getContext call.
        if(activity == null || !Util.isFragmentAttached(this)){
            return;
        }
        // The dropdown row of the currently selected doctor gets the tab colour.
        mDoctorsSpinnerAdapter = new ArrayAdapter<User>(getActivity(), R.layout.bill_dropdown_doctor_name, mBillingViewModel.getDoctorList()) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v;
                if( mDoctorsSpinnerAdapter.getItem(position) != null
                        && mBillingViewModel.getSelectedDoctorId() ==  mDoctorsSpinnerAdapter.getItem(position).getUserId()){
                    v = super.getDropDownView(position, convertView, parent);
                    v.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.colorTab));
                }else{
                    // Unselected rows pass a null convertView so a recycled view that was coloured
                    // for the selected row is not reused with the highlight still on it.
                    v = super.getDropDownView(position, null, parent);
                }
                return v;
            }
        };
        mDoctorsSpinnerAdapter.setDropDownViewResource(R.layout.user_type_spinner_item);
        mBinding.spinnerDoctors.setAdapter(mDoctorsSpinnerAdapter);
        // -1 means the view model has no matching position; the spinner then keeps its default
        // first item, and the listener attached after this will report that item.
        if(mBillingViewModel.getServicedByUserSpinnerPosition()!=-1) {
            mBinding.spinnerDoctors.setSelection(mBillingViewModel.getServicedByUserSpinnerPosition());
        }
        mBinding.spinnerDoctors.setOnItemSelectedListener(mOnDoctorSelectedListener);

        // The practice id is passed to the patient adapter, which uses it when showing each
        // patient's details.
        int physicalAddressId = mMyPatientsViewModel.getSelectedPracticeId();

        mPatientsSpinnerAdapter = new UserDetailsCustomArrayAdapter(getActivity(),
                R.layout.bill_dropdown_patient_name, mBillingViewModel.getPatientList(), physicalAddressId, false) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v;
                // Only User entries carry a user id, so patients of other BaseUser types are never
                // highlighted, and the check keeps the cast safe.
                if( mPatientsSpinnerAdapter.getItem(position) != null
                        && mPatientsSpinnerAdapter.getItem(position) instanceof User
                        &&  mBillingViewModel.getSelectedPatientUserId() ==  ((User)mPatientsSpinnerAdapter.getItem(position)).getUserId()){
                    v = super.getDropDownView(position, convertView, parent);
                    v.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.colorTab));
                }else{
                    v = super.getDropDownView(position, null, parent);
                }
                return v;
            }
        };
        mPatientsSpinnerAdapter.setDropDownViewResource(R.layout.user_type_spinner_item);
        mBinding.spinnerPatientName.setAdapter(mPatientsSpinnerAdapter);
        if(mBillingViewModel.getPatientSpinnerPosition()!=-1) {
            mBinding.spinnerPatientName.setSelection(mBillingViewModel.getPatientSpinnerPosition());
        }
        mBinding.spinnerPatientName.setOnItemSelectedListener(mOnPatientSelectedListener);

        mBinding.containerPatientDetails.setVisibility(View.VISIBLE);
        mBinding.headerContainer.setVisibility(View.VISIBLE);

        // Sources 1 and 4 hide End consultation, and any source outside 1 to 4 also leaves it
        // hidden; only 2 and 3 show it, and then only in edit mode.
        boolean showEndConsultationButton = false;

        switch(mBillingViewModel.getInvokeFrom()){
            case 1:
            case 4:
                break;
            case 2:
            case 3:
                showEndConsultationButton = true;
                break;
        }

        // Any view mode other than 1, not just 2, makes the form read-only.
        boolean makeEnabled = mBillingViewModel.getViewMode() == 1;

        mBinding.spinnerDoctors.setEnabled(makeEnabled);
        mBinding.spinnerPatientName.setEnabled(makeEnabled);
        mBinding.buttonAddCustomCharge.setVisibility((makeEnabled?View.VISIBLE:View.GONE));
        mBinding.buttonCollect.setVisibility((makeEnabled?View.VISIBLE:View.GONE));
        mBinding.buttonSave.setVisibility((makeEnabled?View.VISIBLE:View.GONE));
        mBinding.buttonSendBill.setVisibility((makeEnabled?View.VISIBLE:View.GONE));
        mBinding.buttonDivider.setVisibility((makeEnabled?View.VISIBLE:View.GONE));
        mBinding.buttonEndConsultation.setVisibility((makeEnabled && showEndConsultationButton?View.VISIBLE:View.GONE));
        mBinding.dividerButtonEndConsultation.setVisibility((makeEnabled && showEndConsultationButton?View.VISIBLE:View.GONE));

        // button pay bill is made visible only in case of view mode
        mBinding.buttonPayBill.setVisibility((makeEnabled)?View.GONE:View.VISIBLE);
        // The back button follows the same rule as pay bill: shown only when the form is
        // read-only.
        mBinding.buttonBack.setVisibility((makeEnabled)?View.GONE:View.VISIBLE);

        // The bill list is refreshed on every call, and it also refreshes the totals.
        updateAdapter();

        // Created only once, so later redraws keep the user's chosen group instead of resetting
        // the spinner and firing its listener again. The list starts with an "all groups" entry
        // named from resources.
        if(mBinding.spinnerChargeGroups.getAdapter() == null){
            String defaultName = getString(R.string.all_groups);
            mBillChargeGroupsAdapter = new ArrayAdapter<BillChargeGroup>(activity,
                    R.layout.user_type_spinner_item, mMyPatientsViewModel.getBillChargeGroups(defaultName)){
                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    BillChargeGroup item = mBillChargeGroupsAdapter.getItem(position);
                    View v;
                    if( item != null
                            && mMyPatientsViewModel.getSelectedChargeGroupId() == item.chargeGroupId){
                        v = super.getDropDownView(position, convertView, parent);
                        v.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.colorTab));
                    }else{
                        v = super.getDropDownView(position, null, parent);
                    }
                    return v;
                }
            };
            mBinding.spinnerChargeGroups.setAdapter(mBillChargeGroupsAdapter);
            mBinding.spinnerChargeGroups.setOnItemSelectedListener(mOnChargeGroupSelectedListener);
        }

    }

    /**
     * Refreshes the doctor header from the view model's current selection. A missing picture falls
     * back to the grey placeholder, and an empty title or registration hides its label rather than
     * showing blank text.
     */
    void updateDoctorDetails(){
        String profilePicture = mBillingViewModel.getSelectedDoctorProfilePicture();
        if(TextUtils.isEmpty(profilePicture)) {
            mBinding.viewDoctorProfilePicture.setImageResource((R.drawable.ic_user_512_grey));
        }else {
            // The disk cache is skipped, so the picture is downloaded again on each selection
            // instead of being served from an earlier copy.
            Glide.with(getActivity()).load(profilePicture)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(mBinding.viewDoctorProfilePicture);
        }
        String doctorTitle = mBillingViewModel.getSelectedDoctorTitle();
        if(TextUtils.isEmpty(doctorTitle)) {
            mBinding.labelDoctorTitle.setVisibility(View.GONE);
        }else {
            mBinding.labelDoctorTitle.setVisibility(View.VISIBLE);
            mBinding.labelDoctorTitle.setText(doctorTitle);
        }
        String registration = mBillingViewModel.getSelectedRegistration();
        if(TextUtils.isEmpty(registration)) {
            mBinding.labelDoctorInfo.setVisibility(View.GONE);
        }else {
            mBinding.labelDoctorInfo.setVisibility(View.VISIBLE);
            // The registration is inserted into a localised format string, so its wording and
            // position come from resources.
            mBinding.labelDoctorInfo.setText(String.format(getString(R.string.doctor_registration_info), registration));
        }
    }
    /**
     * Reuses one BillingAdapter across calls and only rebinds the RecyclerView when the adapter
     * instance changes, which keeps the current list from being reset on every refresh. Items are
     * editable only in view mode 1, and the totals are recomputed at the end.
     */
    void updateAdapter(){
        // Items are filtered by the charge group chosen in the group spinner, so an empty result
        // can mean an empty group rather than an empty bill.
        List<BillItem> billItems = mBillingViewModel.getBillItems(mMyPatientsViewModel.getSelectedChargeGroupId());

        boolean enabled = mBillingViewModel.getViewMode() == 1;
        if(mChargeItemAdapter == null){
            mChargeItemAdapter = new BillingAdapter(getActivity(), billItems, enabled, 1);
        } else {
            mChargeItemAdapter.setResult(billItems, enabled, 1);
        }
        // Set on every call, including when an existing adapter is reused.
        mChargeItemAdapter.setClickListener(mOnAdapterClickListener);
        if(mBinding.recyclerViewBillItems.getAdapter() != mChargeItemAdapter) {
            mBinding.recyclerViewBillItems.setAdapter(mChargeItemAdapter);
        }

        // Null and an empty list are treated alike.
        if(billItems == null
                || billItems.size() == 0) {
            // set the error in case of generate bill mode
            // and not set to visible in case of view mode
            if(mBillingViewModel.getViewMode() == 1) {
                mBinding.recyclerViewBillItems.setVisibility(View.GONE);
                mBinding.labelError.setVisibility(View.VISIBLE);
                mBinding.labelError.setText(getString(R.string.queue_charges_message));
            } else {
                mBinding.labelError.setText("");
                mBinding.labelError.setVisibility(View.GONE);
                mBinding.recyclerViewBillItems.setVisibility(View.VISIBLE);
            }
        } else {
            mBinding.labelError.setText("");
            mBinding.labelError.setVisibility(View.GONE);
            mBinding.recyclerViewBillItems.setVisibility(View.VISIBLE);
        }
        updateBillTotal();
    }

    /**
     * Asks before closing a bill that still has money owed. The amount uses the default locale
     * number format instead of DECIMAL_FORMAT, so for example 1500 may appear as "1,500". The
     * dialog answers through mDialogEventListener.
     */
    void showDialog(){
        BillCollectionMessageDialog messageDialog = new BillCollectionMessageDialog();
        messageDialog.mMessage = "The bill has ₹ " + DecimalFormat.getInstance().format(mBillingViewModel.getLatestBalance()) + " pending. Press cancel to go back to bill";
        messageDialog.mClickListener = mDialogEventListener;
        messageDialog.show(getParentFragmentManager(), BillCollectionMessageDialog.TAG_NAME);
    }

    /**
     * Mode 1 creates a new bill using the appointment time, practice address and session; mode 2
     * updates the existing one without the address. Any other mode sends nothing, so no result
     * callback follows.
     */
    void generateBill(){
        if(mBillingViewModel.getMode() == 1) {
            mBillingViewModel.executeGenerateBill(
                    mMyPatientsViewModel.getAppointmentDate().getTime(),
                    mMyPatientsViewModel.getSelectedPractice().getAddressId(),
                    mMyPatientsViewModel.getSelectedSessionId());
        } else if(mBillingViewModel.getMode() == 2){
            mBillingViewModel.executeUpdateBill(mMyPatientsViewModel.getAppointmentDate().getTime(),
                    mMyPatientsViewModel.getSelectedSessionId());
        }
    }
    /**
     * Replaces this fragment in the shared container with the collection screen, passing the view
     * model's parameters. Adding the transaction to the back stack lets back return here, and the
     * switched flag set first makes that return skip reinitialisation.
     */
    void navigateToCollect(){
        // notify the state of fragment change
        if(mBillingViewModel != null) {
            mBillingViewModel.setFragmentSwitched(true);
        }

        BillCollectionFragment billingFragment = new BillCollectionFragment();
        billingFragment.mViewModelParams = mBillingViewModel.makeParams();
        getParentFragmentManager().beginTransaction()
                .replace(R.id.container, billingFragment, BillCollectionFragment.TAG_NAME)
                .addToBackStack(BillCollectionFragment.TAG_NAME)
                .commit();
    }

    void updateSummaryAdapter(){
        double actualBill = mBillingViewModel.getTotalBill();
        double amountCollected = mBillingViewModel.getPaidAmount();
        List<BillPayment> payments = mBillingViewModel.getBillPayments();
        int billingMode = mBillingViewModel.getViewMode();
        if(mBillCollectionAdapter == null){
            mBillCollectionAdapter = new BillCollectionAdapter(getActivity(),
                    null,
                    actualBill,
                    amountCollected,
                    payments,
                    Collections.emptyList(),
                    billingMode);
        } else {
            mBillCollectionAdapter.setResult(null,
                    actualBill,
                    amountCollected,
                    payments,
                    Collections.emptyList(),
                    billingMode);
        }
    }

    /**
     * Fills the summary block with total, collected and balance. The balance label and colour show
     * whether money is owed, fully paid or overpaid, and the collected row is only tappable when
     * there are payments to list.
     */
    void updateBillTotal(){
        List<BillPayment> payments = mBillingViewModel.getBillPayments();
        boolean hasPayments = payments != null && payments.size()>0;


        double actualBill = mBillingViewModel.getTotalBill();
        double waived = mBillingViewModel.getWaivedAmount();
        double amountCollected = mBillingViewModel.getPaidAmountWithoutWaiver();
        // For example, a total of 500 with 0 waived and 200 collected gives a balance of 300; 600
        // collected gives -100.
        double balance = actualBill + waived - amountCollected;

        String balanceText = getString(R.string.balance);
        int balanceTextColor = R.color.textColorGreen;
        // A negative balance is relabelled as an additional amount and shown positive: -100
        // displays "100.00" in green. A balance equal to the total (nothing collected) is red, any
        // other non-zero balance such as 300 is yellow, and zero stays green.
        if(balance<0.0){
            balanceText = getString(R.string.additional_amount_collected);
            balance = Math.abs(balance);
        } else if(balance == actualBill){
            balanceTextColor = R.color.textColorFullRed;
        } else if(balance!=0.0){
            balanceTextColor = R.color.dark_yellow;
        }

        mBinding.containerBillSummary.setVisibility(View.VISIBLE);
        mBinding.labelTotalAmount.setText(DECIMAL_FORMAT.format(actualBill));
        mBinding.labelCollectedAmount.setText(DECIMAL_FORMAT.format(amountCollected));
        mBinding.labelBalance.setText(balanceText);
        mBinding.labelBalanceAmount.setText(DECIMAL_FORMAT.format(balance));
        // even if recycler view is visible, lets make the arrow invisible if no item is present
        mBinding.imageDropDownCollected.setVisibility((!hasPayments)?View.INVISIBLE:View.VISIBLE);
        // Both the arrow and the whole collected row share mOnBillPaymentClickListener, so both
        // are disabled together when there are no payments.
        mBinding.imageDropDownCollected.setClickable(hasPayments);
        mBinding.imageDropDownCollected.setEnabled(hasPayments);
        mBinding.containerAlreadyCollected.setClickable(hasPayments);
        mBinding.containerAlreadyCollected.setEnabled(hasPayments);
        // The colour resource is chosen above and resolved here against the activity, so it
        // follows the app theme.
        mBinding.labelBalanceAmount.setTextColor(ContextCompat.getColor(getActivity(), balanceTextColor));
    }

    /**
     * Copies caller-set fields into the view model, each only when set, and in generate mode loads
     * the queue, doctors, bill items and payment options from MyPatientsViewModel. The reset
     * happens before these copies, so the copied values are not cleared by it.
     */
    void init(){
        // A return from the collection or payment screen keeps the existing bill and forces update
        // mode, because the bill was generated before leaving this screen.
        if(mBillingViewModel.isFragmentSwitched()){
            mBillingViewModel.setMode(2);
            return;
        }
        if(reset){
            mBillingViewModel.reset();
        }
        if(mViewMode != 0) {
            mBillingViewModel.setViewMode(mViewMode);
        }
        if(mPatientBillId != 0){
            mBillingViewModel.setPatientBillId(mPatientBillId);
        }
        if(mNotification != null) {
            mBillingViewModel.setNotification(mNotification);
        }
        if(mPrimaryUser != null){
            mBillingViewModel.setPatient(mPrimaryUser);
        }
        // Queue data is only copied in generate mode; view mode 2 instead gets its data from
        // executeGetBillForPatient in onResume.
        if(mBillingViewModel.getViewMode() == 1) {
            mBillingViewModel.setInvokeFrom(mMyPatientsViewModel.getBillingInvokeFrom());
            mBillingViewModel.setSelectedQueue(mMyPatientsViewModel.getSelectedQueue());
            mBillingViewModel.setQueueSlot(mMyPatientsViewModel.getModifyingQueueSlot());
            mBillingViewModel.setBillItemList(mMyPatientsViewModel.getQueueBillItems());
            mBillingViewModel.setPaymentTypes(mMyPatientsViewModel.getPaymentAccountPairList());
            mBillingViewModel.setDoctorList(mMyPatientsViewModel.getQueueDoctors());
            mBillingViewModel.setBankList(mMyPatientsViewModel.getBankList());
            mBillingViewModel.setSelectedPracticeId(mMyPatientsViewModel.getSelectedPracticeId());
            // Cleared each time generate mode is initialised, so a PDF form chosen earlier is not
            // carried into a new bill.
            mBillingViewModel.setSelectedPdfForm(null);
            mBillingViewModel.setInsuranceProviders(mMyPatientsViewModel.getInsuranceProviders());
            mBillingViewModel.setInsuranceTPAs(mMyPatientsViewModel.getInsuranceTPAs());
            mBillingViewModel.setPaymentSubTypes(mMyPatientsViewModel.getPaymentSubTypes());
        }
    }

    /**
     * Collects every failing check into one message instead of stopping at the first, so the user
     * sees all problems at once. Read-only view mode 2 always passes. The bill items check applies
     * only when isGenerateBill is true, which it is for every caller here.
     */
    boolean validate(boolean isGenerateBill){
        if(mBillingViewModel.getViewMode() == 2){
            return true;
        }

        StringBuilder builder = new StringBuilder();
        if(!mBillingViewModel.isValidDoctorSelected()){
            builder.append(getString(R.string.error_message_billing_empty_doctor));
            builder.append("\n");
        }
        if(!mBillingViewModel.validAppointment()){
            builder.append(getString(R.string.error_message_billing_invalid_appointment));
            builder.append("\n");
        }
        if(!mBillingViewModel.validSelectedPatient()){
            builder.append(getString(R.string.error_message_billing_invalid_patient));
            builder.append("\n");
        }
        if(isGenerateBill){
            if(!mBillingViewModel.billItemsAdded()){
                builder.append(getString(R.string.error_message_billing_empty_bill_items));
            }
        }
        // An empty builder means no check failed.
        if(builder.length() == 0){
            return true;
        }
        // Trimming drops the newline left after the last message; for example, doctor and patient
        // errors become two lines with no blank line after them.
        String errorText = builder.toString().trim();
        Util.showError(getContext(), R.string.error_title_billing, errorText);
        return false;
    }

    /**
     * Stores the chosen group id in MyPatientsViewModel rather than the billing view model, so the
     * filter applies to getBillItems through updateAdapter and to the highlight in the group
     * dropdown.
     */
    private AdapterView.OnItemSelectedListener mOnChargeGroupSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            Object item = mBinding.spinnerChargeGroups.getSelectedItem();
            // Ignores anything that is not a BillChargeGroup, which also covers a null selection.
            if(!(item instanceof BillChargeGroup)){
                return;
            }

            BillChargeGroup billChargeGroup = (BillChargeGroup)item;
            mMyPatientsViewModel.setSelectedChargeGroupId(billChargeGroup.chargeGroupId);
            updateAdapter();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            // nothing
        }
    };

}
