/*
 * Binds the fragment_tv_settings_queues layout to six typed views and holds a TvSettingsViewModel
 * slot. Those views are a sliding checkbox, two SeekBars and three label TextViews. Instances come
 * from the inflate overloads, which create the views from the layout, or the bind overloads, which
 * wrap an existing root. A subclass supplies the views and implements the setter, and the getter
 * here reads the protected field.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.TvSettingsViewModel;

public abstract class FragmentTvSettingsQueuesBinding extends ViewDataBinding {
  /**
   * Separate from the checkbox of the same name in the general binding; each binding holds the
   * widget from its own layout.
   */
  @NonNull
  public final CheckBox checkboxEnableSliding;

  @NonNull
  public final TextView labelQueuesToBeDisplayed;

  @NonNull
  public final TextView labelScreenLeadTime;

  @NonNull
  public final TextView labelScreenSlideInterval;

  /**
   * The two SeekBars report raw int progress; this class does not turn it into a time value.
   */
  @NonNull
  public final SeekBar seekbarScreenLeadTime;

  @NonNull
  public final SeekBar seekbarScreenSlideInterval;

  /**
   * Shares its type with the general settings binding, so one TvSettingsViewModel instance can be
   * given to both.
   */
  @Bindable
  protected TvSettingsViewModel mTvSettingsViewModel;

  /**
   * Parameters are in alphabetical field order. The two SeekBars and the three TextViews sit next
   * to others of the same type, so a swapped argument would compile yet bind the wrong view.
   */
  protected FragmentTvSettingsQueuesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox checkboxEnableSliding, TextView labelQueuesToBeDisplayed,
      TextView labelScreenLeadTime, TextView labelScreenSlideInterval,
      SeekBar seekbarScreenLeadTime, SeekBar seekbarScreenSlideInterval) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkboxEnableSliding = checkboxEnableSliding;
    this.labelQueuesToBeDisplayed = labelQueuesToBeDisplayed;
    this.labelScreenLeadTime = labelScreenLeadTime;
    this.labelScreenSlideInterval = labelScreenSlideInterval;
    this.seekbarScreenLeadTime = seekbarScreenLeadTime;
    this.seekbarScreenSlideInterval = seekbarScreenSlideInterval;
  }

  /**
   * Left abstract so the concrete binding controls what storing the model triggers.
   */
  public abstract void setTvSettingsViewModel(@Nullable TvSettingsViewModel tvSettingsViewModel);

  @Nullable
  public TvSettingsViewModel getTvSettingsViewModel() {
    return mTvSettingsViewModel;
  }

  @NonNull
  public static FragmentTvSettingsQueuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}
   */
  @NonNull
  @Deprecated
  public static FragmentTvSettingsQueuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource is fixed here; every inflate overload ends in this call or in the
    // two-argument one below.
    return ViewDataBinding.<FragmentTvSettingsQueuesBinding>inflateInternal(inflater, R.layout.fragment_tv_settings_queues, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTvSettingsQueuesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}
   */
  @NonNull
  @Deprecated
  public static FragmentTvSettingsQueuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root view itself.
    return ViewDataBinding.<FragmentTvSettingsQueuesBinding>inflateInternal(inflater, R.layout.fragment_tv_settings_queues, null, false, component);
  }

  public static FragmentTvSettingsQueuesBinding bind(@NonNull View view) {
    // The view must be the root of an inflated fragment_tv_settings_queues layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link DataBindingUtil#bind(View, DataBindingComponent)}
   */
  @Deprecated
  public static FragmentTvSettingsQueuesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast depends on the binding created for this layout resource being a
    // FragmentTvSettingsQueuesBinding.
    return (FragmentTvSettingsQueuesBinding)bind(component, view, R.layout.fragment_tv_settings_queues);
  }
}
