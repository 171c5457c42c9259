/*
 * Adapts an ink device library client to the app's SmartPen interface: it connects, reports
 * connection state, battery and button events, and feeds live pen points to a bound view
 * controller. connect turns Bluetooth on, and the Bluetooth callback then runs initDevice.
 * initDevice builds the client, swaps its private SmartPad callbacks by reflection for wrappers
 * that log to a PenEventLog and forward to the originals, and starts a connection with an optional
 * main-looper timeout. On success getDeviceProperties reads the note size and battery, sets mState
 * to 1 and restarts stroke capture if it was on before. Points arrive in mRealTimeCallback and go
 * to the bound RenreriaViewController, or, while none is bound and a form is active, into a queue
 * that bind replays under the same lock. Most methods log with mInkDeviceInfo's name, so
 * setDeviceJson has to run before them.
 */
package in.zalsavio.smartpen.renreria;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renreria.bootstrap.lib.InvalidLicenseException;
import com.renreria.cdl.InkDevice;
import com.renreria.cdl.InkDeviceFactory;
import com.renreria.cdl.InkDeviceInfo;
import com.renreria.cdl.SmartPadDevice;
import com.renreria.cdl.callbacks.AlertsCallback;
import com.renreria.cdl.callbacks.EventCallback;
import com.renreria.cdl.callbacks.GetPropertiesCallback;
import com.renreria.cdl.callbacks.LiveModeCallback;
import com.renreria.cdl.callbacks.SetPropertyCallback;
import com.renreria.cdl.deviceservices.DeviceServiceType;
import com.renreria.cdl.deviceservices.EventDeviceService;
import com.renreria.cdl.deviceservices.LiveModeDeviceService;
import com.renreria.cdl.enums.InkDeviceAlert;
import com.renreria.cdl.enums.InkDeviceError;
import com.renreria.cdl.enums.InkDeviceEvent;
import com.renreria.cdl.enums.InkDeviceProperty;
import com.renreria.cdl.enums.UserAction;
import com.renreria.cdl.exceptions.DeviceIsBusyException;
import com.renreria.cdl.exceptions.InvalidOperationException;
import com.renreria.cdl.exceptions.InvalidValueTypeException;
import com.renreria.cdlcore.InkStroke;
import com.renreria.ink.path.PathChunk;
import com.renreria.ink.path.PathUtils;
import com.renreria.smartpad.callbacks.ConnectionCallback;
import com.renreria.smartpad.callbacks.GetSmartPadInfoCallback;
import com.renreria.smartpad.callbacks.HandshakeCallback;
import com.renreria.smartpad.callbacks.SetSmartPadInfoCallback;
import com.renreria.smartpad.callbacks.SmartPadEventsCallback;
import com.renreria.smartpad.callbacks.SmartPadRealTimeCallback;
import com.renreria.smartpad.callbacks.SmartPadSyncCallback;
import com.renreria.smartpad.enums.DeviceMode;
import com.renreria.smartpad.enums.FirmwareType;
import com.renreria.smartpad.enums.PathPointPhase;
import com.renreria.smartpad.enums.PenType;
import com.renreria.smartpad.enums.SmartPadError;
import com.renreria.smartpad.enums.SmartPadParameter;

import in.zalsavio.smartpen.R;
import in.zalsavio.smartpen.base.BluetoothManager;
import in.zalsavio.smartpen.base.PenEventLog;
import in.zalsavio.smartpen.base.SmartPen;
import in.zalsavio.smartpen.base.SmartPenApp;
import in.zalsavio.smartpen.base.SmartPenException;
import in.zalsavio.smartpen.base.ViewController;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a Renreria CDL InkDevice behind SmartPen. It intercepts SmartPadDevice callbacks by
 * reflection to log them and to route live pen points either to a bound RenreriaViewController or to
 * a queue that is replayed on bind.
 */
public class RenreriaSmartPen implements SmartPen {
    private final static String TAG = RenreriaSmartPen.class.getSimpleName();

    /**
     * Fallback note size, used when the device properties are not read, fail to parse, or the
     * device is busy, and by bind when no positive width was stored.
     */
    private final static float DEF_NOTE_WIDTH = 21600F;
    private final static float DEF_NOTE_HEIGHT = 29700F;

