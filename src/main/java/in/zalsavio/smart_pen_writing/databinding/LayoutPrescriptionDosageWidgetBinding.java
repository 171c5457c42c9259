/*
 * Gives typed access to the 22 views and nested bindings of the layout_prescription_dosage_widget
 * layout. Three fields hold binding objects rather than views: dosageFormLayout,
 * optionSelectionLayout and qtyKeyboardLayout. Their inner views are reached through them, for
 * example qtyKeyboardLayout.numericOneKey. The inflate overloads create the hierarchy through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap an existing one. Each short
 * overload adds DataBindingUtil.getDefaultComponent() and forwards to its deprecated twin.
 */
package in.zalsavio.smart_pen_writing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.smart_pen_writing.R;

/**
 * Abstract: callers get a concrete subclass only through inflate or bind.
 */
public abstract class LayoutPrescriptionDosageWidgetBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button clearButton;

  /**
   * An ImageButton, unlike cancelButton and clearButton, which are Buttons.
   */
  @NonNull
  public final ImageButton dismissButton;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View divider;

  /**
   * A FrameLayout, separate from the dosageFormLayout binding held below.
   */
  @NonNull
  public final FrameLayout dosageFormContainer;

  /**
   * Held as a binding object, so the views it contains are reached through its own fields.
   */
  @NonNull
  public final LayoutPrescriptionDosageWidgetFormBinding dosageFormLayout;

  /**
   * getCheckedRadioButtonId() on a RadioGroup returns -1 when nothing is checked, so a handler
   * must cope with no selection.
   */
  @NonNull
  public final RadioGroup dosageTypeRadioGroup;

  /**
   * A RecyclerView shows no rows until it has both a layout manager and an adapter.
   */
  @NonNull
  public final RecyclerView dosagesRecyclerView;

  @NonNull
  public final ConstraintLayout footerButtonBar;

  @NonNull
  public final RadioButton infusionDosageRadioButton;

  /**
   * nextButton, okButton and previousButton are ImageButtons, each needing its own listener.
   */
  @NonNull
  public final ImageButton nextButton;

  @NonNull
  public final ImageButton okButton;

  /**
   * A Button separate from the okButton ImageButton; wiring one does not wire the other.
   */
  @NonNull
  public final Button okFooterButton;

  /**
   * A nested LayoutPrescDosageQtyUnitBinding, so the unit views are reached as, for example,
   * optionSelectionLayout.dosageQty1Label, with qtyUnitListLayout as its root.
   */
  @NonNull
  public final LayoutPrescDosageQtyUnitBinding optionSelectionLayout;

  @NonNull
  public final ImageButton previousButton;

  /**
   * A nested LayoutPrescDosageNumericalKeyboardBinding, so keys are reached as, for example,
   * qtyKeyboardLayout.numericZeroKey, with keyboardLayout as its root.
   */
  @NonNull
  public final LayoutPrescDosageNumericalKeyboardBinding qtyKeyboardLayout;

  @NonNull
  public final RadioButton regularDosageRadioButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RadioButton taperingDosageRadioButton;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final ConstraintLayout toolbarContainerLayout;

  @NonNull
  public final RadioButton variableDosageRadioButton;

  /**
   * The 22 parameters follow the alphabetical order of the field names and mix view and binding
   * types. A subclass must pass them in exactly this order, because swapping two of the same type
   * still compiles.
   */
  protected LayoutPrescriptionDosageWidgetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button cancelButton, Button clearButton, ImageButton dismissButton,
      View divider, FrameLayout dosageFormContainer,
      LayoutPrescriptionDosageWidgetFormBinding dosageFormLayout, RadioGroup dosageTypeRadioGroup,
      RecyclerView dosagesRecyclerView, ConstraintLayout footerButtonBar,
      RadioButton infusionDosageRadioButton, ImageButton nextButton, ImageButton okButton,
      Button okFooterButton, LayoutPrescDosageQtyUnitBinding optionSelectionLayout,
      ImageButton previousButton, LayoutPrescDosageNumericalKeyboardBinding qtyKeyboardLayout,
      RadioButton regularDosageRadioButton, ConstraintLayout rootLayout,
      RadioButton taperingDosageRadioButton, TextView titleLabel,
      ConstraintLayout toolbarContainerLayout, RadioButton variableDosageRadioButton) {
    // The base class receives only the component, the root and the observable field count; every
    // view is kept in the fields set below.
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.clearButton = clearButton;
    this.dismissButton = dismissButton;
    this.divider = divider;
    this.dosageFormContainer = dosageFormContainer;
    this.dosageFormLayout = dosageFormLayout;
    this.dosageTypeRadioGroup = dosageTypeRadioGroup;
    this.dosagesRecyclerView = dosagesRecyclerView;
    this.footerButtonBar = footerButtonBar;
    this.infusionDosageRadioButton = infusionDosageRadioButton;
    this.nextButton = nextButton;
    this.okButton = okButton;
    this.okFooterButton = okFooterButton;
    this.optionSelectionLayout = optionSelectionLayout;
    this.previousButton = previousButton;
    this.qtyKeyboardLayout = qtyKeyboardLayout;
    this.regularDosageRadioButton = regularDosageRadioButton;
    this.rootLayout = rootLayout;
    this.taperingDosageRadioButton = taperingDosageRadioButton;
    this.titleLabel = titleLabel;
    this.toolbarContainerLayout = toolbarContainerLayout;
    this.variableDosageRadioButton = variableDosageRadioButton;
  }

  @NonNull
  public static LayoutPrescriptionDosageWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forwards with the default component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutPrescriptionDosageWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent false, the root is returned unattached and parent is used only for
    // layout parameters.
    return ViewDataBinding.<LayoutPrescriptionDosageWidgetBinding>inflateInternal(inflater, R.layout.layout_prescription_dosage_widget, parent, attachToParent, component);
  }

  @NonNull
  public static LayoutPrescriptionDosageWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutPrescriptionDosageWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false to the library.
    return ViewDataBinding.<LayoutPrescriptionDosageWidgetBinding>inflateInternal(inflater, R.layout.layout_prescription_dosage_widget, null, false, component);
  }

  /**
   * The view must be the root of a layout_prescription_dosage_widget hierarchy.
   */
  public static LayoutPrescriptionDosageWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutPrescriptionDosageWidgetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the library's ViewDataBinding result to this type.
    return (LayoutPrescriptionDosageWidgetBinding)bind(component, view, R.layout.layout_prescription_dosage_widget);
  }
}
