/*
 * Abstract binding for the fragment_billing_collection_ex layout. It exposes eight view handles
 * and declares no bindable variables, so there is no model setter or getter. Views are supplied by
 * a subclass through the constructor and stored once. The static inflate and bind overloads route
 * to the library with that layout, using the default component when none is passed.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentBillingCollectionExBinding extends ViewDataBinding {
    /**
     * The bottom bar, the cards and the divider are typed only as View, so callers must cast them
     * to use anything more specific.
     */
    @NonNull
    public final android.view.View billingCollectionBottomBar;

    @NonNull
    public final android.view.View cardCollectionExInfo;

    @NonNull
    public final android.view.View cardDoctorSelector;

    @NonNull
    public final android.view.View cardPatientSelector;

    @NonNull
    public final android.view.View dividerViewOne;

    /**
     * A ConstraintLayout guideline draws nothing itself and only serves as an anchor for
     * positioning other views.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Guideline gdlPaneSplitter;

    @NonNull
    public final android.widget.GridView gridPaymentModes;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerViewPayments;

    /**
     * The parameter order must match the subclass's casts. _localFieldCount goes to
     * ViewDataBinding unchanged.
     */
    protected FragmentBillingCollectionExBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View billingCollectionBottomBar
        , android.view.View cardCollectionExInfo
        , android.view.View cardDoctorSelector
        , android.view.View cardPatientSelector
        , android.view.View dividerViewOne
        , androidx.constraintlayout.widget.Guideline gdlPaneSplitter
        , android.widget.GridView gridPaymentModes
        , androidx.recyclerview.widget.RecyclerView recyclerViewPayments
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.billingCollectionBottomBar = billingCollectionBottomBar;
        this.cardCollectionExInfo = cardCollectionExInfo;
        this.cardDoctorSelector = cardDoctorSelector;
        this.cardPatientSelector = cardPatientSelector;
        this.dividerViewOne = dividerViewOne;
        this.gdlPaneSplitter = gdlPaneSplitter;
        this.gridPaymentModes = gridPaymentModes;
        this.recyclerViewPayments = recyclerViewPayments;
    }

    @NonNull
    public static FragmentBillingCollectionExBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. The four-argument overload below inflates against root and
        // attaches only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentBillingCollectionExBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentBillingCollectionExBinding>inflateInternal(inflater, in.zalsavio.videocon.R.layout.fragment_billing_collection_ex, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentBillingCollectionExBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so no parent layout params are applied to the root.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentBillingCollectionExBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentBillingCollectionExBinding>inflateInternal(inflater, in.zalsavio.videocon.R.layout.fragment_billing_collection_ex, null, false, component);
    }

    public static FragmentBillingCollectionExBinding bind(@NonNull View view) {
        // Binds an already inflated view. The result is cast from the library's ViewDataBinding.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentBillingCollectionExBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentBillingCollectionExBinding)bind(component, view, in.zalsavio.videocon.R.layout.fragment_billing_collection_ex);
    }
}
