package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.VideoView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import in.zalsavio.videocon.R;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class FragmentPhrAttachmentPreviewBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ImageView imagePreviewView;

  @NonNull
  public final Button selectButton;

  @NonNull
  public final VideoView videoPreviewView;

  protected FragmentPhrAttachmentPreviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button cancelButton, ImageView imagePreviewView, Button selectButton,
      VideoView videoPreviewView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.imagePreviewView = imagePreviewView;
    this.selectButton = selectButton;
    this.videoPreviewView = videoPreviewView;
  }

  @NonNull
  public static FragmentPhrAttachmentPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_phr_attachment_preview, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentPhrAttachmentPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPhrAttachmentPreviewBinding>inflateInternal(inflater, R.layout.fragment_phr_attachment_preview, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPhrAttachmentPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_phr_attachment_preview, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentPhrAttachmentPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentPhrAttachmentPreviewBinding>inflateInternal(inflater, R.layout.fragment_phr_attachment_preview, null, false, component);
  }

  public static FragmentPhrAttachmentPreviewBinding bind(@NonNull View view) {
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
  public static FragmentPhrAttachmentPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPhrAttachmentPreviewBinding)bind(component, view, R.layout.fragment_phr_attachment_preview);
  }
}
