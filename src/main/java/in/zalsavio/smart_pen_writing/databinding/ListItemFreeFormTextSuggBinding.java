package in.zalsavio.smart_pen_writing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.smart_pen_writing.R;

public abstract class ListItemFreeFormTextSuggBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final TextView textLabel;

  protected ListItemFreeFormTextSuggBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divider, TextView textLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.textLabel = textLabel;
  }

  @NonNull
  public static ListItemFreeFormTextSuggBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ListItemFreeFormTextSuggBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemFreeFormTextSuggBinding>inflateInternal(inflater, R.layout.list_item_free_form_text_sugg, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemFreeFormTextSuggBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ListItemFreeFormTextSuggBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemFreeFormTextSuggBinding>inflateInternal(inflater, R.layout.list_item_free_form_text_sugg, null, false, component);
  }

  public static ListItemFreeFormTextSuggBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ListItemFreeFormTextSuggBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemFreeFormTextSuggBinding)bind(component, view, R.layout.list_item_free_form_text_sugg);
  }
}
