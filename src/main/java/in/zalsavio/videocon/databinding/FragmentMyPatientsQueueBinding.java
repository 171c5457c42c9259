/*
 * Declares the view handles and view model slot for the my-patients queue fragment layout. A
 * subclass constructor receives each view already looked up, stores it in a public final field,
 * and supplies the view model setter. The static inflate and bind methods resolve
 * R.layout.fragment_my_patients_queue through ViewDataBinding and cast the binding that comes back
 * to this type. Fields marked @Nullable may receive null from a subclass, while @NonNull ones are
 * expected to hold a view.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.zalsavio.smart_pen_writing.uicommon.InlineWritingViewEx;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;

/**
 * Callers reach views through these fields instead of looking them up by id each time.
 */
public abstract class FragmentMyPatientsQueueBinding extends ViewDataBinding {
    @NonNull
    public final Button addButton;
    @Nullable
    public final ConstraintLayout appointmentsToolbarLayout;
    @NonNull
    public final Button bookButton;
    @NonNull
    public final ImageButton calendarButton;
    @Nullable
    public final ImageButton clearButton;
    /**
     * Receives bindings[0], the layout root, in FragmentMyPatientsQueueBindingImpl; that class
     * clears this view's tag after construction.
     */
    @NonNull
    public final CoordinatorLayout container;
    @Nullable
    public final View dateButtonsDivider;
    @NonNull
    public final TextView dateLabel;
    @NonNull
    public final FloatingActionButton fabButton;
    @Nullable
    public final AppCompatImageButton filterButton;
    @Nullable
    public final TextView filterOptionsCountLabel;
    /**
     * A view type from the smart pen writing UI module; like the other nullable views it can be
     * null.
     */
    @Nullable
    public final InlineWritingViewEx filterTextWritingView;
    @NonNull
    public final LinearLayout footerButtonBar;
    @NonNull
    public final View footerSeparator;
    @NonNull
    public final View footerSeparatorSessions;
    @NonNull
    public final View footerSeparatorTwo;
    @NonNull
    public final TextView labelErrorMessage;
    @NonNull
    public final View listDivider;
    @NonNull
    public final ImageButton moreButton;
    @NonNull
    public final TextView patientsCountLabel;
    @Nullable
    public final ImageButton penInputButton;
    @NonNull
    public final FrameLayout queueContainer;
    @NonNull
    public final LinearLayout queueSessionInfoContainer;
    @NonNull
    public final TextView queueSessionLabel;
    @NonNull
    public final RecyclerView recyclerViewDateButtons;
    @NonNull
    public final RecyclerView recyclerViewMyPatients;
    /**
     * Holds a second patient list separate from recyclerViewMyPatients, placed in its own
     * container, waitListContainer.
     */
    @NonNull
    public final RecyclerView recyclerViewWaitListPatients;
    @NonNull
    public final ImageButton registerButton;
    @Nullable
    public final ConstraintLayout searchLayout;
    @NonNull
    public final Button sessionOneButton;
    @NonNull
    public final Button sessionTwoButton;
    @NonNull
    public final ImageButton smartPenConnStatusButton;
    @NonNull
    public final AppBarLayout toolbarContainer;
    @Nullable
    public final ImageButton voiceInputButton;
    @Nullable
    public final AppCompatTextView voiceInputView;
    @NonNull
    public final LinearLayout waitListContainer;
    @Nullable
    public final FrameLayout waitListViewContainer;
    @Bindable
    protected MyPatientsViewModel mMyPatientsViewModel;

