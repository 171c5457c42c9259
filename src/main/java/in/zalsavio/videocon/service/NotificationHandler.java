/*
 * Shows server notifications as one system notification with a running unread count. The list
 * overload counts extra items as unread and shows only the first. The single overload builds the
 * content and action intents, makes sure a channel exists per group on API 26 and up, and posts
 * under the fixed id 2, so each new notification replaces the last. clear resets the count and
 * cancels that id. Channels are cached in mNotificationChannelMap, so the system is asked at most
 * once per channel id for each handler instance.
 */
package in.zalsavio.videocon.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.collection.SimpleArrayMap;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.VideoconApp;
import in.zalsavio.videocon.restclient.model.Notification;
import in.zalsavio.videocon.restclient.model.NotificationResponseType;
import in.zalsavio.videocon.uicommon.Util;

import java.util.List;
import java.util.Locale;

public class NotificationHandler {

    private static final String NOTIFICATION_DELETED = "ZalsaVio.NotificationDelete";
    private int mLastNotificationId;
    /**
     * Grows with each shown notification and each skipped list item; only clear resets it.
     */
    private int mUnreadCount;
    private SimpleArrayMap<String, NotificationChannel> mNotificationChannelMap;

    public void onNotification(@Nullable List<Notification> notifications, boolean sound, boolean vibrate, Context context) {
        if (notifications == null || notifications.size() == 0)
            return;
        Notification notification = notifications.get(0);
        if (notification == null)
            return;
        // Example: a list of 3 adds 2 here and 1 more when the first is shown, so the count rises
        // by 3.
        if (notifications.size() > 1)
            mUnreadCount += notifications.size() - 1;
        onNotification(notification, sound, vibrate, context);
    }

    void onNotification(@Nullable Notification notification, boolean sound, boolean vibrate, Context context) {
        // A null message returns before the count or the last id changes.
        if (notification == null || notification.message == null)
            return;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null)
            return;
        mLastNotificationId = notification.uniqueId;

        mUnreadCount += 1;
        // Every PendingIntent here uses request code 0. Intents that differ only in extras resolve
        // to the same PendingIntent, and FLAG_UPDATE_CURRENT replaces its extras with the newest
        // notification's.
        int requestCode = 0;

        Intent mainIntent = VideoconApp.createMainIntent();
        mainIntent.putExtra("notification", notification);
        PendingIntent mainPendingIntent = Util.createPendingIntent(context, requestCode, mainIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent deletePendingIntent = PendingIntent.getBroadcast(context, requestCode, new Intent(NOTIFICATION_DELETED), 0);

        Resources resources = context.getResources();
        Spanned message = Html.fromHtml(notification.message);

        String packageName = context.getPackageName();
        String subChannel = "notification";
        // Example: package "a.b" with group 7 gives "a.b.notification.7", so each notification
        // group gets its own channel.
        String channelId = String.format(Locale.getDefault(),"%1$s.%2$s.%3$d", packageName, subChannel, notification.notificationGroupId);
        buildNotificationChannel(channelId, notification.notificationGroupName, vibrate, notificationManager);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notification_zalsavio_white)
                .setTicker(message)
                .setContentTitle(notification.notificationTypeName)
                .setContentText(message)
                .setContentIntent(mainPendingIntent)
                .setAutoCancel(true)
                .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .setDeleteIntent(deletePendingIntent);

