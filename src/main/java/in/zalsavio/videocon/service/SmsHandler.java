package in.zalsavio.videocon.service;

import android.content.Context;
import android.content.IntentFilter;
import android.provider.Telephony;

import androidx.annotation.Nullable;

import in.zalsavio.videocon.app.SmsBroadcastReceiver;
import in.zalsavio.videocon.restclient.ApiCallResultListener;
import in.zalsavio.videocon.restclient.AppExecutors;
import in.zalsavio.videocon.restclient.client.ConversationApiClient;
import in.zalsavio.videocon.restclient.model.LocalDevicePreferences;
import in.zalsavio.videocon.restclient.model.LocalDeviceSimPreferences;

import java.util.Collections;
import java.util.List;

/**
 * Watches incoming SMS while the practice's SMS processing is on and sends each message to the
 * server for processing, with the practices and default queue that the preferences of the
 * receiving SIM give.
 */
public class SmsHandler implements SmsBroadcastReceiver.OnSmsReceivedListener {

    private final ConversationApiClient mConversationApiClient;
    private final AppExecutors mAppExecutors;
    private boolean mInitialized;
    private Context mContext;
    private SmsBroadcastReceiver mSmsBroadcastReceiver;
    private LocalDevicePreferences mLocalDevicePreferences;
    private ApiCallResultListener mApiCallResultListener;

    public SmsHandler(ConversationApiClient conversationApiClient, AppExecutors appExecutors) {
        mConversationApiClient = conversationApiClient;
        mAppExecutors = appExecutors;
    }

    public void register(Context context, ApiCallResultListener apiCallResultListener) {
        try {
            // A different context forces a fresh registration, even if already initialized.
            if (mContext != context)
                mInitialized = false;
            if (mInitialized && mSmsBroadcastReceiver != null)
                return;
            mContext = context;
            mApiCallResultListener = apiCallResultListener;
            mSmsBroadcastReceiver = new SmsBroadcastReceiver(this);
            mContext.registerReceiver(mSmsBroadcastReceiver, new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
        } catch (IllegalArgumentException ignored) {

        } finally {
            mInitialized = true;
        }
    }

    /**
     * Unregisters only for the context that registered; the state is cleared in any case.
     */
    void unregister(Context context) {
        try {
            if (!mInitialized || mSmsBroadcastReceiver == null || mContext != context)
                return;
            context.unregisterReceiver(mSmsBroadcastReceiver);
        } catch (IllegalArgumentException ignored) {

        } finally {
            mInitialized = false;
            mSmsBroadcastReceiver = null;
            mApiCallResultListener = null;
        }
    }

    @Nullable
    LocalDevicePreferences getLocalDevicePreferences() {
        return mLocalDevicePreferences;
    }

    void setLocalDevicePreferences(@Nullable LocalDevicePreferences localDevicePreferences) {
        mLocalDevicePreferences = localDevicePreferences;
    }

    /**
     * Messages received on a SIM without SMS processing, or before any preferences are known, are
     * left alone.
     */
    @Override
    public void onSmsReceived(String simNumber, final String sender, final String message) {
        LocalDevicePreferences localDevicePreferences = mLocalDevicePreferences;
        final Context context = mContext;
        if (localDevicePreferences == null || context == null || message == null)
            return;
        final LocalDeviceSimPreferences simPreferences =
                localDevicePreferences.getSimPreferences(simNumber == null ? "" : simNumber);
        if (simPreferences == null || !simPreferences.smsProcessingEnabled)
            return;

        final List<Integer> practiceIds = simPreferences.practiceIds != null
                ? simPreferences.practiceIds : Collections.<Integer>emptyList();
        final ApiCallResultListener resultListener = mApiCallResultListener;
        // The broadcast is handled on the main thread; the request is built off it.
        mAppExecutors.serviceExecutor().execute(() ->
                mConversationApiClient.executeProcessSms(simPreferences.mobileNumber, sender, "",
                        practiceIds, message, simPreferences.defaultSmsPracticeId,
                        simPreferences.defaultSmsQueueId, resultListener, context));
    }
}
