/*
 * Feeds a list of practice queue sessions into a RecyclerView, one row per list entry showing
 * practice name, queue name, session text and location name. onCreateViewHolder inflates a row and
 * binds it through data binding, the holder keeps that binding, and onBindViewHolder fills it from
 * the entry at that position. Selected entries are drawn in green text and all others in white.
 * The list is held by reference, and setResult swaps it and redraws every row.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.databinding.ListItemTvPracticeQueueSessionDialogBinding;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.PracticeQueueSession;
import in.zalsavio.videocon.restclient.model.Queue;

import java.util.List;

public class TvPracticeQueueSessionDialogAdapter extends RecyclerView.Adapter<TvPracticeQueueSessionDialogAdapter.TvSessionDialogAdapterViewHolder> {
    private Context mContext;

    private LayoutInflater mLayoutInflater;
    /**
     * May be null; getItemCount then reports zero rows, so onBindViewHolder is never reached with
     * a null list.
     */
    private List<PracticeQueueSession> mPracticeQueueSessions;

    public TvPracticeQueueSessionDialogAdapter(Context context,final List<PracticeQueueSession>
            practiceQueueSessionList) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mPracticeQueueSessions = practiceQueueSessionList;
    }

    @Override
    public TvSessionDialogAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.list_item_tv_practice_queue_session_dialog, parent, false);
        // The holder keeps this binding, so later binds set text without further view lookups.
        ListItemTvPracticeQueueSessionDialogBinding binding = DataBindingUtil.bind(view);
        return new TvSessionDialogAdapterViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final TvSessionDialogAdapterViewHolder holder, int position) {
        final PracticeQueueSession practiceQueueSession = mPracticeQueueSessions.get(position);
        // Rows that are null, or have no practice or queue, are shown with empty labels. They
        // still count in getItemCount.
        if (practiceQueueSession == null) {
            clearRow(holder);
            return;
        }
        final Practice practice = practiceQueueSession.practice;
        final Queue queue = practiceQueueSession.queue;
        final String session = practiceQueueSession.sessionOne;
        if (practice == null || queue == null) {
            clearRow(holder);
            return;
        }

        holder.mBinding.practiceLabel.setText(practice.getName());
        holder.mBinding.queueLabel.setText(queue.getName());
        holder.mBinding.sessionLabel.setText(session);
        holder.mBinding.locationLabel.setText(queue.getLocationName());
        // Color is set on every bind because holders are recycled; without the else branch, a
        // holder reused from a selected row would stay green.
        int color;
        if (practiceQueueSession.selected) {
            color = ContextCompat.getColor(mContext, R.color.textColorGreen);
        } else {
            color = ContextCompat.getColor(mContext, android.R.color.white);
        }
        holder.mBinding.practiceLabel.setTextColor(color);
        holder.mBinding.queueLabel.setTextColor(color);
        holder.mBinding.sessionLabel.setTextColor(color);
        holder.mBinding.locationLabel.setTextColor(color);
    }

    @Override
    public int getItemCount() {
        return(mPracticeQueueSessions != null ? mPracticeQueueSessions.size() : 0);
    }

    /**
     * Blanks all four labels so a recycled holder shows no text left from an earlier row; text
     * colors are left unchanged.
     */
    private void clearRow(final TvSessionDialogAdapterViewHolder holder) {
        holder.mBinding.practiceLabel.setText("");
        holder.mBinding.queueLabel.setText("");
        holder.mBinding.sessionLabel.setText("");
        holder.mBinding.locationLabel.setText("");
    }

    /**
     * notifyDataSetChanged rebinds every visible row, with no per-item change tracking; passing
     * null empties the list.
     */
    public void setResult(final List<PracticeQueueSession> practiceQueueSessionList) {
        mPracticeQueueSessions = practiceQueueSessionList;
        notifyDataSetChanged();
    }

    /**
     * Inner non-static class, so each holder also keeps a reference to its adapter.
     */
    public class TvSessionDialogAdapterViewHolder extends RecyclerView.ViewHolder {
        ListItemTvPracticeQueueSessionDialogBinding mBinding;

        public TvSessionDialogAdapterViewHolder(ListItemTvPracticeQueueSessionDialogBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }
}
