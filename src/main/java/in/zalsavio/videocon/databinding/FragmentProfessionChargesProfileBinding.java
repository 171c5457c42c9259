/*
 * Declares the typed handle for the charges-profile layout. It holds final references to six views
 * and a bindable ProfessionPracticeServicesViewModel field whose setter a subclass supplies. It
 * also offers static inflate and bind methods. Every factory funnels into
 * ViewDataBinding.inflateInternal or bind with this layout's resource id and casts the result. The
 * overloads without a component fill in DataBindingUtil.getDefaultComponent().
 */
package in.zalsavio.videocon.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticeServicesViewModel;

public abstract class FragmentProfessionChargesProfileBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected ProfessionPracticeServicesViewModel mProfessionPracticeServicesViewModel;

    @NonNull
    public final Button copyButton;
    @NonNull
    public final FloatingActionButton fabAdd;
    @NonNull
    public final LinearLayout footerButtonBar;
    @NonNull
    public final TextView labelErrorMessage;
    @NonNull
    public final RecyclerView recyclerViewServices;
    @NonNull
    public final FrameLayout serviceContainer;

    /**
     * _localFieldCount goes straight to ViewDataBinding. Each view argument is stored exactly as
     * given, so the subclass must pass the views in this parameter order.
     */
    protected FragmentProfessionChargesProfileBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button copyButton
            , FloatingActionButton fabAdd
            , LinearLayout footerButtonBar
            , TextView labelErrorMessage
            , RecyclerView recyclerViewServices
            , FrameLayout serviceContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.copyButton = copyButton;
        this.fabAdd = fabAdd;
        this.footerButtonBar = footerButtonBar;
        this.labelErrorMessage = labelErrorMessage;
        this.recyclerViewServices = recyclerViewServices;
        this.serviceContainer = serviceContainer;
    }

    //--------------------
// getters and setters
//--------------------

    public abstract void setProfessionPracticeServicesViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticeServicesViewModel ProfessionPracticeServicesViewModel);

    /**
     * Returns the protected field that the subclass's setter writes, unchanged and possibly null.
     * The setter is abstract so the subclass decides whether assigning a view model also marks
     * anything dirty or schedules a rebind.
     */
    @Nullable
    public in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticeServicesViewModel getProfessionPracticeServicesViewModel() {
        return mProfessionPracticeServicesViewModel;
    }

    //--------------------
// static methods
//--------------------

    @NonNull
    public static FragmentProfessionChargesProfileBinding inflate(@NonNull android.view.LayoutInflater inflater
            , @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload, using the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentProfessionChargesProfileBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // With no parent, the inflated root is not attached to any ViewGroup.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentProfessionChargesProfileBinding inflate(@NonNull android.view.LayoutInflater inflater
            , @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // attachToRoot decides whether the new view is added to root. The cast holds only if the
        // layout resolves to a subclass of this type.
        return (FragmentProfessionChargesProfileBinding) ViewDataBinding.inflateInternal(inflater, in.zalsavio.videocon.R.layout.fragment_profession_charges_profile, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    public static FragmentProfessionChargesProfileBinding inflate(@NonNull android.view.LayoutInflater inflater
            , @Nullable Object bindingComponent) {
        // Passes a null parent and false, so the layout is inflated as a standalone view tree.
        return (FragmentProfessionChargesProfileBinding) ViewDataBinding.inflateInternal(inflater, in.zalsavio.videocon.R.layout.fragment_profession_charges_profile, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentProfessionChargesProfileBinding bind(@NonNull android.view.View view) {
        // Wraps a view that is already inflated rather than inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentProfessionChargesProfileBinding bind(@NonNull android.view.View view
            , @Nullable Object bindingComponent) {
        // Obtains the binding for an existing view under this layout's id and casts the result to
        // this type.
        return (FragmentProfessionChargesProfileBinding) bind(bindingComponent, view, in.zalsavio.videocon.R.layout.fragment_profession_charges_profile);
    }
}
