/*
 * Gives typed access to the list_item_user_doctor_search layout, exposing eight views: a profile
 * picture, name and speciality labels, bookmark icon, label and layout, and two containers. A
 * binding comes either from the static inflate overloads or from bind on a view that already
 * exists. The overloads without a component pass DataBindingUtil's default component and forward
 * to the deprecated ones that accept it. The protected constructor takes the views in alphabetical
 * order of field name, and a concrete subclass must supply them in that order.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public abstract class ListItemUserDoctorSearchBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bookmarkIcon;

  @NonNull
  public final LinearLayout bookmarkLayout;

  @NonNull
  public final LinearLayout detailsContainer;

  @NonNull
  public final TextView doctorBookmarkLabel;

  @NonNull
  public final LinearLayout existingSlotContainer;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final ImageView profilePictureView;

  @NonNull
  public final TextView specialityLabel;

  /**
   * Several parameters share a type, with three LinearLayouts, two ImageViews and three TextViews,
   * so a swap within any of those groups compiles and silently binds the wrong view; keep the
   * alphabetical order.
   */
  protected ListItemUserDoctorSearchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView bookmarkIcon, LinearLayout bookmarkLayout,
      LinearLayout detailsContainer, TextView doctorBookmarkLabel,
      LinearLayout existingSlotContainer, TextView nameLabel, ImageView profilePictureView,
      TextView specialityLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookmarkIcon = bookmarkIcon;
    this.bookmarkLayout = bookmarkLayout;
    this.detailsContainer = detailsContainer;
    this.doctorBookmarkLabel = doctorBookmarkLabel;
    this.existingSlotContainer = existingSlotContainer;
    this.nameLabel = nameLabel;
    this.profilePictureView = profilePictureView;
    this.specialityLabel = specialityLabel;
  }

  @NonNull
  public static ListItemUserDoctorSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and forwards the parent and attach flag
    // unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemUserDoctorSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters and the card is not added to
    // it.
    return ViewDataBinding.<ListItemUserDoctorSearchBinding>inflateInternal(inflater, R.layout.list_item_user_doctor_search, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemUserDoctorSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates without a parent, so the returned root view is detached until a container adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemUserDoctorSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a view without inherited layout parameters.
    return ViewDataBinding.<ListItemUserDoctorSearchBinding>inflateInternal(inflater, R.layout.list_item_user_doctor_search, null, false, component);
  }

  public static ListItemUserDoctorSearchBinding bind(@NonNull View view) {
    // Wraps an already inflated row using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemUserDoctorSearchBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Finds or creates the binding for this layout id on view and casts it to this type.
    return (ListItemUserDoctorSearchBinding)bind(component, view, R.layout.list_item_user_doctor_search);
  }
}