    /**
     * Arguments follow the field order alphabetically, and a subclass must pass views in exactly
     * this order. Swapping two views of the same type, such as two Buttons, compiles but stores
     * each under the wrong name.
     */
    protected FragmentMyPatientsQueueBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button addButton, ConstraintLayout appointmentsToolbarLayout, Button bookButton
            , ImageButton calendarButton, ImageButton clearButton, CoordinatorLayout container
            , View dateButtonsDivider, TextView dateLabel, FloatingActionButton fabButton
            , AppCompatImageButton filterButton, TextView filterOptionsCountLabel
            , InlineWritingViewEx filterTextWritingView, LinearLayout footerButtonBar
            , View footerSeparator, View footerSeparatorSessions, View footerSeparatorTwo
            , TextView labelErrorMessage, View listDivider, ImageButton moreButton
            , TextView patientsCountLabel, ImageButton penInputButton, FrameLayout queueContainer
            , LinearLayout queueSessionInfoContainer, TextView queueSessionLabel
            , RecyclerView recyclerViewDateButtons, RecyclerView recyclerViewMyPatients
            , RecyclerView recyclerViewWaitListPatients, ImageButton registerButton
            , ConstraintLayout searchLayout, Button sessionOneButton, Button sessionTwoButton
            , ImageButton smartPenConnStatusButton, AppBarLayout toolbarContainer
            , ImageButton voiceInputButton, AppCompatTextView voiceInputView
            , LinearLayout waitListContainer, FrameLayout waitListViewContainer) {
        // _localFieldCount tells ViewDataBinding how many observable fields to track, so it must
        // run before the view fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.addButton = addButton;
        this.appointmentsToolbarLayout = appointmentsToolbarLayout;
        this.bookButton = bookButton;
        this.calendarButton = calendarButton;
        this.clearButton = clearButton;
        this.container = container;
        this.dateButtonsDivider = dateButtonsDivider;
        this.dateLabel = dateLabel;
        this.fabButton = fabButton;
        this.filterButton = filterButton;
        this.filterOptionsCountLabel = filterOptionsCountLabel;
        this.filterTextWritingView = filterTextWritingView;
        this.footerButtonBar = footerButtonBar;
        this.footerSeparator = footerSeparator;
        this.footerSeparatorSessions = footerSeparatorSessions;
        this.footerSeparatorTwo = footerSeparatorTwo;
        this.labelErrorMessage = labelErrorMessage;
        this.listDivider = listDivider;
        this.moreButton = moreButton;
        this.patientsCountLabel = patientsCountLabel;
        this.penInputButton = penInputButton;
        this.queueContainer = queueContainer;
        this.queueSessionInfoContainer = queueSessionInfoContainer;
        this.queueSessionLabel = queueSessionLabel;
        this.recyclerViewDateButtons = recyclerViewDateButtons;
        this.recyclerViewMyPatients = recyclerViewMyPatients;
        this.recyclerViewWaitListPatients = recyclerViewWaitListPatients;
        this.registerButton = registerButton;
        this.searchLayout = searchLayout;
        this.sessionOneButton = sessionOneButton;
        this.sessionTwoButton = sessionTwoButton;
        this.smartPenConnStatusButton = smartPenConnStatusButton;
        this.toolbarContainer = toolbarContainer;
        this.voiceInputButton = voiceInputButton;
        this.voiceInputView = voiceInputView;
        this.waitListContainer = waitListContainer;
        this.waitListViewContainer = waitListViewContainer;
    }

    /**
     * Implementations decide whether setting the view model also schedules a rebind.
     */
    public abstract void setMyPatientsViewModel(@Nullable MyPatientsViewModel myPatientsViewModel);

    @Nullable
    public MyPatientsViewModel getMyPatientsViewModel() {
        return mMyPatientsViewModel;
    }

    @NonNull
    public static FragmentMyPatientsQueueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMyPatientsQueueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the queue layout and returns the binding chosen for it; the
        // cast assumes that binding extends this class.
        return (FragmentMyPatientsQueueBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_my_patients_queue, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentMyPatientsQueueBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMyPatientsQueueBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes null and false, so this overload never attaches the view tree.
        return (FragmentMyPatientsQueueBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_my_patients_queue, null, false, component);
    }

    /**
     * For a view tree that is already inflated, such as one a fragment created itself, using the
     * default component.
     */
    public static FragmentMyPatientsQueueBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMyPatientsQueueBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds view against the queue layout id and casts the result; the cast assumes the view
        // came from that layout.
        return (FragmentMyPatientsQueueBinding) bind(component, view, R.layout.fragment_my_patients_queue);
    }
}
