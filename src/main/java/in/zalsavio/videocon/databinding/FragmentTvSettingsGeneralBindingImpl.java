/*
 * Concrete binding for fragment_tv_settings_general. The constructor maps the inflated tree into
 * 34 slots using a static table of 33 ids. It hands the slots to the base constructor in its
 * parameter order and keeps the root ScrollView privately. A dirty-flag word, accessed under the
 * instance lock, drives hasPendingBindings. executeBindings only clears that word.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.zalsavio.videocon.R;

public class FragmentTvSettingsGeneralBindingImpl extends FragmentTvSettingsGeneralBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Assigns each identified view a slot from 1 to 33; slot 0 is reserved for the root
        // ScrollView, which is not in the table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.general_container, 1);
        sViewsWithIds.put(R.id.radio_group, 2);
        sViewsWithIds.put(R.id.radio_button_single, 3);
        sViewsWithIds.put(R.id.radio_button_dual, 4);
        sViewsWithIds.put(R.id.radio_button_multiple, 5);
        sViewsWithIds.put(R.id.edit_text_multiple, 6);
        sViewsWithIds.put(R.id.checkbox_display_queue, 7);
        sViewsWithIds.put(R.id.checkbox_enable_sliding, 8);
        sViewsWithIds.put(R.id.checkbox_play_contents, 9);
        sViewsWithIds.put(R.id.checkbox_play_ads, 10);
        sViewsWithIds.put(R.id.appointment_style_config_layout, 11);
        sViewsWithIds.put(R.id.spinner_list_item_font_size, 12);
        sViewsWithIds.put(R.id.list_item_font_size_preview, 13);
        sViewsWithIds.put(R.id.checkbox_background_image, 14);
        sViewsWithIds.put(R.id.field_background_image_path, 15);
        sViewsWithIds.put(R.id.view_background_color, 16);
        sViewsWithIds.put(R.id.label_background_color, 17);
        sViewsWithIds.put(R.id.view_text_color, 18);
        sViewsWithIds.put(R.id.label_text_color, 19);
        sViewsWithIds.put(R.id.font_family, 20);
        sViewsWithIds.put(R.id.label_text_size, 21);
        sViewsWithIds.put(R.id.seekbar_text_size, 22);
        sViewsWithIds.put(R.id.checkbox_show_doc_pic, 23);
        sViewsWithIds.put(R.id.header_preview_container, 24);
        sViewsWithIds.put(R.id.image_doc_profile_pic, 25);
        sViewsWithIds.put(R.id.preview_label_practice_label, 26);
        sViewsWithIds.put(R.id.preview_label_queue_label, 27);
        sViewsWithIds.put(R.id.preview_label_session_label, 28);
        sViewsWithIds.put(R.id.preview_label_location_label, 29);
        sViewsWithIds.put(R.id.spinner_margin_left, 30);
        sViewsWithIds.put(R.id.spinner_margin_top, 31);
        sViewsWithIds.put(R.id.spinner_margin_right, 32);
        sViewsWithIds.put(R.id.spinner_margin_bottom, 33);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentTvSettingsGeneralBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 34 slots cover the root plus 33 table entries; adding an id at slot 34 would need this
        // count raised to 35.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private FragmentTvSettingsGeneralBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads the slot the table assigned. For example, checkboxBackgroundImage is
        // checkbox_background_image at 14 and spinnerMarginBottom is spinner_margin_bottom at 33.
        // The argument order follows the base constructor, not the slot order.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.CheckBox) bindings[14]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.CheckBox) bindings[23]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[15]
            , (android.widget.Spinner) bindings[20]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioGroup) bindings[2]
            , (android.widget.SeekBar) bindings[22]
            , (android.widget.Spinner) bindings[12]
            , (android.widget.Spinner) bindings[33]
            , (android.widget.Spinner) bindings[30]
            , (android.widget.Spinner) bindings[32]
            , (android.widget.Spinner) bindings[31]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the tag used while mapping the root. setRootTag then links root to this binding
        // so a later bind or getBinding on that view returns it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Must run last, after every field is assigned, because it schedules a rebind that may
        // touch this binding's state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings true until executeBindings resets it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 55 is accepted; other ids return false and leave the binding unchanged.
        if (55 == variableId) {
            setTvSettingsViewModel((in.zalsavio.videocon.restclient.viewmodel.TvSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTvSettingsViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.TvSettingsViewModel TvSettingsViewModel) {
        // Stores the reference without changing mDirtyFlags, so no rebind follows from this call.
        this.mTvSettingsViewModel = TvSettingsViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change is ever reported as handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears all pending flags under the lock; no view property is written here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
