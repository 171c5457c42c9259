/*
 * Holds typed references to the two-pane billing layout's bottom bar, its left and right panes,
 * and the guideline that splits them. Static entry points inflate that layout or attach to a view
 * that is already inflated. Each entry point without a component argument passes the default
 * component to its deprecated twin. Those twins cast whatever the framework returns for
 * fragment_billing_two_pane to this type.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public abstract class FragmentBillingTwoPaneBinding extends ViewDataBinding {
    @NonNull
    public final View billingBottomBar;
    @NonNull
    public final View billingLeftPane;
    @NonNull
    public final View billingRightPane;
    @NonNull
    public final Guideline gdlPaneSplitter;

    /**
     * Each field is final and set once here. The subclass passes views already cast from the
     * mapped bindings, and _localFieldCount is the number of observed fields handed on to
     * ViewDataBinding.
     */
    protected FragmentBillingTwoPaneBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View billingBottomBar, View billingLeftPane, View billingRightPane,
        Guideline gdlPaneSplitter) {
        super(_bindingComponent, _root, _localFieldCount);
        this.billingBottomBar = billingBottomBar;
        this.billingLeftPane = billingLeftPane;
        this.billingRightPane = billingRightPane;
        this.gdlPaneSplitter = gdlPaneSplitter;
    }

    @NonNull
    public static FragmentBillingTwoPaneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentBillingTwoPaneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentBillingTwoPaneBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_billing_two_pane, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the root is not attached and gets no layout params from a
     * container.
     */
    @NonNull
    public static FragmentBillingTwoPaneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentBillingTwoPaneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (FragmentBillingTwoPaneBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_billing_two_pane, null, false, component);
    }

    public static FragmentBillingTwoPaneBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast assumes the view was inflated from fragment_billing_two_pane.
     */
    @Deprecated
    public static FragmentBillingTwoPaneBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentBillingTwoPaneBinding) bind(component, view, R.layout.fragment_billing_two_pane);
    }
}
