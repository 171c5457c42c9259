/*
 * Declares the binding for the practice location list layout: an add button, an error label, a
 * FrameLayout container and a RecyclerView, held as final references, plus a bindable locations
 * view model. Subclasses pass the four views through the protected constructor and implement the
 * view model setter, while the getter returns the stored field. Static factories inflate
 * R.layout.fragment_profession_practice_location_list or bind an existing root of it. Every
 * overload without a component ends in the overload with one, using DataBindingUtil's default
 * component.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public abstract class FragmentProfessionPracticeLocationListBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton buttonAdd;
    @NonNull
    public final android.widget.TextView labelErrorMessage;
    @NonNull
    public final android.widget.FrameLayout locationContainer;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerViewLocationList;
    /**
     * Stays null until a subclass stores a view model through setLocationsViewModel. Callers
     * reading it through the getter must allow for that.
     */
    @Bindable
    protected in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel mLocationsViewModel;

    /**
     * _localFieldCount sizes ViewDataBinding's table of observed fields. The four view arguments
     * are stored as given, so a subclass must order its casts to match this signature.
     */
    protected FragmentProfessionPracticeLocationListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.google.android.material.floatingactionbutton.FloatingActionButton buttonAdd
            , android.widget.TextView labelErrorMessage
            , android.widget.FrameLayout locationContainer
            , androidx.recyclerview.widget.RecyclerView recyclerViewLocationList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonAdd = buttonAdd;
        this.labelErrorMessage = labelErrorMessage;
        this.locationContainer = locationContainer;
        this.recyclerViewLocationList = recyclerViewLocationList;
    }

    /**
     * Abstract so each subclass controls what a view model change does, beyond keeping the
     * reference.
     */
    public abstract void setLocationsViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel LocationsViewModel);

    @Nullable
    public in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel getLocationsViewModel() {
        return mLocationsViewModel;
    }

    @NonNull
    public static FragmentProfessionPracticeLocationListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentProfessionPracticeLocationListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates this layout's id and returns the binding for its root view,
        // typed as this class.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_profession_practice_location_list, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentProfessionPracticeLocationListBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Uses the overload below, which inflates with no parent and does not attach.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentProfessionPracticeLocationListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the caller must add the returned root view to
        // a hierarchy itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_profession_practice_location_list, null, false, component);
    }

    @NonNull
    public static FragmentProfessionPracticeLocationListBinding bind(@NonNull android.view.View view) {
        // Same as the overload below with the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentProfessionPracticeLocationListBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Binds by this layout's id, so view is expected to be that layout's root before the
        // result is cast.
        return (FragmentProfessionPracticeLocationListBinding) bind(component, view, R.layout.fragment_profession_practice_location_list);
    }
}
