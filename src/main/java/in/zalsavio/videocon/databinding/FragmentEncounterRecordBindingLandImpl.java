/*
 * Binds the fragment_encounter_record layout through the same scheme as the other implementations.
 * A single tree walk fills 26 slots, the root plus 25 id-mapped views, and those slots go to the
 * base constructor in its fixed parameter order. Because the layout has no variables or observable
 * fields, all binding state is one dirty flag. The constructor raises the flag through
 * invalidateAll, a rebind is scheduled, and executeBindings lowers it without touching any view.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.zalsavio.videocon.R;

public class FragmentEncounterRecordBindingLandImpl extends FragmentEncounterRecordBinding  {

    /**
     * No included layouts are declared, so no nested bindings are collected.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to array slots 1 to 25. Slot 0 is reserved for the root, so mapBindings
        // receives a size of 26.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.swipe_refresh_layout, 1);
        sViewsWithIds.put(R.id.keyboard_dialog_container, 2);
        sViewsWithIds.put(R.id.error_message_container, 3);
        sViewsWithIds.put(R.id.progress_bar_view, 4);
        sViewsWithIds.put(R.id.status_message_label, 5);
        sViewsWithIds.put(R.id.smart_pen_connect_toolbar, 6);
        sViewsWithIds.put(R.id.smart_pen_connect_button, 7);
        sViewsWithIds.put(R.id.smart_pen_disable_button, 8);
        sViewsWithIds.put(R.id.smart_pen_cancel_button, 9);
        sViewsWithIds.put(R.id.message_container, 10);
        sViewsWithIds.put(R.id.no_internet_img, 11);
        sViewsWithIds.put(R.id.error_message_label, 12);
        sViewsWithIds.put(R.id.refresh_button, 13);
        sViewsWithIds.put(R.id.page_holder_container, 14);
        sViewsWithIds.put(R.id.modify_pdf_form_view, 15);
        sViewsWithIds.put(R.id.recognition_form_view_pager, 16);
        sViewsWithIds.put(R.id.fab_button, 17);
        sViewsWithIds.put(R.id.footer_button_bar, 18);
        sViewsWithIds.put(R.id.smart_pen_connection_status, 19);
        sViewsWithIds.put(R.id.smart_pen_batter_status, 20);
        sViewsWithIds.put(R.id.back_button, 21);
        sViewsWithIds.put(R.id.button_bar_divider_two, 22);
        sViewsWithIds.put(R.id.print_button, 23);
        sViewsWithIds.put(R.id.button_bar_divider, 24);
        sViewsWithIds.put(R.id.end_consultation_button, 25);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentEncounterRecordBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks root once with mapBindings. A view whose id appears in sViewsWithIds lands at its
        // mapped slot; for example, R.id.end_consultation_button maps to 25, which becomes
        // endConsultationButton.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private FragmentEncounterRecordBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero is the local field count. A type mismatch between a cast and the XML view
        // throws ClassCastException here, and the two null arguments leave formRecognizerContainer
        // and recognitionRawStrokeViewPager empty.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[21]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[22]
            , (android.widget.Button) bindings[25]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) null
            , (in.zalsavio.videocon.uicommon.widget.CustomFrameLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[10]
            , (in.zalsavio.smartpen.widget.PdfFormView) bindings[15]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.CheckBox) bindings[23]
            , (android.widget.ProgressBar) bindings[4]
            , (androidx.viewpager.widget.ViewPager) bindings[16]
            , (androidx.viewpager.widget.ViewPager) null
            , (android.widget.Button) bindings[13]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            );
        // Slot 0 holds the root, which must be a LinearLayout for this cast to succeed.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root with this binding, so a later lookup on the same root returns this object.
        setRootTag(root);
        // Replaces the all-ones initial flags with 1 and requests a rebind, giving one
        // executeBindings pass after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock shares its monitor with executeBindings, so writes and clears of mDirtyFlags do
        // not race.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means a rebind is pending; the value drops to zero only inside
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Has no variables to store, so every id is accepted, the value is ignored, and the method
        // reports true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Performs no view updates; resetting the flags is the whole effect, after which
        // hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
