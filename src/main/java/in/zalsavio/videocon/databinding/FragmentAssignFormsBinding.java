/*
 * Holds references to the six views of the fragment_assign_forms layout and offers inflate and
 * bind factories that return the concrete binding. It declares no bindable variables, so callers
 * work with these views directly through the public fields.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;

public abstract class FragmentAssignFormsBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final FrameLayout childFragmentContainer;

  @NonNull
  public final TextView errorLabel;

  @NonNull
  public final LinearLayout footerButtonBar;

  @NonNull
  public final RecyclerView formRecycelrView;

  @NonNull
  public final Button updateButton;

  /**
   * Stores each view once; the concrete subclass decides which slot of its bindings array feeds
   * each parameter.
   */
  protected FragmentAssignFormsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelButton, FrameLayout childFragmentContainer, TextView errorLabel,
      LinearLayout footerButtonBar, RecyclerView formRecycelrView, Button updateButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.childFragmentContainer = childFragmentContainer;
    this.errorLabel = errorLabel;
    this.footerButtonBar = footerButtonBar;
    this.formRecycelrView = formRecycelrView;
    this.updateButton = updateButton;
  }

  /**
   * Uses DataBindingUtil's default component; with attachToRoot true, the inflated layout is added
   * to root.
   */
  @NonNull
  public static FragmentAssignFormsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAssignFormsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAssignFormsBinding>inflateInternal(inflater, R.layout.fragment_assign_forms, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAssignFormsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Never attaches to a parent, so the caller must add the returned root to a hierarchy.
   */
  @NonNull
  @Deprecated
  public static FragmentAssignFormsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAssignFormsBinding>inflateInternal(inflater, R.layout.fragment_assign_forms, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_assign_forms; the result is cast to this type, so
   * view must come from that layout.
   */
  public static FragmentAssignFormsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAssignFormsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAssignFormsBinding)bind(component, view, R.layout.fragment_assign_forms);
  }
}
