/*
 * Manages a patient's advance payments: received items in a left pane, refunds in a right pane, a
 * running balance, and buttons to delete checked items, refund the balance or print a receipt for
 * the checked received items. BillingViewModel holds the data. onResume attaches the listeners and
 * requests the list; the reply arrives at mBillingViewModelEventListener, which redraws the screen
 * through updateView. onPause detaches the listeners again. Printing builds a summary from the
 * left-pane selection and fills a downloaded PDF form. When no form exists yet, a form selector
 * opens, and its callback stores the chosen form and starts the print again.
 */
package in.zalsavio.videocon.uicommon;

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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import in.zalsavio.smartpen.base.PdfPageFieldHolderCollection;
import in.zalsavio.smartpen.pdf.PdfReader;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentBillAdvancePaymentBinding;
import in.zalsavio.videocon.print.BillAdvanceReceiptPdfPageFieldBuilder;
import in.zalsavio.videocon.print.BillPdfPageFieldBuilder;
import in.zalsavio.videocon.print.PdfPrintDocumentAdapter;
import in.zalsavio.videocon.print.PrintCallback;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.dto.InitiatePGPaymentResponse;
import in.zalsavio.videocon.restclient.model.BillAdvancePaymentSummary;
import in.zalsavio.videocon.restclient.model.BillCollectionEvent;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.PaymentAccount;
import in.zalsavio.videocon.restclient.model.PaymentType;
import in.zalsavio.videocon.restclient.model.PdfForm;
import in.zalsavio.videocon.restclient.viewmodel.BillingViewModel;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.TeleConsultationConsentViewModel;

import java.io.IOException;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

public class BillAdvancePaymentFragment extends BaseFragment {
    public static final String TAG_NAME = "BillAdvancePaymentFragment";
    @Inject
    Settings mSettings;

    FragmentBillAdvancePaymentBinding mBinding;
    
    BillingViewModel.Params mViewModelParams;

    @Inject
    MyPatientsViewModel mMyPatientsViewModel;

    BillingViewModel mBillingViewModel;

    PatientSelectorCard mPatientSelectorCard;

    PaymentCard mPaymentCard;

    /**
     * Drives the payment gateway flow for PaymentCard; its initiate-payment responses are sent
     * back to the card through processInitPayment.
     */
    private TeleConsultationConsentViewModel mPaymentViewModel;

    BillAdvancePaymentLeftPane mAdvancePaymentLeftPane;
    BillAdvancePaymentRightPane mAdvancePaymentRightPane;

    boolean mPrintOnSelectForm;

    /**
     * Called with the form picked in SelectFormFragment, which receives this same listener, and
     * also registered on the view model while resumed. It saves the choice and retries printing,
     * which can now find a form. The attach check makes a late callback on a detached fragment do
     * nothing.
     */
    BillingViewModel.SelectFormEventListener mSelectFormEventListener = form -> {
        if (!Util.isFragmentAttached(this)) return;
        if (mBillingViewModel != null) {
            mBillingViewModel.setSelectedAdvancePaymentReceiptPdfForm(form);
            printAdvancePaymentReceipt();
        }
    };

