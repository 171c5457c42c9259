/*
 * Fills the investigation writing widget binding with the views of an inflated tree. A static
 * table gives nine view ids slots 1 to 9, and mapBindings fills a 10-slot array whose slot 0 is
 * the root. The constructor passes the slots to the parent constructor. With no variables, the
 * remaining overrides only set, clear and read a single dirty flag under this object's lock.
 */
package in.zalsavio.smart_pen_writing.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.smart_pen_writing.R;

public class LayoutInvestigationWritingWidgetBindingImpl extends LayoutInvestigationWritingWidgetBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_layout, 1);
    sViewsWithIds.put(R.id.investigation_title_label, 2);
    sViewsWithIds.put(R.id.description_title_label, 3);
    sViewsWithIds.put(R.id.investigation_list_recycler_view, 4);
    sViewsWithIds.put(R.id.footer_button_bar, 5);
    sViewsWithIds.put(R.id.title_label, 6);
    sViewsWithIds.put(R.id.cancel_footer_button, 7);
    sViewsWithIds.put(R.id.button_divier, 8);
    sViewsWithIds.put(R.id.ok_footer_button, 9);
  }

  public LayoutInvestigationWritingWidgetBindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 10 is the root's slot 0 plus the nine table ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private LayoutInvestigationWritingWidgetBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Arguments follow the parent's alphabetical parameters. The first one passed is slot 8
    // (button_divier), and the eighth is slot 0, the root ConstraintLayout that becomes
    // rootLayout.
    super(bindingComponent, root, 0
        , (View) bindings[8]
        , (Button) bindings[7]
        , (TextView) bindings[3]
        , (ConstraintLayout) bindings[5]
        , (RecyclerView) bindings[4]
        , (TextView) bindings[2]
        , (Button) bindings[9]
        , (ConstraintLayout) bindings[0]
        , (TextView) bindings[6]
        , (ConstraintLayout) bindings[1]
        );
    // This relies on super having already assigned rootLayout from slot 0.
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
    // Every id is accepted as set, because this binding holds no variables.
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
   * All bits are set until the constructor's invalidateAll lowers the value to 0x1.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
