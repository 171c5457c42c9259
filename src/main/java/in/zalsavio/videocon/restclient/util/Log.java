/*
 * Static logger that mirrors every message to logcat and, when allowed, appends it to the file
 * named by LOG_FILE_NAME under the folder set by init. Each of the d, i, w and e families turns a
 * null message into "null" or folds an exception's stack trace into the text, then calls writeLog.
 * writeLog checks the permission flag, the enabled flag and the minimum level before touching
 * disk. The file rotates into a single backup once it reaches the size set by setPreferences.
 * Settings are static and shared; instances exist only to receive injected fields.
 */
package in.zalsavio.videocon.restclient.util;

import android.content.Context;

import in.zalsavio.videocon.restclient.AppExecutors;
import in.zalsavio.videocon.restclient.RestClient;
import in.zalsavio.videocon.restclient.api.LogApi;
import in.zalsavio.videocon.restclient.viewmodel.Util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;

/**
 * Logger that writes to logcat and, when enabled, to a local log file.
 */
public class Log {

    public static final String LOG_FILE_NAME = "medicus_diag.log";
    public static final String LOG_BACKUP_FILE_NAME = "medicus_diag.0.log";
    public static final String LOG_ZIP_FILE_NAME = "medicus_log.zip";
    public static final String LOG_ZIP_FILE_EXT = "zip";

    /**
     * FILE_SIZE is the KB per size step: setPreferences multiplies the chosen step, one of the
     * FILE_SIZE_*_KB values 1 to 4, by it, so step 3 gives 1536 KB.
     */
    public static final int FILE_SIZE = 512, ONE_KB = 1024;
    public static final int FILE_SIZE_512_KB = 1;
    public static final int FILE_SIZE_1024_KB = 2;
    public static final int FILE_SIZE_1536_KB = 3;
    public static final int FILE_SIZE_2048_KB = 4;

    static final String TAG = Log.class.getSimpleName();

    /**
     * The minimum level written to file starts at 0, below DEBUG, so once file logging is enabled
     * every level passes until setPreferences sets it.
     */
    private static int mLogLevel;
    private static String mLogFilePath;
    /**
     * Rotation threshold in KB; the default is 512.
     */
    private static int mLogFileSize = FILE_SIZE;
    private static boolean mEnabled;
    private static boolean mHasLocalDevicePermission;


    /**
     * These use the same numbers as android.util.Log's levels, and writeLog compares them against
     * mLogLevel.
     */
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;

    @Inject
    LogApi mLogApi;

    @Inject
    AppExecutors mAppExecutors;

    /**
     * The RestClient component fills mLogApi and mAppExecutors through Log_MembersInjector.
     */
    public Log() {
        //Log level should be set later by setPreferences
        RestClient.getClientProviderComponent().inject(this);
    }

    public static boolean hasLocalDevicePermission() {
        return mHasLocalDevicePermission;
    }

    public static void setHasLocalDevicePermission(boolean hasRequestedLocalDevicePermission) {
        Log.mHasLocalDevicePermission = hasRequestedLocalDevicePermission;
    }

    /**
     * fileSize is a step count, not bytes: 2 gives mLogFileSize 1024, so the file rotates at about
     * 1 MB.
     */
    public static void setPreferences(boolean enabled, int logLevel, int fileSize) {
        mEnabled = enabled;
        mLogLevel = logLevel;
        mLogFileSize = fileSize * FILE_SIZE;
    }


    public static void d(String tag, String msg) {
        if (msg == null) {
            msg = "null";
        }
        android.util.Log.d(tag, msg);
        writeLog(DEBUG, "d", tag, msg);
    }

    public static void d(String tag, Exception exception) {
        String msg = getStackTrace(exception);
        d(tag, msg);
    }

    public static void d(String tag, String msg, Exception exception) {
        // A null exception gives an empty stack trace, so the text is msg plus a trailing space; a
        // null msg is formatted as "null".
        String msgWithException = String.format("%s %s", msg, getStackTrace(exception));
        d(tag, msgWithException);
    }

    public static void e(String tag, String msg) {
        if (msg == null) {
            msg = "null";
        }
        android.util.Log.e(tag, msg);
        writeLog(ERROR, "e", tag, msg);
    }

    public static void e(String tag, String msg, Exception exception) {
        String msgWithException = String.format("%s %s", msg, getStackTrace(exception));
        e(tag, msgWithException);
    }

