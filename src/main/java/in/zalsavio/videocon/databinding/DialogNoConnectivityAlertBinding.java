/*
 * Exposes the alert image and the done and mute buttons of the dialog_no_connectivity_alert layout
 * as typed final fields. Static factories either inflate that layout or wrap a view already
 * inflated from it. It declares no data variables, and the concrete binding that ViewDataBinding
 * builds fills the fields through the protected constructor. The overloads that take a component
 * are deprecated; the others pass DataBindingUtil's default component.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public abstract class DialogNoConnectivityAlertBinding extends ViewDataBinding {
  @NonNull
  public final ImageView alertView;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final Button muteButton;

  /**
   * Called by the concrete subclass once it has located the three views; the fields are final, so
   * the references cannot change afterwards.
   */
  protected DialogNoConnectivityAlertBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView alertView, Button doneButton, Button muteButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertView = alertView;
    this.doneButton = doneButton;
    this.muteButton = muteButton;
  }

  /**
   * With attachToRoot true the inflated view is added to root; with false, root only supplies
   * layout params.
   */
  @NonNull
  public static DialogNoConnectivityAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogNoConnectivityAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogNoConnectivityAlertBinding>inflateInternal(inflater, R.layout.dialog_no_connectivity_alert, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, leaving the root without container layout params.
   */
  @NonNull
  public static DialogNoConnectivityAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogNoConnectivityAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogNoConnectivityAlertBinding>inflateInternal(inflater, R.layout.dialog_no_connectivity_alert, null, false, component);
  }

  /**
   * Wraps an existing view hierarchy instead of inflating a new one.
   */
  public static DialogNoConnectivityAlertBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogNoConnectivityAlertBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DialogNoConnectivityAlertBinding)bind(component, view, R.layout.dialog_no_connectivity_alert);
  }
}
