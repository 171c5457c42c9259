/*
 * Gives typed access to the list_item_tv_practice_queue_session_dialog layout, exposing four text
 * labels for location, practice, queue and session, plus a divider view. A binding is obtained
 * either by inflating the layout through the static inflate overloads or by wrapping an existing
 * view with bind. The overloads without a component pass DataBindingUtil's default component and
 * forward to the deprecated ones that accept it. A concrete subclass locates the five views and
 * passes them to the protected constructor.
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

public abstract class ListItemTvPracticeQueueSessionDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView locationLabel;

  @NonNull
  public final TextView practiceLabel;

  @NonNull
  public final TextView queueLabel;

  @NonNull
  public final TextView sessionLabel;

  @NonNull
  public final View sessionOneDivider;

  /**
   * The four labels share the TextView type, so the compiler will not catch two of them swapped;
   * sessionOneDivider is typed only as View and may be any widget.
   */
  protected ListItemTvPracticeQueueSessionDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView locationLabel, TextView practiceLabel, TextView queueLabel,
      TextView sessionLabel, View sessionOneDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.locationLabel = locationLabel;
    this.practiceLabel = practiceLabel;
    this.queueLabel = queueLabel;
    this.sessionLabel = sessionLabel;
    this.sessionOneDivider = sessionOneDivider;
  }

  @NonNull
  public static ListItemTvPracticeQueueSessionDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, so this overload needs nothing beyond the
    // inflater, parent and attach flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemTvPracticeQueueSessionDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root; when it is false, root only
    // lends layout parameters.
    return ViewDataBinding.<ListItemTvPracticeQueueSessionDialogBinding>inflateInternal(inflater, R.layout.list_item_tv_practice_queue_session_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemTvPracticeQueueSessionDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the returned binding's root view is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemTvPracticeQueueSessionDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with false means no layout parameters are inherited and nothing is attached.
    return ViewDataBinding.<ListItemTvPracticeQueueSessionDialogBinding>inflateInternal(inflater, R.layout.list_item_tv_practice_queue_session_dialog, null, false, component);
  }

  public static ListItemTvPracticeQueueSessionDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemTvPracticeQueueSessionDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Finds or creates the binding for this layout id on view and casts it to this type.
    return (ListItemTvPracticeQueueSessionDialogBinding)bind(component, view, R.layout.list_item_tv_practice_queue_session_dialog);
  }
}
