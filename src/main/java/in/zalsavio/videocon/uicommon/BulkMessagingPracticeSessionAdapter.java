/*
 * RecyclerView adapter that lists practice queue sessions as data-bound rows with a checkbox.
 * Tapping a row or its checkbox flips that session's selected flag in place, calls the optional
 * listener's onSelectAll and redraws every row. Rows and checkboxes are enabled and clickable only
 * when modification is allowed. setResult swaps in a new list, view mode and permission, then
 * redraws. mSelectedCount is zeroed on each reset and raised once for every selected session as
 * rows are bound.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.databinding.ListItemBulkMessagingPracticeQueueSessionBinding;
import in.zalsavio.videocon.restclient.model.PracticeQueueSession;

import java.util.List;

public class BulkMessagingPracticeSessionAdapter extends RecyclerView.Adapter<BulkMessagingPracticeSessionAdapter.BulkMessagingPracticeSessionViewHolder> {
    /**
     * Held by reference; toggles change the sessions in this list directly, so the caller's
     * objects carry the selection.
     */
    List<PracticeQueueSession> mPracticeQueueSessions;
    Context mContext;
    LayoutInflater mLayoutInflater;
    /**
     * Passed to every row's binding so the layout can vary its display.
     */
    int mViewMode;
    BulkMessagingPracticeSessionAdapterEventListener mEventListener;
    boolean mModifyAllowed;

    /**
     * Zeroed in setResult and on each toggle, then raised in onBindViewHolder for each selected
     * session that is bound.
     */
    int mSelectedCount = 0;

    public BulkMessagingPracticeSessionAdapter(List<PracticeQueueSession> practiceQueueSessions, int viewMode, Context context, boolean modifyAllowed) {
        mPracticeQueueSessions = practiceQueueSessions;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mViewMode = viewMode;
        mModifyAllowed = modifyAllowed;
    }

    @Override
    public BulkMessagingPracticeSessionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.list_item_bulk_messaging_practice_queue_session, parent, false);
        ListItemBulkMessagingPracticeQueueSessionBinding binding = DataBindingUtil.bind(view);
        return new BulkMessagingPracticeSessionViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(BulkMessagingPracticeSessionViewHolder holder, int position) {
        PracticeQueueSession queueSession = mPracticeQueueSessions.get(position);
        // Null entries are skipped, and the row is left without new binding data.
        if (queueSession == null) {
            return;
        }

        if (queueSession.selected) {
            mSelectedCount++;
        }
        // Enabled and clickable are both set, so when modifying is not allowed, taps on the row
        // and its checkbox do nothing.
        holder.mBinding.selectCheckbox.setEnabled(mModifyAllowed);
        holder.mBinding.container.setEnabled(mModifyAllowed);
        holder.mBinding.selectCheckbox.setClickable(mModifyAllowed);
        holder.mBinding.container.setClickable(mModifyAllowed);

        holder.mBinding.setPracticeQueueSession(queueSession);
        holder.mBinding.setViewMode(mViewMode);
        // Applies the bound values now rather than on the next frame, so the row is up to date
        // before it is drawn.
        holder.mBinding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list, not an error.
        return mPracticeQueueSessions != null ? mPracticeQueueSessions.size() : 0;
    }

    void setResult(List<PracticeQueueSession> practiceQueueSessions, int viewMode, boolean modifyAllowed) {
        mPracticeQueueSessions = practiceQueueSessions;
        mViewMode = viewMode;
        // The count is zeroed because the full redraw below rebinds rows and raises it again.
        mSelectedCount = 0;
        mModifyAllowed = modifyAllowed;
        notifyDataSetChanged();
    }

    public class BulkMessagingPracticeSessionViewHolder extends RecyclerView.ViewHolder {
        ListItemBulkMessagingPracticeQueueSessionBinding mBinding;

        public BulkMessagingPracticeSessionViewHolder(ListItemBulkMessagingPracticeQueueSessionBinding binding) {
            super(binding.getRoot());
            mBinding = binding;

            // The checkbox and the whole row share one listener, so a tap on either one toggles
            // the same session.
            mBinding.selectCheckbox.setOnClickListener(mOnClickListener);
            mBinding.container.setOnClickListener(mOnClickListener);
        }

        View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // NO_POSITION means the holder no longer maps to an item, for example during
                // removal, so the tap is ignored.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                if (mPracticeQueueSessions == null) {
                    return;
                }

                PracticeQueueSession practiceQueueSession = mPracticeQueueSessions.get(position);
                if (practiceQueueSession == null) {
                    return;
                }
                practiceQueueSession.selected = !practiceQueueSession.selected;
                // Reset because the redraw below raises the count again as rows are rebound.
                mSelectedCount = 0;
                if (mEventListener != null) {
                    mEventListener.onSelectAll();
                }
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Called after every toggle of a session's selected state.
     */
    interface BulkMessagingPracticeSessionAdapterEventListener {
        void onSelectAll();
    }
}
