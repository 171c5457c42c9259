/*
 * Mirrors the left pane for the right pane of the bill advance-payment screen. It exposes an error
 * label, the advance-adjusted list and a title label. The component-free inflate and bind
 * overloads take DataBindingUtil's default component and call the deprecated overloads. Those
 * inflate or bind R.layout.layout_bill_advance_payment_right_pane through ViewDataBinding. The
 * fields are final, so each binding keeps the same three views for its whole life.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;

public abstract class LayoutBillAdvancePaymentRightPaneBinding extends ViewDataBinding {
  @NonNull
  public final TextView labelError;

  @NonNull
  public final RecyclerView recyclerViewAdvanceAdjusted;

  @NonNull
  public final TextView titleLabel;

  /**
   * labelError and titleLabel are both TextView, so the compiler cannot catch them being passed in
   * swapped order.
   */
  protected LayoutBillAdvancePaymentRightPaneBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView labelError, RecyclerView recyclerViewAdvanceAdjusted,
      TextView titleLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelError = labelError;
    this.recyclerViewAdvanceAdjusted = recyclerViewAdvanceAdjusted;
    this.titleLabel = titleLabel;
  }

  @NonNull
  public static LayoutBillAdvancePaymentRightPaneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutBillAdvancePaymentRightPaneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing attachToRoot true adds the pane to root. False uses root only for layout parameters.
    return ViewDataBinding.<LayoutBillAdvancePaymentRightPaneBinding>inflateInternal(inflater, R.layout.layout_bill_advance_payment_right_pane, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutBillAdvancePaymentRightPaneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutBillAdvancePaymentRightPaneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The returned pane has no parent until the caller adds getRoot() somewhere.
    return ViewDataBinding.<LayoutBillAdvancePaymentRightPaneBinding>inflateInternal(inflater, R.layout.layout_bill_advance_payment_right_pane, null, false, component);
  }

  @NonNull
  public static LayoutBillAdvancePaymentRightPaneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutBillAdvancePaymentRightPaneBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast throws ClassCastException when the view's binding is not a right-pane binding.
    return (LayoutBillAdvancePaymentRightPaneBinding)bind(component, view, R.layout.layout_bill_advance_payment_right_pane);
  }
}
