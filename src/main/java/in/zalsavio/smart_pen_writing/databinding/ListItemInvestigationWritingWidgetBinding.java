package in.zalsavio.smart_pen_writing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.uicommon.InlineWritingViewExpandable;

public abstract class ListItemInvestigationWritingWidgetBinding extends ViewDataBinding {
  @NonNull
  public final InlineWritingViewExpandable investigationDescLabel;

  @NonNull
  public final ImageButton investigationDescWidgetButton;

  @NonNull
  public final InlineWritingViewExpandable investigationNameLabel;

  protected ListItemInvestigationWritingWidgetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, InlineWritingViewExpandable investigationDescLabel,
      ImageButton investigationDescWidgetButton,
      InlineWritingViewExpandable investigationNameLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.investigationDescLabel = investigationDescLabel;
    this.investigationDescWidgetButton = investigationDescWidgetButton;
    this.investigationNameLabel = investigationNameLabel;
  }

  @NonNull
  public static ListItemInvestigationWritingWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ListItemInvestigationWritingWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemInvestigationWritingWidgetBinding>inflateInternal(inflater, R.layout.list_item_investigation_writing_widget, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemInvestigationWritingWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ListItemInvestigationWritingWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemInvestigationWritingWidgetBinding>inflateInternal(inflater, R.layout.list_item_investigation_writing_widget, null, false, component);
  }

  public static ListItemInvestigationWritingWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ListItemInvestigationWritingWidgetBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemInvestigationWritingWidgetBinding)bind(component, view, R.layout.list_item_investigation_writing_widget);
  }
}
