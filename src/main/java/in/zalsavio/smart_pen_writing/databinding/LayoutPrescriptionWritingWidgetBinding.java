/*
 * Abstract data-binding class for the prescription writing widget layout, holding final references
 * to twelve of its views: five text labels, a RecyclerView, two footer buttons, a plain View and
 * three layouts. Unlike the prescription widget binding it has no included layout binding, so
 * every field is a plain view. The static inflate overloads end in ViewDataBinding.inflateInternal
 * and the bind overloads in ViewDataBinding's bind, both with
 * R.layout.layout_prescription_writing_widget, and the library returns the concrete subclass that
 * fills the fields. Overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package in.zalsavio.smart_pen_writing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.smart_pen_writing.R;

public abstract class LayoutPrescriptionWritingWidgetBinding extends ViewDataBinding {
  /**
   * Set from the view with id R.id.button_divier, slot 10 in the subclass's table.
   */
  @NonNull
  public final View buttonDivier;

  @NonNull
  public final Button cancelFooterButton;

  @NonNull
  public final TextView durationTitleLabel;

  @NonNull
  public final ConstraintLayout footerButtonBar;

  @NonNull
  public final TextView frequencyTitleLabel;

  @NonNull
  public final TextView instructionTitleLabel;

  @NonNull
  public final TextView medicineTitleLabel;

  @NonNull
  public final Button okFooterButton;

  /**
   * Only the reference is kept here; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView prescriptionRecyclerView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final ConstraintLayout titleLayout;

  /**
   * Subclasses pass the twelve views in this parameter order;
   * LayoutPrescriptionWritingWidgetBindingImpl passes 0 for _localFieldCount since it observes
   * nothing.
   */
  protected LayoutPrescriptionWritingWidgetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View buttonDivier, Button cancelFooterButton,
      TextView durationTitleLabel, ConstraintLayout footerButtonBar, TextView frequencyTitleLabel,
      TextView instructionTitleLabel, TextView medicineTitleLabel, Button okFooterButton,
      RecyclerView prescriptionRecyclerView, ConstraintLayout rootLayout, TextView titleLabel,
      ConstraintLayout titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonDivier = buttonDivier;
    this.cancelFooterButton = cancelFooterButton;
    this.durationTitleLabel = durationTitleLabel;
    this.footerButtonBar = footerButtonBar;
    this.frequencyTitleLabel = frequencyTitleLabel;
    this.instructionTitleLabel = instructionTitleLabel;
    this.medicineTitleLabel = medicineTitleLabel;
    this.okFooterButton = okFooterButton;
    this.prescriptionRecyclerView = prescriptionRecyclerView;
    this.rootLayout = rootLayout;
    this.titleLabel = titleLabel;
    this.titleLayout = titleLayout;
  }

  @NonNull
  public static LayoutPrescriptionWritingWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only provides layout parameters and the caller adds the tree.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static LayoutPrescriptionWritingWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutPrescriptionWritingWidgetBinding>inflateInternal(inflater, R.layout.layout_prescription_writing_widget, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPrescriptionWritingWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static LayoutPrescriptionWritingWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and not attached, so the root view's layout parameters from the XML
    // are not resolved against any parent.
    return ViewDataBinding.<LayoutPrescriptionWritingWidgetBinding>inflateInternal(inflater, R.layout.layout_prescription_writing_widget, null, false, component);
  }

  public static LayoutPrescriptionWritingWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static LayoutPrescriptionWritingWidgetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds to a view already inflated from this layout; the cast narrows the base ViewDataBinding
    // result.
    return (LayoutPrescriptionWritingWidgetBinding)bind(component, view, R.layout.layout_prescription_writing_widget);
  }
}
