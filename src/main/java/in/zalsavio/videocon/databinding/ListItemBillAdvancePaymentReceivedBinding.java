/*
 * Gives typed access to a received advance-payment bill row, with one selection checkbox and two
 * text labels. Callers get an instance either by inflating list_item_bill_advance_payment_received
 * through one of four inflate overloads or by wrapping an existing view with bind. The overloads
 * without a component parameter delegate to the deprecated ones, passing DataBindingUtil's default
 * component, so every path reaches inflateInternal or the base bind with the same layout id.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public abstract class ListItemBillAdvancePaymentReceivedBinding extends ViewDataBinding {

    @NonNull
    public final CheckBox checkedBoxSelected;

    @NonNull
    public final TextView labelAdvanceReceivedAmount;

    @NonNull
    public final TextView labelAdvanceReceivedDetails;

    protected ListItemBillAdvancePaymentReceivedBinding(Object _bindingComponent, View _root,
        int _localFieldCount, CheckBox checkedBoxSelected, TextView labelAdvanceReceivedAmount,
        TextView labelAdvanceReceivedDetails) {
        // The base constructor runs first, so the view fields below are set only after it returns.
        super(_bindingComponent, _root, _localFieldCount);
        this.checkedBoxSelected = checkedBoxSelected;
        this.labelAdvanceReceivedAmount = labelAdvanceReceivedAmount;
        this.labelAdvanceReceivedDetails = labelAdvanceReceivedDetails;
    }

    @NonNull
    public static ListItemBillAdvancePaymentReceivedBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component; the returned binding's root is already in root when
        // attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemBillAdvancePaymentReceivedBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        return ViewDataBinding.<ListItemBillAdvancePaymentReceivedBinding>inflateInternal(inflater, R.layout.list_item_bill_advance_payment_received, root, attachToRoot, component);
    }

    @NonNull
    public static ListItemBillAdvancePaymentReceivedBinding inflate(
        @NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, leaving the caller to add the root view
        // to a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemBillAdvancePaymentReceivedBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ListItemBillAdvancePaymentReceivedBinding>inflateInternal(inflater, R.layout.list_item_bill_advance_payment_received, null, false, component);
    }

    @NonNull
    public static ListItemBillAdvancePaymentReceivedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemBillAdvancePaymentReceivedBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The view passed in must have been inflated from this layout, or the lookup by layout id
        // cannot yield this type and the cast fails.
        return (ListItemBillAdvancePaymentReceivedBinding)bind(component, view, R.layout.list_item_bill_advance_payment_received);
    }
}
