/*
 * Holds typed, non-null references to the twenty-five named views of the dosage widget layout and
 * offers static ways to inflate that layout or bind to a view already inflated from it. Each path
 * hands R.layout.layout_dosage_widget to ViewDataBinding, and the data binding runtime builds the
 * concrete subclass that passes the views into the protected constructor. The layout root is not
 * among the fields and is reached through getRoot(). The overloads without a component use
 * DataBindingUtil.getDefaultComponent(), so a custom component matters only when one is passed
 * explicitly.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.uicommon.widget.EditText;

public abstract class LayoutDosageWidgetBinding extends ViewDataBinding {
  /**
   * Typed as AppCompatButton, unlike the plain Button fields, so any AppCompat-specific calls on
   * it need no cast.
   */
  @NonNull
  public final AppCompatButton addButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ImageButton clearButton;

  @NonNull
  public final RadioButton daysButton;

  /**
   * A ConstraintLayout positioning helper rather than a visible control; other views can be
   * aligned to it.
   */
  @NonNull
  public final Guideline dosageGuideline;

  @NonNull
  public final GridView dosageRangeGrid;

  /**
   * The project's uicommon.widget.EditText, not the platform EditText, so that class's own methods
   * apply here.
   */
  @NonNull
  public final EditText dosageText;

  /**
   * The unit radio buttons are also exposed as separate fields, so a selection can be read from
   * the group or checked on each button.
   */
  @NonNull
  public final RadioGroup dosageUnitButtonGroup;

  /**
   * A RecyclerView shows nothing until the caller gives it an adapter and a layout manager; this
   * binding sets neither.
   */
  @NonNull
  public final RecyclerView dosagesRecyclerView;

  @NonNull
  public final ConstraintLayout footerButtonBar;

  @NonNull
  public final RadioButton hoursButton;

  /**
   * A platform KeyboardView from android.inputmethodservice that is part of the layout itself.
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
   * Same pattern as the dosage unit group, with the hours, days, weeks and months buttons exposed
   * individually as well.
   */
  @NonNull
  public final RadioGroup timespanUnitButtonGroup;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final LinearLayoutCompat titleLayout;

  @NonNull
  public final RadioButton unitEveryButton;

  @NonNull
  public final RadioButton unitForButton;

  @NonNull
  public final RadioButton unitMgButton;

  @NonNull
  public final RadioButton unitTabButton;

  @NonNull
  public final RadioButton unitTspButton;

  @NonNull
  public final RadioButton weeksButton;

  /**
   * Twenty-five view parameters in alphabetical field order; any subclass must pass them in
   * exactly this order, and the types here must match the layout's views.
   */
  protected LayoutDosageWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton addButton, Button cancelButton, ImageButton clearButton, RadioButton daysButton,
      Guideline dosageGuideline, GridView dosageRangeGrid, EditText dosageText,
      RadioGroup dosageUnitButtonGroup, RecyclerView dosagesRecyclerView,
      ConstraintLayout footerButtonBar, RadioButton hoursButton, KeyboardView keyboardView,
      RadioButton monthsButton, ImageButton moveNextButton, Button okButton,
      GridView timespanRangeGrid, RadioGroup timespanUnitButtonGroup, TextView titleLabel,
      LinearLayoutCompat titleLayout, RadioButton unitEveryButton, RadioButton unitForButton,
      RadioButton unitMgButton, RadioButton unitTabButton, RadioButton unitTspButton,
      RadioButton weeksButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addButton = addButton;
    this.cancelButton = cancelButton;
    this.clearButton = clearButton;
    this.daysButton = daysButton;
    this.dosageGuideline = dosageGuideline;
    this.dosageRangeGrid = dosageRangeGrid;
    this.dosageText = dosageText;
    this.dosageUnitButtonGroup = dosageUnitButtonGroup;
    this.dosagesRecyclerView = dosagesRecyclerView;
    this.footerButtonBar = footerButtonBar;
    this.hoursButton = hoursButton;
    this.keyboardView = keyboardView;
    this.monthsButton = monthsButton;
    this.moveNextButton = moveNextButton;
    this.okButton = okButton;
    this.timespanRangeGrid = timespanRangeGrid;
    this.timespanUnitButtonGroup = timespanUnitButtonGroup;
    this.titleLabel = titleLabel;
    this.titleLayout = titleLayout;
    this.unitEveryButton = unitEveryButton;
    this.unitForButton = unitForButton;
    this.unitMgButton = unitMgButton;
    this.unitTabButton = unitTabButton;
    this.unitTspButton = unitTspButton;
    this.weeksButton = weeksButton;
  }

  @NonNull
  public static LayoutDosageWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so this behaves like the four-argument overload without a
    // custom one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_dosage_widget, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static LayoutDosageWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated views to root; false uses root only for layout
    // parameters, and a null root gives none.
    return ViewDataBinding.<LayoutDosageWidgetBinding>inflateInternal(inflater, R.layout.layout_dosage_widget, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutDosageWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes through the two-argument form, which inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_dosage_widget, null, false, component)
   */
  @NonNull
  @Deprecated
  public static LayoutDosageWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves binding.getRoot() detached, so the caller must
    // add it to a container.
    return ViewDataBinding.<LayoutDosageWidgetBinding>inflateInternal(inflater, R.layout.layout_dosage_widget, null, false, component);
  }

  public static LayoutDosageWidgetBinding bind(@NonNull View view) {
    // For a view already inflated from this layout, with the default component filled in.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static LayoutDosageWidgetBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base bind which binding class to build for the view, which is what
    // makes the cast hold.
    return (LayoutDosageWidgetBinding)bind(component, view, R.layout.layout_dosage_widget);
  }
}
