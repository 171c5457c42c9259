/*
 * Gives typed access to the views of the layout_presc_dosage_numerical_keyboard layout: the root
 * ConstraintLayout, four Guidelines, and a set of key views. The inflate overloads build a fresh
 * hierarchy through ViewDataBinding.inflateInternal. The bind overloads attach to a hierarchy
 * already inflated from the same layout. Each short overload adds
 * DataBindingUtil.getDefaultComponent() and forwards to the deprecated overload that takes an
 * explicit component, so every path ends in one of two library calls.
 */
package in.zalsavio.smart_pen_writing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.smart_pen_writing.R;

/**
 * Abstract: a concrete subclass fills the fields, and callers see only this type.
 */
public abstract class LayoutPrescDosageNumericalKeyboardBinding extends ViewDataBinding {
  /**
   * Unlike every other key here, the backspace key is an ImageButton, so code that handles all
   * keys as Button must treat this one separately.
   */
  @NonNull
  public final ImageButton actionBackspaceKey;

  /**
   * The delete key is a plain Button, a different widget type from the backspace key above.
   */
  @NonNull
  public final Button actionDeleteKey;

  /**
   * ConstraintLayout guidelines only position other views; they draw nothing and take no clicks,
   * so they need no listeners.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  /**
   * The keyboard's root view; the concrete subclass takes it from binding slot 0.
   */
  @NonNull
  public final ConstraintLayout keyboardLayout;

  /**
   * The digit keys are declared in alphabetical order, not in their order on screen, so do not
   * rely on field order to walk the keypad.
   */
  @NonNull
  public final Button numericEightKey;

  @NonNull
  public final Button numericFiveKey;

  @NonNull
  public final Button numericFourKey;

  @NonNull
  public final Button numericHalfKey;

  @NonNull
  public final Button numericNineKey;

  @NonNull
  public final Button numericOneKey;

  @NonNull
  public final Button numericQuarterKey;

  @NonNull
  public final Button numericSevenKey;

  @NonNull
  public final Button numericSixKey;

  @NonNull
  public final Button numericThreeKey;

  @NonNull
  public final Button numericTwoKey;

  @NonNull
  public final Button numericZeroKey;

  @NonNull
  public final Button symbolHyphenKey;

  /**
   * Parameters follow the alphabetical order of the field names, and most of them are Buttons. A
   * subclass that passes two of them in swapped positions still compiles but wires the wrong key
   * to the wrong field.
   */
  protected LayoutPrescDosageNumericalKeyboardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton actionBackspaceKey, Button actionDeleteKey,
      Guideline guideline1, Guideline guideline2, Guideline guideline3, Guideline guideline4,
      ConstraintLayout keyboardLayout, Button numericEightKey, Button numericFiveKey,
      Button numericFourKey, Button numericHalfKey, Button numericNineKey, Button numericOneKey,
      Button numericQuarterKey, Button numericSevenKey, Button numericSixKey, Button numericThreeKey,
      Button numericTwoKey, Button numericZeroKey, Button symbolHyphenKey) {
    // _localFieldCount tells the base class how many observable fields the layout watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBackspaceKey = actionBackspaceKey;
    this.actionDeleteKey = actionDeleteKey;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.keyboardLayout = keyboardLayout;
    this.numericEightKey = numericEightKey;
    this.numericFiveKey = numericFiveKey;
    this.numericFourKey = numericFourKey;
    this.numericHalfKey = numericHalfKey;
    this.numericNineKey = numericNineKey;
    this.numericOneKey = numericOneKey;
    this.numericQuarterKey = numericQuarterKey;
    this.numericSevenKey = numericSevenKey;
    this.numericSixKey = numericSixKey;
    this.numericThreeKey = numericThreeKey;
    this.numericTwoKey = numericTwoKey;
    this.numericZeroKey = numericZeroKey;
    this.symbolHyphenKey = symbolHyphenKey;
  }

  @NonNull
  public static LayoutPrescDosageNumericalKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forwards with the default component, so callers that do not use a custom component need not
    // choose one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutPrescDosageNumericalKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // attachToParent decides whether the new root is added to parent immediately; when it is
    // false, the caller must add it later.
    return ViewDataBinding.<LayoutPrescDosageNumericalKeyboardBinding>inflateInternal(inflater, R.layout.layout_presc_dosage_numerical_keyboard, parent, attachToParent, component);
  }

  @NonNull
  public static LayoutPrescDosageNumericalKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the layout file may be ignored until it is
    // added to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutPrescDosageNumericalKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, matching the two-argument form above.
    return ViewDataBinding.<LayoutPrescDosageNumericalKeyboardBinding>inflateInternal(inflater, R.layout.layout_presc_dosage_numerical_keyboard, null, false, component);
  }

  /**
   * The view must be the root of a layout_presc_dosage_numerical_keyboard hierarchy; a view from
   * another layout does not match this layout ID.
   */
  public static LayoutPrescDosageNumericalKeyboardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutPrescDosageNumericalKeyboardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the library's ViewDataBinding result to this type.
    return (LayoutPrescDosageNumericalKeyboardBinding)bind(component, view, R.layout.layout_presc_dosage_numerical_keyboard);
  }
}
