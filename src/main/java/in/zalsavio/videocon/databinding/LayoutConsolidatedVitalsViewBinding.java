/*
 * Gives typed access to the consolidated vitals summary layout. It holds six label and value
 * TextView pairs, for diastolic and systolic blood pressure, height, SpO2, temperature and weight,
 * plus the ConstraintLayout that holds them. A subclass constructor supplies all thirteen views
 * once, and the final fields keep them for the binding's lifetime. The inflate and bind overloads
 * without a component use DataBindingUtil's default component. They forward to deprecated
 * overloads that inflate or bind R.layout.layout_consolidated_vitals_view through ViewDataBinding.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public abstract class LayoutConsolidatedVitalsViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView bpDiastolicLabel;

  @NonNull
  public final TextView bpDiastolicValueLabel;

  @NonNull
  public final TextView bpSystolicLabel;

  @NonNull
  public final TextView bpSystolicValueLabel;

  @NonNull
  public final TextView heightLabel;

  @NonNull
  public final TextView heightValueLabel;

  @NonNull
  public final TextView spo2Label;

  @NonNull
  public final TextView spo2ValueLabel;

  @NonNull
  public final TextView temperatureLabel;

  @NonNull
  public final TextView temperatureValueLabel;

  @NonNull
  public final ConstraintLayout vitalsSummaryLayout;

  @NonNull
  public final TextView weightLabel;

  @NonNull
  public final TextView weightValueLabel;

  /**
   * Parameters follow the field names in alphabetical order. Twelve of them are TextView, so
   * passing two in the wrong order still compiles but shows a value under the wrong label, such as
   * a weight reading beside the height caption. Keep each label next to its value view when
   * editing this list.
   */
  protected LayoutConsolidatedVitalsViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView bpDiastolicLabel, TextView bpDiastolicValueLabel,
      TextView bpSystolicLabel, TextView bpSystolicValueLabel, TextView heightLabel,
      TextView heightValueLabel, TextView spo2Label, TextView spo2ValueLabel,
      TextView temperatureLabel, TextView temperatureValueLabel,
      ConstraintLayout vitalsSummaryLayout, TextView weightLabel, TextView weightValueLabel) {
    // The views are stored after the superclass is set up. Nothing here reads them, so assignment
    // order among them does not matter.
    super(_bindingComponent, _root, _localFieldCount);
    this.bpDiastolicLabel = bpDiastolicLabel;
    this.bpDiastolicValueLabel = bpDiastolicValueLabel;
    this.bpSystolicLabel = bpSystolicLabel;
    this.bpSystolicValueLabel = bpSystolicValueLabel;
    this.heightLabel = heightLabel;
    this.heightValueLabel = heightValueLabel;
    this.spo2Label = spo2Label;
    this.spo2ValueLabel = spo2ValueLabel;
    this.temperatureLabel = temperatureLabel;
    this.temperatureValueLabel = temperatureValueLabel;
    this.vitalsSummaryLayout = vitalsSummaryLayout;
    this.weightLabel = weightLabel;
    this.weightValueLabel = weightValueLabel;
  }

  @NonNull
  public static LayoutConsolidatedVitalsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutConsolidatedVitalsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the summary is added to root. If false, root only supplies layout
    // parameters and may be null.
    return ViewDataBinding.<LayoutConsolidatedVitalsViewBinding>inflateInternal(inflater, R.layout.layout_consolidated_vitals_view, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutConsolidatedVitalsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutConsolidatedVitalsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The summary is inflated without a parent. The caller must add getRoot() to a container
    // before it shows.
    return ViewDataBinding.<LayoutConsolidatedVitalsViewBinding>inflateInternal(inflater, R.layout.layout_consolidated_vitals_view, null, false, component);
  }

  @NonNull
  public static LayoutConsolidatedVitalsViewBinding bind(@NonNull View view) {
    // Uses the default component, then the deprecated overload below, so both paths bind
    // R.layout.layout_consolidated_vitals_view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutConsolidatedVitalsViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast throws ClassCastException if the view's binding is not a vitals binding.
    return (LayoutConsolidatedVitalsViewBinding)bind(component, view, R.layout.layout_consolidated_vitals_view);
  }
}
