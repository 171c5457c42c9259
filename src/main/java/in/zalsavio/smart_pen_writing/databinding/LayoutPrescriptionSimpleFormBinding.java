/*
 * Declares the typed fields for the simple prescription form layout, plus static inflate and bind
 * factories for R.layout.layout_prescription_simple_form. Overloads without a component pass
 * DataBindingUtil's default component to the deprecated overloads that take one. The protected
 * constructor stores whatever a subclass supplies. Two of the fields hold child bindings for
 * included layouts rather than views.
 */
package in.zalsavio.smart_pen_writing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.smart_pen_writing.R;

public abstract class LayoutPrescriptionSimpleFormBinding extends ViewDataBinding {
  @NonNull
  public final Button clearButton;

  @NonNull
  public final FrameLayout dosageFormContainer;

  @NonNull
  public final ConstraintLayout keyboardLayout;

  @NonNull
  public final ImageButton nextButton;

  @Nullable
  public final LayoutPrescDosageQtyUnitBinding optionSelectionLayout;

  @NonNull
  public final ImageButton previousButton;

  @Nullable
  public final LayoutPrescDosageNumericalKeyboardBinding qtyKeyboardLayout;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView treatmentsRecyclerView;

  /**
   * Parameters follow the field names alphabetically. A subclass must pass views in exactly this
   * order, because several share a type (two ImageButtons, two ConstraintLayouts), so a swap would
   * still compile.
   */
  protected LayoutPrescriptionSimpleFormBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button clearButton, FrameLayout dosageFormContainer,
      ConstraintLayout keyboardLayout, ImageButton nextButton,
      LayoutPrescDosageQtyUnitBinding optionSelectionLayout, ImageButton previousButton,
      LayoutPrescDosageNumericalKeyboardBinding qtyKeyboardLayout, ConstraintLayout rootLayout,
      RecyclerView treatmentsRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clearButton = clearButton;
    this.dosageFormContainer = dosageFormContainer;
    this.keyboardLayout = keyboardLayout;
    this.nextButton = nextButton;
    this.optionSelectionLayout = optionSelectionLayout;
    this.previousButton = previousButton;
    this.qtyKeyboardLayout = qtyKeyboardLayout;
    this.rootLayout = rootLayout;
    this.treatmentsRecyclerView = treatmentsRecyclerView;
  }

  @NonNull
  public static LayoutPrescriptionSimpleFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutPrescriptionSimpleFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the simple form layout and returns its binding typed as this class.
    return ViewDataBinding.<LayoutPrescriptionSimpleFormBinding>inflateInternal(inflater, R.layout.layout_prescription_simple_form, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPrescriptionSimpleFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutPrescriptionSimpleFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, null and false are passed, so the inflated tree is not attached anywhere.
    return ViewDataBinding.<LayoutPrescriptionSimpleFormBinding>inflateInternal(inflater, R.layout.layout_prescription_simple_form, null, false, component);
  }

  public static LayoutPrescriptionSimpleFormBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutPrescriptionSimpleFormBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from this layout; the cast expects the binding for this layout
    // id.
    return (LayoutPrescriptionSimpleFormBinding)bind(component, view, R.layout.layout_prescription_simple_form);
  }
}
