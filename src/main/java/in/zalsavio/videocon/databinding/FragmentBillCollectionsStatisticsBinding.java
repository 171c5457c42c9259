/*
 * Gives typed access to the error label and the collections list of the
 * fragment_bill_collections_statistics layout, together with a bindable ClosedQueuesViewModel. The
 * inflate overloads without a component argument pass the default component to the overloads that
 * take one. Those overloads hand the layout id to inflateInternal, and the bind overloads hand it
 * to the base bind, so each path yields this type. The subclass supplies the two views and the
 * model setter.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.ClosedQueuesViewModel;

@SuppressWarnings("unchecked")
public abstract class FragmentBillCollectionsStatisticsBinding extends ViewDataBinding {
  @NonNull
  public final TextView labelErrorMessage;

  @NonNull
  public final ExpandableListView listViewCollections;

  /**
   * Read by getClosedQueuesViewModel, written only by the subclass setter, and null until that
   * setter runs.
   */
  @Bindable
  protected ClosedQueuesViewModel mClosedQueuesViewModel;

  /**
   * Stores the two views the subclass has already looked up; both are final and cannot be swapped
   * after construction.
   */
  protected FragmentBillCollectionsStatisticsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView labelErrorMessage, ExpandableListView listViewCollections) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelErrorMessage = labelErrorMessage;
    this.listViewCollections = listViewCollections;
  }

  /**
   * Abstract, so the concrete binding decides whether assigning a model should refresh any view.
   */
  public abstract void setClosedQueuesViewModel(@Nullable ClosedQueuesViewModel closedQueuesViewModel);

  @Nullable
  public ClosedQueuesViewModel getClosedQueuesViewModel() {
    return mClosedQueuesViewModel;
  }

  @NonNull
  public static FragmentBillCollectionsStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component so callers can inflate without passing one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBillCollectionsStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters and the new view stays detached
    // from it.
    return ViewDataBinding.<FragmentBillCollectionsStatisticsBinding>inflateInternal(inflater, R.layout.fragment_bill_collections_statistics, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBillCollectionsStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBillCollectionsStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so no container supplies layout parameters for the root view.
    return ViewDataBinding.<FragmentBillCollectionsStatisticsBinding>inflateInternal(inflater, R.layout.fragment_bill_collections_statistics, null, false, component);
  }

  public static FragmentBillCollectionsStatisticsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBillCollectionsStatisticsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view was inflated from fragment_bill_collections_statistics.
    return (FragmentBillCollectionsStatisticsBinding)bind(component, view, R.layout.fragment_bill_collections_statistics);
  }
}
