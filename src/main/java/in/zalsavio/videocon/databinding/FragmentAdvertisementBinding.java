/*
 * Holds typed references to the views of the fragment_advertisement layout and three bindable
 * variables: a click listener, an Advertisement and an AdvertisementViewModel. The setters are
 * abstract, so the concrete binding decides how each value marks views for rebinding. The static
 * inflate and bind methods are the entry points. Each resolves R.layout.fragment_advertisement
 * through ViewDataBinding and returns the concrete binding; the non-deprecated overloads supply
 * DataBindingUtil's default component.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.Advertisement;
import in.zalsavio.videocon.restclient.viewmodel.AdvertisementViewModel;
import in.zalsavio.videocon.uicommon.AdvertisementFragment;

public abstract class FragmentAdvertisementBinding extends ViewDataBinding {
  @NonNull
  public final ImageView advertisementView;

  @NonNull
  public final ImageButton colseButton;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout footerButtonBar;

  @NonNull
  public final Button imInterestedButton;

  @NonNull
  public final TextView labelTimer;

  @NonNull
  public final Button moreButton;

  /**
   * Written only by the concrete setClickListener; getClickListener returns the value it last
   * stored, or null before any call.
   */
  @Bindable
  protected AdvertisementFragment.ClickListener mClickListener;

  @Bindable
  protected Advertisement mAdvertisement;

  @Bindable
  protected AdvertisementViewModel mViewModel;

  /**
   * Assigns each view reference exactly once; the fields are final, so a binding keeps pointing at
   * the views of the root it was created for.
   */
  protected FragmentAdvertisementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView advertisementView, ImageButton colseButton, FrameLayout container,
      LinearLayout footerButtonBar, Button imInterestedButton, TextView labelTimer,
      Button moreButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.advertisementView = advertisementView;
    this.colseButton = colseButton;
    this.container = container;
    this.footerButtonBar = footerButtonBar;
    this.imInterestedButton = imInterestedButton;
    this.labelTimer = labelTimer;
    this.moreButton = moreButton;
  }

  /**
   * Abstract so the concrete binding can mark the click handlers dirty and schedule a rebind as
   * well as storing the value.
   */
  public abstract void setClickListener(@Nullable AdvertisementFragment.ClickListener clickListener);

  @Nullable
  public AdvertisementFragment.ClickListener getClickListener() {
    return mClickListener;
  }

  public abstract void setAdvertisement(@Nullable Advertisement advertisement);

  @Nullable
  public Advertisement getAdvertisement() {
    return mAdvertisement;
  }

  public abstract void setViewModel(@Nullable AdvertisementViewModel viewModel);

  @Nullable
  public AdvertisementViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Delegates to the four-argument overload with DataBindingUtil's default component; when
   * attachToRoot is true, the inflated layout is added to root.
   */
  @NonNull
  public static FragmentAdvertisementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAdvertisementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAdvertisementBinding>inflateInternal(inflater, R.layout.fragment_advertisement, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAdvertisementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and never attaches, so the caller must add getRoot() to a view
   * hierarchy itself.
   */
  @NonNull
  @Deprecated
  public static FragmentAdvertisementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAdvertisementBinding>inflateInternal(inflater, R.layout.fragment_advertisement, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_advertisement instead of inflating a new one; the
   * result is cast to this type, so view must come from that layout.
   */
  public static FragmentAdvertisementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAdvertisementBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAdvertisementBinding)bind(component, view, R.layout.fragment_advertisement);
  }
}
