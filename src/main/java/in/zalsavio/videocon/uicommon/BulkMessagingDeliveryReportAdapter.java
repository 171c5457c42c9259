/*
 * Shows delivery reports in a RecyclerView, one row per report, with the recipient's name, number,
 * channel label and delivery status. A status code of 1 is shown in green, and every other code is
 * shown in red. The owning fragment builds the adapter with a list and a channel id and later
 * swaps both through setResult. It sets mAdapterEventListener so that taps on a row's container
 * come back as adapter positions. Channel id 1 gives viewed/not viewed wording; any other id gives
 * delivered/not delivered.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.databinding.ListItemBulkMessagingHistoryBinding;
import in.zalsavio.videocon.restclient.model.NotificationDeliveryReport;

import java.util.List;

public class BulkMessagingDeliveryReportAdapter extends RecyclerView.Adapter<BulkMessagingDeliveryReportAdapter.BulkMessagingHistoryViewHolder> {
    Context mContext;
    LayoutInflater mLayoutInflater;
    /**
     * Decides the status wording and channel label for every row, and is replaced together with
     * the list in setResult.
     */
    int mChannelId;
    List<NotificationDeliveryReport> mDeliveryReports;
    /**
     * Assigned directly by the owner after construction; while it is null, row taps do nothing.
     */
    AdapterEventListener mAdapterEventListener;

    public BulkMessagingDeliveryReportAdapter(Context context, List<NotificationDeliveryReport> deliveryReports, int channelId) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.mDeliveryReports = deliveryReports;
        this.mChannelId = channelId;
    }

    @Override
    public BulkMessagingHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = mLayoutInflater.inflate(R.layout.list_item_bulk_messaging_history, parent, false);
        // The binding exposes the row's container and labels to the view holder.
        ListItemBulkMessagingHistoryBinding binding = DataBindingUtil.bind(itemView);
        return new BulkMessagingHistoryViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(BulkMessagingHistoryViewHolder viewHolder, int position) {
        NotificationDeliveryReport report = mDeliveryReports.get(position);
        // A null entry returns before any label is set, so none of the row's fields are rewritten
        // for it.
        if (report == null)
            return;

        String firstName = report.firstName;
        String middleName = report.middleName;
        String lastName = report.lastName;
        String channelName = "";
        String name = in.zalsavio.videocon.restclient.viewmodel.Util.makeName("", firstName, middleName, lastName);
        String number = report.receiver;
        String deliveryStatusName = null;
        int statusColorResId = 0;

        // Example: on channel 1 a code of 1 gives the viewed text in green; on channel 2 a code of
        // 2 gives not delivered in red.
        if (report.statusCode == 1) {
            statusColorResId = R.color.colorGreen;
            deliveryStatusName = (mChannelId == 1) ? mContext.getString(R.string.notificaiton_view) : mContext.getString(R.string.delivered);

        } else {
            statusColorResId = android.R.color.holo_red_dark;
            deliveryStatusName = (mChannelId == 1) ? mContext.getString(R.string.notification_not_viewed) : mContext.getString(R.string.not_delivered);

        }

        // Channel ids: 1 = push notification, 2 = SMS
        if (mChannelId == 1)
            channelName = mContext.getString(R.string.push_notification);
        else if (mChannelId == 2)
            channelName = mContext.getString(R.string.sms);


        viewHolder.mBinding.nameLabel.setText(name);
        viewHolder.mBinding.numberLabel.setText(number);

        viewHolder.mBinding.channelLabel.setText(channelName);
        viewHolder.mBinding.statusLabel.setText(deliveryStatusName);


        // The channel label takes the status colour too, so it is green for success and red for
        // anything else.
        viewHolder.mBinding.channelLabel.setTextColor(ContextCompat.getColor(mContext, statusColorResId));
        viewHolder.mBinding.statusLabel.setTextColor(ContextCompat.getColor(mContext, statusColorResId));

        // A null or empty receiver hides the number line.
        viewHolder.mBinding.numberLabel.setVisibility((TextUtils.isEmpty(number)) ? View.GONE : View.VISIBLE);
        viewHolder.mBinding.statusLabel.setVisibility((TextUtils.isEmpty(deliveryStatusName)) ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return (mDeliveryReports != null) ? mDeliveryReports.size() : 0;
    }

    /**
     * Returns null for a null or empty list or a position at or past the end; negative positions
     * are not checked.
     */
    public NotificationDeliveryReport getItem(int position) {
        if (mDeliveryReports == null || mDeliveryReports.size() == 0 || position >= mDeliveryReports.size())
            return null;
        return mDeliveryReports.get(position);
    }


    /**
     * Swaps the list and channel together and redraws every row, since the channel changes the
     * wording of all rows.
     */
    void setResult(List<NotificationDeliveryReport> deliveryReports, int channelId) {
        mDeliveryReports = deliveryReports;
        mChannelId = channelId;
        notifyDataSetChanged();
    }

    /**
     * An inner class, so the click listener reads the adapter's current mAdapterEventListener at
     * tap time.
     */
    public class BulkMessagingHistoryViewHolder extends RecyclerView.ViewHolder {

        ListItemBulkMessagingHistoryBinding mBinding;
        View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = getAdapterPosition();
                // NO_POSITION is returned while the row is being removed or the layout is pending,
                // so such taps are dropped.
                if (position == RecyclerView.NO_POSITION || mAdapterEventListener == null)
                    return;

                mAdapterEventListener.onItemClick(position);
            }
        };

        public BulkMessagingHistoryViewHolder(ListItemBulkMessagingHistoryBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;
            binding.container.setOnClickListener(mOnClickListener);
        }
    }

    public interface AdapterEventListener {
        void onItemClick(int position);
    }
}
