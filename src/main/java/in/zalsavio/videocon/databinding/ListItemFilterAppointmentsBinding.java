/*
 * Abstract binding for the appointment filter list item, whose layout exposes a single
 * AppCompatCheckBox as optionLabel. The static methods inflate that layout or bind to an existing
 * view and cast the result to this type. They take the default component from DataBindingUtil when
 * none is given.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.zalsavio.videocon.R;

public abstract class ListItemFilterAppointmentsBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatCheckBox optionLabel;
    /**
     * Stores the checkbox that a subclass pulled from its binding slots; _localFieldCount goes to
     * the base class unchanged.
     */
    protected ListItemFilterAppointmentsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatCheckBox optionLabel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.optionLabel = optionLabel;
    }

    @NonNull
    public static ListItemFilterAppointmentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemFilterAppointmentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the filter row layout with the caller's parent and attach flag, then casts the
        // binding created for it.
        return (ListItemFilterAppointmentsBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.list_item_filter_appointments, root, attachToRoot, component);
    }
    @NonNull
    public static ListItemFilterAppointmentsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemFilterAppointmentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ListItemFilterAppointmentsBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.list_item_filter_appointments, null, false, component);
    }
    /**
     * Binds an already inflated filter row using the default component.
     */
    public static ListItemFilterAppointmentsBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ListItemFilterAppointmentsBinding bind(@NonNull View view, @Nullable Object component) {
        return (ListItemFilterAppointmentsBinding)bind(component, view, R.layout.list_item_filter_appointments);
    }
}
