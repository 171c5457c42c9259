/*
 * Binds the fragment_tv_settings layout to typed view references: a settings container, tabs, a
 * view pager, and cancel and select buttons. It also holds a slot for a TvScreenViewModel. Every
 * static inflate or bind overload ends in inflateInternal or the base bind, with the layout
 * resource fixed. A concrete subclass passes in the views and implements the view-model setter,
 * while the getter here reads the shared protected field.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.TvScreenViewModel;

public abstract class FragmentTvSettingsBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonSelect;

  @NonNull
  public final LinearLayout settingsContainer;

  @NonNull
  public final TabLayout settingsTabs;

  @NonNull
  public final ViewPager settingsViewPager;

  /**
   * Only the subclass's setTvScreenViewModel writes this field; it is null until that call.
   */
  @Bindable
  protected TvScreenViewModel mTvScreenViewModel;

  /**
   * Only stores views that were already looked up in the inflated hierarchy. _localFieldCount
   * tells the base class how many observable fields this binding tracks.
   */
  protected FragmentTvSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonCancel, Button buttonSelect, LinearLayout settingsContainer,
      TabLayout settingsTabs, ViewPager settingsViewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonCancel = buttonCancel;
    this.buttonSelect = buttonSelect;
    this.settingsContainer = settingsContainer;
    this.settingsTabs = settingsTabs;
    this.settingsViewPager = settingsViewPager;
  }

  public abstract void setTvScreenViewModel(@Nullable TvScreenViewModel tvScreenViewModel);

  @Nullable
  public TvScreenViewModel getTvScreenViewModel() {
    return mTvScreenViewModel;
  }

  @NonNull
  public static FragmentTvSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the process-wide default binding component, which is null unless one has been
    // registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}
   */
  @NonNull
  @Deprecated
  public static FragmentTvSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater.inflate, root supplies layout params even when attachToRoot is false.
    return ViewDataBinding.<FragmentTvSettingsBinding>inflateInternal(inflater, R.layout.fragment_tv_settings, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTvSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}
   */
  @NonNull
  @Deprecated
  public static FragmentTvSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // container.
    return ViewDataBinding.<FragmentTvSettingsBinding>inflateInternal(inflater, R.layout.fragment_tv_settings, null, false, component);
  }

  public static FragmentTvSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link DataBindingUtil#bind(View, DataBindingComponent)}
   */
  @Deprecated
  public static FragmentTvSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_tv_settings layout, or the result does not
    // belong to this layout.
    return (FragmentTvSettingsBinding)bind(component, view, R.layout.fragment_tv_settings);
  }
}
