/*
 * Gives typed access to the list_item_smart_pen_event_log layout, exposing five text views: a
 * message label, a name label, two separator labels and a time label. A binding comes either from
 * the static inflate overloads, which inflate the layout by its resource id, or from bind, which
 * wraps an existing view. The overloads without a component pass DataBindingUtil's default
 * component and forward to the deprecated ones that take it. A concrete subclass finds the five
 * views and passes them to the protected constructor.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public abstract class ListItemSmartPenEventLogBinding extends ViewDataBinding {
  @NonNull
  public final TextView messageLabel;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final TextView seperatorOneLabel;

  @NonNull
  public final TextView seperatorTwoLabel;

  @NonNull
  public final TextView timeLabel;

  /**
   * All five view parameters are TextView, so a swapped argument still compiles; subclasses must
   * pass message, name, first separator, second separator and time in exactly this order.
   */
  protected ListItemSmartPenEventLogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView messageLabel, TextView nameLabel, TextView seperatorOneLabel,
      TextView seperatorTwoLabel, TextView timeLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageLabel = messageLabel;
    this.nameLabel = nameLabel;
    this.seperatorOneLabel = seperatorOneLabel;
    this.seperatorTwoLabel = seperatorTwoLabel;
    this.timeLabel = timeLabel;
  }

  @NonNull
  public static ListItemSmartPenEventLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so callers that have no component of their own can
    // use this overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemSmartPenEventLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters for the inflated view.
    return ViewDataBinding.<ListItemSmartPenEventLogBinding>inflateInternal(inflater, R.layout.list_item_smart_pen_event_log, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemSmartPenEventLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemSmartPenEventLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The result has no parent, so its layout parameters come only from whoever later adds it to a
    // container.
    return ViewDataBinding.<ListItemSmartPenEventLogBinding>inflateInternal(inflater, R.layout.list_item_smart_pen_event_log, null, false, component);
  }

  public static ListItemSmartPenEventLogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemSmartPenEventLogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Finds or creates the binding for this layout id on view and casts it to this type.
    return (ListItemSmartPenEventLogBinding)bind(component, view, R.layout.list_item_smart_pen_event_log);
  }
}
