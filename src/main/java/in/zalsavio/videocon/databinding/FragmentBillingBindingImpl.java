/*
 * Default concrete binding for fragment_billing. A static id-to-slot table tells mapBindings where
 * to put each of the 33 id-tagged views, and the constructor casts those slots into the base class
 * fields while keeping the root LinearLayout for itself. The dirty flags are guarded by this
 * object's monitor: invalidateAll marks the binding dirty and requests a rebind, executeBindings
 * clears the flags, and hasPendingBindings reports whether they are nonzero. The billing view
 * model can be set by id or by setter, but no view reads from it.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.zalsavio.videocon.R;

public class FragmentBillingBindingImpl extends FragmentBillingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots run from 1 to 33 in the order listed, and slot 0 holds the root, so mapBindings
        // below is asked for 34 entries. Renumbering an id here means the matching bindings index
        // in the constructor must change too.
        sViewsWithIds.put(R.id.coordinator_container, 1);
        sViewsWithIds.put(R.id.toolbar_container, 2);
        sViewsWithIds.put(R.id.header_container, 3);
        sViewsWithIds.put(R.id.view_doctor_profile_picture, 4);
        sViewsWithIds.put(R.id.spinner_doctors, 5);
        sViewsWithIds.put(R.id.label_doctor_title, 6);
        sViewsWithIds.put(R.id.label_doctor_info, 7);
        sViewsWithIds.put(R.id.container_patient_details, 8);
        sViewsWithIds.put(R.id.spinner_patient_name, 9);
        sViewsWithIds.put(R.id.filter_container, 10);
        sViewsWithIds.put(R.id.spinner_charge_groups, 11);
        sViewsWithIds.put(R.id.recycler_view_bill_items, 12);
        sViewsWithIds.put(R.id.label_error, 13);
        sViewsWithIds.put(R.id.button_add_custom_charge, 14);
        sViewsWithIds.put(R.id.container_bill_summary, 15);
        sViewsWithIds.put(R.id.label_total, 16);
        sViewsWithIds.put(R.id.label_total_amount, 17);
        sViewsWithIds.put(R.id.image_drop_down_total, 18);
        sViewsWithIds.put(R.id.container_already_collected, 19);
        sViewsWithIds.put(R.id.label_collected, 20);
        sViewsWithIds.put(R.id.label_collected_amount, 21);
        sViewsWithIds.put(R.id.image_drop_down_collected, 22);
        sViewsWithIds.put(R.id.label_balance, 23);
        sViewsWithIds.put(R.id.label_balance_amount, 24);
        sViewsWithIds.put(R.id.image_drop_down_amount, 25);
        sViewsWithIds.put(R.id.button_back, 26);
        sViewsWithIds.put(R.id.button_end_consultation, 27);
        sViewsWithIds.put(R.id.divider_button_end_consultation, 28);
        sViewsWithIds.put(R.id.button_save, 29);
        sViewsWithIds.put(R.id.button_send_bill, 30);
        sViewsWithIds.put(R.id.button_divider, 31);
        sViewsWithIds.put(R.id.button_collect, 32);
        sViewsWithIds.put(R.id.button_pay_bill, 33);
    }
    // dirty flag, every binding starts out dirty
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentBillingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private FragmentBillingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument is cast from the slot its id was given above. For example, button_back
        // sits in slot 26, so bindings[26] becomes buttonBack. If the view at that id has a
        // different type, construction fails with ClassCastException.
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[14]
            , (android.widget.Button) bindings[26]
            , (android.widget.Button) bindings[32]
            , (android.view.View) bindings[31]
            , (android.widget.Button) bindings[27]
            , (android.widget.Button) bindings[33]
            , (android.widget.Button) bindings[29]
            , (android.widget.Button) bindings[30]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
            , (android.view.View) bindings[28]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.Spinner) bindings[11]
            , (android.widget.Spinner) bindings[5]
            , (android.widget.Spinner) bindings[9]
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (android.widget.ImageView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag after mapBindings has read it. setRootTag then records this
        // binding on root so that later lookups for that view can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The write is made under the monitor so it cannot interleave with the reset in
        // executeBindings or the read in hasPendingBindings.
        synchronized(this) {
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
        // Returns false for any id other than 2, which tells the caller this layout has no such
        // variable. A value of the wrong type for id 2 throws ClassCastException.
        boolean variableSet = true;
        // 2 is the generated id of the billingViewModel variable
        if (2 == variableId) {
            setBillingViewModel((in.zalsavio.videocon.restclient.viewmodel.BillingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBillingViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.BillingViewModel BillingViewModel) {
        // This only stores the model. It sets no dirty flag and requests no rebind, because
        // nothing in this layout is bound to the model.
        this.mBillingViewModel = BillingViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no observable is registered, so there is no change to
        // handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is updated, so a binding pass only resets the flags to 0, and
            // hasPendingBindings stays false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
