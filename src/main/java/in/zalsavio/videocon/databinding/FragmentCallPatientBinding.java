/*
 * Declares the binding type for the patient call layout: it holds twelve view references and a
 * bindable PatientCallViewModel. The static inflate and bind methods all end in ViewDataBinding
 * with R.layout.fragment_call_patient, which picks the concrete subclass that fills these fields.
 * Callers use the returned object's fields for view access and setViewModel to drive the displayed
 * data.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.PatientCallViewModel;

/**
 * Abstract so that a subclass can supply the constructor arguments from the mapped view tree and
 * put the rebinding logic in setViewModel.
 */
public abstract class FragmentCallPatientBinding extends ViewDataBinding {
    @NonNull
    public final ImageView advertisementContainer;
    @NonNull
    public final ImageButton buttonBookmarkCall;
    @NonNull
    public final ExpandableListView expandableListViewHealthRecords;
    @NonNull
    public final ImageButton footerAudioCallButton;
    @NonNull
    public final ImageButton footerVideoCallButton;
    @NonNull
    public final ImageView imageViewProfilePicture;
    @NonNull
    public final ImageButton moveDownQueueButton;
    @NonNull
    public final ImageButton moveEndQueueButton;
    @NonNull
    public final TextView textViewAgeGenderField;
    @NonNull
    public final TextView textViewNameField;
    @NonNull
    public final TextView textViewPendingCharge;
    @NonNull
    public final TextView textViewPlaceField;
    /**
     * Current view model; subclasses store it in setViewModel and read it when bindings execute,
     * and it is null until set.
     */
    @Bindable
    protected PatientCallViewModel mViewModel;

    /**
     * The localFieldCount argument tells the base class how many observable fields the subclass
     * tracks.
     */
    protected FragmentCallPatientBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         ImageView advertisementContainer, ImageButton buttonBookmarkCall,
                                         ExpandableListView expandableListViewHealthRecords, ImageButton footerAudioCallButton,
                                         ImageButton footerVideoCallButton, ImageView imageViewProfilePicture,
                                         ImageButton moveDownQueueButton, ImageButton moveEndQueueButton,
                                         TextView textViewAgeGenderField, TextView textViewNameField,
                                         TextView textViewPendingCharge, TextView textViewPlaceField) {
        // Each view field is final and assigned once here, so it keeps pointing at the same view
        // for the binding's lifetime.
        super(_bindingComponent, _root, _localFieldCount);
        this.advertisementContainer = advertisementContainer;
        this.buttonBookmarkCall = buttonBookmarkCall;
        this.expandableListViewHealthRecords = expandableListViewHealthRecords;
        this.footerAudioCallButton = footerAudioCallButton;
        this.footerVideoCallButton = footerVideoCallButton;
        this.imageViewProfilePicture = imageViewProfilePicture;
        this.moveDownQueueButton = moveDownQueueButton;
        this.moveEndQueueButton = moveEndQueueButton;
        this.textViewAgeGenderField = textViewAgeGenderField;
        this.textViewNameField = textViewNameField;
        this.textViewPendingCharge = textViewPendingCharge;
        this.textViewPlaceField = textViewPlaceField;
    }

    @NonNull
    public static FragmentCallPatientBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                     boolean attachToRoot) {
        // Uses the default binding component; the four-argument overload does the actual
        // inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCallPatientBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                     boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.fragment_call_patient and returns its binding; when attachToRoot is
        // true the inflated views are added to root.
        return ViewDataBinding.<FragmentCallPatientBinding>inflateInternal(inflater, R.layout.fragment_call_patient,
                root, attachToRoot, component);
    }

    @NonNull
    public static FragmentCallPatientBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so layout parameters from a parent are not applied.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCallPatientBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the views are never attached here and the caller must
        // add the root view itself.
        return ViewDataBinding.<FragmentCallPatientBinding>inflateInternal(inflater, R.layout.fragment_call_patient,
                null, false, component);
    }

    public static FragmentCallPatientBinding bind(@NonNull View view) {
        // Wraps a view that was already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentCallPatientBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from fragment_call_patient, because the layout id
        // decides which binding is created.
        return (FragmentCallPatientBinding) bind(component, view, R.layout.fragment_call_patient);
    }

    @Nullable
    public PatientCallViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Implementations store the view model and schedule a rebind so the views show its values.
     */
    public abstract void setViewModel(@Nullable PatientCallViewModel viewModel);
}
