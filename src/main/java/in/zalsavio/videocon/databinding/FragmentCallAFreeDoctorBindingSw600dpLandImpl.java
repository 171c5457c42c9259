/*
 * Binds a large-screen landscape layout to a DoctorCallViewModel, copying the view model's name,
 * services and status message into three TextViews. The constructor maps the inflated view tree
 * into a slot array and hands those views to the superclass. It then schedules a first pass.
 * Setting the view model or calling invalidateAll raises a bit in mDirtyFlags under a lock and
 * requests a rebind. executeBindings later takes and clears those bits, reads the view model once,
 * and writes the three texts.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.zalsavio.videocon.R;

/**
 * Concrete binding for one layout variant; the superclass declares the view fields and the
 * mDoctorCallViewModel field that this class fills and reads.
 */
public class FragmentCallAFreeDoctorBindingSw600dpLandImpl extends FragmentCallAFreeDoctorBinding {

    /**
     * No included sub-layouts, so mapBindings creates no nested bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slots 1 to 3 are absent here and are
     * found through the views' binding tags instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image_view_profile_picture, 4);
        sViewsWithIds.put(R.id.label_age, 5);
        sViewsWithIds.put(R.id.text_view_pending_charge, 6);
        sViewsWithIds.put(R.id.status_title_layout, 7);
        sViewsWithIds.put(R.id.status_title, 8);
        sViewsWithIds.put(R.id.status_message_title, 9);
        sViewsWithIds.put(R.id.status_layout, 10);
        sViewsWithIds.put(R.id.label_status, 11);
        sViewsWithIds.put(R.id.separator_one, 12);
        sViewsWithIds.put(R.id.image_button_anonymous_call, 13);
        sViewsWithIds.put(R.id.image_button_emergency_call, 14);
        sViewsWithIds.put(R.id.image_button_call_type, 15);
        sViewsWithIds.put(R.id.call_button, 16);
        sViewsWithIds.put(R.id.call_information_container, 17);
        sViewsWithIds.put(R.id.text_view_anonymous_call_label, 18);
        sViewsWithIds.put(R.id.text_view_emergency_call_label, 19);
        sViewsWithIds.put(R.id.text_view_call_type_label, 20);
        sViewsWithIds.put(R.id.advertisement_container, 21);
    }

    /**
     * Root LinearLayout from slot 0, kept only so its tag can be cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Bit 0x1 marks a new view model and bit 0x2 a full refresh; it starts as all ones, and the
     * constructor's invalidateAll replaces that.
     */
    private long mDirtyFlags = -1L;

    public FragmentCallAFreeDoctorBindingSw600dpLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 22 must exceed the highest slot used, 21.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private FragmentCallAFreeDoctorBindingSw600dpLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The two null arguments stand for views this layout variant does not contain, so those
        // superclass fields are null for this class and callers must check them.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[21]
                , (android.widget.ImageButton) bindings[16]
                , (android.widget.LinearLayout) bindings[17]
                , null
                , (android.widget.ImageButton) bindings[13]
                , (android.widget.ImageButton) bindings[15]
                , (android.widget.ImageButton) bindings[14]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[2]
                , (android.view.View) bindings[12]
                , null
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[8]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[3]
        );
        // Clearing the binding tags after mapping leaves these views with no tag of their own.
        this.labelName.setTag(null);
        this.labelTitle.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewStatusMessageField.setTag(null);
        // Lets a later bind or lookup on the root view find this binding.
        setRootTag(root);
        // Forces an initial pass, so with no view model set the three TextViews are given null
        // text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR; executeBindings treats 0x1 and 0x2 alike under its
            // 0x3 mask, so no pending work is lost.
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
        // Only id 15, the same id the setter notifies, is accepted; any other id returns false so
        // the caller knows the variable was not handled.
        if (15 == variableId) {
            setDoctorCallViewModel((in.zalsavio.videocon.restclient.viewmodel.DoctorCallViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDoctorCallViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.DoctorCallViewModel DoctorCallViewModel) {
        this.mDoctorCallViewModel = DoctorCallViewModel;
        synchronized (this) {
            // Marks the view model as changed; the texts are only refreshed when the rebind runs.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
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
            // Taking and clearing the bits under the lock means a change arriving during this pass
            // sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading the field once keeps all three values from the same view model.
        in.zalsavio.videocon.restclient.viewmodel.DoctorCallViewModel doctorCallViewModel = mDoctorCallViewModel;
        java.lang.String doctorCallViewModelStatusMessage = null;
        java.lang.String doctorCallViewModelName = null;
        java.lang.String doctorCallViewModelServices = null;

        // Example: right after construction dirtyFlags is 0x2, and 0x2 & 0x3 is nonzero; with no
        // view model the three strings stay null.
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

            // With a null view model these calls set null text, clearing the TextViews.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelName, doctorCallViewModelName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelTitle, doctorCallViewModelServices);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewStatusMessageField, doctorCallViewModelStatusMessage);
        }
    }

    /* flag mapping
        flag 0 (0x1L): doctorCallViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
