/*
 * Connects the add-family-member layout to an AddFamilyMemberViewModel by copying three of its
 * string properties into four EditText views. Construction maps the view tree into a 17-slot
 * array, hands the named views to the base class, keeps the four text views privately and marks
 * the whole layout dirty. setViewModel and invalidateAll set bits in mDirtyFlags and request a
 * rebind; executeBindings then takes and clears those bits under the object's lock and writes the
 * texts. The view model's properties are read once per rebind and not observed, so a changed value
 * shows only after setViewModel or invalidateAll.
 */
package in.zalsavio.videocon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.uicommon.widget.EditText;

public class FragmentUserFamilyMembersAddBindingImpl extends FragmentUserFamilyMembersAddBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view resource id to its slot in the bindings array; slot 0 is the root
        // FrameLayout, and slots 1 to 4, which have no entry, are the four EditTexts the
        // constructor reads by position.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.practice_address_container, 5);
        sViewsWithIds.put(R.id.text_view_error_message, 6);
        sViewsWithIds.put(R.id.edit_text_mobile_number, 7);
        sViewsWithIds.put(R.id.edit_text_name, 8);
        sViewsWithIds.put(R.id.edit_text_patient_id, 9);
        sViewsWithIds.put(R.id.edit_text_language, 10);
        sViewsWithIds.put(R.id.edit_text_nick_name, 11);
        sViewsWithIds.put(R.id.spinner_relationship, 12);
        sViewsWithIds.put(R.id.spinner_error_label, 13);
        sViewsWithIds.put(R.id.emergency_contact_checkbox, 14);
        sViewsWithIds.put(R.id.search_button, 15);
        sViewsWithIds.put(R.id.register_add_button, 16);
    }
    // views
    @NonNull
    private final EditText mboundView1;
    @NonNull
    private final EditText mboundView2;
    @NonNull
    private final EditText mboundView3;
    @NonNull
    private final EditText mboundView4;

    public FragmentUserFamilyMembersAddBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the slot count: the root, four bound EditTexts, and twelve views with ids in slots
        // 5 to 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentUserFamilyMembersAddBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched; array indices follow
        // sViewsWithIds, so editTextLanguage, for example, comes from slot 10.
        super(bindingComponent, root, 0
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (android.widget.CheckBox) bindings[14]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.Button) bindings[16]
            , (android.widget.Button) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (android.widget.Spinner) bindings[12]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the tags of the root and of the four bound EditTexts; setRootTag then records
        // this binding on the root view.
        this.familyContainer.setTag(null);
        this.mboundView1 = (in.zalsavio.videocon.uicommon.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (in.zalsavio.videocon.uicommon.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (in.zalsavio.videocon.uicommon.widget.EditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (in.zalsavio.videocon.uicommon.widget.EditText) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Marks the layout dirty so the first rebind writes the view model's texts, or nulls while
        // no view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the flags with bit 1 instead of ORing it in; because executeBindings tests 0x3,
        // bit 1 alone is enough to rewrite every text.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 62 is accepted; any other id changes nothing and returns false, and a
        // value of the wrong type fails the cast with ClassCastException.
        if (62 == variableId) {
            setViewModel((in.zalsavio.videocon.restclient.viewmodel.AddFamilyMemberViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.AddFamilyMemberViewModel ViewModel) {
        // The field is written before the dirty bit is set, so the rebind reads the new view
        // model; null is allowed and leads to null texts.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Sets bit 0; together with bit 1 from the constructor, the flags read 0x3 until the
            // next executeBindings.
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
        synchronized(this) {
            // Copying and clearing the flags in one synchronized block means that bits set by a
            // setViewModel during the rebind survive and produce another pass instead of being
            // wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelMemberMobileNumberSet = null;
        in.zalsavio.videocon.restclient.viewmodel.AddFamilyMemberViewModel viewModel = mViewModel;
        java.lang.String viewModelMemberNickname = null;
        java.lang.String viewModelMemberNameSet = null;

        // 0x3 covers both bits, so a rebind caused by either setViewModel (0x1) or invalidateAll
        // (0x2) reaches this block; with a null view model the three strings stay null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.memberMobileNumber
                    viewModelMemberMobileNumberSet = viewModel.getMemberMobileNumber();
                    // read viewModel.memberName
                    viewModelMemberNameSet = viewModel.getMemberName();
                    // read viewModel.memberNickname
                    viewModelMemberNickname = viewModel.getMemberNickname();
                }
        }
        // Slot 1 gets the mobile number, slots 2 and 3 both get the member name, and slot 4 gets
        // the nickname.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelMemberMobileNumberSet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelMemberNameSet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelMemberNameSet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelMemberNickname);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
