/*
 * Copies name, age and peer info from a CallViewModel into three TextViews; the layout's other
 * views are only located and exposed. setViewModel stores the model, sets a flag bit and requests
 * a rebind. executeBindings later takes and clears all flags in one locked step. If either the
 * model bit or the invalidate bit was set, it reads the three strings and writes them to the
 * views. The flags word is shared between the setters and executeBindings, so every access
 * synchronizes on this.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class CallControlBindingImpl extends CallControlBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 0 to 3 (the root, labelName, labelAge and textViewPeerInfoField) are not in this
        // id map. mapBindings fills them from view tags, which the constructor later clears.
        sViewsWithIds.put(in.zalsavio.videocon.R.id.image_view_profile_picture, 4);
        sViewsWithIds.put(in.zalsavio.videocon.R.id.separator_one, 5);
        sViewsWithIds.put(in.zalsavio.videocon.R.id.text_view_anonymous_call_label, 6);
        sViewsWithIds.put(in.zalsavio.videocon.R.id.text_view_emergency_call_label, 7);
        sViewsWithIds.put(in.zalsavio.videocon.R.id.text_view_call_type_label, 8);
        sViewsWithIds.put(in.zalsavio.videocon.R.id.incoming_call_widget, 9);
        sViewsWithIds.put(in.zalsavio.videocon.R.id.separator_three, 10);
        sViewsWithIds.put(in.zalsavio.videocon.R.id.advertisement_container, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CallControlBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array length, holding slots 0 through 11. It must exceed the highest mapped
        // index, 11, for advertisement_container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private CallControlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument casts one slot. For example, labelName is read from bindings[1] and
        // labelAge from bindings[2], the tag-located slots that executeBindings writes text into.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[4]
            , (in.zalsavio.videocon.uicommon.widget.slidingtab.SlidingTab) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags used to locate these views, so they carry no leftover tag once the
        // binding exists.
        this.labelAge.setTag(null);
        this.labelName.setTag(null);
        // The root LinearLayout is kept only privately; no public field exposes it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewPeerInfoField.setTag(null);
        setRootTag(root);
        // Flags a full refresh and requests a rebind, so the labels are filled once after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is the bit mapped to null below, meaning refresh everything. 0x1L stays
                // reserved for a model change.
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
        // Assumes acceptance and flips to false for any id other than 62, so the caller learns
        // this layout has no such variable.
        boolean variableSet = true;
        // 62 is the generated id of the viewModel variable
        if (62 == variableId) {
            // A variable that is not a CallViewModel throws ClassCastException. Null passes the
            // cast and clears the labels on the next rebind.
            setViewModel((in.zalsavio.videocon.restclient.viewmodel.CallViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.CallViewModel ViewModel) {
        // The model is stored before its bit is set, so a rebind triggered by the flag always
        // reads the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged tells observers of this binding that the viewModel property
        // changed. requestRebind then schedules executeBindings.
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and zeros the flags under one lock. A setViewModel that runs during this
            // rebind sets its bit on the fresh zero and gets its own rebind, so its change is not
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once, so all three strings come from the same model even if setViewModel
        // runs meanwhile.
        in.zalsavio.videocon.restclient.viewmodel.CallViewModel viewModel = mViewModel;
        java.lang.String viewModelPeerInfo = null;
        java.lang.String viewModelAge = null;
        java.lang.String viewModelName = null;

        // 0x3L covers both bits. After construction the flags are 0x2, and 0x2 & 0x3 = 2 is
        // nonzero, so the block runs. After setViewModel(null) the flags are 0x1, so it also runs,
        // and the null model leaves all three strings null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel.peerInfo
                    viewModelPeerInfo = viewModel.getPeerInfo();
                    // read viewModel.age
                    viewModelAge = viewModel.getAge();
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // TextViewBindingAdapter.setText skips the write when the new text equals the current
            // one. A null string sets the TextView to no text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelAge, viewModelAge);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelName, viewModelName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewPeerInfoField, viewModelPeerInfo);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
