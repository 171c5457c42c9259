/*
 * Declares the view fields and static factory methods for the practice charge entry layout and
 * leaves the view model setter to a subclass. Each factory inflates or binds
 * R.layout.fragment_profession_practice_charges_add through the data binding library and casts the
 * result to this type. The constructor stores the ten views that the subclass pulls out of the
 * layout.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;
import in.zalsavio.videocon.uicommon.widget.EditText;

public abstract class FragmentProfessionPracticeChargesAddBinding extends ViewDataBinding {
  // views
  @NonNull
  public final EditText editTextChargesField;
  @NonNull
  public final EditText editTextDescriptionField;
  @NonNull
  public final TextView labelCheckedDefault;
  @NonNull
  public final RadioButton radioButtonDefaultNoField;
  @NonNull
  public final RadioButton radioButtonDefaultYesField;
  @NonNull
  public final RadioGroup radioGroupCheckedDefault;
  @NonNull
  public final Spinner spinnerApplicationLevelId;
  @NonNull
  public final TextInputLayout textInputChargesField;
  @NonNull
  public final TextInputLayout textInputDescriptionField;
  @NonNull
  public final Button updateButton;
  /**
   * Set through the subclass's setter and returned as is by the getter; it stays null until a view
   * model is supplied.
   */
  @Bindable
  protected ProfessionPracticesMainViewModel mProfessionPracticesMainViewModel;

  /**
   * Stores each view once; the subclass passes them already cast from its slot array.
   * _localFieldCount tells the base class how many observable fields it will track.
   */
  protected FragmentProfessionPracticeChargesAddBinding(@NonNull Object _bindingComponent, @NonNull View _root,
        int _localFieldCount, EditText editTextChargesField, EditText editTextDescriptionField,
        TextView labelCheckedDefault, RadioButton radioButtonDefaultNoField,
        RadioButton radioButtonDefaultYesField,
        RadioGroup radioGroupCheckedDefault, Spinner spinnerApplicationLevelId,
        TextInputLayout textInputChargesField, TextInputLayout textInputDescriptionField, Button updateButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editTextChargesField = editTextChargesField;
    this.editTextDescriptionField = editTextDescriptionField;
    this.labelCheckedDefault = labelCheckedDefault;
    this.radioButtonDefaultNoField = radioButtonDefaultNoField;
    this.radioButtonDefaultYesField = radioButtonDefaultYesField;
    this.radioGroupCheckedDefault = radioGroupCheckedDefault;
    this.spinnerApplicationLevelId = spinnerApplicationLevelId;
    this.textInputChargesField = textInputChargesField;
    this.textInputDescriptionField = textInputDescriptionField;
    this.updateButton = updateButton;
  }

  public abstract void setProfessionPracticesMainViewModel(@Nullable ProfessionPracticesMainViewModel ProfessionPracticesMainViewModel);

  @Nullable
  public ProfessionPracticesMainViewModel getProfessionPracticesMainViewModel() {
      return mProfessionPracticesMainViewModel;
  }

  /**
   * Uses the default binding component and attaches the inflated root to root only when
   * attachToRoot is true.
   */
  @NonNull
  public static FragmentProfessionPracticeChargesAddBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * The component is passed untyped to inflateInternal, which inflates the layout and builds the
   * binding for it. The cast relies on that layout resolving to this binding type.
   */
  @NonNull
  @Deprecated
  public static FragmentProfessionPracticeChargesAddBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentProfessionPracticeChargesAddBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_profession_practice_charges_add, root, attachToRoot, component);
  }
  /**
   * Inflates with no parent and no attachment, so the caller must add the returned root view
   * itself.
   */
  @NonNull
  public static FragmentProfessionPracticeChargesAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static FragmentProfessionPracticeChargesAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (FragmentProfessionPracticeChargesAddBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_profession_practice_charges_add, null, false, component);
  }
  /**
   * Builds a binding over a view already inflated from the charges layout, using the default
   * component.
   */
  @NonNull
  public static FragmentProfessionPracticeChargesAddBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static FragmentProfessionPracticeChargesAddBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentProfessionPracticeChargesAddBinding)bind(component, view, R.layout.fragment_profession_practice_charges_add);
  }
}
