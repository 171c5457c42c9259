package in.zalsavio.videocon.service;

import android.util.Base64;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import in.zalsavio.videocon.app.VideoconApp;
import in.zalsavio.videocon.uicommon.Util;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

/**
 * Receives push messages. A data entry under "msg" is Base64 of UTF-8 text and is passed to
 * MessagingService, which is started first if no live instance exists.
 */
public class FcmMessagingService extends FirebaseMessagingService {

    private static final String TAG = "PP_FcmMessagingService";

    static final String KEY_PAYLOAD = "msg";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // There are two types of messages data messages and notification messages. Data messages are handled
        // here in onMessageReceived whether the app is in the foreground or background. Data messages are the type
        // traditionally used with GCM. Notification messages are only received here in onMessageReceived when the app
        // is in the foreground. When the app is in the background an automatically generated notification is displayed.
        // When the user taps on the notification they are returned to the app. Messages containing both notification
        // and data payloads are treated as notification messages. The Firebase console always sends notification
        // messages.

        String topic = remoteMessage.getFrom();
        // A message with no sender is dropped before any other work.
        if (topic == null || topic.isEmpty())
            return;

        // The pid is used only in the log line below, and 0 is logged if the lookup fails.
        int pid = 0;
        try {
            pid = android.os.Process.myPid();
        } catch (Exception ignored) {
        }
        Log.d(TAG, "From: " + remoteMessage.getFrom() + ", pid: " + pid);

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0 && remoteMessage.getData().containsKey(KEY_PAYLOAD)) {
            final String finalTopic = Util.fromFirebaseTopic(topic);
            // Only the "msg" entry is read, and any other data keys are ignored. An empty or
            // missing value is skipped.
            String message = remoteMessage.getData().get(KEY_PAYLOAD);
            if (message != null && !message.isEmpty()) {

                byte[] bytesMessage = Base64.decode(message, Base64.DEFAULT);
                final String finalMessage = new String(bytesMessage, StandardCharsets.UTF_8);

                Log.d(TAG, "Message data payload: " + finalMessage);
                VideoconApp application = ((VideoconApp) getApplication());
                // The app holds the service only weakly. A null reference and a collected referent
                // both lead to a new instance being created.
                WeakReference<MessagingService> messagingServiceRef = application.getMessagingServiceRef();
                MessagingService messagingService = null;
                if (messagingServiceRef != null) {
                    messagingService = messagingServiceRef.get();
                }
                if (messagingService == null) {
                    final MessagingService finalMessagingService = new MessagingService(this,
                            application);
                    // The message is handed over only in onServiceStarted, after startService
                    // reports readiness.
                    finalMessagingService.startService(
                            false,
                            false,
                            new MessagingService.ServiceStateListener() {
                                @Override
                                public void onServiceStarted() {
                                    finalMessagingService.processFcmMessage(finalTopic, finalMessage);
                                }
                            });
                    // The reference is stored before the start callback runs, so a later message
                    // finds this instance and calls processFcmMessage on it directly.
                    application.setMessagingServiceRef(new WeakReference<>(finalMessagingService));
                } else {
                    messagingService.processFcmMessage(finalTopic, finalMessage);
                }
            }
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            // A notification payload is only logged and nothing else is done with it.
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token received");
    }
}
