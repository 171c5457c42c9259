/*
 * Wires the image screen's clickable views to one fragment ClickListener. The constructor maps the
 * inflated views into the inherited fields and schedules a first bind. setClickListener marks bit
 * 0x1 and requests a rebind, invalidateAll sets bit 0x2, and executeBindings takes a snapshot of
 * the bits, clears them and applies the current listener, or null, to all four clickable views.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.ui.phr.DiagnosisCancerImageFragment;

public class DiagnosisCancerImageFragmentBindingImpl extends DiagnosisCancerImageFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // The grid and footer bar take slots 5 and 6 by id; slots 0 to 4 are the root and the four
        // clickable views located by binding tag.
        sViewsWithIds.put(R.id.image_grid_view, 5);
        sViewsWithIds.put(R.id.allergy_footer_button_bar, 6);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private OnClickListenerImpl mClickListenerOnClickAndroidViewViewOnClickListener;
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DiagnosisCancerImageFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A 7-entry array, slots 0 to 6, matching the slot numbers used in the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private DiagnosisCancerImageFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A view of a different type at any of these slots fails with ClassCastException at
        // construction.
        super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[6]
                , (android.widget.ImageButton) bindings[3]
                , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[1]
                , (android.widget.Button) bindings[2]
                , (android.widget.GridView) bindings[5]
                , (android.widget.Button) bindings[4]
        );
        // Only the tag-mapped views have their tags cleared; the grid and footer bar were found by
        // id and carry no binding tag.
        this.attachImageButton.setTag(null);
        this.cameraFab.setTag(null);
        this.cancelButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.saveButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 alone satisfies the 0x3 mask in executeBindings, so any pending listener bit
            // does not need to be kept.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 8 is known; any other id returns false and leaves the binding unchanged.
        if (8 == variableId) {
            setClickListener((DiagnosisCancerImageFragment.ClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickListener(@Nullable DiagnosisCancerImageFragment.ClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized (this) {
            // Example: after construction has bound once, a new listener leaves 0x1, and 0x1 & 0x3
            // is nonzero, so the next pass rewires all four views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so nothing triggers a rebind from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock, so that a setter call made during this pass schedules a
        // further pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DiagnosisCancerImageFragment.ClickListener clickListener = mClickListener;
        android.view.View.OnClickListener clickListenerOnClickAndroidViewViewOnClickListener = null;

        // 0x3 covers both the listener bit and invalidateAll; if the listener is null, the local
        // stays null.
        if ((dirtyFlags & 0x3L) != 0 && clickListener != null) {
            // the listener stub is created once and reused on later rebinds
            if (mClickListenerOnClickAndroidViewViewOnClickListener == null) {
                mClickListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
            }
            clickListenerOnClickAndroidViewViewOnClickListener = mClickListenerOnClickAndroidViewViewOnClickListener.setValue(clickListener);
        }
        // Runs even for a null listener, so clearing the listener removes the click handlers from
        // all four views.
        if ((dirtyFlags & 0x3L) != 0) {

            this.attachImageButton.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.cameraFab.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.cancelButton.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.saveButton.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Views hold this stub only after setValue has returned it for a non-null listener, so
         * onClick always has a target.
         */
        private DiagnosisCancerImageFragment.ClickListener value;
        public OnClickListenerImpl setValue(DiagnosisCancerImageFragment.ClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);        }
    }
}
