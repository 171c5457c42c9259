/*
 * Binds the Sw600dpLand variant of the cancer list layout. Besides the grid, this layout has a
 * footer bar and a diagnose button, and the button receives the fragment's click listener.
 * setClickListener (also reached through setVariable) records the listener, raises dirty bit 0x1
 * and requests a rebind; invalidateAll raises bit 0x2. On the next executeBindings, either bit
 * causes the listener to be wrapped in a reusable OnClickListenerImpl and attached to the button.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import in.zalsavio.videocon.R;

public class DiagnosisCancerListFragmentBindingSw600dpLandImpl
        extends DiagnosisCancerListFragmentBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The grid goes to slot 2 and the footer bar to slot 3. The root (slot 0) and the diagnose
        // button (slot 1) have no entry here; mapBindings finds them through their view tags.
        sViewsWithIds.put(R.id.grid_view, 2);
        sViewsWithIds.put(R.id.allergy_footer_button_bar, 3);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private OnClickListenerImpl mClickListenerOnClickAndroidViewViewOnClickListener;

    public DiagnosisCancerListFragmentBindingSw600dpLandImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The count 4 gives slots 0 through 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DiagnosisCancerListFragmentBindingSw600dpLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.Button) bindings[1]
            , (android.widget.GridView) bindings[2]
            );
        // Clears the tag that was used to locate the button, now that the reference is held in
        // diagnoseButton.
        this.diagnoseButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setClickListener((in.zalsavio.videocon.ui.phr.DiagnosisCancerListFragment.ClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickListener(@androidx.annotation.Nullable in.zalsavio.videocon.ui.phr.DiagnosisCancerListFragment.ClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 0x1 tracks the listener. notifyPropertyChanged(8) reports the change under the
            // same id that setVariable accepts.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a copy of the flags and clears them under the lock, so a change made during
            // this pass sets a fresh bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once, so this whole pass uses a single listener value.
        in.zalsavio.videocon.ui.phr.DiagnosisCancerListFragment.ClickListener clickListener = mClickListener;
        android.view.View.OnClickListener clickListenerOnClickAndroidViewViewOnClickListener = null;

        // The mask 0x3 covers both the listener bit and the invalidation bit. For example,
        // invalidateAll alone (0x2 & 0x3 = 0x2) still reattaches the listener.
        if ((dirtyFlags & 0x3L) != 0) {


            // If the listener is null, the wrapper stays null, and the setOnClickListener call
            // below clears the button's listener.
            if (clickListener != null) {
                // read clickListener::onClick
                clickListenerOnClickAndroidViewViewOnClickListener = (((mClickListenerOnClickAndroidViewViewOnClickListener == null) ? (mClickListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClickListenerOnClickAndroidViewViewOnClickListener).setValue(clickListener));
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The same mask as above, so the listener is attached whenever it was recomputed.
            this.diagnoseButton.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds the fragment listener. One instance is reused across passes, and setValue
         * overwrites this field each time.
         */
        private in.zalsavio.videocon.ui.phr.DiagnosisCancerListFragment.ClickListener value;
        /**
         * Returns null for a null value, so callers get no View.OnClickListener instead of a
         * wrapper around nothing.
         */
        public OnClickListenerImpl setValue(in.zalsavio.videocon.ui.phr.DiagnosisCancerListFragment.ClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the button's click and its View to the fragment's ClickListener.
            this.value.onClick(arg0); 
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
