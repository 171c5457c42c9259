package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import in.zalsavio.videocon.R;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class PhrCameraAdapterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final ImageView iconVideoView;

  @NonNull
  public final LinearLayout imageParentLayout;

  protected PhrCameraAdapterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImageView, ImageView iconVideoView, LinearLayout imageParentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImageView = iconImageView;
    this.iconVideoView = iconVideoView;
    this.imageParentLayout = imageParentLayout;
  }

  @NonNull
  public static PhrCameraAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.phr_camera_adapter, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static PhrCameraAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PhrCameraAdapterBinding>inflateInternal(inflater, R.layout.phr_camera_adapter, root, attachToRoot, component);
  }

  @NonNull
  public static PhrCameraAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.phr_camera_adapter, null, false, component)
   */
  @NonNull
  @Deprecated
  public static PhrCameraAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PhrCameraAdapterBinding>inflateInternal(inflater, R.layout.phr_camera_adapter, null, false, component);
  }

  public static PhrCameraAdapterBinding bind(@NonNull View view) {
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
  public static PhrCameraAdapterBinding bind(@NonNull View view, @Nullable Object component) {
    return (PhrCameraAdapterBinding)bind(component, view, R.layout.phr_camera_adapter);
  }
}
