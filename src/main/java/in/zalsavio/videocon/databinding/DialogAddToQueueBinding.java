/*
 * Exposes the views of the dialog_add_to_queue layout as public final fields, so callers use them
 * directly instead of calling findViewById. The inflate overloads build the view tree from
 * R.layout.dialog_add_to_queue through ViewDataBinding.inflateInternal, and the bind overloads
 * attach a binding to a view that is already inflated. Both routes return the subclass instance
 * that the data binding runtime creates for this layout. No bindable variables are declared, so
 * these view fields are the class's whole interface.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.uicommon.widget.ExpandableHeightGridView;

/**
 * Abstract: a concrete subclass finds the views and passes each one to the constructor below.
 */
public abstract class DialogAddToQueueBinding extends ViewDataBinding {

    /**
     * The subclass passes the layout's root LinearLayout here, so this field is the whole dialog's
     * content.
     */
    @NonNull public final LinearLayout addSlotContainer;

    @NonNull public final Button backButton;

    @NonNull public final Button bookButton;

    @NonNull public final AppCompatCheckBox checkboxCheckIn;

    @NonNull public final RelativeLayout durationContainer;

    /**
     * These three fields are the TextInputLayout wrappers, not the text fields inside them.
     */
    @NonNull public final TextInputLayout fieldMobileNumber;

    @NonNull public final TextInputLayout fieldName;

    @NonNull public final TextInputLayout fieldPid;

    @NonNull public final TextView followDateMessageLabel;

    /**
     * Both separators are typed as plain View, so only View methods are available without a cast.
     */
    @NonNull public final View footerSeparator;

    @NonNull public final View footerSeparatorTwo;

    @NonNull public final ExpandableHeightGridView gridViewHoursDuration;

    @NonNull public final ExpandableHeightGridView gridViewMinutesDuration;

    @NonNull public final TextView labelAppointmentDuration;

    @NonNull public final TextView labelAppointmentTime;

    @NonNull public final TextView minutesLabel;

    /**
     * The four count labels sit in alphabetical order here; the subclass maps each by index, for
     * example patientCountLabelOne comes from slot 10 and patientCountLabelFour from slot 13.
     */
    @NonNull public final TextView patientCountLabelFour;

    @NonNull public final TextView patientCountLabelOne;

    @NonNull public final TextView patientCountLabelThree;

    @NonNull public final TextView patientCountLabelTwo;

    @NonNull public final ConstraintLayout patientCountLayout;

    /**
     * Two separate RadioButton fields; this class does not link them, so any grouping comes from
     * the layout.
     */
    @NonNull public final RadioButton radioAppointmentTypeVideo;

    @NonNull public final RadioButton radioAppointmentTypeWalkIn;

    @NonNull public final Spinner spinnerPatientNames;

    @NonNull public final Spinner spinnerServices;

    @NonNull public final TextView textViewErrorMessage;

    @NonNull public final TextView titleHours;

    @NonNull public final TextView titleLabelPatientNames;

    @NonNull public final TextView titleLabelServices;

    @NonNull public final TextView titlePatientCountLabel;

    @NonNull public final Button waitListButton;

