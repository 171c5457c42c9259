package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputLayout;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.SignInViewModel;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class FragmentSignInBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox autoSignInCheckBox;

  @NonNull
  public final View buttonDivider;

  @NonNull
  public final TextView forgotPasswordTextView;

  @NonNull
  public final TextView labelIdentificationType;

  @NonNull
  public final Spinner languageSpinner;

  @NonNull
  public final TextInputLayout loginIdEditText;

  @NonNull
  public final EditText loginIdField;

  @NonNull
  public final Spinner loginTypeSpinner;

  @NonNull
  public final TextInputLayout passwordEditText;

  @NonNull
  public final ImageButton registerButton;

  @NonNull
  public final Button signInButton;

  @Bindable
  protected SignInViewModel mSignInViewModel;

  protected FragmentSignInBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox autoSignInCheckBox, View buttonDivider, TextView forgotPasswordTextView,
      TextView labelIdentificationType, Spinner languageSpinner, TextInputLayout loginIdEditText,
      EditText loginIdField, Spinner loginTypeSpinner, TextInputLayout passwordEditText,
      ImageButton registerButton, Button signInButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autoSignInCheckBox = autoSignInCheckBox;
    this.buttonDivider = buttonDivider;
    this.forgotPasswordTextView = forgotPasswordTextView;
    this.labelIdentificationType = labelIdentificationType;
    this.languageSpinner = languageSpinner;
    this.loginIdEditText = loginIdEditText;
    this.loginIdField = loginIdField;
    this.loginTypeSpinner = loginTypeSpinner;
    this.passwordEditText = passwordEditText;
    this.registerButton = registerButton;
    this.signInButton = signInButton;
  }

  public abstract void setSignInViewModel(@Nullable SignInViewModel signInViewModel);

  @Nullable
  public SignInViewModel getSignInViewModel() {
    return mSignInViewModel;
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_sign_in, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSignInBinding>inflateInternal(inflater, R.layout.fragment_sign_in, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_sign_in, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentSignInBinding>inflateInternal(inflater, R.layout.fragment_sign_in, null, false, component);
  }

  public static FragmentSignInBinding bind(@NonNull View view) {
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
  public static FragmentSignInBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSignInBinding)bind(component, view, R.layout.fragment_sign_in);
  }
}
