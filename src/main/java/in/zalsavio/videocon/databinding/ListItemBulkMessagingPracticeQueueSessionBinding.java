/*
 * Declares the binding for a selectable practice, queue and session row. It holds six view
 * references and two bindable variables: a PracticeQueueSession and an Integer view mode. The
 * setters are abstract; ListItemBulkMessagingPracticeQueueSessionBindingImpl assigns the field,
 * marks it dirty and schedules a rebind. The getters here return those protected fields, so a
 * value is readable as soon as it is set, before the views catch up. The static factories inflate
 * or bind R.layout.list_item_bulk_messaging_practice_queue_session.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.PracticeQueueSession;

public abstract class ListItemBulkMessagingPracticeQueueSessionBinding extends ViewDataBinding {
  // variables
  @Bindable
  protected PracticeQueueSession mPracticeQueueSession;

  /**
   * This can be null; the implementation unboxes null as 0, which differs from 2, so the queue
   * label, divider and session label are hidden.
   */
  @Bindable
  protected Integer mViewMode;
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView practiceLabel;

  @NonNull
  public final TextView queueLabel;

  @NonNull
  public final CheckBox selectCheckbox;

  /**
   * A plain View whose visibility follows the view mode, together with the queue and session
   * labels.
   */
  @NonNull
  public final View sessionDivider;

  @NonNull
  public final TextView sessionLabel;

  /**
   * Stores the six views as given and passes the observable field count to the base class.
   */
  protected ListItemBulkMessagingPracticeQueueSessionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout container, TextView practiceLabel, TextView queueLabel,
      CheckBox selectCheckbox, View sessionDivider, TextView sessionLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.practiceLabel = practiceLabel;
    this.queueLabel = queueLabel;
    this.selectCheckbox = selectCheckbox;
    this.sessionDivider = sessionDivider;
    this.sessionLabel = sessionLabel;
  }

  /**
   * The implementation stores the value and schedules a rebind; the views change only on the next
   * binding pass.
   */
  public abstract void setPracticeQueueSession(@Nullable PracticeQueueSession practiceQueueSession);

  /**
   * Returns the value as last set, even if that binding pass has not run yet.
   */
  @Nullable public PracticeQueueSession getPracticeQueueSession() {
    return mPracticeQueueSession;
  }

  /**
   * Like setPracticeQueueSession, this takes effect on the views only after the next binding pass.
   */
  public abstract void setViewMode(@Nullable Integer viewMode);

  @Nullable public Integer getViewMode() {
    return mViewMode;
  }

  @NonNull
  public static ListItemBulkMessagingPracticeQueueSessionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.list_item_bulk_messaging_practice_queue_session, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ListItemBulkMessagingPracticeQueueSessionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the layout, adds it to root only when attachToRoot is true, and
    // returns the typed binding.
    return ViewDataBinding.<ListItemBulkMessagingPracticeQueueSessionBinding>inflateInternal(inflater, R.layout.list_item_bulk_messaging_practice_queue_session, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemBulkMessagingPracticeQueueSessionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.list_item_bulk_messaging_practice_queue_session, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ListItemBulkMessagingPracticeQueueSessionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the returned row is detached.
    return ViewDataBinding.<ListItemBulkMessagingPracticeQueueSessionBinding>inflateInternal(inflater, R.layout.list_item_bulk_messaging_practice_queue_session, null, false, component);
  }

  public static ListItemBulkMessagingPracticeQueueSessionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ListItemBulkMessagingPracticeQueueSessionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must have been inflated from this layout; the binding found for it is cast to this
    // type.
    return (ListItemBulkMessagingPracticeQueueSessionBinding)bind(component, view, R.layout.list_item_bulk_messaging_practice_queue_session);
  }
}
