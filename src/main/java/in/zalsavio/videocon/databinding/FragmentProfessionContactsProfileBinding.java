/*
 * Declares the typed handle for the contacts-profile layout. It holds final references to six
 * TextInputLayouts and an update Button, plus a bindable UserContactProfileViewModel field whose
 * setter is left to a subclass. Static inflate and bind methods pass this layout's resource id to
 * ViewDataBinding.inflateInternal or bind and cast what comes back. The overloads without a
 * component use DataBindingUtil.getDefaultComponent().
 */
package in.zalsavio.videocon.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import in.zalsavio.videocon.restclient.viewmodel.UserContactProfileViewModel;

public abstract class FragmentProfessionContactsProfileBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected UserContactProfileViewModel mProfessionContactProfileViewModel;

    @NonNull
    public final TextInputLayout editTextEmailIdField;
    @NonNull
    public final TextInputLayout editTextFacebookField;
    @NonNull
    public final TextInputLayout editTextLandLineField;
    @NonNull
    public final TextInputLayout editTextLinkedinField;
    @NonNull
    public final TextInputLayout editTextMobileField;
    @NonNull
    public final TextInputLayout editTextTwitterField;
    @NonNull
    public final Button updateButton;

    /**
     * Stores each view exactly as passed, so a subclass must supply the views in this parameter
     * order. _localFieldCount goes unchanged to ViewDataBinding.
     */
    protected FragmentProfessionContactsProfileBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextInputLayout editTextEmailIdField
            , TextInputLayout editTextFacebookField
            , TextInputLayout editTextLandLineField
            , TextInputLayout editTextLinkedinField
            , TextInputLayout editTextMobileField
            , TextInputLayout editTextTwitterField
            , Button updateButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editTextEmailIdField = editTextEmailIdField;
        this.editTextFacebookField = editTextFacebookField;
        this.editTextLandLineField = editTextLandLineField;
        this.editTextLinkedinField = editTextLinkedinField;
        this.editTextMobileField = editTextMobileField;
        this.editTextTwitterField = editTextTwitterField;
        this.updateButton = updateButton;
    }

    //--------------------
// getters and setters
//--------------------

    public abstract void setProfessionContactProfileViewModel(@Nullable UserContactProfileViewModel ProfessionContactProfileViewModel);

    /**
     * Returns the field as the subclass setter left it, so it is null until a view model is set.
     * The setter is abstract so the subclass can pair the assignment with marking its dirty bits
     * and requesting a rebind.
     */
    @Nullable
    public UserContactProfileViewModel getProfessionContactProfileViewModel() {
        return mProfessionContactProfileViewModel;
    }

    //--------------------
// static methods
//--------------------

    @NonNull
    public static FragmentProfessionContactsProfileBinding inflate(@NonNull android.view.LayoutInflater inflater
            , @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload, using the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentProfessionContactsProfileBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent, so the returned root view is not attached anywhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentProfessionContactsProfileBinding inflate(@NonNull android.view.LayoutInflater inflater
            , @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // attachToRoot controls whether the inflated view is added to root. The cast assumes the
        // layout maps to this binding type.
        return (FragmentProfessionContactsProfileBinding) ViewDataBinding.inflateInternal(inflater, in.zalsavio.videocon.R.layout.fragment_profession_contacts_profile, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    public static FragmentProfessionContactsProfileBinding inflate(@NonNull android.view.LayoutInflater inflater
            , @Nullable Object bindingComponent) {
        // A null parent and a false attach give a standalone view tree.
        return (FragmentProfessionContactsProfileBinding) ViewDataBinding.inflateInternal(inflater, in.zalsavio.videocon.R.layout.fragment_profession_contacts_profile, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentProfessionContactsProfileBinding bind(@NonNull android.view.View view) {
        // Meant for a view that is already inflated; nothing new is inflated.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentProfessionContactsProfileBinding bind(@NonNull android.view.View view
            , @Nullable Object bindingComponent) {
        // Obtains the binding for an existing view under this layout's id and casts it to this
        // type.
        return (FragmentProfessionContactsProfileBinding) bind(bindingComponent, view, in.zalsavio.videocon.R.layout.fragment_profession_contacts_profile);
    }
}
