package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.ui.phr.DiagnosisMainFragment;

/**
 * Base type for the diagnosis_main_fragment layout. It exposes the nine views as fields and the
 * fragment's ClickListener as a bindable variable; the subclass applies the bindings.
 */
public abstract class DiagnosisMainFragmentBinding extends ViewDataBinding {

    @NonNull public final ImageButton diagnosisButton;

    @NonNull public final LinearLayout diagnosisLayout;

    @NonNull public final TextView diagnosisText;

    @NonNull public final LinearLayout patientLayout;

    @NonNull public final ImageButton patientsButton;

    @NonNull public final TextView patientsText;

    @NonNull public final ImageButton practiceButton;

    @NonNull public final TextView practiceText;

    @NonNull public final LinearLayout practicesLayout;

    /**
     * Set by the subclass's setClickListener and read directly by getClickListener.
     */
    @Bindable protected DiagnosisMainFragment.ClickListener mClickListener;

    protected DiagnosisMainFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageButton diagnosisButton, LinearLayout diagnosisLayout, TextView diagnosisText,
        LinearLayout patientLayout, ImageButton patientsButton, TextView patientsText,
        ImageButton practiceButton, TextView practiceText, LinearLayout practicesLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.diagnosisButton = diagnosisButton;
        this.diagnosisLayout = diagnosisLayout;
        this.diagnosisText = diagnosisText;
        this.patientLayout = patientLayout;
        this.patientsButton = patientsButton;
        this.patientsText = patientsText;
        this.practiceButton = practiceButton;
        this.practiceText = practiceText;
        this.practicesLayout = practicesLayout;
    }

    /**
     * The implementation must also mark the listener dirty and request a rebind, or the views keep
     * the old listener.
     */
    public abstract void setClickListener(@Nullable DiagnosisMainFragment.ClickListener clickListener);

    @Nullable
    public DiagnosisMainFragment.ClickListener getClickListener() {
        return mClickListener;
    }

    @NonNull
    public static DiagnosisMainFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated view is added to root; otherwise root only supplies
        // layout params. Either way the default component is used.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid receiving AndroidX types in apps that use
     * data binding but haven't migrated to AndroidX yet.
     * Once the data binding framework switches to AndroidX, this will receive DataBindingComponent
     * type.
     */
    @Deprecated
    @NonNull
    public static DiagnosisMainFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DiagnosisMainFragmentBinding>inflateInternal(inflater, R.layout.diagnosis_main_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static DiagnosisMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so root layout attributes that need parent params are not
        // applied.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid receiving AndroidX types in apps that use
     * data binding but haven't migrated to AndroidX yet.
     * Once the data binding framework switches to AndroidX, this will receive DataBindingComponent
     * type.
     */
    @Deprecated
    @NonNull
    public static DiagnosisMainFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same inflation with a null root and attachToRoot false.
        return ViewDataBinding.<DiagnosisMainFragmentBinding>inflateInternal(inflater, R.layout.diagnosis_main_fragment, null, false, component);
    }

    /**
     * For a view already inflated from diagnosis_main_fragment, using the default component as
     * inflate does.
     */
    public static DiagnosisMainFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid receiving AndroidX types in apps that use
     * data binding but haven't migrated to AndroidX yet.
     * Once the data binding framework switches to AndroidX, this will receive DataBindingComponent
     * type.
     */
    @Deprecated
    public static DiagnosisMainFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects the binding class, which is why this cast holds.
        return (DiagnosisMainFragmentBinding)bind(component, view, R.layout.diagnosis_main_fragment);
    }
}
