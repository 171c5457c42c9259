/*
 * Shows one button per date, with the day number above a month-and-year label, and highlights the
 * button whose date Util.isSameDay matches with the selected date. A click stores that date as
 * selected, rebinds every button so the highlight moves, and then reports the date and its
 * position to the listener. setResult replaces both the selected date and the list;
 * setSelectedDate replaces only the date and does not redraw.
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
import in.zalsavio.videocon.databinding.ListItemEpisodesEncounterDateButtonBinding;
import in.zalsavio.videocon.restclient.viewmodel.Util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class EpisodesAndEncounterDateAdapter extends RecyclerView.Adapter<EpisodesAndEncounterDateAdapter.EpisodesAndEncounterDateViewHolder> {
    DateFormat mMonthFormat = new SimpleDateFormat("MMM");
    DateFormat mYearFormat = new SimpleDateFormat("yy");
    /**
     * Gives the day of month with no leading zero.
     */
    DateFormat mDateFormat = new SimpleDateFormat("d");

    Date mSelectedDate;
    List<Date> mDates;
    Context mContext;
    LayoutInflater mLayoutInflater;
    DateButtonsEventListener mDateButtonsEventListener;

    public EpisodesAndEncounterDateAdapter(Context context, List<Date> dates, Date selectedDate) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mSelectedDate = selectedDate;
        mDates = dates;
    }

    @Override
    public EpisodesAndEncounterDateAdapter.EpisodesAndEncounterDateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ListItemEpisodesEncounterDateButtonBinding viewBinding =
                DataBindingUtil.bind(mLayoutInflater.inflate(R.layout.list_item_episodes_encounter_date_button, parent, false));
        return new EpisodesAndEncounterDateAdapter.EpisodesAndEncounterDateViewHolder(viewBinding);
    }

    @Override
    public void onBindViewHolder(EpisodesAndEncounterDateAdapter.EpisodesAndEncounterDateViewHolder holder, int position) {
        final Date date = mDates.get(position);
        final String dateLabel = mDateFormat.format(date.getTime());
        // Short month name, an apostrophe and a space, then the two-digit year.
        final String monthYearLabel = mMonthFormat.format(date.getTime()) + "' " + mYearFormat.format(date.getTime());
        int background = R.drawable.background_calendar_button_green;
        int textColor = R.color.textColorWhite;
        // The matching button gets the yellow background and dark text; every other button is
        // green with white text.
        if (Util.isSameDay(mSelectedDate, date)) {
            background = R.drawable.background_calendar_button_yellow;
            textColor = R.color.colorPrimaryDark;
        }
        holder.mBinding.labelMonth.setText(monthYearLabel);
        holder.mBinding.labelDate.setText(dateLabel);
        holder.mBinding.labelDate.setBackgroundResource(background);
        holder.mBinding.labelDate.setTextColor(ContextCompat.getColor(mContext, textColor));
    }

    @Override
    public int getItemCount() {
        return mDates == null ? 0 : mDates.size();
    }

    public Date getItem(int position) {
        // A null list yields a new Date holding the current time instead of failing; otherwise the
        // position must be in range.
        return mDates == null ? new Date() : mDates.get(position);
    }

    public class EpisodesAndEncounterDateViewHolder extends RecyclerView.ViewHolder {
        ListItemEpisodesEncounterDateButtonBinding mBinding;

        public EpisodesAndEncounterDateViewHolder(ListItemEpisodesEncounterDateButtonBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
            mBinding.dateButtonContainer.setOnClickListener(mOnItemClickListener);
        }

        View.OnClickListener mOnItemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                // Clicks are ignored until a listener is set.
                if (mDateButtonsEventListener != null && mDates != null && position != RecyclerView.NO_POSITION) {
                    mSelectedDate = mDates.get(position);
                    // A full rebind is needed because the previously highlighted button can be
                    // anywhere in the list.
                    notifyDataSetChanged();
                    mDateButtonsEventListener.onDateSelect(mSelectedDate, position);
                }
            }
        };
    }

    public void setDateButtonsEventListener(DateButtonsEventListener dateButtonsEventListener) {
        this.mDateButtonsEventListener = dateButtonsEventListener;
    }

    /**
     * Does not notify, so the highlight changes only on the next rebind.
     */
    public void setSelectedDate(Date selectedDate) {
        mSelectedDate = selectedDate;
    }

    public void setResult(Date selectedDate, List<Date> dates) {
        mSelectedDate = selectedDate;
        mDates = dates;
        notifyDataSetChanged();
    }

    public interface DateButtonsEventListener {
        void onDateSelect(Date date, int position);
    }

    /**
     * Index of the first date Util.isSameDay matches with the selection, or -1 when none matches
     * or the list is null.
     */
    public int getSelectedPosition(){
        if (mDates != null) {
            for (int i = 0; i < mDates.size(); i++) {
                if (Util.isSameDay(mSelectedDate, mDates.get(i))) {
                    return i;
                }
            }
        }
        return -1;
    }
}
