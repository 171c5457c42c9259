/*
 * Holds typed, non-null references to the sixteen named views of the dosage duration layout and
 * provides static ways to inflate that layout or bind to a view already inflated from it. Every
 * path passes R.layout.layout_dosage_duration_widget to ViewDataBinding, and the data binding
 * runtime returns the concrete subclass, which supplies the views through the protected
 * constructor. Unlike the diagnosis binding, no field exposes the layout's root container; callers
 * reach it through getRoot(). The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent().
 */
package in.zalsavio.smart_pen_writing.databinding;

import android.inputmethodservice.KeyboardView;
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
import in.zalsavio.smart_pen_writing.uicommon.widget.EditText;

public abstract class LayoutDosageDurationWidgetBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ImageButton clearButton;

  @NonNull
  public final RadioButton daysButton;

  /**
   * This is the project's uicommon.widget.EditText, not android.widget.EditText, so only that
   * class's own API applies.
   */
  @NonNull
  public final EditText durationText;

  @NonNull
  public final ConstraintLayout footerButtonBar;

  @NonNull
  public final ConstraintLayout formLayout;

  @NonNull
  public final RadioButton hoursButton;

  /**
   * A platform KeyboardView from android.inputmethodservice, declared in the layout itself rather
   * than supplied by the system input method.
   */
  @NonNull
  public final KeyboardView keyboardView;

  @NonNull
  public final RadioButton monthsButton;

  @NonNull
  public final ImageButton moveNextButton;

  @NonNull
  public final Button okButton;

  @NonNull
  public final GridView timespanRangeGrid;

  /**
   * Declared as a RadioGroup, so the hours, days, weeks and months buttons can be read through it
   * as well as through their own fields.
   */
  @NonNull
  public final RadioGroup timespanUnitButtonGroup;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final LinearLayoutCompat titleLayout;

  @NonNull
  public final RadioButton weeksButton;

  /**
   * Parameters follow alphabetical field order; the subclass maps its id-ordered slots onto them,
   * so adding a view means keeping both orders in step.
   */
  protected LayoutDosageDurationWidgetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button cancelButton, ImageButton clearButton, RadioButton daysButton,
      EditText durationText, ConstraintLayout footerButtonBar, ConstraintLayout formLayout,
      RadioButton hoursButton, KeyboardView keyboardView, RadioButton monthsButton,
      ImageButton moveNextButton, Button okButton, GridView timespanRangeGrid,
      RadioGroup timespanUnitButtonGroup, TextView titleLabel, LinearLayoutCompat titleLayout,
      RadioButton weeksButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.clearButton = clearButton;
    this.daysButton = daysButton;
    this.durationText = durationText;
    this.footerButtonBar = footerButtonBar;
    this.formLayout = formLayout;
    this.hoursButton = hoursButton;
    this.keyboardView = keyboardView;
    this.monthsButton = monthsButton;
    this.moveNextButton = moveNextButton;
    this.okButton = okButton;
    this.timespanRangeGrid = timespanRangeGrid;
    this.timespanUnitButtonGroup = timespanUnitButtonGroup;
    this.titleLabel = titleLabel;
    this.titleLayout = titleLayout;
    this.weeksButton = weeksButton;
  }

  @NonNull
  public static LayoutDosageDurationWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component so the behaviour matches the four-argument form without
    // a custom component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_dosage_duration_widget, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static LayoutDosageDurationWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated hierarchy to root; false uses root only for layout
    // parameters, and a null root gives none.
    return ViewDataBinding.<LayoutDosageDurationWidgetBinding>inflateInternal(inflater, R.layout.layout_dosage_duration_widget, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutDosageDurationWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes through the two-argument form, which inflates with no parent and leaves the root
    // detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_dosage_duration_widget, null, false, component)
   */
  @NonNull
  @Deprecated
  public static LayoutDosageDurationWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the caller must add binding.getRoot() to a
    // container before it is shown.
    return ViewDataBinding.<LayoutDosageDurationWidgetBinding>inflateInternal(inflater, R.layout.layout_dosage_duration_widget, null, false, component);
  }

  public static LayoutDosageDurationWidgetBinding bind(@NonNull View view) {
    // For a view already inflated from this layout; the default component is supplied as in the
    // inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static LayoutDosageDurationWidgetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets the base bind resolve the binding class for the view, which is why the
    // result can be cast to this type.
    return (LayoutDosageDurationWidgetBinding)bind(component, view, R.layout.layout_dosage_duration_widget);
  }
}
