/*
 * Binds a bill line item row with a delete button, a selection checkbox, name, unit price and
 * charge labels, and a NumberPicker for quantity. Instances come from the inflate overloads, which
 * all reach inflateInternal with list_item_bill_item, or from bind on an existing view, which uses
 * the same layout id. The component-less overloads pass DataBindingUtil's default component.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.uicommon.widget.NumberPicker;

public abstract class ListItemBillItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton buttonDelete;

    @NonNull
    public final CheckBox checkedBoxSelected;

    @NonNull
    public final TextView labelCharge;

    @NonNull
    public final TextView labelName;

    /**
     * The quantity is held by the app's own NumberPicker widget rather than a plain TextView,
     * despite the label name.
     */
    @NonNull
    public final NumberPicker labelQuantity;

    @NonNull
    public final TextView labelUnitPrice;

    protected ListItemBillItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageButton buttonDelete, CheckBox checkedBoxSelected, TextView labelCharge,
        TextView labelName, NumberPicker labelQuantity, TextView labelUnitPrice) {
        // The superclass must be constructed first; only then can the six final view fields be
        // assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonDelete = buttonDelete;
        this.checkedBoxSelected = checkedBoxSelected;
        this.labelCharge = labelCharge;
        this.labelName = labelName;
        this.labelQuantity = labelQuantity;
        this.labelUnitPrice = labelUnitPrice;
    }

    @NonNull
    public static ListItemBillItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards to the component overload with the default component, so both entry points
        // inflate the same layout.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemBillItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ListItemBillItemBinding>inflateInternal(inflater, R.layout.list_item_bill_item, root, attachToRoot, component);
    }

    @NonNull
    public static ListItemBillItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemBillItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates detached with no parent; the caller attaches the root, for example when a list
        // adapter adds it.
        return ViewDataBinding.<ListItemBillItemBinding>inflateInternal(inflater, R.layout.list_item_bill_item, null, false, component);
    }

    @NonNull
    public static ListItemBillItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemBillItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind resolves the binding by layout id, and the cast holds only for views
        // inflated from list_item_bill_item.
        return (ListItemBillItemBinding)bind(component, view, R.layout.list_item_bill_item);
    }
}
