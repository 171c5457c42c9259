package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.QueueStatistics;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class ListItemPracticeDashboardStatisticsBinding extends ViewDataBinding {
  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView textViewValue;

  @Bindable
  protected QueueStatistics mStats;

  protected ListItemPracticeDashboardStatisticsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView textViewName, TextView textViewValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textViewName = textViewName;
    this.textViewValue = textViewValue;
  }

  public abstract void setStats(@Nullable QueueStatistics stats);

  @Nullable
  public QueueStatistics getStats() {
    return mStats;
  }

  @NonNull
  public static ListItemPracticeDashboardStatisticsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.list_item_practice_dashboard_statistics, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ListItemPracticeDashboardStatisticsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemPracticeDashboardStatisticsBinding>inflateInternal(inflater, R.layout.list_item_practice_dashboard_statistics, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemPracticeDashboardStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.list_item_practice_dashboard_statistics, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ListItemPracticeDashboardStatisticsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ListItemPracticeDashboardStatisticsBinding>inflateInternal(inflater, R.layout.list_item_practice_dashboard_statistics, null, false, component);
  }

  public static ListItemPracticeDashboardStatisticsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ListItemPracticeDashboardStatisticsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemPracticeDashboardStatisticsBinding)bind(component, view, R.layout.list_item_practice_dashboard_statistics);
  }
}
