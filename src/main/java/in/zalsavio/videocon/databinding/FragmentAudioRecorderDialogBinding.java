/*
 * Exposes the widgets of the audio recorder dialog layout as typed, non-null fields and offers
 * static factories that either inflate that layout or attach to a view already inflated from it.
 * Every inflate or bind overload without a component argument forwards to its twin with the
 * default binding component, and that twin hands the layout resource to the ViewDataBinding
 * helpers. A concrete subclass resolves the widgets and passes them to the constructor, so each
 * field is set once and never reassigned.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.uicommon.widget.RecordVisualizerView;

public abstract class FragmentAudioRecorderDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton audioDeleteButton;

  @NonNull
  public final ImageButton audioPauseButton;

  @NonNull
  public final ImageButton audioPlayButton;

  @NonNull
  public final ImageButton audioRecordButton;

  @NonNull
  public final ImageButton audioSkipToFirstButton;

  @NonNull
  public final ImageButton audioStopButton;

  @NonNull
  public final Chronometer audioTimerText;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final RecordVisualizerView playVisualizerView;

  @NonNull
  public final RecordVisualizerView recordVisualizerView;

  @NonNull
  public final Button selectButton;

  /**
   * Stores each widget the subclass resolved from the view tree in its final field.
   * _localFieldCount goes straight to ViewDataBinding as the number of local fields the subclass
   * observes; the audio dialog subclass passes 0.
   */
  protected FragmentAudioRecorderDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton audioDeleteButton, ImageButton audioPauseButton,
      ImageButton audioPlayButton, ImageButton audioRecordButton, ImageButton audioSkipToFirstButton,
      ImageButton audioStopButton, Chronometer audioTimerText, Button cancelButton,
      RecordVisualizerView playVisualizerView, RecordVisualizerView recordVisualizerView,
      Button selectButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioDeleteButton = audioDeleteButton;
    this.audioPauseButton = audioPauseButton;
    this.audioPlayButton = audioPlayButton;
    this.audioRecordButton = audioRecordButton;
    this.audioSkipToFirstButton = audioSkipToFirstButton;
    this.audioStopButton = audioStopButton;
    this.audioTimerText = audioTimerText;
    this.cancelButton = cancelButton;
    this.playVisualizerView = playVisualizerView;
    this.recordVisualizerView = recordVisualizerView;
    this.selectButton = selectButton;
  }

  /**
   * Inflates the dialog layout with the given parent. When attachToRoot is false the parent only
   * supplies layout parameters and the view is not added to it.
   */
  @NonNull
  public static FragmentAudioRecorderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAudioRecorderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAudioRecorderDialogBinding>inflateInternal(inflater, R.layout.fragment_audio_recorder_dialog, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the result is detached: this goes to the two-argument overload,
   * which passes null and false to inflateInternal.
   */
  @NonNull
  public static FragmentAudioRecorderDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAudioRecorderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAudioRecorderDialogBinding>inflateInternal(inflater, R.layout.fragment_audio_recorder_dialog, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one. The cast in the
   * component overload relies on the view coming from fragment_audio_recorder_dialog.
   */
  public static FragmentAudioRecorderDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAudioRecorderDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentAudioRecorderDialogBinding)bind(component, view, R.layout.fragment_audio_recorder_dialog);
  }
}
