/*
 * Binds the personal-profile layout: it gathers the layout's views into a 26-slot array, keeps the
 * nine text inputs that carry bound text in private fields, and copies nine strings from the view
 * model into them. The dirty bitmask mDirtyFlags, guarded by synchronized(this), links the
 * methods. The view-model setter and invalidateAll set bits and request a rebind,
 * hasPendingBindings tests the bits, and executeBindings snapshots and clears them before writing
 * text. Because the constructor ends with invalidateAll, the first pass runs even if no model is
 * ever set.
 */
package in.zalsavio.videocon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPersonalProfileViewModel;

public class FragmentProfessionPersonalProfileBindingImpl extends FragmentProfessionPersonalProfileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included sub-layouts, so every view is reached directly from this layout.
        sIncludes = null;
        // Maps each id-bearing view to its slot in the bindings array, slots 10 through 25; slots
        // 0 through 9 hold the root and the nine text views that the constructor reads by index.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_view_profile_picture_field, 10);
        sViewsWithIds.put(R.id.edit_text_salutation_field, 11);
        sViewsWithIds.put(R.id.edit_text_name_field, 12);
        sViewsWithIds.put(R.id.edit_text_education_field, 13);
        sViewsWithIds.put(R.id.edit_text_title_field, 14);
        sViewsWithIds.put(R.id.edit_text_speciality_field, 15);
        sViewsWithIds.put(R.id.edit_text_language_field, 16);
        sViewsWithIds.put(R.id.edit_text_registration_field, 17);
        sViewsWithIds.put(R.id.edit_text_membership_field, 18);
        sViewsWithIds.put(R.id.edit_text_service_field, 19);
        sViewsWithIds.put(R.id.spinner_practising_since_field, 20);
        sViewsWithIds.put(R.id.spinner_practising_since_error_label, 21);
        sViewsWithIds.put(R.id.spinner_dob_field, 22);
        sViewsWithIds.put(R.id.spinner_gender_field, 23);
        sViewsWithIds.put(R.id.spinner_error_label, 24);
        sViewsWithIds.put(R.id.update_button, 25);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slots 1, 2, 3, 4 and 7 use the app's own EditText class while 5, 6, 8 and 9 use the platform
     * one. Each cast in the constructor must match the layout's element type or it throws
     * ClassCastException.
     */
    @NonNull
    private final in.zalsavio.videocon.uicommon.widget.EditText mboundView1;
    @NonNull
    private final in.zalsavio.videocon.uicommon.widget.EditText mboundView2;
    @NonNull
    private final in.zalsavio.videocon.uicommon.widget.EditText mboundView3;
    @NonNull
    private final in.zalsavio.videocon.uicommon.widget.EditText mboundView4;
    @NonNull
    private final android.widget.EditText mboundView5;
    @NonNull
    private final android.widget.EditText mboundView6;
    @NonNull
    private final in.zalsavio.videocon.uicommon.widget.EditText mboundView7;
    @NonNull
    private final android.widget.EditText mboundView8;
    @NonNull
    private final android.widget.EditText mboundView9;

    public FragmentProfessionPersonalProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is the array size, one more than the highest slot 25; adding a view to the layout
        // needs this count and the slot map kept in step.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private FragmentProfessionPersonalProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 matches onFieldChange never reacting. Slots are passed in the
        // superclass parameter order, not slot order: slot 13, the education field in the map
        // above, goes first.
        super(bindingComponent, root, 0
            , (com.google.android.material.textfield.TextInputLayout) bindings[13]
            , (com.google.android.material.textfield.TextInputLayout) bindings[16]
            , (com.google.android.material.textfield.TextInputLayout) bindings[18]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[17]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[19]
            , (com.google.android.material.textfield.TextInputLayout) bindings[15]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (android.widget.ImageView) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[22]
            , (android.widget.TextView) bindings[24]
            , (android.widget.Spinner) bindings[23]
            , (android.widget.TextView) bindings[21]
            , (android.widget.Spinner) bindings[20]
            , (android.widget.Button) bindings[25]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags are only needed while mapping; clearing them leaves each view's tag free for
        // other code.
        this.mboundView0.setTag(null);
        this.mboundView1 = (in.zalsavio.videocon.uicommon.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (in.zalsavio.videocon.uicommon.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (in.zalsavio.videocon.uicommon.widget.EditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (in.zalsavio.videocon.uicommon.widget.EditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.EditText) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.EditText) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (in.zalsavio.videocon.uicommon.widget.EditText) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.EditText) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.EditText) bindings[9];
        this.mboundView9.setTag(null);
        // Ties this binding to the root view so a later bind on the same root can return it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so a pending 0x1 is dropped. This is harmless because
            // executeBindings tests mask 0x3, and either bit makes it re-read every model string.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock the writers use; any set bit means a pass is
            // still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 39 is accepted, the same id the setter passes to notifyPropertyChanged. For any
        // other id nothing changes, and false tells the caller the variable does not belong here.
        // A non-null value of another type under id 39 fails the cast.
        if (39 == variableId) {
            setProfessionPersonalProfileViewModel((ProfessionPersonalProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProfessionPersonalProfileViewModel(@Nullable ProfessionPersonalProfileViewModel ProfessionPersonalProfileViewModel) {
        // The field is written before the flag is raised, so a pass triggered by this call reads
        // the new model.
        this.mProfessionPersonalProfileViewModel = ProfessionPersonalProfileViewModel;
        synchronized(this) {
            // OR keeps any bit already pending.
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 39 on this binding are told first; requestRebind then schedules
        // executeBindings rather than running it here.
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so changes inside the model never trigger a rebind on
        // their own; the views refresh only when the setter or invalidateAll is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a setter call made during this
        // pass raises a new bit and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String professionPersonalProfileViewModelName = null;
        java.lang.String professionPersonalProfileViewModelEducation = null;
        java.lang.String professionPersonalProfileViewModelSalutation = null;
        java.lang.String professionPersonalProfileViewModelSpeciality = null;
        java.lang.String professionPersonalProfileViewModelLanguage = null;
        java.lang.String professionPersonalProfileViewModelRegistration = null;
        java.lang.String professionPersonalProfileViewModelMembership = null;
        java.lang.String professionPersonalProfileViewModelTitle = null;
        java.lang.String professionPersonalProfileViewModelService = null;
        // Read once so all nine getters hit the same model even if the setter swaps it mid-pass.
        in.zalsavio.videocon.restclient.viewmodel.ProfessionPersonalProfileViewModel professionPersonalProfileViewModel = mProfessionPersonalProfileViewModel;

        // Mask 0x3 covers both flags, so a new model (0x1) or a full invalidation (0x2) each
        // reloads all nine strings; there is no per-field flag.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model every string stays null, and the text setters below then clear
                // the fields rather than keep old text.
                if (professionPersonalProfileViewModel != null) {
                    // read professionPersonalProfileViewModel.name
                    professionPersonalProfileViewModelName = professionPersonalProfileViewModel.getName();
                    // read professionPersonalProfileViewModel.education
                    professionPersonalProfileViewModelEducation = professionPersonalProfileViewModel.getEducation();
                    // read professionPersonalProfileViewModel.salutation
                    professionPersonalProfileViewModelSalutation = professionPersonalProfileViewModel.getSalutation();
                    // read professionPersonalProfileViewModel.speciality
                    professionPersonalProfileViewModelSpeciality = professionPersonalProfileViewModel.getSpeciality();
                    // read professionPersonalProfileViewModel.language
                    professionPersonalProfileViewModelLanguage = professionPersonalProfileViewModel.getLanguage();
                    // read professionPersonalProfileViewModel.registration
                    professionPersonalProfileViewModelRegistration = professionPersonalProfileViewModel.getRegistration();
                    // read professionPersonalProfileViewModel.membership
                    professionPersonalProfileViewModelMembership = professionPersonalProfileViewModel.getMembership();
                    // read professionPersonalProfileViewModel.title
                    professionPersonalProfileViewModelTitle = professionPersonalProfileViewModel.getTitle();
                    // read professionPersonalProfileViewModel.service
                    professionPersonalProfileViewModelService = professionPersonalProfileViewModel.getService();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Slots follow layout order: 1 salutation, 2 name, 3 education, 4 title, 5 speciality,
            // 6 language, 7 registration, 8 membership, 9 service. The adapter skips a view whose
            // text already matches, so unchanged fields are not rewritten.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, professionPersonalProfileViewModelSalutation);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, professionPersonalProfileViewModelName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, professionPersonalProfileViewModelEducation);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, professionPersonalProfileViewModelTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, professionPersonalProfileViewModelSpeciality);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, professionPersonalProfileViewModelLanguage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, professionPersonalProfileViewModelRegistration);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, professionPersonalProfileViewModelMembership);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, professionPersonalProfileViewModelService);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): professionPersonalProfileViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
