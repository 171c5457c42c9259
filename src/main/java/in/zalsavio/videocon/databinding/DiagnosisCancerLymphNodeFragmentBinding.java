/*
 * Defines the binding type for the lymph node layout. It exposes each mapped view as a final field
 * and holds two bindable variables: the lymph node view model and the fragment click listener. A
 * concrete subclass passes the view references to the protected constructor and implements both
 * setters. Those setters write mLymphNodeViewModel and mClickListener, which the getters here
 * return. Every static inflate and bind factory works against
 * R.layout.diagnosis_cancer_lymph_node_fragment. The overloads without a component argument use
 * DataBindingUtil.getDefaultComponent().
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.DiagnosisCancerLymphNodeViewModel;
import in.zalsavio.videocon.ui.phr.DiagnosisCancerLymphNodeFragment;
import in.zalsavio.videocon.uicommon.widget.EditText;

public abstract class DiagnosisCancerLymphNodeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox adhesionCheckbox;

  @NonNull
  public final LinearLayout allergyFooterButtonBar;

  @NonNull
  public final CheckBox axillaeCheckbox;

  @NonNull
  public final Button backButton;

  @NonNull
  public final ImageButton calendarButton;

  @NonNull
  public final ImageButton cameraButton;

  @NonNull
  public final Button diagnoseButton;

  @NonNull
  public final CheckBox groinCheckbox;

  @NonNull
  public final CheckBox hardFirmCheckbox;

  @NonNull
  public final ImageButton helpButton;

  @NonNull
  public final TextInputLayout lymphNodeSizeLayout;

  /**
   * This is the app's own EditText widget from uicommon, not android.widget.EditText.
   */
  @NonNull
  public final EditText lymphNodeSizeText;

  @NonNull
  public final CheckBox neckCheckbox;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final CheckBox painlessChecckbox;

  @NonNull
  public final CheckBox progressiveCheckbox;

  @NonNull
  public final CheckBox regressionCheckbox;

  @NonNull
  public final LinearLayout swipeLayout;

  @NonNull
  public final TextView titleField;

  @NonNull
  public final CheckBox unilateralCheckbox;

  /**
   * Written only through the subclass's setLymphNodeViewModel, and null until that setter is
   * called.
   */
  @Bindable
  protected DiagnosisCancerLymphNodeViewModel mLymphNodeViewModel;

  /**
   * Written by the subclass's setClickListener and read back through getClickListener.
   */
  @Bindable
  protected DiagnosisCancerLymphNodeFragment.ClickListener mClickListener;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass watches. The
   * view arguments are stored as given and are not checked for null.
   */
  protected DiagnosisCancerLymphNodeFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox adhesionCheckbox, LinearLayout allergyFooterButtonBar,
      CheckBox axillaeCheckbox, Button backButton, ImageButton calendarButton,
      ImageButton cameraButton, Button diagnoseButton, CheckBox groinCheckbox,
      CheckBox hardFirmCheckbox, ImageButton helpButton, TextInputLayout lymphNodeSizeLayout,
      EditText lymphNodeSizeText, CheckBox neckCheckbox, Button nextButton,
      CheckBox painlessChecckbox, CheckBox progressiveCheckbox, CheckBox regressionCheckbox,
      LinearLayout swipeLayout, TextView titleField, CheckBox unilateralCheckbox) {
    // The superclass must be set up before any field is assigned, as Java requires super to come
    // first.
    super(_bindingComponent, _root, _localFieldCount);
    this.adhesionCheckbox = adhesionCheckbox;
    this.allergyFooterButtonBar = allergyFooterButtonBar;
    this.axillaeCheckbox = axillaeCheckbox;
    this.backButton = backButton;
    this.calendarButton = calendarButton;
    this.cameraButton = cameraButton;
    this.diagnoseButton = diagnoseButton;
    this.groinCheckbox = groinCheckbox;
    this.hardFirmCheckbox = hardFirmCheckbox;
    this.helpButton = helpButton;
    this.lymphNodeSizeLayout = lymphNodeSizeLayout;
    this.lymphNodeSizeText = lymphNodeSizeText;
    this.neckCheckbox = neckCheckbox;
    this.nextButton = nextButton;
    this.painlessChecckbox = painlessChecckbox;
    this.progressiveCheckbox = progressiveCheckbox;
    this.regressionCheckbox = regressionCheckbox;
    this.swipeLayout = swipeLayout;
    this.titleField = titleField;
    this.unilateralCheckbox = unilateralCheckbox;
  }

  /**
   * Abstract because each layout variant decides which views react to the view model and how a
   * change is scheduled.
   */
  public abstract void setLymphNodeViewModel(
      @Nullable DiagnosisCancerLymphNodeViewModel lymphNodeViewModel);

  @Nullable
  public DiagnosisCancerLymphNodeViewModel getLymphNodeViewModel() {
    return mLymphNodeViewModel;
  }

  /**
   * Implemented per variant, just as setLymphNodeViewModel is.
   */
  public abstract void setClickListener(@Nullable DiagnosisCancerLymphNodeFragment.ClickListener clickListener);

  @Nullable
  public DiagnosisCancerLymphNodeFragment.ClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static DiagnosisCancerLymphNodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the deprecated overload below, using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DiagnosisCancerLymphNodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root. When it is false, root only
    // supplies layout parameters for the inflated root view.
    return ViewDataBinding.<DiagnosisCancerLymphNodeFragmentBinding>inflateInternal(inflater, R.layout.diagnosis_cancer_lymph_node_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DiagnosisCancerLymphNodeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent by way of the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DiagnosisCancerLymphNodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attaching, the inflated root view gets no parent layout
    // parameters.
    return ViewDataBinding.<DiagnosisCancerLymphNodeFragmentBinding>inflateInternal(inflater, R.layout.diagnosis_cancer_lymph_node_fragment, null, false, component);
  }

  public static DiagnosisCancerLymphNodeFragmentBinding bind(@NonNull View view) {
    // Uses the default component. The view is expected to be the root of a layout inflated from
    // diagnosis_cancer_lymph_node_fragment.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DiagnosisCancerLymphNodeFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the result of the base class bind to this type, tied to the lymph node layout id.
    return (DiagnosisCancerLymphNodeFragmentBinding)bind(component, view, R.layout.diagnosis_cancer_lymph_node_fragment);
  }
}