    /**
     * Parameters follow the fields' alphabetical order. Many neighbouring parameters share a type,
     * so passing two TextViews in the wrong order still compiles but wires the wrong views.
     */
    protected DialogAddToQueueBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout addSlotContainer, Button backButton, Button bookButton,
        AppCompatCheckBox checkboxCheckIn, RelativeLayout durationContainer,
        TextInputLayout fieldMobileNumber, TextInputLayout fieldName, TextInputLayout fieldPid,
        TextView followDateMessageLabel, View footerSeparator, View footerSeparatorTwo,
        ExpandableHeightGridView gridViewHoursDuration, ExpandableHeightGridView gridViewMinutesDuration,
        TextView labelAppointmentDuration, TextView labelAppointmentTime, TextView minutesLabel,
        TextView patientCountLabelFour, TextView patientCountLabelOne, TextView patientCountLabelThree,
        TextView patientCountLabelTwo, ConstraintLayout patientCountLayout,
        RadioButton radioAppointmentTypeVideo, RadioButton radioAppointmentTypeWalkIn,
        Spinner spinnerPatientNames, Spinner spinnerServices, TextView textViewErrorMessage,
        TextView titleHours, TextView titleLabelPatientNames, TextView titleLabelServices,
        TextView titlePatientCountLabel, Button waitListButton) {
        // The local field count is the number of observable fields the binding tracks; the
        // subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.addSlotContainer = addSlotContainer;
        this.backButton = backButton;
        this.bookButton = bookButton;
        this.checkboxCheckIn = checkboxCheckIn;
        this.durationContainer = durationContainer;
        this.fieldMobileNumber = fieldMobileNumber;
        this.fieldName = fieldName;
        this.fieldPid = fieldPid;
        this.followDateMessageLabel = followDateMessageLabel;
        this.footerSeparator = footerSeparator;
        this.footerSeparatorTwo = footerSeparatorTwo;
        this.gridViewHoursDuration = gridViewHoursDuration;
        this.gridViewMinutesDuration = gridViewMinutesDuration;
        this.labelAppointmentDuration = labelAppointmentDuration;
        this.labelAppointmentTime = labelAppointmentTime;
        this.minutesLabel = minutesLabel;
        this.patientCountLabelFour = patientCountLabelFour;
        this.patientCountLabelOne = patientCountLabelOne;
        this.patientCountLabelThree = patientCountLabelThree;
        this.patientCountLabelTwo = patientCountLabelTwo;
        this.patientCountLayout = patientCountLayout;
        this.radioAppointmentTypeVideo = radioAppointmentTypeVideo;
        this.radioAppointmentTypeWalkIn = radioAppointmentTypeWalkIn;
        this.spinnerPatientNames = spinnerPatientNames;
        this.spinnerServices = spinnerServices;
        this.textViewErrorMessage = textViewErrorMessage;
        this.titleHours = titleHours;
        this.titleLabelPatientNames = titleLabelPatientNames;
        this.titleLabelServices = titleLabelServices;
        this.titlePatientCountLabel = titlePatientCountLabel;
        this.waitListButton = waitListButton;
    }

    /**
     * Uses the default DataBindingComponent; callers needing a custom one go through the overload
     * below.
     */
    @NonNull
    public static DialogAddToQueueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid receiving AndroidX types in apps that use
     * data binding but haven't migrated to AndroidX yet.
     * Once the data binding framework switches to AndroidX, this will receive DataBindingComponent
     * type.
     */
    @Deprecated
    @NonNull
    public static DialogAddToQueueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the inflated tree is added to root; when false root only
        // supplies layout parameters and the caller adds the view later.
        return ViewDataBinding.<DialogAddToQueueBinding>inflateInternal(inflater, R.layout.dialog_add_to_queue, root, attachToRoot, component);
    }

    /**
     * No parent is given, so the result is not attached anywhere and gets no parent layout
     * parameters.
     */
    @NonNull
    public static DialogAddToQueueBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid receiving AndroidX types in apps that use
     * data binding but haven't migrated to AndroidX yet.
     * Once the data binding framework switches to AndroidX, this will receive DataBindingComponent
     * type.
     */
    @Deprecated
    @NonNull
    public static DialogAddToQueueBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as the three-argument form with a null parent and attachToRoot false.
        return ViewDataBinding.<DialogAddToQueueBinding>inflateInternal(inflater, R.layout.dialog_add_to_queue, null, false, component);
    }

    /**
     * For a view tree already inflated from dialog_add_to_queue, such as one produced by a plain
     * LayoutInflater.
     */
    public static DialogAddToQueueBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid receiving AndroidX types in apps that use
     * data binding but haven't migrated to AndroidX yet.
     * Once the data binding framework switches to AndroidX, this will receive DataBindingComponent
     * type.
     */
    @Deprecated
    public static DialogAddToQueueBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the runtime which binding to build for the given view.
        return (DialogAddToQueueBinding)bind(component, view, R.layout.dialog_add_to_queue);
    }
}
