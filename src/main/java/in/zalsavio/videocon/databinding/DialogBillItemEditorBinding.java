/*
 * Exposes the bill-item editor dialog's form, spinner and footer buttons as typed, final fields.
 * It provides the same inflate and bind factories as the other dialog bindings: overloads that
 * take no component fill in DataBindingUtil's default, and all paths end in ViewDataBinding with
 * R.layout.dialog_bill_item_editor. The subclass hands over the views through the protected
 * constructor. The field names do not always match the widget types, so maintainers should check
 * each declared type before calling widget methods.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.uicommon.widget.EditText;
import in.zalsavio.videocon.uicommon.widget.NumberPicker;

public abstract class DialogBillItemEditorBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonUpdate;

  /**
   * Declared as the TextInputLayout wrapper even though the name starts with editText; reading or
   * writing the amount text goes through the wrapper's inner edit field.
   */
  @NonNull
  public final TextInputLayout editTextBillItemAmount;

  /**
   * Also a TextInputLayout rather than an input view, unlike editTextUnitPriceField, which is the
   * app's EditText itself.
   */
  @NonNull
  public final TextInputLayout editTextBillItemName;

  /**
   * Typed as the app's NumberPicker, not an EditText, so quantity handling follows that widget's
   * API.
   */
  @NonNull
  public final NumberPicker editTextQuantityField;

  @NonNull
  public final EditText editTextUnitPriceField;

  /**
   * Container for buttonCancel and buttonUpdate, kept outside formScrollLayout in the layout's own
   * hierarchy.
   */
  @NonNull
  public final ConstraintLayout footerButtonBar;

  @NonNull
  public final ConstraintLayout formLayout;

  /**
   * Scrolling wrapper around formLayout, so a long form can scroll while the rest of the dialog
   * stays fixed.
   */
  @NonNull
  public final ScrollView formScrollLayout;

  @NonNull
  public final TextView labelBillingGroup;

  @NonNull
  public final AppCompatSpinner spinnerBillingGroup;

  @NonNull
  public final TextInputLayout textInputQuantityField;

  @NonNull
  public final TextInputLayout textInputUnitPriceField;

  /**
   * The subclass must pass views in this exact parameter order; swapping two views of the same
   * type, such as the four TextInputLayouts, would compile but bind the wrong widget.
   */
  protected DialogBillItemEditorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonCancel, Button buttonUpdate, TextInputLayout editTextBillItemAmount,
      TextInputLayout editTextBillItemName, NumberPicker editTextQuantityField,
      EditText editTextUnitPriceField, ConstraintLayout footerButtonBar,
      ConstraintLayout formLayout, ScrollView formScrollLayout, TextView labelBillingGroup,
      AppCompatSpinner spinnerBillingGroup, TextInputLayout textInputQuantityField,
      TextInputLayout textInputUnitPriceField) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonCancel = buttonCancel;
    this.buttonUpdate = buttonUpdate;
    this.editTextBillItemAmount = editTextBillItemAmount;
    this.editTextBillItemName = editTextBillItemName;
    this.editTextQuantityField = editTextQuantityField;
    this.editTextUnitPriceField = editTextUnitPriceField;
    this.footerButtonBar = footerButtonBar;
    this.formLayout = formLayout;
    this.formScrollLayout = formScrollLayout;
    this.labelBillingGroup = labelBillingGroup;
    this.spinnerBillingGroup = spinnerBillingGroup;
    this.textInputQuantityField = textInputQuantityField;
    this.textInputUnitPriceField = textInputUnitPriceField;
  }

  /**
   * Uses the default component and defers to the four-argument overload; with a null root,
   * attachToRoot is ignored.
   */
  @NonNull
  public static DialogBillItemEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_bill_item_editor, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static DialogBillItemEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogBillItemEditorBinding>inflateInternal(inflater, R.layout.dialog_bill_item_editor, root, attachToRoot, component);
  }

  /**
   * Inflates detached from any parent, so no layout parameters come from a container.
   */
  @NonNull
  public static DialogBillItemEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_bill_item_editor, null, false, component)
   */
  @NonNull
  @Deprecated
  public static DialogBillItemEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogBillItemEditorBinding>inflateInternal(inflater, R.layout.dialog_bill_item_editor, null, false, component);
  }

  /**
   * Binds to a view that is already inflated, checked against the dialog_bill_item_editor layout
   * id.
   */
  public static DialogBillItemEditorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static DialogBillItemEditorBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogBillItemEditorBinding)bind(component, view, R.layout.dialog_bill_item_editor);
  }
}
