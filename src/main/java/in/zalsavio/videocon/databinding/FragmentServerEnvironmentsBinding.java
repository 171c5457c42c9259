package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import in.zalsavio.videocon.R;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class FragmentServerEnvironmentsBinding extends ViewDataBinding {
  @NonNull
  public final Button addButton;

  @NonNull
  public final LinearLayout footerButtonbar;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final RecyclerView recyclerViewEnvironmentList;

  protected FragmentServerEnvironmentsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button addButton, LinearLayout footerButtonbar, Button loginButton,
      RecyclerView recyclerViewEnvironmentList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addButton = addButton;
    this.footerButtonbar = footerButtonbar;
    this.loginButton = loginButton;
    this.recyclerViewEnvironmentList = recyclerViewEnvironmentList;
  }

  @NonNull
  public static FragmentServerEnvironmentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_server_environments, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentServerEnvironmentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentServerEnvironmentsBinding>inflateInternal(inflater, R.layout.fragment_server_environments, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentServerEnvironmentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_server_environments, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentServerEnvironmentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentServerEnvironmentsBinding>inflateInternal(inflater, R.layout.fragment_server_environments, null, false, component);
  }

  public static FragmentServerEnvironmentsBinding bind(@NonNull View view) {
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
  public static FragmentServerEnvironmentsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentServerEnvironmentsBinding)bind(component, view, R.layout.fragment_server_environments);
  }
}
