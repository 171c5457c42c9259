/*
 * Declares the views of the demography form layout as final fields and supplies the static entry
 * points that create or attach a binding for that layout. The fields cover three choice groups,
 * gender, age and religion, each a RadioGroup with its buttons, plus four age-limit text fields, a
 * religion spinner, labels and a next button. Each inflate and bind overload either fills in the
 * default binding component or passes the layout id to the library, which builds the concrete
 * subclass; the view-model setter is left abstract for that subclass.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import in.zalsavio.videocon.R;

/**
 * Subclassed by the implementation, which fills these fields and keeps the view model and the four
 * age text fields in step.
 */
public abstract class FragmentBulkMessagingDemographyBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.RadioButton ageAboveButton;
    @NonNull
    public final android.widget.EditText ageAboveLimitField;
    @NonNull
    public final android.widget.RadioButton ageAllButton;
    @NonNull
    public final android.widget.RadioButton ageBelowButton;
    @NonNull
    public final android.widget.EditText ageBelowLimitField;
    @NonNull
    public final android.widget.RadioButton ageBetweenButton;
    @NonNull
    public final android.widget.EditText ageBetweenFromLimitField;
    @NonNull
    public final android.widget.EditText ageBetweenToLimitField;
    @NonNull
    public final android.widget.RadioGroup ageRadioGroup;
    @NonNull
    public final TextView ageTitleLabel;
    /**
     * The container is slot 0 in the implementation's bindings array, and it is the only view cast
     * to FrameLayout.
     */
    @NonNull
    public final android.widget.FrameLayout container;
    @NonNull
    public final android.widget.EditText dummyField;
    @NonNull
    public final TextView gender;
    @NonNull
    public final android.widget.RadioButton genderAllButton;
    @NonNull
    public final android.widget.RadioButton genderFemaleButton;
    @NonNull
    public final android.widget.RadioButton genderMaleButton;
    @NonNull
    public final android.widget.RadioButton genderOtherButton;
    @NonNull
    public final android.widget.RadioGroup genderRadioGroup;
    @NonNull
    public final android.widget.Button nextButton;
    @NonNull
    public final TextView religion;
    @NonNull
    public final android.widget.RadioButton religionAllButton;
    @NonNull
    public final android.widget.RadioGroup religionRadioGroup;
    @NonNull
    public final android.widget.RadioButton religionSelectButton;
    @NonNull
    public final android.widget.Spinner religionSpinner;
    @NonNull
    public final TextView titleLabel;
    /**
     * Held for the subclass: its setter writes this field and its text listeners read it on each
     * edit, so while it is null, typed limits are not forwarded anywhere.
     */
    @Bindable
    protected in.zalsavio.videocon.restclient.viewmodel.BulkMessagingViewModel mBulkMessagingViewModel;

    /**
     * Parameters arrive in the exact order the implementation casts its bindings array, and
     * _localFieldCount goes to the parent; the implementation passes 0, since it observes no
     * fields.
     */
    protected FragmentBulkMessagingDemographyBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.RadioButton ageAboveButton
            , android.widget.EditText ageAboveLimitField
            , android.widget.RadioButton ageAllButton
            , android.widget.RadioButton ageBelowButton
            , android.widget.EditText ageBelowLimitField
            , android.widget.RadioButton ageBetweenButton
            , android.widget.EditText ageBetweenFromLimitField
            , android.widget.EditText ageBetweenToLimitField
            , android.widget.RadioGroup ageRadioGroup
            , TextView ageTitleLabel
            , android.widget.FrameLayout container
            , android.widget.EditText dummyField
            , TextView gender
            , android.widget.RadioButton genderAllButton
            , android.widget.RadioButton genderFemaleButton
            , android.widget.RadioButton genderMaleButton
            , android.widget.RadioButton genderOtherButton
            , android.widget.RadioGroup genderRadioGroup
            , android.widget.Button nextButton
            , TextView religion
            , android.widget.RadioButton religionAllButton
            , android.widget.RadioGroup religionRadioGroup
            , android.widget.RadioButton religionSelectButton
            , android.widget.Spinner religionSpinner
            , TextView titleLabel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ageAboveButton = ageAboveButton;
        this.ageAboveLimitField = ageAboveLimitField;
        this.ageAllButton = ageAllButton;
        this.ageBelowButton = ageBelowButton;
        this.ageBelowLimitField = ageBelowLimitField;
        this.ageBetweenButton = ageBetweenButton;
        this.ageBetweenFromLimitField = ageBetweenFromLimitField;
        this.ageBetweenToLimitField = ageBetweenToLimitField;
        this.ageRadioGroup = ageRadioGroup;
        this.ageTitleLabel = ageTitleLabel;
        this.container = container;
        this.dummyField = dummyField;
        this.gender = gender;
        this.genderAllButton = genderAllButton;
        this.genderFemaleButton = genderFemaleButton;
        this.genderMaleButton = genderMaleButton;
        this.genderOtherButton = genderOtherButton;
        this.genderRadioGroup = genderRadioGroup;
        this.nextButton = nextButton;
        this.religion = religion;
        this.religionAllButton = religionAllButton;
        this.religionRadioGroup = religionRadioGroup;
        this.religionSelectButton = religionSelectButton;
        this.religionSpinner = religionSpinner;
        this.titleLabel = titleLabel;
    }

    /**
     * Implemented to store the model, flag the binding dirty and request a rebind so the age
     * fields show the model's limits.
     */
    public abstract void setBulkMessagingViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.BulkMessagingViewModel BulkMessagingViewModel);

    @Nullable
    public in.zalsavio.videocon.restclient.viewmodel.BulkMessagingViewModel getBulkMessagingViewModel() {
        return mBulkMessagingViewModel;
    }

    @NonNull
    public static FragmentBulkMessagingDemographyBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentBulkMessagingDemographyBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the demography layout with root as parent; attachToRoot decides whether the new
        // view is also added to root.
        return androidx.databinding.ViewDataBinding.<FragmentBulkMessagingDemographyBinding>inflateInternal(inflater, R.layout.fragment_bulk_messaging_demography, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentBulkMessagingDemographyBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentBulkMessagingDemographyBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned
        // binding's root view itself.
        return androidx.databinding.ViewDataBinding.<FragmentBulkMessagingDemographyBinding>inflateInternal(inflater, R.layout.fragment_bulk_messaging_demography, null, false, component);
    }

    @NonNull
    public static FragmentBulkMessagingDemographyBinding bind(@NonNull android.view.View view) {
        // Wraps a view already inflated from this layout, using the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentBulkMessagingDemographyBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The library looks up the binding for this layout id, and the result is cast to this
        // type.
        return (FragmentBulkMessagingDemographyBinding) bind(component, view, R.layout.fragment_bulk_messaging_demography);
    }
}