    /**
     * Unlike the other overloads, this one dereferences exception directly, so it needs a non-null
     * exception. It also prints the trace to standard error.
     */
    public static void e(String tag, Exception exception) {
        String msg = getStackTrace(exception);
        exception.printStackTrace();
        e(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (msg == null) {
            msg = "null";
        }
        android.util.Log.i(tag, msg);
        writeLog(INFO, "i", tag, msg);
    }

    public static void i(String tag, String msg, Exception exception) {
        String msgWithException = String.format("%s %s", msg, getStackTrace(exception));
        i(tag, msgWithException);
    }

    public static void i(String tag, Exception exception) {
        String msg = getStackTrace(exception);
        i(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (msg == null) {
            msg = "null";
        }
        android.util.Log.w(tag, msg);
        writeLog(WARN, "w", tag, msg);
    }

    public static void w(String tag, String msg, Exception exception) {
        String msgWithException = String.format("%s %s", msg, getStackTrace(exception));
        w(tag, msgWithException);
    }

    public static void w(String tag, Exception exception) {
        String msg = getStackTrace(exception);
        w(tag, msg);
    }

    /**
     * Appends one line made of the timestamp, level letter, tag, " - " and msg. The line is
     * skipped unless permission and enabled are both set and Level is at least mLogLevel. For
     * example, with mLogLevel WARN (5), d and i calls reach only logcat while w and e are also
     * written to file.
     */
    private static void writeLog(int Level, String levelMsg, String tag, String msg) {
        if (!mHasLocalDevicePermission || !mEnabled || mLogLevel > (Level)) {
            return;
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        String date = dateFormat.format(new Date()); // Find todays date
        String logMessage = date + " " + levelMsg + " " + tag + " - " + msg + "\n";
        File logFile = null;

        try {
            // init must have set mLogFilePath; with a null path this constructor throws
            // NullPointerException, which the IOException catch does not handle.
            File file = new File(mLogFilePath);
            if (!file.exists()) {
                file.mkdirs();
            }
            logFile = new File(mLogFilePath, LOG_FILE_NAME);
            if (!logFile.exists()) {
                if (!logFile.createNewFile()) {
                    e(TAG, "Create medicus.log file failed");
                    return;
                }
            }

            // Rotate the log file into the backup file once it reaches the configured size in KB
            long length = logFile.length();
            // Rotation happens when the file is over 1 KB and its whole-KB count reaches
            // mLogFileSize. With the default 512, a 524,288-byte file counts 512 KB and rotates; a
            // 524,287-byte file counts 511 and does not.
            if (length > ONE_KB && (int) (length / ONE_KB) >= mLogFileSize) {
                File backupFile = new File(mLogFilePath, LOG_BACKUP_FILE_NAME);
                if (backupFile.exists()) {
                    backupFile.delete();
                }

                // Each step runs only if the one before succeeded; if any step fails, the current
                // file keeps growing and the write below still goes to it.
                if (backupFile.createNewFile() && logFile.renameTo(backupFile) && logFile.createNewFile()) {
                    // Opening a PrintWriter on the new file truncates it to zero length.
                    PrintWriter clearContentWriter = new PrintWriter(logFile);
                    clearContentWriter.close();
                }
            }
        } catch (IOException e) {
            android.util.Log.e(TAG, "writeLog create file", e);
            e.printStackTrace();
            return;
        }

        try (FileWriter fileWriter = new FileWriter(logFile, true);
             BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
             PrintWriter printWriter = new PrintWriter(bufferedWriter)) {
            // logMessage already ends in a newline and println adds another, so entries are
            // separated by blank lines. Write errors are swallowed so that logging never throws to
            // the caller.
            printWriter.println(logMessage);
        } catch (IOException e) {
            // Ignore
        }
    }

    /**
     * Returns the full stack trace text, or "" for null, so callers can format it unconditionally.
     */
    private static String getStackTrace(Exception exception) {
        if (exception == null) {
            return "";
        }
        StringWriter errors = new StringWriter();
        exception.printStackTrace(new PrintWriter(errors));
        return errors.toString();
    }

    private static boolean hasLogEnabled(int logLevel) {
        if (!mHasLocalDevicePermission || !mEnabled) {
            return true;
        }
        return mLogLevel > logLevel;
    }

    /**
     * Points file output at the app's local storage folder from Util; this must run before file
     * logging is switched on.
     */
    public static void init(Context context) {
        mLogFilePath = Util.getLocalStoragePath(context);
    }

    public static String getLogFilePath() {
        return mLogFilePath;
    }
}
