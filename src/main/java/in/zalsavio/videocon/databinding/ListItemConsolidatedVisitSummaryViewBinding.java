/*
 * Abstract binding for the visit-summary sub-row layout. It holds that layout's info label, title
 * label and ConstraintLayout container, and its static methods inflate the layout or attach to an
 * existing view, casting the result to this type. The consolidated row binding embeds six
 * instances of it.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.zalsavio.videocon.R;

public abstract class ListItemConsolidatedVisitSummaryViewBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final TextView infoLabel;
    @NonNull
    public final TextView titleLabel;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout visitSummaryLayout;
    /**
     * Stores the three views that a subclass has already pulled from its binding slots; the fields
     * are final, so they are set only here.
     */
    protected ListItemConsolidatedVisitSummaryViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView infoLabel
        , TextView titleLabel
        , androidx.constraintlayout.widget.ConstraintLayout visitSummaryLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.infoLabel = infoLabel;
        this.titleLabel = titleLabel;
        this.visitSummaryLayout = visitSummaryLayout;
    }

    /**
     * This overload supplies the default binding component from DataBindingUtil and then takes the
     * four-argument path.
     */
    @NonNull
    public static ListItemConsolidatedVisitSummaryViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemConsolidatedVisitSummaryViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the sub-row layout resource and casts the binding found for it; the cast holds
        // because that resource id maps to this binding type.
        return (ListItemConsolidatedVisitSummaryViewBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.list_item_consolidated_visit_summary_view, root, attachToRoot, component);
    }
    @NonNull
    public static ListItemConsolidatedVisitSummaryViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemConsolidatedVisitSummaryViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing a null parent and false for attach returns the inflated tree unattached, leaving
        // the caller to add it.
        return (ListItemConsolidatedVisitSummaryViewBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.list_item_consolidated_visit_summary_view, null, false, component);
    }
    /**
     * Wraps a view already inflated from this layout rather than inflating a new one.
     */
    public static ListItemConsolidatedVisitSummaryViewBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ListItemConsolidatedVisitSummaryViewBinding bind(@NonNull View view, @Nullable Object component) {
        return (ListItemConsolidatedVisitSummaryViewBinding)bind(component, view, R.layout.list_item_consolidated_visit_summary_view);
    }
}
