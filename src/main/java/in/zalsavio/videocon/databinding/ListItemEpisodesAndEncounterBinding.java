/*
 * Abstract binding for the episodes-and-encounter list item. It holds two image views, two text
 * labels and two FrameLayouts from that layout as final fields. Its static inflate and bind
 * methods produce an instance of this type for the layout resource. A subclass casts the views
 * from its binding slots and passes them to the protected constructor.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.zalsavio.videocon.R;

public abstract class ListItemEpisodesAndEncounterBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final ImageView attachmentTypeView;
    @NonNull
    public final TextView dateLabel;
    @NonNull
    public final TextView formNameLabel;
    @NonNull
    public final FrameLayout selectedBackgroundView;
    @NonNull
    public final FrameLayout thumbnailContainer;
    @NonNull
    public final ImageView thumbnailView;
    /**
     * The constructor requires all six views and stores them unchanged. _localFieldCount goes to
     * the base class, which sizes its tracking of observed fields by it.
     */
    protected ListItemEpisodesAndEncounterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView attachmentTypeView
        , TextView dateLabel
        , TextView formNameLabel
        , FrameLayout selectedBackgroundView
        , FrameLayout thumbnailContainer
        , ImageView thumbnailView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.attachmentTypeView = attachmentTypeView;
        this.dateLabel = dateLabel;
        this.formNameLabel = formNameLabel;
        this.selectedBackgroundView = selectedBackgroundView;
        this.thumbnailContainer = thumbnailContainer;
        this.thumbnailView = thumbnailView;
    }

    /**
     * Uses the default component from DataBindingUtil, so callers that have none need not pass
     * one.
     */
    @NonNull
    public static ListItemEpisodesAndEncounterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemEpisodesAndEncounterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout resource and casts the binding created for it; root and attachToRoot
        // are handed to the inflater as given.
        return (ListItemEpisodesAndEncounterBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.list_item_episodes_and_encounter, root, attachToRoot, component);
    }
    @NonNull
    public static ListItemEpisodesAndEncounterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemEpisodesAndEncounterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller adds the returned root view
        // itself.
        return (ListItemEpisodesAndEncounterBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.list_item_episodes_and_encounter, null, false, component);
    }
    public static ListItemEpisodesAndEncounterBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Looks up the binding for a view already inflated from this layout; with a view from another
     * layout the cast would throw.
     */
    @Deprecated
    public static ListItemEpisodesAndEncounterBinding bind(@NonNull View view, @Nullable Object component) {
        return (ListItemEpisodesAndEncounterBinding)bind(component, view, R.layout.list_item_episodes_and_encounter);
    }
}
