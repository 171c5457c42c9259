package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputLayout;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.ServerEnvironmentViewModel;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class FragmentServerEnvironmentViewBinding extends ViewDataBinding {
  @NonNull
  public final AutoCompleteTextView autoCompleteLabelName;

  @NonNull
  public final Button buttonAdd;

  @NonNull
  public final Button buttonBack;

  @NonNull
  public final TextInputLayout fieldHostName;

  @NonNull
  public final TextInputLayout fieldName;

  @NonNull
  public final TextInputLayout fieldPubsubUrl;

  @NonNull
  public final TextInputLayout fieldRestUrl;

  @NonNull
  public final CheckBox fieldSecuredConnection;

  @Bindable
  protected ServerEnvironmentViewModel mServerEnvironmentViewModel;

  protected FragmentServerEnvironmentViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AutoCompleteTextView autoCompleteLabelName, Button buttonAdd,
      Button buttonBack, TextInputLayout fieldHostName, TextInputLayout fieldName,
      TextInputLayout fieldPubsubUrl, TextInputLayout fieldRestUrl,
      CheckBox fieldSecuredConnection) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autoCompleteLabelName = autoCompleteLabelName;
    this.buttonAdd = buttonAdd;
    this.buttonBack = buttonBack;
    this.fieldHostName = fieldHostName;
    this.fieldName = fieldName;
    this.fieldPubsubUrl = fieldPubsubUrl;
    this.fieldRestUrl = fieldRestUrl;
    this.fieldSecuredConnection = fieldSecuredConnection;
  }

  public abstract void setServerEnvironmentViewModel(@Nullable ServerEnvironmentViewModel serverEnvironmentViewModel);

  @Nullable
  public ServerEnvironmentViewModel getServerEnvironmentViewModel() {
    return mServerEnvironmentViewModel;
  }

  @NonNull
  public static FragmentServerEnvironmentViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_server_environment_view, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentServerEnvironmentViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentServerEnvironmentViewBinding>inflateInternal(inflater, R.layout.fragment_server_environment_view, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentServerEnvironmentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_server_environment_view, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentServerEnvironmentViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentServerEnvironmentViewBinding>inflateInternal(inflater, R.layout.fragment_server_environment_view, null, false, component);
  }

  public static FragmentServerEnvironmentViewBinding bind(@NonNull View view) {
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
  public static FragmentServerEnvironmentViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentServerEnvironmentViewBinding)bind(component, view, R.layout.fragment_server_environment_view);
  }
}
