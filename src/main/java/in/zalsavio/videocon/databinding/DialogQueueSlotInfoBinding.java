/*
 * Declares typed, non-null references to the views of the queue-slot info dialog, plus the static
 * entry points that produce a binding for that layout. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.dialog_queue_slot_info. Each bind overload ends in
 * ViewDataBinding.bind with the same layout id. The forms without a component argument pass
 * DataBindingUtil.getDefaultComponent(). A concrete subclass supplies the views, and the
 * constructor stores them once in final fields.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

/**
 * Subclasses must pass every view to the constructor; the fields are final, so each reference is
 * fixed for the binding's life.
 */
public abstract class DialogQueueSlotInfoBinding extends ViewDataBinding {

    // views
    @NonNull
    public final androidx.gridlayout.widget.GridLayout identificationDetailsContainer;
    @NonNull
    public final android.widget.ImageView imageViewConsultationType;
    @NonNull
    public final android.widget.ImageView imageViewProfilePicture;
    @NonNull
    public final android.widget.TextView labelAgeGender;
    @NonNull
    public final android.widget.TextView labelAppointmentDuration;
    @NonNull
    public final android.widget.TextView labelAppointmentTime;
    @NonNull
    public final android.widget.TextView labelBookedBy;
    @NonNull
    public final android.widget.TextView labelCheckInStatus;
    @NonNull
    public final android.widget.TextView labelCheckInTime;
    @NonNull
    public final android.widget.TextView labelCurrentStatus;
    @NonNull
    public final android.widget.TextView labelName;
    @NonNull
    public final android.widget.TextView labelPatientId;
    @NonNull
    public final android.widget.TextView labelServiceName;
    @NonNull
    public final android.widget.TextView labelTicketNumber;
    @NonNull
    public final android.widget.TextView labelTokenNumber;
    @NonNull
    public final android.widget.TextView labelWaitListStatus;
    @NonNull
    public final android.widget.TextView labelWaitingTime;
    @NonNull
    public final androidx.gridlayout.widget.GridLayout layoutAppointmentDetails;
    @NonNull
    public final android.widget.LinearLayout layoutUserDetails;
    @NonNull
    public final android.widget.Button okButton;
    @NonNull
    public final android.widget.LinearLayout scrollViewContainer;
    @NonNull
    public final android.widget.TextView titleBookedBy;
    @NonNull
    public final android.widget.TextView titleCheckInTime;
    @NonNull
    public final android.widget.TextView titleTokenNumber;
    @NonNull
    public final android.widget.TextView titleWaitingTime;

    /**
     * Parameters are in alphabetical order of field name, and a subclass must pass views in
     * exactly this order. Two views of the same type swapped in the call would still compile but
     * would bind the wrong widget, for example labelName and labelPatientId.
     */
    protected DialogQueueSlotInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.gridlayout.widget.GridLayout identificationDetailsContainer 
        , android.widget.ImageView imageViewConsultationType 
        , android.widget.ImageView imageViewProfilePicture 
        , android.widget.TextView labelAgeGender 
        , android.widget.TextView labelAppointmentDuration 
        , android.widget.TextView labelAppointmentTime 
        , android.widget.TextView labelBookedBy 
        , android.widget.TextView labelCheckInStatus 
        , android.widget.TextView labelCheckInTime 
        , android.widget.TextView labelCurrentStatus 
        , android.widget.TextView labelName 
        , android.widget.TextView labelPatientId 
        , android.widget.TextView labelServiceName 
        , android.widget.TextView labelTicketNumber 
        , android.widget.TextView labelTokenNumber 
        , android.widget.TextView labelWaitListStatus 
        , android.widget.TextView labelWaitingTime 
        , androidx.gridlayout.widget.GridLayout layoutAppointmentDetails 
        , android.widget.LinearLayout layoutUserDetails 
        , android.widget.Button okButton 
        , android.widget.LinearLayout scrollViewContainer 
        , android.widget.TextView titleBookedBy 
        , android.widget.TextView titleCheckInTime 
        , android.widget.TextView titleTokenNumber 
        , android.widget.TextView titleWaitingTime 
    ) {
        // _localFieldCount sizes the base class's table of observed fields;
        // DialogQueueSlotInfoBindingImpl passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.identificationDetailsContainer = identificationDetailsContainer;
        this.imageViewConsultationType = imageViewConsultationType;
        this.imageViewProfilePicture = imageViewProfilePicture;
        this.labelAgeGender = labelAgeGender;
        this.labelAppointmentDuration = labelAppointmentDuration;
        this.labelAppointmentTime = labelAppointmentTime;
        this.labelBookedBy = labelBookedBy;
        this.labelCheckInStatus = labelCheckInStatus;
        this.labelCheckInTime = labelCheckInTime;
        this.labelCurrentStatus = labelCurrentStatus;
        this.labelName = labelName;
        this.labelPatientId = labelPatientId;
        this.labelServiceName = labelServiceName;
        this.labelTicketNumber = labelTicketNumber;
        this.labelTokenNumber = labelTokenNumber;
        this.labelWaitListStatus = labelWaitListStatus;
        this.labelWaitingTime = labelWaitingTime;
        this.layoutAppointmentDetails = layoutAppointmentDetails;
        this.layoutUserDetails = layoutUserDetails;
        this.okButton = okButton;
        this.scrollViewContainer = scrollViewContainer;
        this.titleBookedBy = titleBookedBy;
        this.titleCheckInTime = titleCheckInTime;
        this.titleTokenNumber = titleTokenNumber;
        this.titleWaitingTime = titleWaitingTime;
    }
    @NonNull
    public static DialogQueueSlotInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component, which may be null if none has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogQueueSlotInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated tree is added to root; a non-null root still
        // supplies layout parameters when it is false.
        return ViewDataBinding.<DialogQueueSlotInfoBinding>inflateInternal(inflater, R.layout.dialog_queue_slot_info, root, attachToRoot, component);
    }
    @NonNull
    public static DialogQueueSlotInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default component and no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogQueueSlotInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached, with a null parent and attachToRoot false, so the caller must add the
        // root view to a container itself.
        return ViewDataBinding.<DialogQueueSlotInfoBinding>inflateInternal(inflater, R.layout.dialog_queue_slot_info, null, false, component);
    }
    @NonNull
    public static DialogQueueSlotInfoBinding bind(@NonNull View view) {
        // Wraps an already inflated dialog_queue_slot_info view tree instead of inflating a new
        // one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogQueueSlotInfoBinding bind(@NonNull View view, @Nullable Object component) {
        // The library resolves the concrete binding from the layout id, and the cast narrows it to
        // this type.
        return (DialogQueueSlotInfoBinding)bind(component, view, R.layout.dialog_queue_slot_info);
    }
}
