package in.zalsavio.videocon.databinding;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
@SuppressWarnings("unchecked")
public class FragmentCameraAttachmentEditBindingImpl extends FragmentCameraAttachmentEditBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.action_back, 5);
        sViewsWithIds.put(R.id.action_cancel, 6);
        sViewsWithIds.put(R.id.action_send, 7);
        sViewsWithIds.put(R.id.attachment_list_recycler_view, 8);
        sViewsWithIds.put(R.id.comment_edit_field, 9);
        sViewsWithIds.put(R.id.edit_text_scroll_view, 10);
        sViewsWithIds.put(R.id.editor_image, 11);
        sViewsWithIds.put(R.id.editor_layout, 12);
        sViewsWithIds.put(R.id.play_video_button, 13);
        sViewsWithIds.put(R.id.prescription_toolbar, 14);
        sViewsWithIds.put(R.id.save, 15);
        sViewsWithIds.put(R.id.video_player, 16);
        sViewsWithIds.put(R.id.video_player_layout, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentCameraAttachmentEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentCameraAttachmentEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageButton) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (in.zalsavio.videocon.uicommon.widget.EditText) bindings[9]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ScrollView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.ImageButton) bindings[13]
            , (android.view.View) bindings[14]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[4]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[15]
            , (android.widget.VideoView) bindings[16]
            , (android.widget.RelativeLayout) bindings[17]
            );
        this.cropButton.setTag(null);
        this.delete.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rotateLeftButton.setTag(null);
        this.rotateRightButton.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        if (BR.visibility == variableId) {
            setVisibility((java.lang.Boolean) variable);
        }
        else if (BR.isEditingModeEnabled == variableId) {
            setIsEditingModeEnabled((java.lang.Boolean) variable);
        }
        else if (BR.isVideoEditMode == variableId) {
            setIsVideoEditMode((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVisibility(boolean Visibility) {
        this.mVisibility = Visibility;
    }

    public void setIsEditingModeEnabled(boolean IsEditingModeEnabled) {
        this.mIsEditingModeEnabled = IsEditingModeEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isEditingModeEnabled);
        super.requestRebind();
    }

    public void setIsVideoEditMode(boolean IsVideoEditMode) {
        this.mIsVideoEditMode = IsVideoEditMode;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isVideoEditMode);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isEditingModeEnabled = mIsEditingModeEnabled;
        boolean isVideoEditMode = mIsVideoEditMode;
        int isEditingModeEnabledViewVISIBLEViewGONE = 0;
        int isEditingModeEnabledIsVideoEditModeViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0xeL) != 0) {
                isEditingModeEnabledViewVISIBLEViewGONE = ((isEditingModeEnabled) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                isEditingModeEnabledIsVideoEditModeViewVISIBLEViewGONE = ((isEditingModeEnabled && !isVideoEditMode) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0xaL) != 0) {
            // api target 1

            this.delete.setVisibility(isEditingModeEnabledViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // api target 1

            this.cropButton.setVisibility(isEditingModeEnabledIsVideoEditModeViewVISIBLEViewGONE);
            this.rotateLeftButton.setVisibility(isEditingModeEnabledIsVideoEditModeViewVISIBLEViewGONE);
            this.rotateRightButton.setVisibility(isEditingModeEnabledIsVideoEditModeViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): visibility
        flag 1 (0x2L): isEditingModeEnabled
        flag 2 (0x4L): isVideoEditMode
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
