package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import in.zalsavio.videocon.R;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class FragmentBulkMessagingSelectTargetBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton allMyPatientsTargetRadioButton;

  @NonNull
  public final CheckBox channelNotificationCheckbox;

  @NonNull
  public final CheckBox channelSmsCheckbox;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView errorLabel;

  @NonNull
  public final LinearLayout footerButtonBar;

  @NonNull
  public final LinearLayout formContainer;

  @NonNull
  public final Button historyButton;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final RadioButton patientsWithAppointmentsTargetRadioButton;

  @NonNull
  public final RadioButton patientsWithDemographyTargetRadioButton;

  @NonNull
  public final CheckBox selectAllCheckbox;

  @NonNull
  public final RadioGroup targetRadioGroup;

  @Bindable
  protected View.OnClickListener mClickListener;

  protected FragmentBulkMessagingSelectTargetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RadioButton allMyPatientsTargetRadioButton,
      CheckBox channelNotificationCheckbox, CheckBox channelSmsCheckbox, FrameLayout container,
      TextView errorLabel, LinearLayout footerButtonBar, LinearLayout formContainer,
      Button historyButton, Button nextButton,
      RadioButton patientsWithAppointmentsTargetRadioButton,
      RadioButton patientsWithDemographyTargetRadioButton, CheckBox selectAllCheckbox,
      RadioGroup targetRadioGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allMyPatientsTargetRadioButton = allMyPatientsTargetRadioButton;
    this.channelNotificationCheckbox = channelNotificationCheckbox;
    this.channelSmsCheckbox = channelSmsCheckbox;
    this.container = container;
    this.errorLabel = errorLabel;
    this.footerButtonBar = footerButtonBar;
    this.formContainer = formContainer;
    this.historyButton = historyButton;
    this.nextButton = nextButton;
    this.patientsWithAppointmentsTargetRadioButton = patientsWithAppointmentsTargetRadioButton;
    this.patientsWithDemographyTargetRadioButton = patientsWithDemographyTargetRadioButton;
    this.selectAllCheckbox = selectAllCheckbox;
    this.targetRadioGroup = targetRadioGroup;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static FragmentBulkMessagingSelectTargetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_bulk_messaging_select_target, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentBulkMessagingSelectTargetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBulkMessagingSelectTargetBinding>inflateInternal(inflater, R.layout.fragment_bulk_messaging_select_target, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBulkMessagingSelectTargetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_bulk_messaging_select_target, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentBulkMessagingSelectTargetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentBulkMessagingSelectTargetBinding>inflateInternal(inflater, R.layout.fragment_bulk_messaging_select_target, null, false, component);
  }

  public static FragmentBulkMessagingSelectTargetBinding bind(@NonNull View view) {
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
  public static FragmentBulkMessagingSelectTargetBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentBulkMessagingSelectTargetBinding)bind(component, view, R.layout.fragment_bulk_messaging_select_target);
  }
}
