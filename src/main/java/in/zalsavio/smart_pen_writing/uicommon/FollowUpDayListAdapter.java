/*
 * Shows a list of follow-up day choices, each labelled with its name, and highlights every entry
 * whose day count equals the selected count. Selection is stored as that count, not as a position,
 * so a new list passed to setResult keeps its highlight as long as the same count is supplied. A
 * tap on a label stores the tapped entry's count, redraws all rows and then tells the listener.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.databinding.ListItemFollowUpDaySelectorBinding;
import in.zalsavio.videocon.restclient.uistatemodel.FollowUpDay;

import java.util.List;

public class FollowUpDayListAdapter extends RecyclerView.Adapter<FollowUpDayListAdapter.FollowUpDayListViewHolder> {

    Context mContext;

    List<FollowUpDay> mFollowUpDays;

    LayoutInflater mLayoutInflater;
    /**
     * The selected day count, compared with each entry's noOfDays at bind time; a count that
     * matches no entry highlights nothing.
     */
    int mSelectedNoOfDays;
    /**
     * When this is null, taps still move the highlight but no one is told.
     */
    FollowUpDayListAdapterListener mAdapterListener;

    public FollowUpDayListAdapter(Context context, List<FollowUpDay> followUpDays, int days) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mFollowUpDays = followUpDays;
        mSelectedNoOfDays = days;
    }


    @NonNull
    @Override
    public FollowUpDayListAdapter.FollowUpDayListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, because RecyclerView attaches the row itself.
        ListItemFollowUpDaySelectorBinding binding = DataBindingUtil.bind(mLayoutInflater.inflate(R.layout.list_item_follow_up_day_selector, parent, false));
        return new FollowUpDayListViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull FollowUpDayListAdapter.FollowUpDayListViewHolder holder, int position) {

        FollowUpDay followUpDay = mFollowUpDays.get(position);
        // A null entry is drawn unselected with empty text, so a recycled row shows no leftover
        // label or highlight.
        if (followUpDay == null) {
            holder.mBinding.dayLabel.setText(null);
            holder.mBinding.dayLabel.setBackgroundResource(R.drawable.background_prescription_duration);
            holder.mBinding.dayLabel.setTextColor(ContextCompat.getColor(mContext, R.color.textColorFullBlack));
            return;
        }

        holder.mBinding.dayLabel.setText(followUpDay.name);

        // E.g. with mSelectedNoOfDays 7, an entry with noOfDays 7 is drawn pressed with white
        // text, and one with 14 is drawn plain with black text.
        boolean isSelected = followUpDay.noOfDays == mSelectedNoOfDays;
        if(isSelected) {
            holder.mBinding.dayLabel.setBackgroundResource(R.drawable.background_pressed_prescritpion_duration);
            holder.mBinding.dayLabel.setTextColor(ContextCompat.getColor(mContext, R.color.textColorWhite));
        } else {
            holder.mBinding.dayLabel.setBackgroundResource(R.drawable.background_prescription_duration);
            holder.mBinding.dayLabel.setTextColor(ContextCompat.getColor(mContext, R.color.textColorFullBlack));
        }
    }

    @Override
    public int getItemCount() {
        return (mFollowUpDays != null) ? mFollowUpDays.size() : 0;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setResult(List<FollowUpDay> followUpDays, int selectedDays) {
        mFollowUpDays = followUpDays;
        mSelectedNoOfDays = selectedDays;
        // A full redraw is needed because a new selected count can move the highlight to any row.
        notifyDataSetChanged();
    }

    public class FollowUpDayListViewHolder extends RecyclerView.ViewHolder {

        ListItemFollowUpDaySelectorBinding mBinding;

        View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onClick(View view) {
                // The position is looked up at tap time; NO_POSITION, while the row is being
                // removed or laid out, ends the tap.
                final int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION)
                    return;

                if (mFollowUpDays == null)
                    return;

                FollowUpDay followUpDay = mFollowUpDays.get(position);
                // Null entries cannot be selected.
                if (followUpDay == null)
                    return;

                mSelectedNoOfDays = followUpDay.noOfDays;
                // All rows are redrawn because the previously highlighted row is known only by its
                // count, not by its position.
                notifyDataSetChanged();

                // Informing the result
                if (mAdapterListener != null) {
                    // The listener is called after the redraw has been requested, with the tapped
                    // entry.
                    mAdapterListener.onItemClick(followUpDay);
                }
            }
        };

        public FollowUpDayListViewHolder(ListItemFollowUpDaySelectorBinding binding) {
            super(binding.getRoot());

            mBinding = binding;
            // Only the day label reacts to taps.
            mBinding.dayLabel.setOnClickListener(mOnClickListener);
        }
    }

    public interface FollowUpDayListAdapterListener {
        void onItemClick(FollowUpDay followUpDay);
    }
}
