/*
 * Exposes typed references to the widgets of the personal-profile layout, plus the view model
 * those widgets display, so callers reach views through fields instead of lookups. The static
 * inflate and bind overloads that take no component argument pass DataBindingUtil's default
 * component on to the overloads that do take one. Those overloads hand the fixed layout resource
 * to ViewDataBinding. A concrete subclass supplies the view-model setter and the code that copies
 * model values into views; this class only stores what its constructor receives.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPersonalProfileViewModel;

public abstract class FragmentProfessionPersonalProfileBinding extends ViewDataBinding {
  @NonNull
  public final TextInputLayout editTextEducationField;

  @NonNull
  public final TextInputLayout editTextLanguageField;

  @NonNull
  public final TextInputLayout editTextMembershipField;

  @NonNull
  public final TextInputLayout editTextNameField;

  @NonNull
  public final TextInputLayout editTextRegistrationField;

  @NonNull
  public final TextInputLayout editTextSalutationField;

  @NonNull
  public final TextInputLayout editTextServiceField;

  @NonNull
  public final TextInputLayout editTextSpecialityField;

  @NonNull
  public final TextInputLayout editTextTitleField;

  @NonNull
  public final ImageView imageViewProfilePictureField;

  /**
   * Typed as a TextInputLayout, not a Spinner, so Spinner methods such as selection do not apply
   * to it despite its name.
   */
  @NonNull
  public final TextInputLayout spinnerDobField;

  /**
   * Plain TextView kept beside the spinners; unlike the TextInputLayout fields it has no error API
   * of its own, so any message must be set as its text.
   */
  @NonNull
  public final TextView spinnerErrorLabel;

  @NonNull
  public final Spinner spinnerGenderField;

  @NonNull
  public final TextView spinnerPractisingSinceErrorLabel;

  @NonNull
  public final Spinner spinnerPractisingSinceField;

  @NonNull
  public final Button updateButton;

  /**
   * Written only by the subclass setter and read by the getter; it stays null until a model is
   * set, and null may be set again at any time.
   */
  @Bindable
  protected ProfessionPersonalProfileViewModel mProfessionPersonalProfileViewModel;

  /**
   * Stores each view exactly as passed, so callers must keep this parameter order. Nine parameters
   * share the TextInputLayout type, and a swap would compile yet point fields at the wrong
   * widgets.
   */
  protected FragmentProfessionPersonalProfileBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextInputLayout editTextEducationField,
      TextInputLayout editTextLanguageField, TextInputLayout editTextMembershipField,
      TextInputLayout editTextNameField, TextInputLayout editTextRegistrationField,
      TextInputLayout editTextSalutationField, TextInputLayout editTextServiceField,
      TextInputLayout editTextSpecialityField, TextInputLayout editTextTitleField,
      ImageView imageViewProfilePictureField, TextInputLayout spinnerDobField,
      TextView spinnerErrorLabel, Spinner spinnerGenderField,
      TextView spinnerPractisingSinceErrorLabel, Spinner spinnerPractisingSinceField,
      Button updateButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editTextEducationField = editTextEducationField;
    this.editTextLanguageField = editTextLanguageField;
    this.editTextMembershipField = editTextMembershipField;
    this.editTextNameField = editTextNameField;
    this.editTextRegistrationField = editTextRegistrationField;
    this.editTextSalutationField = editTextSalutationField;
    this.editTextServiceField = editTextServiceField;
    this.editTextSpecialityField = editTextSpecialityField;
    this.editTextTitleField = editTextTitleField;
    this.imageViewProfilePictureField = imageViewProfilePictureField;
    this.spinnerDobField = spinnerDobField;
    this.spinnerErrorLabel = spinnerErrorLabel;
    this.spinnerGenderField = spinnerGenderField;
    this.spinnerPractisingSinceErrorLabel = spinnerPractisingSinceErrorLabel;
    this.spinnerPractisingSinceField = spinnerPractisingSinceField;
    this.updateButton = updateButton;
  }

  /**
   * Accepts null; storing the model is left to the implementing class.
   */
  public abstract void setProfessionPersonalProfileViewModel(
      @Nullable ProfessionPersonalProfileViewModel ProfessionPersonalProfileViewModel);

  /**
   * Returns the last model handed to the setter, or null if none has been set.
   */
  @Nullable
  public ProfessionPersonalProfileViewModel getProfessionPersonalProfileViewModel() {
    return mProfessionPersonalProfileViewModel;
  }

  /**
   * Inflates with no parent, so no container layout params are applied, and routes through the
   * default-component overload.
   */
  @NonNull
  public static FragmentProfessionPersonalProfileBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true and root is non-null, the inflated view is added to root; with root
   * null nothing is attached.
   */
  @NonNull
  public static FragmentProfessionPersonalProfileBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * Use {@link DataBindingUtil#inflate(inflater, R.layout.fragment_profession_personal_profile, root, attachToRoot, component)}
   */
  @NonNull
  @Deprecated
  public static FragmentProfessionPersonalProfileBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentProfessionPersonalProfileBinding>inflateInternal(inflater, R.layout.fragment_profession_personal_profile, root, attachToRoot, component);
  }

  /**
   * @deprecated
   * Use {@link DataBindingUtil#inflate(inflater, R.layout.fragment_profession_personal_profile, null, false, component)}
   */
  @NonNull
  @Deprecated
  public static FragmentProfessionPersonalProfileBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentProfessionPersonalProfileBinding>inflateInternal(inflater, R.layout.fragment_profession_personal_profile, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout rather than inflating a new tree; the view
   * should be this layout's root.
   */
  public static FragmentProfessionPersonalProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * Use {@link DataBindingUtil#bind(view, R.layout.fragment_profession_personal_profile, component)}
   */
  @Deprecated
  public static FragmentProfessionPersonalProfileBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentProfessionPersonalProfileBinding)bind(component, view, R.layout.fragment_profession_personal_profile);
  }
}
