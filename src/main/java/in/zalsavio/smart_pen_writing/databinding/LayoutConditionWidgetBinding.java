/*
 * Holds typed references to every view of the condition widget layout: a title toolbar with a
 * no-conditions checkbox and clear, cancel and OK buttons, scrollable form and text areas, a
 * writing view, voice and pen input buttons and an add button. Static inflate and bind calls all
 * resolve through ViewDataBinding for R.layout.layout_condition_widget, and the subclass found
 * there fills the final fields once through the protected constructor. Callers reach the views
 * only through these public fields, not through variables.
 */
package in.zalsavio.smart_pen_writing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.gridlayout.widget.GridLayout;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.uicommon.InlineWritingViewEx;

/**
 * Each public field is final and marked non-null, so a caller can use the views as soon as inflate
 * or bind returns.
 */
public abstract class LayoutConditionWidgetBinding extends ViewDataBinding {
  @NonNull
  public final Button addButton;

  /**
   * Both divider fields are typed as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View buttonDivier;

  @NonNull
  public final View buttonDivier2;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final CheckBox checkboxNoConditions;

  @NonNull
  public final Button clearFieldButton;

  @NonNull
  public final View divider;

  @NonNull
  public final GridLayout formLayout;

  /**
   * The form has two scroll containers: a vertical NestedScrollView and a HorizontalScrollView.
   */
  @NonNull
  public final NestedScrollView formLayoutScroll;

  @NonNull
  public final HorizontalScrollView formLayoutScrollView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final Button okButton;

  @NonNull
  public final ImageButton penInputButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final ConstraintLayout toolbarContainerLayout;

  @NonNull
  public final ImageButton voiceInputButton;

  @NonNull
  public final TextView widgetDisplayTextLabel;

  /**
   * The only field whose type is a project class rather than an Android or AndroidX widget.
   */
  @NonNull
  public final InlineWritingViewEx writingView;

  /**
   * The parameter order must match the order in which the subclass passes its views; two
   * parameters of the same type swapped here would compile but bind the wrong view.
   */
  protected LayoutConditionWidgetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button addButton, View buttonDivier, View buttonDivier2,
      Button cancelButton, CheckBox checkboxNoConditions, Button clearFieldButton, View divider,
      GridLayout formLayout, NestedScrollView formLayoutScroll,
      HorizontalScrollView formLayoutScrollView, FrameLayout frameLayout, Button okButton,
      ImageButton penInputButton, ConstraintLayout rootLayout, TextView titleLabel,
      ConstraintLayout toolbarContainerLayout, ImageButton voiceInputButton,
      TextView widgetDisplayTextLabel, InlineWritingViewEx writingView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addButton = addButton;
    this.buttonDivier = buttonDivier;
    this.buttonDivier2 = buttonDivier2;
    this.cancelButton = cancelButton;
    this.checkboxNoConditions = checkboxNoConditions;
    this.clearFieldButton = clearFieldButton;
    this.divider = divider;
    this.formLayout = formLayout;
    this.formLayoutScroll = formLayoutScroll;
    this.formLayoutScrollView = formLayoutScrollView;
    this.frameLayout = frameLayout;
    this.okButton = okButton;
    this.penInputButton = penInputButton;
    this.rootLayout = rootLayout;
    this.titleLabel = titleLabel;
    this.toolbarContainerLayout = toolbarContainerLayout;
    this.voiceInputButton = voiceInputButton;
    this.widgetDisplayTextLabel = widgetDisplayTextLabel;
    this.writingView = writingView;
  }

  @NonNull
  public static LayoutConditionWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes on the component DataBindingUtil holds as its default, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutConditionWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the caller must attach the returned root view.
    return ViewDataBinding.<LayoutConditionWidgetBinding>inflateInternal(inflater, R.layout.layout_condition_widget, null, false, component);
  }

  @NonNull
  public static LayoutConditionWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and forwards root and attachToRoot unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutConditionWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Forwards the caller's parent and attach choice to inflateInternal along with this layout id.
    return ViewDataBinding.<LayoutConditionWidgetBinding>inflateInternal(inflater, R.layout.layout_condition_widget, root, attachToRoot, component);
  }

  public static LayoutConditionWidgetBinding bind(@NonNull View view) {
    // Binds an already-inflated view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutConditionWidgetBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from layout_condition_widget.
    return (LayoutConditionWidgetBinding)bind(component, view, R.layout.layout_condition_widget);
  }
}
