/*
 * Concrete binding for the audio recorder dialog: it resolves the root LinearLayout and eleven
 * id-tagged widgets from the inflated view tree and hands them to the abstract parent. The layout
 * declares no variables and no observed fields, so binding work reduces to clearing a dirty flag.
 * mDirtyFlags is the only mutable state; it starts with every bit set, invalidateAll sets it to
 * one bit, hasPendingBindings reads it and executeBindings clears it, all while synchronized on
 * this.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public class FragmentAudioRecorderDialogBindingImpl extends FragmentAudioRecorderDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. For example, audio_delete_button goes
     * to slot 9, which the private constructor casts to ImageButton and passes as
     * audioDeleteButton; slot 0 is kept for the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.audio_timer_text, 1);
        sViewsWithIds.put(R.id.record_visualizer_view, 2);
        sViewsWithIds.put(R.id.play_visualizer_view, 3);
        sViewsWithIds.put(R.id.audio_record_button, 4);
        sViewsWithIds.put(R.id.audio_stop_button, 5);
        sViewsWithIds.put(R.id.audio_play_button, 6);
        sViewsWithIds.put(R.id.audio_pause_button, 7);
        sViewsWithIds.put(R.id.audio_skip_to_first_button, 8);
        sViewsWithIds.put(R.id.audio_delete_button, 9);
        sViewsWithIds.put(R.id.cancel_button, 10);
        sViewsWithIds.put(R.id.select_button, 11);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentAudioRecorderDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 12 covers the root in slot 0 plus the eleven id slots 1 through 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentAudioRecorderDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.Chronometer) bindings[1]
            , (android.widget.Button) bindings[10]
            , (in.zalsavio.videocon.uicommon.widget.RecordVisualizerView) bindings[3]
            , (in.zalsavio.videocon.uicommon.widget.RecordVisualizerView) bindings[2]
            , (android.widget.Button) bindings[11]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write in step with the reads in hasPendingBindings and the clear in
        // executeBindings.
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
        // There are no layout variables, so nothing is stored and true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing to bind, clearing the flags is the whole pass; hasPendingBindings then
        // returns false until invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
