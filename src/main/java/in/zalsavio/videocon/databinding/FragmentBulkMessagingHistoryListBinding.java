/*
 * Declares the views of the bulk messaging history list layout as final fields and offers static
 * inflate and bind entry points for it. The views are a swipe-refresh layout, a RecyclerView, a
 * filter spinner, an error label with a ScrollView container, and a footer bar with a back button.
 * No variables are declared, so the binding only exposes views; each overload fills in the default
 * binding component when needed and hands the layout id to the library, which builds the concrete
 * subclass.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.zalsavio.videocon.R;

public abstract class FragmentBulkMessagingHistoryListBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.Button backButton;
    @NonNull
    public final android.widget.FrameLayout container;
    @NonNull
    public final TextView errorLabel;
    @NonNull
    public final android.widget.ScrollView errorLabelContainer;
    @NonNull
    public final android.widget.Spinner filterSpinner;
    @NonNull
    public final android.widget.LinearLayout footerButtonBar;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerViewHistory;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Views arrive in the order the implementation casts them from its bindings array; it passes 0
     * local fields, since nothing is observed.
     */
    protected FragmentBulkMessagingHistoryListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.Button backButton
            , android.widget.FrameLayout container
            , TextView errorLabel
            , android.widget.ScrollView errorLabelContainer
            , android.widget.Spinner filterSpinner
            , android.widget.LinearLayout footerButtonBar
            , androidx.recyclerview.widget.RecyclerView recyclerViewHistory
            , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.container = container;
        this.errorLabel = errorLabel;
        this.errorLabelContainer = errorLabelContainer;
        this.filterSpinner = filterSpinner;
        this.footerButtonBar = footerButtonBar;
        this.recyclerViewHistory = recyclerViewHistory;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @NonNull
    public static FragmentBulkMessagingHistoryListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentBulkMessagingHistoryListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated layout is added to root or root only supplies
        // its layout parameters.
        return androidx.databinding.ViewDataBinding.<FragmentBulkMessagingHistoryListBinding>inflateInternal(inflater, R.layout.fragment_bulk_messaging_history_list, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentBulkMessagingHistoryListBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentBulkMessagingHistoryListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and no attaching, the caller must add the returned root view to a
        // hierarchy.
        return androidx.databinding.ViewDataBinding.<FragmentBulkMessagingHistoryListBinding>inflateInternal(inflater, R.layout.fragment_bulk_messaging_history_list, null, false, component);
    }

    @NonNull
    public static FragmentBulkMessagingHistoryListBinding bind(@NonNull android.view.View view) {
        // Binds a view already inflated from this layout, with the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentBulkMessagingHistoryListBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Looks up the binding for this layout id and casts it to this type.
        return (FragmentBulkMessagingHistoryListBinding) bind(component, view, R.layout.fragment_bulk_messaging_history_list);
    }
}
