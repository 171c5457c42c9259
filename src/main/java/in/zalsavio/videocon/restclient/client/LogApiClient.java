/*
 * Uploads the diagnostic logs as one zip archive and clears them once the server accepts it.
 * sendLogFileToZalsaVio checks device storage permission, zipLogFiles packs the current log and
 * its rolled-over copy into medicus_log.zip in the log directory, and the archive is posted
 * through the injected LogApi. On success the listener gets null and deleteLogFiles removes the
 * archive and both logs on the disk-IO executor. On failure the listener gets a
 * RestClientException and all files stay on disk for a later attempt.
 */
package in.zalsavio.videocon.restclient.client;

import in.zalsavio.videocon.restclient.ApiCallResultListener;
import in.zalsavio.videocon.restclient.AppExecutors;
import in.zalsavio.videocon.restclient.RestClient;
import in.zalsavio.videocon.restclient.api.LogApi;
import in.zalsavio.videocon.restclient.dto.BaseResponse;
import in.zalsavio.videocon.restclient.util.Log;
import in.zalsavio.videocon.restclient.viewmodel.BaseViewModel;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class LogApiClient {
    static final String TAG_NAME = "LogApiClient";
    @Inject
    LogApi mLogApi;
    @Inject
    AppExecutors mAppExecutors;

    /**
     * Both injected fields are filled by this inject call; only the members injector assigns them.
     */
    public LogApiClient() {
        RestClient.getClientProviderComponent().inject(this);
    }

    /**
     * Returns without calling the listener when permission is missing or no archive could be
     * built, so a caller waiting on the listener gets no answer in those cases.
     */
    public void sendLogFileToZalsaVio(final ApiCallResultListener apiCallResultListener) {
        if(!Log.hasLocalDevicePermission()){
            android.util.Log.e(TAG_NAME, "Can not send log file due to " +
                    "read and write permission is denied by user.");
            return;
        }
        File file = zipLogFiles();
        if (file != null && file.exists()) {
            TypedFile typedFile = new TypedFile("zip", file);
            mLogApi.sendLog(typedFile, new Callback<BaseResponse>() {
                @Override
                public void success(BaseResponse baseResponse, Response response) {
                    android.util.Log.i(TAG_NAME, "Log file has been send to Northwind " +
                            "successfully.");
                    if (apiCallResultListener != null) {
                        apiCallResultListener.onApiCallResult(null);
                    }
                    // Cleanup runs only after the listener returns, so an exception thrown by the
                    // listener skips it.
                    deleteLogFiles();

                }

                @Override
                public void failure(RetrofitError error) {
                    android.util.Log.i(TAG_NAME, "Send log file to Northwind has been " +
                            "failed.");
                    if (apiCallResultListener != null) {
                        apiCallResultListener.onApiCallResult(
                                BaseViewModel.makeRestClientException(error));
                    }
                }
            });
        }
    }

    /**
     * Returns null when the main log is absent or writing fails, otherwise the archive file. The
     * second slot stays null without a rolled-over log, and null slots are skipped, so the archive
     * holds one or two entries.
     */
    private File zipLogFiles() {
        File file1 = new File(Log.getLogFilePath(), "medicus_diag" +
                ".log");
        if (!file1.exists()) {
            return null;
        }
        String[] files = new String[2];
        files[0] = file1.getPath();
        File file3 = new File(Log.getLogFilePath(), "medicus_diag" +
                ".0.log");
        if (file3.exists()) {
            files[1] = file3.getPath();
        }
        File file = new File(Log.getLogFilePath(), "medicus_log.zip");
        String zipFile = file.getPath();
        // FileOutputStream truncates an earlier archive of the same name, so one left from a
        // failed upload is overwritten rather than appended to.
        try (ZipOutputStream out = new ZipOutputStream(
                new BufferedOutputStream(new FileOutputStream(zipFile)))) {
            byte data[] = new byte[0x1800];
            for (int i = 0; i < files.length; i++) {
                if (files[i] != null) {
                    FileInputStream fi = new FileInputStream(files[i]);
                    BufferedInputStream origin = new BufferedInputStream(fi, 0x1800);
                    try {
                        // Only the part after the last slash is kept, so a path ending in
                        // /medicus_diag.0.log becomes the root entry medicus_diag.0.log.
                        ZipEntry entry = new ZipEntry(files[i].substring(
                                files[i].lastIndexOf("/") + 1));
                        out.putNextEntry(entry);
                        int count;
                        // Only count bytes are written because the final read usually fills the
                        // buffer just partly; -1 marks end of file.
                        while ((count = origin.read(data, 0, 0x1800)) != -1) {
                            out.write(data, 0, count);
                        }
                    } finally {
                        origin.close();
                    }
                }
            }
        } catch (IOException ex) {
            Log.e(TAG_NAME, "doWork ", ex);
            android.util.Log.e(TAG_NAME, "zipLogFiles", ex);
            ex.printStackTrace();
            // The caller treats this null like having no log to send.
            return null;
        }
        return file;
    }

    /**
     * Deletion runs on the disk-IO executor, off the callback thread; each file is checked first
     * and any exception is logged and dropped.
     */
    private void deleteLogFiles() {

        mAppExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(Log.getLogFilePath(), "medicus_log" +
                            ".zip");
                    if (file.exists()) {
                        file.delete();
                    }
                    File file1 = new File(Log.getLogFilePath(), "medicus_diag" +
                            ".log");
                    if (file1.exists()) {
                        file1.delete();
                    }
                    File file3 = new File(Log.getLogFilePath(), "medicus_diag" +
                            ".0.log");
                    if (file3.exists()) {
                        file3.delete();
                    }

                } catch (Exception ex) {
                    Log.e(TAG_NAME, "deleteLogFiles ", ex);
                    android.util.Log.e(TAG_NAME, "deleteLogFiles", ex);
                    ex.printStackTrace();
                }
            }
        });
    }
}
