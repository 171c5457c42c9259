/*
 * Declares the binding type for the address list screen. It holds public final references to a
 * FloatingActionButton, a FrameLayout container and a RecyclerView, plus a bindable
 * UserAddressProfileViewModel, the same view-model type that the address form binding holds. A
 * subclass supplies the three views through the protected constructor and implements the setter.
 * The static inflate and bind helpers pass R.layout.fragment_user_address_list to ViewDataBinding,
 * using DataBindingUtil's default component when none is given.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.UserAddressProfileViewModel;

public abstract class FragmentUserAddressListBinding extends ViewDataBinding {
    @NonNull
    public final FloatingActionButton addButton;
    @NonNull
    public final FrameLayout practicesContainer;
    @NonNull
    public final RecyclerView recyclerViewAddress;
    /**
     * Null until the subclass setter stores a model, since nothing here assigns it.
     */
    @Bindable
    protected UserAddressProfileViewModel mUserAddressProfileViewModel;

    /**
     * Parameters follow field-name order (addButton, practicesContainer, recyclerViewAddress), and
     * a subclass must pass the views in exactly this order.
     */
    protected FragmentUserAddressListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FloatingActionButton addButton, FrameLayout practicesContainer
        , RecyclerView recyclerViewAddress
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addButton = addButton;
        this.practicesContainer = practicesContainer;
        this.recyclerViewAddress = recyclerViewAddress;
    }

    public abstract void setUserAddressProfileViewModel(@Nullable UserAddressProfileViewModel userAddressProfileViewModel);

    @Nullable
    public UserAddressProfileViewModel getUserAddressProfileViewModel() {
        return mUserAddressProfileViewModel;
    }

    @NonNull
    public static FragmentUserAddressListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentUserAddressListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentUserAddressListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_user_address_list, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentUserAddressListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentUserAddressListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentUserAddressListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_user_address_list, null, false, component);
    }
    @NonNull
    public static FragmentUserAddressListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentUserAddressListBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentUserAddressListBinding) bind(component, view, R.layout.fragment_user_address_list);
    }
}
