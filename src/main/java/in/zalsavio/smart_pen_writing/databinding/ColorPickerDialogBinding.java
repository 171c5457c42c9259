package in.zalsavio.smart_pen_writing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.uicommon.widget.ExpandableHeightView;

/**
 * Typed view reference for the color_picker_dialog layout. The field is final and tied to a view
 * id in that layout, so it always returns the same view object.
 */
public abstract class ColorPickerDialogBinding extends ViewDataBinding {
  @NonNull
  public final ExpandableHeightView gridViewColorPalette;

  /**
   * Called by the concrete binding once the views are resolved. _localFieldCount is the number of
   * observable fields that subclass tracks.
   */
  protected ColorPickerDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExpandableHeightView gridViewColorPalette) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gridViewColorPalette = gridViewColorPalette;
  }

  @NonNull
  public static ColorPickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the app-wide default component so that binding adapters registered through
    // DataBindingUtil still apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.color_picker_dialog, root, attachToRoot, component) */

  @Deprecated
  @NonNull
  public static ColorPickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, and inflateInternal picks the concrete binding from it. The
    // cast to this type therefore only holds for color_picker_dialog.
    return ViewDataBinding.<ColorPickerDialogBinding>inflateInternal(inflater, R.layout.color_picker_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static ColorPickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching. The caller must add getRoot() to a view tree
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.color_picker_dialog, null, false, component) */

  @Deprecated
  @NonNull
  public static ColorPickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ColorPickerDialogBinding>inflateInternal(inflater, R.layout.color_picker_dialog, null, false, component);
  }

  public static ColorPickerDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component) */

  @Deprecated
  public static ColorPickerDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from a color_picker_dialog inflation. The cast only holds for that
    // layout.
    return (ColorPickerDialogBinding)bind(component, view, R.layout.color_picker_dialog);
  }
}
