/*
 * Holds typed references to every view of the numeric keyboard widget layout and provides static
 * factories that create or attach them. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.layout_numeric_keyboard_widget, and each bind
 * overload ends in ViewDataBinding.bind for the same layout. In both cases the data binding
 * library builds the concrete subclass, and that subclass fills every final field once through the
 * protected constructor. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one.
 */
package in.zalsavio.smart_pen_writing.databinding;

import android.inputmethodservice.KeyboardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.LineChart;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.uicommon.widget.EditText;

public abstract class LayoutNumericKeyboardWidgetBinding extends ViewDataBinding {
  @NonNull
  public final View buttonDivier;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ConstraintLayout formChartLayout;

  @NonNull
  public final ConstraintLayout formLayout;

  @NonNull
  public final EditText inputValueEditText;

  @NonNull
  public final KeyboardView keyboardView;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final TextView messageLabel;

  @NonNull
  public final Button okButton;

  @NonNull
  public final ProgressBar progressBarView;

  @NonNull
  public final TextView progressBarViewLabel;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final Spinner unitSpinner;

  /**
   * The subclass must pass the views in exactly this parameter order. cancelButton and okButton
   * are both Button, and several fields share the TextView and ConstraintLayout types, so a
   * swapped argument would still compile but would wire the wrong view. _localFieldCount goes to
   * ViewDataBinding and sets how many observed fields the subclass tracks.
   */
  protected LayoutNumericKeyboardWidgetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View buttonDivier, Button cancelButton, ConstraintLayout formChartLayout,
      ConstraintLayout formLayout, EditText inputValueEditText, KeyboardView keyboardView,
      LineChart lineChart, TextView messageLabel, Button okButton, ProgressBar progressBarView,
      TextView progressBarViewLabel, ConstraintLayout rootLayout, TextView titleLabel,
      ConstraintLayout titleLayout, Spinner unitSpinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonDivier = buttonDivier;
    this.cancelButton = cancelButton;
    this.formChartLayout = formChartLayout;
    this.formLayout = formLayout;
    this.inputValueEditText = inputValueEditText;
    this.keyboardView = keyboardView;
    this.lineChart = lineChart;
    this.messageLabel = messageLabel;
    this.okButton = okButton;
    this.progressBarView = progressBarView;
    this.progressBarViewLabel = progressBarViewLabel;
    this.rootLayout = rootLayout;
    this.titleLabel = titleLabel;
    this.titleLayout = titleLayout;
    this.unitSpinner = unitSpinner;
  }

  /**
   * root supplies the layout parameters for the inflated tree, and attachToRoot decides whether
   * that tree is also added to root. The default binding component is used.
   */
  @NonNull
  public static LayoutNumericKeyboardWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component argument may be null. This overload and the other three factories all resolve
   * the same layout id, so all of them yield the same concrete type.
   */
  @NonNull
  @Deprecated
  public static LayoutNumericKeyboardWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutNumericKeyboardWidgetBinding>inflateInternal(inflater, R.layout.layout_numeric_keyboard_widget, root, attachToRoot, component);
  }

  /**
   * With no parent, LayoutInflater does not apply the layout_ attributes on the layout's root
   * element, so the caller must set layout parameters when it adds the view.
   */
  @NonNull
  public static LayoutNumericKeyboardWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null root and false for attachToRoot, which detaches the result, matching the
   * two-argument inflate.
   */
  @NonNull
  @Deprecated
  public static LayoutNumericKeyboardWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutNumericKeyboardWidgetBinding>inflateInternal(inflater, R.layout.layout_numeric_keyboard_widget, null, false, component);
  }

  /**
   * Wraps a view tree that was already inflated instead of inflating a new one, using the default
   * component.
   */
  @NonNull
  public static LayoutNumericKeyboardWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view was inflated from layout_numeric_keyboard_widget, because
   * ViewDataBinding.bind is asked for exactly that layout id.
   */
  @NonNull
  @Deprecated
  public static LayoutNumericKeyboardWidgetBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (LayoutNumericKeyboardWidgetBinding)bind(component, view, R.layout.layout_numeric_keyboard_widget);
  }
}
