package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import in.zalsavio.videocon.R;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class FragmentTeleConsultationConsentBinding extends ViewDataBinding {
  @NonNull
  public final Button actionCancelAppointment;

  @NonNull
  public final Button actionProceed;

  @NonNull
  public final CheckBox consentCheckbox;

  @NonNull
  public final TextView consentMessageLabel;

  @NonNull
  public final TextView doctorProfileLine1;

  @NonNull
  public final TextView doctorProfileLine2;

  @NonNull
  public final TextView doctorProfileName;

  @NonNull
  public final ImageView doctorProfilePicture;

  @NonNull
  public final TextView patientProfileLine1;

  @NonNull
  public final TextView patientProfileLine2;

  @NonNull
  public final TextView patientProfileName;

  @NonNull
  public final ImageView patientProfilePicture;

  protected FragmentTeleConsultationConsentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button actionCancelAppointment, Button actionProceed,
      CheckBox consentCheckbox, TextView consentMessageLabel, TextView doctorProfileLine1,
      TextView doctorProfileLine2, TextView doctorProfileName, ImageView doctorProfilePicture,
      TextView patientProfileLine1, TextView patientProfileLine2, TextView patientProfileName,
      ImageView patientProfilePicture) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionCancelAppointment = actionCancelAppointment;
    this.actionProceed = actionProceed;
    this.consentCheckbox = consentCheckbox;
    this.consentMessageLabel = consentMessageLabel;
    this.doctorProfileLine1 = doctorProfileLine1;
    this.doctorProfileLine2 = doctorProfileLine2;
    this.doctorProfileName = doctorProfileName;
    this.doctorProfilePicture = doctorProfilePicture;
    this.patientProfileLine1 = patientProfileLine1;
    this.patientProfileLine2 = patientProfileLine2;
    this.patientProfileName = patientProfileName;
    this.patientProfilePicture = patientProfilePicture;
  }

  @NonNull
  public static FragmentTeleConsultationConsentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_tele_consultation_consent, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentTeleConsultationConsentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTeleConsultationConsentBinding>inflateInternal(inflater, R.layout.fragment_tele_consultation_consent, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTeleConsultationConsentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_tele_consultation_consent, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentTeleConsultationConsentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentTeleConsultationConsentBinding>inflateInternal(inflater, R.layout.fragment_tele_consultation_consent, null, false, component);
  }

  public static FragmentTeleConsultationConsentBinding bind(@NonNull View view) {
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
  public static FragmentTeleConsultationConsentBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTeleConsultationConsentBinding)bind(component, view, R.layout.fragment_tele_consultation_consent);
  }
}
