/*
 * Holds typed references to the bulk messaging criteria screen. It has six radio buttons for
 * relative days and a between option, start and end date fields, and a footer with a next button.
 * Static inflate and bind methods create or attach the binding for
 * fragment_bulk_messaging_criteria. Overloads without a component pass the default DataBindingUtil
 * component to the deprecated ones, which do the work and cast the result. Fields are set once by
 * the protected constructor, which the concrete subclass calls.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.uicommon.widget.EditText;

public abstract class FragmentBulkMessagingCriteriaBinding extends ViewDataBinding {
    @NonNull
    public final RadioButton betweenButton;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final LinearLayout dateContainer;
    @NonNull
    public final RadioGroup dateSelectionRadioGroup;
    @NonNull
    public final RadioButton dayAfterTomorrowButton;
    @NonNull
    public final RadioButton dayBeforeYesterdayButton;
    @NonNull
    public final TextInputLayout endDateField;
    /**
     * This EditText is in.zalsavio.videocon.uicommon.widget.EditText, not the android.widget
     * class.
     */
    @NonNull
    public final EditText endDateFieldEditText;
    @NonNull
    public final LinearLayout footerButtonBar;
    @NonNull
    public final Button nextButton;
    @NonNull
    public final TextInputLayout startDateField;
    @NonNull
    public final EditText startDateFieldEditText;
    @NonNull
    public final RadioButton todayButton;
    @NonNull
    public final RadioButton tomorrowButton;
    @NonNull
    public final RadioButton yesterdayButton;

    /**
     * Fifteen views arrive in alphabetical order of field name, which differs from the layout's id
     * order. Swapping two arguments of the same type, such as two of the six RadioButtons, still
     * compiles but assigns the wrong view.
     */
    protected FragmentBulkMessagingCriteriaBinding(Object _bindingComponent, View _root,
        int _localFieldCount, RadioButton betweenButton, FrameLayout container,
        LinearLayout dateContainer, RadioGroup dateSelectionRadioGroup,
        RadioButton dayAfterTomorrowButton, RadioButton dayBeforeYesterdayButton,
        TextInputLayout endDateField, EditText endDateFieldEditText, LinearLayout footerButtonBar,
        Button nextButton, TextInputLayout startDateField, EditText startDateFieldEditText,
        RadioButton todayButton, RadioButton tomorrowButton, RadioButton yesterdayButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.betweenButton = betweenButton;
        this.container = container;
        this.dateContainer = dateContainer;
        this.dateSelectionRadioGroup = dateSelectionRadioGroup;
        this.dayAfterTomorrowButton = dayAfterTomorrowButton;
        this.dayBeforeYesterdayButton = dayBeforeYesterdayButton;
        this.endDateField = endDateField;
        this.endDateFieldEditText = endDateFieldEditText;
        this.footerButtonBar = footerButtonBar;
        this.nextButton = nextButton;
        this.startDateField = startDateField;
        this.startDateFieldEditText = startDateFieldEditText;
        this.todayButton = todayButton;
        this.tomorrowButton = tomorrowButton;
        this.yesterdayButton = yesterdayButton;
    }

    /**
     * Inflates the criteria layout into root, attaching it only when attachToRoot is true.
     */
    @NonNull
    public static FragmentBulkMessagingCriteriaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentBulkMessagingCriteriaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // component is passed through untyped; inflateInternal inflates the layout and the result
        // is cast to this type.
        return (FragmentBulkMessagingCriteriaBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_bulk_messaging_criteria, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so the caller adds the root to a view tree itself.
     */
    @NonNull
    public static FragmentBulkMessagingCriteriaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentBulkMessagingCriteriaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (FragmentBulkMessagingCriteriaBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_bulk_messaging_criteria, null, false, component);
    }

    /**
     * Binds to a view already inflated from fragment_bulk_messaging_criteria, using the default
     * component.
     */
    public static FragmentBulkMessagingCriteriaBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentBulkMessagingCriteriaBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast assumes the framework resolves the view's layout to this binding type.
        return (FragmentBulkMessagingCriteriaBinding) bind(component, view, R.layout.fragment_bulk_messaging_criteria);
    }
}
