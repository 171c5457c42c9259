/*
 * Holds typed references to the nine named views of the queue dashboard layout and a bindable
 * patients view model, and offers static factories that inflate or bind that layout. Each overload
 * without a component argument delegates to its sibling with the default component, which calls
 * into the data binding base class with R.layout.fragment_queue_dashboard and casts the result, so
 * a successful call returns a concrete subclass that implements setMyPatientsViewModel.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;

public abstract class FragmentQueueDashboardBinding extends ViewDataBinding {

    @NonNull
    public final TextView dateLabel;
    @NonNull
    public final TextView labelError;
    @NonNull
    public final LinearLayout listContainer;
    @NonNull
    public final ExpandableListView listDashboardBillSummary;
    @NonNull
    public final ExpandableListView listDashboardQueueSummary;
    @NonNull
    public final ImageButton moreButton;
    @NonNull
    public final LinearLayout queueSessionInfoContainer;
    @NonNull
    public final TextView queueSessionLabel;
    @NonNull
    public final Button viewQueuesButton;
    @Bindable
    protected MyPatientsViewModel mMyPatientsViewModel;

    /**
     * Receives views already found in the inflated tree; _localFieldCount tells the base class how
     * many observable fields the subclass tracks.
     */
    protected FragmentQueueDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                            TextView dateLabel, TextView labelError, LinearLayout listContainer,
                                            ExpandableListView listDashboardBillSummary, ExpandableListView listDashboardQueueSummary,
                                            ImageButton moreButton, LinearLayout queueSessionInfoContainer,
                                            TextView queueSessionLabel, Button viewQueuesButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dateLabel = dateLabel;
        this.labelError = labelError;
        this.listContainer = listContainer;
        this.listDashboardBillSummary = listDashboardBillSummary;
        this.listDashboardQueueSummary = listDashboardQueueSummary;
        this.moreButton = moreButton;
        this.queueSessionInfoContainer = queueSessionInfoContainer;
        this.queueSessionLabel = queueSessionLabel;
        this.viewQueuesButton = viewQueuesButton;
    }

    @Nullable
    public MyPatientsViewModel getMyPatientsViewModel() {
        return mMyPatientsViewModel;
    }

    public abstract void setMyPatientsViewModel(@Nullable MyPatientsViewModel viewModel);

    @NonNull
    public static FragmentQueueDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentQueueDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
        return (FragmentQueueDashboardBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_queue_dashboard, root, attachToRoot, _bindingComponent);
    }

    @NonNull
    public static FragmentQueueDashboardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentQueueDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        return (FragmentQueueDashboardBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_queue_dashboard, null, false, _bindingComponent);
    }

    @NonNull
    public static FragmentQueueDashboardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentQueueDashboardBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
        return (FragmentQueueDashboardBinding) bind(_bindingComponent, view, R.layout.fragment_queue_dashboard);
    }
}
