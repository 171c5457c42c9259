/*
 * Declares the view references for an adjusted advance-payment bill row and the static ways to
 * obtain them. Every inflate overload ends in inflateInternal with the
 * list_item_bill_advance_payment_adjusted layout, and both bind overloads end in the base bind
 * with that same layout id. The forms without a component argument just supply DataBindingUtil's
 * default component, and a concrete subclass hands the cast views in through the protected
 * constructor.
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

public abstract class ListItemBillAdvancePaymentAdjustedBinding extends ViewDataBinding {

    @NonNull
    public final CheckBox checkedBoxSelected;

    @NonNull
    public final TextView labelAdjustedAmount;

    @NonNull
    public final TextView labelAdjustedBillDetails;

    protected ListItemBillAdvancePaymentAdjustedBinding(Object _bindingComponent, View _root,
        int _localFieldCount, CheckBox checkedBoxSelected, TextView labelAdjustedAmount,
        TextView labelAdjustedBillDetails) {
        // The local field count goes straight to the base class, which sizes its observer storage
        // from it.
        super(_bindingComponent, _root, _localFieldCount);
        this.checkedBoxSelected = checkedBoxSelected;
        this.labelAdjustedAmount = labelAdjustedAmount;
        this.labelAdjustedBillDetails = labelAdjustedBillDetails;
    }

    @NonNull
    public static ListItemBillAdvancePaymentAdjustedBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemBillAdvancePaymentAdjustedBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // When attachToRoot is false the parent is still used for layout parameters, but the
        // inflated view is not added to it.
        return ViewDataBinding.<ListItemBillAdvancePaymentAdjustedBinding>inflateInternal(inflater, R.layout.list_item_bill_advance_payment_adjusted, root, attachToRoot, component);
    }

    @NonNull
    public static ListItemBillAdvancePaymentAdjustedBinding inflate(
        @NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemBillAdvancePaymentAdjustedBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false mean the returned row carries no layout parameters from a parent
        // until it is added to one.
        return ViewDataBinding.<ListItemBillAdvancePaymentAdjustedBinding>inflateInternal(inflater, R.layout.list_item_bill_advance_payment_adjusted, null, false, component);
    }

    @NonNull
    public static ListItemBillAdvancePaymentAdjustedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemBillAdvancePaymentAdjustedBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The base bind looks up the binding for this layout id; the cast to this type relies on
        // the view having been inflated from that layout.
        return (ListItemBillAdvancePaymentAdjustedBinding)bind(component, view, R.layout.list_item_bill_advance_payment_adjusted);
    }
}
