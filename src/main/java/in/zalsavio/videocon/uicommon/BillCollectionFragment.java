/*
 * Shows a patient's bill as an expandable list of payment types and recorded payments, and lets
 * the user record, edit or delete payments, start a UPI or payment-gateway payment, finish the
 * collection and optionally print the bill onto a PDF form. onCreateView wires a fragment-scoped
 * BillingViewModel, the injected MyPatientsViewModel and Settings, and a
 * TeleConsultationConsentViewModel for gateway payments. Billing view-model listeners are attached
 * in onResume and detached in onPause, and each payment add, update or delete callback rebuilds
 * the list through updateAdapter. Group and child clicks open BillAccountCollectionDialog, whose
 * callback either records the payment through the view model or hands off to makeUpiPayment. The
 * done button picks its path from the view mode and invoke-from values, and printing falls back to
 * SelectFormFragment when no bill form is available.
 */
package in.zalsavio.videocon.uicommon;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import in.zalsavio.smartpen.base.PdfPageFieldHolderCollection;
import in.zalsavio.smartpen.pdf.PdfReader;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentBillCollectionBinding;
import in.zalsavio.videocon.print.BillPdfPageFieldBuilder;
import in.zalsavio.videocon.print.PdfPrintDocumentAdapter;
import in.zalsavio.videocon.print.PrintCallback;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.dto.InitiatePGPaymentResponse;
import in.zalsavio.videocon.restclient.model.Address;
import in.zalsavio.videocon.restclient.model.Bank;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.Bill;
import in.zalsavio.videocon.restclient.model.BillCollectionEvent;
import in.zalsavio.videocon.restclient.model.BillPayment;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.PaymentAccount;
import in.zalsavio.videocon.restclient.model.PaymentSubType;
import in.zalsavio.videocon.restclient.model.PaymentType;
import in.zalsavio.videocon.restclient.model.PdfForm;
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
 * The class-level suppression covers the many unchecked dereferences of mBinding, view-model
 * results and getActivity() that the fragment relies on once onCreateView has completed normally.
 */
@SuppressWarnings("ConstantConditions")
public class BillCollectionFragment extends BaseFragment {
    /**
     * Used as the log tag, as the tag of the pending-bill dialog and as the calling-fragment tag
     * handed to SelectFormFragment.
     */
    public static final String TAG_NAME = "BillCollectionFragment";
    BillingViewModel mBillingViewModel;
    /**
     * Set by the caller before the view is created; onCreateView passes it to the view model once
     * and clears it, so a recreated view does not reset the view model's state.
     */
    BillingViewModel.Params mViewModelParams;
    FragmentBillCollectionBinding mBinding;
    BillCollectionAdapter mBillCollectionAdapter;
    /**
     * True when form selection was opened because printing found no bill form, false when opened
     * from the menu; mSelectFormEventListener reads it to decide whether to tick the print
     * checkbox.
     */
    boolean mPrintOnSelectForm;
    @Inject
    MyPatientsViewModel mMyPatientsViewModel;
    @Inject
    Settings mSettings;
    /**
     * Handles payment-gateway initiation; its LiveData response is routed to processInitPayment.
     */
    private TeleConsultationConsentViewModel mPaymentViewModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Injection has to run first, because updateAdapter, setupActionBar and the listeners read
        // mMyPatientsViewModel and mSettings.
        DaggerHelper.getAppProviderComponent().inject(this);

        View view = inflater.inflate(R.layout.fragment_bill_collection, container, false);
        setHasOptionsMenu(true);

        FragmentActivity activity = getActivity();
        // Without an activity the bare view is returned and no view model or binding is set up, so
        // later callbacks would find these fields null.
        if (activity == null) {
            return view;
        }


        // Scoped to this fragment, so the billing state survives view recreation and configuration
        // changes for as long as the fragment lives.
        mBillingViewModel = new ViewModelProvider(this).get(BillingViewModel.class);

        mBinding = DataBindingUtil.bind(view);