    /**
     * Only collection is acted on: the dialog opened by refundAdvance reports through onCollect,
     * which passes the event to the view model for the selected practice. Send-request events are
     * ignored.
     */
    BillAccountCollectionDialog.BillCollectionDialogEventListener mOnCollectionDialogListener = new BillAccountCollectionDialog.BillCollectionDialogEventListener() {
        @Override
        public void onCollect(BillCollectionEvent event) {
            mBillingViewModel.executeCollectAdvance(event, mMyPatientsViewModel.getSelectedPracticeId());
        }

        @Override
        public void onSendRequest(int paymentType, double billAmount, PaymentAccount selectedPaymentAccount) {
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Injection must run first because mSettings and mMyPatientsViewModel are used below.
        DaggerHelper.getAppProviderComponent().inject(this);
        setHasOptionsMenu(true);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.setTitle(getString(R.string.title_bill_advance_payment_fragment));
        }
        mBinding = FragmentBillAdvancePaymentBinding.inflate(inflater, container, false);
        // Both view models are scoped to this fragment, so the same instances come back after a
        // configuration change while the fragment lives.
        mBillingViewModel = new ViewModelProvider(this).get(BillingViewModel.class);
        mPaymentViewModel = new ViewModelProvider(this).get(TeleConsultationConsentViewModel.class);

        mSettings.load();
        mBillingViewModel.setParams(mViewModelParams);
        mPatientSelectorCard = new PatientSelectorCard(mBinding.cardPatientSelector);
        mPatientSelectorCard.mCallback = patient -> mBillingViewModel.setPatient(patient);
        // The selector is disabled, so the patient cannot be switched here; its list and position
        // come from the billing view model.
        mPatientSelectorCard.setEnabled(false);
        mPatientSelectorCard.setPatients(mBillingViewModel.getPatientList(),
                mBillingViewModel.getPatientSpinnerPosition(),
                mBillingViewModel.getSelectedPracticeId());

        // Both panes share the binding and the view models; they redraw from BillingViewModel when
        // updateView runs and expose the ids the user checked, for delete and print.
        mAdvancePaymentLeftPane = new BillAdvancePaymentLeftPane(activity,
                mBinding, mBillingViewModel, mMyPatientsViewModel);

        mAdvancePaymentRightPane = new BillAdvancePaymentRightPane(activity,
                mBinding, mBillingViewModel, mMyPatientsViewModel);

        // PaymentCard also receives the activity results and gateway responses forwarded further
        // down.
        mPaymentCard = new PaymentCard(getActivity(),
                mBinding.getRoot(), getParentFragmentManager(), mSettings, mMyPatientsViewModel,
                mPaymentViewModel, mBillingViewModel, 1);

        // Using the view lifecycle owner drops this observer when the view is destroyed, so a
        // response never reaches a dead binding.
        // A response the view model already holds when the view is created was handled before, so
        // it is not handled again.
        Util.observeNewValues(mPaymentViewModel.initiatePGPaymentLiveData, getViewLifecycleOwner(), this::processInitPayment);
        // Busy state and errors from the payment view model use the base fragment's shared
        // display.
        setBaseObserver(mPaymentViewModel.getBusyIndicator(), mPaymentViewModel.getResponseException(),
                mPaymentViewModel.isResultNotFetched());

        mBinding.buttonBack.setOnClickListener(v -> Util.navigateBack(getParentFragmentManager()));
        // The delete, print and refund buttons may be hidden by updateView, depending on the
        // received list and the balance.
        mBinding.buttonDelete.setOnClickListener(v -> deleteSelected());
        mBinding.buttonPrintAdvReceipt.setOnClickListener(v -> printAdvancePaymentReceipt());
        mBinding.buttonRefundAdvancePayment.setOnClickListener(v -> refundAdvance());
        return mBinding.getRoot();
    }

    @Override
    public void onResume() {
        // Listeners are attached before the fetch so its reply has a listener to reach. Any
        // exception is logged at debug level and swallowed.
        try {
            super.onResume();
            mSettings.load();
            mBillingViewModel.setViewModelEventListener(mBillingViewModelEventListener);
            mBillingViewModel.setSelectFormEventListener(mSelectFormEventListener);
            // Reloaded on every resume, so coming back from the form selector or another screen
            // shows current data.
            mBillingViewModel.executeGetAdvancePaymentList(mSettings.getLanguage(), mMyPatientsViewModel.getSelectedPracticeId());
        }
        catch (Exception e){
            Log.d(TAG_NAME,"onResume" +e.getLocalizedMessage());
        }

    }

