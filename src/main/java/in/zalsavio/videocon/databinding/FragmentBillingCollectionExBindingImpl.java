/*
 * Binds the billing collection layout's eight id-bearing views to the typed fields of its abstract
 * parent, and keeps the dirty flag the binding framework checks before it rebinds. The static id
 * table tells mapBindings which slot each view lands in. The private constructor casts those slots
 * into the parent's fields and then marks everything dirty, so a first rebind is scheduled. The
 * layout has no variables and no observed fields, so executeBindings only clears the flag.
 */
package in.zalsavio.videocon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public class FragmentBillingCollectionExBindingImpl extends FragmentBillingCollectionExBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the ids
     * use slots 1 to 8 and mapBindings is sized 9.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.card_doctor_selector, 1);
        sViewsWithIds.put(R.id.card_patient_selector, 2);
        sViewsWithIds.put(R.id.card_collection_ex_info, 3);
        sViewsWithIds.put(R.id.billing_collection_bottom_bar, 4);
        sViewsWithIds.put(R.id.gdl_pane_splitter, 5);
        sViewsWithIds.put(R.id.divider_view_one, 6);
        sViewsWithIds.put(R.id.grid_payment_modes, 7);
        sViewsWithIds.put(R.id.recycler_view_payments, 8);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentBillingCollectionExBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentBillingCollectionExBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order, not slot order, so slot 4, the bottom
        // bar, goes first. A slot or cast that disagrees with the table above throws a
        // ClassCastException or fills the wrong field.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (android.widget.GridView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root has no entry in the id table, so it is kept here from slot 0. Its tag is
        // cleared before setRootTag ties the root to this binding.
        this.mboundView0.setTag(null);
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
