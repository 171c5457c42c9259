/*
 * Declares the binding type for the user address form: sixteen public final view references and a
 * bindable UserAddressProfileViewModel. Country, state, city, pincode and locality each have a
 * TextInputLayout field alongside an AutoCompleteTextView field. The name field and the three
 * address lines are held only as TextInputLayout references, and practiceAddressContainer and
 * updateButton complete the set. A subclass passes every view through the protected constructor
 * and implements the setter. The static inflate and bind helpers hand
 * R.layout.fragment_user_address to ViewDataBinding, defaulting the binding component from
 * DataBindingUtil.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.UserAddressProfileViewModel;

public abstract class FragmentUserAddressBinding extends ViewDataBinding {
    @NonNull
    public final AutoCompleteTextView autoCompleteCityField;
    @NonNull
    public final AutoCompleteTextView autoCompleteCountryField;
    @NonNull
    public final AutoCompleteTextView autoCompleteLocalityField;
    @NonNull
    public final AutoCompleteTextView autoCompletePincodeField;
    @NonNull
    public final AutoCompleteTextView autoCompleteStateField;
    /**
     * Despite the editText prefix, this field is typed as TextInputLayout. Its text comes through
     * getEditText(), which returns null if the layout holds no text field; the same applies to the
     * next three fields.
     */
    @NonNull
    public final TextInputLayout editTextAddressLine1Field;
    @NonNull
    public final TextInputLayout editTextAddressLine2Field;
    @NonNull
    public final TextInputLayout editTextAddressLine3Field;
    @NonNull
    public final TextInputLayout editTextNameField;
    @NonNull
    public final LinearLayout practiceAddressContainer;
    @NonNull
    public final TextInputLayout textInputLayoutCity;
    @NonNull
    public final TextInputLayout textInputLayoutCountry;
    @NonNull
    public final TextInputLayout textInputLayoutLocality;
    @NonNull
    public final TextInputLayout textInputLayoutPincode;
    @NonNull
    public final TextInputLayout textInputLayoutState;
    @NonNull
    public final Button updateButton;
    /**
     * Null until the subclass setter stores a model; getUserAddressProfileViewModel returns it
     * unchanged.
     */
    @Bindable
    protected UserAddressProfileViewModel mUserAddressProfileViewModel;

    /**
     * Parameters follow alphabetical field order, so the five AutoCompleteTextViews come first and
     * updateButton comes last. A subclass casting views from its slot array must keep this order:
     * a mismatched type throws ClassCastException, and two TextInputLayouts swapped by mistake
     * would silently land in the wrong fields.
     */
    protected FragmentUserAddressBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AutoCompleteTextView autoCompleteCityField, AutoCompleteTextView autoCompleteCountryField
        , AutoCompleteTextView autoCompleteLocalityField
        , AutoCompleteTextView autoCompletePincodeField, AutoCompleteTextView autoCompleteStateField
        , TextInputLayout editTextAddressLine1Field, TextInputLayout editTextAddressLine2Field
        , TextInputLayout editTextAddressLine3Field, TextInputLayout editTextNameField
        , LinearLayout practiceAddressContainer, TextInputLayout textInputLayoutCity
        , TextInputLayout textInputLayoutCountry, TextInputLayout textInputLayoutLocality
        , TextInputLayout textInputLayoutPincode, TextInputLayout textInputLayoutState
        , Button updateButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.autoCompleteCityField = autoCompleteCityField;
        this.autoCompleteCountryField = autoCompleteCountryField;
        this.autoCompleteLocalityField = autoCompleteLocalityField;
        this.autoCompletePincodeField = autoCompletePincodeField;
        this.autoCompleteStateField = autoCompleteStateField;
        this.editTextAddressLine1Field = editTextAddressLine1Field;
        this.editTextAddressLine2Field = editTextAddressLine2Field;
        this.editTextAddressLine3Field = editTextAddressLine3Field;
        this.editTextNameField = editTextNameField;
        this.practiceAddressContainer = practiceAddressContainer;
        this.textInputLayoutCity = textInputLayoutCity;
        this.textInputLayoutCountry = textInputLayoutCountry;
        this.textInputLayoutLocality = textInputLayoutLocality;
        this.textInputLayoutPincode = textInputLayoutPincode;
        this.textInputLayoutState = textInputLayoutState;
        this.updateButton = updateButton;
    }

    /**
     * Implemented by the subclass; the getter below returns whatever it stores.
     */
    public abstract void setUserAddressProfileViewModel(@Nullable UserAddressProfileViewModel userAddressProfileViewModel);

    @Nullable
    public UserAddressProfileViewModel getUserAddressProfileViewModel() {
        return mUserAddressProfileViewModel;
    }

    @NonNull
    public static FragmentUserAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentUserAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentUserAddressBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_user_address, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentUserAddressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentUserAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentUserAddressBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_user_address, null, false, component);
    }
    @NonNull
    public static FragmentUserAddressBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentUserAddressBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentUserAddressBinding) bind(component, view, R.layout.fragment_user_address);
    }
}
