/*
 * Holds typed references to the two views of list_item_dosage, an AppCompatTextView named
 * dosageText and an ImageButton named removeButton, and offers static factories to inflate that
 * layout or bind to an inflated top view. The overloads without a component use the
 * DataBindingUtil default and forward to deprecated twins that call the library.
 */
package in.zalsavio.smart_pen_writing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.smart_pen_writing.R;

public abstract class ListItemDosageBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView dosageText;

  @NonNull
  public final ImageButton removeButton;

  /**
   * Only stores the two views; the count of observed fields goes to the superclass unchanged.
   */
  protected ListItemDosageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView dosageText, ImageButton removeButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dosageText = dosageText;
    this.removeButton = removeButton;
  }

  @NonNull
  public static ListItemDosageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a parent given and attachToRoot false, the item gets layout params from the parent
    // without being added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ListItemDosageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemDosageBinding>inflateInternal(inflater, R.layout.list_item_dosage, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemDosageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ListItemDosageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent: the top view's layout_ attributes yield no layout params.
    return ViewDataBinding.<ListItemDosageBinding>inflateInternal(inflater, R.layout.list_item_dosage, null, false, component);
  }

  public static ListItemDosageBinding bind(@NonNull View view) {
    // The view should be the top view of an inflated list_item_dosage.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ListItemDosageBinding bind(@NonNull View view, @Nullable Object component) {
    // The library finds the binding for this layout id, and the result is cast to this type.
    return (ListItemDosageBinding)bind(component, view, R.layout.list_item_dosage);
  }
}
