/*
 * Gives typed access to the list_item_search_and_register layout, whose single exposed view is the
 * labelRegister text view. Callers either inflate the layout through the static inflate overloads
 * or wrap an already inflated view with bind. The overloads that take no component pass
 * DataBindingUtil's default component and forward to the deprecated overloads that accept one. A
 * concrete subclass finds the view in the layout and hands it to the protected constructor.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public abstract class ListItemSearchAndRegisterBinding extends ViewDataBinding {
  @NonNull
  public final TextView labelRegister;

  /**
   * _localFieldCount goes straight to ViewDataBinding; labelRegister is final, so the view
   * reference set here stays fixed for the binding's lifetime.
   */
  protected ListItemSearchAndRegisterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView labelRegister) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelRegister = labelRegister;
  }

  @NonNull
  public static ListItemSearchAndRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemSearchAndRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it.
    return ViewDataBinding.<ListItemSearchAndRegisterBinding>inflateInternal(inflater, R.layout.list_item_search_and_register, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemSearchAndRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemSearchAndRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated view starts with no parent and no layout
    // parameters taken from one.
    return ViewDataBinding.<ListItemSearchAndRegisterBinding>inflateInternal(inflater, R.layout.list_item_search_and_register, null, false, component);
  }

  public static ListItemSearchAndRegisterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemSearchAndRegisterBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for this layout id on the given view and casts it to this type.
    return (ListItemSearchAndRegisterBinding)bind(component, view, R.layout.list_item_search_and_register);
  }
}
