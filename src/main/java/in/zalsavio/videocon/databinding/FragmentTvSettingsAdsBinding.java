/*
 * Typed access to the fragment_tv_settings_ads layout: a check box, an edit text, two seek bars
 * and two text labels, plus the TvSettingsViewModel bound to the layout. Inflate overloads create
 * the view tree, and bind overloads wrap one that already exists. Those without a component
 * argument forward DataBindingUtil's default component. The subclass decides what setting the view
 * model does.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.TvSettingsViewModel;

public abstract class FragmentTvSettingsAdsBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkboxPlayAdvs;

  @NonNull
  public final EditText fieldVideoDirectoryPath;

  @NonNull
  public final TextView labelAdsStartDelay;

  @NonNull
  public final TextView labelBannerDisplayDuration;

  /**
   * The seek bars carry no listeners here, so callers must attach their own to react to changes.
   */
  @NonNull
  public final SeekBar seekbarAdsStartDelay;

  @NonNull
  public final SeekBar seekbarBannerDisplayDuration;

  /**
   * Read by getTvSettingsViewModel; it stays null until the subclass setter assigns it.
   */
  @Bindable
  protected TvSettingsViewModel mTvSettingsViewModel;

  /**
   * Stores views the subclass has already found. _localFieldCount is how many observed fields the
   * superclass will track.
   */
  protected FragmentTvSettingsAdsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox checkboxPlayAdvs, EditText fieldVideoDirectoryPath,
      TextView labelAdsStartDelay, TextView labelBannerDisplayDuration,
      SeekBar seekbarAdsStartDelay, SeekBar seekbarBannerDisplayDuration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkboxPlayAdvs = checkboxPlayAdvs;
    this.fieldVideoDirectoryPath = fieldVideoDirectoryPath;
    this.labelAdsStartDelay = labelAdsStartDelay;
    this.labelBannerDisplayDuration = labelBannerDisplayDuration;
    this.seekbarAdsStartDelay = seekbarAdsStartDelay;
    this.seekbarBannerDisplayDuration = seekbarBannerDisplayDuration;
  }

  public abstract void setTvSettingsViewModel(@Nullable TvSettingsViewModel tvSettingsViewModel);

  @Nullable
  public TvSettingsViewModel getTvSettingsViewModel() {
    return mTvSettingsViewModel;
  }

  @NonNull
  public static FragmentTvSettingsAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is false, root only lends layout parameters and the new tree comes back
    // unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTvSettingsAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTvSettingsAdsBinding>inflateInternal(inflater, R.layout.fragment_tv_settings_ads, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTvSettingsAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTvSettingsAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false for attachment give a detached tree with no parent layout
    // parameters.
    return ViewDataBinding.<FragmentTvSettingsAdsBinding>inflateInternal(inflater, R.layout.fragment_tv_settings_ads, null, false, component);
  }

  public static FragmentTvSettingsAdsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTvSettingsAdsBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds the binding for the view through this layout's id and casts it to this type.
    return (FragmentTvSettingsAdsBinding)bind(component, view, R.layout.fragment_tv_settings_ads);
  }
}
