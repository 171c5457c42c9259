/*
 * Gives typed access to the list_items_statistics layout, exposing twelve session statistic rows:
 * start time, status, duration, consultation counts and lengths, wait times, cancellations and
 * no-shows. A binding is obtained either by inflating the layout through the static inflate
 * overloads or by wrapping an existing view with bind. The overloads without a component pass
 * DataBindingUtil's default component and forward to the deprecated ones that accept it. A
 * concrete subclass finds the twelve row views and hands them to the protected constructor in
 * alphabetical order of field name.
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

public abstract class ListItemsStatisticsBinding extends ViewDataBinding {
  /**
   * Each row is exposed only as View, so code that needs a specific widget type must cast it
   * itself.
   */
  @NonNull
  public final View rowSessionAverageConsultation;

  @NonNull
  public final View rowSessionAverageWaitTime;

  @NonNull
  public final View rowSessionCancellations;

  @NonNull
  public final View rowSessionConsultations;

  @NonNull
  public final View rowSessionDuration;

  @NonNull
  public final View rowSessionLongestConsultation;

  @NonNull
  public final View rowSessionMaxWaitTime;

  @NonNull
  public final View rowSessionMinWaitTime;

  @NonNull
  public final View rowSessionNoShows;

  @NonNull
  public final View rowSessionShortestConsultation;

  @NonNull
  public final View rowSessionStartTime;

  @NonNull
  public final View rowSessionStatus;

  /**
   * Because all twelve rows share the View type, any reordering of these arguments compiles and
   * binds rows to the wrong fields; subclasses must keep the alphabetical order of the parameter
   * list.
   */
  protected ListItemsStatisticsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View rowSessionAverageConsultation, View rowSessionAverageWaitTime,
      View rowSessionCancellations, View rowSessionConsultations, View rowSessionDuration,
      View rowSessionLongestConsultation, View rowSessionMaxWaitTime, View rowSessionMinWaitTime,
      View rowSessionNoShows, View rowSessionShortestConsultation, View rowSessionStartTime,
      View rowSessionStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rowSessionAverageConsultation = rowSessionAverageConsultation;
    this.rowSessionAverageWaitTime = rowSessionAverageWaitTime;
    this.rowSessionCancellations = rowSessionCancellations;
    this.rowSessionConsultations = rowSessionConsultations;
    this.rowSessionDuration = rowSessionDuration;
    this.rowSessionLongestConsultation = rowSessionLongestConsultation;
    this.rowSessionMaxWaitTime = rowSessionMaxWaitTime;
    this.rowSessionMinWaitTime = rowSessionMinWaitTime;
    this.rowSessionNoShows = rowSessionNoShows;
    this.rowSessionShortestConsultation = rowSessionShortestConsultation;
    this.rowSessionStartTime = rowSessionStartTime;
    this.rowSessionStatus = rowSessionStatus;
  }

  @NonNull
  public static ListItemsStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and forwards the parent and attach flag
    // unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemsStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root; when it is false, root only
    // lends layout parameters.
    return ViewDataBinding.<ListItemsStatisticsBinding>inflateInternal(inflater, R.layout.list_items_statistics, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemsStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates without a parent, so the returned binding's root view is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemsStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean no layout parameters are inherited and nothing is attached.
    return ViewDataBinding.<ListItemsStatisticsBinding>inflateInternal(inflater, R.layout.list_items_statistics, null, false, component);
  }

  public static ListItemsStatisticsBinding bind(@NonNull View view) {
    // Wraps a view that already exists using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemsStatisticsBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for this layout id on view and casts it to this type.
    return (ListItemsStatisticsBinding)bind(component, view, R.layout.list_items_statistics);
  }
}
