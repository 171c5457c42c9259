/*
 * Drives the Renreria pairing flow: it scans for pens, sets up the chosen pen, renames it and
 * checks location services. Scan results go into mFoundDevices. State changes reach the screen
 * through Listener, mScanCallback and SetDeviceNameListener. The order is startScan, then
 * setupSelectedDevice (which stops the scan and connects the pen), then setDeviceName, which needs
 * the pen set up earlier. The pen callback maps connection events, errors and property writes onto
 * the status fields, and each setter notifies only when the stored value changes.
 */
package in.zalsavio.smartpen.renreria;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.renreria.cdl.InkDeviceInfo;
import com.renreria.cdl.InkDeviceScanner;

import in.zalsavio.smartpen.LocationServiceWrapper;
import in.zalsavio.smartpen.R;
import in.zalsavio.smartpen.SmartPenFactory;
import in.zalsavio.smartpen.base.PenEventLog;
import in.zalsavio.smartpen.base.SmartPen;
import in.zalsavio.smartpen.base.SmartPenScanner;

import java.util.ArrayList;

/**
 * Holds the scan, pen setup and rename state for Renreria pairing. Each state is reported to its
 * listener only when the value actually changes.
 */
class RenreriaScanHelper {

    static final int LOCATION_SERVICE_REQUEST_INITIATE = 1;
    static final int LOCATION_SERVICE_REQUEST_COMPLETE = 2;

    static final int SETUP_DEVICE_STATUS_INTIATE = 1;
    static final int SETUP_DEVICE_STATUS_COMPLETE = 2;
    static final int SETUP_DEVICE_STATUS_ERROR = 3;

    static final int SET_DEVICE_NAME_INTIATE = 1;
    static final int SET_DEVICE_NAME_COMPLETE = 2;
    static final int SET_DEVICE_NAME_ERROR = 3;


    /**
     * getFoundDevices returns this same list and does not copy it, so holders see later additions
     * and replacements as they happen.
     */
    private ArrayList<InkDeviceInfo> mFoundDevices = new ArrayList<>();

    // Scanner state: 1 = idle, 2 = scanning started, 3 = device found
    private int mCurrentState = SmartPenScanner.STATE_IDLE;

    private InkDeviceScanner mInkDeviceScanner;

    SmartPenScanner.ScanCallback mScanCallback;

    Listener mListener;

    /**
     * Starts at 0, which matches neither request constant. This lets the first
     * checkLocationServiceEnabled call go ahead.
     */
    int mLocationServiceRequestStatus;

    LocationServiceWrapper mLocationServiceWrapper;

    boolean mLocationServiceEnabled;

    PenEventLog mPenEventLog = new PenEventLog();

    /**
     * Null until setupSelectedDevice runs. setDeviceName and the rename dialog dereference it
     * without a null check.
     */
    RenreriaSmartPen mSelectedPen;

    /**
     * Starts at 0. While it equals SETUP_DEVICE_STATUS_INTIATE, startScan refuses to run, so a
     * setup in progress is not disturbed by a new scan.
     */
    private int mSetupDeviceStatus;

    String mSetupErrorMessage;

    private int mSetDeviceNameStatus;

    SetDeviceNameListener mSetDeviceNameListener;

    // Set Device Name Error message
    String mSetDeviceNameErrorMessage;

