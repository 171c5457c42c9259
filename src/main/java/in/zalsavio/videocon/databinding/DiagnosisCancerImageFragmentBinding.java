/*
 * Declares the view fields and the bindable ClickListener for the diagnosis_cancer_image_fragment
 * layout, along with static factories that inflate that layout or bind an existing view tree to
 * it. The parameterless-component overloads pass DataBindingUtil.getDefaultComponent() on to the
 * overloads that take a component, and those call the ViewDataBinding helpers with this layout's
 * resource id. Subclasses fill the final view fields through the protected constructor and
 * implement setClickListener.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.ui.phr.DiagnosisCancerImageFragment;

public abstract class DiagnosisCancerImageFragmentBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout allergyFooterButtonBar;
    @NonNull
    public final ImageButton attachImageButton;
    @NonNull
    public final FloatingActionButton cameraFab;
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final GridView imageGridView;
    @NonNull
    public final Button saveButton;
    /**
     * Written by the subclass's setClickListener; getClickListener returns it, null until one is
     * set.
     */
    @Bindable
    protected DiagnosisCancerImageFragment.ClickListener mClickListener;

    /**
     * Views are handed in already cast, and _localFieldCount gives the number of observable fields
     * the base class tracks.
     */
    protected DiagnosisCancerImageFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout allergyFooterButtonBar, ImageButton attachImageButton, FloatingActionButton cameraFab, Button cancelButton, GridView imageGridView, Button saveButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.allergyFooterButtonBar = allergyFooterButtonBar;
        this.attachImageButton = attachImageButton;
        this.cameraFab = cameraFab;
        this.cancelButton = cancelButton;
        this.imageGridView = imageGridView;
        this.saveButton = saveButton;
    }

    @NonNull
    public static DiagnosisCancerImageFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, using the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DiagnosisCancerImageFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters and the new view is not
        // added to it.
        return ViewDataBinding.<DiagnosisCancerImageFragmentBinding>inflateInternal(inflater, R.layout.diagnosis_cancer_image_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static DiagnosisCancerImageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DiagnosisCancerImageFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // view somewhere itself.
        return ViewDataBinding.<DiagnosisCancerImageFragmentBinding>inflateInternal(inflater, R.layout.diagnosis_cancer_image_fragment, null, false, component);
    }

    public static DiagnosisCancerImageFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DiagnosisCancerImageFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind returns the generic type, so the result is cast to this layout's binding
        // class.
        return (DiagnosisCancerImageFragmentBinding)bind(component, view, R.layout.diagnosis_cancer_image_fragment);
    }

    /**
     * Implementations store the listener, mark it dirty and request a rebind so that the clickable
     * views are rewired.
     */
    public abstract void setClickListener(@Nullable DiagnosisCancerImageFragment.ClickListener clickListener);

    @Nullable
    public DiagnosisCancerImageFragment.ClickListener getClickListener() {
        return mClickListener;
    }
}
