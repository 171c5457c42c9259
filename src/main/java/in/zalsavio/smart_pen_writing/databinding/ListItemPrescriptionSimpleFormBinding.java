package in.zalsavio.smart_pen_writing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.uicommon.InlineWritingViewEx;

public abstract class ListItemPrescriptionSimpleFormBinding extends ViewDataBinding {
  @NonNull
  public final TextView durationLabel;

  @NonNull
  public final TextView durationUnitLabel;

  @NonNull
  public final TextView formLabel;

  @NonNull
  public final TextView frequencyLabel;

  @NonNull
  public final TextView instructionLabel;

  @NonNull
  public final InlineWritingViewEx medicineNameLabel;

  protected ListItemPrescriptionSimpleFormBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView durationLabel, TextView durationUnitLabel, TextView formLabel,
      TextView frequencyLabel, TextView instructionLabel, InlineWritingViewEx medicineNameLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.durationLabel = durationLabel;
    this.durationUnitLabel = durationUnitLabel;
    this.formLabel = formLabel;
    this.frequencyLabel = frequencyLabel;
    this.instructionLabel = instructionLabel;
    this.medicineNameLabel = medicineNameLabel;
  }

  @NonNull
  public static ListItemPrescriptionSimpleFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ListItemPrescriptionSimpleFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemPrescriptionSimpleFormBinding>inflateInternal(inflater, R.layout.list_item_prescription_simple_form, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemPrescriptionSimpleFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ListItemPrescriptionSimpleFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemPrescriptionSimpleFormBinding>inflateInternal(inflater, R.layout.list_item_prescription_simple_form, null, false, component);
  }

  public static ListItemPrescriptionSimpleFormBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ListItemPrescriptionSimpleFormBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemPrescriptionSimpleFormBinding)bind(component, view, R.layout.list_item_prescription_simple_form);
  }
}
