/*
 * Shows MAX_DATE_COUNT consecutive days as date buttons, starting at the day the adapter was
 * built. Each row shows the day number and the weekday, plus a month label on the 1st or on a
 * Monday. The row matching mSelectedDate gets a white background with dark text; every other row
 * is green. A tap copies that row's date into mSelectedDate, reports a copy and the position to
 * the listener, and rebinds every row. setSelectedDate does the same from outside without calling
 * the listener.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateButtonsAdapter extends RecyclerView.Adapter<DateButtonsAdapter.DateButtonsViewHolder> {

    /**
     * These patterns use the default locale: short month name, day number without padding, and
     * short weekday name.
     */
    DateFormat mMonthFormat = new SimpleDateFormat("MMM");
    DateFormat mDateFormat = new SimpleDateFormat("d");
    DateFormat mDayFormatter = new SimpleDateFormat("EEE");
    /**
     * Position 0 is this moment's day, time of day included. Every row offsets from it, and it
     * doesn't move while the adapter lives.
     */
    Calendar mCurrentDate = Calendar.getInstance();
    Calendar mSelectedDate = Calendar.getInstance();
    LayoutInflater mLayoutInflater;
    Context mContext;
    RecyclerView mDateRecyclerView;
    /**
     * Stays -1 until the selected day's row is bound. After that it holds the position of the last
     * bound row that matched the selected date, and goes back to -1 when the selected date is set.
     */
    int mSelectedPosition = -1;
    DateButtonsEventListener mDateButtonsEventListener;
    static final int MAX_DATE_COUNT = 30;

    public interface DateButtonsEventListener {
        void onDateSelect(Calendar calendar, int position);

        void onSetSelectedDate(int position);
    }

    public DateButtonsAdapter(Calendar selectedDate, Context context, RecyclerView recyclerView) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mCurrentDate = Calendar.getInstance();
        // Copies the time instead of keeping the caller's Calendar, so later changes to that
        // object don't shift the selection.
        mSelectedDate.setTime(selectedDate.getTime());
        mDateRecyclerView = recyclerView;
    }

    @NonNull
    @Override
    public DateButtonsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = mLayoutInflater.inflate(R.layout.list_item_date_button, viewGroup, false);
        return new DateButtonsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull DateButtonsViewHolder dateButtonsViewHolder, int i) {
        // The holder's calendar is reset from mCurrentDate on each bind, because holders are
        // recycled. For example, created on 30 January, position 3 gives 2 February.
        dateButtonsViewHolder.mCalendar.setTime(mCurrentDate.getTime());
        dateButtonsViewHolder.mCalendar.add(Calendar.DATE, i);

        String strDate = mDateFormat.format(dateButtonsViewHolder.mCalendar.getTime());
        String strDay = mDayFormatter.format(dateButtonsViewHolder.mCalendar.getTime());
        // The month label appears on the 1st or on a Monday. For example, "Feb" shows on 1
        // February and on each Monday, and every other row is blank.
        if (dateButtonsViewHolder.mCalendar.get(Calendar.DAY_OF_MONTH) == 1 || dateButtonsViewHolder.mCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
            String strMonth = mMonthFormat.format(dateButtonsViewHolder.mCalendar.getTime());
            dateButtonsViewHolder.mLabelMonth.setText(strMonth);
        } else {
            dateButtonsViewHolder.mLabelMonth.setText("");
        }
        dateButtonsViewHolder.mLabelDate.setText(strDate);
        dateButtonsViewHolder.mLabelDay.setText(strDay);

        // The position is recorded during binding, so getSelectedPosition only reflects rows bound
        // so far. It keeps the last match if several rows were bound.
        if (in.zalsavio.videocon.restclient.viewmodel.Util.isSameDay(mSelectedDate, dateButtonsViewHolder.mCalendar)) {
            int bgDrawable = R.drawable.background_calendar_button_white;
            int color = R.color.colorPrimaryDark;
            dateButtonsViewHolder.mLabelDate.setBackgroundResource(bgDrawable);
            dateButtonsViewHolder.mLabelDate.setTextColor(ContextCompat.getColor(mContext, color));
            this.mSelectedPosition = i;
        } else {
            int bgDrawable = R.drawable.background_calendar_button_green;
            int color = R.color.textColorWhite;
            dateButtonsViewHolder.mLabelDate.setBackgroundResource(bgDrawable);
            dateButtonsViewHolder.mLabelDate.setTextColor(ContextCompat.getColor(mContext, color));
        }

    }

    /**
     * Returns a new Calendar for now on each call, unrelated to any position or to the selection.
     */
    public Calendar getItem() {
        return Calendar.getInstance();
    }

    @Override
    public int getItemCount() {
        return MAX_DATE_COUNT;
    }

    public class DateButtonsViewHolder extends RecyclerView.ViewHolder {

        TextView mLabelDate, mLabelDay, mLabelMonth;
        /**
         * Refreshed by every bind. The click handler reads it to learn which day this holder
         * currently shows.
         */
        Calendar mCalendar = Calendar.getInstance();

        public DateButtonsViewHolder(@NonNull View view) {
            super(view);
            mLabelMonth = view.findViewById(R.id.label_month);
            mLabelDate = view.findViewById(R.id.label_date);
            mLabelDay = view.findViewById(R.id.label_day);

            view.setOnClickListener(mOnItemClickListener);
        }

        View.OnClickListener mOnItemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = getAdapterPosition();
                // NO_POSITION means the holder is being removed or its position isn't settled yet,
                // so the tap is ignored.
                if (mDateButtonsEventListener == null || mSelectedDate == null || mCalendar == null || position == RecyclerView.NO_POSITION) {
                    return;
                }
                mSelectedDate.setTime(mCalendar.getTime());
                // The listener gets its own copy, so changing it cannot move the adapter's
                // selection.
                Calendar calendar= Calendar.getInstance();
                calendar.setTime(mSelectedDate.getTime());
                mDateButtonsEventListener.onDateSelect(calendar, position);
                // A full rebind moves the highlight. Unlike setSelectedDate, this doesn't reset
                // mSelectedPosition to -1 first.
                notifyDataSetChanged();
            }
        };
    }

    public void setDateButtonsEventListener(DateButtonsEventListener dateButtonsEventListener) {
        this.mDateButtonsEventListener = dateButtonsEventListener;
    }

    public void setSelectedDate(Calendar calendar) {
        this.mSelectedDate.setTime(calendar.getTime());
        mSelectedPosition = -1;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }
}
