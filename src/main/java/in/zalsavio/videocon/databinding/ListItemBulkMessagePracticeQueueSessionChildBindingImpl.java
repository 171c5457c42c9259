/*
 * Shows one PracticeQueueSession in a list row: its selected flag drives a checkbox, and its
 * practice, queue and session names fill three text labels. The constructor maps the inflated view
 * tree into an array, passes the typed views to the base class and calls invalidateAll so that the
 * first pass binds everything. setPracticeQueueSession, called directly or through setVariable,
 * stores the value, sets a dirty bit and requests a rebind. executeBindings later takes and clears
 * those bits under the object lock and writes the session's values to the views, so mDirtyFlags is
 * the state the setters and the binding pass share.
 */
package in.zalsavio.videocon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public class ListItemBulkMessagePracticeQueueSessionChildBindingImpl extends ListItemBulkMessagePracticeQueueSessionChildBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views that have ids but no bound expressions go into slots 5 to 8 of the bindings array;
        // slot 0 is the root and slots 1 to 4 are the bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_view_container, 5);
        sViewsWithIds.put(R.id.container, 6);
        sViewsWithIds.put(R.id.session_divider, 7);
        sViewsWithIds.put(R.id.divider, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ListItemBulkMessagePracticeQueueSessionChildBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, indices 0 through 8, which covers the highest index used in sViewsWithIds
        // and in the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ListItemBulkMessagePracticeQueueSessionChildBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields. The casts must follow the base constructor's parameter
        // order, or a view lands in the wrong field or the cast fails.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[4]
            );
        // mapBindings found these views by their tags, and clearing the tags leaves them free;
        // setRootTag then links the root back to this binding.
        this.checkbox.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.practiceLabel.setTag(null);
        this.queueLabel.setTag(null);
        this.sessionLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is assigned rather than OR-ed, because 0x2 alone stands for a full
                // refresh. The 0x3 masks in executeBindings treat it like a session change: 0x2 &
                // 0x3 = 0x2, so all four views are rewritten.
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
        boolean variableSet = true;
        // 35 is the id this layout uses for the session variable. Any other id returns false, and
        // a value of the wrong type fails the cast.
        if (35 == variableId) {
            setPracticeQueueSession((in.zalsavio.videocon.restclient.model.PracticeQueueSession) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPracticeQueueSession(@Nullable in.zalsavio.videocon.restclient.model.PracticeQueueSession PracticeQueueSession) {
        // The field is written before the dirty bit is set, so the next binding pass reads the new
        // value. Null is accepted and yields null label text and an unchecked box.
        this.mPracticeQueueSession = PracticeQueueSession;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags under the lock means a setter that runs during this pass
        // sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String practiceQueueSessionPracticeName = null;
        java.lang.String practiceQueueSessionSessionOne = null;
        boolean practiceQueueSessionSelected = false;
        java.lang.String practiceQueueSessionQueueName = null;
        in.zalsavio.videocon.restclient.model.PracticeQueueSession practiceQueueSession = mPracticeQueueSession;

        if ((dirtyFlags & 0x3L) != 0) {



                if (practiceQueueSession != null) {
                    // read PracticeQueueSession.practiceName
                    practiceQueueSessionPracticeName = practiceQueueSession.getPracticeName();
                    // read PracticeQueueSession.selected
                    practiceQueueSessionSelected = practiceQueueSession.isSelected();
                    // read PracticeQueueSession.sessionOne
                    practiceQueueSessionSessionOne = practiceQueueSession.getSessionOne();
                    // read PracticeQueueSession.queueName
                    practiceQueueSessionQueueName = practiceQueueSession.getQueueName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkbox, practiceQueueSessionSelected);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.practiceLabel, practiceQueueSessionPracticeName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.queueLabel, practiceQueueSessionQueueName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sessionLabel, practiceQueueSessionSessionOne);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): practiceQueueSession
        flag 1 (0x2L): null
    flag mapping end*/
}
