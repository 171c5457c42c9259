/*
 * Abstract binding for the payment card layout, exposing its one GridView of payment modes. The
 * static factories either inflate layout_payment_card or bind an existing view. The plain
 * overloads supply DataBindingUtil's default component to the deprecated Object-typed overloads,
 * which call ViewDataBinding's inflateInternal or bind with the layout id.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public abstract class LayoutPaymentCardBinding extends ViewDataBinding {
  @NonNull
  public final GridView gridPaymentModes;

  /**
   * Subclasses look up the views and pass them in; _localFieldCount is the number of observable
   * slots the subclass tracks.
   */
  protected LayoutPaymentCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GridView gridPaymentModes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gridPaymentModes = gridPaymentModes;
  }

  @NonNull
  public static LayoutPaymentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static LayoutPaymentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout params and the inflated view is not
    // added to it.
    return ViewDataBinding.<LayoutPaymentCardBinding>inflateInternal(inflater, R.layout.layout_payment_card, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPaymentCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static LayoutPaymentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the view is inflated detached and gets no parent layout
    // params.
    return ViewDataBinding.<LayoutPaymentCardBinding>inflateInternal(inflater, R.layout.layout_payment_card, null, false, component);
  }

  public static LayoutPaymentCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static LayoutPaymentCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a layout_payment_card hierarchy.
    return (LayoutPaymentCardBinding)bind(component, view, R.layout.layout_payment_card);
  }
}