    @Override
    public void onPause() {
        // After detaching, view-model events during the pause are dropped; the fetch in onResume
        // brings the view back in sync.
        try {
            super.onPause();
            mBillingViewModel.setViewModelEventListener(null);
            mBillingViewModel.setSelectFormEventListener(null);
        }
        catch (Exception e){
            Log.d(TAG_NAME,"onPause" +e.getLocalizedMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	if (!Util.isFragmentAttached(this)) return;
        if(mPaymentCard != null) {
            // Results are forwarded without checking requestCode; the leading 1 matches the value
            // passed when the card was built.
            mPaymentCard.onActivityResult(1, requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items that other fragments or the activity already added, so this
        // screen shows none of them.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        FragmentActivity activity = getActivity();
        // The up arrow acts like the back button; other items fall through to the base handling.
        if (item.getItemId() == android.R.id.home && activity != null) {
            activity.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Redraws the panes, the balance and the button bar from BillingViewModel. It returns early if
     * the fragment is detached or the view is not built yet, so a late callback does nothing.
     */
    void updateView() {
        if (!Util.isFragmentAttached(this)) return;
        if (mBinding == null) return;
        if (mBillingViewModel == null) return;
        if (mAdvancePaymentLeftPane != null) {
            mAdvancePaymentLeftPane.updateView();
        }
        if (mAdvancePaymentRightPane != null) {
            mAdvancePaymentRightPane.updateView();
        }
        double advanceAmountTotal = mBillingViewModel.getBillAdvanceAmountTotal();
        // The total is formatted into the string resource as it is; a negative total is not
        // clamped here, unlike in refundAdvance.
        mBinding.labelAdvancePaymentBalance.setText(String.format(getString(R.string.text_bill_advance_amount_balance), advanceAmountTotal));
        int visibility = View.VISIBLE;
        // Delete, its divider and print share one visibility: all three are hidden when the view
        // model reports no received advances.
        if (!mBillingViewModel.hasBillAdvanceReceivedList()) {
            visibility =  View.GONE;
        }
        mBinding.buttonDelete.setVisibility(visibility);
        mBinding.buttonDivider0.setVisibility(visibility);
        mBinding.buttonPrintAdvReceipt.setVisibility(visibility); 

        // Refund does not depend on the received list; it is shown only while the view model
        // reports a balance.
        mBinding.buttonRefundAdvancePayment.setVisibility(View.VISIBLE);
        if (!mBillingViewModel.hasBillAdvancePaymentBalance()) {
            mBinding.buttonRefundAdvancePayment.setVisibility(View.GONE);
        }
        // divider2 is shown only when both refund and print are visible. In every other case it
        // is hidden.
        if (mBinding.buttonRefundAdvancePayment.getVisibility() == View.VISIBLE &&
                mBinding.buttonPrintAdvReceipt.getVisibility() == View.VISIBLE) {
            mBinding.buttonDivider2.setVisibility(visibility);
        } else {
            mBinding.buttonDivider2.setVisibility(View.GONE);
        }
    }

    /**
     * Hands a gateway response to PaymentCard together with this fragment; a detached fragment
     * ignores it.
     */
    private void processInitPayment(InitiatePGPaymentResponse response) {
    	if (!Util.isFragmentAttached(this)) return;
        if(mPaymentCard != null) {
            mPaymentCard.processInitPayment(response, this);
        }
    }

    /**
     * Only the advance list, advance payment and advance delete events change this screen. Each
     * redraws it, and the payment and delete events first show a snackbar. The bill and payment
     * events are left empty.
     */
    BillingViewModel.BillingViewModelEventListener mBillingViewModelEventListener = new BillingViewModel.BillingViewModelEventListener() {
        @Override
        public void onGetAdvancePaymentList(ErrorInfo errorInfo) {
        	if (!Util.isFragmentAttached(BillAdvancePaymentFragment.this)) return;
            FragmentActivity activity = getActivity();
            if (activity == null) return;
            updateView();
        }

        @Override
        public void onMakeAdvancePayment(ErrorInfo errorInfo) {
        	if (!Util.isFragmentAttached(BillAdvancePaymentFragment.this)) return;
            FragmentActivity activity = getActivity();
            if (activity == null) return;
            Util.showSnackBar(activity, getView(), getString(R.string.message_make_advance_payment));
            updateView();
        }

        @Override
        public void onDeleteAdvancePayment(ErrorInfo errorInfo) {
        	if (!Util.isFragmentAttached(BillAdvancePaymentFragment.this)) return;
            FragmentActivity activity = getActivity();
            if (activity == null) return;
            Util.showSnackBar(activity, getView(), getString(R.string.message_delete_advance_payment));
            updateView();
        }

        @Override
        public void onPatientBillFetched(ErrorInfo errorInfo) {
        }

        @Override
        public void onMakePayment(ErrorInfo errorInfo) {
        }

        @Override
        public void onDeletePayment(ErrorInfo errorInfo) {
        }

        @Override
        public void onGenerateBill(ErrorInfo errorInfo) {
        }

        @Override
        public void onBillFetched(ErrorInfo errorInfo) {
        }

        @Override
        public void onCloseBill(ErrorInfo errorInfo) {
        }

        @Override
        public void onCloseBillCollection(ErrorInfo errorInfo) {
        }

        @Override
        public void onBillUpdated(ErrorInfo errorInfo) {
        }

        // Busy and error events reuse the base fragment's indicator and error display.
        @Override
        public void onBusyStateChange(boolean shown) {
            showBusyIndicator(shown);
        }

        @Override
        public void onError(RestClientException e) {
            showError(e);
        }

        @Override
        public void onUpiRequestSend(ErrorInfo errorInfo) {
        }

        @Override
        public void onUpdatePayment(ErrorInfo errorInfo) {
        }
    };

    /**
     * Deletes the checked items from both panes in one request. It goes ahead when either list has
     * at least one id, for example two received and zero refunded ids. With nothing checked in
     * either pane it only shows a hint.
     */
    void deleteSelected() {
    	if (!Util.isFragmentAttached(this)) return;
        if (mAdvancePaymentLeftPane == null ||
                mAdvancePaymentRightPane == null ||
                mBillingViewModel == null) return;
        List<Integer> receivedIds = mAdvancePaymentLeftPane.getSelectedAdvanceItemIds();
        List<Integer> refundedIds = mAdvancePaymentRightPane.getSelectedAdvanceItemIds();
        if ((receivedIds != null && !receivedIds.isEmpty()) ||
                (refundedIds != null && !refundedIds.isEmpty())) {
            mBillingViewModel.executeDeleteAdvancePayments(receivedIds, refundedIds,
                    mMyPatientsViewModel.getSelectedPracticeId());
        }
        else {
            Util.showSnackBar(getContext(), getView(),
                    getString(R.string.message_delete_advance_payment_with_empty_selected));
        }
    }

    /**
     * Prints a receipt for the advance items checked in the left pane. It builds a summary, finds
     * the receipt form and stops if the file is not local yet. It then adds patient details, fills
     * the form fields and hands a PDF adapter to the system print service.
     */
    void printAdvancePaymentReceipt() {
        FragmentActivity activity = getActivity();
        if (activity == null || !Util.isFragmentAttached(this)) return;
        if (mAdvancePaymentLeftPane == null) return;
        BillAdvancePaymentSummary advancePaymentSummary =
                mBillingViewModel.getBillAdvancePaymentSummary(mAdvancePaymentLeftPane.getSelectedAdvanceItemIds());
        if (advancePaymentSummary == null) {

            Util.showErrorSnackBar(activity, getView(),
                    getString(R.string.message_print_zero_advance_payments));
            return;
        }
        Context applicationContext = activity.getApplicationContext();
        try {
            PdfForm form = mBillingViewModel.getAdvancePaymentReceiptPdfForm(
                    mSettings.getLanguage(), applicationContext);

            // No form is set up yet, so the selector opens; its listener saves the pick and calls
            // this method again.
            if (form == null) {
                mPrintOnSelectForm = true;
                selectForm();
                Util.showErrorSnackBar(activity, getView(),
                    getString(R.string.message_no_advance_payment_receipt_form));
                return;
            }
            // An empty local path means the form file is not on the device yet; printing stops
            // with a downloading notice and must be started again.
            if (TextUtils.isEmpty(form.localFilePath)) {

                Util.showSnackBar(activity, getView(),
                        getString(R.string.advance_payment_receipt_form_downloading_message));
                return;
            }
            // Patient details are copied onto the summary here, just before the form fields are
            // built from it.
            advancePaymentSummary.patientId = Util.getPracticePatientId(mBillingViewModel.getPatient(),
                    mBillingViewModel.getSelectedPracticeId());
            advancePaymentSummary.patientAge = Util.calculateAge(activity, mBillingViewModel.getPatientDateOfBirth());
            advancePaymentSummary.patientGender = Util.getGender(activity, mBillingViewModel.getPatientGenderId());
            advancePaymentSummary.visitId = mBillingViewModel.getVisitId();
            PdfReader inputPdfFile = new PdfReader();
            inputPdfFile.open(form.localFilePath, activity);

            PdfPageFieldHolderCollection printFields = BillAdvanceReceiptPdfPageFieldBuilder.build(activity, form,
                    advancePaymentSummary, mBillingViewModel.userPrintedBillingStationary(),
                    mMyPatientsViewModel.getPaymentTypes(false), mMyPatientsViewModel.getPaymentSubTypes());
            // The callback returns false for every page and its draw methods are empty, so no page
            // gets custom drawing.
            PdfPrintDocumentAdapter myPrintDocumentAdapter = new PdfPrintDocumentAdapter(mBillingViewModel.getAppServiceExecutors(),
                    applicationContext, printFields, inputPdfFile, new PrintCallback() {
                @Override
                public boolean requiresCustomDraw(int pageNo) {
                    Log.i(BillPdfPageFieldBuilder.TAG_NAME, "requiresCustomDraw : " + pageNo);
                    return false;
                }

                @Override
                public void drawCustom(Canvas canvas, int pageIndex) {

                }

                @Override
                public void drawCustom(Canvas canvas, int pageId, List<String> fieldKeys, PointF pageDimensions) {
                }

                @Override
                public void drawCustom(Canvas canvas, String pageId, int fieldId, String fieldInstanceId, String dataKey) {
                }
            });
            // Stays null when the adapter reports no PDF size, leaving media size and margins to
            // the print dialog.
            PrintAttributes printAttributes = null;
            Point pdfSize = myPrintDocumentAdapter.getPdfSizeInMM();
            if (pdfSize != null) {
                int width = pdfSize.x;
                int height = pdfSize.y;
                int margins = 0;
                // A page narrower than 210 mm is centred by splitting the gap into equal left and
                // right minimum margins. For example, width 148 gives (210 - 148) / 2 = 31 mm on
                // each side, and integer division turns a width of 149 into 30 mm. Wider pages get
                // no margins, and top and bottom are always zero.
                if (width < 210) {
                    margins = (210 - width) / 2;
                }
                // A random id gives the custom media size a new identifier on each print.
                final String demoPrinterId = UUID.randomUUID().toString();
                // PrintAttributes sizes are in thousandths of an inch, hence the conversion from
                // millimetres.
                PrintAttributes.MediaSize mediaSize = new PrintAttributes.MediaSize(demoPrinterId, "ZalsaVioAdvancePaymentReceiptPrintSize", Util.mmToMils(width), Util.mmToMils(height));
                PrintAttributes.Margins printerMargins = new PrintAttributes.Margins(Util.mmToMils(margins), 0, Util.mmToMils(margins), 0);
                printAttributes = new PrintAttributes.Builder().
                        setMediaSize(mediaSize).setMinMargins(printerMargins).build();
            }
            PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
            if (printManager != null) {
                printManager.print("Medicus : Advance Payment Receipt", myPrintDocumentAdapter, printAttributes);
            }
            else {
                Toast.makeText(activity, "Could not get print manager instance",
                        Toast.LENGTH_LONG).show();
                return;
            }
        } catch (IOException e) {
            Log.e(TAG, "IOException on Advance Payment Receipt print : " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * Opens the form picker in place of this screen and puts it on the back stack, so back returns
     * here. The chosen form comes back through mSelectFormEventListener.
     */
    void selectForm() {
        FragmentManager fragmentManager = getParentFragmentManager();
        SelectFormFragment fragment = new SelectFormFragment();
        fragment.mPracticeId = mBillingViewModel.getSelectedPracticeId();
        fragment.mFormGroupId = 2;
        fragment.mShowMessageOnStart = false;
        fragment.mCallingFragmentTag = TAG_NAME;
        fragment.mSelectFormEventListener = mSelectFormEventListener;
        fragmentManager.beginTransaction().replace(R.id.container, fragment)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .addToBackStack(SelectFormFragment.TAG_NAME)
                .commit();
    }

    /**
     * Opens the collection dialog with only the payment types the view model allows for refunds.
     * The amount defaults to the current balance, clamped at zero: -50 becomes 0, while 120.5
     * stays 120.5. A confirmed entry comes back through mOnCollectionDialogListener.onCollect.
     */
    void refundAdvance() {
        List<PaymentType> paymentTypes = mMyPatientsViewModel.getPaymentTypes();
        List<PaymentType> refundPaymentTypes = mBillingViewModel.filterRefundPaymentTypes(paymentTypes);
        double advanceAmountTotal = mBillingViewModel.getBillAdvanceAmountTotal();
        final BillAccountCollectionDialog dialog = new BillAccountCollectionDialog();
        dialog.mDialogEventListener = mOnCollectionDialogListener;
        dialog.mAmount = advanceAmountTotal < 0 ? 0 : advanceAmountTotal;
        dialog.mPaymentType = 8;
        dialog.mViewMode = mBillingViewModel.getViewMode();
        dialog.mAction = 1;
        dialog.mRefundPaymentTypes = refundPaymentTypes;
        dialog.show(getParentFragmentManager(), BillAccountCollectionDialog.TAG_NAME);
    }

}
