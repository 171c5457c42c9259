/*
 * Declares the typed view references of the fragment_episodes_and_encounters layout, together with
 * static entry points that inflate or bind that layout. Each field is final and is assigned once,
 * in the protected constructor. Subclasses call that constructor with views cast from their mapped
 * bindings array. The inflate overloads call ViewDataBinding.inflateInternal with the layout
 * resource, and bind calls ViewDataBinding.bind with the same resource. The object returned is the
 * implementation class that the data binding mapper pairs with the inflated layout variant, and
 * the cast to this type relies on that pairing.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class FragmentEpisodesAndEncountersBinding extends ViewDataBinding {
    @NonNull
    public final Button backButton;
    @NonNull
    public final View buttonBarDivider;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentContainer;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout documentsContainerLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView documentsRecyclerView;
    @NonNull
    public final TextView emptyEncounterMessageLabel;
    @NonNull
    public final View encountersListDivider;
    @NonNull
    public final Button endConsultationButton;
    @NonNull
    public final LinearLayout errorMessageContainer;
    @NonNull
    public final TextView errorMessageLabel;
    @NonNull
    public final FloatingActionButton fabButton;
    @NonNull
    public final View filterButtonsDivider;
    @NonNull
    public final ImageButton filterChronologyButton;
    @NonNull
    public final ImageButton filterDocTypeButton;
    @NonNull
    public final ImageButton filterFileTypeButton;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView filterRecyclerView;
    @NonNull
    public final LinearLayout footerButtonBar;
    /**
     * A ConstraintLayout Group has no children of its own. It changes the visibility of the views
     * it references all at once.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Group noEncounterGroup;
    @NonNull
    public final Spinner practicesSpinner;
    /**
     * In this type the spinner container is a FrameLayout, so a subclass must supply a view of
     * that class or the cast in its constructor fails.
     */
    @NonNull
    public final FrameLayout practicesSpinnerContainer;
    @NonNull
    public final Button refreshButton;
    @NonNull
    public final ImageView smartPenBatterStatus;
    @NonNull
    public final ImageView smartPenConnectionStatus;
    /**
     * A Guideline is an invisible anchor that other views constrain against; it draws nothing.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Guideline verticalGuideLine;
    /**
     * The parameters come in alphabetical order of field name, the same order as the field
     * declarations. Many neighbouring parameters share a type, for example several Views and
     * ImageButtons, so a subclass that passes two of them in swapped order still compiles but
     * wires the wrong views.
     */
    protected FragmentEpisodesAndEncountersBinding(Object _bindingComponent, View _root,
        int _localFieldCount, Button backButton, View buttonBarDivider,
        androidx.constraintlayout.widget.ConstraintLayout contentContainer,
        androidx.constraintlayout.widget.ConstraintLayout documentsContainerLayout,
        androidx.recyclerview.widget.RecyclerView documentsRecyclerView,
        TextView emptyEncounterMessageLabel, View encountersListDivider,
        Button endConsultationButton, LinearLayout errorMessageContainer,
        TextView errorMessageLabel, FloatingActionButton fabButton, View filterButtonsDivider,
        ImageButton filterChronologyButton, ImageButton filterDocTypeButton,
        ImageButton filterFileTypeButton,
        androidx.recyclerview.widget.RecyclerView filterRecyclerView,
        LinearLayout footerButtonBar, androidx.constraintlayout.widget.Group noEncounterGroup,
        Spinner practicesSpinner, FrameLayout practicesSpinnerContainer, Button refreshButton,
        ImageView smartPenBatterStatus, ImageView smartPenConnectionStatus,
        androidx.constraintlayout.widget.Guideline verticalGuideLine) {
        // _localFieldCount sets the size of the parent's table of observed fields. For example,
        // FragmentEpisodesAndEncountersBindingImpl passes 0 because it observes nothing.
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.buttonBarDivider = buttonBarDivider;
        this.contentContainer = contentContainer;
        this.documentsContainerLayout = documentsContainerLayout;
        this.documentsRecyclerView = documentsRecyclerView;
        this.emptyEncounterMessageLabel = emptyEncounterMessageLabel;
        this.encountersListDivider = encountersListDivider;
        this.endConsultationButton = endConsultationButton;
        this.errorMessageContainer = errorMessageContainer;
        this.errorMessageLabel = errorMessageLabel;
        this.fabButton = fabButton;
        this.filterButtonsDivider = filterButtonsDivider;
        this.filterChronologyButton = filterChronologyButton;
        this.filterDocTypeButton = filterDocTypeButton;
        this.filterFileTypeButton = filterFileTypeButton;
        this.filterRecyclerView = filterRecyclerView;
        this.footerButtonBar = footerButtonBar;
        this.noEncounterGroup = noEncounterGroup;
        this.practicesSpinner = practicesSpinner;
        this.practicesSpinnerContainer = practicesSpinnerContainer;
        this.refreshButton = refreshButton;
        this.smartPenBatterStatus = smartPenBatterStatus;
        this.smartPenConnectionStatus = smartPenConnectionStatus;
        this.verticalGuideLine = verticalGuideLine;
    }

    @NonNull
    public static FragmentEpisodesAndEncountersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default component held by DataBindingUtil, so callers do not need
        // to supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentEpisodesAndEncountersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot follows LayoutInflater rules: when true, the inflated view is added to
        // root; when false, root only supplies the layout parameters.
        return (FragmentEpisodesAndEncountersBinding)ViewDataBinding.inflateInternal(inflater, in.zalsavio.videocon.R.layout.fragment_episodes_and_encounters, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentEpisodesAndEncountersBinding inflate(@NonNull LayoutInflater inflater) {
        // The result has no parent, so the caller must add getRoot() to a view hierarchy.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentEpisodesAndEncountersBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attach set to false means the root view has no layout params from a
        // parent until it is added somewhere.
        return (FragmentEpisodesAndEncountersBinding)ViewDataBinding.inflateInternal(inflater, in.zalsavio.videocon.R.layout.fragment_episodes_and_encounters, null, false, component);
    }
    public static FragmentEpisodesAndEncountersBinding bind(@NonNull View view) {
        // Wraps a view that was already inflated from this layout instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentEpisodesAndEncountersBinding bind(@NonNull View view, @Nullable Object component) {
        // Passing the layout id lets the data binding mapper choose the implementation class that
        // matches the given view.
        return (FragmentEpisodesAndEncountersBinding)bind(component, view, in.zalsavio.videocon.R.layout.fragment_episodes_and_encounters);
    }
}
