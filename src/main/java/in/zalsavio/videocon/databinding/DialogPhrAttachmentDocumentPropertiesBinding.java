/*
 * Gives typed access to the views of the dialog_phr_attachment_document_properties layout: three
 * label-and-spinner pairs for practices, document class and document type, a footer bar with
 * cancel and attach buttons, and the enclosing constraint layouts. Static inflate and bind
 * factories pass this layout's resource id to ViewDataBinding, which builds the concrete binding
 * that calls the protected constructor. No data variables are declared, so callers fill the
 * spinners and handle button clicks themselves.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public abstract class DialogPhrAttachmentDocumentPropertiesBinding extends ViewDataBinding {
  @NonNull
  public final Button attachButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView documentClassLabel;

  @NonNull
  public final Spinner documentClassSpinner;

  @NonNull
  public final TextView documentTypeLabel;

  @NonNull
  public final Spinner documentTypeSpinner;

  @NonNull
  public final ConstraintLayout footerButtonBar;

  @NonNull
  public final ConstraintLayout formLayout;

  @NonNull
  public final TextView practicesLabel;

  @NonNull
  public final Spinner practicesSpinner;

  /**
   * The outermost view of the layout, the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * The parameter order must match the cast order in the subclass constructor, because several
   * arguments share a type and a swap would still compile; every view is stored unchanged.
   */
  protected DialogPhrAttachmentDocumentPropertiesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button attachButton, Button cancelButton, TextView documentClassLabel,
      Spinner documentClassSpinner, TextView documentTypeLabel, Spinner documentTypeSpinner,
      ConstraintLayout footerButtonBar, ConstraintLayout formLayout, TextView practicesLabel,
      Spinner practicesSpinner, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attachButton = attachButton;
    this.cancelButton = cancelButton;
    this.documentClassLabel = documentClassLabel;
    this.documentClassSpinner = documentClassSpinner;
    this.documentTypeLabel = documentTypeLabel;
    this.documentTypeSpinner = documentTypeSpinner;
    this.footerButtonBar = footerButtonBar;
    this.formLayout = formLayout;
    this.practicesLabel = practicesLabel;
    this.practicesSpinner = practicesSpinner;
    this.rootLayout = rootLayout;
  }

  /**
   * Default-component form of the four-argument inflate below.
   */
  @NonNull
  public static DialogPhrAttachmentDocumentPropertiesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates this layout and returns its binding; component lets a caller supply its own
   * DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DialogPhrAttachmentDocumentPropertiesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<DialogPhrAttachmentDocumentPropertiesBinding>inflateInternal(inflater, R.layout.dialog_phr_attachment_document_properties, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPhrAttachmentDocumentPropertiesBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Like the overload above, but with no parent and without attaching.
   */
  @NonNull
  @Deprecated
  public static DialogPhrAttachmentDocumentPropertiesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogPhrAttachmentDocumentPropertiesBinding>inflateInternal(inflater, R.layout.dialog_phr_attachment_document_properties, null, false, component);
  }

  public static DialogPhrAttachmentDocumentPropertiesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects a view inflated from this layout; the cast relies on the library returning this
   * binding type for it.
   */
  @Deprecated
  public static DialogPhrAttachmentDocumentPropertiesBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DialogPhrAttachmentDocumentPropertiesBinding)bind(component, view, R.layout.dialog_phr_attachment_document_properties);
  }
}
