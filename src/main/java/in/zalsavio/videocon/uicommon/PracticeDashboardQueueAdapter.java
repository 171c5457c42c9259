/*
 * Feeds an AdapterView with nine fixed statistics of a single queue, such as in consultation,
 * waiting and completed. The constructor resolves captions and colours once into arrays whose
 * order matches the values built in ViewHolder.bind, so one position picks a caption, a count and
 * a colour together. Rows are reused through the view tag, and every getView call rebinds the row
 * for its position from the current queue data.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.databinding.ListItemPracticeDashboardStatisticsBinding;
import in.zalsavio.videocon.restclient.model.QueueDashboardData;
import in.zalsavio.videocon.restclient.model.QueueStatistics;

public class PracticeDashboardQueueAdapter extends BaseAdapter {
    /**
     * Must equal the length of mCaptions, mColors and the values array in bind, because positions
     * 0 to SIZE-1 index all three.
     */
    static final int SIZE = 9;

    Context mContext;
    QueueDashboardData mQueueDashboardData;
    LayoutInflater mLayoutInflater;

    String[] mCaptions;
    int[] mColors;

    public PracticeDashboardQueueAdapter(Context context,
                                         LayoutInflater layoutInflater,
                                         QueueDashboardData queueDashboardData)
    {
        mContext = context;
        mQueueDashboardData = queueDashboardData;
        mLayoutInflater = layoutInflater;

        mCaptions = new String[] {
                context.getString(R.string.dashboard_stat_title_in_consultation),
                        mContext.getString(R.string.dashboard_stat_title_waiting),
                        mContext.getString(R.string.dashboard_stat_title_upcoming),
                        mContext.getString(R.string.dashboard_stat_title_potential_no_Show),
                        mContext.getString(R.string.dashboard_stat_title_suspended),
                        mContext.getString(R.string.dashboard_stat_title_completed),
                        mContext.getString(R.string.dashboard_stat_title_cancelled),
                        mContext.getString(R.string.dashboard_stat_title_transferred),
                        mContext.getString(R.string.dashboard_stat_title_billing)
        };

        mColors = new int[] {
                ContextCompat.getColor(context, R.color.in_consultation),
                ContextCompat.getColor(context, R.color.waiting),
                ContextCompat.getColor(context, R.color.upcoming),
                ContextCompat.getColor(context, R.color.no_show),
                ContextCompat.getColor(context, R.color.suspended),
                ContextCompat.getColor(context, R.color.completed),
                ContextCompat.getColor(context, R.color.cancelled),
                ContextCompat.getColor(context, R.color.transferred),
                ContextCompat.getColor(context, R.color.bill_waiting),
        };
    }

    @Override
    public int getCount() {
        // No queue data means no rows; otherwise there are always nine.
        return (mQueueDashboardData != null) ? SIZE : 0;
    }

    @Override
    public Object getItem(int i) {
        // Every position returns the same whole data object; the statistic for a row is chosen
        // only in bind.
        return mQueueDashboardData;
    }

    @Override
    public long getItemId(int i) {
        // All rows share the id 0.
        return 0;
    }

    @Override
    public View getView(int i, View rowView, ViewGroup viewGroup) {
        // A row is inflated only when no recycled view is offered, and its holder is stored as the
        // tag so that reuse can skip the binding setup.
        if (rowView == null) {
            rowView = mLayoutInflater.inflate(R.layout.list_item_practice_dashboard_statistics, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(rowView);
            rowView.setTag(viewHolder);
        }

        ViewHolder viewHolder = (ViewHolder) rowView.getTag();
        // A recycled view without a holder tag is returned as it is, unbound.
        if (viewHolder == null) {
            return rowView;
        }

        viewHolder.bind(i);
        return rowView;
    }

    class ViewHolder {
        ListItemPracticeDashboardStatisticsBinding mBindingView;
        ViewHolder(View view) {
            mBindingView = DataBindingUtil.bind(view);
        }

        void bind(int position) {
            // Read on every bind, so queueStatistics must be non-null whenever mQueueDashboardData
            // is set.
            QueueStatistics statistics = mQueueDashboardData.queueStatistics;
            // The order must match mCaptions and mColors. For example, position 5 gives the
            // completed caption, the value numberOfConsultations and the completed colour.
            int[] values =
                    {
                            statistics.numberOfInConsultation,
                            statistics.numberOfWaiting,
                            statistics.numberOfUpComing,
                            statistics.numberOfPotentialNoShows,
                            statistics.numberOfSuspended,
                            statistics.numberOfConsultations,
                            statistics.numberOfCancellations,
                            statistics.numberOfTransfers,
                            statistics.numberOfBilling
                    };

            mBindingView.textViewName.setText(mCaptions[position]);
            mBindingView.textViewValue.setText(String.valueOf(values[position]));
            mBindingView.textViewValue.setTextColor(mColors[position]);
        }
    }
}
