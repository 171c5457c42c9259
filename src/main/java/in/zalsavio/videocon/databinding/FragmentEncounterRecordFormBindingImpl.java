/*
 * Fills the encounter-record form binding from an inflated tree that contains one included
 * attachment layout. mapBindings uses sIncludes to create the included binding in slot 1, and
 * sViewsWithIds to place the other views with ids in slots 2 to 7; the root is slot 0. The
 * included binding is registered as local field 0, so its changes set dirty bit 0x1.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each also act on that
 * included binding.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public class FragmentEncounterRecordFormBindingImpl extends FragmentEncounterRecordFormBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 8 slots: the root, the include, and six views with ids (slots 2 to 7).
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The root (slot 0) contains the layout_encounter_record_attachment include, and its
        // binding is stored in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"layout_encounter_record_attachment"},
            new int[] {1},
            new int[] {R.layout.layout_encounter_record_attachment});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.message_label, 2);
        sViewsWithIds.put(R.id.form_view, 3);
        sViewsWithIds.put(R.id.next_record_button, 4);
        sViewsWithIds.put(R.id.previous_record_button, 5);
        sViewsWithIds.put(R.id.footer_button_bar, 6);
        sViewsWithIds.put(R.id.form_message_label, 7);
    }

    public FragmentEncounterRecordFormBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentEncounterRecordFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count 1 reserves the observer slot for the included binding.
        // recordEditorLayout gets slot 0, which is the root itself.
        super(bindingComponent, root, 1
            , (in.zalsavio.videocon.databinding.LayoutEncounterRecordAttachmentBinding) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (in.zalsavio.smart_pen_writing.uicommon.StylusPdfFormView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Registers the included binding so that changes to it reach onFieldChange as local field
        // 0.
        setContainedBinding(this.attachmentViewLayout);
        // Clears the layout tag that mapBindings used to find the root.
        this.recordEditorLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2; bit 0x1 is set by changes reported from the included binding.
                mDirtyFlags = 0x2L;
        }
        // Invalidates the included binding as well, so a full rebind covers it.
        attachmentViewLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, even when this binding's
        // own flags are zero.
        if (attachmentViewLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding uses the same lifecycle owner as this one.
        attachmentViewLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only registered field; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeAttachmentViewLayout((in.zalsavio.videocon.databinding.LayoutEncounterRecordAttachmentBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAttachmentViewLayout(in.zalsavio.videocon.databinding.LayoutEncounterRecordAttachmentBinding AttachmentViewLayout, int fieldId) {
        switch (fieldId) {
            // 0 stands for any change of the included binding
            case 0: {
                synchronized(this) {
                        // OR keeps bit 0x2 set if a full rebind is already pending.
                        mDirtyFlags |= 0x1L;
                }
                // Returning true tells the base class to request a rebind.
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the included binding runs, so a change during that pass
            // marks this binding dirty again.
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending bindings within this same pass.
        executeBindingsOn(attachmentViewLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
