package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.UserAppointmentsViewModel;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class FragmentUserAppointmentQueueBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton calendarButton;

  @NonNull
  public final TextView dateLabel;

  @NonNull
  public final LinearLayout footerButtonBar;

  @NonNull
  public final View footerSeparator;

  @NonNull
  public final View footerSeparatorSessions;

  @NonNull
  public final TextView labelErrorMessage;

  @NonNull
  public final Button myAppointmentsButton;

  @NonNull
  public final TextView patientsCountLabel;

  @NonNull
  public final FrameLayout queueContainer;

  @NonNull
  public final TextView queueSessionLabel;

  @NonNull
  public final RecyclerView recyclerViewDateButtons;

  @NonNull
  public final RecyclerView recyclerViewQueue;

  @NonNull
  public final Button sessionOneButton;

  @NonNull
  public final Button sessionTwoButton;

  @NonNull
  public final Button waitListButton;

  @Bindable
  protected UserAppointmentsViewModel mUserAppointmentsViewModel;

  protected FragmentUserAppointmentQueueBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton calendarButton, TextView dateLabel,
      LinearLayout footerButtonBar, View footerSeparator, View footerSeparatorSessions,
      TextView labelErrorMessage, Button myAppointmentsButton, TextView patientsCountLabel,
      FrameLayout queueContainer, TextView queueSessionLabel, RecyclerView recyclerViewDateButtons,
      RecyclerView recyclerViewQueue, Button sessionOneButton, Button sessionTwoButton,
      Button waitListButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarButton = calendarButton;
    this.dateLabel = dateLabel;
    this.footerButtonBar = footerButtonBar;
    this.footerSeparator = footerSeparator;
    this.footerSeparatorSessions = footerSeparatorSessions;
    this.labelErrorMessage = labelErrorMessage;
    this.myAppointmentsButton = myAppointmentsButton;
    this.patientsCountLabel = patientsCountLabel;
    this.queueContainer = queueContainer;
    this.queueSessionLabel = queueSessionLabel;
    this.recyclerViewDateButtons = recyclerViewDateButtons;
    this.recyclerViewQueue = recyclerViewQueue;
    this.sessionOneButton = sessionOneButton;
    this.sessionTwoButton = sessionTwoButton;
    this.waitListButton = waitListButton;
  }

  public abstract void setUserAppointmentsViewModel(@Nullable UserAppointmentsViewModel userAppointmentsViewModel);

  @Nullable
  public UserAppointmentsViewModel getUserAppointmentsViewModel() {
    return mUserAppointmentsViewModel;
  }

  @NonNull
  public static FragmentUserAppointmentQueueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_user_appointment_queue, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentUserAppointmentQueueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentUserAppointmentQueueBinding>inflateInternal(inflater, R.layout.fragment_user_appointment_queue, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUserAppointmentQueueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_user_appointment_queue, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentUserAppointmentQueueBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentUserAppointmentQueueBinding>inflateInternal(inflater, R.layout.fragment_user_appointment_queue, null, false, component);
  }

  public static FragmentUserAppointmentQueueBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentUserAppointmentQueueBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentUserAppointmentQueueBinding)bind(component, view, R.layout.fragment_user_appointment_queue);
  }
}
