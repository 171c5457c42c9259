/*
 * Shows a dialog for recording one bill payment, where mPaymentType decides which input rows
 * appear and how the collect button validates them. onCreateView binds the views, can lock the
 * amount field, and then calls updateView, which fills the spinners and the amount and comment
 * from the fields and from mSavedPayment, so those fields must be set before the view is created.
 * A click on collect or send request validates the input, reports through
 * BillCollectionDialogEventListener and dismisses, while a failed check returns early and keeps
 * the dialog open. Screen orientation is locked when the view is created and unlocked on dismiss.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.Address;
import in.zalsavio.videocon.restclient.model.Bank;
import in.zalsavio.videocon.restclient.model.BillCollectionEvent;
import in.zalsavio.videocon.restclient.model.BillPayment;
import in.zalsavio.videocon.restclient.model.PaymentAccount;
import in.zalsavio.videocon.restclient.model.PaymentSubType;
import in.zalsavio.videocon.restclient.model.PaymentType;
import in.zalsavio.videocon.uicommon.widget.EditText;

import java.text.DecimalFormat;
import java.util.List;

public class BillAccountCollectionDialog extends DialogFragment {
    /**
     * Tag for the log entries written by the lifecycle overrides below.
     */
    static final String TAG_NAME = "BillAccountCollectionDialog";
    /**
     * The pattern "#0" has no fraction digits, so the prefilled amount is rounded to a whole
     * number; with DecimalFormat's default half-even rounding, 250.75 shows as "251" and 12.5 as
     * "12".
     */
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#0");
    /**
     * Values for mAction. Only ACTION_UPDATE changes the layout, by relabelling the button, and
     * every value is passed unchanged into the BillCollectionEvent.
     */
    static final int ACTION_PAY = 1;
    static final int ACTION_UPDATE = 2;
    static final int ACTION_ADVANCE_PAY = 3;
    TextInputLayout mTextInputChequeNo;
    TextInputLayout mTextInputAmount;
    EditText mEditTextInputAmount;
    TextInputLayout mTextInputBank;
    AutoCompleteTextView mAutoCompleteFieldBank;
    /**
     * Suggestions for the cheque bank field; used only for the cheque type and only when the list
     * is non-null.
     */
    List<Bank> mBankList;
    TextView mTitleAccountNames, mLabelTitle;
    Spinner mSpinnerAccountNames;
    Button mButtonSendRequest;
    View mDividerSendRequest;
    TextView mTitleAccountAddress;
    Spinner mSpinnerAccountAddress;
    Button mButtonCollected;
    TextView mTitleInsuranceProvider;
    Spinner mSpinnerInsuranceProvider;
    TextView mTitleInsuranceTpa;
    Spinner mSpinnerInsuranceTpa;
    TextInputLayout mTextInputRefNum;
    TextView mTitlePaymentSubType;
    Spinner mSpinnerPaymentSubType;
    TextView mTitleRefundMode;
    Spinner mSpinnerRefundMode;
    /**
     * A mViewMode of 1 turns the UPI layout into collection with a send request button;
     * mPaymentType picks the layout and the validation, using the codes labelled in the switch in
     * updateView; mAction holds one of the ACTION_ constants.
     */
    int mViewMode,mPaymentType,mAction;
    /**
     * Used only to hide the soft keyboard when the view is destroyed.
     */
    InputMethodManager mInputMethodManager;
    /**
     * The insurance spinners are filled only when both of these lists are non-null.
     */
    List<Address> mInsuranceProviders = null, mInsuranceTPAs = null;
    List<PaymentType> mRefundPaymentTypes;
    TextInputLayout mTextInputComment;
    CheckBox mAdvanceCheckBox;
    /**
     * An earlier payment whose comment, reference number and saved ids prefill the form; null
     * gives a blank form.
     */
    BillPayment mSavedPayment;
    /**
     * One list backs both the account-name and the account-address spinners, so a position names
     * the same account in each.
     */
    List<PaymentAccount> mPaymentAccounts;
    List<PaymentSubType> mPaymentSubTypes;
    /**
     * Starting amount written into the amount field; a negative value shows as 0.
     */
    double mAmount;
    /**
     * Read in onCreateView, so it only locks the amount field if it is set before the view is
     * created.
     */
    boolean mDisableModifyAmount;

    /**
     * May be null; the buttons then still validate and dismiss but report nothing.
     */
    BillCollectionDialogEventListener mDialogEventListener;
    /**
     * Shared by the cancel, collect and send request buttons; cancel matches neither branch, so it
     * only reaches the dismiss() at the end.
     */
    View.OnClickListener mOnButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId()==R.id.button_collect){
                // These defaults (empty strings and id 0) are what the event carries for fields
                // the chosen payment type does not use.
                String refNum = "", chequeNo = "", bank = "", comment;
                PaymentAccount paymentAccount = null;
                int insuranceProviderId = 0, insuranceTpaId = 0, paymentSubTypeId = 0,
                        refundModeId = 0;
                // UPI has no extra check here; the account sent is whatever the names spinner
                // currently shows.
                if (mPaymentType == 4) { // UPI
                    paymentAccount = (PaymentAccount) mSpinnerAccountNames.getSelectedItem();
                }else if (mPaymentType == 3) { // cheque
                    chequeNo = Util.textInputLayoutGetText(mTextInputChequeNo);
                    bank = Util.textInputLayoutGetText(mTextInputBank);
                    // The cheque number is checked before the bank, and the click stops at the
                    // first empty one.
                    if (!validateChequeDetails()) {
                        return;
                    }
                } else if (mPaymentType == 7) { // insurance
                    refNum = Util.textInputLayoutGetText(mTextInputRefNum);
                    Address insProvider = null, insTPA = null;
                    // The count checks leave the value null for an empty spinner, so the null test
                    // below catches both an empty list and no selection.
                    if (mSpinnerInsuranceProvider.getCount() > 0)
                        insProvider = (Address) mSpinnerInsuranceProvider.getSelectedItem();
                    if (mSpinnerInsuranceTpa.getCount() > 0)
                        insTPA = (Address) mSpinnerInsuranceTpa.getSelectedItem();
                    // Both provider and TPA are required; if either is missing a snackbar is shown
                    // and the dialog stays open.
                    if (insProvider == null || insTPA == null) {
                        Util.showSnackBar(getContext(), mSpinnerInsuranceProvider, getString(R.string.error_insurance_provider_not_selected));
                        return;
                    }
                    insuranceProviderId = insProvider.getId();
                    insuranceTpaId = insTPA.getId();
                    // The reference number is required for insurance, and this check runs only
                    // after both spinners have passed.
                    if (TextUtils.isEmpty(refNum)) {
                        mTextInputRefNum.setError(getString(R.string.error_invalid_insurance_ref_num));
                        return;
                    }
                    // Clears an error left by an earlier failed attempt.
                    mTextInputRefNum.setError("");
                } else if (mPaymentType == 6) { // payment gateway
                    // A missing or empty subtype list sends subtype id 0.
                    if (mSpinnerPaymentSubType.getCount() > 0) {
                        PaymentSubType paymentSubType = (PaymentSubType) mSpinnerPaymentSubType.getSelectedItem();
                        paymentSubTypeId = (paymentSubType != null) ? paymentSubType.id : 0;
                    }
                }else if (mPaymentType == 8) { // refund
                    // A missing or empty refund-mode list sends refund mode 0.
                    if (mSpinnerRefundMode.getCount() > 0) {
                        PaymentType refundMode = (PaymentType) mSpinnerRefundMode.getSelectedItem();
                        refundModeId = (refundMode != null) ? refundMode.id : 0;
                    }
                    // For refunds the reference number is optional, unlike insurance.
                    refNum = Util.textInputLayoutGetText(mTextInputRefNum);
                }
                // getAmount returns 0 both for an empty field, which also sets the field error,
                // and for an entered 0, so in either case the click is ignored and the dialog
                // stays open.
                if (getAmount()==0){
                    return;
                }
                comment = Util.textInputLayoutGetText(mTextInputComment);
                if (mDialogEventListener!=null){
                    // getAmount runs again here, repeating the validation and the parse; the last
                    // argument is always false in this dialog.
                    BillCollectionEvent collectionEvent = new BillCollectionEvent(mAction,mPaymentType,getAmount(), paymentAccount,chequeNo,bank,comment,insuranceProviderId, insuranceTpaId,refNum, paymentSubTypeId,false);
                    // The refund mode is not a constructor argument, so it is set on the event
                    // after construction.
                    collectionEvent.refundMode = refundModeId;
                    mDialogEventListener.onCollect(collectionEvent);
                }
            }else if (v.getId()==R.id.button_send_request){
                // Send request is shown only for UPI in view mode 1, so it needs only the amount
                // and the account from the names spinner.
                if (getAmount()==0){
                    return;
                }
                PaymentAccount paymentAccount = (PaymentAccount) mSpinnerAccountNames.getSelectedItem();
                if (mDialogEventListener!=null){
                    mDialogEventListener.onSendRequest(mPaymentType,getAmount(),paymentAccount);
                }
            }
            // Reached by cancel and by every click that passed its checks.
            dismiss();
        }
    };
    /**
     * Keeps the address spinner on the same account as the names spinner; both read
     * mPaymentAccounts, so looking up the id gives the matching position.
     */
    AdapterView.OnItemSelectedListener mOnSpinnerItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            PaymentAccount selectedItem = (PaymentAccount) mSpinnerAccountNames.getSelectedItem();
            mSpinnerAccountAddress.setSelection(getPaymentAccountSelectedPosition(selectedItem));
        }
        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };
    /**
     * Mirror of the listener above: moves the names spinner to match the address spinner's
     * account.
     */
    AdapterView.OnItemSelectedListener mOnAddressSpinnerItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            PaymentAccount selectedItem = (PaymentAccount) mSpinnerAccountAddress.getSelectedItem();
            mSpinnerAccountNames.setSelection(getPaymentAccountSelectedPosition(selectedItem));
        }
        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.dialog_bill_account_collection, container, false);
        // Paired with unlockOrientation in onDismiss, so the screen keeps its orientation while
        // the dialog is open.
        Util.lockOrientation(getActivity());
        mTextInputChequeNo = layoutView.findViewById(R.id.field_ceque_no);
        mTextInputAmount = layoutView.findViewById(R.id.text_input_amount_field);
        mEditTextInputAmount = layoutView.findViewById(R.id.edit_text_charges_field);
        mTextInputBank = layoutView.findViewById(R.id.text_input_layout_bank_list);
        mAutoCompleteFieldBank = layoutView.findViewById(R.id.auto_complete_bank_field);
        mTitleAccountNames = layoutView.findViewById(R.id.title_account);
        mLabelTitle = layoutView.findViewById(R.id.label_dialog_title);
        mSpinnerAccountNames = layoutView.findViewById(R.id.spinner_account);
        mButtonSendRequest = layoutView.findViewById(R.id.button_send_request);
        mDividerSendRequest = layoutView.findViewById(R.id.button_divider);
        mTitleAccountAddress = layoutView.findViewById(R.id.title_account_address);
        mSpinnerAccountAddress = layoutView.findViewById(R.id.spinner_account_address);
        mButtonCollected = layoutView.findViewById(R.id.button_collect);
        Button buttonCancel = layoutView.findViewById(R.id.button_cancel);
        mTitleInsuranceProvider = layoutView.findViewById(R.id.title_insurance_provider);
        mSpinnerInsuranceProvider = layoutView.findViewById(R.id.spinner_insurance_provider);
        mTitleInsuranceTpa = layoutView.findViewById(R.id.title_insurance_tpa);
        mSpinnerInsuranceTpa = layoutView.findViewById(R.id.spinner_insurance_tpa);
        mTextInputComment = layoutView.findViewById(R.id.text_input_comment_field);
        mTextInputRefNum = layoutView.findViewById(R.id.field_ref_num);
        mTitlePaymentSubType = layoutView.findViewById(R.id.title_payment_sub_type);
        mSpinnerPaymentSubType = layoutView.findViewById(R.id.spinner_payment_sub_type);
        // Cancel shares the listener with the other buttons and ends in dismiss.
        buttonCancel.setOnClickListener(mOnButtonClickListener);
        mButtonCollected.setOnClickListener(mOnButtonClickListener);
        mButtonSendRequest.setOnClickListener(mOnButtonClickListener);
        mAdvanceCheckBox = layoutView.findViewById(R.id.check_advance);
        mTitleRefundMode = layoutView.findViewById(R.id.title_refund_mode);
        mSpinnerRefundMode = layoutView.findViewById(R.id.spinner_refund_mode);
        // Disabling both the layout and the inner edit text, and turning off its clear control,
        // makes the amount read-only.
        if (mDisableModifyAmount) {
            mTextInputAmount.setEnabled(false);
            mTextInputAmount.setClickable(false);
            mTextInputAmount.setFocusable(false);
            mEditTextInputAmount.setEnabled(false);
            mEditTextInputAmount.setClickable(false);
            mEditTextInputAmount.setFocusable(false);
            mEditTextInputAmount.setDisableClear(true);
        }
        // Must follow every findViewById above, since updateView writes to all the bound views.
        updateView();
        return layoutView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (null!=window) {
            // Done here, before the fragment sets the dialog's content, because
            // Window.requestFeature is only accepted before content is added.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            // Opens the keyboard with the dialog so the amount can be typed at once.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        return dialog;
    }

    @Override
    public void onDestroyView() {
        // Errors during teardown are logged, not rethrown.
        try {
            super.onDestroyView();
            Activity activity = getActivity();
            if (activity == null) return;
            // The keyboard is hidden through the focused view's window token; if nothing has
            // focus, nothing is hidden.
            View focusedView = activity.getCurrentFocus();
            if (focusedView != null)
                mInputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            // Keep a retained dialog from being dismissed when its view is destroyed
            if ((getDialog() != null) && getRetainInstance())
                getDialog().setDismissMessage(null);
        }catch (Exception e){
            Log.d(TAG_NAME,"onDestroyView",e);
        }
    }

    @Override
    public void onStart() {
        try {
            super.onStart();
        }catch (Exception e){
            Log.d(TAG_NAME,"onStart",e);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            super.onDismiss(dialog);
            // Releases the orientation lock taken in onCreateView.
            Util.unlockOrientation(getActivity());
        }catch (Exception e){
            Log.d(TAG_NAME,"onDismiss",e);
        }
    }

    /**
     * Returns 0 for an empty field, which the callers treat as a reason to stop; other text goes
     * to Double.parseDouble, so "1500" gives 1500.0.
     */
    double getAmount(){
        if (!validateAmount()){
            return 0d;
        }
        String amount = Util.textInputLayoutGetText(mTextInputAmount);
        return !TextUtils.isEmpty(amount) ? Double.parseDouble(amount): 0d;
    }

    void updateView(){
        FragmentActivity fragmentActivity = getActivity();
        // Without an activity there is no context for strings or adapters, so the view is left as
        // it is.
        if (fragmentActivity == null) return;
        // The button label defaults to collected; waive, UPI pay, refund and update replace it.
        String title = "", accountTitle = "", buttonTitle = getString(R.string.collected);
        // Every row starts hidden and each case shows only its own rows, so switching type leaves
        // no stale rows visible.
        int accountFieldVisibility = View.GONE,
                chequeFieldVisibility = View.GONE, sendRequestVisibility = View.GONE;
        int insuranceProviderVisibility = View.GONE, insuranceTpaVisibility = View.GONE,
                refNumVisibility = View.GONE, paymentSubTypeVisibility = View.GONE;
        int  refundModeVisibility = View.GONE, refundIdVisibility = View.GONE;
        switch (mPaymentType){
            case 1: // cash
                title = getString(R.string.collect_by_cash);
                break;
            case 0: // waive
                title = getString(R.string.waive);
                buttonTitle = getString(R.string.waived);
                break;
            case 2: // card
                title = getString(R.string.collect_by_card);
                break;
            case 5: // Paytm
                title = getString(R.string.collect_by_paytm);
                break;
            case 3: // cheque
                title = getString(R.string.collect_by_cheque);
                chequeFieldVisibility = View.VISIBLE;
                // Without a bank list the bank field takes free text with no suggestions.
                if (mBankList != null) {
                    ArrayAdapter<Bank> adapters =
                            new ArrayAdapter<>(fragmentActivity,
                                    R.layout.user_type_spinner_item, mBankList);
                    mAutoCompleteFieldBank.setAdapter(adapters);
                }
                break;
            case 7: // insurance
                title = getString(R.string.collect_via_insurance);
                insuranceProviderVisibility = View.VISIBLE ;
                insuranceTpaVisibility = View.VISIBLE;
                refNumVisibility = View.VISIBLE;
                if (mInsuranceProviders != null && mInsuranceTPAs != null) {
                    ArrayAdapter<Address> insuranceProviderAdapter =
                            new ArrayAdapter<>(fragmentActivity,
                                    R.layout.user_type_spinner_item, mInsuranceProviders);
                    ArrayAdapter<Address> insuranceTpaAdapter =
                            new ArrayAdapter<>(fragmentActivity,
                                    R.layout.user_type_spinner_item, mInsuranceTPAs);
                    mSpinnerInsuranceProvider.setAdapter(insuranceProviderAdapter);
                    mSpinnerInsuranceTpa.setAdapter(insuranceTpaAdapter);
                    if (null!=mSavedPayment)
                        Util.textInputLayoutSetText(mTextInputRefNum, mSavedPayment.getReferenceLine1());
                    // Selections are restored after the adapters are set, since setSelection
                    // indexes into the adapter's list.
                    setSelectedInsuranceProvider();
                    setSelectedInsuranceTpa();
                }
                break;
            case 9: // adjustment from advance
                title = getString(R.string.adjust_from_advance);
                break;
            case 4: // UPI
                title = getString(R.string.pay_via_upi);
                accountTitle = getString(R.string.account_name);
                accountFieldVisibility = View.VISIBLE;
                // Mode 1 is collection: it adds the send request button and the collect-via title;
                // any other mode labels the button pay.
                if (mViewMode == 1) {
                    sendRequestVisibility = View.VISIBLE;
                    title = getString(R.string.collect_via_upi);
                }else{
                    buttonTitle = getString(R.string.pay);
                }
                if (mPaymentAccounts != null){
                    ArrayAdapter<PaymentAccount> paymentAccount = new ArrayAdapter<>(fragmentActivity,R.layout.user_type_spinner_item, mPaymentAccounts);
                    mSpinnerAccountNames.setAdapter(paymentAccount);
                    // Passing null asks for the position of the default account.
                    mSpinnerAccountNames.setSelection(getPaymentAccountSelectedPosition(null));
                    mSpinnerAccountNames.setOnItemSelectedListener(mOnSpinnerItemSelectedListener);
                    // The address spinner uses its own adapter class over the same list, so its
                    // positions line up with the names spinner.
                    BillPaymentAccountSpinnerAdapter billPaymentAccountAdapter  = new BillPaymentAccountSpinnerAdapter(fragmentActivity,R.layout.user_type_spinner_item, mPaymentAccounts);

                    mSpinnerAccountAddress.setAdapter(billPaymentAccountAdapter);
                    mSpinnerAccountAddress.setOnItemSelectedListener(mOnAddressSpinnerItemSelectedListener);
                }
                break;
            case 6: // payment gateway
                title = getString(R.string.collect_via_payment_gateway);
                paymentSubTypeVisibility = View.VISIBLE;
                if (mPaymentSubTypes != null){
                    ArrayAdapter<PaymentSubType> paymentSubTypeAdapter = new ArrayAdapter<>(fragmentActivity, R.layout.user_type_spinner_item, mPaymentSubTypes);
                    mSpinnerPaymentSubType.setAdapter(paymentSubTypeAdapter);
                    setSelectedPaymentSubType();
                }
                break;
            case 8: // refund
                title = buttonTitle = getString(R.string.title_refund);
                refundModeVisibility = View.VISIBLE;
                refNumVisibility = View.VISIBLE;
                mTextInputRefNum.setHint(getString(R.string.ref_num));
                // The adapter is built only once, so later calls to updateView keep the existing
                // one and its selection.
                if(null == mSpinnerRefundMode.getAdapter()) {
                    ArrayAdapter<PaymentType> refundTypeAdapter = new ArrayAdapter<>(fragmentActivity, R.layout.user_type_spinner_item, mRefundPaymentTypes);
                    mSpinnerRefundMode.setAdapter(refundTypeAdapter);
                }
                setSelectedRefundMode();
                if (null!=mSavedPayment)
                    Util.textInputLayoutSetText(mTextInputRefNum, mSavedPayment.getReferenceLine1());
                break;
        }
        // An update replaces whatever button label the payment type chose.
        if (mAction == ACTION_UPDATE){
            buttonTitle = getString(R.string.update_button_string);
        }
        mLabelTitle.setText(title);
        mTitleAccountNames.setText(accountTitle);
        mButtonCollected.setText(buttonTitle);
        mTextInputChequeNo.setVisibility(chequeFieldVisibility);
        mTextInputBank.setVisibility(chequeFieldVisibility);
        mTitleAccountNames.setVisibility(accountFieldVisibility);
        mSpinnerAccountNames.setVisibility(accountFieldVisibility);
        mTitleAccountAddress.setVisibility(accountFieldVisibility);
        mSpinnerAccountAddress.setVisibility(accountFieldVisibility);
        mDividerSendRequest.setVisibility(sendRequestVisibility);
        mButtonSendRequest.setVisibility(sendRequestVisibility);
        mTitleInsuranceProvider.setVisibility(insuranceProviderVisibility);
        mSpinnerInsuranceProvider.setVisibility(insuranceProviderVisibility);
        mTitleInsuranceTpa.setVisibility(insuranceTpaVisibility);
        mSpinnerInsuranceTpa.setVisibility(insuranceTpaVisibility);
        mTextInputRefNum.setVisibility(refNumVisibility);
        mTitlePaymentSubType.setVisibility(paymentSubTypeVisibility);
        mSpinnerPaymentSubType.setVisibility(paymentSubTypeVisibility);
        mTitleRefundMode.setVisibility(refundModeVisibility);
        mSpinnerRefundMode.setVisibility(refundModeVisibility);
        {
            // The amount is rewritten from mAmount on every call, so any typed edit is replaced.
            Util.textInputLayoutSetText(mTextInputAmount, DECIMAL_FORMAT.format(mAmount < 0 ? 0 : mAmount));
            if (null!=mSavedPayment){
                Util.textInputLayoutSetText(mTextInputComment, mSavedPayment.getComment());
            }
        }
        // The advance checkbox is hidden for every payment type.
        mAdvanceCheckBox.setVisibility(View.GONE);
    }

    /**
     * With a non-null account, returns the index of the first entry with the same id; with null,
     * the index of the first default account; -1 for no match or an empty list. Example: ids [5,
     * 9, 12] with 9 as default give 1 for null, 2 for id 12 and -1 for id 7.
     */
    int getPaymentAccountSelectedPosition(PaymentAccount paymentAccount) {
        if (mPaymentAccounts != null && mPaymentAccounts.size() != 0) {
            int index = 0;
            for (PaymentAccount account : mPaymentAccounts) {
                if (paymentAccount != null) {
                    if (account.id == paymentAccount.id) {
                        return index;
                    }
                } else if (account.defaultAccount){
                    return index;
                }
                index++;
            }
        }
        return -1;
    }

    /**
     * Checks the cheque number, then the bank. It stops at the first empty field and flags only
     * that one, and clears the error on each field that passed.
     */
    boolean validateChequeDetails(){
        TextInputLayout rows[] = new TextInputLayout[]{mTextInputChequeNo,mTextInputBank};
        for (TextInputLayout textInputLayout:rows){
            String string = Util.textInputLayoutGetText(textInputLayout);
            if (TextUtils.isEmpty(string)){
                textInputLayout.setError(getString(R.string.error_message_cheque_payment_fields));
                return false;
            }
            textInputLayout.setError("");
        }
        return true;
    }

    /**
     * Only emptiness is checked here; the number itself is parsed in getAmount.
     */
    boolean validateAmount(){
        String string = Util.textInputLayoutGetText(mTextInputAmount);
        if (TextUtils.isEmpty(string)){
            mTextInputAmount.setError(getString(R.string.error_message_amount_fields));
            return false;
        }
        mTextInputAmount.setError("");
        return true;
    }

    /**
     * A saved id below 1 counts as none saved. Null entries are skipped and the first matching id
     * is selected; if nothing matches, the spinner keeps its current selection.
     */
    void setSelectedPaymentSubType() {
        if (mPaymentSubTypes == null) return;
        if(mSavedPayment == null || mSavedPayment.getPaymentSubTypeId() < 1) return;
        for (int i = 0; i < mPaymentSubTypes.size(); i++) {
            PaymentSubType paymentSubType = mPaymentSubTypes.get(i);
            if (paymentSubType != null) {
                if (paymentSubType.id == mSavedPayment.getPaymentSubTypeId()) {
                    mSpinnerPaymentSubType.setSelection(i);
                    return;
                }
            }
        }
    }

    /**
     * Same rule as setSelectedPaymentSubType, applied to the insurance provider id.
     */
    void setSelectedInsuranceProvider() {
        if(mInsuranceProviders == null ) return;
        if(mSavedPayment == null || mSavedPayment.getInsuranceProviderId() < 1) return;
        for (int i = 0; i < mInsuranceProviders.size(); i++) {
            Address address = mInsuranceProviders.get(i);
            if (address != null) {
                if (address.getId() == mSavedPayment.getInsuranceProviderId()) {
                    mSpinnerInsuranceProvider.setSelection(i);
                    return;
                }
            }
        }
    }

    /**
     * Same rule, applied to the saved insurance TPA id.
     */
    void setSelectedInsuranceTpa() {
        if(mInsuranceTPAs == null ) return;
        if(mSavedPayment == null || mSavedPayment.getInsuranceTPAId() < 1) return;
        for (int i = 0; i < mInsuranceTPAs.size(); i++) {
            Address address = mInsuranceTPAs.get(i);
            if (address != null) {
                if (address.getId() == mSavedPayment.getInsuranceTPAId()) {
                    mSpinnerInsuranceTpa.setSelection(i);
                    return;
                }
            }
        }
    }

    /**
     * Same rule, applied to the saved refund mode against the refund payment types.
     */
    void setSelectedRefundMode(){
        if(mRefundPaymentTypes == null ) return;
        if(mSavedPayment == null || mSavedPayment.getRefundMode() < 1) return;
        for (int i = 0; i < mRefundPaymentTypes.size(); i++) {
            PaymentType paymentType = mRefundPaymentTypes.get(i);
            if (paymentType != null) {
                if (paymentType.id == mSavedPayment.getRefundMode()) {
                    mSpinnerRefundMode.setSelection(i);
                    return;
                }
            }
        }
    }

    /**
     * Callbacks from the button handler: onCollect receives all form values in one event, while
     * onSendRequest receives only the type, amount and account.
     */
    public interface BillCollectionDialogEventListener{
        void onCollect(BillCollectionEvent billCollectionEvent);
        void onSendRequest(int paymentType,double amount,PaymentAccount paymentAccount);
    }
}
