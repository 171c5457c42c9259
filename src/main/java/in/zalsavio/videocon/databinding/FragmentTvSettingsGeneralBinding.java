/*
 * Holds typed references to the 33 identified views of the fragment_tv_settings_general layout,
 * plus a slot for a TvSettingsViewModel. Those views are radio buttons, checkboxes, spinners,
 * colour and text-size controls, and header preview labels. Callers get an instance from the
 * inflate overloads, which build the views from the layout resource, or from the bind overloads,
 * which wrap a root that is already inflated. Each path ends in inflateInternal or the base bind,
 * with the resource fixed to R.layout.fragment_tv_settings_general. A subclass supplies the views
 * through the constructor and implements the view-model setter; the getter reads the shared
 * protected field.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.TvSettingsViewModel;

public abstract class FragmentTvSettingsGeneralBinding extends ViewDataBinding {
  /**
   * Every view field is public and final and is assigned once in the constructor. Adding a view
   * therefore means adding a field, a constructor parameter and an assignment together.
   */
  @NonNull
  public final LinearLayout appointmentStyleConfigLayout;

  /**
   * Each checkbox field is the widget itself; this class keeps no copy of the checked state, so
   * callers query the view directly.
   */
  @NonNull
  public final CheckBox checkboxBackgroundImage;

  @NonNull
  public final CheckBox checkboxDisplayQueue;

  @NonNull
  public final CheckBox checkboxEnableSliding;

  @NonNull
  public final CheckBox checkboxPlayAds;

  @NonNull
  public final CheckBox checkboxPlayContents;

  @NonNull
  public final CheckBox checkboxShowDocPic;

  @NonNull
  public final EditText editTextMultiple;

  @NonNull
  public final EditText fieldBackgroundImagePath;

  @NonNull
  public final Spinner fontFamily;

  @NonNull
  public final LinearLayout generalContainer;

  @NonNull
  public final LinearLayout headerPreviewContainer;

  @NonNull
  public final ImageView imageDocProfilePic;

  @NonNull
  public final TextView labelBackgroundColor;

  @NonNull
  public final TextView labelTextColor;

  @NonNull
  public final TextView labelTextSize;

  @NonNull
  public final TextView listItemFontSizePreview;

  @NonNull
  public final TextView previewLabelLocationLabel;

  @NonNull
  public final TextView previewLabelPracticeLabel;

  @NonNull
  public final TextView previewLabelQueueLabel;

  @NonNull
  public final TextView previewLabelSessionLabel;

  @NonNull
  public final RadioButton radioButtonDual;

  @NonNull
  public final RadioButton radioButtonMultiple;

  @NonNull
  public final RadioButton radioButtonSingle;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * The SeekBar reports an int progress between 0 and its max; this class applies no conversion to
   * a text size.
   */
  @NonNull
  public final SeekBar seekbarTextSize;

  @NonNull
  public final Spinner spinnerListItemFontSize;

  @NonNull
  public final Spinner spinnerMarginBottom;

  @NonNull
  public final Spinner spinnerMarginLeft;

  @NonNull
  public final Spinner spinnerMarginRight;

  @NonNull
  public final Spinner spinnerMarginTop;

  @NonNull
  public final TextView viewBackgroundColor;

  @NonNull
  public final TextView viewTextColor;

  /**
   * Protected so the subclass setter can assign it; the getter returns whatever was last stored,
   * or null before any set.
   */
  @Bindable
  protected TvSettingsViewModel mTvSettingsViewModel;

  /**
   * Parameters follow the alphabetical order of the field names, not the order of views in the
   * layout. A subclass must pass each view in exactly this position. Neighbours often share a
   * type, such as the six CheckBoxes or the four preview TextViews, so a swap would still compile
   * but wire the wrong widget.
   */
  protected FragmentTvSettingsGeneralBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout appointmentStyleConfigLayout,
      CheckBox checkboxBackgroundImage, CheckBox checkboxDisplayQueue,
      CheckBox checkboxEnableSliding, CheckBox checkboxPlayAds, CheckBox checkboxPlayContents,
      CheckBox checkboxShowDocPic, EditText editTextMultiple, EditText fieldBackgroundImagePath,
      Spinner fontFamily, LinearLayout generalContainer, LinearLayout headerPreviewContainer,
      ImageView imageDocProfilePic, TextView labelBackgroundColor, TextView labelTextColor,
      TextView labelTextSize, TextView listItemFontSizePreview,
      TextView previewLabelLocationLabel, TextView previewLabelPracticeLabel,
      TextView previewLabelQueueLabel, TextView previewLabelSessionLabel,
      RadioButton radioButtonDual, RadioButton radioButtonMultiple, RadioButton radioButtonSingle,
      RadioGroup radioGroup, SeekBar seekbarTextSize, Spinner spinnerListItemFontSize,
      Spinner spinnerMarginBottom, Spinner spinnerMarginLeft, Spinner spinnerMarginRight,
      Spinner spinnerMarginTop, TextView viewBackgroundColor, TextView viewTextColor) {
    // The base constructor runs first; the view fields are set only after it returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.appointmentStyleConfigLayout = appointmentStyleConfigLayout;
    this.checkboxBackgroundImage = checkboxBackgroundImage;
    this.checkboxDisplayQueue = checkboxDisplayQueue;
    this.checkboxEnableSliding = checkboxEnableSliding;
    this.checkboxPlayAds = checkboxPlayAds;
    this.checkboxPlayContents = checkboxPlayContents;
    this.checkboxShowDocPic = checkboxShowDocPic;
    this.editTextMultiple = editTextMultiple;
    this.fieldBackgroundImagePath = fieldBackgroundImagePath;
    this.fontFamily = fontFamily;
    this.generalContainer = generalContainer;
    this.headerPreviewContainer = headerPreviewContainer;
    this.imageDocProfilePic = imageDocProfilePic;
    this.labelBackgroundColor = labelBackgroundColor;
    this.labelTextColor = labelTextColor;
    this.labelTextSize = labelTextSize;
    this.listItemFontSizePreview = listItemFontSizePreview;
    this.previewLabelLocationLabel = previewLabelLocationLabel;
    this.previewLabelPracticeLabel = previewLabelPracticeLabel;
    this.previewLabelQueueLabel = previewLabelQueueLabel;
    this.previewLabelSessionLabel = previewLabelSessionLabel;
    this.radioButtonDual = radioButtonDual;
    this.radioButtonMultiple = radioButtonMultiple;
    this.radioButtonSingle = radioButtonSingle;
    this.radioGroup = radioGroup;
    this.seekbarTextSize = seekbarTextSize;
    this.spinnerListItemFontSize = spinnerListItemFontSize;
    this.spinnerMarginBottom = spinnerMarginBottom;
    this.spinnerMarginLeft = spinnerMarginLeft;
    this.spinnerMarginRight = spinnerMarginRight;
    this.spinnerMarginTop = spinnerMarginTop;
    this.viewBackgroundColor = viewBackgroundColor;
    this.viewTextColor = viewTextColor;
  }

  /**
   * Left abstract so the concrete binding decides what storing a new model does beyond updating
   * the field.
   */
  public abstract void setTvSettingsViewModel(@Nullable TvSettingsViewModel tvSettingsViewModel);

  @Nullable
  public TvSettingsViewModel getTvSettingsViewModel() {
    return mTvSettingsViewModel;
  }

  @NonNull
  public static FragmentTvSettingsGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}
   */
  @NonNull
  @Deprecated
  public static FragmentTvSettingsGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates under root when attachToRoot is true; otherwise root only provides layout params
    // for the new view.
    return ViewDataBinding.<FragmentTvSettingsGeneralBinding>inflateInternal(inflater, R.layout.fragment_tv_settings_general, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTvSettingsGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and has no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}
   */
  @NonNull
  @Deprecated
  public static FragmentTvSettingsGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null for root together with false for attaching matches what the one-argument
    // overload needs.
    return ViewDataBinding.<FragmentTvSettingsGeneralBinding>inflateInternal(inflater, R.layout.fragment_tv_settings_general, null, false, component);
  }

  public static FragmentTvSettingsGeneralBinding bind(@NonNull View view) {
    // The view must be the root of an inflated fragment_tv_settings_general layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link DataBindingUtil#bind(View, DataBindingComponent)}
   */
  @Deprecated
  public static FragmentTvSettingsGeneralBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding created for this layout resource being a
    // FragmentTvSettingsGeneralBinding.
    return (FragmentTvSettingsGeneralBinding)bind(component, view, R.layout.fragment_tv_settings_general);
  }
}
