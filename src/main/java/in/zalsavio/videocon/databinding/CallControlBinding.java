/*
 * Gives typed references to the views of the call_control layout and holds one bindable variable,
 * a CallViewModel. Static helpers inflate the layout or attach to a view already inflated from it.
 * Overloads without a component argument forward to the ones that take it, with DataBindingUtil's
 * default component, and end in inflateInternal or bind with R.layout.call_control. A concrete
 * subclass passes the views in through the constructor and implements setViewModel, which stores
 * the model in mViewModel for getViewModel to return.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.CallViewModel;
import in.zalsavio.videocon.uicommon.widget.slidingtab.SlidingTab;

public abstract class CallControlBinding extends ViewDataBinding {
  @NonNull
  public final ImageView advertisementContainer;

  @NonNull
  public final ImageView imageViewProfilePicture;

  @NonNull
  public final SlidingTab incomingCallWidget;

  @NonNull
  public final TextView labelAge;

  @NonNull
  public final TextView labelName;

  @NonNull
  public final View separatorOne;

  @NonNull
  public final View separatorThree;

  @NonNull
  public final TextView textViewAnonymousCallLabel;

  @NonNull
  public final TextView textViewCallTypeLabel;

  @NonNull
  public final TextView textViewEmergencyCallLabel;

  @NonNull
  public final TextView textViewPeerInfoField;

  /**
   * Stays null until setViewModel runs. A subclass reads it when copying model text into the
   * views.
   */
  @Bindable
  protected CallViewModel mViewModel;

  /**
   * Arguments are assigned by position. Views of the same type, such as the seven TextViews, must
   * be passed in exactly this order or fields silently point at the wrong views.
   */
  protected CallControlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView advertisementContainer, ImageView imageViewProfilePicture,
      SlidingTab incomingCallWidget, TextView labelAge, TextView labelName, View separatorOne,
      View separatorThree, TextView textViewAnonymousCallLabel, TextView textViewCallTypeLabel,
      TextView textViewEmergencyCallLabel, TextView textViewPeerInfoField) {
    super(_bindingComponent, _root, _localFieldCount);
    this.advertisementContainer = advertisementContainer;
    this.imageViewProfilePicture = imageViewProfilePicture;
    this.incomingCallWidget = incomingCallWidget;
    this.labelAge = labelAge;
    this.labelName = labelName;
    this.separatorOne = separatorOne;
    this.separatorThree = separatorThree;
    this.textViewAnonymousCallLabel = textViewAnonymousCallLabel;
    this.textViewCallTypeLabel = textViewCallTypeLabel;
    this.textViewEmergencyCallLabel = textViewEmergencyCallLabel;
    this.textViewPeerInfoField = textViewPeerInfoField;
  }

  /**
   * Abstract so the concrete binding decides how a new model is pushed into the views. Null is
   * accepted and clears the model.
   */
  public abstract void setViewModel(@Nullable CallViewModel viewModel);

  @Nullable
  public CallViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static CallControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CallControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true, the inflated layout is added to root. Otherwise
    // the caller attaches the returned root itself.
    return ViewDataBinding.<CallControlBinding>inflateInternal(inflater, R.layout.call_control, root, attachToRoot, component);
  }

  @NonNull
  public static CallControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CallControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null root and without attaching, so the returned root view has no parent.
    return ViewDataBinding.<CallControlBinding>inflateInternal(inflater, R.layout.call_control, null, false, component);
  }

  public static CallControlBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CallControlBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to an existing view instead of inflating. The cast assumes the view came from
    // R.layout.call_control.
    return (CallControlBinding)bind(component, view, R.layout.call_control);
  }
}
