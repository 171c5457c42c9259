/*
 * Gives typed access to the kiosk number pad item: a card holding a number label and an image
 * view. The static inflate overloads create list_item_kiosk_number_pad through the data binding
 * runtime, and the bind overloads attach to a view that already holds it. Each path returns the
 * concrete subclass the runtime builds, and that subclass's constructor fills the three final
 * fields.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public abstract class ListItemKioskNumberPadBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final CardView numberContainer;

  @NonNull
  public final TextView numberLabel;

  /**
   * The concrete binding calls this after finding each view, passing them in this parameter order
   * rather than in layout order. Reordering the parameters here also means changing that
   * subclass's super call.
   */
  protected ListItemKioskNumberPadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, CardView numberContainer, TextView numberLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.numberContainer = numberContainer;
    this.numberLabel = numberLabel;
  }

  @NonNull
  public static ListItemKioskNumberPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemKioskNumberPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemKioskNumberPadBinding>inflateInternal(inflater, R.layout.list_item_kiosk_number_pad, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemKioskNumberPadBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, so it inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemKioskNumberPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false means the returned root has no parent and no layout
    // parameters from a container. The caller must add it to a view group itself.
    return ViewDataBinding.<ListItemKioskNumberPadBinding>inflateInternal(inflater, R.layout.list_item_kiosk_number_pad, null, false, component);
  }

  public static ListItemKioskNumberPadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemKioskNumberPadBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemKioskNumberPadBinding)bind(component, view, R.layout.list_item_kiosk_number_pad);
  }
}
