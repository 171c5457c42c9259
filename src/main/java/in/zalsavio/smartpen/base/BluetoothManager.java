/*
 * Asks the system to switch Bluetooth on or off and tells registered callbacks whether the adapter
 * ended up enabled. One shared instance holds the callback list and a flag for a pending enable
 * request. turnOnBluetooth either reports the current state at once or opens the system enable
 * dialog. The host activity must then pass its results to onActivityResult, which clears the flag
 * and reports the user's choice. Adding, removing and notifying callbacks happen under one lock.
 */
package in.zalsavio.smartpen.base;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class BluetoothManager {
    /**
     * Request code given to startActivityForResult and matched in onActivityResult to pick out the
     * enable-dialog result.
     */
    private static final int REQUEST_ENABLE_BT = 20000;

    private static BluetoothManager mInstance;
    private static final Object mLock = new Object();

    /**
     * True while an enable dialog is pending, and further turnOnBluetooth calls are ignored until
     * onActivityResult sees the matching request code.
     */
    private boolean mRequestInitiated = false;
    private List<Callback> mCallbacks = new ArrayList<>(1);

    /**
     * Created lazily; the null check is repeated inside the lock so threads racing past the first
     * check still share one instance.
     */
    public static BluetoothManager instance() {
        if (mInstance != null) {
            return mInstance;
        }

        synchronized (mLock) {
            if (mInstance == null) {
                mInstance = new BluetoothManager();
            }

            return mInstance;
        }
    }

    public void register(Callback callback) {
        if (callback == null) {
            return;
        }

        // A repeated registration is ignored, so a callback is not added twice.
        if (mCallbacks.contains(callback)) {
            return;
        }

        synchronized (mLock) {
            mCallbacks.add(callback);
        }
    }

    public void unregister(Callback callback) {
        synchronized (mLock) {
            mCallbacks.remove(callback);
        }
    }

    public void turnOnBluetooth(Activity activity) {
        try {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter == null) {
                notifyDeviceStateChange(false);
                return;
            }

            if (bluetoothAdapter.isEnabled()) {
                notifyDeviceStateChange(true);
                return;
            }

            if (mRequestInitiated) {
                return;
            }

            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activity.startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            mRequestInitiated = true;
        } catch (Exception ex) {
            // A failure while querying the adapter or starting the dialog is reported as disabled.
            notifyDeviceStateChange(false);
        }
    }

    public boolean onActivityResult(int requestCode, int resultCode) {
        if (requestCode != REQUEST_ENABLE_BT) {
            return false;
        }

        mRequestInitiated = false;
        // Only RESULT_OK counts as enabled; cancelling the dialog reports false.
        boolean isDeviceEnabled = (resultCode == Activity.RESULT_OK);
        notifyDeviceStateChange(isDeviceEnabled);
        return true;
    }

    private void notifyDeviceStateChange(boolean isEnabled) {
        synchronized (mLock) {
            for (Callback cb : mCallbacks) {
                if (cb == null) {
                    return;
                }

                cb.OnDeviceStatusChange(isEnabled);
            }
        }
    }

    public void turnOffBluetooth() {
        try {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter == null) {
                return;
            }

            if (!bluetoothAdapter.isEnabled()) {
                return;
            }

            // Callbacks hear nothing after a successful disable; only an exception reports false.
            bluetoothAdapter.disable();
        } catch (Exception ex) {
            notifyDeviceStateChange(false);
        }
    }

    public interface Callback {
        void OnDeviceStatusChange(boolean isEnabled);
    }
}
