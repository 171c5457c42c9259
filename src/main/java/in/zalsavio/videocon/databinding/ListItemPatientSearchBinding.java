package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import in.zalsavio.videocon.R;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class ListItemPatientSearchBinding extends ViewDataBinding {
  @NonNull
  public final Button addFamilyMemberButton;

  @NonNull
  public final TextView ageGenderLabel;

  @NonNull
  public final ImageButton bookmarkButton;

  @NonNull
  public final Button editUserButton;

  @NonNull
  public final Button healthRecordsButton;

  @NonNull
  public final TextView loginIdLabel;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final ImageButton overflowMenuButton;

  @NonNull
  public final LinearLayout patientInfoContainer;

  @NonNull
  public final TextView profilePictureAvatarLabel;

  @NonNull
  public final CardView profilePictureAvatarView;

  @NonNull
  public final ImageView profilePictureView;

  protected ListItemPatientSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button addFamilyMemberButton, TextView ageGenderLabel, ImageButton bookmarkButton,
      Button editUserButton, Button healthRecordsButton, TextView loginIdLabel, TextView nameLabel,
      ImageButton overflowMenuButton, LinearLayout patientInfoContainer,
      TextView profilePictureAvatarLabel, CardView profilePictureAvatarView,
      ImageView profilePictureView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addFamilyMemberButton = addFamilyMemberButton;
    this.ageGenderLabel = ageGenderLabel;
    this.bookmarkButton = bookmarkButton;
    this.editUserButton = editUserButton;
    this.healthRecordsButton = healthRecordsButton;
    this.loginIdLabel = loginIdLabel;
    this.nameLabel = nameLabel;
    this.overflowMenuButton = overflowMenuButton;
    this.patientInfoContainer = patientInfoContainer;
    this.profilePictureAvatarLabel = profilePictureAvatarLabel;
    this.profilePictureAvatarView = profilePictureAvatarView;
    this.profilePictureView = profilePictureView;
  }

  @NonNull
  public static ListItemPatientSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.list_item_patient_search, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ListItemPatientSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemPatientSearchBinding>inflateInternal(inflater, R.layout.list_item_patient_search, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemPatientSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.list_item_patient_search, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ListItemPatientSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ListItemPatientSearchBinding>inflateInternal(inflater, R.layout.list_item_patient_search, null, false, component);
  }

  public static ListItemPatientSearchBinding bind(@NonNull View view) {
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
  public static ListItemPatientSearchBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemPatientSearchBinding)bind(component, view, R.layout.list_item_patient_search);
  }
}
