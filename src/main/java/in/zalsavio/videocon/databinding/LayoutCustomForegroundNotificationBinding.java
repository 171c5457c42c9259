/*
 * Holds typed references to the three views of the custom foreground notification layout: two
 * TextViews and an ImageView. It has no bindable variables. The inflate overloads pass the layout
 * id to ViewDataBinding.inflateInternal, and the bind overloads wrap a view that is already
 * inflated; the shorter overloads supply DataBindingUtil.getDefaultComponent().
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public abstract class LayoutCustomForegroundNotificationBinding extends ViewDataBinding {
  @NonNull
  public final TextView notificationInfo;

  @NonNull
  public final TextView notificationTitle;

  @NonNull
  public final ImageView settingsButton;

  /**
   * Receives views that a subclass has already cast. Each field is final, so each is stored once
   * and never reassigned.
   */
  protected LayoutCustomForegroundNotificationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView notificationInfo, TextView notificationTitle,
      ImageView settingsButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.notificationInfo = notificationInfo;
    this.notificationTitle = notificationTitle;
    this.settingsButton = settingsButton;
  }

  @NonNull
  public static LayoutCustomForegroundNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCustomForegroundNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id both selects what to inflate and picks the matching binding class.
    return ViewDataBinding.<LayoutCustomForegroundNotificationBinding>inflateInternal(inflater, R.layout.layout_custom_foreground_notification, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCustomForegroundNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCustomForegroundNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root view.
    return ViewDataBinding.<LayoutCustomForegroundNotificationBinding>inflateInternal(inflater, R.layout.layout_custom_foreground_notification, null, false, component);
  }

  public static LayoutCustomForegroundNotificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCustomForegroundNotificationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this layout, because the returned binding is cast to this type.
    return (LayoutCustomForegroundNotificationBinding)bind(component, view, R.layout.layout_custom_foreground_notification);
  }
}
