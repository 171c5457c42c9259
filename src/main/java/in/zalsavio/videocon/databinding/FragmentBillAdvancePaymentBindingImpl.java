/*
 * Concrete binding for the advance payment screen: it resolves the root ConstraintLayout, the
 * header, the id-tagged views and three included layouts from the view tree and passes them to the
 * abstract parent. Each included binding is registered as contained, and invalidation, pending
 * checks, lifecycle owners and binding execution are all forwarded to the three of them.
 * mDirtyFlags, guarded by synchronizing on this, holds one bit per included binding plus one for
 * full invalidation.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public class FragmentBillAdvancePaymentBindingImpl extends FragmentBillAdvancePaymentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Records that the root, slot 0, holds three included layouts placed in slots 3, 4 and 5
        // of an 18-slot array. The constructor casts those slots to the three nested binding
        // types.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(0, 
            new String[] {"layout_bill_advance_payment_left_pane", "layout_bill_advance_payment_right_pane", "layout_payment_card"},
            new int[] {3, 4, 5},
            new int[] {R.layout.layout_bill_advance_payment_left_pane, R.layout.layout_bill_advance_payment_right_pane, R.layout.layout_payment_card});
        // Ids map the remaining named views to slot 2 and slots 6 to 17. Slot 1 has no id entry,
        // yet the constructor reads bindings[1] as headerLayout and clears its tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.card_patient_selector, 2);
        sViewsWithIds.put(R.id.gdl_pane_splitter, 6);
        sViewsWithIds.put(R.id.gdl_header_splitter, 7);
        sViewsWithIds.put(R.id.label_advance_payment_balance, 8);
        sViewsWithIds.put(R.id.divider_side_pane, 9);
        sViewsWithIds.put(R.id.divider_payment_mode_pane, 10);
        sViewsWithIds.put(R.id.bottom_bar, 11);
        sViewsWithIds.put(R.id.button_back, 12);
        sViewsWithIds.put(R.id.button_divider_0, 13);
        sViewsWithIds.put(R.id.button_delete, 14);
        sViewsWithIds.put(R.id.button_print_adv_receipt, 15);
        sViewsWithIds.put(R.id.button_divider_2, 16);
        sViewsWithIds.put(R.id.button_refund_advance_payment, 17);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentBillAdvancePaymentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 18 slots are the root at 0, the header at 1, the includes at 3 to 5, and the id
        // views at 2 and 6 to 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentBillAdvancePaymentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 passed as the local field count matches the three included bindings, which
        // onFieldChange handles as local fields 0 to 2.
        super(bindingComponent, root, 3
            , (in.zalsavio.videocon.databinding.LayoutBillAdvancePaymentLeftPaneBinding) bindings[3]
            , (in.zalsavio.videocon.databinding.LayoutBillAdvancePaymentRightPaneBinding) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[14]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[16]
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[17]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (in.zalsavio.videocon.databinding.LayoutPaymentCardBinding) bindings[5]
            );
        // Registering each included binding as contained ties its rebinds to this parent.
        setContainedBinding(this.billAdvancePaymentLeftPane);
        setContainedBinding(this.billAdvancePaymentRightPane);
        this.headerLayout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.paymentCard);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x8, the full-invalidation bit, then invalidates each include
                // before requesting a rebind, so the whole tree is redone on the next pass.
                mDirtyFlags = 0x8L;
        }
        billAdvancePaymentLeftPane.invalidateAll();
        billAdvancePaymentRightPane.invalidateAll();
        paymentCard.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any include counts as pending here, even when this binding's own flags
        // are zero.
        if (billAdvancePaymentLeftPane.hasPendingBindings()) {
            return true;
        }
        if (billAdvancePaymentRightPane.hasPendingBindings()) {
            return true;
        }
        if (paymentCard.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Forwards the owner so each include uses the same lifecycle owner as this binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        billAdvancePaymentLeftPane.setLifecycleOwner(lifecycleOwner);
        billAdvancePaymentRightPane.setLifecycleOwner(lifecycleOwner);
        paymentCard.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No layout variables exist, so any id is accepted and ignored, and true is returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow the flag mapping: 0 is paymentCard, 1 is the right pane and 2 is
        // the left pane. An unknown id returns false and marks nothing dirty.
        switch (localFieldId) {
            case 0 :
                return onChangePaymentCard((in.zalsavio.videocon.databinding.LayoutPaymentCardBinding) object, fieldId);
            case 1 :
                return onChangeBillAdvancePaymentRightPane((in.zalsavio.videocon.databinding.LayoutBillAdvancePaymentRightPaneBinding) object, fieldId);
            case 2 :
                return onChangeBillAdvancePaymentLeftPane((in.zalsavio.videocon.databinding.LayoutBillAdvancePaymentLeftPaneBinding) object, fieldId);
        }
        return false;
    }
    /**
     * A change with field id 0 on the payment card sets bit 0x1 and returns true; any other field
     * id is ignored and returns false. The two pane handlers below do the same with bits 0x2 and
     * 0x4.
     */
    private boolean onChangePaymentCard(in.zalsavio.videocon.databinding.LayoutPaymentCardBinding PaymentCard, int fieldId) {
        // field id 0 stands for "all fields"
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBillAdvancePaymentRightPane(in.zalsavio.videocon.databinding.LayoutBillAdvancePaymentRightPaneBinding BillAdvancePaymentRightPane, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBillAdvancePaymentLeftPane(in.zalsavio.videocon.databinding.LayoutBillAdvancePaymentLeftPaneBinding BillAdvancePaymentLeftPane, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are cleared under the lock first, so a change arriving while the includes run sets
        // fresh bits instead of being wiped.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Each include is executed whether or not its bit was set, since the bits are not
        // inspected here.
        executeBindingsOn(billAdvancePaymentLeftPane);
        executeBindingsOn(billAdvancePaymentRightPane);
        executeBindingsOn(paymentCard);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): paymentCard
        flag 1 (0x2L): billAdvancePaymentRightPane
        flag 2 (0x4L): billAdvancePaymentLeftPane
        flag 3 (0x8L): null
    flag mapping end*/
}
