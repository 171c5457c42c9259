/*
 * Binds a layout of eight checkboxes, seven buttons and a title to a
 * DiagnosisCancerChangesViewModel and a DiagnosisCancerChangesFragment.ClickListener. The two
 * setters, or setVariable with ids 7 and 8, store an object, raise a dirty bit and request a
 * rebind. executeBindings later takes and clears those bits under the instance lock and refreshes
 * only the parts whose bits are set. The view model drives the checked states and the title text,
 * while the listener is wrapped in one reusable OnClickListenerImpl that is attached to all
 * fifteen clickable views.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import in.zalsavio.videocon.R;

public class DiagnosisCancerChangesFragmentBindingImpl extends DiagnosisCancerChangesFragmentBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 17 and 18 hold views that have ids but no expressions; mapBindings places them in
        // the 19-slot array (indices 0 to 18) so the superclass can expose them as fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.swipe_layout, 17);
        sViewsWithIds.put(R.id.allergy_footer_button_bar, 18);
    }
    /**
     * Root LinearLayout from slot 0, kept here only so its tag can be cleared.
     */
    private final android.widget.LinearLayout mboundView0;
    /**
     * Created lazily in executeBindings and reused on every later listener change, so the views
     * are not handed a new wrapper object each time.
     */
    private OnClickListenerImpl mClickListenerImpl;

    public DiagnosisCancerChangesFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Looks up all 19 views in one pass, finding the two id-only views through sViewsWithIds,
        // and hands the array to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private DiagnosisCancerChangesFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields. The remaining arguments are array slots
        // cast to the types the superclass fields expect, so each slot must hold a view of that
        // type or the cast throws.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.CheckBox) bindings[12]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.Button) bindings[14]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.Button) bindings[15]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.Button) bindings[16]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.CheckBox) bindings[11]
            , (android.widget.CheckBox) bindings[13]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.CheckBox) bindings[6]
            );
        // Resets the tag each bound view carried during mapping.
        this.anemiaCheckbox.setTag(null);
        this.appetiteCheckbox.setTag(null);
        this.backButton.setTag(null);
        this.calendarButton.setTag(null);
        this.cameraButton.setTag(null);
        this.diagnoseButton.setTag(null);
        this.fatigueCheckbox.setTag(null);
        this.helpButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nextButton.setTag(null);
        this.noticeBleedCheckbox.setTag(null);
        this.noticeBruiseCheckbox.setTag(null);
        this.palmPaleCheckbox.setTag(null);
        this.petechiaeCheckbox.setTag(null);
        this.titleField.setTag(null);
        this.weightButton.setTag(null);
        this.weightCheckBox.setTag(null);
        // Marks the root with this binding, then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value with bit 0x4 alone. Because 0x4 & 0x5 and
                // 0x4 & 0x6 are both non-zero, the next executeBindings refreshes both the
                // view-model part and the listener part.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There are no child bindings, so any set dirty bit is the whole answer.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only ids 7 and 8 are accepted, and any other id returns false with nothing changed. A
        // value of the wrong type makes the cast throw ClassCastException.
        if (7 == variableId) {
            setChangesViewModel((in.zalsavio.videocon.restclient.viewmodel.DiagnosisCancerChangesViewModel) variable);
        }
        else if (8 == variableId) {
            setClickListener((in.zalsavio.videocon.ui.phr.DiagnosisCancerChangesFragment.ClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChangesViewModel(in.zalsavio.videocon.restclient.viewmodel.DiagnosisCancerChangesViewModel ChangesViewModel) {
        this.mChangesViewModel = ChangesViewModel;
        synchronized(this) {
            // OR keeps bits that are already pending. For example, setting the view model and then
            // the listener before a frame leaves 0x3, and a single bind covers both.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding for id 7; the views themselves change only later, in
        // executeBindings.
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setClickListener(in.zalsavio.videocon.ui.phr.DiagnosisCancerChangesFragment.ClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 0x2 on its own triggers only the listener part. Since 0x2 & 0x5 is 0, the
            // checkbox states and title are not rewritten.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing inside the lock means a setter that runs during this pass sets a
            // fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String changesViewModelSince = null;
        java.lang.String textViewAndroidStringChangesNoticedSinceChangesViewModelSince = null;
        boolean changesViewModelAnemia = false;
        boolean changesViewModelPetechiae = false;
        boolean changesViewModelWeight = false;
        boolean changesViewModelBleeding = false;
        boolean changesViewModelPale = false;
        boolean changesViewModelBruises = false;
        boolean changesViewModelAppetite = false;
        boolean changesViewModelFatigue = false;
        OnClickListenerImpl clickListenerImpl = null;
        // Copied once so both blocks below work on the same objects even if a setter runs
        // meanwhile.
        in.zalsavio.videocon.restclient.viewmodel.DiagnosisCancerChangesViewModel changesViewModel = mChangesViewModel;
        in.zalsavio.videocon.ui.phr.DiagnosisCancerChangesFragment.ClickListener clickListener = mClickListener;

        // Runs for bit 0x1 or the full bit 0x4. With a null view model every checkbox ends up
        // unchecked and since stays null. The title then becomes the resource string followed by
        // the text "null", which is how Java string concatenation renders a null reference.
        if ((dirtyFlags & 0x5L) != 0) {

                if (changesViewModel != null) {
                    // read changesViewModel.isAppetite()
                    changesViewModelAppetite = changesViewModel.isAppetite();
                    // read changesViewModel.isAnemia()
                    changesViewModelAnemia = changesViewModel.isAnemia();
                    // read changesViewModel.isPetechiae()
                    changesViewModelPetechiae = changesViewModel.isPetechiae();
                    // read changesViewModel.isWeight()
                    changesViewModelWeight = changesViewModel.isWeight();
                    // read changesViewModel.isBruises()
                    changesViewModelBruises = changesViewModel.isBruises();
                    // read changesViewModel.isPale()
                    changesViewModelPale = changesViewModel.isPale();
                    // read changesViewModel.isBleeding()
                    changesViewModelBleeding = changesViewModel.isBleeding();
                    // read changesViewModel.getSince()
                    changesViewModelSince = changesViewModel.getSince();
                    // read changesViewModel.isFatigue()
                    changesViewModelFatigue = changesViewModel.isFatigue();
                }

                // read @string/changes_noticed_since + changesViewModel.since
                textViewAndroidStringChangesNoticedSinceChangesViewModelSince = titleField.getResources().getString(R.string.changes_noticed_since) + changesViewModelSince;
        }
        // Runs for bit 0x2 or 0x4. When the listener is null, clickListenerImpl stays null and the
        // views below lose their click listeners.
        if ((dirtyFlags & 0x6L) != 0) {

                if (clickListener != null) {
                    // read (clickListener)::onClick
                    if (mClickListenerImpl == null) {
                        mClickListenerImpl = new OnClickListenerImpl();
                    }
                    // setValue returns the wrapper itself here, because clickListener is non-null.
                    clickListenerImpl = mClickListenerImpl.setValue(clickListener);
                }
        }
        // Each checkbox takes its checked state, and titleField its text, from the locals above;
        // no button state is bound.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.anemiaCheckbox, changesViewModelAnemia);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.appetiteCheckbox, changesViewModelAppetite);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.fatigueCheckbox, changesViewModelFatigue);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.noticeBleedCheckbox, changesViewModelBleeding);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.noticeBruiseCheckbox, changesViewModelBruises);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.palmPaleCheckbox, changesViewModelPale);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.petechiaeCheckbox, changesViewModelPetechiae);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleField, textViewAndroidStringChangesNoticedSinceChangesViewModelSince);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.weightCheckBox, changesViewModelWeight);
        }
        // The same wrapper goes on every checkbox and button, so each click reaches one
        // ClickListener.onClick with the clicked view as its argument.
        if ((dirtyFlags & 0x6L) != 0) {

            this.anemiaCheckbox.setOnClickListener(clickListenerImpl);
            this.appetiteCheckbox.setOnClickListener(clickListenerImpl);
            this.backButton.setOnClickListener(clickListenerImpl);
            this.calendarButton.setOnClickListener(clickListenerImpl);
            this.cameraButton.setOnClickListener(clickListenerImpl);
            this.diagnoseButton.setOnClickListener(clickListenerImpl);
            this.fatigueCheckbox.setOnClickListener(clickListenerImpl);
            this.helpButton.setOnClickListener(clickListenerImpl);
            this.nextButton.setOnClickListener(clickListenerImpl);
            this.noticeBleedCheckbox.setOnClickListener(clickListenerImpl);
            this.noticeBruiseCheckbox.setOnClickListener(clickListenerImpl);
            this.palmPaleCheckbox.setOnClickListener(clickListenerImpl);
            this.petechiaeCheckbox.setOnClickListener(clickListenerImpl);
            this.weightButton.setOnClickListener(clickListenerImpl);
            this.weightCheckBox.setOnClickListener(clickListenerImpl);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so changes inside the view model reach the views only after
        // setChangesViewModel or invalidateAll runs again.
        return false;
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The listener that clicks are forwarded to; it is replaced in place whenever a new
         * listener is bound.
         */
        private in.zalsavio.videocon.ui.phr.DiagnosisCancerChangesFragment.ClickListener value;
        public OnClickListenerImpl setValue(in.zalsavio.videocon.ui.phr.DiagnosisCancerChangesFragment.ClickListener value) {
            this.value = value;
            // Returning null for a null listener lets the caller pass the result straight to
            // setOnClickListener to remove listeners.
            return value == null ? null: this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever views hold this wrapper, since executeBindings calls
            // setValue only with a non-null listener.
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): changesViewModel
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
