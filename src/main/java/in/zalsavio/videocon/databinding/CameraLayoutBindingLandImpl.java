/*
 * Binds the CameraLayoutBindingLandImpl variant of camera_layout. Views go into 23 slots through
 * this class's own id-to-slot table and are then passed to CameraLayoutBinding in field order. A
 * word of dirty bits, guarded by this object's lock, records what changed. setIsEditingModeEnabled
 * and invalidateAll set bits and request a rebind, and executeBindings then shows or hides the
 * button row, image button and record button as a group. Video edit mode, visibility and the view
 * model are held but never drive a view.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.zalsavio.videocon.R;

public class CameraLayoutBindingLandImpl extends CameraLayoutBinding {

    /**
     * Null because this layout has no included sub-layouts for mapBindings to bind.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Id-to-slot table for this variant. Unlike CameraLayoutBindingImpl, camera_switch_button
        // sits in slot 5 and camera_flash_button in slot 17; the constructor casts must follow the
        // same numbering.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.phr_frame_layout, 4);
        sViewsWithIds.put(R.id.camera_switch_button, 5);
        sViewsWithIds.put(R.id.timer_text, 6);
        sViewsWithIds.put(R.id.progress_bar_layout, 7);
        sViewsWithIds.put(R.id.progress_text, 8);
        sViewsWithIds.put(R.id.video_player_layout, 9);
        sViewsWithIds.put(R.id.video_player, 10);
        sViewsWithIds.put(R.id.image_capture_button, 11);
        sViewsWithIds.put(R.id.pause_video_button, 12);
        sViewsWithIds.put(R.id.play_video_button, 13);
        sViewsWithIds.put(R.id.camera_back_fab, 14);
        sViewsWithIds.put(R.id.camera_recycler_view, 15);
        sViewsWithIds.put(R.id.editor_layout, 16);
        sViewsWithIds.put(R.id.camera_flash_button, 17);
        sViewsWithIds.put(R.id.stop_video_button, 18);
        sViewsWithIds.put(R.id.prescription_toolbar, 19);
        sViewsWithIds.put(R.id.action_back, 20);
        sViewsWithIds.put(R.id.action_switch_camera, 21);
        sViewsWithIds.put(R.id.action_flash, 22);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public CameraLayoutBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for 23 slots (0 to 22). Slots 0 to 3 are filled without an id entry and
        // have their tags cleared below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private CameraLayoutBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 17 feeds cameraFlashButton and slot 5 feeds cameraSwitchButton, matching this
        // table. If the table were reused from the other variant, these two views would be bound
        // to the wrong fields.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[20]
            , (in.zalsavio.videocon.uicommon.widget.FlashSwitchView) bindings[22]
            , (android.widget.ImageButton) bindings[21]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[14]
            , (android.widget.LinearLayout) bindings[1]
            , (in.zalsavio.videocon.uicommon.widget.FlashSwitchView) bindings[17]
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.Button) bindings[11]
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ImageButton) bindings[13]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageButton) bindings[18]
            , (android.widget.Chronometer) bindings[6]
            , (android.widget.VideoView) bindings[10]
            , (android.widget.RelativeLayout) bindings[9]
            );
        // Once the tag-located views sit in their slots, their tags are set back to null.
        this.cameraButtonLayout.setTag(null);
        this.cameraImageButton.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recordVideoButton.setTag(null);
        // Stores the binding on root so a later bind on that view returns this instance.
        setRootTag(root);
        // Runs after the field initializer has set mDirtyFlags to all ones and narrows it to 0x10,
        // the full-refresh bit executeBindings checks.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs. Example: with 0x2 pending, the word becomes 0x10,
                // which still passes the 0x12 mask, so nothing is skipped.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any non-zero bit means executeBindings still has work; the lock matches the one the
        // setters use.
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
        if (24 == variableId) {
            setIsVideoEditMode((boolean) variable);
        }
        else if (23 == variableId) {
            setIsEditingModeEnabled((boolean) variable);
        }
        else if (63 == variableId) {
            setVisibility((boolean) variable);
        }
        else if (22 == variableId) {
            setHealthRecordViewModel((in.zalsavio.videocon.restclient.viewmodel.HealthRecordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the flag without marking anything dirty, so views are unaffected until some other
     * change triggers a pass, and even then this value is not read.
     */
    public void setIsVideoEditMode(boolean IsVideoEditMode) {
        this.mIsVideoEditMode = IsVideoEditMode;
    }
    public void setIsEditingModeEnabled(boolean IsEditingModeEnabled) {
        this.mIsEditingModeEnabled = IsEditingModeEnabled;
        synchronized(this) {
            // 0x2 is the editing-mode bit; executeBindings reacts to it through the 0x12 mask.
            mDirtyFlags |= 0x2L;
        }
        // Property id 23 matches the id setVariable uses for this variable, so observers and
        // dispatch agree.
        notifyPropertyChanged(23);
        // Defers work to the next binding pass; calling setIsEditingModeEnabled twice quickly
        // leaves only the last value applied.
        super.requestRebind();
    }
    /**
     * Held only; executeBindings never reads it.
     */
    public void setVisibility(boolean Visibility) {
        this.mVisibility = Visibility;
    }
    public void setHealthRecordViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.HealthRecordViewModel HealthRecordViewModel) {
        this.mHealthRecordViewModel = HealthRecordViewModel;
    }

    /**
     * Nothing here is observed, so every field change report returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied to a local and zeroed in one locked step, so bits set during the pass
        // wait for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isEditingModeEnabled = mIsEditingModeEnabled;
        int isEditingModeEnabledViewVISIBLEViewGONE = 0;

        // Entered when bit 0x2 (editing mode changed) or 0x10 (full refresh) is set. Example:
        // invalidateAll leaves 0x10, and 0x10 & 0x12 = 0x10, so visibility is applied.
        if ((dirtyFlags & 0x12L) != 0) {
            if ((dirtyFlags & 0x12L) != 0) {
                if (isEditingModeEnabled) {
                    dirtyFlags |= 0x40L;
                }
                else {
                    dirtyFlags |= 0x20L;
                }
            }

            // camera controls are hidden while editing
            isEditingModeEnabledViewVISIBLEViewGONE = ((isEditingModeEnabled) ? (View.GONE) : (View.VISIBLE));
        }
        // Editing mode true gives View.GONE, and false gives View.VISIBLE, for all three controls
        // at once, keeping them in step.
        if ((dirtyFlags & 0x12L) != 0) {
            this.cameraButtonLayout.setVisibility(isEditingModeEnabledViewVISIBLEViewGONE);
            this.cameraImageButton.setVisibility(isEditingModeEnabledViewVISIBLEViewGONE);
            this.recordVideoButton.setVisibility(isEditingModeEnabledViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
