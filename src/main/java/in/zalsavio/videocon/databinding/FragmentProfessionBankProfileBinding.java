/*
 * Gives typed access to the views of the fragment_profession_bank_profile layout for the Android
 * data binding library, along with a bindable UserBankProfileViewModel variable. The views are
 * five TextInputLayout fields for bank account details, an update button and a footer bar. The
 * inflate overloads build the tree from R.layout.fragment_profession_bank_profile, and the bind
 * overloads attach to an existing tree. Both go through ViewDataBinding to reach the concrete
 * subclass, whose constructor stores each view in a final field.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.UserBankProfileViewModel;

public abstract class FragmentProfessionBankProfileBinding extends ViewDataBinding {
    /**
     * The five docAcc fields are TextInputLayout wrappers, not text fields, so their text is read
     * through getEditText().
     */
    @NonNull
    public final TextInputLayout docAccBankNameEdittext;
    @NonNull
    public final TextInputLayout docAccBranchNameEdittext;
    @NonNull
    public final TextInputLayout docAccHolderNameEdittext;
    @NonNull
    public final TextInputLayout docAccIfscEdittext;
    @NonNull
    public final TextInputLayout docAccNumberEdittext;
    @NonNull
    public final Button docProfileBankUpdateButton;
    @NonNull
    public final LinearLayout footerButtonBar;
    /**
     * Stays null until setProfessionBankProfileViewModel is called on the concrete subclass.
     */
    @Bindable
    protected UserBankProfileViewModel mProfessionBankProfileViewModel;

    /**
     * Each view is stored once in a final field; _localFieldCount sizes the base class's slots for
     * watched observable fields.
     */
    protected FragmentProfessionBankProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                   TextInputLayout docAccBankNameEdittext, TextInputLayout docAccBranchNameEdittext,
                                                   TextInputLayout docAccHolderNameEdittext, TextInputLayout docAccIfscEdittext,
                                                   TextInputLayout docAccNumberEdittext, Button docProfileBankUpdateButton,
                                                   LinearLayout footerButtonBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.docAccBankNameEdittext = docAccBankNameEdittext;
        this.docAccBranchNameEdittext = docAccBranchNameEdittext;
        this.docAccHolderNameEdittext = docAccHolderNameEdittext;
        this.docAccIfscEdittext = docAccIfscEdittext;
        this.docAccNumberEdittext = docAccNumberEdittext;
        this.docProfileBankUpdateButton = docProfileBankUpdateButton;
        this.footerButtonBar = footerButtonBar;
    }

    public static FragmentProfessionBankProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. With attachToRoot true, the new tree is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentProfessionBankProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id passed here is how the library selects this layout's concrete binding
        // subclass.
        return ViewDataBinding.<FragmentProfessionBankProfileBinding>inflateInternal(inflater, R.layout.fragment_profession_bank_profile, root, attachToRoot, component);
    }

    public static FragmentProfessionBankProfileBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so layout_* attributes on the layout's root are not resolved
        // against a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentProfessionBankProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentProfessionBankProfileBinding>inflateInternal(inflater, R.layout.fragment_profession_bank_profile, null, false, component);
    }

    public static FragmentProfessionBankProfileBinding bind(@NonNull View view) {
        // The view must be the root of a tree inflated from fragment_profession_bank_profile.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentProfessionBankProfileBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentProfessionBankProfileBinding) bind(component, view, R.layout.fragment_profession_bank_profile);
    }

    /**
     * Abstract here; the concrete binding decides whether setting this variable triggers a rebind.
     * Null is accepted.
     */
    public abstract void setProfessionBankProfileViewModel(@Nullable UserBankProfileViewModel professionBankProfileViewModel);

    @Nullable
    public UserBankProfileViewModel getProfessionBankProfileViewModel() {
        return mProfessionBankProfileViewModel;
    }
}
