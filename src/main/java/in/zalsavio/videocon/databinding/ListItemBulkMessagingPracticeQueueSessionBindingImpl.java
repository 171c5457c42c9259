/*
 * Binds a PracticeQueueSession and an Integer view mode to a card row with a checkbox, three
 * labels and a divider. Each setter stores its value, ORs its own dirty bit (0x1 for the view
 * mode, 0x2 for the session) and requests a rebind. invalidateAll sets 0x4, which means refresh
 * everything. executeBindings snapshots and clears the bits under the lock, then updates only the
 * views whose inputs changed: 0x6 selects the text and checkbox writes, and 0x5 selects the
 * visibility writes. Setters may run at any time, and the pass they trigger sees their latest
 * values.
 */
package in.zalsavio.videocon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public class ListItemBulkMessagingPracticeQueueSessionBindingImpl extends ListItemBulkMessagingPracticeQueueSessionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the container is found by id, in slot 6. Slot 0 is the root card and slots 1 to 5
        // are the bound views.
        sViewsWithIds.put(R.id.container, 6);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public ListItemBulkMessagingPracticeQueueSessionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, indices 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ListItemBulkMessagingPracticeQueueSessionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields. The casts must follow the base constructor's parameter
        // order, so each slot reaches the right field.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.CheckBox) bindings[1]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        // The divider's tag is cleared too, because its visibility is bound; the container has no
        // binding and keeps its tag.
        this.mboundView0.setTag(null);
        this.practiceLabel.setTag(null);
        this.queueLabel.setTag(null);
        this.selectCheckbox.setTag(null);
        this.sessionDivider.setTag(null);
        this.sessionLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both 0x5 and 0x6, so after this every view is rewritten on the
                // next pass.
                mDirtyFlags = 0x4L;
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
        // 61 is the view-mode id and 35 is the session id. Other ids return false, and a value of
        // the wrong type fails the cast.
        if (61 == variableId) {
            setViewMode((java.lang.Integer) variable);
        }
        else if (35 == variableId) {
            setPracticeQueueSession((in.zalsavio.videocon.restclient.model.PracticeQueueSession) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewMode(@Nullable Integer ViewMode) {
        // The field is written before bit 0x1 is set, so the pass reads the new mode.
        this.mViewMode = ViewMode;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }
    @Override
    public void setPracticeQueueSession(@Nullable in.zalsavio.videocon.restclient.model.PracticeQueueSession PracticeQueueSession) {
        // Bit 0x2 marks only the session, so the visibility block is skipped unless 0x1 or 0x4 is
        // also set.
        this.mPracticeQueueSession = PracticeQueueSession;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
        synchronized(this) {
            // Snapshot and clear under the lock, so a setter call made during this pass schedules
            // another pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer viewMode = mViewMode;
        java.lang.String practiceQueueSessionPracticeName = null;
        java.lang.String practiceQueueSessionSessionOne = null;
        in.zalsavio.videocon.restclient.model.PracticeQueueSession practiceQueueSession = mPracticeQueueSession;
        java.lang.String practiceQueueSessionQueueName = null;
        int viewModeViewVISIBLEViewGONE = 0;
        boolean practiceQueueSessionSelected = false;

        // 0x5 covers the view-mode bit and the full-refresh bit. If only setViewMode(2) ran, the
        // flags are 0x1: 0x1 & 0x5 = 0x1 computes the visibility, while 0x1 & 0x6 = 0 leaves the
        // text untouched.
        if ((dirtyFlags & 0x5L) != 0) {
                // read ViewMode == 2


                viewModeViewVISIBLEViewGONE = (androidx.databinding.ViewDataBinding.safeUnbox(viewMode)) == (2) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // A null session leaves the defaults: null text and an unchecked box.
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
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.practiceLabel, practiceQueueSessionPracticeName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.queueLabel, practiceQueueSessionQueueName);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.selectCheckbox, practiceQueueSessionSelected);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sessionLabel, practiceQueueSessionSessionOne);
        }
        // The queue label, divider and session label share one visibility. The practice label and
        // checkbox are not touched here.
        if ((dirtyFlags & 0x5L) != 0) {

            this.queueLabel.setVisibility(viewModeViewVISIBLEViewGONE);
            this.sessionDivider.setVisibility(viewModeViewVISIBLEViewGONE);
            this.sessionLabel.setVisibility(viewModeViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewMode
        flag 1 (0x2L): practiceQueueSession
        flag 2 (0x4L): null
    flag mapping end*/
}
