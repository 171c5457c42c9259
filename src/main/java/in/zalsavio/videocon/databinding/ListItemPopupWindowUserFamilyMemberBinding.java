package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import in.zalsavio.videocon.R;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class ListItemPopupWindowUserFamilyMemberBinding extends ViewDataBinding {
  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final ConstraintLayout rootLayout;

  protected ListItemPopupWindowUserFamilyMemberBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView nameLabel, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameLabel = nameLabel;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static ListItemPopupWindowUserFamilyMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.list_item_popup_window_user_family_member, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ListItemPopupWindowUserFamilyMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemPopupWindowUserFamilyMemberBinding>inflateInternal(inflater, R.layout.list_item_popup_window_user_family_member, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemPopupWindowUserFamilyMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.list_item_popup_window_user_family_member, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ListItemPopupWindowUserFamilyMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ListItemPopupWindowUserFamilyMemberBinding>inflateInternal(inflater, R.layout.list_item_popup_window_user_family_member, null, false, component);
  }

  public static ListItemPopupWindowUserFamilyMemberBinding bind(@NonNull View view) {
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
  public static ListItemPopupWindowUserFamilyMemberBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemPopupWindowUserFamilyMemberBinding)bind(component, view, R.layout.list_item_popup_window_user_family_member);
  }
}
