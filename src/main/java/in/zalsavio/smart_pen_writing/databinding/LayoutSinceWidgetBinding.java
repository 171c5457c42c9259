/*
 * Holds typed references to the sixteen views of the since widget layout and offers the inflate
 * and bind entry points that produce its binding. Every overload ends in ViewDataBinding with
 * R.layout.layout_since_widget. The shorter ones fill in DataBindingUtil's default component, and
 * the one-argument inflate also uses a null parent with no attaching. The fields are final, set
 * once by a subclass constructor, and listed in alphabetical order.
 */
package in.zalsavio.smart_pen_writing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.smart_pen_writing.R;

public abstract class LayoutSinceWidgetBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ImageButton clearButton;

  @NonNull
  public final RadioButton daysButton;

  @NonNull
  public final ConstraintLayout footerButtonBar;

  @NonNull
  public final ConstraintLayout formLayout;

  @NonNull
  public final TextView labelErrorMessage;

  @NonNull
  public final RadioButton monthsButton;

  @NonNull
  public final ImageButton moveNextButton;

  @NonNull
  public final Button okButton;

  /**
   * The layout's root view. The concrete binding fills it from slot 0 of the mapped array.
   */
  @NonNull
  public final ConstraintLayout sinceRootLayout;

  @NonNull
  public final GridView timespanRangeGrid;

  @NonNull
  public final RadioGroup timespanUnitButtonGroup;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final LinearLayoutCompat titleLayout;

  @NonNull
  public final RadioButton weeksButton;

  @NonNull
  public final RadioButton yearsButton;

  /**
   * Several parameters share a type, such as the four RadioButtons, the three ConstraintLayouts
   * and the two TextViews. A subclass that swaps two of them still compiles but binds the wrong
   * view, so the argument order must follow this list.
   */
  protected LayoutSinceWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelButton, ImageButton clearButton, RadioButton daysButton,
      ConstraintLayout footerButtonBar, ConstraintLayout formLayout, TextView labelErrorMessage,
      RadioButton monthsButton, ImageButton moveNextButton, Button okButton,
      ConstraintLayout sinceRootLayout, GridView timespanRangeGrid,
      RadioGroup timespanUnitButtonGroup, TextView titleLabel, LinearLayoutCompat titleLayout,
      RadioButton weeksButton, RadioButton yearsButton) {
    // _localFieldCount tells ViewDataBinding how many observable fields to track.
    // LayoutSinceWidgetBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.clearButton = clearButton;
    this.daysButton = daysButton;
    this.footerButtonBar = footerButtonBar;
    this.formLayout = formLayout;
    this.labelErrorMessage = labelErrorMessage;
    this.monthsButton = monthsButton;
    this.moveNextButton = moveNextButton;
    this.okButton = okButton;
    this.sinceRootLayout = sinceRootLayout;
    this.timespanRangeGrid = timespanRangeGrid;
    this.timespanUnitButtonGroup = timespanUnitButtonGroup;
    this.titleLabel = titleLabel;
    this.titleLayout = titleLayout;
    this.weeksButton = weeksButton;
    this.yearsButton = yearsButton;
  }

  @NonNull
  public static LayoutSinceWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and keeps the caller's parent and attach
    // choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit binding component, which may be null. The three-argument form passes the
   * default one.
   */
  @NonNull
  @Deprecated
  public static LayoutSinceWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutSinceWidgetBinding>inflateInternal(inflater, R.layout.layout_since_widget, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSinceWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSinceWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parent is null and attachToRoot is false, so the returned root is detached and gets no
    // layout params from a container.
    return ViewDataBinding.<LayoutSinceWidgetBinding>inflateInternal(inflater, R.layout.layout_since_widget, null, false, component);
  }

  public static LayoutSinceWidgetBinding bind(@NonNull View view) {
    // For a view that was already inflated, so no new views are created.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSinceWidgetBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind builds the binding for this layout id on the given view, and the result
    // is cast to this type.
    return (LayoutSinceWidgetBinding)bind(component, view, R.layout.layout_since_widget);
  }
}
