/*
 * Binds the prescription dosage widget layout: mapBindings fills 22 slots from the include and id
 * tables below, and the private constructor casts those slots into the typed superclass fields.
 * Three child bindings (the dosage form, numerical keyboard and quantity-unit layouts) are
 * registered as contained. Invalidation, pending checks, the lifecycle owner and binding execution
 * are forwarded to each of them. mDirtyFlags holds one bit per child plus a full-rebind bit.
 * onFieldChange sets the child bits, while invalidateAll and executeBindings reset the whole value
 * under the object lock.
 */
package in.zalsavio.smart_pen_writing.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.smart_pen_writing.BR;
import in.zalsavio.smart_pen_writing.R;

public class LayoutPrescriptionDosageWidgetBindingImpl extends LayoutPrescriptionDosageWidgetBinding  {

    /**
     * Sized to the 22 slots passed to mapBindings: slot 0 is the root, slot 1 the FrameLayout,
     * slots 2 to 4 the includes and slots 5 to 21 the views found by id.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(22);
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The three arrays in each call are parallel, so a layout name, its slot and its layout id
        // must keep the same position. Here the root holds the form in slot 2, and slot 1 holds
        // the keyboard and quantity-unit layouts in slots 3 and 4.
        sIncludes.setIncludes(0, 
            new String[] {"layout_prescription_dosage_widget_form"},
            new int[] {2},
            new int[] {R.layout.layout_prescription_dosage_widget_form});
        sIncludes.setIncludes(1, 
            new String[] {"layout_presc_dosage_numerical_keyboard", "layout_presc_dosage_qty_unit"},
            new int[] {3, 4},
            new int[] {R.layout.layout_presc_dosage_numerical_keyboard,
                R.layout.layout_presc_dosage_qty_unit});
        // A slot number changed here must also change in the constructor's casts. For example,
        // cancel_button lands in slot 20, which is cast to the first Button argument.
        sViewsWithIds.put(R.id.toolbar_container_layout, 5);
        sViewsWithIds.put(R.id.title_label, 6);
        sViewsWithIds.put(R.id.dosage_type_radio_group, 7);
        sViewsWithIds.put(R.id.regular_dosage_radio_button, 8);
        sViewsWithIds.put(R.id.tapering_dosage_radio_button, 9);
        sViewsWithIds.put(R.id.infusion_dosage_radio_button, 10);
        sViewsWithIds.put(R.id.variable_dosage_radio_button, 11);
        sViewsWithIds.put(R.id.dismiss_button, 12);
        sViewsWithIds.put(R.id.ok_button, 13);
        sViewsWithIds.put(R.id.divider, 14);
        sViewsWithIds.put(R.id.previous_button, 15);
        sViewsWithIds.put(R.id.clear_button, 16);
        sViewsWithIds.put(R.id.next_button, 17);
        sViewsWithIds.put(R.id.dosages_recycler_view, 18);
        sViewsWithIds.put(R.id.footer_button_bar, 19);
        sViewsWithIds.put(R.id.cancel_button, 20);
        sViewsWithIds.put(R.id.ok_footer_button, 21);
    }

    public LayoutPrescriptionDosageWidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private LayoutPrescriptionDosageWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the count of observed local fields, one per child, matching cases 0 to 2 in
        // onFieldChange. The casts follow the superclass parameter order rather than slot order.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[20]
            , (android.widget.Button) bindings[16]
            , (android.widget.ImageButton) bindings[12]
            , (android.view.View) bindings[14]
            , (android.widget.FrameLayout) bindings[1]
            , (in.zalsavio.smart_pen_writing.databinding.LayoutPrescriptionDosageWidgetFormBinding) bindings[2]
            , (android.widget.RadioGroup) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.ImageButton) bindings[17]
            , (android.widget.ImageButton) bindings[13]
            , (android.widget.Button) bindings[21]
            , (in.zalsavio.smart_pen_writing.databinding.LayoutPrescDosageQtyUnitBinding) bindings[4]
            , (android.widget.ImageButton) bindings[15]
            , (in.zalsavio.smart_pen_writing.databinding.LayoutPrescDosageNumericalKeyboardBinding) bindings[3]
            , (android.widget.RadioButton) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.RadioButton) bindings[11]
            );
        // Slots 0 and 1 are not in the id table; their tags are cleared once mapping is done.
        this.dosageFormContainer.setTag(null);
        setContainedBinding(this.dosageFormLayout);
        setContainedBinding(this.optionSelectionLayout);
        setContainedBinding(this.qtyKeyboardLayout);
        this.rootLayout.setTag(null);
        // Stores this binding on root so it can be found from the view, then schedules the first
        // pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is flag 3, the full-rebind bit, and it overwrites any child bits, including
                // the all-ones start value. Each child is then invalidated so its own flags are
                // set too.
                mDirtyFlags = 0x8L;
        }
        dosageFormLayout.invalidateAll();
        qtyKeyboardLayout.invalidateAll();
        optionSelectionLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are tested first, then each child in order. After onChangeQtyKeyboardLayout
        // sets 0x2 on top of 0x8, the flags read 0xA and true is returned without asking the
        // children.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (dosageFormLayout.hasPendingBindings()) {
            return true;
        }
        if (qtyKeyboardLayout.hasPendingBindings()) {
            return true;
        }
        if (optionSelectionLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports true for any id.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        dosageFormLayout.setLifecycleOwner(lifecycleOwner);
        qtyKeyboardLayout.setLifecycleOwner(lifecycleOwner);
        optionSelectionLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0, 1 and 2 are the form, keyboard and quantity-unit children, matching dirty bits
        // 0x1, 0x2 and 0x4; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeDosageFormLayout((in.zalsavio.smart_pen_writing.databinding.LayoutPrescriptionDosageWidgetFormBinding) object, fieldId);
            case 1 :
                return onChangeQtyKeyboardLayout((in.zalsavio.smart_pen_writing.databinding.LayoutPrescDosageNumericalKeyboardBinding) object, fieldId);
            case 2 :
                return onChangeOptionSelectionLayout((in.zalsavio.smart_pen_writing.databinding.LayoutPrescDosageQtyUnitBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDosageFormLayout(in.zalsavio.smart_pen_writing.databinding.LayoutPrescriptionDosageWidgetFormBinding DosageFormLayout, int fieldId) {
        // Only BR._all, the child changing as a whole, sets a bit and returns true; a single-field
        // change returns false. The two handlers below follow the same rule.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeQtyKeyboardLayout(in.zalsavio.smart_pen_writing.databinding.LayoutPrescDosageNumericalKeyboardBinding QtyKeyboardLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOptionSelectionLayout(in.zalsavio.smart_pen_writing.databinding.LayoutPrescDosageQtyUnitBinding OptionSelectionLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing before the children run means that a change they report while executing sets
        // its bit again and stays pending instead of being lost.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(dosageFormLayout);
        executeBindingsOn(qtyKeyboardLayout);
        executeBindingsOn(optionSelectionLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): DosageFormLayout
        flag 1 (0x2L): QtyKeyboardLayout
        flag 2 (0x4L): OptionSelectionLayout
        flag 3 (0x8L): null
    flag mapping end*/
}
