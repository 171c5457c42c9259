/*
 * Holds typed references to the views of the fragment_profession_practices_profile layout and to
 * seven nested timing-card bindings, plus the bindable view model that a concrete subclass pushes
 * into the layout. The static inflate and bind factories route every call into ViewDataBinding,
 * which builds the binding for this layout resource; the constructor only stores the views it is
 * handed. Callers get an instance through these factories and then call
 * setProfessionPracticesViewModel so the subclass can schedule a rebind. The getter returns
 * whatever was last set, or null before any set.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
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
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesViewModel;

/**
 * Abstract because setProfessionPracticesViewModel must come from the subclass that also tracks
 * which bound values are stale.
 */
public abstract class FragmentProfessionPracticesProfileBinding extends ViewDataBinding {
  @NonNull
  public final Button addButton;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final TextInputLayout editTextAddressLine1Field;

  @NonNull
  public final TextInputLayout editTextAddressLine2Field;

  @NonNull
  public final TextInputLayout editTextAddressLine3Field;

  @NonNull
  public final TextInputLayout editTextNameField;

  @NonNull
  public final ImageButton nextButton;

  @NonNull
  public final LinearLayout practiceAddressContainer;

  @NonNull
  public final ImageButton previousButton;

  @NonNull
  public final Spinner spinnerCityField;

  @NonNull
  public final Spinner spinnerCountryField;

  @NonNull
  public final Spinner spinnerPincodeField;

  @NonNull
  public final Spinner spinnerStateField;

  @NonNull
  public final TextView textViewCountField;

  /**
   * One of seven bindings of the same included timing card layout; each has its own views and
   * pending state, so a change in one card does not mark the others stale.
   */
  @NonNull
  public final CardDoctorPracticeTimingBinding timingCardDay1;

  @NonNull
  public final CardDoctorPracticeTimingBinding timingCardDay2;

  @NonNull
  public final CardDoctorPracticeTimingBinding timingCardDay3;

  @NonNull
  public final CardDoctorPracticeTimingBinding timingCardDay4;

  @NonNull
  public final CardDoctorPracticeTimingBinding timingCardDay5;

  @NonNull
  public final CardDoctorPracticeTimingBinding timingCardDay6;

  @NonNull
  public final CardDoctorPracticeTimingBinding timingCardDay7;

  @NonNull
  public final Button updateButton;

  /**
   * Written only through the subclass setter; protected so that setter can store it before
   * triggering a rebind.
   */
  @Bindable
  protected ProfessionPracticesViewModel mProfessionPracticesViewModel;

  /**
   * Receives views already located by the subclass and assigns each one once; the fields are
   * final, so the set of referenced views cannot change after construction. _localFieldCount tells
   * the base class how many observed child objects the subclass tracks.
   */
  protected FragmentProfessionPracticesProfileBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button addButton, Button deleteButton,
      TextInputLayout editTextAddressLine1Field, TextInputLayout editTextAddressLine2Field,
      TextInputLayout editTextAddressLine3Field, TextInputLayout editTextNameField,
      ImageButton nextButton, LinearLayout practiceAddressContainer, ImageButton previousButton,
      Spinner spinnerCityField, Spinner spinnerCountryField, Spinner spinnerPincodeField,
      Spinner spinnerStateField, TextView textViewCountField,
      CardDoctorPracticeTimingBinding timingCardDay1, CardDoctorPracticeTimingBinding timingCardDay2,
      CardDoctorPracticeTimingBinding timingCardDay3, CardDoctorPracticeTimingBinding timingCardDay4,
      CardDoctorPracticeTimingBinding timingCardDay5, CardDoctorPracticeTimingBinding timingCardDay6,
      CardDoctorPracticeTimingBinding timingCardDay7, Button updateButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addButton = addButton;
    this.deleteButton = deleteButton;
    this.editTextAddressLine1Field = editTextAddressLine1Field;
    this.editTextAddressLine2Field = editTextAddressLine2Field;
    this.editTextAddressLine3Field = editTextAddressLine3Field;
    this.editTextNameField = editTextNameField;
    this.nextButton = nextButton;
    this.practiceAddressContainer = practiceAddressContainer;
    this.previousButton = previousButton;
    this.spinnerCityField = spinnerCityField;
    this.spinnerCountryField = spinnerCountryField;
    this.spinnerPincodeField = spinnerPincodeField;
    this.spinnerStateField = spinnerStateField;
    this.textViewCountField = textViewCountField;
    this.timingCardDay1 = timingCardDay1;
    this.timingCardDay2 = timingCardDay2;
    this.timingCardDay3 = timingCardDay3;
    this.timingCardDay4 = timingCardDay4;
    this.timingCardDay5 = timingCardDay5;
    this.timingCardDay6 = timingCardDay6;
    this.timingCardDay7 = timingCardDay7;
    this.updateButton = updateButton;
  }

  /**
   * Implementations store the value and request a rebind; the annotation allows null, which clears
   * the view model.
   */
  public abstract void setProfessionPracticesViewModel(
      @Nullable ProfessionPracticesViewModel professionPracticesViewModel);

  /**
   * Returns the last value set, or null when none has been set yet.
   */
  @Nullable
  public ProfessionPracticesViewModel getProfessionPracticesViewModel() {
    return mProfessionPracticesViewModel;
  }

  /**
   * Uses the default binding component; when attachToRoot is true the inflated layout is added to
   * root, otherwise root only supplies layout parameters.
   */
  @NonNull
  public static FragmentProfessionPracticesProfileBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfessionPracticesProfileBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // ViewDataBinding inflates this layout resource and returns the binding created for it, typed
    // as this class.
    return ViewDataBinding.<FragmentProfessionPracticesProfileBinding>inflateInternal(inflater, R.layout.fragment_profession_practices_profile, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProfessionPracticesProfileBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view is neither attached to a container nor given
    // layout parameters from one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfessionPracticesProfileBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentProfessionPracticesProfileBinding>inflateInternal(inflater, R.layout.fragment_profession_practices_profile, null, false, component);
  }

  /**
   * Binds a view that was already inflated from this layout, using the default component.
   */
  public static FragmentProfessionPracticesProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProfessionPracticesProfileBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding to build for the view; the result is then cast
    // to this type, so the view must come from fragment_profession_practices_profile.
    return (FragmentProfessionPracticesProfileBinding)bind(component, view, R.layout.fragment_profession_practices_profile);
  }
}
