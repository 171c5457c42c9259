/*
 * Connects the practice location form layout to code. A static table puts the name field in slot 1
 * and the update button in slot 2 of the array that mapBindings fills. The LinearLayout root in
 * slot 0 is kept in a private field, since the base class has no field for it. A dirty-flag mask,
 * read and written only inside synchronized blocks on the binding, shows whether a rebind is
 * pending: invalidateAll sets a bit and requests a rebind, and executeBindings resets the mask.
 * setVariable accepts only id 25, for the locations view model.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public class FragmentProfessionPracticeLocationBindingImpl extends FragmentProfessionPracticeLocationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The slot numbers here decide which entries of the bindings array the constructor casts,
        // so they must match the indices used there.
        sViewsWithIds.put(R.id.text_input_name_field, 1);
        sViewsWithIds.put(R.id.update_button, 2);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentProfessionPracticeLocationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root at 0 plus the two mapped views at 1 and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentProfessionPracticeLocationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.google.android.material.textfield.TextInputLayout) bindings[1]
                , (android.widget.Button) bindings[2]
        );
        // The root has no public field, so it is held here so its tag can be cleared before
        // setRootTag stores the binding on it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starting with a pending rebind makes the first frame run executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 1; any nonzero mask makes hasPendingBindings return true until
            // executeBindings zeroes it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checked under the same lock that invalidateAll and executeBindings use, so a
            // concurrent reset is never half-seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids other than 25 return false and change nothing.
        if (25 == variableId) {
            setLocationsViewModel((in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLocationsViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel LocationsViewModel) {
        // Stores the reference for getLocationsViewModel; the dirty mask is left as it is.
        this.mLocationsViewModel = LocationsViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, with a count of 0 given to the base constructor, so every
        // change report returns false.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
