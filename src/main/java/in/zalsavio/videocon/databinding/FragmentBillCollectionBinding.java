/*
 * Gives typed access to five views of the fragment_bill_collection layout and holds a bindable
 * BillingViewModel. Every static inflate and bind overload ends in a ViewDataBinding helper with
 * that one layout id. The overloads without a component argument pass DataBindingUtil's default
 * component to the ones that take it. The subclass fills the view fields through the constructor
 * and decides what setBillingViewModel does.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.BillingViewModel;

@SuppressWarnings("unchecked")
public abstract class FragmentBillCollectionBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonBack;

  @NonNull
  public final Button buttonDone;

  @NonNull
  public final CheckBox checkboxPrint;

  @NonNull
  public final ExpandableListView expandableListItems;

  @NonNull
  public final View printDivider;

  /**
   * Only the subclass setter writes this field, so getBillingViewModel returns null until that
   * setter has run.
   */
  @Bindable
  protected BillingViewModel mBillingViewModel;

  /**
   * The subclass passes in views it has already looked up in the inflated tree, and
   * _localFieldCount tells the base class how many observable fields to track.
   */
  protected FragmentBillCollectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonBack, Button buttonDone, CheckBox checkboxPrint,
      ExpandableListView expandableListItems, View printDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonBack = buttonBack;
    this.buttonDone = buttonDone;
    this.checkboxPrint = checkboxPrint;
    this.expandableListItems = expandableListItems;
    this.printDivider = printDivider;
  }

  /**
   * Abstract, so the concrete binding decides whether a new model causes a rebind.
   */
  public abstract void setBillingViewModel(@Nullable BillingViewModel billingViewModel);

  @Nullable
  public BillingViewModel getBillingViewModel() {
    return mBillingViewModel;
  }

  @NonNull
  public static FragmentBillCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component so callers do not have to pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBillCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the inflated view is
    // not added to it.
    return ViewDataBinding.<FragmentBillCollectionBinding>inflateInternal(inflater, R.layout.fragment_bill_collection, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBillCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBillCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no layout parameters from a container.
    return ViewDataBinding.<FragmentBillCollectionBinding>inflateInternal(inflater, R.layout.fragment_bill_collection, null, false, component);
  }

  public static FragmentBillCollectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBillCollectionBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated; the cast assumes the view was inflated from
    // fragment_bill_collection.
    return (FragmentBillCollectionBinding)bind(component, view, R.layout.fragment_bill_collection);
  }
}
