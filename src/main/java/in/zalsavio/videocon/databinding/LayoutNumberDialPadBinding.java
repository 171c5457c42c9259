/*
 * Gives typed access to the number dial pad's grid and its OK label, with inflate and bind entry
 * points for the dial pad layout. Calls without a component fill in DataBindingUtil's default one
 * and go through the deprecated overloads.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public abstract class LayoutNumberDialPadBinding extends ViewDataBinding {
  @NonNull
  public final GridView numberPadGridView;

  @NonNull
  public final TextView okButton;

  /**
   * Stores the grid and the OK view; the local field count goes to the base class unchanged.
   */
  protected LayoutNumberDialPadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GridView numberPadGridView, TextView okButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.numberPadGridView = numberPadGridView;
    this.okButton = okButton;
  }

  @NonNull
  public static LayoutNumberDialPadBinding inflate(@NonNull LayoutInflater inflater) {
    // Takes the default component from DataBindingUtil, then the deprecated overload does the
    // inflation.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutNumberDialPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Every factory here uses the same layout id, so any overload yields the same view tree.
    return ViewDataBinding.<LayoutNumberDialPadBinding>inflateInternal(inflater, R.layout.layout_number_dial_pad, null, false, component);
  }

  @NonNull
  public static LayoutNumberDialPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's root and attachToRoot choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutNumberDialPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the pad is added to root immediately.
    return ViewDataBinding.<LayoutNumberDialPadBinding>inflateInternal(inflater, R.layout.layout_number_dial_pad, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutNumberDialPadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutNumberDialPadBinding bind(@NonNull View view, @Nullable Object component) {
    // Meant for a view already inflated from the dial pad layout; no new views are created.
    return (LayoutNumberDialPadBinding)bind(component, view, R.layout.layout_number_dial_pad);
  }
}
