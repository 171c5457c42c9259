package in.zalsavio.videocon.restclient.model;

/**
 * The device a user signs in or registers from.
 */
public class DeviceInfo {
    public String deviceId;
    public String manufacturer;
    public String model;
    public String osVersion;
    public String appVersion;
}
