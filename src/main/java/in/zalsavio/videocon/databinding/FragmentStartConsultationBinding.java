package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.StartConsultationViewModel;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class FragmentStartConsultationBinding extends ViewDataBinding {
  @NonNull
  public final ImageView advertisementContainer;

  @NonNull
  public final Button startConsultationButton;

  @NonNull
  public final TabLayout startConsultationTab;

  @NonNull
  public final ViewPager startConsultationViewPager;

  @Bindable
  protected StartConsultationViewModel mStartConsultationViewModel;

  protected FragmentStartConsultationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView advertisementContainer, Button startConsultationButton,
      TabLayout startConsultationTab, ViewPager startConsultationViewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.advertisementContainer = advertisementContainer;
    this.startConsultationButton = startConsultationButton;
    this.startConsultationTab = startConsultationTab;
    this.startConsultationViewPager = startConsultationViewPager;
  }

  public abstract void setStartConsultationViewModel(@Nullable StartConsultationViewModel startConsultationViewModel);

  @Nullable
  public StartConsultationViewModel getStartConsultationViewModel() {
    return mStartConsultationViewModel;
  }

  @NonNull
  public static FragmentStartConsultationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_start_consultation, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentStartConsultationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentStartConsultationBinding>inflateInternal(inflater, R.layout.fragment_start_consultation, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStartConsultationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_start_consultation, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentStartConsultationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentStartConsultationBinding>inflateInternal(inflater, R.layout.fragment_start_consultation, null, false, component);
  }

  public static FragmentStartConsultationBinding bind(@NonNull View view) {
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
  public static FragmentStartConsultationBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentStartConsultationBinding)bind(component, view, R.layout.fragment_start_consultation);
  }
}
