/*
 * Holds typed references for a consolidated visit summary row. These are four info labels (visit,
 * doctor, diagnosis, attachments), two image buttons, two constraint layouts, and six child
 * bindings of type ListItemConsolidatedVisitSummaryViewBinding. The child bindings stand for the
 * chief complaints, examination, history, medication, orders and plan-of-care sections, so each
 * section's views are reached through its own binding object rather than through fields of this
 * class. No bindable variables are declared, so callers fill labels and wire the buttons
 * themselves. The static factories inflate R.layout.list_item_consolidated_visit_summary or bind a
 * view already inflated from it.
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

import in.zalsavio.videocon.R;

public abstract class ListItemConsolidatedVisitSummaryBinding extends ViewDataBinding {
  @NonNull
  public final TextView attachmentsInfoLabel;

  /**
   * A binding for a layout included inside this row; its own fields expose the section's views.
   */
  @NonNull
  public final ListItemConsolidatedVisitSummaryViewBinding chiefComplaintsLayout;

  @NonNull
  public final TextView diagnosisInfoLabel;

  @NonNull
  public final TextView doctorInfoLabel;

  /**
   * The same included-layout binding type as chiefComplaintsLayout, used for the examination
   * section.
   */
  @NonNull
  public final ListItemConsolidatedVisitSummaryViewBinding examinationLayout;

  /**
   * One of two image buttons; this class attaches no click handling to either of them.
   */
  @NonNull
  public final AppCompatImageButton expandArrowView;

  @NonNull
  public final ListItemConsolidatedVisitSummaryViewBinding historyLayout;

  @NonNull
  public final ListItemConsolidatedVisitSummaryViewBinding medicationLayout;

  @NonNull
  public final ListItemConsolidatedVisitSummaryViewBinding ordersLayout;

  @NonNull
  public final ListItemConsolidatedVisitSummaryViewBinding planOfCareLayout;

  /**
   * One of two ConstraintLayout references; visitSummaryLayout is the other.
   */
  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final AppCompatImageButton viewRecordButton;

  @NonNull
  public final TextView visitInfoLabel;

  @NonNull
  public final ConstraintLayout visitSummaryLayout;

  /**
   * Six of the arguments are child bindings for included layouts, each already holding its own
   * views when passed in.
   */
  protected ListItemConsolidatedVisitSummaryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView attachmentsInfoLabel,
      ListItemConsolidatedVisitSummaryViewBinding chiefComplaintsLayout, TextView diagnosisInfoLabel,
      TextView doctorInfoLabel, ListItemConsolidatedVisitSummaryViewBinding examinationLayout,
      AppCompatImageButton expandArrowView,
      ListItemConsolidatedVisitSummaryViewBinding historyLayout,
      ListItemConsolidatedVisitSummaryViewBinding medicationLayout,
      ListItemConsolidatedVisitSummaryViewBinding ordersLayout,
      ListItemConsolidatedVisitSummaryViewBinding planOfCareLayout, ConstraintLayout titleLayout,
      AppCompatImageButton viewRecordButton, TextView visitInfoLabel,
      ConstraintLayout visitSummaryLayout) {
    // The observable field count goes to the base class; every argument is then kept in its final
    // field unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.attachmentsInfoLabel = attachmentsInfoLabel;
    this.chiefComplaintsLayout = chiefComplaintsLayout;
    this.diagnosisInfoLabel = diagnosisInfoLabel;
    this.doctorInfoLabel = doctorInfoLabel;
    this.examinationLayout = examinationLayout;
    this.expandArrowView = expandArrowView;
    this.historyLayout = historyLayout;
    this.medicationLayout = medicationLayout;
    this.ordersLayout = ordersLayout;
    this.planOfCareLayout = planOfCareLayout;
    this.titleLayout = titleLayout;
    this.viewRecordButton = viewRecordButton;
    this.visitInfoLabel = visitInfoLabel;
    this.visitSummaryLayout = visitSummaryLayout;
  }

  @NonNull
  public static ListItemConsolidatedVisitSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.list_item_consolidated_visit_summary, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ListItemConsolidatedVisitSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the row and its included sections, adds the result to root only
    // when attachToRoot is true, and returns the binding.
    return ViewDataBinding.<ListItemConsolidatedVisitSummaryBinding>inflateInternal(inflater, R.layout.list_item_consolidated_visit_summary, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemConsolidatedVisitSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.list_item_consolidated_visit_summary, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ListItemConsolidatedVisitSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the row is returned detached, and the caller must add it to a view group.
    return ViewDataBinding.<ListItemConsolidatedVisitSummaryBinding>inflateInternal(inflater, R.layout.list_item_consolidated_visit_summary, null, false, component);
  }

  public static ListItemConsolidatedVisitSummaryBinding bind(@NonNull View view) {
    // Looks up the binding with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ListItemConsolidatedVisitSummaryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must have been inflated from this layout; the binding found for it is cast to this
    // type.
    return (ListItemConsolidatedVisitSummaryBinding)bind(component, view, R.layout.list_item_consolidated_visit_summary);
  }
}
