/*
 * Gives typed access to two pane views, a bottom bar view and a ConstraintLayout Guideline in the
 * fragment_bill_history layout. Unlike the sibling bindings, it declares no bindable variable and
 * no model setter. The static inflate and bind overloads all pass the fragment_bill_history id to
 * the ViewDataBinding helpers, and the overloads without a component argument use
 * DataBindingUtil's default component.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

@SuppressWarnings("unchecked")
public abstract class FragmentBillHistoryBinding extends ViewDataBinding {
  @NonNull
  public final View billHistoryLeftPane;

  @NonNull
  public final View billHistoryRightPane;

  @NonNull
  public final View billingBottomBar;

  /**
   * Typed as Guideline, unlike the three View fields, so callers can reach guideline-specific
   * methods without a cast.
   */
  @NonNull
  public final Guideline gdlPaneSplitter;

  /**
   * The subclass supplies the four views it has already looked up, and the base class keeps them
   * in final fields.
   */
  protected FragmentBillHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View billHistoryLeftPane, View billHistoryRightPane, View billingBottomBar,
      Guideline gdlPaneSplitter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.billHistoryLeftPane = billHistoryLeftPane;
    this.billHistoryRightPane = billHistoryRightPane;
    this.billingBottomBar = billingBottomBar;
    this.gdlPaneSplitter = gdlPaneSplitter;
  }

  @NonNull
  public static FragmentBillHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBillHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters and the returned view is not
    // attached.
    return ViewDataBinding.<FragmentBillHistoryBinding>inflateInternal(inflater, R.layout.fragment_bill_history, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBillHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBillHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root view gets no layout parameters from a
    // container.
    return ViewDataBinding.<FragmentBillHistoryBinding>inflateInternal(inflater, R.layout.fragment_bill_history, null, false, component);
  }

  public static FragmentBillHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBillHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_bill_history.
    return (FragmentBillHistoryBinding)bind(component, view, R.layout.fragment_bill_history);
  }
}
