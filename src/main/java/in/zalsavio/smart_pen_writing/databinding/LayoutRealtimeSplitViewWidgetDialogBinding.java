/*
 * Declares the typed view references for the realtime split-view widget dialog layout and the
 * static entry points that create or attach a binding for it. Every inflate and bind overload ends
 * in ViewDataBinding with R.layout.layout_realtime_split_view_widget_dialog. The shorter overloads
 * only add DataBindingUtil's default component. The five views are handed in once by a subclass
 * constructor and kept as final fields.
 */
package in.zalsavio.smart_pen_writing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.smart_pen_writing.R;

public abstract class LayoutRealtimeSplitViewWidgetDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button okButton;

  @NonNull
  public final LinearLayoutCompat rootLayout;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final FrameLayout widgetContainer;

  /**
   * Subclasses pass each view already cast, in this parameter order. _localFieldCount tells
   * ViewDataBinding how many observable fields to track.
   */
  protected LayoutRealtimeSplitViewWidgetDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button cancelButton, Button okButton, LinearLayoutCompat rootLayout,
      TextView titleLabel, FrameLayout widgetContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.rootLayout = rootLayout;
    this.titleLabel = titleLabel;
    this.widgetContainer = widgetContainer;
  }

  @NonNull
  public static LayoutRealtimeSplitViewWidgetDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only supplies layout params. With true, the inflated view is
   * added to root.
   */
  @NonNull
  @Deprecated
  public static LayoutRealtimeSplitViewWidgetDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutRealtimeSplitViewWidgetDialogBinding>inflateInternal(inflater, R.layout.layout_realtime_split_view_widget_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutRealtimeSplitViewWidgetDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutRealtimeSplitViewWidgetDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attaching, so the returned root has no layout params from a
    // container.
    return ViewDataBinding.<LayoutRealtimeSplitViewWidgetDialogBinding>inflateInternal(inflater, R.layout.layout_realtime_split_view_widget_dialog, null, false, component);
  }

  public static LayoutRealtimeSplitViewWidgetDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutRealtimeSplitViewWidgetDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind builds the binding for this layout id on an already inflated view, and
    // the result is cast to this type.
    return (LayoutRealtimeSplitViewWidgetDialogBinding)bind(component, view, R.layout.layout_realtime_split_view_widget_dialog);
  }
}
