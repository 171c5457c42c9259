/*
 * Binds a single encounter list row, giving direct access to its container layout and name label.
 * The static inflate overloads create a fresh row from the list item layout, while bind wraps a
 * row view that already exists. The forms without a component pass DataBindingUtil's default
 * component along.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public abstract class LayoutListItemEncountersBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout encounterLayout;

  @NonNull
  public final TextView nameLabel;

  /**
   * Both fields are final and assigned only here, so a row binding always points at the views it
   * was created with.
   */
  protected LayoutListItemEncountersBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout encounterLayout, TextView nameLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.encounterLayout = encounterLayout;
    this.nameLabel = nameLabel;
  }

  @NonNull
  public static LayoutListItemEncountersBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutListItemEncountersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the row gets no layout parameters from a list; the overload that takes root
    // with attachToRoot false lets the parent supply them.
    return ViewDataBinding.<LayoutListItemEncountersBinding>inflateInternal(inflater, R.layout.layout_list_item_encounters, null, false, component);
  }

  @NonNull
  public static LayoutListItemEncountersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutListItemEncountersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing the list's parent with attachToRoot false resolves the row's layout parameters
    // without adding the row.
    return ViewDataBinding.<LayoutListItemEncountersBinding>inflateInternal(inflater, R.layout.layout_list_item_encounters, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutListItemEncountersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutListItemEncountersBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Reuses the row's existing views instead of inflating again.
    return (LayoutListItemEncountersBinding)bind(component, view, R.layout.layout_list_item_encounters);
  }
}
