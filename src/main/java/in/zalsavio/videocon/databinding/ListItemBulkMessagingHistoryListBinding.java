/*
 * Holds typed references to the six views of one entry in a bulk messaging history list: a
 * container, plus labels for the date, an error message, a name, a notifications count and an SMS
 * messages count. Its static factories inflate R.layout.list_item_bulk_messaging_history_list or
 * attach to a view already inflated from it. The overloads without a component argument delegate
 * to the ones that take one, passing DataBindingUtil's default. No bindable variables exist here,
 * so every label is set by the caller through the public fields.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public abstract class ListItemBulkMessagingHistoryListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView dateLabel;

  @NonNull
  public final TextView errorMessageLabel;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final TextView notificationsCountLabel;

  @NonNull
  public final TextView smsMessagesCountLabel;

  /**
   * Each view argument goes straight into its final field. _localFieldCount is handed to the base
   * class, which uses it to size its observable field tracking.
   */
  protected ListItemBulkMessagingHistoryListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout container, TextView dateLabel, TextView errorMessageLabel,
      TextView nameLabel, TextView notificationsCountLabel, TextView smsMessagesCountLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.dateLabel = dateLabel;
    this.errorMessageLabel = errorMessageLabel;
    this.nameLabel = nameLabel;
    this.notificationsCountLabel = notificationsCountLabel;
    this.smsMessagesCountLabel = smsMessagesCountLabel;
  }

  @NonNull
  public static ListItemBulkMessagingHistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which can be null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.list_item_bulk_messaging_history_list, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ListItemBulkMessagingHistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout using root for layout params, attaches the result only
    // if attachToRoot is true, and returns the matching binding.
    return ViewDataBinding.<ListItemBulkMessagingHistoryListBinding>inflateInternal(inflater, R.layout.list_item_bulk_messaging_history_list, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemBulkMessagingHistoryListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, without attaching, and with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.list_item_bulk_messaging_history_list, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ListItemBulkMessagingHistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the row comes back detached, and the caller must add it to a view group.
    return ViewDataBinding.<ListItemBulkMessagingHistoryListBinding>inflateInternal(inflater, R.layout.list_item_bulk_messaging_history_list, null, false, component);
  }

  public static ListItemBulkMessagingHistoryListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ListItemBulkMessagingHistoryListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from this layout, because the binding looked up for it is cast to this
    // type.
    return (ListItemBulkMessagingHistoryListBinding)bind(component, view, R.layout.list_item_bulk_messaging_history_list);
  }
}
