/*
 * Gives Java code typed handles on the views of the fragment_queue layout. That layout is a long
 * settings screen built mostly from Spinner and TextInputLayout widgets, plus seven nested
 * CardDoctorPracticeTimingBinding objects and one bindable ProfessionPracticesMainViewModel.
 * Instances come from the static inflate and bind factories, which pass the layout resource id and
 * a binding component to ViewDataBinding; the non-deprecated overloads supply DataBindingUtil's
 * default component and forward to the deprecated ones. The protected constructor stores each view
 * once in a final field. The only mutable state is the view model reference, written by a subclass
 * through the abstract setter and read back through the getter.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;
import in.zalsavio.videocon.uicommon.widget.EditText;

/**
 * Abstract because storing the view model and pushing its values into the views belongs to a
 * concrete subclass. Callers hold this type and get instances from inflate or bind, since the
 * constructor is protected.
 */
public abstract class FragmentQueueBinding extends ViewDataBinding {
  /**
   * The seven day cards are child bindings of the same included layout, one per field. Each card's
   * inner views are reached through that card's own CardDoctorPracticeTimingBinding fields, not
   * through this class.
   */
  @NonNull
  public final CardDoctorPracticeTimingBinding addTimingCardDay1;

  @NonNull
  public final CardDoctorPracticeTimingBinding addTimingCardDay2;

  @NonNull
  public final CardDoctorPracticeTimingBinding addTimingCardDay3;

  @NonNull
  public final CardDoctorPracticeTimingBinding addTimingCardDay4;

  @NonNull
  public final CardDoctorPracticeTimingBinding addTimingCardDay5;

  @NonNull
  public final CardDoctorPracticeTimingBinding addTimingCardDay6;

  @NonNull
  public final CardDoctorPracticeTimingBinding addTimingCardDay7;

  /**
   * Every view field is final and declared NonNull, so it is assigned exactly once in the
   * constructor and stays tied to the same inflated view tree for the whole life of this binding.
   */
  @NonNull
  public final Button addUpdateButton;

  @NonNull
  public final LinearLayout bookingStartTimeContainer;

  /**
   * Typed as a plain View, so only View methods such as setVisibility are available on it without
   * a cast.
   */
  @NonNull
  public final View bookingStartTimeDivider;

  @NonNull
  public final Button buttonConfigureDemographyForm;

  @NonNull
  public final Button buttonConfigureFirstTimeRegistrationForm;

  @NonNull
  public final Button buttonConfigureVisitForm;

  @NonNull
  public final Button buttonSelectRecipients;

  @NonNull
  public final CheckBox checkboxNotifyAllTeamMembers;

  /**
   * Each TextInputLayout field is the wrapper, not the input itself. Reading or setting its text
   * goes through getEditText(), which returns a nullable EditText that needs a null check.
   */
  @NonNull
  public final TextInputLayout editTextBillPrintingTemplate;

  /**
   * Unlike its neighbours, this field is the app's own EditText class from the uicommon widget
   * package rather than a TextInputLayout. Its text is reached on the field itself. The simple
   * name EditText in this file refers to that imported class, not to android.widget.EditText.
   */
  @NonNull
  public final EditText editTextMissedCallProcessingNumbers;

  @NonNull
  public final TextInputLayout editTextQueueNameField;

  @NonNull
  public final TextInputLayout editTextTokenNumberIncrementValue;

  @NonNull
  public final TextInputLayout editTextTokenNumberPrintingTemplate;

  @NonNull
  public final TextInputLayout editTextTokenNumberStartValue;

  /**
   * The three wait-list limit inputs differ only by a numeric suffix and are separate fields. Code
   * that handles them in order must name each one, because nothing here groups them into an array
   * or list.
   */
  @NonNull
  public final TextInputLayout editTextWaitListLimit1;

  @NonNull
  public final TextInputLayout editTextWaitListLimit2;

  @NonNull
  public final TextInputLayout editTextWaitListLimit3;

  /**
   * Held as a TextView, not a TextInputLayout, so the TextInputLayout error helpers do not apply
   * to it. Any message goes through this label's own text and visibility.
   */
  @NonNull
  public final TextView errorLabelMissedCallProcessingPolicy;

