/*
 * Shows a bill history screen made of a left pane (the bill list) and a right pane, both driven by
 * one fragment-scoped BillingViewModel and an injected MyPatientsViewModel. onCreateView injects
 * dependencies, builds both panes, links the left pane's listener to the right pane's, passes the
 * params in, starts the history fetch, and refreshes the panes when history or cancel responses
 * arrive. The bottom bar buttons lead to the refund, select, print and cancel flows. Refund and
 * cancel open dialogs whose listeners call view model actions. Payment results come back through
 * mBillingEventListener, which is attached only between onResume and onPause.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import in.zalsavio.smartpen.pdf.PdfReader;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentBillHistoryBinding;
import in.zalsavio.videocon.print.BillPdfPageFieldBuilder;
import in.zalsavio.videocon.print.PdfPrintDocumentAdapter;
import in.zalsavio.videocon.print.PrintCallback;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.Bill;
import in.zalsavio.videocon.restclient.model.BillCollectionEvent;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.PaymentAccount;
import in.zalsavio.videocon.restclient.model.PaymentType;
import in.zalsavio.videocon.restclient.model.PdfForm;
import in.zalsavio.videocon.restclient.viewmodel.BillingViewModel;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;

import java.io.IOException;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

public class BillHistoryFragment extends BaseFragment {

    /**
     * Also passed as the caller tag to SelectFormFragment and used as a log tag.
     */
    static final String TAG_NAME = "BillHistoryFragment";

    @Inject
    Settings mSettings;

    @Inject
    MyPatientsViewModel mMyPatientsViewModel;

    FragmentBillHistoryBinding mBinding;

    BillingViewModel mBillingViewModel;
    /**
     * Read only in onCreateView, where it is handed to the view model, so it must be assigned
     * before the view is created.
     */
    BillingViewModel.Params mViewModelParams;

    BillHistoryFragmentLeftPane mLeftPane;
    BillHistoryFragmentRightPane mRightPane;

    /**
     * Set to true when printBill finds no billing form and opens the form picker; it only changes
     * which snackbar message the picker's listener shows.
     */
    boolean mPrintOnSelectForm;

    /**
     * Handed to SelectFormFragment by selectForm. Both branches store the chosen form in the view
     * model. Printing does not restart here, so the user must press print again.
     */
    BillingViewModel.SelectFormEventListener mSelectFormEventListener = new BillingViewModel.SelectFormEventListener() {
        @Override
        public void onSelectFormFragment(PdfForm pdfForm) {
            // getString and getActivity below need a host, so results that arrive after detach are
            // dropped.
            if(!Util.isFragmentAttached(BillHistoryFragment.this)) {
                return;
            }

            if(mPrintOnSelectForm) {
                if(mBillingViewModel != null) {
                    mBillingViewModel.setSelectedPdfForm(pdfForm);
                }

                // A null form still gets stored, and the message is formatted with an empty name.
                String formName = (pdfForm != null) ? pdfForm.name : "";

                String message = String.format(getString(R.string.message_select_bill_form), formName);
                Util.showSnackBar(getActivity(), getView(), message, 4500);
            } else {
                if(mBillingViewModel != null) {
                    mBillingViewModel.setSelectedPdfForm(pdfForm);
                }

                Util.showSnackBar(getActivity(), getView(), getString(R.string.message_ask_to_print));
            }
        }
    };

    /**
     * Listener for the refund dialog opened by refundBill; each callback turns the dialog input
     * into a view model request.
     */
    BillAccountCollectionDialog.BillCollectionDialogEventListener mOnCollectionDialogListener = new BillAccountCollectionDialog.BillCollectionDialogEventListener() {
        @Override
        public void onSendRequest(int paymentType, double amount, PaymentAccount paymentAccount) {
            // Only the account id and amount go into the UPI request; the outcome arrives through
            // onUpiRequestSend, which does nothing here.
            mBillingViewModel.executeUPISendRequest(
                mSettings.getLanguage(),
                paymentAccount.id,
                amount
            );
        }

        @Override
        public void onCollect(BillCollectionEvent event) {
            // Payments are only handled in view mode 1
            if(mBillingViewModel.getViewMode() != 1) {
                return;
            }

            // Action 2 edits an existing payment, anything else makes a new one
            if(event.action == 2) {
                // Both branches send the same context from the patients view model: the
                // appointment date in epoch millis, the practice address id and the session id.
                mBillingViewModel.executeUpdatePayment(
                    event,
                    mMyPatientsViewModel.getAppointmentDate().getTime(),
                    mMyPatientsViewModel.getSelectedPractice().getAddressId(),
                    mMyPatientsViewModel.getSelectedSessionId()
                );
            } else {
                mBillingViewModel.executeMakePayment(
                    event,
                    mMyPatientsViewModel.getAppointmentDate().getTime(),
                    mMyPatientsViewModel.getSelectedPractice().getAddressId(),
                    mMyPatientsViewModel.getSelectedSessionId()
                );
            }
        }
    };

    /**
     * Set on the view model in onResume and cleared in onPause, so these callbacks fire only while
     * the fragment is resumed. Only the busy, error, make-payment and update-payment events do
     * anything; the rest are ignored.
     */
    BillingViewModel.BillingViewModelEventListener mBillingEventListener = new BillingViewModel.BillingViewModelEventListener() {

        @Override
        public void onBusyStateChange(boolean busy) {
            showBusyIndicator(busy);
        }

        @Override
        public void onError(RestClientException error) {
            showError(error);
        }

        @Override
        public void onBillFetched(ErrorInfo errorInfo) {

        }

        @Override
        public void onPatientBillFetched(ErrorInfo errorInfo) {

        }

        @Override
        public void onMakePayment(ErrorInfo errorInfo) {
            // Both panes reload from the view model so the new payment shows in the list and in
            // the detail pane.
            mLeftPane.updateView();
            mRightPane.updateView();
        }

        @Override
        public void onCloseBill(ErrorInfo errorInfo) {

        }

        @Override
        public void onCloseBillCollection(ErrorInfo errorInfo) {

        }

        @Override
        public void onDeletePayment(ErrorInfo errorInfo) {

        }

        @Override
        public void onUpdatePayment(ErrorInfo errorInfo) {
            mLeftPane.updateView();
            mRightPane.updateView();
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
        public void onGenerateBill(ErrorInfo errorInfo) {

        }

        @Override
        public void onUpiRequestSend(ErrorInfo errorInfo) {

        }

        @Override
        public void onBillUpdated(ErrorInfo errorInfo) {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run first, because mSettings and mMyPatientsViewModel are used further down in this
        // method.
        DaggerHelper.getAppProviderComponent().inject(this);

        setHasOptionsMenu(true);

        mBinding = FragmentBillHistoryBinding.inflate(inflater);

        // Scoping to this fragment gives both panes, and every later call here, the same instance,
        // and it survives configuration changes.
        mBillingViewModel = new ViewModelProvider(this).get(BillingViewModel.class);
        FragmentActivity activity = getActivity();

        mLeftPane = new BillHistoryFragmentLeftPane(
            mBinding.billHistoryLeftPane,
            mBillingViewModel,
            mMyPatientsViewModel,
            activity
        );

        mRightPane = new BillHistoryFragmentRightPane(
            mBinding.billHistoryRightPane,
            mBillingViewModel,
            mMyPatientsViewModel,
            activity
        );

        // This copies the right pane's current listener reference. If the right pane later
        // reassigns its field, the left pane does not see the change.
        mLeftPane.mLeftPaneListener = mRightPane.mLeftPaneListener;

        // Params are set before the history fetch below so the request uses them.
        mBillingViewModel.setParams(mViewModelParams);

        // Observing with the view lifecycle owner removes the observer when the view is destroyed.
        // Each history response reloads the bill list.
        mBillingViewModel.getBillHistoryResponseLiveData().observe(getViewLifecycleOwner(), billHistoryRestResponse -> {
            mLeftPane.updateView();
        });

        mBillingViewModel.executeGetBillHistory(mSettings.getLanguage());

        // executeCancelBill, started from the cancel dialog, reports its result here and not
        // through the event listener.
        mBillingViewModel.getBillCancelResponseLiveData().observe(getViewLifecycleOwner(), billCancelResponse -> {
            onBillCancelResponse();
        });

        setupBottomBar();


        return mBinding.getRoot();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            Util.navigateBack(getParentFragmentManager());
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Clearing the listener stops busy, error and payment callbacks from reaching the panes
        // while the fragment is paused.
        mBillingViewModel.setViewModelEventListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();

        mBillingViewModel.setViewModelEventListener(mBillingEventListener);
    }

    void setupBottomBar() {

        // All five buttons sit inside the bottom bar layout, so they are looked up there rather
        // than through the binding.
        Button backBtn = mBinding.billingBottomBar.findViewById(R.id.button_back);
        Button refundBillBtn = mBinding.billingBottomBar.findViewById(R.id.button_refund_bill);
        Button selectBtton = mBinding.billingBottomBar.findViewById(R.id.button_select_bill);
        Button printBillBtn = mBinding.billingBottomBar.findViewById(R.id.button_print_bill);
        Button cancelBillBtn = mBinding.billingBottomBar.findViewById(R.id.button_cancel_bill);

        backBtn.setOnClickListener(view -> {
            Util.navigateBack(getParentFragmentManager());
        });

        refundBillBtn.setOnClickListener(v -> {
            refundBill();
        });

        selectBtton.setOnClickListener(v -> {
            selectBill();
        });

        printBillBtn.setOnClickListener(v -> {
            printBill();
        });

        cancelBillBtn.setOnClickListener(view -> {
            cancelBill();
        });
    }

    /**
     * Fills the bill with the current patient and doctor details, builds a PDF print adapter from
     * the locally downloaded billing form, and hands it to the system PrintManager. A missing or
     * not-yet-downloaded form stops the print with a message.
     */
    private void printBill() {
        FragmentActivity activity = getActivity();
        if(activity == null || !Util.isFragmentAttached(BillHistoryFragment.this)) {
            return;
        }

        // The application context goes to the view model and the print adapter; the activity is
        // kept for snackbars, toasts and system services.
        Context context = activity.getApplicationContext();

        try {
            PdfForm pdfForm = mBillingViewModel.getBillPdfForm(mSettings.getLanguage(), context);
            // No form is configured for this practice, so the form picker opens.
            // mPrintOnSelectForm changes the message it shows after a form is chosen.
            if(pdfForm == null) {
                mPrintOnSelectForm = true;
                selectForm();
                Util.showErrorSnackBar(activity, getView(), getString(R.string.no_billing_form_message), 6000);
                return;
            }

            // The form exists but its file has no local path yet, so the user is told it is
            // downloading and can try again.
            if(TextUtils.isEmpty(pdfForm.localFilePath)) {
                Util.showSnackBar(activity, getView(), getString(R.string.form_downloading_message));
                return;
            }

            // Fields on the view model's bill are overwritten with the current patient and doctor
            // details before the page fields are built from it.
            Bill bill = mBillingViewModel.getBill();

            bill.patientName = mBillingViewModel.getPatientName();
            bill.patientMobileNumber = mBillingViewModel.getPatientMobileNumber();
            bill.patientId = Util.getPracticePatientId(mBillingViewModel.getPatient(), mBillingViewModel.getSelectedPracticeId());
            bill.patientAge = Util.calculateAge(activity, mBillingViewModel.getPatientDateOfBirth());
            bill.patientGender = Util.getGender(activity, mBillingViewModel.getPatientGenderId());
            bill.doctorName = mBillingViewModel.getDoctorName();
            bill.servicedByName = mBillingViewModel.getServiceByUserName();

            // Opening the form file can throw IOException, which is handled by the catch at the
            // end.
            PdfReader pdfReader = new PdfReader();
            pdfReader.open(pdfForm.localFilePath, activity);

            // The page fields come from the form, the filled bill, the printed-stationery flag and
            // the lookup lists for payment types, sub types, insurance providers and TPAs.
            PdfPrintDocumentAdapter printDocumentAdapter = new PdfPrintDocumentAdapter(
                mBillingViewModel.getAppServiceExecutors(),
                context,
                    BillPdfPageFieldBuilder.build(
                        pdfForm,
                            bill,
                            mBillingViewModel.userPrintedBillingStationary(),
                            activity,
                            mMyPatientsViewModel.getPaymentTypes(false),
                            mMyPatientsViewModel.getPaymentSubTypes(),
                            mMyPatientsViewModel.getInsuranceProviders(),
                            mMyPatientsViewModel.getInsuranceTPAs()
                ),
                pdfReader,
                new PrintCallback() {
                    // Returning false for every page means none of the drawCustom variants below
                    // is requested.
                    @Override
                    public boolean requiresCustomDraw(int pageId) {
                        Log.i(BillPdfPageFieldBuilder.TAG_NAME, "requiresCustomDraw : " + pageId);
                        return false;
                    }

                    @Override
                    public void drawCustom(Canvas canvas, int pageId) {
                        Log.i(TAG_NAME, "canvas : " + pageId);
                    }

                    @Override
                    public void drawCustom(Canvas canvas, int pageId, List<String> allApplicableData, PointF scaleRatio) {
                    }

                    @Override
                    public void drawCustom(Canvas canvas, String pageId, final int fieldId, String fieldInstanceId, String fieldDatagramPath) {
                    }
                }
            );

            // Stays null when the PDF size is unknown, and print is then called with null
            // attributes.
            PrintAttributes printAttributes = null;
            Point pageSizesInMM = printDocumentAdapter.getPdfSizeInMM();
            if(pageSizesInMM != null) {
                int pdfWidth = pageSizesInMM.x;
                int pdfHeight = pageSizesInMM.y;

                // Center pages narrower than 210 mm
                int paddingFromLeft = 0;
                // The minimum is 210 mm, the A4 width. A 148 mm page gets (210 - 148) / 2 = 31 mm
                // per side; integer division makes 149 mm give 30.
                if(pdfWidth < 210) {
                    paddingFromLeft = (210 - pdfWidth) / 2;
                }

                // A fresh random id each time keeps every custom media size distinct.
                String mediaSizeId = UUID.randomUUID().toString();
                // PrintAttributes.MediaSize takes its width and height in mils (thousandths of an
                // inch), so the millimetre sizes are converted first.
                PrintAttributes.MediaSize mediaSize = new PrintAttributes.MediaSize(mediaSizeId, "ExampleCoBillPrintSize", Util.mmToMils(pdfWidth), Util.mmToMils(pdfHeight));
                // The left and right minimum margins are equal, and the top and bottom are zero.
                PrintAttributes.Margins margins = new PrintAttributes.Margins(Util.mmToMils(paddingFromLeft), 0, Util.mmToMils(paddingFromLeft), 0);
                printAttributes = new PrintAttributes.Builder()
                        .setMediaSize(mediaSize)
                        .setMinMargins(margins)
                        .build();

                in.zalsavio.videocon.restclient.util.Log.i(BillPdfPageFieldBuilder.TAG_NAME, "Bill Print Pdf Size in Millis - Width : " + pdfWidth + " and Height : " + pdfHeight);
            }

            PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
            if (printManager == null) {
                Toast.makeText(activity, "Could not get print manager instance", Toast.LENGTH_LONG).show();
                return;
            }
            // Leaves this screen through Util.navigateBack with a count of 2 before the print
            // dialog starts. The print job keeps its own references to the adapter and reader.
            Util.navigateBack(getParentFragmentManager(), 2);
            printManager.print("Medicus : Bill", printDocumentAdapter, printAttributes);
        } catch (IOException ioException) {
            Log.e(TAG, "IOException on print : " + ioException.getLocalizedMessage());
            ioException.printStackTrace();
            Toast.makeText(activity, "Could not open the bill form for printing", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the form picker in the shared container for form group 2. It is added to the back
     * stack so back returns here.
     */
    void selectForm() {
        FragmentManager fm = getParentFragmentManager();
        SelectFormFragment fragment = new SelectFormFragment();
        fragment.mPracticeId = mBillingViewModel.getSelectedPracticeId();
        fragment.mFormGroupId = 2;
        fragment.mShowMessageOnStart = false;
        fragment.mCallingFragmentTag = TAG_NAME;
        fragment.mSelectFormEventListener = mSelectFormEventListener;
        fm.beginTransaction()
                .replace(R.id.container, fragment)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .addToBackStack(SelectFormFragment.TAG_NAME)
                .commit();
    }

    /**
     * Opens the two-pane billing screen, reset and with pending bills disallowed, using params
     * copied from this screen's view model state.
     */
    private void selectBill() {
        BillingFragmentTwoPane fragment = new BillingFragmentTwoPane();
        fragment.reset = true;
        fragment.disallowPendingBills = true;

        fragment.mViewModelParams = mBillingViewModel.makeParams();

        FragmentManager fm = getParentFragmentManager();
        fm.beginTransaction()
                .replace(R.id.container, fragment)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .addToBackStack(BillingFragmentTwoPane.TAG_NAME)
                .commit();
    }

    /**
     * Opens the collection dialog for a refund, with payment type 8 and action 1, offering only
     * the refund-capable payment types. A negative balance is clamped to 0: a balance of -150
     * opens with 0, and 200 opens with 200.
     */
    void refundBill() {
        List<PaymentType> paymentTypes = mMyPatientsViewModel.getPaymentTypes();
        List<PaymentType> refundPaymentTypes = mBillingViewModel.filterRefundPaymentTypes(paymentTypes);
        double billBalance = mBillingViewModel.getBillBalance();
        BillAccountCollectionDialog fragment = new BillAccountCollectionDialog();
        fragment.mDialogEventListener = mOnCollectionDialogListener;
        fragment.mAmount = (billBalance < 0) ? 0 : billBalance;
        fragment.mPaymentType = 8;
        fragment.mViewMode = mBillingViewModel.getViewMode();
        fragment.mAction = 1;
        fragment.mRefundPaymentTypes = refundPaymentTypes;
        fragment.show(getParentFragmentManager(), BillAccountCollectionDialog.TAG_NAME);
    }

    /**
     * Shows a confirmation dialog. On confirmation, mCancelConfirmationListener sends the cancel
     * request, and its response comes back through the cancel LiveData observed in onCreateView.
     */
    void cancelBill() {
        if(getActivity() == null) {
            return;
        }

        FragmentManager fm = getParentFragmentManager();
        BillCancelConfirmationDialog fragment = new BillCancelConfirmationDialog();
        fragment.mListener = mCancelConfirmationListener;
        fragment.show(fm, BillCancelConfirmationDialog.TAG_NAME);
    }

    BillCancelConfirmationDialog.Listener mCancelConfirmationListener = new BillCancelConfirmationDialog.Listener() {
        @Override
        public void onBillCancel(String cancelReason) {
            mBillingViewModel.executeCancelBill(
                mSettings.getLanguage(),
                cancelReason
            );
        }
    };

    /**
     * Both panes reload from the view model so the cancelled bill's new state shows.
     */
    void onBillCancelResponse() {
        mLeftPane.updateView();
        mRightPane.updateView();
    }
}
