/*
 * Exposes the six views of the dob_select_dialog layout, four GridViews and two buttons, as
 * non-null final fields, and provides inflate and bind factories for R.layout.dob_select_dialog.
 * Overloads without a component pass DataBindingUtil.getDefaultComponent(). The two-argument
 * inflate neither gives a parent nor attaches.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

/**
 * Concrete subclasses must supply every view; the fields are final and marked non-null.
 */
public abstract class DobSelectDialogBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.Button cancelButton;
    @NonNull
    public final android.widget.GridView dateGridView;
    @NonNull
    public final android.widget.GridView monthGridView;
    @NonNull
    public final android.widget.Button okButton;
    @NonNull
    public final android.widget.GridView yearDecadeGridView;
    @NonNull
    public final android.widget.GridView yearGridView;

    /**
     * Parameters follow alphabetical field order: dateGridView, monthGridView, then okButton, then
     * yearDecadeGridView and yearGridView. Swapping two GridViews in a call compiles but binds the
     * wrong grid.
     */
    protected DobSelectDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button cancelButton 
        , android.widget.GridView dateGridView 
        , android.widget.GridView monthGridView 
        , android.widget.Button okButton 
        , android.widget.GridView yearDecadeGridView 
        , android.widget.GridView yearGridView 
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.dateGridView = dateGridView;
        this.monthGridView = monthGridView;
        this.okButton = okButton;
        this.yearDecadeGridView = yearDecadeGridView;
        this.yearGridView = yearGridView;
    }
    @NonNull
    public static DobSelectDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component may be null when none has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DobSelectDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root is optional; without it the tree gets no layout parameters from a parent.
        return ViewDataBinding.<DobSelectDialogBinding>inflateInternal(inflater, R.layout.dob_select_dialog, root, attachToRoot, component);
    }
    @NonNull
    public static DobSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DobSelectDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Detached inflation, with no parent and no attach.
        return ViewDataBinding.<DobSelectDialogBinding>inflateInternal(inflater, R.layout.dob_select_dialog, null, false, component);
    }
    @NonNull
    public static DobSelectDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DobSelectDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // The library selects the binding class for this layout id, and the cast narrows it to
        // this type.
        return (DobSelectDialogBinding)bind(component, view, R.layout.dob_select_dialog);
    }
}
