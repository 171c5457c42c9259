/*
 * Gives typed access to one row of the language dialog list: a label for the language and a
 * checkbox for whether it is selected. The inflate overloads build list_item_language_dialog
 * through the data binding runtime, and the bind overloads wrap an existing view of that layout.
 * Both return the concrete subclass, which fills the two final fields through the protected
 * constructor.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public abstract class ListItemLanguageDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView languageLabel;

  @NonNull
  public final CheckBox selectedCheckbox;

  /**
   * The concrete subclass passes the label first and the checkbox second. Swapping these
   * parameters would also require changing its super call.
   */
  protected ListItemLanguageDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView languageLabel, CheckBox selectedCheckbox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.languageLabel = languageLabel;
    this.selectedCheckbox = selectedCheckbox;
  }

  @NonNull
  public static ListItemLanguageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemLanguageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemLanguageDialogBinding>inflateInternal(inflater, R.layout.list_item_language_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemLanguageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemLanguageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached row that the caller or adapter must
    // attach.
    return ViewDataBinding.<ListItemLanguageDialogBinding>inflateInternal(inflater, R.layout.list_item_language_dialog, null, false, component);
  }

  public static ListItemLanguageDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemLanguageDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from list_item_language_dialog, so the cast to this type holds.
    return (ListItemLanguageDialogBinding)bind(component, view, R.layout.list_item_language_dialog);
  }
}
