/*
 * Declares the binding type for the calling prescription layout, which exposes three FrameLayouts:
 * the root container, a call view container and a prescription container. It has no bindable
 * variables, so callers use it only for view access. Every inflate and bind overload resolves to
 * ViewDataBinding with R.layout.fragment_calling_presciption.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

/**
 * Holds view references only; it declares no data variables for a subclass to bind.
 */
public abstract class FragmentCallingPresciptionBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout callViewContainer;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final FrameLayout prescriptionContainer;

    /**
     * The three containers are final and are set once from the views the subclass maps.
     */
    protected FragmentCallingPresciptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                FrameLayout callViewContainer, FrameLayout container, FrameLayout prescriptionContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.callViewContainer = callViewContainer;
        this.container = container;
        this.prescriptionContainer = prescriptionContainer;
    }

    @NonNull
    public static FragmentCallingPresciptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                            boolean attachToRoot) {
        // Uses the default component; the four-argument overload inflates.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCallingPresciptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                            boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the inflated layout is added to root.
        return ViewDataBinding.<FragmentCallingPresciptionBinding>inflateInternal(inflater,
                R.layout.fragment_calling_presciption, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentCallingPresciptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCallingPresciptionBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable Object component) {
        // Passes a null parent and false, so the caller must attach the returned root view itself.
        return ViewDataBinding.<FragmentCallingPresciptionBinding>inflateInternal(inflater,
                R.layout.fragment_calling_presciption, null, false, component);
    }

    public static FragmentCallingPresciptionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentCallingPresciptionBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from fragment_calling_presciption, since the
        // layout id selects the binding class.
        return (FragmentCallingPresciptionBinding) bind(component, view, R.layout.fragment_calling_presciption);
    }
}
