/*
 * Keeps a bank-details form in step with a UserBankProfileViewModel. The constructor looks up the
 * layout's views once and forces a first rebind. Setting the view model, or calling invalidateAll,
 * marks bits in mDirtyFlags and asks for a rebind. executeBindings then reads five bank strings
 * from the view model and writes them into five EditTexts. The dirty bits are the only state the
 * setters share with executeBindings, and every read and write of them happens under the object's
 * lock.
 */
package in.zalsavio.videocon.databinding;

import android.annotation.SuppressLint;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public class FragmentProfessionBankProfileBindingImpl extends FragmentProfessionBankProfileBinding {

    /**
     * Null because the layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array that mapBindings builds. Slots 6 to
        // 12 are views found by id. Slots 0 to 5 have no entry here: they are the root and the
        // bound EditTexts, which mapBindings places by their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.doc_acc_holder_name_edittext, 6);
        sViewsWithIds.put(R.id.doc_acc_number_edittext, 7);
        sViewsWithIds.put(R.id.doc_acc_bank_name_edittext, 8);
        sViewsWithIds.put(R.id.doc_acc_branch_name_edittext, 9);
        sViewsWithIds.put(R.id.doc_acc_ifsc_edittext, 10);
        sViewsWithIds.put(R.id.footer_button_bar, 11);
        sViewsWithIds.put(R.id.doc_profile_bank_update_button, 12);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.EditText mboundView1;
    @NonNull
    private final android.widget.EditText mboundView2;
    @NonNull
    private final android.widget.EditText mboundView3;
    @NonNull
    private final android.widget.EditText mboundView4;
    @NonNull
    private final android.widget.EditText mboundView5;

    /**
     * Bit 0x1 means the view model changed and bit 0x2 means everything must be rebound. Starting
     * at -1 sets every bit, and the constructor's invalidateAll then replaces that value with 0x2.
     */
    private long mDirtyFlags = -1L;

    public FragmentProfessionBankProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 13 is the length of the bindings array, one slot for each index from 0 to 12 used
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private FragmentProfessionBankProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, because this binding watches no observable
        // fields. The casts hand the id-mapped views over in the order the superclass constructor
        // takes them, which is not slot order.
        super(bindingComponent, root, 0
                , (com.google.android.material.textfield.TextInputLayout) bindings[8]
                , (com.google.android.material.textfield.TextInputLayout) bindings[9]
                , (com.google.android.material.textfield.TextInputLayout) bindings[6]
                , (com.google.android.material.textfield.TextInputLayout) bindings[10]
                , (com.google.android.material.textfield.TextInputLayout) bindings[7]
                , (android.widget.Button) bindings[12]
                , (android.widget.LinearLayout) bindings[11]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag removes the binding marker the view carried once mapping no longer
        // needs it.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.EditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.EditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.EditText) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills the fields even if no view
        // model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which drops any pending 0x1 bit; nothing is lost because
            // the 0x3 mask in executeBindings reacts to either bit alike.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit, whether the view-model bit or the full-rebind bit, means a binding
            // pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other variable id leaves the binding unchanged and returns false, so a caller can
        // tell the value was not accepted.
        if (37 == variableId) {
            setProfessionBankProfileViewModel((in.zalsavio.videocon.restclient.viewmodel.UserBankProfileViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }


    @Override
    public void setProfessionBankProfileViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.UserBankProfileViewModel ProfessionBankProfileViewModel) {
        // Null is accepted; the next executeBindings then writes null into all five fields.
        this.mProfessionBankProfileViewModel = ProfessionBankProfileViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners using the same id that setVariable accepts.
        notifyPropertyChanged(37);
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
            // Copying and clearing under the lock means a setter that runs during this pass sets
            // fresh bits that cause another pass, instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String professionBankProfileViewModelBranchName = null;
        java.lang.String professionBankProfileViewModelBankName = null;
        java.lang.String professionBankProfileViewModelIfscCodeNumber = null;
        in.zalsavio.videocon.restclient.viewmodel.UserBankProfileViewModel professionBankProfileViewModel = mProfessionBankProfileViewModel;
        java.lang.String professionBankProfileViewModelAccountHoldersName = null;
        java.lang.String professionBankProfileViewModelAccountNumber = null;

        // Mask 0x3 covers both bits. For example, a view-model change made after invalidateAll
        // leaves 0x2 | 0x1 = 0x3, and one pass handles both.
        if ((dirtyFlags & 0x3L) != 0) {


            // When the view model is null, every local string stays null.
            if (professionBankProfileViewModel != null) {
                // read professionBankProfileViewModel.branchName
                professionBankProfileViewModelBranchName = professionBankProfileViewModel.getBranchName();
                // read professionBankProfileViewModel.bankName
                professionBankProfileViewModelBankName = professionBankProfileViewModel.getBankName();
                // read professionBankProfileViewModel.ifscCodeNumber
                professionBankProfileViewModelIfscCodeNumber = professionBankProfileViewModel.getIfscCodeNumber();
                // read professionBankProfileViewModel.accountHoldersName
                professionBankProfileViewModelAccountHoldersName = professionBankProfileViewModel.getAccountHoldersName();
                // read professionBankProfileViewModel.accountNumber
                professionBankProfileViewModelAccountNumber = professionBankProfileViewModel.getAccountNumber();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Slots 1 to 5 receive the holder name, account number, bank name, branch name and
            // IFSC code, in that order.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, professionBankProfileViewModelAccountHoldersName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, professionBankProfileViewModelAccountNumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, professionBankProfileViewModelBankName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, professionBankProfileViewModelBranchName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, professionBankProfileViewModelIfscCodeNumber);
        }
    }

    // flag mapping
    //   flag 0 (0x1L): professionBankProfileViewModel
    //   flag 1 (0x2L): null
    // flag mapping end
}
