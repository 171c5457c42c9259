/*
 * Concrete patient list item binding that locates all twenty-one views once, by walking the
 * inflated tree against an id-to-slot table, and hands them to the parent constructor. It declares
 * no variables and observes no fields, so its binding methods only keep the dirty flag.
 * Construction and invalidateAll set the flag, and executeBindings clears it. hasPendingBindings
 * reports whether a rebind is still due.
 */
package in.zalsavio.videocon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.uicommon.widget.QuickActionBar;
import in.zalsavio.videocon.uicommon.widget.TextTimer;

public class ListItemMyPatientNewBindingImpl extends ListItemMyPatientNewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps twenty view ids to slots 1 through 20. Slot 0 is kept for the root, giving the
        // total of 21 used by mapBindings below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.first_row_container, 1);
        sViewsWithIds.put(R.id.first_child_container, 2);
        sViewsWithIds.put(R.id.optional_view_container, 3);
        sViewsWithIds.put(R.id.appointment_time_container, 4);
        sViewsWithIds.put(R.id.appointment_time_label, 5);
        sViewsWithIds.put(R.id.appointment_duration_label, 6);
        sViewsWithIds.put(R.id.image_view_call_type, 7);
        sViewsWithIds.put(R.id.image_view_avatar, 8);
        sViewsWithIds.put(R.id.appointment_details_container, 9);
        sViewsWithIds.put(R.id.first_line_label, 10);
        sViewsWithIds.put(R.id.service_label, 11);
        sViewsWithIds.put(R.id.appointment_status_label, 12);
        sViewsWithIds.put(R.id.location_label, 13);
        sViewsWithIds.put(R.id.billing_button, 14);
        sViewsWithIds.put(R.id.checked_in, 15);
        sViewsWithIds.put(R.id.action_bar_container, 16);
        sViewsWithIds.put(R.id.action_bar_divider, 17);
        sViewsWithIds.put(R.id.second_row_action_bar_parent_container, 18);
        sViewsWithIds.put(R.id.scroll_view_action_bar_container, 19);
        sViewsWithIds.put(R.id.second_row_action_bar_container, 20);
    }

    public ListItemMyPatientNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 21 must cover every slot in sViewsWithIds plus the root. Adding an id at slot 21
        // without raising it would overflow the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    /**
     * Arguments follow the parent's alphabetical parameter order, so slots are read out of
     * sequence. For example, R.id.billing_button maps to slot 14 and fills billingButton in eighth
     * position, while slot 0, the root, fills container.
     */
    private ListItemMyPatientNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (QuickActionBar) bindings[16]
            , (View) bindings[17]
            , (LinearLayout) bindings[9]
            , (TextTimer) bindings[6]
            , (TextView) bindings[12]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[5]
            , (ImageButton) bindings[14]
            , (ImageButton) bindings[15]
            , (QuickActionBar) bindings[0]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[10]
            , (QuickActionBar) bindings[1]
            , (ImageView) bindings[8]
            , (ImageView) bindings[7]
            , (TextView) bindings[13]
            , (LinearLayout) bindings[3]
            , (HorizontalScrollView) bindings[19]
            , (QuickActionBar) bindings[20]
            , (LinearLayout) bindings[18]
            , (TextView) bindings[11]
            );
        // Clears the root view's own tag, then setRootTag records this binding on the root.
        // invalidateAll then requests the first bind.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A value of 1 marks a rebind as pending, so hasPendingBindings returns true until
                // executeBindings resets it.
                mDirtyFlags = 0x1L;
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
        // Accepts any id and reports it as set, but stores nothing, since this binding holds no
        // variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no observed fields are registered, so there are none to
        // react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the pending flag only; no view is updated here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
