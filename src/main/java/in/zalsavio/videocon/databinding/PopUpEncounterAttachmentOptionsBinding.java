package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import in.zalsavio.videocon.R;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class PopUpEncounterAttachmentOptionsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout attachAudioContainer;

  @NonNull
  public final LinearLayout attachCameraContainer;

  @NonNull
  public final LinearLayout attachDocumentContainer;

  @NonNull
  public final LinearLayout attachGalleryContainer;

  protected PopUpEncounterAttachmentOptionsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout attachAudioContainer, LinearLayout attachCameraContainer,
      LinearLayout attachDocumentContainer, LinearLayout attachGalleryContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attachAudioContainer = attachAudioContainer;
    this.attachCameraContainer = attachCameraContainer;
    this.attachDocumentContainer = attachDocumentContainer;
    this.attachGalleryContainer = attachGalleryContainer;
  }

  @NonNull
  public static PopUpEncounterAttachmentOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.pop_up_encounter_attachment_options, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static PopUpEncounterAttachmentOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopUpEncounterAttachmentOptionsBinding>inflateInternal(inflater, R.layout.pop_up_encounter_attachment_options, root, attachToRoot, component);
  }

  @NonNull
  public static PopUpEncounterAttachmentOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.pop_up_encounter_attachment_options, null, false, component)
   */
  @NonNull
  @Deprecated
  public static PopUpEncounterAttachmentOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PopUpEncounterAttachmentOptionsBinding>inflateInternal(inflater, R.layout.pop_up_encounter_attachment_options, null, false, component);
  }

  public static PopUpEncounterAttachmentOptionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static PopUpEncounterAttachmentOptionsBinding bind(@NonNull View view, @Nullable Object component) {
    return (PopUpEncounterAttachmentOptionsBinding)bind(component, view, R.layout.pop_up_encounter_attachment_options);
  }
}