  @NonNull
  public final LinearLayout footerButtonBar;

  @NonNull
  public final Button manageChargesButton;

  @NonNull
  public final LinearLayout messagingChannelSettingsContainer;

  @NonNull
  public final LinearLayout messagingDistributionListContainer;

  @NonNull
  public final LinearLayout messagingEventsSettingsContainer;

  @NonNull
  public final LinearLayout newPracticeTimingsContainer;

  @NonNull
  public final LinearLayout patientWaitListingContainer;

  /**
   * A FrameLayout, so children placed in it stack on top of one another instead of lining up the
   * way they do in the LinearLayout containers above.
   */
  @NonNull
  public final FrameLayout queueContainer;

  @NonNull
  public final TextView sessionOneBookingStartTimeLabel;

  @NonNull
  public final TextView sessionThreeBookingStartTimeLabel;

  @NonNull
  public final TextView sessionTwoBookingStartTimeLabel;

  /**
   * No adapter, item list or selection listener is set on any spinner in this class.
   * getSelectedItemPosition returns AdapterView.INVALID_POSITION while a spinner has no items, so
   * reads must allow for that until an adapter is attached.
   */
  @NonNull
  public final Spinner spinnerAcceptDemographyDetails;

  @NonNull
  public final Spinner spinnerAcceptFirstTimeRegistration;

  @NonNull
  public final Spinner spinnerAcceptVisitData;

  @NonNull
  public final Spinner spinnerAppointmentBookingPolicy;

  @NonNull
  public final Spinner spinnerAppointmentPolicyField;

  @NonNull
  public final Spinner spinnerAutoUnreserveDuration;

  @NonNull
  public final Spinner spinnerAutoUnreservePolicy;

  @NonNull
  public final Spinner spinnerBillPrinting;

  @NonNull
  public final Spinner spinnerBillingEnabled;

  @NonNull
  public final Spinner spinnerBookDaysAhead;

  @NonNull
  public final Spinner spinnerBookingWindowDuration;

  @NonNull
  public final Spinner spinnerBookingWindowPolicy;

  @NonNull
  public final Spinner spinnerCallPolicyField;

  @NonNull
  public final Spinner spinnerConsultationDurationField;

  @NonNull
  public final Spinner spinnerDefaultSearchField;

  @NonNull
  public final Spinner spinnerDemographyForm;

  @NonNull
  public final Spinner spinnerDiscretionarySlotMovement;

  @NonNull
  public final Spinner spinnerDisplayDetailsPatientScreen;

  @NonNull
  public final Spinner spinnerDisplayDetailsTvScreen;

  @NonNull
  public final Spinner spinnerDisplayFormatPatientScreen;

  @NonNull
  public final Spinner spinnerDisplayFormatTvScreen;

  @NonNull
  public final Spinner spinnerDisplaySendMessageOnReg;

  @NonNull
  public final Spinner spinnerDisplayTokenNumber;

  @NonNull
  public final Spinner spinnerDisplayType;

  @NonNull
  public final Spinner spinnerDoctorLandingPage;

  @NonNull
  public final Spinner spinnerFirstAlarmInterval;

  @NonNull
  public final Spinner spinnerFirstTimeRegistrationForm;

  @NonNull
  public final Spinner spinnerGracePeriod;

  @NonNull
  public final Spinner spinnerGracePeriodHandlingPolicy;

  @NonNull
  public final Spinner spinnerGracePeriodPushDownDuration;

  @NonNull
  public final Spinner spinnerLocation;

  @NonNull
  public final Spinner spinnerMaxConDurationField;

  @NonNull
  public final Spinner spinnerMinimumConsultationDurationField;

  @NonNull
  public final Spinner spinnerMissedCallProcessing;

  @NonNull
  public final Spinner spinnerMultiBookingPolicyField;

  @NonNull
  public final Spinner spinnerMultiFollowUpPolicyField;

  @NonNull
  public final Spinner spinnerMultiFollowUpPolicyLevelField;

  @NonNull
  public final Spinner spinnerNoShowHandlingDurationField;

  @NonNull
  public final Spinner spinnerNoShowHandlingPolicyField;

  @NonNull
  public final Spinner spinnerPatientWaitListPolicy;

