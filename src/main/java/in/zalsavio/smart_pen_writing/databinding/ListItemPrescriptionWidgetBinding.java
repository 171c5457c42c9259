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

public abstract class ListItemPrescriptionWidgetBinding extends ViewDataBinding {
  @NonNull
  public final TextView medicineDosage;

  @NonNull
  public final InlineWritingViewEx medicineForm;

  @NonNull
  public final InlineWritingViewEx medicineName;

  @NonNull
  public final InlineWritingViewEx medicineRoute;

  protected ListItemPrescriptionWidgetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView medicineDosage, InlineWritingViewEx medicineForm,
      InlineWritingViewEx medicineName, InlineWritingViewEx medicineRoute) {
    super(_bindingComponent, _root, _localFieldCount);
    this.medicineDosage = medicineDosage;
    this.medicineForm = medicineForm;
    this.medicineName = medicineName;
    this.medicineRoute = medicineRoute;
  }

  @NonNull
  public static ListItemPrescriptionWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ListItemPrescriptionWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemPrescriptionWidgetBinding>inflateInternal(inflater, R.layout.list_item_prescription_widget, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemPrescriptionWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ListItemPrescriptionWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemPrescriptionWidgetBinding>inflateInternal(inflater, R.layout.list_item_prescription_widget, null, false, component);
  }

  public static ListItemPrescriptionWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ListItemPrescriptionWidgetBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemPrescriptionWidgetBinding)bind(component, view, R.layout.list_item_prescription_widget);
  }
}
