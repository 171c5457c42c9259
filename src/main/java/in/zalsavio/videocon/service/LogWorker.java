/*
 * Background work unit that asks the injected LogApiClient to send the log file, passing the
 * shared static listener. Injection runs in the constructor, so the client is in place before
 * doWork runs.
 */
package in.zalsavio.videocon.service;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.restclient.ApiCallResultListener;
import in.zalsavio.videocon.restclient.client.LogApiClient;

import javax.inject.Inject;

public class LogWorker extends Worker {
    public static final String TAG = "LogWorker";

    @Inject
    LogApiClient mLogApiClient;

    /**
     * Static, so it is shared by every worker instance. It has to be assigned before the work
     * runs, and it is passed on unchanged even when null.
     */
    public static ApiCallResultListener mApiCallResultListener;

    public LogWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);

        // Inject fields
        DaggerHelper.getAppProviderComponent().inject(this);
    }

    @NonNull
    @Override
    public Result doWork() {
        // Returns success once sendLogFileToZalsaVio returns without throwing. Only a thrown
        // exception produces failure.
        try {
            mLogApiClient.sendLogFileToZalsaVio(mApiCallResultListener);
            return Result.success();
        } catch (Exception e) {
            // The error goes both to the app's own logger and to the platform log.
            in.zalsavio.videocon.restclient.util.Log.e(TAG, "doWork ", e);
            android.util.Log.e(TAG, "doWork ", e);
            e.printStackTrace();
        }
        return Result.failure();
    }

}
