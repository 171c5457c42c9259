/*
 * Holds the views of the consolidated patient summary: a scroll container, a practice spinner and
 * its container, a visit list, labels, a load button, and nested bindings for the allergy and
 * vitals widgets. The nested fields are bindings of their own, so the widget views are reached
 * through them rather than directly. The inflate and bind factories route calls without a
 * component to the deprecated overloads, using DataBindingUtil's default component.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;

public abstract class LayoutPatientSummaryConsolidatedViewBinding extends ViewDataBinding {
  /**
   * Binding of an included allergy widget layout; use its fields to reach the widget's views.
   */
  @NonNull
  public final LayoutConsolidatedAllergyWidgetBinding allergiesSummaryView;

  @NonNull
  public final NestedScrollView consolidatedSummaryLayout;

  @NonNull
  public final Button loadVisitsButton;

  @NonNull
  public final TextView messageLabel;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View practiceDivider;

  @NonNull
  public final Spinner practicesSpinner;

  /**
   * The spinner's parent frame, kept separately from the spinner.
   */
  @NonNull
  public final FrameLayout practicesSpinnerContainer;

  @NonNull
  public final RecyclerView visitSummaryRecyclerView;

  @NonNull
  public final TextView visitsCountLabel;

  /**
   * The included vitals widget, held as its own binding like the allergy one.
   */
  @NonNull
  public final LayoutConsolidatedVitalsWidgetBinding vitalsSummaryView;

  /**
   * Stores ten references. The two nested bindings arrive already built, so they exist before this
   * constructor runs.
   */
  protected LayoutPatientSummaryConsolidatedViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutConsolidatedAllergyWidgetBinding allergiesSummaryView,
      NestedScrollView consolidatedSummaryLayout, Button loadVisitsButton, TextView messageLabel,
      View practiceDivider, Spinner practicesSpinner, FrameLayout practicesSpinnerContainer,
      RecyclerView visitSummaryRecyclerView, TextView visitsCountLabel,
      LayoutConsolidatedVitalsWidgetBinding vitalsSummaryView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allergiesSummaryView = allergiesSummaryView;
    this.consolidatedSummaryLayout = consolidatedSummaryLayout;
    this.loadVisitsButton = loadVisitsButton;
    this.messageLabel = messageLabel;
    this.practiceDivider = practiceDivider;
    this.practicesSpinner = practicesSpinner;
    this.practicesSpinnerContainer = practicesSpinnerContainer;
    this.visitSummaryRecyclerView = visitSummaryRecyclerView;
    this.visitsCountLabel = visitsCountLabel;
    this.vitalsSummaryView = vitalsSummaryView;
  }

  @NonNull
  public static LayoutPatientSummaryConsolidatedViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses the default component and no parent view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPatientSummaryConsolidatedViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent, so the scroll container gets no layout parameters from a container until the
    // caller adds it.
    return ViewDataBinding.<LayoutPatientSummaryConsolidatedViewBinding>inflateInternal(inflater, R.layout.layout_patient_summary_consolidated_view, null, false, component);
  }

  @NonNull
  public static LayoutPatientSummaryConsolidatedViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards root and attachToRoot unchanged with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPatientSummaryConsolidatedViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates the consolidated summary layout by id; the nested widget bindings come out of the
    // same call.
    return ViewDataBinding.<LayoutPatientSummaryConsolidatedViewBinding>inflateInternal(inflater, R.layout.layout_patient_summary_consolidated_view, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPatientSummaryConsolidatedViewBinding bind(@NonNull View view) {
    // Binds with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPatientSummaryConsolidatedViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding found for the consolidated summary layout on an existing view.
    return (LayoutPatientSummaryConsolidatedViewBinding)bind(component, view, R.layout.layout_patient_summary_consolidated_view);
  }
}
