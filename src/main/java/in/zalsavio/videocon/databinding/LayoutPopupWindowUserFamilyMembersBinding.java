/*
 * Abstract binding for the family members popup layout, exposing the RecyclerView that lists the
 * members. The static factories inflate layout_popup_window_user_family_members or bind an
 * existing view. The plain overloads pass DataBindingUtil's default component to the deprecated
 * Object-typed overloads, which call ViewDataBinding's inflateInternal or bind.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;

public abstract class LayoutPopupWindowUserFamilyMembersBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView familyMembersRecyclerView;

  /**
   * The subclass finds the RecyclerView in the inflated tree and passes it here; _localFieldCount
   * is the number of observable slots the subclass tracks.
   */
  protected LayoutPopupWindowUserFamilyMembersBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView familyMembersRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.familyMembersRecyclerView = familyMembersRecyclerView;
  }

  @NonNull
  public static LayoutPopupWindowUserFamilyMembersBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever default component DataBindingUtil holds, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static LayoutPopupWindowUserFamilyMembersBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the view is not added to it.
    return ViewDataBinding.<LayoutPopupWindowUserFamilyMembersBinding>inflateInternal(inflater, R.layout.layout_popup_window_user_family_members, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPopupWindowUserFamilyMembersBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static LayoutPopupWindowUserFamilyMembersBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root and false inflate the view detached, with no parent layout params, which suits
    // content built before it has a parent.
    return ViewDataBinding.<LayoutPopupWindowUserFamilyMembersBinding>inflateInternal(inflater, R.layout.layout_popup_window_user_family_members, null, false, component);
  }

  public static LayoutPopupWindowUserFamilyMembersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static LayoutPopupWindowUserFamilyMembersBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of a layout_popup_window_user_family_members hierarchy.
    return (LayoutPopupWindowUserFamilyMembersBinding)bind(component, view, R.layout.layout_popup_window_user_family_members);
  }
}
