/*
 * Gives typed access to the views of the form_keyboard_view layout: a root FrameLayout, a custom
 * KeyboardView, an EditText, two image buttons, two text labels and two containers. Every inflate
 * and bind overload ends in the data binding library with this layout's id. The overloads without
 * a component argument supply DataBindingUtil's default component. The protected constructor
 * receives views already found by a concrete subclass and stores each one in a final field.
 */
package in.zalsavio.smart_pen_writing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.uicommon.KeyboardView;

/**
 * Instances come only from a subclass; callers use inflate or bind to get one.
 */
public abstract class FormKeyboardViewBinding extends ViewDataBinding {
  @NonNull
  public final KeyboardView defaultKeyboardView;

  @NonNull
  public final ImageButton dismissButton;

  @NonNull
  public final EditText editText;

  @NonNull
  public final LinearLayout keyboardDialog;

  @NonNull
  public final ConstraintLayout keyboardLayout;

  @NonNull
  public final ImageButton moveNextButton;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final TextView toolTipText;

  /**
   * Parameter order is alphabetical by field name. A subclass that passed two views of the same
   * type in swapped slots, such as the two ImageButtons, would still compile but would bind the
   * wrong views.
   */
  protected FormKeyboardViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      KeyboardView defaultKeyboardView, ImageButton dismissButton, EditText editText,
      LinearLayout keyboardDialog, ConstraintLayout keyboardLayout, ImageButton moveNextButton,
      FrameLayout rootLayout, TextView titleLabel, TextView toolTipText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.defaultKeyboardView = defaultKeyboardView;
    this.dismissButton = dismissButton;
    this.editText = editText;
    this.keyboardDialog = keyboardDialog;
    this.keyboardLayout = keyboardLayout;
    this.moveNextButton = moveNextButton;
    this.rootLayout = rootLayout;
    this.titleLabel = titleLabel;
    this.toolTipText = toolTipText;
  }

  /**
   * attachToRoot decides whether the new tree is added to root or only sized by it.
   */
  @NonNull
  public static FormKeyboardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.form_keyboard_view, root, attachToRoot, component) */

  @Deprecated
  @NonNull
  public static FormKeyboardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates through the library, so the binding is created along with the views and returned
    // typed.
    return ViewDataBinding.<FormKeyboardViewBinding>inflateInternal(inflater, R.layout.form_keyboard_view, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the returned tree is detached and its top-level layout parameters are
   * not resolved.
   */
  @NonNull
  public static FormKeyboardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.form_keyboard_view, null, false, component) */

  @Deprecated
  @NonNull
  public static FormKeyboardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FormKeyboardViewBinding>inflateInternal(inflater, R.layout.form_keyboard_view, null, false, component);
  }

  /**
   * The view must be the root of an inflated form_keyboard_view.
   */
  public static FormKeyboardViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component) */

  @Deprecated
  public static FormKeyboardViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Cast from the general binding type that the base bind returns.
    return (FormKeyboardViewBinding)bind(component, view, R.layout.form_keyboard_view);
  }
}
