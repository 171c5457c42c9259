/*
 * Gives typed access to the views of the fragment_user_personal_profile layout that carry ids.
 * These are four TextInputLayout fields, the profile ImageView, two Spinner fields, an error
 * TextView, and a footer LinearLayout holding skip and update buttons. It also holds one nullable
 * UserPersonalProfileViewModel variable, whose abstract setter a subclass fills in to push values
 * into the layout. Instances come from the inflate overloads, which inflate the layout fresh, or
 * from bind, which wraps an existing view. The shorter overloads pass DataBindingUtil's default
 * component to the deprecated longer ones.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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
import in.zalsavio.videocon.restclient.viewmodel.UserPersonalProfileViewModel;

public abstract class FragmentUserPersonalProfileBinding extends ViewDataBinding {
  @NonNull
  public final TextInputLayout editTextAccountEmailField;

  @NonNull
  public final TextInputLayout editTextLanguageField;

  @NonNull
  public final TextInputLayout editTextNameField;

  @NonNull
  public final ImageView imageViewUserProfileImage;

  @NonNull
  public final Spinner languageSpinner;

  @NonNull
  public final LinearLayout professionPersonalFooterButtonbar;

  @NonNull
  public final Button skipButton;

  @NonNull
  public final TextInputLayout spinnerDobField;

  @NonNull
  public final TextView spinnerErrorLabel;

  @NonNull
  public final Spinner spinnerGenderField;

  @NonNull
  public final Button updateButton;

  /**
   * Last value passed to the setter. It is read back unchanged by getUserPersonalProfileViewModel
   * and is null until set.
   */
  @Bindable
  protected UserPersonalProfileViewModel mUserPersonalProfileViewModel;

  /**
   * Parameters come in alphabetical order of field name, not layout order, so a subclass must pass
   * each view in the matching position. The types alone do not catch a swap among the four
   * TextInputLayout fields, the two Spinner fields or the two Button fields.
   */
  protected FragmentUserPersonalProfileBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextInputLayout editTextAccountEmailField,
      TextInputLayout editTextLanguageField, TextInputLayout editTextNameField,
      ImageView imageViewUserProfileImage, Spinner languageSpinner,
      LinearLayout professionPersonalFooterButtonbar, Button skipButton,
      TextInputLayout spinnerDobField, TextView spinnerErrorLabel, Spinner spinnerGenderField,
      Button updateButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editTextAccountEmailField = editTextAccountEmailField;
    this.editTextLanguageField = editTextLanguageField;
    this.editTextNameField = editTextNameField;
    this.imageViewUserProfileImage = imageViewUserProfileImage;
    this.languageSpinner = languageSpinner;
    this.professionPersonalFooterButtonbar = professionPersonalFooterButtonbar;
    this.skipButton = skipButton;
    this.spinnerDobField = spinnerDobField;
    this.spinnerErrorLabel = spinnerErrorLabel;
    this.spinnerGenderField = spinnerGenderField;
    this.updateButton = updateButton;
  }

  /**
   * Abstract, so whether setting the view model triggers a rebind is up to the subclass.
   */
  public abstract void setUserPersonalProfileViewModel(
      @Nullable UserPersonalProfileViewModel UserPersonalProfileViewModel);

  @Nullable
  public UserPersonalProfileViewModel getUserPersonalProfileViewModel() {
    // Returns the stored field directly, without waiting for any pending binding pass.
    return mUserPersonalProfileViewModel;
  }

  @NonNull
  public static FragmentUserPersonalProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserPersonalProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view gets no container layout parameters and is not
    // attached. The caller adds it.
    return ViewDataBinding.<FragmentUserPersonalProfileBinding>inflateInternal(inflater, R.layout.fragment_user_personal_profile, null, false, component);
  }

  @NonNull
  public static FragmentUserPersonalProfileBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserPersonalProfileBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the layout to root at once. With false, root is only used to build
    // layout parameters.
    return ViewDataBinding.<FragmentUserPersonalProfileBinding>inflateInternal(inflater, R.layout.fragment_user_personal_profile, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUserPersonalProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserPersonalProfileBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells ViewDataBinding.bind which binding class to build. The view must come
    // from that layout for the cast to hold.
    return (FragmentUserPersonalProfileBinding)bind(component, view, R.layout.fragment_user_personal_profile);
  }
}
