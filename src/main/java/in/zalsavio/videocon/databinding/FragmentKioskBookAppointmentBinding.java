/*
 * Holds typed references to every view with an id in the kiosk appointment-booking layout. These
 * include two recycler views, a phone number field, two medical record fields with their cards,
 * five patient-count labels, a services spinner, book and OK cards with their labels, two keyboard
 * containers and message areas. A subclass looks the views up and passes them to the protected
 * constructor. Callers reach the views through the public final fields after inflating the layout
 * or binding an existing view with the static factories. Each factory resolves to the single
 * layout resource fragment_kiosk_book_appointment.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.selfservicekiosk.ui.widget.KeyboardFrameLayout;
import in.zalsavio.videocon.selfservicekiosk.ui.widget.MobileNumberEditText;

/**
 * The fields are fixed at construction, so views cannot be swapped later; only their state can
 * change.
 */
public abstract class FragmentKioskBookAppointmentBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView appointmentRecyclerView;
    /**
     * bookButton is a CardView, which has no text of its own, so the visible text is changed
     * through bookButtonLabel; okButton and okButtonLabel form the same pair.
     */
    @NonNull
    public final CardView bookButton;
    @NonNull
    public final TextView bookButtonLabel;
    /**
     * This container and keyboardContainer share the same custom type but are separate views, so
     * each can be reached on its own.
     */
    @NonNull
    public final KeyboardFrameLayout characterKeyboardContainer;
    /**
     * The progress bar has its own label field, findUserProgressLabel, so the text beside the
     * progress indicator can be changed separately.
     */
    @NonNull
    public final ProgressBar findUserProgressBar;
    @NonNull
    public final TextView findUserProgressLabel;
    @NonNull
    public final TextView fullScreenMessageLabel;
    @NonNull
    public final KeyboardFrameLayout keyboardContainer;
    /**
     * The root view of the layout, which the subclass takes from slot 0 of the mapped array.
     */
    @NonNull
    public final FrameLayout kioskBookRoot;
    @NonNull
    public final ConstraintLayout kioskDefaultContainer;
    @NonNull
    public final TextView loginIdTitle;
    @NonNull
    public final TextView medicalRecordNoTitle;
    @NonNull
    public final CardView medicalRecordNumberCard;
    @NonNull
    public final EditText medicalRecordNumberField;
    /**
     * The medical record number is split into a prefix field and a number field, each wrapped in
     * its own card, so the two parts are read and styled separately.
     */
    @NonNull
    public final CardView medicalRecordNumberPrefixCard;
    @NonNull
    public final EditText medicalRecordNumberPrefixField;
    @NonNull
    public final FrameLayout messageContainer;
    @NonNull
    public final TextView messageLabel;
    /**
     * Typed as the custom MobileNumberEditText rather than a plain EditText, so callers can use
     * that class's own methods without a cast.
     */
    @NonNull
    public final MobileNumberEditText mobileNumberField;
    @NonNull
    public final CardView okButton;
    @NonNull
    public final TextView okButtonLabel;
    /**
     * The five count labels (one, two, three, four and four-plus) are separate TextViews held next
     * to patientCountLayout and patientCountTitle.
     */
    @NonNull
    public final TextView patientCountLabelFour;
    @NonNull
    public final TextView patientCountLabelFourPlus;
    @NonNull
    public final TextView patientCountLabelOne;
    @NonNull
    public final TextView patientCountLabelThree;
    @NonNull
    public final TextView patientCountLabelTwo;
    @NonNull
    public final ConstraintLayout patientCountLayout;
    @NonNull
    public final TextView patientCountTitle;
    @NonNull
    public final CardView serviceCard;
    /**
     * The service drop-down is split into the spinner, this image, the card around it and a title,
     * each held separately.
     */
    @NonNull
    public final ImageView serviceDropDownButton;
    @NonNull
    public final TextView serviceTitle;
    @NonNull
    public final Spinner servicesSpinner;
    @NonNull
    public final RecyclerView userRecyclerView;

    /**
     * The parameters follow the alphabetical order of the field names, not the layout order. The
     * subclass passes array slots by position, so adding a view shifts every later argument, and
     * this list and the subclass's super call must change together.
     */
    protected FragmentKioskBookAppointmentBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView appointmentRecyclerView
            , CardView bookButton
            , TextView bookButtonLabel
            , KeyboardFrameLayout characterKeyboardContainer
            , ProgressBar findUserProgressBar
            , TextView findUserProgressLabel
            , TextView fullScreenMessageLabel
            , KeyboardFrameLayout keyboardContainer
            , FrameLayout kioskBookRoot
            , ConstraintLayout kioskDefaultContainer
            , TextView loginIdTitle
            , TextView medicalRecordNoTitle
            , CardView medicalRecordNumberCard
            , EditText medicalRecordNumberField
            , CardView medicalRecordNumberPrefixCard
            , EditText medicalRecordNumberPrefixField
            , FrameLayout messageContainer
            , TextView messageLabel
            , MobileNumberEditText mobileNumberField
            , CardView okButton
            , TextView okButtonLabel
            , TextView patientCountLabelFour
            , TextView patientCountLabelFourPlus
            , TextView patientCountLabelOne
            , TextView patientCountLabelThree
            , TextView patientCountLabelTwo
            , ConstraintLayout patientCountLayout
            , TextView patientCountTitle
            , CardView serviceCard
            , ImageView serviceDropDownButton
            , TextView serviceTitle
            , Spinner servicesSpinner
            , RecyclerView userRecyclerView
    ) {
        // The parent constructor must run first; the fields are then assigned one by one from the
        // matching arguments.
        super(_bindingComponent, _root, _localFieldCount);
        this.appointmentRecyclerView = appointmentRecyclerView;
        this.bookButton = bookButton;
        this.bookButtonLabel = bookButtonLabel;
        this.characterKeyboardContainer = characterKeyboardContainer;
        this.findUserProgressBar = findUserProgressBar;
        this.findUserProgressLabel = findUserProgressLabel;
        this.fullScreenMessageLabel = fullScreenMessageLabel;
        this.keyboardContainer = keyboardContainer;
        this.kioskBookRoot = kioskBookRoot;
        this.kioskDefaultContainer = kioskDefaultContainer;
        this.loginIdTitle = loginIdTitle;
        this.medicalRecordNoTitle = medicalRecordNoTitle;
        this.medicalRecordNumberCard = medicalRecordNumberCard;
        this.medicalRecordNumberField = medicalRecordNumberField;
        this.medicalRecordNumberPrefixCard = medicalRecordNumberPrefixCard;
        this.medicalRecordNumberPrefixField = medicalRecordNumberPrefixField;
        this.messageContainer = messageContainer;
        this.messageLabel = messageLabel;
        this.mobileNumberField = mobileNumberField;
        this.okButton = okButton;
        this.okButtonLabel = okButtonLabel;
        this.patientCountLabelFour = patientCountLabelFour;
        this.patientCountLabelFourPlus = patientCountLabelFourPlus;
        this.patientCountLabelOne = patientCountLabelOne;
        this.patientCountLabelThree = patientCountLabelThree;
        this.patientCountLabelTwo = patientCountLabelTwo;
        this.patientCountLayout = patientCountLayout;
        this.patientCountTitle = patientCountTitle;
        this.serviceCard = serviceCard;
        this.serviceDropDownButton = serviceDropDownButton;
        this.serviceTitle = serviceTitle;
        this.servicesSpinner = servicesSpinner;
        this.userRecyclerView = userRecyclerView;
    }

    @NonNull
    public static FragmentKioskBookAppointmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // This uses the default data binding component; with attachToRoot false, root only
        // provides layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentKioskBookAppointmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<FragmentKioskBookAppointmentBinding>inflateInternal(inflater, R.layout.fragment_kiosk_book_appointment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentKioskBookAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentKioskBookAppointmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null parent and no attaching, the caller must add the returned root view to a
        // container.
        return ViewDataBinding.<FragmentKioskBookAppointmentBinding>inflateInternal(inflater, R.layout.fragment_kiosk_book_appointment, null, false, bindingComponent);
    }

    public static FragmentKioskBookAppointmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentKioskBookAppointmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id selects the binding class, and the result is cast to this abstract type.
        return (FragmentKioskBookAppointmentBinding) bind(bindingComponent, view, R.layout.fragment_kiosk_book_appointment);
    }
}
