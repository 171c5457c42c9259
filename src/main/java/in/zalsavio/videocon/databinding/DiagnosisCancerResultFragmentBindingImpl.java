/*
 * Binds the cancer result screen, where only the save button is wired: it gets a shared wrapper
 * around the ClickListener whenever the listener is set or everything is invalidated.
 * setClickListener sets bit 0x1 and invalidateAll sets bit 0x2, each requesting a rebind;
 * executeBindings clears both and acts when either was set. The other views are only looked up and
 * never written.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public class DiagnosisCancerResultFragmentBindingImpl extends DiagnosisCancerResultFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Four views found by id take slots 2 to 5; slot 0 is the root container and slot 1 the
        // save button, the two views whose tags are cleared below.
        sViewsWithIds.put(R.id.user_name_age, 2);
        sViewsWithIds.put(R.id.screening_sections, 3);
        sViewsWithIds.put(R.id.severity, 4);
        sViewsWithIds.put(R.id.allergy_footer_button_bar, 5);
    }
    /**
     * Wrapper reused across passes; null until the first pass with a listener.
     */
    private OnClickListenerImpl mClickListenerOnClickAndroidViewViewOnClickListener;

    public DiagnosisCancerResultFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots in all, 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DiagnosisCancerResultFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields; the order of the casts must match the parent constructor's
        // parameters.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.Button) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.saveButton.setTag(null);
        this.screeningResultContainer.setTag(null);
        // Ties the root to this binding; invalidateAll then schedules the first pass, which sets a
        // null save button listener if none has been set yet.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 lies within the 0x3 mask, so one pass also rewires the listener.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setClickListener((in.zalsavio.videocon.ui.phr.DiagnosisCancerResultFragment.ClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1, notifies under id 8 and requests a rebind.
     */
    public void setClickListener(@Nullable in.zalsavio.videocon.ui.phr.DiagnosisCancerResultFragment.ClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observed fields, so nothing here marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Take and clear under the lock so a setter racing with this pass triggers another one
        // instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        in.zalsavio.videocon.ui.phr.DiagnosisCancerResultFragment.ClickListener clickListener = mClickListener;
        android.view.View.OnClickListener androidViewViewOnClickListener = null;

        // 0x3 covers both bits. Example: setClickListener(null) leaves dirty at 0x1, the inner
        // null check fails, the local stays null and the save button loses its listener.
        if ((dirtyFlags & 0x3L) != 0) {
            if (clickListener != null) {
                // the listener wrapper is created once and reused
                if (mClickListenerOnClickAndroidViewViewOnClickListener == null) {
                    mClickListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                // Always returns the wrapper here, because the value was checked non-null above.
                androidViewViewOnClickListener = mClickListenerOnClickAndroidViewViewOnClickListener.setValue(clickListener);
            }

            this.saveButton.setOnClickListener(androidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Listener that onClick forwards to.
         */
        private in.zalsavio.videocon.ui.phr.DiagnosisCancerResultFragment.ClickListener value;
        public OnClickListenerImpl setValue(in.zalsavio.videocon.ui.phr.DiagnosisCancerResultFragment.ClickListener value) {
            this.value = value;
            // Null in, null out, so a missing listener clears the view's listener instead of
            // leaving a wrapper with no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Passes the clicked view through to the screen's listener.
            this.value.onClick(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
