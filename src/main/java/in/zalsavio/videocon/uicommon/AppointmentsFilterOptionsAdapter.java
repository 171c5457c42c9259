/*
 * Shows a list of queue slot statuses as checkable rows and keeps each status's selected flag in
 * step with its row. Binding sets the label text and the checked state from the model. A user
 * toggle writes the new state back into the same QueueSlotStatus object, then reports the checked
 * value and the row position to the registered EventListener. The holder's mIsBinding flag keeps
 * these two paths apart, so checks made while binding are not reported.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.databinding.ListItemFilterAppointmentsBinding;
import in.zalsavio.videocon.restclient.model.QueueSlotStatus;

import java.util.List;

public class AppointmentsFilterOptionsAdapter extends RecyclerView.Adapter<AppointmentsFilterOptionsAdapter.ViewHolder> {

    Context mContext;
    LayoutInflater mLayoutInflater;
    /**
     * Held by reference, not copied, so the selected flags written by the row listener change the
     * caller's own objects.
     */
    List<QueueSlotStatus> mSlotStatusList;
    EventListener mEventListener;

    public AppointmentsFilterOptionsAdapter(Context context, List<QueueSlotStatus> slotStatusList) {
        mContext = context;
        mSlotStatusList = slotStatusList;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ListItemFilterAppointmentsBinding binding = ListItemFilterAppointmentsBinding.inflate(mLayoutInflater, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        QueueSlotStatus queueSlotStatus = mSlotStatusList.get(position);
        // A null entry is skipped, so neither the label nor the checked state is set for that row.
        if (queueSlotStatus == null) return;
        holder.mBinding.optionLabel.setText(queueSlotStatus.title);
        // Changing the checked state here fires the listener set in the holder, which ignores it
        // while mIsBinding is set.
        holder.mIsBinding = true;
        holder.mBinding.optionLabel.setChecked(queueSlotStatus.selected);
        holder.mIsBinding = false;

    }

    @Override
    public int getItemCount() {
        return mSlotStatusList != null ? mSlotStatusList.size() : 0;
    }

    public void setEventListener(EventListener eventListener) {
        mEventListener = eventListener;
    }

    /**
     * Swaps in a new list and rebinds every row; passing null shows an empty list because
     * getItemCount then returns 0.
     */
    public void setResult(List<QueueSlotStatus> queueSlotStatusList) {
        mSlotStatusList = queueSlotStatusList;
        notifyDataSetChanged();
    }

    public QueueSlotStatus getQueueSlotStatus(int position) {
        // Returns null for a null list or a position at or past the end, so the row listener can
        // check the result before writing to it.
        return mSlotStatusList != null && position < mSlotStatusList.size() ? mSlotStatusList.get(position) : null;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ListItemFilterAppointmentsBinding mBinding;
        boolean mIsBinding;

        public ViewHolder(ListItemFilterAppointmentsBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
            binding.optionLabel.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (mEventListener == null || mIsBinding)
                    return;
                // NO_POSITION comes back when the holder has no current adapter position, for
                // example after its item was removed; the toggle is then dropped without touching
                // the model or the listener.
                int position = getAbsoluteAdapterPosition();
                if (position == RecyclerView.NO_POSITION)
                    return;
                QueueSlotStatus queueSlotStatus = getQueueSlotStatus(position);
                if (queueSlotStatus != null)
                    queueSlotStatus.selected = isChecked;
                mEventListener.onSelectQueueStatus(isChecked, position);
            });
        }
    }

    public interface EventListener {
        void onSelectQueueStatus(boolean checked, int position);
    }
}
