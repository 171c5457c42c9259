/*
 * Concrete binding for the document-properties dialog that maps ten view ids to array slots, casts
 * each slot into the parent's typed fields, and keeps a dirty-flag long under this object's lock.
 * The layout has no variables or observed fields, so executeBindings only clears the flag.
 * hasPendingBindings reports whether that has happened since the last invalidateAll or since
 * construction.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public class DialogPhrAttachmentDocumentPropertiesBindingImpl extends DialogPhrAttachmentDocumentPropertiesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These slot numbers decide which array index each view lands in, and the constructor's casts
     * rely on them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.form_layout, 1);
        sViewsWithIds.put(R.id.practices_label, 2);
        sViewsWithIds.put(R.id.practices_spinner, 3);
        sViewsWithIds.put(R.id.document_class_label, 4);
        sViewsWithIds.put(R.id.document_class_spinner, 5);
        sViewsWithIds.put(R.id.document_type_label, 6);
        sViewsWithIds.put(R.id.document_type_spinner, 7);
        sViewsWithIds.put(R.id.footer_button_bar, 8);
        sViewsWithIds.put(R.id.cancel_button, 9);
        sViewsWithIds.put(R.id.attach_button, 10);
    }

    public DialogPhrAttachmentDocumentPropertiesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root at 0 and the ten ids above at 1 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private DialogPhrAttachmentDocumentPropertiesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order, not slot order: attachButton comes
        // first from slot 10, and rootLayout comes last from slot 0.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Spinner) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.Spinner) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Spinner) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // rootLayout is the root view, so clearing its tag removes the layout marker before
        // setRootTag stores this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that hasPendingBindings stays true until the first
        // executeBindings.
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
        // Nothing is observed, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing under the lock keeps this in step with invalidateAll and
            // hasPendingBindings, which use the same flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
