package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import in.zalsavio.videocon.R;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class ProfileItemDialogBinding extends ViewDataBinding {
  @NonNull
  public final EditText editTextFilter;

  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final Button listCancelButton;

  @NonNull
  public final Button listOkButton;

  protected ProfileItemDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editTextFilter, LinearLayout filterLayout, RecyclerView itemList,
      Button listCancelButton, Button listOkButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editTextFilter = editTextFilter;
    this.filterLayout = filterLayout;
    this.itemList = itemList;
    this.listCancelButton = listCancelButton;
    this.listOkButton = listOkButton;
  }

  @NonNull
  public static ProfileItemDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.profile_item_dialog, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ProfileItemDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProfileItemDialogBinding>inflateInternal(inflater, R.layout.profile_item_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static ProfileItemDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.profile_item_dialog, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ProfileItemDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ProfileItemDialogBinding>inflateInternal(inflater, R.layout.profile_item_dialog, null, false, component);
  }

  public static ProfileItemDialogBinding bind(@NonNull View view) {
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
  public static ProfileItemDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (ProfileItemDialogBinding)bind(component, view, R.layout.profile_item_dialog);
  }
}
