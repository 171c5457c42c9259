/*
 * Gives typed access to the keyboard view and edit text of the keyboard_dialog layout, and the
 * static ways to obtain such a binding. Each inflate or bind overload without a component argument
 * fills in DataBindingUtil's default component. It then forwards to its deprecated twin, which
 * inflates or binds R.layout.keyboard_dialog through ViewDataBinding.
 */
package in.zalsavio.videocon.databinding;

import android.inputmethodservice.KeyboardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public abstract class KeyboardDialogBinding extends ViewDataBinding {
  @NonNull
  public final KeyboardView defaultKeyboardView;

  @NonNull
  public final EditText editText;

  /**
   * Subclasses pass in both views already found under the root. The fields are final, so both must
   * be known before this constructor runs.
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
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static KeyboardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<KeyboardDialogBinding>inflateInternal(inflater, R.layout.keyboard_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static KeyboardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static KeyboardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflating with no parent and attachToRoot false leaves the new view detached. The caller
    // must add getRoot() to a container itself.
    return ViewDataBinding.<KeyboardDialogBinding>inflateInternal(inflater, R.layout.keyboard_dialog, null, false, component);
  }

  @NonNull
  public static KeyboardDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static KeyboardDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast throws ClassCastException if the binding obtained for the view is not of this type.
    return (KeyboardDialogBinding)bind(component, view, R.layout.keyboard_dialog);
  }
}
