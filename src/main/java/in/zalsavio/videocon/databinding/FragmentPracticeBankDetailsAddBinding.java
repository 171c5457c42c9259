package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputLayout;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.PracticeBankDetailsViewModel;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class FragmentPracticeBankDetailsAddBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonAdd;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final CheckBox checkboxSetDefault;

  @NonNull
  public final TextInputLayout textInputAccountAddressField;

  @NonNull
  public final TextInputLayout textInputAccountNameField;

  @Bindable
  protected PracticeBankDetailsViewModel mPracticeBankDetailsViewModel;

  protected FragmentPracticeBankDetailsAddBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button buttonAdd, Button buttonCancel, CheckBox checkboxSetDefault,
      TextInputLayout textInputAccountAddressField, TextInputLayout textInputAccountNameField) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonAdd = buttonAdd;
    this.buttonCancel = buttonCancel;
    this.checkboxSetDefault = checkboxSetDefault;
    this.textInputAccountAddressField = textInputAccountAddressField;
    this.textInputAccountNameField = textInputAccountNameField;
  }

  public abstract void setPracticeBankDetailsViewModel(@Nullable PracticeBankDetailsViewModel practiceBankDetailsViewModel);

  @Nullable
  public PracticeBankDetailsViewModel getPracticeBankDetailsViewModel() {
    return mPracticeBankDetailsViewModel;
  }

  @NonNull
  public static FragmentPracticeBankDetailsAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_practice_bank_details_add, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentPracticeBankDetailsAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPracticeBankDetailsAddBinding>inflateInternal(inflater, R.layout.fragment_practice_bank_details_add, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPracticeBankDetailsAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_practice_bank_details_add, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentPracticeBankDetailsAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentPracticeBankDetailsAddBinding>inflateInternal(inflater, R.layout.fragment_practice_bank_details_add, null, false, component);
  }

  public static FragmentPracticeBankDetailsAddBinding bind(@NonNull View view) {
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
  public static FragmentPracticeBankDetailsAddBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPracticeBankDetailsAddBinding)bind(component, view, R.layout.fragment_practice_bank_details_add);
  }
}
