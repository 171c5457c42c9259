package in.zalsavio.videocon.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.List;

/**
 * Looks for a practice's WiFi network among the networks in range. One scan at a time: the
 * callback gets whether the network was seen once the scan results come in.
 */
public class WifiScanner {

    public interface WifiScannerCallback {
        void onScanResult(boolean practiceWiFiFound);
    }

    private final Context mContext;
    private WifiScannerCallback mWifiScannerCallback;
    private String mSsid;
    private boolean mScanning;

    private final BroadcastReceiver mScanResultsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
                return;
            }
            String ssid = mSsid;
            stopScan();
            boolean found = isInRange(ssid);
            if (mWifiScannerCallback != null) {
                mWifiScannerCallback.onScanResult(found);
            }
        }
    };

    public WifiScanner(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setWifiScannerCallback(WifiScannerCallback wifiScannerCallback) {
        mWifiScannerCallback = wifiScannerCallback;
    }

    /**
     * Starts a scan for ssid. Returns false, and no callback follows, when there is no SSID to look
     * for, WiFi is off or the scan could not start.
     */
    public boolean startScan(String ssid) {
        stopScan();
        if (TextUtils.isEmpty(ssid)) {
            return false;
        }
        WifiManager wifiManager = getWifiManager();
        if (wifiManager == null || !wifiManager.isWifiEnabled()) {
            return false;
        }
        mSsid = ssid;
        mContext.registerReceiver(mScanResultsReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        mScanning = true;
        if (!wifiManager.startScan()) {
            stopScan();
            return false;
        }
        return true;
    }

    public void stopScan() {
        if (mScanning) {
            mScanning = false;
            try {
                mContext.unregisterReceiver(mScanResultsReceiver);
            } catch (IllegalArgumentException ignored) {
            }
        }
        mSsid = null;
    }

    /**
     * The quotes Android may put around a network name are ignored.
     */
    private boolean isInRange(String ssid) {
        WifiManager wifiManager = getWifiManager();
        if (wifiManager == null || TextUtils.isEmpty(ssid)) {
            return false;
        }
        List<ScanResult> scanResults = wifiManager.getScanResults();
        if (scanResults == null) {
            return false;
        }
        String wanted = unquote(ssid);
        for (ScanResult scanResult : scanResults) {
            if (scanResult != null && wanted.equals(unquote(scanResult.SSID))) {
                return true;
            }
        }
        return false;
    }

    private static String unquote(String ssid) {
        if (ssid != null && ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid == null ? "" : ssid;
    }

    private WifiManager getWifiManager() {
        return (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
    }
}
