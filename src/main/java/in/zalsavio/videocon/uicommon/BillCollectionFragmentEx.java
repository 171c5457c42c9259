/*
 * Runs the bill collection screen. A BillingViewModel scoped to this fragment and an injected
 * MyPatientsViewModel feed the doctor and patient cards, a grid of payment modes, a list of
 * recorded payments and a bill summary. Tapping a payment mode opens BillAccountCollectionDialog.
 * Its callback either records a payment through the billing view model or, outside view mode 1,
 * starts a UPI intent or a gateway payment. The billing view model's listeners are attached in
 * onResume and detached in onPause. Printing fills a downloaded PDF form with bill data and hands
 * it to the Android print service, opening SelectFormFragment first when no form is set.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import in.zalsavio.smartpen.base.PdfPageFieldHolderCollection;
import in.zalsavio.smartpen.pdf.PdfReader;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentBillingCollectionExBinding;
import in.zalsavio.videocon.print.BillPdfPageFieldBuilder;
import in.zalsavio.videocon.print.PdfPrintDocumentAdapter;
import in.zalsavio.videocon.print.PrintCallback;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.dto.InitiatePGPaymentResponse;
import in.zalsavio.videocon.restclient.model.Address;
import in.zalsavio.videocon.restclient.model.Bank;
import in.zalsavio.videocon.restclient.model.Bill;
import in.zalsavio.videocon.restclient.model.BillCollectionEvent;
import in.zalsavio.videocon.restclient.model.BillPayment;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.PaymentAccount;
import in.zalsavio.videocon.restclient.model.PaymentSubType;
import in.zalsavio.videocon.restclient.model.PaymentType;
import in.zalsavio.videocon.restclient.model.PdfForm;
import in.zalsavio.videocon.restclient.util.Log;
import in.zalsavio.videocon.restclient.viewmodel.BillingViewModel;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.TeleConsultationConsentViewModel;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

/**
 * {@link Fragment} subclass.
 * to handle collection of bill
 */
public class BillCollectionFragmentEx extends BaseFragment {

    /**
     * Used as the log tag and passed to SelectFormFragment as the calling fragment's tag.
     */
    public static final String TAG_NAME = "BillCollectionFragmentEx";

    /**
     * Filled by the Dagger injection at the start of onCreateView and reloaded in each onResume.
     * It supplies the language sent with the REST calls made here.
     */
    @Inject
    Settings mSettings;
    /**
     * Obtained with ViewModelProvider(this), so it is scoped to this fragment and kept across view
     * recreation. It stays null if onCreateView finds no activity.
     */
    BillingViewModel mBillingViewModel;
    BillPaymentModeAdapter mPaymentModeAdapter;
    BillPaymentAdapter mPaymentAdapter;
    DoctorSelectorCard mDoctorSelectorCard;
    PatientSelectorCard mPatientSelectorCard;
    BillingFragmentRightPaneSummary mPaneSummary;
    FragmentBillingCollectionExBinding mBinding;
    /**
     * Set by the caller before the view is built. onCreateView applies it once and then clears it,
     * so a later view recreation does not push these params again onto the retained view model.
     */
    BillingViewModel.Params mViewModelParams;
    @Inject
    MyPatientsViewModel mMyPatientsViewModel;
    /**
     * Starts online gateway payments. onCreateView routes its initiatePGPaymentLiveData responses
     * to processInitPayment.
     */
    private TeleConsultationConsentViewModel mPaymentViewModel;

    /**
     * Receives the result of the collection dialog. In view mode 1 the payment is saved to the
     * bill together with the appointment time in millis, the selected practice's address id and
     * the session id, all read from mMyPatientsViewModel. Action 2 updates the saved payment, and
     * every other action adds a new one. In other view modes nothing is saved here; the event goes
     * to makeUpiPayment instead.
     */
    BillAccountCollectionDialog.BillCollectionDialogEventListener mOnCollectionDialogListener = new BillAccountCollectionDialog.BillCollectionDialogEventListener() {

        @Override
        public void onCollect(BillCollectionEvent event) {
            if (mBillingViewModel.getViewMode() == 1) {
                if (event.action == 2) { // Update of a saved payment
                    mBillingViewModel.executeUpdatePayment(event, mMyPatientsViewModel.getAppointmentDate().getTime(),
                            mMyPatientsViewModel.getSelectedPractice().getAddressId(), mMyPatientsViewModel.getSelectedSessionId());
                } else {
                    mBillingViewModel.executeMakePayment(event, mMyPatientsViewModel.getAppointmentDate().getTime(),
                            mMyPatientsViewModel.getSelectedPractice().getAddressId(), mMyPatientsViewModel.getSelectedSessionId());
                }
            } else {
                makeUpiPayment(event);
            }
        }

        // Asks the server, through the billing view model, to send a UPI payment request for this
        // amount to the given account. The upiPaymentType argument is not passed on.
        @Override
        public void onSendRequest(int upiPaymentType, double paymentAmount, PaymentAccount paymentAccount) {
            mBillingViewModel.executeUPISendRequest(mSettings.getLanguage(), paymentAccount.id, paymentAmount);
        }
    };

