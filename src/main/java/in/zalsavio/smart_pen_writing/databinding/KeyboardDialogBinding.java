package in.zalsavio.smart_pen_writing.databinding;

import android.inputmethodservice.KeyboardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.smart_pen_writing.R;

/**
 * Typed view references for keyboard_dialog. Here defaultKeyboardView is the platform
 * android.inputmethodservice.KeyboardView, unlike the app's own class in FormKeyboardViewBinding.
 */
public abstract class KeyboardDialogBinding extends ViewDataBinding {
  @NonNull
  public final KeyboardView defaultKeyboardView;

  @NonNull
  public final EditText editText;

  /**
   * The parameter order, keyboard view first and then edit text, must match what the concrete
   * binding passes.
   */
  protected KeyboardDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      KeyboardView defaultKeyboardView, EditText editText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.defaultKeyboardView = defaultKeyboardView;
    this.editText = editText;
  }

  @NonNull
  public static KeyboardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so that app-wide binding adapters apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.keyboard_dialog, root, attachToRoot, component) */

  @Deprecated
  @NonNull
  public static KeyboardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes the concrete binding, so the cast holds only for keyboard_dialog.
    return ViewDataBinding.<KeyboardDialogBinding>inflateInternal(inflater, R.layout.keyboard_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static KeyboardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The caller must attach getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.keyboard_dialog, null, false, component) */

  @Deprecated
  @NonNull
  public static KeyboardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<KeyboardDialogBinding>inflateInternal(inflater, R.layout.keyboard_dialog, null, false, component);
  }

  public static KeyboardDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component) */

  @Deprecated
  public static KeyboardDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from keyboard_dialog for this cast to hold.
    return (KeyboardDialogBinding)bind(component, view, R.layout.keyboard_dialog);
  }
}
