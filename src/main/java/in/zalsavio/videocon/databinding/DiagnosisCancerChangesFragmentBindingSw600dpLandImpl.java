/*
 * Binds the diagnosis-changes screen in its wide landscape layout. It holds a view model and a
 * click listener. On each rebind it copies eight yes/no flags from the model onto checkboxes,
 * builds the title from a resource string and the model's since value, and sends clicks from
 * fifteen views to the listener. The setters record which input changed as a bit in mDirtyFlags
 * and request a rebind. executeBindings later takes and clears that mask under the object's lock
 * and redoes only the view updates tied to the set bits. Views come from the array mapBindings
 * fills, so array slots and the superclass parameter order must agree.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.DiagnosisCancerChangesViewModel;
import in.zalsavio.videocon.ui.phr.DiagnosisCancerChangesFragment.ClickListener;

public class DiagnosisCancerChangesFragmentBindingSw600dpLandImpl extends DiagnosisCancerChangesFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only these two views are found by id, and the numbers are their slots in the bindings
        // array, read back in the constructor as the swipe layout (17) and the footer bar (18).
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.swipe_layout, 17);
        sViewsWithIds.put(R.id.allergy_footer_button_bar, 18);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private DiagnosisCancerChangesFragmentBindingSw600dpLandImpl.OnClickListenerImpl mClickListenerOnClickAndroidViewViewOnClickListener;

    // State
    private long mDirtyFlags = -1;
    public DiagnosisCancerChangesFragmentBindingSw600dpLandImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a 19-slot array, indices 0 to 18, which the private
        // constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private DiagnosisCancerChangesFragmentBindingSw600dpLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which matches
        // onFieldChange always returning false. Each slot must land on the matching superclass
        // parameter, for example slot 1 is the title field and slot 18 the footer bar.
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
        // Clears the tag each bound view carried for the lookup. The swipe layout and footer bar,
        // found by id, are not in this list.
        this.anemiaCheckbox.setTag(null);
        this.appetiteCheckbox.setTag(null);
        this.backButton.setTag(null);
        this.calendarButton.setTag(null);
        this.cameraButton.setTag(null);
        this.diagnoseButton.setTag(null);
        this.fatigueCheckbox.setTag(null);
        this.helpButton.setTag(null);
        // Slot 0 is the root layout, kept only here because the superclass has no field for it.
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
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view and wires every
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the full-refresh bit. It is caught by both masks tested in
                // executeBindings, 0x5 for the model and 0x6 for the listener, so plain assignment
                // is enough to make every update run.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter call until executeBindings clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The ids tested here are the same ones the two setters pass to notifyPropertyChanged. An
     * unknown id stores nothing and returns false, and a value of the wrong type fails at the
     * cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (7 == variableId) {
            setChangesViewModel((DiagnosisCancerChangesViewModel) variable);
        }
        else if (8 == variableId) {
            setClickListener((ClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setChangesViewModel(@Nullable DiagnosisCancerChangesViewModel ChangesViewModel) {
        this.mChangesViewModel = ChangesViewModel;
        synchronized(this) {
            // Bit 0x1 matches only the 0x5 mask, so the next bind refreshes the checkboxes and the
            // title but leaves click wiring alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public void setClickListener(@Nullable ClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 0x2 matches only the 0x6 mask, so a new listener re-wires clicks without
            // rewriting checked states.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared in one locked step, so a setter that runs during this
        // bind sets fresh bits and triggers another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DiagnosisCancerChangesViewModel changesViewModel = mChangesViewModel;
        ClickListener clickListener = mClickListener;
        boolean changesViewModelAnemia = false;
        boolean changesViewModelAppetite = false;
        boolean changesViewModelPetechiae = false;
        java.lang.String changesViewModelSince = null;
        java.lang.String titleFieldAndroidStringChangesNoticedSinceChangesViewModelSince = null;
        boolean changesViewModelFatigue = false;
        java.lang.String titleFieldAndroidStringChangesNoticedSince = null;
        boolean changesViewModelWeight = false;
        boolean changesViewModelBruises = false;
        boolean changesViewModelPale = false;
        boolean changesViewModelBleeding = false;
        DiagnosisCancerChangesFragmentBindingSw600dpLandImpl.OnClickListenerImpl clickListenerOnClickAndroidViewViewOnClickListener = null;

        // Example: after only setClickListener the mask is 0x2, and 0x2 & 0x5 is 0, so the model
        // is not read at all.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null model every flag keeps its false default, so every checkbox ends up
                // unchecked.
                if (changesViewModel != null) {
                    // read changesViewModel.anemia
                    changesViewModelAnemia = changesViewModel.isAnemia();
                    // read changesViewModel.appetite
                    changesViewModelAppetite = changesViewModel.isAppetite();
                    // read changesViewModel.petechiae
                    changesViewModelPetechiae = changesViewModel.isPetechiae();
                    // read changesViewModel.since
                    changesViewModelSince = changesViewModel.getSince();
                    // read changesViewModel.fatigue
                    changesViewModelFatigue = changesViewModel.isFatigue();
                    // read changesViewModel.weight
                    changesViewModelWeight = changesViewModel.isWeight();
                    // read changesViewModel.bruises
                    changesViewModelBruises = changesViewModel.isBruises();
                    // read changesViewModel.pale
                    changesViewModelPale = changesViewModel.isPale();
                    // read changesViewModel.bleeding
                    changesViewModelBleeding = changesViewModel.isBleeding();
                }


                // read @string/changes_noticed_since + changesViewModel.since
                titleFieldAndroidStringChangesNoticedSinceChangesViewModelSince = titleField.getResources().getString(R.string.changes_noticed_since) + changesViewModelSince;


                // The title is the changes_noticed_since text followed directly by the since
                // value, with no separator added.
                titleFieldAndroidStringChangesNoticedSince = titleFieldAndroidStringChangesNoticedSinceChangesViewModelSince;
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // A single wrapper is created on first need and reused on later binds, with only
                // its target replaced. If the listener is null the local stays null, and every
                // view below gets a null listener, which drops any earlier one.
                if (clickListener != null) {
                    // read clickListener::onClick
                    clickListenerOnClickAndroidViewViewOnClickListener = (((mClickListenerOnClickAndroidViewViewOnClickListener == null) ? (mClickListenerOnClickAndroidViewViewOnClickListener = new DiagnosisCancerChangesFragmentBindingSw600dpLandImpl.OnClickListenerImpl()) : mClickListenerOnClickAndroidViewViewOnClickListener).setValue(clickListener));
                }
        }
        // The condition matches the one guarding the reads above. Without that match, the
        // checkboxes could be written with the false defaults of a skipped read.
        if ((dirtyFlags & 0x5L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.anemiaCheckbox, changesViewModelAnemia);
            CompoundButtonBindingAdapter.setChecked(this.appetiteCheckbox, changesViewModelAppetite);
            CompoundButtonBindingAdapter.setChecked(this.fatigueCheckbox, changesViewModelFatigue);
            CompoundButtonBindingAdapter.setChecked(this.noticeBleedCheckbox, changesViewModelBleeding);
            CompoundButtonBindingAdapter.setChecked(this.noticeBruiseCheckbox, changesViewModelBruises);
            CompoundButtonBindingAdapter.setChecked(this.palmPaleCheckbox, changesViewModelPale);
            CompoundButtonBindingAdapter.setChecked(this.petechiaeCheckbox, changesViewModelPetechiae);
            TextViewBindingAdapter.setText(this.titleField, titleFieldAndroidStringChangesNoticedSince);
            CompoundButtonBindingAdapter.setChecked(this.weightCheckBox, changesViewModelWeight);
        }
        // All fifteen views share one wrapper, so the listener can tell them apart only by the
        // View it receives.
        if ((dirtyFlags & 0x6L) != 0) {

            this.anemiaCheckbox.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.appetiteCheckbox.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.backButton.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.calendarButton.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.cameraButton.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.diagnoseButton.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.fatigueCheckbox.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.helpButton.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.nextButton.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.noticeBleedCheckbox.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.noticeBruiseCheckbox.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.palmPaleCheckbox.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.petechiaeCheckbox.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.weightButton.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.weightCheckBox.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to handle.
        return false;
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The target clicks are forwarded to. It is replaced on each bind that sees a non-null
         * listener.
         */
        private ClickListener value;
        /**
         * Returns null for a null target, so the caller installs no wrapper; otherwise it returns
         * this so the call can be chained.
         */
        public OnClickListenerImpl setValue(ClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view through unchanged.
            this.value.onClick(arg0); 
        }
    }
}
