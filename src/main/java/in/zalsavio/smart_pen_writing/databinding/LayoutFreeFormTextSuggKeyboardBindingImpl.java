/*
 * Supplies the concrete views for the free-form text suggestion keyboard binding. A static table
 * gives seven view ids slots 1 to 7, mapBindings fills an 8-slot array, and the constructor passes
 * the slots to the parent. No variables exist, so the other overrides only keep one dirty flag,
 * which invalidateAll sets, executeBindings clears and hasPendingBindings reads, all under this
 * object's lock.
 */
package in.zalsavio.smart_pen_writing.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.uicommon.KeyboardView;

public class LayoutFreeFormTextSuggKeyboardBindingImpl extends LayoutFreeFormTextSuggKeyboardBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.keyboard_layout, 1);
    sViewsWithIds.put(R.id.suggestions_recycler_view, 2);
    sViewsWithIds.put(R.id.suggestions_recycler_view_divider, 3);
    sViewsWithIds.put(R.id.suggestions_group, 4);
    sViewsWithIds.put(R.id.dismiss_button, 5);
    sViewsWithIds.put(R.id.edit_text, 6);
    sViewsWithIds.put(R.id.default_keyboard_view, 7);
  }

  public LayoutFreeFormTextSuggKeyboardBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The count 8 is the root's slot 0 plus the seven ids in the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private LayoutFreeFormTextSuggKeyboardBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Slot 0, the root FrameLayout, becomes the parent's rootLayout field, which the lines after
    // this call use.
    super(bindingComponent, root, 0
        , (KeyboardView) bindings[7]
        , (ImageButton) bindings[5]
        , (EditText) bindings[6]
        , (ConstraintLayout) bindings[1]
        , (FrameLayout) bindings[0]
        , (Group) bindings[4]
        , (RecyclerView) bindings[2]
        , (View) bindings[3]
        );
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Reports every variable as set without storing anything, because this binding holds no
    // variables.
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

  /**
   * Starts with all bits set until the constructor's invalidateAll lowers it to 0x1;
   * executeBindings later sets it to zero.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
