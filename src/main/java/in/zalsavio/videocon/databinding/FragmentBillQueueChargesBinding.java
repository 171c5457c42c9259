/*
 * Gives typed access to the charges container, the error label, the charges RecyclerView and the
 * cancel and update buttons of the fragment_bill_queue_charges layout. It also holds a bindable
 * ProfessionPracticesMainViewModel under the name mPracticesMainViewModel. The static inflate
 * overloads pass the layout id to inflateInternal, and the bind overloads pass it to the base
 * bind. The overloads without a component argument forward DataBindingUtil's default component,
 * and the subclass fills the five views and implements the setter.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;

@SuppressWarnings("unchecked")
public abstract class FragmentBillQueueChargesBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonUpdateCharges;

  @NonNull
  public final LinearLayout containerQueueCharges;

  @NonNull
  public final TextView labelError;

  @NonNull
  public final RecyclerView recyclerViewQueueCharges;

  /**
   * The field and its accessors use the short name PracticesMainViewModel, not the type's full
   * name; callers must use setPracticesMainViewModel and getPracticesMainViewModel.
   */
  @Bindable
  protected ProfessionPracticesMainViewModel mPracticesMainViewModel;

  /**
   * All five views must already be looked up by the subclass, and they stay fixed in final fields
   * afterwards.
   */
  protected FragmentBillQueueChargesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button buttonCancel, Button buttonUpdateCharges,
      LinearLayout containerQueueCharges, TextView labelError,
      RecyclerView recyclerViewQueueCharges) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonCancel = buttonCancel;
    this.buttonUpdateCharges = buttonUpdateCharges;
    this.containerQueueCharges = containerQueueCharges;
    this.labelError = labelError;
    this.recyclerViewQueueCharges = recyclerViewQueueCharges;
  }

  /**
   * Abstract, so the concrete binding decides whether a new model updates the charges views.
   */
  public abstract void setPracticesMainViewModel(
      @Nullable ProfessionPracticesMainViewModel practicesMainViewModel);

  @Nullable
  public ProfessionPracticesMainViewModel getPracticesMainViewModel() {
    // Returns null until the subclass setter has assigned a model.
    return mPracticesMainViewModel;
  }

  @NonNull
  public static FragmentBillQueueChargesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBillQueueChargesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the returned view remains
    // detached.
    return ViewDataBinding.<FragmentBillQueueChargesBinding>inflateInternal(inflater, R.layout.fragment_bill_queue_charges, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBillQueueChargesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBillQueueChargesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view receives no container layout parameters.
    return ViewDataBinding.<FragmentBillQueueChargesBinding>inflateInternal(inflater, R.layout.fragment_bill_queue_charges, null, false, component);
  }

  public static FragmentBillQueueChargesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBillQueueChargesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast succeeds only for a view that was inflated from fragment_bill_queue_charges.
    return (FragmentBillQueueChargesBinding)bind(component, view, R.layout.fragment_bill_queue_charges);
  }
}
