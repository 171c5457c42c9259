/*
 * Holds typed references to seven views of the layout_phr_select_image_widget layout, so callers
 * reach them as fields instead of looking them up by ID. Instances come only from the static
 * methods, which hand the work to the data binding library: the inflate overloads create a new
 * view hierarchy, and the bind overloads wrap a hierarchy that already exists. Each overload
 * without a component argument passes DataBindingUtil.getDefaultComponent() to its deprecated
 * twin, so those twins are where every call ends up.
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

import in.zalsavio.smart_pen_writing.R;

/**
 * Abstract: callers never construct it directly, and they receive a concrete subclass through
 * inflate or bind typed as this class.
 */
public abstract class LayoutPhrSelectImageWidgetBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ConstraintLayout confirmButtonsLayout;

  @NonNull
  public final TextView fieldNameLabel;

  @NonNull
  public final TextView fromCameraButton;

  @NonNull
  public final TextView fromGalleryButton;

  @NonNull
  public final TextView messageLabel;

  @NonNull
  public final Button removeButton;

  /**
   * Protected so that only a subclass can supply the views; each argument goes into a final field,
   * so the references stay fixed for the life of the binding.
   */
  protected LayoutPhrSelectImageWidgetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button cancelButton, ConstraintLayout confirmButtonsLayout,
      TextView fieldNameLabel, TextView fromCameraButton, TextView fromGalleryButton,
      TextView messageLabel, Button removeButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.confirmButtonsLayout = confirmButtonsLayout;
    this.fieldNameLabel = fieldNameLabel;
    this.fromCameraButton = fromCameraButton;
    this.fromGalleryButton = fromGalleryButton;
    this.messageLabel = messageLabel;
    this.removeButton = removeButton;
  }

  @NonNull
  public static LayoutPhrSelectImageWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses whatever component was registered as the default, which may be null if none was set.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutPhrSelectImageWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // When attachToParent is false, the returned root is not added to parent, but parent can still
    // supply layout parameters, as with LayoutInflater.
    return ViewDataBinding.<LayoutPhrSelectImageWidgetBinding>inflateInternal(inflater, R.layout.layout_phr_select_image_widget, parent, attachToParent, component);
  }

  @NonNull
  public static LayoutPhrSelectImageWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutPhrSelectImageWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutPhrSelectImageWidgetBinding>inflateInternal(inflater, R.layout.layout_phr_select_image_widget, null, false, component);
  }

  /**
   * The view must be the root of an inflated layout_phr_select_image_widget hierarchy, because the
   * library matches it against that layout ID.
   */
  public static LayoutPhrSelectImageWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutPhrSelectImageWidgetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because the inherited bind returns the base ViewDataBinding type.
    return (LayoutPhrSelectImageWidgetBinding)bind(component, view, R.layout.layout_phr_select_image_widget);
  }
}
