/*
 * Holds typed references to the views of the clinical-notes boolean widget layout: a root
 * ConstraintLayout, a form GridLayout, a footer bar and cancel and OK buttons. The static inflate
 * and bind methods are the entry points, and each one ends in the ViewDataBinding machinery for
 * R.layout.layout_clinical_notes_boolean_widget. The subclass found there fills the final fields
 * once, through the protected constructor, and callers then read them directly.
 */
package in.zalsavio.smart_pen_writing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.gridlayout.widget.GridLayout;

import in.zalsavio.smart_pen_writing.R;

public abstract class LayoutClinicalNotesBooleanWidgetBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final View footerButtonBar;

  @NonNull
  public final GridLayout formLayout;

  @NonNull
  public final Button okButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Takes the views that subclasses have already looked up and stores each one in its final field,
   * so every field is fixed for the life of the binding.
   */
  protected LayoutClinicalNotesBooleanWidgetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button cancelButton, View footerButtonBar, GridLayout formLayout,
      Button okButton, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.footerButtonBar = footerButtonBar;
    this.formLayout = formLayout;
    this.okButton = okButton;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static LayoutClinicalNotesBooleanWidgetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses whatever component DataBindingUtil currently holds as its default, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutClinicalNotesBooleanWidgetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the new hierarchy is not attached to any
    // parent and the caller must add the root view itself.
    return ViewDataBinding.<LayoutClinicalNotesBooleanWidgetBinding>inflateInternal(inflater, R.layout.layout_clinical_notes_boolean_widget, null, false, component);
  }

  @NonNull
  public static LayoutClinicalNotesBooleanWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same default-component lookup as the single-argument inflate; root and attachToRoot go
    // unchanged to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutClinicalNotesBooleanWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutClinicalNotesBooleanWidgetBinding>inflateInternal(inflater, R.layout.layout_clinical_notes_boolean_widget, root, attachToRoot, component);
  }

  public static LayoutClinicalNotesBooleanWidgetBinding bind(@NonNull View view) {
    // Binds a view that has already been inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutClinicalNotesBooleanWidgetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for this layout id; the cast holds only if the view really came from
    // layout_clinical_notes_boolean_widget.
    return (LayoutClinicalNotesBooleanWidgetBinding)bind(component, view, R.layout.layout_clinical_notes_boolean_widget);
  }
}
