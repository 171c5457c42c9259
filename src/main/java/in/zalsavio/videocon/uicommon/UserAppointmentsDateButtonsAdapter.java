/*
 * RecyclerView adapter for a strip of date buttons. Each button shows the day of the month, the
 * short weekday and a month-year label. The button on the same day as the selected date is drawn
 * with the yellow background and dark text; all others are green with white text. The adapter
 * keeps its own Calendar for the selection. That Calendar changes through setSelectedDate or
 * setResult from outside, or when a button is tapped. A tap copies the tapped date, reports a
 * separate copy and its position to the listener, and rebinds every row so the highlight moves.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class UserAppointmentsDateButtonsAdapter extends RecyclerView.Adapter<UserAppointmentsDateButtonsAdapter.DateButtonsViewHolder> {

    Context mContext;
    LayoutInflater mLayoutInflater;
    List<Calendar> mDates;
    Calendar mSelectedDate;
    DateFormat mYearFormat;
    DateFormat mMonthFormat;
    DateFormat mDateFormat;
    DateFormat mDayFormatter;
    DateButtonsEventListener mDateButtonsEventListener;
    /**
     * Stays -1 until a bound row matches the selected date. It is set during binding and goes
     * back to -1 when the selected date or the list is set.
     */
    int mSelectedPosition = -1;

    public UserAppointmentsDateButtonsAdapter(Calendar selectedDate,
                                              Context context,
                                              List<Calendar> dates) {
        // The formats use the default locale. For example, the 5th of March, a Tuesday, in a year
        // ending in 24 binds in English as "5", "Tue" and "Mar' 24".
        mMonthFormat = new SimpleDateFormat("MMM");
        mYearFormat = new SimpleDateFormat("yy");
        mDateFormat = new SimpleDateFormat("d");
        mDayFormatter = new SimpleDateFormat("EEE");
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        // The selection is copied rather than stored by reference, because the click handler
        // changes mSelectedDate in place and must not alter the caller's Calendar.
        mSelectedDate = Calendar.getInstance();
        mSelectedDate.setTime(selectedDate.getTime());
        mDates  = dates;
    }

    @Override
    public DateButtonsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.list_item_date_button, parent, false);
        return new DateButtonsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DateButtonsViewHolder holder, int position) {

        Calendar calendar = mDates.get(position);

        String dateString = mDateFormat.format(calendar.getTime());
        String day = mDayFormatter.format(calendar.getTime());
        // The apostrophe and space are joined as plain text, not as a format pattern, so they
        // appear literally between month and year.
        String monthAndYearString = mMonthFormat.format(calendar.getTime()) + "' " + mYearFormat.format(calendar.getTime());

        holder.mLabelMonth.setText(monthAndYearString);
        holder.mLabelDate.setText(dateString);
        holder.mLabelDay.setText(day);

        int background = R.drawable.background_calendar_button_green;
        int textColor = R.color.textColorWhite;
        if (in.zalsavio.videocon.restclient.viewmodel.Util.isSameDay(mSelectedDate, calendar)) {
            background = R.drawable.background_calendar_button_yellow;
            textColor = R.color.colorPrimaryDark;
            // Only rows that are actually bound update this field. If the matching date is never
            // bound, for example because it is off screen, the position stays -1.
            mSelectedPosition = position;
        }

        holder.mLabelDate.setBackgroundResource(background);
        holder.mLabelDate.setTextColor(ContextCompat.getColor(mContext, textColor));
    }

    @Override
    public int getItemCount() {
        return mDates == null ? 0 : mDates.size();
    }

    public Calendar getItem(int position) {
        // With no list this returns a Calendar for the current time instead of a list entry. With
        // a list, an out-of-range position throws.
        return mDates == null ? Calendar.getInstance() : mDates.get(position);
    }

    public void setDateButtonsEventListener(DateButtonsEventListener dateButtonsEventListener) {
        mDateButtonsEventListener = dateButtonsEventListener;
    }

    public void setSelectedDate(Calendar selectedDate) {
        if (mSelectedDate == null) {
            mSelectedDate = Calendar.getInstance();
        }
        // Only the instant is copied into the existing Calendar. The position is reset so the next
        // bind can find the new match.
        mSelectedDate.setTime(selectedDate.getTime());
        mSelectedPosition = -1;
        notifyDataSetChanged();
    }

    public void setResult(Calendar selectedDate, List<Calendar> dates) {
        if (mSelectedDate == null) {
            mSelectedDate = Calendar.getInstance();
        }

        mSelectedDate.setTime(selectedDate.getTime());
        // The list is stored by reference, like the one passed to the constructor.
        mDates = dates;
        mSelectedPosition = -1;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public class DateButtonsViewHolder extends RecyclerView.ViewHolder {

        TextView mLabelMonth;
        TextView mLabelDate;
        TextView mLabelDay;
        Calendar mCalendar = Calendar.getInstance();

        public DateButtonsViewHolder(View itemView) {
            super(itemView);
            mLabelMonth = itemView.findViewById(R.id.label_month);
            mLabelDate = itemView.findViewById(R.id.label_date);
            mLabelDay = itemView.findViewById(R.id.label_day);
            itemView.setOnClickListener(mOnItemClickListener);
        }

        View.OnClickListener mOnItemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = getAdapterPosition();
                // Taps are ignored until a listener, a selected date and a list are all present.
                if (mDateButtonsEventListener == null || mSelectedDate == null || mDates == null) {
                    return;
                }
                // NO_POSITION means the holder is no longer tied to a row, for example during a
                // pending data change, so there is no date to select.
                if (position == RecyclerView.NO_POSITION) return;

                Calendar selectedCalendar = mDates.get(position);
                mSelectedDate.setTime(selectedCalendar.getTime());
                Calendar calendar = Calendar.getInstance();
                // The listener gets its own copy, so changes it makes do not move the adapter's
                // selection.
                calendar.setTime(mSelectedDate.getTime());
                mDateButtonsEventListener.onDateSelect(calendar, position);
                // Rebinding all rows restyles both the old and the new selected button, and
                // records the new selected position.
                notifyDataSetChanged();
            }
        };
    }

    public interface DateButtonsEventListener{
        void onDateSelect(Calendar selectedDate, int position);
    }
}
