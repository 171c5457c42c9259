/*
 * Holds the view references and bindable variables for the diagnosis_cancer_fever_fragment layout,
 * plus the static entry points that create a binding for it. The constructor receives each view
 * already resolved and stores it in a final field. Three protected fields hold the diagnosis view
 * model, the fever view model and the fragment ClickListener. Public getters read them, and
 * setters supplied by subclasses write them. inflate builds a new view tree together with its
 * binding, while bind attaches a binding to a tree that already exists.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.DiagnosisCancerFeverViewModel;
import in.zalsavio.videocon.restclient.viewmodel.DiagnosisViewModel;
import in.zalsavio.videocon.ui.phr.DiagnosisCancerFeverFragment;

public abstract class DiagnosisCancerFeverFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout allergyFooterButtonBar;

  @NonNull
  public final Button backButton;

  @NonNull
  public final ImageButton calendarButton;

  @NonNull
  public final ImageButton cameraButton;

  @NonNull
  public final Button diagnoseButton;

  @NonNull
  public final TextView feverSinceField;

  @NonNull
  public final ImageButton helpButton;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final AppCompatRadioButton sourceFoundButton;

  @NonNull
  public final AppCompatRadioButton sourceNotFoundButton;

  @NonNull
  public final RadioGroup sourceRadioGroup;

  @NonNull
  public final AppCompatRadioButton sweatingFoundButton;

  @NonNull
  public final AppCompatRadioButton sweatingNotFoundButton;

  @NonNull
  public final RadioGroup sweatingRadioGroup;

  @NonNull
  public final LinearLayout swipeLayout;

  @NonNull
  public final AppCompatRadioButton viralFoundButton;

  @NonNull
  public final AppCompatRadioButton viralNotFoundButton;

  @NonNull
  public final RadioGroup viralRadioGroup;

  /**
   * The getters return these fields as stored; how a change reaches the views is left to each
   * subclass setter.
   */
  @Bindable
  protected DiagnosisViewModel mDiagnosisViewModel;

  @Bindable
  protected DiagnosisCancerFeverViewModel mFeverViewModel;

  @Bindable
  protected DiagnosisCancerFeverFragment.ClickListener mClickListener;

  protected DiagnosisCancerFeverFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout allergyFooterButtonBar, Button backButton,
      ImageButton calendarButton, ImageButton cameraButton, Button diagnoseButton,
      TextView feverSinceField, ImageButton helpButton, Button nextButton,
      AppCompatRadioButton sourceFoundButton, AppCompatRadioButton sourceNotFoundButton,
      RadioGroup sourceRadioGroup, AppCompatRadioButton sweatingFoundButton,
      AppCompatRadioButton sweatingNotFoundButton, RadioGroup sweatingRadioGroup,
      LinearLayout swipeLayout, AppCompatRadioButton viralFoundButton,
      AppCompatRadioButton viralNotFoundButton, RadioGroup viralRadioGroup) {
    // _localFieldCount goes to the base class unchanged, and each view argument is stored exactly
    // as given.
    super(_bindingComponent, _root, _localFieldCount);
    this.allergyFooterButtonBar = allergyFooterButtonBar;
    this.backButton = backButton;
    this.calendarButton = calendarButton;
    this.cameraButton = cameraButton;
    this.diagnoseButton = diagnoseButton;
    this.feverSinceField = feverSinceField;
    this.helpButton = helpButton;
    this.nextButton = nextButton;
    this.sourceFoundButton = sourceFoundButton;
    this.sourceNotFoundButton = sourceNotFoundButton;
    this.sourceRadioGroup = sourceRadioGroup;
    this.sweatingFoundButton = sweatingFoundButton;
    this.sweatingNotFoundButton = sweatingNotFoundButton;
    this.sweatingRadioGroup = sweatingRadioGroup;
    this.swipeLayout = swipeLayout;
    this.viralFoundButton = viralFoundButton;
    this.viralNotFoundButton = viralNotFoundButton;
    this.viralRadioGroup = viralRadioGroup;
  }

  /**
   * A subclass must store the value in mDiagnosisViewModel for getDiagnosisViewModel to return it.
   */
  public abstract void setDiagnosisViewModel(@Nullable DiagnosisViewModel diagnosisViewModel);

  @Nullable
  public DiagnosisViewModel getDiagnosisViewModel() {
    return mDiagnosisViewModel;
  }

  public abstract void setFeverViewModel(
      @Nullable DiagnosisCancerFeverViewModel feverViewModel);

  @Nullable
  public DiagnosisCancerFeverViewModel getFeverViewModel() {
    return mFeverViewModel;
  }

  public abstract void setClickListener(
      @Nullable DiagnosisCancerFeverFragment.ClickListener clickListener);

  @Nullable
  public DiagnosisCancerFeverFragment.ClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static DiagnosisCancerFeverFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. root may be null, and attachToRoot decides whether the new tree
    // is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DiagnosisCancerFeverFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fever layout and returns the binding created for it, typed as this abstract
    // class.
    return ViewDataBinding.<DiagnosisCancerFeverFragmentBinding>inflateInternal(inflater, R.layout.diagnosis_cancer_fever_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DiagnosisCancerFeverFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the new tree is attached nowhere; the caller adds the binding's root
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DiagnosisCancerFeverFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, no parent layout parameters apply to the inflated
    // root.
    return ViewDataBinding.<DiagnosisCancerFeverFragmentBinding>inflateInternal(inflater, R.layout.diagnosis_cancer_fever_fragment, null, false, component);
  }

  public static DiagnosisCancerFeverFragmentBinding bind(@NonNull View view) {
    // Expects the root view of a tree inflated from diagnosis_cancer_fever_fragment.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DiagnosisCancerFeverFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base result is cast, so the binding found or made for the view must be of this type.
    return (DiagnosisCancerFeverFragmentBinding)bind(component, view, R.layout.diagnosis_cancer_fever_fragment);
  }
}
