/*
 * Abstract binding for the suggestion keyboard layout. It exposes a close button, an input field,
 * a suggestions RecyclerView and a platform KeyboardView, all inside a ConstraintLayout root. The
 * static factories inflate layout_suggestion_keyboard or bind an existing view. The plain
 * overloads pass DataBindingUtil's default component to the deprecated Object-typed overloads,
 * which call ViewDataBinding's inflateInternal or bind.
 */
package in.zalsavio.videocon.databinding;

import android.inputmethodservice.KeyboardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.uicommon.widget.EditText;

public abstract class LayoutSuggestionKeyboardBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton closeButton;

  /**
   * This is android.inputmethodservice.KeyboardView, the platform keyboard widget, not a custom
   * view.
   */
  @NonNull
  public final KeyboardView defaultKeyboardView;

  /**
   * This EditText is the app's own in.zalsavio.videocon.uicommon.widget.EditText, not
   * android.widget.EditText. Code using the field must import that class.
   */
  @NonNull
  public final EditText editText;

  /**
   * The ConstraintLayout that is the layout's root; the concrete subclass fills it from slot 0.
   */
  @NonNull
  public final ConstraintLayout layoutKeyboardSuggestions;

  /**
   * The field is spelled sugestionsList to match the view id sugestions_list; renaming either
   * breaks the generated mapping.
   */
  @NonNull
  public final RecyclerView sugestionsList;

  /**
   * The views arrive already cast by the subclass in this parameter order; _localFieldCount is the
   * number of observable slots.
   */
  protected LayoutSuggestionKeyboardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton closeButton, KeyboardView defaultKeyboardView,
      EditText editText, ConstraintLayout layoutKeyboardSuggestions,
      RecyclerView sugestionsList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.defaultKeyboardView = defaultKeyboardView;
    this.editText = editText;
    this.layoutKeyboardSuggestions = layoutKeyboardSuggestions;
    this.sugestionsList = sugestionsList;
  }

  @NonNull
  public static LayoutSuggestionKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static LayoutSuggestionKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout params and the view is left detached.
    return ViewDataBinding.<LayoutSuggestionKeyboardBinding>inflateInternal(inflater, R.layout.layout_suggestion_keyboard, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSuggestionKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static LayoutSuggestionKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false inflate without a parent, so the root's layout params from the XML are
    // not applied.
    return ViewDataBinding.<LayoutSuggestionKeyboardBinding>inflateInternal(inflater, R.layout.layout_suggestion_keyboard, null, false, component);
  }

  public static LayoutSuggestionKeyboardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static LayoutSuggestionKeyboardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of a layout_suggestion_keyboard hierarchy.
    return (LayoutSuggestionKeyboardBinding)bind(component, view, R.layout.layout_suggestion_keyboard);
  }
}
