package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.QuickSettingsVIewModel;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class FragmentQuickSettingsBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final LinearLayout containerDoctors;

  @NonNull
  public final EditText editTextStatusField;

  @NonNull
  public final RadioButton radioButtonStatusAvailable;

  @NonNull
  public final RadioButton radioButtonStatusEmergency;

  @NonNull
  public final RadioButton radioButtonStatusUnavailable;

  @NonNull
  public final RadioButton radioButtonVisibilityAll;

  @NonNull
  public final RadioButton radioButtonVisibilityMyPatients;

  @NonNull
  public final RadioGroup radioGroupStatusAvailability;

  @NonNull
  public final RadioGroup radioGroupStatusVisibility;

  @NonNull
  public final Spinner spinnerDoctorField;

  @NonNull
  public final Spinner spinnerLocationField;

  @NonNull
  public final Spinner spinnerPracticeField;

  @NonNull
  public final Spinner spinnerQueueField;

  @NonNull
  public final Button updateButton;

  @Bindable
  protected QuickSettingsVIewModel mQuickSettingsVIewModel;

  protected FragmentQuickSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelButton, LinearLayout containerDoctors, EditText editTextStatusField,
      RadioButton radioButtonStatusAvailable, RadioButton radioButtonStatusEmergency,
      RadioButton radioButtonStatusUnavailable, RadioButton radioButtonVisibilityAll,
      RadioButton radioButtonVisibilityMyPatients, RadioGroup radioGroupStatusAvailability,
      RadioGroup radioGroupStatusVisibility, Spinner spinnerDoctorField,
      Spinner spinnerLocationField, Spinner spinnerPracticeField, Spinner spinnerQueueField,
      Button updateButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.containerDoctors = containerDoctors;
    this.editTextStatusField = editTextStatusField;
    this.radioButtonStatusAvailable = radioButtonStatusAvailable;
    this.radioButtonStatusEmergency = radioButtonStatusEmergency;
    this.radioButtonStatusUnavailable = radioButtonStatusUnavailable;
    this.radioButtonVisibilityAll = radioButtonVisibilityAll;
    this.radioButtonVisibilityMyPatients = radioButtonVisibilityMyPatients;
    this.radioGroupStatusAvailability = radioGroupStatusAvailability;
    this.radioGroupStatusVisibility = radioGroupStatusVisibility;
    this.spinnerDoctorField = spinnerDoctorField;
    this.spinnerLocationField = spinnerLocationField;
    this.spinnerPracticeField = spinnerPracticeField;
    this.spinnerQueueField = spinnerQueueField;
    this.updateButton = updateButton;
  }

  public abstract void setQuickSettingsVIewModel(@Nullable QuickSettingsVIewModel quickSettingsVIewModel);

  @Nullable
  public QuickSettingsVIewModel getQuickSettingsVIewModel() {
    return mQuickSettingsVIewModel;
  }

  @NonNull
  public static FragmentQuickSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_quick_settings, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentQuickSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentQuickSettingsBinding>inflateInternal(inflater, R.layout.fragment_quick_settings, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentQuickSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_quick_settings, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentQuickSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentQuickSettingsBinding>inflateInternal(inflater, R.layout.fragment_quick_settings, null, false, component);
  }

  public static FragmentQuickSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentQuickSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentQuickSettingsBinding)bind(component, view, R.layout.fragment_quick_settings);
  }
}
