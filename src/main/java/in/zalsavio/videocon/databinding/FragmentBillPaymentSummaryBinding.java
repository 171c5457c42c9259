/*
 * Gives typed access to a back button and the bill summary expandable list of the
 * fragment_bill_payment_summary layout, and holds a bindable BillingViewModel. Each static entry
 * point resolves to inflateInternal or the base bind with that layout id. The overloads without a
 * component argument use DataBindingUtil's default component. The subclass provides the two views
 * and the setter.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.BillingViewModel;

@SuppressWarnings("unchecked")
public abstract class FragmentBillPaymentSummaryBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonBack;

  @NonNull
  public final ExpandableListView expandableListBillSummary;

  /**
   * Null until the subclass setter assigns it; getBillingViewModel returns whatever that setter
   * last stored.
   */
  @Bindable
  protected BillingViewModel mBillingViewModel;

  /**
   * The two views arrive already looked up from the inflated tree, and _localFieldCount is the
   * number of observable fields the base class tracks.
   */
  protected FragmentBillPaymentSummaryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button buttonBack,
      ExpandableListView expandableListBillSummary) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonBack = buttonBack;
    this.expandableListBillSummary = expandableListBillSummary;
  }

  /**
   * Left abstract so the concrete binding controls whether a new model leads to a rebind.
   */
  public abstract void setBillingViewModel(@Nullable BillingViewModel billingViewModel);

  @Nullable
  public BillingViewModel getBillingViewModel() {
    return mBillingViewModel;
  }

  @NonNull
  public static FragmentBillPaymentSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component for callers that have none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBillPaymentSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters and the new view is not added to
    // it.
    return ViewDataBinding.<FragmentBillPaymentSummaryBinding>inflateInternal(inflater, R.layout.fragment_bill_payment_summary, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBillPaymentSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBillPaymentSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent view, so no container layout parameters apply to the root.
    return ViewDataBinding.<FragmentBillPaymentSummaryBinding>inflateInternal(inflater, R.layout.fragment_bill_payment_summary, null, false, component);
  }

  public static FragmentBillPaymentSummaryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBillPaymentSummaryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Valid only for a view that was inflated from fragment_bill_payment_summary, or the cast
    // fails.
    return (FragmentBillPaymentSummaryBinding)bind(component, view, R.layout.fragment_bill_payment_summary);
  }
}
