package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import in.zalsavio.videocon.R;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class FragmentPracticeDashboardQueueMainBinding extends ViewDataBinding {
  @NonNull
  public final TextView errorLabel;

  @NonNull
  public final TabLayout queueTabs;

  @NonNull
  public final ViewPager queueViewPager;

  protected FragmentPracticeDashboardQueueMainBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView errorLabel, TabLayout queueTabs, ViewPager queueViewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorLabel = errorLabel;
    this.queueTabs = queueTabs;
    this.queueViewPager = queueViewPager;
  }

  @NonNull
  public static FragmentPracticeDashboardQueueMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_practice_dashboard_queue_main, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentPracticeDashboardQueueMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPracticeDashboardQueueMainBinding>inflateInternal(inflater, R.layout.fragment_practice_dashboard_queue_main, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPracticeDashboardQueueMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_practice_dashboard_queue_main, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentPracticeDashboardQueueMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentPracticeDashboardQueueMainBinding>inflateInternal(inflater, R.layout.fragment_practice_dashboard_queue_main, null, false, component);
  }

  public static FragmentPracticeDashboardQueueMainBinding bind(@NonNull View view) {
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
  public static FragmentPracticeDashboardQueueMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPracticeDashboardQueueMainBinding)bind(component, view, R.layout.fragment_practice_dashboard_queue_main);
  }
}