  @NonNull
  public final Spinner spinnerSlidingWindowDuration;

  @NonNull
  public final Spinner spinnerSlidingWindowEnabled;

  @NonNull
  public final Spinner spinnerSmsProcessing;

  @NonNull
  public final Spinner spinnerStartConsultationPolicy;

  @NonNull
  public final Spinner spinnerSuspensionRevokeDuration;

  @NonNull
  public final Spinner spinnerSuspensionRevokePolicy;

  @NonNull
  public final Spinner spinnerTokenNumberPrinting;

  @NonNull
  public final Spinner spinnerTransferEnabled;

  @NonNull
  public final Spinner spinnerTransferPolicy;

  @NonNull
  public final Spinner spinnerVisitForm;

  @NonNull
  public final Spinner spinnerWaitingPolicyField;

  @NonNull
  public final Spinner spinnerWorkFlow;

  /**
   * Held as a plain View rather than as a nested binding, so it gives no typed access to any views
   * inside it.
   */
  @NonNull
  public final View timingCardsLayout;

  @NonNull
  public final LinearLayout timingsContainer;

  /**
   * The Bindable annotation lets notifyPropertyChanged with this property's BR id re-run layout
   * expressions that read it. The field starts null because the constructor never sets it, and it
   * stays null until the setter runs.
   */
  @Bindable
  protected ProfessionPracticesMainViewModel mQueueListViewModel;

