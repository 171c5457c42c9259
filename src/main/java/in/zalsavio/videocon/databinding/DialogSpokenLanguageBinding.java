/*
 * Gives typed access to the four views of the spoken-language dialog: two buttons, a RecyclerView,
 * and the LinearLayout that is the layout's root. Factory methods inflate
 * R.layout.dialog_spoken_language or bind an existing tree of it, using DataBindingUtil's default
 * component unless one is passed.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public abstract class DialogSpokenLanguageBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.Button cancelButton;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView itemList;
    /**
     * This is the layout's root view, which DialogSpokenLanguageBindingImpl takes from mapping
     * slot 0.
     */
    @NonNull
    public final android.widget.LinearLayout listItemLayout;
    @NonNull
    public final android.widget.Button okButton;

    /**
     * Views arrive in alphabetical order of field name, and the subclass must match that order.
     */
    protected DialogSpokenLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button cancelButton 
        , androidx.recyclerview.widget.RecyclerView itemList 
        , android.widget.LinearLayout listItemLayout 
        , android.widget.Button okButton 
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.itemList = itemList;
        this.listItemLayout = listItemLayout;
        this.okButton = okButton;
    }
    @NonNull
    public static DialogSpokenLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogSpokenLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the inflated tree to root; false uses root only for layout
        // parameters.
        return ViewDataBinding.<DialogSpokenLanguageBinding>inflateInternal(inflater, R.layout.dialog_spoken_language, root, attachToRoot, component);
    }
    @NonNull
    public static DialogSpokenLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogSpokenLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching.
        return ViewDataBinding.<DialogSpokenLanguageBinding>inflateInternal(inflater, R.layout.dialog_spoken_language, null, false, component);
    }
    @NonNull
    public static DialogSpokenLanguageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogSpokenLanguageBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the binding the library builds for this layout id.
        return (DialogSpokenLanguageBinding)bind(component, view, R.layout.dialog_spoken_language);
    }
}
