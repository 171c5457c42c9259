/*
 * Gives typed access to the list_item_server_environment layout, exposing a more-options image
 * button, a selection image and a name label. Rows are produced either by the static inflate
 * overloads, which inflate the layout by its resource id, or by bind, which wraps a view that
 * already exists. The overloads without a component pass DataBindingUtil's default component and
 * forward to the deprecated ones that accept it. A concrete subclass locates the three views and
 * passes them to the protected constructor.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public abstract class ListItemServerEnvironmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton buttonMore;

  @NonNull
  public final ImageView imageSelected;

  @NonNull
  public final TextView labelName;

  /**
   * ImageButton is a subclass of ImageView, so swapping the first two arguments still compiles;
   * the order button, image, label must be kept by hand.
   */
  protected ListItemServerEnvironmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton buttonMore, ImageView imageSelected, TextView labelName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonMore = buttonMore;
    this.imageSelected = imageSelected;
    this.labelName = labelName;
  }

  @NonNull
  public static ListItemServerEnvironmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemServerEnvironmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only lends layout parameters and the new view is not added
    // to it.
    return ViewDataBinding.<ListItemServerEnvironmentBinding>inflateInternal(inflater, R.layout.list_item_server_environment, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemServerEnvironmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemServerEnvironmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false yields a detached view whose layout parameters must be set by
    // whoever adds it.
    return ViewDataBinding.<ListItemServerEnvironmentBinding>inflateInternal(inflater, R.layout.list_item_server_environment, null, false, component);
  }

  public static ListItemServerEnvironmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemServerEnvironmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding registered for this layout id on view and casts it to this
    // type.
    return (ListItemServerEnvironmentBinding)bind(component, view, R.layout.list_item_server_environment);
  }
}
