/*
 * Gives typed access to the error label, the advance-received list and the title label of the bill
 * advance-payment left pane, plus static ways to obtain the binding. Overloads without a component
 * fill in DataBindingUtil's default component and delegate to the deprecated forms. Those inflate
 * or bind R.layout.layout_bill_advance_payment_left_pane via ViewDataBinding. The three views are
 * fixed once at construction and kept for the binding's lifetime.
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

public abstract class LayoutBillAdvancePaymentLeftPaneBinding extends ViewDataBinding {
  @NonNull
  public final TextView labelError;

  @NonNull
  public final RecyclerView recyclerViewAdvanceReceived;

  @NonNull
  public final TextView titleLabel;

  /**
   * The two TextView parameters share a type, so swapping labelError and titleLabel in a subclass
   * call would still compile but wire the wrong views.
   */
  protected LayoutBillAdvancePaymentLeftPaneBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView labelError, RecyclerView recyclerViewAdvanceReceived,
      TextView titleLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelError = labelError;
    this.recyclerViewAdvanceReceived = recyclerViewAdvanceReceived;
    this.titleLabel = titleLabel;
  }

  @NonNull
  public static LayoutBillAdvancePaymentLeftPaneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutBillAdvancePaymentLeftPaneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters. With true, the inflated pane is
    // added to it.
    return ViewDataBinding.<LayoutBillAdvancePaymentLeftPaneBinding>inflateInternal(inflater, R.layout.layout_bill_advance_payment_left_pane, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutBillAdvancePaymentLeftPaneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutBillAdvancePaymentLeftPaneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the pane comes back detached. The caller must attach getRoot().
    return ViewDataBinding.<LayoutBillAdvancePaymentLeftPaneBinding>inflateInternal(inflater, R.layout.layout_bill_advance_payment_left_pane, null, false, component);
  }

  @NonNull
  public static LayoutBillAdvancePaymentLeftPaneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutBillAdvancePaymentLeftPaneBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast throws ClassCastException if the view's binding is of another type.
    return (LayoutBillAdvancePaymentLeftPaneBinding)bind(component, view, R.layout.layout_bill_advance_payment_left_pane);
  }
}
