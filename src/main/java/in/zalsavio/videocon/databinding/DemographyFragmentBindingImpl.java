/*
 * Maps the inflated demography layout into fields, records changes as bits in mDirtyFlags and
 * pushes the click listener to the skip and update buttons during a rebind. Setters and change
 * callbacks only OR bits into the flags and request a rebind. executeBindings then takes and
 * clears the flags under the object lock and applies only the groups whose bits were set. The
 * included details binding is registered as a contained binding, so invalidation, pending-binding
 * checks, the lifecycle owner and binding passes are all forwarded to it.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.uicommon.DemographyFragment;

public class DemographyFragmentBindingImpl extends DemographyFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots match the array size passed to mapBindings; slot 1, the inner LinearLayout,
        // includes layout_demography_details, and that layout's binding lands at index 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"layout_demography_details"},
            new int[] {4},
            new int[] {R.layout.layout_demography_details});
        // Views that have ids but no binding expressions get fixed indexes 5 and 6 so mapBindings
        // can place them in the array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.text_view_error_message, 5);
        sViewsWithIds.put(R.id.footer_buttonbar, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    // listeners
    @Nullable
    private OnClickListenerImpl mClickListenerOnClickAndroidViewViewOnClickListener;

    public DemographyFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns an array of 7 entries, indexed by the
        // numbers in sIncludes, in sViewsWithIds and in the layout's tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DemographyFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves local field id 0 for the included binding, which
        // onFieldChange handles.
        super(bindingComponent, root, 1
            , (in.zalsavio.videocon.databinding.LayoutDemographyDetailsBinding) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[3]
            );
        // Registers the included binding as a child so that its changes and pending work are tied
        // to this binding.
        setContainedBinding(this.demographyDetailsContainer);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags removes the markers that mapBindings used to locate these views.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.skipButton.setTag(null);
        this.updateButton.setTag(null);
        // Ties this binding to the root view so a later bind call on the same view can find it.
        setRootTag(root);
        // Starts with a full refresh so the first binding pass applies the listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x4 forces a full pass, because executeBindings tests the mask 0x6, and
                // 0x4 & 0x6 is nonzero.
                mDirtyFlags = 0x4L;
        }
        demographyDetailsContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work exists if any of this binding's own bits are set or if the included binding
        // still has work of its own.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (demographyDetailsContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 8 is the click listener; any other id returns false so the caller knows
        // nothing was set.
        if (8 == variableId) {
            setClickListener((DemographyFragment.ClickListeners) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickListener(@Nullable DemographyFragment.ClickListeners ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 0x2 marks the listener as changed, which the 0x6 mask in executeBindings picks
            // up.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner so that both follow one lifecycle.
        demographyDetailsContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the included details binding, as registered through
                // setContainedBinding.
                return onChangeDemographyDetailsContainer((in.zalsavio.videocon.databinding.LayoutDemographyDetailsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDemographyDetailsContainer(in.zalsavio.videocon.databinding.LayoutDemographyDetailsBinding DemographyDetailsContainer, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 sets bit 0x1 and reports a change; any other id returns false, so no
            // rebind is triggered.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared under the lock, so a setter that runs during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DemographyFragment.ClickListeners clickListener = mClickListener;
        OnClickListenerImpl clickListenerOnClickAndroidViewViewOnClickListener = null;

        // This runs after a listener change (0x2) or a full refresh (0x4); for example, dirtyFlags
        // 0x1 alone gives 0x1 & 0x6 = 0 and skips it.
        if ((dirtyFlags & 0x6L) != 0) {
                if (clickListener != null) {
                    // read clickListener::onClick
                    clickListenerOnClickAndroidViewViewOnClickListener = mClickListenerOnClickAndroidViewViewOnClickListener;
                    if (clickListenerOnClickAndroidViewViewOnClickListener == null) {
                        clickListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                        mClickListenerOnClickAndroidViewViewOnClickListener = clickListenerOnClickAndroidViewViewOnClickListener;
                    }
                    clickListenerOnClickAndroidViewViewOnClickListener = clickListenerOnClickAndroidViewViewOnClickListener.setValue(clickListener);
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // When clickListener is null, the local stays null, and both buttons have their
            // listener removed.
            this.skipButton.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.updateButton.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
        }
        // The included layout's pending bindings run after this binding's own work.
        executeBindingsOn(demographyDetailsContainer);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The fragment listener that clicks are forwarded to; it is replaced on each pass by
         * setValue.
         */
        private DemographyFragment.ClickListeners value;
        public OnClickListenerImpl setValue(DemographyFragment.ClickListeners value) {
            this.value = value;
            // Returning null for a null value lets the caller pass the result straight to
            // setOnClickListener to clear it.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view through unchanged, so one listener can tell the skip button
            // from the update button.
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): demographyDetailsContainer
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
