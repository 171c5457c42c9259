package in.zalsavio.videocon.service.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Gives the sync framework the app's SyncAdapter (res/xml/ui_sync_adapter.xml). One adapter serves
 * every bind.
 */
public class SyncService extends Service {

    private static final Object sSyncAdapterLock = new Object();
    private static SyncAdapter sSyncAdapter;

    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (sSyncAdapterLock) {
            if (sSyncAdapter == null) {
                sSyncAdapter = new SyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return sSyncAdapter.getSyncAdapterBinder();
    }
}
