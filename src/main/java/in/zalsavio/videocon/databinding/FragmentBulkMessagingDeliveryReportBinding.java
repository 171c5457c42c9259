/*
 * Gives typed references to the bulk messaging delivery report layout: a swipe-to-refresh list,
 * two spinner filters, an error label and a footer with a back button. Static methods inflate
 * fragment_bulk_messaging_delivery_report or bind an existing view of it. Overloads without a
 * component pass DataBindingUtil's default component to the deprecated ones, which call the
 * framework and cast its result to this type. A subclass supplies the views through the protected
 * constructor.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import in.zalsavio.videocon.R;

public abstract class FragmentBulkMessagingDeliveryReportBinding extends ViewDataBinding {
    @NonNull
    public final Button backButton;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final TextView errorLabel;
    @NonNull
    public final Spinner filterByChannel;
    @NonNull
    public final Spinner filterByStatusSpinner;
    @NonNull
    public final LinearLayout footerButtonBar;
    @NonNull
    public final RecyclerView recyclerViewHistory;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Views arrive in alphabetical order of field name. filterByChannel and filterByStatusSpinner
     * share a type, so swapping them still compiles but puts each spinner in the other's field.
     */
    protected FragmentBulkMessagingDeliveryReportBinding(Object _bindingComponent, View _root,
        int _localFieldCount, Button backButton, FrameLayout container, TextView errorLabel,
        Spinner filterByChannel, Spinner filterByStatusSpinner, LinearLayout footerButtonBar,
        RecyclerView recyclerViewHistory, SwipeRefreshLayout swipeRefreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.container = container;
        this.errorLabel = errorLabel;
        this.filterByChannel = filterByChannel;
        this.filterByStatusSpinner = filterByStatusSpinner;
        this.footerButtonBar = footerButtonBar;
        this.recyclerViewHistory = recyclerViewHistory;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    /**
     * Inflates into root, attaching only if attachToRoot is true; the binding is returned in both
     * cases.
     */
    @NonNull
    public static FragmentBulkMessagingDeliveryReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentBulkMessagingDeliveryReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentBulkMessagingDeliveryReportBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_bulk_messaging_delivery_report, root, attachToRoot, component);
    }

    /**
     * Uses no parent, leaving the root unattached for the caller to add.
     */
    @NonNull
    public static FragmentBulkMessagingDeliveryReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentBulkMessagingDeliveryReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (FragmentBulkMessagingDeliveryReportBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_bulk_messaging_delivery_report, null, false, component);
    }

    /**
     * Attaches to a view already inflated from the delivery report layout instead of inflating
     * again.
     */
    public static FragmentBulkMessagingDeliveryReportBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast assumes the framework resolves the view's layout to this binding type.
     */
    @Deprecated
    public static FragmentBulkMessagingDeliveryReportBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (FragmentBulkMessagingDeliveryReportBinding) bind(component, view,
                R.layout.fragment_bulk_messaging_delivery_report);
    }
}
