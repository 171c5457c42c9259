/*
 * Binds one list row, a root LinearLayout holding the TextView cancerNameField, to a
 * DataDictionaryRecord and a View.OnClickListener. setDictRec and setClickListener store the
 * value, set one bit in mDirtyFlags and request a rebind. executeBindings later takes and clears
 * those bits under the object lock and updates only the view properties whose bits were set. A
 * single OnClickListenerImpl is created lazily and reused, so the same wrapper goes to the
 * TextView on every later rebind.
 */
package in.zalsavio.videocon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import in.zalsavio.videocon.restclient.model.DataDictionaryRecord;

public class DiagnosisListAdapterItemBindingImpl extends DiagnosisListAdapterItemBinding {

    /**
     * Both tables are null: there are no included layouts and no views looked up by id, so only
     * the two tagged views at indexes 0 and 1 are mapped.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mboundView0;
    // listener field
    private OnClickListenerImpl mClickListenerOnClickAndroidViewViewOnClickListener;
    // dirty flag
    private long mDirtyFlags = -1L;

    public DiagnosisListAdapterItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 is the root LinearLayout and index 1 the TextView handed to the base
        // class as cancerNameField.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private DiagnosisListAdapterItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
        );
        // Tags are reset to null once the views are mapped, which leaves the tag free for other
        // uses.
        this.cancerNameField.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called here so the first pass binds both text and listener even if neither setter is
        // ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the all-bits flag, and every check in executeBindings masks with it (0x5 and
            // 0x6), so one invalidateAll refreshes both the text and the listener.
            mDirtyFlags = 0x4L;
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
        // Id 14 is the same id setDictRec notifies and 8 the one setClickListener notifies; any
        // other id is left unset and reported as false.
        if (14 == variableId) {
            setDictRec((DataDictionaryRecord) variable);
        } else if (8 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDictRec(@Nullable DataDictionaryRecord DictRec) {
        this.mDictRec = DictRec;
        synchronized (this) {
            // Bit 0x1 marks only the record as changed, so the next pass leaves the click listener
            // alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * Is called by data binding - indirectly when requestRebind is called.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a setter that runs after this point sets a
        // fresh bit and causes another pass, so its change is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DataDictionaryRecord dictRec = mDictRec;
        java.lang.String dictRecDisplayText = null;
        View.OnClickListener clickListener = mClickListener;
        android.view.View.OnClickListener clickListenerOnClickAndroidViewViewOnClickListener = null;

        // 0x5 is the record bit plus the all-bits flag. Example: after only setDictRec, flags are
        // 0x1, so 0x1 & 0x5 is nonzero and the text updates, while 0x1 & 0x6 is 0 and the listener
        // is skipped.
        if ((dirtyFlags & 0x5L) != 0) {

            // A null record leaves the text null, and setText then clears the field instead of
            // keeping the old name.
            if (dictRec != null) {
                // read dictRec.displayText
                dictRecDisplayText = dictRec.getDisplayText();
            }
        }
        // A null listener yields null, which removes the view's click handler; otherwise the
        // single wrapper is created once and given the new listener.
        if ((dirtyFlags & 0x6L) != 0) {

                // read clickListener::onClick
                clickListenerOnClickAndroidViewViewOnClickListener = (((clickListener) != null) ? ((mClickListenerOnClickAndroidViewViewOnClickListener == null) ? (mClickListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClickListenerOnClickAndroidViewViewOnClickListener).setValue(clickListener) : null);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.cancerNameField.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.cancerNameField, dictRecDisplayText);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, since the base constructor is given a local field
        // count of 0.
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): dictRec
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): null
    flag mapping end*/

    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private View.OnClickListener value;

        /**
         * Returning null for a null value lets the caller hand null straight to
         * setOnClickListener.
         */
        public OnClickListenerImpl setValue(View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Passes the clicked view on unchanged to the listener stored by the last setValue.
            this.value.onClick(arg0);
        }
    }

}
