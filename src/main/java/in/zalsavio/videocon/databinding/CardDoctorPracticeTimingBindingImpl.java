package in.zalsavio.videocon.databinding;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
@SuppressWarnings("unchecked")
public class CardDoctorPracticeTimingBindingImpl extends CardDoctorPracticeTimingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.divider, 1);
        sViewsWithIds.put(R.id.practices_time_one_button, 2);
        sViewsWithIds.put(R.id.practices_time_three_button, 3);
        sViewsWithIds.put(R.id.practices_time_two_button, 4);
        sViewsWithIds.put(R.id.session_one_divider, 5);
        sViewsWithIds.put(R.id.session_one_missed_call_window_button, 6);
        sViewsWithIds.put(R.id.session_one_missed_calling_window_card, 7);
        sViewsWithIds.put(R.id.session_one_online_booking_window_button, 8);
        sViewsWithIds.put(R.id.session_one_online_booking_window_card, 9);
        sViewsWithIds.put(R.id.session_one_time_card, 10);
        sViewsWithIds.put(R.id.session_three_missed_call_window_button, 11);
        sViewsWithIds.put(R.id.session_three_missed_calling_window_card, 12);
        sViewsWithIds.put(R.id.session_three_online_booking_window_button, 13);
        sViewsWithIds.put(R.id.session_three_online_booking_window_card, 14);
        sViewsWithIds.put(R.id.session_three_time_card, 15);
        sViewsWithIds.put(R.id.session_two_divider, 16);
        sViewsWithIds.put(R.id.session_two_missed_call_window_button, 17);
        sViewsWithIds.put(R.id.session_two_missed_calling_window_card, 18);
        sViewsWithIds.put(R.id.session_two_online_booking_window_button, 19);
        sViewsWithIds.put(R.id.session_two_online_booking_window_card, 20);
        sViewsWithIds.put(R.id.session_two_time_card, 21);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public CardDoctorPracticeTimingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private CardDoctorPracticeTimingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.view.View) bindings[5]
            , (android.widget.Button) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (android.widget.Button) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (androidx.cardview.widget.CardView) bindings[10]
            , (android.widget.Button) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[12]
            , (android.widget.Button) bindings[13]
            , (androidx.cardview.widget.CardView) bindings[14]
            , (androidx.cardview.widget.CardView) bindings[15]
            , (android.view.View) bindings[16]
            , (android.widget.Button) bindings[17]
            , (androidx.cardview.widget.CardView) bindings[18]
            , (android.widget.Button) bindings[19]
            , (androidx.cardview.widget.CardView) bindings[20]
            , (androidx.cardview.widget.CardView) bindings[21]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
