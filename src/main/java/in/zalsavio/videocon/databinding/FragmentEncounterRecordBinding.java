/*
 * Holds typed, final references to the views of the fragment_encounter_record layout and offers
 * static factories that inflate or bind that layout. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with the same layout id, and each bind overload ends in
 * ViewDataBinding.bind, so the caller gets back a binding whose fields were filled by a concrete
 * subclass constructor. A subclass finds the views and passes them up through the protected
 * constructor in a fixed parameter order. Two fields are marked nullable because a subclass may
 * pass null for them.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.zalsavio.smartpen.widget.PdfFormView;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.uicommon.widget.CustomFrameLayout;

/**
 * Abstract, so instances always come from a concrete subclass whose constructor looks up the
 * views; callers keep this type and read its public fields.
 */
public abstract class FragmentEncounterRecordBinding extends ViewDataBinding {
  @NonNull
  public final Button backButton;

  @NonNull
  public final View buttonBarDivider;

  @NonNull
  public final View buttonBarDividerTwo;

  @NonNull
  public final Button endConsultationButton;

  @NonNull
  public final LinearLayout errorMessageContainer;

  @NonNull
  public final TextView errorMessageLabel;

  @NonNull
  public final FloatingActionButton fabButton;

  @NonNull
  public final LinearLayout footerButtonBar;

  /**
   * May be null, so test it before use: FragmentEncounterRecordBindingImpl,
   * FragmentEncounterRecordBindingLandImpl and FragmentEncounterRecordBindingSw600dpImpl all pass
   * null for it.
   */
  @Nullable
  public final LinearLayout formRecognizerContainer;

  @NonNull
  public final CustomFrameLayout keyboardDialogContainer;

  @NonNull
  public final LinearLayout messageContainer;

  @NonNull
  public final PdfFormView modifyPdfFormView;

  @NonNull
  public final ImageView noInternetImg;

  @NonNull
  public final FrameLayout pageHolderContainer;

  @NonNull
  public final CheckBox printButton;

  @NonNull
  public final ProgressBar progressBarView;

  @NonNull
  public final ViewPager recognitionFormViewPager;

  /**
   * May be null, so test it before use: the same three subclasses all pass null for this pager,
   * unlike recognitionFormViewPager.
   */
  @Nullable
  public final ViewPager recognitionRawStrokeViewPager;

  @NonNull
  public final Button refreshButton;

  @NonNull
  public final ImageView smartPenBatterStatus;

  @NonNull
  public final Button smartPenCancelButton;

  @NonNull
  public final Button smartPenConnectButton;

  @NonNull
  public final LinearLayout smartPenConnectToolbar;

  @NonNull
  public final ImageView smartPenConnectionStatus;

  @NonNull
  public final Button smartPenDisableButton;

  @NonNull
  public final TextView statusMessageLabel;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * The parameter order must match the order in which each subclass passes its views. Swapping two
   * parameters of the same type, such as the Buttons backButton and refreshButton, would still
   * compile but would put views in the wrong fields. _localFieldCount goes to ViewDataBinding,
   * which sizes its tracking of observable local fields from it.
   */
  protected FragmentEncounterRecordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button backButton, View buttonBarDivider, View buttonBarDividerTwo,
      Button endConsultationButton, LinearLayout errorMessageContainer,
      TextView errorMessageLabel, FloatingActionButton fabButton, LinearLayout footerButtonBar,
      LinearLayout formRecognizerContainer, CustomFrameLayout keyboardDialogContainer,
      LinearLayout messageContainer, PdfFormView modifyPdfFormView, ImageView noInternetImg,
      FrameLayout pageHolderContainer, CheckBox printButton, ProgressBar progressBarView,
      ViewPager recognitionFormViewPager, ViewPager recognitionRawStrokeViewPager,
      Button refreshButton, ImageView smartPenBatterStatus, Button smartPenCancelButton,
      Button smartPenConnectButton, LinearLayout smartPenConnectToolbar,
      ImageView smartPenConnectionStatus, Button smartPenDisableButton, TextView statusMessageLabel,
      SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.buttonBarDivider = buttonBarDivider;
    this.buttonBarDividerTwo = buttonBarDividerTwo;
    this.endConsultationButton = endConsultationButton;
    this.errorMessageContainer = errorMessageContainer;
    this.errorMessageLabel = errorMessageLabel;
    this.fabButton = fabButton;
    this.footerButtonBar = footerButtonBar;
    this.formRecognizerContainer = formRecognizerContainer;
    this.keyboardDialogContainer = keyboardDialogContainer;
    this.messageContainer = messageContainer;
    this.modifyPdfFormView = modifyPdfFormView;
    this.noInternetImg = noInternetImg;
    this.pageHolderContainer = pageHolderContainer;
    this.printButton = printButton;
    this.progressBarView = progressBarView;
    this.recognitionFormViewPager = recognitionFormViewPager;
    this.recognitionRawStrokeViewPager = recognitionRawStrokeViewPager;
    this.refreshButton = refreshButton;
    this.smartPenBatterStatus = smartPenBatterStatus;
    this.smartPenCancelButton = smartPenCancelButton;
    this.smartPenConnectButton = smartPenConnectButton;
    this.smartPenConnectToolbar = smartPenConnectToolbar;
    this.smartPenConnectionStatus = smartPenConnectionStatus;
    this.smartPenDisableButton = smartPenDisableButton;
    this.statusMessageLabel = statusMessageLabel;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public static FragmentEncounterRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent, which stays null unless
    // DataBindingUtil.setDefaultComponent was called; with attachToRoot true, the inflated view is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEncounterRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_encounter_record, and DataBindingUtil's mapper
    // picks the concrete binding class for that layout id; the type argument only fixes the
    // declared return type.
    return ViewDataBinding.<FragmentEncounterRecordBinding>inflateInternal(inflater, R.layout.fragment_encounter_record, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEncounterRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root element's layout_* attributes are not resolved against
    // a container; the caller must attach getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEncounterRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and attachToRoot false, which is the same parentless inflation as the
    // single-argument overload, but with a caller-chosen component.
    return ViewDataBinding.<FragmentEncounterRecordBinding>inflateInternal(inflater, R.layout.fragment_encounter_record, null, false, component);
  }

  public static FragmentEncounterRecordBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated instead of inflating a new one; the view must come
    // from fragment_encounter_record for the lookup below to match.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEncounterRecordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the lookup being keyed by this layout id, so it yields one of this
    // class's subclasses.
    return (FragmentEncounterRecordBinding)bind(component, view, R.layout.fragment_encounter_record);
  }
}
