/*
 * Holds the name field of a diagnosis list row and two bindable variables, a data dictionary
 * record and a plain View.OnClickListener, with static helpers that inflate the
 * diagnosis_list_adapter_item layout or attach to a view already inflated from it. Subclasses
 * implement both setters and decide how the variables reach the view.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.DataDictionaryRecord;

public abstract class DiagnosisListAdapterItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancerNameField;
  /**
   * Record for this row; getDictRec returns it as is, null until it is set.
   */
  @Bindable
  protected DataDictionaryRecord mDictRec;

  /**
   * A standard View.OnClickListener, so any click handler can be passed; getClickListener returns
   * it as is, null until set.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * Stores the single view field after the parent constructor has set up the root.
   */
  protected DiagnosisListAdapterItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView cancerNameField) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancerNameField = cancerNameField;
  }

  /**
   * Abstract; the concrete subclass decides how the record reaches cancerNameField.
   */
  public abstract void setDictRec(@Nullable DataDictionaryRecord DictRec);

  @Nullable
  public DataDictionaryRecord getDictRec() {
    return mDictRec;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener ClickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  /**
   * Uses the default component; with attachToRoot false the row takes root's layout parameters but
   * is not added to it.
   */
  @NonNull
  public static DiagnosisListAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DiagnosisListAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the row layout and returns its binding typed as this class.
    return ViewDataBinding.<DiagnosisListAdapterItemBinding>inflateInternal(inflater, R.layout.diagnosis_list_adapter_item, root, attachToRoot, component);
  }

  @NonNull
  public static DiagnosisListAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DiagnosisListAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller must add the row to a container.
    return ViewDataBinding.<DiagnosisListAdapterItemBinding>inflateInternal(inflater, R.layout.diagnosis_list_adapter_item, null, false, component);
  }

  @NonNull
  public static DiagnosisListAdapterItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DiagnosisListAdapterItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view already inflated from this layout and narrows the result to this type.
    return (DiagnosisListAdapterItemBinding)bind(component, view, R.layout.diagnosis_list_adapter_item);
  }
}
