/*
 * Runs a billing screen split into a left and a right pane that share one BillingViewModel and an
 * injected MyPatientsViewModel, and drives bill saving, payment, refund, waiver and closing from a
 * bottom button bar. onCreateView injects dependencies, gets the view model, applies the incoming
 * params in init, builds both panes and links them to each other, then wires the bottom bar.
 * onResume registers the event listener and chooses between fetching the existing bill, fetching a
 * patient's bill, or only redrawing. Each bottom-bar action stores an action code on the view
 * model before calling generateBill, and the listener callbacks read that code back to choose
 * between opening the collection screen and going back. Opening collection, history or advance
 * payment sets the fragment-switched flag, so the next init and onResume keep the retained state
 * instead of loading it again.
 */
package in.zalsavio.videocon.uicommon;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentBillingTwoPaneBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.BillCollectionEvent;
import in.zalsavio.videocon.restclient.model.BillItem;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.PaymentAccount;
import in.zalsavio.videocon.restclient.model.PaymentType;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.viewmodel.BillingViewModel;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class BillingFragmentTwoPane extends BaseFragment {
    /**
     * Used as the log tag, and as the back stack name when createNewBill pushes a new instance.
     */
    static final String TAG_NAME = "BillingFragmentTwoPane";

    /**
     * Both panes stay null until onCreateView builds them, which is why updateView checks each one
     * before use.
     */
    BillingFragmentLeftPane mLeftPane;
    BillingFragmentRightPane mRightPane;
    FragmentBillingTwoPaneBinding mBinding;
    BillingViewModel mBillingViewModel;
    /**
     * Must be set by whoever creates the fragment, before it is added, as createNewBill does; init
     * passes it to setParams unless the screen is returning with an existing bill.
     */
    BillingViewModel.Params mViewModelParams;

    /**
     * Filled by DaggerHelper in onCreateView; every use comes after that call.
     */
    @Inject
    MyPatientsViewModel mMyPatientsViewModel;
    @Inject
    Settings mSettings;

    /**
     * The three flags are set only by createNewBill on the new instance: reset makes init call
     * reset() before setParams, and the two disallow flags hide the history and create-new
     * buttons, so a bill created this way cannot start another one.
     */
    boolean reset = false;
    boolean disallowPendingBills = false;
    boolean disallowCreateNewBill = false;

    /**
     * Registered in onResume; the callbacks arrive after asynchronous view model calls and may
     * come after the fragment has left its activity.
     */
    BillingViewModel.BillingViewModelEventListener mOnViewModelEventListener = new BillingViewModel.BillingViewModelEventListener() {
        @Override
        public void onGenerateBill(ErrorInfo errorInfo) {
            // Navigation goes through getParentFragmentManager, which needs an attached fragment,
            // so late callbacks are dropped.
            if (!Util.isFragmentAttached(BillingFragmentTwoPane.this)) {
                return;
            }

            // Marking status 1 means that when this view is rebuilt after the collection screen,
            // init sets mode 2, so a second Save updates this bill instead of generating another.
            mBillingViewModel.setBillStatus(1);
            mBillingViewModel.setBillId(mBillingViewModel.getBillId());

            // Action 1 comes from the Collect button and 3 from the Send button; Save (2) goes
            // back instead.
            if (mBillingViewModel.getAction() == 1 || mBillingViewModel.getAction() == 3) {
                navigateToCollect();
            } else {
                Util.navigateBack(getParentFragmentManager());
            }
        }

        @Override
        public void onBillFetched(ErrorInfo errorInfo) {
            // No attachment check here because updateView makes its own.
            updateView();
        }

        @Override
        public void onBillUpdated(ErrorInfo errorInfo) {
            if (!Util.isFragmentAttached(BillingFragmentTwoPane.this)) {
                return;
            }

            if (mBillingViewModel.getAction() == 1 || mBillingViewModel.getAction() == 3) {
                navigateToCollect();
            } else {
                Util.navigateBack(getParentFragmentManager());
            }
        }

        @Override
        public void onMakePayment(ErrorInfo errorInfo) {
            if (!Util.isFragmentAttached(BillingFragmentTwoPane.this)) {
                return;
            }

            // Payment changes redraw only the right pane.
            mRightPane.updateView();
        }

        @Override
        public void onUpdatePayment(ErrorInfo errorInfo) {
            if (!Util.isFragmentAttached(BillingFragmentTwoPane.this)) {
                return;
            }

            mRightPane.updateView();
        }

        @Override
        public void onDeletePayment(ErrorInfo errorInfo) {
            if (!Util.isFragmentAttached(BillingFragmentTwoPane.this)) {
                return;
            }

            mRightPane.updateView();
        }

        @Override
        public void onPatientBillFetched(ErrorInfo error) {
            updateView();
        }

        @Override
        public void onCloseBill(ErrorInfo errorInfo) {
            if (!Util.isFragmentAttached(BillingFragmentTwoPane.this)) {
                return;
            }

            // Reached after either path that sets action 4: End Consultation or the dialog's Keep
            // Pending.
            Util.navigateBack(getParentFragmentManager());
        }

        @Override
        public void onCloseBillCollection(ErrorInfo errorInfo) {

        }

        @Override
        public void onGetAdvancePaymentList(ErrorInfo errorInfo) {

        }

        @Override
        public void onMakeAdvancePayment(ErrorInfo errorInfo) {

        }

        @Override
        public void onDeleteAdvancePayment(ErrorInfo errorInfo) {

        }

        @Override
        public void onUpiRequestSend(ErrorInfo errorInfo) {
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
     * Attached to the pending-balance dialog opened by showDialog.
     */
    BillCollectionMessageDialog.BillCollectionMessageListener mDialogEventListener = new BillCollectionMessageDialog.BillCollectionMessageListener() {
        @Override
        public void onKeepPendingClicked() {
            // Same close call as onEndConsultation except that the fourth argument is true rather
            // than false.
            Date followUpDate = mMyPatientsViewModel.getFollowUpDate();
            mBillingViewModel.setAction(4);
            mBillingViewModel.executeCloseBill(
                    mMyPatientsViewModel.getAppointmentDate().getTime(),
                    mMyPatientsViewModel.getSelectedPractice().getAddressId(),
                    mMyPatientsViewModel.getSelectedSessionId(),
                    true, followUpDate);
        }
    };

    /**
     * Shared by the refund dialog and the waiver dialog, which are told apart by payment type.
     */
    BillAccountCollectionDialog.BillCollectionDialogEventListener mOnCollectionDialogListener = new BillAccountCollectionDialog.BillCollectionDialogEventListener() {
        @Override
        public void onCollect(BillCollectionEvent event) {

            // Payment type 0 is what showWaiveDialog passes, so waivers become local bill items
            // and make no payment call.
            if (event.paymentType == 0) {
                addWaiver(event);
                return;
            }

            // Payments are sent only in view mode 1; in any other view mode the event is dropped.
            // Event action 2 updates an existing payment; anything else, including the refund
            // dialog's action 1, makes a new payment.
            if (mBillingViewModel.getViewMode() == 1) {
                if (event.action == 2)
                    mBillingViewModel.executeUpdatePayment(event, mMyPatientsViewModel.getAppointmentDate().getTime(),
                            mMyPatientsViewModel.getSelectedPractice().getAddressId(), mMyPatientsViewModel.getSelectedSessionId());
                else
                    mBillingViewModel.executeMakePayment(event, mMyPatientsViewModel.getAppointmentDate().getTime(),
                            mMyPatientsViewModel.getSelectedPractice().getAddressId(), mMyPatientsViewModel.getSelectedSessionId());
            }
        }

        @Override
        public void onSendRequest(int paymentMode, double amount, PaymentAccount selectedAccount) {
            mBillingViewModel.executeUPISendRequest(mSettings.getLanguage(), selectedAccount.id, amount);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Must run first: init, the panes and setupActionBar all read the injected fields.
        DaggerHelper.getAppProviderComponent().inject(this);

        mBinding = FragmentBillingTwoPaneBinding.inflate(inflater, container, false);
        FragmentActivity activity = getActivity();
        // Without an activity the bare view is returned and no view model is created; updateView
        // checks for that null.
        if (activity == null) {
            return mBinding.getRoot();
        }

        // Scoped to this fragment, so each instance, including one made by createNewBill, gets its
        // own BillingViewModel. The model outlives this fragment's view while the fragment sits on
        // the back stack, which is why onCreateView can run again over existing state.
        mBillingViewModel = new ViewModelProvider(this).get(BillingViewModel.class);
        setHasOptionsMenu(true);

        if (isMobile()) {
            Util.lockOrientation(getActivity(), Configuration.ORIENTATION_PORTRAIT);
        }

        // Must run before the panes are built so they start from the applied params.
        init();

        mLeftPane = new BillingFragmentLeftPane(mBinding.billingLeftPane, mBillingViewModel, mMyPatientsViewModel, getActivity(), getParentFragmentManager());
        mRightPane = new BillingFragmentRightPane(mBinding.billingRightPane, mBillingViewModel, mMyPatientsViewModel, getActivity(), mSettings, getParentFragmentManager());

        // Each pane receives the other pane's mBillItemListener as its relay, linking them in both
        // directions; both panes must exist before either call.
        mLeftPane.setRelayBillItemListener(mRightPane.mBillItemListener);
        mRightPane.setRelayBillItemListener(mLeftPane.mBillItemListener);

        // Lets the right pane show its dialog fragments through this fragment's parent manager
        // under a tag it chooses.
        mRightPane.mCallback = (f, tag) -> f.show(getParentFragmentManager(), tag);
        // Observed with the view's lifecycle so the observer ends with the view and is added again
        // on each onCreateView.
        mBillingViewModel.getDoctorUserLiveData().observe(getViewLifecycleOwner(), doctor -> mLeftPane.updateDoctorCard());
        setupBottomBar();

        // Invoke source 4 gets the custom practice and queue bar with an empty title; every other
        // source gets the standard bar titled Billing.
        if (mBillingViewModel.getInvokeFrom() != 4) {
            resetActionBar();
            activity.setTitle(getString(R.string.billing));
        } else {
            activity.setTitle("");
            setupActionBar();
        }

        return mBinding.getRoot();
    }

    @Override
    public void onResume() {
        // Any exception in the body is only logged at debug level, and the remaining steps are
        // skipped.
        try {
            super.onResume();
            // Reloaded so the language passed to the fetches below is current.
            mSettings.load();

            mBillingViewModel.setViewModelEventListener(mOnViewModelEventListener);

            // A fresh entry loads data; returning from collection, history or advance payment only
            // redraws.
            if (!mBillingViewModel.isFragmentSwitched()) {
                if (mBillingViewModel.getViewMode() == 1) {
                    mBillingViewModel.fetchDoctorUser(mSettings.getLanguage());

                    // Billing status 1 means a bill exists: switch to update mode, make it
                    // read-only unless editing is allowed, and fetch it, with the redraw coming
                    // from onBillFetched. Otherwise the new bill is editable and drawn at once.
                    if (mBillingViewModel.getBillingStatus() == 1) {
                        mBillingViewModel.setMode(2);
                        if (!mBillingViewModel.isEditAllowed()) {
                            setReadOnlyMode(true);
                        }
                        mBillingViewModel.executeGetBill(mSettings.getLanguage());
                    } else {
                        mBillingViewModel.setMode(1);
                        setReadOnlyMode(false);
                        updateView();
                    }
                } else if (mBillingViewModel.getViewMode() == 2) {
                    // View mode 2 loads the patient's bill; validate skips its checks in this mode
                    // and onCollect sends no payments.
                    mBillingViewModel.executeGetBillForPatient(mSettings.getLanguage());
                }
            } else {
                updateView();
            }
            // Paired with onPause, which restores ADJUST_RESIZE when the screen is left.
            Util.setSoftInputMode(getActivity(), WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            // Cleared after use so a later resume, such as returning from the background, loads
            // data again.
            mBillingViewModel.setFragmentSwitched(false);
        } catch (Exception e) {
            Log.d(TAG_NAME, "onResume" + e.getLocalizedMessage());
        }
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            Util.setSoftInputMode(getActivity(), WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } catch (Exception e) {
            Log.d(TAG_NAME, "onPause" + e.getLocalizedMessage());
        }
    }

    void updateView() {
        // Needed because onBillFetched and onPatientBillFetched call in without their own checks,
        // and onCreateView can return before the view model exists.
        if (mBillingViewModel == null || mBinding == null || getActivity() == null)
            return;

        if (!Util.isFragmentAttached(this))
            return;

        if (mLeftPane != null) {
            mLeftPane.updateView();
        }
        if (mRightPane != null) {
            mRightPane.updateView();
        }

        // The mode can change after onCreateView, for example to 2 in onResume, so the refund
        // button is recomputed on every redraw.
        setupRefundButton();
    }

    void init() {
        // On return to a retained view model with a saved bill, the state is kept and only update
        // mode is forced; otherwise the params are applied, after a full reset when reset is set.
        if (mBillingViewModel.isFragmentSwitched() && mBillingViewModel.getBillingStatus() == 1) {
            mBillingViewModel.setMode(2);
        } else {
            if (reset)
                mBillingViewModel.reset();
            mBillingViewModel.setParams(mViewModelParams);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Util.navigateBack(getParentFragmentManager());
            return true;
        }
        if (item.getItemId() == R.id.action_edit) {
            onEditBill();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    // Setup the custom action bar
    void setupActionBar() {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
            ActionBar actionBar = appCompatActivity.getSupportActionBar();

            if (actionBar != null) {
                // Inflated without a parent because the action bar attaches it through
                // setCustomView.
                @SuppressLint("InflateParams")
                View customView = LayoutInflater.from(getActivity()).inflate(R.layout.menu_queue_view, null);

                TextView practiceLabel = customView.findViewById(R.id.appointment_practice_label);
                TextView queueLabel = customView.findViewById(R.id.appointment_queue_label);

                practiceLabel.setText(mMyPatientsViewModel.getSelectedPracticeName());
                queueLabel.setText(mMyPatientsViewModel.getSelectedQueueName());

                actionBar.setCustomView(customView);
                actionBar.setDisplayShowCustomEnabled(true);
                actionBar.setSubtitle("");
            }

            // The title is cleared even when the activity has no support action bar.
            appCompatActivity.setTitle("");
        }
    }

    void navigateBack() {
        Util.navigateBack(getParentFragmentManager());
    }

    /**
     * All messages are gathered into one dialog. For example, a missing doctor and an invalid
     * patient give two lines; the trailing newline is trimmed. Every caller here passes true,
     * which adds the empty bill items check.
     */
    boolean validate(boolean setupBillCheck) {
        if (mBillingViewModel.getViewMode() == 2) {
            return true;
        }

        StringBuilder errors = new StringBuilder();

        if (!mBillingViewModel.isValidDoctorSelected()) {
            errors.append(getString(R.string.error_message_billing_empty_doctor)).append("\n");
        }

        if (!mBillingViewModel.validAppointment()) {
            errors.append(getString(R.string.error_message_billing_invalid_appointment)).append("\n");
        }

        if (!mBillingViewModel.validSelectedPatient()) {
            errors.append(getString(R.string.error_message_billing_invalid_patient)).append("\n");
        }

        if (setupBillCheck) {
            if (!mBillingViewModel.billItemsAdded()) {
                errors.append(getString(R.string.error_message_billing_empty_bill_items));
            }
        }

        if (errors.length() == 0) {
            return true;
        }

        errors = new StringBuilder(errors.toString().trim());
        Util.showError(getContext(), R.string.error_title_billing, errors.toString());

        return false;
    }

    void generateBill() {
        // Mode 1 creates the bill and mode 2 updates it; for any other mode nothing is sent and no
        // callback follows.
        if (mBillingViewModel.getMode() == 1) {
            mBillingViewModel.executeGenerateBill(
                    mMyPatientsViewModel.getAppointmentDate().getTime(),
                    mMyPatientsViewModel.getSelectedPractice().getAddressId(),
                    mMyPatientsViewModel.getSelectedSessionId());
        } else if (mBillingViewModel.getMode() == 2) {
            mBillingViewModel.executeUpdateBill(
                    mMyPatientsViewModel.getAppointmentDate().getTime(),
                    mMyPatientsViewModel.getSelectedSessionId());
        }
    }

    void navigateToCollect() {
        // Set before the replace so that, when this view is rebuilt from the back stack, init and
        // onResume keep the current state.
        if (mBillingViewModel != null)
            mBillingViewModel.setFragmentSwitched(true);

        BillCollectionFragmentEx collectFragment = new BillCollectionFragmentEx();
        // The collection screen starts from a snapshot of this view model's params.
        collectFragment.mViewModelParams = mBillingViewModel.makeParams();

        getParentFragmentManager()
                .beginTransaction()
                .replace(R.id.container, collectFragment, BillCollectionFragmentEx.TAG_NAME)
                .addToBackStack(BillCollectionFragmentEx.TAG_NAME)
                .commit();
    }

    void showDialog() {
        // DecimalFormat.getInstance uses the default locale, so a balance of 1500.5 shows as
        // 1,500.5 in an English locale.
        final NumberFormat decimalFormat = DecimalFormat.getInstance();

        String message = "The bill has ₹ " + decimalFormat.format(mBillingViewModel.getLatestBalance()) + " pending. Press cancel to go back to bill";

        BillCollectionMessageDialog dialog = new BillCollectionMessageDialog();
        dialog.mMessage = message;
        dialog.mClickListener = mDialogEventListener;
        // The tag is BillCollectionFragment's, not this class's.
        dialog.show(getParentFragmentManager(), BillCollectionFragment.TAG_NAME);
    }

    //confirms the 'end consultation' action from the user and calls the appropriate pages
    void onEndConsultation() {
        if (!validate(true)) {
            return;
        }

        // Only invoke source 3 with a positive balance asks first; source 2, or a zero or negative
        // balance, closes straight away with keep-pending false.
        if (mBillingViewModel.getInvokeFrom() == 3 && mBillingViewModel.getLatestBalance() > 0) {
            showDialog();
        } else {
            Date followUpDate = mMyPatientsViewModel.getFollowUpDate();
            mBillingViewModel.setAction(4);
            mBillingViewModel.executeCloseBill(
                    mMyPatientsViewModel.getAppointmentDate().getTime(),
                    mMyPatientsViewModel.getSelectedPractice().getAddressId(),
                    mMyPatientsViewModel.getSelectedSessionId(),
                    false, followUpDate);
        }
    }

    void setupBottomBar() {
        Button backButton = mBinding.billingBottomBar.findViewById(R.id.button_back);
        Button saveBillButton = mBinding.billingBottomBar.findViewById(R.id.button_save_bill);
        Button collectBillButton = mBinding.billingBottomBar.findViewById(R.id.button_collect_bill);
        Button sendBillButton = mBinding.billingBottomBar.findViewById(R.id.button_send_bill);
        Button endConsultationButton = mBinding.billingBottomBar.findViewById(R.id.button_end_consultation);
        Button billHistoryButton = mBinding.billingBottomBar.findViewById(R.id.button_bill_history);
        Button createNewBillButton = mBinding.billingBottomBar.findViewById(R.id.button_create_new_bill);
        Button waiveBillButton = mBinding.billingBottomBar.findViewById(R.id.button_waive_bill);
        Button advancePaymentButton = mBinding.billingBottomBar.findViewById(R.id.button_advance_payment);
        View divider6 = mBinding.billingBottomBar.findViewById(R.id.button_divider_6);
        View divider0 = mBinding.billingBottomBar.findViewById(R.id.button_divider_0);
        View divider1 = mBinding.billingBottomBar.findViewById(R.id.button_divider_1);

        // End Consultation and its divider show only for invoke source 2 or 3, and only in view
        // mode 1.
        boolean needEndConsult = false;
        int invokeFrom = mBillingViewModel.getInvokeFrom();
        if (invokeFrom == 3 || invokeFrom == 2)
            needEndConsult = true;

        if (mBillingViewModel.getViewMode() != 1) {
            needEndConsult = false;
        }

        endConsultationButton.setVisibility(needEndConsult ? View.VISIBLE : View.GONE);
        divider6.setVisibility(needEndConsult ? View.VISIBLE : View.GONE);

        backButton.setOnClickListener(v -> navigateBack());

        // Save, Collect and Send differ only in the action code (2, 1, 3) stored before
        // generateBill; onGenerateBill and onBillUpdated act on it.
        saveBillButton.setOnClickListener(v -> {
            if (!validate(true)) {
                return;
            }
            mBillingViewModel.setAction(2);
            generateBill();
        });

        collectBillButton.setOnClickListener(v -> {
            if (!validate(true)) {
                return;
            }
            mBillingViewModel.setAction(1);
            generateBill();
        });

        sendBillButton.setOnClickListener(v -> {
            if (!validate(true)) {
                return;
            }
            mBillingViewModel.setAction(3);
            generateBill();
        });

        endConsultationButton.setOnClickListener(v -> onEndConsultation());

        billHistoryButton.setOnClickListener(v -> showHistory());

        advancePaymentButton.setOnClickListener(v -> advancePayment());

        // Set by createNewBill, so a bill started from this screen hides history and create-new.
        if (disallowPendingBills) {
            billHistoryButton.setVisibility(View.GONE);
            divider0.setVisibility(View.GONE);
        }

        createNewBillButton.setOnClickListener(v -> createNewBill());
        if (disallowCreateNewBill) {
            createNewBillButton.setVisibility(View.GONE);
            divider1.setVisibility(View.GONE);
        }

        waiveBillButton.setOnClickListener(v -> showWaiveDialog());

        setupRefundButton();
    }

    void setupRefundButton() {
        Button refundBillButton = mBinding.billingBottomBar.findViewById(R.id.button_refund_bill);
        View divider3 = mBinding.billingBottomBar.findViewById(R.id.button_divider_3);

        int visibility = View.VISIBLE;

        // Refund stays hidden only in mode 1, when the bill has not been created yet.
        if (mBillingViewModel.getMode() == 1)
            visibility = View.GONE;

        refundBillButton.setVisibility(visibility);
        divider3.setVisibility(visibility);

        refundBillButton.setOnClickListener(v -> refundBill());
    }

    void showHistory() {
        if (mBillingViewModel != null)
            mBillingViewModel.setFragmentSwitched(true);

        BillHistoryFragment billHistoryFragment = new BillHistoryFragment();
        BillingViewModel.Params refParams = mBillingViewModel.makeParams();
        // The history screen gets the params with the queue slot removed.
        refParams.mQueueSlot = null;
        billHistoryFragment.mViewModelParams = refParams;

        getParentFragmentManager()
                .beginTransaction()
                .replace(R.id.container, billHistoryFragment, BillHistoryFragment.TAG_NAME)
                .addToBackStack(BillHistoryFragment.TAG_NAME)
                .commit();
    }

    void advancePayment() {
        if (mBillingViewModel != null)
            mBillingViewModel.setFragmentSwitched(true);

        BillAdvancePaymentFragment advanceFragment = new BillAdvancePaymentFragment();
        advanceFragment.mViewModelParams = mBillingViewModel.makeParams();

        getParentFragmentManager()
                .beginTransaction()
                .replace(R.id.container, advanceFragment, BillAdvancePaymentFragment.TAG_NAME)
                .addToBackStack(BillAdvancePaymentFragment.TAG_NAME)
                .commit();
    }

    void refundBill() {
        // Only the payment types the view model keeps for refunds are offered.
        List<PaymentType> types = mMyPatientsViewModel.getPaymentTypes();
        types = mBillingViewModel.filterRefundPaymentTypes(types);

        double billBalance = mBillingViewModel.getBillBalance();

        BillAccountCollectionDialog dialog = new BillAccountCollectionDialog();
        dialog.mDialogEventListener = mOnCollectionDialogListener;
        // A negative balance is clamped, so -200 gives 0 and 300 gives 300. Action 1 makes
        // onCollect create a new payment rather than update one.
        dialog.mAmount = (billBalance < 0) ? 0 : billBalance;
        dialog.mPaymentType = 8;
        dialog.mViewMode = mBillingViewModel.getViewMode();
        dialog.mAction = 1;
        dialog.mRefundPaymentTypes = types;
        dialog.show(getParentFragmentManager(), BillAccountCollectionDialog.TAG_NAME);
    }

    private void createNewBill() {
        // The new instance resets its own view model before taking these params, which have the
        // bill references cleared.
        BillingFragmentTwoPane fragment = new BillingFragmentTwoPane();

        fragment.reset = true;
        fragment.disallowPendingBills = true;
        fragment.disallowCreateNewBill = true;

        fragment.mViewModelParams = mBillingViewModel.makeParams();
        fragment.mViewModelParams.mBillSummary = null;
        fragment.mViewModelParams.mBill = null;
        fragment.mViewModelParams.mPatientBillId = 0;

        // A new QueueSlot is built from the current one and given cleared ids and billing status,
        // so the new bill is not tied to the current bill; the original slot object is not
        // changed.
        if (fragment.mViewModelParams.mQueueSlot != null) {
            QueueSlot newSlot = new QueueSlot(fragment.mViewModelParams.mQueueSlot);
            newSlot.setUniqueId(-1);
            newSlot.setUserAppointmentUniqueId(0);
            newSlot.setBillingStatus(0);
            newSlot.setBillId(0);
            fragment.mViewModelParams.mQueueSlot = newSlot;
        }

        // Pushed onto the back stack under this class's tag, so Back returns to the bill it came
        // from.
        getParentFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .addToBackStack(TAG_NAME)
                .commit();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Cleared before inflating so items from earlier menus do not pile up.
        menu.clear();

        inflater.inflate(R.menu.menu_billing_two_pane, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // The edit item is requested visible only while editing is not allowed; onEditBill turns
        // editing on and invalidateOptionsMenu runs this again.
        Util.changeMenuItemVisibility(menu, R.id.action_edit, !mBillingViewModel.isEditAllowed());
    }

    private void onEditBill() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        setReadOnlyMode(false);

        activity.invalidateOptionsMenu();
    }

    /**
     * Needs both panes built, so it must not run before onCreateView. The edit flag set here is
     * what the menu and showWaiveDialog check.
     */
    void setReadOnlyMode(boolean readOnly) {
        boolean enabled = !readOnly;

        mBillingViewModel.setEditAllowed(enabled);
        mLeftPane.setEnabled(enabled);
        mRightPane.setEnabled(enabled);
    }

    void showWaiveDialog() {
        // Waivers can only be added while editing is allowed.
        if (!mBillingViewModel.isEditAllowed()) {
            Util.showSnackBar(getContext(), mBinding.billingBottomBar, getString(R.string.error_bill_not_editable));
            return;
        }


        BillAccountCollectionDialog dialog = new BillAccountCollectionDialog();
        // Amount and payment type 0 make onCollect send the result to addWaiver instead of making
        // a payment.
        dialog.mAmount = 0;
        dialog.mPaymentType = 0;
        dialog.mAction = 1;
        dialog.mDialogEventListener = mOnCollectionDialogListener;
        dialog.show(getParentFragmentManager(), BillAccountCollectionDialog.TAG_NAME);
    }

    void addWaiver(BillCollectionEvent event) {
        // Amounts under 1, such as 0.5, are ignored.
        if (event.amount < 1) {
            return;
        }

        BillItem waiverItem = new BillItem();
        // Stored as a negative charge, so waiving 250 adds a -250 line named from the waived
        // string, with the dialog comment as its description.
        waiverItem.chargeAmount = -event.amount;
        waiverItem.name = getString(R.string.waived);
        waiverItem.itemDescriptionLine1 = event.comment;
        waiverItem.checkedByDefault = true;
        waiverItem.chargeTypeId = 2;

        // Added to the right pane; the relay link passes the change on to the left pane.
        mRightPane.addBillItem(waiverItem);
    }
}
