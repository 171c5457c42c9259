/*
 * Exposes the five text fields of a bill history row, covering balance, bill amount, date, id and
 * refund amount. The inflate overloads all end in inflateInternal with list_item_bill_history, and
 * the bind overloads end in the base bind with that id. Overloads lacking a component fill in
 * DataBindingUtil's default, and a concrete subclass supplies the views through the protected
 * constructor.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public abstract class ListItemBillHistoryBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvBalance;

    @NonNull
    public final TextView tvBillAmount;

    @NonNull
    public final TextView tvBillDate;

    @NonNull
    public final TextView tvBillId;

    @NonNull
    public final TextView tvRefundAmount;

    protected ListItemBillHistoryBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextView tvBalance, TextView tvBillAmount, TextView tvBillDate,
        TextView tvBillId, TextView tvRefundAmount) {
        // Each field is final and assigned once here, so the row's views cannot be swapped after
        // construction.
        super(_bindingComponent, _root, _localFieldCount);
        this.tvBalance = tvBalance;
        this.tvBillAmount = tvBillAmount;
        this.tvBillDate = tvBillDate;
        this.tvBillId = tvBillId;
        this.tvRefundAmount = tvRefundAmount;
    }

    @NonNull
    public static ListItemBillHistoryBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, keeping a single inflation path for this layout.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemBillHistoryBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ListItemBillHistoryBinding>inflateInternal(inflater, R.layout.list_item_bill_history, root, attachToRoot, component);
    }

    @NonNull
    public static ListItemBillHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemBillHistoryBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // The parent is null and attach is false, so the row gets no parent layout parameters
        // here.
        return ViewDataBinding.<ListItemBillHistoryBinding>inflateInternal(inflater, R.layout.list_item_bill_history, null, false, component);
    }

    @NonNull
    public static ListItemBillHistoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemBillHistoryBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view having come from list_item_bill_history; a view from another
        // layout yields a different binding type.
        return (ListItemBillHistoryBinding)bind(component, view, R.layout.list_item_bill_history);
    }
}
