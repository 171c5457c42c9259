/*
 * Exposes the allergy summary widget's views as typed fields: a LinearLayoutCompat for the allergy
 * entries, the ConstraintLayout that wraps the widget, and a title TextView. The inflate and bind
 * overloads without a component argument use DataBindingUtil's default component. They defer to
 * deprecated overloads that inflate or bind R.layout.layout_consolidated_allergy_widget through
 * ViewDataBinding. The views are set once by a subclass constructor and never replaced.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public abstract class LayoutConsolidatedAllergyWidgetBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat allergiesLayout;

  @NonNull
  public final ConstraintLayout allergiesSummaryWidgetLayout;

  @NonNull
  public final TextView titleLayout;

  /**
   * The parameters follow the field names in alphabetical order, which differs from the layout's
   * slot order. Subclasses must match these names, not slot positions.
   */
  protected LayoutConsolidatedAllergyWidgetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayoutCompat allergiesLayout,
      ConstraintLayout allergiesSummaryWidgetLayout, TextView titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allergiesLayout = allergiesLayout;
    this.allergiesSummaryWidgetLayout = allergiesSummaryWidgetLayout;
    this.titleLayout = titleLayout;
  }

  @NonNull
  public static LayoutConsolidatedAllergyWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutConsolidatedAllergyWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the widget is added to root. Otherwise root only provides layout
    // parameters.
    return ViewDataBinding.<LayoutConsolidatedAllergyWidgetBinding>inflateInternal(inflater, R.layout.layout_consolidated_allergy_widget, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutConsolidatedAllergyWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutConsolidatedAllergyWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The widget is inflated with no parent and stays detached until getRoot() is added to a
    // container.
    return ViewDataBinding.<LayoutConsolidatedAllergyWidgetBinding>inflateInternal(inflater, R.layout.layout_consolidated_allergy_widget, null, false, component);
  }

  @NonNull
  public static LayoutConsolidatedAllergyWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutConsolidatedAllergyWidgetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast throws ClassCastException if the binding for the view is of another type.
    return (LayoutConsolidatedAllergyWidgetBinding)bind(component, view, R.layout.layout_consolidated_allergy_widget);
  }
}
