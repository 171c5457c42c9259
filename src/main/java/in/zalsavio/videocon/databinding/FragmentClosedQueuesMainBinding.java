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
import com.google.android.material.tabs.TabLayout;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.ClosedQueuesViewModel;
import in.zalsavio.videocon.uicommon.widget.LockableViewPager;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class FragmentClosedQueuesMainBinding extends ViewDataBinding {
  @NonNull
  public final TextView dateLabel;

  @NonNull
  public final LinearLayout footerButtonBar;

  @NonNull
  public final Button nextDayButton;

  @NonNull
  public final Button previousDayButton;

  @NonNull
  public final TextView queueSessionLabel;

  @NonNull
  public final TabLayout queueTypeTabs;

  @NonNull
  public final LockableViewPager statisticsViewPager;

  @NonNull
  public final View topDivider;

  @Bindable
  protected ClosedQueuesViewModel mClosedQueuesViewModel;

  protected FragmentClosedQueuesMainBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView dateLabel, LinearLayout footerButtonBar, Button nextDayButton,
      Button previousDayButton, TextView queueSessionLabel, TabLayout queueTypeTabs,
      LockableViewPager statisticsViewPager, View topDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateLabel = dateLabel;
    this.footerButtonBar = footerButtonBar;
    this.nextDayButton = nextDayButton;
    this.previousDayButton = previousDayButton;
    this.queueSessionLabel = queueSessionLabel;
    this.queueTypeTabs = queueTypeTabs;
    this.statisticsViewPager = statisticsViewPager;
    this.topDivider = topDivider;
  }

  public abstract void setClosedQueuesViewModel(@Nullable ClosedQueuesViewModel closedQueuesViewModel);

  @Nullable
  public ClosedQueuesViewModel getClosedQueuesViewModel() {
    return mClosedQueuesViewModel;
  }

  @NonNull
  public static FragmentClosedQueuesMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_closed_queues_main, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentClosedQueuesMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentClosedQueuesMainBinding>inflateInternal(inflater, R.layout.fragment_closed_queues_main, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentClosedQueuesMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_closed_queues_main, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentClosedQueuesMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentClosedQueuesMainBinding>inflateInternal(inflater, R.layout.fragment_closed_queues_main, null, false, component);
  }

  public static FragmentClosedQueuesMainBinding bind(@NonNull View view) {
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
  public static FragmentClosedQueuesMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentClosedQueuesMainBinding)bind(component, view, R.layout.fragment_closed_queues_main);
  }
}
