/*
 * Binds the patient call layout to a PatientCallViewModel, and the patient's name is the only
 * value it copies into a view. The constructor maps the view tree into thirteen slots, passes
 * those views to the superclass, and schedules a first pass. setViewModel raises a dirty bit under
 * a lock and requests a rebind. executeBindings then takes and clears the bits and writes the view
 * model's name into textViewNameField.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.zalsavio.videocon.R;

public class FragmentCallPatientBindingImpl extends FragmentCallPatientBinding {

    /**
     * No included sub-layouts, so mapBindings creates no nested bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 2 to 12; slot 0 is the root and slot 1 is the tagged name TextView.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image_view_profile_picture, 2);
        sViewsWithIds.put(R.id.text_view_age_gender_field, 3);
        sViewsWithIds.put(R.id.text_view_place_field, 4);
        sViewsWithIds.put(R.id.button_bookmark_call, 5);
        sViewsWithIds.put(R.id.text_view_pending_charge, 6);
        sViewsWithIds.put(R.id.expandable_list_view_health_records, 7);
        sViewsWithIds.put(R.id.advertisement_container, 8);
        sViewsWithIds.put(R.id.move_end_queue_button, 9);
        sViewsWithIds.put(R.id.move_down_queue_button, 10);
        sViewsWithIds.put(R.id.footer_audio_call_button, 11);
        sViewsWithIds.put(R.id.footer_video_call_button, 12);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Bit 0x1 marks a new view model and 0x2 a full refresh; invalidateAll in the constructor
     * replaces the all-ones start value.
     */
    private long mDirtyFlags = -1L;

    public FragmentCallPatientBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 13 must exceed the highest slot used, 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private FragmentCallPatientBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageButton) bindings[5]
                , (android.widget.ExpandableListView) bindings[7]
                , (android.widget.ImageButton) bindings[11]
                , (android.widget.ImageButton) bindings[12]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageButton) bindings[10]
                , (android.widget.ImageButton) bindings[9]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[4]
        );
        // Root LinearLayout from slot 0, kept only so its tag can be cleared.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewNameField.setTag(null);
        setRootTag(root);
        // Forces an initial pass, so the name field is cleared even before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR is enough, because executeBindings applies the same work
            // for either bit under its 0x3 mask.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts only id 62, which is the id setViewModel notifies; other ids return false.
        if (62 == variableId) {
            setViewModel((in.zalsavio.videocon.restclient.viewmodel.PatientCallViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.PatientCallViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Marks the view model as changed; the text itself updates when the rebind runs.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing the bits together under the lock keeps changes made during this
            // pass for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelName = null;
        in.zalsavio.videocon.restclient.viewmodel.PatientCallViewModel viewModel = mViewModel;

        // Example: with a view model set, dirtyFlags is 0x1 and 0x1 & 0x3 is nonzero, so the name
        // is read; with none set, viewModelName stays null.
        if ((dirtyFlags & 0x3L) != 0) {


                if (viewModel != null) {
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A null view model results in null text, which empties the name field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewNameField, viewModelName);
        }
    }

    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
