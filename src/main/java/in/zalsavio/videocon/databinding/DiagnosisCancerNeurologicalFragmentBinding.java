/*
 * Declares typed references to the views of the neurological diagnosis layout and two bindable
 * variables, a view model and a click listener, plus static factories that inflate or bind
 * R.layout.diagnosis_cancer_neurological_fragment. Subclasses implement the two setters; the
 * getters here return whatever was last stored in the protected fields, or null before any set.
 * The inflate overloads build a new view tree, while bind wraps a view that already holds this
 * layout.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.DiagnosisCancerNeurologyViewModel;
import in.zalsavio.videocon.ui.phr.DiagnosisCancerNeurologicalFragment;

/**
 * Instances come only from the static inflate and bind methods, which return a concrete subclass
 * for the layout.
 */
public abstract class DiagnosisCancerNeurologicalFragmentBinding extends ViewDataBinding {

    /**
     * Each view field is final and assigned once in the constructor; callers use these fields
     * instead of looking views up by id.
     */
    @NonNull
    public final CheckBox abdonimassCheckbox;
    @NonNull
    public final LinearLayout allergyFooterButtonBar;
    @NonNull
    public final CheckBox assymetryCheckbox;
    @NonNull
    public final Button backButton;
    @NonNull
    public final CheckBox blurredVisionCheckbox;
    @NonNull
    public final ImageButton cameraButton;
    @NonNull
    public final CheckBox convulsionCheckbox;
    /**
     * Unlike its neighbours, this checkbox's name lacks the Checkbox suffix; the field names must
     * match the ones the subclasses and callers use.
     */
    @NonNull
    public final CheckBox convulsionDisease;
    @NonNull
    public final CheckBox convulsionWithFeverCheckbox;
    @NonNull
    public final CheckBox difficultySpeechCheckbox;
    @NonNull
    public final CheckBox doubleVisionCheckbox;
    @NonNull
    public final CheckBox enlargedLiverCheckbox;
    @NonNull
    public final CheckBox enlargedSpleenCheckbox;
    @NonNull
    public final ImageButton helpButton;
    @NonNull
    public final CheckBox incompleteVisionCheckbox;
    @NonNull
    public final CheckBox limpingCheckbox;
    @NonNull
    public final CheckBox lossOfBalanceCheckbox;
    @NonNull
    public final CheckBox massCheckbox;
    @NonNull
    public final CheckBox massInflammationCheckbox;
    @NonNull
    public final CheckBox mentalStatusChangeCheckbox;
    @NonNull
    public final Button nextButton;
    @NonNull
    public final CheckBox progressiveBlindnessCheckbox;
    @NonNull
    public final LinearLayout swipeLayout;
    @NonNull
    public final CheckBox weaknessLimbsCheckbox;
    /**
     * Protected so that a subclass setter can assign it before scheduling a rebind; it stays null
     * until setNeurologyViewModel is called.
     */
    @Bindable
    protected DiagnosisCancerNeurologyViewModel mNeurologyViewModel;
    /**
     * Holds the listener for click handling; it follows the same null-until-set rule as the view
     * model.
     */
    @Bindable
    protected DiagnosisCancerNeurologicalFragment.ClickListener mClickListener;

