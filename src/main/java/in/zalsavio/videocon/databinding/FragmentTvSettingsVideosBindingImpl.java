/*
 * Fills the video settings binding from an inflated view tree. The static id table assigns eleven
 * view ids to slots 1–11, and mapBindings collects the views into a twelve-entry array with the
 * root ScrollView at slot 0. The private constructor casts the slots into the superclass fields.
 * setVariable routes only id 55 to the TvSettingsViewModel setter. Pending-rebind state lives in
 * one dirty-flag long that is read and written under this object's lock.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.zalsavio.videocon.R;

public class FragmentTvSettingsVideosBindingImpl extends FragmentTvSettingsVideosBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.checkbox_play_videos, 1);
        sViewsWithIds.put(R.id.checkbox_show_appointment_update_popup, 2);
        sViewsWithIds.put(R.id.checkbox_show_next, 3);
        sViewsWithIds.put(R.id.field_video_directory_path, 4);
        sViewsWithIds.put(R.id.seekbar_queue_display_duration, 5);
        sViewsWithIds.put(R.id.label_queue_display_duration, 6);
        sViewsWithIds.put(R.id.checkbox_display_queue_on_video, 7);
        sViewsWithIds.put(R.id.seekbar_queue_on_video_display_interval, 8);
        sViewsWithIds.put(R.id.label_queue_on_video_display_interval, 9);
        sViewsWithIds.put(R.id.seekbar_queue_on_video_display_duration, 10);
        sViewsWithIds.put(R.id.label_queue_on_video_display_duration, 11);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentTvSettingsVideosBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: the root plus the eleven table entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentTvSettingsVideosBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are taken in the superclass parameter order, not numeric order. Slot 7
        // (checkbox_display_queue_on_video) comes first because its field sorts first, followed by
        // slots 1, 2 and 3. Adding a view means updating the id table, the slot count and this
        // list together.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.SeekBar) bindings[5]
            , (android.widget.SeekBar) bindings[10]
            , (android.widget.SeekBar) bindings[8]
            );
        // Slot 0 is the root; it has no entry in the id table and is kept privately rather than
        // exposed.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so it can later be looked up from that view.
        setRootTag(root);
        // Called last so that the pending flag is raised only after every view field has been
        // assigned.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than 55, so the caller can tell that this layout has no
        // such variable.
        boolean variableSet = true;
        if (55 == variableId) {
            setTvSettingsViewModel((in.zalsavio.videocon.restclient.viewmodel.TvSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTvSettingsViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.TvSettingsViewModel TvSettingsViewModel) {
        // Stores the model for getTvSettingsViewModel; executeBindings reads nothing from it.
        this.mTvSettingsViewModel = TvSettingsViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting to 0 is what makes hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
