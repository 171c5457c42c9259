/*
 * Describes the advance payment screen's views as typed fields: plain widgets such as buttons,
 * dividers, guidelines and a balance label, plus three nested bindings for the left pane, right
 * pane and payment card. Static factories either inflate fragment_bill_advance_payment or wrap a
 * view already inflated from it. Each overload without a component argument forwards to its twin
 * using the default binding component. A subclass resolves every view and nested binding and
 * passes them to the constructor, which stores them in final fields.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public abstract class FragmentBillAdvancePaymentBinding extends ViewDataBinding {
  /**
   * Nested bindings give access to the views of included layouts through their own fields rather
   * than as raw views.
   */
  @NonNull
  public final LayoutBillAdvancePaymentLeftPaneBinding billAdvancePaymentLeftPane;

  @NonNull
  public final LayoutBillAdvancePaymentRightPaneBinding billAdvancePaymentRightPane;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final Button buttonBack;

  @NonNull
  public final Button buttonDelete;

  @NonNull
  public final View buttonDivider0;

  @NonNull
  public final View buttonDivider2;

  @NonNull
  public final Button buttonPrintAdvReceipt;

  @NonNull
  public final Button buttonRefundAdvancePayment;

  /**
   * Typed as a plain View, so only View methods are available through this field without a cast.
   */
  @NonNull
  public final View cardPatientSelector;

  @NonNull
  public final View dividerPaymentModePane;

  @NonNull
  public final View dividerSidePane;

  /**
   * Guideline fields expose the ConstraintLayout helper type, so the pane and header splits can be
   * adjusted through Guideline methods.
   */
  @NonNull
  public final Guideline gdlHeaderSplitter;

  @NonNull
  public final Guideline gdlPaneSplitter;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final TextView labelAdvancePaymentBalance;

  @NonNull
  public final LayoutPaymentCardBinding paymentCard;

  /**
   * Arguments arrive in alphabetical field order, not view-tree order, so a subclass must match
   * each position to the right resolved view or nested binding.
   */
  protected FragmentBillAdvancePaymentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutBillAdvancePaymentLeftPaneBinding billAdvancePaymentLeftPane,
      LayoutBillAdvancePaymentRightPaneBinding billAdvancePaymentRightPane,
      ConstraintLayout bottomBar, Button buttonBack, Button buttonDelete, View buttonDivider0,
      View buttonDivider2, Button buttonPrintAdvReceipt, Button buttonRefundAdvancePayment,
      View cardPatientSelector, View dividerPaymentModePane, View dividerSidePane,
      Guideline gdlHeaderSplitter, Guideline gdlPaneSplitter, ConstraintLayout headerLayout,
      TextView labelAdvancePaymentBalance, LayoutPaymentCardBinding paymentCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.billAdvancePaymentLeftPane = billAdvancePaymentLeftPane;
    this.billAdvancePaymentRightPane = billAdvancePaymentRightPane;
    this.bottomBar = bottomBar;
    this.buttonBack = buttonBack;
    this.buttonDelete = buttonDelete;
    this.buttonDivider0 = buttonDivider0;
    this.buttonDivider2 = buttonDivider2;
    this.buttonPrintAdvReceipt = buttonPrintAdvReceipt;
    this.buttonRefundAdvancePayment = buttonRefundAdvancePayment;
    this.cardPatientSelector = cardPatientSelector;
    this.dividerPaymentModePane = dividerPaymentModePane;
    this.dividerSidePane = dividerSidePane;
    this.gdlHeaderSplitter = gdlHeaderSplitter;
    this.gdlPaneSplitter = gdlPaneSplitter;
    this.headerLayout = headerLayout;
    this.labelAdvancePaymentBalance = labelAdvancePaymentBalance;
    this.paymentCard = paymentCard;
  }

  /**
   * Inflates under the given parent and attaches only when attachToRoot is true.
   */
  @NonNull
  public static FragmentBillAdvancePaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBillAdvancePaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBillAdvancePaymentBinding>inflateInternal(inflater, R.layout.fragment_bill_advance_payment, root, attachToRoot, component);
  }

  /**
   * Inflates detached: this forwards to the two-argument overload, which gives inflateInternal a
   * null parent and false.
   */
  @NonNull
  public static FragmentBillAdvancePaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBillAdvancePaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBillAdvancePaymentBinding>inflateInternal(inflater, R.layout.fragment_bill_advance_payment, null, false, component);
  }

  /**
   * Wraps an existing view of this layout through the default component.
   */
  public static FragmentBillAdvancePaymentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBillAdvancePaymentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentBillAdvancePaymentBinding)bind(component, view, R.layout.fragment_bill_advance_payment);
  }
}
