/*
 * Concrete binding for activity_tv. It locates the layout's views in a hierarchy, passes them to
 * the parent constructor, and tracks pending work with a flags word. The layout binds no data, so
 * executeBindings pushes nothing into views and only clears the flags. invalidateAll sets a flag
 * and schedules a rebind. hasPendingBindings reports true from that point until executeBindings
 * has run.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityTvBindingImpl extends ActivityTvBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to a slot in the bindings array. Slot 0 is not listed, because the
        // constructor reads the root from it as tvContainer.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(in.zalsavio.videocon.R.id.menu_button, 1);
        sViewsWithIds.put(in.zalsavio.videocon.R.id.message_label_container, 2);
        sViewsWithIds.put(in.zalsavio.videocon.R.id.queue_container, 3);
        sViewsWithIds.put(in.zalsavio.videocon.R.id.queue_holder, 4);
        sViewsWithIds.put(in.zalsavio.videocon.R.id.error_label_container, 5);
        sViewsWithIds.put(in.zalsavio.videocon.R.id.error_message_title_label, 6);
        sViewsWithIds.put(in.zalsavio.videocon.R.id.error_message_content_label, 7);
        sViewsWithIds.put(in.zalsavio.videocon.R.id.media_container, 8);
        sViewsWithIds.put(in.zalsavio.videocon.R.id.notified_next_container, 9);
        sViewsWithIds.put(in.zalsavio.videocon.R.id.label_error_message, 10);
        sViewsWithIds.put(in.zalsavio.videocon.R.id.video_player, 11);
        sViewsWithIds.put(in.zalsavio.videocon.R.id.advertisement_banner_view, 12);
    }

    public ActivityTvBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the array length, covering slots 0 through 12. It must exceed the highest index in
        // sViewsWithIds, which is 12, for advertisement_banner_view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityTvBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads the slot recorded for that id; for example, menu_button was put at 1, so
        // bindings[1] becomes menuButton. A wrong index would throw ClassCastException or bind a
        // different view. The 0 means no observable fields are watched.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.VideoView) bindings[11]
            );
        // Clears the marker tag the root carried while its views were being located. setRootTag
        // then stores this binding on the root so a later bind on the same view can find it.
        this.tvContainer.setTag(null);
        setRootTag(root);
        // Flags everything and requests a rebind, so executeBindings runs once after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the single flag in the mapping below. Any nonzero value makes
                // hasPendingBindings return true until the next rebind.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to write into views, so a rebind only resets the flags to zero, and
            // hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
