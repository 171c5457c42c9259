/*
 * Fills one grid row of a practice's timing: a day label and up to three time ranges. The owner
 * calls clearFields to hide and empty all four labels, then updateView to show the day and each
 * valid slot; hideViews and showViews toggle the whole row.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.QueueTiming;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DoctorProfilePracticeTiming
{
    private Context        mContext;
    private GridLayout mContainerLayout;
    private TextView mDayLabel;
    private TextView mTimeOneLabel;
    private TextView mTimeTwoLabel;
    private TextView mTimeThreeLabel;
    /**
     * 12-hour clock with an AM/PM marker, e.g. 14:05 is shown as "02:05 PM" in an English locale.
     */
    private Format mTimeFormat = new SimpleDateFormat("hh:mm a");

    public DoctorProfilePracticeTiming(View itemView, Context context)
    {
        mContext = context;
        // The item view itself has to be the GridLayout, or this cast throws.
        mContainerLayout = (GridLayout) itemView;
        mDayLabel        = (TextView)itemView.findViewById(R.id.practice_day_label);
        mTimeOneLabel    = (TextView)itemView.findViewById(R.id.practice_time_one_label);
        mTimeTwoLabel    = (TextView)itemView.findViewById(R.id.practice_time_two_label);
        mTimeThreeLabel  = (TextView)itemView.findViewById(R.id.practice_time_three_label);
    }

    public void hideViews()
    {
        mContainerLayout.setVisibility(View.GONE);
    }

    public void showViews()
    {
        mContainerLayout.setVisibility(View.VISIBLE);
    }

    public void updateView(QueueTiming queueTiming)
    {
        TextView [] timeLabel = {mTimeOneLabel, mTimeTwoLabel, mTimeThreeLabel};

        // An unavailable timing leaves the labels untouched, so callers clear them first to avoid
        // stale text.
        if(queueTiming.isAvailable())
        {
            // Slot i goes to the i-th label, so at most three slots are read.
            for(int i = 0; i < timeLabel.length; i++)
            {
                String timeRange;
                Date startTime = queueTiming.getStartTime(i);
                Date endTime   = queueTiming.getEndTime(i);

                // Skip slots without a valid start time.
                if((startTime == null) || (startTime.getTime() == QueueTiming.INVALID_DATE.getTime()))
                    continue;

                // The day is shown only once a valid slot is found, so a day without one keeps its
                // label hidden after clearFields.
                mDayLabel.setVisibility(View.VISIBLE);
                mDayLabel.setText(Util.getDay(mContext, queueTiming.getDayId()));

                // E.g. a slot from 09:00 to 13:00 gives "09:00 AM - 01:00 PM".
                timeRange = mTimeFormat.format(startTime) + " - " + mTimeFormat.format(endTime);

                timeLabel[i].setVisibility(View.VISIBLE);
                timeLabel[i].setText(timeRange);
            }
        }
    }

    public void clearFields()
    {
        TextView[] views = new TextView[4];

        views[0] = mDayLabel;
        views[1] = mTimeOneLabel;
        views[2] = mTimeTwoLabel;
        views[3] = mTimeThreeLabel;

        for (TextView label : views)
        {
            label.setVisibility(View.GONE);
            label.setText("");
        }
    }
}
