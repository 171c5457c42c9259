/*
 * Declares the typed view fields and the inflate and bind entry points for the
 * service_add_fragment layout, while a subclass supplies the views through the constructor and
 * implements the view-model setter. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.service_add_fragment. When no component is
 * passed, it uses DataBindingUtil's default component and casts the result to this type. The view
 * fields are final, so they are set once in the constructor and then read directly by callers.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticeServicesViewModel;

public abstract class ServiceAddFragmentBinding extends ViewDataBinding {
    /**
     * The three edit fields use the app's own EditText widget class rather than
     * android.widget.EditText, so callers get that class's API without casting.
     */
    @NonNull
    public final in.zalsavio.videocon.uicommon.widget.EditText editTextChargesField;
    @NonNull
    public final in.zalsavio.videocon.uicommon.widget.EditText editTextDescriptionField;
    @NonNull
    public final in.zalsavio.videocon.uicommon.widget.EditText editTextDurationField;
    @NonNull
    public final TextView labelCheckedDefaultRadioGroup;
    @NonNull
    public final TextView labelDefaultService;
    @NonNull
    public final TextView labelVisibilityRadioGroup;
    @NonNull
    public final RadioButton radioButtonDefaultNoField;
    @NonNull
    public final RadioButton radioButtonDefaultServiceNoField;
    @NonNull
    public final RadioButton radioButtonDefaultServiceYesField;
    @NonNull
    public final RadioButton radioButtonDefaultYesField;
    @NonNull
    public final RadioButton radioButtonInvisibleField;
    @NonNull
    public final RadioButton radioButtonVisibleField;
    /**
     * The RadioGroups are exposed alongside their buttons, so a caller can read the checked id
     * from a group or the checked state from each button.
     */
    @NonNull
    public final RadioGroup radioGroupCheckedDefault;
    @NonNull
    public final RadioGroup radioGroupDefaultService;
    @NonNull
    public final RadioGroup radioGroupVisibility;
    @NonNull
    public final TextInputLayout textInputChargesField;
    @NonNull
    public final TextInputLayout textInputDescriptionField;
    @NonNull
    public final TextInputLayout textInputDurationField;
    @NonNull
    public final Button updateButton;
    @Bindable
    protected ProfessionPracticeServicesViewModel mProfessionPracticeServicesViewModel;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks, and
     * ServiceAddFragmentBindingImpl passes 0. The views arrive in alphabetical parameter order,
     * not layout order, so a subclass must match each argument to its parameter by name.
     */
    protected ServiceAddFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        in.zalsavio.videocon.uicommon.widget.EditText editTextChargesField,
        in.zalsavio.videocon.uicommon.widget.EditText editTextDescriptionField,
        in.zalsavio.videocon.uicommon.widget.EditText editTextDurationField,
        TextView labelCheckedDefaultRadioGroup, TextView labelDefaultService,
        TextView labelVisibilityRadioGroup, RadioButton radioButtonDefaultNoField,
        RadioButton radioButtonDefaultServiceNoField,
        RadioButton radioButtonDefaultServiceYesField, RadioButton radioButtonDefaultYesField,
        RadioButton radioButtonInvisibleField, RadioButton radioButtonVisibleField,
        RadioGroup radioGroupCheckedDefault, RadioGroup radioGroupDefaultService,
        RadioGroup radioGroupVisibility, TextInputLayout textInputChargesField,
        TextInputLayout textInputDescriptionField, TextInputLayout textInputDurationField,
        Button updateButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editTextChargesField = editTextChargesField;
        this.editTextDescriptionField = editTextDescriptionField;
        this.editTextDurationField = editTextDurationField;
        this.labelCheckedDefaultRadioGroup = labelCheckedDefaultRadioGroup;
        this.labelDefaultService = labelDefaultService;
        this.labelVisibilityRadioGroup = labelVisibilityRadioGroup;
        this.radioButtonDefaultNoField = radioButtonDefaultNoField;
        this.radioButtonDefaultServiceNoField = radioButtonDefaultServiceNoField;
        this.radioButtonDefaultServiceYesField = radioButtonDefaultServiceYesField;
        this.radioButtonDefaultYesField = radioButtonDefaultYesField;
        this.radioButtonInvisibleField = radioButtonInvisibleField;
        this.radioButtonVisibleField = radioButtonVisibleField;
        this.radioGroupCheckedDefault = radioGroupCheckedDefault;
        this.radioGroupDefaultService = radioGroupDefaultService;
        this.radioGroupVisibility = radioGroupVisibility;
        this.textInputChargesField = textInputChargesField;
        this.textInputDescriptionField = textInputDescriptionField;
        this.textInputDurationField = textInputDurationField;
        this.updateButton = updateButton;
    }

    /**
     * Implemented by the subclass; ServiceAddFragmentBindingImpl only stores the reference.
     */
    public abstract void setProfessionPracticeServicesViewModel(@Nullable ProfessionPracticeServicesViewModel professionPracticeServicesViewModel);

    @Nullable
    public ProfessionPracticeServicesViewModel getProfessionPracticeServicesViewModel() {
        return mProfessionPracticeServicesViewModel;
    }

    @NonNull
    public static ServiceAddFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, so a DataBindingComponent registered through
        // DataBindingUtil applies.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ServiceAddFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout into a new view tree and returns its binding; when
        // attachToRoot is true, the inflated view is also added to root.
        return (ServiceAddFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.service_add_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static ServiceAddFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ServiceAddFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent and attachToRoot false, LayoutInflater does not apply the root's
        // layout_ attributes, and the caller must add the view to a container itself.
        return (ServiceAddFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.service_add_fragment, null, false, component);
    }

    public static ServiceAddFragmentBinding bind(@NonNull View view) {
        // Binds a view that is already inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ServiceAddFragmentBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Gets the binding for a view inflated from service_add_fragment and casts it to this
        // type, so the view must come from that layout.
        return (ServiceAddFragmentBinding)bind(component, view, R.layout.service_add_fragment);
    }
}
