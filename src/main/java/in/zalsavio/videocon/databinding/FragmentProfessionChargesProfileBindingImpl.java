/*
 * Connects the charges-profile layout's views to the binding without copying any data into them.
 * The constructor resolves the seven views and triggers a first rebind, and executeBindings only
 * clears the dirty bits. A view model is stored when set, but no view reads it here.
 */
package in.zalsavio.videocon.databinding;

import android.annotation.SuppressLint;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public class FragmentProfessionChargesProfileBindingImpl extends FragmentProfessionChargesProfileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Null because the layout has no included layouts.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 6 hold views found by id; slot 0 is the root LinearLayout.
        sViewsWithIds.put(R.id.service_container, 1);
        sViewsWithIds.put(R.id.recycler_view_services, 2);
        sViewsWithIds.put(R.id.label_error_message, 3);
        sViewsWithIds.put(R.id.fab_add, 4);
        sViewsWithIds.put(R.id.footer_button_bar, 5);
        sViewsWithIds.put(R.id.copy_button, 6);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces that value with 0x2.
     */
    private long mDirtyFlags = -1L;

    public FragmentProfessionChargesProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 is the length of the bindings array, covering slots 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentProfessionChargesProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views go to the superclass in its parameter order, with the button first, so the
        // slots appear as 6, 4, 5, 3, 2, 1.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[6]
                , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.TextView) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (android.widget.FrameLayout) bindings[1]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x2 is used, since no variable has its own dirty bit here.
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
        // Any other variable id returns false and nothing is stored.
        if (41 == variableId) {
            setProfessionPracticeServicesViewModel((in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticeServicesViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }


    @Override
    public void setProfessionPracticeServicesViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticeServicesViewModel ProfessionPracticeServicesViewModel) {
        // Only stores the reference. It sets no dirty bit, sends no property notification and
        // requests no rebind, since executeBindings reads no variable.
        this.mProfessionPracticeServicesViewModel = ProfessionPracticeServicesViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    @SuppressLint("RestrictedApi")
    protected void executeBindings() {
        synchronized (this) {
            // No view takes a value from a variable, so a pass only clears the flags, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
}
