/*
 * Declares typed handles to the views of the consolidated vitals widget layout: a LineChart, two
 * TextViews, the root ConstraintLayout and the binding of an included vitals view. The static
 * inflate and bind methods pass the layout id to ViewDataBinding, which builds the instance. The
 * overloads without a component argument supply DataBindingUtil.getDefaultComponent().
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

import com.github.mikephil.charting.charts.LineChart;

import in.zalsavio.videocon.R;

public abstract class LayoutConsolidatedVitalsWidgetBinding extends ViewDataBinding {
  @NonNull
  public final LineChart graphView;

  @NonNull
  public final TextView messageLabel;

  @NonNull
  public final TextView titleLayout;

  @NonNull
  public final ConstraintLayout vitalsSummaryWidgetLayout;

  /**
   * This is a nested binding for the included layout, not a View, and its labels are reached
   * through its own fields.
   */
  @NonNull
  public final LayoutConsolidatedVitalsViewBinding vitalsView;

  /**
   * The subclass casts every view argument out of its mapped bindings array. The count gives the
   * number of local fields the subclass observes.
   */
  protected LayoutConsolidatedVitalsWidgetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LineChart graphView, TextView messageLabel, TextView titleLayout,
      ConstraintLayout vitalsSummaryWidgetLayout, LayoutConsolidatedVitalsViewBinding vitalsView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.graphView = graphView;
    this.messageLabel = messageLabel;
    this.titleLayout = titleLayout;
    this.vitalsSummaryWidgetLayout = vitalsSummaryWidgetLayout;
    this.vitalsView = vitalsView;
  }

  @NonNull
  public static LayoutConsolidatedVitalsWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutConsolidatedVitalsWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the inflated view is
    // returned without a parent.
    return ViewDataBinding.<LayoutConsolidatedVitalsWidgetBinding>inflateInternal(inflater, R.layout.layout_consolidated_vitals_widget, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutConsolidatedVitalsWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutConsolidatedVitalsWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the inflated view has no parent until the caller
    // adds it.
    return ViewDataBinding.<LayoutConsolidatedVitalsWidgetBinding>inflateInternal(inflater, R.layout.layout_consolidated_vitals_widget, null, false, component);
  }

  public static LayoutConsolidatedVitalsWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutConsolidatedVitalsWidgetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this layout, because the result is cast to this type.
    return (LayoutConsolidatedVitalsWidgetBinding)bind(component, view, R.layout.layout_consolidated_vitals_widget);
  }
}
