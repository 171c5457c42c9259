/*
 * Declares the typed view holder for the dialog_add_to_queue_hospital layout: one public final
 * field per view with an id, each set once by the protected constructor. Subclasses such as
 * DialogAddToQueueHospitalBindingImpl call that constructor with views found in the inflated tree.
 * Callers get an instance from the static inflate overloads, which inflate the layout, or from
 * bind, which wraps a view that is already inflated. Both routes go through ViewDataBinding with
 * R.layout.dialog_add_to_queue_hospital, so the data binding library builds the concrete subclass.
 * The non-deprecated overloads only supply DataBindingUtil's default component and delegate to the
 * deprecated ones.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.uicommon.widget.ExpandableHeightGridView;

/**
 * Leaves the ViewDataBinding callbacks, such as executeBindings and dirty-flag handling, to a
 * subclass. Callers read the public fields directly instead of calling findViewById.
 */
public abstract class DialogAddToQueueHospitalBinding extends ViewDataBinding {
  /**
   * The layout root: the implementation fills it from slot 0 of its bindings array, the slot
   * mapBindings reserves for the root.
   */
  @NonNull
  public final LinearLayout addSlotContainer;

  @NonNull
  public final Button backButton;

  @NonNull
  public final Button bookButton;

  @NonNull
  public final AppCompatButton buttonAddSalesChannel;

  @NonNull
  public final AppCompatButton buttonAddSalesChannelCategory;

  @NonNull
  public final CheckBox checkNewPatient;

  @NonNull
  public final CheckBox checkReviewVisit;

  @NonNull
  public final CheckBox checkVip;

  @NonNull
  public final AppCompatCheckBox checkboxCheckIn;

  @NonNull
  public final RelativeLayout durationContainer;

  @NonNull
  public final TextInputLayout fieldMobileNumber;

  @NonNull
  public final TextInputLayout fieldName;

  @NonNull
  public final TextInputLayout fieldPid;

  @NonNull
  public final TextView followDateMessageLabel;

  @NonNull
  public final View footerSeparator;

  @NonNull
  public final View footerSeparatorTwo;

  /**
   * Both grid fields use the app's own ExpandableHeightGridView rather than a platform GridView,
   * so the implementation casts to that class.
   */
  @NonNull
  public final ExpandableHeightGridView gridViewHoursDuration;

  @NonNull
  public final ExpandableHeightGridView gridViewMinutesDuration;

  @NonNull
  public final TextView labelAppointmentDuration;

  @NonNull
  public final TextView labelAppointmentTime;

  @NonNull
  public final TextView labelLastVisitDate;

  @NonNull
  public final TextView minutesLabel;

  /**
   * The four count labels are declared in alphabetical order (Four, One, Three, Two), and the
   * constructor parameters follow the same order. Match them by name, not by the one-to-four
   * sequence.
   */
  @NonNull
  public final TextView patientCountLabelFour;

  @NonNull
  public final TextView patientCountLabelOne;

  @NonNull
  public final TextView patientCountLabelThree;

  @NonNull
  public final TextView patientCountLabelTwo;

  @NonNull
  public final ConstraintLayout patientCountLayout;

  @NonNull
  public final RadioButton radioAppointmentTypeVideo;

  @NonNull
  public final RadioButton radioAppointmentTypeWalkIn;

  /**
   * These spinners, like all the fields, are listed alphabetically. Constructor callers must
   * follow this order, not the order in which the views are numbered in the layout.
   */
  @NonNull
  public final Spinner spinnerBillingCategory;

  @NonNull
  public final Spinner spinnerConsultingDoctor;

  @NonNull
  public final Spinner spinnerConsultingDoctorQueue;

  @NonNull
  public final Spinner spinnerPatientNames;

  @NonNull
  public final Spinner spinnerSalesChannel;

  @NonNull
  public final Spinner spinnerSalesChannelCategory;

  @NonNull
  public final Spinner spinnerSendQueue;

  @NonNull
  public final Spinner spinnerServices;

  @NonNull
  public final TextView textViewErrorMessage;

  @NonNull
  public final TextView titleHours;

  @NonNull
  public final TextView titleLabelBillingCategory;

  @NonNull
  public final TextView titleLabelConsultingDoctor;

  @NonNull
  public final TextView titleLabelConsultingDoctorQueue;

  @NonNull
  public final TextView titleLabelPatientNames;

  @NonNull
  public final TextView titleLabelSalesChannel;

  @NonNull
  public final TextView titleLabelSalesChannelCategory;

  @NonNull
  public final TextView titleLabelSendToQueue;

  @NonNull
  public final TextView titleLabelServices;

  @NonNull
  public final TextView titlePatientCountLabel;

  @NonNull
  public final Button waitListButton;

