/*
 * Shows the payment options for a bill as a grid and turns a tapped option into a collection
 * dialog, and then into a billing or payment-gateway request. The constructor stores its
 * collaborators and calls updateView, which picks the payment type list by the billing view mode,
 * fills the grid and installs the click handler. A tap goes to showCollectionDialog, which loads
 * the extra lists that the chosen payment type needs and hands them to a
 * BillAccountCollectionDialog. The dialog reports back through mOnCollectionDialogListener, which
 * either calls a BillingViewModel execute method or builds a UPI payment. The host must forward
 * gateway responses and activity results to processInitPayment and onActivityResult.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.dto.InitiatePGPaymentResponse;
import in.zalsavio.videocon.restclient.model.Address;
import in.zalsavio.videocon.restclient.model.Bank;
import in.zalsavio.videocon.restclient.model.BillCollectionEvent;
import in.zalsavio.videocon.restclient.model.BillPayment;
import in.zalsavio.videocon.restclient.model.PaymentAccount;
import in.zalsavio.videocon.restclient.model.PaymentSubType;
import in.zalsavio.videocon.restclient.model.PaymentType;
import in.zalsavio.videocon.restclient.viewmodel.BillingViewModel;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.TeleConsultationConsentViewModel;

import java.util.List;

class PaymentCard {
    /*==============================================================================================
    Constants
    =============================================================================================*/
    public static final String TAG_NAME = "PaymentCard";

    /*==============================================================================================
    Members
    =============================================================================================*/
    BillPaymentModeAdapter mPaymentModeAdapter;
    /**
     * Kept only so it can be passed to PatientPaymentFragment when a gateway response or an
     * activity result is forwarded.
     */
    View mRootView;
    Activity mActivity;
    GridView mPaymentModesGridView;
    FragmentManager mFragmentManager;
    Settings mSettings;
    BillingViewModel mBillingViewModel;
    TeleConsultationConsentViewModel mPaymentViewModel;
    MyPatientsViewModel mMyPatientsViewModel;
    /**
     * Fixed at construction and also passed to filterAdvancePaymentTypesList. A value of 1 makes
     * every tap open the dialog with amount 0 and action 3. Any other value uses the current bill
     * balance with action 1.
     */
    int mPaymentMode;
    //==============================================================================================

    //==============================================================================================
    public PaymentCard(
            Activity activity,
            View rootView,
            FragmentManager fragmentManager,
            Settings settings,
            MyPatientsViewModel myPatientsViewModel,
            TeleConsultationConsentViewModel paymentViewModel,
            BillingViewModel billingViewModel,
            int paymentMode) {
        mActivity = activity;
        mRootView = rootView;
        mFragmentManager = fragmentManager;
        mSettings = settings;
        mPaymentMode = paymentMode;
        mMyPatientsViewModel = myPatientsViewModel;
        mPaymentViewModel = paymentViewModel;
        mBillingViewModel = billingViewModel;

        // The root view must contain grid_payment_modes, because updateView uses this grid
        // straight away.
        mPaymentModesGridView =
                (GridView) rootView.findViewById(R.id.grid_payment_modes);
        // Called last because it reads the fields assigned above.
        updateView();
    }
    //==============================================================================================


    //==============================================================================================

    void updateView() {
        List<PaymentType> types;
        // View mode 2 takes getPaymentTypesForPatient from the billing view model. Any other mode
        // uses the list held by the patients view model.
        if(mBillingViewModel.getViewMode() == 2) {
            types = mBillingViewModel.getPaymentTypesForPatient();
        }
        else {
            types = mMyPatientsViewModel.getPaymentTypes();
        }

        // Runs on the same list object that the adapter receives next. Its return value is not
        // kept.
        mBillingViewModel.filterAdvancePaymentTypesList(types, mPaymentMode);

        // A new adapter is built each time updateView runs, so calling it again replaces both the
        // adapter and the click listener.
        mPaymentModeAdapter =
                new BillPaymentModeAdapter(mActivity, mBillingViewModel.getViewMode());
        mPaymentModeAdapter.setResult(types);
        mPaymentModesGridView.setAdapter(mPaymentModeAdapter);

        // The item id, not the position, is used as the payment type code for the dialog.
        mPaymentModesGridView.setOnItemClickListener((parent, view, position, id) -> {
            if(mBillingViewModel.getViewMode() == 2) {
                // In view mode 2, a tap on the item whose id is 5 does nothing.
                if (id == 5) {
                    return;
                }
            }

            double amount = 0;
            int action = 1;
            // With mPaymentMode 1, amount stays 0 and action becomes 3, which onCollect in view
            // mode 1 routes to executeCollectAdvance. Otherwise amount is the current bill balance
            // and action stays 1, which onCollect routes to executeMakePayment.
            if(mPaymentMode == 1) {
                action = 3;
            }
            else {
                amount = mBillingViewModel.getBillBalance();
            }

            // A tap never passes a saved payment, so mSavedPayment is null for dialogs opened from
            // the grid.
            showCollectionDialog((int) id, amount, action, null);
        });
    }

    /**
     * Each list starts null and only the one the payment type needs is filled, so the dialog gets
     * null for every list that does not apply. Types 4 and 6 can return early without opening any
     * dialog.
     */
    void showCollectionDialog(int paymentType, double amount, int action, BillPayment payment) {
        List<Bank> bankList = null;
        List<Address> insuranceProviders = null;
        List<Address> insuranceTPAs = null;
        List<PaymentSubType> paymentSubTypes = null;
        List<PaymentAccount> paymentAccounts = null;
        List<PaymentType> refundPaymentTypes = null;

        switch (paymentType) {
            case 3:
                bankList = mBillingViewModel.getBankList();
                break;
            case 6: {
                // In view mode 2, type 6 skips the dialog and starts a gateway payment for the
                // current bill at once.
                if(mBillingViewModel.getViewMode() == 2) {
                    mPaymentViewModel.executeInitiatePayment(mSettings.getLanguage(),
                            mBillingViewModel.getBill());
                    return;
                }
                else {
                    paymentSubTypes = mBillingViewModel.getPaymentSubTypes();
                }
            }
            break;
            case 4: {
                paymentAccounts = mBillingViewModel.getPaymentAccounts(paymentType);

                // With no payment account on file, the user sees a not-permitted error and no
                // dialog opens. An empty list is handled the same as null.
                if(paymentAccounts == null || paymentAccounts.size() == 0) {
                    Util.showError(mActivity, R.string.not_permitted,
                            mActivity.getString(R.string.error_bank_details_not_updated));
                    return;
                }
            }
            break;
            case 7:
                insuranceProviders = mBillingViewModel.getInsuranceProviders();
                insuranceTPAs = mBillingViewModel.getInsuranceTPAs();
                break;
            case 8: {
                // Refund choices always start from the patients view model's list, whatever the
                // view mode, and are then filtered by the billing view model.
                List<PaymentType> paymentTypes = mMyPatientsViewModel.getPaymentTypes();
                refundPaymentTypes = mBillingViewModel.filterRefundPaymentTypes(paymentTypes);
            }
            break;
            default:
            break;
        }

        BillAccountCollectionDialog collectBillAccountDialog =
                new BillAccountCollectionDialog();
        collectBillAccountDialog.mDialogEventListener =
                mOnCollectionDialogListener;
        // A negative balance is shown as 0. For example, -250.0 becomes 0, while 1200.0 passes
        // through unchanged.
        collectBillAccountDialog.mAmount = (amount < 0) ? 0 : amount;
        collectBillAccountDialog.mPaymentAccounts = paymentAccounts;
        collectBillAccountDialog.mPaymentType = paymentType;
        collectBillAccountDialog.mBankList = bankList;
        collectBillAccountDialog.mViewMode = mBillingViewModel.getViewMode();
        collectBillAccountDialog.mAction = action;
        collectBillAccountDialog.mInsuranceProviders = insuranceProviders;
        collectBillAccountDialog.mInsuranceTPAs = insuranceTPAs;
        collectBillAccountDialog.mPaymentSubTypes = paymentSubTypes;
        collectBillAccountDialog.mSavedPayment = payment;
        collectBillAccountDialog.mRefundPaymentTypes = refundPaymentTypes;

        collectBillAccountDialog.show(mFragmentManager, BillAccountCollectionDialog.TAG_NAME);
    }

    /**
     * Receives the dialog's results. Because it is a field initializer, it is assigned before the
     * constructor body runs, so the dialogs opened from updateView's click handler always get a
     * non-null listener.
     */
    BillAccountCollectionDialog.BillCollectionDialogEventListener mOnCollectionDialogListener =
            new BillAccountCollectionDialog.BillCollectionDialogEventListener() {
                @Override
                public void onSendRequest(int paymentType, double amount, PaymentAccount paymentAccount) {
                    // Sends a UPI collect request for the chosen account, using its id, the amount
                    // and the language from settings.
                    mBillingViewModel.executeUPISendRequest(mSettings.getLanguage(), paymentAccount.id, amount);
                }

                @Override
                public void onCollect(BillCollectionEvent event) {
                    // In view mode 1, the event's action picks the call. Action 3 collects an
                    // advance for the selected practice. Action 2 updates a payment and any other
                    // action makes a new one; both pass the appointment time, the practice address
                    // id and the session id. Every other view mode hands the event to
                    // makeUpiPayment.
                    if (mBillingViewModel.getViewMode() == 1) {
                        if (event.action == 3) {
                            mBillingViewModel.executeCollectAdvance(event, mMyPatientsViewModel.getSelectedPractice().getAddressId());
                        }
                        else if(event.action == 2) {
                            mBillingViewModel.executeUpdatePayment(event, mMyPatientsViewModel.getAppointmentDate().getTime(),
                                    mMyPatientsViewModel.getSelectedPractice().getAddressId(),
                                    mMyPatientsViewModel.getSelectedSessionId());
                        }
                        else {
                            mBillingViewModel.executeMakePayment(event, mMyPatientsViewModel.getAppointmentDate().getTime(),
                                    mMyPatientsViewModel.getSelectedPractice().getAddressId(),
                                    mMyPatientsViewModel.getSelectedSessionId());
                        }
                    } else {
                        makeUpiPayment(event);
                    }
                }
            };

    /**
     * Only types 4 and 6 are handled; any other payment type does nothing. A missing activity ends
     * the call, because the UPI intent is started from it.
     */
    private void makeUpiPayment(BillCollectionEvent event) {
        if (mActivity == null) {
            return;
        }

        switch (event.paymentType) {
            case 4: {
                if (event.paymentAccount == null) {
                    return;
                }

                // Builds a UPI deep link from the account's address and name, the bill reference
                // and the amount. For an amount of 500.0 the link carries &am=500.0, because a
                // double is appended in its default text form.
                String url = "upi://pay?pa=" + mBillingViewModel.getPaymentAccountAddress(event.paymentAccount, event.paymentType)
                        + "&pn=" + mBillingViewModel.getPaymentAccountName(event.paymentAccount, event.paymentType)
                        + "&tr=" + mBillingViewModel.gteBillReference()
                        + "&am=" + event.amount;

                // The note field tn is added only when a queue is selected.
                if (mBillingViewModel.getSelectedQueue() != null) {
                    url += "&tn=" + mBillingViewModel.getSelectedQueue().getName();
                }

                Util.invokeUpiIntent(url, mActivity);
            }
            break;

            case 6: {
                // Type 6 starts a gateway payment for the current bill, the same call that
                // showCollectionDialog makes in view mode 2.
                mPaymentViewModel.executeInitiatePayment(mSettings.getLanguage(),
                        mBillingViewModel.getBill());
            }
            break;
        }
    }

    /**
     * Delegates to PatientPaymentFragment together with this card's root view and payment view
     * model.
     */
    void processInitPayment(InitiatePGPaymentResponse response, Fragment fragment) {
        PatientPaymentFragment.processInitPayment(
                response, fragment, mRootView, mPaymentViewModel);
    }

    /**
     * Delegates to PatientPaymentFragment with the card's activity, root view and fragment
     * manager.
     */
    void onActivityResult(int result, int requestCode, int resultCode, Intent intent) {
        PatientPaymentFragment.onActivityResult(
                mActivity, mRootView, mFragmentManager, result,
                requestCode, resultCode, intent);
    }
}
