/*
 * Declares the binding for the user-profile fragment layout. It holds final references to the
 * layout's header, demography and contact-label views, and four bindable variables: a click
 * listener, a patient profile view model, a demography form and a demography view model. Static
 * factories inflate or bind the layout through ViewDataBinding using this layout resource and
 * return a concrete subclass that implements the four setters. The getters here only return the
 * matching protected fields.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.gridlayout.widget.GridLayout;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.DemographyForm;
import in.zalsavio.videocon.restclient.viewmodel.DemographyAndroidViewModel;
import in.zalsavio.videocon.restclient.viewmodel.PatientProfileViewModel;

public abstract class FragmentUserProfileBinding extends ViewDataBinding {
  /**
   * Each view field is assigned exactly once, in the constructor, from the arguments the subclass
   * passes; none can be replaced later.
   */
  @NonNull
  public final ImageButton buttonBookmark;

  @NonNull
  public final GridLayout demographyDetailsContainer;

  @NonNull
  public final View demographyDivider;

  @NonNull
  public final ImageButton demographyRefreshButton;

  @NonNull
  public final TextView editTextReferralDocPhone;

  @NonNull
  public final ImageView imageViewProfilePicture;

  @NonNull
  public final TextView labelAddressLine1;

  @NonNull
  public final TextView labelAddressLine2;

  @NonNull
  public final TextView labelAddressLine3;

  @NonNull
  public final TextView labelAlternateEmail;

  @NonNull
  public final TextView labelAlternateMobileNumber;

  @NonNull
  public final TextView labelBloodGroup;

  @NonNull
  public final TextView labelCountry;

  @NonNull
  public final TextView labelEducation;

  @NonNull
  public final TextView labelEmail;

  @NonNull
  public final TextView labelFacebook;

  @NonNull
  public final TextView labelLinkedin;

  @NonNull
  public final TextView labelMaritalStatus;

  @NonNull
  public final TextView labelOccupation;

  @NonNull
  public final TextView labelPracticePatientId;

  @NonNull
  public final TextView labelReligion;

  @NonNull
  public final TextView labelTwitter;

  @NonNull
  public final TextView labelZipCode;

  @NonNull
  public final TextView landLineLabel;

  @NonNull
  public final TextView languagesLabel;

  @NonNull
  public final GridLayout loginTypesContainer;

  @NonNull
  public final TextView preferredLanguageLabel;

  @NonNull
  public final TextView textReferralDocName;

  @NonNull
  public final TextView textViewAgeGenderField;

  @NonNull
  public final TextView textViewNameField;

  @NonNull
  public final ProgressBar waitCursor;

  /**
   * Each protected variable field stays null until its abstract setter, on the concrete binding,
   * stores a value, so every getter below can return null.
   */
  @Bindable
  protected OnClickListener mClickListener;

  @Bindable
  protected PatientProfileViewModel mPatientProfileViewModel;

  @Bindable
  protected DemographyForm mDemographyForm;

  @Bindable
  protected DemographyAndroidViewModel mDemographyViewModel;

  /**
   * Most parameters share the type TextView, so the compiler cannot catch two label arguments
   * passed in swapped order; callers must follow this exact sequence, which matches the field
   * order above.
   */
  protected FragmentUserProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton buttonBookmark, GridLayout demographyDetailsContainer, View demographyDivider,
      ImageButton demographyRefreshButton, TextView editTextReferralDocPhone,
      ImageView imageViewProfilePicture, TextView labelAddressLine1, TextView labelAddressLine2,
      TextView labelAddressLine3, TextView labelAlternateEmail, TextView labelAlternateMobileNumber,
      TextView labelBloodGroup, TextView labelCountry, TextView labelEducation, TextView labelEmail,
      TextView labelFacebook, TextView labelLinkedin, TextView labelMaritalStatus,
      TextView labelOccupation, TextView labelPracticePatientId, TextView labelReligion,
      TextView labelTwitter, TextView labelZipCode, TextView landLineLabel, TextView languagesLabel,
      GridLayout loginTypesContainer, TextView preferredLanguageLabel, TextView textReferralDocName,
      TextView textViewAgeGenderField, TextView textViewNameField, ProgressBar waitCursor) {
    // The base class receives the local field count here, before any view is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonBookmark = buttonBookmark;
    this.demographyDetailsContainer = demographyDetailsContainer;
    this.demographyDivider = demographyDivider;
    this.demographyRefreshButton = demographyRefreshButton;
    this.editTextReferralDocPhone = editTextReferralDocPhone;
    this.imageViewProfilePicture = imageViewProfilePicture;
    this.labelAddressLine1 = labelAddressLine1;
    this.labelAddressLine2 = labelAddressLine2;
    this.labelAddressLine3 = labelAddressLine3;
    this.labelAlternateEmail = labelAlternateEmail;
    this.labelAlternateMobileNumber = labelAlternateMobileNumber;
    this.labelBloodGroup = labelBloodGroup;
    this.labelCountry = labelCountry;
    this.labelEducation = labelEducation;
    this.labelEmail = labelEmail;
    this.labelFacebook = labelFacebook;
    this.labelLinkedin = labelLinkedin;
    this.labelMaritalStatus = labelMaritalStatus;
    this.labelOccupation = labelOccupation;
    this.labelPracticePatientId = labelPracticePatientId;
    this.labelReligion = labelReligion;
    this.labelTwitter = labelTwitter;
    this.labelZipCode = labelZipCode;
    this.landLineLabel = landLineLabel;
    this.languagesLabel = languagesLabel;
    this.loginTypesContainer = loginTypesContainer;
    this.preferredLanguageLabel = preferredLanguageLabel;
    this.textReferralDocName = textReferralDocName;
    this.textViewAgeGenderField = textViewAgeGenderField;
    this.textViewNameField = textViewNameField;
    this.waitCursor = waitCursor;
  }

  /**
   * Abstract; the concrete binding decides how the listener reaches the views, while
   * getClickListener only reads mClickListener.
   */
  public abstract void setClickListener(@Nullable OnClickListener clickListener);

  @Nullable
  public OnClickListener getClickListener() {
    return mClickListener;
  }

  /**
   * Abstract like the other setters; the getter below does not call it and reads the field
   * directly.
   */
  public abstract void setPatientProfileViewModel(
      @Nullable PatientProfileViewModel patientProfileViewModel);

  @Nullable
  public PatientProfileViewModel getPatientProfileViewModel() {
    return mPatientProfileViewModel;
  }

  public abstract void setDemographyForm(@Nullable DemographyForm demographyForm);

  @Nullable
  public DemographyForm getDemographyForm() {
    return mDemographyForm;
  }

  public abstract void setDemographyViewModel(
      @Nullable DemographyAndroidViewModel demographyViewModel);

  @Nullable
  public DemographyAndroidViewModel getDemographyViewModel() {
    return mDemographyViewModel;
  }

  /**
   * Uses the default binding component; when attachToRoot is true the inflated tree is added to
   * root, and when false root only supplies layout params.
   */
  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives a binding component as parameter.
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal is generic over the binding type and is keyed by the fragment_user_profile
    // layout id; the cast narrows its result for callers.
    return (FragmentUserProfileBinding)ViewDataBinding.<FragmentUserProfileBinding>inflateInternal(inflater, R.layout.fragment_user_profile, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the deprecated overload with the default component, which inflates with no
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives a binding component as parameter.
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false yields a detached tree with no parent layout params
    // applied; the caller must attach the root itself.
    return (FragmentUserProfileBinding)ViewDataBinding.<FragmentUserProfileBinding>inflateInternal(inflater, R.layout.fragment_user_profile, null, false, component);
  }

  /**
   * Wraps a view tree that is already inflated, for example a fragment's view, instead of
   * inflating a new one.
   */
  public static FragmentUserProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives a binding component as parameter.
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static FragmentUserProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind uses the layout id to choose the binding to build for this view; the
    // result is cast to this abstract type.
    return (FragmentUserProfileBinding)bind(component, view, R.layout.fragment_user_profile);
  }
}
