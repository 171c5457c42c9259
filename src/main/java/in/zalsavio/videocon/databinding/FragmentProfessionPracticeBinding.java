/*
 * Gives typed access to the practice layout's text inputs, autocomplete fields, spinners, grouping
 * layouts and buttons, plus seven nested day-timing card bindings. It also holds the practices
 * view model, bound under the name profileViewModel. The constructor only stores the views it is
 * handed, and a concrete subclass supplies the setter and any copying of model data into views.
 * The static overloads that take no component argument pass DataBindingUtil's default component to
 * the ones that take it. Those pass the fixed layout resource to ViewDataBinding.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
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

public abstract class FragmentProfessionPracticeBinding extends ViewDataBinding {
  /**
   * Each day card is a nested binding of its own layout, so its widgets are reached through its
   * own fields rather than through this binding; the seven cards are distinct objects.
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
   * The five AutoCompleteTextView fields are separate references from the TextInputLayout fields
   * of the same place names further down; the text and any suggestion adapter belong to these
   * AutoCompleteTextView objects.
   */
  @NonNull
  public final AutoCompleteTextView autoCompleteCityField;

  @NonNull
  public final AutoCompleteTextView autoCompleteCountryField;

  @NonNull
  public final AutoCompleteTextView autoCompleteLocalityField;

  @NonNull
  public final AutoCompleteTextView autoCompletePincodeField;

  @NonNull
  public final AutoCompleteTextView autoCompleteStateField;

  /**
   * LinearLayout groups like this one and the others below let a whole section be shown or hidden
   * through one view.
   */
  @NonNull
  public final LinearLayout bulkMessagingConfigurationContainer;

  @NonNull
  public final Button buttonConfigureDemographyForm;

  @NonNull
  public final FrameLayout container;

  /**
   * Address lines are TextInputLayouts; their text is read through getEditText(), which returns
   * null if the layout holds no EditText.
   */
  @NonNull
  public final TextInputLayout editTextAddressLine1Field;

  @NonNull
  public final TextInputLayout editTextAddressLine2Field;

  @NonNull
  public final TextInputLayout editTextAddressLine3Field;

  @NonNull
  public final TextInputLayout editTextNameField;

  @NonNull
  public final TextInputLayout editTextPracticeIdField;

  @NonNull
  public final TextInputLayout editTextPracticePrefixField;

  /**
   * A TextInputLayout despite the editText prefix, like the other editText fields here, so its
   * text is reached through getEditText().
   */
  @NonNull
  public final TextInputLayout editTextWifiSsid;

  @NonNull
  public final LinearLayout footerButtonBar;

  @NonNull
  public final TextView labelIdentificationType;

  @NonNull
  public final LinearLayout newPracticeTimingsContainer;

  /**
   * labelIdentificationType, patientIdentificationTypeSpinner and spinnerPatientIdTypeField are
   * three separate views; the two spinners are distinct even though their names are close.
   */
  @NonNull
  public final Spinner patientIdentificationTypeSpinner;

  @NonNull
  public final LinearLayout practiceAddressContainer;

  @NonNull
  public final LinearLayout practiceQueueContainer;

  @NonNull
  public final LinearLayout practiceWifiContainer;

  /**
   * The four SMS-named fields are TextInputLayouts, so their values arrive as text and any number
   * must be parsed by the caller.
   */
  @NonNull
  public final TextInputLayout smsAvailableQuotaField;

  @NonNull
  public final TextInputLayout smsQuotaUsedAlertThresholdField;

  @NonNull
  public final TextInputLayout smsSenderIdField;

  @NonNull
  public final TextInputLayout smsTopupBalanceField;

  @NonNull
  public final Spinner spinnerAcceptDemographyDetails;

  @NonNull
  public final Spinner spinnerBillingEnabled;

  @NonNull
  public final Spinner spinnerDemographyForm;

  @NonNull
  public final Spinner spinnerPatientIdTypeField;

  @NonNull
  public final Spinner spinnerQueueField;

  @NonNull
  public final Spinner spinnerSmsGatewayId;

  @NonNull
  public final Spinner spinnerSmsQuotaUsedAlertSend;

  /**
   * Hint and error calls go on these TextInputLayouts; the matching autoComplete fields above are
   * separate references to use for text.
   */
  @NonNull
  public final TextInputLayout textInputLayoutCity;

  @NonNull
  public final TextInputLayout textInputLayoutCountry;

  @NonNull
  public final TextInputLayout textInputLayoutLocality;

  @NonNull
  public final TextInputLayout textInputLayoutPincode;

  @NonNull
  public final TextInputLayout textInputLayoutState;

  /**
   * Typed only as View, so methods beyond View's need a cast to the layout's actual class.
   */
  @NonNull
  public final View timingCardsLayout;

  @NonNull
  public final LinearLayout timingsContainer;

  @NonNull
  public final Button updateButton;

  @NonNull
  public final Button updateLocationButton;

  /**
   * Holds a ProfessionPracticesMainViewModel although its accessors are named setProfileViewModel
   * and getProfileViewModel; written by the subclass setter and null until set.
   */
  @Bindable
  protected in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel mProfileViewModel;

  /**
   * Parameters run in name order, and the subclass must pass views in exactly this order. Many
   * share a type, such as the eight Spinner arguments, so a swap compiles yet points fields at the
   * wrong views.
   */
  protected FragmentProfessionPracticeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardDoctorPracticeTimingBinding addTimingCardDay1,
      CardDoctorPracticeTimingBinding addTimingCardDay2,
      CardDoctorPracticeTimingBinding addTimingCardDay3,
      CardDoctorPracticeTimingBinding addTimingCardDay4,
      CardDoctorPracticeTimingBinding addTimingCardDay5,
      CardDoctorPracticeTimingBinding addTimingCardDay6,
      CardDoctorPracticeTimingBinding addTimingCardDay7,
      AutoCompleteTextView autoCompleteCityField,
      AutoCompleteTextView autoCompleteCountryField,
      AutoCompleteTextView autoCompleteLocalityField,
      AutoCompleteTextView autoCompletePincodeField,
      AutoCompleteTextView autoCompleteStateField,
      LinearLayout bulkMessagingConfigurationContainer, Button buttonConfigureDemographyForm,
      FrameLayout container, TextInputLayout editTextAddressLine1Field,
      TextInputLayout editTextAddressLine2Field, TextInputLayout editTextAddressLine3Field,
      TextInputLayout editTextNameField, TextInputLayout editTextPracticeIdField,
      TextInputLayout editTextPracticePrefixField, TextInputLayout editTextWifiSsid,
      LinearLayout footerButtonBar, TextView labelIdentificationType,
      LinearLayout newPracticeTimingsContainer, Spinner patientIdentificationTypeSpinner,
      LinearLayout practiceAddressContainer, LinearLayout practiceQueueContainer,
      LinearLayout practiceWifiContainer, TextInputLayout smsAvailableQuotaField,
      TextInputLayout smsQuotaUsedAlertThresholdField, TextInputLayout smsSenderIdField,
      TextInputLayout smsTopupBalanceField, Spinner spinnerAcceptDemographyDetails,
      Spinner spinnerBillingEnabled, Spinner spinnerDemographyForm,
      Spinner spinnerPatientIdTypeField, Spinner spinnerQueueField, Spinner spinnerSmsGatewayId,
      Spinner spinnerSmsQuotaUsedAlertSend, TextInputLayout textInputLayoutCity,
      TextInputLayout textInputLayoutCountry, TextInputLayout textInputLayoutLocality,
      TextInputLayout textInputLayoutPincode, TextInputLayout textInputLayoutState,
      View timingCardsLayout, LinearLayout timingsContainer, Button updateButton,
      Button updateLocationButton) {
    // The local field count goes to ViewDataBinding before any field is set; the day-card bindings
    // are stored as given, already created by the caller.
    super(_bindingComponent, _root, _localFieldCount);
    this.addTimingCardDay1 = addTimingCardDay1;
    this.addTimingCardDay2 = addTimingCardDay2;
    this.addTimingCardDay3 = addTimingCardDay3;
    this.addTimingCardDay4 = addTimingCardDay4;
    this.addTimingCardDay5 = addTimingCardDay5;
    this.addTimingCardDay6 = addTimingCardDay6;
    this.addTimingCardDay7 = addTimingCardDay7;
    this.autoCompleteCityField = autoCompleteCityField;
    this.autoCompleteCountryField = autoCompleteCountryField;
    this.autoCompleteLocalityField = autoCompleteLocalityField;
    this.autoCompletePincodeField = autoCompletePincodeField;
    this.autoCompleteStateField = autoCompleteStateField;
    this.bulkMessagingConfigurationContainer = bulkMessagingConfigurationContainer;
    this.buttonConfigureDemographyForm = buttonConfigureDemographyForm;
    this.container = container;
    this.editTextAddressLine1Field = editTextAddressLine1Field;
    this.editTextAddressLine2Field = editTextAddressLine2Field;
    this.editTextAddressLine3Field = editTextAddressLine3Field;
    this.editTextNameField = editTextNameField;
    this.editTextPracticeIdField = editTextPracticeIdField;
    this.editTextPracticePrefixField = editTextPracticePrefixField;
    this.editTextWifiSsid = editTextWifiSsid;
    this.footerButtonBar = footerButtonBar;
    this.labelIdentificationType = labelIdentificationType;
    this.newPracticeTimingsContainer = newPracticeTimingsContainer;
    this.patientIdentificationTypeSpinner = patientIdentificationTypeSpinner;
    this.practiceAddressContainer = practiceAddressContainer;
    this.practiceQueueContainer = practiceQueueContainer;
    this.practiceWifiContainer = practiceWifiContainer;
    this.smsAvailableQuotaField = smsAvailableQuotaField;
    this.smsQuotaUsedAlertThresholdField = smsQuotaUsedAlertThresholdField;
    this.smsSenderIdField = smsSenderIdField;
    this.smsTopupBalanceField = smsTopupBalanceField;
    this.spinnerAcceptDemographyDetails = spinnerAcceptDemographyDetails;
    this.spinnerBillingEnabled = spinnerBillingEnabled;
    this.spinnerDemographyForm = spinnerDemographyForm;
    this.spinnerPatientIdTypeField = spinnerPatientIdTypeField;
    this.spinnerQueueField = spinnerQueueField;
    this.spinnerSmsGatewayId = spinnerSmsGatewayId;
    this.spinnerSmsQuotaUsedAlertSend = spinnerSmsQuotaUsedAlertSend;
    this.textInputLayoutCity = textInputLayoutCity;
    this.textInputLayoutCountry = textInputLayoutCountry;
    this.textInputLayoutLocality = textInputLayoutLocality;
    this.textInputLayoutPincode = textInputLayoutPincode;
    this.textInputLayoutState = textInputLayoutState;
    this.timingCardsLayout = timingCardsLayout;
    this.timingsContainer = timingsContainer;
    this.updateButton = updateButton;
    this.updateLocationButton = updateLocationButton;
  }

  /**
   * Accepts null; storing the model is left to the implementing class.
   */
  public abstract void setProfileViewModel(
      @Nullable ProfessionPracticesMainViewModel ProfessionPracticesMainViewModel);

  /**
   * Returns the stored model, or null before any call to the setter.
   */
  @Nullable
  public ProfessionPracticesMainViewModel getProfileViewModel() {
    return mProfileViewModel;
  }

  /**
   * No parent and no attachment; uses the default component through the two-argument overload.
   */
  @NonNull
  public static FragmentProfessionPracticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true and a non-null root, the inflated view is added to root.
   */
  @NonNull
  public static FragmentProfessionPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * Use {@link DataBindingUtil#inflate(inflater, R.layout.fragment_profession_practice, root, attachToRoot, component)}
   */
  @NonNull
  @Deprecated
  public static FragmentProfessionPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed practice layout and returns its binding through ViewDataBinding.
    return ViewDataBinding.<FragmentProfessionPracticeBinding>inflateInternal(inflater, R.layout.fragment_profession_practice, root, attachToRoot, component);
  }

  /**
   * @deprecated
   * Use {@link DataBindingUtil#inflate(inflater, R.layout.fragment_profession_practice, null, false, component)}
   */
  @NonNull
  @Deprecated
  public static FragmentProfessionPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as above but with no parent and no attachment, so no container layout params are
    // applied.
    return ViewDataBinding.<FragmentProfessionPracticeBinding>inflateInternal(inflater, R.layout.fragment_profession_practice, null, false, component);
  }

  /**
   * Binds to a view already inflated from this layout instead of inflating a new tree.
   */
  public static FragmentProfessionPracticeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * Use {@link DataBindingUtil#bind(view, R.layout.fragment_profession_practice, component)}
   */
  @Deprecated
  public static FragmentProfessionPracticeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view should be the root of this layout; the result is cast to this binding type.
    return (FragmentProfessionPracticeBinding)bind(component, view, R.layout.fragment_profession_practice);
  }
}
