package in.zalsavio.smart_pen_writing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.smart_pen_writing.R;

public abstract class ListItemFollowUpDaySelectorBinding extends ViewDataBinding {
  @NonNull
  public final TextView dayLabel;

  protected ListItemFollowUpDaySelectorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView dayLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dayLabel = dayLabel;
  }

  @NonNull
  public static ListItemFollowUpDaySelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ListItemFollowUpDaySelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemFollowUpDaySelectorBinding>inflateInternal(inflater, R.layout.list_item_follow_up_day_selector, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemFollowUpDaySelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ListItemFollowUpDaySelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemFollowUpDaySelectorBinding>inflateInternal(inflater, R.layout.list_item_follow_up_day_selector, null, false, component);
  }

  public static ListItemFollowUpDaySelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ListItemFollowUpDaySelectorBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemFollowUpDaySelectorBinding)bind(component, view, R.layout.list_item_follow_up_day_selector);
  }
}
