/*
 * Holds the views of the encounter-record layout and hands them to
 * FragmentEncounterRecordBinding's fields. The static id table tells mapBindings which array slot
 * each view with an id lands in. The private constructor casts those slots into the parent
 * constructor in its parameter order, then tags the root and marks everything dirty. There are no
 * variables or observed fields, so the dirty-flag cycle only schedules a rebind, and
 * executeBindings just clears the flag.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public class FragmentEncounterRecordBindingSw600dpLandImpl extends FragmentEncounterRecordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view resource id to its slot in the bindings array. Slots run from 1 to 26 and
     * slot 0 is the root, which is why the array size below is 27.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.keyboard_dialog_container, 1);
        sViewsWithIds.put(R.id.error_message_container, 2);
        sViewsWithIds.put(R.id.progress_bar_view, 3);
        sViewsWithIds.put(R.id.status_message_label, 4);
        sViewsWithIds.put(R.id.smart_pen_connect_toolbar, 5);
        sViewsWithIds.put(R.id.smart_pen_connect_button, 6);
        sViewsWithIds.put(R.id.smart_pen_disable_button, 7);
        sViewsWithIds.put(R.id.smart_pen_cancel_button, 8);
        sViewsWithIds.put(R.id.message_container, 9);
        sViewsWithIds.put(R.id.no_internet_img, 10);
        sViewsWithIds.put(R.id.error_message_label, 11);
        sViewsWithIds.put(R.id.refresh_button, 12);
        sViewsWithIds.put(R.id.page_holder_container, 13);
        sViewsWithIds.put(R.id.modify_pdf_form_view, 14);
        sViewsWithIds.put(R.id.form_recognizer_container, 15);
        sViewsWithIds.put(R.id.recognition_raw_stroke_view_pager, 16);
        sViewsWithIds.put(R.id.recognition_form_view_pager, 17);
        sViewsWithIds.put(R.id.fab_button, 18);
        sViewsWithIds.put(R.id.footer_button_bar, 19);
        sViewsWithIds.put(R.id.smart_pen_connection_status, 20);
        sViewsWithIds.put(R.id.smart_pen_batter_status, 21);
        sViewsWithIds.put(R.id.back_button, 22);
        sViewsWithIds.put(R.id.button_bar_divider_two, 23);
        sViewsWithIds.put(R.id.print_button, 24);
        sViewsWithIds.put(R.id.button_bar_divider, 25);
        sViewsWithIds.put(R.id.end_consultation_button, 26);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentEncounterRecordBindingSw600dpLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 27 must cover the highest slot (26) plus the root slot 0, or later indexes into
        // bindings fail.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private FragmentEncounterRecordBindingSw600dpLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the parent constructor's parameters, and each cast picks the
        // slot set above: bindings[22] is back_button and bindings[26] is end_consultation_button.
        // The local field count 0 means nothing is observed. The final parameter gets null instead
        // of a view from this array.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[22]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[23]
            , (android.widget.Button) bindings[26]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[15]
            , (in.zalsavio.videocon.uicommon.widget.CustomFrameLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[9]
            , (in.zalsavio.smartpen.widget.PdfFormView) bindings[14]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.CheckBox) bindings[24]
            , (android.widget.ProgressBar) bindings[3]
            , (androidx.viewpager.widget.ViewPager) bindings[17]
            , (androidx.viewpager.widget.ViewPager) bindings[16]
            , (android.widget.Button) bindings[12]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[4]
            , null
            );
        // The root is slot 0 and has no parent field. Clearing its tag removes the layout tag that
        // mapBindings used to recognise it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding as the root's tag so a later bind or getBinding on the root finds it
        // again.
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass, which only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding uses, so plain assignment marks everything
                // dirty.
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock; requestRebind schedules executeBindings rather than running it
        // inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones value the field starts
            // with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so the value is not stored anywhere, yet the call still
        // returns true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no field change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flags is the whole pass, because there are no binding expressions to
            // evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