    /**
     * Set to -1002 only by the timeout runnable and cleared to 0 by resetConnectionTimeout;
     * getLastConnectionError reads it.
     */
    private int mLastConnectionError;
    /**
     * Package-private. When it is set, notifyError sends errors only to it and not to
     * mSmartPenCallback, while notifyConnectionState sends state changes to both.
     */
    SmartPen.SmartPenCallback mCallbackDelegate;
    private FragmentActivity mActivity;
    private InkDeviceInfo mInkDeviceInfo;
    private InkDevice mInkDevice;
    /**
     * Connection state as this class sets it: 2 from the constructor, disconnect and a timeout; 3
     * while initDevice's connect attempt runs; 1 once getDeviceProperties finishes.
     * getConnectionState returns it unchanged.
     */
    private int mState;
    private EventCallback mEventCallback;
    /**
     * Passed as the app id argument of InkDevice.connect in initDevice.
     */
    private byte[] appId = {0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
    private SmartPen.SmartPenCallback mSmartPenCallback;
    private int mContainerId;
    /**
     * Battery fields are written both by the event callback, which notifies only on a change, and
     * by the property fetch, which never notifies.
     */
    private boolean mIsCharging;
    /**
     * Set by setDeviceJson when the info differs and cleared after a successful connect; while it
     * is set, connect disconnects first so the next client is built from the new info.
     */
    private boolean mInkDeviceInfoChanged;
    /**
     * Kept across disconnects, so after a reconnect getDeviceProperties turns capture back on when
     * it is true.
     */
    private boolean mStrokeCaptureStarted;
    private int mBatteryLevel;
    private PenEventLog mPenEventLog;
    private Handler mHandler;
    /**
     * The timeout runnable and its Handler are created once and reused; mConnectionTimeoutRunning
     * stops a second post while one is pending.
     */
    private Runnable mConnectionTimeoutRunnable;
    private boolean mConnectionTimeoutRunning;
    private long mConnectionStartTime;
    private int mConnectionTimeoutMillis;
    private float mNoteWidth;
    private float mNoteHeight;
    /**
     * Holds points that arrive while no view controller is bound; bind drains it.
     */
    private ConcurrentLinkedQueue<Stroke> mQueuedStrokes;
    private SmartPenApp mSmartPenApp;
    /**
     * Makes the first queued point after a bind ask the app to wake, and later points only queue;
     * bind clears it.
     */
    private boolean mWakeAppInvoked;
    private String mAppPackage;
    private LiveModeDeviceService mLiveModeDeviceService;
    /**
     * Second half of isConnected: true only after handshake authorization or the library's connect
     * success, false on every SmartPad connection callback and at the start of each attempt.
     */
    private boolean mConnectedFlag;
    private RenreriaViewController mRenreriaViewController;
    /**
     * When false, points that arrive with no bound view controller are dropped instead of queued.
     */
    private boolean mActiveForm;
    /**
     * Makes the property fetch run once per device client; stop, disconnect and a busy device
     * clear it so the next connect fetches again.
     */
    private AtomicBoolean mFetchDevicePropertiesInitiated = new AtomicBoolean(false);

    /**
     * Starts in state 2, the same value disconnect leaves, with no device client until connect
     * runs.
     */
    public RenreriaSmartPen() {
        Log.i(TAG, "Creating renreria PP smart pen instance");
        mState = 2;
        mIsCharging = false;
        mBatteryLevel = 0;
        mConnectionTimeoutRunning = false;
        mPenEventLog = new PenEventLog();
    }

    /**
     * Installed on the SmartPadDevice by setupInkDevice without keeping the original, so real-time
     * points reach only this object. bind locks on this same object.
     */
    private SmartPadRealTimeCallback mRealTimeCallback = new SmartPadRealTimeCallback() {
        @Override
        public void onPathDescriptor(long timestamp, PenType penType, byte[] data) {

        }

        @Override
        public void onNewLayerCreated() {

        }

        @Override
        public synchronized void onPathPoint(int x, int y, int pressure, PathPointPhase pathPointPhase, long ts) {
            Log.i(TAG, String.format("Renreria Stroke onPathPoint : [%d][%d][%d][%d]", x, y, pressure, ts));
            // With no controller bound the point is queued, or dropped when no form is active;
            // with one bound it goes straight to the ink controller.
            if(mRenreriaViewController == null) {
                if(!mActiveForm)
                    return;

                Stroke stroke = new Stroke(x, y, pressure, pathPointPhase, ts);
                // Created lazily. This callback and the replay in bind hold the same lock, so
                // points are not added while bind iterates over the queue.
                if(mQueuedStrokes == null)
                    mQueuedStrokes = new ConcurrentLinkedQueue<>();
                mQueuedStrokes.add(stroke);

                // wakeApp runs only when the Application was a SmartPenApp at register; for
                // example, three points after an unbind queue three strokes but wake the app once.
                if(mSmartPenApp != null && !mWakeAppInvoked) {
                    mSmartPenApp.wakeApp();
                    mWakeAppInvoked = true;
                }
            } else {
                // Each device phase maps to the PathUtils phase of the same name and marks the
                // view modified; a phase not listed here passes through the switch without effect.
                switch (pathPointPhase) {
                    case BEGIN:
                        Log.i(TAG, String.format("Renreria Stroke onPathPoint Begin : [%d][%d][%d][%d]", x, y, pressure, ts));
                        mRenreriaViewController.mRenreriaInkController.onStrokePoint(PathUtils.Phase.BEGIN, x, y, pressure, ts);
                        mRenreriaViewController.setModified(true);
                        break;
                    case MOVE:
                        Log.i(TAG, String.format("Renreria Stroke onPathPoint MOVE : [%d][%d][%d][%d]", x, y, pressure, ts));
                        mRenreriaViewController.mRenreriaInkController.onStrokePoint(PathUtils.Phase.MOVE, x, y, pressure, ts);
                        mRenreriaViewController.setModified(true);
                        break;
                    case END:
                        Log.i(TAG, String.format("Renreria Stroke onPathPoint END : [%d][%d][%d][%d]", x, y, pressure, ts));
                        mRenreriaViewController.mRenreriaInkController.onStrokePoint(PathUtils.Phase.END, x, y, pressure, ts);
                        mRenreriaViewController.setModified(true);
                        break;
                }
            }
        }

        @Override
        public void onError(SmartPadError smartPadError) {

        }
    };

    /**
     * Wraps the device's own connection callback: each method logs, then forwards to the original
     * that setupInkDevice saved in mDeviceConnectionCallback, so the library's behavior is kept.
     */
    private ConnectionCallback mConnectionCallback = new ConnectionCallback() {
        @Override
        public void onConnected() {
            // Every connection event clears mConnectedFlag; only handshake authorization or the
            // library's connect success set it again.
            mConnectedFlag = false;
            mPenEventLog.addLogEntry("InkDevice", "SmartPad.ConnectionCallback.onConnected " + mInkDeviceInfo.getName());
            if (mDeviceConnectionCallback != null) {
                mDeviceConnectionCallback.onConnected();
            }
        }

        @Override
        public void onConnecting() {
            mConnectedFlag = false;
            mPenEventLog.addLogEntry("InkDevice", "SmartPad.ConnectionCallback.onConnecting " + mInkDeviceInfo.getName());
            if (mDeviceConnectionCallback != null) {
                mDeviceConnectionCallback.onConnecting();
            }
        }

        @Override
        public void onDisconnected() {
            mConnectedFlag = false;
            // The live mode service is dropped so the next startStrokeCapture fetches a fresh one
            // from the device.
            resetLiveModeService();
            mPenEventLog.addLogEntry("InkDevice", "SmartPad.ConnectionCallback.onDisconnected " + mInkDeviceInfo.getName());
            if (mDeviceConnectionCallback != null) {
                mDeviceConnectionCallback.onDisconnected();
            }
        }

        @Override
        public void onConnectionFailed() {
            mConnectedFlag = false;
            mPenEventLog.addLogEntry("InkDevice", "SmartPad.ConnectionCallback.onConnectionFailed " + mInkDeviceInfo.getName());
            if (mDeviceConnectionCallback != null) {
                mDeviceConnectionCallback.onConnectionFailed();
            }
        }
    };

    /**
     * Wraps the handshake callback; authorization success marks the pen connected, and an error is
     * also reported to the app as -1003 with the error's enum name.
     */
    private HandshakeCallback mHandshakeCallback = new HandshakeCallback() {

        @Override
        public void onAuthorizationSuccess() {
            mConnectedFlag = true;
            mPenEventLog.addLogEntry("InkDevice", "SmartPad.HandshakeCallback.onAuthorizationSuccess " + mInkDeviceInfo.getName());
            if (mDeviceHandshakeCallback != null) {
                mDeviceHandshakeCallback.onAuthorizationSuccess();
            }
        }

        @Override
        public void onUserConfirmationSuccess() {
            mPenEventLog.addLogEntry("InkDevice", "SmartPad.HandshakeCallback.onUserConfirmationSuccess " + mInkDeviceInfo.getName());
            if (mDeviceHandshakeCallback != null) {
                mDeviceHandshakeCallback.onUserConfirmationSuccess();
            }
        }

        @Override
        public void onError(SmartPadError smartPadError) {
            mPenEventLog.addLogEntry("InkDevice", "SmartPad.HandshakeCallback.onError " + mInkDeviceInfo.getName());
            if (mDeviceHandshakeCallback != null) {
                mDeviceHandshakeCallback.onError(smartPadError);
            }
            if (mSmartPenCallback != null) {
                mSmartPenCallback.onError(-1003, smartPadError.name());
            }
        }
    };

    /**
     * Pass-through wrapper: each method logs the event with the device name and forwards the same
     * arguments to the original callback when one was captured.
     */
    private GetSmartPadInfoCallback mGetSmartPadInfoCallback = new GetSmartPadInfoCallback() {

        @Override
        public void onDeviceNameReceived(String s) {
            mPenEventLog.addLogEntry("InkDevice", "SmartPad.GetSmartPadInfoCallback.onDeviceNameReceived " + mInkDeviceInfo.getName());
            if (mDeviceGetSmartPadInfoCallback != null) {
                mDeviceGetSmartPadInfoCallback.onDeviceNameReceived(s);
            }
        }

        @Override
        public void onDeviceIdReceived(String s) {
            mPenEventLog.addLogEntry("InkDevice", "SmartPad.GetSmartPadInfoCallback.onDeviceIdReceived " + mInkDeviceInfo.getName());
            if (mDeviceGetSmartPadInfoCallback != null) {
                mDeviceGetSmartPadInfoCallback.onDeviceIdReceived(s);
            }
        }

        @Override
        public void onElectronicSerialNumberReceived(String s) {
            mPenEventLog.addLogEntry("InkDevice", "SmartPad.GetSmartPadInfoCallback.onElectronicSerialNumberReceived " + mInkDeviceInfo.getName());
            if (mDeviceGetSmartPadInfoCallback != null) {
                mDeviceGetSmartPadInfoCallback.onElectronicSerialNumberReceived(s);
            }
        }

        @Override
        public void onFirmwareVersionReceived(FirmwareType firmwareType, String s) {
            mPenEventLog.addLogEntry("InkDevice", "SmartPad.GetSmartPadInfoCallback.onFirmwareVersionReceived " + mInkDeviceInfo.getName());
            if (mDeviceGetSmartPadInfoCallback != null) {
                mDeviceGetSmartPadInfoCallback.onFirmwareVersionReceived(firmwareType, s);
            }
        }

        @Override
        public void onBatteryStatusReceived(int i, boolean b) {
            mPenEventLog.addLogEntry("InkDevice", "SmartPad.GetSmartPadInfoCallback.onBatteryStatusReceived " + mInkDeviceInfo.getName());
            if (mDeviceGetSmartPadInfoCallback != null) {
                mDeviceGetSmartPadInfoCallback.onBatteryStatusReceived(i, b);
            }
        }

        @Override
        public void onDateTimeReceived(long l) {
            mPenEventLog.addLogEntry("InkDevice", "SmartPad.GetSmartPadInfoCallback.onDateTimeReceived " + mInkDeviceInfo.getName());
            if (mDeviceGetSmartPadInfoCallback != null) {
                mDeviceGetSmartPadInfoCallback.onDateTimeReceived(l);
            }
        }

        @Override
        public void onParamValueReceived(SmartPadParameter smartPadParameter, int i) {
            mPenEventLog.addLogEntry("InkDevice", "SmartPad.GetSmartPadInfoCallback.onParamValueReceived " + mInkDeviceInfo.getName());
            if (mDeviceGetSmartPadInfoCallback != null) {
                mDeviceGetSmartPadInfoCallback.onParamValueReceived(smartPadParameter, i);
            }
        }

        @Override
        public void onSupportedParamsReceived(TreeMap<Short, Integer> treeMap) {
            mPenEventLog.addLogEntry("InkDevice", "SmartPad.GetSmartPadInfoCallback.onSupportedParamsReceived " + mInkDeviceInfo.getName());
            if (mDeviceGetSmartPadInfoCallback != null) {
                mDeviceGetSmartPadInfoCallback.onSupportedParamsReceived(treeMap);
            }
        }

        @Override
        public void onDeviceModeReceived(DeviceMode deviceMode) {
            mPenEventLog.addLogEntry("InkDevice", "SmartPad.GetSmartPadInfoCallback.onDeviceModeReceived " + mInkDeviceInfo.getName());
            if (mDeviceGetSmartPadInfoCallback != null) {
                mDeviceGetSmartPadInfoCallback.onDeviceModeReceived(deviceMode);
            }
        }

        @Override
        public void onNoteSizeReceived(int i, int i1) {
            mPenEventLog.addLogEntry("InkDevice", "SmartPad.GetSmartPadInfoCallback.onNoteSizeReceived " + mInkDeviceInfo.getName());
            if (mDeviceGetSmartPadInfoCallback != null) {
                mDeviceGetSmartPadInfoCallback.onNoteSizeReceived(i, i1);
            }
        }

        @Override
        public void onError(SmartPadError smartPadError) {
            mPenEventLog.addLogEntry("InkDevice", "SmartPad.GetSmartPadInfoCallback.onError " + mInkDeviceInfo.getName());
            if (mDeviceGetSmartPadInfoCallback != null) {
                mDeviceGetSmartPadInfoCallback.onError(smartPadError);
            }
        }
    };

    /**
     * Pass-through wrapper for setter results, built like the getter wrapper: log, then forward to
     * the original when present.
     */
    private SetSmartPadInfoCallback mSetSmartPadInfoCallback = new SetSmartPadInfoCallback() {

        @Override
        public void onDeviceNameSet() {
            mPenEventLog.addLogEntry("InkDevice", "SmartPad.SetSmartPadInfoCallback.onDeviceNameSet " + mInkDeviceInfo.getName());
            if (mDeviceSetSmartPadInfoCallback != null) {
                mDeviceSetSmartPadInfoCallback.onDeviceNameSet();
            }
        }

        @Override
        public void onDateTimeSet() {
            mPenEventLog.addLogEntry("InkDevice", "SmartPad.SetSmartPadInfoCallback.onDateTimeSet " + mInkDeviceInfo.getName());
            if (mDeviceSetSmartPadInfoCallback != null) {
                mDeviceSetSmartPadInfoCallback.onDateTimeSet();
            }
        }

        @Override
        public void onAllFilesDeleted() {
            mPenEventLog.addLogEntry("InkDevice", "SmartPad.SetSmartPadInfoCallback.onAllFilesDeleted " + mInkDeviceInfo.getName());
            if (mDeviceSetSmartPadInfoCallback != null) {
                mDeviceSetSmartPadInfoCallback.onAllFilesDeleted();
            }
        }

        @Override
        public void onResetToDefaultsCompleted() {
            mPenEventLog.addLogEntry("InkDevice", "SmartPad.SetSmartPadInfoCallback.onResetToDefaultsCompleted " + mInkDeviceInfo.getName());
            if (mDeviceSetSmartPadInfoCallback != null) {
                mDeviceSetSmartPadInfoCallback.onResetToDefaultsCompleted();
            }
        }

        @Override
        public void onParamSet() {
            mPenEventLog.addLogEntry("InkDevice", "SmartPad.SetSmartPadInfoCallback.onParamSet " + mInkDeviceInfo.getName());
            if (mDeviceSetSmartPadInfoCallback != null) {
                mDeviceSetSmartPadInfoCallback.onParamSet();
            }
        }

        @Override
        public void onModeSwitched(DeviceMode deviceMode) {
            mPenEventLog.addLogEntry("InkDevice", "SmartPad.SetSmartPadInfoCallback.onModeSwitched " + mInkDeviceInfo.getName());
            if (mDeviceSetSmartPadInfoCallback != null) {
                mDeviceSetSmartPadInfoCallback.onModeSwitched(deviceMode);
            }
        }

        @Override
        public void onError(SmartPadError smartPadError) {
            mPenEventLog.addLogEntry("InkDevice", "SmartPad.SetSmartPadInfoCallback.onError " + mInkDeviceInfo.getName());
            if (mDeviceSetSmartPadInfoCallback != null) {
                mDeviceSetSmartPadInfoCallback.onError(smartPadError);
            }
        }
    };

    /**
     * Pass-through wrapper for sync events; the two methods that return a boolean answer false
     * when no original callback was captured.
     */
    private SmartPadSyncCallback mSmartPadSyncCallback = new SmartPadSyncCallback() {

        @Override
        public void onSyncStarted(int i) {
            mPenEventLog.addLogEntry("InkDevice", "SmartPad.SmartPadSyncCallback.onSyncStarted " + mInkDeviceInfo.getName());
            if (mDeviceSyncCallback != null) {
                mDeviceSyncCallback.onSyncStarted(i);
            }
        }

        @Override
        public void onSyncInterrupted(SmartPadError smartPadError) {
            mPenEventLog.addLogEntry("InkDevice", "SmartPad.SmartPadSyncCallback.onSyncInterrupted " + mInkDeviceInfo.getName());
            if (mDeviceSyncCallback != null) {
                mDeviceSyncCallback.onSyncInterrupted(smartPadError);
            }
        }

        @Override
        public void onSyncComplete() {
            mPenEventLog.addLogEntry("InkDevice", "SmartPad.SmartPadSyncCallback.onSyncComplete " + mInkDeviceInfo.getName());
            if (mDeviceSyncCallback != null) {
                mDeviceSyncCallback.onSyncComplete();
            }
        }

        @Override
        public void onPathDescriptor(long l, PenType penType, byte[] bytes, boolean b) {
            mPenEventLog.addLogEntry("InkDevice", "SmartPad.SmartPadSyncCallback.onPathDescriptor " + mInkDeviceInfo.getName());
            if (mDeviceSyncCallback != null) {
                mDeviceSyncCallback.onPathDescriptor(l, penType, bytes, b);
            }
        }

        @Override
        public void onPathPoint(int i, int i1, int i2, PathPointPhase pathPointPhase, long l) {
            mPenEventLog.addLogEntry("InkDevice", "SmartPad.SmartPadSyncCallback.onPathPoint " + mInkDeviceInfo.getName());
            if (mDeviceSyncCallback != null) {
                mDeviceSyncCallback.onPathPoint(i, i1, i2, pathPointPhase, l);
            }
        }

        @Override
        public boolean onFileTransferred(int i, int i1, int i2, long l) {
            mPenEventLog.addLogEntry("InkDevice", "SmartPad.SmartPadSyncCallback.onFileTransferred " + mInkDeviceInfo.getName());
            return (mDeviceSyncCallback != null) ? mDeviceSyncCallback.onFileTransferred(i, i1, i2, l) : false;
        }

        @Override
        public boolean onCRCFailed() {
            mPenEventLog.addLogEntry("InkDevice", "SmartPad.SmartPadSyncCallback.onCRCFailed " + mInkDeviceInfo.getName());
            return (mDeviceSyncCallback != null) ? mDeviceSyncCallback.onCRCFailed() : false;
        }

        @Override
        public void onInvalidFileReceived(int i, int i1) {
            mPenEventLog.addLogEntry("InkDevice", "SmartPad.SmartPadSyncCallback.onInvalidFileReceived " + mInkDeviceInfo.getName());
            if (mDeviceSyncCallback != null) {
                mDeviceSyncCallback.onInvalidFileReceived(i, i1);
            }
        }

        @Override
        public void onFileDeleted() {
            mPenEventLog.addLogEntry("InkDevice", "SmartPad.SmartPadSyncCallback.onFileDeleted " + mInkDeviceInfo.getName());
            if (mDeviceSyncCallback != null) {
                mDeviceSyncCallback.onFileDeleted();
            }
        }

        @Override
        public void onError(SmartPadError smartPadError) {
            mPenEventLog.addLogEntry("InkDevice", "SmartPad.SmartPadSyncCallback.onError " + mInkDeviceInfo.getName());
            if (mDeviceSyncCallback != null) {
                mDeviceSyncCallback.onError(smartPadError);
            }
        }
    };

    /**
     * Pass-through wrapper for device events; battery events are forwarded without a log entry,
     * the others are logged first.
     */
    private SmartPadEventsCallback mSmartPadEventsCallback = new SmartPadEventsCallback() {
        @Override
        public void onBatteryStateEventReceived(int i, boolean b) {
            if (mDeviceEventsCallback != null) {
                mDeviceEventsCallback.onBatteryStateEventReceived(i, b);
            }
        }

        @Override
        public void onButtonPressedEventReceived() {
            mPenEventLog.addLogEntry("InkDevice", "SmartPad.SmartPadEventsCallback.onButtonPressedEventReceived " + mInkDeviceInfo.getName());
            if (mDeviceEventsCallback != null) {
                mDeviceEventsCallback.onButtonPressedEventReceived();
            }
        }

        @Override
        public void onBarcodeScanRecord(byte[] bytes) {
            mPenEventLog.addLogEntry("InkDevice", "SmartPad.SmartPadEventsCallback.onBarcodeScanRecord " + mInkDeviceInfo.getName());
            if (mDeviceEventsCallback != null) {
                mDeviceEventsCallback.onBarcodeScanRecord(bytes);
            }
        }
    };

    /**
     * Originals captured from the device by setupInkDevice; each stays null when the field is
     * missing or fails to cast, and the wrappers then only log.
     */
    private ConnectionCallback mDeviceConnectionCallback;
    private HandshakeCallback mDeviceHandshakeCallback;
    private GetSmartPadInfoCallback mDeviceGetSmartPadInfoCallback;
    private SetSmartPadInfoCallback mDeviceSetSmartPadInfoCallback;
    private SmartPadSyncCallback mDeviceSyncCallback;
    private SmartPadEventsCallback mDeviceEventsCallback;

    /**
     * Unregisters itself on the first status change, so each connect gets one notification; with
     * Bluetooth disabled the attempt ends there and mState is not changed.
     */
    private BluetoothManager.Callback mBluetoothCallback = new BluetoothManager.Callback() {
        @Override
        public void OnDeviceStatusChange(boolean enabled) {
            BluetoothManager.instance().unregister(mBluetoothCallback);
            if(!enabled)
                return;
            initDevice();
        }
    };

    @Override
    public int getDeviceType() {
        if(mInkDeviceInfo == null) {
            return -1;
        }

        switch (mInkDeviceInfo.getDeviceType()) {
            case PHU_111:
                return 1;
            default:
                return -1;
        }
    }

    @Override
    public String getDeviceId() {
        if(mInkDeviceInfo == null)
            return "";

        return mInkDeviceInfo.getAddress();
    }

    @Override
    public String getDeviceName() {
        if(mInkDeviceInfo == null)
            return "";

        return mInkDeviceInfo.getName();
    }

    @Override
    public void connect(int connectionTimeoutMillis) throws SmartPenException {
        if(mInkDeviceInfo == null)
            throw new SmartPenException("Device JSON not set");
        // A connection attempt is already in progress
        if(mState == 3)
            return;
        if(isConnected() || mInkDeviceInfoChanged)
            disconnect();
        // Stored for initDevice, which passes it to createConnectionTimeoutHandler; zero or less
        // means no timeout.
        mConnectionTimeoutMillis = connectionTimeoutMillis;

        // The callback is registered before Bluetooth is turned on so it can receive the status
        // change.
        BluetoothManager.instance().register(mBluetoothCallback);
        BluetoothManager.instance().turnOnBluetooth(mActivity);
    }

    @Override
    public void stop() {
        if(mInkDevice != null) {
            mPenEventLog.addLogEntry("InkDevice", "stop " + mInkDeviceInfo.getName());
            try {
                resetLiveModeService();
            } catch (Exception e) {

            }

            try {
                mInkDevice.dispose();
            } catch (NullPointerException npe) {

            }
            mInkDevice = null;
            mFetchDevicePropertiesInitiated.set(false);
        }
    }

    @Override
    public String getDeviceJson() {
        return Util.inkDeviceInfoToJson(mInkDeviceInfo);
    }

    @Override
    public void setDeviceJson(String deviceJson) throws SmartPenException {
        InkDeviceInfo deviceInfo = Util.jsonToInkDeviceInfo(deviceJson);
        if (deviceInfo == null)
            throw new SmartPenException("SmartPen.setDeviceJson invalid JSON");

        if (mInkDeviceInfo == null || !mInkDeviceInfo.equals(deviceInfo)) {
            mInkDeviceInfo = deviceInfo;
            mInkDeviceInfoChanged = true;
            mPenEventLog.addLogEntry("InkDevice", "DeviceJson set " + mInkDeviceInfo.getName());
        }
    }

    @Override
    public void register(SmartPenCallback smartPenCallback, FragmentActivity activity, int containerId) {
        mSmartPenCallback = smartPenCallback;
        mActivity = activity;
        mContainerId = containerId;
        mPenEventLog.addLogEntry("InkDevice", "register " + mInkDeviceInfo.getName());

        if (activity != null) {
            Application application = activity.getApplication();
            if (application instanceof SmartPenApp) {
                mSmartPenApp = (SmartPenApp) application;
            }
        }
    }

    @Override
    public void unregister() {
        mSmartPenCallback = null;
        mActivity = null;
        mPenEventLog.addLogEntry("InkDevice", "unregister " + mInkDeviceInfo.getName());
    }

    /**
     * Built once and reused, so every reconnect subscribes the same callback instance.
     */
    private EventCallback createEventCallback() {
        if (mEventCallback != null) {
            return mEventCallback;
        }

        mEventCallback = new EventCallback() {
            @Override
            public void onEvent(InkDeviceEvent inkDeviceEvent, Object o) {
                switch (inkDeviceEvent) {
                    // Callbacks fire only on a change: levels 80, 80, 75 give two onBatteryLevel
                    // calls, for 80 and 75.
                    case BATTERY_LEVEL_EVENT:
                        int newLevel = (int) o;
                        if (newLevel != mBatteryLevel) {
                            mBatteryLevel = newLevel;
                            if (mSmartPenCallback != null) {
                                mSmartPenCallback.onBatteryLevel(mBatteryLevel);
                            }
                        }
                        break;
                    case IS_CHARGING_EVENT:
                        boolean newChargeSetting = (boolean) o;
                        if (newChargeSetting != mIsCharging) {
                            mIsCharging = newChargeSetting;
                            if (mSmartPenCallback != null) {
                                mSmartPenCallback.onBatteryCharging(mIsCharging);
                            }
                        }
                        break;
                    // A press is reported as button 1, and only when a SmartPen callback is
                    // registered.
                    case BUTTON_PRESSED_EVENT:
                        if (mSmartPenCallback != null) {
                            mPenEventLog.addLogEntry("InkDevice", "buttonPressed " + mInkDeviceInfo.getName());
                            mSmartPenCallback.onButtonClick(1);
                        } else {
                            mPenEventLog.addLogEntry("InkDevice", "buttonPressed callback null " + mInkDeviceInfo.getName());
                        }
                        break;
                }
            }

            @Override
            public void onUserActionExpected(UserAction userAction) {
                switch (userAction) {
                    // Waiting for the user's tap stops the pending timeout and clears the timer
                    // state; no new timeout is posted here, then the confirm fragment is shown.
                    case TAP_BUTTON_TO_CONFIRM_CONNECTION:
                        mPenEventLog.addLogEntry("InkDevice", "tap_button_to_confirm expected " + mInkDeviceInfo.getName());
                        resetConnectionTimeout();
                        showConfirmDevicePrompt();
                        break;
                    // These user actions are only logged.
                    case TAP_BUTTON_TO_RESTORE_CONNECTION:
                        mPenEventLog.addLogEntry("InkDevice", "tap_button_to_restore expected " + mInkDeviceInfo.getName());
                        break;
                    case HOLD_BUTTON_TO_ENTER_USER_CONFIRMATION_MODE:
                        mPenEventLog.addLogEntry("InkDevice", "hold_button_to_enter_confirm expected " + mInkDeviceInfo.getName());
                        break;
                }
            }

            @Override
            public void onUserActionCompleted(UserAction userAction, boolean b) {
                switch (userAction) {
                    case TAP_BUTTON_TO_CONFIRM_CONNECTION:
                        mPenEventLog.addLogEntry("InkDevice", "tap_button_to_confirm confirmed " + mInkDeviceInfo.getName());
                        break;
                    case TAP_BUTTON_TO_RESTORE_CONNECTION:
                        mPenEventLog.addLogEntry("InkDevice", "tap_button_to_restore done " + mInkDeviceInfo.getName());
                        break;
                    case HOLD_BUTTON_TO_ENTER_USER_CONFIRMATION_MODE:
                        mPenEventLog.addLogEntry("InkDevice", "hold_button_to_enter_confirm done " + mInkDeviceInfo.getName());
                        break;
                }
            }
        };
        return mEventCallback;
    }

    @Override
    public void showPowerOnDevicePrompt() {
        if (mActivity == null) {
            mPenEventLog.addLogEntry("InkDevice", "Cannot show device unavailable prompt. Activity null.");
            return;
        }
        Intent intent = Util.createMainActivityIntent(mAppPackage,
                2,
                getDeviceType(),
                getDeviceId());
        mPenEventLog.addLogEntry("InkDevice", "Starting show device unavailable prompt.");
        mActivity.startActivity(intent);
    }

    @Override
    public void startStrokeCapture() {
        if (mLiveModeDeviceService != null && mLiveModeDeviceService.isEnabled()) {
            mPenEventLog.addLogEntry("InkDevice", "startStrokeCapture already enabled" + mInkDeviceInfo.getName());
            return;
        }
        if (mInkDevice == null)
            return;
        mPenEventLog.addLogEntry("InkDevice", "startStrokeCapture " + mInkDeviceInfo.getName());
        mLiveModeDeviceService = (LiveModeDeviceService) mInkDevice.getDeviceService(DeviceServiceType.LIVE_MODE_DEVICE_SERVICE);

        try {
            // These callback methods do nothing; points reach the view through mRealTimeCallback,
            // which setupInkDevice installs on the device.
            mLiveModeDeviceService.enable(new LiveModeCallback() {
                @Override
                public void onStrokeStart(PathChunk pathChunk) {

                }

                @Override
                public void onStrokeMove(PathChunk pathChunk) {

                }

                @Override
                public void onStrokeEnd(PathChunk pathChunk, InkStroke inkStroke) {

                }

                @Override
                public void onHover(int i, int i1) {

                }

                @Override
                public void onNewLayerCreated() {

                }
            }, null);
            // Remembered so getDeviceProperties can restart capture after a reconnect.
            mStrokeCaptureStarted = true;
        } catch (InvalidOperationException e) {
            notifyError(-1001, e.getMessage());
        }
    }

    @Override
    public void stopStrokeCapture() {
        if (mLiveModeDeviceService != null && mLiveModeDeviceService.isEnabled()) {
            try {
                mPenEventLog.addLogEntry("InkDevice", "stopStrokeCapture " + mInkDeviceInfo.getName());
                mLiveModeDeviceService.disable(null);
            } catch (InvalidOperationException e) {
                e.printStackTrace();
            }
            mStrokeCaptureStarted = false;
        } else {
            mPenEventLog.addLogEntry("InkDevice", "stopStrokeCapture already stopped" + mInkDeviceInfo.getName());
        }
    }

    /**
     * Called from the connect success callback. After the first fetch for this client it skips the
     * request but still sets state 1 and resumes capture. Otherwise it requests the note size and
     * battery asynchronously and does the same work in the result callback.
     */
    private void getDeviceProperties() {
        if (mFetchDevicePropertiesInitiated.get()) {
            mState = 1;
            notifyConnectionState();
            if (mStrokeCaptureStarted) {
                startStrokeCapture();
            }
            return;
        }

        mFetchDevicePropertiesInitiated.set(true);
        mPenEventLog.addLogEntry("InkDevice", "getDeviceProperties " + mInkDeviceInfo.getName());
        try {
            List<InkDeviceProperty> properties = Arrays.asList(InkDeviceProperty.NOTE_HEIGHT,
                    InkDeviceProperty.NOTE_WIDTH,
                    InkDeviceProperty.BATTERY_LEVEL,
                    InkDeviceProperty.IS_CHARGING);
            mInkDevice.getProperties(properties, new GetPropertiesCallback() {
                @Override
                public void onPropertiesRetrieved(TreeMap<InkDeviceProperty, Object> treeMap) {
                    Object height = treeMap.get(InkDeviceProperty.NOTE_HEIGHT);
                    Object width = treeMap.get(InkDeviceProperty.NOTE_WIDTH);
                    Object battery = treeMap.get(InkDeviceProperty.BATTERY_LEVEL);
                    Object isCharging = treeMap.get(InkDeviceProperty.IS_CHARGING);
                    // Defaults stay unless both values are present and parse; for example width
                    // "14800" with height "x" throws on the height, so both remain at the
                    // defaults.
                    float w = DEF_NOTE_WIDTH, h = DEF_NOTE_HEIGHT;
                    if (width != null && height != null) {
                        try {
                            // Keep the defaults unless both values parse
                            float parsedWidth = Float.parseFloat(width.toString());
                            h = Float.parseFloat(height.toString());
                            w = parsedWidth;
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    // Values are cast directly, and unlike the event callback no onBatteryLevel or
                    // onBatteryCharging call is made for them.
                    if (battery != null) {
                        mBatteryLevel = (int) battery;
                    }
                    if (isCharging != null) {
                        mIsCharging = (boolean) isCharging;
                    }

                    mNoteHeight = h;
                    mNoteWidth = w;
                    // State 1 is set here after properties are known, or below with the default
                    // note size if the device is busy. isConnected also needs mConnectedFlag, so a
                    // value of 1 alone does not mean connected.
                    mState = 1;
                    notifyConnectionState();
                    if (mStrokeCaptureStarted) {
                        startStrokeCapture();
                    }
                }
            });
        } catch (DeviceIsBusyException e) {
            // The busy path clears the fetch flag so the next connect retries, and continues with
            // whatever note size is stored, 0 on a new instance, which bind then replaces with the
            // default.
            e.printStackTrace();
            mFetchDevicePropertiesInitiated.set(false);
            mState = 1;
            notifyConnectionState();
            if (mStrokeCaptureStarted) {
                startStrokeCapture();
            }
        }
    }

    @Override
    public void bind(ViewController viewController) throws SmartPenException {
        mPenEventLog.addLogEntry("InkDevice", "bind " + mInkDeviceInfo.getName());
        if (viewController == null) {
            mRenreriaViewController = null;
            return;
        }
        if (!(viewController instanceof RenreriaViewController)) {
            throw new SmartPenException("Cannot bind non Renreria view controller with Renreria pen");
        }
        if (mLiveModeDeviceService == null || !mLiveModeDeviceService.isEnabled()) {
            startStrokeCapture();
            if (mLiveModeDeviceService == null || !mLiveModeDeviceService.isEnabled())
                return;
        }
        synchronized (mRealTimeCallback) {
        mRenreriaViewController = (RenreriaViewController) viewController;
        // Cleared so the next unbound period wakes the app again.
        mWakeAppInvoked = false;
        mRenreriaViewController.setNoteSize((mNoteWidth <= 0.0F) ? DEF_NOTE_WIDTH : mNoteWidth,  (mNoteWidth <= 0.0F) ? DEF_NOTE_HEIGHT : mNoteHeight);
        Log.i("Scaling : ", String.format("bind : Note Size-[%s][%s]", mNoteWidth, mNoteHeight));
        // The scale ratio is recomputed on every bind from the controller's current view size and
        // maximum PDF page size.
        mRenreriaViewController.mRenreriaInkController.computeScaleRatio(mRenreriaViewController.mViewWidth,
                mRenreriaViewController.mViewHeight, mRenreriaViewController.mMaxPdfPageWidth, mRenreriaViewController.mMaxPdfPageHeight);
        // Replay strokes captured while no view controller was bound
        if(mQueuedStrokes == null || mQueuedStrokes.isEmpty())
            return;
        // Replays points in arrival order with the same phase mapping as onPathPoint; null entries
        // are skipped.
        for(Stroke stroke : mQueuedStrokes) {
            if(stroke == null)
                continue;
            switch (stroke.pathPointPhase) {
                case BEGIN:
                    mRenreriaViewController.mRenreriaInkController.onStrokePoint(PathUtils.Phase.BEGIN, stroke.x, stroke.y, stroke.pressure, stroke.timestamp);
                    break;
                case MOVE:
                    mRenreriaViewController.mRenreriaInkController.onStrokePoint(PathUtils.Phase.MOVE, stroke.x, stroke.y, stroke.pressure, stroke.timestamp);
                    break;
                case END:
                    mRenreriaViewController.mRenreriaInkController.onStrokePoint(PathUtils.Phase.END, stroke.x, stroke.y, stroke.pressure, stroke.timestamp);
                    break;
            }
            mRenreriaViewController.setModified(true);
        }

        // Cleared inside the lock, and a bound controller makes onPathPoint draw instead of queue,
        // so no point is lost between replay and clear.
        mQueuedStrokes.clear();
        }
    }

    @Override
    public boolean isConnected() {
        return mInkDevice != null && mState == 1 && mConnectedFlag;
    }

    /**
     * Created once by createConnectionTimeoutHandler and posted again on each attempt.
     */
    private Runnable createConnectionTimeoutRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                // Leaving state 3 (connected or disconnected) before the delay ends cancels the
                // timeout quietly. Otherwise the attempt ends in state 2, and -1002 is recorded as
                // the last connection error and reported.
                if (mState != 3) {
                    resetConnectionTimeout();
                } else {
                    mPenEventLog.addLogEntry("InkDevice", "connectionTimeout " + mInkDeviceInfo.getName());
                    mState = 2;
                    mLastConnectionError = -1002;
                    mConnectionTimeoutRunning = false;
                    // The message comes from the app's string resources when an activity is
                    // registered, otherwise it is empty.
                    String msg = (mActivity != null) ? mActivity.getString(R.string.connect_timeout) : "";
                    notifyError(-1002, msg);
                }
            }
        };
    }

