/*
 * Declares the typed view fields and the four bindable variables shared by bindings of the
 * registration layout, plus the static factories that create one. Each factory overload without a
 * component adds DataBindingUtil's default component. It then reaches inflateInternal or bind with
 * the fragment_registration layout id. The variables live in protected fields that the getters
 * read back. Their setters are left to the subclass, which decides whether a change triggers a
 * rebind. The constructor only stores the views it is handed.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import in.zalsavio.videocon.restclient.model.Form;
import in.zalsavio.videocon.restclient.viewmodel.DemographyAndroidViewModel;
import in.zalsavio.videocon.restclient.viewmodel.RegistrationViewModel;
import in.zalsavio.videocon.uicommon.DemographyFragment;
import in.zalsavio.videocon.uicommon.widget.EditText;

public abstract class FragmentRegistrationBinding extends ViewDataBinding {
  @NonNull
  public final LayoutDemographyDetailsBinding demographyDetailsContainer;

  @NonNull
  public final FrameLayout demographyDetailsHolder;

  @NonNull
  public final TextInputLayout editMobileNumberTextField;

  @NonNull
  public final TextInputLayout editPasswordField;

  @NonNull
  public final TextInputLayout editPatientIdField;

  @NonNull
  public final TextInputLayout editRetypepasswordField;

  @NonNull
  public final TextInputLayout editTextNameField;

  @NonNull
  public final TextView labelGenderField;

  @NonNull
  public final TextView labelPreferredLanguage;

  @NonNull
  public final Spinner languageSpinner;

  @NonNull
  public final Spinner loginTypeSpinner;

  /**
   * Uses the app's own EditText widget, unlike the TextInputLayout wrappers around the other
   * fields, and is one of the views the subclass writes bound text into.
   */
  @NonNull
  public final EditText mobileNumberTextField;

  @NonNull
  public final Button registerButton;

  @NonNull
  public final LinearLayout registrationFooterButtonbar;

  @NonNull
  public final Button skipRegistrationButton;

  @NonNull
  public final TextInputLayout spinnerDobField;

  @NonNull
  public final Spinner spinnerGenderField;

  @NonNull
  public final TextView titleLoginTypeSpinner;

  @NonNull
  public final LinearLayout userDetailsContainer;

  @NonNull
  public final Spinner userTypeSpinner;

  @NonNull
  public final TextView userTypeTitleLabel;

  @Bindable
  protected DemographyAndroidViewModel mDemographyViewModel;

  @Bindable
  protected Form mForm;

  @Bindable
  protected DemographyFragment.ClickListeners mClickListener;

  @Bindable
  protected RegistrationViewModel mRegistrationViewModel;

  /**
   * _localFieldCount goes straight to ViewDataBinding as the number of observed fields; the views
   * arrive already cast, and each must match its parameter position because the fields are
   * assigned by position.
   */
  protected FragmentRegistrationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutDemographyDetailsBinding demographyDetailsContainer,
      FrameLayout demographyDetailsHolder, TextInputLayout editMobileNumberTextField,
      TextInputLayout editPasswordField, TextInputLayout editPatientIdField,
      TextInputLayout editRetypepasswordField, TextInputLayout editTextNameField,
      TextView labelGenderField, TextView labelPreferredLanguage, Spinner languageSpinner,
      Spinner loginTypeSpinner, EditText mobileNumberTextField, Button registerButton,
      LinearLayout registrationFooterButtonbar, Button skipRegistrationButton,
      TextInputLayout spinnerDobField, Spinner spinnerGenderField,
      TextView titleLoginTypeSpinner, LinearLayout userDetailsContainer, Spinner userTypeSpinner,
      TextView userTypeTitleLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.demographyDetailsContainer = demographyDetailsContainer;
    this.demographyDetailsHolder = demographyDetailsHolder;
    this.editMobileNumberTextField = editMobileNumberTextField;
    this.editPasswordField = editPasswordField;
    this.editPatientIdField = editPatientIdField;
    this.editRetypepasswordField = editRetypepasswordField;
    this.editTextNameField = editTextNameField;
    this.labelGenderField = labelGenderField;
    this.labelPreferredLanguage = labelPreferredLanguage;
    this.languageSpinner = languageSpinner;
    this.loginTypeSpinner = loginTypeSpinner;
    this.mobileNumberTextField = mobileNumberTextField;
    this.registerButton = registerButton;
    this.registrationFooterButtonbar = registrationFooterButtonbar;
    this.skipRegistrationButton = skipRegistrationButton;
    this.spinnerDobField = spinnerDobField;
    this.spinnerGenderField = spinnerGenderField;
    this.titleLoginTypeSpinner = titleLoginTypeSpinner;
    this.userDetailsContainer = userDetailsContainer;
    this.userTypeSpinner = userTypeSpinner;
    this.userTypeTitleLabel = userTypeTitleLabel;
  }

  /**
   * Abstract so that the subclass chooses what a change does; the registration subclass only
   * stores this value.
   */
  public abstract void setDemographyViewModel(@Nullable DemographyAndroidViewModel demographyViewModel);

  @Nullable
  public DemographyAndroidViewModel getDemographyViewModel() {
    return mDemographyViewModel;
  }

  public abstract void setForm(@Nullable Form form);

  @Nullable
  public Form getForm() {
    return mForm;
  }

  public abstract void setClickListener(@Nullable DemographyFragment.ClickListeners clickListener);

  @Nullable
  public DemographyFragment.ClickListeners getClickListener() {
    return mClickListener;
  }

  /**
   * The registration subclass sets its dirty bit and requests a rebind here, so the text fields
   * are refreshed from the new model.
   */
  public abstract void setRegistrationViewModel(@Nullable RegistrationViewModel registrationViewModel);

  @Nullable
  public RegistrationViewModel getRegistrationViewModel() {
    return mRegistrationViewModel;
  }

  @NonNull
  public static FragmentRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component so that callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater: when it is true the inflated layout is added to root,
    // and when it is false root only supplies layout parameters.
    return ViewDataBinding.<FragmentRegistrationBinding>inflateInternal(inflater, R.layout.fragment_registration, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the result is detached and gets no parent layout parameters.
    return ViewDataBinding.<FragmentRegistrationBinding>inflateInternal(inflater, R.layout.fragment_registration, null, false, component);
  }

  public static FragmentRegistrationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRegistrationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from fragment_registration, since the
    // lookup is made with that layout id.
    return (FragmentRegistrationBinding)bind(component, view, R.layout.fragment_registration);
  }
}