        if (mBinding != null) {
            mBinding.setBillingViewModel(mBillingViewModel);
        }
        // Also fragment-scoped, so a gateway response already held when the view is recreated is
        // still available to the observer set up below.
        mPaymentViewModel = new ViewModelProvider(this).get(TeleConsultationConsentViewModel.class);

        if (mViewModelParams != null) {
            mBillingViewModel.setParams(mViewModelParams);
            mViewModelParams = null;
        }

        // The observer is tied to the view lifecycle, so it is removed when the view is destroyed
        // and added again when it is recreated.
        // A response the view model already holds when the view is created was handled before, so
        // it is not handled again.
        Util.observeNewValues(mPaymentViewModel.initiatePGPaymentLiveData, getViewLifecycleOwner(), this::processInitPayment);
        // Lets the base class show the busy indicator and errors raised by the payment view model.
        setBaseObserver(mPaymentViewModel.getBusyIndicator(),
                mPaymentViewModel.getResponseException(), mPaymentViewModel.isResultNotFetched());

        // Invoke-from value 4 uses a custom action bar showing the practice and queue names; every
        // other caller gets the plain bar with the collection title.
        if (mBillingViewModel.getInvokeFrom() != 4)
            resetActionBar();

        if (mBillingViewModel.getInvokeFrom() != 4) {
            activity.setTitle(getString(R.string.collection_title));
        } else {
            activity.setTitle("");
            setupActionBar();
        }

        // Runs before the listeners are attached; mBinding is dereferenced from here on, so the
        // layout must bind successfully.
        updateAdapter();
        updateFooter();

        mBinding.expandableListItems.setOnGroupClickListener(mOnPaymentTypeClickListener);
        mBinding.expandableListItems.setOnChildClickListener(mOnPaymentUpdateClickListener);
        mBinding.buttonBack.setOnClickListener(mOnButtonClickListener);
        mBinding.buttonDone.setOnClickListener(mOnDoneButtonClickListener);

        // The print checkbox starts from the view model's setting, and the done and
        // close-collection paths read it to choose between printing and navigating back.
        mBinding.checkboxPrint.setChecked(mBillingViewModel.billPrintingEnabled());

