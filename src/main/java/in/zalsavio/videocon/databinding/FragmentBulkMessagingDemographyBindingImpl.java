/*
 * Implements the demography binding: it maps the layout's views into the parent's fields and keeps
 * four age-limit text fields two-way bound to the bulk messaging view model. ageAboveLimitField
 * and ageBetweenFromLimitField both show and write minAgeLimit, and the other two fields both show
 * and write maxAgeLimit. Setting the view model or calling invalidateAll sets a dirty bit and
 * requests a rebind; executeBindings then copies the limits into the fields, and on the
 * invalidateAll bit it also installs text watchers whose listeners push edits back through the
 * model setters.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public class FragmentBulkMessagingDemographyBindingImpl extends FragmentBulkMessagingDemographyBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only views without a binding expression are listed here, at slots 5 to 24; slots 1 to 4 are
     * the four limit fields and slot 0 is the container, and these are located by their tags
     * instead.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_label, 5);
        sViewsWithIds.put(R.id.gender, 6);
        sViewsWithIds.put(R.id.gender_radio_group, 7);
        sViewsWithIds.put(R.id.gender_all_button, 8);
        sViewsWithIds.put(R.id.gender_female_button, 9);
        sViewsWithIds.put(R.id.gender_male_button, 10);
        sViewsWithIds.put(R.id.gender_other_button, 11);
        sViewsWithIds.put(R.id.age_title_label, 12);
        sViewsWithIds.put(R.id.age_radio_group, 13);
        sViewsWithIds.put(R.id.age_all_button, 14);
        sViewsWithIds.put(R.id.age_above_button, 15);
        sViewsWithIds.put(R.id.age_below_button, 16);
        sViewsWithIds.put(R.id.age_between_button, 17);
        sViewsWithIds.put(R.id.dummy_field, 18);
        sViewsWithIds.put(R.id.religion, 19);
        sViewsWithIds.put(R.id.religion_radio_group, 20);
        sViewsWithIds.put(R.id.religion_all_button, 21);
        sViewsWithIds.put(R.id.religion_select_button, 22);
        sViewsWithIds.put(R.id.religion_spinner, 23);
        sViewsWithIds.put(R.id.next_button, 24);
    }

    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener ageAboveLimitFieldandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when ageAboveLimitField's text changes and copies the current text into
        // minAgeLimit.
        @Override
        public void onChange() {
            // Inverse of viewModel.minAgeLimit
            String viewModelMinAgeLimit = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(ageAboveLimitField);
            in.zalsavio.videocon.restclient.viewmodel.BulkMessagingViewModel viewModel = mBulkMessagingViewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            // If no view model has been set yet, the typed value is dropped rather than stored
            // anywhere.
            if (viewModelJavaLangObjectNull) {
                viewModel.setMinAgeLimit(((String) (viewModelMinAgeLimit)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener ageBelowLimitFieldandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Counterpart of the listener above for ageBelowLimitField, writing maxAgeLimit.
        @Override
        public void onChange() {
            // Inverse of viewModel.maxAgeLimit
            String viewModelMaxAgeLimit = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(ageBelowLimitField);
            in.zalsavio.videocon.restclient.viewmodel.BulkMessagingViewModel viewModel = mBulkMessagingViewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setMaxAgeLimit(((String) (viewModelMaxAgeLimit)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener ageBetweenFromLimitFieldandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Writes the same minAgeLimit as the above-limit listener, so the last edit in either
        // field wins; the other field is not refreshed, because nothing here observes the model,
        // until a later rebind sets a dirty bit.
        @Override
        public void onChange() {
            // Inverse of viewModel.minAgeLimit
            String viewModelMinAgeLimit = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(ageBetweenFromLimitField);
            in.zalsavio.videocon.restclient.viewmodel.BulkMessagingViewModel viewModel = mBulkMessagingViewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setMinAgeLimit(((String) (viewModelMinAgeLimit)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener ageBetweenToLimitFieldandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Shares maxAgeLimit with the below-limit field, with the same null check and
        // last-edit-wins rule.
        @Override
        public void onChange() {
            // Inverse of viewModel.maxAgeLimit
            String viewModelMaxAgeLimit = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(ageBetweenToLimitField);
            in.zalsavio.videocon.restclient.viewmodel.BulkMessagingViewModel viewModel = mBulkMessagingViewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setMaxAgeLimit(((String) (viewModelMaxAgeLimit)));
            }
        }
    };

    public FragmentBulkMessagingDemographyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty-five slots hold indices 0 through 24, the highest being next_button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private FragmentBulkMessagingDemographyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads the slot fixed for that view; for example bindings[1] is
        // ageAboveLimitField and bindings[15] is ageAboveButton.
        super(bindingComponent, root, 0
                , (android.widget.RadioButton) bindings[15]
                , (android.widget.EditText) bindings[1]
                , (android.widget.RadioButton) bindings[14]
                , (android.widget.RadioButton) bindings[16]
                , (android.widget.EditText) bindings[2]
                , (android.widget.RadioButton) bindings[17]
                , (android.widget.EditText) bindings[3]
                , (android.widget.EditText) bindings[4]
                , (android.widget.RadioGroup) bindings[13]
                , (TextView) bindings[12]
                , (android.widget.FrameLayout) bindings[0]
                , (android.widget.EditText) bindings[18]
                , (TextView) bindings[6]
                , (android.widget.RadioButton) bindings[8]
                , (android.widget.RadioButton) bindings[9]
                , (android.widget.RadioButton) bindings[10]
                , (android.widget.RadioButton) bindings[11]
                , (android.widget.RadioGroup) bindings[7]
                , (android.widget.Button) bindings[24]
                , (TextView) bindings[19]
                , (android.widget.RadioButton) bindings[21]
                , (android.widget.RadioGroup) bindings[20]
                , (android.widget.RadioButton) bindings[22]
                , (android.widget.Spinner) bindings[23]
                , (TextView) bindings[5]
        );
        // The tags that let the expression-bound views be found are cleared after mapping, and the
        // root then records this binding.
        this.ageAboveLimitField.setTag(null);
        this.ageBelowLimitField.setTag(null);
        this.ageBetweenFromLimitField.setTag(null);
        this.ageBetweenToLimitField.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        // mDirtyFlags starts with every bit set and this call replaces it with 0x2, so the first
        // pass sets both text values and installs the watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x2 is set, yet the 0x3 mask in executeBindings still matches, so a full
            // invalidation refreshes the text and reinstalls the watchers, while a model change
            // alone sets 0x1 and skips the watchers.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // variable id of bulkMessagingViewModel
        if (4 == variableId) {
            setBulkMessagingViewModel((in.zalsavio.videocon.restclient.viewmodel.BulkMessagingViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setBulkMessagingViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.BulkMessagingViewModel BulkMessagingViewModel) {
        this.mBulkMessagingViewModel = BulkMessagingViewModel;
        synchronized (this) {
            // Only the model flag is added, so the next pass rereads the limits but keeps the
            // existing watchers.
            mDirtyFlags |= 0x1L;
        }
        // Tells property observers that id 4 changed, then schedules executeBindings.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes inside the view model never trigger a
        // rebind by themselves.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String viewModelMinAgeLimit = null;
        String viewModelMaxAgeLimit = null;

        synchronized (this) {
            // The flags are read and cleared together under the lock, so a change made while this
            // pass runs sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        in.zalsavio.videocon.restclient.viewmodel.BulkMessagingViewModel bulkMessagingViewModel = mBulkMessagingViewModel;
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null model both limits stay null and are passed to the fields as null.
            if (bulkMessagingViewModel != null) {
                // read viewModel.minAgeLimit
                viewModelMinAgeLimit = bulkMessagingViewModel.getMinAgeLimit();
                // read viewModel.maxAgeLimit
                viewModelMaxAgeLimit = bulkMessagingViewModel.getMaxAgeLimit();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Worked case: with minAgeLimit "18" and maxAgeLimit "60", the above and between-from
            // fields both show 18, and the below and between-to fields both show 60.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ageAboveLimitField, viewModelMinAgeLimit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ageBelowLimitField, viewModelMaxAgeLimit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ageBetweenFromLimitField, viewModelMinAgeLimit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ageBetweenToLimitField, viewModelMaxAgeLimit);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Each watcher carries only the inverse listener; the before, on and after text
            // callbacks are null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.ageAboveLimitField, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, ageAboveLimitFieldandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.ageBelowLimitField, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, ageBelowLimitFieldandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.ageBetweenFromLimitField, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, ageBetweenFromLimitFieldandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.ageBetweenToLimitField, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, ageBetweenToLimitFieldandroidTextAttrChanged);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bulkMessagingViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
