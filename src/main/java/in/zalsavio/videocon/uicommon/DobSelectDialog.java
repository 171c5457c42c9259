/*
 * Dialog for picking a birth date from four grids: 31 day cells, 12 month cells, decade starts
 * from 1900 up to the current decade, and the years inside the chosen decade. The caller sets the
 * listener, any preselected day, month index, year and type before the view is created, and
 * onCreateView builds the lists and adapters from those values. Each adapter keeps its own
 * selected position and repaints on click; picking a decade swaps the shared year list behind the
 * year grid. OK turns the positions into a day-month-year string for the listener, and both
 * buttons dismiss, which restores orientation and notifies the listener.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.collection.SimpleArrayMap;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import in.zalsavio.videocon.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DobSelectDialog extends DialogFragment {

    /**
     * Start of the earliest decade offered; decades run from here in steps of 10.
     */
    private static final int FIRST_DECADE = 1900;
    private DateGridAdapter mDateAdapter;
    private MonthGridAdapter mMonthAdapter;
    private YearDecadeGridAdapter mYearDecadeGridAdapter;
    private DobDialogListener mDialogListener;
    private int mSelectedDate;
    private int mSelectedMonth;
    private int mSelectedYear;
    /**
     * When positive, this value is passed back with the date; zero or negative selects the
     * one-argument listener callback.
     */
    private int mType;
    /**
     * Start of the decade whose years the year grid shows, e.g. 1980 for 1987; it stays 0 until a
     * year is preselected or a decade is clicked.
     */
    private int mSelectedDecadeYear;
    private YearGridAdapter mYearAdapter;
    private List<Integer> mYearDecadeList = new ArrayList<>();
    /**
     * The year grid reads mYearList. It is replaced by one of the per-decade lists in
     * mYearListMap, which is keyed by decade start.
     */
    private List<Integer> mYearList = new ArrayList<>();
    private SimpleArrayMap<Integer, List<Integer>> mYearListMap = new SimpleArrayMap<>();
    public static final String TAG_NAME = DobSelectDialog.class.getSimpleName();
    private List<String> mMonthList = new ArrayList<>();
    /**
     * Kept as a field because the decade click handler and highlightSelectedValue attach the year
     * adapter to it. It has no adapter until one of them runs.
     */
    GridView mYearGridView;

    public void setDialogListener(DobDialogListener dialogListener) {
        mDialogListener = dialogListener;
    }

    public void setSelectedDate(int selectedDate) {
        mSelectedDate = selectedDate;
    }

    public void setSelectedMonth(int selectedMonth) {
        mSelectedMonth = selectedMonth;
    }

    public void setSelectedYear(int selectedYear) {
        mSelectedYear = selectedYear;
    }

    public void setType(int type) {
        mType = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Orientation stays locked while the dialog is shown; onDismiss unlocks it.
        Util.lockOrientation(getActivity());

        View view = inflater.inflate(R.layout.dob_select_dialog, container, false);
        GridView dateGridView = (GridView) view.findViewById(R.id.date_grid_view);
        GridView monthGridView = (GridView) view.findViewById(R.id.month_grid_view);
        mYearGridView = (GridView) view.findViewById(R.id.year_grid_view);
        GridView yearDecadeGridView = (GridView) view.findViewById(R.id.year_decade_grid_view);
        Button okButton = (Button) view.findViewById(R.id.ok_button);
        Button cancelButton = (Button) view.findViewById(R.id.cancel_button);

        // The month, year and decade lists must exist before any adapter reads them.
        generateMonthList();
        generateYearList();
        generateYearDecadeList();

        // Created before the highlight step, which sets its selected position. The year grid only
        // receives this adapter there or on a decade click.
        mYearAdapter = new YearGridAdapter(getActivity());

        // The year is preselected only when both the day and the year are positive. A preselected
        // month still gets its highlight through MonthGridAdapter.
        if(mSelectedDate > 0 && mSelectedYear > 0)
            highlightSelectedValue();

        mDateAdapter = new DateGridAdapter(getActivity());
        mMonthAdapter = new MonthGridAdapter(getActivity());
        // The decade adapter looks up mSelectedDecadeYear in its constructor, so it must be built
        // after highlightSelectedValue has set that field.
        mYearDecadeGridAdapter = new YearDecadeGridAdapter(getActivity());

        dateGridView.setAdapter(mDateAdapter);
        monthGridView.setAdapter(mMonthAdapter);
        yearDecadeGridView.setAdapter(mYearDecadeGridAdapter);

        okButton.setOnClickListener(onOkClick);
        cancelButton.setOnClickListener(onCancelClick);

        return view;
    }



    /**
     * Splits the preselected year into a decade start and an offset. For example, 1987 gives
     * offset 7 and decade 1980, so the year grid shows 1980 to 1989 with cell 7 selected. If a
     * year has no generated decade, the map returns null, which YearGridAdapter shows as an empty
     * grid.
     */
    private void highlightSelectedValue() {
        int yearInDecade = mSelectedYear % 10;
        mSelectedDecadeYear = mSelectedYear - yearInDecade;
        mYearList = mYearListMap.get(mSelectedDecadeYear);
        mYearAdapter.setYearPosition(yearInDecade);
        mYearGridView.setAdapter(mYearAdapter);
    }

    private void generateMonthList() {
        mMonthList.add("Jan");
        mMonthList.add("Feb");
        mMonthList.add("Mar");
        mMonthList.add("Apr");
        mMonthList.add("May");
        mMonthList.add("June");
        mMonthList.add("July");
        mMonthList.add("Aug");
        mMonthList.add("Sep");
        mMonthList.add("Oct");
        mMonthList.add("Nov");
        mMonthList.add("Dec");
    }

    /**
     * Fills mYearList with 1 to 9 before any decade is known. Both paths that attach the year grid
     * replace it with a decade's list first.
     */
    private void generateYearList() {
        for(int i=1; i<10; i++)
            mYearList.add(i);
    }

    /**
     * Builds decade starts from 1900 through the current decade and maps each one to its years.
     * Only the current decade is cut short: if the current year ends in 4, lastDecade is that year
     * minus 4 and the limit is 4 + 1 = 5, so that decade lists five years while every earlier one
     * lists ten.
     */
    private void generateYearDecadeList() {
        int currentYear = Calendar.getInstance(Locale.getDefault()).get(Calendar.YEAR);
        int lastDecade = currentYear - currentYear%10;
        int lastDecadeYearLimit = currentYear - lastDecade + 1;

        for(int i=FIRST_DECADE; i<= lastDecade; i+=10) {
            mYearDecadeList.add(i);
            mYearListMap.put(i, buildYearsList(i, i == lastDecade ? lastDecadeYearLimit : 10));
        }

    }

    /**
     * Returns yearUpperLimit consecutive years starting at decadeYear; a limit of 0 or less gives
     * an empty list.
     */
    private List<Integer> buildYearsList(int decadeYear, int yearUpperLimit) {
        List<Integer> yearList = new ArrayList<>();
        for(int i=0; i<yearUpperLimit; i++)
            yearList.add(decadeYear + i);
        return yearList;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if(window != null) {
            // Window features must be requested before the dialog gets its content, which happens
            // after onCreateDialog returns, so the title is removed here.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        return dialog;
    }

    View.OnClickListener onOkClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // yearValue starts as the full year from the decade's list, e.g. 1987. If a decade is
            // also chosen, it becomes the offset 7 and is added back to decade 1980 below, giving
            // the same year. With a decade but no year, the result is the decade start; with
            // neither, the year part is 0.
            int yearValue = 0;
            if (mYearAdapter.getYearPosition() >= 0)
                yearValue = mYearList.get(mYearAdapter.getYearPosition());
            int decadeValue = 0;
            if (mYearDecadeGridAdapter.getYearPosition() >= 0) {
                decadeValue = mYearDecadeList.get(mYearDecadeGridAdapter.getYearPosition());
                if (yearValue > 0) {
                    yearValue -= decadeValue;
                }
            }

            // The day is unpadded and the month is zero-padded to two digits, so day cell 4, month
            // cell 2 and year 1987 give 5-03-1987. A day or month that was never clicked
            // contributes its initial position.
            String dob = String.valueOf(mDateAdapter.getDatePosition() + 1) + "-" + String.format("%02d", mMonthAdapter.getMonthPosition() + 1) + "-" + String.valueOf(decadeValue + yearValue);
            if (mDialogListener != null) {
                // A type of zero or less uses the one-argument callback; a positive type is passed
                // along with the date.
                if (mType <= 0)
                    mDialogListener.onOkClick(dob);
                else
                    mDialogListener.onOkClick(dob, mType);
            }
            // Dismissing also runs onDismiss, so the listener receives onDismiss after onOkClick.
            dismiss();
        }
    };

    View.OnClickListener onCancelClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for OK, Cancel and any other dismissal, so the orientation locked in onCreateView
        // is released on each of them.
        super.onDismiss(dialog);
        Util.unlockOrientation(getActivity());
        if (mDialogListener != null)
            mDialogListener.onDismiss();
    }

    /**
     * Host callbacks: on OK, one of the two onOkClick overloads is called depending on the type,
     * and onDismiss follows every dismissal.
     */
    public interface DobDialogListener {
        void onOkClick(String date);
        void onOkClick(String date, int type);

        void onDismiss();
    }

    /**
     * Shows the decade starts and tracks the clicked one by index. Clicking a decade points the
     * year grid at that decade's years.
     */
    private class YearDecadeGridAdapter extends BaseAdapter {

        /**
         * Index into mYearDecadeList; -1 while no decade is selected.
         */
        int mYearDecadePosition = -1;
        Context mContext;
        LayoutInflater mInflater;

        YearDecadeGridAdapter(Context context) {
            mContext = context;
            mInflater = LayoutInflater.from(context);
            // Finds the preselected decade. The int == Integer comparison unboxes and compares by
            // value, and while mSelectedDecadeYear is still 0 nothing matches.
            for(int i=0; i<mYearDecadeList.size(); i++)
                if(mSelectedDecadeYear == mYearDecadeList.get(i))
                    mYearDecadePosition = i;
        }

        @Override
        public int getCount() {
            return mYearDecadeList.size();
        }

        @Override
        public Object getItem(int position) {
            return mYearDecadeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The click listener is attached only when a cell is first inflated. Recycled cells
            // keep it and read their current position from the tag set below.
            if(convertView == null) {
                convertView = mInflater.inflate(R.layout.potency_grid_view_item, parent, false);
                convertView.setOnClickListener(onItemClick);
            }
            // The selected cell gets the filled border and white text. Every other cell is reset
            // explicitly, because a recycled cell may still carry an old highlight.
            if(mYearDecadePosition == position) {
                convertView.setBackgroundResource(R.drawable.button_border);
                ((TextView)convertView).setTextColor(ContextCompat.getColor(getContext(), R.color.textColorWhite));
            } else {
                convertView.setBackgroundResource(R.drawable.button_border_white);
                ((TextView)convertView).setTextColor(ContextCompat.getColor(getContext(), R.color.textColorFullBlack));
            }
            ((TextView) convertView).setText(String.valueOf(mYearDecadeList.get(position)));
            // The item layout's root must be a TextView for the casts above. The tag is refreshed
            // on every bind so onItemClick reads the right position.
            convertView.setTag(position);
            return convertView;
        }

        View.OnClickListener onItemClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mYearDecadePosition = (int) v.getTag();
                mSelectedDecadeYear = mYearDecadeList.get(mYearDecadePosition);
                // The decade's years replace the shared year list, and setting the adapter again
                // makes the year grid reload from it. The old year index is cleared because it
                // referred to the previous decade.
                mYearList = mYearListMap.get(mSelectedDecadeYear);
                mYearGridView.setAdapter(mYearAdapter);
                mYearAdapter.setYearPosition(-1);
                // Repaints the decade grid so only the new decade is highlighted.
                notifyDataSetChanged();
            }
        };

        int getYearPosition() {
            return mYearDecadePosition;
        }
    }

    /**
     * Shows the years in the current mYearList. The selection is an index into that list, not a
     * year value.
     */
    private class YearGridAdapter extends BaseAdapter {
        int mYearPosition = -1;
        Context mContext;
        LayoutInflater mInflater;

        YearGridAdapter(Context context) {
            mContext = context;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // mYearList is null when the map had no entry for a decade; the grid is then empty.
            return mYearList == null ? 0 : mYearList.size();
        }

        @Override
        public Object getItem(int position) {
            return mYearList == null ? null : mYearList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null) {
                convertView = mInflater.inflate(R.layout.potency_grid_view_item, parent, false);
                convertView.setOnClickListener(onItemClick);
            }
            if(mYearPosition == position) {
                convertView.setBackgroundResource(R.drawable.button_border);
                ((TextView)convertView).setTextColor(ContextCompat.getColor(getContext(), R.color.textColorWhite));
            } else {
                convertView.setBackgroundResource(R.drawable.button_border_white);
                ((TextView)convertView).setTextColor(ContextCompat.getColor(getContext(), R.color.textColorFullBlack));
            }
            ((TextView) convertView).setText(String.valueOf(mYearList.get(position)));
            convertView.setTag(position);
            return convertView;
        }

        View.OnClickListener onItemClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mYearPosition = (int) v.getTag();
                notifyDataSetChanged();
            }
        };

        int getYearPosition() {
            return mYearPosition;
        }

        void setYearPosition(int yearPosition) {
            this.mYearPosition = yearPosition;
        }
    }

    /**
     * Fixed twelve-cell month grid labelled from mMonthList; getItem returns the 1-based month
     * number.
     */
    private class MonthGridAdapter extends BaseAdapter {

        int MONTH_LENGTH = 12;
        Context mContext;
        LayoutInflater mInflater;
        int mMonthPosition;

        MonthGridAdapter(Context context) {
            mContext = context;
            mInflater = LayoutInflater.from(context);
            // mSelectedMonth is taken as a zero-based index, so 0 highlights Jan and a value
            // outside 0 to 11 highlights no cell.
            mMonthPosition = mSelectedMonth;
        }

        @Override
        public int getCount() {
            return MONTH_LENGTH;
        }

        @Override
        public Object getItem(int position) {
            return position + 1;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null) {
                convertView = mInflater.inflate(R.layout.potency_grid_view_item, parent, false);
                convertView.setOnClickListener(onItemClick);
            }
            if(mMonthPosition == position) {
                convertView.setBackgroundResource(R.drawable.button_border);
                ((TextView)convertView).setTextColor(ContextCompat.getColor(getContext(), R.color.textColorWhite));
            } else {
                convertView.setBackgroundResource(R.drawable.button_border_white);
                ((TextView)convertView).setTextColor(ContextCompat.getColor(getContext(), R.color.textColorFullBlack));
            }
            ((TextView) convertView).setText(mMonthList.get(position));
            convertView.setTag(position);
            return convertView;
        }

        View.OnClickListener onItemClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMonthPosition = (int) v.getTag();
                notifyDataSetChanged();
            }
        };

        int getMonthPosition() {
            return mMonthPosition;
        }
    }

    /**
     * Fixed 31-cell day grid used for every month, with its own cell layout and drawables;
     * positions are zero-based days.
     */
    private class DateGridAdapter extends BaseAdapter {

        int DATE_LENGTH = 31;
        Context mContext;
        LayoutInflater mInflater;
        int mDatePosition;

        DateGridAdapter(Context context) {
            mContext = context;
            mInflater = LayoutInflater.from(context);
            // A positive preselected day becomes its zero-based index, e.g. 15 becomes 14.
            // Otherwise the position keeps its default 0, so day 1 is highlighted and returned if
            // never clicked.
            if (mSelectedDate > 0) {
                if (mSelectedDate >= 1)
                    mDatePosition = mSelectedDate - 1;
                else
                    mDatePosition = mSelectedDate;
            }
        }

        @Override
        public int getCount() {
            return DATE_LENGTH;
        }

        @Override
        public Object getItem(int position) {
            return position + 1;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null) {
                convertView = mInflater.inflate(R.layout.grid_view_item_prescription_duration, parent, false);
                convertView.setOnClickListener(onItemClick);
            }
            if(mDatePosition == position) {
                convertView.setBackgroundResource(R.drawable.background_pressed_prescritpion_duration);
                ((TextView)convertView).setTextColor(ContextCompat.getColor(getContext(), R.color.textColorWhite));
            } else {
                convertView.setBackgroundResource(R.drawable.background_prescription_duration);
                ((TextView)convertView).setTextColor(ContextCompat.getColor(getContext(), R.color.textColorFullBlack));
            }
            ((TextView) convertView).setText(""+(position+1));
            convertView.setTag(position);
            return convertView;
        }

        View.OnClickListener onItemClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDatePosition = (int) v.getTag();
                notifyDataSetChanged();
            }
        };

        int getDatePosition() {
            return mDatePosition;
        }
    }

}
