/*
 * Exposes the read-only delivery-report dialog's labelled fields and its OK button as typed, final
 * fields. Unlike the other dialogs, the root LinearLayout is itself a public field, container. The
 * inflate and bind factories fill in DataBindingUtil's default component when none is given and
 * end in ViewDataBinding with R.layout.dialog_bulk_messaging_delivery_report. A subclass supplies
 * the views through the protected constructor.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import in.zalsavio.videocon.R;

public abstract class DialogBulkMessagingDeliveryReportBinding extends ViewDataBinding {
  /**
   * The layout's root view; the Impl takes it from slot 0 of its bindings array.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * All six report values, from here to timeField, are held as TextInputLayout wrappers, so their
   * text is set through each wrapper's inner edit field.
   */
  @NonNull
  public final TextInputLayout messageField;

  @NonNull
  public final TextInputLayout mobileNumberField;

  @NonNull
  public final TextInputLayout nameField;

  @NonNull
  public final Button okButton;

  @NonNull
  public final TextInputLayout reasonField;

  @NonNull
  public final TextInputLayout statusField;

  @NonNull
  public final TextInputLayout timeField;

  /**
   * Views arrive already resolved and must follow this parameter order; six of the arguments share
   * the TextInputLayout type, so a swap would go unnoticed by the compiler.
   */
  protected DialogBulkMessagingDeliveryReportBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout container, TextInputLayout messageField,
      TextInputLayout mobileNumberField, TextInputLayout nameField, Button okButton,
      TextInputLayout reasonField, TextInputLayout statusField, TextInputLayout timeField) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.messageField = messageField;
    this.mobileNumberField = mobileNumberField;
    this.nameField = nameField;
    this.okButton = okButton;
    this.reasonField = reasonField;
    this.statusField = statusField;
    this.timeField = timeField;
  }

  /**
   * Defers to the four-argument overload with the default component; a null root leaves the view
   * detached whatever attachToRoot says.
   */
  @NonNull
  public static DialogBulkMessagingDeliveryReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_bulk_messaging_delivery_report, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static DialogBulkMessagingDeliveryReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogBulkMessagingDeliveryReportBinding>inflateInternal(inflater, R.layout.dialog_bulk_messaging_delivery_report, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching; the caller places the returned root.
   */
  @NonNull
  public static DialogBulkMessagingDeliveryReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_bulk_messaging_delivery_report, null, false, component)
   */
  @NonNull
  @Deprecated
  public static DialogBulkMessagingDeliveryReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogBulkMessagingDeliveryReportBinding>inflateInternal(inflater, R.layout.dialog_bulk_messaging_delivery_report, null, false, component);
  }

  /**
   * Wraps a view that has already been inflated, resolved against this dialog's layout id with the
   * default component.
   */
  public static DialogBulkMessagingDeliveryReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static DialogBulkMessagingDeliveryReportBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DialogBulkMessagingDeliveryReportBinding)bind(component, view, R.layout.dialog_bulk_messaging_delivery_report);
  }
}
