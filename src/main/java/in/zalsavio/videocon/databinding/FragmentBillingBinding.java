/*
 * Declares typed handles for the views of the billing screen layout and a bindable slot for the
 * billing view model, and leaves view lookup and rebinding to concrete subclasses. The constructor
 * receives each view already resolved by a subclass and stores it once in a final public field.
 * Fragments can then reach the toolbar, the doctor and patient spinners, the bill items list, the
 * summary amounts and the action buttons directly. Each static inflate and bind overload ends in
 * the library's inflateInternal or bind with the fragment_billing layout, using the default
 * binding component when the caller gives none.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.restclient.viewmodel.BillingViewModel;

public abstract class FragmentBillingBinding extends ViewDataBinding {
    /**
     * Every view field below is final and is assigned once in the constructor from the object a
     * subclass passes in, so a handle cannot be replaced after construction.
     */
    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton buttonAddCustomCharge;

    @NonNull
    public final android.widget.Button buttonBack;

    @NonNull
    public final android.widget.Button buttonCollect;

    @NonNull
    public final android.view.View buttonDivider;

    @NonNull
    public final android.widget.Button buttonEndConsultation;

    @NonNull
    public final android.widget.Button buttonPayBill;

    @NonNull
    public final android.widget.Button buttonSave;

    @NonNull
    public final android.widget.Button buttonSendBill;

    @NonNull
    public final android.widget.LinearLayout containerAlreadyCollected;

    @NonNull
    public final android.widget.LinearLayout containerBillSummary;

    @NonNull
    public final android.widget.LinearLayout containerPatientDetails;

    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorContainer;

    @NonNull
    public final android.view.View dividerButtonEndConsultation;

    @NonNull
    public final android.widget.LinearLayout filterContainer;

    @NonNull
    public final android.widget.LinearLayout headerContainer;

    @NonNull
    public final android.widget.ImageView imageDropDownAmount;

    @NonNull
    public final android.widget.ImageView imageDropDownCollected;

    @NonNull
    public final android.widget.ImageView imageDropDownTotal;

    @NonNull
    public final android.widget.TextView labelBalance;

    @NonNull
    public final android.widget.TextView labelBalanceAmount;

    @NonNull
    public final android.widget.TextView labelCollected;

    @NonNull
    public final android.widget.TextView labelCollectedAmount;

    @NonNull
    public final android.widget.TextView labelDoctorInfo;

    @NonNull
    public final android.widget.TextView labelDoctorTitle;

    @NonNull
    public final android.widget.TextView labelError;

    @NonNull
    public final android.widget.TextView labelTotal;

    @NonNull
    public final android.widget.TextView labelTotalAmount;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerViewBillItems;

    @NonNull
    public final android.widget.Spinner spinnerChargeGroups;

    @NonNull
    public final android.widget.Spinner spinnerDoctors;

    @NonNull
    public final android.widget.Spinner spinnerPatientName;

    @NonNull
    public final com.google.android.material.appbar.AppBarLayout toolbarContainer;

    @NonNull
    public final android.widget.ImageView viewDoctorProfilePicture;

    @Bindable
    protected BillingViewModel mBillingViewModel;

    /**
     * The parameter order must match the order in which subclasses pass their cast bindings
     * entries. Many neighbouring parameters share a type, such as the long run of TextViews, so a
     * change in order would swap views with no compile error. _localFieldCount is forwarded
     * unchanged to ViewDataBinding, which uses it to size its tracking of observable fields.
     */
    protected FragmentBillingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.floatingactionbutton.FloatingActionButton buttonAddCustomCharge
        , android.widget.Button buttonBack
        , android.widget.Button buttonCollect
        , android.view.View buttonDivider
        , android.widget.Button buttonEndConsultation
        , android.widget.Button buttonPayBill
        , android.widget.Button buttonSave
        , android.widget.Button buttonSendBill
        , android.widget.LinearLayout containerAlreadyCollected
        , android.widget.LinearLayout containerBillSummary
        , android.widget.LinearLayout containerPatientDetails
        , androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorContainer
        , android.view.View dividerButtonEndConsultation
        , android.widget.LinearLayout filterContainer
        , android.widget.LinearLayout headerContainer
        , android.widget.ImageView imageDropDownAmount
        , android.widget.ImageView imageDropDownCollected
        , android.widget.ImageView imageDropDownTotal
        , android.widget.TextView labelBalance
        , android.widget.TextView labelBalanceAmount
        , android.widget.TextView labelCollected
        , android.widget.TextView labelCollectedAmount
        , android.widget.TextView labelDoctorInfo
        , android.widget.TextView labelDoctorTitle
        , android.widget.TextView labelError
        , android.widget.TextView labelTotal
        , android.widget.TextView labelTotalAmount
        , androidx.recyclerview.widget.RecyclerView recyclerViewBillItems
        , android.widget.Spinner spinnerChargeGroups
        , android.widget.Spinner spinnerDoctors
        , android.widget.Spinner spinnerPatientName
        , com.google.android.material.appbar.AppBarLayout toolbarContainer
        , android.widget.ImageView viewDoctorProfilePicture
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonAddCustomCharge = buttonAddCustomCharge;
        this.buttonBack = buttonBack;
        this.buttonCollect = buttonCollect;
        this.buttonDivider = buttonDivider;
        this.buttonEndConsultation = buttonEndConsultation;
        this.buttonPayBill = buttonPayBill;
        this.buttonSave = buttonSave;
        this.buttonSendBill = buttonSendBill;
        this.containerAlreadyCollected = containerAlreadyCollected;
        this.containerBillSummary = containerBillSummary;
        this.containerPatientDetails = containerPatientDetails;
        this.coordinatorContainer = coordinatorContainer;
        this.dividerButtonEndConsultation = dividerButtonEndConsultation;
        this.filterContainer = filterContainer;
        this.headerContainer = headerContainer;
        this.imageDropDownAmount = imageDropDownAmount;
        this.imageDropDownCollected = imageDropDownCollected;
        this.imageDropDownTotal = imageDropDownTotal;
        this.labelBalance = labelBalance;
        this.labelBalanceAmount = labelBalanceAmount;
        this.labelCollected = labelCollected;
        this.labelCollectedAmount = labelCollectedAmount;
        this.labelDoctorInfo = labelDoctorInfo;
        this.labelDoctorTitle = labelDoctorTitle;
        this.labelError = labelError;
        this.labelTotal = labelTotal;
        this.labelTotalAmount = labelTotalAmount;
        this.recyclerViewBillItems = recyclerViewBillItems;
        this.spinnerChargeGroups = spinnerChargeGroups;
        this.spinnerDoctors = spinnerDoctors;
        this.spinnerPatientName = spinnerPatientName;
        this.toolbarContainer = toolbarContainer;
        this.viewDoctorProfilePicture = viewDoctorProfilePicture;
    }

    /**
     * Each concrete binding decides what setting the model does; both implementations in this
     * package only store the reference.
     */
    public abstract void setBillingViewModel(@Nullable BillingViewModel billingViewModel);

    @Nullable
    public BillingViewModel getBillingViewModel() {
        // Returns null until a model is set through the setter or through setVariable.
        return mBillingViewModel;
    }

    @NonNull
    public static FragmentBillingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the library's default component, which is
        // null unless one has been registered.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentBillingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates fragment_billing against root. With attachToRoot false, the parent only
        // supplies layout params, as in LayoutInflater. The library then picks the concrete
        // subclass that matches the inflated layout.
        return ViewDataBinding.<FragmentBillingBinding>inflateInternal(inflater, in.zalsavio.videocon.R.layout.fragment_billing, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentBillingBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload has no parent, so the view is inflated detached, the same as passing null
        // and false to the longer overload.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentBillingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Because no parent is given, no parent layout params are applied to the inflated root.
        return ViewDataBinding.<FragmentBillingBinding>inflateInternal(inflater, in.zalsavio.videocon.R.layout.fragment_billing, null, false, component);
    }

    public static FragmentBillingBinding bind(@NonNull View view) {
        // Binds a view that was already inflated from fragment_billing, again using the default
        // component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentBillingBinding bind(@NonNull View view, @Nullable Object component) {
        // The library returns a ViewDataBinding, so this cast is checked at run time.
        return (FragmentBillingBinding)bind(component, view, in.zalsavio.videocon.R.layout.fragment_billing);
    }
}
