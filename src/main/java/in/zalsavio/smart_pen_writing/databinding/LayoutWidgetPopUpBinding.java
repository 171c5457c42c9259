/*
 * Holds typed references to the views of layout_widget_pop_up: a toolbar layout, a title label,
 * dismiss and clear buttons, a divider and a container layout, under a LinearLayout top view. The
 * inflate and bind overloads without a component use the DataBindingUtil default and reach the
 * library through their deprecated twins, which return the binding cast to this type.
 */
package in.zalsavio.smart_pen_writing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.smart_pen_writing.R;

public abstract class LayoutWidgetPopUpBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton clearButton;

  @NonNull
  public final ImageButton dismissButton;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View divider;

  /**
   * The layout's top view, the same object as the binding's root.
   */
  @NonNull
  public final LinearLayout popupWidgetLayout;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final LinearLayout toolbarLayout;

  @NonNull
  public final LinearLayout widgetContainer;

  /**
   * Stores the seven views as handed in; all fields are final, so none can be swapped after
   * construction.
   */
  protected LayoutWidgetPopUpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton clearButton, ImageButton dismissButton, View divider,
      LinearLayout popupWidgetLayout, TextView titleLabel, LinearLayout toolbarLayout,
      LinearLayout widgetContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clearButton = clearButton;
    this.dismissButton = dismissButton;
    this.divider = divider;
    this.popupWidgetLayout = popupWidgetLayout;
    this.titleLabel = titleLabel;
    this.toolbarLayout = toolbarLayout;
    this.widgetContainer = widgetContainer;
  }

  @NonNull
  public static LayoutWidgetPopUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static LayoutWidgetPopUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the tree is added to root, but the binding still points at the
    // popup's own top view.
    return ViewDataBinding.<LayoutWidgetPopUpBinding>inflateInternal(inflater, R.layout.layout_widget_pop_up, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutWidgetPopUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static LayoutWidgetPopUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Builds a detached tree; without a parent the top view's layout_ attributes produce no layout
    // params.
    return ViewDataBinding.<LayoutWidgetPopUpBinding>inflateInternal(inflater, R.layout.layout_widget_pop_up, null, false, component);
  }

  public static LayoutWidgetPopUpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static LayoutWidgetPopUpBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the top view of an inflated layout_widget_pop_up.
    return (LayoutWidgetPopUpBinding)bind(component, view, R.layout.layout_widget_pop_up);
  }
}
