package in.zalsavio.smart_pen_writing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.uicommon.InlineWritingViewExpandable;

public abstract class ListItemSingleLineWritingWidgetBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout listItemLayout;

  @NonNull
  public final InlineWritingViewExpandable subFieldLabel;

  @NonNull
  public final ImageButton widgetButton;

  protected ListItemSingleLineWritingWidgetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout listItemLayout,
      InlineWritingViewExpandable subFieldLabel, ImageButton widgetButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listItemLayout = listItemLayout;
    this.subFieldLabel = subFieldLabel;
    this.widgetButton = widgetButton;
  }

  @NonNull
  public static ListItemSingleLineWritingWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ListItemSingleLineWritingWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemSingleLineWritingWidgetBinding>inflateInternal(inflater, R.layout.list_item_single_line_writing_widget, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemSingleLineWritingWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ListItemSingleLineWritingWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemSingleLineWritingWidgetBinding>inflateInternal(inflater, R.layout.list_item_single_line_writing_widget, null, false, component);
  }

  public static ListItemSingleLineWritingWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ListItemSingleLineWritingWidgetBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemSingleLineWritingWidgetBinding)bind(component, view, R.layout.list_item_single_line_writing_widget);
  }
}
