/*
 * Implements SmartPenScanner for Renreria pens by handing the scan to an activity. It does not
 * scan itself. It registers itself on the app so that the activity and its fragments can reach the
 * shared RenreriaScanHelper. State and found devices are read back from that helper.
 */
package in.zalsavio.smartpen.renreria;

import android.content.Intent;

import com.renreria.cdl.InkDeviceInfo;

import in.zalsavio.smartpen.base.PenEventLog;
import in.zalsavio.smartpen.base.SmartPenApp;
import in.zalsavio.smartpen.base.SmartPenScanner;

import java.util.List;

public class RenreriaSmartPenScanner implements SmartPenScanner {

    RenreriaScanHelper mScanHelper = new RenreriaScanHelper();

    private int mDeviceTypeId;

    private SmartPenApp mApp;

    public RenreriaSmartPenScanner(int deviceTypeId) {
        mDeviceTypeId = deviceTypeId;
    }

    @Override
    public void scan(SmartPenApp app, ScanCallback callback) {
        Intent intent = Util.createMainActivityIntent(app.getPackage(), 1, mDeviceTypeId, "");
        mApp = app;
        mScanHelper.mScanCallback = callback;
        app.setSmartPenScanner(this);
        app.getSmartPenContext().startActivity(intent);

    }

    @Override
    public void stop() {
        if (mApp != null) {
            mApp.setSmartPenScanner(null);
        }
    }

    @Override
    public PenEventLog getPenEventLog() {
        return mScanHelper.mPenEventLog;
    }

    @Override
    public int getCurrentState() {
        return mScanHelper.getCurrentState();
    }

    @Override
    public int getFoundDeviceCount() {
        List<InkDeviceInfo> foundDevices = mScanHelper.getFoundDevices();
        if (foundDevices == null) {
            return 0;
        }
        return foundDevices.size();
    }

    public int getDeviceTypeId() {
        return mDeviceTypeId;
    }
}
