/*
 * Shows a date picker made of four grids (decade, year within the decade, month and day) and
 * reports the chosen date as a dd-MM-yyyy string. init reads whether future and past dates are
 * allowed from the widget properties. drawWidget then inflates the layout, builds the month and
 * decade lists, creates the adapters and preselects the date from the display text through
 * setValue and setDate. The outer class holds the shared lists and the selected decade, and each
 * adapter keeps its own selected index and calls back into the outer class. Changing the decade
 * resets the year, and changing the decade, year or month re-checks that the chosen day still
 * exists. OK validates the selection and reports it; Cancel dismisses.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.collection.SimpleArrayMap;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.databinding.LayoutDateWidgetBinding;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateWidget extends BaseWidget {
    public static final String TAG_NAME = "DateWidget";
    /**
     * Earliest decade offered in the decade grid; the list runs from here up to the start of the
     * current decade.
     */
    private static final int FIRST_DECADE = 1900;
    LayoutDateWidgetBinding mBinding;
    /**
     * Widget property keys; any value other than "true" (case ignored) turns the permission off,
     * and a missing key defaults to "true".
     */
    static final String PROP_ALLOW_FUTURE_DATE = "allowFutureDate";
    static final String PROP_ALLOW_PAST_DATE = "allowPastDate";
    private boolean mFutureDateAllowed = true;
    private boolean mPastDateAllowed = true;
    /**
     * Decade start years in ascending order, e.g. 1900, 1910 and so on; an index here equals a
     * position in the decade grid.
     */
    private final List<Integer> mYearDecadeList = new ArrayList<>();
    /**
     * The ten years of the selected decade, swapped in from mYearListMap whenever the decade
     * changes; it is null if the decade is not in the map.
     */
    private List<Integer> mYearList = new ArrayList<>();
    /**
     * Localised month names in January-to-December order, so an index equals the 0-based
     * Calendar.MONTH value.
     */
    private final List<String> mMonthList =  new ArrayList<>();
    /**
     * Maps each decade start year to its ten years; it is filled together with mYearDecadeList.
     */
    private final SimpleArrayMap<Integer,List<Integer>> mYearListMap = new SimpleArrayMap<>();
    private DateGridAdapter mDateAdapter;
    private YearGridAdapter mYearAdapter;
    private MonthGridAdapter mMonthAdapter;
    private YearDecadeGridAdapter mYearDecadeGridAdapter;
    /**
     * Start year of the decade shown in the year grid, e.g. 2020 for any year from 2020 to 2029.
     */
    private int mSelectedDecadeYear;

    public DateWidget(final Context context) {
        super(context);
    }

    public DateWidget(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public DateWidget(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(final FragmentActivity fragmentActivity) {
        super.init(fragmentActivity);
        initialiseDatagrams();
        // Without a valid widget the properties are not read and nothing is drawn.
        if (!isValid()) {
            return;
        }
        String futureDate = in.zalsavio.videocon.restclient.viewmodel.Util.getKeyValue(mWidget.getProperties(),
                PROP_ALLOW_FUTURE_DATE, "true");
        String pastDate = in.zalsavio.videocon.restclient.viewmodel.Util.getKeyValue(mWidget.getProperties(),
                PROP_ALLOW_PAST_DATE, "true");
        // e.g. "TRUE" enables the option, while "false" or "no" disables it.
        mFutureDateAllowed = "true".equalsIgnoreCase(futureDate);
        mPastDateAllowed = "true".equalsIgnoreCase(pastDate);
        drawWidget();
    }

    @Override
    public int getWidgetWidth() {
        // Reflects the measure(0, 0) pass done at the end of drawWidget.
        return getMeasuredWidth();
    }

    @Override
    public int getWidgetHeight() {
        return getMeasuredHeight();
    }

    void drawWidget() {
        // Inflated without a parent; addView attaches it to this widget once the grids are set up.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_date_widget, null);
        mBinding = DataBindingUtil.bind(view);
        // The month and decade lists must be filled before the adapters are created, because the
        // adapters read these lists for their cell counts and labels.
        generateMonthList();
        generateYearDecadeList();
        mYearAdapter = new YearGridAdapter(mFragmentActivity);
        mDateAdapter = new DateGridAdapter(mFragmentActivity);
        mMonthAdapter = new MonthGridAdapter(mFragmentActivity);
        mYearDecadeGridAdapter = new YearDecadeGridAdapter(mFragmentActivity);
        // The year grid gets its adapter later, in updateYearsList, once a decade is chosen.
        mBinding.dateGridView.setAdapter(mDateAdapter);
        mBinding.monthGridView.setAdapter(mMonthAdapter);
        mBinding.yearDecadeGridView.setAdapter(mYearDecadeGridAdapter);
        mBinding.okButton.setOnClickListener(onOkClick);
        mBinding.cancelButton.setOnClickListener(onCancelClick);
        mBinding.rootLayout.requestLayout();
        mBinding.rootLayout.setOnKeyListener(mOnKeyListener);
        // Preselects the date before the view is added; through setDate this also gives the year
        // grid its adapter.
        setValue();
        addView(view);
        // measure(0, 0) passes unspecified specs, so the widget takes the natural size of its
        // content, which getWidgetWidth and getWidgetHeight report.
        measure(0,0);
    }

    @Override
    public void setValue() {
        // Expected as dd-MM-yyyy, possibly with spaces, e.g. "05 - 03 - 2021" becomes "05-03-2021"
        // once spaces are stripped.
        String val = this.getDisplayText();
        Date parsedDate;
        if (TextUtils.isEmpty(val)) {
            // An empty value preselects today.
            parsedDate = new Date();
        } else {
            try {
                val = val.replace(" ", "");
                SimpleDateFormat dateFormat =
                        new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                parsedDate = dateFormat.parse(val);
            } catch (ParseException e) {
                e.printStackTrace();
                // An unparsable value leaves parsedDate null, so setDate leaves the grids as they
                // are.
                parsedDate = null;
            }
        }
        setDate(parsedDate);
    }

    /**
     * Checks that a decade, year and day are chosen, then applies the future and past permissions,
     * and only then reports the date; each failure shows a snackbar, marks the matching label and
     * returns without reporting.
     */
    View.OnClickListener onOkClick = (l) -> {
        if (mCallback == null) {
            return;
        }
        int yearPosition = mYearAdapter.getYearPosition();
        int yearDecadePosition = mYearDecadeGridAdapter.getYearPosition();
        // Each of these adapters reports -1 until its grid has a selection.
        if (yearPosition < 0 || yearDecadePosition < 0) {
            String message = getResources()
                    .getString(R.string.date_widget_year_validation_error_message);
            Util.showErrorSnackBar(getContext(), mBinding.yearGridView, message);
            mBinding.yearLabel.setError(message);

            return;
        }
        mBinding.yearLabel.setError(null);

        // -1 here means no day is chosen, either never picked or cleared after a month or year
        // change.
        int datePosition = mDateAdapter.getDatePosition();
        if (datePosition < 0) {
            String message = getResources()
                    .getString(R.string.date_widget_day_validation_error_message);
            Util.showErrorSnackBar(getContext(), mBinding.dateGridView, message);
            mBinding.dayLabel.setError(message);
            return;
        }
        mBinding.dayLabel.setError(null);
        int date = datePosition + 1;
        int month = mMonthAdapter.getMonthPosition();
        int actualMonth = month + 1;
        // The year is the decade start plus the last digit of the chosen year, e.g. decade 2020
        // and year 2021 give 2020 + 1 = 2021.
        int year = mYearDecadeList.get(yearDecadePosition) + mYearList.get(yearPosition) % 10;
        // month stays 0-based as Calendar expects; actualMonth is the 1-based value written into
        // the output string.
        Calendar selectedDateCal = makeCalendar(year, month, date);
        // Both calendars zero the same time fields at nearly the same moment, so choosing today
        // compares equal and passes both checks below.
        Calendar currCal = makeCalendar();
        if (!mFutureDateAllowed && selectedDateCal.after(currCal)) {
            String message = getResources()
                    .getString(R.string.date_widget_future_validation_error_message);
            Util.showErrorSnackBar(getContext(), mBinding.dateGridView, message);
            mBinding.dayLabel.setError(message);
            return;
        }
        if (!mPastDateAllowed && selectedDateCal.before(currCal)) {
            String message = getResources()
                    .getString(R.string.date_widget_past_validation_error_message);
            Util.showErrorSnackBar(getContext(), mBinding.dateGridView, message);
            mBinding.dayLabel.setError(message);
            return;
        }
        // e.g. day 5, month 3 and year 2021 give "05-03-2021", the same pattern setValue parses.
        String selectedDate =
                String.format(Locale.getDefault(), "%02d-%02d-%d", date, actualMonth, year);
        updateSelectedValue(1, selectedDate, selectedDate, true);
    };

    View.OnClickListener onCancelClick = (l) -> {
        if (mCallback == null) {
            return;
        }
        mCallback.onDismiss(mPdfFieldHolder);
    };

    /**
     * Tab, Enter and Escape are consumed, so they do nothing inside the widget; every other key is
     * returned unhandled.
     */
    View.OnKeyListener mOnKeyListener = (v, keyCode, event) -> {
        Log.i(TAG, "DateWidget mOnKeyListener");
        switch (keyCode) {
            case KeyEvent.KEYCODE_TAB:
                Log.i(TAG, "DateWidget keyCode : KEYCODE_TAB");
                return true;
            case KeyEvent.KEYCODE_ENTER:
                Log.i(TAG, "DateWidget keyCode : KEYCODE_ENTER");
                return true;
            case KeyEvent.KEYCODE_BACK:
                // Back is logged but left for the system to handle
                Log.i(TAG, "DateWidget keyCode : KEYCODE_ESCAPE");
                return false;
            case KeyEvent.KEYCODE_ESCAPE:
                Log.i(TAG, "DateWidget keyCode : KEYCODE_ESCAPE");
                return true;
            default:
                return false;
        }

    };

    /**
     * Moves every grid to the given date and ignores null. e.g. 5 March 2021 gives decade 2020,
     * year position 1, month position 2 and day 5 in a 31-day month.
     */
    void setDate(Date value) {
        if (null == value) return;
        Calendar c = Calendar.getInstance();
        c.setTime(value);

        int day = c.get(Calendar.DAY_OF_MONTH);
        int month = c.get(Calendar.MONTH);
        int year = c.get(Calendar.YEAR);

        // Number of days in the given month, used to disable day cells past the end of the month.
        int totalDays = c.getActualMaximum(Calendar.DATE);
        int year1 = year % 10;
        // e.g. 2021 - 1 = 2020.
        mSelectedDecadeYear = year - year1;
        mYearList = mYearListMap.get(mSelectedDecadeYear);

        // Order matters here: setYearDecade ends in updateYearsList, which resets the year to
        // position 0, so the real year position must be set after it.
        mYearDecadeGridAdapter.setYearDecade(mSelectedDecadeYear);
        mYearAdapter.setYearPosition(year1);
        mMonthAdapter.setMonthPosition(month);
        mDateAdapter.setDatePosition(day, totalDays);
    }


    @Override
    public boolean hasButtonBar() {
        return true;
    }

    @Override
    public boolean invalidateWidget() {
        return false;
    }

    @Override
    public boolean isScrollable() {
        return false;
    }

    // MARK: Date Gridview adapter

    private void generateMonthList() {
        // Cleared first so that a repeated call does not duplicate the months.
        mMonthList.clear();
        int[] monthIds = new int[]{
                R.string.month_jan, R.string.month_feb, R.string.month_mar, R.string.month_apr,
                R.string.month_may, R.string.month_jun, R.string.month_jul, R.string.month_aug,
                R.string.month_sep, R.string.month_oct, R.string.month_nov, R.string.month_dec,
        };
        for (int id: monthIds) {
            mMonthList.add(mContext.getString(id));
        }
    }

    private void generateYearDecadeList() {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        int year = calendar.get(Calendar.YEAR);
        // Start of the current decade, e.g. 2024 gives 2020, so the decades 1900 to 2020 are
        // listed (13 entries).
        int to = year - year % 10;
        for (int start = FIRST_DECADE; start <= to; start+=10) {
            mYearDecadeList.add(start);
            mYearListMap.put(start, buildYearsList(start));
        }
    }

    /**
     * Returns ten consecutive years beginning at start, e.g. 1990 gives 1990 to 1999.
     */
    List<Integer> buildYearsList(int start) {
        List<Integer> listOfyears = new ArrayList<>();
        for (int x= 0; x< 10; x++) {
            listOfyears.add(start + x);
        }
        return listOfyears;
    }

    void updateYearsList() {
        // Setting the adapter again makes the grid reload for the new year list; the first year of
        // the decade is then selected and the day is re-checked against the new month length.
        mYearList = mYearListMap.get(mSelectedDecadeYear);
        mBinding.yearGridView.setAdapter(mYearAdapter);
        mYearAdapter.setYearPosition(0);
        onMonthYearSelectionChanged();
    }

    /**
     * Re-checks the chosen day after the month or year changes and clears a day that no longer
     * exists. e.g. day 31 with February 2021 (28 days) becomes -1, so OK then asks for a day.
     */
    private void onMonthYearSelectionChanged() {
        int yearPosition = mYearAdapter.getYearPosition();
        int yearDecadePosition = mYearDecadeGridAdapter.getYearPosition();
        if (yearPosition < 0 || yearDecadePosition < 0) {
            return;
        }
        int selectedMonth = mMonthAdapter.getMonthPosition();
        int selectedYear = mYearDecadeList.get(yearDecadePosition) + mYearList.get(yearPosition) % 10;
        Calendar currentDate = makeCalendar(selectedYear, selectedMonth, 1);
        int days = currentDate.getActualMaximum(Calendar.DATE);
        // Reads the adapter's 0-based position directly; a position of -1 (no day) gives 0 here
        // and is kept as -1.
        int date = mDateAdapter.mDatePosition + 1;
        if (date > days || date <= 0) {
            date = -1;
        }
        mDateAdapter.setDatePosition(date, days);
    }

    /**
     * Builds a calendar for the given date with the time-of-day fields zeroed, so before and after
     * comparisons see only the date; month is 0-based and day is 1-based.
     */
    private Calendar makeCalendar(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.set(Calendar.DATE, day);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * Today with the same time fields zeroed, used as the comparison point for the future and past
     * checks.
     */
    private Calendar makeCalendar() {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * Month grid: twelve cells labelled from mMonthList, with the selected index highlighted.
     */
    private class MonthGridAdapter extends BaseAdapter {
        Context mContext;
        LayoutInflater mInflater;
        int MONTH_LENGTH = 12;
        private int mMonthPosition;

        MonthGridAdapter(Context context) {
            this.mContext = context;
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return MONTH_LENGTH;
        }

        @Override
        public Object getItem(int position) {
            // 1-based month number.
            return position + 1;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The click listener is attached only when a cell is inflated; the tag is refreshed on
            // every bind, so a reused cell reports its current position.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.potency_grid_view_item, parent, false);
                convertView.setOnClickListener(onItemClick);
            }
            if (this.mMonthPosition == position) {
                convertView.setBackgroundResource(R.drawable.button_border);
                ((TextView) convertView).setTextColor(ContextCompat.getColor(getContext(),
                        R.color.date_widget_selected_text_color));
            } else {
                convertView.setBackgroundResource(R.drawable.button_border_white);
                ((TextView) convertView).setTextColor(ContextCompat.getColor(getContext(),
                        android.R.color.black));
            }
            ((TextView) convertView).setText(mMonthList.get(position));
            convertView.setTag(position);
            return convertView;
        }

        /**
         * A month click updates the selection, re-checks the day against the new month length and
         * redraws the highlight.
         */
        View.OnClickListener onItemClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMonthPosition = (Integer) v.getTag();
                onMonthYearSelectionChanged();
                notifyDataSetChanged();

            }
        };

        int getMonthPosition() {
            return mMonthPosition;
        }

        void setMonthPosition(int selectedMonth) {
            mMonthPosition = selectedMonth;
            notifyDataSetChanged();
        }
    }

    /**
     * Day grid: always 31 cells, with the days past the current month's length disabled.
     */
    private class DateGridAdapter extends BaseAdapter {
        Context mContext;
        LayoutInflater mInflater;
        int DATE_LENGTH = 31;
        private int mDatePosition;
        private int mDaysInMonth;

        DateGridAdapter(Context context) {
            this.mContext = context;
            this.mInflater = LayoutInflater.from(context);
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
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.grid_view_item_prescription_duration,
                        parent, false);
                convertView.setOnClickListener(onItemClick);
            }
            int date = position + 1;
            // Recycled cells are re-enabled here, because a cell disabled for a short month can be
            // reused for a valid day.
            if (date <= mDaysInMonth) {
                if (this.mDatePosition == position) {
                    convertView.setBackgroundResource(
                            R.drawable.background_pressed_prescritpion_duration);
                    ((TextView) convertView).setTextColor(ContextCompat.getColor(getContext(),
                            R.color.date_widget_selected_text_color));
                } else {
                    convertView.setBackgroundResource(R.drawable.background_prescription_duration);
                    ((TextView) convertView).setTextColor(ContextCompat.getColor(getContext(),
                            android.R.color.black));
                }
                convertView.setEnabled(true);
            } else {
                convertView.setEnabled(false);
                convertView.setBackgroundResource(
                        R.drawable.background_prescription_duration_disabled);
            }
            ((TextView) convertView).setText(String.format(Locale.getDefault(), "%d", date));
            convertView.setTag(position);
            return convertView;
        }

        /**
         * A day click only changes the selection; disabled cells receive no clicks.
         */
        View.OnClickListener onItemClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDatePosition = (Integer) v.getTag();
                notifyDataSetChanged();
            }
        };

        int getDatePosition() {
            return mDatePosition;
        }

        /**
         * Takes a 1-based day and stores it as a 0-based position; non-positive values such as -1
         * are stored unchanged and mean that no day is chosen.
         */
        void setDatePosition(int date, int totalDays) {
            mDatePosition = (date > 0) ? date - 1 : date;
            mDaysInMonth = totalDays;
            notifyDataSetChanged();
        }
    }

    // :MARK end: Date Gridview adapter

    // MARK: YearDecade GridAdapter

    private class YearDecadeGridAdapter extends BaseAdapter {
        LayoutInflater mInflater;
        Context mContext;
        /**
         * -1 means no decade is chosen, which makes OK show the year error.
         */
        int mYearDecadePosition = -1;

        YearDecadeGridAdapter(Context context) {
            this.mContext = context;
            this.mInflater = LayoutInflater.from(context);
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
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.potency_grid_view_item, parent, false);
                convertView.setOnClickListener(onItemClick);
            }
            if (this.mYearDecadePosition == position) {
                convertView.setBackgroundResource(R.drawable.button_border);
                ((TextView) convertView).setTextColor(ContextCompat.getColor(getContext(),
                        R.color.date_widget_selected_text_color));
            } else {
                convertView.setBackgroundResource(R.drawable.button_border_white);
                ((TextView) convertView).setTextColor(ContextCompat.getColor(getContext(),
                        android.R.color.black));
            }
            ((TextView) convertView).setText(String.valueOf(mYearDecadeList.get(position)));
            convertView.setTag(position);
            return convertView;
        }

        View.OnClickListener onItemClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing a decade reloads the year grid and selects the first year of that
                // decade.
                mYearDecadePosition = (Integer) v.getTag();
                if (mYearDecadePosition < 0) {
                    mYearDecadePosition = 0;
                }
                mSelectedDecadeYear = mYearDecadeList.get(mYearDecadePosition);
                notifyDataSetChanged();
                updateYearsList();

            }
        };


        int getYearPosition() {
            return this.mYearDecadePosition;
        }

        /**
         * Finds the decade whose start year equals year by linear search; if none matches, the
         * previous position stays, but the selected decade and the year list still switch to year.
         */
        void setYearDecade(int year) {
            for (int i=0; i < mYearDecadeList.size(); i++) {
                if (year == mYearDecadeList.get(i)) {
                    this.mYearDecadePosition = i;
                    break;
                }
            }
            mSelectedDecadeYear = year;
            notifyDataSetChanged();
            updateYearsList();

        }
    }

    // :MARK end: YearDecade GridAdapter

    // MARK: YearGridViewAdapter

    private class YearGridAdapter extends BaseAdapter {
        LayoutInflater mInflater;
        /**
         * -1 until a year is chosen; after that it is an index from 0 to 9 into mYearList.
         */
        int mYearPosition = -1;
        Context mContext;

        YearGridAdapter(Context context) {
            this.mContext = context;
            this.mInflater = LayoutInflater.from(context);
        }


        @Override
        public int getCount() {
            // No cells while no decade's year list is set.
            return mYearList != null ? mYearList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return (mYearList != null) ? mYearList.get(position) : null ;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.potency_grid_view_item, parent, false);
                convertView.setOnClickListener(onItemClick);
            }
            if (this.mYearPosition == position) {
                convertView.setBackgroundResource(R.drawable.button_border);
                ((TextView) convertView).setTextColor(ContextCompat.getColor(getContext(),
                        R.color.date_widget_selected_text_color));
            } else {
                convertView.setBackgroundResource(R.drawable.button_border_white);
                ((TextView) convertView).setTextColor(ContextCompat.getColor(getContext(),
                        android.R.color.black));
            }
            ((TextView) convertView).setText(String.valueOf(mYearList.get(position)));
            convertView.setTag(position);
            return convertView;
        }

        /**
         * A year click updates the selection and re-checks the day, e.g. for February in a leap
         * year.
         */
        View.OnClickListener onItemClick = (v) -> {
            mYearPosition = (Integer) v.getTag();
            onMonthYearSelectionChanged();
            notifyDataSetChanged();
        };

        int getYearPosition() {
            return mYearPosition;
        }

        void setYearPosition(int yearPosition) {
            mYearPosition = yearPosition;
            notifyDataSetChanged();
        }
    }

    // :MARK end: YearGridViewAdapter
}
