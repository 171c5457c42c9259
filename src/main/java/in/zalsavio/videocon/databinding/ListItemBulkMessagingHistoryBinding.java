/*
 * Holds typed references to the five views of a bulk messaging history row. Its static factories
 * either inflate R.layout.list_item_bulk_messaging_history or wrap a view already inflated from
 * that layout. Every overload funnels into ViewDataBinding.inflateInternal or bind, and the
 * default component is passed when the caller gives none. No bindable variables are declared, so
 * callers fill the labels through the public fields themselves.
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

public abstract class ListItemBulkMessagingHistoryBinding extends ViewDataBinding {
  @NonNull
  public final TextView channelLabel;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final TextView numberLabel;

  @NonNull
  public final TextView statusLabel;

  /**
   * _localFieldCount is the number of observable fields the concrete binding tracks. The view
   * arguments are stored unchanged in the final fields.
   */
  protected ListItemBulkMessagingHistoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView channelLabel, LinearLayout container, TextView nameLabel,
      TextView numberLabel, TextView statusLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.channelLabel = channelLabel;
    this.container = container;
    this.nameLabel = nameLabel;
    this.numberLabel = numberLabel;
    this.statusLabel = statusLabel;
  }

  @NonNull
  public static ListItemBulkMessagingHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes whatever DataBindingUtil holds as the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.list_item_bulk_messaging_history, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ListItemBulkMessagingHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout against root, adds the result to root only when
    // attachToRoot is true, and returns the binding for the new root view.
    return ViewDataBinding.<ListItemBulkMessagingHistoryBinding>inflateInternal(inflater, R.layout.list_item_bulk_messaging_history, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemBulkMessagingHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.list_item_bulk_messaging_history, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ListItemBulkMessagingHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the row is inflated detached, and layout params that need a parent are not
    // applied.
    return ViewDataBinding.<ListItemBulkMessagingHistoryBinding>inflateInternal(inflater, R.layout.list_item_bulk_messaging_history, null, false, component);
  }

  public static ListItemBulkMessagingHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ListItemBulkMessagingHistoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must have been inflated from this layout; the binding found for it is cast to this
    // type.
    return (ListItemBulkMessagingHistoryBinding)bind(component, view, R.layout.list_item_bulk_messaging_history);
  }
}
