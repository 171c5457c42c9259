/*
 * Gives typed access to the kiosk user card item: a card in a constraint layout, showing a profile
 * image and labels for name, age, gender and mobile number. The static inflate overloads create
 * list_item_kiosk_user through the data binding runtime, and the bind overloads attach to a view
 * that already holds it. Each path returns the runtime's concrete subclass, whose constructor
 * stores the seven views in final fields. Callers read the views from those fields instead of
 * calling findViewById.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public abstract class ListItemKioskUserBinding extends ViewDataBinding {
  @NonNull
  public final TextView ageLabel;

  @NonNull
  public final TextView genderLabel;

  @NonNull
  public final TextView mobileNumberLabel;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final ImageView profilePictureView;

  @NonNull
  public final CardView userCard;

  @NonNull
  public final ConstraintLayout userCardContainer;

  /**
   * Parameter order is alphabetical by field name, not the order of views in the layout. A
   * subclass passing views positionally must follow this order, or the views land in the wrong
   * fields.
   */
  protected ListItemKioskUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView ageLabel, TextView genderLabel, TextView mobileNumberLabel, TextView nameLabel,
      ImageView profilePictureView, CardView userCard, ConstraintLayout userCardContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ageLabel = ageLabel;
    this.genderLabel = genderLabel;
    this.mobileNumberLabel = mobileNumberLabel;
    this.nameLabel = nameLabel;
    this.profilePictureView = profilePictureView;
    this.userCard = userCard;
    this.userCardContainer = userCardContainer;
  }

  @NonNull
  public static ListItemKioskUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the component-taking overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemKioskUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater: true adds the tree to root, and false uses root only
    // for layout parameters.
    return ViewDataBinding.<ListItemKioskUserBinding>inflateInternal(inflater, R.layout.list_item_kiosk_user, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemKioskUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemKioskUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the returned view has no parent and must be added by the caller.
    return ViewDataBinding.<ListItemKioskUserBinding>inflateInternal(inflater, R.layout.list_item_kiosk_user, null, false, component);
  }

  public static ListItemKioskUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemKioskUserBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for a view inflated from list_item_kiosk_user. The cast
    // relies on that layout.
    return (ListItemKioskUserBinding)bind(component, view, R.layout.list_item_kiosk_user);
  }
}
