/*
 * Gives typed access to the views of the layout_presc_dosage_qty_unit layout: six quantity label
 * Buttons, a MaterialAutoCompleteTextView, a FrameLayout and the root ConstraintLayout. The
 * inflate overloads create the hierarchy through ViewDataBinding.inflateInternal, and the bind
 * overloads wrap one that already exists. Each short overload supplies
 * DataBindingUtil.getDefaultComponent() and forwards to its deprecated twin, which makes the
 * library call.
 */
package in.zalsavio.smart_pen_writing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import in.zalsavio.smart_pen_writing.R;

/**
 * Abstract: instances are made only through inflate or bind, which return a concrete subclass.
 */
public abstract class LayoutPrescDosageQtyUnitBinding extends ViewDataBinding {
  /**
   * The six labels are Buttons, so each needs its own click listener to react to a choice.
   */
  @NonNull
  public final Button dosageQty1Label;

  @NonNull
  public final Button dosageQty2Label;

  @NonNull
  public final Button dosageQty3Label;

  @NonNull
  public final Button dosageQty4Label;

  @NonNull
  public final Button dosageQty5Label;

  /**
   * Its type is MaterialAutoCompleteTextView, so its choices come through an adapter, as with any
   * AutoCompleteTextView, rather than through Spinner methods.
   */
  @NonNull
  public final MaterialAutoCompleteTextView dosageQty5Spinner;

  @NonNull
  public final Button dosageQty6Label;

  /**
   * A FrameLayout container; the concrete subclass takes it from slot 7.
   */
  @NonNull
  public final FrameLayout dropDownOptionsLayout;

  /**
   * The root of the layout, taken from binding slot 0.
   */
  @NonNull
  public final ConstraintLayout qtyUnitListLayout;

  /**
   * Parameters follow the alphabetical order of the field names, so dosageQty5Spinner comes before
   * dosageQty6Label. A subclass must pass the views in exactly this order.
   */
  protected LayoutPrescDosageQtyUnitBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button dosageQty1Label, Button dosageQty2Label, Button dosageQty3Label,
      Button dosageQty4Label, Button dosageQty5Label,
      MaterialAutoCompleteTextView dosageQty5Spinner, Button dosageQty6Label,
      FrameLayout dropDownOptionsLayout, ConstraintLayout qtyUnitListLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dosageQty1Label = dosageQty1Label;
    this.dosageQty2Label = dosageQty2Label;
    this.dosageQty3Label = dosageQty3Label;
    this.dosageQty4Label = dosageQty4Label;
    this.dosageQty5Label = dosageQty5Label;
    this.dosageQty5Spinner = dosageQty5Spinner;
    this.dosageQty6Label = dosageQty6Label;
    this.dropDownOptionsLayout = dropDownOptionsLayout;
    this.qtyUnitListLayout = qtyUnitListLayout;
  }

  @NonNull
  public static LayoutPrescDosageQtyUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forwards with the default component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutPrescDosageQtyUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent false, parent is used only for layout parameters and the root is not
    // added to it.
    return ViewDataBinding.<LayoutPrescDosageQtyUnitBinding>inflateInternal(inflater, R.layout.layout_presc_dosage_qty_unit, parent, attachToParent, component);
  }

  @NonNull
  public static LayoutPrescDosageQtyUnitBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutPrescDosageQtyUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false to the library.
    return ViewDataBinding.<LayoutPrescDosageQtyUnitBinding>inflateInternal(inflater, R.layout.layout_presc_dosage_qty_unit, null, false, component);
  }

  /**
   * The view must be the root of a layout_presc_dosage_qty_unit hierarchy.
   */
  public static LayoutPrescDosageQtyUnitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutPrescDosageQtyUnitBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the library's result to this type.
    return (LayoutPrescDosageQtyUnitBinding)bind(component, view, R.layout.layout_presc_dosage_qty_unit);
  }
}
