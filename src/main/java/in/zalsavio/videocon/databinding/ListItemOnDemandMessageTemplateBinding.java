package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import in.zalsavio.videocon.R;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class ListItemOnDemandMessageTemplateBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView messageLabel;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final ImageButton overFlowMenu;

  protected ListItemOnDemandMessageTemplateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout container, TextView messageLabel, TextView nameLabel,
      ImageButton overFlowMenu) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.messageLabel = messageLabel;
    this.nameLabel = nameLabel;
    this.overFlowMenu = overFlowMenu;
  }

  @NonNull
  public static ListItemOnDemandMessageTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.list_item_on_demand_message_template, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ListItemOnDemandMessageTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemOnDemandMessageTemplateBinding>inflateInternal(inflater, R.layout.list_item_on_demand_message_template, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemOnDemandMessageTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.list_item_on_demand_message_template, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ListItemOnDemandMessageTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ListItemOnDemandMessageTemplateBinding>inflateInternal(inflater, R.layout.list_item_on_demand_message_template, null, false, component);
  }

  public static ListItemOnDemandMessageTemplateBinding bind(@NonNull View view) {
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
  public static ListItemOnDemandMessageTemplateBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemOnDemandMessageTemplateBinding)bind(component, view, R.layout.list_item_on_demand_message_template);
  }
}
