/*
 * Describes the encounter record attachment view layout, which has a content area with separate
 * image, video, audio and PDF viewers, each with its own progress bar where present, plus an error
 * label and a footer bar with back and end-consultation buttons. The binding exposes these sixteen
 * views as final fields and declares no variables. Static inflate overloads build
 * R.layout.fragment_encounter_record_attachment_view through ViewDataBinding.inflateInternal,
 * while bind overloads attach to an existing view of that layout. The object returned is the
 * concrete subclass, which fills the fields from the mapped view tree.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.smart_pen_writing.uicommon.widget.attachmentmarker.ImageMarkerView;
import in.zalsavio.smartpen.widget.PdfFormView;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.uicommon.widget.RecordVisualizerView;
import in.zalsavio.videocon.uicommon.widget.visualizer.LineVisualizer;

/**
 * The root LinearLayout is not among the fields, so callers reach it through getRoot rather than a
 * named view.
 */
public abstract class FragmentEncounterRecordAttachmentViewBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout audioPlayerLayout;

  @NonNull
  public final RecordVisualizerView audioRecordPlayer;

  @NonNull
  public final LineVisualizer audioVisualizerView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final Button endConsultationButton;

  @NonNull
  public final TextView errorLabel;

  @NonNull
  public final LinearLayout footerButtonBar;

  @NonNull
  public final ImageMarkerView imageView;

  @NonNull
  public final FrameLayout imageViewLayout;

  /**
   * The three progress bars belong to the audio, image and video viewers respectively, judging by
   * the container each sits in within the slot table of the subclass.
   */
  @NonNull
  public final ProgressBar loadAudioProgress;

  @NonNull
  public final ProgressBar loadImageProgress;

  @NonNull
  public final ProgressBar loadVideoProgress;

  @NonNull
  public final PdfFormView pdfView;

  @NonNull
  public final VideoView videoPlayer;

  @NonNull
  public final FrameLayout videoPlayerLayout;

  /**
   * Parameters arrive in alphabetical name order, not in layout order; a subclass must match this
   * order exactly, because several neighbouring parameters share a type, for example three
   * FrameLayouts and three ProgressBars, and a swap would still compile.
   */
  protected FragmentEncounterRecordAttachmentViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout audioPlayerLayout, RecordVisualizerView audioRecordPlayer,
      LineVisualizer audioVisualizerView, Button backButton, FrameLayout contentContainer,
      Button endConsultationButton, TextView errorLabel, LinearLayout footerButtonBar,
      ImageMarkerView imageView, FrameLayout imageViewLayout, ProgressBar loadAudioProgress,
      ProgressBar loadImageProgress, ProgressBar loadVideoProgress, PdfFormView pdfView,
      VideoView videoPlayer, FrameLayout videoPlayerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioPlayerLayout = audioPlayerLayout;
    this.audioRecordPlayer = audioRecordPlayer;
    this.audioVisualizerView = audioVisualizerView;
    this.backButton = backButton;
    this.contentContainer = contentContainer;
    this.endConsultationButton = endConsultationButton;
    this.errorLabel = errorLabel;
    this.footerButtonBar = footerButtonBar;
    this.imageView = imageView;
    this.imageViewLayout = imageViewLayout;
    this.loadAudioProgress = loadAudioProgress;
    this.loadImageProgress = loadImageProgress;
    this.loadVideoProgress = loadVideoProgress;
    this.pdfView = pdfView;
    this.videoPlayer = videoPlayer;
    this.videoPlayerLayout = videoPlayerLayout;
  }

  @NonNull
  public static FragmentEncounterRecordAttachmentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component; root and attachToRoot behave as in
    // LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEncounterRecordAttachmentViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal picks the concrete binding class for this layout id and returns it typed as
    // this abstract class.
    return ViewDataBinding.<FragmentEncounterRecordAttachmentViewBinding>inflateInternal(inflater, R.layout.fragment_encounter_record_attachment_view, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEncounterRecordAttachmentViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so layout parameters from the root element are not resolved against a
    // container and the tree is left detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEncounterRecordAttachmentViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null root and attachToRoot false into inflateInternal.
    return ViewDataBinding.<FragmentEncounterRecordAttachmentViewBinding>inflateInternal(inflater, R.layout.fragment_encounter_record_attachment_view, null, false, component);
  }

  /**
   * Accepts a view already inflated from this layout; when a binding is already stored on that
   * view, it is presumably reused rather than created.
   */
  public static FragmentEncounterRecordAttachmentViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEncounterRecordAttachmentViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view belongs to fragment_encounter_record_attachment_view.
    return (FragmentEncounterRecordAttachmentViewBinding)bind(component, view, R.layout.fragment_encounter_record_attachment_view);
  }
}
