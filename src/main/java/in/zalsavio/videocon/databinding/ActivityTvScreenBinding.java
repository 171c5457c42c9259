/*
 * Gives typed references to the views of the activity_tv_screen layout and holds one bindable
 * variable, a TvScreenViewModel. Static helpers either inflate the layout or attach to a view
 * already inflated from it. Overloads without a component argument forward to their counterparts
 * with DataBindingUtil's default component, and those end in ViewDataBinding.inflateInternal or
 * bind with R.layout.activity_tv_screen. A concrete subclass supplies every view through the
 * constructor and implements setTvScreenViewModel. getTvScreenViewModel reads the stored model
 * back.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.TvScreenViewModel;

public abstract class ActivityTvScreenBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout errorLabelContainer;

  @NonNull
  public final TextView errorMessageContentLabel;

  @NonNull
  public final TextView errorMessageTitleLabel;

  @NonNull
  public final TextView labelErrorMessage;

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

  @NonNull
  public final RelativeLayout videoPlayerContainer;

  @NonNull
  public final ImageButton videoPlayerOverflowMenu;

  /**
   * Protected so the subclass setter can store into it. It stays null until a model is set, so
   * getTvScreenViewModel returns null before then.
   */
  @Bindable
  protected TvScreenViewModel mTvScreenViewModel;

  /**
   * The parameter order differs from the other screen binding, with videoPlayerContainer and
   * videoPlayerOverflowMenu placed last. The caller must pass views in exactly this order, because
   * repeated types such as TextView and LinearLayout would be swapped silently.
   */
  protected ActivityTvScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout errorLabelContainer, TextView errorMessageContentLabel,
      TextView errorMessageTitleLabel, TextView labelErrorMessage,
      LinearLayout messageLabelContainer, LinearLayout notifiedNextContainer,
      FrameLayout queueContainer, LinearLayout queueHolder, FrameLayout tvContainer,
      VideoView videoPlayer, RelativeLayout videoPlayerContainer,
      ImageButton videoPlayerOverflowMenu) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorLabelContainer = errorLabelContainer;
    this.errorMessageContentLabel = errorMessageContentLabel;
    this.errorMessageTitleLabel = errorMessageTitleLabel;
    this.labelErrorMessage = labelErrorMessage;
    this.messageLabelContainer = messageLabelContainer;
    this.notifiedNextContainer = notifiedNextContainer;
    this.queueContainer = queueContainer;
    this.queueHolder = queueHolder;
    this.tvContainer = tvContainer;
    this.videoPlayer = videoPlayer;
    this.videoPlayerContainer = videoPlayerContainer;
    this.videoPlayerOverflowMenu = videoPlayerOverflowMenu;
  }

  /**
   * Abstract so the concrete binding decides whether storing the model also triggers a rebind.
   * Null is accepted and clears the variable.
   */
  public abstract void setTvScreenViewModel(@Nullable TvScreenViewModel tvScreenViewModel);

  @Nullable
  public TvScreenViewModel getTvScreenViewModel() {
    return mTvScreenViewModel;
  }

  @NonNull
  public static ActivityTvScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTvScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true, the inflated layout is added to root. Otherwise
    // the caller must attach the returned root view.
    return ViewDataBinding.<ActivityTvScreenBinding>inflateInternal(inflater, R.layout.activity_tv_screen, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTvScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTvScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates with a null root and without attaching, so the returned root has no parent.
    return ViewDataBinding.<ActivityTvScreenBinding>inflateInternal(inflater, R.layout.activity_tv_screen, null, false, component);
  }

  public static ActivityTvScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTvScreenBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses an existing view rather than inflating. The cast assumes the view came from
    // R.layout.activity_tv_screen.
    return (ActivityTvScreenBinding)bind(component, view, R.layout.activity_tv_screen);
  }
}
