package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import in.zalsavio.videocon.R;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class ListItemPracticeDashboardPracticeBinding extends ViewDataBinding {
  @NonNull
  public final TextView labelPracticeName;

  @NonNull
  public final TextView labelPracticeUpcoming;

  @NonNull
  public final TextView labelPracticeWaiting;

  protected ListItemPracticeDashboardPracticeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView labelPracticeName, TextView labelPracticeUpcoming,
      TextView labelPracticeWaiting) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelPracticeName = labelPracticeName;
    this.labelPracticeUpcoming = labelPracticeUpcoming;
    this.labelPracticeWaiting = labelPracticeWaiting;
  }

  @NonNull
  public static ListItemPracticeDashboardPracticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.list_item_practice_dashboard_practice, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ListItemPracticeDashboardPracticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemPracticeDashboardPracticeBinding>inflateInternal(inflater, R.layout.list_item_practice_dashboard_practice, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemPracticeDashboardPracticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.list_item_practice_dashboard_practice, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ListItemPracticeDashboardPracticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ListItemPracticeDashboardPracticeBinding>inflateInternal(inflater, R.layout.list_item_practice_dashboard_practice, null, false, component);
  }

  public static ListItemPracticeDashboardPracticeBinding bind(@NonNull View view) {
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
  public static ListItemPracticeDashboardPracticeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemPracticeDashboardPracticeBinding)bind(component, view, R.layout.list_item_practice_dashboard_practice);
  }
}
