/*
 * Exposes the bulk messaging confirmation layout's buttons, labels and sample message views as
 * typed final fields. Static methods inflate that layout or bind to an existing view of it. Calls
 * that lack a component pass DataBindingUtil's default component to the deprecated overloads.
 * Those overloads inflate or bind fragment_bulk_messaging_confirmation and cast the result to this
 * type. The concrete subclass fills the fields through the protected constructor.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public abstract class FragmentBulkMessagingConfirmationBinding extends ViewDataBinding {
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final Button confirmButton;
    /**
     * In the concrete binding this is the layout root, taken from slot 0 of the mapped views.
     */
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final TextView estimateMessageLabel;
    @NonNull
    public final Button okButton;
    @NonNull
    public final LinearLayout sampleMessageContainer;
    @NonNull
    public final View sampleMessageDivider;
    @NonNull
    public final TextView sampleMessageLabel;
    @NonNull
    public final TextView sampleMessageTitle;

    /**
     * Parameters are in alphabetical order of field name. A caller must match each view to its
     * name, not to its place in the layout.
     */
    protected FragmentBulkMessagingConfirmationBinding(Object _bindingComponent, View _root,
        int _localFieldCount, Button cancelButton, Button confirmButton, FrameLayout container,
        TextView estimateMessageLabel, Button okButton, LinearLayout sampleMessageContainer,
        View sampleMessageDivider, TextView sampleMessageLabel, TextView sampleMessageTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.container = container;
        this.estimateMessageLabel = estimateMessageLabel;
        this.okButton = okButton;
        this.sampleMessageContainer = sampleMessageContainer;
        this.sampleMessageDivider = sampleMessageDivider;
        this.sampleMessageLabel = sampleMessageLabel;
        this.sampleMessageTitle = sampleMessageTitle;
    }

    /**
     * Passing attachToRoot as true adds the inflated root to root; the binding is returned either
     * way.
     */
    @NonNull
    public static FragmentBulkMessagingConfirmationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentBulkMessagingConfirmationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentBulkMessagingConfirmationBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_bulk_messaging_confirmation, root, attachToRoot, component);
    }

    /**
     * Inflates with a null parent and attachToRoot set to false, so the caller must add the root
     * view itself.
     */
    @NonNull
    public static FragmentBulkMessagingConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentBulkMessagingConfirmationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (FragmentBulkMessagingConfirmationBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_bulk_messaging_confirmation, null, false, component);
    }

    /**
     * Attaches to a view already inflated from fragment_bulk_messaging_confirmation and finds its
     * views without inflating again.
     */
    public static FragmentBulkMessagingConfirmationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentBulkMessagingConfirmationBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (FragmentBulkMessagingConfirmationBinding) bind(component, view,
                R.layout.fragment_bulk_messaging_confirmation);
    }
}