    /**
     * Always logged; the delegate, when set, takes the error instead of the registered callback.
     */
    private void notifyError(int error, String msg) {
        Log.e(TAG, String.format("Error Code : %d - %s", error, msg));
        if(mCallbackDelegate != null)
            mCallbackDelegate.onError(error, msg);
        else if(mSmartPenCallback != null)
            mSmartPenCallback.onError(error, msg);
    }

    /**
     * Runs only with a registered callback: the pen disconnects first, then the app is asked to
     * configure.
     */
    void requestConfigure() {
        if (mSmartPenCallback != null) {
            disconnect();
            mSmartPenCallback.onConfigureRequested();
        }
    }

    @Override
    public void disconnect() {
        mPenEventLog.addLogEntry("InkDevice", "disconnect " + mInkDeviceInfo.getName());
        if(mInkDevice == null) {
            return;
        }

        resetLiveModeService();
        EventDeviceService service = (EventDeviceService) mInkDevice.getDeviceService(DeviceServiceType.EVENT_DEVICE_SERVICE);

        if (service != null)
            service.unsubscribe();
        mInkDevice.subscribe(null);

        try {
            mInkDevice.dispose();
        } catch (NullPointerException npe) {

        }
        mInkDevice = null;
        mState = 2;
        mFetchDevicePropertiesInitiated.set(false);
    }

