/*
 * Binds the fragment_encounter_record layout. Its constructor walks the inflated tree once,
 * collects the root and the 25 id-mapped views into a 26-slot array, and hands them to the base
 * class in its parameter order. The layout has no variables and no observable fields, so binding
 * comes down to one dirty flag. The constructor sets that flag through invalidateAll, which also
 * requests a rebind, and executeBindings only clears it.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.zalsavio.videocon.R;

public class FragmentEncounterRecordBindingImpl extends FragmentEncounterRecordBinding  {

    /**
     * Null means there are no included layouts, so mapBindings records no nested bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each view id maps to its slot in the bindings array. Slot 0 is taken by the root, which
        // is why numbering starts at 1 and the array size passed to mapBindings is 26.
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

    public FragmentEncounterRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the array from the view tree. For example, R.id.back_button maps to
        // 21, and the private constructor then passes bindings[21] as backButton.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private FragmentEncounterRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields. Each cast must agree with the view type in the XML, or
        // construction throws ClassCastException. The two null arguments become
        // formRecognizerContainer and recognitionRawStrokeViewPager.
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
        // bindings[0] is the layout root, cast here to LinearLayout, so the layout's top element
        // must be a LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can later find this instance
        // from the root instead of building another one.
        setRootTag(root);
        // Overwrites the all-ones initial flags with 1 and schedules a rebind, so executeBindings
        // runs once after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Uses the same monitor as executeBindings, so the flag set here and the clear there
        // cannot interleave.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a rebind is still pending; once executeBindings has cleared
            // the flags, this returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables to set, so any id is accepted, the value is discarded, and true
        // is returned regardless.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields nothing is observed, so no field change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Binds nothing; clearing the flags is its only effect.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
