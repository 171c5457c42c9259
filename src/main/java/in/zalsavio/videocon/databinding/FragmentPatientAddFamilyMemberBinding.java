package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputLayout;
import in.zalsavio.videocon.R;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class FragmentPatientAddFamilyMemberBinding extends ViewDataBinding {
  @NonNull
  public final TextInputLayout editTextLanguage;

  @NonNull
  public final TextInputLayout editTextMobileNumber;

  @NonNull
  public final TextInputLayout editTextName;

  @NonNull
  public final TextInputLayout editTextNickName;

  @NonNull
  public final TextInputLayout editTextPatientId;

  @NonNull
  public final CheckBox emergencyContactCheckbox;

  @NonNull
  public final Button registerAddButton;

  @NonNull
  public final Spinner spinnerRelationship;

  protected FragmentPatientAddFamilyMemberBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextInputLayout editTextLanguage, TextInputLayout editTextMobileNumber,
      TextInputLayout editTextName, TextInputLayout editTextNickName,
      TextInputLayout editTextPatientId, CheckBox emergencyContactCheckbox,
      Button registerAddButton, Spinner spinnerRelationship) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editTextLanguage = editTextLanguage;
    this.editTextMobileNumber = editTextMobileNumber;
    this.editTextName = editTextName;
    this.editTextNickName = editTextNickName;
    this.editTextPatientId = editTextPatientId;
    this.emergencyContactCheckbox = emergencyContactCheckbox;
    this.registerAddButton = registerAddButton;
    this.spinnerRelationship = spinnerRelationship;
  }

  @NonNull
  public static FragmentPatientAddFamilyMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_patient_add_family_member, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentPatientAddFamilyMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPatientAddFamilyMemberBinding>inflateInternal(inflater, R.layout.fragment_patient_add_family_member, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPatientAddFamilyMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_patient_add_family_member, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentPatientAddFamilyMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentPatientAddFamilyMemberBinding>inflateInternal(inflater, R.layout.fragment_patient_add_family_member, null, false, component);
  }

  public static FragmentPatientAddFamilyMemberBinding bind(@NonNull View view) {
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
  public static FragmentPatientAddFamilyMemberBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPatientAddFamilyMemberBinding)bind(component, view, R.layout.fragment_patient_add_family_member);
  }
}
