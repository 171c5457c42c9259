/*
 * Exposes the three text labels of the record form action bar, along with inflate and bind
 * factories for that layout. Overloads without a component defer to the deprecated ones with the
 * default component from DataBindingUtil. Those call into ViewDataBinding with this layout's
 * resource id.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public abstract class LayoutEncounterRecordFormFragmentActionBarBinding extends ViewDataBinding {
  @NonNull
  public final TextView doctorNameLabel;

  @NonNull
  public final TextView recordDateLabel;

  @NonNull
  public final TextView titleLabel;

  /**
   * Only stores the three label views; the subclass decides which resolved view goes to which
   * parameter.
   */
  protected LayoutEncounterRecordFormFragmentActionBarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView doctorNameLabel, TextView recordDateLabel, TextView titleLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.doctorNameLabel = doctorNameLabel;
    this.recordDateLabel = recordDateLabel;
    this.titleLabel = titleLabel;
  }

  @NonNull
  public static LayoutEncounterRecordFormFragmentActionBarBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Ends up the same as inflating with a null root and attachToRoot false, using the default
    // component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEncounterRecordFormFragmentActionBarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutEncounterRecordFormFragmentActionBarBinding>inflateInternal(inflater, R.layout.layout_encounter_record_form_fragment_action_bar, null, false, component);
  }

  @NonNull
  public static LayoutEncounterRecordFormFragmentActionBarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps root and attachToRoot as given and only adds the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEncounterRecordFormFragmentActionBarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // When root is null and attachToRoot is false, this gives the same result as the
    // single-argument inflate.
    return ViewDataBinding.<LayoutEncounterRecordFormFragmentActionBarBinding>inflateInternal(inflater, R.layout.layout_encounter_record_form_fragment_action_bar, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutEncounterRecordFormFragmentActionBarBinding bind(@NonNull View view) {
    // Wraps an existing action bar view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEncounterRecordFormFragmentActionBarBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type, so the view should be the root of the action bar layout.
    return (LayoutEncounterRecordFormFragmentActionBarBinding)bind(component, view, R.layout.layout_encounter_record_form_fragment_action_bar);
  }
}
