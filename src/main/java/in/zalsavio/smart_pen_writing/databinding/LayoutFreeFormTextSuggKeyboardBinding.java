/*
 * Declares typed, final handles to the views of the free-form text suggestion keyboard layout,
 * along with static factories that produce them. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout resource, and both bind overloads end in the
 * library's bind lookup for the same resource. Overloads that take no component pass
 * DataBindingUtil.getDefaultComponent(). Only the constructor fills the fields, and a concrete
 * subclass calls it with the views it has found in the inflated tree.
 */
package in.zalsavio.smart_pen_writing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.uicommon.KeyboardView;

public abstract class LayoutFreeFormTextSuggKeyboardBinding extends ViewDataBinding {
  @NonNull
  public final KeyboardView defaultKeyboardView;

  @NonNull
  public final ImageButton dismissButton;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ConstraintLayout keyboardLayout;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final Group suggestionsGroup;

  @NonNull
  public final RecyclerView suggestionsRecyclerView;

  @NonNull
  public final View suggestionsRecyclerViewDivider;

  /**
   * Parameters arrive in alphabetical field order, and each final field is assigned once here, so
   * the views a binding exposes stay the same for its whole lifetime.
   */
  protected LayoutFreeFormTextSuggKeyboardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, KeyboardView defaultKeyboardView, ImageButton dismissButton,
      EditText editText, ConstraintLayout keyboardLayout, FrameLayout rootLayout,
      Group suggestionsGroup, RecyclerView suggestionsRecyclerView,
      View suggestionsRecyclerViewDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.defaultKeyboardView = defaultKeyboardView;
    this.dismissButton = dismissButton;
    this.editText = editText;
    this.keyboardLayout = keyboardLayout;
    this.rootLayout = rootLayout;
    this.suggestionsGroup = suggestionsGroup;
    this.suggestionsRecyclerView = suggestionsRecyclerView;
    this.suggestionsRecyclerViewDivider = suggestionsRecyclerViewDivider;
  }

  @NonNull
  public static LayoutFreeFormTextSuggKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice and adds only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFreeFormTextSuggKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated layout is added to root. With false, a non-null root
    // still supplies layout parameters for the inflated root view.
    return ViewDataBinding.<LayoutFreeFormTextSuggKeyboardBinding>inflateInternal(inflater, R.layout.layout_free_form_text_sugg_keyboard, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutFreeFormTextSuggKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFreeFormTextSuggKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller decides where the returned root
    // view goes and its layout parameters come from there.
    return ViewDataBinding.<LayoutFreeFormTextSuggKeyboardBinding>inflateInternal(inflater, R.layout.layout_free_form_text_sugg_keyboard, null, false, component);
  }

  public static LayoutFreeFormTextSuggKeyboardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutFreeFormTextSuggKeyboardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of a tree inflated from this layout resource; the binding the
    // library returns is cast to this type.
    return (LayoutFreeFormTextSuggKeyboardBinding)bind(component, view, R.layout.layout_free_form_text_sugg_keyboard);
  }
}
