/*
 * Exposes the views of the bill-cancel dialog layout as typed, final fields. It also offers static
 * factories that either inflate R.layout.dialog_bill_cancel or wrap a view that is already
 * inflated. Every factory ends in ViewDataBinding, and DataBindingUtil's default component is
 * filled in when the caller passes none. A concrete subclass supplies the view references through
 * the protected constructor, so this class never looks views up itself.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.uicommon.widget.EditText;

public abstract class DialogBillCancelBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonBack;

  @NonNull
  public final Button buttonCancelBill;

  @NonNull
  public final EditText editTextCommentField;

  @NonNull
  public final TextView labelDialogTitle;

  @NonNull
  public final TextInputLayout textInputCommentField;

  @NonNull
  public final View titleSeparator;

  /**
   * The subclass passes views it has already found in the layout, in exactly this parameter order.
   * _localFieldCount tells the base class how many observable fields it must track.
   */
  protected DialogBillCancelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonBack, Button buttonCancelBill, EditText editTextCommentField,
      TextView labelDialogTitle, TextInputLayout textInputCommentField, View titleSeparator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonBack = buttonBack;
    this.buttonCancelBill = buttonCancelBill;
    this.editTextCommentField = editTextCommentField;
    this.labelDialogTitle = labelDialogTitle;
    this.textInputCommentField = textInputCommentField;
    this.titleSeparator = titleSeparator;
  }

  /**
   * Supplies DataBindingUtil's default component and defers to the four-argument overload. If root
   * is null, attachToRoot has no effect and root gives no layout parameters. Otherwise root
   * supplies layout parameters, and the view is added to root only when attachToRoot is true.
   */
  @NonNull
  public static DialogBillCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_bill_cancel, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static DialogBillCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogBillCancelBinding>inflateInternal(inflater, R.layout.dialog_bill_cancel, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the binding's root view is detached; the
   * caller decides where it goes.
   */
  @NonNull
  public static DialogBillCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_bill_cancel, null, false, component)
   */
  @NonNull
  @Deprecated
  public static DialogBillCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogBillCancelBinding>inflateInternal(inflater, R.layout.dialog_bill_cancel, null, false, component);
  }

  /**
   * Wraps a view that has already been inflated instead of creating a new one, resolving it
   * against the dialog_bill_cancel layout id with the default component.
   */
  public static DialogBillCancelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static DialogBillCancelBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogBillCancelBinding)bind(component, view, R.layout.dialog_bill_cancel);
  }
}
