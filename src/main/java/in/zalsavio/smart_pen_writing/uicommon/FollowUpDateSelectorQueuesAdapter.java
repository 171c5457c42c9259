/*
 * Shows practice queue sessions as selectable rows with the queue name and the first session text,
 * keeping a single selection through a selected flag stored on each session object. A tap clears
 * the first flagged session, flags the tapped one, refreshes the affected rows and passes the
 * session to the listener. Binding then gives a flagged row the primary colour with white text,
 * and any other row white with black text. setResult swaps the whole list and redraws, so any
 * flags already set on the new objects are shown as they are.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.databinding.ListItemFollowUpDateQueuesBinding;
import in.zalsavio.videocon.restclient.model.PracticeQueueSession;

import java.util.List;

public class FollowUpDateSelectorQueuesAdapter extends RecyclerView.Adapter<FollowUpDateSelectorQueuesAdapter.ViewHolder> {

    Context mContext;
    LayoutInflater mLayoutInflater;
    /**
     * The adapter writes the selected flag directly on these session objects, so the caller sees
     * selection changes in its own list.
     */
    List<PracticeQueueSession> mQueueSessionList;

    EventListener mEventListener;

    public FollowUpDateSelectorQueuesAdapter(Context context, List<PracticeQueueSession> sessionList) {
        mContext = context;
        mQueueSessionList = sessionList;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public FollowUpDateSelectorQueuesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ListItemFollowUpDateQueuesBinding binding = ListItemFollowUpDateQueuesBinding.inflate(mLayoutInflater, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull FollowUpDateSelectorQueuesAdapter.ViewHolder holder, int position) {
        // A null entry shows an empty, unselected row.
        PracticeQueueSession queueSession = mQueueSessionList.get(position);
        if (queueSession == null) {
            holder.mBinding.queueLabel.setText(null);
            holder.mBinding.sessionLabel.setText(null);
            holder.mBinding.queueSessionLayout.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
            return;
        }

        holder.mBinding.queueLabel.setText(queueSession.getQueueName());
        holder.mBinding.sessionLabel.setText(queueSession.getSessionOne());

        // Both branches set text and background colours, because a recycled holder keeps the
        // colours of the row it showed before.
        if (queueSession.selected) {
            holder.mBinding.queueLabel.setTextColor(mContext.getResources().getColor(android.R.color.white));
            holder.mBinding.sessionLabel.setTextColor(mContext.getResources().getColor(android.R.color.white));
            holder.mBinding.queueSessionLayout.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.mBinding.queueLabel.setTextColor(mContext.getResources().getColor(android.R.color.black));
            holder.mBinding.sessionLabel.setTextColor(mContext.getResources().getColor(android.R.color.black));
            holder.mBinding.queueSessionLayout.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (mQueueSessionList != null) ? mQueueSessionList.size() : 0;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setResult(List<PracticeQueueSession> sessionList) {
        this.mQueueSessionList = sessionList;
        notifyDataSetChanged();
    }

    PracticeQueueSession getPracticeQueueSession(int position) {
        // A null list or a position at or past the end gives null.
        if (mQueueSessionList != null && position < mQueueSessionList.size()) {
            return mQueueSessionList.get(position);
        }
        return null;
    }

    public void setEventListener(EventListener eventListener) {
        this.mEventListener = eventListener;
    }

    // Clear the selected item
    @SuppressLint("NotifyDataSetChanged")
    void clearSelectedItem() {
        // Stops at the first flagged session and refreshes only its row, so it relies on at most
        // one session being flagged at a time; i counts null entries too, so it stays equal to the
        // adapter position.
        int i = 0;
        for (PracticeQueueSession session : mQueueSessionList) {
            if (session != null && session.selected) {
                session.selected = false;
                notifyItemChanged(i);
                return;
            }
            i++;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ListItemFollowUpDateQueuesBinding mBinding;

        public ViewHolder(ListItemFollowUpDateQueuesBinding binding) {
            super(binding.getRoot());

            mBinding = binding;
            // The whole row root is the click target.
            mBinding.getRoot().setOnClickListener(this::onItemClicked);
        }

        void onItemClicked(View v) {
            final int position = getAbsoluteAdapterPosition();
            if (position == RecyclerView.NO_POSITION)
                return;

            // Without a listener a tap changes nothing, not even the highlight.
            if (mEventListener == null)
                return;

            // Clear the selected item and mark the current selected item.
            clearSelectedItem();
            // The flag is set after clearing, so tapping the row that is already selected clears
            // it, sets it again and notifies the listener again.
            PracticeQueueSession session = getPracticeQueueSession(position);
            if (session != null)
                session.selected = true;
            // Refreshes the tapped row even if clearSelectedItem already refreshed it, as happens
            // when the same row is tapped again.
            notifyItemChanged(position);

            // A null entry at the tapped position is passed on to the listener as null.
            mEventListener.onItemSelected(session);
        }
    }

    interface EventListener {
        void onItemSelected(PracticeQueueSession queueSession);
    }
}
