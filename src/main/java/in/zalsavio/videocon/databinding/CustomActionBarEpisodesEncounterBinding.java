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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import in.zalsavio.videocon.R;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class CustomActionBarEpisodesEncounterBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout actionBarRootLayout;

  @NonNull
  public final TextView ageGenderLabel;

  @NonNull
  public final Button attachmentsButton;

  @NonNull
  public final ImageButton cameraButton;

  @NonNull
  public final Button changeViewButton;

  @NonNull
  public final Button formsButton;

  @NonNull
  public final ImageView imgConnectivityStatus;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final ImageView profilePicture;

  protected CustomActionBarEpisodesEncounterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout actionBarRootLayout, TextView ageGenderLabel,
      Button attachmentsButton, ImageButton cameraButton, Button changeViewButton,
      Button formsButton, ImageView imgConnectivityStatus, TextView nameLabel,
      ImageView profilePicture) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBarRootLayout = actionBarRootLayout;
    this.ageGenderLabel = ageGenderLabel;
    this.attachmentsButton = attachmentsButton;
    this.cameraButton = cameraButton;
    this.changeViewButton = changeViewButton;
    this.formsButton = formsButton;
    this.imgConnectivityStatus = imgConnectivityStatus;
    this.nameLabel = nameLabel;
    this.profilePicture = profilePicture;
  }

  @NonNull
  public static CustomActionBarEpisodesEncounterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.custom_action_bar_episodes_encounter, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static CustomActionBarEpisodesEncounterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CustomActionBarEpisodesEncounterBinding>inflateInternal(inflater, R.layout.custom_action_bar_episodes_encounter, root, attachToRoot, component);
  }

  @NonNull
  public static CustomActionBarEpisodesEncounterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.custom_action_bar_episodes_encounter, null, false, component)
   */
  @NonNull
  @Deprecated
  public static CustomActionBarEpisodesEncounterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<CustomActionBarEpisodesEncounterBinding>inflateInternal(inflater, R.layout.custom_action_bar_episodes_encounter, null, false, component);
  }

  public static CustomActionBarEpisodesEncounterBinding bind(@NonNull View view) {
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
  public static CustomActionBarEpisodesEncounterBinding bind(@NonNull View view, @Nullable Object component) {
    return (CustomActionBarEpisodesEncounterBinding)bind(component, view, R.layout.custom_action_bar_episodes_encounter);
  }
}
