/*
 * Holds typed references to the seven views of the single-line writing widget layout and the
 * static factories that create or attach its binding. Every inflate or bind overload reaches
 * ViewDataBinding with R.layout.layout_single_line_writing_widget. The shorter forms add
 * DataBindingUtil's default component, and the one-argument inflate also uses no parent and no
 * attaching. The views are set once through the constructor and exposed as final fields.
 */
package in.zalsavio.smart_pen_writing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.smart_pen_writing.R;

public abstract class LayoutSingleLineWritingWidgetBinding extends ViewDataBinding {
  /**
   * A plain View taken from the id button_divier. The concrete binding fills it from slot 4.
   */
  @NonNull
  public final View buttonDivier;

  @NonNull
  public final Button cancelFooterButton;

  @NonNull
  public final ConstraintLayout footerButtonBar;

  @NonNull
  public final Button okFooterButton;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The layout's root view, filled from slot 0 of the mapped array.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleLabel;

  /**
   * footerButtonBar and rootLayout share the type ConstraintLayout, and cancelFooterButton and
   * okFooterButton share Button. A swapped argument therefore still compiles, so the order must
   * match this list.
   */
  protected LayoutSingleLineWritingWidgetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View buttonDivier, Button cancelFooterButton,
      ConstraintLayout footerButtonBar, Button okFooterButton, RecyclerView recyclerView,
      ConstraintLayout rootLayout, TextView titleLabel) {
    // _localFieldCount sizes observable-field tracking in ViewDataBinding.
    // LayoutSingleLineWritingWidgetBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonDivier = buttonDivier;
    this.cancelFooterButton = cancelFooterButton;
    this.footerButtonBar = footerButtonBar;
    this.okFooterButton = okFooterButton;
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.titleLabel = titleLabel;
  }

  @NonNull
  public static LayoutSingleLineWritingWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice and adds the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSingleLineWritingWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is added to root. With false, root only supplies
    // layout params.
    return ViewDataBinding.<LayoutSingleLineWritingWidgetBinding>inflateInternal(inflater, R.layout.layout_single_line_writing_widget, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSingleLineWritingWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSingleLineWritingWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the returned root is detached.
    return ViewDataBinding.<LayoutSingleLineWritingWidgetBinding>inflateInternal(inflater, R.layout.layout_single_line_writing_widget, null, false, component);
  }

  public static LayoutSingleLineWritingWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSingleLineWritingWidgetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind builds the binding for this layout id on an already inflated view, and
    // the result is cast to this type.
    return (LayoutSingleLineWritingWidgetBinding)bind(component, view, R.layout.layout_single_line_writing_widget);
  }
}
