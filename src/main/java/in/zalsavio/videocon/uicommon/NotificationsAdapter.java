/*
 * Shows notifications in a RecyclerView. Each row's UTC time is converted to local time with the
 * session's offset, and unread rows get a bold title and an icon. A row click marks the item read
 * and notifies the listener. Rows that have response types get a popup menu whose choice reports
 * the notification and the response id. Binding the last row asks the listener for more data, and
 * setResult swaps in a new list. The list is held by reference, so removeItem and read flags
 * change the caller's list. onLoadMore is called without a null check, so setClickListener must
 * come before rows bind.
 */
package in.zalsavio.videocon.uicommon;

import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.Notification;
import in.zalsavio.videocon.restclient.model.NotificationResponseType;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.Util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.NotificationViewHolder>{
    private List<Notification> mNotifications;

    /**
     * Passed to Util.utcToLocalDate for every bound row and refreshed by setResult.
     */
    private int mTimeZoneOffset;

    /**
     * Last-row position at which load-more last fired. A new request fires only when a later
     * position becomes the last row: with 20 items, binding 19 fires and stores 19, and rebinding
     * 19 stays quiet until the list grows.
     */
    private int mLastLoadMoreSize;

    /**
     * Unique id of item 0, cached on the first bind after each setResult. 0 means not read yet.
     */
    private int mLatestNotificationId;

    private NotificationAdapterClickListener mClickListener;

    public NotificationsAdapter(List<Notification> notifications, SessionData sessionData) {
        mNotifications = notifications;
        mTimeZoneOffset = sessionData.timeZoneOffset;
    }
    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewtype) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_notification, parent, false);
        return new NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, final int position) {

        // A null entry skips all binding below, including the load-more check.
        final Notification notification = mNotifications.get(position);
        if (notification == null)
            return;

        Calendar dateAndTime = Calendar.getInstance();
        // Fills dateAndTime from the notification's UTC time shifted by the session offset.
        Util.utcToLocalDate(dateAndTime, notification.dateTime, mTimeZoneOffset);

        holder.mLabelTitle.setText(Html.fromHtml(notification.getTitle()));
        holder.mLabelMessage.setText(Html.fromHtml(notification.message));

        // Uses the default locale's date and time style.
        holder.mLabelDateTime.setText(SimpleDateFormat.getDateTimeInstance().format(dateAndTime.getTime()));

        if (notification.readFlag) {
            holder.mLabelTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.mLabelTitle.setTypeface(null, Typeface.NORMAL);
        } else {
            holder.mLabelTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_unread_notification, 0);
            holder.mLabelTitle.setTypeface(null, Typeface.BOLD);
        }

        // Index 0 is taken as the latest notification. If its uniqueId is 0, this check runs again
        // on every bind.
        if (mLatestNotificationId == 0) {
            Notification latestNotification = mNotifications.get(0);
            if (latestNotification != null) {
                mLatestNotificationId = latestNotification.uniqueId;
            }
        }

        if (notification.responseTypes == null || notification.responseTypes.size() == 0) {
            // INVISIBLE rather than GONE keeps the button's space, so row layout stays the same.
            holder.mMenuButton.setVisibility(View.INVISIBLE);
        } else {
            holder.mMenuButton.setVisibility(View.VISIBLE);
        }

        if (position == mNotifications.size() - 1) {
            // E.g. with 40 items and 19 stored, binding position 39 passes 19 < 39 and fires, then
            // 39 is stored.
            if (mLastLoadMoreSize < position) {
                mClickListener.onLoadMore();
            }
            mLastLoadMoreSize = position;
        }
    }

    @Override
    public int getItemCount() {
		return (mNotifications == null) ? 0 : mNotifications.size();
    }

    public void setClickListener(NotificationAdapterClickListener clickListener) {
        mClickListener = clickListener;
    }

    /**
     * Removes from the caller's list, then animates only that row instead of rebinding everything.
     */
    public void removeItem(int position) {
        mNotifications.remove(position);
        notifyItemRemoved(position);
    }

    public void setResult(List<Notification> notifications, SessionData sessionData) {
        mNotifications = notifications;
        mLatestNotificationId = 0;
        // Resets when the new list is no longer than the stored trigger point. E.g. a refresh to
        // 20 items after 39 was stored gives 20 <= 39, so the value becomes 0 and position 19 can
        // fire again. A list grown to 40 with 19 stored keeps 19.
        if (notifications == null || notifications.size() <= mLastLoadMoreSize) {
            mLastLoadMoreSize = 0;
        }
        mTimeZoneOffset = sessionData.timeZoneOffset;
        notifyDataSetChanged();
    }

    /**
     * Looks up the row views once and attaches the click handlers, which read the adapter's
     * current list through getAdapterPosition.
     */
    class NotificationViewHolder extends RecyclerView.ViewHolder {

        private TextView mLabelTitle;
        private TextView mLabelMessage;
        private TextView mLabelDateTime;
        private ImageButton mMenuButton;

        public NotificationViewHolder(View itemView) {
            super(itemView);

            mLabelTitle = (TextView) itemView.findViewById(R.id.label_title);
            mLabelDateTime = (TextView) itemView.findViewById(R.id.label_date_time);
            mLabelMessage = (TextView) itemView.findViewById(R.id.label_message);
            mMenuButton = (ImageButton) itemView.findViewById(R.id.more_button);

            itemView.setOnClickListener(mOnItemViewClickListener);
            mMenuButton.setOnClickListener(mMenuClickListener);
        }

        View.OnClickListener mOnItemViewClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION is returned while the row is being removed or not yet laid out.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // The catch covers the list shrinking between layout and the click.
                try {
                    Notification notify = mNotifications.get(position);
                    notify.readFlag = true;
                    // Rebinds every row, so this title loses its bold typeface and unread icon.
                    notifyDataSetChanged();
                }
                catch (IndexOutOfBoundsException ignored){}

                // Reported even when the read flag could not be set.
                if (mClickListener != null) {
                    mClickListener.onItemClick();
                }
            }
        };

        PopupMenu.OnMenuItemClickListener mOnPopupMenuItemClickListener = new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return true;
                }

                if (mNotifications == null) {
                    return true;
                }
                if (mClickListener == null) {
                    return true;
                }

                try {
                    Notification notify = mNotifications.get(position);
                    // getItemId is the response type id given to menu.add below.
                    mClickListener.onMenuItemClick(notify, item.getItemId());
                }
                catch (IndexOutOfBoundsException ignored){}

                return true;
            }
        };

        View.OnClickListener mMenuClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }

                Notification notif = null;

                try {
                    notif = mNotifications.get(position);
                }
                catch (IndexOutOfBoundsException ignored){}

                // Also guards against response types removed since the button was shown.
                if (notif == null || notif.responseTypes == null || notif.responseTypes.size() == 0)
                    return;

                PopupMenu popupMenu = new PopupMenu(v.getContext(), v);
                Menu menu = popupMenu.getMenu();
                // Each non-null response type becomes a menu item whose item id is its id, which
                // is what onMenuItemClick passes on.
                for (NotificationResponseType item: notif.responseTypes) {
                    if (item == null) {
                        continue;
                    }
                    menu.add(0, item.id, 0, item.name);
                }

                popupMenu.setOnMenuItemClickListener(mOnPopupMenuItemClickListener);
                popupMenu.show();
            }
        };
    }

    /**
     * Callbacks for row clicks, response menu choices and requests for more items when the last
     * row is bound.
     */
    public interface NotificationAdapterClickListener {
        void onItemClick();
        void onMenuItemClick(Notification notification, int menuId);
        void onLoadMore();
    }

    /**
     * Stays 0 until a row has been bound after construction or the last setResult.
     */
    public int getLatestNotificationId() {
        return mLatestNotificationId;
    }
}
