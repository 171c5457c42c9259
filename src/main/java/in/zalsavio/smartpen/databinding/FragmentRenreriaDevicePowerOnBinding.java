package in.zalsavio.smartpen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.smartpen.R;

public abstract class FragmentRenreriaDevicePowerOnBinding extends ViewDataBinding {
  @NonNull
  public final Button renreriaConfigureButton;

  @NonNull
  public final Button renreriaConnectButton;

  @NonNull
  public final ProgressBar renreriaConnectionProgress;

  @NonNull
  public final TextView renreriaConnectionStatus;

  @NonNull
  public final TextView renreriaDeviceId;

  @NonNull
  public final TextView renreriaDeviceName;

  @NonNull
  public final Button renreriaDisableButton;

  @NonNull
  public final ImageView renreriaPowerOnDescImageView;

  protected FragmentRenreriaDevicePowerOnBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button renreriaConfigureButton, Button renreriaConnectButton,
      ProgressBar renreriaConnectionProgress, TextView renreriaConnectionStatus,
      TextView renreriaDeviceId, TextView renreriaDeviceName, Button renreriaDisableButton,
      ImageView renreriaPowerOnDescImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.renreriaConfigureButton = renreriaConfigureButton;
    this.renreriaConnectButton = renreriaConnectButton;
    this.renreriaConnectionProgress = renreriaConnectionProgress;
    this.renreriaConnectionStatus = renreriaConnectionStatus;
    this.renreriaDeviceId = renreriaDeviceId;
    this.renreriaDeviceName = renreriaDeviceName;
    this.renreriaDisableButton = renreriaDisableButton;
    this.renreriaPowerOnDescImageView = renreriaPowerOnDescImageView;
  }

  @NonNull
  public static FragmentRenreriaDevicePowerOnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentRenreriaDevicePowerOnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRenreriaDevicePowerOnBinding>inflateInternal(inflater, R.layout.fragment_renreria_device_power_on, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRenreriaDevicePowerOnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentRenreriaDevicePowerOnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRenreriaDevicePowerOnBinding>inflateInternal(inflater, R.layout.fragment_renreria_device_power_on, null, false, component);
  }

  public static FragmentRenreriaDevicePowerOnBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentRenreriaDevicePowerOnBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentRenreriaDevicePowerOnBinding)bind(component, view, R.layout.fragment_renreria_device_power_on);
  }
}
