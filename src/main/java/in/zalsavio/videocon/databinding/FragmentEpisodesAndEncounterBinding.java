/*
 * Declares typed references to the views of R.layout.fragment_episodes_and_encounter, plus
 * factories that inflate that layout or attach to an existing view of it. The inflate overloads
 * differ only in whether a parent and a binding component are given, and all end in
 * ViewDataBinding.inflateInternal with that layout id. bind goes through the base bind with the
 * same id. A subclass supplies every field through the protected constructor, in its exact
 * parameter order.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.zalsavio.videocon.R;

public abstract class FragmentEpisodesAndEncounterBinding extends ViewDataBinding {
  @NonNull
  public final Button backButton;

  @NonNull
  public final View buttonBarDivider;

  /**
   * FragmentEpisodesAndEncounterBindingImpl passes null for this field. It does the same for
   * emptyEncounterMessageLabel, encountersListDivider, filterButtonsDivider, the three filter
   * image buttons, filterRecyclerView, noEncounterGroup, practiceDivider and verticalGuideLine, so
   * code that reaches these through that binding must handle null.
   */
  @NonNull
  public final ConstraintLayout documentsContainerLayout;

  @NonNull
  public final RecyclerView documentsRecyclerView;

  @NonNull
  public final TextView emptyEncounterMessageLabel;

  @NonNull
  public final View encountersListDivider;

  @NonNull
  public final Button endConsultationButton;

  @NonNull
  public final LinearLayout errorMessageContainer;

  @NonNull
  public final TextView errorMessageLabel;

  @NonNull
  public final FloatingActionButton fabButton;

  @NonNull
  public final View filterButtonsDivider;

  /**
   * One of three same-typed ImageButton fields; only their position in the constructor tells them
   * apart.
   */
  @NonNull
  public final ImageButton filterChronologyButton;

  @NonNull
  public final ImageButton filterDocTypeButton;

  @NonNull
  public final ImageButton filterFileTypeButton;

  @NonNull
  public final RecyclerView filterRecyclerView;

  @NonNull
  public final Spinner filterTypeSpinner;

  @NonNull
  public final LinearLayout footerButtonBar;

  @NonNull
  public final ConstraintLayout historyViewContainer;

  /**
   * A ConstraintLayout Group: setting its visibility applies that visibility to every view it
   * references.
   */
  @NonNull
  public final Group noEncounterGroup;

  @NonNull
  public final View practiceDivider;

  @NonNull
  public final View practiceSpinnerDivider;

  @NonNull
  public final Spinner practicesSpinner;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View practicesSpinnerContainer;

  @NonNull
  public final Button refreshButton;

  @NonNull
  public final ImageView smartPenBatterStatus;

  @NonNull
  public final ImageView smartPenConnectionStatus;

  /**
   * A binding for an included layout rather than a view; its root and children are reached through
   * its own fields.
   */
  @NonNull
  public final LayoutPatientSummaryConsolidatedViewBinding summaryViewContainer;

  /**
   * A Guideline is a zero-size anchor that other views are constrained to; it draws nothing.
   */
  @NonNull
  public final Guideline verticalGuideLine;

  /**
   * Parameters follow the alphabetical order of the field names. Several share a type (Button,
   * View, ImageButton, Spinner), so swapping two of them still compiles but binds the wrong view
   * to a field.
   */
  protected FragmentEpisodesAndEncounterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button backButton, View buttonBarDivider,
      ConstraintLayout documentsContainerLayout, RecyclerView documentsRecyclerView,
      TextView emptyEncounterMessageLabel, View encountersListDivider, Button endConsultationButton,
      LinearLayout errorMessageContainer, TextView errorMessageLabel, FloatingActionButton fabButton,
      View filterButtonsDivider, ImageButton filterChronologyButton, ImageButton filterDocTypeButton,
      ImageButton filterFileTypeButton, RecyclerView filterRecyclerView, Spinner filterTypeSpinner,
      LinearLayout footerButtonBar, ConstraintLayout historyViewContainer, Group noEncounterGroup,
      View practiceDivider, View practiceSpinnerDivider, Spinner practicesSpinner,
      View practicesSpinnerContainer, Button refreshButton, ImageView smartPenBatterStatus,
      ImageView smartPenConnectionStatus, LayoutPatientSummaryConsolidatedViewBinding summaryViewContainer,
      Guideline verticalGuideLine) {
    // The base class allocates _localFieldCount observer slots before any field is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.buttonBarDivider = buttonBarDivider;
    this.documentsContainerLayout = documentsContainerLayout;
    this.documentsRecyclerView = documentsRecyclerView;
    this.emptyEncounterMessageLabel = emptyEncounterMessageLabel;
    this.encountersListDivider = encountersListDivider;
    this.endConsultationButton = endConsultationButton;
    this.errorMessageContainer = errorMessageContainer;
    this.errorMessageLabel = errorMessageLabel;
    this.fabButton = fabButton;
    this.filterButtonsDivider = filterButtonsDivider;
    this.filterChronologyButton = filterChronologyButton;
    this.filterDocTypeButton = filterDocTypeButton;
    this.filterFileTypeButton = filterFileTypeButton;
    this.filterRecyclerView = filterRecyclerView;
    this.filterTypeSpinner = filterTypeSpinner;
    this.footerButtonBar = footerButtonBar;
    this.historyViewContainer = historyViewContainer;
    this.noEncounterGroup = noEncounterGroup;
    this.practiceDivider = practiceDivider;
    this.practiceSpinnerDivider = practiceSpinnerDivider;
    this.practicesSpinner = practicesSpinner;
    this.practicesSpinnerContainer = practicesSpinnerContainer;
    this.refreshButton = refreshButton;
    this.smartPenBatterStatus = smartPenBatterStatus;
    this.smartPenConnectionStatus = smartPenConnectionStatus;
    this.summaryViewContainer = summaryViewContainer;
    // Each argument is stored as given, null included.
    this.verticalGuideLine = verticalGuideLine;
  }

  @NonNull
  public static FragmentEpisodesAndEncounterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form, using DataBindingUtil's default component, which may be
    // null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEpisodesAndEncounterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<FragmentEpisodesAndEncounterBinding>inflateInternal(inflater, R.layout.fragment_episodes_and_encounter, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEpisodesAndEncounterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEpisodesAndEncounterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated detached, so it gets no layout params from a parent.
    return ViewDataBinding.<FragmentEpisodesAndEncounterBinding>inflateInternal(inflater, R.layout.fragment_episodes_and_encounter, null, false, component);
  }

  public static FragmentEpisodesAndEncounterBinding bind(@NonNull View view) {
    // Attaches to an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEpisodesAndEncounterBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view came from fragment_episodes_and_encounter, because the base
    // bind picks the binding class by that layout id.
    return (FragmentEpisodesAndEncounterBinding)bind(component, view, R.layout.fragment_episodes_and_encounter);
  }
}
