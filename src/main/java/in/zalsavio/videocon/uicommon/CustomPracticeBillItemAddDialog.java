/*
 * Collects a description, an optional charge group and a charge amount, and hands a new BillItem
 * to mEventListener when Add is tapped. setEnableQuantity and setBillChargeGroups must be called
 * before the view is created, because onCreateView reads them to decide which fields show. In
 * quantity mode the charges field is read-only. updateBillAmount fills it with unit price times
 * quantity, and both the unit price watcher and the quantity picker listener call it. Orientation
 * is locked when the view is built and unlocked on dismiss only for the mobile layout.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.databinding.DialogCustomPracticeBillItemAddBinding;
import in.zalsavio.videocon.restclient.model.BillChargeGroup;
import in.zalsavio.videocon.restclient.model.BillItem;
import in.zalsavio.videocon.uicommon.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class CustomPracticeBillItemAddDialog extends DialogFragment {

    static final String TAG_NAME = CustomPracticeBillItemAddDialog.class.getSimpleName();
    DialogCustomPracticeBillItemAddBinding mBinding;
    InputMethodManager mInputMethodManager;
    CustomBillItemAddEventListener mEventListener;
    private boolean mEnableQuantity;
    private List<BillChargeGroup> mBillChargeGroups;

    public interface CustomBillItemAddEventListener {
        void onAddClicked(BillItem billItem);
    }

    /**
     * Shared by Add and Cancel, which both reach dismiss() at the end. Add returns early and
     * leaves the dialog open when there is no listener, when the description is empty, or when the
     * charges text isn't a number.
     */
    View.OnClickListener mOnButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.button_add) {
                if (mEventListener == null) {
                    return;
                }
                String strDescription = Util.textInputLayoutGetText(mBinding.textInputDescriptionField);
                if (TextUtils.isEmpty(strDescription)) {
                    mBinding.textInputDescriptionField.setError(getString(R.string.description_shouldnt_empty));
                    return;
                } else {
                    // Clears an error left by an earlier empty submit once a description is
                    // present.
                    mBinding.textInputDescriptionField.setError("");
                }

                BillItem billItem = new BillItem();
                billItem.name = strDescription;
                billItem.checkedByDefault = true;
                // The spinner is only visible when a non-empty group list was set, so otherwise
                // chargeGroupId keeps whatever BillItem starts with.
                if (mBinding.spinnerBillingGroup.getVisibility() == View.VISIBLE) {
                    Object item = mBinding.spinnerBillingGroup.getSelectedItem();
                    if (item instanceof BillChargeGroup) {
                        BillChargeGroup chargeGroup = (BillChargeGroup) item;
                        billItem.chargeGroupId = chargeGroup.chargeGroupId;
                    }
                }

                String strAmount = Util.textInputLayoutGetText(mBinding.textInputChargesField);
                double amount;
                try {
                    // An empty charges field counts as 0.0, and "12.5" gives 12.5. In quantity
                    // mode this text is the total that updateBillAmount wrote.
                    amount = TextUtils.isEmpty(strAmount) ? 0.0 : Double.parseDouble(strAmount);
                } catch (NumberFormatException e) {
                    // A charges value that is not a number keeps the dialog open.
                    return;
                }
                billItem.chargeAmount = amount;
                // Unit price and quantity are copied only in quantity mode with their fields
                // shown. An unparsable unit price becomes 0.0 instead of blocking the add.
                if (mEnableQuantity) {
                    if (mBinding.textInputUnitPriceField.getVisibility() == View.VISIBLE) {
                        String strUnitPrice = Util.textInputLayoutGetText(mBinding.textInputUnitPriceField);
                        billItem.unitPrice = parseUnitPrice(strUnitPrice);
                    }
                    if (mBinding.textInputQuantityField.getVisibility() == View.VISIBLE) {
                        int quantity = mBinding.editTextQuantityField.getValue();
                        billItem.quantity = quantity;
                    }
                }
                mEventListener.onAddClicked(billItem);
            }
            dismiss();
        }
    };

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The parent is passed only for layout params; attach is false, so the fragment attaches
        // the returned root itself.
        mBinding = DataBindingUtil.bind(layoutInflater.inflate(R.layout.dialog_custom_practice_bill_item_add, viewGroup, false));
        Util.lockOrientation(getActivity());
        mBinding.buttonAdd.setOnClickListener(mOnButtonClickListener);
        mBinding.buttonCancel.setOnClickListener(mOnButtonClickListener);
        // In quantity mode the charges field, its edit text and its clear action are all disabled,
        // because the total is computed. The quantity and unit price listeners are registered only
        // in this branch.
        if (mEnableQuantity) {
            mBinding.textInputQuantityField.setVisibility(View.VISIBLE);
            mBinding.textInputUnitPriceField.setVisibility(View.VISIBLE);
            mBinding.textInputChargesField.setEnabled(false);
            mBinding.textInputChargesField.setClickable(false);
            mBinding.editTextChargesField.setEnabled(false);
            mBinding.editTextChargesField.setClickable(false);
            mBinding.editTextChargesField.setDisableClear(true);
            mBinding.editTextQuantityField.setOnValueChangedListener(mOnQuantityValueChangedListener);
            mBinding.editTextUnitPriceField.addTextChangedListener(mTextWatcher);
        } else {
            mBinding.textInputQuantityField.setVisibility(View.GONE);
            mBinding.textInputUnitPriceField.setVisibility(View.GONE);
            mBinding.editTextChargesField.setDisableClear(false);
            mBinding.textInputChargesField.setEnabled(true);
            mBinding.textInputChargesField.setClickable(true);
            mBinding.editTextChargesField.setEnabled(true);
            mBinding.editTextChargesField.setClickable(true);
        }

        // A null or empty group list hides both the label and the spinner. That visibility is what
        // the click handler checks before reading a selection.
        if (mBillChargeGroups != null && !mBillChargeGroups.isEmpty()) {
            mBinding.labelBillingGroup.setVisibility(View.VISIBLE);
            mBinding.spinnerBillingGroup.setVisibility(View.VISIBLE);
            ArrayAdapter<BillChargeGroup> adapter = new ArrayAdapter<>(getContext(), R.layout.layout_billing_spinner_item, mBillChargeGroups);
            mBinding.spinnerBillingGroup.setAdapter(adapter);
            mBinding.spinnerBillingGroup.setSelection(in.zalsavio.videocon.restclient.viewmodel.Util.getBillChargePosition(mBillChargeGroups, 0));
        } else {
            mBinding.labelBillingGroup.setVisibility(View.GONE);
            mBinding.spinnerBillingGroup.setVisibility(View.GONE);
        }

        return mBinding.getRoot();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The title feature has to be requested before content is set, and DialogFragment sets the
        // content after this method returns.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Override
    public void onDestroyView() {
        try {
            // For a retained instance, clearing the dismiss message stops the dialog's dismiss
            // from being delivered while only the view is torn down. Any exception here is logged
            // and not rethrown.
            if (getDialog() != null && getRetainInstance()) {
                getDialog().setDismissMessage(null);
            }
            super.onDestroyView();
        } catch (Exception e) {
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
    public void onDismiss(DialogInterface dialog) {
        try {
            super.onDismiss(dialog);

            FragmentActivity activity = getActivity();
            // getResources throws when the fragment is detached; the catch below absorbs that. The
            // unlock runs only when isMobile is true, although onCreateView locks unconditionally.
            Resources resources = getResources();
            if (resources.getBoolean(R.bool.isMobile)) {
                Util.unlockOrientation(activity);
            }

            // Hides the soft keyboard from whichever view holds focus in the activity, when one
            // does.
            if (activity != null) {
                mInputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                View view = activity.getCurrentFocus();
                if (view != null) {
                    mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        } catch (Exception e) {
            Log.d(TAG_NAME, "onDismiss", e);
        }
    }

    public void setEnableQuantity(boolean enableQuantity) {
        this.mEnableQuantity = enableQuantity;
    }

    /**
     * Always replaces the list with a fresh one, even for null or empty input, which then hides
     * the spinner. Groups whose chargeGroupId is -1 are dropped, so a list holding only such
     * groups behaves like an empty one.
     */
    public void setBillChargeGroups(List<BillChargeGroup> billChargeGroups) {
        mBillChargeGroups = new ArrayList<>();
        if (billChargeGroups == null || billChargeGroups.isEmpty()) {
            return;
        }
        for (BillChargeGroup item : billChargeGroups) {
            if (item.chargeGroupId == -1) continue;
            mBillChargeGroups.add(item);
        }
    }

    /**
     * Recalculates the total on every edit of the unit price, keystroke by keystroke.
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

    /**
     * Returns without changes until the view exists and both quantity fields are shown. For
     * example, unit price "2.5" and quantity 4 write "10.0" into charges; an empty unit price
     * writes "0.0".
     */
    void updateBillAmount() {
        if (mBinding == null || !mEnableQuantity
                || mBinding.textInputUnitPriceField.getVisibility() != View.VISIBLE
                || mBinding.textInputQuantityField.getVisibility() != View.VISIBLE) {
            return;
        }
        String strUnitPrice = Util.textInputLayoutGetText(mBinding.textInputUnitPriceField);
        double unitPrice = parseUnitPrice(strUnitPrice);
        int quantity = mBinding.editTextQuantityField.getValue();
        double totalAmount = unitPrice * (double) quantity;
        Util.textInputLayoutSetText(mBinding.textInputChargesField, String.valueOf(totalAmount));
    }

    /**
     * A quantity picker change recomputes the total the same way a unit price edit does.
     */
    NumberPicker.OnValueChangedListener mOnQuantityValueChangedListener = value -> updateBillAmount();

    // An empty or partial unit price such as "." counts as 0.0.
    private static double parseUnitPrice(String strUnitPrice) {
        if (TextUtils.isEmpty(strUnitPrice)) {
            return 0.0;
        }
        try {
            return Double.parseDouble(strUnitPrice);
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }
}