    /**
     * Disable errors are ignored; dropping the reference makes startStrokeCapture and bind ask the
     * device for the service again.
     */
    private void resetLiveModeService() {
        if (mLiveModeDeviceService != null) {
            try {
                mLiveModeDeviceService.disable(null);
            } catch (InvalidOperationException e) {
                //Do nothing
            }
            mLiveModeDeviceService = null;
        }
    }

    // Swaps a private callback field of SmartPadDevice and returns the previous value
    private <T> T replaceInkDeviceField(String name, Class<T> clazz, T newObject) {
        T orig = null;
        try {
            Field field = SmartPadDevice.class.getDeclaredField(name);
            if (field != null) {
                field.setAccessible(true);
                orig = clazz.cast(field.get(mInkDevice));
                if (orig != newObject) {
                    field.set(mInkDevice, newObject);
                }
            }
        } catch (NoSuchFieldException | IllegalAccessException | ClassCastException ex) {
            Log.e(TAG, "replaceInkDeviceField", ex);
        }
        return orig;
    }

    /**
     * Only a SmartPadDevice gets the wrappers; each returned original becomes the forwarding
     * target of its wrapper, and other device types keep their own callbacks.
     */
    private void setupInkDevice() {
        mPenEventLog.addLogEntry("InkDevice", "setupInkDevice " + mInkDeviceInfo.getName());
        if (mInkDevice instanceof SmartPadDevice) {
            mDeviceConnectionCallback = replaceInkDeviceField("smartPadConnectionCallback", ConnectionCallback.class, mConnectionCallback);
            mDeviceHandshakeCallback = replaceInkDeviceField("handshakeCallback", HandshakeCallback.class, mHandshakeCallback);
            mDeviceGetSmartPadInfoCallback = replaceInkDeviceField("getSmartPadInfoCallback", GetSmartPadInfoCallback.class, mGetSmartPadInfoCallback);
            mDeviceSetSmartPadInfoCallback = replaceInkDeviceField("setSmartPadInfoCallback", SetSmartPadInfoCallback.class, mSetSmartPadInfoCallback);
            mDeviceSyncCallback = replaceInkDeviceField("smartPadSyncCallback", SmartPadSyncCallback.class, mSmartPadSyncCallback);
            mDeviceEventsCallback = replaceInkDeviceField("smartPadEventsCallback", SmartPadEventsCallback.class, mSmartPadEventsCallback);
            replaceInkDeviceField("smartPadRealTimeCallback", SmartPadRealTimeCallback.class, mRealTimeCallback);
        }
    }

