/*
 * Declares typed references to the views of R.layout.fragment_encounter_record_form, plus static
 * factories that create a binding for it. Each inflate overload either fills in DataBindingUtil's
 * default component or takes one explicitly, and all of them end in
 * ViewDataBinding.inflateInternal with that layout id. bind attaches to a view that was already
 * inflated from that layout. The protected constructor only stores the references a subclass hands
 * it.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.smart_pen_writing.uicommon.StylusPdfFormView;
import in.zalsavio.videocon.R;

public abstract class FragmentEncounterRecordFormBinding extends ViewDataBinding {
  /**
   * A binding for an included layout, not a plain view; its own views are reached through its
   * fields.
   */
  @NonNull
  public final LayoutEncounterRecordAttachmentBinding attachmentViewLayout;

  @NonNull
  public final ConstraintLayout footerButtonBar;

  @NonNull
  public final TextView formMessageLabel;

  @NonNull
  public final StylusPdfFormView formView;

  @NonNull
  public final TextView messageLabel;

  @NonNull
  public final AppCompatImageButton nextRecordButton;

  @NonNull
  public final AppCompatImageButton previousRecordButton;

  @NonNull
  public final ConstraintLayout recordEditorLayout;

  /**
   * _localFieldCount sets how many observer slots the base class allocates.
   * FragmentEncounterRecordFormBindingImpl passes 1, for the included attachment binding.
   */
  protected FragmentEncounterRecordFormBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutEncounterRecordAttachmentBinding attachmentViewLayout,
      ConstraintLayout footerButtonBar, TextView formMessageLabel, StylusPdfFormView formView,
      TextView messageLabel, AppCompatImageButton nextRecordButton,
      AppCompatImageButton previousRecordButton, ConstraintLayout recordEditorLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attachmentViewLayout = attachmentViewLayout;
    this.footerButtonBar = footerButtonBar;
    this.formMessageLabel = formMessageLabel;
    this.formView = formView;
    this.messageLabel = messageLabel;
    this.nextRecordButton = nextRecordButton;
    this.previousRecordButton = previousRecordButton;
    this.recordEditorLayout = recordEditorLayout;
  }

  @NonNull
  public static FragmentEncounterRecordFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form, using the component set by
    // DataBindingUtil.setDefaultComponent, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEncounterRecordFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<FragmentEncounterRecordFormBinding>inflateInternal(inflater, R.layout.fragment_encounter_record_form, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEncounterRecordFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEncounterRecordFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is inflated detached and without parent layout params.
    return ViewDataBinding.<FragmentEncounterRecordFormBinding>inflateInternal(inflater, R.layout.fragment_encounter_record_form, null, false, component);
  }

  public static FragmentEncounterRecordFormBinding bind(@NonNull View view) {
    // Attaches to an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEncounterRecordFormBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view was inflated from fragment_encounter_record_form, because the
    // base bind picks the binding class by that layout id.
    return (FragmentEncounterRecordFormBinding)bind(component, view, R.layout.fragment_encounter_record_form);
  }
}
