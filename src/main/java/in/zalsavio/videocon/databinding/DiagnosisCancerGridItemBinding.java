/*
 * Declares the view handles and bindable variables for a grid item layout, along with the static
 * entry points that inflate or bind it. Each inflate and bind overload hands
 * R.layout.diagnosis_cancer_grid_item to ViewDataBinding and casts the result, using the default
 * DataBindingUtil component when none is given. The variable setters are left to a subclass, which
 * decides whether setting a value reaches the views.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.Form;

public abstract class DiagnosisCancerGridItemBinding extends ViewDataBinding {
  /**
   * Both views are supplied once by the subclass constructor and never reassigned.
   */
  @NonNull
  public final Button iconButton;

  @NonNull
  public final LinearLayout itemLayout;

  /**
   * Protected so the subclass setter can assign it; the getter below returns it as stored, or null
   * before any set.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  @Bindable
  protected Form mForm;

  /**
   * The local field count tells the base class how many observable fields to track.
   */
  protected DiagnosisCancerGridItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button iconButton, LinearLayout itemLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconButton = iconButton;
    this.itemLayout = itemLayout;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener ClickListener);

  @Nullable
  public Form getForm() {
    return mForm;
  }

  public abstract void setForm(@Nullable Form Form);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static DiagnosisCancerGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the root to a view
    // group itself.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DiagnosisCancerGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (DiagnosisCancerGridItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.diagnosis_cancer_grid_item, null, false, component);
  }

  @NonNull
  public static DiagnosisCancerGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent and attachToParent through unchanged, with the default component.
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DiagnosisCancerGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return (DiagnosisCancerGridItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.diagnosis_cancer_grid_item, parent, attachToParent, component);
  }

  /**
   * The cast in the overload below assumes the view is the root of a view inflated from the grid
   * item layout.
   */
  public static DiagnosisCancerGridItemBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DiagnosisCancerGridItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DiagnosisCancerGridItemBinding)bind(component, view, R.layout.diagnosis_cancer_grid_item);
  }
}
