/*
 * Listens for phone-state broadcasts and turns each idle or off-hook event that carries a caller
 * number into a one-time background job, which checks the call log and requests a booking.
 * register attaches a PhoneStateReceiver to the given context and shares the result listener with
 * the worker through the worker's static field. unregister detaches the receiver and clears that
 * field. The receiver keeps the time ringing started in mCallStartTime and passes it into each
 * job's input. register must run before any event is seen, and unregister only acts for the
 * context that registered.
 */
package in.zalsavio.videocon.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import in.zalsavio.videocon.restclient.ApiCallResultListener;
import in.zalsavio.videocon.restclient.model.LocalDevicePreferences;

public class MissedCallBookingHandler {

    /**
     * Set true in register's finally block even when registration threw, so a later register with
     * the same context returns early.
     */
    private boolean mInitialized;
    private Context mContext;
    private long mCallStartTime;
    private PhoneStateReceiver mPhoneStateReceiver;
    private LocalDevicePreferences mLocalDevicePreferences;
    private ApiCallResultListener mApiCallResultListener;

    public MissedCallBookingHandler() {
        mInitialized = false;
        mCallStartTime = 0;
    }

    /**
     * With a different context, the receiver is first removed from the old one. With the same
     * context and an existing receiver, nothing happens. The worker's static listener is
     * overwritten, so the most recent register decides the listener for every job that runs
     * afterwards.
     */
    public void register(Context context, ApiCallResultListener apiCallResultListener) {
        try {
            if (mContext != context) {
                if (mInitialized && mPhoneStateReceiver != null && mContext != null) {
                    try {
                        // unregisterReceiver throws IllegalArgumentException for a receiver not
                        // registered on that context; it is swallowed so re-registration can go
                        // on.
                        mContext.unregisterReceiver(mPhoneStateReceiver);
                    } catch (IllegalArgumentException ignored) {

                    }
                }
                mInitialized = false;
            }
            if (mInitialized && mPhoneStateReceiver != null)
                return;
            mContext = context;
            mApiCallResultListener = apiCallResultListener;
            MissedCallBookingWorker.mApiCallResultListener = apiCallResultListener;
            mPhoneStateReceiver = new PhoneStateReceiver();
            IntentFilter intentFilter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
            mContext.registerReceiver(mPhoneStateReceiver, intentFilter);
        } catch (IllegalArgumentException ignored) {

        } finally {
            mInitialized = true;
        }
    }

    /**
     * Unregisters only for the context that registered; a call with any other context changes
     * nothing. Every other exit, including the early returns, still clears the state and the
     * worker's static listener.
     */
    void unregister(Context context) {
        if (mContext != context)
            return;
        try {
            if (!mInitialized)
                return;
            if (mPhoneStateReceiver == null)
                return;
            context.unregisterReceiver(mPhoneStateReceiver);
        } catch (IllegalArgumentException ignored) {

        } finally {
            mInitialized = false;
            mPhoneStateReceiver = null;
            mApiCallResultListener = null;
            MissedCallBookingWorker.mApiCallResultListener = null;
        }
    }

    /**
     * Packs the number, ring start time and SIM text into WorkManager input under the worker's own
     * keys and enqueues one job. simText may be null, and a start time of 0 means no ringing was
     * recorded for this call.
     */
    private void onCallLogChanged(String number, long callStartTime, String simText) {
        Data inputData = new Data.Builder()
                .putString(MissedCallBookingWorker.PARAM_INCOMING_NUMBER, number)
                .putLong(MissedCallBookingWorker.PARAM_INCOMING_CALL_START_TIME, callStartTime)
                .putString(MissedCallBookingWorker.PARAM_RECEIVED_ON_SIM, simText)
                .build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(MissedCallBookingWorker.class)
                .setInputData(inputData)
                .build();

        // The no-argument getInstance needs WorkManager to be initialised for the process already.
        WorkManager.getInstance().enqueue(request);
    }

    @Nullable
    LocalDevicePreferences getLocalDevicePreferences() {
        return mLocalDevicePreferences;
    }

    void setLocalDevicePreferences(@Nullable LocalDevicePreferences localDevicePreferences) {
        mLocalDevicePreferences = localDevicePreferences;
    }


    /**
     * Inner class so it can read and reset the handler's mCallStartTime. mLastState uses 0 for
     * idle or unknown, 1 for ringing and 2 for off-hook.
     */
    class PhoneStateReceiver extends BroadcastReceiver {
        final String TAG = PhoneStateReceiver.class.getSimpleName();

        String mLastNumber;
        int mLastState;

        PhoneStateReceiver() {
            mLastState = 0;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;
            String action = intent.getAction();
            if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
                int curState;
                String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                String simText = PhoneUtil.getSimNumber(context, intent);
                // Events without a number return here, so they change neither the start time nor
                // the last state.
                if (number == null)
                    return;
                if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                    // Example: RINGING at t=1000 sets the start to 1000, OFFHOOK enqueues a job
                    // with 1000, and IDLE enqueues another with 1000 and resets it to 0. An
                    // answered call therefore queues two jobs and an unanswered one queues one.
                    onCallLogChanged(number, mCallStartTime, simText);
                    mCallStartTime = 0;
                    curState = 0;
                } else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                    curState = 2;
                    onCallLogChanged(number, mCallStartTime, simText);
                } else if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                    curState = 1;
                    // Only the first ringing event of a call sets the time, so repeated ringing
                    // broadcasts keep the earliest value.
                    if (mCallStartTime == 0)
                        mCallStartTime = System.currentTimeMillis();
                } else {
                    curState = 0;
                }
                mLastState = curState;
                mLastNumber = number;
                Log.i(TAG, "state : " + state);
                Log.i(TAG, "number : " + mLastNumber);
            }
        }
    }

}
