/*
 * Background job that takes a caller number, ring start time and SIM text from its input. It finds
 * the newest missed, rejected or zero-duration call-log entry for that number and sends a
 * missed-call booking request. The constructor injects settings, the API client and session data,
 * then loads settings. doWork hands the input to onCallLogChanged, which queries the log, picks
 * the user's preferences for the SIM and calls the API client with the static listener the handler
 * set. Any exception is logged, and the job still reports success.
 */
package in.zalsavio.videocon.service;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.CallLog;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.ApiCallResultListener;
import in.zalsavio.videocon.restclient.client.MissedCallApiClient;
import in.zalsavio.videocon.restclient.model.LocalDevicePreferences;
import in.zalsavio.videocon.restclient.model.LocalDevicePreferencesListCollection;
import in.zalsavio.videocon.restclient.model.LocalDeviceSimPreferences;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.Util;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class MissedCallBookingWorker extends Worker {

    public static final String TAG = "MissedCallBookingWorker";

    /**
     * These keys must match the ones the handler writes into the job input.
     */
    static final String PARAM_INCOMING_NUMBER = "inNum";
    static final String PARAM_INCOMING_CALL_START_TIME = "callStartTime";
    static final String PARAM_RECEIVED_ON_SIM = "recOnSim";

    /**
     * Written by the handler's register and unregister. It may be null when a job runs and is
     * passed to the API client as it is.
     */
    static ApiCallResultListener mApiCallResultListener;

    @Inject
    Settings mSettings;
    @Inject
    MissedCallApiClient mMissedCallApiClient;
    @Inject
    SessionData mSessionData;

    /**
     * Injection happens in the constructor, so all three fields are set before load() and before
     * doWork reads the stored device preference.
     */
    public MissedCallBookingWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        DaggerHelper.getAppProviderComponent().inject(this);
        mSettings.load();
    }


    @NonNull
    @Override
    public Result doWork() {
        Log.d(TAG, "MissedCallWorker doWork called");
        try {
            Data inputData = getInputData();
            onCallLogChanged(
                    inputData.getString(PARAM_INCOMING_NUMBER),
                    inputData.getLong(PARAM_INCOMING_CALL_START_TIME, 0),
                    inputData.getString(PARAM_RECEIVED_ON_SIM));
        } catch (Exception e) {
            Log.d(TAG, "doWork", e);
        }
        // Returning success after an exception means WorkManager does not retry a failed lookup.
        return Result.success();
    }

    private void onCallLogChanged(String inNumber, long startTime, String requestedSim) {
        if (inNumber == null)
            return;
        try {
            // Blocks the worker thread for one second before querying. An interrupt is printed and
            // the query goes ahead anyway.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The projection order sets the index constants used below: 0 _id, 1 number, 2 date, 3
        // subscription_id, 4 name, 5 via_number.
        final String PROJECTION = "_id";
        final String NUMBER = "number";
        final String DATE = "date";
        final String TYPE = "type";
        final String SIM = "subscription_id";
        final String VIA_NUMBER = "via_number";
        final String NAME = "name";
        final String DURATION = "duration";

        String[] projection;
        // via_number is requested only on API 24 and up. Older devices get five columns, and the
        // column-count checks below then skip index 5.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            projection = new String[]{PROJECTION, NUMBER, DATE, SIM, NAME, VIA_NUMBER};
        } else {
            projection = new String[]{PROJECTION, NUMBER, DATE, SIM, NAME};
        }

        String selection;
        String[] selectionArgs;

        // On API 24 and up, the filter is number equal to inNumber and a type of missed or
        // rejected, or a duration of 0. For inNumber "12345" the args are "12345", MISSED_TYPE,
        // REJECTED_TYPE, "0". Older versions leave out the rejected type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            selection = String.format(
                    Locale.getDefault(),
                    "%1$s=? AND (%2$s=? OR %3$s=? OR %4$s=?)",
                    NUMBER,
                    TYPE, TYPE,
                    DURATION);
            selectionArgs = new String[]{inNumber,
                    String.valueOf(CallLog.Calls.MISSED_TYPE),
                    String.valueOf(CallLog.Calls.REJECTED_TYPE),
                    String.valueOf(0)};
        } else {
            selection = String.format(
                    Locale.getDefault(),
                    "%1$s=? AND (%2$s=? OR %3$s=?)",
                    NUMBER,
                    TYPE, DURATION);
            selectionArgs = new String[]{inNumber,
                    String.valueOf(CallLog.Calls.MISSED_TYPE),
                    String.valueOf(0)};
        }

        Context context = getApplicationContext();
        // Without call-log permission the job ends here and nothing is sent.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The query is limited to one row, so at most the newest matching row comes back.
        Cursor cursor;
        // API 26 and up pass selection, sort and limit through a query-args bundle. Older versions
        // add the limit to the sort-order string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Bundle queryArgs = new Bundle();
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
            queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs);
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, "date DESC");
            queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, 1);
            cursor = context.getContentResolver().query(
                    CallLog.Calls.CONTENT_URI,
                    projection,
                    queryArgs, null);
        } else {
            cursor = context.getContentResolver().query(
                    CallLog.Calls.CONTENT_URI,
                    projection,
                    selection,
                    selectionArgs,
                    "date DESC limit 1;", null);
        }
        // With a null cursor the job ends without a request.
        if (cursor == null)
            return;
        int numberIndex = 1;
        int simIndex = 3;
        int viaNumberIndex = 5;
        int nameIndex = 4;

        // These stay empty unless a row passes the time check, and the isEmpty test below stops
        // the job in that case.
        String number = "";
        String name = "";
        String simId = "";
        String viaNumber = "";

        try {
            int columnCount = cursor.getColumnCount();
            if (cursor.moveToFirst()) {
                do {
                    long date = Long.parseLong(cursor.getString(2));
                    // Only calls logged within 30 seconds of the ring start count
                    if (startTime - date < 30000L) {
                        int id = Integer.parseInt(cursor.getString(0));
                        number = cursor.getString(numberIndex);
                        simId = "";
                        viaNumber = "";
                        name = "";
                        if (columnCount > simIndex)
                            simId = cursor.getString(simIndex);
                        if (columnCount > viaNumberIndex)
                            viaNumber = cursor.getString(viaNumberIndex);
                        if (columnCount > nameIndex) {
                            name = cursor.getString(nameIndex);
                        }
                        Log.d(TAG, String.format(Locale.getDefault(),
                                "Missed call [%1$d] from [%2$s - %3$s] at [%4$s] on [%5$s],[%6$s]",
                                id,
                                inNumber,
                                name,
                                new Date(date),
                                simId, viaNumber
                        ));
                    } else {
                        cursor.moveToNext();
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        if (TextUtils.isEmpty(number)) {
            return;
        }
        LocalDevicePreferences localDevicePreferences = getLocalDevicePreferences();
        if (localDevicePreferences == null)
            return;
        LocalDeviceSimPreferences simPreferences = localDevicePreferences.getSimPreferences(
                simId == null || simId.length() == 0 ? (requestedSim == null ? "" : requestedSim) : simId);

        List<Integer> selectedPracticeData = Collections.emptyList();
        String mobileNumber = "";
        int defaultSmsPracticeId = 0;
        int defaultSmsQueueId = 0;

        // With no preferences for that SIM, the request still goes out with an empty mobile
        // number, an empty practice list and zero default ids.
        if (simPreferences != null) {
            selectedPracticeData = simPreferences.practiceIds;
            mobileNumber = simPreferences.mobileNumber;
            defaultSmsPracticeId = simPreferences.defaultSmsPracticeId;
            defaultSmsQueueId = simPreferences.defaultSmsQueueId;
        }

        mMissedCallApiClient.executeMissedCallBooking(mobileNumber, number, name,
                selectedPracticeData, defaultSmsPracticeId, defaultSmsQueueId,
                mApiCallResultListener);
    }

    @Nullable
    private LocalDevicePreferences getLocalDevicePreferences() {
        String localDevicePreferences = mSettings.getLocalDevicePreference();
        // The stored JSON is parsed with the app's Gson into a per-user collection. If parsing
        // yields null, there are no preferences and the job stops.
        LocalDevicePreferencesListCollection listCollection = Util.createGson().fromJson(localDevicePreferences, LocalDevicePreferencesListCollection.class);
        if (listCollection == null)
            return null;
        return listCollection.getLocalDevicePreferences(getUserId());
    }

    /**
     * With no session or no user, 0 is used as the user id for the preference lookup.
     */
    int getUserId() {
        return mSessionData == null || mSessionData.getUser() == null ? 0 : mSessionData.getUser().getUserId();
    }
}
