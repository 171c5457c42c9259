/*
 * Holds the views of the diagnosis_cancer_bone_fragment layout, including six pain checkboxes, a
 * title text, the navigation and action buttons and two container layouts. It also holds two
 * bindable variables: a bone-pain view model and a click listener. Every static inflate and bind
 * method passes R.layout.diagnosis_cancer_bone_fragment to ViewDataBinding. The overloads that
 * take no component pass DataBindingUtil's default component. A concrete subclass fills the final
 * fields once in its constructor and implements both setters. The getters only return the stored
 * variables.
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

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.DiagnosisCancerBonePainViewModel;
import in.zalsavio.videocon.ui.phr.DiagnosisCancerBoneFragment;

public abstract class DiagnosisCancerBoneFragmentBinding extends ViewDataBinding {
  /**
   * This footer bar and swipeLayout have ids but no binding expressions; the fields exist so code
   * can reach the views directly.
   */
  @NonNull
  public final LinearLayout allergyFooterButtonBar;

  /**
   * Its checked state is driven by the view model's awakesChild value, and its clicks go to the
   * shared listener.
   */
  @NonNull
  public final CheckBox awakesCheckbox;

  @NonNull
  public final Button backButton;

  /**
   * The calendar, camera and help image buttons have no bound state; they only receive the click
   * listener.
   */
  @NonNull
  public final ImageButton calendarButton;

  @NonNull
  public final ImageButton cameraButton;

  @NonNull
  public final Button diagnoseButton;

  @NonNull
  public final CheckBox disruptiveCheckbox;

  @NonNull
  public final ImageButton helpButton;

  @NonNull
  public final CheckBox increasesCheckbox;

  @NonNull
  public final CheckBox intenseCheckbox;

  @NonNull
  public final CheckBox multiplePainCheckbox;

  @NonNull
  public final Button nextButton;

  /**
   * singlePainCheckbox and multiplePainCheckbox are two separate checkboxes, each bound to its own
   * view model flag; nothing here makes them exclusive.
   */
  @NonNull
  public final CheckBox singlePainCheckbox;

  @NonNull
  public final LinearLayout swipeLayout;

  /**
   * Its text is built from the bone_pain_since string resource followed by the view model's since
   * value.
   */
  @NonNull
  public final TextView titleField;

  /**
   * The source of all six checkbox states and the title. It is read only during binding passes, so
   * changes inside it show only after a new set or an invalidate.
   */
  @Bindable
  protected DiagnosisCancerBonePainViewModel mBonePainViewModel;

  /**
   * One listener instance serves every clickable view on this screen.
   */
  @Bindable
  protected DiagnosisCancerBoneFragment.ClickListener mClickListener;

  /**
   * All views are positional and several share a type, so the subclass must pass its binding-array
   * entries in exactly this parameter order.
   */
  protected DiagnosisCancerBoneFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout allergyFooterButtonBar, CheckBox awakesCheckbox,
      Button backButton, ImageButton calendarButton, ImageButton cameraButton, Button diagnoseButton,
      CheckBox disruptiveCheckbox, ImageButton helpButton, CheckBox increasesCheckbox,
      CheckBox intenseCheckbox, CheckBox multiplePainCheckbox, Button nextButton,
      CheckBox singlePainCheckbox, LinearLayout swipeLayout, TextView titleField) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allergyFooterButtonBar = allergyFooterButtonBar;
    this.awakesCheckbox = awakesCheckbox;
    this.backButton = backButton;
    this.calendarButton = calendarButton;
    this.cameraButton = cameraButton;
    this.diagnoseButton = diagnoseButton;
    this.disruptiveCheckbox = disruptiveCheckbox;
    this.helpButton = helpButton;
    this.increasesCheckbox = increasesCheckbox;
    this.intenseCheckbox = intenseCheckbox;
    this.multiplePainCheckbox = multiplePainCheckbox;
    this.nextButton = nextButton;
    this.singlePainCheckbox = singlePainCheckbox;
    this.swipeLayout = swipeLayout;
    this.titleField = titleField;
  }

  /**
   * Implementations must store the model, mark it dirty and request a rebind so that the
   * checkboxes and title refresh.
   */
  public abstract void setBonePainViewModel(@Nullable DiagnosisCancerBonePainViewModel bonePainViewModel);

  @Nullable
  public DiagnosisCancerBonePainViewModel getBonePainViewModel() {
    return mBonePainViewModel;
  }

  /**
   * Implementations must store the listener, mark it dirty and request a rebind so that the
   * buttons and checkboxes are rewired.
   */
  public abstract void setClickListener(@Nullable DiagnosisCancerBoneFragment.ClickListener clickListener);

  @Nullable
  public DiagnosisCancerBoneFragment.ClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static DiagnosisCancerBoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so callers need no component of their own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DiagnosisCancerBoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding inflates the layout and builds the concrete binding; the cast holds only
    // because this layout id maps to this type.
    return (DiagnosisCancerBoneFragmentBinding)ViewDataBinding.<DiagnosisCancerBoneFragmentBinding>inflateInternal(inflater, R.layout.diagnosis_cancer_bone_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DiagnosisCancerBoneFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DiagnosisCancerBoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root view is returned unattached, with a null parent and attachToRoot false, so the
    // caller must add it to a container.
    return (DiagnosisCancerBoneFragmentBinding)ViewDataBinding.<DiagnosisCancerBoneFragmentBinding>inflateInternal(inflater, R.layout.diagnosis_cancer_bone_fragment, null, false, component);
  }

  @NonNull
  public static DiagnosisCancerBoneFragmentBinding bind(@NonNull View view) {
    // Wraps an existing view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DiagnosisCancerBoneFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must have been inflated from diagnosis_cancer_bone_fragment, otherwise the cast
    // fails.
    return (DiagnosisCancerBoneFragmentBinding)bind(component, view, R.layout.diagnosis_cancer_bone_fragment);
  }
}
