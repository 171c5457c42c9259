/*
 * Abstract data-binding class for the realtime split view widget layout, holding final references
 * to 25 of its views: thirteen image buttons, three text buttons, a RecyclerView, two text labels,
 * a plain View, two layouts, and three views of the app's own types. The static inflate overloads
 * end in ViewDataBinding.inflateInternal and the bind overloads in ViewDataBinding's bind, all
 * with R.layout.layout_realtime_split_view_widget, and the library returns the concrete subclass
 * that supplies the views. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(). The fields are set once in the constructor and never
 * reassigned.
 */
package in.zalsavio.smart_pen_writing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.uicommon.InlineWritingView;
import in.zalsavio.smart_pen_writing.uicommon.KeyboardView;
import in.zalsavio.smart_pen_writing.uicommon.widget.EditTextSelectable;

public abstract class LayoutRealtimeSplitViewWidgetBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton autoFormatButton;

  @NonNull
  public final ImageButton backSpaceButton;

  @NonNull
  public final View buttonDivier;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ImageButton clearButton;

  @NonNull
  public final KeyboardView defaultKeyboardView;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final ImageButton emptySpaceButton;

  @NonNull
  public final ImageButton enterKeyButton;

  @NonNull
  public final ImageButton eraseButton;

  @NonNull
  public final ImageButton keyboardInputButton;

  @NonNull
  public final ImageButton moveLeftButton;

  @NonNull
  public final ImageButton moveRightButton;

  @NonNull
  public final Button okButton;

  @NonNull
  public final ImageButton penInputButton;

  @NonNull
  public final EditTextSelectable recognizedTextView;

  /**
   * The root here is a LinearLayoutCompat, not the ConstraintLayout used by the prescription
   * layouts.
   */
  @NonNull
  public final LinearLayoutCompat rootLayout;

  @NonNull
  public final ImageButton showContentTemplatesButton;

  @NonNull
  public final RecyclerView suggestionsRecyclerView;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final LinearLayout toolbarLayout;

  @NonNull
  public final ImageButton touchInputButton;

  @NonNull
  public final ImageButton voiceInputButton;

  @NonNull
  public final AppCompatTextView voiceInputStatus;

  @NonNull
  public final InlineWritingView writingView;

  /**
   * Subclasses pass all 25 views in this order, which is the alphabetical order of the field
   * names. Thirteen parameters are ImageButton and three are Button, so swapping two of the same
   * type still compiles but stores the wrong view, for example okButton and cancelButton.
   */
  protected LayoutRealtimeSplitViewWidgetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton autoFormatButton, ImageButton backSpaceButton,
      View buttonDivier, Button cancelButton, ImageButton clearButton,
      KeyboardView defaultKeyboardView, Button deleteButton, ImageButton emptySpaceButton,
      ImageButton enterKeyButton, ImageButton eraseButton, ImageButton keyboardInputButton,
      ImageButton moveLeftButton, ImageButton moveRightButton, Button okButton,
      ImageButton penInputButton, EditTextSelectable recognizedTextView,
      LinearLayoutCompat rootLayout, ImageButton showContentTemplatesButton,
      RecyclerView suggestionsRecyclerView, TextView titleLabel, LinearLayout toolbarLayout,
      ImageButton touchInputButton, ImageButton voiceInputButton,
      AppCompatTextView voiceInputStatus, InlineWritingView writingView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autoFormatButton = autoFormatButton;
    this.backSpaceButton = backSpaceButton;
    this.buttonDivier = buttonDivier;
    this.cancelButton = cancelButton;
    this.clearButton = clearButton;
    this.defaultKeyboardView = defaultKeyboardView;
    this.deleteButton = deleteButton;
    this.emptySpaceButton = emptySpaceButton;
    this.enterKeyButton = enterKeyButton;
    this.eraseButton = eraseButton;
    this.keyboardInputButton = keyboardInputButton;
    this.moveLeftButton = moveLeftButton;
    this.moveRightButton = moveRightButton;
    this.okButton = okButton;
    this.penInputButton = penInputButton;
    this.recognizedTextView = recognizedTextView;
    this.rootLayout = rootLayout;
    this.showContentTemplatesButton = showContentTemplatesButton;
    this.suggestionsRecyclerView = suggestionsRecyclerView;
    this.titleLabel = titleLabel;
    this.toolbarLayout = toolbarLayout;
    this.touchInputButton = touchInputButton;
    this.voiceInputButton = voiceInputButton;
    this.voiceInputStatus = voiceInputStatus;
    this.writingView = writingView;
  }

  @NonNull
  public static LayoutRealtimeSplitViewWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; for example inflate(inflater, parent, false) inflates
    // with parent's layout parameters but leaves attaching to the caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static LayoutRealtimeSplitViewWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding, typed by the explicit type
    // argument.
    return ViewDataBinding.<LayoutRealtimeSplitViewWidgetBinding>inflateInternal(inflater, R.layout.layout_realtime_split_view_widget, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutRealtimeSplitViewWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attachToRoot false, reached through the
    // two-argument overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static LayoutRealtimeSplitViewWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root's XML layout parameters are not resolved and the tree starts
    // detached.
    return ViewDataBinding.<LayoutRealtimeSplitViewWidgetBinding>inflateInternal(inflater, R.layout.layout_realtime_split_view_widget, null, false, component);
  }

  public static LayoutRealtimeSplitViewWidgetBinding bind(@NonNull View view) {
    // Wraps an existing view tree from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static LayoutRealtimeSplitViewWidgetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the ViewDataBinding returned by the base bind to this type.
    return (LayoutRealtimeSplitViewWidgetBinding)bind(component, view, R.layout.layout_realtime_split_view_widget);
  }
}
