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

public abstract class ListItemFollowUpDateQueueSlotsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout queueSlotsLayout;

  @NonNull
  public final TextView slotDurationLabel;

  @NonNull
  public final TextView slotTimeLabel;

  protected ListItemFollowUpDateQueueSlotsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout queueSlotsLayout, TextView slotDurationLabel,
      TextView slotTimeLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.queueSlotsLayout = queueSlotsLayout;
    this.slotDurationLabel = slotDurationLabel;
    this.slotTimeLabel = slotTimeLabel;
  }

  @NonNull
  public static ListItemFollowUpDateQueueSlotsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ListItemFollowUpDateQueueSlotsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemFollowUpDateQueueSlotsBinding>inflateInternal(inflater, R.layout.list_item_follow_up_date_queue_slots, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemFollowUpDateQueueSlotsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ListItemFollowUpDateQueueSlotsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemFollowUpDateQueueSlotsBinding>inflateInternal(inflater, R.layout.list_item_follow_up_date_queue_slots, null, false, component);
  }

  public static ListItemFollowUpDateQueueSlotsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ListItemFollowUpDateQueueSlotsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemFollowUpDateQueueSlotsBinding)bind(component, view, R.layout.list_item_follow_up_date_queue_slots);
  }
}
