/*
 * Declares the typed view handles and the factory methods for the add-family-member layout, and
 * holds one bindable AddFamilyMemberViewModel. Callers get an instance through inflate or bind,
 * and each of these resolves R.layout.fragment_user_family_members_add through ViewDataBinding.
 * The concrete subclass fills the final view fields through the protected constructor and decides
 * how setViewModel starts a rebind. getViewModel only returns the stored field, so it holds
 * whatever setViewModel last stored.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.AddFamilyMemberViewModel;

/**
 * Abstract so that a layout-specific subclass supplies setViewModel and the binding logic; the
 * view fields are final and set once in the constructor, so they stay fixed for the life of the
 * binding.
 */
public abstract class FragmentUserFamilyMembersAddBinding extends ViewDataBinding {
    @NonNull
    public final TextInputLayout editTextLanguage;
    @NonNull
    public final TextInputLayout editTextMobileNumber;
    @NonNull
    public final TextInputLayout editTextName;
    @NonNull
    public final TextInputLayout editTextNickName;
    @NonNull
    public final TextInputLayout editTextPatientId;
    @NonNull
    public final CheckBox emergencyContactCheckbox;
    @NonNull
    public final FrameLayout familyContainer;
    @NonNull
    public final LinearLayout practiceAddressContainer;
    @NonNull
    public final Button registerAddButton;
    @NonNull
    public final Button searchButton;
    @NonNull
    public final TextView spinnerErrorLabel;
    @NonNull
    public final Spinner spinnerRelationship;
    @NonNull
    public final TextView textViewErrorMessage;
    @Bindable
    protected AddFamilyMemberViewModel mViewModel;

    /**
     * The int argument goes straight to ViewDataBinding as the count of locally observed fields;
     * each view is stored by position, so the arguments must come in exactly this parameter order.
     */
    protected FragmentUserFamilyMembersAddBinding(Object _bindingComponent, View _root, int _localFieldCount, TextInputLayout editTextLanguage, TextInputLayout editTextMobileNumber, TextInputLayout editTextName, TextInputLayout editTextNickName, TextInputLayout editTextPatientId, CheckBox emergencyContactCheckbox, FrameLayout familyContainer, LinearLayout practiceAddressContainer, Button registerAddButton, Button searchButton, TextView spinnerErrorLabel, Spinner spinnerRelationship, TextView textViewErrorMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editTextLanguage = editTextLanguage;
        this.editTextMobileNumber = editTextMobileNumber;
        this.editTextName = editTextName;
        this.editTextNickName = editTextNickName;
        this.editTextPatientId = editTextPatientId;
        this.emergencyContactCheckbox = emergencyContactCheckbox;
        this.familyContainer = familyContainer;
        this.practiceAddressContainer = practiceAddressContainer;
        this.registerAddButton = registerAddButton;
        this.searchButton = searchButton;
        this.spinnerErrorLabel = spinnerErrorLabel;
        this.spinnerRelationship = spinnerRelationship;
        this.textViewErrorMessage = textViewErrorMessage;
    }

    public abstract void setViewModel(AddFamilyMemberViewModel ViewModel);

    public AddFamilyMemberViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentUserFamilyMembersAddBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentUserFamilyMembersAddBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<FragmentUserFamilyMembersAddBinding>inflateInternal(inflater, R.layout.fragment_user_family_members_add, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentUserFamilyMembersAddBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentUserFamilyMembersAddBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<FragmentUserFamilyMembersAddBinding>inflateInternal(inflater, R.layout.fragment_user_family_members_add, null, false, component);
    }

    /**
     * Binds a view already inflated from this layout instead of inflating a new one; the cast in
     * the two-argument form expects a view from fragment_user_family_members_add.
     */
    public static FragmentUserFamilyMembersAddBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentUserFamilyMembersAddBinding bind(View view, Object component) {
        return (FragmentUserFamilyMembersAddBinding)bind(component, view, R.layout.fragment_user_family_members_add);
    }
}
