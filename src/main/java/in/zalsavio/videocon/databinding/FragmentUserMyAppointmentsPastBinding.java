/*
 * Declares the binding for the past-appointments layout. It holds one RecyclerView handle and a
 * bindable slot typed as UserMyAppointmentsStatisticsViewModel, plus static inflate and bind
 * factories. The factories pass R.layout.fragment_user_my_appointments_past to ViewDataBinding,
 * which creates the concrete subclass. The view model is written through the abstract setter and
 * read through the getter.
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

public abstract class FragmentUserMyAppointmentsPastBinding extends ViewDataBinding {
  /**
   * Final; assigned once from slot 1 of the subclass's bindings array.
   */
  public final RecyclerView recyclerViewAppointments;

  /**
   * Shares its name with the other screens' view-model fields but is typed
   * UserMyAppointmentsStatisticsViewModel; it is null until the setter is called.
   */
  @Bindable
  protected UserMyAppointmentsStatisticsViewModel mUserMyAppointmentsViewModel;

  protected FragmentUserMyAppointmentsPastBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerViewAppointments) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerViewAppointments = recyclerViewAppointments;
  }

  public abstract void setUserMyAppointmentsViewModel(
      @Nullable UserMyAppointmentsStatisticsViewModel userMyAppointmentsViewModel);

  @Nullable
  public UserMyAppointmentsStatisticsViewModel getUserMyAppointmentsViewModel() {
    return mUserMyAppointmentsViewModel;
  }

  @NonNull
  public static FragmentUserMyAppointmentsPastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent; attachToRoot controls whether the tree joins root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserMyAppointmentsPastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the past-appointments layout and returns its binding subclass.
    return ViewDataBinding.<FragmentUserMyAppointmentsPastBinding>inflateInternal(inflater, R.layout.fragment_user_my_appointments_past, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUserMyAppointmentsPastBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserMyAppointmentsPastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentUserMyAppointmentsPastBinding>inflateInternal(inflater, R.layout.fragment_user_my_appointments_past, null, false, component);
  }

  @NonNull
  public static FragmentUserMyAppointmentsPastBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserMyAppointmentsPastBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the library's ViewDataBinding result to this type.
    return (FragmentUserMyAppointmentsPastBinding)bind(component, view, R.layout.fragment_user_my_appointments_past);
  }
}
