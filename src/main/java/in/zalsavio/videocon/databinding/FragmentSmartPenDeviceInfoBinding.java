package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import in.zalsavio.videocon.R;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class FragmentSmartPenDeviceInfoBinding extends ViewDataBinding {
  @NonNull
  public final Button backButton;

  @NonNull
  public final LinearLayout batteryInfoContainer;

  @NonNull
  public final Button configureButton;

  @NonNull
  public final Button connectionButton;

  @NonNull
  public final ProgressBar connectionProgress;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final Button enableButton;

  @NonNull
  public final View footerButtonDivider;

  @NonNull
  public final ImageView imageBatterLevel;

  @NonNull
  public final ImageView imageViewDevice;

  @NonNull
  public final TextView labelBatteryLevel;

  @NonNull
  public final TextView labelConnectionStatus;

  @NonNull
  public final TextView labelDeviceId;

  @NonNull
  public final TextView labelDeviceName;

  @NonNull
  public final TextView labelMessage;

  protected FragmentSmartPenDeviceInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button backButton, LinearLayout batteryInfoContainer,
      Button configureButton, Button connectionButton, ProgressBar connectionProgress,
      LinearLayout contentLayout, Button enableButton, View footerButtonDivider,
      ImageView imageBatterLevel, ImageView imageViewDevice, TextView labelBatteryLevel,
      TextView labelConnectionStatus, TextView labelDeviceId, TextView labelDeviceName,
      TextView labelMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.batteryInfoContainer = batteryInfoContainer;
    this.configureButton = configureButton;
    this.connectionButton = connectionButton;
    this.connectionProgress = connectionProgress;
    this.contentLayout = contentLayout;
    this.enableButton = enableButton;
    this.footerButtonDivider = footerButtonDivider;
    this.imageBatterLevel = imageBatterLevel;
    this.imageViewDevice = imageViewDevice;
    this.labelBatteryLevel = labelBatteryLevel;
    this.labelConnectionStatus = labelConnectionStatus;
    this.labelDeviceId = labelDeviceId;
    this.labelDeviceName = labelDeviceName;
    this.labelMessage = labelMessage;
  }

  @NonNull
  public static FragmentSmartPenDeviceInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_smart_pen_device_info, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentSmartPenDeviceInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSmartPenDeviceInfoBinding>inflateInternal(inflater, R.layout.fragment_smart_pen_device_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSmartPenDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_smart_pen_device_info, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentSmartPenDeviceInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentSmartPenDeviceInfoBinding>inflateInternal(inflater, R.layout.fragment_smart_pen_device_info, null, false, component);
  }

  public static FragmentSmartPenDeviceInfoBinding bind(@NonNull View view) {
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
  public static FragmentSmartPenDeviceInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSmartPenDeviceInfoBinding)bind(component, view, R.layout.fragment_smart_pen_device_info);
  }
}
