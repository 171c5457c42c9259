package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.gridlayout.widget.GridLayout;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.ClosedQueuesViewModel;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class FragmentClosedQueueBinding extends ViewDataBinding {
  @NonNull
  public final GridLayout identificationDetailsContainer;

  @NonNull
  public final ImageView imageViewProfilePicture;

  @NonNull
  public final TextView labelActualAppointmentDuration;

  @NonNull
  public final TextView labelActualAppointmentTime;

  @NonNull
  public final TextView labelAgeGender;

  @NonNull
  public final TextView labelCheckInTime;

  @NonNull
  public final ImageView labelConsultationType;

  @NonNull
  public final TextView labelModifiedAppointmentDuration;

  @NonNull
  public final TextView labelModifiedAppointmentTime;

  @NonNull
  public final TextView labelName;

  @NonNull
  public final TextView labelOriginalAppointmentDuration;

  @NonNull
  public final TextView labelOriginalAppointmentTime;

  @NonNull
  public final TextView labelPushedDownTime;

  @NonNull
  public final TextView labelService;

  @NonNull
  public final TextView labelWaitTime;

  @NonNull
  public final LinearLayout layoutAppointmentDetails;

  @NonNull
  public final LinearLayout layoutUserDetails;

  @NonNull
  public final Button nextSlotButton;

  @NonNull
  public final Button previousSlotButton;

  @NonNull
  public final LinearLayout scrollViewContainer;

  @NonNull
  public final TextView titleActualAppointmentDuration;

  @NonNull
  public final TextView titlePushedDown;

  @NonNull
  public final TextView titleWaitTime;

  @Bindable
  protected ClosedQueuesViewModel mClosedQueuesViewModel;

  protected FragmentClosedQueueBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GridLayout identificationDetailsContainer, ImageView imageViewProfilePicture,
      TextView labelActualAppointmentDuration, TextView labelActualAppointmentTime,
      TextView labelAgeGender, TextView labelCheckInTime, ImageView labelConsultationType,
      TextView labelModifiedAppointmentDuration, TextView labelModifiedAppointmentTime,
      TextView labelName, TextView labelOriginalAppointmentDuration,
      TextView labelOriginalAppointmentTime, TextView labelPushedDownTime, TextView labelService,
      TextView labelWaitTime, LinearLayout layoutAppointmentDetails, LinearLayout layoutUserDetails,
      Button nextSlotButton, Button previousSlotButton, LinearLayout scrollViewContainer,
      TextView titleActualAppointmentDuration, TextView titlePushedDown, TextView titleWaitTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.identificationDetailsContainer = identificationDetailsContainer;
    this.imageViewProfilePicture = imageViewProfilePicture;
    this.labelActualAppointmentDuration = labelActualAppointmentDuration;
    this.labelActualAppointmentTime = labelActualAppointmentTime;
    this.labelAgeGender = labelAgeGender;
    this.labelCheckInTime = labelCheckInTime;
    this.labelConsultationType = labelConsultationType;
    this.labelModifiedAppointmentDuration = labelModifiedAppointmentDuration;
    this.labelModifiedAppointmentTime = labelModifiedAppointmentTime;
    this.labelName = labelName;
    this.labelOriginalAppointmentDuration = labelOriginalAppointmentDuration;
    this.labelOriginalAppointmentTime = labelOriginalAppointmentTime;
    this.labelPushedDownTime = labelPushedDownTime;
    this.labelService = labelService;
    this.labelWaitTime = labelWaitTime;
    this.layoutAppointmentDetails = layoutAppointmentDetails;
    this.layoutUserDetails = layoutUserDetails;
    this.nextSlotButton = nextSlotButton;
    this.previousSlotButton = previousSlotButton;
    this.scrollViewContainer = scrollViewContainer;
    this.titleActualAppointmentDuration = titleActualAppointmentDuration;
    this.titlePushedDown = titlePushedDown;
    this.titleWaitTime = titleWaitTime;
  }

  public abstract void setClosedQueuesViewModel(@Nullable ClosedQueuesViewModel closedQueuesViewModel);

  @Nullable
  public ClosedQueuesViewModel getClosedQueuesViewModel() {
    return mClosedQueuesViewModel;
  }

  @NonNull
  public static FragmentClosedQueueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_closed_queue, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentClosedQueueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentClosedQueueBinding>inflateInternal(inflater, R.layout.fragment_closed_queue, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentClosedQueueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_closed_queue, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentClosedQueueBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentClosedQueueBinding>inflateInternal(inflater, R.layout.fragment_closed_queue, null, false, component);
  }

  public static FragmentClosedQueueBinding bind(@NonNull View view) {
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
  public static FragmentClosedQueueBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentClosedQueueBinding)bind(component, view, R.layout.fragment_closed_queue);
  }
}
