/*
 * Binds the CameraLayoutBindingImpl variant of camera_layout. It collects every view into a slot
 * array, hands them to CameraLayoutBinding, and keeps a dirty-flag word that records which inputs
 * changed. Setting editing mode, or invalidating everything, sets bits and requests a rebind. When
 * the library later runs executeBindings, it takes the bits under lock and, if editing mode or a
 * full refresh is pending, shows or hides the button row, image button and record button together.
 * The other three variables are only stored, so changing them never touches a view.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.zalsavio.videocon.R;

public class CameraLayoutBindingImpl extends CameraLayoutBinding  {

    /**
     * No included layouts, so mapBindings has no nested bindings to build.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots in the 23-entry bindings array. Slots 0 to 3 have no id entry
        // here: mapBindings locates those four views another way, and the constructor clears their
        // tags afterwards.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.phr_frame_layout, 4);
        sViewsWithIds.put(R.id.camera_flash_button, 5);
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
        sViewsWithIds.put(R.id.camera_switch_button, 17);
        sViewsWithIds.put(R.id.stop_video_button, 18);
        sViewsWithIds.put(R.id.prescription_toolbar, 19);
        sViewsWithIds.put(R.id.action_back, 20);
        sViewsWithIds.put(R.id.action_switch_camera, 21);
        sViewsWithIds.put(R.id.action_flash, 22);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public CameraLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the slot count, covering slots 0 to 22 up to the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private CameraLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed fields. Each slot is cast to the type its field expects; in this
        // variant slot 5 becomes cameraFlashButton and slot 17 becomes cameraSwitchButton.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[20]
            , (in.zalsavio.videocon.uicommon.widget.FlashSwitchView) bindings[22]
            , (android.widget.ImageButton) bindings[21]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[14]
            , (android.widget.LinearLayout) bindings[1]
            , (in.zalsavio.videocon.uicommon.widget.FlashSwitchView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.ImageButton) bindings[17]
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
        // Resets the tags of the four views that were located without an id entry, once they have
        // been placed in their slots.
        this.cameraButtonLayout.setTag(null);
        this.cameraImageButton.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recordVideoButton.setTag(null);
        // Records this binding on the root view, so later bind calls on the same root can find it.
        setRootTag(root);
        // Sets the full-refresh bit 0x10, replacing the all-ones initial value of mDirtyFlags, so
        // the first executeBindings pass applies visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: a full refresh replaces any pending bits, and
                // 0x10 alone is enough to pass the 0x12 test in executeBindings.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the writers use, so a bit set on another thread is seen; any
        // non-zero word counts as pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by variable id: 24, 23, 63 and 22 select video edit mode, editing mode,
     * visibility and the view model. Any other id returns false, telling the caller this layout
     * has no such variable. Passing null for one of the three boolean ids fails on unboxing with a
     * NullPointerException.
     */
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
     * Stores the value only. No dirty bit is set and no rebind is requested, so no view reacts.
     */
    public void setIsVideoEditMode(boolean IsVideoEditMode) {
        this.mIsVideoEditMode = IsVideoEditMode;
    }
    public void setIsEditingModeEnabled(boolean IsEditingModeEnabled) {
        this.mIsEditingModeEnabled = IsEditingModeEnabled;
        synchronized(this) {
            // Bit 0x2 marks editing mode as changed; it is one half of the 0x12 mask tested in
            // executeBindings.
            mDirtyFlags |= 0x2L;
        }
        // Notifies property observers with id 23, the same id that setVariable routes to this
        // setter.
        notifyPropertyChanged(23);
        // Schedules executeBindings instead of running it now, so several setter calls made before
        // the next pass collapse into one.
        super.requestRebind();
    }
    /**
     * Stored only; in this variant the visibility variable affects no view.
     */
    public void setVisibility(boolean Visibility) {
        this.mVisibility = Visibility;
    }
    public void setHealthRecordViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.HealthRecordViewModel HealthRecordViewModel) {
        this.mHealthRecordViewModel = HealthRecordViewModel;
    }

    /**
     * No observable fields are registered, so no field change is ever handled.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock. A setter that runs after this point sets
        // fresh bits and requests another rebind, so its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isEditingModeEnabled = mIsEditingModeEnabled;
        int isEditingModeEnabledViewVISIBLEViewGONE = 0;

        // 0x12 combines editing-mode-changed (0x2) and full refresh (0x10); with neither bit set,
        // the views keep their current visibility.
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
        // Example: after setIsEditingModeEnabled(true) the flags are 0x2, 0x2 & 0x12 is non-zero,
        // and all three views get View.GONE. After setIsEditingModeEnabled(false) they get
        // View.VISIBLE.
        if ((dirtyFlags & 0x12L) != 0) {
            this.cameraButtonLayout.setVisibility(isEditingModeEnabledViewVISIBLEViewGONE);
            this.cameraImageButton.setVisibility(isEditingModeEnabledViewVISIBLEViewGONE);
            this.recordVideoButton.setVisibility(isEditingModeEnabledViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
