/*
 * Binds an AdvertisementViewModel and a click listener to the advertisement views through a bit
 * mask of pending changes. Each setter records a dirty bit and requests a rebind: 0x2 for the
 * listener, 0x4 for the view model, and 0x8 from invalidateAll. executeBindings later takes and
 * clears the mask, then updates only the views whose bits are set. The view model supplies an
 * image URL, a footer background colour, a foreground colour and two visibility flags. The
 * listener is wrapped in one reused OnClickListenerImpl that four clickable views share.
 */
package in.zalsavio.videocon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public class FragmentAdvertisementBindingImpl extends FragmentAdvertisementBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps label_timer's id to slot 8 of the nine-slot array that mapBindings fills, which is
        // the slot the constructor reads labelTimer from.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.label_timer, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * A plain View whose visibility needs both isVisible(1) and isVisible(2), and whose background
     * takes the foreground colour.
     */
    @NonNull
    private final android.view.View mboundView6;
    // variables
    @Nullable
    private OnClickListenerImpl mClickListenerOnClickAndroidViewViewOnClickListener;

    public FragmentAdvertisementBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns the nine views by slot; the private constructor
        // casts each one to its declared type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentAdvertisementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: container is 1, advertisementView 2,
        // colseButton 3, footerButtonBar 4, moreButton 5, imInterestedButton 7 and labelTimer 8.
        // Any layout change that moves views must keep these casts in step.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.Button) bindings[5]
            );
        // Clears the tags of the views taken from the bindings array; labelTimer, located through
        // sViewsWithIds, is left untouched.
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
        // Schedules the first full bind, so the views reflect the initial null variables without
        // waiting for a setter.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask rather than ORing into it. 0x8 alone reaches everything,
                // because every branch in executeBindings tests 0xa or 0xc and both include 0x8.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do; it clears the mask when it
            // runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches on the variable id: 1 goes to setAdvertisement, 8 to setClickListener and 62
        // to setViewModel. Any other id returns false and changes nothing. A value of the wrong
        // type throws ClassCastException at the cast.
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
        // Only stores the value for getAdvertisement; no dirty bit is set and no rebind is
        // requested.
        this.mAdvertisement = Advertisement;
    }
    public void setClickListener(@Nullable in.zalsavio.videocon.uicommon.AdvertisementFragment.ClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 0x2 selects the listener branches, tested with mask 0xa. It is ORed in so that a
            // pending view-model change is not lost.
            mDirtyFlags |= 0x2L;
        }
        // Notifies property observers with id 8, the same id setVariable routes to this setter,
        // before the rebind is scheduled.
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public void setViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.AdvertisementViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 selects every view-model branch, tested with mask 0xc.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base was given a watched-field count of 0, so no field change can dirty this
        // binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the mask under the lock. A setter that runs during this pass marks
            // a fresh bit and gets another pass instead of being lost.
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

                // With a null listener the local stays null, and the later setOnClickListener
                // calls clear the handlers on all four views.
                if (clickListener != null) {
                    // read clickListener::onClick
                    if (mClickListenerOnClickAndroidViewViewOnClickListener == null) {
                        mClickListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // setValue returns the same wrapper, so only its target changes; views already
                    // holding the wrapper start calling the new listener.
                    clickListenerClickAndroidViewViewOnClickListener = mClickListenerOnClickAndroidViewViewOnClickListener.setValue(clickListener);
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {



                    // A null view model leaves both flags false and the URL and colours null. In
                    // that case imInterestedButton, moreButton and mboundView6 all become GONE,
                    // and the adapters receive null.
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
            // Example: isVisible(1) true and isVisible(2) false give moreButton VISIBLE and
            // imInterestedButton GONE.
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
                // mboundView6 shows only when both flags hold; with the example above it is GONE.
                viewModelIsVisibleInt1AndInt2BooleanViewVi = ((viewModelIsVisibleInt1AndInt2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0xaL) != 0) {

            // All four views receive the same handler. The listener gets the clicked View as its
            // argument, which is how it can tell the clicks apart.
            this.colseButton.setOnClickListener(clickListenerClickAndroidViewViewOnClickListener);
            this.container.setOnClickListener(clickListenerClickAndroidViewViewOnClickListener);
            this.imInterestedButton.setOnClickListener(clickListenerClickAndroidViewViewOnClickListener);
            this.moreButton.setOnClickListener(clickListenerClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Every view-model-driven value is reapplied together whenever bit 0x4 or 0x8 is set,
            // even if only one value changed.
            in.zalsavio.videocon.util.BindingAdapter.setImageUrl(this.advertisementView, viewModelContentUrl);
            in.zalsavio.videocon.util.BindingAdapter.setBackgroundColor(this.footerButtonBar, viewModelBackgroundColor);
            this.imInterestedButton.setVisibility(viewModelIsVisibleInt2BooleanViewVi);
            in.zalsavio.videocon.util.BindingAdapter.setForegroundColor(this.imInterestedButton, viewModelForegroundColor);
            this.mboundView6.setVisibility(viewModelIsVisibleInt1AndInt2BooleanViewVi);
            // mboundView6 takes the foreground colour as its background, the same colour passed to
            // the two buttons' setForegroundColor.
            in.zalsavio.videocon.util.BindingAdapter.setBackgroundColor(this.mboundView6, viewModelForegroundColor);
            this.moreButton.setVisibility(viewModelIsVisibleInt1BooleanViewVi);
            in.zalsavio.videocon.util.BindingAdapter.setForegroundColor(this.moreButton, viewModelForegroundColor);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private in.zalsavio.videocon.uicommon.AdvertisementFragment.ClickListener value;
        /**
         * Returns null for a null value, so the caller can pass the result straight to
         * setOnClickListener and clear the handler.
         */
        public OnClickListenerImpl setValue(in.zalsavio.videocon.uicommon.AdvertisementFragment.ClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Assumes value is non-null; executeBindings attaches this object only after setValue
            // received a non-null listener.
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
