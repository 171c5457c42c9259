/*
 * Binds an AdvertisementViewModel and a click listener to the views of the same advertisement
 * layout, with logic identical to FragmentAdvertisementBindingImpl. Setters OR in a dirty bit (0x2
 * for the listener, 0x4 for the view model) and request a rebind, while invalidateAll sets 0x8.
 * executeBindings clears the mask, rebuilds the shared click wrapper, and pushes the image URL,
 * colours and visibility flags to the views. Any change to one of the two classes has to be
 * matched in the other, since both extend the same base and fill the same fields.
 */
package in.zalsavio.videocon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public class FragmentAdvertisementBindingSw600dpImpl extends FragmentAdvertisementBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // labelTimer is looked up by id into slot 8 of the nine-slot array, the slot the
        // constructor reads it from.
        sViewsWithIds.put(R.id.label_timer, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * A plain View shown only when both visibility flags hold, with the foreground colour as its
     * background.
     */
    @NonNull
    private final android.view.View mboundView6;
    // variables
    @Nullable
    private OnClickListenerImpl mClickListenerOnClickAndroidViewViewOnClickListener;

    public FragmentAdvertisementBindingSw600dpImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the nine views by slot in a single pass over root, then hands them to the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentAdvertisementBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map as container 1, advertisementView 2, colseButton 3, footerButtonBar 4,
        // moreButton 5, imInterestedButton 7 and labelTimer 8; the casts must track the layout.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.Button) bindings[5]
            );
        // Clears tags on every view taken from the bindings array except labelTimer, which was
        // found by id.
        this.advertisementView.setTag(null);
        this.colseButton.setTag(null);
        this.container.setTag(null);
        this.footerButtonBar.setTag(null);
        this.imInterestedButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        this.moreButton.setTag(null);
        setRootTag(root);
        // Forces the first complete bind so the views match the initial null variables.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x8 suffices, because both branch masks, 0xa and 0xc, contain it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work exists while any bit remains; executeBindings resets the mask to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 1, 8 and 62 route to setAdvertisement, setClickListener and setViewModel. Other ids
        // return false with no effect, and a mistyped value fails at the cast.
        if (1 == variableId) {
            setAdvertisement((in.zalsavio.videocon.restclient.model.Advertisement) variable);
        }
        else if (8 == variableId) {
            setClickListener((in.zalsavio.videocon.uicommon.AdvertisementFragment.ClickListener) variable);
        }
        else if (62 == variableId) {
            setViewModel((in.zalsavio.videocon.restclient.viewmodel.AdvertisementViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAdvertisement(@Nullable in.zalsavio.videocon.restclient.model.Advertisement Advertisement) {
        // Stores the value for getAdvertisement without marking anything dirty or scheduling a
        // rebind.
        this.mAdvertisement = Advertisement;
    }
    public void setClickListener(@Nullable in.zalsavio.videocon.uicommon.AdvertisementFragment.ClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // ORed in so that an already-pending view-model bit (0x4) survives alongside the
            // listener bit.
            mDirtyFlags |= 0x2L;
        }
        // Fires the property-change notification for id 8 before scheduling the rebind.
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public void setViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.AdvertisementViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The view-model bit drives every branch tested with mask 0xc.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this always reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen under one lock, so a concurrent setter's bit lands in the
            // next pass rather than being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelContentUrl = null;
        in.zalsavio.videocon.uicommon.AdvertisementFragment.ClickListener clickListener = mClickListener;
        in.zalsavio.videocon.restclient.viewmodel.AdvertisementViewModel viewModel = mViewModel;
        java.lang.String viewModelForegroundColor = null;
        OnClickListenerImpl clickListenerClickAndroidViewViewOnClickListener = null;
        int viewModelIsVisibleInt2BooleanViewVi = 0;
        java.lang.String viewModelBackgroundColor = null;
        boolean viewModelIsVisibleInt2 = false;
        int viewModelIsVisibleInt1BooleanViewVi = 0;
        boolean viewModelIsVisibleInt1 = false;
        int viewModelIsVisibleInt1AndInt2BooleanViewVi = 0;

        if ((dirtyFlags & 0xaL) != 0) {

                // A null listener leaves the local null, which later removes the click handlers
                // from all four views.
                if (clickListener != null) {
                    // read clickListener::onClick
                    if (mClickListenerOnClickAndroidViewViewOnClickListener == null) {
                        mClickListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // Reuses the wrapper and swaps its target, so views already holding it reach
                    // the new listener.
                    clickListenerClickAndroidViewViewOnClickListener = mClickListenerOnClickAndroidViewViewOnClickListener.setValue(clickListener);
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {



                    // Without a view model both flags stay false, so imInterestedButton,
                    // moreButton and mboundView6 all end up GONE and the adapters get null
                    // strings.
                    if (viewModel != null) {
                        // read viewModel.isVisible(2)
                        viewModelIsVisibleInt2 = viewModel.isVisible(2);
                        // read viewModel.foregroundColor
                        viewModelForegroundColor = viewModel.getForegroundColor();
                        // read viewModel.contentUrl
                        viewModelContentUrl = viewModel.getContentUrl();
                        // read viewModel.isVisible(1)
                        viewModelIsVisibleInt1 = viewModel.isVisible(1);
                        // read viewModel.backgroundColor
                        viewModelBackgroundColor = viewModel.getBackgroundColor();
                    }


                if((dirtyFlags & 0xcL) != 0) {
                    if(viewModelIsVisibleInt2) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0xcL) != 0) {
                    if(viewModelIsVisibleInt1) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x400L;
                    }
                }
            // Example: isVisible(2) true and isVisible(1) false make imInterestedButton VISIBLE
            // and moreButton GONE.
            viewModelIsVisibleInt2BooleanViewVi = ((viewModelIsVisibleInt2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            viewModelIsVisibleInt1BooleanViewVi = ((viewModelIsVisibleInt1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {
                // read viewModel.isVisible(1) ? viewModel.isVisible(2) : false
                boolean viewModelIsVisibleInt1AndInt2 = ((viewModelIsVisibleInt1) ? (viewModelIsVisibleInt2) : (false));

                if(viewModelIsVisibleInt1AndInt2) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
                // Both flags must be true for mboundView6 to be VISIBLE; in the example above it
                // is GONE.
                viewModelIsVisibleInt1AndInt2BooleanViewVi = ((viewModelIsVisibleInt1AndInt2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0xaL) != 0) {

            // colseButton, container, imInterestedButton and moreButton all share one handler,
            // which receives the clicked View.
            this.colseButton.setOnClickListener(clickListenerClickAndroidViewViewOnClickListener);
            this.container.setOnClickListener(clickListenerClickAndroidViewViewOnClickListener);
            this.imInterestedButton.setOnClickListener(clickListenerClickAndroidViewViewOnClickListener);
            this.moreButton.setOnClickListener(clickListenerClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // All view-model values are reapplied together on bit 0x4 or 0x8, even when only one
            // changed.
            in.zalsavio.videocon.util.BindingAdapter.setImageUrl(this.advertisementView, viewModelContentUrl);
            in.zalsavio.videocon.util.BindingAdapter.setBackgroundColor(this.footerButtonBar, viewModelBackgroundColor);
            this.imInterestedButton.setVisibility(viewModelIsVisibleInt2BooleanViewVi);
            in.zalsavio.videocon.util.BindingAdapter.setForegroundColor(this.imInterestedButton, viewModelForegroundColor);
            this.mboundView6.setVisibility(viewModelIsVisibleInt1AndInt2BooleanViewVi);
            // mboundView6's background uses the foreground colour, the same value given to both
            // buttons.
            in.zalsavio.videocon.util.BindingAdapter.setBackgroundColor(this.mboundView6, viewModelForegroundColor);
            this.moreButton.setVisibility(viewModelIsVisibleInt1BooleanViewVi);
            in.zalsavio.videocon.util.BindingAdapter.setForegroundColor(this.moreButton, viewModelForegroundColor);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private in.zalsavio.videocon.uicommon.AdvertisementFragment.ClickListener value;
        public OnClickListenerImpl setValue(in.zalsavio.videocon.uicommon.AdvertisementFragment.ClickListener value) {
            this.value = value;
            // A null target yields null, which lets the caller pass the result straight to
            // setOnClickListener and clear the handler.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Relies on a non-null target; the wrapper is attached to views only after a non-null
            // listener was set.
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