  /**
   * Parameters follow the field order. _localFieldCount is the number of observable fields the
   * subclass tracks; the implementation passes 0.
   */
  protected DialogAddToQueueHospitalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout addSlotContainer, Button backButton, Button bookButton,
      AppCompatButton buttonAddSalesChannel, AppCompatButton buttonAddSalesChannelCategory,
      CheckBox checkNewPatient, CheckBox checkReviewVisit, CheckBox checkVip,
      AppCompatCheckBox checkboxCheckIn, RelativeLayout durationContainer,
      TextInputLayout fieldMobileNumber, TextInputLayout fieldName, TextInputLayout fieldPid,
      TextView followDateMessageLabel, View footerSeparator, View footerSeparatorTwo,
      ExpandableHeightGridView gridViewHoursDuration,
      ExpandableHeightGridView gridViewMinutesDuration, TextView labelAppointmentDuration,
      TextView labelAppointmentTime, TextView labelLastVisitDate, TextView minutesLabel,
      TextView patientCountLabelFour, TextView patientCountLabelOne,
      TextView patientCountLabelThree, TextView patientCountLabelTwo,
      ConstraintLayout patientCountLayout, RadioButton radioAppointmentTypeVideo,
      RadioButton radioAppointmentTypeWalkIn, Spinner spinnerBillingCategory,
      Spinner spinnerConsultingDoctor, Spinner spinnerConsultingDoctorQueue,
      Spinner spinnerPatientNames, Spinner spinnerSalesChannel, Spinner spinnerSalesChannelCategory,
      Spinner spinnerSendQueue, Spinner spinnerServices, TextView textViewErrorMessage,
      TextView titleHours, TextView titleLabelBillingCategory, TextView titleLabelConsultingDoctor,
      TextView titleLabelConsultingDoctorQueue, TextView titleLabelPatientNames,
      TextView titleLabelSalesChannel, TextView titleLabelSalesChannelCategory,
      TextView titleLabelSendToQueue, TextView titleLabelServices, TextView titlePatientCountLabel,
      Button waitListButton) {
    // The superclass must be initialised first. Each assignment then stores the given view as it
    // is, and nothing here checks it for null.
    super(_bindingComponent, _root, _localFieldCount);
    this.addSlotContainer = addSlotContainer;
    this.backButton = backButton;
    this.bookButton = bookButton;
    this.buttonAddSalesChannel = buttonAddSalesChannel;
    this.buttonAddSalesChannelCategory = buttonAddSalesChannelCategory;
    this.checkNewPatient = checkNewPatient;
    this.checkReviewVisit = checkReviewVisit;
    this.checkVip = checkVip;
    this.checkboxCheckIn = checkboxCheckIn;
    this.durationContainer = durationContainer;
    this.fieldMobileNumber = fieldMobileNumber;
    this.fieldName = fieldName;
    this.fieldPid = fieldPid;
    this.followDateMessageLabel = followDateMessageLabel;
    this.footerSeparator = footerSeparator;
    this.footerSeparatorTwo = footerSeparatorTwo;
    this.gridViewHoursDuration = gridViewHoursDuration;
    this.gridViewMinutesDuration = gridViewMinutesDuration;
    this.labelAppointmentDuration = labelAppointmentDuration;
    this.labelAppointmentTime = labelAppointmentTime;
    this.labelLastVisitDate = labelLastVisitDate;
    this.minutesLabel = minutesLabel;
    this.patientCountLabelFour = patientCountLabelFour;
    this.patientCountLabelOne = patientCountLabelOne;
    this.patientCountLabelThree = patientCountLabelThree;
    this.patientCountLabelTwo = patientCountLabelTwo;
    this.patientCountLayout = patientCountLayout;
    this.radioAppointmentTypeVideo = radioAppointmentTypeVideo;
    this.radioAppointmentTypeWalkIn = radioAppointmentTypeWalkIn;
    this.spinnerBillingCategory = spinnerBillingCategory;
    this.spinnerConsultingDoctor = spinnerConsultingDoctor;
    this.spinnerConsultingDoctorQueue = spinnerConsultingDoctorQueue;
    this.spinnerPatientNames = spinnerPatientNames;
    this.spinnerSalesChannel = spinnerSalesChannel;
    this.spinnerSalesChannelCategory = spinnerSalesChannelCategory;
    this.spinnerSendQueue = spinnerSendQueue;
    this.spinnerServices = spinnerServices;
    this.textViewErrorMessage = textViewErrorMessage;
    this.titleHours = titleHours;
    this.titleLabelBillingCategory = titleLabelBillingCategory;
    this.titleLabelConsultingDoctor = titleLabelConsultingDoctor;
    this.titleLabelConsultingDoctorQueue = titleLabelConsultingDoctorQueue;
    this.titleLabelPatientNames = titleLabelPatientNames;
    this.titleLabelSalesChannel = titleLabelSalesChannel;
    this.titleLabelSalesChannelCategory = titleLabelSalesChannelCategory;
    this.titleLabelSendToQueue = titleLabelSendToQueue;
    this.titleLabelServices = titleLabelServices;
    this.titlePatientCountLabel = titlePatientCountLabel;
    this.waitListButton = waitListButton;
  }

  @NonNull
  public static DialogAddToQueueHospitalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, which may be null when none has been set. With attachToRoot
    // true the new hierarchy is added to root, and the returned binding still wraps the layout's
    // own root view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAddToQueueHospitalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and returns the binding the library builds for it,
    // handing that binding the component.
    return ViewDataBinding.<DialogAddToQueueHospitalBinding>inflateInternal(inflater, R.layout.dialog_add_to_queue_hospital, root, attachToRoot, component);
  }

  @NonNull
  public static DialogAddToQueueHospitalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add getRoot() to a view hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAddToQueueHospitalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, layout params on the layout's root element are not
    // resolved against any container.
    return ViewDataBinding.<DialogAddToQueueHospitalBinding>inflateInternal(inflater, R.layout.dialog_add_to_queue_hospital, null, false, component);
  }

  public static DialogAddToQueueHospitalBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout instead of inflating a new one, using the
    // default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAddToQueueHospitalBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding class to build for the view, and the result is
    // cast to this type.
    return (DialogAddToQueueHospitalBinding)bind(component, view, R.layout.dialog_add_to_queue_hospital);
  }
}
