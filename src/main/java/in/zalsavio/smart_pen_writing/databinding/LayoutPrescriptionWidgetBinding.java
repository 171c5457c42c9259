/*
 * Abstract data-binding class for the prescription widget layout: it keeps final references to the
 * layout's views plus the binding of its included simple form, and offers static factories to
 * create one. All inflate overloads end in ViewDataBinding.inflateInternal with
 * R.layout.layout_prescription_widget, and both bind overloads end in ViewDataBinding's bind with
 * the same id, so the library picks the concrete subclass that fills the fields. Overloads without
 * a component argument pass DataBindingUtil.getDefaultComponent(). The fields are assigned once in
 * the constructor and are final, so a binding always refers to the views of one inflated tree.
 */
package in.zalsavio.smart_pen_writing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public abstract class LayoutPrescriptionWidgetBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton advancedRadioButton;

  @NonNull
  public final ImageButton cancelButton;

  @NonNull
  public final Button cancelFooterButton;

  @NonNull
  public final ImageButton dismissButton;

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout footerButtonBar;

  @NonNull
  public final RadioGroup formTypeRadioGroup;

  @NonNull
  public final ImageButton okButton;

  @NonNull
  public final Button okFooterButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Not a View but the binding object of the included simple form layout; its views are reached
   * through that binding's own fields.
   */
  @NonNull
  public final LayoutPrescriptionSimpleFormBinding simpleFormLayout;

  @NonNull
  public final RadioButton simpleRadioButton;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final ConstraintLayout toolbarContainerLayout;

  @NonNull
  public final RecyclerView treatmentsRecyclerView;

  /**
   * Subclasses supply every view in this parameter order. _localFieldCount goes to ViewDataBinding
   * and counts the fields it observes, which is 1 in LayoutPrescriptionWidgetBindingImpl, for the
   * included form.
   */
  protected LayoutPrescriptionWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton advancedRadioButton, ImageButton cancelButton, Button cancelFooterButton,
      ImageButton dismissButton, View divider, ConstraintLayout footerButtonBar,
      RadioGroup formTypeRadioGroup, ImageButton okButton, Button okFooterButton,
      ConstraintLayout rootLayout, LayoutPrescriptionSimpleFormBinding simpleFormLayout,
      RadioButton simpleRadioButton, TextView titleLabel, ConstraintLayout toolbarContainerLayout,
      RecyclerView treatmentsRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.advancedRadioButton = advancedRadioButton;
    this.cancelButton = cancelButton;
    this.cancelFooterButton = cancelFooterButton;
    this.dismissButton = dismissButton;
    this.divider = divider;
    this.footerButtonBar = footerButtonBar;
    this.formTypeRadioGroup = formTypeRadioGroup;
    this.okButton = okButton;
    this.okFooterButton = okFooterButton;
    this.rootLayout = rootLayout;
    this.simpleFormLayout = simpleFormLayout;
    this.simpleRadioButton = simpleRadioButton;
    this.titleLabel = titleLabel;
    this.toolbarContainerLayout = toolbarContainerLayout;
    this.treatmentsRecyclerView = treatmentsRecyclerView;
  }

  @NonNull
  public static LayoutPrescriptionWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static LayoutPrescriptionWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutPrescriptionWidgetBinding>inflateInternal(inflater, R.layout.layout_prescription_widget, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPrescriptionWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static LayoutPrescriptionWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the tree is inflated detached, so the caller must add
    // binding.getRoot() to a view itself.
    return ViewDataBinding.<LayoutPrescriptionWidgetBinding>inflateInternal(inflater, R.layout.layout_prescription_widget, null, false, component);
  }

  public static LayoutPrescriptionWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static LayoutPrescriptionWidgetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because the base bind returns ViewDataBinding; view should be the root of
    // a tree inflated from this layout.
    return (LayoutPrescriptionWidgetBinding)bind(component, view, R.layout.layout_prescription_widget);
  }
}
