/*
 * Declares the binding for the practice charges layout: a FrameLayout container, an add-charge
 * button, an error label and a RecyclerView as final references, plus a bindable charges view
 * model. Subclasses hand in the four views through the protected constructor and implement the
 * setter for the view model, whose getter returns the field directly. Static factories inflate
 * R.layout.fragment_profession_practices_charges or bind an existing root of it. The overloads
 * without a component forward to those with one, supplying DataBindingUtil's default component.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public abstract class FragmentProfessionPracticesChargesBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout chargesContainer;
    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton fabAddCharge;
    @NonNull
    public final android.widget.TextView labelErrorMessage;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerViewCharges;
    /**
     * Holds the view model set through setProfessionPracticeChargesViewModel. It is null until
     * then, and the getter returns it as stored.
     */
    @Bindable
    protected in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticeChargesViewModel mProfessionPracticeChargesViewModel;

    /**
     * _localFieldCount sizes ViewDataBinding's table of observed fields. The views are assigned in
     * argument order, so subclass casts must follow it.
     */
    protected FragmentProfessionPracticesChargesBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.FrameLayout chargesContainer
            , com.google.android.material.floatingactionbutton.FloatingActionButton fabAddCharge
            , android.widget.TextView labelErrorMessage
            , androidx.recyclerview.widget.RecyclerView recyclerViewCharges
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chargesContainer = chargesContainer;
        this.fabAddCharge = fabAddCharge;
        this.labelErrorMessage = labelErrorMessage;
        this.recyclerViewCharges = recyclerViewCharges;
    }

    /**
     * Abstract so the subclass decides what a view model change does, beyond storing it.
     */
    public abstract void setProfessionPracticeChargesViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticeChargesViewModel ProfessionPracticeChargesViewModel);

    @Nullable
    public in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticeChargesViewModel getProfessionPracticeChargesViewModel() {
        return mProfessionPracticeChargesViewModel;
    }

    @NonNull
    public static FragmentProfessionPracticesChargesBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentProfessionPracticesChargesBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates this layout's id and returns the binding created for the root
        // view.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_profession_practices_charges, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentProfessionPracticesChargesBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Ends in the overload below, which inflates with no parent.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentProfessionPracticesChargesBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and no attaching, the returned root must be added to a hierarchy by
        // the caller.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_profession_practices_charges, null, false, component);
    }

    @NonNull
    public static FragmentProfessionPracticesChargesBinding bind(@NonNull android.view.View view) {
        // Same as the overload below with the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentProfessionPracticesChargesBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The layout id decides which binding bind builds, so view should be this layout's root
        // for the cast to hold.
        return (FragmentProfessionPracticesChargesBinding) bind(component, view, R.layout.fragment_profession_practices_charges);
    }
}
