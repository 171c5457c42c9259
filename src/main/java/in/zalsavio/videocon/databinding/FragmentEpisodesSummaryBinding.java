/*
 * Declares the typed view references of the fragment_episodes_summary layout and the static
 * methods that inflate or bind it. Subclasses pass views cast from their mapped array into the
 * protected constructor, which assigns each final field once. The inflate and bind overloads
 * supply this layout's resource id to ViewDataBinding, which returns the implementation class
 * paired with it, and the overloads then cast the result to this type.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class FragmentEpisodesSummaryBinding extends ViewDataBinding {
    @NonNull
    public final Button backButton;
    @NonNull
    public final View buttonBarDivider;
    /**
     * Here contentContainer is a FrameLayout, not the ConstraintLayout declared in
     * FragmentEpisodesAndEncountersBinding.
     */
    @NonNull
    public final FrameLayout contentContainer;
    @NonNull
    public final Button endConsultationButton;
    /**
     * This is the only RecyclerView in this layout.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView episodesEncountersRecyclerView;
    @NonNull
    public final LinearLayout errorMessageContainer;
    @NonNull
    public final TextView errorMessageLabel;
    @NonNull
    public final FloatingActionButton fabButton;
    @NonNull
    public final LinearLayout footerButtonBar;
    @NonNull
    public final Spinner practicesSpinner;
    @NonNull
    public final Button refreshButton;
    @NonNull
    public final ImageView smartPenBatterStatus;
    @NonNull
    public final ImageView smartPenConnectionStatus;
    /**
     * The parameters follow alphabetical field order, so subclasses must pass views in exactly
     * this order; same-typed neighbours, such as the two ImageViews, would compile even if
     * swapped.
     */
    protected FragmentEpisodesSummaryBinding(Object _bindingComponent, View _root,
        int _localFieldCount, Button backButton, View buttonBarDivider, FrameLayout contentContainer,
        Button endConsultationButton,
        androidx.recyclerview.widget.RecyclerView episodesEncountersRecyclerView,
        LinearLayout errorMessageContainer, TextView errorMessageLabel, FloatingActionButton fabButton,
        LinearLayout footerButtonBar, Spinner practicesSpinner, Button refreshButton,
        ImageView smartPenBatterStatus, ImageView smartPenConnectionStatus) {
        // The local field count sizes the parent's table of observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.buttonBarDivider = buttonBarDivider;
        this.contentContainer = contentContainer;
        this.endConsultationButton = endConsultationButton;
        this.episodesEncountersRecyclerView = episodesEncountersRecyclerView;
        this.errorMessageContainer = errorMessageContainer;
        this.errorMessageLabel = errorMessageLabel;
        this.fabButton = fabButton;
        this.footerButtonBar = footerButtonBar;
        this.practicesSpinner = practicesSpinner;
        this.refreshButton = refreshButton;
        this.smartPenBatterStatus = smartPenBatterStatus;
        this.smartPenConnectionStatus = smartPenConnectionStatus;
    }

    @NonNull
    public static FragmentEpisodesSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentEpisodesSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the inflated view is added to root; otherwise root only
        // provides layout parameters.
        return (FragmentEpisodesSummaryBinding)ViewDataBinding.inflateInternal(inflater, in.zalsavio.videocon.R.layout.fragment_episodes_summary, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentEpisodesSummaryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentEpisodesSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The view is inflated with no parent and not attached, so the caller must place getRoot()
        // in a hierarchy.
        return (FragmentEpisodesSummaryBinding)ViewDataBinding.inflateInternal(inflater, in.zalsavio.videocon.R.layout.fragment_episodes_summary, null, false, component);
    }
    public static FragmentEpisodesSummaryBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentEpisodesSummaryBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id lets the mapper choose the matching implementation class.
        return (FragmentEpisodesSummaryBinding)bind(component, view, in.zalsavio.videocon.R.layout.fragment_episodes_summary);
    }
}
