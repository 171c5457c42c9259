/*
 * Gives a fragment typed access to the fragment_user_my_appointments_today layout: its
 * appointments recycler view and one nullable statistics view model variable. Callers get an
 * instance by inflating the layout through an inflate overload, or by wrapping an existing view
 * with bind. The overloads without a component pass DataBindingUtil's default component to the
 * deprecated ones, which do the work. The view-model setter is abstract, so the subclass decides
 * whether a new value reaches any view.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.UserMyAppointmentsStatisticsViewModel;

public abstract class FragmentUserMyAppointmentsTodayBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerViewAppointments;

  /**
   * Holds the value given to the setter. The getter below returns it unchanged, so it is null
   * until a value is set.
   */
  @Bindable
  protected UserMyAppointmentsStatisticsViewModel mUserMyAppointmentsViewModel;

  /**
   * Takes views the subclass has already found. The local field count goes straight to
   * ViewDataBinding, which uses it to size its tracking of observable fields.
   */
  protected FragmentUserMyAppointmentsTodayBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerViewAppointments) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerViewAppointments = recyclerViewAppointments;
  }

  /**
   * Abstract, so the subclass alone decides whether setting a value marks anything for rebinding.
   */
  public abstract void setUserMyAppointmentsViewModel(
      @Nullable UserMyAppointmentsStatisticsViewModel UserMyAppointmentsViewModel);

  @Nullable
  public UserMyAppointmentsStatisticsViewModel getUserMyAppointmentsViewModel() {
    return mUserMyAppointmentsViewModel;
  }

  @NonNull
  public static FragmentUserMyAppointmentsTodayBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserMyAppointmentsTodayBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with a null root and attachToRoot false, so the caller must add the returned root
    // view to a container itself.
    return ViewDataBinding.<FragmentUserMyAppointmentsTodayBinding>inflateInternal(inflater, R.layout.fragment_user_my_appointments_today, null, false, component);
  }

  @NonNull
  public static FragmentUserMyAppointmentsTodayBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserMyAppointmentsTodayBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot true the layout is added to root at once. With false, root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentUserMyAppointmentsTodayBinding>inflateInternal(inflater, R.layout.fragment_user_my_appointments_today, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUserMyAppointmentsTodayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserMyAppointmentsTodayBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells ViewDataBinding.bind which binding class to build. The cast assumes the
    // view was inflated from this same layout.
    return (FragmentUserMyAppointmentsTodayBinding)bind(component, view, R.layout.fragment_user_my_appointments_today);
  }
}