    /**
     * Subclasses must pass the views in exactly this parameter order; swapping two views of the
     * same type compiles without error but puts each view in the other's field. _localFieldCount
     * tells the base class how many observable fields the subclass watches.
     */
    protected DiagnosisCancerNeurologicalFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
            , CheckBox abdonimassCheckbox
            , LinearLayout allergyFooterButtonBar
            , CheckBox assymetryCheckbox
            , Button backButton
            , CheckBox blurredVisionCheckbox
            , ImageButton cameraButton
            , CheckBox convulsionCheckbox
            , CheckBox convulsionDisease
            , CheckBox convulsionWithFeverCheckbox
            , CheckBox difficultySpeechCheckbox
            , CheckBox doubleVisionCheckbox
            , CheckBox enlargedLiverCheckbox
            , CheckBox enlargedSpleenCheckbox
            , ImageButton helpButton
            , CheckBox incompleteVisionCheckbox
            , CheckBox limpingCheckbox
            , CheckBox lossOfBalanceCheckbox
            , CheckBox massCheckbox
            , CheckBox massInflammationCheckbox
            , CheckBox mentalStatusChangeCheckbox
            , Button nextButton
            , CheckBox progressiveBlindnessCheckbox
            , LinearLayout swipeLayout
            , CheckBox weaknessLimbsCheckbox
    ) {
        // The base class gets the component and root first, before any view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.abdonimassCheckbox = abdonimassCheckbox;
        this.allergyFooterButtonBar = allergyFooterButtonBar;
        this.assymetryCheckbox = assymetryCheckbox;
        this.backButton = backButton;
        this.blurredVisionCheckbox = blurredVisionCheckbox;
        this.cameraButton = cameraButton;
        this.convulsionCheckbox = convulsionCheckbox;
        this.convulsionDisease = convulsionDisease;
        this.convulsionWithFeverCheckbox = convulsionWithFeverCheckbox;
        this.difficultySpeechCheckbox = difficultySpeechCheckbox;
        this.doubleVisionCheckbox = doubleVisionCheckbox;
        this.enlargedLiverCheckbox = enlargedLiverCheckbox;
        this.enlargedSpleenCheckbox = enlargedSpleenCheckbox;
        this.helpButton = helpButton;
        this.incompleteVisionCheckbox = incompleteVisionCheckbox;
        this.limpingCheckbox = limpingCheckbox;
        this.lossOfBalanceCheckbox = lossOfBalanceCheckbox;
        this.massCheckbox = massCheckbox;
        this.massInflammationCheckbox = massInflammationCheckbox;
        this.mentalStatusChangeCheckbox = mentalStatusChangeCheckbox;
        this.nextButton = nextButton;
        this.progressiveBlindnessCheckbox = progressiveBlindnessCheckbox;
        this.swipeLayout = swipeLayout;
        this.weaknessLimbsCheckbox = weaknessLimbsCheckbox;
    }

    /**
     * Subclasses decide how storing the model marks the views for refresh.
     */
    public abstract void setNeurologyViewModel(@Nullable DiagnosisCancerNeurologyViewModel neurologyViewModel);

    /**
     * Returns the stored reference itself, so a caller sees the same object the views were bound
     * from.
     */
    @Nullable
    public DiagnosisCancerNeurologyViewModel getNeurologyViewModel() {
        return mNeurologyViewModel;
    }

    /**
     * Subclasses decide how storing the listener marks the click handlers for rebinding.
     */
    public abstract void setClickListener(@Nullable DiagnosisCancerNeurologicalFragment.ClickListener clickListener);

    @Nullable
    public DiagnosisCancerNeurologicalFragment.ClickListener getClickListener() {
        return mClickListener;
    }

    /**
     * Uses the process-wide default binding component, which is null unless the app has set one
     * through DataBindingUtil.
     */
    @NonNull
    public static DiagnosisCancerNeurologicalFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DiagnosisCancerNeurologicalFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // As with LayoutInflater, attachToRoot true adds the new tree to root, while false uses
        // root only to resolve layout parameters.
        return ViewDataBinding.<DiagnosisCancerNeurologicalFragmentBinding>inflateInternal(inflater, R.layout.diagnosis_cancer_neurological_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static DiagnosisCancerNeurologicalFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload suits views that get no parent during inflation, such as the content of a
        // dialog.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DiagnosisCancerNeurologicalFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing a null root means the layout parameters of the layout's top view are not
        // resolved against any parent.
        return ViewDataBinding.<DiagnosisCancerNeurologicalFragmentBinding>inflateInternal(inflater, R.layout.diagnosis_cancer_neurological_fragment, null, false, component);
    }

    public static DiagnosisCancerNeurologicalFragmentBinding bind(@NonNull View view) {
        // Wraps an existing view instead of inflating, so the view must already contain this
        // layout's views.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DiagnosisCancerNeurologicalFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the binding returned for this layout id is this type; the component
        // argument is passed through unchanged.
        return (DiagnosisCancerNeurologicalFragmentBinding)bind(component, view, R.layout.diagnosis_cancer_neurological_fragment);
    }
}
