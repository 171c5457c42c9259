/*
 * Declares the view fields and the bindable ClickListener for the diagnosis_cancer_list_fragment
 * layout, along with static factories that inflate that layout or bind an existing view tree to
 * it. The overloads without a component pass DataBindingUtil.getDefaultComponent() on to the
 * overloads that take one, and those call the ViewDataBinding helpers with this layout's resource
 * id. Subclasses fill the final fields through the protected constructor and implement
 * setClickListener.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.ui.phr.DiagnosisCancerListFragment;

public abstract class DiagnosisCancerListFragmentBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout allergyFooterButtonBar;
    @NonNull
    public final Button diagnoseButton;
    @NonNull
    public final GridView gridView;
    /**
     * Written by the subclass's setClickListener; stays null until a listener is set.
     */
    @Bindable
    protected DiagnosisCancerListFragment.ClickListener mClickListener;

    /**
     * Views arrive already cast, and _localFieldCount gives the number of observable fields the
     * base class tracks.
     */
    protected DiagnosisCancerListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout allergyFooterButtonBar, Button diagnoseButton, GridView gridView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.allergyFooterButtonBar = allergyFooterButtonBar;
        this.diagnoseButton = diagnoseButton;
        this.gridView = gridView;
    }

    @NonNull
    public static DiagnosisCancerListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DiagnosisCancerListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters and the new view is not
        // added to it.
        return ViewDataBinding.<DiagnosisCancerListFragmentBinding>inflateInternal(inflater, R.layout.diagnosis_cancer_list_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static DiagnosisCancerListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DiagnosisCancerListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and attachToRoot false, so the caller must attach the returned root view
        // itself.
        return ViewDataBinding.<DiagnosisCancerListFragmentBinding>inflateInternal(inflater, R.layout.diagnosis_cancer_list_fragment, null, false, component);
    }

    public static DiagnosisCancerListFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DiagnosisCancerListFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind returns the generic type, so the result is cast to this layout's binding
        // class.
        return (DiagnosisCancerListFragmentBinding)bind(component, view, R.layout.diagnosis_cancer_list_fragment);
    }

    public abstract void setClickListener(@Nullable DiagnosisCancerListFragment.ClickListener clickListener);

    @Nullable
    public DiagnosisCancerListFragment.ClickListener getClickListener() {
        return mClickListener;
    }
}
