/*
 * Supplies executors for background and UI work: single-thread pools for disk I/O and service
 * tasks, one that runs tasks on the Android main thread, and a recognition pool made on first
 * request.
 */
package in.zalsavio.videocon.restclient;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {
    private final Executor diskIO;
    private final Executor mainThread;
    private final Executor serviceExecutor;
    private Executor recognitionExecutor;

    /**
     * Package-private so code in this package can pass its own executors; the public constructor
     * supplies the defaults.
     */
    AppExecutors(Executor diskIO, Executor mainThread, Executor serviceExecutor) {
        this.diskIO = diskIO;
        this.mainThread = mainThread;
        this.serviceExecutor = serviceExecutor;
    }

    public AppExecutors() {
        this(Executors.newSingleThreadExecutor(), new MainThreadExecutor(), Executors.newSingleThreadExecutor());
    }

    public Executor diskIO() {
        return diskIO;
    }

    public Executor mainThread() {
        return mainThread;
    }

    public Executor serviceExecutor() {
        return serviceExecutor;
    }

    /**
     * Created on the first call, and the same pool is returned on every later call.
     */
    public Executor recognitionExecutor() {
        if (recognitionExecutor == null) {
            recognitionExecutor = Executors.newSingleThreadExecutor();
        }
        return recognitionExecutor;
    }

    private static class MainThreadExecutor implements Executor {
        private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // Posting queues the command on the main looper, so execute returns before the command
            // runs.
            mainThreadHandler.post(command);
        }
    }
}
