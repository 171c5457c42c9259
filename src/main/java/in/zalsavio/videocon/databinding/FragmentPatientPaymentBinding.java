package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import in.zalsavio.videocon.R;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class FragmentPatientPaymentBinding extends ViewDataBinding {
  @NonNull
  public final Button actionCancelAppointment;

  @NonNull
  public final Button actionMakePayment;

  @NonNull
  public final TextView doctorProfileLine1;

  @NonNull
  public final TextView doctorProfileLine2;

  @NonNull
  public final TextView doctorProfileName;

  @NonNull
  public final ImageView doctorProfilePicture;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView textViewBillAmount;

  protected FragmentPatientPaymentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button actionCancelAppointment, Button actionMakePayment,
      TextView doctorProfileLine1, TextView doctorProfileLine2, TextView doctorProfileName,
      ImageView doctorProfilePicture, ConstraintLayout rootLayout, TextView textViewBillAmount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionCancelAppointment = actionCancelAppointment;
    this.actionMakePayment = actionMakePayment;
    this.doctorProfileLine1 = doctorProfileLine1;
    this.doctorProfileLine2 = doctorProfileLine2;
    this.doctorProfileName = doctorProfileName;
    this.doctorProfilePicture = doctorProfilePicture;
    this.rootLayout = rootLayout;
    this.textViewBillAmount = textViewBillAmount;
  }

  @NonNull
  public static FragmentPatientPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_patient_payment, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentPatientPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPatientPaymentBinding>inflateInternal(inflater, R.layout.fragment_patient_payment, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPatientPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_patient_payment, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentPatientPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentPatientPaymentBinding>inflateInternal(inflater, R.layout.fragment_patient_payment, null, false, component);
  }

  public static FragmentPatientPaymentBinding bind(@NonNull View view) {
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
  public static FragmentPatientPaymentBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPatientPaymentBinding)bind(component, view, R.layout.fragment_patient_payment);
  }
}
