/*
 * Shows bulk message history records in a RecyclerView, one row per record, with its template
 * name, creation time in local time, a per-channel message count and any channel errors. Rows are
 * built from data-binding layouts, and clicks are passed by position to an AdapterEventListener.
 * That listener also gets a load-more call when the last row is bound at a position beyond the one
 * that last triggered it. setResult swaps in new data and redraws every row.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.databinding.ListItemBulkMessagingHistoryListBinding;
import in.zalsavio.videocon.restclient.model.BulkNotificationHistory;
import in.zalsavio.videocon.restclient.model.NotificationChannel;
import in.zalsavio.videocon.restclient.model.NotificationChannelStatus;
import in.zalsavio.videocon.restclient.model.SessionData;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BulkMessagingHistoryListAdapter extends RecyclerView.Adapter<BulkMessagingHistoryListAdapter.BulkMessagingHistoryListViewHolder> {
    /**
     * View modes: in the filtered list, a row with a channel other than 1 hides the notifications
     * label.
     */
    public static final int VIEW_MODE_COMPLETE_LIST = 1;
    public static final int VIEW_MODE_FILTERED_LIST = 2;
    /**
     * Shared by every row; this pattern gives a 12-hour time with an AM/PM marker in the default
     * locale.
     */
    public static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("dd MMM yyyy hh:mm:ss a");
    Context mContext;
    List<BulkNotificationHistory> mHistoryList;
    LayoutInflater mLayoutInflater;
    /**
     * Position of the last row that was bound as the final row; it decides whether binding the end
     * of the list should ask for more data.
     */
    int mLastLoadMoreSize;
    AdapterEventListener mAdapterEventListener;
    Calendar mCalendar;
    /**
     * Offset taken from the session and passed to the UTC-to-local conversion; with no session it
     * is 0.
     */
    int mTimezoneOffset;
    List<NotificationChannel> mNotificationChannels;
    int mViewMode;

    public BulkMessagingHistoryListAdapter(Context context, List<BulkNotificationHistory> historyList, List<NotificationChannel> notificationsList,
                                           SessionData sessionData, int viewMode) {
        this.mContext = context;
        this.mHistoryList = historyList;
        mLayoutInflater = LayoutInflater.from(this.mContext);
        this.mNotificationChannels = notificationsList;
        mCalendar = Calendar.getInstance();
        this.mTimezoneOffset = sessionData != null && sessionData.timeZoneOffset != 0 ? sessionData.timeZoneOffset : 0;
        mViewMode = viewMode;

    }

    @NonNull
    @Override
    public BulkMessagingHistoryListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = mLayoutInflater.inflate(R.layout.list_item_bulk_messaging_history_list, parent, false);
        ListItemBulkMessagingHistoryListBinding binding = DataBindingUtil.bind(rootView);
        return new BulkMessagingHistoryListViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull BulkMessagingHistoryListViewHolder viewHolder, int position) {
        BulkNotificationHistory bulkNotificationHistory = this.mHistoryList.get(position);
        if (bulkNotificationHistory == null) {
            return;
        }
        // Holders are reused, so the count labels and their visibility are reset before this
        // record's channels fill them.
        viewHolder.mBinding.smsMessagesCountLabel.setText("");
        viewHolder.mBinding.notificationsCountLabel.setText("");
        viewHolder.mBinding.notificationsCountLabel.setVisibility(View.VISIBLE);

        Date localDate = in.zalsavio.videocon.restclient.viewmodel.Util.utcToLocalDate(mCalendar, bulkNotificationHistory.createdAt, mTimezoneOffset);
        String title = bulkNotificationHistory.notificationTemplateName;
        String date = "";
        if (localDate != null) {
            date = SIMPLE_DATE_FORMAT.format(localDate);
        }
        String errorMessages = "";

        if (bulkNotificationHistory.notificationChannelStatusList != null && bulkNotificationHistory.notificationChannelStatusList.size() > 0) {
            for (NotificationChannelStatus notificationChannelStatus : bulkNotificationHistory.notificationChannelStatusList) {
                if (notificationChannelStatus == null) {
                    continue;
                }
                String notificationChannelName = notificationChannelStatus.notificationChannelName;
                // A missing channel name is looked up in the channel list and saved back on the
                // status object, so later binds skip the lookup.
                if (TextUtils.isEmpty(notificationChannelName)) {
                    notificationChannelName = getNotificationName(notificationChannelStatus.notificationChannelId);
                    notificationChannelStatus.notificationChannelName = notificationChannelName;
                }
                // A count of zero or less shows as "No", so a row reads, for example, "No" over
                // the channel name, or "12" over it.
                String count = "No";
                if (notificationChannelStatus.messageCount > 0) {
                    count = String.valueOf(notificationChannelStatus.messageCount);
                }
                String formattedCount = count + "\n" + notificationChannelName;

                if (notificationChannelStatus.errorCode > 0) {
                    // Errors are gathered as "channel : message", one per line, for every status
                    // with a positive error code.
                    String errorMessage = String.format("%s : %s", notificationChannelName, notificationChannelStatus.errorMessage);
                    if (TextUtils.isEmpty(errorMessages)) {
                        errorMessages = errorMessage;
                    } else {
                        errorMessages = String.format("%s\n%s", errorMessages, errorMessage);
                    }

                }

                // channel 1 goes to the notifications label, all others to the SMS label
                if (notificationChannelStatus.notificationChannelId == 1) {
                    viewHolder.mBinding.notificationsCountLabel.setText(formattedCount);
                } else {
                    // If a record has several channels other than 1, the last one bound fills the
                    // SMS label.
                    if (mViewMode == VIEW_MODE_FILTERED_LIST) {
                        viewHolder.mBinding.notificationsCountLabel.setVisibility(View.GONE);
                    }
                    viewHolder.mBinding.smsMessagesCountLabel.setText(formattedCount);
                }
            }
        }
        viewHolder.mBinding.nameLabel.setText(title);
        viewHolder.mBinding.dateLabel.setText(date);
        viewHolder.mBinding.errorMessageLabel.setText(errorMessages);
        viewHolder.mBinding.nameLabel.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        viewHolder.mBinding.dateLabel.setVisibility(TextUtils.isEmpty(date) ? View.GONE : View.VISIBLE);
        viewHolder.mBinding.errorMessageLabel.setVisibility(TextUtils.isEmpty(errorMessages) ? View.GONE : View.VISIBLE);
        // Load-more fires only when the last row's position is greater than the stored one. With
        // 20 rows, binding row 19 fires it and stores 19; binding row 19 again does nothing; after
        // the list grows to 40, row 39 fires it again. A single-row list never fires it, since 0
        // is not greater than 0.
        if (position == mHistoryList.size() - 1) {
            if (mLastLoadMoreSize < position) {
                if (this.mAdapterEventListener != null) {
                    this.mAdapterEventListener.onLoadMore();
                }
            }
            mLastLoadMoreSize = position;
        }
    }

    @Override
    public int getItemCount() {
        return this.mHistoryList != null ? this.mHistoryList.size() : 0;
    }

    /**
     * Replaces the list reference and redraws every row. The stored load-more position is kept
     * unless it lies past the end of the new list, in which case it starts again at 0.
     */
    public void setResult(List<BulkNotificationHistory> historyList, List<NotificationChannel> notificationsList, SessionData sessionData, int viewMode) {
        this.mHistoryList = historyList;
        // Example: stored position 19 and a new list of 10 rows resets it to 0, so the new last
        // row can fire load-more again.
        if (mLastLoadMoreSize >= (historyList != null ? historyList.size() : 0)) {
            mLastLoadMoreSize = 0;
        }
        this.mNotificationChannels = notificationsList;
        // A fresh Calendar and offset are taken on every call, so a changed session time zone
        // affects the redrawn rows.
        mCalendar = Calendar.getInstance();
        this.mTimezoneOffset = sessionData != null && sessionData.timeZoneOffset != 0 ? sessionData.timeZoneOffset : 0;
        mViewMode = viewMode;
        notifyDataSetChanged();
    }

    /**
     * Returns the name of the first channel with a matching id, or an empty string when the list
     * is null, empty or has no match.
     */
    String getNotificationName(int notificationId) {
        String notificationName = "";
        if (this.mNotificationChannels != null && !this.mNotificationChannels.isEmpty()) {
            for (NotificationChannel notificationChannel : mNotificationChannels) {
                if (notificationChannel != null && notificationChannel.notificationChannelId == notificationId) {
                    notificationName = notificationChannel.notificationChannelName;
                    break;
                }
            }
        }
        return notificationName;
    }

    /**
     * Returns null instead of throwing when the list is null, empty, or the position is at or past
     * its end.
     */
    public BulkNotificationHistory getItem(int position) {
        BulkNotificationHistory bulkNotificationHistory = null;
        if (this.mHistoryList != null && !this.mHistoryList.isEmpty() && position < this.mHistoryList.size()) {
            bulkNotificationHistory = this.mHistoryList.get(position);
        }
        return bulkNotificationHistory;
    }

    /**
     * Implemented by the screen that owns the list: onItemClick gets the tapped row's position,
     * and onLoadMore asks for the next page of history.
     */
    public interface AdapterEventListener {
        void onItemClick(int position);

        void onLoadMore();
    }

    public class BulkMessagingHistoryListViewHolder extends RecyclerView.ViewHolder {
        ListItemBulkMessagingHistoryListBinding mBinding;

        public BulkMessagingHistoryListViewHolder(ListItemBulkMessagingHistoryListBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;
            // Clicks are taken on the row's container view, and the listener is set once when the
            // holder is made.
            binding.container.setOnClickListener(mOnClickListener);

        }

        View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the position at click time, because a reused holder can show a different
                // row than when it was created; NO_POSITION means the row is being removed or laid
                // out again, so the click is dropped.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                if (mAdapterEventListener != null) {
                    mAdapterEventListener.onItemClick(position);
                }
            }
        };
    }
}
