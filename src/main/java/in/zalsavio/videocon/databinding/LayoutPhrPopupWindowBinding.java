/*
 * Abstract binding for the PHR popup window layout, which exposes no view fields. Its static
 * factories inflate layout_phr_popup_window or bind an existing view. The non-deprecated overloads
 * pass DataBindingUtil's default component to the Object-typed overloads, which do the work
 * through ViewDataBinding.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public abstract class LayoutPhrPopupWindowBinding extends ViewDataBinding {
  /**
   * Takes no view arguments, because the layout has no views with ids beyond the root.
   */
  protected LayoutPhrPopupWindowBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutPhrPopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set on DataBindingUtil, which may be null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static LayoutPhrPopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout params for the inflated view.
    return ViewDataBinding.<LayoutPhrPopupWindowBinding>inflateInternal(inflater, R.layout.layout_phr_popup_window, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPhrPopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static LayoutPhrPopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false mean the view is inflated detached, with no parent layout params.
    return ViewDataBinding.<LayoutPhrPopupWindowBinding>inflateInternal(inflater, R.layout.layout_phr_popup_window, null, false, component);
  }

  public static LayoutPhrPopupWindowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static LayoutPhrPopupWindowBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a layout_phr_popup_window hierarchy.
    return (LayoutPhrPopupWindowBinding)bind(component, view, R.layout.layout_phr_popup_window);
  }
}
