/*
 * Exposes the views of the dialog for adding a custom practice bill item as typed, final fields.
 * These are a description, unit price, quantity and charges input, each with a TextInputLayout
 * wrapper, plus a billing-group spinner and two buttons. Static factories inflate
 * R.layout.dialog_custom_practice_bill_item_add or bind an existing view, filling in
 * DataBindingUtil's default component when none is passed. A subclass supplies the views through
 * the protected constructor.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.uicommon.widget.EditText;
import in.zalsavio.videocon.uicommon.widget.NumberPicker;

public abstract class DialogCustomPracticeBillItemAddBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonAdd;

  @NonNull
  public final Button buttonCancel;

  /**
   * The inner edit fields here are the app's EditText, and each sits inside the TextInputLayout of
   * matching name, such as textInputChargesField.
   */
  @NonNull
  public final EditText editTextChargesField;

  @NonNull
  public final EditText editTextDescriptionField;

  /**
   * Typed as the app's NumberPicker despite the editText prefix, so the quantity is read through
   * that widget, not as edit text.
   */
  @NonNull
  public final NumberPicker editTextQuantityField;

  @NonNull
  public final EditText editTextUnitPriceField;

  @NonNull
  public final TextView labelBillingGroup;

  /**
   * The billing-group choice; labelBillingGroup is its caption.
   */
  @NonNull
  public final AppCompatSpinner spinnerBillingGroup;

  @NonNull
  public final TextInputLayout textInputChargesField;

  @NonNull
  public final TextInputLayout textInputDescriptionField;

  @NonNull
  public final TextInputLayout textInputQuantityField;

  @NonNull
  public final TextInputLayout textInputUnitPriceField;

  /**
   * The argument order must match this list exactly; the four TextInputLayouts and three EditTexts
   * share types, so a swap compiles but wires the wrong widget.
   */
  protected DialogCustomPracticeBillItemAddBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button buttonAdd, Button buttonCancel, EditText editTextChargesField,
      EditText editTextDescriptionField, NumberPicker editTextQuantityField,
      EditText editTextUnitPriceField, TextView labelBillingGroup,
      AppCompatSpinner spinnerBillingGroup, TextInputLayout textInputChargesField,
      TextInputLayout textInputDescriptionField, TextInputLayout textInputQuantityField,
      TextInputLayout textInputUnitPriceField) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonAdd = buttonAdd;
    this.buttonCancel = buttonCancel;
    this.editTextChargesField = editTextChargesField;
    this.editTextDescriptionField = editTextDescriptionField;
    this.editTextQuantityField = editTextQuantityField;
    this.editTextUnitPriceField = editTextUnitPriceField;
    this.labelBillingGroup = labelBillingGroup;
    this.spinnerBillingGroup = spinnerBillingGroup;
    this.textInputChargesField = textInputChargesField;
    this.textInputDescriptionField = textInputDescriptionField;
    this.textInputQuantityField = textInputQuantityField;
    this.textInputUnitPriceField = textInputUnitPriceField;
  }

  /**
   * Supplies the default component and defers to the four-argument overload; attachToRoot only
   * matters when root is non-null.
   */
  @NonNull
  public static DialogCustomPracticeBillItemAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_custom_practice_bill_item_add, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static DialogCustomPracticeBillItemAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogCustomPracticeBillItemAddBinding>inflateInternal(inflater, R.layout.dialog_custom_practice_bill_item_add, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller adds the returned root.
   */
  @NonNull
  public static DialogCustomPracticeBillItemAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_custom_practice_bill_item_add, null, false, component)
   */
  @NonNull
  @Deprecated
  public static DialogCustomPracticeBillItemAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogCustomPracticeBillItemAddBinding>inflateInternal(inflater, R.layout.dialog_custom_practice_bill_item_add, null, false, component);
  }

  /**
   * Wraps an already inflated view, checked against the dialog_custom_practice_bill_item_add
   * layout id.
   */
  public static DialogCustomPracticeBillItemAddBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static DialogCustomPracticeBillItemAddBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DialogCustomPracticeBillItemAddBinding)bind(component, view, R.layout.dialog_custom_practice_bill_item_add);
  }
}
