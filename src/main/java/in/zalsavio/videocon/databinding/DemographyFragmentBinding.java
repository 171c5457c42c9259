/*
 * Holds the views of the demography_fragment layout together with one bindable click-listener
 * variable. Every static inflate and bind entry point ends in ViewDataBinding's inflateInternal or
 * bind, always with layout id R.layout.demography_fragment. The overloads that take no component
 * pass DataBindingUtil's default component. A concrete subclass fills the final view fields once
 * in its constructor and implements setClickListener, which writes mClickListener;
 * getClickListener only reads that field back.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.uicommon.DemographyFragment;

public abstract class DemographyFragmentBinding extends ViewDataBinding {
  /**
   * This is the binding object of the included details layout, not a View; the subclass watches it
   * as local field 0 and forwards invalidation and rebinds to it.
   */
  @NonNull
  public final LayoutDemographyDetailsBinding demographyDetailsContainer;

  @NonNull
  public final LinearLayout footerButtonbar;

  @NonNull
  public final Button skipButton;

  @NonNull
  public final TextView textViewErrorMessage;

  @NonNull
  public final Button updateButton;

  @Bindable
  protected DemographyFragment.ClickListeners mClickListener;

  protected DemographyFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutDemographyDetailsBinding demographyDetailsContainer, LinearLayout footerButtonbar,
      Button skipButton, TextView textViewErrorMessage, Button updateButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.demographyDetailsContainer = demographyDetailsContainer;
    this.footerButtonbar = footerButtonbar;
    this.skipButton = skipButton;
    this.textViewErrorMessage = textViewErrorMessage;
    this.updateButton = updateButton;
  }

  /**
   * Implementations must store the listener, mark it dirty and request a rebind so that the skip
   * and update buttons receive it on the next binding pass.
   */
  public abstract void setClickListener(@Nullable DemographyFragment.ClickListeners clickListener);

  @Nullable
  public DemographyFragment.ClickListeners getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static DemographyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so callers need no component of their own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DemographyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding inflates the layout and builds the matching concrete binding; the cast holds
    // only because this layout id maps to this binding type.
    return (DemographyFragmentBinding)ViewDataBinding.<DemographyFragmentBinding>inflateInternal(inflater, R.layout.demography_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DemographyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DemographyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root view is returned unattached, and the
    // caller must add it to a container.
    return (DemographyFragmentBinding)ViewDataBinding.<DemographyFragmentBinding>inflateInternal(inflater, R.layout.demography_fragment, null, false, component);
  }

  @NonNull
  public static DemographyFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DemographyFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that is already inflated; the view must come from the demography_fragment
    // layout or the cast fails.
    return (DemographyFragmentBinding)bind(component, view, R.layout.demography_fragment);
  }
}
