/*
 * Implements FragmentPreferencesBinding for the fragment_preferences layout. A static table maps
 * each view resource id to a slot in an Object array. The public constructor has
 * ViewDataBinding.mapBindings fill that array from the view tree, and a private constructor casts
 * each slot into the matching field of the parent class. A single long, mDirtyFlags, tracks
 * pending work: invalidateAll sets a bit and requests a rebind, hasPendingBindings checks for any
 * set bit, and executeBindings clears them all. The layout binds no expressions, so
 * executeBindings never reads the view model and setViewModel only stores it.
 */
package in.zalsavio.videocon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

/**
 * Concrete class that the library creates for R.layout.fragment_preferences, whether the tree
 * comes from inflate or from bind.
 */
public class FragmentPreferencesBindingImpl extends FragmentPreferencesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Indices follow the order of the views in the layout. For example, R.id.main_layout lands
        // in slot 1, and slot 1 becomes the mainLayout field.
        sViewsWithIds.put(R.id.main_layout, 1);
        sViewsWithIds.put(R.id.checkbox_notification_audio, 2);
        sViewsWithIds.put(R.id.checkbox_notification_vibrate, 3);
        sViewsWithIds.put(R.id.general_preferences_container, 4);
        sViewsWithIds.put(R.id.spinner_landing_page, 5);
        sViewsWithIds.put(R.id.spinner_font_size, 6);
        sViewsWithIds.put(R.id.spinner_queue_display, 7);
        sViewsWithIds.put(R.id.spinner_my_patient_update_policy, 8);
        sViewsWithIds.put(R.id.phr_properties, 9);
        sViewsWithIds.put(R.id.spinner_custom_dictionary, 10);
        sViewsWithIds.put(R.id.spinner_default_practice, 11);
        sViewsWithIds.put(R.id.spinner_preferred_input_method, 12);
        sViewsWithIds.put(R.id.spinner_preferred_pen, 13);
        sViewsWithIds.put(R.id.spinner_start_consultation_landing_page, 14);
        sViewsWithIds.put(R.id.spinner_preferred_rtc_suggestion_placement, 15);
        sViewsWithIds.put(R.id.printing_preferences_card, 16);
        sViewsWithIds.put(R.id.enable_bill_printing, 17);
        sViewsWithIds.put(R.id.pre_printed_billing_stationary, 18);
        sViewsWithIds.put(R.id.log_container, 19);
        sViewsWithIds.put(R.id.enable_log_checkbox, 20);
        sViewsWithIds.put(R.id.log_level_divider, 21);
        sViewsWithIds.put(R.id.title_log_level, 22);
        sViewsWithIds.put(R.id.spinner_log_level, 23);
        sViewsWithIds.put(R.id.spinner_log_file_size, 24);
        sViewsWithIds.put(R.id.container_file_storage_configuration, 25);
        sViewsWithIds.put(R.id.max_storage_size_edit_text, 26);
        sViewsWithIds.put(R.id.reserved_storage_size_field, 27);
        sViewsWithIds.put(R.id.call_processing_card, 28);
        sViewsWithIds.put(R.id.title_sim_1_preferences, 29);
        sViewsWithIds.put(R.id.sim_1_mobile_number_title, 30);
        sViewsWithIds.put(R.id.sim_1_mobile_number_edit_text, 31);
        sViewsWithIds.put(R.id.sim_1_call_processing_enabled, 32);
        sViewsWithIds.put(R.id.sim_1_sms_processing_enabled, 33);
        sViewsWithIds.put(R.id.sim_1_call_action_title, 34);
        sViewsWithIds.put(R.id.sim_1_call_action_spinner, 35);
        sViewsWithIds.put(R.id.sim_1_applicable_practices_title, 36);
        sViewsWithIds.put(R.id.sim_1_applicable_practices_label, 37);
        sViewsWithIds.put(R.id.sim_1_default_practice_label, 38);
        sViewsWithIds.put(R.id.sim_1_default_practice_spinner, 39);
        sViewsWithIds.put(R.id.sim_1_default_queue_label, 40);
        sViewsWithIds.put(R.id.sim_1_default_queue_spinner, 41);
        sViewsWithIds.put(R.id.sim_divider, 42);
        sViewsWithIds.put(R.id.title_sim_2_preferences, 43);
        sViewsWithIds.put(R.id.sim_2_mobile_number_title, 44);
        sViewsWithIds.put(R.id.sim_2_mobile_number_edit_text, 45);
        sViewsWithIds.put(R.id.sim_2_call_processing_enabled, 46);
        sViewsWithIds.put(R.id.sim_2_sms_processing_enabled, 47);
        sViewsWithIds.put(R.id.sim_2_call_action_title, 48);
        sViewsWithIds.put(R.id.sim_2_call_action_spinner, 49);
        sViewsWithIds.put(R.id.sim_2_applicable_practices_title, 50);
        sViewsWithIds.put(R.id.sim_2_applicable_practices_label, 51);
        sViewsWithIds.put(R.id.sim_2_default_practice_label, 52);
        sViewsWithIds.put(R.id.sim_2_default_practice_spinner, 53);
        sViewsWithIds.put(R.id.sim_2_default_queue_label, 54);
        sViewsWithIds.put(R.id.sim_2_default_queue_spinner, 55);
        sViewsWithIds.put(R.id.container_dashboard_rows, 56);
        sViewsWithIds.put(R.id.label_dashboard_rows, 57);
        sViewsWithIds.put(R.id.update_button, 58);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows it to one bit.
     */
    private long mDirtyFlags = -1L;

    public FragmentPreferencesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 59 is the size of the bindings array: the 58 mapped ids plus slot 0 for the root. Any
        // mapped view that is not found leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 59, sIncludes, sViewsWithIds));
    }
    private FragmentPreferencesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class there are no observable local fields to watch. Arguments
        // follow the parent constructor's name order, not slot order: for example,
        // callProcessingCard comes first and takes bindings[28], because R.id.call_processing_card
        // was put at 28.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.LinearLayout) bindings[56]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.CheckBox) bindings[17]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[20]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[57]
            , (android.widget.LinearLayout) bindings[19]
            , (android.view.View) bindings[21]
            , (android.widget.LinearLayout) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.CheckBox) bindings[18]
            , (android.widget.LinearLayout) bindings[16]
            , (com.google.android.material.textfield.TextInputLayout) bindings[27]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[36]
            , (android.widget.Spinner) bindings[35]
            , (android.widget.TextView) bindings[34]
            , (android.widget.CheckBox) bindings[32]
            , (android.widget.TextView) bindings[38]
            , (android.widget.Spinner) bindings[39]
            , (android.widget.TextView) bindings[40]
            , (android.widget.Spinner) bindings[41]
            , (in.zalsavio.videocon.uicommon.widget.EditText) bindings[31]
            , (android.widget.TextView) bindings[30]
            , (android.widget.CheckBox) bindings[33]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[50]
            , (android.widget.Spinner) bindings[49]
            , (android.widget.TextView) bindings[48]
            , (android.widget.CheckBox) bindings[46]
            , (android.widget.TextView) bindings[52]
            , (android.widget.Spinner) bindings[53]
            , (android.widget.TextView) bindings[54]
            , (android.widget.Spinner) bindings[55]
            , (in.zalsavio.videocon.uicommon.widget.EditText) bindings[45]
            , (android.widget.TextView) bindings[44]
            , (android.widget.CheckBox) bindings[47]
            , (android.view.View) bindings[42]
            , (android.widget.Spinner) bindings[10]
            , (android.widget.Spinner) bindings[11]
            , (android.widget.Spinner) bindings[6]
            , (android.widget.Spinner) bindings[5]
            , (android.widget.Spinner) bindings[24]
            , (android.widget.Spinner) bindings[23]
            , (android.widget.Spinner) bindings[8]
            , (android.widget.Spinner) bindings[12]
            , (android.widget.Spinner) bindings[13]
            , (android.widget.Spinner) bindings[15]
            , (android.widget.Spinner) bindings[7]
            , (android.widget.Spinner) bindings[14]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[43]
            , (android.widget.Button) bindings[58]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that data binding relies on to locate bound views, so the root's tag is
        // free for other uses once mapping is done.
        this.mboundView0.setTag(null);
        // Records this binding on the root view, so DataBindingUtil.getBinding(root) can find it
        // later.
        setRootTag(root);
        // Marks the binding dirty and schedules its first executeBindings; this must run last,
        // after every field and tag is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every read and write of mDirtyFlags happens under this instance's lock, so a thread
        // setting flags does not interleave with executeBindings clearing them.
        synchronized(this) {
                // Overwrites rather than ORs: only one flag bit is in use, so setting 0x2 is
                // enough to make the state non-zero.
                mDirtyFlags = 0x2L;
        }
        // Asks the base class to run executeBindings on a later frame instead of right away.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value means work is pending: either the initial -1 or the 0x2 set by
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any other id, which tells generic callers that this layout does not
        // declare that variable.
        boolean variableSet = true;
        // 62 is the id of the viewModel variable
        if (62 == variableId) {
            setViewModel((in.zalsavio.videocon.restclient.viewmodel.PreferencesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.PreferencesViewModel ViewModel) {
        // Only stores the reference. It sets no dirty flag and requests no rebind, because
        // executeBindings reads no variable.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with zero local fields, no observable property is registered, so there is
        // no change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole rebind: the layout has no binding expressions to
            // evaluate, so no view is updated.
            mDirtyFlags = 0;
        }
    }
}
