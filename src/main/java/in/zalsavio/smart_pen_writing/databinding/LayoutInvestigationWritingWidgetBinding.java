/*
 * Declares final, typed handles to the ten views of the investigation writing widget layout, plus
 * static factories for making a binding. The inflate overloads route to
 * ViewDataBinding.inflateInternal with this layout resource, and the bind overloads route to the
 * library's lookup for the same resource. When no component is given, they use
 * DataBindingUtil.getDefaultComponent(). A concrete subclass finds the views and hands them to the
 * protected constructor, which is the only place the fields are set.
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

public abstract class LayoutInvestigationWritingWidgetBinding extends ViewDataBinding {
  @NonNull
  public final View buttonDivier;

  @NonNull
  public final Button cancelFooterButton;

  @NonNull
  public final TextView descriptionTitleLabel;

  @NonNull
  public final ConstraintLayout footerButtonBar;

  @NonNull
  public final RecyclerView investigationListRecyclerView;

  @NonNull
  public final TextView investigationTitleLabel;

  @NonNull
  public final Button okFooterButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final ConstraintLayout titleLayout;

  /**
   * Parameters follow alphabetical field order, so a caller must match each view to its position.
   * The three ConstraintLayouts and three TextViews share types, so a swap among them would still
   * compile.
   */
  protected LayoutInvestigationWritingWidgetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View buttonDivier, Button cancelFooterButton,
      TextView descriptionTitleLabel, ConstraintLayout footerButtonBar,
      RecyclerView investigationListRecyclerView, TextView investigationTitleLabel,
      Button okFooterButton, ConstraintLayout rootLayout, TextView titleLabel,
      ConstraintLayout titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonDivier = buttonDivier;
    this.cancelFooterButton = cancelFooterButton;
    this.descriptionTitleLabel = descriptionTitleLabel;
    this.footerButtonBar = footerButtonBar;
    this.investigationListRecyclerView = investigationListRecyclerView;
    this.investigationTitleLabel = investigationTitleLabel;
    this.okFooterButton = okFooterButton;
    this.rootLayout = rootLayout;
    this.titleLabel = titleLabel;
    this.titleLayout = titleLayout;
  }

  @NonNull
  public static LayoutInvestigationWritingWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice and fills in only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutInvestigationWritingWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, a non-null root still supplies layout parameters for the
    // inflated root view without adding it.
    return ViewDataBinding.<LayoutInvestigationWritingWidgetBinding>inflateInternal(inflater, R.layout.layout_investigation_writing_widget, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutInvestigationWritingWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutInvestigationWritingWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching the result anywhere.
    return ViewDataBinding.<LayoutInvestigationWritingWidgetBinding>inflateInternal(inflater, R.layout.layout_investigation_writing_widget, null, false, component);
  }

  public static LayoutInvestigationWritingWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutInvestigationWritingWidgetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of a tree inflated from this layout; the library's result is cast
    // to this type.
    return (LayoutInvestigationWritingWidgetBinding)bind(component, view, R.layout.layout_investigation_writing_widget);
  }
}
