/*
 * Binding whose slot layout and field assignments match FragmentCallAFreeDoctorBindingImpl
 * exactly: 21 slots, with callTypeButtonContainer, statusLayout and statusTitleLayout passed to
 * the base as null. After construction, it writes the model's name, services and status message
 * into three TextViews each time executeBindings finds a dirty bit. setDoctorCallViewModel and
 * invalidateAll mark the mask and request a rebind. The mask is read and reset under the instance
 * lock before any text is written.
 */
package in.zalsavio.videocon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public class FragmentCallAFreeDoctorBindingSw600dpImpl extends FragmentCallAFreeDoctorBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each id is given a fixed slot; the views in slots 1 to 3 are the ones the model fills,
        // and those slots, like root slot 0, are found by tag instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_view_profile_picture, 4);
        sViewsWithIds.put(R.id.label_age, 5);
        sViewsWithIds.put(R.id.separator_one, 6);
        sViewsWithIds.put(R.id.status_title, 7);
        sViewsWithIds.put(R.id.label_status, 8);
        sViewsWithIds.put(R.id.status_message_title, 9);
        sViewsWithIds.put(R.id.text_view_pending_charge, 10);
        sViewsWithIds.put(R.id.separator_two, 11);
        sViewsWithIds.put(R.id.call_button, 12);
        sViewsWithIds.put(R.id.call_information_container, 13);
        sViewsWithIds.put(R.id.text_view_anonymous_call_label, 14);
        sViewsWithIds.put(R.id.text_view_emergency_call_label, 15);
        sViewsWithIds.put(R.id.text_view_call_type_label, 16);
        sViewsWithIds.put(R.id.image_button_anonymous_call, 17);
        sViewsWithIds.put(R.id.image_button_emergency_call, 18);
        sViewsWithIds.put(R.id.image_button_call_type, 19);
        sViewsWithIds.put(R.id.advertisement_container, 20);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentCallAFreeDoctorBindingSw600dpImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count of 21 must stay above the largest index in sViewsWithIds, which is 20.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private FragmentCallAFreeDoctorBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order; for example
        // slot 20 goes first because advertisementContainer is the first view parameter.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[20]
                , (android.widget.ImageButton) bindings[12]
                , (android.widget.LinearLayout) bindings[13]
                , null
                , (android.widget.ImageButton) bindings[17]
                , (android.widget.ImageButton) bindings[19]
                , (android.widget.ImageButton) bindings[18]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[2]
                , (android.view.View) bindings[6]
                , (android.view.View) bindings[11]
                , null
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[7]
                , null
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[3]
        );
        this.labelName.setTag(null);
        this.labelTitle.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewStatusMessageField.setTag(null);
        // Links the root view to this binding so a later lookup on that view returns it.
        setRootTag(root);
        // Runs last, after every field is assigned, because the scheduled pass writes to
        // labelName, labelTitle and textViewStatusMessageField.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the refresh-everything bit; replacing the mask with it also discards the
            // all-ones value the field starts with.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that writers use, so it sees the latest mask.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts only variable id 15; for any other id it returns false and leaves the binding
        // unchanged.
        if (15 == variableId) {
            setDoctorCallViewModel((in.zalsavio.videocon.restclient.viewmodel.DoctorCallViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDoctorCallViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.DoctorCallViewModel DoctorCallViewModel) {
        // Assigns before marking bit 0x1 so the next pass never pairs the new bit with an old
        // model; the base requestRebind schedules that pass.
        this.mDoctorCallViewModel = DoctorCallViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The model's contents are not observed, so changes inside it show only after the setter
        // is called again or invalidateAll runs.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing together under the lock means each dirty bit is consumed by exactly
        // one pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String doctorCallViewModelStatusMessage = null;
        java.lang.String doctorCallViewModelName = null;
        in.zalsavio.videocon.restclient.viewmodel.DoctorCallViewModel doctorCallViewModel = mDoctorCallViewModel;
        java.lang.String doctorCallViewModelServices = null;

        // Both bits lead to the same work: after the setter the mask is 0x1, and 0x1 AND 0x3 is 1,
        // which is nonzero; after invalidateAll it is 0x2, which gives 2, also nonzero.
        if ((dirtyFlags & 0x3L) != 0) {



                if (doctorCallViewModel != null) {
                    // read doctorCallViewModel.statusMessage
                    doctorCallViewModelStatusMessage = doctorCallViewModel.getStatusMessage();
                    // read doctorCallViewModel.name
                    doctorCallViewModelName = doctorCallViewModel.getName();
                    // read doctorCallViewModel.services
                    doctorCallViewModelServices = doctorCallViewModel.getServices();
                }
        }
        // Uses the strings read above, all null when the model is null, so a missing model blanks
        // the three texts.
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
