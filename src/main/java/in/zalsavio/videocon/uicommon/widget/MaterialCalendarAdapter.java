/*
 * An adapter holding a single item: a MaterialCalendarView configured with the selected date, the
 * optional minimum and maximum dates and the selection listener. Every position reports the same
 * selected date and one row.
 */
package in.zalsavio.videocon.uicommon.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import in.zalsavio.videocon.R;

import java.util.Calendar;

public class MaterialCalendarAdapter extends BaseAdapter {

    Context mContext;
    Calendar mSelectedDate;
    Calendar mMinimumDate;
    Calendar mMaximumDate;
    LayoutInflater mLayoutInflater;
    OnDateSelectedListener mOnDateSelectedListener;

    public MaterialCalendarAdapter(Context context, Calendar selectedDate, Calendar minimumDate, Calendar maximumDate, OnDateSelectedListener onDateSelectedListener) {
        mContext = context;
        mSelectedDate = selectedDate;
        mMinimumDate = minimumDate;
        mLayoutInflater = LayoutInflater.from(context);
        mOnDateSelectedListener = onDateSelectedListener;
        mMaximumDate = maximumDate;
    }

    @Override
    public Object getItem(int i) {
        // Returns the selected date whatever the position, since there is only one row.
        return mSelectedDate;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getCount() {
        // Always one row, which holds the whole calendar.
        return 1;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // The calendar is configured only when a view is newly inflated. A recycled view is
        // returned as it is and keeps its earlier state.
        if (view == null) {
            view = mLayoutInflater.inflate(R.layout.list_item_material_calendar, viewGroup, false);
            MaterialCalendarView widget = (MaterialCalendarView) view.findViewById(R.id.calendar);
            widget.setSelectedDate(mSelectedDate);
            if (mMinimumDate != null) {
                // Each bound is committed on its own, and a null bound is left unset.
                widget.state().edit().setMinimumDate(mMinimumDate).commit();
            }
            if (mMaximumDate != null) {
                widget.state().edit().setMaximumDate(mMaximumDate).commit();
            }
            widget.setOnDateChangedListener(mOnDateSelectedListener);
        }

        return view;
    }
}
