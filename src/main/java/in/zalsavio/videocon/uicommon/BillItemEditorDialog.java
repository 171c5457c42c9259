/*
 * Dialog for editing a single BillItem. The host sets mBillItem and mListener and calls
 * setBillChargeGroups before the view is created, because onCreateView builds the group spinner
 * from mBillChargeGroups. The form is filled from the item. Only a custom item gets an editable
 * group, unit price and quantity, and changes to those recompute the amount through
 * updateBillAmount. Pressing Update runs updateBillItem, which checks the name, writes the fields
 * back into the same BillItem object, hands it to the listener and dismisses.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.databinding.DialogBillItemEditorBinding;
import in.zalsavio.videocon.restclient.model.BillChargeGroup;
import in.zalsavio.videocon.restclient.model.BillItem;
import in.zalsavio.videocon.uicommon.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class BillItemEditorDialog extends DialogFragment {
    static final String TAG_NAME = "BillItemEditorDialog";
    DialogBillItemEditorBinding mBinding;
    BillItemEditorDialogListener mListener;
    BillItem mBillItem;
    List<BillChargeGroup> mBillChargeGroups;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        mBinding = DialogBillItemEditorBinding.inflate(inflater, container, false);
        mBinding.buttonCancel.setOnClickListener((v)->{
                                                    dismiss();
                                                }
        );

        mBinding.buttonUpdate.setOnClickListener((v)->{
            updateBillItem();
        });

        // mBillChargeGroups must already hold the list made by setBillChargeGroups; the adapter
        // shows these entries in the spinner.
        ArrayAdapter<BillChargeGroup> chargeGroupAdapter = new ArrayAdapter<>(getContext(), R.layout.layout_billing_spinner_item, mBillChargeGroups);
        mBinding.spinnerBillingGroup.setAdapter(chargeGroupAdapter);
        // Everything starts locked, and the controls are unlocked further down only for a custom
        // item.
        mBinding.spinnerBillingGroup.setEnabled(false);
        mBinding.spinnerBillingGroup.setClickable(false);
        mBinding.editTextUnitPriceField.setClickable(false);
        mBinding.editTextUnitPriceField.setEnabled(false);
        mBinding.editTextQuantityField.setEnabled(false);
        mBinding.editTextUnitPriceField.setDisableClear(true);
        if ( mBillItem != null ) {
            Util.textInputLayoutSetText(mBinding.editTextBillItemName, mBillItem.name);
            Util.textInputLayoutSetText(mBinding.editTextBillItemAmount, BillingAdapter.DECIMAL_FORMAT.format(mBillItem.chargeAmount));
            // For items with chargeTypeId 2, the group, quantity and unit price are hidden and
            // only the name and amount are shown. Those hidden fields are then skipped by
            // updateBillItem and updateBillAmount, which check visibility.
            if ( mBillItem.chargeTypeId == 2 ) {
                mBinding.spinnerBillingGroup.setVisibility(View.GONE);
                mBinding.labelBillingGroup.setVisibility(View.GONE);
                mBinding.textInputQuantityField.setVisibility(View.GONE);
                mBinding.textInputUnitPriceField.setVisibility(View.GONE);
            } else {
                Util.textInputLayoutSetText(mBinding.textInputUnitPriceField, BillingAdapter.DECIMAL_FORMAT.format(mBillItem.getUnitPrice()));
                mBinding.editTextQuantityField.setValue(mBillItem.getQuantity());
                // Fully qualified because this package has its own Util class. The helper turns
                // the item's chargeGroupId into a spinner position within the filtered list.
                mBinding.spinnerBillingGroup.setSelection(in.zalsavio.videocon.restclient.viewmodel.Util.getBillChargePosition(mBillChargeGroups, mBillItem.chargeGroupId));
                if ( mBillItem.isCustomBillItem() ) {
                    mBinding.spinnerBillingGroup.setEnabled(true);
                    mBinding.spinnerBillingGroup.setClickable(true);
                    mBinding.editTextUnitPriceField.setClickable(true);
                    mBinding.editTextUnitPriceField.setEnabled(true);
                    mBinding.editTextQuantityField.setEnabled(true);
                    mBinding.editTextUnitPriceField.setDisableClear(false);
                    // The listeners are attached only for custom items, so the amount is
                    // recalculated automatically only when price and quantity can be edited.
                    mBinding.editTextQuantityField.setOnValueChangedListener(mOnQuantityValueChangedListener);
                    mBinding.editTextUnitPriceField.addTextChangedListener(mTextWatcher);
                }
            }
        }

        return mBinding.getRoot();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            // requestFeature has to run before the dialog receives its content view, which is why
            // it is applied here on the newly created dialog.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        return dialog;
    }

    @Override
    public void onDestroyView() {
        try {
            super.onDestroyView();

            // Keep a retained dialog from being dismissed along with its view
            if ((getDialog() != null) && getRetainInstance())
                getDialog().setDismissMessage(null);
        } catch (Exception e) {
            // Errors from the lifecycle calls are logged at debug level and swallowed, so they do
            // not crash the host.
            Log.d(TAG_NAME, "onDestroyView", e);
        }
    }

    @Override
    public void onStart() {
        try {
            super.onStart();
        } catch (Exception e) {
            Log.d(TAG_NAME, "onStart", e);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        try {
            super.onDismiss(dialog);
            // Called after the base dismiss handling, so the orientation is unlocked whichever way
            // the dialog was closed.
            Util.unlockOrientation(getActivity());
        } catch (Exception e) {
            Log.d(TAG_NAME, "onDismiss", e);
        }

    }

    void updateBillItem() {
        // Without a binding or a listener the edit cannot be read or delivered, so the dialog
        // stays open and only an error is logged.
        if ( mBinding == null || mListener == null ) {
            Log.e(TAG_NAME, "updateBillItem : mBinding or mListener is null");
            return;
        }
        String billItemName = Util.textInputLayoutGetText(mBinding.editTextBillItemName);
        if ( TextUtils.isEmpty(billItemName)) {
            mBinding.editTextBillItemName.setError(getString(R.string.message_bill_item_empty_name));
            return;
        }
        // The name is written before the other fields. If a later number fails to parse and
        // returns, the item keeps the new name, but the listener is not called.
        mBillItem.name = billItemName;
        if ( mBillItem.isCustomBillItem() ) {
            // The group is taken only when the spinner is shown and the selection really is a
            // BillChargeGroup; otherwise the old chargeGroupId is kept.
            if ( mBinding.spinnerBillingGroup.getVisibility() == View.VISIBLE ) {
                Object selectedChargeGroup = mBinding.spinnerBillingGroup.getSelectedItem();
                if ( selectedChargeGroup instanceof BillChargeGroup )
                    mBillItem.chargeGroupId = ((BillChargeGroup) selectedChargeGroup).chargeGroupId;
            }
            String sBillItemAmount = Util.textInputLayoutGetText(mBinding.editTextBillItemAmount);
            // An empty amount is stored as 0. Text that is not a number shows an error on the
            // amount field and leaves the dialog open.
            try {
                mBillItem.chargeAmount = TextUtils.isEmpty(sBillItemAmount) ? 0 : Double.parseDouble(sBillItemAmount);
            } catch (NumberFormatException e) {
                mBinding.editTextBillItemAmount.setError("Invalid amount");
                return;
            }
            // Unit price and quantity are read only while their fields are visible, so items of
            // charge type 2 keep their stored values.
            if ( mBinding.textInputUnitPriceField.getVisibility() == View.VISIBLE ) {
                String unitPrice = Util.textInputLayoutGetText(mBinding.textInputUnitPriceField);
                try {
                    mBillItem.unitPrice = TextUtils.isEmpty(unitPrice) ? 0 : Double.parseDouble(unitPrice);
                } catch (NumberFormatException e) {
                    mBinding.textInputUnitPriceField.setError("Invalid amount");
                    return;
                }
            }
            if ( mBinding.textInputQuantityField.getVisibility() == View.VISIBLE )
                mBillItem.quantity = mBinding.editTextQuantityField.getValue();
        }
        // The listener receives the same mBillItem instance that was changed in place, not a copy.
        mListener.onBillItemEdited(mBillItem);
        dismiss();
    }

    /**
     * onTextChanged fires on every edit of the unit price, so the amount follows each keystroke.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateBillAmount();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    NumberPicker.OnValueChangedListener mOnQuantityValueChangedListener = new NumberPicker.OnValueChangedListener() {
        @Override
        public void onValueChanged(int value) {
            updateBillAmount();
        }
    };

    void updateBillAmount() {
        if ( mBinding == null )
            return;
        // Works only when both unit price and quantity are shown, which is never the case for
        // charge type 2.
        if ( mBinding.textInputUnitPriceField.getVisibility() != View.VISIBLE || mBinding.textInputQuantityField.getVisibility() != View.VISIBLE )
            return;
        String unitPrice = Util.textInputLayoutGetText(mBinding.textInputUnitPriceField);
        double dUnitPrice;
        try {
            dUnitPrice = TextUtils.isEmpty(unitPrice) ? 0 : Double.parseDouble(unitPrice);
        } catch (NumberFormatException e) {
            // A price that is not a number leaves the amount as it was; an empty price counts as 0
            // and sets the amount to 0.0.
            return;
        }
        int quantity = mBinding.editTextQuantityField.getValue();
        double total = dUnitPrice * quantity;
        // For example, a price of 12.5 and a quantity of 3 give 37.5, written as "37.5" with
        // String.valueOf rather than with DECIMAL_FORMAT.
        Util.textInputLayoutSetText(mBinding.editTextBillItemAmount, String.valueOf(total));
    }

    /**
     * Always replaces mBillChargeGroups with a new list, so a null or empty input leaves an empty
     * spinner instead of null. Entries with chargeGroupId -1 are dropped, so they never appear in
     * the spinner.
     */
    public void setBillChargeGroups(List<BillChargeGroup> billChargeGroups) {
        mBillChargeGroups = new ArrayList<>();
        if ( billChargeGroups == null || billChargeGroups.isEmpty() )
            return;
        for ( BillChargeGroup chargeGroup : billChargeGroups ) {
            if ( chargeGroup.chargeGroupId == -1 )
                continue;
            mBillChargeGroups.add(chargeGroup);
        }
    }

    public interface BillItemEditorDialogListener {
        void onBillItemEdited(BillItem billItem);
    }
}
