/*
 * Gives typed access to the queue slot list item: a card inside a linear container, holding a
 * profile image, a name label and a slot status label. The static inflate overloads build the
 * list_item_kiok_queue_slot layout through the data binding runtime, and the bind overloads attach
 * to a view that already holds that layout. Both return the concrete subclass the runtime creates,
 * and its constructor fills the five final fields. Callers then read these fields directly instead
 * of looking views up by id.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public abstract class ListItemKiokQueueSlotBinding extends ViewDataBinding {
  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final ImageView profilePictureView;

  @NonNull
  public final TextView slotStatusLabel;

  @NonNull
  public final CardView userCard;

  @NonNull
  public final LinearLayout userCardContainer;

  /**
   * Called only by the concrete binding once it has located each view. The parameter order here
   * fixes the order that subclass must pass its views in. The fields are final, so they keep the
   * same views for the life of the binding.
   */
  protected ListItemKiokQueueSlotBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameLabel, ImageView profilePictureView, TextView slotStatusLabel, CardView userCard,
      LinearLayout userCardContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameLabel = nameLabel;
    this.profilePictureView = profilePictureView;
    this.slotStatusLabel = slotStatusLabel;
    this.userCard = userCard;
    this.userCardContainer = userCardContainer;
  }

  /**
   * Uses the default component from DataBindingUtil, so callers need no component of their own.
   */
  @NonNull
  public static ListItemKiokQueueSlotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true, the inflated tree is added to root. With false, root only supplies
   * layout parameters, as LayoutInflater does, and the caller adds the view later.
   */
  @Deprecated
  @NonNull
  public static ListItemKiokQueueSlotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemKiokQueueSlotBinding>inflateInternal(inflater, R.layout.list_item_kiok_queue_slot, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemKiokQueueSlotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemKiokQueueSlotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemKiokQueueSlotBinding>inflateInternal(inflater, R.layout.list_item_kiok_queue_slot, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from list_item_kiok_queue_slot. The cast in the
   * overload below depends on the view coming from that layout.
   */
  public static ListItemKiokQueueSlotBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemKiokQueueSlotBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemKiokQueueSlotBinding)bind(component, view, R.layout.list_item_kiok_queue_slot);
  }
}
