/*
 * Gives typed access to the fragment_user_profile_address layout's floating add button, its
 * FrameLayout container and the address recycler view, plus one nullable
 * UserAddressProfileViewModel variable. Instances come from the inflate overloads, which build the
 * layout, or from bind, which wraps a view built from it. The overloads without a component
 * forward DataBindingUtil's default component to the deprecated ones. How a new view model reaches
 * the views is left to the subclass's abstract setter.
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

public abstract class FragmentUserProfileAddressBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton addButton;

  @NonNull
  public final FrameLayout practicesContainer;

  @NonNull
  public final RecyclerView recyclerViewAddress;

  /**
   * Last view model handed to the setter. The getter returns it as is, and it is null until set.
   */
  @Bindable
  protected UserAddressProfileViewModel mUserAddressProfileViewModel;

  /**
   * Views come in alphabetical order of field name: addButton, practicesContainer,
   * recyclerViewAddress. A subclass must pass them in that order.
   */
  protected FragmentUserProfileAddressBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FloatingActionButton addButton, FrameLayout practicesContainer,
      RecyclerView recyclerViewAddress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addButton = addButton;
    this.practicesContainer = practicesContainer;
    this.recyclerViewAddress = recyclerViewAddress;
  }

  /**
   * Abstract, so the subclass decides whether a new value marks flags and requests a rebind.
   */
  public abstract void setUserAddressProfileViewModel(
      @Nullable UserAddressProfileViewModel UserAddressProfileViewModel);

  @Nullable
  public UserAddressProfileViewModel getUserAddressProfileViewModel() {
    return mUserAddressProfileViewModel;
  }

  @NonNull
  public static FragmentUserProfileAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserProfileAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached: with no parent, the root view has no container layout parameters until
    // the caller adds it.
    return ViewDataBinding.<FragmentUserProfileAddressBinding>inflateInternal(inflater, R.layout.fragment_user_profile_address, null, false, component);
  }

  @NonNull
  public static FragmentUserProfileAddressBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserProfileAddressBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the layout joins root at once. With false, root only supplies layout
    // parameters.
    return ViewDataBinding.<FragmentUserProfileAddressBinding>inflateInternal(inflater, R.layout.fragment_user_profile_address, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUserProfileAddressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserProfileAddressBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id picks the binding class for this view. The cast holds only for views from
    // fragment_user_profile_address.
    return (FragmentUserProfileAddressBinding)bind(component, view, R.layout.fragment_user_profile_address);
  }
}
