package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textfield.TextInputLayout;
import in.zalsavio.videocon.R;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class FragmentOnDemandMessageTemplateViewBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView errorLabel;

  @NonNull
  public final ImageButton messageEditOptionsButton;

  @NonNull
  public final TextInputLayout messageField;

  @NonNull
  public final TextInputLayout nameField;

  @NonNull
  public final FrameLayout practicesContainer;

  @NonNull
  public final RecyclerView recyclerViewPractices;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final CheckBox selectAllCheckbox;

  protected FragmentOnDemandMessageTemplateViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button cancelButton, TextView errorLabel,
      ImageButton messageEditOptionsButton, TextInputLayout messageField, TextInputLayout nameField,
      FrameLayout practicesContainer, RecyclerView recyclerViewPractices, Button saveButton,
      CheckBox selectAllCheckbox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.errorLabel = errorLabel;
    this.messageEditOptionsButton = messageEditOptionsButton;
    this.messageField = messageField;
    this.nameField = nameField;
    this.practicesContainer = practicesContainer;
    this.recyclerViewPractices = recyclerViewPractices;
    this.saveButton = saveButton;
    this.selectAllCheckbox = selectAllCheckbox;
  }

  @NonNull
  public static FragmentOnDemandMessageTemplateViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_on_demand_message_template_view, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentOnDemandMessageTemplateViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOnDemandMessageTemplateViewBinding>inflateInternal(inflater, R.layout.fragment_on_demand_message_template_view, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOnDemandMessageTemplateViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_on_demand_message_template_view, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentOnDemandMessageTemplateViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentOnDemandMessageTemplateViewBinding>inflateInternal(inflater, R.layout.fragment_on_demand_message_template_view, null, false, component);
  }

  public static FragmentOnDemandMessageTemplateViewBinding bind(@NonNull View view) {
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
  public static FragmentOnDemandMessageTemplateViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentOnDemandMessageTemplateViewBinding)bind(component, view, R.layout.fragment_on_demand_message_template_view);
  }
}