    /**
     * Runs only from the idle state with no setup pending. It empties the previous results before
     * each new scan.
     */
    void startScan(final Context context) {
        if (mSetupDeviceStatus == SETUP_DEVICE_STATUS_INTIATE) {
            mPenEventLog.addLogEntry("InkScan", "startScan: Skip. In setup pen mode");
            return;
        }
        if (mCurrentState != SmartPenScanner.STATE_IDLE) {
            mPenEventLog.addLogEntry("InkScan", "startScan: Already scanning");
            return;
        }
        mFoundDevices.clear();
        mInkDeviceScanner = new InkDeviceScanner(context);
        mInkDeviceScanner.scan(new InkDeviceScanner.Callback() {
            @Override
            public void onDeviceFound(InkDeviceInfo deviceInfo) {
                // setCurrentState ignores repeats, so listeners hear about the found state once
                // per scan, not once per report.
                setCurrentState(SmartPenScanner.STATE_SCANNING_DEVICE_FOUND);
                mPenEventLog.addLogEntry("InkScan", "device found " + deviceInfo.getName());
                boolean found = false;
                boolean foundAndUpdated = false;
                int size = mFoundDevices.size();
                for (int i = 0; i < size; ++i) {
                    InkDeviceInfo currentDevice = mFoundDevices.get(i);
                    // Devices are keyed by address, and a repeat report never adds a second entry.
                    // The entry is replaced only when the new name is non-empty and differs
                    // from the stored one.
                    if (currentDevice != null && currentDevice.getAddress().equals(deviceInfo.getAddress())) {
                        // Example: the list holds address A with an empty name. A report for A
                        // named "Pen" replaces the entry and notifies. A second "Pen" report for A
                        // matches but changes nothing, so no notification is sent.
                        found = true;
                        if (!TextUtils.isEmpty(deviceInfo.getName()) && !deviceInfo.getName().equals(currentDevice.getName())) {
                            // Update the device name for the found device
                            mFoundDevices.set(i, deviceInfo);
                            foundAndUpdated = true;
                        }
                        break;
                    }
                }
                boolean dataSetChanged = false;
                if (!found) {
                    mFoundDevices.add(deviceInfo);
                    dataSetChanged = true;
                }
                if (foundAndUpdated) {
                    dataSetChanged = true;
                }
                if (mListener != null && dataSetChanged) {
                    mListener.onDeviceFound();
                }
            }
        });
        // The scanning state is set after scan() has been started, so observers never see scanning
        // without a live scanner.
        setCurrentState(SmartPenScanner.STATE_SCANNING);
        mPenEventLog.addLogEntry("InkScan", "startScan: Scanning");
    }

    /**
     * Returns the state to idle even when no device was found, which lets startScan run again.
     */
    void stopScan() {
        if (mInkDeviceScanner == null) {
            mPenEventLog.addLogEntry("InkScan", "stopScan: Scanner already stopped");
            return;
        }
        mPenEventLog.addLogEntry("InkScan", "stopScan: Stopping scan");
        mInkDeviceScanner.stop();
        mInkDeviceScanner = null;
        // Assigned directly instead of through setCurrentState, so neither mScanCallback nor
        // mListener hears of the return to idle.
        mCurrentState = SmartPenScanner.STATE_IDLE;
    }

    ArrayList<InkDeviceInfo> getFoundDevices() {
        return mFoundDevices;
    }

    int getCurrentState() {
        return mCurrentState;
    }

    /**
     * Notifies mScanCallback first, then mListener, both with the new value. Setting the current
     * value again is a no-op.
     */
    private void setCurrentState(int state) {
        if (state == mCurrentState) {
            return;
        }
        mCurrentState = state;
        if (mScanCallback != null) {
            mScanCallback.onStateChange(mCurrentState);
        }
        if (mListener != null) {
            mListener.onStateChange(mCurrentState);
        }
    }

    /**
     * Stops the scan first, then builds the pen from the device's JSON form. It throws if the
     * factory gives no pen. It then registers mSmartPenCallback and starts a connect with the
     * default timeout. The setup status is marked as begun only after connect has been called.
     */
    void setupSelectedDevice(InkDeviceInfo deviceInfo, FragmentActivity activity) {
        stopScan();
        mSelectedPen = (RenreriaSmartPen)SmartPenFactory.createPen(Util.inkDeviceInfoToJson(deviceInfo), SmartPen.DEVICE_TYPE_RENRERIA_CLIPBOARD, activity.getApplication());
        if (mSelectedPen == null) {
            throw new RuntimeException("Could not create SmartPen instance");
        }
        mSelectedPen.register(mSmartPenCallback, activity, R.id.renreria_activity_root_container);
        mSelectedPen.connect(SmartPen.DEF_CONNECT_TIMEOUT_MILLIS);
        setSetupDeviceStatus(SETUP_DEVICE_STATUS_INTIATE);
    }

