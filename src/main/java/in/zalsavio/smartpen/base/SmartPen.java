package in.zalsavio.smartpen.base;

import androidx.fragment.app.FragmentActivity;

public interface SmartPen {

    /**
     * Being negative, this id is replaced by PrintHelper's default device type 1.
     */
    public static final int DEVICE_TYPE_UNKNOWN          = -1;
    public static final int DEVICE_TYPE_RENRERIA_CLIPBOARD  = 1;
    public static final int DEVICE_TYPE_EQUIL_2_SMART_PEN= 2;
    public static final int DEVICE_TYPE_CAPACITIVE_STYLUS= 3;
    public static final int DEVICE_TYPE_SONAR_PEN        = 4;
    public static final int DEVICE_TYPE_S_PEN            = 5;

    /**
     * PrintHelper replaces a non-positive ink format with 2, which is INK_FORMAT_PALM_POWER.
     */
    public static final int INK_FORMAT_RENRERIA_WILL        = 1;
    public static final int INK_FORMAT_PALM_POWER        = 2;

    /**
     * The default timeout for connect and forceConnect is 30,000 ms.
     */
    public static final int DEF_CONNECT_TIMEOUT_MILLIS = 30 * 1000; // 30 seconds

    void bind(ViewController viewController) throws SmartPenException;
    void stop();

    /**
     * Starts the next stroke capture in the smartpen device at the point when it moves in
     * the next stroke.
     */
    void startStrokeCapture();

    /**
     * When a stroke capture is in progress, this method stops it; otherwise, does nothing.
     */
    void stopStrokeCapture();

    /**
     * Registers the pen callback.
     * @param callback callback to register
     * @param activity fragment activity for the smart pen.
     * @param requestCode request code
     */

    void register(SmartPenCallback callback, FragmentActivity activity, int requestCode);

    void unregister();

    /**
     * Connect to the pen if found near by without forcibly.
     */
    void connect(int connectTimeoutMillis) throws SmartPenException;

    /**
     * Force to connect to the pen if found near by, even if it is connected to other devices.
     */
    void forceConnect(int connectTimeoutMillis) throws SmartPenException;

    /**
     * Turns off the device bluetooth.
     */
    void turnOffBluetooth();
    /**
     * Disconnects the pen from paired host device.
     */
    void disconnect();

    boolean isCharging();
    String getDeviceName();
    int getDeviceType();
    String getDeviceId();
    String getDeviceJson();
    void setDeviceJson(String deviceJson) throws SmartPenException;
    boolean isConnected();
    int getConnectionState();
    void setActiveForm(boolean isActivityResumed);
    void showPowerOnDevicePrompt();
    int getBatterLevel();
    int getConnectionTimeoutMillis();
    long getConnectionStartTime();

    PenEventLog getPenEventLog();
    interface SmartPenCallback {

        int PROPERTY_DEVICE_NAME = 1;

        int STATUS_UNKNOWN = 0;
        int STATUS_CONNECTED = 1;
        int STATUS_DISCONNECTED = 2;
        int STATUS_CONNECTING = 3;

        int BUTTON1 = 1;

        /**
         * All error codes are negative, from -1000 to -1004, unlike the positive property, status
         * and button constants.
         */
        int ERROR_INVALID_LICENSE = -1000;
        int ERROR_INVALID_OPERATION = -1001;
        int ERROR_CONNECT_TIMEOUT = -1002;
        int ERROR_CONNECT_FAILED = -1003;
        int ERROR_SET_PROPERTY = -1004;

        void onDisableDevice();

        void onBatteryCharging(boolean charging);

        void onBatteryLevel(int level);

        void onConnectionStateChange(int state);

        void onButtonClick(int buttonNo);

        void onError(int errorCode, String errorMessage);

        void onPropertySet(int property);

        void onConfigureRequested();

    }
}
