/*
 * Declares the view fields and the click-listener variable of the cancer result screen, plus
 * static helpers that inflate the diagnosis_cancer_result_fragment layout or attach to a view
 * already inflated from it. The concrete subclass supplies setClickListener and the code that
 * applies the listener to the views.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.ui.phr.DiagnosisCancerResultFragment;

/**
 * Subclasses must implement setClickListener; the public view fields are final, set once in the
 * constructor.
 */
public abstract class DiagnosisCancerResultFragmentBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout allergyFooterButtonBar;
    @NonNull
    public final Button saveButton;
    @NonNull
    public final LinearLayout screeningResultContainer;
    @NonNull
    public final LinearLayout screeningSections;
    @NonNull
    public final TextView severity;
    @NonNull
    public final TextView userNameAge;
    /**
     * Bindable so observers can be told when it changes; getClickListener returns it as is, null
     * until set.
     */
    @Bindable
    protected DiagnosisCancerResultFragment.ClickListener mClickListener;
    /**
     * Each view argument is stored as given; _localFieldCount is the number of observable fields
     * the subclass tracks.
     */
    protected DiagnosisCancerResultFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout allergyFooterButtonBar,
        Button saveButton, LinearLayout screeningResultContainer, LinearLayout screeningSections,
        TextView severity, TextView userNameAge) {
        super(_bindingComponent, _root, _localFieldCount);
        this.allergyFooterButtonBar = allergyFooterButtonBar;
        this.saveButton = saveButton;
        this.screeningResultContainer = screeningResultContainer;
        this.screeningSections = screeningSections;
        this.severity = severity;
        this.userNameAge = userNameAge;
    }
    public abstract void setClickListener(@Nullable DiagnosisCancerResultFragment.ClickListener ClickListener);
    @Nullable
    public DiagnosisCancerResultFragment.ClickListener getClickListener() {
        return mClickListener;
    }
    /**
     * Uses the app-wide default binding component; with attachToRoot false, root only supplies
     * layout parameters and the view is not added to it.
     */
    @NonNull
    public static DiagnosisCancerResultFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DiagnosisCancerResultFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns the binding created for it, typed as
        // this class.
        return ViewDataBinding.<DiagnosisCancerResultFragmentBinding>inflateInternal(inflater, R.layout.diagnosis_cancer_result_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static DiagnosisCancerResultFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DiagnosisCancerResultFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view itself.
        return ViewDataBinding.<DiagnosisCancerResultFragmentBinding>inflateInternal(inflater, R.layout.diagnosis_cancer_result_fragment, null, false, component);
    }
    /**
     * For a view already inflated from this layout, using the default component.
     */
    @NonNull
    public static DiagnosisCancerResultFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DiagnosisCancerResultFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Gets the binding for this layout id on the given view and narrows it to this type.
        return (DiagnosisCancerResultFragmentBinding) bind(component, view, R.layout.diagnosis_cancer_result_fragment);
    }
}
