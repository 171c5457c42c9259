/*
 * Declares the binding type for the eye-findings screen. It holds the thirteen views of the
 * diagnosis_cancer_eye_fragment layout as final fields, plus two bindable variables: the eye view
 * model and the click listener. A subclass must supply the setters, which are what schedule view
 * updates. The static inflate and bind helpers pass the layout id to ViewDataBinding, which
 * returns the binding for that layout; callers then set the two variables to fill the views.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.DiagnosisCancerEyeViewModel;
import in.zalsavio.videocon.ui.phr.DiagnosisCancerEyeFragment;

public abstract class DiagnosisCancerEyeFragmentBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout allergyFooterButtonBar;
    @NonNull
    public final android.widget.Button backButton;
    @NonNull
    public final android.widget.CheckBox bloodInEyeCheckbox;
    @NonNull
    public final android.widget.CheckBox bulgingEyeCheckbox;
    @NonNull
    public final android.widget.ImageButton cameraButton;
    @NonNull
    public final android.widget.CheckBox crossEyeCheckbox;
    @NonNull
    public final android.widget.Button diagnoseButton;
    @NonNull
    public final android.widget.CheckBox differentColoredEyesCheckbox;
    @NonNull
    public final android.widget.ImageButton helpButton;
    @NonNull
    public final android.widget.CheckBox lackOfIrisCheckbox;
    @NonNull
    public final android.widget.Button nextButton;
    @NonNull
    public final android.widget.LinearLayout swipeLayout;
    @NonNull
    public final android.widget.CheckBox whiteEyeCheckbox;
    /**
     * The subclass setter writes this field and also requests a rebind. Assigning the field
     * directly would not refresh any view.
     */
    @Bindable
    protected DiagnosisCancerEyeViewModel mEyeViewModel;
    @Bindable
    protected DiagnosisCancerEyeFragment.ClickListener mClickListener;

    /**
     * Receives views already looked up by the subclass, in this fixed parameter order.
     * _localFieldCount is handed on to ViewDataBinding unchanged.
     */
    protected DiagnosisCancerEyeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout allergyFooterButtonBar
        , android.widget.Button backButton
        , android.widget.CheckBox bloodInEyeCheckbox
        , android.widget.CheckBox bulgingEyeCheckbox
        , android.widget.ImageButton cameraButton
        , android.widget.CheckBox crossEyeCheckbox
        , android.widget.Button diagnoseButton
        , android.widget.CheckBox differentColoredEyesCheckbox
        , android.widget.ImageButton helpButton
        , android.widget.CheckBox lackOfIrisCheckbox
        , android.widget.Button nextButton
        , android.widget.LinearLayout swipeLayout
        , android.widget.CheckBox whiteEyeCheckbox
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.allergyFooterButtonBar = allergyFooterButtonBar;
        this.backButton = backButton;
        this.bloodInEyeCheckbox = bloodInEyeCheckbox;
        this.bulgingEyeCheckbox = bulgingEyeCheckbox;
        this.cameraButton = cameraButton;
        this.crossEyeCheckbox = crossEyeCheckbox;
        this.diagnoseButton = diagnoseButton;
        this.differentColoredEyesCheckbox = differentColoredEyesCheckbox;
        this.helpButton = helpButton;
        this.lackOfIrisCheckbox = lackOfIrisCheckbox;
        this.nextButton = nextButton;
        this.swipeLayout = swipeLayout;
        this.whiteEyeCheckbox = whiteEyeCheckbox;
    }
    /**
     * Implementations must both store the model and schedule a rebind, or the checkboxes will not
     * follow it.
     */
    public abstract void setEyeViewModel(@Nullable DiagnosisCancerEyeViewModel EyeViewModel);

    @Nullable
    public DiagnosisCancerEyeViewModel getEyeViewModel() {
        return mEyeViewModel;
    }

    public abstract void setClickListener(@Nullable DiagnosisCancerEyeFragment.ClickListener ClickListener);

    @Nullable
    public DiagnosisCancerEyeFragment.ClickListener getClickListener() {
        return mClickListener;
    }

    @NonNull
    public static DiagnosisCancerEyeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DiagnosisCancerEyeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the eye layout and returns its binding typed as this class.
        return ViewDataBinding.<DiagnosisCancerEyeFragmentBinding>inflateInternal(inflater, R.layout.diagnosis_cancer_eye_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static DiagnosisCancerEyeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DiagnosisCancerEyeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DiagnosisCancerEyeFragmentBinding>inflateInternal(inflater, R.layout.diagnosis_cancer_eye_fragment, null, false, component);
    }
    @NonNull
    public static DiagnosisCancerEyeFragmentBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DiagnosisCancerEyeFragmentBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Gets the binding for the view under this layout id and casts it to this class.
        return (DiagnosisCancerEyeFragmentBinding)bind(component, view, R.layout.diagnosis_cancer_eye_fragment);
    }
}
