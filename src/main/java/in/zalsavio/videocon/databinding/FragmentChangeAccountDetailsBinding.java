package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputLayout;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.ChangeAccountDetailsViewModel;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class FragmentChangeAccountDetailsBinding extends ViewDataBinding {
  @NonNull
  public final Button changeDetailsButton;

  @NonNull
  public final TextInputLayout editTextEmailField;

  @NonNull
  public final TextInputLayout editTextMobileNumberField;

  @NonNull
  public final TextInputLayout editTextPinField;

  @NonNull
  public final TextInputLayout editTextRashionCardNumberField;

  @NonNull
  public final Spinner languageSpinner;

  @NonNull
  public final Spinner userTypeSpinner;

  @Bindable
  protected ChangeAccountDetailsViewModel mChangeAccountDetailsViewModel;

  protected FragmentChangeAccountDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button changeDetailsButton, TextInputLayout editTextEmailField,
      TextInputLayout editTextMobileNumberField, TextInputLayout editTextPinField,
      TextInputLayout editTextRashionCardNumberField, Spinner languageSpinner,
      Spinner userTypeSpinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.changeDetailsButton = changeDetailsButton;
    this.editTextEmailField = editTextEmailField;
    this.editTextMobileNumberField = editTextMobileNumberField;
    this.editTextPinField = editTextPinField;
    this.editTextRashionCardNumberField = editTextRashionCardNumberField;
    this.languageSpinner = languageSpinner;
    this.userTypeSpinner = userTypeSpinner;
  }

  public abstract void setChangeAccountDetailsViewModel(@Nullable ChangeAccountDetailsViewModel changeAccountDetailsViewModel);

  @Nullable
  public ChangeAccountDetailsViewModel getChangeAccountDetailsViewModel() {
    return mChangeAccountDetailsViewModel;
  }

  @NonNull
  public static FragmentChangeAccountDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_change_account_details, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentChangeAccountDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentChangeAccountDetailsBinding>inflateInternal(inflater, R.layout.fragment_change_account_details, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChangeAccountDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_change_account_details, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentChangeAccountDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentChangeAccountDetailsBinding>inflateInternal(inflater, R.layout.fragment_change_account_details, null, false, component);
  }

  public static FragmentChangeAccountDetailsBinding bind(@NonNull View view) {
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
  public static FragmentChangeAccountDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentChangeAccountDetailsBinding)bind(component, view, R.layout.fragment_change_account_details);
  }
}