    /**
     * Reacts only to events that change the payment list. Make, update and delete each recompute
     * the summary total and rebind the payment list to the view model's current payments. The
     * empty callbacks ignore their events.
     */
    BillingViewModel.BillingViewModelEventListener mOnViewModelEventListener = new BillingViewModel.BillingViewModelEventListener() {
        @Override
        public void onError(RestClientException exception) {
            // Errors and busy state go to BaseFragment's shared display helpers.
            showError(exception);
        }

        @Override
        public void onBusyStateChange(boolean busy) {
            showBusyIndicator(busy);
        }

        @Override
        public void onGenerateBill(ErrorInfo errorInfo) {

        }

        @Override
        public void onMakePayment(ErrorInfo errorInfo) {
            mPaneSummary.updateBillTotal();
            mPaymentAdapter.setResult(mBillingViewModel.getBillPayments());
        }

        @Override
        public void onUpiRequestSend(ErrorInfo errorInfo) {

        }

        @Override
        public void onUpdatePayment(ErrorInfo errorInfo) {

            mPaneSummary.updateBillTotal();
            mPaymentAdapter.setResult(mBillingViewModel.getBillPayments());
        }

        @Override
        public void onBillUpdated(ErrorInfo errorInfo) {

        }

        @Override
        public void onBillFetched(ErrorInfo errorInfo) {

        }

        @Override
        public void onDeletePayment(ErrorInfo errorInfo) {

            mPaneSummary.updateBillTotal();
            mPaymentAdapter.setResult(mBillingViewModel.getBillPayments());
        }

        @Override
        public void onCloseBill(ErrorInfo errorInfo) {

        }

        // Runs when the server has closed the bill collection. It navigates back with the same
        // argument, 2, that onDoneClick uses.
        @Override
        public void onCloseBillCollection(ErrorInfo errorInfo) {
            Util.navigateBack(getParentFragmentManager(), 2);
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
        public void onPatientBillFetched(ErrorInfo errorInfo) {

        }
    };
    /**
     * Used by the pending-balance dialog from showDialog. Keeping the bill pending closes the
     * collection with the follow-up date as the close time, which is the same call onDoneClick
     * makes for a settled bill.
     */
    BillCollectionMessageDialog.BillCollectionMessageListener mDialogEventListener =
            new BillCollectionMessageDialog.BillCollectionMessageListener() {
                @Override
                public void onKeepPendingClicked() {
                    Date billCloseTime = mMyPatientsViewModel.getFollowUpDate();
                    mBillingViewModel.executeCloseBillCollection(true, billCloseTime);
                }
            };
    /**
     * Set in onResume and read in onPause to log how long the screen was in the foreground.
     * onPause then resets it to 0.
     */
    Long mStartTime;
    /**
     * SelectFormFragment calls this after the user picks a form. The call is ignored once the
     * fragment is detached, because printBill and getString need an attached fragment. The picked
     * form is stored first. If printing is pending (mPrintOnSelectForm), the bill prints at once;
     * otherwise a snackbar asks the user to print.
     */
    BillingViewModel.SelectFormEventListener mSelectFormEventListener = new BillingViewModel.SelectFormEventListener() {
        @Override
        public void onSelectFormFragment(PdfForm selectedForm) {
            if (!Util.isFragmentAttached(BillCollectionFragmentEx.this)) {
                return;
            }

            if (mPrintOnSelectForm) {
                if (mBillingViewModel != null) {
                    mBillingViewModel.setSelectedPdfForm(selectedForm);
                }

                printBill();

            } else {
                if (mBillingViewModel != null) {
                    mBillingViewModel.setSelectedPdfForm(selectedForm);
                }

                Util.showSnackBar(getActivity(), getView(), getString(R.string.message_ask_to_print));
            }
        }
    };
    /**
     * Set to true by printBill when the bill has no form, so the next form selection prints at
     * once.
     */
    boolean mPrintOnSelectForm;
    /**
     * Positions index into mPaymentAdapter's current list. Delete sends only the payment id and
     * the language to the server. Edit marks the payment as the one being modified and reopens the
     * dialog with action 2, which also locks the amount field.
     */
    BillCollectionAdapter.BillCollectionAdapterEventListener mAdapterEventListener = new BillCollectionAdapter.BillCollectionAdapterEventListener() {
        @Override
        public void onDeletePayment(int position) {
            BillPayment payment = mPaymentAdapter.getBillPayment(position);
            mBillingViewModel.executeDeletePayment(mSettings.getLanguage(), payment.getId());
        }

        @Override
        public void onEditPayment(int position) {
            BillPayment payment = mPaymentAdapter.getBillPayment(position);
            mBillingViewModel.setModifyingBillPayment(payment);
            showCollectionDialog(payment.getPaymentTypeId(), payment.getPaymentAmount(),
                    2, payment);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Must come first: mSettings and mMyPatientsViewModel are used below, in setupPaymentModes
        // and in setupPayments.
        DaggerHelper.getAppProviderComponent().inject(this);

        mBinding = FragmentBillingCollectionExBinding.inflate(inflater, container, false);

        setHasOptionsMenu(true);

        FragmentActivity activity = getActivity();

        // Without an activity the plain layout is returned, and no view model, card or listener is
        // set up.
        if (activity == null) {
            return mBinding.getRoot();
        }

        mBillingViewModel = new ViewModelProvider(this).get(BillingViewModel.class); // Get View Model

        // Params are applied before the cards below read doctors, patients and positions from the
        // view model.
        if (mViewModelParams != null) {
            mBillingViewModel.setParams(mViewModelParams);
            mViewModelParams = null;
        }

        // Setup left bar
        View cardView = mBinding.cardDoctorSelector;
        mDoctorSelectorCard = new DoctorSelectorCard(cardView);

        // The spinner starts at the position held by the view model, so a recreated view shows the
        // same doctor.
        mDoctorSelectorCard.setDoctors(mBillingViewModel.getDoctorList(), mBillingViewModel.getServicedByUserSpinnerPosition());

        cardView = mBinding.cardPatientSelector;
        mPatientSelectorCard = new PatientSelectorCard(cardView);

        mPatientSelectorCard.setPatients(mBillingViewModel.getPatientList(), mBillingViewModel.getPatientSpinnerPosition(), mBillingViewModel.getSelectedPracticeId());

        // Collection Ex
        cardView = mBinding.cardCollectionExInfo;

        View summaryCardView = cardView.findViewById(R.id.card_bill_summary);
        // The summary card sits inside the collection info card; clearing its background lets the
        // parent card's background show through.
        summaryCardView.setBackgroundColor(Color.TRANSPARENT);

        mPaneSummary = new BillingFragmentRightPaneSummary(summaryCardView, mBillingViewModel, activity, null);

        mPaneSummary.hideFab(); // Hide floating add button

        mPaneSummary.updateBillTotal();

        TextView infoView = cardView.findViewById(R.id.tv_bill_info);
        infoView.setText(BillingFragmentRightPane.buildBillInfo(activity, mBillingViewModel.gteBillReference(), mBillingViewModel.getBillDate(), mBillingViewModel.getVisitId()));

        TextView statusView = cardView.findViewById(R.id.tv_bill_status_info);

        // Shows the status line only for a cancelled bill; otherwise it takes no layout space.
        if (mBillingViewModel.isBillCancelled()) {
            statusView.setText(R.string.bill_status_cancelled);
            statusView.setVisibility(View.VISIBLE);
        } else {
            statusView.setVisibility(View.GONE);
        }

        setupPaymentModes(activity);

        setupPayments(activity);

        mPaymentViewModel = new ViewModelProvider(this).get(TeleConsultationConsentViewModel.class); // Get View Model

        // Observed with the view lifecycle owner, so gateway responses stop when the view is
        // destroyed.
        // A response the view model already holds when the view is created was handled before, so
        // it is not handled again.
        Util.observeNewValues(mPaymentViewModel.initiatePGPaymentLiveData, getViewLifecycleOwner(), this::processInitPayment);

        // Hands the payment view model's busy, error and not-fetched state to BaseFragment's
        // shared observer.
        setBaseObserver(mPaymentViewModel.getBusyIndicator(), mPaymentViewModel.getResponseException(),
                mPaymentViewModel.isResultNotFetched());

        //Print Bill
        Button printBillButton = mBinding.billingCollectionBottomBar.findViewById(R.id.button_print_bill);

        printBillButton.setOnClickListener((v) -> {
            printBill();
        });

        // Back
        Button backButton = mBinding.billingCollectionBottomBar.findViewById(R.id.button_back);

        backButton.setOnClickListener((v) -> {
            Util.navigateBack(getParentFragmentManager());
        });

        // Save
        Button doneButton = mBinding.billingCollectionBottomBar.findViewById(R.id.button_save_bill);
        doneButton.setOnClickListener((v) -> {
            onDoneClick();
        });

        // For invokeFrom 4 the action bar shows the practice and queue names in a custom view.
        // Otherwise the custom view is removed. setTitle must follow resetActionBar, because
        // resetActionBar clears the title.
        if (mBillingViewModel.getInvokeFrom() != 4) {
            resetActionBar();
            activity.setTitle(getString(R.string.collection_title));
        } else {
            activity.setTitle("");
            setupActionBar();
        }

        // The save button's label depends on view mode and invokeFrom, in step with the branches
        // of onDoneClick.
        updateButtonBar(doneButton);
        return mBinding.getRoot();
    }


    /**
     * In view mode 2 the grid uses the patient's payment types, and removePaymentType is called on
     * that list with 0. Otherwise the practice's payment types are filtered for doctor collection.
     * The adapter also gets the view mode.
     */
    void setupPaymentModes(Context context) {


        List<PaymentType> paymentTypeList;

        if (mBillingViewModel.getViewMode() == 2) {
            paymentTypeList = mBillingViewModel.getPaymentTypesForPatient();
            mBillingViewModel.removePaymentType(paymentTypeList, 0);
        } else {
            paymentTypeList = mMyPatientsViewModel.getPaymentTypes();
            mBillingViewModel.filterDoctorCollectionPaymentTypesList(paymentTypeList);
        }

        mPaymentModeAdapter = new BillPaymentModeAdapter(context, mBillingViewModel.getViewMode());
        mPaymentModeAdapter.setResult(paymentTypeList);

        mBinding.gridPaymentModes.setAdapter(mPaymentModeAdapter);

        // The item id is used as the payment type id and is cast to int for the dialog.
        mBinding.gridPaymentModes.setOnItemClickListener((parent, view, position, id) -> {

            if (mBillingViewModel.getViewMode() == 2) {
                // In view mode 2 a tap on payment type 5 does nothing.
                if (id == 5) {
                    return;
                }
            }
            // The amount starts as the bill balance. For type 9 it is capped at the advance total:
            // a balance of 500 with advances of 300 gives 300, while a balance of 200 stays 200.
            double amount = mBillingViewModel.getBillBalance();

            if (id == 9) { // Limit to the advance amount total
                double advanceAmount = mBillingViewModel.getBillAdvanceAmountTotal();

                amount = amount > advanceAmount ? advanceAmount : amount;
            }

            showCollectionDialog((int) id, amount, 1, null);
        });
    }

    /**
     * Binds the recorded payments to the list. The adapter receives the view model's payment list
     * and a payment type list for lookup. Edit and delete are enabled only in view mode 1 when a
     * patient is set, and never in view mode 2.
     */
    void setupPayments(Context context) {
        List<PaymentType> paymentTypeList;

        boolean enableModify;

        if (mBillingViewModel.getViewMode() == 2) {
            paymentTypeList = mBillingViewModel.getPaymentTypesForPatient();

            enableModify = false;
        } else {
            paymentTypeList = mMyPatientsViewModel.getPaymentTypes(false);

            enableModify = mBillingViewModel.getViewMode() == 1 && mBillingViewModel.getPatient() != null;
        }

        mPaymentAdapter = new BillPaymentAdapter(mBillingViewModel.getBillPayments(), paymentTypeList, context, enableModify);
        // The listener is set directly on the adapter, so row edit and delete actions reach
        // mAdapterEventListener.
        mPaymentAdapter.mEventListener = mAdapterEventListener;

        mBinding.recyclerViewPayments.setLayoutManager(new LinearLayoutManager(context));
        mBinding.recyclerViewPayments.setHasFixedSize(true);

        mBinding.recyclerViewPayments.setAdapter(mPaymentAdapter);
    }

    /**
     * Collects only the lookup lists the chosen payment type needs; the rest stay null in the
     * dialog. UPI (type 4) stops with an error when no payment account exists. Online payment in
     * view mode 2 skips the dialog and starts the gateway directly. Action 1 adds a new payment,
     * action 2 edits modifyingBillPayment.
     */
    void showCollectionDialog(int paymentType, double amount, int action, BillPayment modifyingBillPayment) {

        List<PaymentAccount> paymentAccountList = null;
        List<Bank> bankList = null;
        List<Address> insuranceProviderList = null;
        List<Address> insuranceTPAList = null;
        List<PaymentSubType> paymentSubTypeList = null;
        List<PaymentType> paymentTypeList = null;

        if (paymentType == 4) { // UPI payment needs a payment account
            paymentAccountList = mBillingViewModel.getPaymentAccounts(paymentType);

            if (paymentAccountList == null || paymentAccountList.size() == 0) {
                Util.showError(getActivity(), R.string.not_permitted, getString(R.string.error_bank_details_not_updated));
                return;
            }

        }
        // Payment type 3 gets the bank list for the dialog.
        if (paymentType == 3) {
            bankList = mBillingViewModel.getBankList();
        }

        if (paymentType == 6) { // Online payment
            if (mBillingViewModel.getViewMode() == 2) {
                mPaymentViewModel.executeInitiatePayment(mSettings.getLanguage(), mBillingViewModel.getBill());
                return;
            } else {
                paymentSubTypeList = mBillingViewModel.getPaymentSubTypes();
            }
        }

        if (paymentType == 7) { // Insurance
            insuranceProviderList = mBillingViewModel.getInsuranceProviders();
            insuranceTPAList = mBillingViewModel.getInsuranceTPAs();
        }

        // For a refund, the dialog lists the payment types that can be refunded into, as filtered
        // by the view model.
        if (paymentType == 8) { // Refund
            paymentTypeList = mMyPatientsViewModel.getPaymentTypes();
            paymentTypeList = mBillingViewModel.filterRefundPaymentTypes(paymentTypeList);
        }

        // Show dialog
        BillAccountCollectionDialog dialog = new BillAccountCollectionDialog();
        dialog.mDialogEventListener = mOnCollectionDialogListener;
        // A negative amount is shown as 0. A balance of -50 opens the dialog with 0, and 120 stays
        // 120.
        dialog.mAmount = amount < 0 ? 0 : amount;
        dialog.mPaymentAccounts = paymentAccountList;
        dialog.mPaymentType = paymentType;
        dialog.mBankList = bankList;
        dialog.mViewMode = mBillingViewModel.getViewMode();
        dialog.mAction = action;
        dialog.mInsuranceProviders = insuranceProviderList;
        dialog.mInsuranceTPAs = insuranceTPAList;
        dialog.mPaymentSubTypes = paymentSubTypeList;
        dialog.mSavedPayment = modifyingBillPayment;
        dialog.mRefundPaymentTypes = paymentTypeList;
        // When editing a saved payment (action 2), the amount is read-only.
        dialog.mDisableModifyAmount = action == 2;
        dialog.show(getParentFragmentManager(), BillAccountCollectionDialog.TAG_NAME);
    }

    /**
     * Reached from the dialog only outside view mode 1, and only while attached to an activity.
     * Type 6 starts the gateway payment for the whole bill rather than for event.amount. Type 4
     * builds a UPI pay URI from the account's address and name, the bill reference as the
     * transaction reference and the amount. Any other type does nothing.
     */
    private void makeUpiPayment(BillCollectionEvent event) {

        FragmentActivity activity = getActivity();

        if (activity == null || !Util.isFragmentAttached(this)) {
            return;
        }

        if (event.paymentType == 6) {
            mPaymentViewModel.executeInitiatePayment(mSettings.getLanguage(), mBillingViewModel.getBill());
        } else if (event.paymentType == 4) {

            if (event.paymentAccount == null) {
                return;
            }

            // The amount is a double joined into the URI, so 250 becomes "am=250.0". The queue
            // name is added as the note only when a queue is selected.
            String invokeUpiIntent = "upi://pay?pa=" + mBillingViewModel.getPaymentAccountAddress(event.paymentAccount, event.paymentType) +
                    "&pn=" + mBillingViewModel.getPaymentAccountName(event.paymentAccount, event.paymentType) +
                    "&tr=" + mBillingViewModel.gteBillReference() + "&am=" + event.amount;

            if (mBillingViewModel.getSelectedQueue() != null) {
                invokeUpiIntent += ("&tn=" + mBillingViewModel.getSelectedQueue().getName());
            }

            Util.invokeUpiIntent(invokeUpiIntent, activity);
        }
    }

    /**
     * Gateway responses are handled by PatientPaymentFragment's static helper with this fragment,
     * the root view and the payment view model.
     */
    private void processInitPayment(InitiatePGPaymentResponse initiatePGPaymentResponse) {

        PatientPaymentFragment.processInitPayment(initiatePGPaymentResponse, this, mBinding.getRoot(), mPaymentViewModel);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Activity results also go to PatientPaymentFragment's static handler, with the parent
        // fragment manager and the same navigate-back argument, 2.
        PatientPaymentFragment.onActivityResult(getActivity(), mBinding.getRoot(), getParentFragmentManager(), 2, requestCode, resultCode, data);
    }

    /**
     * Detaching both listeners stops the view model from calling into this fragment while it is
     * paused. Any exception is logged and swallowed, so the pause completes.
     */
    @Override
    public void onPause() {
        try {
            super.onPause();

            mBillingViewModel.setViewModelEventListener(null);
            mBillingViewModel.setSelectFormEventListener(null);

            Log.i(TAG_NAME, "Bill Collection Time (Millis) : " + (System.currentTimeMillis() - mStartTime));
            mStartTime = Long.valueOf(0);
        } catch (Exception e) {
            android.util.Log.d(TAG_NAME, "onPause" + e.getLocalizedMessage());
        }
    }

    @Override
    public void onResume() {
        try {
            // The start time is taken before super.onResume, so the logged time covers the whole
            // resume.
            mStartTime = System.currentTimeMillis();

            super.onResume();

            // Settings are reloaded on each resume before the listeners can fire calls that read
            // the language.
            mSettings.load(); // Load Settings once
            mBillingViewModel.setViewModelEventListener(mOnViewModelEventListener);
            mBillingViewModel.setSelectFormEventListener(mSelectFormEventListener);

        } catch (Exception e) {
            android.util.Log.d(TAG_NAME, "onResume" + e.getLocalizedMessage());
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {

        // Removes every item already in the menu before the base class handles it.
        menu.clear();

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        final int itemId = item.getItemId();

        // The toolbar's up button acts as the system back button.
        if (itemId == android.R.id.home) {
            Activity activity = getActivity();

            if (activity != null) {
                activity.onBackPressed();
            }

            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * With no form, this sets mPrintOnSelectForm, opens the form picker and shows an error for
     * 6000 ms. A form without a local file is still downloading, so only a message is shown.
     * Otherwise the patient and doctor details are set on the bill, the PDF is opened and filled
     * by BillPdfPageFieldBuilder, and the result goes to the print service.
     */
    private void printBill() {

        final Activity activity = getActivity();

        if (activity == null || !Util.isFragmentAttached(this)) {
            return;
        }

        final Context appContext = activity.getApplicationContext();


        try {
            PdfForm pdfForm = mBillingViewModel.getBillPdfForm(mSettings.getLanguage(), appContext);

            if (pdfForm == null) {
                mPrintOnSelectForm = true;
                selectForm();
                Util.showErrorSnackBar(activity, getView(), getString(R.string.no_billing_form_message), 6000);
                return;
            }

            if (TextUtils.isEmpty(pdfForm.localFilePath)) {
                Util.showSnackBar(activity, getView(), getString(R.string.form_downloading_message));
                return;
            }

            // Cache the patient info to bill here

            Bill bill = mBillingViewModel.getBill();

            // BillPdfPageFieldBuilder receives only the bill, so the patient and doctor values it
            // prints must be set on the bill first.
            bill.patientName = mBillingViewModel.getPatientName();
            bill.patientMobileNumber = mBillingViewModel.getPatientMobileNumber();

            // The patient id is the one for the selected practice. Age and gender are turned into
            // display text using the activity's context.
            bill.patientId = Util.getPracticePatientId(mBillingViewModel.getPatient(), mBillingViewModel.getSelectedPracticeId());
            bill.patientAge = Util.calculateAge(activity, mBillingViewModel.getPatientDateOfBirth());
            bill.patientGender = Util.getGender(activity, mBillingViewModel.getPatientGenderId());

            bill.doctorName = mBillingViewModel.getDoctorName();
            bill.servicedByName = mBillingViewModel.getServiceByUserName();

            PdfReader pdfToPrint = new PdfReader();
            pdfToPrint.open(pdfForm.localFilePath, activity);

            PdfPageFieldHolderCollection pageFieldHolderCollection = BillPdfPageFieldBuilder.build(pdfForm, bill,
                    mBillingViewModel.userPrintedBillingStationary(), activity,
                    mMyPatientsViewModel.getPaymentTypes(false),
                    mMyPatientsViewModel.getPaymentSubTypes(),
                    mMyPatientsViewModel.getInsuranceProviders(),
                    mMyPatientsViewModel.getInsuranceTPAs());

            // requiresCustomDraw returns false for every page, so the drawCustom overloads are
            // left empty.
            PdfPrintDocumentAdapter pdfPrintDocumentAdapter = new PdfPrintDocumentAdapter(mBillingViewModel.getAppServiceExecutors(), appContext, pageFieldHolderCollection, pdfToPrint, new PrintCallback() {
                @Override
                public boolean requiresCustomDraw(int pageId) {
                    android.util.Log.i(BillPdfPageFieldBuilder.TAG_NAME, "requiresCustomDraw : " + pageId);
                    return false;
                }

                @Override
                public void drawCustom(Canvas canvas, int pageId) {
                }

                @Override
                public void drawCustom(Canvas canvas, int pageId, List<String> instanceData, PointF position) {

                }

                @Override
                public void drawCustom(Canvas canvas, String widgetId, int instance, String instanceId, String datagramPath) {
                }
            });

            PrintAttributes printAttributes = null;

            // When the PDF reports its size, a custom media size matches it and a page narrower
            // than A4 (210 mm) gets equal side margins. For example, an 80 mm page gives (210 -
            // 80) / 2 = 65 mm each side, and with integer division 209 mm gives 0. A null size
            // leaves printAttributes null.
            Point sizeInMM = pdfPrintDocumentAdapter.getPdfSizeInMM();

            if (sizeInMM != null) {
                int width = sizeInMM.x;
                int height = sizeInMM.y;

                int marginLeftRight = 0;

                if (width < 210) { // A4 paper width
                    marginLeftRight = (210 - width) / 2;
                }

                // A fresh random id is used for the media size on each print.
                String id = UUID.randomUUID().toString();
                PrintAttributes.MediaSize mediaSize = new PrintAttributes.MediaSize(id, "ZalsaVioBillPrintSize", Util.mmToMils(width), Util.mmToMils(height));

                PrintAttributes.Margins margins = new PrintAttributes.Margins(Util.mmToMils(marginLeftRight), 0, Util.mmToMils(marginLeftRight), 0);

                printAttributes = new PrintAttributes.Builder().setMediaSize(mediaSize).setMinMargins(margins).build();

                Log.i(BillPdfPageFieldBuilder.TAG_NAME, "Bill Print Pdf Size in Millis - Width : " + width + " and Height : " + height);
             }

            // Create a print job with name and adapter instance
            PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);

            // getSystemService can return null, so the print is dropped with a toast.
            if (printManager == null) {
                Toast.makeText(activity, "Could not get print manager instance", Toast.LENGTH_LONG).show();
                return;
            }

            printManager.print("Medicus : Bill", pdfPrintDocumentAdapter, printAttributes);


        } catch (IOException e) {
            android.util.Log.e(TAG, "IOException on print : " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * Replaces the main container with SelectFormFragment and adds it to the back stack, so back
     * returns here. Form group 2 is requested for the selected practice. The selection comes back
     * through mSelectFormEventListener.
     */
    void selectForm() {

        FragmentManager fragmentManager = getParentFragmentManager();

        SelectFormFragment selectFormFragment = new SelectFormFragment();
        selectFormFragment.mPracticeId = mBillingViewModel.getSelectedPracticeId();
        selectFormFragment.mFormGroupId = 2;
        selectFormFragment.mShowMessageOnStart = false;
        selectFormFragment.mCallingFragmentTag = BillCollectionFragmentEx.TAG_NAME;
        selectFormFragment.mSelectFormEventListener = mSelectFormEventListener;

        fragmentManager.beginTransaction()
                .replace(R.id.container, selectFormFragment)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .addToBackStack(SelectFormFragment.TAG_NAME)
                .commit();
    }

    /**
     * Only for an AppCompatActivity with a support action bar: the custom view shows the selected
     * practice and queue names, and the subtitle and title are cleared.
     */
    void setupActionBar() {

        FragmentActivity activity = getActivity();

        if (activity instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
            ActionBar actionBar = appCompatActivity.getSupportActionBar();

            if (actionBar != null) {
                // Set view
                View actionBarView = LayoutInflater.from(getActivity()).inflate(R.layout.menu_queue_view, null);
                TextView practiceNameView = actionBarView.findViewById(R.id.appointment_practice_label);
                TextView venueNameView = actionBarView.findViewById(R.id.appointment_queue_label);

                practiceNameView.setText(mMyPatientsViewModel.getSelectedPracticeName());
                venueNameView.setText(mMyPatientsViewModel.getSelectedQueueName());

                actionBar.setCustomView(actionBarView);
                actionBar.setDisplayShowCustomEnabled(true);

                actionBar.setSubtitle("");
            }

            appCompatActivity.setTitle("");
        }
    }

    /**
     * Removes the custom action bar view that setupActionBar installs. The title is also cleared,
     * so callers set their title afterwards.
     */
    @Override
    void resetActionBar() {

        FragmentActivity activity = getActivity();

        if (activity instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
            ActionBar actionBar = appCompatActivity.getSupportActionBar();

            if (actionBar != null) {
                actionBar.setDisplayShowCustomEnabled(false);
                actionBar.setCustomView(null);
            }

            appCompatActivity.setTitle("");
        }
    }

    /**
     * View mode 2 always shows "done". Otherwise invokeFrom 1 or 4 shows "save", because
     * onDoneClick only navigates back for them; every other value shows "end consultation".
     */
    void updateButtonBar(Button buttonSave) {

        if (mBillingViewModel.getViewMode() == 2) {
            buttonSave.setText(getString(R.string.done_button));
        } else {
            buttonSave.setText((mBillingViewModel.getInvokeFrom() == 1) || (mBillingViewModel.getInvokeFrom() == 4)
                    ? getString(R.string.save) : getString(R.string.end_consultation));
        }
    }

    /**
     * View mode 2, and invokeFrom 1 or 4, only navigate back. invokeFrom 2 closes the collection
     * with the follow-up date. invokeFrom 3 closes it only when the balance is not above 0: a
     * balance of 0 closes it, while 120.5 asks first through showDialog. Any other invokeFrom does
     * nothing. A successful close comes back through onCloseBillCollection.
     */
    void onDoneClick() {

        if (mBillingViewModel.getViewMode() == 2) {
            Util.navigateBack(getParentFragmentManager(), 2); // Going back
            return;
        }

        if (mBillingViewModel.getInvokeFrom() == 1 || mBillingViewModel.getInvokeFrom() == 4) {
            Util.navigateBack(getParentFragmentManager(), 2); // Going back
        } else if (mBillingViewModel.getInvokeFrom() == 2) {

            Date billCloseTime = mMyPatientsViewModel.getFollowUpDate();

            mBillingViewModel.executeCloseBillCollection(true, billCloseTime);
        } else if (mBillingViewModel.getInvokeFrom() == 3) {

            if (mBillingViewModel.getBillBalance() > 0) {
                showDialog();
            } else {
                Date billCloseTime = mMyPatientsViewModel.getFollowUpDate();

                mBillingViewModel.executeCloseBillCollection(true, billCloseTime);
            }
        }
    }

    /**
     * The message shows the balance formatted by the default-locale DecimalFormat, such as 1234.5
     * as "1,234.5" in an English locale. The keep-pending choice comes back through
     * mDialogEventListener.
     */
    void showDialog() {

        BillCollectionMessageDialog messageDialog = new BillCollectionMessageDialog();
        messageDialog.mMessage = String.format(getString(R.string.bill_pending_message), DecimalFormat.getInstance().format(mBillingViewModel.getBillBalance()));
        messageDialog.mClickListener = mDialogEventListener;

        messageDialog.show(getParentFragmentManager(), BillCollectionFragment.TAG_NAME);
    }
}
