/*
 * Base type for the bill advance-payment header layout. It exposes no child views, only the
 * inflate and bind entry points. The overloads without a component use DataBindingUtil's default
 * component and forward to the deprecated overloads. Those inflate or bind
 * R.layout.layout_bill_advance_payment_header through ViewDataBinding.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public abstract class LayoutBillAdvancePaymentHeaderBinding extends ViewDataBinding {
  /**
   * No view fields are declared, so this only passes the root and the observed-field count up.
   */
  protected LayoutBillAdvancePaymentHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutBillAdvancePaymentHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutBillAdvancePaymentHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new view is added to root. With false, root only supplies layout
    // parameters and may be null.
    return ViewDataBinding.<LayoutBillAdvancePaymentHeaderBinding>inflateInternal(inflater, R.layout.layout_bill_advance_payment_header, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutBillAdvancePaymentHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutBillAdvancePaymentHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutBillAdvancePaymentHeaderBinding>inflateInternal(inflater, R.layout.layout_bill_advance_payment_header, null, false, component);
  }

  @NonNull
  public static LayoutBillAdvancePaymentHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutBillAdvancePaymentHeaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast throws ClassCastException if the binding obtained for the view is not of this type.
    return (LayoutBillAdvancePaymentHeaderBinding)bind(component, view, R.layout.layout_bill_advance_payment_header);
  }
}
