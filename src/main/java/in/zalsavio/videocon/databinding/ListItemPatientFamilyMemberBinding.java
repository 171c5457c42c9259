package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public abstract class ListItemPatientFamilyMemberBinding extends ViewDataBinding {
  @NonNull
  public final TextView ageGenderLabel;

  @NonNull
  public final CardView cardViewContainer;

  @NonNull
  public final Button editButton;

  @NonNull
  public final ImageView familyHeadImageView;

  @NonNull
  public final TextView identificationLabel;

  @NonNull
  public final LinearLayout listItemLayout;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final ImageView profilePictureView;

  protected ListItemPatientFamilyMemberBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView ageGenderLabel, CardView cardViewContainer, Button editButton,
      ImageView familyHeadImageView, TextView identificationLabel, LinearLayout listItemLayout,
      TextView nameLabel, ImageView profilePictureView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ageGenderLabel = ageGenderLabel;
    this.cardViewContainer = cardViewContainer;
    this.editButton = editButton;
    this.familyHeadImageView = familyHeadImageView;
    this.identificationLabel = identificationLabel;
    this.listItemLayout = listItemLayout;
    this.nameLabel = nameLabel;
    this.profilePictureView = profilePictureView;
  }

  @NonNull
  public static ListItemPatientFamilyMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.list_item_patient_family_member, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ListItemPatientFamilyMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemPatientFamilyMemberBinding>inflateInternal(inflater, R.layout.list_item_patient_family_member, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemPatientFamilyMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.list_item_patient_family_member, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ListItemPatientFamilyMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ListItemPatientFamilyMemberBinding>inflateInternal(inflater, R.layout.list_item_patient_family_member, null, false, component);
  }

  public static ListItemPatientFamilyMemberBinding bind(@NonNull View view) {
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
  public static ListItemPatientFamilyMemberBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemPatientFamilyMemberBinding)bind(component, view, R.layout.list_item_patient_family_member);
  }
}
