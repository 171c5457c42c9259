package in.zalsavio.smart_pen_writing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.uicommon.InlineWritingViewExpandable;

public abstract class ListItemPrescriptionWritingWidgetBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton instructionWidgetButton;

  @NonNull
  public final InlineWritingViewExpandable medicineDurationLabel;

  @NonNull
  public final InlineWritingViewExpandable medicineFrequencyLabel;

  @NonNull
  public final InlineWritingViewExpandable medicineInstructionLabel;

  @NonNull
  public final InlineWritingViewExpandable medicineNameLabel;

  protected ListItemPrescriptionWritingWidgetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton instructionWidgetButton,
      InlineWritingViewExpandable medicineDurationLabel,
      InlineWritingViewExpandable medicineFrequencyLabel,
      InlineWritingViewExpandable medicineInstructionLabel,
      InlineWritingViewExpandable medicineNameLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.instructionWidgetButton = instructionWidgetButton;
    this.medicineDurationLabel = medicineDurationLabel;
    this.medicineFrequencyLabel = medicineFrequencyLabel;
    this.medicineInstructionLabel = medicineInstructionLabel;
    this.medicineNameLabel = medicineNameLabel;
  }

  @NonNull
  public static ListItemPrescriptionWritingWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ListItemPrescriptionWritingWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemPrescriptionWritingWidgetBinding>inflateInternal(inflater, R.layout.list_item_prescription_writing_widget, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemPrescriptionWritingWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ListItemPrescriptionWritingWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemPrescriptionWritingWidgetBinding>inflateInternal(inflater, R.layout.list_item_prescription_writing_widget, null, false, component);
  }

  public static ListItemPrescriptionWritingWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ListItemPrescriptionWritingWidgetBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemPrescriptionWritingWidgetBinding)bind(component, view, R.layout.list_item_prescription_writing_widget);
  }
}
