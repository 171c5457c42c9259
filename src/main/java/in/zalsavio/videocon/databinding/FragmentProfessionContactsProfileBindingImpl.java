/*
 * Mirrors a UserContactProfileViewModel into six editable text fields of the contacts-profile
 * layout. The constructor resolves fourteen views: seven go to the superclass, and the root and
 * six custom EditTexts stay here. It then forces a first rebind. Setting the view model marks a
 * dirty bit, notifies listeners and requests another rebind. executeBindings reads all six strings
 * in one pass and writes them to the fields. mDirtyFlags, guarded by the object's lock, is the
 * only state linking the setters to that pass.
 */
package in.zalsavio.videocon.databinding;

import android.annotation.SuppressLint;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.UserContactProfileViewModel;
import in.zalsavio.videocon.uicommon.widget.EditText;

public class FragmentProfessionContactsProfileBindingImpl extends FragmentProfessionContactsProfileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Null because the layout includes no other layouts.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 7 to 13 are views located by id. Slots 1 to 6 are the EditTexts that mapBindings
        // finds by binding tag, so they have no entry here.
        sViewsWithIds.put(R.id.edit_text_land_line_field, 7);
        sViewsWithIds.put(R.id.edit_text_mobile_field, 8);
        sViewsWithIds.put(R.id.edit_text_email_id_field, 9);
        sViewsWithIds.put(R.id.edit_text_facebook_field, 10);
        sViewsWithIds.put(R.id.edit_text_linkedin_field, 11);
        sViewsWithIds.put(R.id.edit_text_twitter_field, 12);
        sViewsWithIds.put(R.id.update_button, 13);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * EditText here is in.zalsavio.videocon.uicommon.widget.EditText, as imported, not
     * android.widget.EditText. The casts below fail if the layout uses another class.
     */
    @NonNull
    private final EditText mboundView1;
    @NonNull
    private final EditText mboundView2;
    @NonNull
    private final EditText mboundView3;
    @NonNull
    private final EditText mboundView4;
    @NonNull
    private final EditText mboundView5;
    @NonNull
    private final EditText mboundView6;

    /**
     * Bit 0x1 records a view-model change and bit 0x2 a full rebind. The constructor replaces the
     * starting value of -1 with 0x2.
     */
    private long mDirtyFlags = -1L;

    public FragmentProfessionContactsProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 14 sizes the bindings array for slots 0 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private FragmentProfessionContactsProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields are passed. The id-mapped views go in superclass parameter
        // order, so the slots appear as 9, 10, 7, 11, 8, 12, 13.
        super(bindingComponent, root, 0
                , (com.google.android.material.textfield.TextInputLayout) bindings[9]
                , (com.google.android.material.textfield.TextInputLayout) bindings[10]
                , (com.google.android.material.textfield.TextInputLayout) bindings[7]
                , (com.google.android.material.textfield.TextInputLayout) bindings[11]
                , (com.google.android.material.textfield.TextInputLayout) bindings[8]
                , (com.google.android.material.textfield.TextInputLayout) bindings[12]
                , (android.widget.Button) bindings[13]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (EditText) bindings[1];
        // Removing the tag clears the bound-view marker once mapping no longer needs it.
        this.mboundView1.setTag(null);
        this.mboundView2 = (EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (EditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (EditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (EditText) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (EditText) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // Guarantees a first pass that writes the fields even when no view model is set, in which
        // case they receive null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites instead of ORing, which is harmless because the 0x3 mask reacts to either
            // bit.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while either bit is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Other ids return false and leave the binding untouched.
        if (38 == variableId) {
            setProfessionContactProfileViewModel((UserContactProfileViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }


    @Override
    public void setProfessionContactProfileViewModel(@Nullable UserContactProfileViewModel ProfessionContactProfileViewModel) {
        // Null is allowed and makes the next pass write null into all six fields.
        this.mProfessionContactProfileViewModel = ProfessionContactProfileViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id that setVariable matches, so listeners watching that id are told of the
        // change.
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    @SuppressLint("RestrictedApi")
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes a snapshot and clears it under the lock, so a setter racing with this pass
            // raises bits for a later pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String professionContactProfileViewModelLinkedInLink = null;
        java.lang.String professionContactProfileViewModelLandLineNumber = null;
        java.lang.String professionContactProfileViewModelAlternateMobileNumber = null;
        java.lang.String professionContactProfileViewModelAlternateEMail = null;
        UserContactProfileViewModel professionContactProfileViewModel = mProfessionContactProfileViewModel;
        java.lang.String professionContactProfileViewModelFaceBookLink = null;
        java.lang.String professionContactProfileViewModelTwitterLink = null;

        // Example: a view model set before the first pass leaves 0x2 | 0x1 = 0x3, and a single
        // pass covers both causes.
        if ((dirtyFlags & 0x3L) != 0) {


            if (professionContactProfileViewModel != null) {
                // read professionContactProfileViewModel.linkedInLink
                professionContactProfileViewModelLinkedInLink = professionContactProfileViewModel.getLinkedInLink();
                // read professionContactProfileViewModel.landLineNumber
                professionContactProfileViewModelLandLineNumber = professionContactProfileViewModel.getLandLineNumber();
                // read professionContactProfileViewModel.alternateMobileNumber
                professionContactProfileViewModelAlternateMobileNumber = professionContactProfileViewModel.getAlternateMobileNumber();
                // read professionContactProfileViewModel.alternateEMail
                professionContactProfileViewModelAlternateEMail = professionContactProfileViewModel.getAlternateEMail();
                // read professionContactProfileViewModel.faceBookLink
                professionContactProfileViewModelFaceBookLink = professionContactProfileViewModel.getFaceBookLink();
                // read professionContactProfileViewModel.twitterLink
                professionContactProfileViewModelTwitterLink = professionContactProfileViewModel.getTwitterLink();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // TextViewBindingAdapter.setText takes a TextView, so the imported EditText must be a
            // TextView subtype. Slots 1 to 6 get the land line, alternate mobile, alternate email,
            // Facebook, LinkedIn and Twitter values, in that order.
            TextViewBindingAdapter.setText(this.mboundView1, professionContactProfileViewModelLandLineNumber);
            TextViewBindingAdapter.setText(this.mboundView2, professionContactProfileViewModelAlternateMobileNumber);
            TextViewBindingAdapter.setText(this.mboundView3, professionContactProfileViewModelAlternateEMail);
            TextViewBindingAdapter.setText(this.mboundView4, professionContactProfileViewModelFaceBookLink);
            TextViewBindingAdapter.setText(this.mboundView5, professionContactProfileViewModelLinkedInLink);
            TextViewBindingAdapter.setText(this.mboundView6, professionContactProfileViewModelTwitterLink);
        }
    }

    // flag mapping
    //   flag 0 (0x1L): professionContactProfileViewModel
    //   flag 1 (0x2L): null
    // flag mapping end
}