    private SmartPen.SmartPenCallback mSmartPenCallback = new SmartPen.SmartPenCallback() {
        @Override
        public void onConnectionStateChange(int connectionState) {
            // Only the connected state completes setup. Other connection states leave the status
            // unchanged.
            if (connectionState == STATUS_CONNECTED) {
                setSetupDeviceStatus(SETUP_DEVICE_STATUS_COMPLETE);
            }
        }

        @Override
        public void onDisableDevice() {}

        @Override
        public void onBatteryCharging(boolean charging) {}

        @Override
        public void onBatteryLevel(int percentage) {}

        @Override
        public void onConfigureRequested() {}

        @Override
        public void onButtonClick(int buttonNumber) {}

        @Override
        public void onError(int errorCode, String message) {
            // -1004 is reported when writing the device name fails
            if (errorCode == ERROR_SET_PROPERTY) {
                // Each message is stored before its status changes, so a listener that reads the
                // message on notification sees the new text. Two errors in a row change the
                // message but notify only once, because the status is already ERROR.
                mSetDeviceNameErrorMessage = message;
                setSetDeviceNameStatus(SET_DEVICE_NAME_ERROR);
            } else {
                mSetupErrorMessage = message;
                setSetupDeviceStatus(SETUP_DEVICE_STATUS_ERROR);
            }
        }

        @Override
        public void onPropertySet(int propertyId) {
            // Only the device-name property completes a rename. Other property writes are ignored.
            if (propertyId == PROPERTY_DEVICE_NAME) {
                setSetDeviceNameStatus(SET_DEVICE_NAME_COMPLETE);
            }
        }
    };

    int getSetupDeviceStatus() {
        return mSetupDeviceStatus;
    }

    void unregister() {
        if (mSelectedPen == null) {
            return;
        }
        mSelectedPen.unregister();
    }

    private void setSetupDeviceStatus(int setupDeviceStatus) {
        if (mSetupDeviceStatus == setupDeviceStatus) {
            return;
        }
        mSetupDeviceStatus = setupDeviceStatus;
        if (mListener != null) {
            mListener.onSetupDeviceStateChange();
        }
    }

    /**
     * Ignores calls while a rename is pending. After COMPLETE or ERROR, a new call starts another
     * request.
     */
    void setDeviceName(String deviceName) {
        if (mSetDeviceNameStatus == SET_DEVICE_NAME_INTIATE) {
            return;
        }
        setSetDeviceNameStatus(SET_DEVICE_NAME_INTIATE);
        mSelectedPen.setDeviceName(deviceName);
    }

    int getSetDeviceNameStatus() {
        return mSetDeviceNameStatus;
    }

    private void setSetDeviceNameStatus(int setDeviceNameStatus) {
        if (mSetDeviceNameStatus == setDeviceNameStatus) {
            return;
        }
        mSetDeviceNameStatus = setDeviceNameStatus;
        if (mSetDeviceNameListener != null) {
            mSetDeviceNameListener.onSetDeviceNameStateChange();
        }
    }

    void checkLocationServiceEnabled(Activity activity) {
        // Below API 23 (Android M), location is treated as enabled and reported at once, without a
        // request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mLocationServiceEnabled = true;
            mLocationServiceRequestStatus = LOCATION_SERVICE_REQUEST_COMPLETE;
            if (mListener != null) {
                mListener.onLocationServiceEnabled(mLocationServiceEnabled);
            }
            return;
        }
        // A request already in flight is not repeated. The listener is told when the wrapper calls
        // back.
        if (mLocationServiceRequestStatus == LOCATION_SERVICE_REQUEST_INITIATE) {
            return;
        }
        mLocationServiceRequestStatus = LOCATION_SERVICE_REQUEST_INITIATE;
        // Kept in a field so that it stays referenced while its callback is outstanding.
        mLocationServiceWrapper = new LocationServiceWrapper();
        mLocationServiceWrapper.enableLocation(activity, new LocationServiceWrapper.OnLocationEnabledListener() {
            @Override
            public void onLocationEnabled(boolean enabled) {
                mLocationServiceEnabled = enabled;
                mLocationServiceRequestStatus = LOCATION_SERVICE_REQUEST_COMPLETE;
                if (mListener != null) {
                    mListener.onLocationServiceEnabled(mLocationServiceEnabled);
                }
            }
        });
    }

    /**
     * Callbacks of this interface may be invoked from the scanner or pen callbacks.
     */
    interface Listener {
        void onDeviceFound();
        void onStateChange(int state);
        void onLocationServiceEnabled(boolean enabled);
        void onSetupDeviceStateChange();
    }

    interface SetDeviceNameListener {
        void onSetDeviceNameStateChange();
    }

    public String getSetupErrorMessage() {
        return mSetupErrorMessage;
    }
}
