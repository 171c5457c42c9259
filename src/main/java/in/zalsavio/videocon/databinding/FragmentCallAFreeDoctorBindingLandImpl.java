/*
 * Binding for a layout variant that, unlike FragmentCallAFreeDoctorBindingImpl, has
 * callTypeButtonContainer, statusLayout and statusTitleLayout but no separatorTwo, and so maps 23
 * slots instead of 21. Inflated views are placed into the base fields by slot, and only three of
 * them receive data: the model's name, services and status message. Calls to
 * setDoctorCallViewModel or invalidateAll set bits in a shared dirty mask and request a rebind.
 * executeBindings then drains the mask under the lock and rewrites those texts.
 */
package in.zalsavio.videocon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public class FragmentCallAFreeDoctorBindingLandImpl extends FragmentCallAFreeDoctorBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot numbers here differ from the other two bindings, so an index cannot be copied
        // between them. Slots 0 to 3, which hold the root, labelName, labelTitle and
        // textViewStatusMessageField, are located by tag rather than listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_view_profile_picture, 4);
        sViewsWithIds.put(R.id.label_age, 5);
        sViewsWithIds.put(R.id.status_title_layout, 6);
        sViewsWithIds.put(R.id.status_title, 7);
        sViewsWithIds.put(R.id.status_message_title, 8);
        sViewsWithIds.put(R.id.status_layout, 9);
        sViewsWithIds.put(R.id.label_status, 10);
        sViewsWithIds.put(R.id.text_view_pending_charge, 11);
        sViewsWithIds.put(R.id.separator_one, 12);
        sViewsWithIds.put(R.id.call_button, 13);
        sViewsWithIds.put(R.id.call_type_button_container, 14);
        sViewsWithIds.put(R.id.image_button_anonymous_call, 15);
        sViewsWithIds.put(R.id.image_button_emergency_call, 16);
        sViewsWithIds.put(R.id.image_button_call_type, 17);
        sViewsWithIds.put(R.id.call_information_container, 18);
        sViewsWithIds.put(R.id.text_view_anonymous_call_label, 19);
        sViewsWithIds.put(R.id.text_view_emergency_call_label, 20);
        sViewsWithIds.put(R.id.text_view_call_type_label, 21);
        sViewsWithIds.put(R.id.advertisement_container, 22);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentCallAFreeDoctorBindingLandImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the highest slot, 22 for advertisement_container, plus one; adding a view at a
        // higher slot means raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private FragmentCallAFreeDoctorBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Position in this list decides which base field a slot lands in, so the three containers
        // missing from other variants take slots 14, 9 and 6. separatorTwo gets null because this
        // variant has no such view.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[22]
                , (android.widget.ImageButton) bindings[13]
                , (android.widget.LinearLayout) bindings[18]
                , (android.widget.LinearLayout) bindings[14]
                , (android.widget.ImageButton) bindings[15]
                , (android.widget.ImageButton) bindings[17]
                , (android.widget.ImageButton) bindings[16]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[2]
                , (android.view.View) bindings[12]
                , null
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[7]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[3]
        );
        // Clears the tags used to find these three text views and the root, once they are held in
        // fields.
        this.labelName.setTag(null);
        this.labelTitle.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewStatusMessageField.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Forces an initial pass; without it the texts would stay as inflated until a model was
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 0x2 outright is enough for a full refresh, since executeBindings tests the
            // mask against 0x3 and handles every text the same way whichever bit is set.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true between a setter or invalidateAll call and the next executeBindings,
            // which resets the mask to 0.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 15 maps to the model; the cast throws ClassCastException if the value is not a
        // DoctorCallViewModel.
        if (15 == variableId) {
            setDoctorCallViewModel((in.zalsavio.videocon.restclient.viewmodel.DoctorCallViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDoctorCallViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.DoctorCallViewModel DoctorCallViewModel) {
        // The reference is written first so a pass triggered by the 0x1 bit reads this model;
        // notifyPropertyChanged then informs callbacks registered for id 15.
        this.mDoctorCallViewModel = DoctorCallViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the base that no observed field change needs a rebind; none are
        // registered, because the local field count is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swapping the mask for 0 inside the lock lets setter calls made during this pass re-mark
        // it and trigger another run.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String doctorCallViewModelStatusMessage = null;
        java.lang.String doctorCallViewModelName = null;
        // A single read keeps the three getters on one model even if setDoctorCallViewModel runs
        // concurrently.
        in.zalsavio.videocon.restclient.viewmodel.DoctorCallViewModel doctorCallViewModel = mDoctorCallViewModel;
        java.lang.String doctorCallViewModelServices = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // When the model is null the getters are skipped, so the texts below are set to
                // null and show empty.
                if (doctorCallViewModel != null) {
                    // read doctorCallViewModel.statusMessage
                    doctorCallViewModelStatusMessage = doctorCallViewModel.getStatusMessage();
                    // read doctorCallViewModel.name
                    doctorCallViewModelName = doctorCallViewModel.getName();
                    // read doctorCallViewModel.services
                    doctorCallViewModelServices = doctorCallViewModel.getServices();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelName, doctorCallViewModelName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelTitle, doctorCallViewModelServices);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewStatusMessageField, doctorCallViewModelStatusMessage);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): doctorCallViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
