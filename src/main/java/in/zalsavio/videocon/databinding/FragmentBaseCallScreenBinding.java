/*
 * Gives typed access to the single FrameLayout container of the base call screen layout and
 * provides static factories that inflate that layout or bind to a view already inflated from it.
 * Each overload without a component argument forwards to its twin using the default binding
 * component.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public abstract class FragmentBaseCallScreenBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  /**
   * Stores the container that the subclass resolved from the view tree; the field is final and set
   * only here.
   */
  protected FragmentBaseCallScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  @NonNull
  public static FragmentBaseCallScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBaseCallScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBaseCallScreenBinding>inflateInternal(inflater, R.layout.fragment_base_call_screen, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBaseCallScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent and without attaching, passing null and false to inflateInternal.
   */
  @Deprecated
  @NonNull
  public static FragmentBaseCallScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBaseCallScreenBinding>inflateInternal(inflater, R.layout.fragment_base_call_screen, null, false, component);
  }

  public static FragmentBaseCallScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the result of the ViewDataBinding lookup for fragment_base_call_screen, so the view must
   * come from that layout.
   */
  @Deprecated
  public static FragmentBaseCallScreenBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentBaseCallScreenBinding)bind(component, view, R.layout.fragment_base_call_screen);
  }
}
