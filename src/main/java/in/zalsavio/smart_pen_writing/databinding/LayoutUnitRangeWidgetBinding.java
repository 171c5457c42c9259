/*
 * Holds typed references to the views of layout_unit_range_widget: decrement and increment buttons
 * with a label for a major and for a minor value, a Group for each, and cancel and ok buttons in a
 * footer bar. Static inflate and bind overloads route through the default component to the
 * library, which builds the concrete binding and fills the final fields once.
 */
package in.zalsavio.smart_pen_writing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.smart_pen_writing.R;

public abstract class LayoutUnitRangeWidgetBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ConstraintLayout footerButtonBar;

  @NonNull
  public final ConstraintLayout formLayout;

  @NonNull
  public final ImageButton majorDecrementButton;

  @NonNull
  public final ImageButton majorIncrementButton;

  /**
   * A ConstraintLayout Group applies its own visibility to every view it references, so changing
   * it shows or hides all the views it lists in the layout together.
   */
  @NonNull
  public final Group majorValueGroup;

  @NonNull
  public final TextView majorValueLabel;

  @NonNull
  public final ImageButton minorDecrementButton;

  @NonNull
  public final ImageButton minorIncrementButton;

  /**
   * Works like majorValueGroup for whichever views it lists in the layout.
   */
  @NonNull
  public final Group minorValueGroup;

  @NonNull
  public final TextView minorValueLabel;

  @NonNull
  public final Button okButton;

  /**
   * Top view of the layout and the same object as the binding's root.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Stores the views handed in after the subclass has cast them; the count given to the superclass
   * is the number of observed fields, 0 here.
   */
  protected LayoutUnitRangeWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelButton, ConstraintLayout footerButtonBar, ConstraintLayout formLayout,
      ImageButton majorDecrementButton, ImageButton majorIncrementButton, Group majorValueGroup,
      TextView majorValueLabel, ImageButton minorDecrementButton, ImageButton minorIncrementButton,
      Group minorValueGroup, TextView minorValueLabel, Button okButton,
      ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.footerButtonBar = footerButtonBar;
    this.formLayout = formLayout;
    this.majorDecrementButton = majorDecrementButton;
    this.majorIncrementButton = majorIncrementButton;
    this.majorValueGroup = majorValueGroup;
    this.majorValueLabel = majorValueLabel;
    this.minorDecrementButton = minorDecrementButton;
    this.minorIncrementButton = minorIncrementButton;
    this.minorValueGroup = minorValueGroup;
    this.minorValueLabel = minorValueLabel;
    this.okButton = okButton;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static LayoutUnitRangeWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Routes through the default DataBindingUtil component, which stays null unless one has been
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static LayoutUnitRangeWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing a parent lets the top view get layout params from it; attachToRoot then decides
    // whether the view is also added to that parent.
    return ViewDataBinding.<LayoutUnitRangeWidgetBinding>inflateInternal(inflater, R.layout.layout_unit_range_widget, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutUnitRangeWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static LayoutUnitRangeWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attachment: the tree stands alone and its top view gets no params from a
    // parent.
    return ViewDataBinding.<LayoutUnitRangeWidgetBinding>inflateInternal(inflater, R.layout.layout_unit_range_widget, null, false, component);
  }

  public static LayoutUnitRangeWidgetBinding bind(@NonNull View view) {
    // The view should be the top view of an inflated layout_unit_range_widget.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static LayoutUnitRangeWidgetBinding bind(@NonNull View view, @Nullable Object component) {
    // The library finds the binding for this layout id, and the result is cast to this type.
    return (LayoutUnitRangeWidgetBinding)bind(component, view, R.layout.layout_unit_range_widget);
  }
}
