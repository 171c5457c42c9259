/*
 * Declares the typed view fields for the dosage widget form layout, along with static factories
 * that produce them. The inflate overloads inflate
 * R.layout.layout_prescription_dosage_widget_form, and the bind overloads wrap an already inflated
 * view of that layout. Overloads without a component argument pass DataBindingUtil's default
 * component to the deprecated overloads that take one. The constructor only stores the views it is
 * given.
 */
package in.zalsavio.smart_pen_writing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.smart_pen_writing.R;

/**
 * The constructor is protected, so instances come from the static factories or from a subclass.
 */
public abstract class LayoutPrescriptionDosageWidgetFormBinding extends ViewDataBinding {
  @NonNull
  public final Button addButton;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final TextView displayTextLabel;

  /**
   * In the implementation this is slot 0, the layout's root view.
   */
  @NonNull
  public final ConstraintLayout dosageFormLayout;

  /**
   * Each property below has a Title and a Label TextView: quantity, quantity unit, frequency,
   * duration, duration unit and instruction.
   */
  @NonNull
  public final TextView durationLabel;

  @NonNull
  public final TextView durationTitle;

  @NonNull
  public final TextView durationUnitLabel;

  @NonNull
  public final TextView durationUnitTitle;

  @NonNull
  public final TextView frequencyLabel;

  @NonNull
  public final TextView frequencyTitle;

  @NonNull
  public final TextView instructionLabel;

  @NonNull
  public final TextView instructionTitle;

  @NonNull
  public final TextView qtyUnitLabel;

  @NonNull
  public final TextView qtyUnitTitle;

  @NonNull
  public final TextView quantityLabel;

  @NonNull
  public final TextView quantityTitle;

  /**
   * _localFieldCount is passed on to ViewDataBinding; each view is stored as given, with no null
   * checks.
   */
  protected LayoutPrescriptionDosageWidgetFormBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button addButton, Button deleteButton,
      TextView displayTextLabel, ConstraintLayout dosageFormLayout, TextView durationLabel,
      TextView durationTitle, TextView durationUnitLabel, TextView durationUnitTitle,
      TextView frequencyLabel, TextView frequencyTitle, TextView instructionLabel,
      TextView instructionTitle, TextView qtyUnitLabel, TextView qtyUnitTitle,
      TextView quantityLabel, TextView quantityTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addButton = addButton;
    this.deleteButton = deleteButton;
    this.displayTextLabel = displayTextLabel;
    this.dosageFormLayout = dosageFormLayout;
    this.durationLabel = durationLabel;
    this.durationTitle = durationTitle;
    this.durationUnitLabel = durationUnitLabel;
    this.durationUnitTitle = durationUnitTitle;
    this.frequencyLabel = frequencyLabel;
    this.frequencyTitle = frequencyTitle;
    this.instructionLabel = instructionLabel;
    this.instructionTitle = instructionTitle;
    this.qtyUnitLabel = qtyUnitLabel;
    this.qtyUnitTitle = qtyUnitTitle;
    this.quantityLabel = quantityLabel;
    this.quantityTitle = quantityTitle;
  }

  @NonNull
  public static LayoutPrescriptionDosageWidgetFormBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root is used only for
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutPrescriptionDosageWidgetFormBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutPrescriptionDosageWidgetFormBinding>inflateInternal(inflater, R.layout.layout_prescription_dosage_widget_form, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPrescriptionDosageWidgetFormBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutPrescriptionDosageWidgetFormBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, null and false are passed, so layout parameters on the layout's root element
    // are not resolved against a parent.
    return ViewDataBinding.<LayoutPrescriptionDosageWidgetFormBinding>inflateInternal(inflater, R.layout.layout_prescription_dosage_widget_form, null, false, component);
  }

  public static LayoutPrescriptionDosageWidgetFormBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutPrescriptionDosageWidgetFormBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from this layout and casts the binding returned for this
    // layout id.
    return (LayoutPrescriptionDosageWidgetFormBinding)bind(component, view, R.layout.layout_prescription_dosage_widget_form);
  }
}
