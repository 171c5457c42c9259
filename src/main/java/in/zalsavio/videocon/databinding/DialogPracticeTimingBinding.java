/*
 * Gives typed access to the views of the dialog_practice_timing layout. The layout has title
 * labels paired with time spinners for the start and end of a session, an online booking window
 * and missed-call processing, along with a booking start time spinner, a checkbox for enabling the
 * booking window policy, update and cancel buttons, and an error label. Static inflate and bind
 * factories pass this layout's resource id to ViewDataBinding, and the concrete binding it builds
 * passes every located view into the protected constructor. No data variables are declared, so
 * callers read and set spinner selections directly.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public abstract class DialogPracticeTimingBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonUpdate;

  /**
   * Container for the booking start time row; unlike the six start and end rows, it has no
   * matching title field in this binding.
   */
  @NonNull
  public final LinearLayout containerBookingStartTime;

  /**
   * The containers, spinners and titles share suffixes for the session, online booking window and
   * missed-call rows; keep all three in step when a row is added or removed.
   */
  @NonNull
  public final LinearLayout containerMissedCallProcessingEndTime;

  @NonNull
  public final LinearLayout containerMissedCallProcessingStartTime;

  @NonNull
  public final LinearLayout containerOnlineBookingWindowEndTime;

  @NonNull
  public final LinearLayout containerOnlineBookingWindowStartTime;

  @NonNull
  public final LinearLayout containerSessionEndTime;

  @NonNull
  public final LinearLayout containerSessionStartTime;

  @NonNull
  public final CheckBox enableBookingWindowPolicyCheckbox;

  @NonNull
  public final TextView labelErrorMessage;

  @NonNull
  public final LinearLayout sessionTimingContainer;

  /**
   * The seven Spinner fields each pair with a container of the same suffix, and six of them also
   * have a title of that suffix.
   */
  @NonNull
  public final Spinner spinnerBookingStartTime;

  @NonNull
  public final Spinner spinnerMissedCallProcessingEndTime;

  @NonNull
  public final Spinner spinnerMissedCallProcessingStartTime;

  @NonNull
  public final Spinner spinnerOnlineBookingWindowEndTime;

  @NonNull
  public final Spinner spinnerOnlineBookingWindowStartTime;

  @NonNull
  public final Spinner spinnerSessionEndTime;

  @NonNull
  public final Spinner spinnerSessionStartTime;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final TextView titleMissedCallProcessingEndTime;

  @NonNull
  public final TextView titleMissedCallProcessingStartTime;

  @NonNull
  public final TextView titleOnlineBookingWindowEndTime;

  @NonNull
  public final TextView titleOnlineBookingWindowStartTime;

  @NonNull
  public final TextView titleSessionEndTime;

  @NonNull
  public final TextView titleSessionStartTime;

  /**
   * Takes twenty-six views in alphabetical field order, from buttonCancel to
   * titleSessionStartTime. The concrete subclass must pass them in exactly this order, since many
   * arguments share a type and a swap would still compile.
   */
  protected DialogPracticeTimingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonCancel, Button buttonUpdate, LinearLayout containerBookingStartTime,
      LinearLayout containerMissedCallProcessingEndTime,
      LinearLayout containerMissedCallProcessingStartTime,
      LinearLayout containerOnlineBookingWindowEndTime,
      LinearLayout containerOnlineBookingWindowStartTime, LinearLayout containerSessionEndTime,
      LinearLayout containerSessionStartTime, CheckBox enableBookingWindowPolicyCheckbox,
      TextView labelErrorMessage, LinearLayout sessionTimingContainer,
      Spinner spinnerBookingStartTime, Spinner spinnerMissedCallProcessingEndTime,
      Spinner spinnerMissedCallProcessingStartTime, Spinner spinnerOnlineBookingWindowEndTime,
      Spinner spinnerOnlineBookingWindowStartTime, Spinner spinnerSessionEndTime,
      Spinner spinnerSessionStartTime, TextView titleLabel,
      TextView titleMissedCallProcessingEndTime, TextView titleMissedCallProcessingStartTime,
      TextView titleOnlineBookingWindowEndTime, TextView titleOnlineBookingWindowStartTime,
      TextView titleSessionEndTime, TextView titleSessionStartTime) {
    // The superclass records the root and component; the final fields are assigned only after
    // that.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonCancel = buttonCancel;
    this.buttonUpdate = buttonUpdate;
    this.containerBookingStartTime = containerBookingStartTime;
    this.containerMissedCallProcessingEndTime = containerMissedCallProcessingEndTime;
    this.containerMissedCallProcessingStartTime = containerMissedCallProcessingStartTime;
    this.containerOnlineBookingWindowEndTime = containerOnlineBookingWindowEndTime;
    this.containerOnlineBookingWindowStartTime = containerOnlineBookingWindowStartTime;
    this.containerSessionEndTime = containerSessionEndTime;
    this.containerSessionStartTime = containerSessionStartTime;
    this.enableBookingWindowPolicyCheckbox = enableBookingWindowPolicyCheckbox;
    this.labelErrorMessage = labelErrorMessage;
    this.sessionTimingContainer = sessionTimingContainer;
    this.spinnerBookingStartTime = spinnerBookingStartTime;
    this.spinnerMissedCallProcessingEndTime = spinnerMissedCallProcessingEndTime;
    this.spinnerMissedCallProcessingStartTime = spinnerMissedCallProcessingStartTime;
    this.spinnerOnlineBookingWindowEndTime = spinnerOnlineBookingWindowEndTime;
    this.spinnerOnlineBookingWindowStartTime = spinnerOnlineBookingWindowStartTime;
    this.spinnerSessionEndTime = spinnerSessionEndTime;
    this.spinnerSessionStartTime = spinnerSessionStartTime;
    this.titleLabel = titleLabel;
    this.titleMissedCallProcessingEndTime = titleMissedCallProcessingEndTime;
    this.titleMissedCallProcessingStartTime = titleMissedCallProcessingStartTime;
    this.titleOnlineBookingWindowEndTime = titleOnlineBookingWindowEndTime;
    this.titleOnlineBookingWindowStartTime = titleOnlineBookingWindowStartTime;
    this.titleSessionEndTime = titleSessionEndTime;
    this.titleSessionStartTime = titleSessionStartTime;
  }

  /**
   * Uses the default component; with attachToRoot false, root only supplies layout params and does
   * not receive the view.
   */
  @NonNull
  public static DialogPracticeTimingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates this layout and returns its binding, using the component the caller supplies.
   */
  @NonNull
  @Deprecated
  public static DialogPracticeTimingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogPracticeTimingBinding>inflateInternal(inflater, R.layout.dialog_practice_timing, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root has no container layout params until it is added to one.
   */
  @NonNull
  public static DialogPracticeTimingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Like the overload above, but always with a null parent and without attaching.
   */
  @NonNull
  @Deprecated
  public static DialogPracticeTimingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogPracticeTimingBinding>inflateInternal(inflater, R.layout.dialog_practice_timing, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static DialogPracticeTimingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPracticeTimingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind returns the base binding type.
    return (DialogPracticeTimingBinding)bind(component, view, R.layout.dialog_practice_timing);
  }
}
