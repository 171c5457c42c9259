/*
 * Binds the fragment_call_a_free_doctor layout to a DoctorCallViewModel by exposing each view of
 * interest as a public final field and holding the current model. Callers get an instance through
 * an inflate or bind overload, and each overload ends in a data binding library call that is given
 * this layout's resource id. A concrete subclass's constructor then fills the view fields by
 * position through the protected constructor. The model lives in mDoctorCallViewModel, is written
 * by the subclasses' setDoctorCallViewModel and is read by getDoctorCallViewModel. A view field is
 * null when the layout variant in use has no such view, so callers must check before using it.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.DoctorCallViewModel;

public abstract class FragmentCallAFreeDoctorBinding extends ViewDataBinding {


    /**
     * Null until a subclass's setDoctorCallViewModel stores a model; it is protected so those
     * subclasses can write it directly and read it in executeBindings.
     */
    @Bindable
    protected DoctorCallViewModel mDoctorCallViewModel;

    /**
     * Arguments are matched to fields purely by position, and many share a type, so a subclass
     * that passes them in a different order still compiles but binds the wrong views. Each
     * subclass passes null for the views its layout variant lacks, and each of the three
     * subclasses passes 0 for _localFieldCount.
     */
    protected FragmentCallAFreeDoctorBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                             ImageView advertisementContainer, ImageButton callButton,
                                             LinearLayout callInformationContainer,
                                             LinearLayout callTypeButtonContainer,
                                             ImageButton imageButtonAnonymousCall,
                                             ImageButton imageButtonCallType,
                                             ImageButton imageButtonEmergencyCall,
                                             ImageView imageViewProfilePicture, TextView labelAge,
                                             TextView labelName, TextView labelStatus,
                                             TextView labelTitle, View separatorOne,
                                             View separatorTwo, LinearLayout statusLayout,
                                             TextView statusMessageTitle, TextView statusTitle,
                                             LinearLayout statusTitleLayout,
                                             TextView textViewAnonymousCallLabel,
                                             TextView textViewCallTypeLabel,
                                             TextView textViewEmergencyCallLabel,
                                             TextView textViewPendingCharge,
                                             TextView textViewStatusMessageField) {
        super(_bindingComponent, _root, _localFieldCount);
        this.advertisementContainer = advertisementContainer;
        this.callButton = callButton;
        this.callInformationContainer = callInformationContainer;
        this.callTypeButtonContainer = callTypeButtonContainer;
        this.imageButtonAnonymousCall = imageButtonAnonymousCall;
        this.imageButtonCallType = imageButtonCallType;
        this.imageButtonEmergencyCall = imageButtonEmergencyCall;
        this.imageViewProfilePicture = imageViewProfilePicture;
        this.labelAge = labelAge;
        this.labelName = labelName;
        this.labelStatus = labelStatus;
        this.labelTitle = labelTitle;
        this.separatorOne = separatorOne;
        this.separatorTwo = separatorTwo;
        this.statusLayout = statusLayout;
        this.statusMessageTitle = statusMessageTitle;
        this.statusTitle = statusTitle;
        this.statusTitleLayout = statusTitleLayout;
        this.textViewAnonymousCallLabel = textViewAnonymousCallLabel;
        this.textViewCallTypeLabel = textViewCallTypeLabel;
        this.textViewEmergencyCallLabel = textViewEmergencyCallLabel;
        this.textViewPendingCharge = textViewPendingCharge;
        this.textViewStatusMessageField = textViewStatusMessageField;
    }

    /**
     * Each subclass stores the model, sets dirty bit 0x1, notifies property id 15 and requests a
     * rebind; passing null makes the next rebind set the name, services and status texts to null.
     */
    public abstract void setDoctorCallViewModel(@Nullable DoctorCallViewModel doctorCallViewModel);

    @Nullable
    public DoctorCallViewModel getDoctorCallViewModel() {
        return mDoctorCallViewModel;
    }

    /**
     * When a layout variant lacks a view, its field is null: callTypeButtonContainer, statusLayout
     * and statusTitleLayout in FragmentCallAFreeDoctorBindingImpl and
     * FragmentCallAFreeDoctorBindingSw600dpImpl, and separatorTwo in
     * FragmentCallAFreeDoctorBindingLandImpl.
     */
    public final ImageView advertisementContainer;
    public final ImageButton callButton;
    public final LinearLayout callInformationContainer;
    public final LinearLayout callTypeButtonContainer;
    public final ImageButton imageButtonAnonymousCall;
    public final ImageButton imageButtonCallType;
    public final ImageButton imageButtonEmergencyCall;
    public final ImageView imageViewProfilePicture;
    public final TextView labelAge;
    public final TextView labelName;
    public final TextView labelStatus;
    public final TextView labelTitle;
    public final View separatorOne;
    public final View separatorTwo;
    public final LinearLayout statusLayout;
    public final TextView statusMessageTitle;
    public final TextView statusTitle;
    public final LinearLayout statusTitleLayout;
    public final TextView textViewAnonymousCallLabel;
    public final TextView textViewCallTypeLabel;
    public final TextView textViewEmergencyCallLabel;
    public final TextView textViewPendingCharge;
    public final TextView textViewStatusMessageField;


    @NonNull
    public static FragmentCallAFreeDoctorBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup root,
                                                         boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCallAFreeDoctorBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup root,
                                                         boolean attachToRoot,
                                                         @Nullable Object component) {
        return ViewDataBinding.<FragmentCallAFreeDoctorBinding>inflateInternal(inflater, R.layout.fragment_call_a_free_doctor, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentCallAFreeDoctorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCallAFreeDoctorBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable Object component) {
        // With a null root and false, the inflated root gets no layout params from a parent and is
        // left unattached.
        return ViewDataBinding.<FragmentCallAFreeDoctorBinding>inflateInternal(inflater, R.layout.fragment_call_a_free_doctor, null, false, component);
    }

    /**
     * Wraps an already inflated hierarchy using the default component; the view is expected to
     * come from this layout.
     */
    public static FragmentCallAFreeDoctorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentCallAFreeDoctorBinding bind(@NonNull View view,
                                                      @Nullable Object component) {
        // The result is cast on the expectation that the view was inflated from this layout
        // resource.
        return (FragmentCallAFreeDoctorBinding) bind(component, view, R.layout.fragment_call_a_free_doctor);
    }
}
