/*
 * Gives typed, non-null references to the views of the activity_tv layout, plus static helpers
 * that either inflate that layout or attach to a view already inflated from it. Each inflate or
 * bind overload without a component argument forwards to its counterpart, passing
 * DataBindingUtil's default component. Those counterparts end in ViewDataBinding.inflateInternal
 * or bind with R.layout.activity_tv. A concrete subclass finds the views and hands them to the
 * constructor, so the fields are fixed for the life of the binding.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

/**
 * Abstract, so instances always come from a subclass that finds the views. No bindable variable is
 * declared, so this binding only exposes views.
 */
public abstract class ActivityTvBinding extends ViewDataBinding {
  @NonNull
  public final ImageView advertisementBannerView;

  @NonNull
  public final LinearLayout errorLabelContainer;

  @NonNull
  public final TextView errorMessageContentLabel;

  @NonNull
  public final TextView errorMessageTitleLabel;

  @NonNull
  public final TextView labelErrorMessage;

  @NonNull
  public final RelativeLayout mediaContainer;

  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final LinearLayout messageLabelContainer;

  @NonNull
  public final LinearLayout notifiedNextContainer;

  @NonNull
  public final FrameLayout queueContainer;

  @NonNull
  public final LinearLayout queueHolder;

  @NonNull
  public final FrameLayout tvContainer;

  @NonNull
  public final VideoView videoPlayer;

  /**
   * Views are assigned strictly by parameter position. Several parameters share a type (three
   * TextViews, three LinearLayouts), so a caller that swaps two of them still compiles but leaves
   * the fields pointing at the wrong views.
   */
  protected ActivityTvBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView advertisementBannerView, LinearLayout errorLabelContainer,
      TextView errorMessageContentLabel, TextView errorMessageTitleLabel,
      TextView labelErrorMessage, RelativeLayout mediaContainer, ImageButton menuButton,
      LinearLayout messageLabelContainer, LinearLayout notifiedNextContainer,
      FrameLayout queueContainer, LinearLayout queueHolder, FrameLayout tvContainer,
      VideoView videoPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.advertisementBannerView = advertisementBannerView;
    this.errorLabelContainer = errorLabelContainer;
    this.errorMessageContentLabel = errorMessageContentLabel;
    this.errorMessageTitleLabel = errorMessageTitleLabel;
    this.labelErrorMessage = labelErrorMessage;
    this.mediaContainer = mediaContainer;
    this.menuButton = menuButton;
    this.messageLabelContainer = messageLabelContainer;
    this.notifiedNextContainer = notifiedNextContainer;
    this.queueContainer = queueContainer;
    this.queueHolder = queueHolder;
    this.tvContainer = tvContainer;
    this.videoPlayer = videoPlayer;
  }

  @NonNull
  public static ActivityTvBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTvBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When root is non-null and attachToRoot is true, the inflated layout is added to root. When
    // root is null, no parent is used during inflation.
    return ViewDataBinding.<ActivityTvBinding>inflateInternal(inflater, R.layout.activity_tv, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always passes a null root and false. The returned binding's root view is therefore detached,
    // and the caller must add it to a hierarchy itself.
    return ViewDataBinding.<ActivityTvBinding>inflateInternal(inflater, R.layout.activity_tv, null, false, component);
  }

  public static ActivityTvBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTvBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to an existing view instead of inflating. The cast assumes the view came from
    // R.layout.activity_tv.
    return (ActivityTvBinding)bind(component, view, R.layout.activity_tv);
  }
}
