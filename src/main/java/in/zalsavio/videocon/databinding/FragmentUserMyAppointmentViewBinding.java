/*
 * Defines typed handles for every view in the my-appointment layout, along with the factories that
 * inflate or bind that layout. Each factory ends in ViewDataBinding's inflateInternal or bind,
 * called with R.layout.fragment_user_my_appointment_view. The object returned is one of the
 * concrete subclasses in this document, each of which fills the final fields from an array of
 * views found by id. Only timerContainer may be null: one subclass passes null for it, and the
 * other two pass a FrameLayout. The view model field is shared state that subclasses write through
 * the abstract setter and callers read through the getter.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.UserMyAppointmentsViewModel;
import in.zalsavio.videocon.uicommon.widget.TextTimer;

/**
 * Abstract so that each layout variant supplies its own slot-to-field wiring and setter. Callers
 * depend only on the fields and factories declared here.
 */
public abstract class FragmentUserMyAppointmentViewBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonMyRecords;

  @NonNull
  public final ImageButton cameraButton;

  @NonNull
  public final LinearLayout containerAlarm;

  @NonNull
  public final LinearLayout containerFreeSlotsAhead;

  @NonNull
  public final View divider;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final ImageView iconAlarm;

  @NonNull
  public final ImageView iconBillStatus;

  @NonNull
  public final ImageView iconCheckedIn;

  @NonNull
  public final ImageView iconConsultationType;

  @NonNull
  public final ImageView iconOnMyWayDirection;

  @NonNull
  public final ImageView iconOverFlowMenu;

  @NonNull
  public final ImageView imageProfilePicture;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final TextView labelAlarmTime;

  @NonNull
  public final TextView labelAppointmentMessage;

  @NonNull
  public final TextView labelAppointmentTime;

  /**
   * Declared as the app's TextTimer widget, so each subclass must find a TextTimer at its timer
   * slot, or its constructor cast throws ClassCastException.
   */
  @NonNull
  public final TextTimer labelAppointmentTimer;

  @NonNull
  public final TextView labelConsultationStatus;

  @NonNull
  public final TextView labelDoctorName;

  @NonNull
  public final TextView labelFreeSlotsAhead;

  @NonNull
  public final TextView labelFreeSlotsAheadMessage;

  @NonNull
  public final TextView labelOnMyWayStatus;

  @NonNull
  public final TextView labelOriginalAppointmentTime;

  @NonNull
  public final TextView labelPatientName;

  @NonNull
  public final TextView labelService;

  @NonNull
  public final TextView labelSession;

  @NonNull
  public final RecyclerView recyclerListCurrentWindow;

  /**
   * The one nullable view field. The default subclass passes null here, while the sw600dp and
   * sw600dp-land subclasses pass the FrameLayout mapped to timer_container, so callers must
   * null-check it before use.
   */
  @Nullable
  public final FrameLayout timerContainer;

  @NonNull
  public final LinearLayout viewContainer;

  /**
   * Holds the last model handed to the setter, and is null until one is set. In the three
   * subclasses shown, storing it neither marks bindings dirty nor updates any view.
   */
  @Bindable
  protected UserMyAppointmentsViewModel mUserMyAppointmentsViewModel;

  /**
   * Subclasses pass views that are already cast, and each one is stored once here. The parameter
   * order must match the order in which subclasses pass their bindings slots. Many parameters
   * share a type, such as the fourteen TextViews, so a swap still compiles but wires the wrong
   * view to a field.
   */
  protected FragmentUserMyAppointmentViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button buttonMyRecords, ImageButton cameraButton,
      LinearLayout containerAlarm, LinearLayout containerFreeSlotsAhead, View divider,
      View dividerTwo, LinearLayout headerContainer, ImageView iconAlarm, ImageView iconBillStatus,
      ImageView iconCheckedIn, ImageView iconConsultationType, ImageView iconOnMyWayDirection,
      ImageView iconOverFlowMenu, ImageView imageProfilePicture, LinearLayout infoContainer,
      TextView labelAlarmTime, TextView labelAppointmentMessage, TextView labelAppointmentTime,
      TextTimer labelAppointmentTimer, TextView labelConsultationStatus, TextView labelDoctorName,
      TextView labelFreeSlotsAhead, TextView labelFreeSlotsAheadMessage,
      TextView labelOnMyWayStatus, TextView labelOriginalAppointmentTime,
      TextView labelPatientName, TextView labelService, TextView labelSession,
      RecyclerView recyclerListCurrentWindow, FrameLayout timerContainer,
      LinearLayout viewContainer) {
    // All three subclasses pass 0 as the local field count, which agrees with their onFieldChange
    // ignoring every change.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonMyRecords = buttonMyRecords;
    this.cameraButton = cameraButton;
    this.containerAlarm = containerAlarm;
    this.containerFreeSlotsAhead = containerFreeSlotsAhead;
    this.divider = divider;
    this.dividerTwo = dividerTwo;
    this.headerContainer = headerContainer;
    this.iconAlarm = iconAlarm;
    this.iconBillStatus = iconBillStatus;
    this.iconCheckedIn = iconCheckedIn;
    this.iconConsultationType = iconConsultationType;
    this.iconOnMyWayDirection = iconOnMyWayDirection;
    this.iconOverFlowMenu = iconOverFlowMenu;
    this.imageProfilePicture = imageProfilePicture;
    this.infoContainer = infoContainer;
    this.labelAlarmTime = labelAlarmTime;
    this.labelAppointmentMessage = labelAppointmentMessage;
    this.labelAppointmentTime = labelAppointmentTime;
    this.labelAppointmentTimer = labelAppointmentTimer;
    this.labelConsultationStatus = labelConsultationStatus;
    this.labelDoctorName = labelDoctorName;
    this.labelFreeSlotsAhead = labelFreeSlotsAhead;
    this.labelFreeSlotsAheadMessage = labelFreeSlotsAheadMessage;
    this.labelOnMyWayStatus = labelOnMyWayStatus;
    this.labelOriginalAppointmentTime = labelOriginalAppointmentTime;
    this.labelPatientName = labelPatientName;
    this.labelService = labelService;
    this.labelSession = labelSession;
    this.recyclerListCurrentWindow = recyclerListCurrentWindow;
    this.timerContainer = timerContainer;
    this.viewContainer = viewContainer;
  }

  /**
   * Subclasses implement this, and setVariable routes the matching variable id here as well.
   */
  public abstract void setUserMyAppointmentsViewModel(
      @Nullable UserMyAppointmentsViewModel userMyAppointmentsViewModel);

  @Nullable
  public UserMyAppointmentsViewModel getUserMyAppointmentsViewModel() {
    return mUserMyAppointmentsViewModel;
  }

  @NonNull
  public static FragmentUserMyAppointmentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. With attachToRoot true the inflated tree is added to
    // root; with false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentUserMyAppointmentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates by layout id, and the library then builds the binding subclass that matches the
    // inflated root view, which is why the result is typed as this abstract class.
    return ViewDataBinding.<FragmentUserMyAppointmentViewBinding>inflateInternal(inflater, R.layout.fragment_user_my_appointment_view, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUserMyAppointmentViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentUserMyAppointmentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false mean the returned tree has no parent and gets no parent-derived layout
    // parameters until the caller adds it somewhere.
    return ViewDataBinding.<FragmentUserMyAppointmentViewBinding>inflateInternal(inflater, R.layout.fragment_user_my_appointment_view, null, false, component);
  }

  public static FragmentUserMyAppointmentViewBinding bind(@NonNull View view) {
    // Wraps a view tree that already exists instead of inflating a new one, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static FragmentUserMyAppointmentViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Delegates to the base class lookup for this layout id and casts the binding it returns to
    // this type.
    return (FragmentUserMyAppointmentViewBinding)bind(component, view, R.layout.fragment_user_my_appointment_view);
  }
}
