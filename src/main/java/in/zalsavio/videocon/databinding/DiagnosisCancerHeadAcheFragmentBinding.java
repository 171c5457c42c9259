/*
 * Declares the headache questionnaire screen's binding: public final handles to its checkboxes,
 * radio buttons, radio groups, buttons, title text and layouts, plus a fragment ClickListener and
 * a DiagnosisCancerHeadacheViewModel as bindable variables. A subclass fills the views through the
 * constructor and implements the two setters, and in doing so decides how a new value reaches the
 * views. The static inflate and bind overloads all resolve to
 * R.layout.diagnosis_cancer_head_ache_fragment, using the default DataBindingUtil component when
 * the caller gives none.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.DiagnosisCancerHeadacheViewModel;
import in.zalsavio.videocon.ui.phr.DiagnosisCancerHeadAcheFragment;
import in.zalsavio.videocon.uicommon.widget.SwipeFrameLayout;

public abstract class DiagnosisCancerHeadAcheFragmentBinding extends ViewDataBinding {
  /**
   * Each CheckBox handle toggles independently of the others, so several can be checked at once.
   */
  @NonNull
  public final CheckBox abdominalCheckbox;

  /**
   * afternoon and afternoonButton are separate views of the same type, each assigned from its own
   * constructor parameter.
   */
  @NonNull
  public final AppCompatRadioButton afternoon;

  @NonNull
  public final AppCompatRadioButton afternoonButton;

  @NonNull
  public final AppCompatRadioButton allTimeButton;

  /**
   * allergyFooterButtonBar and swipeLayout are plain LinearLayout handles, while container is
   * typed as the app's SwipeFrameLayout.
   */
  @NonNull
  public final LinearLayout allergyFooterButtonBar;

  /**
   * Holding the RadioGroup handles lets code read a group's checked id or attach a change listener
   * without looking up each button.
   */
  @NonNull
  public final RadioGroup awakesChildRadioGroup;

  @NonNull
  public final AppCompatRadioButton awakesNoButton;

  @NonNull
  public final AppCompatRadioButton awakesYesButton;

  /**
   * Button and ImageButton handles are final, so any click wiring attaches to these same instances
   * for the binding's lifetime.
   */
  @NonNull
  public final Button backButton;

  @NonNull
  public final ImageButton calendarButton;

  @NonNull
  public final ImageButton cameraButton;

  @NonNull
  public final RadioGroup childVomitingRadioGroup;

  @NonNull
  public final SwipeFrameLayout container;

  @NonNull
  public final CheckBox continuousCheckbox;

  @NonNull
  public final Button diagnoseButton;

  @NonNull
  public final CheckBox disablingCheckbox;

  @NonNull
  public final AppCompatRadioButton eveningButton;

  @NonNull
  public final ImageButton helpButton;

  @NonNull
  public final AppCompatRadioButton morningButton;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final AppCompatRadioButton nightButton;

  @NonNull
  public final CheckBox persistentCheckbox;

  @NonNull
  public final CheckBox progressiveCheckbox;

  @NonNull
  public final LinearLayout swipeLayout;

  /**
   * The only TextView handle in this binding.
   */
  @NonNull
  public final TextView titleField;

  @NonNull
  public final AppCompatRadioButton vomitNoButton;

  @NonNull
  public final AppCompatRadioButton vomitYesButton;

  @NonNull
  public final RadioGroup whenRadioGroup;

  @NonNull
  public final CheckBox worsensCheckbox;

  /**
   * Both bindable fields are protected so the subclass setters can assign them; the getters below
   * return them as last stored, or null before any set.
   */
  @Bindable
  protected DiagnosisCancerHeadAcheFragment.ClickListener mClickListener;

  @Bindable
  protected DiagnosisCancerHeadacheViewModel mDiagnosisHeadacheViewModel;

  /**
   * The parameter list fixes the order in which a subclass must pass the views, and many share a
   * type, so swapping two, such as vomitYesButton and vomitNoButton, still compiles but binds the
   * wrong views.
   */
  protected DiagnosisCancerHeadAcheFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox abdominalCheckbox, AppCompatRadioButton afternoon,
      AppCompatRadioButton afternoonButton, AppCompatRadioButton allTimeButton,
      LinearLayout allergyFooterButtonBar, RadioGroup awakesChildRadioGroup,
      AppCompatRadioButton awakesNoButton, AppCompatRadioButton awakesYesButton, Button backButton,
      ImageButton calendarButton, ImageButton cameraButton, RadioGroup childVomitingRadioGroup,
      SwipeFrameLayout container, CheckBox continuousCheckbox, Button diagnoseButton,
      CheckBox disablingCheckbox, AppCompatRadioButton eveningButton, ImageButton helpButton,
      AppCompatRadioButton morningButton, Button nextButton, AppCompatRadioButton nightButton,
      CheckBox persistentCheckbox, CheckBox progressiveCheckbox, LinearLayout swipeLayout,
      TextView titleField, AppCompatRadioButton vomitNoButton, AppCompatRadioButton vomitYesButton,
      RadioGroup whenRadioGroup, CheckBox worsensCheckbox) {
    // The local field count is passed on so the base class can size its tracking of observable
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.abdominalCheckbox = abdominalCheckbox;
    this.afternoon = afternoon;
    this.afternoonButton = afternoonButton;
    this.allTimeButton = allTimeButton;
    this.allergyFooterButtonBar = allergyFooterButtonBar;
    this.awakesChildRadioGroup = awakesChildRadioGroup;
    this.awakesNoButton = awakesNoButton;
    this.awakesYesButton = awakesYesButton;
    this.backButton = backButton;
    this.calendarButton = calendarButton;
    this.cameraButton = cameraButton;
    this.childVomitingRadioGroup = childVomitingRadioGroup;
    this.container = container;
    this.continuousCheckbox = continuousCheckbox;
    this.diagnoseButton = diagnoseButton;
    this.disablingCheckbox = disablingCheckbox;
    this.eveningButton = eveningButton;
    this.helpButton = helpButton;
    this.morningButton = morningButton;
    this.nextButton = nextButton;
    this.nightButton = nightButton;
    this.persistentCheckbox = persistentCheckbox;
    this.progressiveCheckbox = progressiveCheckbox;
    this.swipeLayout = swipeLayout;
    this.titleField = titleField;
    this.vomitNoButton = vomitNoButton;
    this.vomitYesButton = vomitYesButton;
    this.whenRadioGroup = whenRadioGroup;
    this.worsensCheckbox = worsensCheckbox;
  }

  /**
   * Abstract, so the subclass chooses whether setting the listener marks a dirty bit and requests
   * a rebind; the matching getter only reads the stored field.
   */
  public abstract void setClickListener(@Nullable DiagnosisCancerHeadAcheFragment.ClickListener ClickListener);

  @Nullable
  public DiagnosisCancerHeadacheViewModel getDiagnosisHeadacheViewModel() {
    return mDiagnosisHeadacheViewModel;
  }

  /**
   * As with the listener, any view update on setting the model happens only if the subclass
   * requests one.
   */
  public abstract void setDiagnosisHeadacheViewModel(@Nullable DiagnosisCancerHeadacheViewModel DiagnosisHeadacheViewModel);

  @Nullable
  public DiagnosisCancerHeadAcheFragment.ClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static DiagnosisCancerHeadAcheFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent, so the returned root is unattached.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DiagnosisCancerHeadAcheFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToParent false means the caller must add the root to a view group
    // itself.
    return (DiagnosisCancerHeadAcheFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.diagnosis_cancer_head_ache_fragment, null, false, component);
  }

  @NonNull
  public static DiagnosisCancerHeadAcheFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps the caller's parent and attach choice, filling in only the default component.
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DiagnosisCancerHeadAcheFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return (DiagnosisCancerHeadAcheFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.diagnosis_cancer_head_ache_fragment, parent, attachToParent, component);
  }

  public static DiagnosisCancerHeadAcheFragmentBinding bind(@NonNull View view) {
    // The cast in the overload below assumes the view is the root of a view inflated from the
    // headache layout.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DiagnosisCancerHeadAcheFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DiagnosisCancerHeadAcheFragmentBinding)bind(component, view, R.layout.diagnosis_cancer_head_ache_fragment);
  }
}
