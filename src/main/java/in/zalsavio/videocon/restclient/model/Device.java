/*
 * Plain data holder for a device: string id and name, integer practice, unique and type ids, and
 * three named device-type integer constants.
 */
package in.zalsavio.videocon.restclient.model;

public class Device {
    public String deviceId;
    public String deviceName;
    public int practiceId;
    public int uniqueId;
    public int deviceTypeId;

    public static final int DEVICE_TYPE_RENRERIA_CLIPBOARD = 1;
    public static final int DEVICE_TYPE_ANDROID = 2;
    public static final int DEVICE_TYPE_WINDOWS = 3;
}
