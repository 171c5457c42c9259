package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.tabs.TabLayout;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.uicommon.widget.LockableViewPager;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class FragmentCommunicationCentreViewPagerBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LockableViewPager viewPager;

  protected FragmentCommunicationCentreViewPagerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TabLayout tabLayout, LockableViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentCommunicationCentreViewPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_communication_centre_view_pager, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentCommunicationCentreViewPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCommunicationCentreViewPagerBinding>inflateInternal(inflater, R.layout.fragment_communication_centre_view_pager, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCommunicationCentreViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_communication_centre_view_pager, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentCommunicationCentreViewPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentCommunicationCentreViewPagerBinding>inflateInternal(inflater, R.layout.fragment_communication_centre_view_pager, null, false, component);
  }

  public static FragmentCommunicationCentreViewPagerBinding bind(@NonNull View view) {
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
  public static FragmentCommunicationCentreViewPagerBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCommunicationCentreViewPagerBinding)bind(component, view, R.layout.fragment_communication_centre_view_pager);
  }
}
