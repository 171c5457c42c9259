/*
 * Concrete binding that takes one inflated copy of the layout, puts its views into the base class
 * fields, and copies the model's name, services and status message into labelName, labelTitle and
 * textViewStatusMessageField. A two-bit dirty mask ties the steps together: setDoctorCallViewModel
 * sets 0x1 and invalidateAll sets 0x2, and each then requests a rebind. executeBindings later
 * takes and clears the mask under the object's lock, then reads the model and writes the texts.
 * Views this variant lacks reach the base class as null.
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

public class FragmentCallAFreeDoctorBindingImpl extends FragmentCallAFreeDoctorBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps view ids to slots in the array that mapBindings fills. Slots 0 to 3 are not listed
        // because the root and the three text views the model writes to are found through their
        // view tags, which the constructor clears afterward.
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

    public FragmentCallAFreeDoctorBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 21 slots, one more than the highest index 20 in sViewsWithIds; moving any
        // slot past 20 requires raising this count to match.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private FragmentCallAFreeDoctorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type the base constructor expects, so a view whose class
        // changes in the layout fails here with ClassCastException. null fills the
        // callTypeButtonContainer, statusLayout and statusTitleLayout positions, which this
        // variant has no view for.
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
        setRootTag(root);
        // Queues the first pass, so the three texts are written even if no model is ever set; in
        // that case they are set to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which drops any pending 0x1; this is harmless because 0x2
            // alone still passes the 0x3 test in executeBindings. It also replaces the field's
            // all-ones start value during construction.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 15 is the only variable id accepted; any other id returns false and changes nothing.
        if (15 == variableId) {
            setDoctorCallViewModel((in.zalsavio.videocon.restclient.viewmodel.DoctorCallViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDoctorCallViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.DoctorCallViewModel DoctorCallViewModel) {
        // The model is stored before bit 0x1 is set, so the pass that sees the bit also sees the
        // new reference; here the rebind is requested, not run.
        this.mDoctorCallViewModel = DoctorCallViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so the texts refresh only after setDoctorCallViewModel or
        // invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the mask under the lock means a setter that races this pass sets a
        // fresh bit and gets another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String doctorCallViewModelStatusMessage = null;
        java.lang.String doctorCallViewModelName = null;
        in.zalsavio.videocon.restclient.viewmodel.DoctorCallViewModel doctorCallViewModel = mDoctorCallViewModel;
        java.lang.String doctorCallViewModelServices = null;

        // A mask of 0x1 after the setter or 0x2 after invalidateAll both give a nonzero AND with
        // 0x3, while a mask of 0 skips the pass; a null model leaves all three strings null.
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
