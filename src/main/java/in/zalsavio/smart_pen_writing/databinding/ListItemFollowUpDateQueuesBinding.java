package in.zalsavio.smart_pen_writing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.smart_pen_writing.R;

public abstract class ListItemFollowUpDateQueuesBinding extends ViewDataBinding {
  @NonNull
  public final TextView queueLabel;

  @NonNull
  public final ConstraintLayout queueSessionLayout;

  @NonNull
  public final TextView sessionLabel;

  protected ListItemFollowUpDateQueuesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView queueLabel, ConstraintLayout queueSessionLayout,
      TextView sessionLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.queueLabel = queueLabel;
    this.queueSessionLayout = queueSessionLayout;
    this.sessionLabel = sessionLabel;
  }

  @NonNull
  public static ListItemFollowUpDateQueuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ListItemFollowUpDateQueuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemFollowUpDateQueuesBinding>inflateInternal(inflater, R.layout.list_item_follow_up_date_queues, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemFollowUpDateQueuesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ListItemFollowUpDateQueuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemFollowUpDateQueuesBinding>inflateInternal(inflater, R.layout.list_item_follow_up_date_queues, null, false, component);
  }

  public static ListItemFollowUpDateQueuesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ListItemFollowUpDateQueuesBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemFollowUpDateQueuesBinding)bind(component, view, R.layout.list_item_follow_up_date_queues);
  }
}
