/*
 * Gives typed access to the views of the fragment_preferences layout for the Android data binding
 * library, along with one bindable PreferencesViewModel variable. The static inflate overloads
 * create a new view tree from R.layout.fragment_preferences, and the bind overloads attach to a
 * tree that already exists. Both paths go through ViewDataBinding, which finds the concrete
 * subclass registered for that layout id, collects the views and passes them to the protected
 * constructor. The constructor stores each view in a final public field. Callers then reach
 * controls such as spinners, checkboxes and updateButton directly, and set or read the view model
 * through setViewModel and getViewModel.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.PreferencesViewModel;
import in.zalsavio.videocon.uicommon.widget.EditText;

/**
 * Abstract because setViewModel has no body here; every factory method returns an instance of the
 * library's concrete subclass, typed as this class.
 */
public abstract class FragmentPreferencesBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout callProcessingCard;
    @NonNull
    public final CheckBox checkboxNotificationAudio;
    @NonNull
    public final CheckBox checkboxNotificationVibrate;
    @NonNull
    public final LinearLayout containerDashboardRows;
    @NonNull
    public final LinearLayout containerFileStorageConfiguration;
    @NonNull
    public final CheckBox enableBillPrinting;
    /**
     * Unlike the other checkboxes, this field is typed as AppCompatCheckBox, so AppCompat-specific
     * methods can be called on it without a cast.
     */
    @NonNull
    public final AppCompatCheckBox enableLogCheckbox;
    @NonNull
    public final LinearLayout generalPreferencesContainer;
    @NonNull
    public final TextView labelDashboardRows;
    @NonNull
    public final LinearLayout logContainer;
    /**
     * A plain View with no widget behaviour, kept only so its visibility or layout can be changed
     * alongside the log controls.
     */
    @NonNull
    public final View logLevelDivider;
    @NonNull
    public final LinearLayout mainLayout;
    /**
     * Despite its name, this is the TextInputLayout wrapper and not the text field; the entered
     * text is read through the layout's getEditText().
     */
    @NonNull
    public final TextInputLayout maxStorageSizeEditText;
    @NonNull
    public final LinearLayout phrProperties;
    @NonNull
    public final CheckBox prePrintedBillingStationary;
    @NonNull
    public final LinearLayout printingPreferencesCard;
    /**
     * Also a TextInputLayout wrapper, like maxStorageSizeEditText, so its text is reached through
     * getEditText().
     */
    @NonNull
    public final TextInputLayout reservedStorageSizeField;
    @NonNull
    public final TextView sim1ApplicablePracticesLabel;
    @NonNull
    public final TextView sim1ApplicablePracticesTitle;
    @NonNull
    public final Spinner sim1CallActionSpinner;
    @NonNull
    public final TextView sim1CallActionTitle;
    @NonNull
    public final CheckBox sim1CallProcessingEnabled;
    @NonNull
    public final TextView sim1DefaultPracticeLabel;
    @NonNull
    public final Spinner sim1DefaultPracticeSpinner;
    @NonNull
    public final TextView sim1DefaultQueueLabel;
    @NonNull
    public final Spinner sim1DefaultQueueSpinner;
    /**
     * Typed as the app's own uicommon EditText widget, not android.widget.EditText, so that
     * class's extra members are available here.
     */
    @NonNull
    public final EditText sim1MobileNumberEditText;
    @NonNull
    public final TextView sim1MobileNumberTitle;
    @NonNull
    public final CheckBox sim1SmsProcessingEnabled;
    @NonNull
    public final TextView sim2ApplicablePracticesLabel;
    @NonNull
    public final TextView sim2ApplicablePracticesTitle;
    @NonNull
    public final Spinner sim2CallActionSpinner;
    @NonNull
    public final TextView sim2CallActionTitle;
    @NonNull
    public final CheckBox sim2CallProcessingEnabled;
    @NonNull
    public final TextView sim2DefaultPracticeLabel;
    @NonNull
    public final Spinner sim2DefaultPracticeSpinner;
    @NonNull
    public final TextView sim2DefaultQueueLabel;
    @NonNull
    public final Spinner sim2DefaultQueueSpinner;
    /**
     * Same custom EditText type as the SIM 1 number field, one for each SIM section.
     */
    @NonNull
    public final EditText sim2MobileNumberEditText;
    @NonNull
    public final TextView sim2MobileNumberTitle;
    @NonNull
    public final CheckBox sim2SmsProcessingEnabled;
    @NonNull
    public final View simDivider;
    @NonNull
    public final Spinner spinnerCustomDictionary;
    @NonNull
    public final Spinner spinnerDefaultPractice;
    @NonNull
    public final Spinner spinnerFontSize;
    @NonNull
    public final Spinner spinnerLandingPage;
    @NonNull
    public final Spinner spinnerLogFileSize;
    @NonNull
    public final Spinner spinnerLogLevel;
    @NonNull
    public final Spinner spinnerMyPatientUpdatePolicy;
    @NonNull
    public final Spinner spinnerPreferredInputMethod;
    @NonNull
    public final Spinner spinnerPreferredPen;
    @NonNull
    public final Spinner spinnerPreferredRtcSuggestionPlacement;
    @NonNull
    public final Spinner spinnerQueueDisplay;
    @NonNull
    public final Spinner spinnerStartConsultationLandingPage;
    @NonNull
    public final TextView titleLogLevel;
    @NonNull
    public final TextView titleSim1Preferences;
    @NonNull
    public final TextView titleSim2Preferences;
    @NonNull
    public final Button updateButton;
    @Bindable
    protected PreferencesViewModel mViewModel;

    /**
     * Views arrive ordered by field name, not by their position in the layout, and each is stored
     * once in a final field, so a binding never swaps views after it is built. _localFieldCount is
     * the number of observable fields the base class must be ready to watch.
     */
    protected FragmentPreferencesBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         LinearLayout callProcessingCard, CheckBox checkboxNotificationAudio, CheckBox checkboxNotificationVibrate,
                                         LinearLayout containerDashboardRows, LinearLayout containerFileStorageConfiguration,
                                         CheckBox enableBillPrinting, AppCompatCheckBox enableLogCheckbox, LinearLayout generalPreferencesContainer,
                                         TextView labelDashboardRows, LinearLayout logContainer, View logLevelDivider,
                                         LinearLayout mainLayout, TextInputLayout maxStorageSizeEditText, LinearLayout phrProperties,
                                         CheckBox prePrintedBillingStationary, LinearLayout printingPreferencesCard,
                                         TextInputLayout reservedStorageSizeField, TextView sim1ApplicablePracticesLabel,
                                         TextView sim1ApplicablePracticesTitle, Spinner sim1CallActionSpinner,
                                         TextView sim1CallActionTitle, CheckBox sim1CallProcessingEnabled,
                                         TextView sim1DefaultPracticeLabel, Spinner sim1DefaultPracticeSpinner,
                                         TextView sim1DefaultQueueLabel, Spinner sim1DefaultQueueSpinner,
                                         EditText sim1MobileNumberEditText, TextView sim1MobileNumberTitle,
                                         CheckBox sim1SmsProcessingEnabled, TextView sim2ApplicablePracticesLabel,
                                         TextView sim2ApplicablePracticesTitle, Spinner sim2CallActionSpinner,
                                         TextView sim2CallActionTitle, CheckBox sim2CallProcessingEnabled,
                                         TextView sim2DefaultPracticeLabel, Spinner sim2DefaultPracticeSpinner,
                                         TextView sim2DefaultQueueLabel, Spinner sim2DefaultQueueSpinner,
                                         EditText sim2MobileNumberEditText, TextView sim2MobileNumberTitle,
                                         CheckBox sim2SmsProcessingEnabled, View simDivider, Spinner spinnerCustomDictionary,
                                         Spinner spinnerDefaultPractice, Spinner spinnerFontSize, Spinner spinnerLandingPage,
                                         Spinner spinnerLogFileSize, Spinner spinnerLogLevel, Spinner spinnerMyPatientUpdatePolicy,
                                         Spinner spinnerPreferredInputMethod, Spinner spinnerPreferredPen,
                                         Spinner spinnerPreferredRtcSuggestionPlacement, Spinner spinnerQueueDisplay,
                                         Spinner spinnerStartConsultationLandingPage, TextView titleLogLevel,
                                         TextView titleSim1Preferences, TextView titleSim2Preferences,
                                         Button updateButton) {
        // The base class records the root view and the component, and sizes its listener slots
        // from _localFieldCount, before any field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.callProcessingCard = callProcessingCard;
        this.checkboxNotificationAudio = checkboxNotificationAudio;
        this.checkboxNotificationVibrate = checkboxNotificationVibrate;
        this.containerDashboardRows = containerDashboardRows;
        this.containerFileStorageConfiguration = containerFileStorageConfiguration;
        this.enableBillPrinting = enableBillPrinting;
        this.enableLogCheckbox = enableLogCheckbox;
        this.generalPreferencesContainer = generalPreferencesContainer;
        this.labelDashboardRows = labelDashboardRows;
        this.logContainer = logContainer;
        this.logLevelDivider = logLevelDivider;
        this.mainLayout = mainLayout;
        this.maxStorageSizeEditText = maxStorageSizeEditText;
        this.phrProperties = phrProperties;
        this.prePrintedBillingStationary = prePrintedBillingStationary;
        this.printingPreferencesCard = printingPreferencesCard;
        this.reservedStorageSizeField = reservedStorageSizeField;
        this.sim1ApplicablePracticesLabel = sim1ApplicablePracticesLabel;
        this.sim1ApplicablePracticesTitle = sim1ApplicablePracticesTitle;
        this.sim1CallActionSpinner = sim1CallActionSpinner;
        this.sim1CallActionTitle = sim1CallActionTitle;
        this.sim1CallProcessingEnabled = sim1CallProcessingEnabled;
        this.sim1DefaultPracticeLabel = sim1DefaultPracticeLabel;
        this.sim1DefaultPracticeSpinner = sim1DefaultPracticeSpinner;
        this.sim1DefaultQueueLabel = sim1DefaultQueueLabel;
        this.sim1DefaultQueueSpinner = sim1DefaultQueueSpinner;
        this.sim1MobileNumberEditText = sim1MobileNumberEditText;
        this.sim1MobileNumberTitle = sim1MobileNumberTitle;
        this.sim1SmsProcessingEnabled = sim1SmsProcessingEnabled;
        this.sim2ApplicablePracticesLabel = sim2ApplicablePracticesLabel;
        this.sim2ApplicablePracticesTitle = sim2ApplicablePracticesTitle;
        this.sim2CallActionSpinner = sim2CallActionSpinner;
        this.sim2CallActionTitle = sim2CallActionTitle;
        this.sim2CallProcessingEnabled = sim2CallProcessingEnabled;
        this.sim2DefaultPracticeLabel = sim2DefaultPracticeLabel;
        this.sim2DefaultPracticeSpinner = sim2DefaultPracticeSpinner;
        this.sim2DefaultQueueLabel = sim2DefaultQueueLabel;
        this.sim2DefaultQueueSpinner = sim2DefaultQueueSpinner;
        this.sim2MobileNumberEditText = sim2MobileNumberEditText;
        this.sim2MobileNumberTitle = sim2MobileNumberTitle;
        this.sim2SmsProcessingEnabled = sim2SmsProcessingEnabled;
        this.simDivider = simDivider;
        this.spinnerCustomDictionary = spinnerCustomDictionary;
        this.spinnerDefaultPractice = spinnerDefaultPractice;
        this.spinnerFontSize = spinnerFontSize;
        this.spinnerLandingPage = spinnerLandingPage;
        this.spinnerLogFileSize = spinnerLogFileSize;
        this.spinnerLogLevel = spinnerLogLevel;
        this.spinnerMyPatientUpdatePolicy = spinnerMyPatientUpdatePolicy;
        this.spinnerPreferredInputMethod = spinnerPreferredInputMethod;
        this.spinnerPreferredPen = spinnerPreferredPen;
        this.spinnerPreferredRtcSuggestionPlacement = spinnerPreferredRtcSuggestionPlacement;
        this.spinnerQueueDisplay = spinnerQueueDisplay;
        this.spinnerStartConsultationLandingPage = spinnerStartConsultationLandingPage;
        this.titleLogLevel = titleLogLevel;
        this.titleSim1Preferences = titleSim1Preferences;
        this.titleSim2Preferences = titleSim2Preferences;
        this.updateButton = updateButton;
    }

    /**
     * Uses DataBindingUtil's default component. When attachToRoot is true, the inflated tree is
     * added to root; when root is non-null, the parent's layout params are applied either way.
     */
    public static FragmentPreferencesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passing R.layout.fragment_preferences to inflateInternal is what lets the library choose
     * this layout's binding subclass; component is typed as Object and passed through unchanged.
     */
    @Deprecated
    public static FragmentPreferencesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentPreferencesBinding>inflateInternal(inflater, R.layout.fragment_preferences, root, attachToRoot, component);
    }

    /**
     * With no parent, root is null and attachToRoot is false, so layout_* attributes on the
     * layout's root view are not resolved against any parent.
     */
    public static FragmentPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPreferencesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent and binds with the supplied component, matching the
        // non-deprecated overload above.
        return ViewDataBinding.<FragmentPreferencesBinding>inflateInternal(inflater, R.layout.fragment_preferences, null, false, component);
    }

    /**
     * For a view tree that was inflated earlier; the view passed in must be the root of a
     * fragment_preferences tree for the mapping to fit.
     */
    public static FragmentPreferencesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPreferencesBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast depends on the library mapping R.layout.fragment_preferences to a subclass of
        // this type.
        return (FragmentPreferencesBinding) bind(component, view, R.layout.fragment_preferences);
    }

    /**
     * Left abstract so the concrete binding decides what setting the variable triggers; null is
     * accepted.
     */
    public abstract void setViewModel(@Nullable PreferencesViewModel viewModel);

    @Nullable
    public PreferencesViewModel getViewModel() {
        return mViewModel;
    }
}
