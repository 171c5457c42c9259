package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import in.zalsavio.videocon.R;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class FragmentPracticeListDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView errorMessageLabel;

  @NonNull
  public final RecyclerView practiceRecyclerView;

  @NonNull
  public final Button updateButton;

  protected FragmentPracticeListDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button cancelButton, TextView errorMessageLabel,
      RecyclerView practiceRecyclerView, Button updateButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.errorMessageLabel = errorMessageLabel;
    this.practiceRecyclerView = practiceRecyclerView;
    this.updateButton = updateButton;
  }

  @NonNull
  public static FragmentPracticeListDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_practice_list_dialog, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentPracticeListDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPracticeListDialogBinding>inflateInternal(inflater, R.layout.fragment_practice_list_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPracticeListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_practice_list_dialog, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentPracticeListDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentPracticeListDialogBinding>inflateInternal(inflater, R.layout.fragment_practice_list_dialog, null, false, component);
  }

  public static FragmentPracticeListDialogBinding bind(@NonNull View view) {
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
  public static FragmentPracticeListDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPracticeListDialogBinding)bind(component, view, R.layout.fragment_practice_list_dialog);
  }
}