        int defaultFlag = 0;
        if (vibrate)
            defaultFlag |= NotificationCompat.DEFAULT_VIBRATE;
        if (sound)
            defaultFlag |= NotificationCompat.DEFAULT_SOUND;
        if (defaultFlag != 0) {
            builder.setDefaults(defaultFlag);

            // Keeps sound and vibration from repeating when the notification is updated while it
            // is still showing.
            builder.setOnlyAlertOnce(true);
        }
        if (notification.responseTypes != null) {
            // Each response type becomes a button whose intent action is the type name. Buttons of
            // different types therefore stay distinct PendingIntents despite the shared request
            // code. The chosen type id travels in the "action" extra.
            for (NotificationResponseType type : notification.responseTypes) {
                Intent intent = VideoconApp.createMainIntent();
                intent.setAction(type.name);
                intent.putExtra("notification", notification);
                intent.putExtra("action", type.id);
                PendingIntent pendingIntent = Util.createPendingIntent(context, requestCode, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
                builder.addAction(0, type.name, pendingIntent);
            }
        }

        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message)
                .setSummaryText(String.format(resources.getString(R.string.notification_summary), mUnreadCount)));
        android.app.Notification notificationObject = builder.build();
        if (notification.responseTypes == null || notification.responseTypes.size() == 0) {
            // On API 19 and lower, a notification with no actions has the platform's action row
            // and divider hidden in its expanded view. If either id is not found by name, the view
            // is left alone.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                RemoteViews views = notificationObject.bigContentView;
                if (views != null) {
                    Resources systemResources = Resources.getSystem();
                    int actionsId = systemResources.getIdentifier("actions", "id", "android");
                    int dividerId = systemResources.getIdentifier("action_divider", "id", "android");
                    if (actionsId != 0 && dividerId != 0) {
                        views.removeAllViews(actionsId);
                        views.setViewVisibility(actionsId, View.GONE);
                        views.setViewVisibility(dividerId, View.GONE);
                    }
                }
            }
        }
        // Only one notification from this handler is visible at a time, and clear cancels the same
        // id.
        notificationManager.notify(2, notificationObject);
    }

    void clear(Context context) {
        mUnreadCount = 0;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null)
            return;
        notificationManager.cancel(2);
    }

    /**
     * The uniqueId of the last notification that passed the null checks, or 0 if none has.
     */
    public int getLastNotificationId() {
        return mLastNotificationId;
    }

    private void buildNotificationChannel(String channelId, String notificationChannelName, boolean vibrate,
                                          NotificationManager notificationManager) {
        // Below API 26 there are no channels, and nothing is cached.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            return;
        // The map is created on first use. Both branches create and cache the channel when its id
        // is not yet in the map.
        if (mNotificationChannelMap == null) {
            mNotificationChannelMap = new SimpleArrayMap<>();
            NotificationChannel channel = createNotificationChannel(channelId, notificationChannelName, vibrate, notificationManager);
            mNotificationChannelMap.put(channelId, channel);
        } else {
            NotificationChannel notificationChannel = mNotificationChannelMap.get(channelId);
            if (notificationChannel == null) {
                NotificationChannel channel = createNotificationChannel(channelId, notificationChannelName, vibrate, notificationManager);
                mNotificationChannelMap.put(channelId, channel);
            }
        }
    }

    static NotificationChannel createNotificationChannel(String channelId, String notificationChannelName, boolean vibrate, NotificationManager notificationManager) {
        // Channels are built only on API 26 and up, so the 0 branch never reaches the constructor.
        // These defaults keep sound and leave lockscreen visibility unset.
        int importance = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? NotificationManager.IMPORTANCE_DEFAULT : 0;
        boolean disableSound = false;
        int lockscreenVisibility = 0;
        return createNotificationChannel(channelId, notificationChannelName, vibrate, notificationManager,
                importance, disableSound, lockscreenVisibility);
    }

    static NotificationChannel createNotificationChannel(String channelId, String notificationChannelName,
                                                         boolean vibrate, NotificationManager notificationManager, int importance, boolean disableSound, int lockscreenVisibility) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            return null;
        // An existing channel with this id is returned unchanged, so a later name or vibrate value
        // does not alter it.
        NotificationChannel defaultChannel = notificationManager.getNotificationChannel(channelId);
        if (defaultChannel != null)
            return defaultChannel;
        NotificationChannel channel = new NotificationChannel(channelId, notificationChannelName, importance);
        channel.enableVibration(vibrate);
        if (disableSound)
            channel.setSound(null, null);
        // Only positive values are applied; 0 or a negative value leaves the channel's default.
        if (lockscreenVisibility > 0)
            channel.setLockscreenVisibility(lockscreenVisibility);
        notificationManager.createNotificationChannel(channel);
        return channel;
    }
}
