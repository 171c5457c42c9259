/*
 * Implements the doctor search binding without any data: a static table maps seven view ids to
 * array slots, mapBindings fills an eight-slot array from the inflated tree, and the constructor
 * hands those slots to the base class as typed views. The root is then tagged with this binding
 * and a rebind is requested. Later rebinds only clear the dirty flags.
 */
package in.zalsavio.videocon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public class FragmentDoctorSearchBindingImpl extends FragmentDoctorSearchBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot; for example R.id.button_search goes to slot 3, which the
    // constructor casts to ImageButton and passes as buttonSearch.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.search_bar, 1);
    sViewsWithIds.put(R.id.edit_text_search_field, 2);
    sViewsWithIds.put(R.id.button_search, 3);
    sViewsWithIds.put(R.id.divider, 4);
    sViewsWithIds.put(R.id.search_result_container, 5);
    sViewsWithIds.put(R.id.search_result_list, 6);
    sViewsWithIds.put(R.id.label_error_message, 7);
  }
  private long mDirtyFlags = -1L;

  public FragmentDoctorSearchBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Eight slots: slot 0 for the root LinearLayout plus one for each of the seven ids in the
    // table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private FragmentDoctorSearchBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageButton) bindings[3]
        , (android.view.View) bindings[4]
        , (in.zalsavio.videocon.uicommon.widget.EditText) bindings[2]
        , (android.widget.TextView) bindings[7]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.FrameLayout) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        );
    // Slot 0 is the root, which is why only searchDoctorsLayout needs its layout tag cleared.
    this.searchDoctorsLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Only one dirty bit exists here because there are no variables to track separately.
      mDirtyFlags = 0x1L;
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Nothing is stored; true is returned for any variableId.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
