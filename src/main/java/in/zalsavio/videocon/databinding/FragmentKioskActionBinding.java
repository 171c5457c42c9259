/*
 * Exposes the two text views of the kiosk action layout as final fields. Static factories either
 * inflate that layout or attach to a view that is already inflated. The overloads without a
 * component argument pass the default data binding component. Every path ends in ViewDataBinding's
 * inflateInternal or bind, using the single layout resource fragment_kiosk_action.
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

public abstract class FragmentKioskActionBinding extends ViewDataBinding {
    @NonNull
    public final TextView bookButton;
    @NonNull
    public final TextView checkInButton;

    /**
     * A subclass passes in the views it has already looked up; the parent constructor runs before
     * the fields are assigned.
     */
    protected FragmentKioskActionBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView bookButton
            , TextView checkInButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bookButton = bookButton;
        this.checkInButton = checkInButton;
    }

    @NonNull
    public static FragmentKioskActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is false, root only supplies layout parameters for the inflated view
        // and does not receive it as a child.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentKioskActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // This goes through inflateInternal with the given component, so binding adapters come
        // from that component rather than the default one.
        return ViewDataBinding.<FragmentKioskActionBinding>inflateInternal(inflater, R.layout.fragment_kiosk_action, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentKioskActionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentKioskActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null parent and no attaching, the inflated view gets no layout parameters from a
        // container until the caller adds it to one.
        return ViewDataBinding.<FragmentKioskActionBinding>inflateInternal(inflater, R.layout.fragment_kiosk_action, null, false, bindingComponent);
    }

    public static FragmentKioskActionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentKioskActionBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast relies on the view having been inflated from fragment_kiosk_action, because the
        // layout id passed here selects the binding class.
        return (FragmentKioskActionBinding) bind(bindingComponent, view, R.layout.fragment_kiosk_action);
    }
}
