/*
 * Declares the binding for the practice location form: the name input layout and the update button
 * as final view references, plus a bindable locations view model that subclasses set. Static
 * factories either inflate R.layout.fragment_profession_practice_location or bind an already
 * inflated root of it. The overloads without a component argument forward to those that take one,
 * passing DataBindingUtil's default component. The instance returned is typed as this abstract
 * class, so callers reach views through its fields and never name a subclass.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public abstract class FragmentProfessionPracticeLocationBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout textInputNameField;
    @NonNull
    public final android.widget.Button updateButton;
    /**
     * Subclasses write this field in setLocationsViewModel, and getLocationsViewModel returns it
     * as stored, so it stays null until a view model is set.
     */
    @Bindable
    protected in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel mLocationsViewModel;

    /**
     * _localFieldCount goes to ViewDataBinding to size its table of observed fields. The view
     * arguments are stored unchanged, so a subclass must pass them in this order.
     */
    protected FragmentProfessionPracticeLocationBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.google.android.material.textfield.TextInputLayout textInputNameField
            , android.widget.Button updateButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textInputNameField = textInputNameField;
        this.updateButton = updateButton;
    }

    /**
     * Left abstract so each subclass decides what else happens when the view model changes, beyond
     * storing it.
     */
    public abstract void setLocationsViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel LocationsViewModel);

    @Nullable
    public in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel getLocationsViewModel() {
        return mLocationsViewModel;
    }

    @NonNull
    public static FragmentProfessionPracticeLocationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentProfessionPracticeLocationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates this layout's id and returns the binding created for its root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_profession_practice_location, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentProfessionPracticeLocationBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentProfessionPracticeLocationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must place the returned
        // root view in its hierarchy.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_profession_practice_location, null, false, component);
    }

    @NonNull
    public static FragmentProfessionPracticeLocationBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentProfessionPracticeLocationBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // view should be the root of this layout, because the layout id is what bind uses to pick
        // the binding type before this cast.
        return (FragmentProfessionPracticeLocationBinding) bind(component, view, R.layout.fragment_profession_practice_location);
    }
}
