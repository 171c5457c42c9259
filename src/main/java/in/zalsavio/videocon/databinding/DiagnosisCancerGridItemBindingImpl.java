/*
 * Implements the grid item binding. A click listener given through setClickListener or setVariable
 * is wrapped in one cached stub and attached to both the item layout and its icon button on the
 * next executeBindings pass. The Form variable is only stored. Dirty bits read and cleared under
 * the object lock decide whether a pass touches the listeners.
 */
package in.zalsavio.videocon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.restclient.model.Form;

public class DiagnosisCancerGridItemBindingImpl extends DiagnosisCancerGridItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Both views carry layout tags, so no id map or included layouts are needed: mapBindings fills
    // slot 0 with the root item layout and slot 1 with the icon button.
    sIncludes = null;
    sViewsWithIds = null;
  }
  // listeners
  private OnClickListenerImpl mClickListenerOnClickAndroidViewViewOnClickListener;
  // dirty bits: 0x1 clickListener, 0x4 invalidate all
  private long mDirtyFlags = -1L;

  public DiagnosisCancerGridItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private DiagnosisCancerGridItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[1]
        , (android.widget.LinearLayout) bindings[0]
        );
    this.iconButton.setTag(null);
    this.itemLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Id 8 goes to setClickListener and id 21 to setForm; any other id returns false.
   */
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (8 == variableId) {
      setClickListener((View.OnClickListener) variable);
    }
    else if (21 == variableId) {
      setForm((Form) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setClickListener(@Nullable View.OnClickListener ClickListener) {
    this.mClickListener = ClickListener;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  public void setForm(@Nullable Form Form) {
    // No dirty bit or rebind request is set, so assigning a form changes no view.
    this.mForm = Form;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    View.OnClickListener clickListener = mClickListener;
    android.view.View.OnClickListener clickListenerAndroidViewViewOnClickListener = null;

    // Mask 0x5 matches a new listener or invalidate all; example: setClickListener(null) sets 0x1,
    // the local stays null, and both views lose their click listener.
    if ((dirtyFlags & 0x5L) != 0) {

      if (clickListener != null) {
        // read clickListener::onClick
        clickListenerAndroidViewViewOnClickListener = (((mClickListenerOnClickAndroidViewViewOnClickListener == null) ? (mClickListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClickListenerOnClickAndroidViewViewOnClickListener).setValue(clickListener));
      }
    }

    if ((dirtyFlags & 0x5L) != 0) {

      this.iconButton.setOnClickListener(clickListenerAndroidViewViewOnClickListener);
      // The same listener goes on the layout and the button, so a tap on either reaches the one
      // View.OnClickListener.
      this.itemLayout.setOnClickListener(clickListenerAndroidViewViewOnClickListener);
    }
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
    private View.OnClickListener value;
    public OnClickListenerImpl setValue(View.OnClickListener value) {
      this.value = value;
      // The single cached stub has its target replaced across rebinds, and a null target yields
      // null so no stub gets attached.
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      this.value.onClick(arg0); 
    }
  }
}