    /**
     * Tells the app the device is disabled before releasing the client with stop.
     */
    void disable() {
        mPenEventLog.addLogEntry("InkDevice", "disable " + mInkDeviceInfo.getName());
        if (mSmartPenCallback != null) {
            mSmartPenCallback.onDisableDevice();
        }
        stop();
    }

    /**
     * Cancels any pending timeout run and zeroes the error and start time. It runs at the start of
     * each attempt, on success, when a tap to confirm is expected, and from the runnable when the
     * state has left 3.
     */
    private void resetConnectionTimeout() {
        mPenEventLog.addLogEntry("InkDevice", "resetConnectionTimer " + mInkDeviceInfo.getName());
        if (mHandler != null && mConnectionTimeoutRunnable != null) {
            mHandler.removeCallbacks(mConnectionTimeoutRunnable);
        }
        mConnectionTimeoutRunning = false;
        mLastConnectionError = 0;
        mConnectionStartTime = 0;
    }

    /**
     * Skipped without a live activity. On the UI thread the confirm fragment is added to
     * mContainerId, pushed on the back stack and executed at once; any failure is only logged.
     */
    private void showConfirmDevicePrompt() {
        mPenEventLog.addLogEntry("InkDevice", "showConfirmDevicePrompt " + mInkDeviceInfo.getName());
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        FragmentManager fm = mActivity.getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        ft.add(mContainerId, RenreriaDeviceConfirmFragment.newInstance(RenreriaSmartPen.this), RenreriaDeviceConfirmFragment.TAG_NAME).addToBackStack(RenreriaDeviceConfirmFragment.TAG_NAME);
                        ft.commit();
                        fm.executePendingTransactions();
                    } catch (Exception ex) {
                        Log.e(TAG, "showConfirmDevicePrompt", ex);
                    }
                }
            });
        }
    }

    @Override
    public boolean isCharging() {
        return mIsCharging;
    }

    @Override
    public int getBatterLevel() {
        return mBatteryLevel;
    }

    @Override
    public void forceConnect(int connectionTimeoutMillis) throws SmartPenException {
        mPenEventLog.addLogEntry("InkDevice", "forceConnect " + mInkDeviceInfo.getName());
        disconnect();
        connect(connectionTimeoutMillis);
    }

    @Override
    public PenEventLog getPenEventLog() {
        return mPenEventLog;
    }

    @Override
    public int getConnectionState() {
        return mState;
    }

    /**
     * Needs a live client. On success the cached device info takes the new name and property 1 is
     * reported; both the thrown and the asynchronous failures report -1004.
     */
    void setDeviceName(String deviceName) {
        try {
            mPenEventLog.addLogEntry("InkDevice", "setName " + deviceName);
            mInkDevice.setProperty(InkDeviceProperty.DEVICE_NAME, deviceName, new SetPropertyCallback() {
                @Override
                public void onPropertySet(InkDeviceProperty inkDeviceProperty) {
                    mPenEventLog.addLogEntry("InkDevice", "setName succeeded");
                    updateInkDeviceInfoName(deviceName);
                    if(mSmartPenCallback != null) {
                        mSmartPenCallback.onPropertySet(1);
                    }
                }

                @Override
                public void onError(InkDeviceError inkDeviceError) {
                    mPenEventLog.addLogEntry("InkDevice", "setName failed " + inkDeviceError.name());
                    if(mSmartPenCallback != null) {
                        mSmartPenCallback.onError(-1004, inkDeviceError.name());
                    }
                }
            });
        } catch (UnsupportedEncodingException | InvalidValueTypeException | DeviceIsBusyException e) {
            mPenEventLog.addLogEntry("InkDevice", "setName failed " + e.getMessage());
            e.printStackTrace();
            if(mSmartPenCallback != null) {
                mSmartPenCallback.onError(-1004, e.getLocalizedMessage());
            }
        }
    }

    /**
     * Writes the private name field of the cached info by reflection, so getDeviceName and
     * getDeviceJson show the new name; failures are only printed.
     */
    private void updateInkDeviceInfoName(String name) {
        try {
            final Field field = InkDeviceInfo.class.getDeclaredField("name");
            if (field != null) {
                field.setAccessible(true);
                field.set(mInkDeviceInfo, name);
            }
        } catch (NoSuchFieldException | IllegalAccessException | ClassCastException | IllegalArgumentException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A positive timeout posts the runnable on the main looper unless one is already pending; for
     * example 15000 runs it 15 s later. Zero or less only resets the timer state.
     */
    private void createConnectionTimeoutHandler(int connectionTimeoutMillis) {
        if (connectionTimeoutMillis > 0) {
            if (mConnectionTimeoutRunning) {
                return;
            }

            if (mHandler == null) {
                mHandler = new Handler(Looper.getMainLooper());
            }

            if (mConnectionTimeoutRunnable == null) {
                mConnectionTimeoutRunnable = createConnectionTimeoutRunnable();
            }

            mHandler.postDelayed(mConnectionTimeoutRunnable, connectionTimeoutMillis);
            mConnectionTimeoutRunning = true;
        } else {
            resetConnectionTimeout();
        }
    }

    /**
     * Used by showPowerOnDevicePrompt to build the main activity intent.
     */
    public void setAppPackage(String appPackage) {
        mAppPackage = appPackage;
    }

    int getLastConnectionError() {
        return mLastConnectionError;
    }

    @Override
    public long getConnectionStartTime() {
        return mConnectionStartTime;
    }

    /**
     * Both the registered callback and the delegate get the state, unlike errors, which go to only
     * one of them.
     */
    private void notifyConnectionState() {
        if (mSmartPenCallback != null) {
            mSmartPenCallback.onConnectionStateChange(mState);
        }

        if(mCallbackDelegate != null)
            mCallbackDelegate.onConnectionStateChange(mState);
    }

    @Override
    public int getConnectionTimeoutMillis() {
        return mConnectionTimeoutMillis;
    }

    @Override
    public void setActiveForm(boolean activeForm) {
        mActiveForm = activeForm;
    }

    @Override
    public void turnOffBluetooth() {
        BluetoothManager.instance().turnOffBluetooth();
    }

    /**
     * Reached from the Bluetooth callback once Bluetooth is enabled. A client is created and
     * wrapped only when none exists; the event callback is subscribed on every call. A license
     * failure reports -1000 before any state change.
     */
    private void initDevice() {
        try {
            if (mInkDevice == null) {
                mInkDevice = InkDeviceFactory.createClient(mActivity.getApplicationContext(), mInkDeviceInfo);
                mPenEventLog.addLogEntry("InkDevice", "InkDeviceCreated " + mInkDeviceInfo.getName());
                setupInkDevice();
                mPenEventLog.addLogEntry("InkDevice", "InkDevice Setup complete " + mInkDeviceInfo.getName());
            }
            if (mInkDevice.getAvailableDeviceServices().contains(DeviceServiceType.EVENT_DEVICE_SERVICE)) {
                EventDeviceService eventDeviceService = (EventDeviceService) mInkDevice.getDeviceService(DeviceServiceType.EVENT_DEVICE_SERVICE);
                eventDeviceService.subscribe(createEventCallback());
            }
            // The alert callback ignores alerts; disconnect clears it with subscribe(null).
            mInkDevice.subscribe(new AlertsCallback() {
                @Override
                public void onAlert(InkDeviceAlert inkDeviceAlert) {

                }
            });
            // State 3 marks the attempt in progress, so repeated connect calls return early until
            // it ends.
            mState = 3;
            mConnectedFlag = false;

            mPenEventLog.addLogEntry("InkDevice", "InkDevice attempt connect " + mInkDeviceInfo.getName());
            resetConnectionTimeout();

            try {
                // Recorded before connect for getConnectionStartTime; resetConnectionTimeout
                // zeroes it again on success.
                mConnectionStartTime = System.currentTimeMillis();
                mInkDevice.connect(mInkDeviceInfo, appId, new com.renreria.cdl.callbacks.ConnectionCallback() {
                    @Override
                    public void onConnected() {
                        mPenEventLog.addLogEntry("InkDevice", "PP_SmartPen.onConnected " + mInkDeviceInfo.getName());
                        // On success the timer is cancelled before the properties are fetched, so
                        // a slow fetch cannot raise a timeout.
                        resetConnectionTimeout();
                        getDeviceProperties();
                        mInkDeviceInfoChanged = false;
                        mConnectedFlag = true;
                    }
                });
            } catch (IllegalStateException e) {
                Log.d(TAG, "connect : " + e.getLocalizedMessage());
                // Without a timeout nothing would end the attempt; with one, it reports -1002.
                if (mConnectionTimeoutMillis <= 0)
                    mState = 2;
            }
            // The timer is posted after the connect call, also after an IllegalStateException when
            // a timeout is set, and the listeners then get state 3, or 2 if the attempt ended at
            // once.
            createConnectionTimeoutHandler(mConnectionTimeoutMillis);
            notifyConnectionState();
        } catch (InvalidLicenseException e) {
            e.printStackTrace();
            notifyError(-1000, e.getMessage());
        }
    }
}
