/*
 * Declares final, typed handles to seven views of the keyboard dialog layout and the static
 * factories that create bindings for it. The inflate overloads pass this layout resource to
 * ViewDataBinding.inflateInternal, and the bind overloads pass it to the library's bind lookup.
 * Overloads without a component use DataBindingUtil.getDefaultComponent(). No root-layout field is
 * declared, so the root is only handed to the parent constructor.
 */
package in.zalsavio.smart_pen_writing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.uicommon.KeyboardView;

public abstract class LayoutKeyboardDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView changeEditTextLabel;

  @NonNull
  public final KeyboardView defaultKeyboardView;

  @NonNull
  public final ImageButton dismissButton;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final TextView recognizedTextLabel;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final ConstraintLayout titleLayout;

  /**
   * Views arrive in alphabetical field order. changeEditTextLabel, recognizedTextLabel and
   * titleLabel are all TextViews, so swapping any two of them would still compile.
   */
  protected LayoutKeyboardDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView changeEditTextLabel, KeyboardView defaultKeyboardView, ImageButton dismissButton,
      AppCompatEditText editText, TextView recognizedTextLabel, TextView titleLabel,
      ConstraintLayout titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.changeEditTextLabel = changeEditTextLabel;
    this.defaultKeyboardView = defaultKeyboardView;
    this.dismissButton = dismissButton;
    this.editText = editText;
    this.recognizedTextLabel = recognizedTextLabel;
    this.titleLabel = titleLabel;
    this.titleLayout = titleLayout;
  }

  @NonNull
  public static LayoutKeyboardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice and adds only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutKeyboardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a non-null root still supplies layout parameters for the inflated
    // root view.
    return ViewDataBinding.<LayoutKeyboardDialogBinding>inflateInternal(inflater, R.layout.layout_keyboard_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutKeyboardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutKeyboardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached and without a parent, so the caller places the returned root view.
    return ViewDataBinding.<LayoutKeyboardDialogBinding>inflateInternal(inflater, R.layout.layout_keyboard_dialog, null, false, component);
  }

  public static LayoutKeyboardDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutKeyboardDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a tree inflated from the keyboard dialog layout; the library's
    // result is cast to this type.
    return (LayoutKeyboardDialogBinding)bind(component, view, R.layout.layout_keyboard_dialog);
  }
}
