/*
 * Binds the fever questionnaire screen's views to a DiagnosisCancerFeverViewModel and a fragment
 * ClickListener. Each setter stores its variable, sets a dirty bit and requests a rebind.
 * executeBindings later reads and clears the bits under the object lock and updates only the view
 * groups whose masks match. The model feeds the fever-since text and three radio groups through
 * the app's BindingAdapter. The listener is wrapped in cached stub objects and attached to six
 * buttons and the same three radio groups, while the diagnosis view model is stored but drives no
 * view.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public class DiagnosisCancerFeverFragmentBindingImpl extends DiagnosisCancerFeverFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The ids listed here let mapBindings put views without layout tags into slots 11 to 18 of
        // the bindings array; the tagged views fill slots 0 to 10 from their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.swipe_layout, 11);
        sViewsWithIds.put(R.id.viral_found_button, 12);
        sViewsWithIds.put(R.id.viral_not_found_button, 13);
        sViewsWithIds.put(R.id.source_found_button, 14);
        sViewsWithIds.put(R.id.source_not_found_button, 15);
        sViewsWithIds.put(R.id.sweating_found_button, 16);
        sViewsWithIds.put(R.id.sweating_not_found_button, 17);
        sViewsWithIds.put(R.id.allergy_footer_button_bar, 18);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private OnClickListenerImpl mClickListenerOnClickAndroidViewViewOnClickListener;
    /**
     * Both stubs are created on the first rebind that has a non-null ClickListener and are then
     * reused, with setValue swapping the wrapped listener, so later rebinds allocate nothing.
     */
    private OnCheckedChangeListenerImpl mClickListenerOnCheckedChangedAndroidWidgetRadioGroupOnCheckedChangeListener;
    // dirty bits: 0x1 feverViewModel, 0x4 clickListener, 0x8 invalidate all
    private long mDirtyFlags = -1L;

    public DiagnosisCancerFeverFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 19 sizes the bindings array, so indices 0 to 18 cover the root, the tagged
        // views and the id-mapped views cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private DiagnosisCancerFeverFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to its view type in the order the superclass constructor expects; the
        // 0 means no observable fields are tracked, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.Button) bindings[8]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.Button) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.Button) bindings[10]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[14]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[15]
            , (android.widget.RadioGroup) bindings[6]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[16]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[17]
            , (android.widget.RadioGroup) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[12]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[13]
            , (android.widget.RadioGroup) bindings[5]
            );
        // The lookup tags are reset to null once mapBindings has placed these views in fields.
        this.backButton.setTag(null);
        this.calendarButton.setTag(null);
        this.cameraButton.setTag(null);
        this.diagnoseButton.setTag(null);
        this.feverSinceField.setTag(null);
        this.helpButton.setTag(null);
        // bindings[0] is not passed to the superclass, so the root layout is kept in this class.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nextButton.setTag(null);
        this.sourceRadioGroup.setTag(null);
        this.sweatingRadioGroup.setTag(null);
        this.viralRadioGroup.setTag(null);
        // setRootTag links the root view to this binding, and invalidateAll then schedules the
        // first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing leaves only the invalidate-all bit, which both
                // masks 0x9 and 0xc in executeBindings match, so the next pass rebinds everything.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the setters use, so a bit set on another thread is seen here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable by id: 19, 13 and 8 go to the matching setters, and any other id returns
     * false and leaves the binding unchanged; a value of the wrong type makes the cast throw
     * ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (19 == variableId) {
            setFeverViewModel((in.zalsavio.videocon.restclient.viewmodel.DiagnosisCancerFeverViewModel) variable);
        }
        else if (13 == variableId) {
            setDiagnosisViewModel((in.zalsavio.videocon.restclient.viewmodel.DiagnosisViewModel) variable);
        }
        else if (8 == variableId) {
            setClickListener((in.zalsavio.videocon.ui.phr.DiagnosisCancerFeverFragment.ClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Example: setting a model ORs in 0x1; in the next executeBindings 0x1 & 0x9 is non-zero, so
     * the text and radio groups refresh, while 0x1 & 0xc is zero, so the listeners stay as they
     * were.
     */
    public void setFeverViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.DiagnosisCancerFeverViewModel FeverViewModel) {
        this.mFeverViewModel = FeverViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    /**
     * Stores the model without a dirty bit, notification or rebind request, so setting it changes
     * no view.
     */
    public void setDiagnosisViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.DiagnosisViewModel DiagnosisViewModel) {
        this.mDiagnosisViewModel = DiagnosisViewModel;
    }
    /**
     * Bit 0x4 is matched only by the 0xc mask, so a new listener re-attaches the listeners and
     * leaves the text and radio selections alone.
     */
    public void setClickListener(@Nullable in.zalsavio.videocon.ui.phr.DiagnosisCancerFeverFragment.ClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags in one locked step means a setter called during this pass
        // marks bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String feverSinceFieldAndroidStringFeverSinceFeverViewModelSince = null;
        in.zalsavio.videocon.restclient.viewmodel.DiagnosisCancerFeverViewModel feverViewModel = mFeverViewModel;
        java.lang.String feverViewModelSweat = null;
        java.lang.String feverSinceFieldAndroidStringFeverSince = null;
        in.zalsavio.videocon.ui.phr.DiagnosisCancerFeverFragment.ClickListener clickListener = mClickListener;
        java.lang.String feverViewModelSource = null;
        java.lang.String feverViewModelViral = null;
        java.lang.String feverViewModelSince = null;
        android.view.View.OnClickListener clickListenerAndroidViewViewOnClickListener = null;
        android.widget.RadioGroup.OnCheckedChangeListener clickListenerOnCheckedChangedAndroidWidgetRadioGroupOnCheckedChangeListener = null;

        // Runs when the fever model changed (0x1) or everything was invalidated (0x8).
        if ((dirtyFlags & 0x9L) != 0) {



                // With no model all four values stay null, so the concatenation below appends the
                // text null to the resource string and the three adapters receive null.
                if (feverViewModel != null) {
                    // read feverViewModel.sweat
                    feverViewModelSweat = feverViewModel.getSweat();
                    // read feverViewModel.source
                    feverViewModelSource = feverViewModel.getSource();
                    // read feverViewModel.viral
                    feverViewModelViral = feverViewModel.getViral();
                    // read feverViewModel.since
                    feverViewModelSince = feverViewModel.getSince();
                }


                // read @{@string/fever_since} + feverViewModel.since
                feverSinceFieldAndroidStringFeverSince = feverSinceField.getResources().getString(R.string.fever_since);
                // The resource string is read from the field's own resources on each such pass,
                // and the since value is appended with no separator added here.
                feverSinceFieldAndroidStringFeverSinceFeverViewModelSince = feverSinceFieldAndroidStringFeverSince + feverViewModelSince;
        }
        if ((dirtyFlags & 0xcL) != 0) {

                // Stubs are built only for a non-null ClickListener; otherwise both locals stay
                // null.
                if (clickListener != null) {
                    // read clickListener::onCheckedChanged
                    clickListenerOnCheckedChangedAndroidWidgetRadioGroupOnCheckedChangeListener = (((mClickListenerOnCheckedChangedAndroidWidgetRadioGroupOnCheckedChangeListener == null) ? (mClickListenerOnCheckedChangedAndroidWidgetRadioGroupOnCheckedChangeListener = new OnCheckedChangeListenerImpl()) : mClickListenerOnCheckedChangedAndroidWidgetRadioGroupOnCheckedChangeListener).setValue(clickListener));
                    // read clickListener::onClick
                    clickListenerAndroidViewViewOnClickListener = (((mClickListenerOnClickAndroidViewViewOnClickListener == null) ? (mClickListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClickListenerOnClickAndroidViewViewOnClickListener).setValue(clickListener));
                }
        }

        // Same mask as above; when the listener is null these calls clear the click and
        // checked-change listeners on every one of these views.
        if ((dirtyFlags & 0xcL) != 0) {

            this.backButton.setOnClickListener(clickListenerAndroidViewViewOnClickListener);
            this.calendarButton.setOnClickListener(clickListenerAndroidViewViewOnClickListener);
            this.cameraButton.setOnClickListener(clickListenerAndroidViewViewOnClickListener);
            this.diagnoseButton.setOnClickListener(clickListenerAndroidViewViewOnClickListener);
            this.helpButton.setOnClickListener(clickListenerAndroidViewViewOnClickListener);
            this.nextButton.setOnClickListener(clickListenerAndroidViewViewOnClickListener);
            // No InverseBindingListener is passed, so checked changes reach only the ClickListener
            // and are not written back into the model.
            androidx.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.sourceRadioGroup, clickListenerOnCheckedChangedAndroidWidgetRadioGroupOnCheckedChangeListener, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.sweatingRadioGroup, clickListenerOnCheckedChangedAndroidWidgetRadioGroupOnCheckedChangeListener, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.viralRadioGroup, clickListenerOnCheckedChangedAndroidWidgetRadioGroupOnCheckedChangeListener, (androidx.databinding.InverseBindingListener)null);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.feverSinceField, feverSinceFieldAndroidStringFeverSinceFeverViewModelSince);
            // Each model string goes to the app BindingAdapter method for its group, and is null
            // when no model is set.
            in.zalsavio.videocon.util.BindingAdapter.setSource(this.sourceRadioGroup, feverViewModelSource);
            in.zalsavio.videocon.util.BindingAdapter.setSweating(this.sweatingRadioGroup, feverViewModelSweat);
            in.zalsavio.videocon.util.BindingAdapter.setViral(this.viralRadioGroup, feverViewModelViral);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Target listener, set through setValue before the stub is attached to any view.
         */
        private in.zalsavio.videocon.ui.phr.DiagnosisCancerFeverFragment.ClickListener value;
        public OnClickListenerImpl setValue(in.zalsavio.videocon.ui.phr.DiagnosisCancerFeverFragment.ClickListener value) {
            this.value = value;
            // Returning null for a null target means callers attach null rather than a stub whose
            // onClick would dereference a null field.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view on, so the one ClickListener receives which of the six
            // buttons was pressed.
            this.value.onClick(arg0); 
        }
    }
    /**
     * Same pattern for the radio groups: arg0 is the group and arg1 the checked button id, both
     * forwarded unchanged.
     */
    public static class OnCheckedChangeListenerImpl implements android.widget.RadioGroup.OnCheckedChangeListener{
        private in.zalsavio.videocon.ui.phr.DiagnosisCancerFeverFragment.ClickListener value;
        public OnCheckedChangeListenerImpl setValue(in.zalsavio.videocon.ui.phr.DiagnosisCancerFeverFragment.ClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(android.widget.RadioGroup arg0, int arg1) {
            this.value.onCheckedChanged(arg0, arg1); 
        }
    }
}
