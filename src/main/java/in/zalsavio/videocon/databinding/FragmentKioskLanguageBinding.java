/*
 * Exposes four language text views of the kiosk language layout (English, Hindi, Kannada and
 * Tamil) as public final fields. Static factories build the binding either by inflating
 * fragment_kiosk_language or by binding a view already inflated from it. The overloads without a
 * component pass the default data binding component, and every path ends in ViewDataBinding's
 * inflateInternal or bind.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

/**
 * The fields are final, so the four views are fixed once the subclass constructs the binding.
 */
public abstract class FragmentKioskLanguageBinding extends ViewDataBinding {
    @NonNull
    public final TextView englishButton;
    @NonNull
    public final TextView hindiButton;
    @NonNull
    public final TextView kannadaButton;
    @NonNull
    public final TextView tamilButton;

    /**
     * Each argument is assigned to the field of the same name, so a subclass must pass the views
     * in this order: English, Hindi, Kannada, Tamil.
     */
    protected FragmentKioskLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView englishButton
            , TextView hindiButton
            , TextView kannadaButton
            , TextView tamilButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.englishButton = englishButton;
        this.hindiButton = hindiButton;
        this.kannadaButton = kannadaButton;
        this.tamilButton = tamilButton;
    }

    @NonNull
    public static FragmentKioskLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is false, root only supplies layout parameters and does not get the
        // view as a child.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentKioskLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<FragmentKioskLanguageBinding>inflateInternal(inflater, R.layout.fragment_kiosk_language, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentKioskLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentKioskLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null parent and no attaching, the inflated view has no container parameters until
        // the caller adds it somewhere.
        return ViewDataBinding.<FragmentKioskLanguageBinding>inflateInternal(inflater, R.layout.fragment_kiosk_language, null, false, bindingComponent);
    }

    public static FragmentKioskLanguageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentKioskLanguageBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast relies on the view having been inflated from fragment_kiosk_language, because
        // the layout id selects the binding class.
        return (FragmentKioskLanguageBinding) bind(bindingComponent, view, R.layout.fragment_kiosk_language);
    }
}
