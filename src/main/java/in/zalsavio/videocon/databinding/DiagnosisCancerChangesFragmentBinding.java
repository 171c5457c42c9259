/*
 * Declares the view references and the two bindable variables for the changes layout, leaving the
 * setters to a subclass. The constructor receives already-located views and stores them as final
 * fields. The static inflate and bind methods build a binding from
 * R.layout.diagnosis_cancer_changes_fragment, and the overloads without a component parameter use
 * DataBindingUtil's default component. The getters return whatever the subclass setters last
 * stored, and that value may be null.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.DiagnosisCancerChangesViewModel;
import in.zalsavio.videocon.ui.phr.DiagnosisCancerChangesFragment;

/**
 * Typed handle on the layout's views; callers hold this type while a subclass does the binding
 * work.
 */
public abstract class DiagnosisCancerChangesFragmentBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout allergyFooterButtonBar;
    @NonNull
    public final android.widget.CheckBox anemiaCheckbox;
    @NonNull
    public final android.widget.CheckBox appetiteCheckbox;
    @NonNull
    public final android.widget.Button backButton;
    @NonNull
    public final android.widget.ImageButton calendarButton;
    @NonNull
    public final android.widget.ImageButton cameraButton;
    @NonNull
    public final android.widget.Button diagnoseButton;
    @NonNull
    public final android.widget.CheckBox fatigueCheckbox;
    @NonNull
    public final android.widget.ImageButton helpButton;
    @NonNull
    public final android.widget.Button nextButton;
    @NonNull
    public final android.widget.CheckBox noticeBleedCheckbox;
    @NonNull
    public final android.widget.CheckBox noticeBruiseCheckbox;
    @NonNull
    public final android.widget.CheckBox palmPaleCheckbox;
    @NonNull
    public final android.widget.CheckBox petechiaeCheckbox;
    @NonNull
    public final android.widget.LinearLayout swipeLayout;
    @NonNull
    public final android.widget.TextView titleField;
    @NonNull
    public final android.widget.ImageButton weightButton;
    @NonNull
    public final android.widget.CheckBox weightCheckBox;
    // variables
    @Bindable
    protected DiagnosisCancerChangesViewModel mChangesViewModel;
    /**
     * Set through the abstract setClickListener and read by getClickListener.
     */
    @Bindable
    protected DiagnosisCancerChangesFragment.ClickListener mClickListener;

    /**
     * Each view argument is already resolved and is stored unchanged in its matching final field.
     */
    protected DiagnosisCancerChangesFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout allergyFooterButtonBar
            , android.widget.CheckBox anemiaCheckbox
            , android.widget.CheckBox appetiteCheckbox
            , android.widget.Button backButton
            , android.widget.ImageButton calendarButton
            , android.widget.ImageButton cameraButton
            , android.widget.Button diagnoseButton
            , android.widget.CheckBox fatigueCheckbox
            , android.widget.ImageButton helpButton
            , android.widget.Button nextButton
            , android.widget.CheckBox noticeBleedCheckbox
            , android.widget.CheckBox noticeBruiseCheckbox
            , android.widget.CheckBox palmPaleCheckbox
            , android.widget.CheckBox petechiaeCheckbox
            , android.widget.LinearLayout swipeLayout
            , android.widget.TextView titleField
            , android.widget.ImageButton weightButton
            , android.widget.CheckBox weightCheckBox
    ) {
        // The base class receives the binding component, the root view and how many observable
        // fields the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.allergyFooterButtonBar = allergyFooterButtonBar;
        this.anemiaCheckbox = anemiaCheckbox;
        this.appetiteCheckbox = appetiteCheckbox;
        this.backButton = backButton;
        this.calendarButton = calendarButton;
        this.cameraButton = cameraButton;
        this.diagnoseButton = diagnoseButton;
        this.fatigueCheckbox = fatigueCheckbox;
        this.helpButton = helpButton;
        this.nextButton = nextButton;
        this.noticeBleedCheckbox = noticeBleedCheckbox;
        this.noticeBruiseCheckbox = noticeBruiseCheckbox;
        this.palmPaleCheckbox = palmPaleCheckbox;
        this.petechiaeCheckbox = petechiaeCheckbox;
        this.swipeLayout = swipeLayout;
        this.titleField = titleField;
        this.weightButton = weightButton;
        this.weightCheckBox = weightCheckBox;
    }

    @NonNull
    public static DiagnosisCancerChangesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the component overload with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DiagnosisCancerChangesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the inflated view is added to root. Otherwise root is only
        // used as the parent during inflation.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.diagnosis_cancer_changes_fragment, root, attachToRoot, component)
                ;
    }

    @NonNull
    public static DiagnosisCancerChangesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, using the default binding component.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DiagnosisCancerChangesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false means the root view is created without a parent's
        // layout parameters.
        return androidx.databinding.ViewDataBinding.<DiagnosisCancerChangesFragmentBinding
                >inflateInternal(inflater, R.layout.diagnosis_cancer_changes_fragment, null, false, component)
                ;
    }

    public static DiagnosisCancerChangesFragmentBinding bind(@NonNull View view) {
        // Binds an existing view hierarchy using the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DiagnosisCancerChangesFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the base result to this type, so the view is expected to come from the changes
        // layout.
        return (DiagnosisCancerChangesFragmentBinding) bind(component, view, R.layout.diagnosis_cancer_changes_fragment);
    }

    /**
     * Implementations store the model and arrange for the views to refresh.
     */
    public abstract void setChangesViewModel(@Nullable DiagnosisCancerChangesViewModel ChangesViewModel);

    @Nullable
    public DiagnosisCancerChangesViewModel getChangesViewModel() {
        // Returns the last model given to the setter, or null if none was set.
        return mChangesViewModel;
    }

    public abstract void setClickListener(@Nullable DiagnosisCancerChangesFragment.ClickListener ClickListener);

    @Nullable
    public DiagnosisCancerChangesFragment.ClickListener getClickListener() {
        // Returns the last listener given to the setter, or null if none was set.
        return mClickListener;
    }
}
