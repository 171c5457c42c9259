package in.zalsavio.videocon.service.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.dto.NotificationResponse;
import in.zalsavio.videocon.restclient.model.Session;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.util.NotificationSyncWrapper;
import in.zalsavio.videocon.restclient.util.PhrSyncWrapper;
import in.zalsavio.videocon.service.NotificationHandler;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Periodic sync while the messaging service is not running (SyncUtil schedules it when the
 * service stops): it fetches the notifications that arrived since the last one seen and shows
 * them, then syncs the health records. It works only for a signed-in user.
 */
public class SyncAdapter extends AbstractThreadedSyncAdapter {

    private static final String TAG = "SyncAdapter";
    private static final long NOTIFICATION_TIMEOUT_SECONDS = 60;

    @Inject
    Settings mSettings;
    @Inject
    SessionData mSessionData;
    @Inject
    NotificationSyncWrapper mNotificationSyncWrapper;
    @Inject
    PhrSyncWrapper mPhrSyncWrapper;
    @Inject
    NotificationHandler mNotificationHandler;

    public SyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
        DaggerHelper.getAppProviderComponent().inject(this);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority,
                              ContentProviderClient provider, SyncResult syncResult) {
        mSettings.load();
        int userId = mSettings.getUserId();
        String sessionId = mSettings.getSessionId();
        if (userId <= 0 || TextUtils.isEmpty(sessionId) || mSettings.isRequireSignIn()) {
            return;
        }

        // A process started only for the sync has no session yet; requests sign with the saved
        // one.
        if (!mSessionData.isSessionValid()) {
            Session session = new Session();
            session.setUserId(userId);
            session.setSessionId(sessionId);
            mSessionData.setSession(session);
        }

        syncNotifications(userId, syncResult);
        mPhrSyncWrapper.syncPhrRecords();
    }

    /**
     * The request answers on its callback; the sync thread waits for it so the sync ends only
     * after the notifications are shown and the last id is saved.
     */
    void syncNotifications(int userId, final SyncResult syncResult) {
        final CountDownLatch done = new CountDownLatch(1);
        mNotificationSyncWrapper.getNewNotifications(userId, mSettings.getLastSyncNotificationId(),
                new Callback<NotificationResponse>() {
                    @Override
                    public void success(NotificationResponse notificationResponse, Response response) {
                        try {
                            if (notificationResponse != null && notificationResponse.notifications != null
                                    && !notificationResponse.notifications.isEmpty()) {
                                mNotificationHandler.onNotification(notificationResponse.notifications,
                                        mSettings.isNotificationRingEnabled(),
                                        mSettings.isNotificationVibrateEnabled(), getContext());
                                mSettings.setLastSyncNotificationId(mNotificationHandler.getLastNotificationId());
                                mSettings.save();
                            }
                        } finally {
                            done.countDown();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.e(TAG, "Notification sync failed: " + error.getLocalizedMessage());
                        syncResult.stats.numIoExceptions++;
                        done.countDown();
                    }
                });
        try {
            if (!done.await(NOTIFICATION_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                syncResult.stats.numIoExceptions++;
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
