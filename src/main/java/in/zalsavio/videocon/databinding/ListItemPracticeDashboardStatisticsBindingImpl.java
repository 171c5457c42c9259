/*
 * Binds one list row made of a root LinearLayout and two text views, and holds a QueueStatistics
 * value supplied as the stats variable. The static table assigns the two child view ids to slots 1
 * and 2 of the array that mapBindings fills. The private constructor casts those slots into the
 * parent's fields, and invalidateAll then marks the binding dirty and requests a rebind.
 * setVariable routes the one recognised variable id to setStats, and executeBindings clears the
 * dirty flags without writing any view text.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public class ListItemPracticeDashboardStatisticsBindingImpl extends ListItemPracticeDashboardStatisticsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each slot number here must match an index cast in the private constructor; slot 0 is
        // taken by the root, which is why mapBindings is asked for 3 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.text_view_value, 1);
        sViewsWithIds.put(R.id.text_view_name, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ListItemPracticeDashboardStatisticsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    /**
     * bindings[2] is the name text view and bindings[1] the value text view, passed in the order
     * the parent constructor declares them; the 0 means no observable local fields, so
     * onFieldChange never has work to do.
     */
    private ListItemPracticeDashboardStatisticsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag records this binding on the root view, after the root's own tag is cleared on
        // the line above.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero flag counts as pending, so a new instance reports true until executeBindings
        // has run once.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than the stats id leaves this false, telling the caller the variable was
        // not taken.
        boolean variableSet = true;
        // id of the stats variable
        if (52 == variableId) {
            setStats((in.zalsavio.videocon.restclient.model.QueueStatistics) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStats(@Nullable in.zalsavio.videocon.restclient.model.QueueStatistics Stats) {
        this.mStats = Stats;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
