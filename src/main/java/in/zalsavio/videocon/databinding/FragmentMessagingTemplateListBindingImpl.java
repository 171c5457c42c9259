/*
 * Implements the messaging template list binding: it finds views by id and runs a rebind cycle
 * that has no expressions to evaluate. The constructor fills a four-slot array from the tree,
 * passes the views to the parent in its argument order, clears the container's tag, tags the root
 * and marks the binding dirty. The dirty word is then read and written only under this object's
 * lock by invalidateAll, hasPendingBindings and executeBindings.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.zalsavio.videocon.R;

public class FragmentMessagingTemplateListBindingImpl extends FragmentMessagingTemplateListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is kept for the root, so the three ids with a public field take slots 1 to 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view_templates, 1);
        sViewsWithIds.put(R.id.label_error_message, 2);
        sViewsWithIds.put(R.id.add_button, 3);
    }

    public FragmentMessagingTemplateListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus the three ids above; the root lands in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentMessagingTemplateListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.FrameLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // The container is the root (slot 0), so its layout tag is cleared before setRootTag
        // stores this binding on the root view.
        this.messagingTemplatesContainer.setTag(null);
        setRootTag(root);
        // mDirtyFlags was set to all ones once super returned; this call replaces that with 0x2
        // and asks for the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a rebind is still owed; executeBindings is the only place that
            // writes 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 62 is the id of the viewModel variable
        if (62 == variableId) {
            // A null variable is accepted and stored; an object of another type fails with
            // ClassCastException.
            setViewModel((in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel ViewModel) {
        // Only stores the reference; it sets no flag and requests no rebind, since executeBindings
        // reads nothing from it.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so nothing is observed and there is no change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so the pass only clears the flags until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
