/*
 * Resolves the views of the attachment layout from an inflated root and tracks whether a rebind is
 * pending. The static table maps each view id to a slot in the array that mapBindings fills. Slot
 * 0 is the root, and the private constructor casts each slot into the superclass's parameter
 * order. Since this layout has no variables or observed fields, a binding pass only clears the
 * dirty flag.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public class LayoutEncounterRecordAttachmentBindingImpl extends LayoutEncounterRecordAttachmentBinding {

    /**
     * There are no included layouts here, so mapBindings gets a null include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots run from 1 to 17; slot 0 is kept for the root, which is why mapBindings is asked
        // for 18 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.error_label, 1);
        sViewsWithIds.put(R.id.previous_button, 2);
        sViewsWithIds.put(R.id.next_button, 3);
        sViewsWithIds.put(R.id.image_layout, 4);
        sViewsWithIds.put(R.id.image_progress_bar, 5);
        sViewsWithIds.put(R.id.image_view, 6);
        sViewsWithIds.put(R.id.video_layout, 7);
        sViewsWithIds.put(R.id.video_progress_bar, 8);
        sViewsWithIds.put(R.id.video_player, 9);
        sViewsWithIds.put(R.id.audio_layout, 10);
        sViewsWithIds.put(R.id.audio_progress_bar, 11);
        sViewsWithIds.put(R.id.audio_progress_label, 12);
        sViewsWithIds.put(R.id.audio_visualizer_view, 13);
        sViewsWithIds.put(R.id.auto_scroll_up_indicator, 14);
        sViewsWithIds.put(R.id.auto_scroll_down_indicator, 15);
        sViewsWithIds.put(R.id.pdf_form_scroll_view, 16);
        sViewsWithIds.put(R.id.pdf_view, 17);
    }

    public LayoutEncounterRecordAttachmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects every view with an id in one pass over the hierarchy before any field is
        // assigned.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private LayoutEncounterRecordAttachmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields. The arguments follow the superclass order, not slot order:
        // the down indicator comes from slot 15 before the up indicator from slot 14, and the
        // previous button from slot 2 comes after the next button from slot 3.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (in.zalsavio.videocon.uicommon.widget.visualizer.LineVisualizer) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (android.widget.TextView) bindings[1]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ProgressBar) bindings[5]
            , (in.zalsavio.smart_pen_writing.uicommon.widget.attachmentmarker.ImageMarkerView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[16]
            , (in.zalsavio.smart_pen_writing.uicommon.AttachmentPdfFormView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.VideoView) bindings[9]
            , (android.widget.ProgressBar) bindings[8]
            );
        this.attachmentViewLayout.setTag(null);
        // Records this binding on the root view, after the root's own tag is cleared.
        setRootTag(root);
        // Marks everything dirty and requests the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag used. Setting it under the lock keeps hasPendingBindings
                // consistent with executeBindings on other threads.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // No variable is stored, whatever the id.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, there is never a change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No views are updated; resetting the flags to 0 is all that ends the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
