/*
 * Abstract binding for an assignable form list item, exposing seventeen views: the card and its
 * containers, a thumbnail, name, page-count and status labels, a progress bar and action buttons.
 * The static factories inflate list_item_assign_form or bind an existing view. The plain overloads
 * pass DataBindingUtil's default component to the deprecated Object-typed overloads, which call
 * ViewDataBinding's inflateInternal or bind. No variables or binding logic are declared here, so
 * callers set view state directly through the fields.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public abstract class ListItemAssignFormBinding extends ViewDataBinding {
  @NonNull
  public final Button assignButton;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageButton downloadButton;

  @NonNull
  public final TextView formNameLabel;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final TextView pageCountLabel;

  @NonNull
  public final ProgressBar progressBarView;

  /**
   * An ImageView, not a button class, so handling a tap requires a click listener set on it.
   */
  @NonNull
  public final ImageView refreshCancelButton;

  @NonNull
  public final ImageView selectedFlagImageView;

  @NonNull
  public final Button setDefaultButton;

  @NonNull
  public final LinearLayout statusInfoContainer;

  @NonNull
  public final TextView statusLabel;

  @NonNull
  public final FrameLayout thumbnailContainer;

  @NonNull
  public final ImageView thumbnailView;

  @NonNull
  public final FrameLayout toolbarContainer;

  /**
   * The seventeen view arguments must be passed in this exact order, which is alphabetical by
   * field name; the subclass's casts depend on it.
   */
  protected ListItemAssignFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button assignButton, LinearLayout buttonsContainer, CardView cardContainer,
      LinearLayout container, ImageButton downloadButton, TextView formNameLabel,
      LinearLayout infoContainer, TextView pageCountLabel, ProgressBar progressBarView,
      ImageView refreshCancelButton, ImageView selectedFlagImageView, Button setDefaultButton,
      LinearLayout statusInfoContainer, TextView statusLabel, FrameLayout thumbnailContainer,
      ImageView thumbnailView, FrameLayout toolbarContainer) {
    // _localFieldCount sets how many observable slots the superclass tracks for this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.assignButton = assignButton;
    this.buttonsContainer = buttonsContainer;
    this.cardContainer = cardContainer;
    this.container = container;
    this.downloadButton = downloadButton;
    this.formNameLabel = formNameLabel;
    this.infoContainer = infoContainer;
    this.pageCountLabel = pageCountLabel;
    this.progressBarView = progressBarView;
    this.refreshCancelButton = refreshCancelButton;
    this.selectedFlagImageView = selectedFlagImageView;
    this.setDefaultButton = setDefaultButton;
    this.statusInfoContainer = statusInfoContainer;
    this.statusLabel = statusLabel;
    this.thumbnailContainer = thumbnailContainer;
    this.thumbnailView = thumbnailView;
    this.toolbarContainer = toolbarContainer;
  }

  @NonNull
  public static ListItemAssignFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever default component DataBindingUtil holds, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ListItemAssignFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root supplies only layout params and the view is not added to it.
    return ViewDataBinding.<ListItemAssignFormBinding>inflateInternal(inflater, R.layout.list_item_assign_form, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemAssignFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ListItemAssignFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false inflate the item detached with no parent layout params, so list code
    // usually prefers the overload that takes the parent.
    return ViewDataBinding.<ListItemAssignFormBinding>inflateInternal(inflater, R.layout.list_item_assign_form, null, false, component);
  }

  public static ListItemAssignFormBinding bind(@NonNull View view) {
    // Binds an already inflated view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ListItemAssignFormBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a list_item_assign_form hierarchy.
    return (ListItemAssignFormBinding)bind(component, view, R.layout.list_item_assign_form);
  }
}
