/*
 * Declares the binding for the future-appointments layout. It holds one RecyclerView handle and a
 * bindable slot for a UserMyAppointmentsFutureViewModel, and provides static inflate and bind
 * factories. The factories delegate to ViewDataBinding with
 * R.layout.fragment_user_my_appointments_future, which constructs the concrete subclass. The view
 * model is stored through the abstract setter and read through the getter.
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
import in.zalsavio.videocon.restclient.viewmodel.UserMyAppointmentsFutureViewModel;

public abstract class FragmentUserMyAppointmentsFutureBinding extends ViewDataBinding {
  /**
   * Final; filled once from slot 1 of the subclass's bindings array.
   */
  public final RecyclerView recyclerViewAppointments;

  /**
   * The field name matches the main screen's binding, but its type here is
   * UserMyAppointmentsFutureViewModel; it is null until the setter runs.
   */
  @Bindable
  protected UserMyAppointmentsFutureViewModel mUserMyAppointmentsViewModel;

  protected FragmentUserMyAppointmentsFutureBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerViewAppointments) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerViewAppointments = recyclerViewAppointments;
  }

  public abstract void setUserMyAppointmentsViewModel(
      @Nullable UserMyAppointmentsFutureViewModel userMyAppointmentsViewModel);

  @Nullable
  public UserMyAppointmentsFutureViewModel getUserMyAppointmentsViewModel() {
    return mUserMyAppointmentsViewModel;
  }

  @NonNull
  public static FragmentUserMyAppointmentsFutureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default DataBindingComponent; attachToRoot decides whether the new tree is added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserMyAppointmentsFutureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the future-appointments layout and returns its binding subclass.
    return ViewDataBinding.<FragmentUserMyAppointmentsFutureBinding>inflateInternal(inflater, R.layout.fragment_user_my_appointments_future, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUserMyAppointmentsFutureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserMyAppointmentsFutureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentUserMyAppointmentsFutureBinding>inflateInternal(inflater, R.layout.fragment_user_my_appointments_future, null, false, component);
  }

  @NonNull
  public static FragmentUserMyAppointmentsFutureBinding bind(@NonNull View view) {
    // Binds an existing view of this layout rather than inflating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserMyAppointmentsFutureBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Narrows the library's ViewDataBinding result to this type.
    return (FragmentUserMyAppointmentsFutureBinding)bind(component, view, R.layout.fragment_user_my_appointments_future);
  }
}
