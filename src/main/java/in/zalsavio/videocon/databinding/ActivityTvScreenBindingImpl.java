/*
 * Concrete binding for activity_tv_screen. It locates twelve views, stores a TvScreenViewModel,
 * and keeps a flags word that decides whether a rebind is pending. Views reach the parent fields
 * through a slot array filled by mapBindings. setVariable routes the model's variable id to
 * setTvScreenViewModel. No view reads the model, so executeBindings only clears the flags.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityTvScreenBindingImpl extends ActivityTvScreenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to a slot in the bindings array. Slot 0 is not listed; the constructor
        // reads the root from it as tvContainer.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(in.zalsavio.videocon.R.id.video_player_overflow_menu, 1);
        sViewsWithIds.put(in.zalsavio.videocon.R.id.message_label_container, 2);
        sViewsWithIds.put(in.zalsavio.videocon.R.id.queue_container, 3);
        sViewsWithIds.put(in.zalsavio.videocon.R.id.queue_holder, 4);
        sViewsWithIds.put(in.zalsavio.videocon.R.id.error_label_container, 5);
        sViewsWithIds.put(in.zalsavio.videocon.R.id.error_message_title_label, 6);
        sViewsWithIds.put(in.zalsavio.videocon.R.id.error_message_content_label, 7);
        sViewsWithIds.put(in.zalsavio.videocon.R.id.video_player_container, 8);
        sViewsWithIds.put(in.zalsavio.videocon.R.id.notified_next_container, 9);
        sViewsWithIds.put(in.zalsavio.videocon.R.id.label_error_message, 10);
        sViewsWithIds.put(in.zalsavio.videocon.R.id.video_player, 11);
    }

    public ActivityTvScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array length, holding slots 0 through 11. It must be larger than the highest
        // mapped index, 11, for video_player.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityTvScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument casts the slot recorded above. For example, video_player_overflow_menu was
        // put at 1, so bindings[1] becomes videoPlayerOverflowMenu. A mismatched index throws
        // ClassCastException or binds the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.VideoView) bindings[11]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.ImageButton) bindings[1]
            );
        // Removes the marker tag from the root, then stores this binding on the root so a later
        // bind on the same view can find it.
        this.tvContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is the bit named in the mapping below. Any nonzero value keeps
                // hasPendingBindings true until executeBindings clears it.
                mDirtyFlags = 0x2L;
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
        // Starts as accepted and is flipped to false for any id other than 54. The false result
        // tells the caller this layout has no such variable.
        boolean variableSet = true;
        // 54 is the generated id of the tvScreenViewModel variable
        if (54 == variableId) {
            // A variable that is not a TvScreenViewModel throws ClassCastException here. Null
            // passes the cast and clears the model.
            setTvScreenViewModel((in.zalsavio.videocon.restclient.viewmodel.TvScreenViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTvScreenViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.TvScreenViewModel TvScreenViewModel) {
        // Only stores the model: it sets no flag and requests no rebind, since executeBindings
        // writes nothing from it.
        this.mTvScreenViewModel = TvScreenViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // A rebind just resets the flags to zero, which makes hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): null
    flag mapping end*/
}
