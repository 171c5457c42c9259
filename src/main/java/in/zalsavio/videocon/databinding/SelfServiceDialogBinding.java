package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputLayout;
import in.zalsavio.videocon.R;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class SelfServiceDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button backButton;

  @NonNull
  public final Button bookButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextInputLayout fieldMobileNumber;

  @NonNull
  public final View footerSeparator;

  @NonNull
  public final View loginTypeLabel;

  @NonNull
  public final Spinner loginTypeSpinner;

  @NonNull
  public final Button searchButton;

  protected SelfServiceDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button backButton, Button bookButton, Button cancelButton, LinearLayout container,
      TextInputLayout fieldMobileNumber, View footerSeparator, View loginTypeLabel,
      Spinner loginTypeSpinner, Button searchButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.bookButton = bookButton;
    this.cancelButton = cancelButton;
    this.container = container;
    this.fieldMobileNumber = fieldMobileNumber;
    this.footerSeparator = footerSeparator;
    this.loginTypeLabel = loginTypeLabel;
    this.loginTypeSpinner = loginTypeSpinner;
    this.searchButton = searchButton;
  }

  @NonNull
  public static SelfServiceDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.self_service_dialog, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static SelfServiceDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SelfServiceDialogBinding>inflateInternal(inflater, R.layout.self_service_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static SelfServiceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.self_service_dialog, null, false, component)
   */
  @NonNull
  @Deprecated
  public static SelfServiceDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SelfServiceDialogBinding>inflateInternal(inflater, R.layout.self_service_dialog, null, false, component);
  }

  public static SelfServiceDialogBinding bind(@NonNull View view) {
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
  public static SelfServiceDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (SelfServiceDialogBinding)bind(component, view, R.layout.self_service_dialog);
  }
}