  /**
   * Arguments arrive in alphabetical order of field name, the same order as the field
   * declarations. Most neighbouring arguments share a type, such as Spinner or TextInputLayout.
   * Swapping two of them still compiles and wires a field to the wrong widget. _localFieldCount
   * tells ViewDataBinding how many observable slots to track for the layout's expressions.
   */
  protected FragmentQueueBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardDoctorPracticeTimingBinding addTimingCardDay1,
      CardDoctorPracticeTimingBinding addTimingCardDay2,
      CardDoctorPracticeTimingBinding addTimingCardDay3,
      CardDoctorPracticeTimingBinding addTimingCardDay4,
      CardDoctorPracticeTimingBinding addTimingCardDay5,
      CardDoctorPracticeTimingBinding addTimingCardDay6,
      CardDoctorPracticeTimingBinding addTimingCardDay7, Button addUpdateButton,
      LinearLayout bookingStartTimeContainer, View bookingStartTimeDivider,
      Button buttonConfigureDemographyForm, Button buttonConfigureFirstTimeRegistrationForm,
      Button buttonConfigureVisitForm, Button buttonSelectRecipients,
      CheckBox checkboxNotifyAllTeamMembers, TextInputLayout editTextBillPrintingTemplate,
      EditText editTextMissedCallProcessingNumbers, TextInputLayout editTextQueueNameField,
      TextInputLayout editTextTokenNumberIncrementValue,
      TextInputLayout editTextTokenNumberPrintingTemplate,
      TextInputLayout editTextTokenNumberStartValue, TextInputLayout editTextWaitListLimit1,
      TextInputLayout editTextWaitListLimit2, TextInputLayout editTextWaitListLimit3,
      TextView errorLabelMissedCallProcessingPolicy, LinearLayout footerButtonBar,
      Button manageChargesButton, LinearLayout messagingChannelSettingsContainer,
      LinearLayout messagingDistributionListContainer,
      LinearLayout messagingEventsSettingsContainer, LinearLayout newPracticeTimingsContainer,
      LinearLayout patientWaitListingContainer, FrameLayout queueContainer,
      TextView sessionOneBookingStartTimeLabel, TextView sessionThreeBookingStartTimeLabel,
      TextView sessionTwoBookingStartTimeLabel, Spinner spinnerAcceptDemographyDetails,
      Spinner spinnerAcceptFirstTimeRegistration, Spinner spinnerAcceptVisitData,
      Spinner spinnerAppointmentBookingPolicy, Spinner spinnerAppointmentPolicyField,
      Spinner spinnerAutoUnreserveDuration, Spinner spinnerAutoUnreservePolicy,
      Spinner spinnerBillPrinting, Spinner spinnerBillingEnabled, Spinner spinnerBookDaysAhead,
      Spinner spinnerBookingWindowDuration, Spinner spinnerBookingWindowPolicy,
      Spinner spinnerCallPolicyField, Spinner spinnerConsultationDurationField,
      Spinner spinnerDefaultSearchField, Spinner spinnerDemographyForm,
      Spinner spinnerDiscretionarySlotMovement, Spinner spinnerDisplayDetailsPatientScreen,
      Spinner spinnerDisplayDetailsTvScreen, Spinner spinnerDisplayFormatPatientScreen,
      Spinner spinnerDisplayFormatTvScreen, Spinner spinnerDisplaySendMessageOnReg,
      Spinner spinnerDisplayTokenNumber, Spinner spinnerDisplayType,
      Spinner spinnerDoctorLandingPage, Spinner spinnerFirstAlarmInterval,
      Spinner spinnerFirstTimeRegistrationForm, Spinner spinnerGracePeriod,
      Spinner spinnerGracePeriodHandlingPolicy, Spinner spinnerGracePeriodPushDownDuration,
      Spinner spinnerLocation, Spinner spinnerMaxConDurationField,
      Spinner spinnerMinimumConsultationDurationField, Spinner spinnerMissedCallProcessing,
      Spinner spinnerMultiBookingPolicyField, Spinner spinnerMultiFollowUpPolicyField,
      Spinner spinnerMultiFollowUpPolicyLevelField, Spinner spinnerNoShowHandlingDurationField,
      Spinner spinnerNoShowHandlingPolicyField, Spinner spinnerPatientWaitListPolicy,
      Spinner spinnerSlidingWindowDuration, Spinner spinnerSlidingWindowEnabled,
      Spinner spinnerSmsProcessing, Spinner spinnerStartConsultationPolicy,
      Spinner spinnerSuspensionRevokeDuration, Spinner spinnerSuspensionRevokePolicy,
      Spinner spinnerTokenNumberPrinting, Spinner spinnerTransferEnabled,
      Spinner spinnerTransferPolicy, Spinner spinnerVisitForm, Spinner spinnerWaitingPolicyField,
      Spinner spinnerWorkFlow, View timingCardsLayout, LinearLayout timingsContainer) {
    // Java requires the super call first. It records the binding component and the root view and
    // sizes the observer slots before any field below is stored.
    super(_bindingComponent, _root, _localFieldCount);
    // The assignments only copy references. No listener, text or visibility is changed here, so
    // every widget keeps the state it was inflated with until other code changes it.
    this.addTimingCardDay1 = addTimingCardDay1;
    this.addTimingCardDay2 = addTimingCardDay2;
    this.addTimingCardDay3 = addTimingCardDay3;
    this.addTimingCardDay4 = addTimingCardDay4;
    this.addTimingCardDay5 = addTimingCardDay5;
    this.addTimingCardDay6 = addTimingCardDay6;
    this.addTimingCardDay7 = addTimingCardDay7;
    this.addUpdateButton = addUpdateButton;
    this.bookingStartTimeContainer = bookingStartTimeContainer;
    this.bookingStartTimeDivider = bookingStartTimeDivider;
    this.buttonConfigureDemographyForm = buttonConfigureDemographyForm;
    this.buttonConfigureFirstTimeRegistrationForm = buttonConfigureFirstTimeRegistrationForm;
    this.buttonConfigureVisitForm = buttonConfigureVisitForm;
    this.buttonSelectRecipients = buttonSelectRecipients;
    this.checkboxNotifyAllTeamMembers = checkboxNotifyAllTeamMembers;
    this.editTextBillPrintingTemplate = editTextBillPrintingTemplate;
    this.editTextMissedCallProcessingNumbers = editTextMissedCallProcessingNumbers;
    this.editTextQueueNameField = editTextQueueNameField;
    this.editTextTokenNumberIncrementValue = editTextTokenNumberIncrementValue;
    this.editTextTokenNumberPrintingTemplate = editTextTokenNumberPrintingTemplate;
    this.editTextTokenNumberStartValue = editTextTokenNumberStartValue;
    this.editTextWaitListLimit1 = editTextWaitListLimit1;
    this.editTextWaitListLimit2 = editTextWaitListLimit2;
    this.editTextWaitListLimit3 = editTextWaitListLimit3;
    this.errorLabelMissedCallProcessingPolicy = errorLabelMissedCallProcessingPolicy;
    this.footerButtonBar = footerButtonBar;
    this.manageChargesButton = manageChargesButton;
    this.messagingChannelSettingsContainer = messagingChannelSettingsContainer;
    this.messagingDistributionListContainer = messagingDistributionListContainer;
    this.messagingEventsSettingsContainer = messagingEventsSettingsContainer;
    this.newPracticeTimingsContainer = newPracticeTimingsContainer;
    this.patientWaitListingContainer = patientWaitListingContainer;
    this.queueContainer = queueContainer;
    this.sessionOneBookingStartTimeLabel = sessionOneBookingStartTimeLabel;
    this.sessionThreeBookingStartTimeLabel = sessionThreeBookingStartTimeLabel;
    this.sessionTwoBookingStartTimeLabel = sessionTwoBookingStartTimeLabel;
    this.spinnerAcceptDemographyDetails = spinnerAcceptDemographyDetails;
    this.spinnerAcceptFirstTimeRegistration = spinnerAcceptFirstTimeRegistration;
    this.spinnerAcceptVisitData = spinnerAcceptVisitData;
    this.spinnerAppointmentBookingPolicy = spinnerAppointmentBookingPolicy;
    this.spinnerAppointmentPolicyField = spinnerAppointmentPolicyField;
    this.spinnerAutoUnreserveDuration = spinnerAutoUnreserveDuration;
    this.spinnerAutoUnreservePolicy = spinnerAutoUnreservePolicy;
    this.spinnerBillPrinting = spinnerBillPrinting;
    this.spinnerBillingEnabled = spinnerBillingEnabled;
    this.spinnerBookDaysAhead = spinnerBookDaysAhead;
    this.spinnerBookingWindowDuration = spinnerBookingWindowDuration;
    this.spinnerBookingWindowPolicy = spinnerBookingWindowPolicy;
    this.spinnerCallPolicyField = spinnerCallPolicyField;
    this.spinnerConsultationDurationField = spinnerConsultationDurationField;
    this.spinnerDefaultSearchField = spinnerDefaultSearchField;
    this.spinnerDemographyForm = spinnerDemographyForm;
    this.spinnerDiscretionarySlotMovement = spinnerDiscretionarySlotMovement;
    this.spinnerDisplayDetailsPatientScreen = spinnerDisplayDetailsPatientScreen;
    this.spinnerDisplayDetailsTvScreen = spinnerDisplayDetailsTvScreen;
    this.spinnerDisplayFormatPatientScreen = spinnerDisplayFormatPatientScreen;
    this.spinnerDisplayFormatTvScreen = spinnerDisplayFormatTvScreen;
    this.spinnerDisplaySendMessageOnReg = spinnerDisplaySendMessageOnReg;
    this.spinnerDisplayTokenNumber = spinnerDisplayTokenNumber;
    this.spinnerDisplayType = spinnerDisplayType;
    this.spinnerDoctorLandingPage = spinnerDoctorLandingPage;
    this.spinnerFirstAlarmInterval = spinnerFirstAlarmInterval;
    this.spinnerFirstTimeRegistrationForm = spinnerFirstTimeRegistrationForm;
    this.spinnerGracePeriod = spinnerGracePeriod;
    this.spinnerGracePeriodHandlingPolicy = spinnerGracePeriodHandlingPolicy;
    this.spinnerGracePeriodPushDownDuration = spinnerGracePeriodPushDownDuration;
    this.spinnerLocation = spinnerLocation;
    this.spinnerMaxConDurationField = spinnerMaxConDurationField;
    this.spinnerMinimumConsultationDurationField = spinnerMinimumConsultationDurationField;
    this.spinnerMissedCallProcessing = spinnerMissedCallProcessing;
    this.spinnerMultiBookingPolicyField = spinnerMultiBookingPolicyField;
    this.spinnerMultiFollowUpPolicyField = spinnerMultiFollowUpPolicyField;
    this.spinnerMultiFollowUpPolicyLevelField = spinnerMultiFollowUpPolicyLevelField;
    this.spinnerNoShowHandlingDurationField = spinnerNoShowHandlingDurationField;
    this.spinnerNoShowHandlingPolicyField = spinnerNoShowHandlingPolicyField;
    this.spinnerPatientWaitListPolicy = spinnerPatientWaitListPolicy;
    this.spinnerSlidingWindowDuration = spinnerSlidingWindowDuration;
    this.spinnerSlidingWindowEnabled = spinnerSlidingWindowEnabled;
    this.spinnerSmsProcessing = spinnerSmsProcessing;
    this.spinnerStartConsultationPolicy = spinnerStartConsultationPolicy;
    this.spinnerSuspensionRevokeDuration = spinnerSuspensionRevokeDuration;
    this.spinnerSuspensionRevokePolicy = spinnerSuspensionRevokePolicy;
    this.spinnerTokenNumberPrinting = spinnerTokenNumberPrinting;
    this.spinnerTransferEnabled = spinnerTransferEnabled;
    this.spinnerTransferPolicy = spinnerTransferPolicy;
    this.spinnerVisitForm = spinnerVisitForm;
    this.spinnerWaitingPolicyField = spinnerWaitingPolicyField;
    this.spinnerWorkFlow = spinnerWorkFlow;
    this.timingCardsLayout = timingCardsLayout;
    this.timingsContainer = timingsContainer;
  }

  /**
   * Abstract, so the concrete subclass decides how the model is stored and how a rebind is
   * requested. The Nullable annotation means null is an accepted argument, for example to detach
   * the current model.
   */
  public abstract void setQueueListViewModel(
      @Nullable ProfessionPracticesMainViewModel queueListViewModel);

  /**
   * Returns the stored field without triggering any binding work. Before the first setter call it
   * returns null, so callers must handle a missing model.
   */
  @Nullable
  public ProfessionPracticesMainViewModel getQueueListViewModel() {
    // Whatever the subclass last wrote to the protected field is what comes back here, including
    // null.
    return mQueueListViewModel;
  }

  /**
   * Convenience overload that forwards the same three arguments along with the app-wide component.
   * DataBindingUtil.getDefaultComponent() returns null unless setDefaultComponent was called
   * earlier.
   */
  @NonNull
  public static FragmentQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true and root is non-null, the inflated layout is added to root, and
    // the binding still refers to the fragment_queue root rather than to root. When attachToRoot
    // is false, root only supplies layout parameters and nothing is added.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit binding component, which the binding keeps and can consult for
   * component-provided binding adapters. The overload above reaches this one with the default
   * component.
   */
  @Deprecated
  @NonNull
  public static FragmentQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_queue into the given parent setting and returns
    // the binding for it. The type argument fixes the result to this class, so callers need no
    // cast.
    return ViewDataBinding.<FragmentQueueBinding>inflateInternal(inflater, R.layout.fragment_queue, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the root view starts without a parent or
   * parent-supplied layout parameters. The caller adds getRoot() to a container itself, and that
   * container then supplies the parameters.
   */
  @NonNull
  public static FragmentQueueBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the same default component as the other convenience overloads, which is null unless one
    // was registered with setDefaultComponent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the two-argument overload but with an explicit component. Parent and attach choices
   * are fixed here instead of taken from the caller.
   */
  @Deprecated
  @NonNull
  public static FragmentQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false are hard-coded, so this path never attaches the inflated view to
    // anything. Placing it in a container is always the caller's job.
    return ViewDataBinding.<FragmentQueueBinding>inflateInternal(inflater, R.layout.fragment_queue, null, false, component);
  }

  /**
   * Wraps a view that is already inflated, for example one a fragment inflated itself. The view
   * passed must be the root of the fragment_queue layout, since that layout id is what the binding
   * is built for.
   */
  public static FragmentQueueBinding bind(@NonNull View view) {
    // Forwards with DataBindingUtil's default component, matching the inflate overloads, so both
    // creation paths use the same component unless a caller picks another.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Explicit-component form of bind. It takes the view that was already inflated instead of
   * inflating a new one.
   */
  @Deprecated
  public static FragmentQueueBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind returns the general ViewDataBinding type.
    // The layout id argument selects which binding class is built for the given view.
    return (FragmentQueueBinding)bind(component, view, R.layout.fragment_queue);
  }
}
