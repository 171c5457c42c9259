/*
 * Holds typed references to the views of the dialog_edit_appointment_booked_user layout and a
 * bindable User, and offers static factories that either inflate that layout or wrap a view
 * already inflated from it. Each factory passes this layout's resource id to ViewDataBinding, and
 * the data binding library decides which concrete binding to build. That concrete binding finds
 * the views and passes them to the protected constructor, and it also implements the abstract
 * setUser.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.User;

public abstract class DialogEditAppointmentBookedUserBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox allotNewPatientId;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button editButton;

  @NonNull
  public final TextInputLayout editPatientIdField;

  @NonNull
  public final TextInputLayout editTextNameField;

  @NonNull
  public final LinearLayout identifierContainer;

  @NonNull
  public final TextView textViewErrorMessage;

  @Bindable
  protected User mUser;

  /**
   * Stores the view references a subclass has already looked up; _localFieldCount goes straight to
   * ViewDataBinding.
   */
  protected DialogEditAppointmentBookedUserBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox allotNewPatientId, Button cancelButton, Button editButton,
      TextInputLayout editPatientIdField, TextInputLayout editTextNameField,
      LinearLayout identifierContainer, TextView textViewErrorMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allotNewPatientId = allotNewPatientId;
    this.cancelButton = cancelButton;
    this.editButton = editButton;
    this.editPatientIdField = editPatientIdField;
    this.editTextNameField = editTextNameField;
    this.identifierContainer = identifierContainer;
    this.textViewErrorMessage = textViewErrorMessage;
  }

  /**
   * Implemented by the concrete subclass, which decides whether setting the user schedules a
   * rebind.
   */
  public abstract void setUser(@Nullable User user);

  @Nullable
  public User getUser() {
    return mUser;
  }

  /**
   * Uses the default component; with attachToRoot false, root only supplies layout params and the
   * view is not added to it.
   */
  @NonNull
  public static DialogEditAppointmentBookedUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogEditAppointmentBookedUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogEditAppointmentBookedUserBinding>inflateInternal(inflater, R.layout.dialog_edit_appointment_booked_user, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view has no container layout params until it is added
   * somewhere.
   */
  @NonNull
  public static DialogEditAppointmentBookedUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogEditAppointmentBookedUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogEditAppointmentBookedUserBinding>inflateInternal(inflater, R.layout.dialog_edit_appointment_booked_user, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component, instead of
   * inflating a new one.
   */
  public static DialogEditAppointmentBookedUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogEditAppointmentBookedUserBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind returns the base binding type.
    return (DialogEditAppointmentBookedUserBinding)bind(component, view, R.layout.dialog_edit_appointment_booked_user);
  }
}