        return view;
    }


    @Override
    public void onPause() {
        try {
            super.onPause();

            // Detaching stops view-model callbacks from reaching the fragment while it is not in
            // the foreground; onResume attaches them again.
            mBillingViewModel.setViewModelEventListener(null);
            mBillingViewModel.setSelectFormEventListener(null);

        } catch (Exception e) {
            Log.d(TAG_NAME, "onPause" + e.getLocalizedMessage());
        }
    }


    @Override
    public void onResume() {
        try {
            super.onResume();

            // Settings are reloaded so the language passed to the view-model calls reflects any
            // change made while paused.
            mSettings.load();
            mBillingViewModel.setViewModelEventListener(mOnViewModelEventListener);
            mBillingViewModel.setSelectFormEventListener(mSelectFormEventListener);

        } catch (Exception e) {
            Log.d(TAG_NAME, "onResume" + e.getLocalizedMessage());
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Clearing first keeps items from the previous screen's menu out of the billing menu.
        menu.clear();
        inflater.inflate(R.menu.menu_billing_screen, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        //noinspection SimplifiableIfStatement
        if (item.getItemId() == android.R.id.home) {
            Activity activity = getActivity();
            if (activity != null)
                activity.onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.action_select_form) {
            // Opening the form picker from the menu only records the chosen form; it does not arm
            // printing.
            mPrintOnSelectForm = false;
            selectForm();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    void setupActionBar() {
        FragmentActivity activity = getActivity();
        if (activity instanceof AppCompatActivity) {

            AppCompatActivity appCompatActivity = (AppCompatActivity) activity;

            ActionBar supportActionBar = appCompatActivity.getSupportActionBar();
            if (supportActionBar != null) {

                LayoutInflater inflater = LayoutInflater.from(getActivity());
                // Inflated without a parent because the action bar takes ownership of it as its
                // custom view.
                @SuppressLint("InflateParams") View inflateView = inflater.inflate(R.layout.menu_queue_view, null);

                TextView practiceLabel = inflateView.findViewById(R.id.appointment_practice_label);
                TextView queueLabel = inflateView.findViewById(R.id.appointment_queue_label);

                practiceLabel.setText(mMyPatientsViewModel.getSelectedPracticeName());
                queueLabel.setText(mMyPatientsViewModel.getSelectedQueueName());

                supportActionBar.setCustomView(inflateView);
                supportActionBar.setDisplayShowCustomEnabled(true);

                // Clears any subtitle left by a previous screen so only the custom practice and
                // queue view shows.
                supportActionBar.setSubtitle("");
            }

            appCompatActivity.setTitle("");
        }
    }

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

    void updateAdapter() {
        List<PaymentType> paymentTypes;

        // View mode 2 takes the patient-facing payment types and removes one entry through
        // removePaymentType; other modes start from the shared list and filter it for doctor
        // collection.
        if (mBillingViewModel.getViewMode() == 2) {
            paymentTypes = mBillingViewModel.getPaymentTypesForPatient();
            mBillingViewModel.removePaymentType(paymentTypes, 0);

        } else {
            paymentTypes = mMyPatientsViewModel.getPaymentTypes();
            mBillingViewModel.filterDoctorCollectionPaymentTypesList(paymentTypes);
        }


        BaseUser patient = mBillingViewModel.getPatient();

        int viewMode = mBillingViewModel.getViewMode();
        double totalBillAmount = 0;
        double totalPaidAmount = 0;
        List<BillPayment> billPaymentList = null;

        Bill bill = mBillingViewModel.getBill();
        // Without a bill both totals stay 0 and the payment list stays null, so the adapter shows
        // an empty bill.
        if (bill != null) {
            totalBillAmount = bill.billSummary.totalBillAmount;
            totalPaidAmount = bill.billSummary.totalPaidAmount;
            billPaymentList = bill.billPayments;
        }

        // The adapter is created once and afterwards refreshed in place with setResult; it is set
        // on the list again each time so the list redraws with the new data.
        if (mBillCollectionAdapter == null) {
            mBillCollectionAdapter =
                    new BillCollectionAdapter(getActivity(), patient, totalBillAmount, totalPaidAmount,
                            billPaymentList, paymentTypes, viewMode);
        } else {
            mBillCollectionAdapter.setResult(patient, totalBillAmount, totalPaidAmount,
                    billPaymentList, paymentTypes, viewMode);
        }

        mBinding.expandableListItems.setAdapter(mBillCollectionAdapter);
        mBillCollectionAdapter.setEventListener(mAdapterEventListener);
    }


    BillCollectionAdapter.BillCollectionAdapterEventListener mAdapterEventListener = new BillCollectionAdapter.BillCollectionAdapterEventListener() {
        @Override
        public void onEditPayment(int position) {

        }

        @Override
        public void onDeletePayment(int position) {
            // The adapter position maps straight to a payment; the deletion result returns through
            // onDeletePayment in mOnViewModelEventListener, which rebuilds the list.
            BillPayment billPayment = mBillCollectionAdapter.getBillPayment(position);
            mBillingViewModel.executeDeletePayment(mSettings.getLanguage(), billPayment.getId());
        }
    };


    @SuppressWarnings("ConstantConditions")
    BillAccountCollectionDialog.BillCollectionDialogEventListener mOnCollectionDialogListener = new BillAccountCollectionDialog.BillCollectionDialogEventListener() {
        @Override
        public void onCollect(BillCollectionEvent event) {

            // Only view mode 1 records the payment on the server, attaching the appointment date,
            // practice address and session; any other mode treats the collection as a patient-side
            // payment and goes to makeUpiPayment.
            if (mBillingViewModel.getViewMode() == 1) {
                // Action 2 is what showCollectionDialog receives from a payment-row tap, so the
                // payment stored by setModifyingBillPayment is updated instead of a new one being
                // created.
                if (event.action == 2) {
                    mBillingViewModel.executeUpdatePayment(
                            event, mMyPatientsViewModel.getAppointmentDate().getTime(),
                            mMyPatientsViewModel.getSelectedPractice().getAddressId(),
                            mMyPatientsViewModel.getSelectedSessionId());

                } else {
                    mBillingViewModel.executeMakePayment(
                            event, mMyPatientsViewModel.getAppointmentDate().getTime(),
                            mMyPatientsViewModel.getSelectedPractice().getAddressId(),
                            mMyPatientsViewModel.getSelectedSessionId());
                }

            } else {
                makeUpiPayment(event);
            }
        }

        @Override
        public void onSendRequest(int paymentType, double amount, PaymentAccount
                paymentAccount) {
            // Sends a UPI collect request for the chosen payment account and amount.
            mBillingViewModel.executeUPISendRequest(mSettings.getLanguage(),
                    paymentAccount.id, amount);
        }
    };

    private void makeUpiPayment(BillCollectionEvent event) {
        FragmentActivity activity = getActivity();
        if (activity == null)
            return;

        // Skips the payment if the fragment has been detached, since an intent or view-model call
        // needs a live fragment.
        if (!Util.isFragmentAttached(this))
            return;

        // Type 4 builds a UPI deep link and opens it in a UPI app; type 6 starts a payment-gateway
        // flow whose response arrives through processInitPayment; other types do nothing.
        switch (event.paymentType) {
            case 4:
                // Without an account there is no payee address, so no link is built.
                if (event.paymentAccount == null)
                    return;

                String payeeUpiId = mBillingViewModel.getPaymentAccountAddress(
                        event.paymentAccount, event.paymentType);

                String payeeName = mBillingViewModel.getPaymentAccountName(
                        event.paymentAccount, event.paymentType);

                String transactionRefId = mBillingViewModel.gteBillReference();
                double billAmount = event.amount;

                // The double amount is appended through string concatenation, so an amount of 250
                // appears in the link as "am=250.0".
                String uri = "upi://pay?" +
                        "pa=" + payeeUpiId +
                        "&pn=" + payeeName +
                        "&tr=" + transactionRefId +
                        "&am=" + billAmount;

                // The note parameter is added only when a queue is selected, using its name.
                if (mBillingViewModel.getSelectedQueue() != null) {
                    String tn = mBillingViewModel.getSelectedQueue().getName();
                    uri = uri + "&tn=" + tn;
                }

                Util.invokeUpiIntent(uri, activity);
                break;

            case 6:
                mPaymentViewModel.executeInitiatePayment(mSettings.getLanguage(), mBillingViewModel.getBill());
                break;
        }
    }

    ExpandableListView.OnGroupClickListener mOnPaymentTypeClickListener =
            new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {

                    // Group 1 returns false so the list expands and collapses it as usual; groups
                    // 0, 2 and 3 return true, which consumes the click so they neither expand nor
                    // open a dialog.
                    if (groupPosition == 1)
                        return false;

                    if (groupPosition < 4) {
                        return true;
                    }

                    // Groups from 4 upward are payment types, so tapping group 4 asks the adapter
                    // for the type at position 4 and offers the whole outstanding balance as the
                    // default amount.
                    PaymentType paymentType = mBillCollectionAdapter.getPaymentType(groupPosition);
                    int paymentTypeId = paymentType.id;
                    double amount = mBillingViewModel.getBillBalance();

                    // In view mode 2 a type 5 tap opens no dialog and just lets the list handle
                    // the click.
                    if (mBillingViewModel.getViewMode() == 2 &&
                            paymentTypeId == 5)
                        return false;

                    showCollectionDialog(paymentTypeId, amount, 1);

                    return false;
                }
            };


    ExpandableListView.OnChildClickListener mOnPaymentUpdateClickListener = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                    int childPosition, long id) {

            // Only childPosition is used, so payment rows are looked up by their index regardless
            // of which group holds them.
            BillPayment billPayment = mBillCollectionAdapter.getBillPayment(childPosition);
            // Stored so that an update sent from the dialog with action 2 knows which payment to
            // change.
            mBillingViewModel.setModifyingBillPayment(billPayment);

            int paymentTypeId = billPayment.getPaymentTypeId();
            double amount = billPayment.getPaymentAmount();

            showCollectionDialog(paymentTypeId, amount, 2);
            return true;
        }
    };

    /**
     * Collects the extra lists each payment type's dialog needs, leaving the rest null, then fills
     * the dialog's fields directly before showing it.
     */
    void showCollectionDialog(int paymentTypeId, double amount, int action) {

        List<PaymentAccount> paymentAccountList = null;
        List<Bank> bankList = null;
        List<Address> insuranceProviders = null;
        List<Address> insuranceTPAs = null;
        List<PaymentSubType> paymentSubTypeList = null;
        List<PaymentType> refundPaymentTypes = null;

        if (paymentTypeId == 7) {
            insuranceProviders = mBillingViewModel.getInsuranceProviders();
            insuranceTPAs = mBillingViewModel.getInsuranceTPAs();

        } else if (paymentTypeId == 3) {
            bankList = mBillingViewModel.getBankList();

        } else if (paymentTypeId == 8) {
            List<PaymentType> paymentTypes = mMyPatientsViewModel.getPaymentTypes();
            // Refund methods come from the shared payment-type list filtered by the view model.
            refundPaymentTypes = mBillingViewModel.filterRefundPaymentTypes(paymentTypes);

        } else if (paymentTypeId == 4) {
            paymentAccountList = mBillingViewModel.getPaymentAccounts(paymentTypeId);

            // An account payment with no accounts configured shows an error and opens no dialog.
            if (paymentAccountList == null || paymentAccountList.size() == 0) {
                Util.showError(getActivity(), R.string.not_permitted,
                        getString(R.string.error_bank_details_not_updated));
                return;
            }

        } else if (paymentTypeId == 6) {
            // In view mode 2 a gateway payment skips the dialog entirely and starts payment
            // initiation for the current bill.
            if (mBillingViewModel.getViewMode() == 2) {
                mPaymentViewModel.executeInitiatePayment(mSettings.getLanguage(), mBillingViewModel.getBill());
                return;
            }
            paymentSubTypeList = mBillingViewModel.getPaymentSubTypes();
        }

        BillAccountCollectionDialog dialog = new BillAccountCollectionDialog();
        dialog.mDialogEventListener = mOnCollectionDialogListener;
        // A negative balance, such as -50 after an overpayment, is offered as 0 so the dialog
        // never proposes a negative amount.
        dialog.mAmount = amount < 0 ? 0 : amount;
        dialog.mPaymentAccounts = paymentAccountList;
        dialog.mPaymentType = paymentTypeId;
        dialog.mBankList = bankList;
        dialog.mViewMode = mBillingViewModel.getViewMode();
        dialog.mAction = action;
        dialog.mInsuranceProviders = insuranceProviders;
        dialog.mInsuranceTPAs = insuranceTPAs;
        dialog.mPaymentSubTypes = paymentSubTypeList;
        dialog.mRefundPaymentTypes = refundPaymentTypes;

        // Shown through the parent fragment manager, which is also the one used for navigating
        // back.
        dialog.show(getParentFragmentManager(), BillAccountCollectionDialog.TAG_NAME);
    }


    BillingViewModel.BillingViewModelEventListener mOnViewModelEventListener = new BillingViewModel.BillingViewModelEventListener() {
        @Override
        public void onBillFetched(ErrorInfo errorInfo) {

        }

        @Override
        public void onMakePayment(ErrorInfo errorInfo) {
            // Each successful payment change reloads totals and payments from the view model's
            // bill into the list.
            updateAdapter();
        }

        @Override
        public void onUpdatePayment(ErrorInfo errorInfo) {
            updateAdapter();
        }

        @Override
        public void onDeletePayment(ErrorInfo errorInfo) {
            updateAdapter();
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
        public void onCloseBill(ErrorInfo errorInfo) {

        }

        @Override
        public void onGenerateBill(ErrorInfo errorInfo) {

        }

        @Override
        public void onCloseBillCollection(ErrorInfo errorInfo) {
            // Reached after executeCloseBillCollection finishes; a ticked print box prints, which
            // itself navigates back, otherwise the screen pops back two steps.
            if (mBinding.checkboxPrint.isChecked())
                printBill();
            else
                Util.navigateBack(getParentFragmentManager(), 2);
        }

        @Override
        public void onBillUpdated(ErrorInfo errorInfo) {

        }

        @Override
        public void onPatientBillFetched(ErrorInfo errorInfo) {

        }

        @Override
        public void onBusyStateChange(boolean busy) {
            showBusyIndicator(busy);
        }

        @Override
        public void onError(RestClientException exception) {
            showError(exception);
        }

        @Override
        public void onUpiRequestSend(ErrorInfo errorInfo) {

        }
    };

    /**
     * The back button pops one step, whereas finishing the collection pops two.
     */
    View.OnClickListener mOnButtonClickListener = view -> Util.navigateBack(getParentFragmentManager());

    View.OnClickListener mOnDoneButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // View mode 2 only leaves; invoke-from 1 and 4 print or leave directly without closing
            // the collection on the server; 2 and 3 close it through the view model and finish in
            // onCloseBillCollection; any other invoke-from value does nothing.
            if (mBillingViewModel.getViewMode() == 2) {
                Util.navigateBack(getParentFragmentManager(), 2);

            } else if (mBillingViewModel.getInvokeFrom() == 1 ||
                    mBillingViewModel.getInvokeFrom() == 4) {

                if (mBinding.checkboxPrint.isChecked())
                    printBill();
                else
                    Util.navigateBack(getParentFragmentManager(), 2);

            } else if (mBillingViewModel.getInvokeFrom() == 2) {
                Date date = mMyPatientsViewModel.getFollowUpDate();
                mBillingViewModel.executeCloseBillCollection(true, date);

            } else if (mBillingViewModel.getInvokeFrom() == 3) {
                // With a pending balance, for example 120, the user is asked first; with a balance
                // of 0 or less the collection closes straight away.
                if (mBillingViewModel.getBillBalance() > 0) {
                    showDialog();
                } else {
                    Date date = mMyPatientsViewModel.getFollowUpDate();
                    mBillingViewModel.executeCloseBillCollection(true, date);
                }
            }
        }
    };

    void updateFooter() {
        String buttonText;

        // The button label follows the done paths: view mode 2 is plain done, invoke-from 1 and 4
        // save, and any other caller ends the consultation.
        if (mBillingViewModel.getViewMode() == 2) {
            buttonText = getString(R.string.done_button);
            mBinding.buttonDone.setText(buttonText);
            return;
        }

        if (mBillingViewModel.getInvokeFrom() == 1) {
            buttonText = getString(R.string.save);
        } else if (mBillingViewModel.getInvokeFrom() == 4) {
            buttonText = getString(R.string.save);
        } else {
            buttonText = getString(R.string.end_consultation);
        }

        mBinding.buttonDone.setText(buttonText);
    }

    void showDialog() {
        BillCollectionMessageDialog dialog = new BillCollectionMessageDialog();

        // The balance is formatted with the default locale's number format, so 1234.5 shows as
        // "1,234.5" in an English locale.
        dialog.mMessage = String.format(getString(R.string.bill_pending_message),
                DecimalFormat.getInstance().format(mBillingViewModel.getBillBalance()));
        dialog.mClickListener = mDialogEventListener;
        dialog.show(getParentFragmentManager(), TAG_NAME);
    }

    BillCollectionMessageDialog.BillCollectionMessageListener mDialogEventListener = new BillCollectionMessageDialog.BillCollectionMessageListener() {
        @Override
        public void onKeepPendingClicked() {
            // Choosing to keep the balance pending closes the collection with the same arguments
            // as a zero-balance close.
            Date date = mMyPatientsViewModel.getFollowUpDate();
            mBillingViewModel.executeCloseBillCollection(true, date);
        }
    };

    private void printBill() {

        Context context = getActivity();
        if (context == null)
            return;

        // A detached fragment cannot reach its parent fragment manager or show print UI, so
        // printing stops.
        if (!Util.isFragmentAttached(this))
            return;

        Context applicationContext = context.getApplicationContext();

        try {
            // This call is the source of the IOException caught at the end of the method.
            PdfForm pdfForm = mBillingViewModel.getBillPdfForm(mSettings.getLanguage(), applicationContext);

            // No form yet: the picker opens with mPrintOnSelectForm set, so choosing a form ticks
            // the print box, and the user is told for six seconds; the screen is not left.
            if (pdfForm == null) {
                mPrintOnSelectForm = true;
                selectForm();
                Util.showErrorSnackBar(context, getView(),
                        getString(R.string.no_billing_form_message), 6000);
                return;
            }

            // The collection screen is left before the form file is checked, so if the form is
            // still downloading the user is back on the previous screen and no print starts.
            Util.navigateBack(getParentFragmentManager(), 2);

            if (TextUtils.isEmpty(pdfForm.localFilePath)) {
                Util.showSnackBar(context, getView(), getString(R.string.form_downloading_message));
                return;
            }

            // Patient, doctor and service details are written onto the bill object held by the
            // view model so the PDF field builder can fill them in.
            Bill bill = mBillingViewModel.getBill();
            bill.patientName = mBillingViewModel.getPatientName();
            bill.patientMobileNumber = mBillingViewModel.getPatientMobileNumber();
            bill.patientId = Util.getPracticePatientId(mBillingViewModel.getPatient(),
                    mBillingViewModel.getSelectedPracticeId());
            bill.patientAge = Util.calculateAge(context, mBillingViewModel.getPatientDateOfBirth());
            bill.patientGender = Util.getGender(context, mBillingViewModel.getPatientGenderId());
            bill.doctorName = mBillingViewModel.getDoctorName();
            bill.servicedByName = mBillingViewModel.getServiceByUserName();

            // The reader is opened on the downloaded form file and handed to the print adapter,
            // which renders pages from it.
            PdfReader pdfReader = new PdfReader();
            pdfReader.open(pdfForm.localFilePath, context);

            PdfPageFieldHolderCollection pageFieldCollection = BillPdfPageFieldBuilder.build(pdfForm,
                    bill, mBillingViewModel.userPrintedBillingStationary(), context,
                    mMyPatientsViewModel.getPaymentTypes(false),
                    mMyPatientsViewModel.getPaymentSubTypes(),
                    mMyPatientsViewModel.getInsuranceProviders(),
                    mMyPatientsViewModel.getInsuranceTPAs());

            // The callback asks for no custom drawing on any page, so output comes only from the
            // built field holders.
            PdfPrintDocumentAdapter adapter = new PdfPrintDocumentAdapter(mBillingViewModel.getAppServiceExecutors(), applicationContext,
                    pageFieldCollection, pdfReader, new PrintCallback() {
                @Override
                public boolean requiresCustomDraw(int page) {
                    Log.i(BillPdfPageFieldBuilder.TAG_NAME, "requiresCustomDraw : " + page);
                    return false;
                }

                @Override
                public void drawCustom(Canvas c, int page) {
                    Log.i(TAG_NAME, "canvas : " + page);
                }

                @Override
                public void drawCustom(Canvas canvas, int page, List<String> fields,
                                       PointF scale) {

                }

                @Override
                public void drawCustom(Canvas canvas, String pdfId, int page, String value,
                                       String fieldName) {

                }
            });

            int pageMarginMM = 0;
            PrintAttributes printAttributes = null;

            // If the form size is unknown, printAttributes stays null and the print dialog starts
            // from its own defaults.
            Point pdfSizeInMM = adapter.getPdfSizeInMM();
            if (pdfSizeInMM != null) {

                int width = pdfSizeInMM.x;
                int height = pdfSizeInMM.y;
                int standardWidth = 210;

                // Centre narrower pages horizontally on a standard-width sheet
                if (width < standardWidth)
                    pageMarginMM = (standardWidth - width) / 2;

                // A fresh random id gives each print job its own media-size identifier.
                String customPdfPrintSize = UUID.randomUUID().toString();
                String customPdfPrintSizeLabel = "ExampleBillPrintSize";

                // The page size is the form's own size, converted from millimetres to thousandths
                // of an inch as MediaSize expects.
                PrintAttributes.MediaSize customMediaSize =
                        new PrintAttributes.MediaSize(
                                customPdfPrintSize, customPdfPrintSizeLabel, Util.mmToMils(width), Util.mmToMils(height));

                // Margins are applied to left and right only; top and bottom stay 0.
                PrintAttributes.Margins minMargin = new PrintAttributes.Margins(Util.mmToMils(pageMarginMM), 0,
                        Util.mmToMils(pageMarginMM), 0);

                printAttributes = new PrintAttributes.Builder().
                        setMediaSize(customMediaSize).setMinMargins(minMargin).build();
            }


            PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);

            if (printManager != null) {
                printManager.print("Medicus : Bill", adapter, printAttributes);
            } else {
                Toast.makeText(context, "Could not get print manager instance", Toast.LENGTH_LONG).show();
            }
        } catch (IOException e) {
            Log.e(TAG, "IOException on print : " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }


    void selectForm() {

        FragmentManager fragmentManager = getParentFragmentManager();

        SelectFormFragment fragment = new SelectFormFragment();
        fragment.mPracticeId = mBillingViewModel.getSelectedPracticeId();
        // The fragment is told which practice and form group to list and is given this fragment's
        // tag and listener so its choice comes back here.
        fragment.mFormGroupId = 2;
        fragment.mShowMessageOnStart = false;
        fragment.mCallingFragmentTag = TAG_NAME;
        fragment.mSelectFormEventListener = mSelectFormEventListener;
        // Replacing the container and adding to the back stack lets the user return to this screen
        // after choosing a form.
        fragmentManager.beginTransaction().replace(R.id.container, fragment)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(SelectFormFragment.TAG_NAME).commit();
    }

    BillingViewModel.SelectFormEventListener mSelectFormEventListener = new BillingViewModel.SelectFormEventListener() {
        @Override
        public void onSelectFormFragment(PdfForm pdfForm) {

            // The picker may report after this fragment has been detached, in which case the
            // choice is dropped.
            if (!Util.isFragmentAttached(BillCollectionFragment.this))
                return;

            if (mPrintOnSelectForm) {

                if (mBillingViewModel != null)
                    mBillingViewModel.setSelectedPdfForm(pdfForm);

                String message;
                String formName;

                // A null form shows an empty name in the message and leaves the print box
                // unticked, so the next done press does not print.
                formName = pdfForm != null ? pdfForm.name : "";
                message = String.format(getString(R.string.message_select_bill_form), formName);

                Util.showSnackBar(getActivity(), getView(), message, 4500);

                // Ticking the box means the next done or close-collection event prints with the
                // form just stored; the flag itself is left as it is.
                mBinding.checkboxPrint.setChecked(pdfForm != null);
            } else {
                if (mBillingViewModel != null)
                    mBillingViewModel.setSelectedPdfForm(pdfForm);

                // Outside the print fallback the form is only stored and the user is reminded that
                // printing is a separate step.
                Util.showSnackBar(getActivity(), getView(), getString(R.string.message_ask_to_print));
            }

        }
    };

    private void processInitPayment(InitiatePGPaymentResponse response) {
        // Gateway-initiation handling is shared with PatientPaymentFragment, which uses this
        // fragment, its root view and the payment view model.
        PatientPaymentFragment.processInitPayment(response, this, mBinding.getRoot(), mPaymentViewModel);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result of the external payment activity is likewise handled by
        // PatientPaymentFragment, passing the parent fragment manager and the value 2 used
        // elsewhere here when navigating back.
        PatientPaymentFragment.onActivityResult(getActivity(), mBinding.getRoot(), getParentFragmentManager(), 2, requestCode, resultCode, data);
    }
}
