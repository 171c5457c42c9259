/*
 * Declares the typed binding for the demography details form. It holds fields for the form's
 * containers, text inputs, spinners, gender radio buttons, profile picture and update-progress
 * views, plus three bindable variables: a click-listener set, a DemographyForm and a
 * DemographyAndroidViewModel. The setters for those variables are abstract and left to a subclass,
 * and the getters only read the protected fields. The static inflate and bind methods build an
 * instance through ViewDataBinding from the layout id, and the shorter overloads use
 * DataBindingUtil.getDefaultComponent().
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.DemographyForm;
import in.zalsavio.videocon.restclient.viewmodel.DemographyAndroidViewModel;
import in.zalsavio.videocon.uicommon.DemographyFragment;
import in.zalsavio.videocon.uicommon.widget.EditText;

public abstract class LayoutDemographyDetailsBinding extends ViewDataBinding {
  /**
   * The constructor here never assigns this field, so it stays null until a subclass stores a
   * listener.
   */
  @Bindable
  protected DemographyFragment.ClickListeners mClickListener;

  /**
   * setForm accepts null, so code that reads getForm must handle a null form.
   */
  @Bindable
  protected DemographyForm mForm;

  /**
   * Also accepts null through its setter, so getViewModel may return null.
   */
  @Bindable
  protected DemographyAndroidViewModel mViewModel;

  @NonNull
  public final LinearLayout addressContainer;

  /**
   * This field and every other field typed EditText without a package use the app's own widget
   * class from uicommon.widget, not the platform EditText.
   */
  @NonNull
  public final EditText ageEditText;

  @NonNull
  public final TextInputLayout ageField;

  /**
   * editTextReferralDocName and editTextReferralDocPhone are TextInputLayouts despite their
   * EditText prefix. This AutoCompleteTextView is the only referral field that takes text
   * directly.
   */
  @NonNull
  public final AutoCompleteTextView autoCompleteReferralDocName;

  @NonNull
  public final LinearLayout bloodGroupContainer;

  @NonNull
  public final Spinner bloodGroupSpinner;

  /**
   * Unlike the other edit texts, this one is the platform android.widget.EditText, which is why
   * its type is fully qualified.
   */
  @NonNull
  public final android.widget.EditText countryEditText;

  @NonNull
  public final TextInputLayout countryField;

  @NonNull
  public final EditText dobEditText;

  @NonNull
  public final TextInputLayout dobField;

  /**
   * The three address-line TextInputLayouts are held without their inner edit texts, so their text
   * is reached through the layout, for example editTextAddressLine1Field.getEditText().
   */
  @NonNull
  public final TextInputLayout editTextAddressLine1Field;

  @NonNull
  public final TextInputLayout editTextAddressLine2Field;

  @NonNull
  public final TextInputLayout editTextAddressLine3Field;

  @NonNull
  public final TextInputLayout editTextEmailField;

  @NonNull
  public final TextInputLayout editTextReferralDocName;

  @NonNull
  public final TextInputLayout editTextReferralDocPhone;

  @NonNull
  public final LinearLayout educationContainer;

  @NonNull
  public final Spinner educationSpinner;

  @NonNull
  public final RadioButton femaleRadioButton;

  @NonNull
  public final LinearLayout fieldsLayout;

  @NonNull
  public final LinearLayout genderContainer;

  /**
   * The three RadioButton fields are stored apart from the group, so code can check or read each
   * button directly.
   */
  @NonNull
  public final RadioGroup genderRadioGroup;

  @NonNull
  public final EditText knownLanguagesEditText;

  @NonNull
  public final TextInputLayout knownLanguagesField;

  @NonNull
  public final RadioButton maleRadioButton;

  @NonNull
  public final LinearLayout maritalStatusContainer;

  @NonNull
  public final Spinner maritalStatusSpinner;

  @NonNull
  public final TextInputLayout nameField;

  @NonNull
  public final LinearLayout occupationContainer;

  @NonNull
  public final Spinner occupationSpinner;

  @NonNull
  public final RadioButton otherRadioButton;

  @NonNull
  public final EditText preferredLanguagesEditText;

  @NonNull
  public final TextInputLayout preferredLanguagesField;

  @NonNull
  public final ImageView profilePicture;

  @NonNull
  public final LinearLayout profilePictureContainer;

  @NonNull
  public final LinearLayout religionContainer;

  @NonNull
  public final Spinner religionSpinner;

  /**
   * Typed only as View, so only the generic View methods are available without a cast.
   */
  @NonNull
  public final View spaceView;

  @NonNull
  public final LinearLayout updateStatusBarContainer;

  /**
   * A SeekBar, and this class sets neither its range nor its value.
   */
  @NonNull
  public final SeekBar updateStatusProgress;

  @NonNull
  public final TextView updateStatusProgressLabel;

  @NonNull
  public final TextInputLayout zipCodeField;

  /**
   * After the first three arguments, the parameters come in alphabetical order of field name. A
   * subclass must pass them in exactly this order, because many share a type and a swapped pair
   * would compile but store the wrong view.
   */
  protected LayoutDemographyDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout addressContainer, EditText ageEditText,
      TextInputLayout ageField, AutoCompleteTextView autoCompleteReferralDocName,
      LinearLayout bloodGroupContainer, Spinner bloodGroupSpinner,
      android.widget.EditText countryEditText, TextInputLayout countryField, EditText dobEditText,
      TextInputLayout dobField, TextInputLayout editTextAddressLine1Field,
      TextInputLayout editTextAddressLine2Field, TextInputLayout editTextAddressLine3Field,
      TextInputLayout editTextEmailField, TextInputLayout editTextReferralDocName,
      TextInputLayout editTextReferralDocPhone, LinearLayout educationContainer,
      Spinner educationSpinner, RadioButton femaleRadioButton, LinearLayout fieldsLayout,
      LinearLayout genderContainer, RadioGroup genderRadioGroup, EditText knownLanguagesEditText,
      TextInputLayout knownLanguagesField, RadioButton maleRadioButton,
      LinearLayout maritalStatusContainer, Spinner maritalStatusSpinner, TextInputLayout nameField,
      LinearLayout occupationContainer, Spinner occupationSpinner, RadioButton otherRadioButton,
      EditText preferredLanguagesEditText, TextInputLayout preferredLanguagesField,
      ImageView profilePicture, LinearLayout profilePictureContainer, LinearLayout religionContainer,
      Spinner religionSpinner, View spaceView, LinearLayout updateStatusBarContainer,
      SeekBar updateStatusProgress, TextView updateStatusProgressLabel,
      TextInputLayout zipCodeField) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressContainer = addressContainer;
    this.ageEditText = ageEditText;
    this.ageField = ageField;
    this.autoCompleteReferralDocName = autoCompleteReferralDocName;
    this.bloodGroupContainer = bloodGroupContainer;
    this.bloodGroupSpinner = bloodGroupSpinner;
    this.countryEditText = countryEditText;
    this.countryField = countryField;
    this.dobEditText = dobEditText;
    this.dobField = dobField;
    this.editTextAddressLine1Field = editTextAddressLine1Field;
    this.editTextAddressLine2Field = editTextAddressLine2Field;
    this.editTextAddressLine3Field = editTextAddressLine3Field;
    this.editTextEmailField = editTextEmailField;
    this.editTextReferralDocName = editTextReferralDocName;
    this.editTextReferralDocPhone = editTextReferralDocPhone;
    this.educationContainer = educationContainer;
    this.educationSpinner = educationSpinner;
    this.femaleRadioButton = femaleRadioButton;
    this.fieldsLayout = fieldsLayout;
    this.genderContainer = genderContainer;
    this.genderRadioGroup = genderRadioGroup;
    this.knownLanguagesEditText = knownLanguagesEditText;
    this.knownLanguagesField = knownLanguagesField;
    this.maleRadioButton = maleRadioButton;
    this.maritalStatusContainer = maritalStatusContainer;
    this.maritalStatusSpinner = maritalStatusSpinner;
    this.nameField = nameField;
    this.occupationContainer = occupationContainer;
    this.occupationSpinner = occupationSpinner;
    this.otherRadioButton = otherRadioButton;
    this.preferredLanguagesEditText = preferredLanguagesEditText;
    this.preferredLanguagesField = preferredLanguagesField;
    this.profilePicture = profilePicture;
    this.profilePictureContainer = profilePictureContainer;
    this.religionContainer = religionContainer;
    this.religionSpinner = religionSpinner;
    this.spaceView = spaceView;
    this.updateStatusBarContainer = updateStatusBarContainer;
    this.updateStatusProgress = updateStatusProgress;
    this.updateStatusProgressLabel = updateStatusProgressLabel;
    this.zipCodeField = zipCodeField;
  }

  /**
   * Abstract, so the concrete subclass decides how the value is stored and what rebinding follows.
   */
  public abstract void setClickListener(@Nullable DemographyFragment.ClickListeners clickListener);

  @Nullable
  public DemographyFragment.ClickListeners getClickListener() {
    // Returns the field directly, so the result is null until a subclass stores a value.
    return mClickListener;
  }

  public abstract void setForm(@Nullable DemographyForm form);

  @Nullable
  public DemographyForm getForm() {
    return mForm;
  }

  public abstract void setViewModel(@Nullable DemographyAndroidViewModel viewModel);

  @Nullable
  public DemographyAndroidViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutDemographyDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDemographyDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates layout_demography_details and returns its binding. attachToRoot
    // decides whether the new view is added to root.
    return ViewDataBinding.<LayoutDemographyDetailsBinding>inflateInternal(inflater, R.layout.layout_demography_details, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutDemographyDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDemographyDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent, so the returned root view is detached and the caller must add it.
    return ViewDataBinding.<LayoutDemographyDetailsBinding>inflateInternal(inflater, R.layout.layout_demography_details, null, false, component);
  }

  public static LayoutDemographyDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDemographyDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind looks up the binding for this layout id, and the cast assumes the view was
    // inflated from this layout.
    return (LayoutDemographyDetailsBinding)bind(component, view, R.layout.layout_demography_details);
  }
}
