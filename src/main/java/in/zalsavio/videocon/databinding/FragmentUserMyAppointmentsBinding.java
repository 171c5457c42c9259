/*
 * Declares typed handles for the views of the main appointments layout, one bindable view-model
 * slot, and static factories that inflate or bind that layout. Callers get an instance only
 * through inflate or bind. Those delegate to ViewDataBinding, whose mapper builds the concrete
 * subclass for the layout actually inflated, and that subclass fills the final view fields through
 * the protected constructor. The view model is written only through the abstract setter that each
 * subclass implements, and read back through the getter.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.UserMyAppointmentsViewModel;
import in.zalsavio.videocon.uicommon.widget.SwipeFrameLayout;

public abstract class FragmentUserMyAppointmentsBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned once in the constructor. A field can be null when the
   * active layout variant lacks that view: the sw600dp subclass passes null for containerCalendar.
   */
  public final Button buttonHistory;

  public final Button buttonMyDoctors;

  public final ImageButton buttonScrollMore;

  public final SwipeFrameLayout container;

  public final AppBarLayout containerCalendar;

  public final LinearLayout containerDates;

  public final ScrollView containerErrorLabel;

  public final TextView dividerDateButtons;

  public final TextView labelErrorMessage;

  public final RecyclerView recyclerViewDateButtons;

  public final RecyclerView recyclerViewMyAppointments;

  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Holds the current view model; it stays null until a subclass's setUserMyAppointmentsViewModel
   * stores a value.
   */
  @Bindable
  protected UserMyAppointmentsViewModel mUserMyAppointmentsViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; both subclasses shown
   * pass 0. The view arguments arrive in this parameter order, which the subclasses fill from
   * their bindings arrays.
   */
  protected FragmentUserMyAppointmentsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button buttonHistory, Button buttonMyDoctors,
      ImageButton buttonScrollMore, SwipeFrameLayout container, AppBarLayout containerCalendar,
      LinearLayout containerDates, ScrollView containerErrorLabel, TextView dividerDateButtons,
      TextView labelErrorMessage, RecyclerView recyclerViewDateButtons,
      RecyclerView recyclerViewMyAppointments, SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonHistory = buttonHistory;
    this.buttonMyDoctors = buttonMyDoctors;
    this.buttonScrollMore = buttonScrollMore;
    this.container = container;
    this.containerCalendar = containerCalendar;
    this.containerDates = containerDates;
    this.containerErrorLabel = containerErrorLabel;
    this.dividerDateButtons = dividerDateButtons;
    this.labelErrorMessage = labelErrorMessage;
    this.recyclerViewDateButtons = recyclerViewDateButtons;
    this.recyclerViewMyAppointments = recyclerViewMyAppointments;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  public abstract void setUserMyAppointmentsViewModel(
      @Nullable UserMyAppointmentsViewModel userMyAppointmentsViewModel);

  @Nullable
  public UserMyAppointmentsViewModel getUserMyAppointmentsViewModel() {
    return mUserMyAppointmentsViewModel;
  }

  @NonNull
  public static FragmentUserMyAppointmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default DataBindingComponent so callers need not pass one; with attachToRoot
    // true the inflated tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserMyAppointmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_user_my_appointments and returns the subclass
    // matching the resolved layout resource.
    return ViewDataBinding.<FragmentUserMyAppointmentsBinding>inflateInternal(inflater, R.layout.fragment_user_my_appointments, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUserMyAppointmentsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated view is neither attached nor given layout params from a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserMyAppointmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentUserMyAppointmentsBinding>inflateInternal(inflater, R.layout.fragment_user_my_appointments, null, false, component);
  }

  @NonNull
  public static FragmentUserMyAppointmentsBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from this layout instead of inflating a new tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserMyAppointmentsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library-level bind returns a ViewDataBinding, so the result is cast down to this type.
    return (FragmentUserMyAppointmentsBinding)bind(component, view, R.layout.fragment_user_my_appointments);
  }
}
