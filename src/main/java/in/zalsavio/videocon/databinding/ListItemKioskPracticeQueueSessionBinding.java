/*
 * Gives typed access to the practice queue session item: a constraint layout container with three
 * labels for the practice name, the queue name and the session. The inflate overloads create
 * list_item_kiosk_practice_queue_session through the data binding runtime, and the bind overloads
 * wrap a view already built from that layout. The overloads without a component argument forward
 * to the ones that take one, using the default component from DataBindingUtil. The runtime returns
 * a concrete subclass, and its constructor fills the four final fields.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public abstract class ListItemKioskPracticeQueueSessionBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout kioskSessionContainer;

  @NonNull
  public final TextView practiceNameLabel;

  @NonNull
  public final TextView queueNameLabel;

  @NonNull
  public final TextView sessionLabel;

  /**
   * Called by the concrete subclass once it has found each view; the argument order must match
   * these parameters exactly. _localFieldCount is passed through to the parent unchanged.
   */
  protected ListItemKioskPracticeQueueSessionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout kioskSessionContainer, TextView practiceNameLabel,
      TextView queueNameLabel, TextView sessionLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.kioskSessionContainer = kioskSessionContainer;
    this.practiceNameLabel = practiceNameLabel;
    this.queueNameLabel = queueNameLabel;
    this.sessionLabel = sessionLabel;
  }

  @NonNull
  public static ListItemKioskPracticeQueueSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemKioskPracticeQueueSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false and a non-null root, the root only provides layout parameters. With
    // true, the new tree is also added to it.
    return ViewDataBinding.<ListItemKioskPracticeQueueSessionBinding>inflateInternal(inflater, R.layout.list_item_kiosk_practice_queue_session, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemKioskPracticeQueueSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemKioskPracticeQueueSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller is responsible for attaching the returned root to a
    // container.
    return ViewDataBinding.<ListItemKioskPracticeQueueSessionBinding>inflateInternal(inflater, R.layout.list_item_kiosk_practice_queue_session, null, false, component);
  }

  public static ListItemKioskPracticeQueueSessionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemKioskPracticeQueueSessionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from list_item_kiosk_practice_queue_session; a view
    // from another layout does not yield this type.
    return (ListItemKioskPracticeQueueSessionBinding)bind(component, view, R.layout.list_item_kiosk_practice_queue_session);
  }
}
