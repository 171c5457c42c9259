package in.zalsavio.smart_pen_writing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.smart_pen_writing.R;

public abstract class ListItemPresDosageWidgetBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final TextView dosageLabel;

  protected ListItemPresDosageWidgetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton deleteButton, TextView dosageLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteButton = deleteButton;
    this.dosageLabel = dosageLabel;
  }

  @NonNull
  public static ListItemPresDosageWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ListItemPresDosageWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemPresDosageWidgetBinding>inflateInternal(inflater, R.layout.list_item_pres_dosage_widget, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemPresDosageWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ListItemPresDosageWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemPresDosageWidgetBinding>inflateInternal(inflater, R.layout.list_item_pres_dosage_widget, null, false, component);
  }

  public static ListItemPresDosageWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ListItemPresDosageWidgetBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemPresDosageWidgetBinding)bind(component, view, R.layout.list_item_pres_dosage_widget);
  }
}
