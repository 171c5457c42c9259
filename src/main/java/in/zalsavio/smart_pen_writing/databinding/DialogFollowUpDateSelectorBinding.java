/*
 * Gives typed access to the views of the dialog_follow_up_date_selector layout: a calendar, three
 * lists, five text labels, dividers, containers and three buttons. Every static inflate and bind
 * method ends in the data binding library with this layout's id. The library builds the concrete
 * binding, looks up each view once and hands the views to the protected constructor. Callers then
 * read the public final fields instead of calling findViewById. The overloads without a component
 * argument fill in DataBindingUtil's default component, so both forms behave the same when no
 * custom component is set.
 */
package in.zalsavio.smart_pen_writing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import in.zalsavio.smart_pen_writing.R;

/**
 * Abstract, so instances come only from a subclass that resolves the views; callers obtain one
 * through inflate or bind.
 */
public abstract class DialogFollowUpDateSelectorBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCalendarView calendar;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final NestedScrollView dateLayout;

  @NonNull
  public final RecyclerView dayOptionList;

  @NonNull
  public final ConstraintLayout daysContainer;

  @NonNull
  public final View dividerVertical1;

  @NonNull
  public final View dividerVertical2;

  @NonNull
  public final Button endConsultationButton;

  @NonNull
  public final LinearLayout footerButtonBar;

  @NonNull
  public final ConstraintLayout formLayout;

  @NonNull
  public final ConstraintLayout queueLayout;

  @NonNull
  public final RecyclerView queueRecyclerView;

  @NonNull
  public final View queueSlotTitleDivider;

  @NonNull
  public final TextView queueSlotTitleLabel;

  @NonNull
  public final ConstraintLayout queueSlotsLayout;

  @NonNull
  public final RecyclerView queueSlotsRecyclerView;

  @NonNull
  public final TextView queueSlotsStatusLabel;

  @NonNull
  public final TextView queueStatusLabel;

  @NonNull
  public final View queueTitleDivider;

  @NonNull
  public final TextView queueTitleLabel;

  @NonNull
  public final Button resetButton;

  @NonNull
  public final View titleDivider;

  @NonNull
  public final TextView titleLabel;

  /**
   * Parameters are in alphabetical order of the field names, not in layout order. A subclass must
   * pass each view in its matching slot. If two views of the same type are swapped, the code still
   * compiles and the fields point at the wrong views.
   */
  protected DialogFollowUpDateSelectorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialCalendarView calendar, Button cancelButton,
      NestedScrollView dateLayout, RecyclerView dayOptionList, ConstraintLayout daysContainer,
      View dividerVertical1, View dividerVertical2, Button endConsultationButton,
      LinearLayout footerButtonBar, ConstraintLayout formLayout, ConstraintLayout queueLayout,
      RecyclerView queueRecyclerView, View queueSlotTitleDivider, TextView queueSlotTitleLabel,
      ConstraintLayout queueSlotsLayout, RecyclerView queueSlotsRecyclerView,
      TextView queueSlotsStatusLabel, TextView queueStatusLabel, View queueTitleDivider,
      TextView queueTitleLabel, Button resetButton, View titleDivider, TextView titleLabel) {
    // _localFieldCount tells the base class how many observable fields to track; the concrete
    // subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.calendar = calendar;
    this.cancelButton = cancelButton;
    this.dateLayout = dateLayout;
    this.dayOptionList = dayOptionList;
    this.daysContainer = daysContainer;
    this.dividerVertical1 = dividerVertical1;
    this.dividerVertical2 = dividerVertical2;
    this.endConsultationButton = endConsultationButton;
    this.footerButtonBar = footerButtonBar;
    this.formLayout = formLayout;
    this.queueLayout = queueLayout;
    this.queueRecyclerView = queueRecyclerView;
    this.queueSlotTitleDivider = queueSlotTitleDivider;
    this.queueSlotTitleLabel = queueSlotTitleLabel;
    this.queueSlotsLayout = queueSlotsLayout;
    this.queueSlotsRecyclerView = queueSlotsRecyclerView;
    this.queueSlotsStatusLabel = queueSlotsStatusLabel;
    this.queueStatusLabel = queueStatusLabel;
    this.queueTitleDivider = queueTitleDivider;
    this.queueTitleLabel = queueTitleLabel;
    this.resetButton = resetButton;
    this.titleDivider = titleDivider;
    this.titleLabel = titleLabel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters, and the caller must add the
   * returned view itself.
   */
  @NonNull
  public static DialogFollowUpDateSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_follow_up_date_selector, root, attachToRoot, component) */

  @Deprecated
  @NonNull
  public static DialogFollowUpDateSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates through the library, so the binding is created during inflation and
    // returned typed instead of as a bare View.
    return ViewDataBinding.<DialogFollowUpDateSelectorBinding>inflateInternal(inflater, R.layout.dialog_follow_up_date_selector, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the returned tree is detached and the layout's top-level layout
   * parameters are not resolved against any container.
   */
  @NonNull
  public static DialogFollowUpDateSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_follow_up_date_selector, null, false, component) */

  @Deprecated
  @NonNull
  public static DialogFollowUpDateSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the three-argument form with a null root and attachToRoot false.
    return ViewDataBinding.<DialogFollowUpDateSelectorBinding>inflateInternal(inflater, R.layout.dialog_follow_up_date_selector, null, false, component);
  }

  /**
   * Binds an already inflated view, which must be the root of this layout for the library to match
   * it.
   */
  public static DialogFollowUpDateSelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component) */

  @Deprecated
  public static DialogFollowUpDateSelectorBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because the base bind returns the general ViewDataBinding type.
    return (DialogFollowUpDateSelectorBinding)bind(component, view, R.layout.dialog_follow_up_date_selector);
  }
}
