/*
 * Holds typed references to the views of the encounter record attachment layout and offers static
 * entry points that either inflate that layout or attach to a view that is already inflated. Each
 * inflate and bind overload without a component argument fetches DataBindingUtil's default
 * component and passes it to its deprecated twin, which does the work through ViewDataBinding. The
 * subclass resolves the views and hands them to the protected constructor, so the public fields
 * are set once and never change. Image, video and audio each have their own container and progress
 * bar in the same layout, beside a PDF form view in a scroll view.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.smart_pen_writing.uicommon.AttachmentPdfFormView;
import in.zalsavio.smart_pen_writing.uicommon.widget.attachmentmarker.ImageMarkerView;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.uicommon.widget.visualizer.LineVisualizer;

/**
 * Abstract, so callers see only the view fields; the instance returned by inflate or bind is a
 * subclass that fills them.
 */
public abstract class LayoutEncounterRecordAttachmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout attachmentViewLayout;

  @NonNull
  public final ConstraintLayout audioLayout;

  @NonNull
  public final ProgressBar audioProgressBar;

  @NonNull
  public final TextView audioProgressLabel;

  @NonNull
  public final LineVisualizer audioVisualizerView;

  @NonNull
  public final AppCompatImageView autoScrollDownIndicator;

  @NonNull
  public final AppCompatImageView autoScrollUpIndicator;

  @NonNull
  public final TextView errorLabel;

  @NonNull
  public final FrameLayout imageLayout;

  @NonNull
  public final ProgressBar imageProgressBar;

  @NonNull
  public final ImageMarkerView imageView;

  @NonNull
  public final AppCompatImageButton nextButton;

  @NonNull
  public final NestedScrollView pdfFormScrollView;

  @NonNull
  public final AttachmentPdfFormView pdfView;

  @NonNull
  public final AppCompatImageButton previousButton;

  @NonNull
  public final ConstraintLayout videoLayout;

  @NonNull
  public final VideoView videoPlayer;

  @NonNull
  public final ProgressBar videoProgressBar;

  /**
   * Takes the resolved views in a fixed order, so a subclass that swaps two views of the same type
   * still compiles but wires the wrong fields. This can happen with the two image buttons or the
   * two scroll indicators.
   */
  protected LayoutEncounterRecordAttachmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout attachmentViewLayout, ConstraintLayout audioLayout,
      ProgressBar audioProgressBar, TextView audioProgressLabel, LineVisualizer audioVisualizerView,
      AppCompatImageView autoScrollDownIndicator, AppCompatImageView autoScrollUpIndicator,
      TextView errorLabel, FrameLayout imageLayout, ProgressBar imageProgressBar,
      ImageMarkerView imageView, AppCompatImageButton nextButton, NestedScrollView pdfFormScrollView,
      AttachmentPdfFormView pdfView, AppCompatImageButton previousButton,
      ConstraintLayout videoLayout, VideoView videoPlayer, ProgressBar videoProgressBar) {
    // The base class must get the root and the count of observed local fields before any view
    // field is used.
    super(_bindingComponent, _root, _localFieldCount);
    this.attachmentViewLayout = attachmentViewLayout;
    this.audioLayout = audioLayout;
    this.audioProgressBar = audioProgressBar;
    this.audioProgressLabel = audioProgressLabel;
    this.audioVisualizerView = audioVisualizerView;
    this.autoScrollDownIndicator = autoScrollDownIndicator;
    this.autoScrollUpIndicator = autoScrollUpIndicator;
    this.errorLabel = errorLabel;
    this.imageLayout = imageLayout;
    this.imageProgressBar = imageProgressBar;
    this.imageView = imageView;
    this.nextButton = nextButton;
    this.pdfFormScrollView = pdfFormScrollView;
    this.pdfView = pdfView;
    this.previousButton = previousButton;
    this.videoLayout = videoLayout;
    this.videoPlayer = videoPlayer;
    this.videoProgressBar = videoProgressBar;
  }

  @NonNull
  public static LayoutEncounterRecordAttachmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses whatever default component DataBindingUtil currently holds.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEncounterRecordAttachmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<LayoutEncounterRecordAttachmentBinding>inflateInternal(inflater, R.layout.layout_encounter_record_attachment, null, false, component);
  }

  @NonNull
  public static LayoutEncounterRecordAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEncounterRecordAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the layout is added to root at once; with false, root only supplies
    // layout parameters for the inflated view.
    return ViewDataBinding.<LayoutEncounterRecordAttachmentBinding>inflateInternal(inflater, R.layout.layout_encounter_record_attachment, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutEncounterRecordAttachmentBinding bind(@NonNull View view) {
    // Same as the two-argument bind, with the default component filled in.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEncounterRecordAttachmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that already holds this layout's hierarchy, looked up by the layout id, and
    // casts the result to this type.
    return (LayoutEncounterRecordAttachmentBinding)bind(component, view, R.layout.layout_encounter_record_attachment);
  }
}
